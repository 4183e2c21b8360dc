/*
 * Runs one of two GSTN network calls, chosen by the type given at construction: saving retailer
 * details or uploading a multipart payload. The presenter builds the task, fills the fields for
 * its type through the matching setter, then executes it. doWebRequest reads those fields and,
 * after a successful save, also copies the saved values into the first locally stored retailer
 * row. The progress, result and error hooks all forward to the presenter.
 */
package net.melrarex.lava.gstn;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.GSTNResponseStubs;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

import okhttp3.MultipartBody;

public class GSTNASyncTask extends NetworkSource<GSTNResponseStubs> {
    private PresenterContract mPresenterContract;
    /**
     * Selects the branch in doWebRequest; the values it handles are type_save_info and
     * type_upload.
     */
    private int mType;


    /**
     * These fields are filled only by the setter for this task's type; the other type's fields
     * stay null or zero.
     */
    MultipartBody.Part mMapDataSet;
    SaveDetailsRequestStubs mSaveDetailsRequestStubs;
    String userId, identityId, identitySubmit;
    int mouid;
    Context context;

    /**
     * These are the values for mType.
     */
    public static final int type_save_info = 1;
    public static final int type_upload = 2;

    GSTNASyncTask(int type, PresenterContract presenterContract){
        this.mType = type;
        this.mPresenterContract = presenterContract;
    }

    /**
     * Payload for type_upload; all five values are passed unchanged to uploadGSTNData.
     */
    public void setUploadRequestPayload(MultipartBody.Part MapDataSet, String userId, String identityId, int mouid, String identitySubmit){
        this.mMapDataSet = MapDataSet;
        this.userId = userId;
        this.identityId = identityId;
        this.mouid = mouid;
        this.identitySubmit = identitySubmit;
    }

    /**
     * Payload for type_save_info; the context is needed to open the local retailer store after a
     * successful save.
     */
    public void setSaveDetailsRequest(SaveDetailsRequestStubs request, String userId, Context context){
        mSaveDetailsRequestStubs = request;
        this.userId = userId;
        this.context = context;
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
    public GSTNResponseStubs doWebRequest(UserAgent agent) throws IOException {

        switch (mType){
            case type_save_info:
                GSTNResponseStubs gstnResponseStubs = UserAgent.getInstance().saveDetails(mSaveDetailsRequestStubs, userId);
                // An errors value of exactly "false" counts as success; any other value skips the
                // local update but still returns the response.
                if(gstnResponseStubs.getErrors().equals("false")){

                    RetailerDataLoader dataLoader = new RetailerDataLoader(context);
                    // Reads all retailer rows sorted by outlet name, ignoring case; only the first
                    // row is updated, and a null or empty result leaves the store untouched.
                    ArrayList<RetailerDTO> list = dataLoader.read(null, null, null, null, "outlet_name COLLATE NOCASE ASC");

                    if(null!= list && list.size() > 0){
                        RetailerDTO dto = list.get(0);
                        dto.setOutletName(mSaveDetailsRequestStubs.getRetailer_outlet());
                        dto.setRetailerName(mSaveDetailsRequestStubs.getRetailer_name());
                        dto.setAddress(mSaveDetailsRequestStubs.getAddress());
                        dto.setTinNo(mSaveDetailsRequestStubs.getGstin_no());

                        dataLoader.update(dto);
                    }
                }
            return gstnResponseStubs;

            case type_upload:
                return UserAgent.getInstance().uploadGSTNData(mouid, mMapDataSet, userId, identityId, identitySubmit);
        }

        // Reached by any type other than 1 or 2.
        return null;
    }

    @Override
    public void onResponseSuccess(GSTNResponseStubs result) {
        mPresenterContract.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mPresenterContract.onError(e);
    }
}
