/*
 * Fetches an MoU agreement for a mou id and retailer code, then bundles it with the first stored
 * profile row and the first retailer row into one MouWrapperStub for the presenter. setContext
 * must be called before execution, because both local reads build their data loaders from that
 * context. The progress, result and error hooks forward to the presenter.
 */
package net.melrarex.lava.gstn;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class MouDataAsyncTask extends NetworkSource<MouWrapperStub> {

    private PresenterContract mPresenterContract;
    private String mRetailerCode;
    private int mMouId;
    /**
     * Set only through setContext, not the constructor.
     */
    private Context context;

    MouDataAsyncTask(PresenterContract pPresenterContract, String retailerCode, int mouId){
        this.mPresenterContract = pPresenterContract;
        this.mRetailerCode = retailerCode;
        this.mMouId = mouId;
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
        // The network call comes first; the local reads below happen only if it returns without
        // throwing.
        MoUResponseStubs moUResponseStubs = UserAgent.getInstance().getMoUAgreement(mMouId, mRetailerCode);

        MouWrapperStub mouWrapperStub = new MouWrapperStub();
        mouWrapperStub.setMoUResponseStubs(moUResponseStubs);

        MyProfileDataLoader profileDataLoader = new MyProfileDataLoader(context);
        ArrayList<MyProfileDTO> myProfileDTO = profileDataLoader.read();


        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> retailerDTO = retailerDataLoader.read();

        // get(0) takes the first row of each table; an empty table throws
        // IndexOutOfBoundsException here, after the network call has already run.
        MyProfileDTO profileDTO = myProfileDTO.get(0);
        RetailerDTO uSelected = retailerDTO.get(0);

        mouWrapperStub.setProfileData(profileDTO);
        mouWrapperStub.setDBRData(uSelected);

        return mouWrapperStub;
    }

    @Override
    public void onResponseSuccess(MouWrapperStub result) {
        mPresenterContract.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mPresenterContract.onError(e);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
