/*
 * Wraps a list of leave balances in the shared base response, exposing it through getData and
 * setData.
 */
package net.melrarex.lava.attendance.dto;

import java.util.ArrayList;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class LeaveBalanceResponse extends BaseResponse{
    ArrayList<LeaveBalance> data;

    public ArrayList<LeaveBalance> getData() {
        return data;
    }

    public void setData(ArrayList<LeaveBalance> data) {
        this.data = data;
    }
}
