/*
 * Loads the attendance configuration for one user name and hands it to the presenter inside a
 * ConfigurationValuesWrapper. Only the configuration field is set here; the attendance-marking
 * field stays null, and the same wrapper type is shared with DoPresentAndLeaveAttendanceTask.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;

import net.melrarex.lava.attendance.stubs.AttendanceConfigurationResponse;
import net.melrarex.lava.attendance.stubs.ConfigurationValuesWrapper;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class AttendanceMainTask extends NetworkSource<ConfigurationValuesWrapper>{
    private PresenterContract callBack;
    private String userName;
    public AttendanceMainTask(PresenterContract contract, String userName){
        this.callBack = contract;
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
        // The result is not checked: a null response is wrapped and delivered as a success, so the
        // presenter must handle a null configuration.
        AttendanceConfigurationResponse response =  agent.getAttandanceConfiguration(userName);
        wrapper.attendanceConfigurationResponse =response;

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
