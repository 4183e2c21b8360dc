/*
 * Submits a signed MoU agreement over the network and wraps the reply for the presenter.
 * doWebRequest sends the mou id, retailer code and request held since construction, then places
 * the response in a new MouWrapperStub whose profile, retailer and agreement fields stay null. The
 * progress, result and error hooks forward to the presenter.
 */
package net.melrarex.lava.gstn;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class mouSignAsyncTask extends NetworkSource<MouWrapperStub> {

    private PresenterContract mPresenterContract;
    private String mRetailerCode;
    private int mMouId;
    private MouSignRequestStubs mMouSignRequestStubs;

    public mouSignAsyncTask(PresenterContract pPresenterContract, String retailerCode, int mouId, MouSignRequestStubs pMouSignRequestStubs){
        this.mPresenterContract = pPresenterContract;
        this.mRetailerCode = retailerCode;
        this.mMouId = mouId;
        this.mMouSignRequestStubs = pMouSignRequestStubs;
    }

    @Override
    public void onBeforeRequest(String text) {
        mPresenterContract.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mPresenterContract.onHidProgress();
    }

    @Override
    public MouWrapperStub doWebRequest(UserAgent agent) throws IOException {

        // No local data is read, so unlike MouDataAsyncTask this task needs no context.
        MouSignResponseStub mouSignResponseStub = UserAgent.getInstance().submitMoUAgreement(mMouId, mRetailerCode, mMouSignRequestStubs);

        MouWrapperStub moUWrapperStub = new MouWrapperStub();
        moUWrapperStub.setMouSignResponseStub(mouSignResponseStub);

        return moUWrapperStub;
    }

    @Override
    public void onResponseSuccess(MouWrapperStub result) {
        mPresenterContract.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mPresenterContract.onError(e);
    }
}
