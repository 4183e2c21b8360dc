/*
 * Shows the signed-in user's call log from the local database as a list, fetching it from a server
 * when the local table holds nothing, and lets the user narrow it by a submit-date range and
 * ticket statuses picked in a filter dialog. The filter lives in nine string preferences: the
 * dialog's OK button writes them and runs a query at once, filteredData replays them each time the
 * view is built, and both Reset and the back key blank them. Every result goes through initList,
 * which installs a fresh adapter, and onItemClick reads that adapter to open the close-call screen
 * for the tapped ticket. Two nested date-picker dialogs write their picks into the filter dialog's
 * text fields through static references, which are set when the dialog opens and before either
 * calendar icon can be tapped.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.CallLogAdapter;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dto.AssetDropDownDTO;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List screen for call-log tickets; it is its own ListView item listener so a tap can be mapped to
 * the ticket number held by the adapter on screen.
 */
public class CallLogFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Replaced on every initList call; onItemClick reads rows from it, so it must be set before
     * the first tap.
     */
    private CallLogAdapter adapter;
    /**
     * Blocking spinner shown while getCallLog waits for the server; both network callbacks dismiss
     * it only when it is still showing.
     */
    private ProgressDialog ProgressDialog;
    private FloatingActionsMenu mFloatingActionMenu;
    private FloatingActionButton mFloatingBtnCreateCall;
    private FloatingActionButton mFloatingBtnCloseCall;
    private ListView mListView;
    /**
     * Host activity, assigned in onCreateView before any database or preference call, since every
     * later read and write uses it as the context.
     */
    private FragmentActivity mContext;
    /**
     * Rows parsed from the last server response.
     */
    private ArrayList<CallLogDTO> callLogArray;
    private LinearLayout mFade;
    private ImageView mFilter;
    private LinearLayout mMainLayout;
    /**
     * Static so the static CallCalender1 dialog can write the chosen end date here; it points at
     * the field of the most recently opened filter dialog.
     */
    private static TextView mEditCalTo;
    /**
     * Static for the same reason, written by the static CallCalender dialog with the chosen start
     * date.
     */
    private static TextView mEditCalFrom;
    private ImageView mImgCalFrom;
    private ImageView mImgCalTo;
    private TextView mTodaysDay, mTodaysDate, mTodaysDaye;
    /**
     * Snapshot of the adapter's rows taken on each item tap.
     */
    private ArrayList<CallLogDTO> arrayList;
    private ArrayList<CallLogDTO> arrayListDb;
    private LinearLayout noDataFound;
    /**
     * Rows loaded for the current user when the view is created; an empty list here triggers the
     * server fetch.
     */
    private ArrayList<CallLogDTO> arrayListCallLog;
    protected AlertDialog.Builder dialog1;
    ArrayList<AssetDropDownDTO> listValues = new ArrayList<>();
    private String activityId;
    private String fragmentId;
    private URL url;
    private JSONObject object;
    /**
     * JSON request body built by getCallLog and handed to the HTTP task; stays empty if building
     * the JSON fails.
     */
    private String params = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Simple class names of this fragment and its host, kept as identifiers for this screen.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the floating action menu if it was left open when the screen returns to the
        // foreground.
        if (mFloatingActionMenu != null && mFloatingActionMenu.isExpanded()) {
            mFloatingActionMenu.collapse();
        }
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        // Takes over the back key for this screen so leaving it also discards the saved filter.
        this.getView().setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the reset and pop once per press instead of once
                // for the down event and again for the up event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Blanks all seven status values and both dates, so the next time this screen
                    // is built filteredData finds no filter and shows the full list.
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_pending), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_closed), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_solution_proposed), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_escalated), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_dissatisfied), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_workinprogress), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_under_clearification), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_from_date), "");
                    PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_to_date), "");

                    // Pops this fragment off the back stack by hand, since the event is consumed
                    // below and the default back handling will not run.
                    getActivity().getSupportFragmentManager().popBackStack();
                    // Returning true consumes the event; every other key or action returns false
                    // and falls through to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the screen: sets the host's toolbar, binds views, loads rows from the database or the
     * server, then applies any saved filter. The casts require the host activity to be a
     * DashboardActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Not attached to the container here; the fragment manager attaches the returned view
        // itself.
        View toReturn = inflater.inflate(R.layout.call_log_fragment, container, false);

        // Records a visit to this screen with an empty action, unlike the "Reset" and "Ok" actions
        // recorded by the filter dialog.
        Utilities.setTrackingInfo(CallLogFragment.class.getSimpleName(), "");

        // Must run before getCallLogFromDb and filteredData, which both read preferences and the
        // database through mContext.
        mContext = getActivity();

        // Views looked up once here; the filter, create-call and fade views get their click
        // listeners later in onStart.
        mListView = toReturn.findViewById(R.id.list_view);
        mMainLayout = toReturn.findViewById(R.id.main_layout);
        mFade = toReturn.findViewById(R.id.call_log_fade);
        mFilter = toReturn.findViewById(R.id.img_filter_call_log);
        mTodaysDay = toReturn.findViewById(R.id.todays_day);
        mTodaysDate = toReturn.findViewById(R.id.todays_date);
        mFloatingBtnCreateCall = toReturn.findViewById(R.id.create_call);
        noDataFound = toReturn.findViewById(R.id.text_no_data_found);

        // Header shows today's date from DateTimeParser and the full weekday name in the device
        // locale; the header is left unchanged unless both strings are non-empty.
        String formattedDate = DateTimeParser.currentUiDateNoTime(mContext);
        Calendar calendar = Calendar.getInstance();
        String dayy = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        if (formattedDate != null && !formattedDate.equalsIgnoreCase("")
                && dayy != null && !dayy.equalsIgnoreCase("")) {
            mTodaysDate.setText(formattedDate);
            mTodaysDay.setText(dayy);
        }

        // Rows stored for the saved user id and role, sorted by ticket number.
        arrayListCallLog = getCallLogFromDb();

        // Nothing stored yet: fetch from the server when connected, otherwise only a toast is
        // shown and the list stays empty.
        if (arrayListCallLog != null && arrayListCallLog.isEmpty()) {
            if (NetworkUtil.isConnected(mContext)) {
                // Runs asynchronously, so it returns before any rows exist; onSuccess fills the
                // list later.
                getCallLog();
            } else {
                Utilities.showShortToast(mContext, getResources().getString(R.string.no_net_conn));
            }
        } else {
            // Stored rows exist, so show them at once without contacting the server.
            mListView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.VISIBLE);
            initList(arrayListCallLog);
        }

        // Still empty after the branch above, so show the no-data view; onSuccess makes the list
        // visible again once server rows arrive.
        if (arrayListCallLog != null && arrayListCallLog.isEmpty()) {
            mMainLayout.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        // Registered after the list is filled; taps resolve through whichever adapter initList
        // installed last.
        mListView.setOnItemClickListener(this);

        // Runs after the plain load, so a saved filter replaces the list just shown with its own
        // result.
        filteredData();
        // An optional CheckListLogDTO passed under "entity" is marked completed through a new
        // CheckListFragment. Any exception, including the one from a null arguments bundle when
        // none were passed, is only printed, so a missing entity never stops the screen from
        // loading.
        try {
            CheckListLogDTO chech = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (chech != null) {
                new CheckListFragment().updateCompleted(chech);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Caller attaches this inflated view; listeners for the filter and buttons are set up in
        // onStart.
        return toReturn;
    }

    /**
     * Rebuilds the list from the filter saved in preferences. With both dates saved, the date
     * range must match, and so must the status list when any status is saved; otherwise the
     * second query is used. If no filter
     * value is saved at all, the user's full list replaces the query result.
     */
    private void filteredData() {
        // Each value is compared to the empty string below, so each preference read is expected to
        // return "" rather than null when nothing is saved.
        String fromDisplay = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_from_date));
        String toDisplay = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_to_date));
        String stringPending = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_pending));
        String StringClose = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_closed));
        String StringSolution_proposed = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_solution_proposed));
        String StringEscalted = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_escalated));
        String StringDissatisfied = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_dissatisfied));
        String StringWorkInProgress = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_workinprogress));
        String StringUnder_clearification = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_under_clearification));

        // Both dates saved: the stored dates are turned from the dialog's format
        // (date_format_three) into the format used for sub_date queries (date_format_two).
        if (!fromDisplay.equalsIgnoreCase("") && !toDisplay.equalsIgnoreCase("")) {
            ArrayList<CallLogDTO> listt = new ArrayList<>();
            listt.clear();
            String fromQuery = DateTimeFormatter.FormatDate(getResources().getString(R.string.date_format_three), fromDisplay,
                    getResources().getString(R.string.date_format_two));
            String toQuery = DateTimeFormatter.FormatDate(getResources().getString(R.string.date_format_three), toDisplay,
                    getResources().getString(R.string.date_format_two));
            // No status saved, so only the date range is applied.
            if (stringPending.equalsIgnoreCase("") && StringClose.equalsIgnoreCase("")
                    && StringSolution_proposed.equalsIgnoreCase("") && StringEscalted.equalsIgnoreCase("")
                    && StringDissatisfied.equalsIgnoreCase("") && StringWorkInProgress.equalsIgnoreCase("")
                    && StringUnder_clearification.equalsIgnoreCase("")) {
                // Range bounds are inclusive on both ends.
                listt = new CallLogDataLoader(mContext).read("( sub_date >=? AND sub_date <=?)",
                        new String[]{fromQuery, toQuery}, null, null, null);
            } else {
                // Status slots whose preference is empty are bound as "", so they only match rows
                // whose ticket_status is itself an empty string; each saved status adds one real
                // value to the OR list.
                listt = new CallLogDataLoader(mContext).read("( sub_date >=? AND sub_date <=?)" +
                                " AND (ticket_status= ?" +
                                " OR ticket_status= ?" +
                                " OR ticket_status= ?" +
                                " OR ticket_status= ?" +
                                " OR ticket_status= ?" +
                                " OR ticket_status= ?" +
                                " OR ticket_status= ?)"
                        , new String[]{fromQuery, toQuery, stringPending, StringClose, StringSolution_proposed, StringEscalted, StringDissatisfied, StringWorkInProgress, StringUnder_clearification}, null, null, null);
            }
            // Logs the result list before choosing between the list view and the no-data view.
            Log.d("FilterdList", "" + listt);
            // A non-empty result shows the list; an empty one hides it and shows the no-data view
            // instead.
            if (listt.size() > 0) {
                mMainLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                initList(listt);
            } else {
                mMainLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
        } else {
            // At least one date is missing here, so the raw stored strings are bound without
            // format conversion and the date range is joined to the status list with OR.
            ArrayList<CallLogDTO> listt = new ArrayList<CallLogDTO>();
            listt.clear();
            // With every value empty this binds "" to each slot; with a status saved, any row with
            // that status matches whatever the dates are.
            listt = new CallLogDataLoader(mContext).read("( sub_date >=  ?" +
                            " AND sub_date <=  ?)" +
                            " OR (ticket_status= ?" +
                            " OR ticket_status= ?" +
                            " OR ticket_status= ?" +
                            " OR ticket_status= ?" +
                            " OR ticket_status= ?" +
                            " OR ticket_status= ?" +
                            " OR ticket_status= ?)"
                    , new String[]{fromDisplay, toDisplay, stringPending, StringClose, StringSolution_proposed, StringEscalted, StringDissatisfied, StringWorkInProgress, StringUnder_clearification}, null, null, null);
            Log.d("FilterdList", "" + listt);
            if (listt.size() > 0) {
                mMainLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                initList(listt);
            } else {
                mMainLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
        }

        // This check runs after whichever query above, so when no filter is saved it overrides
        // that query's output; if the user's list is empty the earlier visibility is left as it
        // was.
        if (fromDisplay.equalsIgnoreCase("") && toDisplay.equalsIgnoreCase("")
                && stringPending.equalsIgnoreCase("") && StringClose.equalsIgnoreCase("")
                && StringSolution_proposed.equalsIgnoreCase("") && StringEscalted.equalsIgnoreCase("")
                && StringDissatisfied.equalsIgnoreCase("") && StringWorkInProgress.equalsIgnoreCase("")
                && StringUnder_clearification.equalsIgnoreCase("")) {

            ArrayList<CallLogDTO> arrayList = getCallLogFromDb();
            if (arrayList != null && arrayList.size() > 0) {
                mMainLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                initList(arrayList);
            }
        }
    }

    /**
     * Reads only the rows whose user_id and role match the values saved in preferences, ordered by
     * ticket_no ascending; the filter queries use their own read calls.
     */
    private ArrayList<CallLogDTO> getCallLogFromDb() {
        // mContext must already be set, so this can only be called after onCreateView has assigned
        // it.
        String loginPref_id = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id));
        String loginPref_role = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));

        CallLogDataLoader callLogDataLoader = new CallLogDataLoader(mContext);
        ArrayList<CallLogDTO> arrayList = new ArrayList<>();
        arrayList = callLogDataLoader.read("user_id = ? AND role = ? ", new String[]{loginPref_id, loginPref_role}, null, null, "ticket_no " + "ASC ");
        return arrayList;
    }

    /**
     * Installs a new CallLogAdapter around the given list on every call instead of updating the
     * old one, which makes this list the one onItemClick indexes into.
     */
    public void initList(ArrayList<CallLogDTO> arraylist) {

        this.adapter = new CallLogAdapter(getActivity(),
                android.R.layout.simple_list_item_1, arraylist);
        mListView.setAdapter(adapter);

        // The adapter has just been set with this list, so this call only tells the view to redraw
        // it.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Posts a request for the user's call log to the configured URL and fills the list from the
     * parsed reply. The spinner opens before the request is built and stays up until a callback
     * dismisses it.
     */
    private void getCallLog() {
        // Fresh object on each call, so keys are never accumulated twice from an earlier request.
        object = new JSONObject();
        ProgressDialog = new ProgressDialog(mContext);
        // Not cancelable, so the user cannot leave the spinner until a callback dismisses it.
        ProgressDialog.setCancelable(false);
        ProgressDialog.setMessage(getResources().getString(R.string.progress_bar_msg));
        ProgressDialog.show();
        try {
            // Body carries the token, the saved user id as the user code, empty from/to dates and
            // ticket number, and a status of "0".
            object.accumulate(getResources().getString(R.string.tokenNo), getResources().getString(R.string.empower_TokenNo));
            object.accumulate(getResources().getString(R.string.userCode), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
            object.accumulate(getResources().getString(R.string.from_Date), "");
            object.accumulate(getResources().getString(R.string.to_Date), "");
            object.accumulate(getResources().getString(R.string.get_TicketNo), "");
            object.accumulate(getResources().getString(R.string.tktStatus), "0");
            // Serialised once here; params keeps this text for the task constructed below.
            params = object.toString();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs when the request finishes, which can be after the user has left this screen.
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Stops early when the fragment is no longer attached, since getResources and the
                // views would no longer be usable.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    // Parsing happens before the spinner is dismissed; if parsing throws, the
                    // catch below still dismisses it.
                    callLogArray = DataParser.parseCallLog(mContext, result);

                    if (ProgressDialog != null && ProgressDialog.isShowing()) ProgressDialog.dismiss();

                    // The list is only made visible when rows came back, but initList runs either
                    // way so the adapter always matches the last reply.
                    if (callLogArray != null && callLogArray.size() > 0) {
                        mMainLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        noDataFound.setVisibility(View.GONE);
                    }
                    initList(callLogArray);
                } catch (Exception e) {
                    if (ProgressDialog != null && ProgressDialog.isShowing()) ProgressDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode) {
                // Same attachment check as onSuccess, so no toast or resource lookup runs after
                // the fragment has been detached.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Any error code gives the same generic retry message; the code itself is not
                // shown to the user.
                if (ProgressDialog != null && ProgressDialog.isShowing()) ProgressDialog.dismiss();
                Utilities.showShortToast(mContext, getResources().getString(R.string.msg_error_n_try));

            }
        };
        // The task gets the JSON body built above; it must be created after params is set, or it
        // would send the previous body.
        HttpRequestTaskWithProgressBarWithJsonObject task = new HttpRequestTaskWithProgressBarWithJsonObject(mContext, callback, getResources().getString(R.string.progress_bar_msg), params);
        try {
            // Whitespace around the resource value is trimmed before it is parsed as a URL.
            url = new java.net.URL(getResources().getString(R.string.url_get_call_log).trim());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Starts the request off the UI thread; results arrive through the callback above.
        task.execute(url);
    }

    /**
     * Attaches click handlers each time the fragment starts; onCreateView has already bound the
     * views they use.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Tapping the fade overlay collapses the floating action menu when it exists and is open.
        mFade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mFloatingActionMenu != null && mFloatingActionMenu.isExpanded()) {
                    mFloatingActionMenu.collapse();
                }
            }
        });


        // Opens the create-call screen in content_frame and puts it on the back stack, so back
        // returns to this list.
        mFloatingBtnCreateCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                CallLogCreateCallFragment callCreateCallFragment = new CallLogCreateCallFragment();
                transaction.replace(R.id.content_frame, callCreateCallFragment);
                transaction.addToBackStack(CallLogCreateCallFragment.class.getSimpleName());
                transaction.commit();
            }
        });

        // The filter dialog; its checkbox fields live on this listener and are looked up again
        // each time the dialog opens.
        mFilter.setOnClickListener(new View.OnClickListener() {
            private CheckBox mCheckboxPending;
            private CheckBox mCheckboxClarification;
            private CheckBox mCheckboxEscalated;
            private CheckBox mCheckboxDisSatisfied;
            private CheckBox mCheckboxSolutionProposed;
            private CheckBox mCheckboxWorkInProgress;
            private CheckBox mCheckboxClose;

            // Builds a new filter dialog on every tap, fills it from the saved preferences, and
            // wires its Reset, OK and calendar buttons.
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                // Must be requested before setContentView, or the window feature cannot be
                // applied.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_call_log_filter);
                dialog.setCancelable(true);
                // Rebinds the shared static date fields to this dialog, so the date pickers write
                // into the dialog now opening.
                mEditCalFrom = dialog.findViewById(R.id.edit_cal_from);
                mImgCalFrom = dialog.findViewById(R.id.img_cal_from);
                mEditCalTo = dialog.findViewById(R.id.edt_cal_to);
                mImgCalTo = dialog.findViewById(R.id.img_cal_to);
                mCheckboxPending = dialog.findViewById(R.id.checkbox_open);
                mCheckboxClose = dialog.findViewById(R.id.checkbox_close);
                mCheckboxPending = (CheckBox) dialog.findViewById(R.id.checkbox_open);
                mCheckboxSolutionProposed = (CheckBox) dialog.findViewById((R.id.checkbox_solution_proposed));
                mCheckboxEscalated = (CheckBox) dialog.findViewById(R.id.checkbox_escalated);
                mCheckboxDisSatisfied = (CheckBox) dialog.findViewById(R.id.checkbox_dissatisfied);
                mCheckboxWorkInProgress = (CheckBox) dialog.findViewById(R.id.checkbox_workinprogress);
                mCheckboxClarification = (CheckBox) dialog.findViewById(R.id.checkbox_clarification);

                // Saved filter values are read back so the dialog opens showing the current
                // filter.
                String stringFromDate = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_from_date));
                String StringToDate = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_to_date));
                String stringPending = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_pending));
                String StringClose = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_closed));
                String StringSolution_proposed = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_solution_proposed));
                String StringEscalted = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_escalated));
                String StringDissatisfied = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_dissatisfied));
                String StringWorkInProgress = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_workinprogress));
                String StringUnder_clearification = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.pref_checkbox_under_clearification));

                // A saved date is copied into its field; an empty value leaves the field with its
                // layout default.
                if (stringFromDate != null && !stringFromDate.equalsIgnoreCase("")) {
                    mEditCalFrom.setText(stringFromDate);
                }
                if (StringToDate != null && !StringToDate.equalsIgnoreCase("")) {
                    mEditCalTo.setText(StringToDate);
                }
                // Any non-empty saved status ticks its box; the value itself is not shown, only
                // whether it is set.
                if (stringPending != null && !stringPending.equalsIgnoreCase("")) {
                    mCheckboxPending.setChecked(true);
                }
                if (StringClose != null && !StringClose.equalsIgnoreCase("")) {
                    mCheckboxClose.setChecked(true);
                }
                if (StringSolution_proposed != null && !StringSolution_proposed.equalsIgnoreCase("")) {
                    mCheckboxSolutionProposed.setChecked(true);
                }
                if (StringSolution_proposed != null && !StringSolution_proposed.equalsIgnoreCase("")) {
                    mCheckboxSolutionProposed.setChecked(true);
                }
                if (StringEscalted != null && !StringEscalted.equalsIgnoreCase("")) {
                    mCheckboxEscalated.setChecked(true);
                }
                if (StringDissatisfied != null && !StringDissatisfied.equalsIgnoreCase("")) {
                    mCheckboxDisSatisfied.setChecked(true);
                }
                if (StringWorkInProgress != null && !StringWorkInProgress.equalsIgnoreCase("")) {
                    mCheckboxWorkInProgress.setChecked(true);
                }
                if (StringUnder_clearification != null && !StringUnder_clearification.equalsIgnoreCase("")) {
                    mCheckboxClarification.setChecked(true);
                }

                // The attributes are copied first so only width, height and gravity change: full
                // screen width, content height, centred.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
                // The reset_alert button is used as Reset: it clears the filter instead of only
                // closing the dialog.
                PaperButton btnOk = dialog.findViewById(R.id.call_log_btn_ok_alert);
                final PaperButton btnCancel = dialog.findViewById(R.id.reset_alert);

                // Reset blanks all nine preferences and both date fields, then reloads the user's
                // full list.
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Utilities.setTrackingInfo(CallLogFragment.class.getSimpleName(), "Reset");

                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_pending), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_closed), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_solution_proposed), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_escalated), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_dissatisfied), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_workinprogress), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_under_clearification), "");

                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_from_date), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_to_date), "");

                        mEditCalFrom.setText("");
                        mEditCalTo.setText("");

                        // Only a non-empty list replaces what is shown; an empty one leaves the
                        // current list or no-data view in place.
                        ArrayList<CallLogDTO> arrayList = getCallLogFromDb();
                        if (arrayList != null && arrayList.size() > 0) {
                            noDataFound.setVisibility(View.GONE);
                            mMainLayout.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.VISIBLE);
                            initList(arrayList);
                        }

                        // Closes the dialog once the filter has been cleared.
                        dialog.cancel();

                    }
                });
                // OK validates the dates, saves the filter, and runs one of four queries chosen by
                // which dates and statuses are set.
                btnOk.setOnClickListener(new View.OnClickListener() {

                    // Query-format dates, filled below from the text fields; they stay empty when
                    // a field is empty, since parsing "" throws and is caught.
                    String outputDateStrFrom = "";
                    String outputDateStrTo = "";

                    @Override
                    public void onClick(View v) {
                        Utilities.setTrackingInfo(CallLogFragment.class.getSimpleName(), "Ok");

                        // Raw text of both fields in the dialog's display format.
                        String stringFromDate = mEditCalFrom.getText().toString();
                        String StringToDate = mEditCalTo.getText().toString();

                        // The dates are saved before validation, so a pair rejected below remains
                        // in preferences.
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_from_date), stringFromDate);
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_to_date), StringToDate);

                        // Only the start date is filled: the user is warned and the dialog stays
                        // open, because returning skips the dismiss at the end.
                        if (stringFromDate != null && !stringFromDate.equalsIgnoreCase("") && StringToDate != null && StringToDate.equalsIgnoreCase("")) {
                            Utilities.showShortToast(mContext, getResources().getString(R.string.to_date_error_msg));
                            return;
                        } else if (stringFromDate != null && stringFromDate.equalsIgnoreCase("") && StringToDate != null && !StringToDate.equalsIgnoreCase("")) {
                            Utilities.showShortToast(mContext, getResources().getString(R.string.from_date_error_msg));
                            return;
                        } else if (stringFromDate != null && !stringFromDate.equalsIgnoreCase("") && StringToDate != null && !StringToDate.equalsIgnoreCase("")) {
                            Boolean b = compareDates(stringFromDate, StringToDate);
                            if (!b) {
                                Toast.makeText(getActivity(), getString(R.string.error_to_date_toast), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // Start date parsed with the display format and re-formatted with the
                        // query format; on failure outputDateStrFrom keeps its previous value.
                        SimpleDateFormat spf = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
                        Date newDate = null;
                        try {
                            newDate = spf.parse(stringFromDate);
                            spf = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                            outputDateStrFrom = spf.format(newDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Same conversion for the end date into outputDateStrTo.
                        SimpleDateFormat spf1 = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
                        Date newDate1 = null;
                        try {
                            newDate1 = spf1.parse(StringToDate);
                            spf1 = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                            outputDateStrTo = spf1.format(newDate1);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // All status preferences are blanked first, so only boxes ticked now are
                        // saved; a box unticked since last time is dropped.
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_pending), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_closed), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_solution_proposed), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_escalated), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_dissatisfied), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_workinprogress), "");
                        PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_under_clearification), "");

                        // Local copies of the saved statuses, all "" unless their box is ticked
                        // below.
                        String stringPending = "", StringClose = "", StringSolution_proposed = "", StringDissatisfied = "", StringWorkInProgress = "", StringUnder_clearification = "";

                        // Each ticked box saves its filter_status_* resource string both in
                        // preferences and in the matching local variable used by the queries.
                        if (mCheckboxPending != null && mCheckboxPending.isChecked()) {
                            String pending = getResources().getString(R.string.filter_status_pending);
                            PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_pending), pending);
                            stringPending = pending;
                        }

                        if (mCheckboxClose != null && mCheckboxClose.isChecked()) {
                            String close = getResources().getString(R.string.filter_status_closed);
                            PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_closed), close);
                            StringClose = close;
                        }

                        // These boxes are used without a null check, unlike Pending and Close
                        // above.
                        if (mCheckboxSolutionProposed.isChecked()) {
                            String solution_proposed = getResources().getString(R.string.filter_status_solution_proposed);
                            PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_solution_proposed), solution_proposed);
                            StringSolution_proposed = solution_proposed;
                        }
                        if (mCheckboxDisSatisfied.isChecked()) {
                            String dissatisfied = getResources().getString(R.string.filter_status_dissatisfied);
                            PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_dissatisfied), dissatisfied);
                            StringDissatisfied = dissatisfied;
                        }
                        if (mCheckboxWorkInProgress.isChecked()) {
                            String work_in_progress = getResources().getString(R.string.filter_status_work_in_progress);
                            PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_workinprogress), work_in_progress);
                            StringWorkInProgress = work_in_progress;
                        }
                        if (mCheckboxClarification.isChecked()) {
                            String Under_clarification = getResources().getString(R.string.filter_status_under_clarification);
                            PreferenceUtils.setStringPreference(mContext, getResources().getString(R.string.pref_checkbox_under_clearification), Under_clarification);
                            StringUnder_clearification = Under_clarification;
                        }

                        // Both raw dates set and no status ticked: inclusive date range only,
                        // sorted by ticket number.
                        if (!stringFromDate.equalsIgnoreCase("") && !StringToDate.equalsIgnoreCase("") &&
                                stringPending.equalsIgnoreCase("") && StringClose.equalsIgnoreCase("")
                                && StringSolution_proposed.equalsIgnoreCase("") && StringDissatisfied.equalsIgnoreCase("")
                                && StringWorkInProgress.equalsIgnoreCase("") && StringUnder_clearification.equalsIgnoreCase("")
                                ) {
                            ArrayList<CallLogDTO> list = new ArrayList<CallLogDTO>();
                            list.clear();
                            list = new CallLogDataLoader(mContext).read("( sub_date >=? AND sub_date <=?)",
                                    new String[]{outputDateStrFrom, outputDateStrTo}, null, null, "ticket_no " + "ASC ");
                            Log.d("FilterdList", "" + list);
                            if (list.size() > 0) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                                initList(list);
                            } else {
                                mMainLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else if (!outputDateStrFrom.equalsIgnoreCase("") && !outputDateStrTo.equalsIgnoreCase("") &&
                                (!stringPending.equalsIgnoreCase("") || !StringClose.equalsIgnoreCase("")
                                        || !StringSolution_proposed.equalsIgnoreCase("") || !StringDissatisfied.equalsIgnoreCase("")
                                        || !StringWorkInProgress.equalsIgnoreCase("") || !StringUnder_clearification.equalsIgnoreCase(""))
                                ) {
                            // Both dates converted and at least one status ticked: rows must fall
                            // inside the range and match one ticked status; unticked slots are
                            // bound as "".
                            ArrayList<CallLogDTO> listt = new ArrayList<CallLogDTO>();
                            listt.clear();
                            listt = new CallLogDataLoader(mContext).read("( sub_date >=  ?" +
                                            " AND sub_date <=  ?)" +
                                            " AND (ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?)"
                                    , new String[]{outputDateStrFrom, outputDateStrTo, stringPending, StringClose, StringSolution_proposed, "", StringDissatisfied, StringWorkInProgress, StringUnder_clearification}, null, null, "ticket_no " + "ASC ");

                            Log.d("FilterdList", "" + listt);
                            if (listt.size() > 0) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                                initList(listt);
                            } else {
                                mMainLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else if ((outputDateStrFrom.equalsIgnoreCase("") && outputDateStrTo.equalsIgnoreCase("")) ||
                                (!stringPending.equalsIgnoreCase("") || !StringClose.equalsIgnoreCase("")
                                        || !StringSolution_proposed.equalsIgnoreCase("") || !StringDissatisfied.equalsIgnoreCase("")
                                        || !StringWorkInProgress.equalsIgnoreCase("") || !StringUnder_clearification.equalsIgnoreCase(""))
                                ) {
                            // Both converted dates empty, or a status is ticked: the range and the
                            // status list are joined with OR. With everything empty every slot
                            // binds "" and the block after this chain reloads the full list.
                            ArrayList<CallLogDTO> listt = new ArrayList<CallLogDTO>();
                            listt.clear();
                            listt = new CallLogDataLoader(mContext).read("( sub_date >=  ?" +
                                            " AND sub_date <=  ?)" +
                                            " OR (ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?)"
                                    , new String[]{outputDateStrFrom, outputDateStrTo, stringPending, StringClose, StringSolution_proposed, "", StringDissatisfied, StringWorkInProgress, StringUnder_clearification}, null, null, "ticket_no " + "ASC ");
                            Log.d("FilterdList", "" + listt);
                            if (listt.size() > 0) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                                initList(listt);
                            } else {
                                mMainLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Reached when none of the above match: statuses only, with no date
                            // condition.
                            ArrayList<CallLogDTO> listt = new ArrayList<CallLogDTO>();
                            listt.clear();
                            listt = new CallLogDataLoader(mContext).read(
                                    "(ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?" +
                                            " OR ticket_status= ?)"
                                    , new String[]{stringPending, StringClose, StringSolution_proposed, "", StringDissatisfied, StringWorkInProgress, StringUnder_clearification}, null, null, "ticket_no " + "ASC ");
                            Log.d("FilterdList", "" + listt);
                            if (listt.size() > 0) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                                initList(listt);
                            } else {
                                mMainLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                        // With no dates and no statuses the user's full list replaces whatever the
                        // chosen query showed, but only when that list is non-empty.
                        if (outputDateStrFrom.equalsIgnoreCase("") && outputDateStrTo.equalsIgnoreCase("") && stringPending.equalsIgnoreCase("") && StringClose.equalsIgnoreCase("")
                                && StringSolution_proposed.equalsIgnoreCase("")
                                && StringDissatisfied.equalsIgnoreCase("") && StringWorkInProgress.equalsIgnoreCase("")
                                && StringUnder_clearification.equalsIgnoreCase("")
                                ) {

                            ArrayList<CallLogDTO> arrayList = getCallLogFromDb();
                            if (arrayList != null && arrayList.size() > 0) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                                initList(arrayList);
                            }
                        }
                        // Dismissed only on the success path; every validation failure returned
                        // earlier with the dialog still open.
                        dialog.dismiss();
                    }
                });
                // Start-date icon opens the bounded picker, which writes into mEditCalFrom.
                mImgCalFrom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callCalenderFromDate();
                    }

                    private void callCalenderFromDate() {
                        DialogFragment newFragment = new CallCalender();
                        newFragment.show(getFragmentManager(), "");
                    }
                });
                // End-date icon opens CallCalender1, which writes into mEditCalTo.
                mImgCalTo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callCalenderToDate();
                    }

                    private void callCalenderToDate() {
                        DialogFragment newFragment = new CallCalender1();
                        newFragment.show(getFragmentManager(), "");
                    }
                });
                // Shown last, after every field and listener is set up.
                dialog.show();
            }

        });

    }

    /**
     * Opens the close-call screen for the tapped row, reading the ticket number from the list the
     * current adapter holds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's list is used rather than arrayListCallLog, because a filter may have
        // replaced it; positions match what is on screen.
        arrayList = adapter.getArray();
        String string = arrayList.get(position).getTicketNo();
        callFragment(string);
    }

    /**
     * Passes the ticket number under "TicketNo" to a new CallLogCloseCallFragment and swaps it
     * into content_frame.
     */
    private void callFragment(String string) {

        Bundle bundle = new Bundle();
        bundle.putString("TicketNo", string);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CallLogCloseCallFragment callLogCloseCallFragment = new CallLogCloseCallFragment();
        callLogCloseCallFragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, callLogCloseCallFragment);
        // Added to the back stack so back returns to this list instead of leaving the activity.
        transaction.addToBackStack(CallLogCloseCallFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * True when fdate is on or before tdate, both parsed with the display format; equal dates
     * count as in order. Text that fails to parse returns false, so it is rejected the same way as
     * an end date before the start.
     */
    private boolean compareDates(String fdate, String tdate) {

        Boolean bol = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_format_three));

            // compareTo is negative or zero when the start is not after the end, for example
            // "05-03-…" against "20-03-…" of the same year.
            if (sdf.parse(fdate).compareTo(sdf.parse(tdate)) <= 0) {
                bol = true;
            } else {
                bol = false;
            }
        } catch (ParseException ex) {
        }
        return bol;
    }

    /**
     * End-date picker. It opens on today and writes the chosen day to the filter dialog's end-date
     * field through the static mEditCalTo.
     */
    public static class CallCalender1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Holds the same zero-padded text written into the end-date field.
         */
        private String mToDateLimit;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Year, month and day are read before the calendar is moved, so the picker opens on
            // today.
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // The calendar is moved 90 days ahead after those reads, so the move does not change
            // the picker's opening date or set any bound.
            calendar.add(Calendar.DAY_OF_MONTH, 90);

            final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months count from 0, so one is added before formatting; a picked March
            // arrives as 2 and is written as "03".
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Writes the date as dd-MM-year, padding day and month below 10 with a leading zero; day 5
         * with month 3 becomes "05-03-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            mToDateLimit = ((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            mEditCalTo.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            // The four cases cover every mix of one- and two-digit day and month and write the
            // same padded text as the line above.
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                mEditCalTo.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                mEditCalTo.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + month + "-" + year;
                mEditCalTo.setText(day + "-" + "0" + month + "-" + year);
            } else if (day >= 10 && month >= 10) {
                mToDateLimit = day + "-" + month + "-" + year;
                mEditCalTo.setText(day + "-" + month + "-" + year);
            }
        }
    }

    /**
     * Start-date picker limited to 90 days either side of today; it writes the chosen day to the
     * filter dialog's start-date field through the static mEditCalFrom.
     */
    public static class CallCalender extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        /**
         * Holds the same zero-padded text written into the start-date field.
         */
        private Object mToDateLimitNo;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Two calendars because one becomes the lower bound and the other the upper bound; the
            // current date is read before either moves.
            Calendar calendar = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // The lower bound is 90 days before today and the upper bound 90 days after.
            calendar.add(Calendar.DAY_OF_MONTH, -90);
            calendar1.add(Calendar.DAY_OF_MONTH, 90);
            Date date = calendar.getTime();
            Date date1 = calendar1.getTime();
            // Formatting to dd-MM-yyyy and parsing back drops the time of day, so both bounds fall
            // at the start of their day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String newDate = "" + dateFormat.format(date);
            String newDate1 = "" + dateFormat.format(date1);
            Date parseDate = null, parseDate1 = null;
            try {
                parseDate = new SimpleDateFormat("dd-MM-yyyy").parse(newDate);
                parseDate1 = new SimpleDateFormat("dd-MM-yyyy").parse(newDate1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens on today, which always lies inside the range set below.
            final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            // setMinDate and setMaxDate take milliseconds, so the parsed bounds are passed through
            // getTime.
            dialog.getDatePicker().setMinDate(parseDate.getTime());
            dialog.getDatePicker().setMaxDate(parseDate1.getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // The month is zero-based here as well, so one is added before formatting.
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Same zero-padded dd-MM-year text as the end-date picker; day 12 with month 9 becomes
         * "12-09-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            mToDateLimitNo = (((day < 10) ? "0" + day : day) + "-" + ((month < 10) ? "0" + month : month) + "-" + year);
            mEditCalFrom.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimitNo = "0" + day + "-" + "0" + month + "-" + year;
                mEditCalFrom.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimitNo = "0" + day + "-" + month + "-" + year;
                mEditCalFrom.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimitNo = day + "-" + "0" + month + "-" + year;
                mEditCalFrom.setText(day + "-" + "0" + month + "-" + year);
            } else if (day >= 10 && month >= 10) {
                mToDateLimitNo = day + "-" + month + "-" + year;
                mEditCalFrom.setText(day + "-" + month + "-" + year);
            }
        }
    }
}
