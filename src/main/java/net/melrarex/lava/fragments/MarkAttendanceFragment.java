/*
 * Runs the daily attendance screen: the user picks a retailer, punches in and out with a location,
 * and applies for leave, while a local database is kept in step with a server. Retailers come in
 * through the database delegate and are listed with a search filter. A tap stores the retailer in
 * preferences and reveals the punch panel. Each punch goes through a confirmation dialog, a
 * location fetch whose kind is kept in reqType, an HTTP request, and then a delegate database
 * write; results return through the MarkAttendanceObserver callbacks. When online,
 * RefreshLocationTask copies today's server punch records into the local tables and then redraws
 * the punch panel.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MyRetailerContactAdapter;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.attendance.MarkAttendanceObserver;
import net.melrarex.lava.dbhandling.attendance.MarkAttendanceObserverDelegate;
import net.melrarex.lava.dto.ApplyLeaveDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.LocationRequestStubs;
import net.melrarex.lava.dto.LocationResponseStubs;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.services.LocationInfo;
import net.melrarex.lava.services.MapsActivityCurrentPlace;
import net.melrarex.lava.teamhr.model.ApplyLeaveRequest;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Observes delegate database results, receives tab changes, and handles retry-dialog buttons
 * through DialogActions. Most state lives in fields that are shared between these callbacks and
 * the dialogs they open.
 */
public class MarkAttendanceFragment extends Fragment implements TabHost.OnTabChangeListener, DialogActions, MarkAttendanceObserver {
    /**
     * Location helper bound to this fragment. startPunchIn and startPunchOut replace it on each
     * attempt, so onActivityResult and onRequestPermissionsResult act on the most recent instance.
     */
    MapsActivityCurrentPlace location;
    private String fragmentId;
    private String activityId;
    /**
     * Static, so every instance shares one reference, and it is reassigned each time fetchRetailer
     * runs.
     */
    public static FragmentTabHost mTabHost;
    /**
     * One greater than the numeric tab id most recently passed to onTabChanged.
     */
    private int mCurrentTab;
    /**
     * Runs the database operations named by string keys on a Context and reports each result to
     * this fragment through the matching MarkAttendanceObserver method.
     */
    private MarkAttendanceObserverDelegate delegate;
    private Context context;
    private View layout;
    View dialogView;
    int day;
    /**
     * Active retailers shown in the list, with names uppercased; fetchRetailer clears and refills
     * it on every callback.
     */
    ArrayList<RetailerDTO> retailerArraylist = new ArrayList<RetailerDTO>();
    /**
     * Result of the most recent search; it stays null until the first keystroke. The item click
     * handler prefers it when it is non-empty, so click positions match the filtered adapter.
     */
    ArrayList<RetailerDTO> tempList;
    StickyListHeadersListView listview;
    private LinearLayout attendancePunchInPunchOut, searchRetailerAndListRetailerLayout;
    TextView date, day1;
    /**
     * A non-null builder means a punch-in or punch-out confirmation is open, which blocks a second
     * one. Each is reset to null on NO or when its punch starts.
     */
    AlertDialog.Builder mDaBuilder, pDialog;
    /**
     * One DTO reused for every punch-out: sendBeatplanPunchoutData fills it and the response
     * handler saves it.
     */
    BeatPlanPunchoutDTO beatPlanPunchoutDTO = new BeatPlanPunchoutDTO();
    public AlertDialog alertPunchIn, alertPunchOut, alert, alert1;
    boolean isGPS = false;
    GPSTracker gps;
    private EditText editSearch;
    String currentDate;
    /**
     * The punch-in date and times are captured when the confirmation opens in openPunchInAlert,
     * not when the location arrives, so the request carries that earlier moment.
     */
    String currentPunchInDate;
    String currentPunchInTimestamp;
    private String currentTimestampAmPm;
    String currentTimestamp;
    /**
     * Holds the 24-hour HH:mm time of the punch-out; the same string goes into both the DTO and
     * the request map.
     */
    private String PunchOutCurrentTimestampAmPm;
    private TextView punchInRetailerName, punchInLocation, punchInTime, punchOutRetailerName, punchOutReason, punchOutLocation, punchOutTime;
    private LinearLayout punchInImageLayout, punchOutImageLayout, punchInDetailLayout, punchOutDetailLayout, apply_leave,
            retailer_name_punchout_name, punchOutRetailerNameLayout, punchOutReasonLayout;
    private ImageView punchOutImage;
    /**
     * Set false when a confirmation is answered and true once a usable location reaches
     * sendPunchInData or sendPunchOutDetails.
     */
    private boolean isCaptured;
    private String latitude;
    private String longitude;
    private String latitudePunchIn;
    private String longitudePunchIn;
    private ProgressDialog mPdailog;
    CountDownTimer countDownTimer;
    /**
     * Stays empty when every beat-plan visit is done; otherwise it holds the reason the user
     * picked in the punch-out dialog.
     */
    String punchoutReasonString = "";
    Spinner spinnerReason, spinnerPunchoutReason;
    /**
     * Spinner items. Index 0 is the placeholder "Select Your Reason", which both submit checks
     * reject.
     */
    private List<String> applyForLeaveReason, punchoutReason;
    private MyRetailerContactAdapter mAdapter;
    private LinearLayout noRecordFoundRetailerLayout;
    ArrayList<RetailerDTO> retailerList;
    private RetailerDataLoader loader;
    ImageButton imageCalenderTo, imageCalenderFrom;
    EditText editTextRemark;
    private EditText editTextRemark1;
    PaperButton buttonApplyLeaveSumbit;
    LinearLayout linearRemark;
    private String punchoutRemark;
    private CustomDialog customDialogRetry;
    /**
     * Today's beat plan as last delivered to fetchBeatPlanDTO.
     */
    private ArrayList<BeatPlanDTO> listActivities8;
    private View dialog1View;
    String role = null;
    ApplyLeaveDTO applyLeavedto;
    /**
     * Number of today's beat-plan entries and how many of them are not pending. Both start at 0
     * and keep their values between calls when a later list is empty.
     */
    private int visitTarget, visitActual;
    ApplyLeaveRequest ccLeaveRequest;
    private LocationInfo address;
    /**
     * Either "punchIn" or "punchOut", set just before a location fetch. onYesClick and
     * onActivityResult use it to repeat the same action.
     */
    private String reqType;
    /**
     * When true, the punch-in lookup chain goes on to getPunchOutDetails so that both panels
     * refresh.
     */
    private boolean doCallPunchOut = false;
    AlertDialog.Builder dialog;
    private AlertDialog.Builder dialog1;
    PunchInDTO punchInDTO = new PunchInDTO();
    /**
     * Last parsed punch-in response. savePunchInData reads the message from it, so the response
     * must be parsed before that delegate callback fires.
     */
    private JSONObject beatPlanPunchoutObj = null;
    /**
     * Static so that the static SelectDateFragment can write to them; they point at the views of
     * the most recently opened leave dialog.
     */
    static EditText edittextFrom, edittextTo;
    static DatePickerDialog mPicker;
    /**
     * Chosen from-date as dd-MM-yyyy; oPenCalenderToDate parses it as the earliest selectable
     * to-date.
     */
    private static String mToDateLimit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is to retain the fragment even on orientation change.
        setRetainInstance(true);
        // Needs an attached activity, so it is built here and not at field initialisation.
        location = new MapsActivityCurrentPlace(getActivity(), this);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The factory is asked for the mark-attendance delegate and the result is cast to this
        // type; all later database work goes through it.
        delegate = (MarkAttendanceObserverDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.MARKATTENDENCE_THREAD_LOADER);
    }

    @Override
    public void onTabChanged(@Nullable String tabId) {
        // The tab id must be numeric: "0" gives 1, and a non-numeric id throws
        // NumberFormatException.
        mCurrentTab = Integer.valueOf(tabId) + 1;
    }

    private static final String TAG=" ***MarkAttendance ";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_mark_attendance, container, false);
        context = getActivity();
        // Today's date as yyyy-MM-dd is the key for every local punch query and for the server
        // sync. It is computed once per view creation, so a screen left open past midnight keeps
        // the earlier day.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mPdailog = new ProgressDialog(getContext());
        mPdailog.setMessage("Please wait...");
        mPdailog.setCancelable(false);
        searchRetailerAndListRetailerLayout = (LinearLayout) layout.findViewById(R.id.layout_search_rtr_list);
        attendancePunchInPunchOut = (LinearLayout) layout.findViewById(R.id.layout_punchin_punchout);
        noRecordFoundRetailerLayout = (LinearLayout) layout.findViewById(R.id.layout_no_records_mt);
        retailer_name_punchout_name = (LinearLayout) layout.findViewById(R.id.retailer_name_punchout_name);
        TextView mark_att_apply_leave = (TextView) layout.findViewById(R.id.text_mark_att_apply_leave);
        // The role is read once here for labels and for the from-date calendar range; several
        // handlers read it again from preferences.
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // For the "LRE" role the leave entry is relabelled; other roles keep the layout text.
        if (role != null && role.equalsIgnoreCase("LRE")) {
            mark_att_apply_leave.setText("Leave or Training");
        }
        listview = (StickyListHeadersListView) layout.findViewById(R.id.sticky_retailer_list_att);
        editSearch = (EditText) layout.findViewById(R.id.edit_search_att);
        day1 = (TextView) layout.findViewById(R.id.text_mark_att_day);
        date = (TextView) layout.findViewById(R.id.text_mark_att_date);
        day = Calendar.getInstance().get(Calendar.DATE);
        String currentDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.getDefault());
        String currentUiDate = DateTimeParser.currentUiDateNoTime(context);
        day1.setText(currentDay);
        date.setText(currentUiDate);
        loader = new RetailerDataLoader(getActivity());

        // Starts the asynchronous retailer load. The list, the search box and the punch listeners
        // are only wired when fetchRetailer runs, so none of them respond before that callback.
        delegate.setOperations(getContext(), "DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER", this, null);
        Log.d(TAG,"oncreate");
        return layout;
    }

    @Override
    public void fetchRetailer(ArrayList<RetailerDTO> retailerList) {
        Log.d(TAG,"fetchRetailer");
        this.retailerList = retailerList;
        // Cleared first so that a repeated callback does not add the same retailers twice.
        retailerArraylist.clear();
            if (retailerList != null && !this.retailerList.isEmpty()) {
                for (RetailerDTO rData : this.retailerList) {
                    // Entries whose deactivated flag is "1" (compared ignoring case) are left out;
                    // null entries are skipped.
                    if (rData != null && !rData.getDeactivated().equalsIgnoreCase("1")) {
                        // contains uses RetailerDTO equality, so the loop ends at the first entry
                        // equal to one already kept.
                        if (retailerArraylist.contains(rData)) // Stop at the first duplicate entry
                            break;
                        // Uppercases the name on the delegate's own DTO, so the stored object
                        // changes as well as the display.
                        rData.setRetailerName(rData.getRetailerName().toUpperCase());
                        retailerArraylist.add(rData);
                    }
                }
            }
        // With no retailers at all, the search and list area is hidden.
        if(this.retailerList.size()==0){
            searchRetailerAndListRetailerLayout.setVisibility(View.GONE);
        }

        listview.setDrawingListUnderStickyHeader(true);
        listview.setAreHeadersSticky(false);
        listview.setFastScrollEnabled(false);
        listview.setFastScrollAlwaysVisible(false);
        // The adapter wraps retailerArraylist directly; the search watcher later swaps in separate
        // adapters.
        mAdapter = new MyRetailerContactAdapter(getActivity(), retailerArraylist);
        listview.setAdapter(mAdapter);

        /*  OnItemClickListener to get the selected data item*/
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // When a filter is active, a click position indexes tempList. For example, if a
                // query leaves two matches, tapping the second reads tempList.get(1), not
                // retailerArraylist.get(1).
                if (tempList != null && tempList.size() > 0) {
                    // sendPunchInData later reads these preference values for the request.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.retailer_code), tempList.get(position).getRetailerCode());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name), tempList.get(position).getRetailerName());
                } else {
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.retailer_code), retailerArraylist.get(position).getRetailerCode());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name), retailerArraylist.get(position).getRetailerName());
                }
                LinearLayout layout_search_rtr_list = searchRetailerAndListRetailerLayout;
                LinearLayout layout_punchin_punchout = attendancePunchInPunchOut;
                // Guards against views that were not found in the layout before the panel is
                // swapped.
                if (layout_search_rtr_list == null || layout_punchin_punchout == null) {
                    return;
                }
                searchRetailerAndListRetailerLayout.setVisibility(View.GONE);
                attendancePunchInPunchOut.setVisibility(View.VISIBLE);
            }
        });

        /* Filter the list based on the text entered */
        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Rebuilds the filter on every keystroke with a case-insensitive substring match
                // on name, address or first mobile number. The query is trimmed, so "  ab "
                // searches "ab", and an empty query matches every retailer.
                if (retailerArraylist != null) {
                    tempList = new ArrayList<>();
                    for (int i = 0; i < retailerArraylist.size(); i++) {
                        if (retailerArraylist.get(i).getRetailerName().toLowerCase().contains(s.toString().toLowerCase().trim())
                                || retailerArraylist.get(i).getAddress().toLowerCase().contains(s.toString().toLowerCase().trim())
                                || retailerArraylist.get(i).getRetailerMobile1().toLowerCase().contains(s.toString().toLowerCase().trim())) {
                            tempList.add(retailerArraylist.get(i));
                        }
                    }
                    // A new adapter is created per keystroke; the original mAdapter is left
                    // unchanged.
                    MyRetailerContactAdapter adapter = new MyRetailerContactAdapter(getActivity(), tempList);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Binds the punch panel views. Punch-in and punch-out taps route to doPunchIn and
        // doPunchOut.
        mTabHost = (FragmentTabHost) layout.findViewById(android.R.id.tabhost);
        punchInImageLayout = (LinearLayout) layout.findViewById(R.id.layout_punch_in_image);
        punchInDetailLayout = (LinearLayout) layout.findViewById(R.id.layout_punch_in_details);
        punchOutImageLayout = (LinearLayout) layout.findViewById(R.id.layout_punch_out_image);
        punchOutImage = (ImageView) layout.findViewById(R.id.image_punch_out);
        punchOutDetailLayout = (LinearLayout) layout.findViewById(R.id.layout_punch_out_details);
        punchInRetailerName = (TextView) layout.findViewById(R.id.text_punch_in_rtr_name);
        punchInLocation = (TextView) layout.findViewById(R.id.text_punch_in_location);
        punchInTime = (TextView) layout.findViewById(R.id.text_punch_in_time);
        punchOutRetailerNameLayout = (LinearLayout) layout.findViewById(R.id.retailer_name_punchout_name);
        punchOutReasonLayout = (LinearLayout) layout.findViewById(R.id.rtr_reason_punch_out);
        punchOutRetailerName = (TextView) layout.findViewById(R.id.text_punch_out_rtr_name);
        punchOutReason = (TextView) layout.findViewById(R.id.text_punch_out_reason);
        punchOutLocation = (TextView) layout.findViewById(R.id.text_punch_out_location);
        punchOutTime = (TextView) layout.findViewById(R.id.text_punch_out_time);
        punchInImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG," PunchIn Click ");
                doPunchIn();
            }
        });
        punchOutImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG," PunchOut Click ");
                doPunchOut();
            }
        });
        // Opens the leave form. Its dialog is stored in the alert field, so a confirmed submit or
        // a NO answer closes it.
        apply_leave = (LinearLayout) layout.findViewById(R.id.apply_leave);
        apply_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"apply leave click");

                dialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.alert_leave_apply, null);
                dialog.setView(dialogView);
                alert = dialog.show();

                TextView alertTitle = (TextView) dialogView.findViewById(R.id.text_ViewDialogTitle);
                // The "LRE" role sees the title for leave or training.
                if (role != null && role.equalsIgnoreCase("LRE")) {
                    alertTitle.setText("Apply Your Leave or Training");
                }
                // Writing the static fields here lets the date helpers and SelectDateFragment
                // update this dialog's inputs.
                edittextFrom = (EditText) dialogView.findViewById(R.id.edittext_from);
                imageCalenderFrom = (ImageButton) dialogView.findViewById(R.id.image_calender_from);
                edittextTo = (EditText) dialogView.findViewById(R.id.edittext_to);
                imageCalenderTo = (ImageButton) dialogView.findViewById(R.id.image_calender_to);
                //--Open Calender to select date--//
                edittextFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the to-date whenever the from-date is reopened, because the
                        // to-date's minimum depends on the from-date chosen next.
                        edittextTo.setText("");
                        oPenCalenderFromDate();
                    }
                });
                imageCalenderFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edittextTo.setText("");
                        oPenCalenderFromDate();
                    }
                });
                edittextTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The to-date picker parses mToDateLimit as its minimum, so it only opens
                        // once a from-date exists.
                        if (!TextUtils.isEmpty(edittextFrom.getText().toString())) {
                            oPenCalenderToDate();
                        } else {
                            Toast.makeText(getActivity(), "Please select your leave starting date", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                imageCalenderTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(edittextFrom.getText().toString())) {
                            oPenCalenderToDate();
                        } else {
                            Toast.makeText(getActivity(), "Please select your leave starting date", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                buttonApplyLeaveSumbit = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_sumbit);
                spinnerReason = (Spinner) dialogView.findViewById(R.id.spinner_reason);
                editTextRemark = (EditText) dialogView.findViewById(R.id.editText_Remark);
                // Reads the role again into a local that shadows the field. "LRE" users start with
                // only the placeholder; setAdapterBasedOnDate fills the list once a to-date is
                // picked.
                String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                if (role.equalsIgnoreCase("LRE")) {
                    applyForLeaveReason = new ArrayList<>();
                    applyForLeaveReason.add("Select Your Reason");
                } else {
                    // Get All Leave List
                    applyForLeaveReason();
                }
                // Drops any null entries that came from the preference list before they reach the
                // adapter.
                applyForLeaveReason.removeAll(Collections.singleton(null));
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, applyForLeaveReason);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinnerReason.setAdapter(dataAdapter);
                // Spinner ==> On Selects
                spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        String selectedItem = spinnerReason.getSelectedItem().toString();
                        Log.d("Selected item : ", selectedItem);
                        // The remark box is enabled only for "Others", "Other" or "Half Day"; any
                        // other choice clears and disables it.
                        if (selectedItem.equalsIgnoreCase("Others") || selectedItem.equalsIgnoreCase("Other") || selectedItem.equalsIgnoreCase("Half Day")) {
                            editTextRemark.setEnabled(true);
                        } else {
                            editTextRemark.setText("");
                            editTextRemark.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                buttonApplyLeaveSumbit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG,"Button Apply Submit click");

                        String myFormat = "dd-MM-yyyy";
                        SimpleDateFormat myFormatSDF = new SimpleDateFormat(myFormat);
                        String sysDateString = new SimpleDateFormat(myFormat).format(new Date());
                        Date sysdate = null;
                        Date enterdate = null;
                        try {
                            sysdate = myFormatSDF.parse(sysDateString);
                            enterdate = myFormatSDF.parse(edittextFrom.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Checks run in order: from-date, to-date, reason, then the remark rule.
                        // Only the first failure shows a toast.
                        if (edittextFrom.getText().toString() == null || edittextFrom.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please select From date", Toast.LENGTH_SHORT).show();
                        } else if (edittextTo.getText().toString() == null || edittextTo.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please select To date", Toast.LENGTH_SHORT).show();
                        } else if (spinnerReason.getSelectedItem() == null || spinnerReason.getSelectedItem().equals("Select Your Reason")) {
                            Toast.makeText(getActivity(), "Please select your reason", Toast.LENGTH_SHORT).show();
                        }
                        else if ((!spinnerReason.getSelectedItem().equals("Other") && editTextRemark.getText().toString().isEmpty())
                                && (!spinnerReason.getSelectedItem().equals("Half Day") && editTextRemark.getText().toString().isEmpty())
                                || (spinnerReason.getSelectedItem().equals("Others") && !editTextRemark.getText().toString().isEmpty())
                                || (spinnerReason.getSelectedItem().equals("Other") && !editTextRemark.getText().toString().isEmpty())
                                || (spinnerReason.getSelectedItem().equals("Half Day") && !editTextRemark.getText().toString().isEmpty())) {
                            // Non-cancelable confirmation. YES sends the leave; NO closes both
                            // this prompt and the leave form.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.alert_confirm_mark_leave, null);
                            builder.setView(view);
                            builder.setCancelable(false);
                            builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            sendLeaveDetails();
                                        }
                                    }
                            );
                            builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            alert.dismiss();

                                        }
                                    }
                            );
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            Toast.makeText(getActivity(), "Please enter remark", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Closes the form and copies the dialog values into a new ApplyLeaveDTO, with
                    // dates still in dd-MM-yyyy. Offline is set to "true" until a server reply
                    // marks it otherwise.
                    private void sendLeaveDetails() {
                        Log.d(TAG,"SendLeaveDetails");

                        alert.dismiss();
                        applyLeavedto = new ApplyLeaveDTO();
                        applyLeavedto.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
                        applyLeavedto.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
                        applyLeavedto.setDateFrom(edittextFrom.getText().toString());
                        applyLeavedto.setDateTo(edittextTo.getText().toString());
                        applyLeavedto.setReason(spinnerReason.getSelectedItem().toString());
                        applyLeavedto.setRemark(editTextRemark.getText().toString());
                        applyLeavedto.setOffline("true");
                        saveLeaveDetails(applyLeavedto);
                    }

                    // Rewrites both dates in place and asks the delegate to insert the DTO. The
                    // new row id arrives in insertApplyLeaveData.
                    private void saveLeaveDetails(ApplyLeaveDTO applyLeavedto) {
                        Log.d(TAG,"saveLeaveDetails call");
                        try {
                            // LRE Role ==> convert date(dd-mm-yyyy) to (yyyy-mm-dd)
                            String reason = spinnerReason.getSelectedItem().toString();
                            String user_role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
                            // convert date(dd-mm-yyyy) to (yyyy-mm-dd)
                            if ((user_role.equalsIgnoreCase(MarkAttendanceFragment.this.getString(R.string.role_lre)))
                                    && (reason.equalsIgnoreCase("Leave") || reason.equalsIgnoreCase("Outlet Closed")
                                    || reason.equalsIgnoreCase("Week Off") || reason.equalsIgnoreCase("Training"))) {
                                // Change the date format to (yyyy-mm-dd)
                                String inputFormat = "dd-MM-yyyy";
                                SimpleDateFormat dateFormat = new SimpleDateFormat(inputFormat);
                                Date from = dateFormat.parse(applyLeavedto.getDateFrom());
                                String outputPattern = "yyyy-MM-dd";
                                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                                String fromDate = outputFormat.format(from);
                                String inputFormatTo = "dd-MM-yyyy";
                                SimpleDateFormat dateFormatTo = new SimpleDateFormat(inputFormatTo);
                                Date to = dateFormatTo.parse(applyLeavedto.getDateTo());
                                String outputPatternTo = "yyyy-MM-dd";
                                SimpleDateFormat outputFormatTo = new SimpleDateFormat(outputPatternTo);
                                String toDate = outputFormatTo.format(to);
                                // Set the formatted date into  dto
                                applyLeavedto.setDateFrom(fromDate);
                                applyLeavedto.setDateTo(toDate);
                            } else {
                                // convert date(dd-mm-yyyy) to (yyyy-mm-dd)
                                String inputFormat = "dd-MM-yyyy";
                                SimpleDateFormat dateFormat = new SimpleDateFormat(inputFormat);
                                Date from = dateFormat.parse(applyLeavedto.getDateFrom());
                                String outputPattern = "yyyy-MM-dd";
                                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                                String fromDate = outputFormat.format(from);
                                String inputFormatTo = "dd-MM-yyyy";
                                SimpleDateFormat dateFormatTo = new SimpleDateFormat(inputFormatTo);
                                Date to = dateFormatTo.parse(applyLeavedto.getDateTo());
                                String outputPatternTo = "yyyy-MM-dd";
                                SimpleDateFormat outputFormatTo = new SimpleDateFormat(outputPatternTo);
                                String toDate = outputFormatTo.format(to);
                                // Set the formatted date into  dto
                                applyLeavedto.setDateFrom(fromDate);
                                applyLeavedto.setDateTo(toDate);
                            }
                        } catch (android.net.ParseException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        List<Object> params = new ArrayList<>();
                        params.add(applyLeavedto);
                        delegate.setOperations(getContext(), "DB_OPERATION_MARK_ATTENDANCE_INSERT", MarkAttendanceFragment.this, params);
                        Log.d(TAG," DB_OPERATION_MARK_ATTENDANCE_INSERT ");
                    }
                });
            }
        });
        // Sync today's punch details from the server
        if (NetworkUtil.isConnected(getContext())) {
            // Only when online, today's server punch records are synced on the thread pool. The
            // task redraws the panel when done.
            new RefreshLocationTask(MarkAttendanceFragment.this, getContext(), currentDate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void insertApplyLeaveData(long leaveState) {
        Log.d(TAG,"inside insertApplyLeaveData");
        applyLeavedto.setId(Long.toString(leaveState));
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
                map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
                map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_otp)));
                // These dates are already yyyy-MM-dd, after saveLeaveDetails.
                map.put("fromDate", applyLeavedto.getDateFrom());
                map.put("toDate", applyLeavedto.getDateTo());
                map.put("reason", applyLeavedto.getReason());
                map.put("remark", applyLeavedto.getRemark());
                ApplyforleaveRequest(map, getActivity());
                Log.d(TAG," ApplyLeaveReq Api call ");

            } catch (Exception e) {
                Log.d(TAG," Exception "+e.getMessage());
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.offline_apply_leave_msg), Toast.LENGTH_LONG).show();
        }
    }

    /************************************************ To Hit Apply For Leave API to upload detail********************************************************************/
    private void ApplyforleaveRequest(HashMap<String, String> map, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String json) {
                Log.d("*** Leave", "Request Response " + json);
                // Skips the reply if the fragment has left its activity while the request ran.
                if (getActivity() == null || !isAdded())
                    return;
                try {
                    JSONObject obj = new JSONObject(json);
                    String status,msgString = "" ;
                    //check for internal server error
                    if (obj.toString().contains("Error")) {
                        status = obj.getString("Error");
                    } else if (obj.toString().contains("error")) {
                        status = obj.getString("error");
                    }else{
                        status="";
                    }
                    // A status equal to the response_status_false resource marks the DTO offline
                    // "false" and runs the update operation with the server message. The delegate
                    // then reports through applyLeaveUpdate.
                    if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {

                        if (obj.toString().contains("Msg")) {
                            msgString = obj.getString("Msg");
                        } else if (obj.toString().contains("msg")) {
                            msgString = obj.getString("msg");
                        }
                        applyLeavedto.setOffline("false");
                        List<Object> params = new ArrayList<>();
                        params.add(applyLeavedto);
                        params.add(msgString);
                        delegate.setOperations(getContext(), "MARK_ATTENDANCE_LEAVE_APPLY_UPDATE", MarkAttendanceFragment.this, params);
                        Log.d(TAG," DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER ");
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        if (obj.toString().contains("Msg")) {
                            msgString = obj.getString("Msg");
                        } else if (obj.toString().contains("msg")) {
                            msgString = obj.getString("msg");
                        }
                        Toast.makeText(context, msgString, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(TAG,"Exception "+e.getMessage());

                }
            }

            @Override
            public void onError(int errorCode) {
                // Errors are only logged, so the row stays marked offline.
                Log.d(TAG,"HTTP ERROR Apply "+errorCode);
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The endpoint depends on the spinner's selection at send time. "LRE" users with Leave,
        // Outlet Closed, Week Off or Training use the url_cc_apply_leave path on a fixed host;
        // everyone else uses url_base plus url_add_leave.
        String applyLeaveSpinner = spinnerReason.getSelectedItem().toString();
        String url;
        if ((PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase(MarkAttendanceFragment.this.getString(R.string.role_lre)))
                && (applyLeaveSpinner.equalsIgnoreCase("Leave") || applyLeaveSpinner.equalsIgnoreCase("Outlet Closed")
                || applyLeaveSpinner.equalsIgnoreCase("Week Off") || applyLeaveSpinner.equalsIgnoreCase("Training"))) {
            url = "https://api.company.example/api/v1.0/" + getResources().getString(R.string.url_cc_apply_leave).trim();
        } else {
            url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_leave).trim();
        }
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void applyLeaveUpdate(String msgString) {
        Log.d(TAG,"applyLeaveUpdate");
        Toast.makeText(context, msgString, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the "LRE" role holding coarse location permission gets the confirmation; other cases do
     * nothing while online. It also refreshes the punch-in panel without chaining to punch-out.
     * Offline, it shows a toast and pops the back stack.
     */
    public void doPunchIn() {
        if (getActivity() == null || !isAdded())
            return;
        Log.d(TAG," DoPunchIn ");
        if (NetworkUtil.isConnected(getContext())) {
            if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE")
                    && Utilities.checkSinglePermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                openPunchInAlert();
                getPunchInDetails(false);
            }
        } else {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Please connect with working internet", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * A non-null pDialog means the confirmation is already showing, which stops a second one. YES
     * starts the location-based punch-out; NO just resets the builder.
     */
    public void doPunchOut() {
        Log.d(TAG,"PunchOut");
        if (getActivity() == null || !isAdded())
            return;
        if (NetworkUtil.isConnected(getContext())) {
            if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE")) {
                if (pDialog == null) {
                    pDialog = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View view = inflater.inflate(R.layout.alert_confirm_punchout, null);
                    pDialog.setView(view);
                    pDialog.setCancelable(false);
                    pDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            isCaptured = false;
                            startPunchOut();
                        }
                    });
                    pDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            isCaptured = false;
                            pDialog = null;
                        }
                    });
                    alertPunchOut = pDialog.show();
                }
            }
        } else {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Please connect with working internet", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }


    /**
     * Runs only with coarse location permission. reqType is set before the fetch so that a retry
     * repeats a punch-out, and pDialog is cleared so the next tap can open a new confirmation.
     */
    public void startPunchOut() {
        if (Utilities.checkSinglePermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
            Log.d(TAG,"startPunchOut");
            location = new MapsActivityCurrentPlace(getActivity(), this);
            reqType="punchOut";
            location.fetchLocation("punchOut");
            pDialog = null;
        }
    }

    /**
     * Builds the leave reasons from the master_leave_type preference, with the placeholder first.
     * For example, stored [Sick, Casual] gives [Select Your Reason, Sick, Casual], and a null or
     * empty preference gives just the placeholder.
     */
    private void applyForLeaveReason() {
        ArrayList<String> items = PreferenceUtils.getArrayStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.master_leave_type));
        applyForLeaveReason = new ArrayList<>();
        applyForLeaveReason.add("Select Your Reason");
        if (items != null && !items.isEmpty()) {
            for (String item : items) {
                applyForLeaveReason.add(item);
            }
        }
    }

    /**
     * Same pattern for punch-out reasons, from master_punchout_reason.
     */
    private void punchoutReason() {
        ArrayList<String> punchoutReasonList = PreferenceUtils.getArrayStringPreference(getActivity(), getActivity().getResources().getString(R.string.master_punchout_reason));
        punchoutReason = new ArrayList<>();
        punchoutReason.add("Select Your Reason");
        if (punchoutReasonList != null && !punchoutReasonList.isEmpty()) {
            for (String item : punchoutReasonList) {
                punchoutReason.add(item);
            }
        }
    }

    /**
     * Stores the chaining flag first, because the asynchronous result in fetchPunchInData reads it
     * later. It then asks the delegate for today's punch-in rows.
     */
    public void getPunchInDetails(boolean doCallPunchOut) {
        this.doCallPunchOut=doCallPunchOut;
        List<Object> attPunchIn = new ArrayList<>();
        attPunchIn.add(currentDate);
        Log.d(TAG," DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN ");
        delegate.setOperations(getContext(), "DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN", this, attPunchIn);
    }

    @Override
    public void fetchPunchInData(ArrayList<PunchInDTO> punchInDTOArrayList) {
        Log.d(TAG,"fetchPunchInData");

        if (punchInDTOArrayList == null || punchInDTOArrayList.isEmpty()) {
            punchOutImageLayout.setEnabled(false);
            if (getActivity() != null && isAdded()) {
                if (!PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE"))
                    punchOutImageLayout.setBackgroundColor(Color.parseColor(getActivity().getResources().getString(R.color.theme_color)));
            }
            if (doCallPunchOut)
                getPunchOutDetails();
            return;
        }
        punchInRetailerName.setText(punchInDTOArrayList.get(0).getRetailerName());
        punchInLocation.setText(punchInDTOArrayList.get(0).getPunchinLocation().toString());
        if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE")) {
            if (punchInDTOArrayList.get(0).getPunchInTime() != null) {
                // "LRE" times are parsed as 24-hour and shown as 12-hour lowercase, for example
                // "14:05" becomes "02:05 pm". A parse failure leaves the previous text.
                DateFormat outputFormat = new SimpleDateFormat("HH:mm");
                Date time = null;
                try {
                    time = outputFormat.parse(punchInDTOArrayList.get(0).getPunchInTime().toString());
                    String formattedTime = new SimpleDateFormat("hh:mm a").format(time).toLowerCase();
                    punchInTime.setText(formattedTime);
                } catch (final ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Other roles see the stored time string as is.
            punchInTime.setText(punchInDTOArrayList.get(0).getPunchInTime().toString());
        }
        punchOutImageLayout.setBackgroundColor(Color.parseColor(getActivity().getResources().getString(R.color.theme_color)));
        punchInImageLayout.setEnabled(false);

        List<Object> params = new ArrayList<>();
        params.add(currentDate);
        delegate.setOperations(getContext(), "DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT", this, params);
        Log.d(TAG," DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT ");
    }

    @Override
    public void fetchBeatPlanPunchOut(ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOS) {
        Log.d(TAG,"fetchBeatPlanPunchOut");
        if (beatPlanPunchoutDTOS != null && !beatPlanPunchoutDTOS.isEmpty()) {
            punchOutImageLayout.setEnabled(false);
        } else {
            if (getActivity() != null && isAdded())
                if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE")) {
                    punchOutImageLayout.setEnabled(true);
                }
        }
        if (doCallPunchOut)
            getPunchOutDetails();
    }

    /**
     * Reads today's punch-out rows synchronously on the calling thread, using a where-clause built
     * from currentDate. With no row, the detail area is hidden.
     */
    public void getPunchOutDetails() {
        String punchOutSqlQuery = "date = '" + currentDate + "'"; // from Database
        BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(getActivity());
        ArrayList<BeatPlanPunchoutDTO> list = loader.read(punchOutSqlQuery, null, null, null, null);
        if (list == null || list.isEmpty()) {
            punchOutDetailLayout.setVisibility(View.GONE);
            return;
        }
        punchOutImageLayout.setEnabled(false);
        // This fixed colour shows the completed punch-out state.
        punchOutImageLayout.setBackgroundColor(Color.parseColor("#ec1656"));
        punchOutDetailLayout.setVisibility(View.VISIBLE);
        punchOutLocation.setText(list.get(0).getPunchLocation().toString());
        if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE")) {
            if (list.get(0).getPunchTime() != null) {
                DateFormat outputFormat = new SimpleDateFormat("HH:mm");
                Date time = null;
                try {
                    time = outputFormat.parse(list.get(0).getPunchTime().toString());
                    String formattedTime = new SimpleDateFormat("hh:mm a").format(time).toLowerCase();
                    punchOutTime.setText(formattedTime);
                } catch (final ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            punchOutTime.setText(list.get(0).getPunchTime().toString());
        }
        punchOutRetailerName.setText(list.get(0).getRetailerName());
        punchOutImageLayout.setEnabled(false);
        // If the first row has a retailer name, the name row is shown; otherwise the reason row
        // shows the remark if there is one; with neither, both rows are hidden.
        if (list.get(0).getRetailerName() == null || list.get(0).getRetailerName().equalsIgnoreCase("")) {
            if (list.get(0).getRemark() == null || list.get(0).getRemark().equalsIgnoreCase("")) {
                punchOutReasonLayout.setVisibility(View.GONE);
                punchOutRetailerNameLayout.setVisibility(View.GONE);
            } else {
                punchOutReasonLayout.setVisibility(View.VISIBLE);
                punchOutRetailerNameLayout.setVisibility(View.GONE);
                punchOutReason.setText(list.get(0).getRemark().toString());
            }
        } else {
            punchOutReasonLayout.setVisibility(View.GONE);
            punchOutRetailerNameLayout.setVisibility(View.VISIBLE);
            punchOutRetailerName.setText(list.get(0).getRetailerName().toString());
        }
    }

    /**
     * Rejects a location whose coordinates are both the string "0.0". It keeps the address for
     * sendBeatplanPunchoutData and prepares the reason dialog, because fetchBeatPlanDTO needs
     * dialog1 and dialog1View when the beat plan arrives.
     */
    public void sendPunchOutDetails(LocationInfo address) {
        try {
            this.address = address;
            Log.d(TAG,"inside sendPunchOutDetails");

            if (address.getPlaceLatitude().equals("0.0") && address.getPlaceLongitude().equals("0.0")) {
                Toast.makeText(getContext(), "Please try again location is not available", Toast.LENGTH_LONG).show();
                return;
            }
            isCaptured = true;
            dialog1 = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
             dialog1View = inflater.inflate(R.layout.dialog_beatpunchout, null);
            // Today's date is recomputed here in a local that shadows the field.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Object> params = new ArrayList<>();
            params.add(currentDate);
            delegate.setOperations(getContext(), "DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN", this, params);
            Log.d(TAG," DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN ");
        } catch (Exception e) {
            Log.d(TAG," Exception "+e.getMessage());
        }
    }

    @Override
    public void fetchBeatPlanDTO(ArrayList<BeatPlanDTO> beatPlanList) {
        Log.d(TAG," fetchBeatPlanDTO ");
        listActivities8 = beatPlanList;

        if (listActivities8 != null && !listActivities8.isEmpty()) {
            int count = 0;
            for (int i = 0; i < listActivities8.size(); i++) {
                if (!listActivities8.get(i).getStatus().equals(getActivity().getResources().getString(R.string.beatplan_status_pending))) {
                    // Completed visits
                    count++;
                }
            }
            visitTarget = listActivities8.size();
            visitActual = count;
        }
        // When actual equals target, the punch-out goes straight out with an empty reason. The
        // same happens when no plan has been loaded, because both counts stay 0.
        if (visitActual < visitTarget) {
            dialog1.setView(dialog1View);
            alert1 = dialog1.show();
        } else { // visitActual = visitTarget ==> (Actual Visit = Target Visit)
            punchoutReasonString = "";
            sendBeatplanPunchoutData(address);
        }
        // The spinner and button are wired after either branch; when the dialog was not shown,
        // this wiring is never used.
        PaperButton button = (PaperButton) dialog1View.findViewById(R.id.beat_plan_punchout_sumbit);
        spinnerPunchoutReason = (Spinner) dialog1View.findViewById(R.id.punch_out_reason);

        punchoutReason();
        punchoutReason.removeAll(Collections.singleton(null));
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, punchoutReason);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerPunchoutReason.setAdapter(dataAdapter);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-placeholder reason and a remark that is non-empty after trimming.
                // Only then is the dialog closed and the punch-out sent.
                editTextRemark1 = (EditText) dialog1View.findViewById(R.id.editTextRemark);
                punchoutRemark = editTextRemark1.getText().toString().trim();
                if (spinnerPunchoutReason.getSelectedItem() == null || spinnerPunchoutReason.getSelectedItem().equals("Select Your Reason")) {
                    Toast.makeText(getActivity(), "Please Select Your Reason.", Toast.LENGTH_SHORT).show();
                } else {
                    punchoutReasonString = spinnerPunchoutReason.getSelectedItem().toString();
                    if (punchoutRemark == null || punchoutRemark.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Remark.", Toast.LENGTH_SHORT).show();
                    } else {
                        alert1.dismiss();
                        sendBeatplanPunchoutData(address);
                    }
                }
            }
        });
    }

    /**
     * Fills the shared punch-out DTO and a request map from preferences, the location and the
     * current time, then posts it when online. Offline, it shows a toast and pops the back stack.
     */
    private void sendBeatplanPunchoutData(final LocationInfo address) {
        Log.d(TAG," sendBeatplanPunchoutData ");

        SimpleDateFormat timestampFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        currentTimestamp = timestampFormat.format(new Date());
        String currentDate1 = dateFormat1.format(new Date());
        PunchOutCurrentTimestampAmPm = new SimpleDateFormat("HH:mm").format(new Date());
        beatPlanPunchoutDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
        beatPlanPunchoutDTO.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
        beatPlanPunchoutDTO.setReason(punchoutReasonString);
        beatPlanPunchoutDTO.setRemark(punchoutRemark);
        beatPlanPunchoutDTO.setOffline(String.valueOf(false));
        beatPlanPunchoutDTO.setPunchTime(PunchOutCurrentTimestampAmPm);
        beatPlanPunchoutDTO.setPunchLocation(address.getFormattedAddress());
        beatPlanPunchoutDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_code)));
        beatPlanPunchoutDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
        beatPlanPunchoutDTO.setLatitude(address.getPlaceLatitude());
        beatPlanPunchoutDTO.setLongitude(address.getPlaceLongitude());
        // The date is taken again at send time, so a punch-out just after midnight is stamped with
        // the new day.
        beatPlanPunchoutDTO.setDate(currentDate1);
        beatPlanPunchoutDTO.setPincode(address.getPincode());
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
                map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
                map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_otp)));
                map.put(getResources().getString(R.string.beatplan_punchout_reason), punchoutReasonString);
                map.put(getResources().getString(R.string.beatplan_punchout_remark), punchoutRemark);
                map.put(getResources().getString(R.string.beatplan_punchout_offline), String.valueOf(false));
                map.put(getResources().getString(R.string.beatplan_punchout_punchTime), PunchOutCurrentTimestampAmPm);
                map.put(getResources().getString(R.string.beatplan_punchout_punchLocation), address.getFormattedAddress());
                map.put(getResources().getString(R.string.beatplan_punchout_retailerCode), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_code)));
                map.put(getResources().getString(R.string.beatplan_punchout_retailerName), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name)));
                map.put(getResources().getString(R.string.beatplan_punchout_latitude), address.getPlaceLatitude());
                map.put(getResources().getString(R.string.beatplan_punchout_longitude), address.getPlaceLongitude());
                map.put(getResources().getString(R.string.punch_in_pincode), address.getPincode());
                map.put("date", currentDate1);
                beatplanPunchoutRequest(map, getActivity());

            } catch (Exception e) {
                Log.d(TAG," Exception "+e.getMessage());
            }
        } else {
            Toast.makeText(getActivity(), "Please connect with working internet connection.", Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /******************* Save data into DB *************************Start****************************/
    private void saveBeatplanPunchoutInDB(BeatPlanPunchoutDTO beatPlanPunchoutDTO) {
        BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(getActivity());
        loader.insert(beatPlanPunchoutDTO, "beatplan_punchout_reason");
        Log.d(TAG," beatPlanPunchoutDTO insert "+beatPlanPunchoutDTO.toString());

    }/*******************Save data into DB ********************End**********************************/

    /**
     * Handles the punch-out reply. The "Error" key is required; without it a JSONException is
     * logged and nothing is saved.
     */
    private void beatplanPunchoutRequest(HashMap<String, String> map, final Context getContext) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String json) {

                if (getActivity() == null || !isAdded())
                    return;
                try {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("Error");
                    // On a false status, "Please punch RU data till yesterday" opens a blocking
                    // dialog and "Wrong punch out date" shows a toast; both stop without saving.
                    // Any other message saves the row, marks it sent, and redraws the punch-out
                    // details.
                    if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        String msgString = obj.getString(getResources().getString(R.string.response_msg));
                        if ((msgString.equalsIgnoreCase("Please punch RU data till yesterday"))) {
                            punchOutError(msgString);
                            return;
                        }else if ((msgString.equalsIgnoreCase("Wrong punch out date"))) {
                            Toast.makeText(getActivity(), msgString, Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            saveBeatplanPunchoutInDB(beatPlanPunchoutDTO);
                            BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(getActivity());
                            beatPlanPunchoutDTO.setOffline(String.valueOf(false));
                            loader.updateNew(beatPlanPunchoutDTO);
                            Toast.makeText(getActivity(), msgString, Toast.LENGTH_LONG).show();
                            punchOutImageLayout.setEnabled(false);
                            getPunchOutDetails();
                        }

                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        String msgString = obj.getString(getResources().getString(R.string.response_msg));
                        Toast.makeText(getActivity(), msgString, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(TAG," Exception "+e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode) {
                // Error code 0 is treated as lost connectivity and pops the back stack; other
                // codes are ignored.
                if (errorCode == 0) {
                    Toast.makeText(getActivity(), "Please connect with working internet connection.", Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_beatplan_punchout).trim();
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public void onDone(Object objectDto) {

    }

    @Override
    public void onYesClick() {
        if (customDialogRetry != null)
            customDialogRetry.dismiss();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (NetworkUtil.isConnected(getContext())) {
            if ("punchIn".equals(reqType)) {
                startPunchIn();
            } else if ("punchOut".equals(reqType)) {
                startPunchOut();
            }
        } else {
            Toast.makeText(getActivity(), "Please connect with working internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoClick() {
        if (customDialogRetry != null)
            customDialogRetry.dismiss();
    }

    /**
     * StrictMode is relaxed so that the synchronous database read below can run on this thread.
     * The timestamps captured here are the ones sent with the punch-in.
     */
    public void openPunchInAlert() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("HH:mm").format(new Date());
            /*--Check punch in details alredy or not punch in on current date for the user id--*/
        String punchInSqlQuery = "date = '" + currentPunchInDate + "'"; // from Database
        PunchInDataLoader loader = new PunchInDataLoader(context);
        ArrayList<PunchInDTO> list = loader.read(punchInSqlQuery, null, null, null, null);
        // A dialog is built when today's list is null, or when it is empty and no punch-in
        // confirmation builder is pending.
        if (list == null || list.isEmpty() && mDaBuilder == null) {
            mDaBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_confirm_punchin, null);
            mDaBuilder.setView(view);
            mDaBuilder.setCancelable(false);
            mDaBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isCaptured = false;
                    startPunchIn();
                }
            });
            mDaBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isCaptured = false;
                    mDaBuilder = null;
                }
            });
            alertPunchIn = mDaBuilder.show();
        }
    }

    /**
     * Runs only with coarse location permission. Recording "punchIn" before the fetch lets a retry
     * repeat it, and clearing mDaBuilder allows a fresh confirmation later.
     */
    public void startPunchIn() {
        if (Utilities.checkSinglePermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
            Log.d(TAG," StartPunchIn ");
            location = new MapsActivityCurrentPlace(getActivity(), this);
            reqType="punchIn";
            location.fetchLocation("punchIn");
            mDaBuilder = null;
        }
    }

    /**
     * Shows the server message in a non-cancelable dialog whose OK button only closes it.
     */
    public void punchOutError(String msgString) {
        TextView dialogLine2;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_punchout_error, null);
        dialogLine2 = (TextView) view.findViewById(R.id.textView_alertContentline2);
        if (msgString != null)
            dialogLine2.setText(msgString);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        dialog.show();
    }

    /**
     * Rejects a location whose coordinates are both "0.0", fills the shared punchInDTO, and posts
     * the punch-in when online. Offline, it shows a toast and pops the back stack.
     */
    public void sendPunchInData(LocationInfo address) {

        try {
            Log.d(TAG,"SendPunchInData");

            if (address.getPlaceLatitude().equals("0.0") && address.getPlaceLongitude().equals("0.0")) {
                Toast.makeText(getContext(), "Please try again location is not available", Toast.LENGTH_LONG).show();
                return;
            }
            isCaptured = true;
            punchInDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
            punchInDTO.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
            // The retailer code comes from the preference written when a list item was tapped.
            punchInDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
            punchInDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
            punchInDTO.setPunchInTime(currentTimestampAmPm);
            punchInDTO.setPunchinLocation(address.getFormattedAddress());
            punchInDTO.setLatitude(address.getPlaceLatitude());
            punchInDTO.setLongitude(address.getPlaceLongitude());
            punchInDTO.setReason("");
            punchInDTO.setRemark("");
            punchInDTO.setOffline(String.valueOf(false));
            punchInDTO.setDate(currentPunchInDate);
            punchInDTO.setPincode(address.getPincode());
            if (NetworkUtil.isConnected(getActivity())) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
                    map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
                    map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_otp)));
                    map.put(getResources().getString(R.string.punch_in_retailer_code), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
                    map.put(getResources().getString(R.string.punch_in_retailer_name), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name)));
                    map.put(getResources().getString(R.string.punch_in_punchinTime), currentTimestampAmPm);
                    map.put(getResources().getString(R.string.punch_in_punchinLocation), address.getFormattedAddress());
                    map.put(getResources().getString(R.string.punch_in_latitude), address.getPlaceLatitude());
                    map.put(getResources().getString(R.string.punch_in_longitude), address.getPlaceLongitude());
                    map.put(getResources().getString(R.string.punch_in_reason), "");
                    map.put(getResources().getString(R.string.punch_in_remark), "");
                    map.put(getResources().getString(R.string.punch_in_pincode), address.getPincode());
                    map.put("date", currentPunchInDate);
                    punchInRequest(map, getActivity());
                    Log.d(TAG,"Making PunchIn Req");

                } catch (Exception e) {
                    Log.d(TAG," Exception "+e.getMessage());
                }
            } else {
                if (getActivity().getSupportFragmentManager() != null) {
                    Toast.makeText(getContext(), getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
            Log.d(TAG," Exception "+e.getMessage());
        }
    }

    /**
     * Receive the result from a previous call to
     * {@link #startActivityForResult(Intent, int)}.  This follows the
     * related Activity API as described there in
     * {@link Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result other than RESULT_OK, are ignored.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            // Retry fetching the location for the pending request
            location.fetchLocation(reqType);
        }
    }

    /**
     * Asks the delegate to insert the punch-in; the delegate reports back through savePunchInData.
     */
    private void savePunchInInDB(final PunchInDTO punchInDTO) {
        List<Object> params = new ArrayList<>();
        params.add(punchInDTO);
        delegate.setOperations(getContext(), "DB_OPERATION_SAVE_PUNCH_IN", this, params);
        Log.d(TAG," DB_OPERATION_SAVE_PUNCH_IN ");
    }

    @Override
    public void savePunchInData() {
        Log.d(TAG,"SavePunchInData");
        try {
            String msgString = beatPlanPunchoutObj.getString(getResources().getString(R.string.response_msg));
            punchInDTO.setOffline(String.valueOf(false));
            List<Object> params = new ArrayList<>();
            params.add(msgString);
            params.add(punchInDTO);
            delegate.setOperations(getContext(), "DB_OPERATION_MARK_ATTENDANCE_UPDATE", this, params);
            Log.d(TAG," DB_OPERATION_MARK_ATTENDANCE_UPDATE ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePunchInData(String msgString) {
        Log.d(TAG,"updatePunchInData");

        Toast.makeText(getActivity(), msgString, Toast.LENGTH_LONG).show();
        getPunchInDetails(false);
    }

    /**
     * Posts the punch-in map. The message "Wrong punch in date" is checked before the status; a
     * false status saves the row and a true status only shows the message.
     */
    private void punchInRequest(HashMap<String, String> map, final Context getContext) {
        Log.d(TAG,"Punch In HTTP request");

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String json) {
                 /*  Check for activity context  */
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return;
                try {
                    beatPlanPunchoutObj = new JSONObject(json);
                    String status = beatPlanPunchoutObj.getString("Error");
                    String msgString = beatPlanPunchoutObj.getString(getResources().getString(R.string.response_msg));
                    if ((msgString.equalsIgnoreCase("Wrong punch in date"))) {
                        Toast.makeText(getActivity(), msgString, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        savePunchInInDB(punchInDTO);
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        Toast.makeText(getActivity(), msgString, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A reply that cannot be parsed shows a retry message and pops the back stack.
                    Log.d(TAG,"EXception "+e.getMessage());
                    Utilities.showLongToast(getContext(), getResources().getString(R.string.msg_error_n_try));
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onError(int errorCode) {
                Log.d(TAG,"OnError in PunchInReq");
                // Network errors show the retry message and leave the screen, unless the activity
                // is already finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                Utilities.showShortToast(context, getResources().getString(R.string.msg_error_n_try));
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_punch_in).trim();
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Reset first, so any request code other than 1, or an empty or denied result, leaves the
        // permission flag false before the map UI is refreshed.
        location.mLocationPermissionGranted = false;
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    location.mLocationPermissionGranted = true;
                }
            }
        }
        location.updateLocationUI();
    }

    /**
     * Fetches today's punch in / punch out details from the server and stores them locally.
     */
    static class RefreshLocationTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;
        private WeakReference<MarkAttendanceFragment> activityWeakReference;
        private WeakReference<Context> contextWeakReference;
        private String currentDate;

        RefreshLocationTask(MarkAttendanceFragment activity, Context context, String currentDate) {
            activityWeakReference = new WeakReference<>(activity);
            contextWeakReference = new WeakReference<>(context);
            this.currentDate = currentDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(contextWeakReference.get());
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LocationRequestStubs locationRequestStubs = new LocationRequestStubs();
            locationRequestStubs.setDate(currentDate);
            locationRequestStubs.setUserId(PreferenceUtils.getStringPreference(contextWeakReference.get(), contextWeakReference.get().getResources().getString(R.string.user_id)));
            try {
                LocationResponseStubs response = UserAgent.getInstance().updateLocation(locationRequestStubs);
                if (response != null) {
                    String punchInLocation = response.getData().getPunchInLocation();
                    String punchOutLocation = response.getData().getPunchOutLocation();
                    String punchInTime = response.getData().getPunchInTime();
                    String punchOutTime = response.getData().getPunchOutTime();
                    String retailerNamePunchIn = response.getData().getRetailer_name_punchin();
                    String retailerNamePunchOut = response.getData().getRetailer_name_punchout();

                    // Check for punch in details null/ not empty
                    if (punchInLocation != null && !punchInLocation.isEmpty()) {
                        PunchInDataLoader loader = new PunchInDataLoader(contextWeakReference.get());
                        String punchInSqlQuery = "date = '" + currentDate + "'";
                        ArrayList<PunchInDTO> punchInDTOS = loader.read(punchInSqlQuery, null, null, null, null);

                        if (punchInDTOS == null || punchInDTOS.size() <= 0) {
                            PunchInDTO dto = new PunchInDTO();
                            dto.setPunchinLocation(punchInLocation);
                            dto.setPunchInTime(punchInTime);
                            if (!(retailerNamePunchIn == null)) {
                                dto.setRetailerName(retailerNamePunchIn);
                            }
                            dto.setDate(currentDate);
                            loader.insert(dto, "punch_in");
                        } else {
                            PunchInDTO dto = punchInDTOS.get(0);
                            dto.setPunchinLocation(punchInLocation);
                            dto.setPunchInTime(punchInTime);
                            if (!(retailerNamePunchIn == null)) {
                                dto.setRetailerName(retailerNamePunchIn);
                            }
                            loader.updateNew(dto);
                        }
                    }
                    // Same upsert rule for the punch-out table.
                    if (punchOutLocation != null && !punchOutLocation.isEmpty()) {
                        BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(contextWeakReference.get());
                        String punchOutSqlQuery = "date = '" + currentDate + "'";
                        ArrayList<BeatPlanPunchoutDTO> punchOutDTOList = loader.read(punchOutSqlQuery, null, null, null, null);
                        if (punchOutDTOList == null || punchOutDTOList.size() <= 0) {
                            BeatPlanPunchoutDTO beatPlanPunchoutDTO = new BeatPlanPunchoutDTO();
                            beatPlanPunchoutDTO.setPunchLocation(punchOutLocation);
                            beatPlanPunchoutDTO.setPunchTime(punchOutTime);
                            if (!(retailerNamePunchOut == null)) {
                                beatPlanPunchoutDTO.setRetailerName(retailerNamePunchOut);
                            }
                            beatPlanPunchoutDTO.setDate(currentDate);
                            loader.insert(beatPlanPunchoutDTO, "punch_in");
                        } else {
                            BeatPlanPunchoutDTO beatPlanPunchoutDTO = punchOutDTOList.get(0);
                            beatPlanPunchoutDTO.setPunchLocation(punchOutLocation);
                            beatPlanPunchoutDTO.setPunchTime(punchOutTime);

                            if (!(retailerNamePunchOut == null)) {
                                beatPlanPunchoutDTO.setRetailerName(retailerNamePunchOut);
                            }
                            loader.updateNew(beatPlanPunchoutDTO);

                        }
                    }
                }
            } catch (IOException e) {
                Log.d(TAG,"Exception happened while fetching location!!");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Runs on the main thread and chains with the flag set to true, so both the punch-in
            // and punch-out panels redraw from the fresh local rows.
            MarkAttendanceFragment fragment = activityWeakReference.get();
            if (fragment != null)
                fragment.getPunchInDetails(true);
        }
    }

    /*************************** Date Picker ***************CALENDER TO SELECT DATE********************************/

    //--- APPLY LEAVE ----//
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get current data or selected data
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            Calendar toDate = Calendar.getInstance();

            // Allowed range: from 7 days ago up to 90 days ahead
            Calendar mcurrentDate = Calendar.getInstance();
            mcurrentDate.add(Calendar.DATE, -7);
            toDate.add(Calendar.DATE, 90);
            Date myFromDate = mcurrentDate.getTime();
            Date myToDate = toDate.getTime();
            // Formatting to dd/MM/yyyy and parsing back drops the time of day, so both limits fall
            // at midnight. For example, at 15:30 the minimum is midnight seven days earlier, not
            // 15:30.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String mfromDate = dateFormat.format(myFromDate);
            String mtoDate = dateFormat.format(myToDate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null, date2 = null;
            try {
                date1 = sdf.parse(mfromDate);
                date2 = sdf.parse(mtoDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            mPicker = new DatePickerDialog(getActivity(), this, year, month, day);
            mPicker.getDatePicker().setMinDate(date1.getTime());    //set date , After date value should select this date
            mPicker.getDatePicker().setMaxDate(date2.getTime());
            mPicker.getDatePicker().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "Please try again location is not available", Toast.LENGTH_LONG).show();
                }
            });
            return mPicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {

            // Pads day and month to two digits, for example day 5 and month 3 give "05-03-"
            // followed by the year. The if-chain that follows produces the same string.
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFrom.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-0" + month + "-" + year;
                edittextFrom.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFrom.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-0" + month + "-" + year;
                edittextFrom.setText(day + "-0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                edittextFrom.setText(day + "-" + month + "-" + year);
            }
            if (mPicker != null && mPicker.isShowing()) {
                mPicker.dismiss();
            }
        }
    }

    /**
     * Shows a plain dialog holding a DatePicker. The minimum is today for "LRE" and seven days
     * back otherwise, and the maximum is 90 days ahead. The first date change writes the from-date
     * and closes the dialog.
     */
    public void oPenCalenderFromDate() {
                /*----Dialog box to show calender---*/
        final Dialog dialogvalue = new Dialog(getActivity());
        dialogvalue.setContentView(R.layout.datepickerview);
        dialogvalue.setTitle("");

        final DatePicker DatePicker1 = (DatePicker) dialogvalue.findViewById(R.id.datePicker1);

        Calendar myfromcalender = Calendar.getInstance();
        Calendar mtocalender = Calendar.getInstance();

        int year = myfromcalender.get(Calendar.YEAR);
        int month = myfromcalender.get(Calendar.MONTH);
        int day = myfromcalender.get(Calendar.DAY_OF_MONTH);
        // Adding 0 days keeps today as the minimum for the "LRE" role.
        if (role != null && role.equalsIgnoreCase("LRE")) {
            myfromcalender.add(Calendar.DATE, 0);
        } else {
            myfromcalender.add(Calendar.DATE, -7);
        }
        mtocalender.add(Calendar.DATE, 90);
        Date myFromDate = myfromcalender.getTime();
        Date myToDate = mtocalender.getTime();
        // The time of day is stripped, as in SelectDateFragment, so the limits are midnights.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String mfromDate = dateFormat.format(myFromDate);
        String mtoDate = dateFormat.format(myToDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null, date2 = null;
        try {
            date1 = sdf.parse(mfromDate);
            date2 = sdf.parse(mtoDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePicker1.setMinDate(date1.getTime());
        DatePicker1.setMaxDate(date2.getTime());
        // The picker opens on today; any change fires the listener, so there is no separate
        // confirm step.
        DatePicker1.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker View, int year,
                                      int monthOfYear, int dayOfMonth) {
                // Shifts the zero-based month so that the stored text reads as a calendar month.
                monthOfYear = monthOfYear + 1;
                mToDateLimit = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "-" + year;
                edittextFrom.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "-" + year);
                dialogvalue.dismiss();
                if (dayOfMonth < 10 && monthOfYear < 10) {
                    mToDateLimit = "0" + dayOfMonth + "-0" + monthOfYear + "-" + year;
                    edittextFrom.setText("0" + dayOfMonth + "-0" + monthOfYear + "-" + year);
                    dialogvalue.dismiss();
                } else if (dayOfMonth < 10 && monthOfYear >= 10) {
                    mToDateLimit = "0" + dayOfMonth + "-" + monthOfYear + "-" + year;
                    edittextFrom.setText("0" + dayOfMonth + "-" + monthOfYear + "-" + year);
                    dialogvalue.dismiss();
                } else if (dayOfMonth >= 10 && monthOfYear < 10) {
                    mToDateLimit = dayOfMonth + "-0" + monthOfYear + "-" + year;
                    edittextFrom.setText(dayOfMonth + "-0" + monthOfYear + "-" + year);
                    dialogvalue.dismiss();
                } else {
                    mToDateLimit = dayOfMonth + "-" + monthOfYear + "-" + year;
                    edittextFrom.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
                    dialogvalue.dismiss();
                }
            }
        });
        dialogvalue.show();
    }

    /**
     * To-date picker whose minimum is the parsed from-date in mToDateLimit and whose maximum is 90
     * days from today. It opens on today's date.
     */
    public void oPenCalenderToDate() {
                /*----Dialog box to show ToDate calender---*/
        final Dialog dialogFromdate = new Dialog(getActivity());
        dialogFromdate.setContentView(R.layout.datepickerview);
        dialogFromdate.setTitle("");
        final DatePicker DatePicker1 = (DatePicker) dialogFromdate.findViewById(R.id.datePicker1);

        Calendar myfromcalender = Calendar.getInstance();
        Calendar mtocalender = Calendar.getInstance();

        int year = myfromcalender.get(Calendar.YEAR);
        int month = myfromcalender.get(Calendar.MONTH);
        int day = myfromcalender.get(Calendar.DAY_OF_MONTH);

        mtocalender.add(Calendar.DATE, 90);
        Date myToDate = mtocalender.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String mtoDate = dateFormat.format(myToDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = null, date2 = null;
        try {
            date1 = sdf.parse(mToDateLimit);
            date2 = sdf.parse(mtoDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePicker1.setMinDate(date1.getTime());    //set date , After date value should select this date
        DatePicker1.setMaxDate(date2.getTime());
        DatePicker1.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker View, int year,
                                      int monthOfYear, int dayOfMonth) {
                // Same zero-based month shift and two-digit padding as the from-date picker.
                monthOfYear = monthOfYear + 1;
                if (dayOfMonth < 10 && monthOfYear < 10) {
                    edittextTo.setText("0" + dayOfMonth + "-0" + monthOfYear + "-" + year);
                } else if (dayOfMonth < 10 && monthOfYear >= 10) {
                    edittextTo.setText("0" + dayOfMonth + "-" + monthOfYear + "-" + year);
                } else if (dayOfMonth >= 10 && monthOfYear < 10) {
                    edittextTo.setText(dayOfMonth + "-0" + monthOfYear + "-" + year);
                } else {
                    edittextTo.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
                }
                // For "LRE" users the reason list is rebuilt from the chosen range before the
                // dialog closes.
                String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                if (role.equalsIgnoreCase("LRE")) {
                    setAdapterBasedOnDate();
                }
                dialogFromdate.dismiss();
            }
        });

        dialogFromdate.show();
    }

    /**
     * Same-day leave (both dates equal to the helper's current date) gets the full reason list
     * from preferences; any other range offers only "Leave". The dates are compared as strings, so
     * a match needs the helper's format to equal the dd-MM-yyyy field text.
     */
    private void setAdapterBasedOnDate() {
        String toDateString = edittextTo.getText().toString();
        String fromDateString = edittextFrom.getText().toString();
        String currentUiDate = DateTimeParser.currentUiDateNoTime(getContext());
        // Cleared before the rebuild; both branches then assign a freshly built list.
        applyForLeaveReason.clear();
       if(toDateString.equalsIgnoreCase(currentUiDate) && fromDateString.equalsIgnoreCase(currentUiDate)) {
           applyForLeaveReason();
       }else{
           applyForLeaveReason = new ArrayList<>();
           applyForLeaveReason.add("Select Your Reason");
           applyForLeaveReason.add("Leave");
       }
        applyForLeaveReason.removeAll(Collections.singleton(null));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, applyForLeaveReason);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReason.setAdapter(dataAdapter);
        // Spinner ==> On Selects
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String selectedItem = spinnerReason.getSelectedItem().toString();
                Log.d("Selected item : ", selectedItem);
                if (selectedItem.equalsIgnoreCase("Others") || selectedItem.equalsIgnoreCase("Other") || selectedItem.equalsIgnoreCase("Half Day")) {
                    editTextRemark.setEnabled(true);
                } else {
                    editTextRemark.setText("");
                    editTextRemark.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}
