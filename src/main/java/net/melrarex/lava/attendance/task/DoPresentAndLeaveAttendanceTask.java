/*
 * Marks present or leave attendance for a user and returns the server response in a
 * ConfigurationValuesWrapper whose configuration field stays null. For some roles it also fetches
 * the location tracking configuration and stores it locally with Paper under fixed book and key
 * names. That cached data is not part of the returned wrapper.
 */
package net.melrarex.lava.attendance.task;

import io.paperdb.Paper;

import java.io.IOException;

import net.melrarex.lava.attendance.stubs.ConfigurationValuesWrapper;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceRequest;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceResponse;
import net.melrarex.lava.locationtracker.stubs.GetLocationConfigDataResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class DoPresentAndLeaveAttendanceTask extends NetworkSource<ConfigurationValuesWrapper>{
    private PresenterContract callBack;
    private DoPresentAndLeaveAttendanceRequest request;
    private String userName;
    public DoPresentAndLeaveAttendanceTask(PresenterContract contract, DoPresentAndLeaveAttendanceRequest request,String userName){
        this.callBack = contract;
        this.request = request;
        this.userName = userName;
    }



    @Override
    public void onBeforeRequest(String taskMessage) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public ConfigurationValuesWrapper doWebRequest(UserAgent agent) throws IOException {
        ConfigurationValuesWrapper wrapper = new ConfigurationValuesWrapper();
        // The attendance call runs first. If the location fetch below throws an IOException, the
        // task fails even though the attendance was already sent.
        DoPresentAndLeaveAttendanceResponse response =  agent.setPresentAndLeaveAttendance(request,userName);

        // DM and ZM roles also cache the location tracking configuration
        String role = request.getRole();
        // The role check ignores case, so "dm" and "Zm" match; a null role skips the block.
        if(role != null
                && (role.equalsIgnoreCase("DM")
                || role.equalsIgnoreCase("ZM"))){
            // Uses the username inside the request, not the userName passed to the constructor.
            GetLocationConfigDataResponse getLocationConfigDataResponse = agent.getLocationConfigData(request.getUsername(),role);
            // Paper's write replaces whatever is stored under that key. When the response is null
            // or reports an error, an earlier cached value is left as it is.
            if(getLocationConfigDataResponse !=null
                    && getLocationConfigDataResponse.getError()
                    .equalsIgnoreCase("false"))
                Paper.book(PaperDbKeys.DB_LOCATION_CONFIGDATA)
                        .write(PaperDbKeys.KEY_LOCATION_CONFIGDATA
                                ,getLocationConfigDataResponse);
        }

        wrapper.doPresentAndLeaveAttendanceResponse  = response;
        return wrapper;
    }


    @Override
    public void onResponseSuccess(ConfigurationValuesWrapper response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
