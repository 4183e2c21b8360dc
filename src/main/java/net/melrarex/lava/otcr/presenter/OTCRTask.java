/*
 * Performs one network action for the presenter. doWebRequest turns the action name into a code
 * and calls the matching method on the shared UserAgent instance, passing the stored request
 * object in the form that call needs. The before, after, success and failure hooks each forward to
 * the presenter callback, which relays them to the view. Errors inside doWebRequest are caught
 * there and printed, so it returns null rather than throwing.
 */
package net.melrarex.lava.otcr.presenter;

import java.io.IOException;
import java.util.HashMap;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.NetworkSourceCustom;
import net.melrarex.lava.network.PresenterContractCustom;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.otcr.model.OTCRStausUpdateRequest;

public class OTCRTask extends NetworkSourceCustom<Object> {
    private PresenterContractCustom callBack;
    /**
     * Its type depends on the action: a string map for validate_serial, an OTCRStausUpdateRequest
     * for update_otcr_status, and whatever the matching UserAgent call accepts otherwise.
     */
    private Object requestObject;

    public OTCRTask(PresenterContractCustom callBack, Object requestObject) {
        this.callBack = callBack;
        this.requestObject = requestObject;
    }

    @Override
    public void onBeforeRequest(String requestTagRawValue) {

        callBack.onShowProgress();

    }

    @Override
    public void onAfterRequestCompletes() {

        callBack.onHidProgress();

    }

    @Override
    public void onResponseSuccess(Object data, String requestTagRawValue) {

        callBack.onDataReady(data, requestTagRawValue);

    }

    @Override
    public Object doWebRequest(UserAgent userAgent, Object action) throws IOException {

        String actionName = (String) action;
        // Stays -1 for an unknown name, which matches no case below, so the method returns null.
        int actionTag = -1;
        BaseResponse baseResponse = null;
        try {
            // Map the request name to the web call to make
            switch (actionName) {
                case "validate_serial":
                    actionTag = 0;
                    break;

                case "physical_verification":
                    actionTag = 1;
                    break;

                case "generate_otp":
                    actionTag = 3;
                    break;

                case "submit_request":
                    actionTag = 2;
                    break;

                case "validate_otp":
                    actionTag = 4;
                    break;

                case "view_otcr":
                    actionTag = 5;
                    break;

                case "update_otcr_status":
                    actionTag = 6;
                    break;
            }
            // Example: "update_otcr_status" sets code 6 and reaches the last case. The codes need
            // not follow the order of the names above, since generate_otp is 3 and submit_request
            // is 2.
            switch (actionTag) {

                case 0:
                    // Reads the keys retailer_code, serial_no, username, is_return and
                    // reference_id; a missing key yields null, which is passed on as that
                    // argument.
                    HashMap<String, String> field = (HashMap<String, String>) requestObject;
                    baseResponse = UserAgent.getInstance().validateSerialNo(field.get("retailer_code"), field.get("serial_no"), field.get("username"), field.get("is_return"), field.get("reference_id"));
                    break;

                case 1:
                    baseResponse = UserAgent.getInstance().otcPhysicalVerification(requestObject);
                    break;

                case 4:
                    baseResponse = UserAgent.getInstance().validateOTP(requestObject);
                    break;

                case 3:
                    baseResponse = UserAgent.getInstance().generateOtp(requestObject);
                    break;

                case 2:
                    baseResponse = UserAgent.getInstance().submitOTCRRequest(requestObject);
                    break;

                case 5:
                    baseResponse = UserAgent.getInstance().getOTCRList(requestObject);
                    break;

                case 6:
                    UserAgent userAgent1 = UserAgent.getInstance();
                    // Any other request type throws ClassCastException, which the outer catch
                    // prints before null is returned.
                    OTCRStausUpdateRequest request = (OTCRStausUpdateRequest) requestObject;

                    // Physical verification is sent first; its result is not used
                    try {
                        // A failure here is printed and ignored, so the status update below still
                        // runs.
                        userAgent1.otcPhysicalVerification(request.getMap());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    baseResponse = userAgent1.otcrUpdateStatus(request);
                    break;


            }
        } catch (Exception e) {
            // Catches every failure, including IOException from the calls, so no exception leaves
            // this method and the result is whatever was assigned before the failure, usually
            // null.
            e.printStackTrace();
        }
        return baseResponse;
    }

    @Override
    public void onResponseFailed(Exception ex) {

        callBack.onError(ex);

    }
}
