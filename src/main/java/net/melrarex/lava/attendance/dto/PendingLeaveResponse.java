/*
 * Carries pending leave records in the base response, together with a list of employee names and a
 * string-to-string map of employee data, each reachable by a plain getter and setter.
 */
package net.melrarex.lava.attendance.dto;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class PendingLeaveResponse extends BaseResponse {

    ArrayList<PendingLeave> data;
    ArrayList<String> arrEmpName;
    /**
     * The meaning of the map's keys and values is set by whoever fills it; nothing in this class
     * populates it.
     */
    HashMap<String, String> mapEmpData;


    public ArrayList<PendingLeave> getData() {
        return data;
    }

    public void setData(ArrayList<PendingLeave> data) {
        this.data = data;
    }

    public ArrayList<String> getArrEmpName() {
        return arrEmpName;
    }

    public void setArrEmpName(ArrayList<String> arrEmpName) {
        this.arrEmpName = arrEmpName;
    }

    public HashMap<String, String> getMapEmpData() {
        return mapEmpData;
    }

    public void setMapEmpData(HashMap<String, String> mapEmpData) {
        this.mapEmpData = mapEmpData;
    }
}
