/*
 * Parent row for an expandable RecyclerView list. It holds one employee's attendance entry (date
 * text, time text, timestamp, name, status and role) and exposes its sub-items as the children the
 * library shows beneath the row.
 */
package net.melrarex.lava.attendance.stubs;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class ItemStubs implements Parent<SubItemStubs>{

    private String mDateTime;
    private String mTime;
    private long mTimeStamp;
    private String mEmpName;
    private String mStatus;
    private String role;
    private List<SubItemStubs> mSubItemStubses;

    public String getRole() {
        return role;
    }
    public String getTime() {
        return mTime;
    }

    /**
     * Returns the primitive long boxed as Long, so the result is never null.
     */
    public Long getTimeStamp(){
        return mTimeStamp;
    }

    public String getEmpName() {
        return mEmpName;
    }

    public String getStatus() {
        return mStatus;
    }



    /**
     * Stores the child list by reference, so later changes the caller makes to that list show up
     * in getChildList.
     */
    public ItemStubs(String role,String dateTime,long timeStamp, String empName, String status,String time, List<net.melrarex.lava.attendance.stubs.SubItemStubs> subItemStubses) {
        mSubItemStubses = subItemStubses;
        this.mDateTime = dateTime;
        this.mEmpName = empName;
        this.mStatus = status;
        this.mTimeStamp = timeStamp;
        this.mTime = time;
        this.role = role;
    }

    @Override
    public List<SubItemStubs> getChildList() {
        return mSubItemStubses;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public String getDateTime() {
        return mDateTime;
    }
}
