/*
 * Shows one month of attendance in a multi-select calendar, and for a chosen day shows the
 * punch-in and punch-out retailer, location and time in a sliding drawer, plus a visit count.
 * Local lookups go through the delegate: each request passes a string key to setOperations, and
 * the observer callbacks switch on that key to fill the views and chain the follow-up request (a
 * punch-in key leads to its punch-out key, FILL_CALENDAR leads to FILL_CALENDAR_1). The first
 * visit and each month change fetch that month from the server, hand the response to DataParser,
 * then redraw the calendar from local data. The fields month, year, firstDay, lastDay, date,
 * date3, tempDate and convertedDate carry state from a request to its callback, so they must be
 * set before the request that reads them is queued.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonParseException;
import com.squareup.timessquare.CalendarPickerView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.attendancedetails.AttendanceDetailFragment;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.attendance.AttendanceHistoryObserver;
import net.melrarex.lava.dbhandling.attendance.AttendanceHistoryObserverDelegate;
import net.melrarex.lava.dto.AttendanceDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.parser.DataParser;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class AttendanceHistoryFragment extends Fragment implements TabHost.OnTabChangeListener, AttendanceHistoryObserver {
    /**
     * Root view inflated in onCreateView; every view lookup goes through it. It must hold focus
     * for its back-key listener to close the drawer, which is why it requests focus after each
     * drawer change.
     */
    private View mRootView;
    /**
     * Static, so it is shared across instances. It is set from this view's android.R.id.tabhost at
     * the end of onCreateView and cleared in onDestroyView only while it still points at that same
     * view.
     */
    public static FragmentTabHost mTabHost;
    private Context context;
    /**
     * Tab number written by onTabChanged as the tab id plus one, so tab id "0" gives 1; a
     * non-numeric id makes Integer.valueOf throw.
     */
    private int mCurrentTab;
    /**
     * Today at local midnight, built in onCreateView by formatting and re-parsing the date; the
     * drawer handle compares tempDate with it to decide whether to look up today's punch-in.
     */
    Date todayDate;

    TextView attHistDate, attHistDay, attHistAmount, attHistAttTypeDay,
            attHistPunchInRetailerName, attHistPunchInLocation, attHistPunchInTime, attHistPunchOutRetailerName,
            attHistPunchOutLocation, attHistPunchOutTime;

    private LinearLayout onForwardClick, onBackwardClick,
            searchContainer, layoutTotalAttDayType, llwalkLayout, layoutHandle,
            layoutHandle2, punchOutRetailerNameLayout, punchOutReasonLayout;
    LinearLayout handle, layoutNoRecords;
    private FrameLayout layoutFrame;
    private TextView attHistPunchOutReason;

    /**
     * Drawer with the punch details. It is opened, toggled or closed from the handle, the punch
     * and attendance callbacks, the back key, tab changes and onPause.
     */
    SlidingDrawer slidingDrawer1;
    private CalendarPickerView calendarPicker;
    /**
     * Start and end of the range last given to the picker. They are static and are read by the
     * ATTENDANCE_HISTORY_FILL_CALENDAR_1 callback when it re-inits the picker, so they must hold
     * the displayed month before that callback runs.
     */
    public static Date firstDay, lastDay;
    private String activityId, fragmentId;

    /**
     * Database delegate fetched once in onCreate; all local lookups go through its setOperations
     * with a string key, and the observer methods of this fragment handle those keys.
     */
    private AttendanceHistoryObserverDelegate delegate;
    private String totalDays;
    private TextView tvAttendanceSummary;

    /**
     * setRetainInstance(true) keeps this object, and so fields such as monthOffset, across
     * configuration changes while the view is rebuilt. The delegate is fetched here so it exists
     * before onCreateView queues the first lookups.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        delegate = (AttendanceHistoryObserverDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.HISTORY_ATTENDENCE_THREAD_LOADER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_attendance_history, container, false);
        // The host activity, used later inside callbacks for preferences, network checks and
        // resources.
        context = getActivity();

        Utilities.setTrackingInfo("AttendanceHistoryFragment", "");
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so todayDate
        // is local midnight; a parse failure only logs and leaves it null.
        String todayDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        SimpleDateFormat currentDateSdf = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = null;
        try {
            todayDate = currentDateSdf.parse(todayDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day in view starts as today; the picker listener replaces it with each tapped date.
        tempDate = todayDate;
        attHistDate = mRootView.findViewById(R.id.text_att_hist_Date);
        attHistDay = mRootView.findViewById(R.id.text_att_hist_day);
        attHistAmount = mRootView.findViewById(R.id.text_att_hist_amount);
        attHistAttTypeDay = mRootView.findViewById(R.id.text_att_hist_att_day);
        tvAttendanceSummary = mRootView.findViewById(R.id.tv_attendance_summary);

        attHistPunchInRetailerName = mRootView.findViewById(R.id.text_att_hist_punch_in_rtr_name);
        attHistPunchInLocation = mRootView.findViewById(R.id.text_att_hist_punchin_loc);
        attHistPunchInTime = mRootView.findViewById(R.id.text_att_hist_punchin_time);
        attHistPunchOutRetailerName = mRootView.findViewById(R.id.text_att_hist_punch_out_rtr_name);
        attHistPunchOutReason = mRootView.findViewById(R.id.text_att_hist_punch_out_reason);
        attHistPunchOutLocation = mRootView.findViewById(R.id.text_att_hist_punchout_loc);
        attHistPunchOutTime = mRootView.findViewById(R.id.text_att_hist_punchout_time);

        layoutTotalAttDayType = mRootView.findViewById(R.id.layout_total_day_type);
        llwalkLayout = mRootView.findViewById(R.id.llstatuswalk);
        verticalView = mRootView.findViewById(R.id.vertical_view);
        punchOutRetailerNameLayout = mRootView.findViewById(R.id.att_hist_retailer_name_layout);
        punchOutReasonLayout = mRootView.findViewById(R.id.att_hist_reason_remark_layout);
        slidingDrawer1 = mRootView.findViewById(R.id.slidingDrawer2);
        layoutHandle = mRootView.findViewById(R.id.handle_att);
        layoutHandle2 = mRootView.findViewById(R.id.content_att);
        layoutFrame = mRootView.findViewById(R.id.fab_container2);

        // Opens the detail screen for the month in view, passing year and month joined by a dash
        // (month "03" gives the year followed by "-03"). While offline it shows a toast and pops
        // the back stack, leaving this screen instead.
        tvAttendanceSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnected(context) && getActivity() != null) {
                    Toast.makeText(getContext(), getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = AttendanceDetailFragment.newInstance(year + "-" + month, "");
                ft.add(R.id.content_frame, fragment).addToBackStack(fragment.getClass().getName());
                ft.commit();
            }
        });

        // The summary link is shown only when the stored user role equals "LRE", ignoring case.
        if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                .equalsIgnoreCase("LRE")) {
            tvAttendanceSummary.setVisibility(View.VISIBLE);

        } else {
            tvAttendanceSummary.setVisibility(View.GONE);

        }


        handle = mRootView.findViewById(R.id.handle_att);
        // Tapping the handle decides from the first record of attendanceList whether the drawer
        // may move. That list is filled only by the ATTENDANCE_HISTORY_ATTENDANCE_DATA callback,
        // which getAttHistData requests for days other than today, so it can still describe an
        // earlier day. Any exception in these checks is logged and swallowed.
        handle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    if (attendanceList != null && attendanceList.size() > 0) {

                        // Present, Week Off, Training, Leave Without Pay (LWP), Absent and Outlet
                        // Closed each toggle the drawer, matched ignoring case. The checks are
                        // separate ifs, but a status can match only one of them.
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Present")) {
                            slidingDrawer1.animateToggle();
                            mRootView.requestFocus();

                        }
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Week Off")) {
                            slidingDrawer1.animateToggle();
                            mRootView.requestFocus();
                        }
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Training")) {
                            slidingDrawer1.animateToggle();
                            mRootView.requestFocus();
                        }
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Leave Without Pay (LWP)")) {
                            slidingDrawer1.animateToggle();
                            mRootView.requestFocus();
                        }
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Absent")) {
                            slidingDrawer1.animateToggle();
                            mRootView.requestFocus();
                        }
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Outlet Closed")) {
                            slidingDrawer1.animateToggle();
                            mRootView.requestFocus();
                        }

                        // A Half Day record toggles the drawer only for a day before today. Both
                        // dates are parsed from yyyy-MM-dd, so a record dated today compares equal
                        // and after() is false; an unparseable record date leaves attendanceDate
                        // null, and nothing moves.
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Half Day")) {

                            String todayDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            String attendanceDateString = attendanceList.get(0).getDate();

                            SimpleDateFormat currentDateSdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date todayDate = null;
                            Date attendanceDate = null;
                            try {
                                todayDate = currentDateSdf.parse(todayDateString);
                                attendanceDate = currentDateSdf.parse(attendanceDateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (attendanceDate != null && todayDate.after(attendanceDate)) {
                                slidingDrawer1.animateToggle();
                                mRootView.requestFocus();
                            }
                        }

                        // Leave records never open the drawer; the punch fields are blanked so no
                        // earlier day's values remain visible.
                        if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Leave")) {

                            attHistPunchInRetailerName.setText("");
                            attHistPunchInLocation.setText("");
                            attHistPunchInTime.setText("");
                            attHistPunchOutRetailerName.setText("");
                            attHistPunchOutReason.setText("");
                            attHistPunchOutLocation.setText("");
                            attHistPunchOutTime.setText("");

                        }
                    }
                    // When today is in view, a fresh punch-in lookup is queued. Its
                    // ATTENDANCE_HISTORY_PUNCH_IN callback chains the punch-out lookup with
                    // currentPunchInDate, which is why that field is set first.
                    if (tempDate.equals(todayDate)) {

                        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd");

                        Date currentDate = new Date();

                        currentPunchInDate = current.format(currentDate);

                        List<Object> parameters = new ArrayList<>();
                        parameters.add(currentPunchInDate);

                        delegate.setOperations(getActivity(),
                                "ATTENDANCE_HISTORY_PUNCH_IN", AttendanceHistoryFragment.this, false, parameters);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The first content shown is today's detail, loaded through the
        // ATTENDANCE_HISTORY_PUNCH_IN_1 chain.
        getAttHistDataToday(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        calendarPicker = mRootView.findViewById(R.id.calendar_view_att);

        // calendar is moved to day 1 of the current month. endCalendar is set one past the month's
        // last day, which the lenient Calendar rolls over to day 1 of the next month: a 30-day
        // month gets day 31, which becomes the next month's first day.
        Calendar endCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);

        endCalendar = Calendar.getInstance();
        int endDate = endCalendar.getActualMaximum(Calendar.DATE);
        endCalendar.set(Calendar.DATE, endDate + 1);

        // month and year are two-digit and four-digit strings. getData, fillCalendarDates and the
        // summary link all read these fields, so navigation must update them before those calls.
        month = new SimpleDateFormat("MM").format(calendar.getTime());
        year = new SimpleDateFormat("yyyy").format(calendar.getTime());

        // The server fetch for the current month runs only while the static
        // AttendanceFragment.attendanceFlag is false. Setting it here means a later view creation
        // skips the fetch while the flag stays true.
        if (!AttendanceFragment.attendanceFlag) {
            getData(month, year);
            AttendanceFragment.attendanceFlag = true;
        }

        // Draws the picker from local data now; if a fetch was started, its response triggers
        // another redraw.
        fillCalendarDates();

        // The dd/MM/yyyy round trip strips the time of day, so firstDay and lastDay are midnight
        // values, stored in the static fields that later calendar redraws reuse.
        SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy");
        String stringfirstDay = ft.format(calendar.getTime());
        String stringlastDay = ft.format(endCalendar.getTime());

        try {
            Date datefirstDay = ft.parse(stringfirstDay);
            Date datelastDay = ft.parse(stringlastDay);
            firstDay = datefirstDay;
            lastDay = datelastDay;
            calendarPicker = mRootView.findViewById(R.id.calendar_view_att);
            // If init throws, the same init is tried once more; a second failure falls to the
            // outer catch, which logs it and asks for a calendar redraw.
            try {
                calendarPicker.init(datefirstDay, datelastDay).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
            } catch (Exception e) {
                calendarPicker.init(datefirstDay, datelastDay).inMode(CalendarPickerView.SelectionMode.MULTIPLE);

                e.printStackTrace();

                fillCalendarDates();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fillCalendarDates();
        }

        // In MULTIPLE mode, tapping an already selected day raises onDateUnselected, so both
        // callbacks treat the tapped day as the new day in view. Each calls fillCalendarDates,
        // whose final step re-inits the picker with the stored present dates as the selection, so
        // a user tap does not change which days stay marked.
        calendarPicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateUnselected(Date date) {
                Utilities.setTrackingInfo("AttendanceHistoryFragment", "Date Selection");
                tempDate = date;
                fillCalendarDates();
                SimpleDateFormat attdHistDate = new SimpleDateFormat("yyyy-MM-dd");
                String attnDate = attdHistDate.format(date);
                getAttHistData(attnDate);
            }

            @Override
            public void onDateSelected(Date date) {
                tempDate = date;
                fillCalendarDates();
                SimpleDateFormat attdHistDate = new SimpleDateFormat("yyyy-MM-dd");
                String attnDate = attdHistDate.format(date);
                // Times are blanked first so a previous day's times do not remain when the new
                // lookup supplies none.
                attHistPunchOutTime.setText("");
                attHistPunchInTime.setText("");
                getAttHistData(attnDate);
            }
        });

        onForwardClick = (LinearLayout) mRootView.findViewById(R.id.forwardClick_att);
        onBackwardClick = (LinearLayout) mRootView.findViewById(R.id.backwardClick_att);

        // Moves the view one month ahead. monthOffset counts months from the device's current
        // month, not from the month shown. Calendar.add clamps the day, so one month added to the
        // 31st lands on the next month's last day before the date is reset to day 1. Unlike
        // onCreateView, startDate and endDatea keep the current time of day.
        onForwardClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnected(context) && getActivity() != null) {
                    Toast.makeText(getContext(), getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }

                Utilities.setTrackingInfo("AttendanceHistoryFragment", "On Forward Click");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, ++monthOffset);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM");
                month = simpleDateformat.format(cal.getTime());
                SimpleDateFormat simpleYeardateformat = new SimpleDateFormat("yyyy");
                year = simpleYeardateformat.format(cal.getTime());
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
                Date startDate = cal.getTime();
                int endDate = cal.getActualMaximum(Calendar.DATE);
                cal.set(Calendar.DATE, endDate + 1);
                Date endDatea = cal.getTime();
                fillCalendarDates();

                // After init, the static bounds are updated and a redraw is requested. The first
                // day of the new month then becomes the day in view through getAttHistDataToday,
                // and the server fetch for the new month follows last.
                try {
                    calendarPicker.init(startDate, endDatea).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
                    firstDay = startDate;
                    lastDay = endDatea;

                    fillCalendarDates();

                    String attendanceDate = new SimpleDateFormat("yyyy-MM-dd").format(firstDay);
                    getAttHistDataToday(attendanceDate);

                } catch (Exception e) {
                    e.printStackTrace();
                    fillCalendarDates();

                }
                getData(month, year);
            }
        });
        // Works like the forward button but decreases monthOffset. Here the server fetch starts
        // before the picker is re-inited, and an init failure is only logged.
        onBackwardClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isConnected(context) && getActivity() != null) {
                    Toast.makeText(getContext(), getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }

                Utilities.setTrackingInfo("AttendanceHistoryFragment", "On Backward Click");

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, --monthOffset);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM");
                month = simpleDateformat.format(cal.getTime());
                SimpleDateFormat simpleYeardateformat = new SimpleDateFormat("yyyy");
                year = simpleYeardateformat.format(cal.getTime());
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
                Date startDate = cal.getTime();
                int endDate = cal.getActualMaximum(Calendar.DATE);
                cal.set(Calendar.DATE, endDate + 1);
                Date endDatea = cal.getTime();
                fillCalendarDates();
                getData(month, year);
                try {
                    calendarPicker.init(startDate, endDatea).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
                    firstDay = startDate;
                    lastDay = endDatea;

                    fillCalendarDates();

                    String attendanceDate = new SimpleDateFormat("yyyy-MM-dd").format(firstDay);
                    getAttHistDataToday(attendanceDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The root must be focusable in touch mode and focused to receive key events. The back key
        // then closes an open drawer and consumes the press; otherwise the listener returns false
        // so the activity handles it.
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        mRootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (slidingDrawer1 != null) {
                        if (slidingDrawer1.isOpened()) {
                            slidingDrawer1.animateClose();
                            return true;
                        }
                    }

                    return false;
                }
                return false;
            }
        });

        // Published through the static field; onDestroyView clears it again only if it is still
        // this view's tab host.
        mTabHost = (FragmentTabHost) mRootView.findViewById(android.R.id.tabhost);


        return mRootView;

    }

    /**
     * Shows the header for the given yyyy-MM-dd day and queues ATTENDANCE_HISTORY_PUNCH_IN_1 for
     * it. The day is saved in date so the punch-in callback can chain
     * ATTENDANCE_HISTORY_PUNCH_OUT_1 for the same day. It is called with today on first display
     * and with the first day of the month after navigation.
     */
    private void getAttHistDataToday(String date) {
        this.date = date;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat df1 = new SimpleDateFormat("MMMM dd, yyyy");
        DateFormat df2 = new SimpleDateFormat("EEEE");

        // If the string cannot be parsed, the current moment is used for the header instead.
        Date spDate2 = new Date();
        try {
            spDate2 = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String todayDate = df.format(new Date());
        String updatedDate = df.format(spDate2);
        String dtWithFormat = df1.format(spDate2);
        // Header texts follow the default locale, with the weekday from the EEEE pattern. The type
        // label is set to "Today", and the punch-in callback does not replace it.
        attHistDate.setText(dtWithFormat);

        String dayOfTheWeek = df2.format(spDate2);
        attHistDay.setText(dayOfTheWeek);
        attHistAttTypeDay.setText("Today");

        // The totals row is hidden for days other than today, but the
        // ATTENDANCE_HISTORY_PUNCH_IN_1 callback makes it visible again in both of its role
        // branches.
        if (!todayDate.equalsIgnoreCase(updatedDate)) {
            layoutTotalAttDayType.setVisibility(View.GONE);
        }

        // setTotalToday gets the device's today, not date, so the visit count shows today's
        // beat-plan progress even when another month's first day is in view; it is requested both
        // here and again at the end.
        setTotalToday(todayDate);

        String attendanceDate = date;

        List<Object> tmpAttarr = new ArrayList<Object>();
        tmpAttarr.add(attendanceDate);

        delegate.setOperations(getActivity(),
                "ATTENDANCE_HISTORY_PUNCH_IN_1", AttendanceHistoryFragment.this, false, tmpAttarr);


        // Looked up here because the punch callbacks hide it when they find records.
        layoutNoRecords = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_att_his);


        setTotalToday(todayDate);
    }

    /**
     * Day in view; it starts as the creation time and is replaced in onCreateView by today's
     * midnight, then by each tapped date.
     */
    protected Date tempDate = new Date();
    /**
     * Shared request state. month and year drive fetches and redraws; currentPunchInDate keys the
     * handle's punch-out chain. date and date3 hold the days last passed to getAttHistDataToday
     * and getAttHistData, for their punch-out follow-ups.
     */
    String month, year, currentPunchInDate, currentTimestamp, date3, date;
    /**
     * Parsed day last shown by getAttHistData; the empty-result branch of
     * ATTENDANCE_HISTORY_ATTENDANCE_DATA compares it with the current time.
     */
    Date convertedDate;

    /**
     * Shows the header for a tapped day and picks the data source by comparing its yyyy-MM-dd
     * string with today's. Today uses the live punch chain (ATTENDANCE_HISTORY_PUNCH_IN_2, then
     * PUNCH_OUT_2, both opening the drawer) and beat-plan totals. Any other day uses the stored
     * attendance record and the visit actual/target totals.
     */
    private void getAttHistData(String attnDate) {
        // Saved before any lookup because the ATTENDANCE_HISTORY_PUNCH_IN_2 callback reads date3
        // to chain its punch-out lookup.
        this.date3 = attnDate;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat df1 = new SimpleDateFormat("MMMM dd, yyyy");
        DateFormat df2 = new SimpleDateFormat("EEEE");

        // Falls back to the current moment if parsing fails; otherwise it holds midnight of the
        // tapped day.
        convertedDate = new Date();
        try {
            convertedDate = df.parse(attnDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String todayDate = df.format(new Date());
        String updatedDate = df.format(convertedDate);
        String dtWithFormat = df1.format(convertedDate);

        attHistDate.setText(dtWithFormat);

        String dayOfTheWeek = df2.format(convertedDate);
        attHistDay.setText(dayOfTheWeek);
        attHistAttTypeDay.setText("Today");

        if (todayDate.equalsIgnoreCase(updatedDate)) {

            layoutNoRecords = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_att_his);

            String attendanceDate = attnDate;

            List<Object> tmpAttarr = new ArrayList<Object>();
            tmpAttarr.add(attendanceDate);

            delegate.setOperations(getActivity(),
                    "ATTENDANCE_HISTORY_PUNCH_IN_2", AttendanceHistoryFragment.this, false, tmpAttarr);


            setTotalToday(todayDate);

        } else {

            String attendanceDate = attnDate;

            List<Object> tmpAttarr = new ArrayList<Object>();
            tmpAttarr.add(attendanceDate);

            delegate.setOperations(getActivity(),
                    "ATTENDANCE_HISTORY_ATTENDANCE_DATA", AttendanceHistoryFragment.this, false, tmpAttarr);


            layoutNoRecords = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_att_his);

            setTotalExceptToday(updatedDate);

        }

        // Both branches hide the walk-status row and its divider, so these views stay hidden
        // whatever the visit count reads.
        if (attHistAmount.getText().toString().equals("0/0")) {
            verticalView.setVisibility(View.GONE);
            llwalkLayout.setVisibility(View.GONE);
        } else {
            verticalView.setVisibility(View.GONE);
            llwalkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the stored visit actual and target for a day other than today. This is the only
     * setOperations call here that passes true as the fourth argument, and its callback is the one
     * that calls ProgressUtil.hideProgress().
     */
    private void setTotalExceptToday(String attendanceDate) {

        List<Object> tmpAttarr = new ArrayList<Object>();
        tmpAttarr.add(attendanceDate);

        delegate.setOperations(getActivity(), "ATTENDANCE_HISTORY_ATTENDANCE_DATA_1", AttendanceHistoryFragment.this, true, tmpAttarr);


    }

    /**
     * Requests the beat plans for the given day. The answer arrives in onAttendanceBeatPlan, which
     * takes no key, so every beat-plan request shares that one handler.
     */
    private void setTotalToday(String attendanceDate) {
        List<Object> tmpArr = new ArrayList<Object>();

        tmpArr.add(attendanceDate);

        delegate.setOperations(getActivity(), "ATTENDANCE_HISTORY_BEATPLANS", AttendanceHistoryFragment.this, false, tmpArr);

    }

    /**
     * Focus is taken again so the root's back-key listener works after returning, and the calendar
     * marks are refreshed from local data.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        fillCalendarDates();
    }

    /**
     * Any tab switch shuts an open drawer at once, without animation.
     */
    @Override
    public void onTabChanged(String tabId) {
        mCurrentTab = Integer.valueOf(tabId) + 1;

        if (slidingDrawer1 != null) {
            if (slidingDrawer1.isOpened()) {
                slidingDrawer1.close();
            }
        }

    }

    /**
     * The drawer is closed when the fragment pauses, so it is shut when the screen comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (slidingDrawer1 != null) {
            if (slidingDrawer1.isOpened()) {
                slidingDrawer1.close();
            }
        }
    }

    /**
     * The reference check leaves the static tab host alone if another view has replaced it since
     * this one set it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null && mTabHost == mRootView.findViewById(android.R.id.tabhost)) {
            mTabHost = null;
        }
    }

    /**
     * monthOffset is the number of months between the shown month and the device's current month,
     * changed by one per navigation tap. As an instance field of a retained fragment, it survives
     * view recreation.
     */
    int monthOffset = 0, counter = 0;
    TextView noRecord;

    /**
     * Starts the server fetch for one month when online. The request carries the stored user id,
     * role and OTP plus month and year, each under a key read from string resources. Offline, it
     * only redraws the calendar from local data; an exception while building the map is logged and
     * no request is made.
     */
    private void getData(String month, String year) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                parameters.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                parameters.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                parameters.put(getResources().getString(R.string.beatplan_month), month);
                parameters.put(getResources().getString(R.string.beatplan_year), year);

                getAttendanceHistoryList(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fillCalendarDates();
        }
    }

    /**
     * Runs the request in a progress-showing task on AsyncTask.THREAD_POOL_EXECUTOR, so it can run
     * alongside other AsyncTasks instead of waiting on the default serial executor. The URL is the
     * trimmed base string followed by the trimmed attendance-history path.
     */
    private void getAttendanceHistoryList(HashMap<String, String> headerParams) {
        NetworkCallback responseListener = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // A response arriving after the fragment is detached is dropped. Otherwise
                // DataParser stores it, parse failures are logged, and the calendar is redrawn
                // either way.
                if (getActivity() != null && isAdded()) {
                    try {
                        DataParser.parseAttendanceHistory(context, response);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fillCalendarDates();
                }
            }

            // On a failed request, the calendar is still redrawn from whatever local data exists.
            @Override
            public void onError(int errorstatus) {
                fillCalendarDates();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(),
                responseListener, getResources().getString(R.string.progress_bar_msg), headerParams, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_attendance_history).trim();
        Log.d("beatplan url", "" + url);

        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * First step of a two-step calendar redraw for the current month and year.
     * ATTENDANCE_HISTORY_FILL_CALENDAR returns the present dates; its callback queues
     * ATTENDANCE_HISTORY_FILL_CALENDAR_1 with the month and year current at that moment, and that
     * result becomes the highlighted dates when the picker is re-inited between firstDay and
     * lastDay.
     */
    protected void fillCalendarDates() {
        List<Object> parameters = new ArrayList<>();
        parameters.add(month);
        parameters.add(year);

        delegate.setOperations(getActivity(),
                "ATTENDANCE_HISTORY_FILL_CALENDAR", AttendanceHistoryFragment.this, false, parameters);
    }

    /**
     * Latest result of the PUNCH_IN_1 and PUNCH_IN_2 callbacks; only its first element is shown.
     */
    ArrayList<PunchInDTO> punchInList;
    /**
     * Last stored attendance list for a day other than today; the drawer handle reads its first
     * element.
     */
    ArrayList<AttendanceDTO> attendanceList;
    ArrayList<BeatPlanPunchoutDTO> punchOutList;
    ArrayList<BeatPlanDTO> beatPlanList;
    ArrayList<AttendanceDTO> attendanceDataList;
    /**
     * Dates shown as selected in the picker, set by the first calendar step and used by the
     * second.
     */
    ArrayList<Date> presentDates;
    /**
     * Divider hidden together with the walk-status row in getAttHistData.
     */
    View verticalView;

    /**
     * Handles punch-in results by key. ATTENDANCE_HISTORY_PUNCH_IN comes from the drawer handle,
     * _1 from getAttHistDataToday and _2 from getAttHistData for today. Each case chains the
     * matching punch-out lookup; an unknown key does nothing.
     */
    @Override
    public void onAttendanceHistorPunchIn(ArrayList<PunchInDTO> list, String apiResponseCallback) {
        switch (apiResponseCallback) {
            case "ATTENDANCE_HISTORY_PUNCH_IN": {
                // A non-empty result toggles the drawer, and the chained
                // ATTENDANCE_HISTORY_PUNCH_OUT result toggles it again if a punch-out exists, so a
                // day with both records toggles twice.
                if (list != null && list.size() > 0) {
                    slidingDrawer1.animateToggle();
                    mRootView.requestFocus();

                }
                List<Object> parameters = new ArrayList<>();
                parameters.add(currentPunchInDate);

                delegate.setOperations(getActivity(),
                        "ATTENDANCE_HISTORY_PUNCH_OUT", AttendanceHistoryFragment.this, false, parameters);
                break;
            }
            case "ATTENDANCE_HISTORY_PUNCH_IN_1": {

                // Both role branches make the totals row visible, undoing the hide done in
                // getAttHistDataToday.
                if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                        .equalsIgnoreCase("LRE")) {
                    layoutTotalAttDayType.setVisibility(View.VISIBLE);

                } else {
                    layoutTotalAttDayType.setVisibility(View.VISIBLE);
                }
                this.punchInList = list;

                if (punchInList != null && punchInList.size() > 0) {

                    attHistPunchInRetailerName.setText(punchInList.get(0).getRetailerName());
                    attHistPunchInLocation.setText(punchInList.get(0).getPunchinLocation());
                    if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                            .equalsIgnoreCase("LRE")) {

                        // For the LRE role, the stored time is read with HH:mm and shown in
                        // 12-hour form, lower-cased: "14:05" becomes "02:05 pm" in an English
                        // locale. parse(String) ignores text after the match, so "14:05:30" also
                        // reads as 14:05; an unparseable time is logged and the previous text
                        // stays.
                        java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                        try {
                            Date spDate3 = df2.parse(punchInList.get(0).getPunchInTime().toString());
                            String punchInTime = new SimpleDateFormat("hh:mm a").format(spDate3).toLowerCase();

                            attHistPunchInTime.setText(punchInTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other roles see the stored time string unchanged.
                        attHistPunchInTime.setText(punchInList.get(0).getPunchInTime());
                    }
                    // layoutNoRecords must already be looked up; getAttHistDataToday assigns it
                    // when queuing this request.
                    layoutNoRecords.setVisibility(View.GONE);
                    layoutTotalAttDayType.setVisibility(View.VISIBLE);
                } else {
                    // With no punch-in, the fields are blanked, but the no-records view and totals
                    // row are left as they are.
                    attHistPunchInRetailerName.setText("");
                    attHistPunchInLocation.setText("");
                    attHistPunchInTime.setText("");

                }

                // date, saved by getAttHistDataToday, keys the punch-out lookup to the same day.
                List<Object> tmpAttarr = new ArrayList<Object>();
                tmpAttarr.add(date);

                delegate.setOperations(getActivity(),
                        "ATTENDANCE_HISTORY_PUNCH_OUT_1", AttendanceHistoryFragment.this, false, tmpAttarr);

                break;
            }
            // Same as the _1 case, but a found punch-in opens the drawer (animateOpen, so an open
            // drawer stays open) and the chain continues with date3.
            case "ATTENDANCE_HISTORY_PUNCH_IN_2": {
                if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                        .equalsIgnoreCase("LRE")) {
                    layoutTotalAttDayType.setVisibility(View.VISIBLE);
                } else {
                    layoutTotalAttDayType.setVisibility(View.VISIBLE);
                }
                this.punchInList = list;

                if (punchInList != null && punchInList.size() > 0) {
                    slidingDrawer1.animateOpen();
                    mRootView.requestFocus();

                    attHistPunchInRetailerName.setText(punchInList.get(0).getRetailerName());
                    attHistPunchInLocation.setText(punchInList.get(0).getPunchinLocation());
                    if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                            .equalsIgnoreCase("LRE")) {

                        java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                        try {
                            Date spDate3 = df2.parse(punchInList.get(0).getPunchInTime().toString());
                            String punchInTime = new SimpleDateFormat("hh:mm a").format(spDate3).toLowerCase();
                            attHistPunchInTime.setText(punchInTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        attHistPunchInTime.setText(punchInList.get(0).getPunchInTime());
                    }
                    layoutNoRecords.setVisibility(View.GONE);
                    layoutTotalAttDayType.setVisibility(View.VISIBLE);
                } else {
                    attHistPunchInRetailerName.setText("");
                    attHistPunchInLocation.setText("");
                    attHistPunchInTime.setText("");

                }
                List<Object> tmpAttarr = new ArrayList<Object>();
                tmpAttarr.add(date3);

                delegate.setOperations(getActivity(),
                        "ATTENDANCE_HISTORY_PUNCH_OUT_2", AttendanceHistoryFragment.this, false, tmpAttarr);

                break;
            }

        }
    }

    /**
     * Handles punch-out results for the three punch-in chains; only the first punch-out record is
     * shown.
     */
    @Override
    public void onAttendanceHistorPunchOut(ArrayList<BeatPlanPunchoutDTO> list, String apiResponseCallback) {
        switch (apiResponseCallback) {
            case "ATTENDANCE_HISTORY_PUNCH_OUT": {
                // Handle-started chain: a punch-out only toggles the drawer, and no fields are
                // filled.
                if (list != null && list.size() > 0) {
                    slidingDrawer1.animateToggle();
                    mRootView.requestFocus();
                }

                break;
            }
            case "ATTENDANCE_HISTORY_PUNCH_OUT_1": {
                this.punchOutList = list;
                if (punchOutList != null && punchOutList.size() > 0) {

                    attHistPunchOutLocation.setText(punchOutList.get(0).getPunchLocation());

                    // The time is written only when present, with the same LRE 12-hour conversion
                    // as for punch-in; a null or blank punch time leaves the earlier text in
                    // place.
                    if (punchOutList.get(0).getPunchTime() != null && !punchOutList.get(0).getPunchTime().isEmpty()) {
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                        java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                        try {
                            if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                                    .equalsIgnoreCase("LRE")) {

                                java.text.DateFormat df3 = new SimpleDateFormat("HH:mm");
                                try {
                                    Date spDate4 = df3.parse(punchOutList.get(0).getPunchTime().toString());
                                    String punchOutTime = new SimpleDateFormat("hh:mm a").format(spDate4).toLowerCase();

                                    attHistPunchOutTime.setText(punchOutTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                attHistPunchOutTime.setText(punchOutList.get(0).getPunchTime());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The retailer name is written for every non-empty result.
                    attHistPunchOutRetailerName.setText(punchOutList.get(0).getRetailerName().toString());
                    layoutNoRecords.setVisibility(View.GONE);
                } else {
                    attHistPunchOutRetailerName.setText("");
                    attHistPunchOutReason.setText("");
                    attHistPunchOutLocation.setText("");
                    attHistPunchOutTime.setText("");

                }
                break;
            }
            // Same as the _1 case, but it opens the drawer when a punch-out exists.
            case "ATTENDANCE_HISTORY_PUNCH_OUT_2": {
                this.punchOutList = list;
                if (punchOutList != null && punchOutList.size() > 0) {
                    slidingDrawer1.animateOpen();
                    mRootView.requestFocus();

                    attHistPunchOutLocation.setText(punchOutList.get(0).getPunchLocation());

                    if (punchOutList.get(0).getPunchTime() != null && !punchOutList.get(0).getPunchTime().isEmpty()) {

                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                        java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                        try {
                            if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                                    .equalsIgnoreCase("LRE")) {
                                java.text.DateFormat df3 = new SimpleDateFormat("HH:mm");
                                try {
                                    Date spDate4 = df3.parse(punchOutList.get(0).getPunchTime().toString());
                                    String punchOutTime = new SimpleDateFormat("hh:mm a").format(spDate4).toLowerCase();
                                    attHistPunchOutTime.setText(punchOutTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                attHistPunchOutTime.setText(punchOutList.get(0).getPunchTime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    attHistPunchOutRetailerName.setText(punchOutList.get(0).getRetailerName().toString());
                    layoutNoRecords.setVisibility(View.GONE);
                } else {
                    attHistPunchOutRetailerName.setText("");
                    attHistPunchOutReason.setText("");
                    attHistPunchOutLocation.setText("");
                    attHistPunchOutTime.setText("");

                }
                break;
            }

        }
    }

    /**
     * Depending on the key, fills the detail from a stored attendance record for a day other than
     * today, or shows that day's visit totals.
     */
    @Override
    public void onAttendanceData(ArrayList<AttendanceDTO> list, String apiResponseCallback) {
        switch (apiResponseCallback) {
            case "ATTENDANCE_HISTORY_ATTENDANCE_DATA": {

                // Kept in a field because the drawer handle decides later from this list's first
                // status.
                attendanceList = list;

                if (attendanceList != null && attendanceList.size() > 0) {
                    // Present and Absent open the drawer and show both punches plus the status
                    // text. Statuses are matched ignoring case, each in its own if; a status
                    // matching none leaves the views unchanged.
                    if ((attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Present"))
                            || (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Absent"))) {
                        slidingDrawer1.animateOpen();
                        mRootView.requestFocus();
                        attHistPunchOutRetailerName.setText(attendanceList.get(0).getPunchOutRetailerName());
                        attHistPunchOutLocation.setText(attendanceList.get(0).getPunchOutLocation());
                        // Cleared first so a missing punch-out time does not show the previous
                        // day's value.
                        attHistPunchOutTime.setText("");
                        if (attendanceList.get(0).getPunchOutTime() != null && !attendanceList.get(0).getPunchOutTime().isEmpty()) {

                            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                            java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                            try {
                                if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                                        .equalsIgnoreCase("LRE")) {

                                    java.text.DateFormat df3 = new SimpleDateFormat("HH:mm");
                                    try {
                                        Date spDate4 = df3.parse(attendanceList.get(0).getPunchOutTime().toString());
                                        String punchOutTime = new SimpleDateFormat("hh:mm a").format(spDate4).toLowerCase();

                                        attHistPunchOutTime.setText(punchOutTime);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    attHistPunchOutTime.setText(attendanceList.get(0).getPunchOutTime());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        attHistPunchInRetailerName.setText(attendanceList.get(0).getPunchInRetailerName());
                        attHistPunchInLocation.setText(attendanceList.get(0).getPunchInLocation());
                        if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                                .equalsIgnoreCase("LRE")) {

                            java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                            try {
                                // For LRE, the punch-in time is checked for null or empty before
                                // parsing and is blanked otherwise; other roles get the raw value.
                                if (attendanceList.get(0).getPunchInTime() != null && Utilities.isNotNullOrEmpty(attendanceList.get(0).getPunchInTime().toString())) {
                                    Date spDate3 = df2.parse(attendanceList.get(0).getPunchInTime().toString());
                                    String punchInTime = new SimpleDateFormat("hh:mm a").format(spDate3).toLowerCase();
                                    attHistPunchInTime.setText(punchInTime);
                                } else {
                                    attHistPunchInTime.setText("");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            attHistPunchInTime.setText(attendanceList.get(0).getPunchInTime());
                        }
                        attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);
                    }
                    // Half Day shows punches only for a day before today, with both dates compared
                    // at midnight from yyyy-MM-dd. For today, or when the record date cannot be
                    // parsed, the fields are blanked but the status still shows.
                    if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Half Day")) {

                        String todayDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String attendanceDateString = attendanceList.get(0).getDate();

                        SimpleDateFormat currentDateSdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date todayDate = null;
                        Date attendanceDate = null;
                        try {
                            todayDate = currentDateSdf.parse(todayDateString);
                            attendanceDate = currentDateSdf.parse(attendanceDateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (attendanceDate != null && todayDate.after(attendanceDate)) {
                            slidingDrawer1.animateOpen();
                            mRootView.requestFocus();

                            attHistPunchOutRetailerName.setText(attendanceList.get(0).getPunchOutRetailerName());
                            attHistPunchOutLocation.setText(attendanceList.get(0).getPunchOutLocation());
                            if (attendanceList.get(0).getPunchOutTime() != null && !attendanceList.get(0).getPunchOutTime().isEmpty()) {

                                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                                try {
                                    if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                                            .equalsIgnoreCase("LRE")) {

                                        java.text.DateFormat df3 = new SimpleDateFormat("HH:mm");
                                        try {
                                            Date spDate4 = df3.parse(attendanceList.get(0).getPunchOutTime().toString());
                                            String punchOutTime = new SimpleDateFormat("hh:mm a").format(spDate4).toLowerCase();

                                            attHistPunchOutTime.setText(punchOutTime);

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        attHistPunchOutTime.setText(attendanceList.get(0).getPunchOutTime());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                            attHistPunchInRetailerName.setText(attendanceList.get(0).getPunchInRetailerName());
                            attHistPunchInLocation.setText(attendanceList.get(0).getPunchInLocation());
                            if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role))
                                    .equalsIgnoreCase("LRE")) {

                                java.text.DateFormat df2 = new SimpleDateFormat("HH:mm");
                                try {
                                    Date spDate3 = df2.parse(attendanceList.get(0).getPunchInTime().toString());
                                    String punchInTime = new SimpleDateFormat("hh:mm a").format(spDate3).toLowerCase();

                                    attHistPunchInTime.setText(punchInTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                attHistPunchInTime.setText(attendanceList.get(0).getPunchInTime());
                            }
                            attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                            layoutNoRecords.setVisibility(View.GONE);
                            layoutTotalAttDayType.setVisibility(View.VISIBLE);
                        } else {

                            attHistPunchInRetailerName.setText("");
                            attHistPunchInLocation.setText("");
                            attHistPunchInTime.setText("");
                            attHistPunchOutRetailerName.setText("");
                            attHistPunchOutReason.setText("");
                            attHistPunchOutLocation.setText("");
                            attHistPunchOutTime.setText("");
                            attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                            layoutNoRecords.setVisibility(View.GONE);
                            layoutTotalAttDayType.setVisibility(View.VISIBLE);

                        }
                    }

                    // Leave, Week Off, Training, Leave Without Pay (LWP) and Outlet Closed carry
                    // no punches: the fields are blanked and only the status is shown.
                    if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Leave")) {

                        attHistPunchInRetailerName.setText("");
                        attHistPunchInLocation.setText("");
                        attHistPunchInTime.setText("");
                        attHistPunchOutRetailerName.setText("");
                        attHistPunchOutReason.setText("");
                        attHistPunchOutLocation.setText("");
                        attHistPunchOutTime.setText("");
                        attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);

                    }
                    if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Week Off")) {

                        attHistPunchInRetailerName.setText("");
                        attHistPunchInLocation.setText("");
                        attHistPunchInTime.setText("");
                        attHistPunchOutRetailerName.setText("");
                        attHistPunchOutReason.setText("");
                        attHistPunchOutLocation.setText("");
                        attHistPunchOutTime.setText("");
                        attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);

                    }
                    if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Training")) {

                        attHistPunchInRetailerName.setText("");
                        attHistPunchInLocation.setText("");
                        attHistPunchInTime.setText("");
                        attHistPunchOutRetailerName.setText("");
                        attHistPunchOutReason.setText("");
                        attHistPunchOutLocation.setText("");
                        attHistPunchOutTime.setText("");
                        attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);

                    }
                    if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Leave Without Pay (LWP)")) {

                        attHistPunchInRetailerName.setText("");
                        attHistPunchInLocation.setText("");
                        attHistPunchInTime.setText("");
                        attHistPunchOutRetailerName.setText("");
                        attHistPunchOutReason.setText("");
                        attHistPunchOutLocation.setText("");
                        attHistPunchOutTime.setText("");
                        attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);

                    }
                    if (attendanceList.get(0).getStatus() != null && attendanceList.get(0).getStatus().equalsIgnoreCase("Outlet Closed")) {

                        attHistPunchInRetailerName.setText("");
                        attHistPunchInLocation.setText("");
                        attHistPunchInTime.setText("");
                        attHistPunchOutRetailerName.setText("");
                        attHistPunchOutReason.setText("");
                        attHistPunchOutLocation.setText("");
                        attHistPunchOutTime.setText("");
                        attHistAttTypeDay.setText(attendanceList.get(0).getStatus());
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);

                    }
                } else {

                    // With no record, convertedDate is midnight of the viewed day, so any day
                    // before the current moment is labelled Absent; for example, yesterday with no
                    // record reads "Absent". A later day gets an empty label, and the totals row
                    // is hidden.
                    if (convertedDate.before(new Date())) {
                        attHistAttTypeDay.setText("Absent");
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);
                    } else if (convertedDate.equals(new Date())) {
                        attHistAttTypeDay.setText("Today");
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.VISIBLE);
                    } else {
                        attHistAttTypeDay.setText("");
                        layoutNoRecords.setVisibility(View.GONE);
                        layoutTotalAttDayType.setVisibility(View.GONE);

                    }
                }
                break;
            }
            // Stops the progress indicator and shows visit actual over target from the first
            // record: actual 3 and target 5 give "3/5". An empty result leaves the previous text.
            case "ATTENDANCE_HISTORY_ATTENDANCE_DATA_1": {

                attendanceDataList = list;
                ProgressUtil.hideProgress();
                if (attendanceDataList != null && !attendanceDataList.isEmpty()) {
                    String totalAmount = attendanceDataList.get(0).getVisitActual() + "/" + attendanceDataList.get(0).getVisitTarget();
                    attHistAmount.setText(totalAmount);
                }
                break;
            }

        }
    }

    /**
     * Shows completed over total beat plans, counting as done each plan whose status differs,
     * case-sensitively, from the pending status string. Four plans with one pending give "3/4"; an
     * empty or null list leaves the previous text.
     */
    @Override
    public void onAttendanceBeatPlan(ArrayList<BeatPlanDTO> list) {

        beatPlanList = list;
        if (beatPlanList != null && !beatPlanList.isEmpty()) {
            int finalCount = 0;
            for (int i = 0; i < beatPlanList.size(); i++) {
                if (!beatPlanList.get(i).getStatus().equals(context.getResources().getString(R.string.beatplan_status_pending))) {
                    finalCount++;
                }

            }
            String totalAmount = finalCount + "/" + (beatPlanList.size());
            attHistAmount.setText(totalAmount);
        }
    }

    /**
     * Second half of the calendar redraw started by fillCalendarDates; other keys are ignored.
     */
    @Override
    public void onAttendanceFillCalendar(ArrayList<Date> list, String apiResponseCallback) {
        switch (apiResponseCallback) {
            case "ATTENDANCE_HISTORY_FILL_CALENDAR": {

                // Present dates are kept so the next step can pass them as the selection.
                presentDates = list;
                List<Object> parameters = new ArrayList<>();
                parameters.add(month);
                parameters.add(year);

                delegate.setOperations(getActivity(),
                        "ATTENDANCE_HISTORY_FILL_CALENDAR_1", AttendanceHistoryFragment.this, false, parameters);

                break;
            }
            case "ATTENDANCE_HISTORY_FILL_CALENDAR_1": {

                try {

                    // The picker is re-inited from firstDay to lastDay in MULTIPLE mode, with the
                    // present dates selected and this second list highlighted; an init failure is
                    // only logged.
                    calendarPicker.init(firstDay, lastDay).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                            .withSelectedDates(presentDates)
                            .withHighlightedDates(list);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

        }
    }
}
