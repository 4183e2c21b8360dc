package net.melrarex.lava.locationtracker.task;

import java.io.IOException;
import java.util.HashMap;

import net.melrarex.lava.locationtracker.stubs.PendingBaseLocResponse;
import net.melrarex.lava.locationtracker.stubs.UserTravelledDistanceListResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

/**
 * One task class serves several location calls, chosen by the request type string. For every known
 * type, the request must be a HashMap<String, String> holding the keys read in that case.
 */
public class TrackLocationTask extends NetworkSource<Object> {

    private PresenterContract callBack;
    private String requestType;
    Object request;

    public TrackLocationTask(PresenterContract callBack,
                             Object request, Object requestType){
        this.callBack=callBack;
        // The request type must be a String, or this cast throws ClassCastException. A null value
        // passes the cast but makes the switch throw NullPointerException.
        this.requestType= (String)requestType;
        this.request=request;

    }

    /**
     * Progress is shown before the call and hidden once it completes, so the presenter sees a
     * paired show/hide for each task.
     */
    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public Object doWebRequest(UserAgent userAgent) throws IOException {
        switch (requestType){
            case "is_base_location_captured":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                return  userAgent.getIfLocationCaptured(hashMap.get("username"),hashMap.get("role_name"));
            }
            case "capture_base_location":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                return  userAgent.captureBaseLocation(hashMap.get("username"),hashMap.get("role_name"),
                        hashMap.get("latitude"),hashMap.get("longitude"));
            }

            case "update_base_location":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                return  userAgent.updateBaseLocation(hashMap.get("username"),hashMap.get("role_name"),
                        hashMap.get("latitude"),hashMap.get("longitude"));
            }

            case "get_pending_requests":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                PendingBaseLocResponse response =  userAgent.getPendingRequests(hashMap.get("username"),hashMap.get("role_name"));
                // These responses are tagged with the request type because onDataReady receives a
                // plain Object and the presenter needs to know which call produced it. A null
                // response is passed on untagged.
                if(response!=null){
                    response.setRequest_type(requestType);
                }
                return  response;
            }
            case "approve_reject_base_location":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                PendingBaseLocResponse response =  userAgent.approveBaseLocation(hashMap.get("approver_id"),hashMap.get("user_ids"),
                        hashMap.get("status"));
                if(response!=null){
                    response.setRequest_type(requestType);
                }
                return  response;
            }
            case "get_user_list_with_distance":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                UserTravelledDistanceListResponse response =    userAgent.getUserListWithDistance(hashMap.get("username"),hashMap.get("role_name"),
                        hashMap.get("from_date"),hashMap.get("to_date"));
                if(response!=null){
                    response.setRequest_type(requestType);
                }
                return response;
            }
            case "get_user_list_with_distance_for_reportee":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                UserTravelledDistanceListResponse response =   userAgent.getUserListWithDistanceForReportee(hashMap.get("username"),hashMap.get("role_name"),
                        hashMap.get("from_date"),hashMap.get("to_date"),hashMap.get("emp_code"));
                if(response!=null){
                    response.setRequest_type(requestType);
                }
                return response;
            }
            // The base location and distance details responses are returned untagged.
            case "get_distance_details":{
                HashMap<String,String> hashMap = (HashMap<String, String>) request;
                return  userAgent.getDistanceData(hashMap.get("emp_code"),hashMap.get("date"));
            }
        }

        // An unrecognised request type returns null, and that null reaches onDataReady as a
        // success.
        return null;
    }

    @Override
    public void onResponseSuccess(Object o) {

        callBack.onDataReady(o);
    }

    @Override
    public void onResponseFailed(Exception erroMsg) {
        callBack.onError(erroMsg);
    }
}
