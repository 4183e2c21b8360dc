/*
 * Either submits a retailer's capture or reads back that retailer's stored status, chosen by
 * isSubmit. When submitting online, it calls the recapture service with an auth-key header and
 * marks the retailer as captured for today only when the reply is not an error. When offline, it
 * queues the request in a Paper book, marks the retailer as captured and builds a success reply
 * locally, so the caller sees the same shape either way. When not submitting, it returns the
 * cached ValidateRuResponse and the LRE flag for the retailer. Progress and the final result or
 * exception go back through the PresenterContract callback.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.HashMap;

import net.talrolor.commonutils.common.Base64MD5Encode;
import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.marketvisit.capturesampleru.model.ReCaptureRequest;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalWrapper;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.rustatus.model.GetRuStatusRequest;

public class CaptureFinalScreenTask extends NetworkSource<RuCaptureFinalWrapper> {
    private PresenterContract callback;
    private String retailerCode;
    private String userId;
    /**
     * When true, doWebRequest submits; when false, it only reads stored status.
     */
    private boolean isSubmit;
    /**
     * Only consulted on the submit path, to choose between the live call and the offline queue.
     */
    private boolean isNetworkConnected;

    public CaptureFinalScreenTask(PresenterContract callback, String retailerCode, String userId, boolean isSubmit, boolean isNetworkConnected) {
        this.callback = callback;
        this.retailerCode = retailerCode;
        this.userId = userId;
        this.isSubmit = isSubmit;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String reqType) {
        callback.onShowProgress();

    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();

    }

    @Override
    public RuCaptureFinalWrapper doWebRequest(UserAgent agent) throws IOException {
        if (isSubmit) {
            // The status key uses the long month format with an underscore, for example "05 March
            // 2024_R1" for retailer R1, which differs from the offline queue key built below.
            String dbKey = DateTimeFormatter.getCurrentDate("dd MMMM yyyy") + "_" + retailerCode;

            ReCaptureRequest request = new ReCaptureRequest();
            request.setRetailer_code(retailerCode);
            request.setUser_id(userId);
            HashMap<String, String> headerMap = new HashMap<>();
            // The header value is the MD5 of retailer code followed by user id, the same two
            // values carried in the request body.
            headerMap.put("auth-key", Base64MD5Encode.md5(retailerCode + userId));
            RuCaptureFinalWrapper wrapper = new RuCaptureFinalWrapper();
            if (isNetworkConnected) {
                RuCaptureFinalResponse response1 = UserAgent.getInstance().reCaptureForRuSample(headerMap, request);
                // A null reply leaves the status unmarked, but a reply with a null error field
                // counts as success, because "true".equalsIgnoreCase(null) is false.
                if (response1 != null && !"true".equalsIgnoreCase(response1.getError())) {
                    Paper.book(PaperDbKeys.DB_CAPTURE_RU_STATUS).write(dbKey, "yes");
                }
                // The reply is placed in the wrapper even when it is null or reports an error, so
                // the presenter has to check it.
                wrapper.setRuCaptureFinalResponse(response1);
            } else {
                String dbKey2 = DateTimeFormatter.getCurrentDate("dd-MM-yyyy") + "-" + retailerCode;
                // The key is per day and retailer, so submitting again offline on the same day
                // overwrites the queued request.
                Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).write(dbKey2, request);
                Paper.book(PaperDbKeys.DB_CAPTURE_RU_STATUS).write(dbKey, "yes");
                RuCaptureFinalResponse response = new RuCaptureFinalResponse();
                // Setting error to "false" makes this local reply pass the same success check that
                // is applied to server replies.
                response.setError("false");
                response.setMsg("Data has been captured successfully and would be uploaded in a while depending on the network strength.");
                wrapper.setRuCaptureFinalResponse(response);
            }

            return wrapper;
        } else {
            GetRuStatusRequest request = new GetRuStatusRequest();
            request.setRetailer_code(retailerCode);
            RuCaptureFinalWrapper wrapper = new RuCaptureFinalWrapper();
           // The read gives null when no status was stored for this retailer.
           ValidateRuResponse response= (ValidateRuResponse) Paper.book(PaperDbKeys.RU_STATUS_DB).read(retailerCode);
            // This may be null when no flag was stored, and that null is passed into the wrapper
            // unchanged.
            Boolean lreExist = Paper.book(PaperDbKeys.LRE_EXIST).read(retailerCode+"lre_exist");
            wrapper.setLreExists(lreExist);
            wrapper.setValidateRuResponse(response);
            return wrapper;
        }

    }

    @Override
    public void onResponseSuccess(RuCaptureFinalWrapper object) {
        callback.onDataReady(object);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callback.onError(exception);
    }
}
