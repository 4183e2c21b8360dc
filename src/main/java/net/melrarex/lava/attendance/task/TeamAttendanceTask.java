/*
 * Fetches a user's team attendance and reshapes it for the screen in doWebRequest, while the other
 * callbacks pass progress, results and errors to the PresenterContract. Each returned record
 * becomes one list item with a single sub-item. Items whose attendance date equals the requested
 * date also go into a second list and drive the absent, present and leave counts. Employee names
 * are collected without duplicates, sorted, and given a prompt entry at the front for a spinner. A
 * null response or a server error yields a wrapper that carries only the error flag and message.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.melrarex.lava.attendance.stubs.ItemStubs;
import net.melrarex.lava.attendance.stubs.SubItemStubs;
import net.melrarex.lava.attendance.stubs.TeamAttendanceMainResponseStubs;
import net.melrarex.lava.attendance.stubs.TeamAttendanceReqStubs;
import net.melrarex.lava.attendance.stubs.TeamAttendanceResponseStubs;
import net.melrarex.lava.attendance.stubs.WrapperTeamAttendance;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class TeamAttendanceTask extends NetworkSource<WrapperTeamAttendance> {
    private PresenterContract mPresenterContract;
    private String mUserName, mDate;
    /**
     * Message used when the agent returns no response at all.
     */
    private static final String msg = "Some network error occurred.";

    public TeamAttendanceTask(PresenterContract mPresenterContract, String mUserName, String mDate) {
        this.mPresenterContract = mPresenterContract;
        this.mUserName = mUserName;
        this.mDate = mDate;
    }

    @Override
    public void onBeforeRequest(String msg) {
        mPresenterContract.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mPresenterContract.onHidProgress();
    }

    @Override
    public WrapperTeamAttendance doWebRequest(UserAgent agent) throws IOException {

        TeamAttendanceReqStubs attendanceReqStubs = new TeamAttendanceReqStubs();
        attendanceReqStubs.setUserName(mUserName);
        // Only the username goes into the request; mDate is used solely to filter the results
        // locally.
        TeamAttendanceMainResponseStubs attendanceMainResponseStubsList = agent.getTeamAttendance(attendanceReqStubs);
        WrapperTeamAttendance wrapperTeamAttendance = new WrapperTeamAttendance();

        if (attendanceMainResponseStubsList != null) {
            if (!attendanceMainResponseStubsList.isError()) {
                List<ItemStubs> ungrouped = new ArrayList<>();
                List<ItemStubs> grouped = new ArrayList<>();
                List<String> employeeNames = new ArrayList<>();
                int absent = 0, present = 0, leave = 0;
                for (TeamAttendanceResponseStubs stubs : attendanceMainResponseStubsList.getTeamAttendanceResponseStubses()) {

                    // Names are added before the date is parsed, so an employee whose records all
                    // fail to parse still appears in the spinner list.
                    if (!employeeNames.contains(stubs.getEmpName()))
                        employeeNames.add(stubs.getEmpName());

                    ArrayList<SubItemStubs> subUngrouped = new ArrayList<>();
                    SubItemStubs subItemStubs = new SubItemStubs();
                    subItemStubs.setRemarks(stubs.getType());
                    subItemStubs.setRole(stubs.getEmpRole());
                    subItemStubs.setEmpCode(stubs.getEmpCode());
                    subUngrouped.add(subItemStubs);
                    // A fixed noon time is appended so the date-only string fits the date-time
                    // pattern; the parse uses the device's default time zone.
                    String itemDate = stubs.getAttendanceDate() + " 12:00:00";
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        long millis = sdf.parse(itemDate).getTime();
                        stubs.setTimeStamp(millis);
                        ItemStubs item = new ItemStubs(stubs.getEmpRole(), stubs.getAttendanceDate(), millis, stubs.getEmpName(), stubs.getStatus(), stubs.getTime(), subUngrouped);
                        // The comparison is on text and ignores case, so mDate has to be written
                        // in the same dd-MM-yyyy form as the server's dates to match.
                        if (mDate.equalsIgnoreCase(stubs.getAttendanceDate())) {
                            grouped.add(item);
                            // Status comparisons ignore case; any other status is listed but
                            // counted in none of the three totals.
                            if (stubs.getStatus().equalsIgnoreCase("absent"))
                                absent++;
                            if (stubs.getStatus().equalsIgnoreCase("present"))
                                present++;
                            if (stubs.getStatus().equalsIgnoreCase("leave"))
                                leave++;
                        }
                        ungrouped.add(item);

                    } catch (ParseException e) {
                        // A record with an unparseable date is dropped from both lists and from
                        // the counts.
                        e.printStackTrace();
                    }
                }
                wrapperTeamAttendance.setItemStubses(ungrouped);
                wrapperTeamAttendance.setAbsentCount(absent);
                wrapperTeamAttendance.setPresentCount(present);
                wrapperTeamAttendance.setLeaveCount(leave);
                wrapperTeamAttendance.setCurrentDateListItem(grouped);
                // Plain compareTo is case-sensitive, so names with uppercase initials sort before
                // names with lowercase ones.
                Collections.sort(employeeNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
                // The prompt is inserted after sorting so it stays at index 0.
                employeeNames.add(0, selectEmp);
                wrapperTeamAttendance.setSpinnerDatSet(employeeNames);
            }
            // On a server error the lists and counts are left unset, and only the flag and message
            // are copied.
            wrapperTeamAttendance.setError(attendanceMainResponseStubsList.isError());
            wrapperTeamAttendance.setMsg(attendanceMainResponseStubsList.getMsg());
        } else {
            wrapperTeamAttendance.setError(true);
            wrapperTeamAttendance.setMsg(msg);
        }
        return wrapperTeamAttendance;
    }

    private String selectEmp = "Select Employee";

    @Override
    public void onResponseSuccess(WrapperTeamAttendance wrapperTeamAttendance) {
        mPresenterContract.onDataReady(wrapperTeamAttendance);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mPresenterContract.onError(e);
    }
}
