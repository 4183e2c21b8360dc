/*
 * Callbacks through which SubmitRuPresenter reports progress and the outcome of a submission to
 * its view.
 */
package net.melrarex.lava.marketvisit.capturesampleru.contract;

import net.melrarex.lava.marketvisit.capturesampleru.model.SubmitRuResponse;

public interface SubmitRuContract {
    void onSuccess(SubmitRuResponse submitRuResponse);

    void onFailure();

    void showProgress();

    void hideProgress();
}
