/*
 * Bundles a team attendance result: an error flag and message, the full list of ItemStubs rows,
 * the rows for the current date, strings for a spinner, and present, leave and absent counts. Each
 * field is set only through its own setter, and none is derived from another inside this class, so
 * the counts need not match the lists.
 */
package net.melrarex.lava.attendance.stubs;

import java.util.List;

public class WrapperTeamAttendance {
    /**
     * Starts true, so a wrapper that is never marked successful reads as an error; whoever fills
     * it must call setError(false).
     */
    private boolean isError = true;
    private String msg;
    private List<ItemStubs> itemStubses;
    private List<ItemStubs> currentDateListItem;
    private List<String> spinnerDatSet;
    /**
     * The three counts stay zero when never set.
     */
    private int presentCount;
    private int leaveCount;
    private int absentCount;

    public List<ItemStubs> getCurrentDateListItem() {
        return currentDateListItem;
    }

    public int getAbsentCount() {
        return absentCount;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public List<String> getSpinnerDatSet() {
        return spinnerDatSet;
    }


    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ItemStubs> getItemStubses() {
        return itemStubses;
    }

    public void setItemStubses(List<ItemStubs> itemStubses) {
        this.itemStubses = itemStubses;
    }

    public void setSpinnerDatSet(List<String> spinnerDatSet) {
        this.spinnerDatSet = spinnerDatSet;
    }

    public void setAbsentCount(int absentCount) {
        this.absentCount = absentCount;
    }

    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setCurrentDateListItem(List<ItemStubs> currentDateListItem) {
        this.currentDateListItem = currentDateListItem;
    }

}
