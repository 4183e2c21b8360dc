/*
 * Forwards progress and errors to the view given at construction. Data and all lifecycle hooks are
 * ignored.
 */
package net.melrarex.lava.marketvisit.salespitch.presenter;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class TargetAndAchievmentPresenter implements PresenterContract<Object> {
    private ViewContract view;

    /**
     * The constructor is package-private, so only classes in this presenter package can create the
     * presenter.
     */
    TargetAndAchievmentPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void startProcess(Object o, Object o1) {

    }

    @Override
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    /**
     * Results are dropped here, so a task reporting through this presenter affects the view only
     * through progress or error calls.
     */
    @Override
    public void onDataReady(Object data) {

    }

    @Override
    public void onError(Exception ex) {
        view.onError(ex);
    }
}
