/*
 * Lists the user's stored return requests. When the device is online, it refreshes them from a
 * server first; otherwise it reads the local database. onCreateView reads the role and the origin
 * from preferences and arguments. Online, it shows a progress dialog and calls getReturnsInfo,
 * whose callback parses the response, removes approved IMEIs from local stock and calls
 * loadReturnsDetails. Offline, it calls loadReturnsDetails directly. getReturnsDetails picks the
 * database query by role and origin and sets the role flags that the filter dialog later uses to
 * build its own queries. The two static date-picker dialogs write into static EditText fields and
 * filter-date preferences, which the filter dialog sets up and reads back.
 */
package net.melrarex.lava.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReturnsFilterAdapter;
import net.melrarex.lava.adapters.ReturnsListAdapter;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockPresenter;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockResponseWrapper;
import net.melrarex.lava.retailercurrentstock.view.RetailerCurrentStockViewContract;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class ReturnsListFragment extends Fragment implements RetailerCurrentStockViewContract {


    ListView listviewReturns;
    /**
     * Rows currently shown. Item clicks index into this list, so each new adapter is built over
     * the same list this field holds at that moment.
     */
    ArrayList<ReturnsDTO> arraylistReturns;
    ReturnsDataLoader dataLoader;
    ReturnsListAdapter returnsAdapter;
    /**
     * Static, so it is shared by every instance and keeps its last value when a later instance
     * gets no arguments. It comes from the "isStartedFrom" argument, and the value 3 sends a DSE
     * user to the retailer-scoped query.
     */
    public static int fromOptionsMenu;
    String userRole;
    /**
     * Static like fromOptionsMenu. Only the string "true", ignoring case, counts as set in
     * getReturnsDetails and showAddReturnButton.
     */
    public static String fromDashboard;

    /**
     * Static so the static date-picker classes below can reach preferences. It is reassigned to
     * the host activity on every onCreateView.
     */
    static Context context;

    /**
     * Static because CallCalender and CallCalender1 write the picked dates into these fields. They
     * point at the EditTexts inside the most recently built filter dialog.
     */
    static EditText mEditCalFrom;
    static EditText mEditCalTo;
    ImageButton mImgCalFrom;
    ImageButton mImgCalTo;
    /**
     * Newest returns first. Every filter query uses this ordering.
     */
    String orderBy = "return_date DESC";

    ImageView mFilter;
    /**
     * The filter dialog. It stays non-null while open, so another tap on the filter icon does
     * nothing. OK and Reset set it back to null, so the next tap rebuilds it from the current
     * statuses.
     */
    Dialog dialog;
    ReturnsFilterAdapter filterAdapter;
    /**
     * Statuses ticked in the filter dialog. It is passed into each new ReturnsFilterAdapter,
     * replaced by that adapter's array when OK is pressed, and cleared and replaced by Reset.
     */
    private ArrayList<String> filteredItem;
    String rtrCode;
    /**
     * Set by getReturnsDetails and not cleared anywhere here. The filter queries add the
     * retailer_code condition when flagRoleRtr or flagRoleDSEProfile is true, and leave it out
     * when only flagRoleDSEDashboard is set.
     */
    boolean flagRoleRtr = false;
    boolean flagRoleDSEDashboard = false;
    boolean flagRoleDSEProfile = false;
    LinearLayout layoutNoRecords;
    private String fragmentId;
    private String activityId;
    private FloatingActionButton newReturnRequestButton;
    private String roleFlag;
    /**
     * The unfiltered rows of the last successful loadReturnsDetails. The filter dialog builds its
     * status choices from this list, so filtering arraylistReturns never narrows those choices.
     */
    ArrayList<ReturnsDTO> returnsDuplicateArray;
    private TextView todaysDayReturns;
    private TextView todaysDateReturns;

    /**
     * Shown only for the online fetch. The success callback does its work only while this dialog
     * is still showing.
     */
    private ProgressDialog dialogJson;
    private List<ReturnsDTO> arrayJson;
    RetailerCurrentStockPresenter presenter;
    /**
     * Set from the "FROMCHECKLIST" argument. When it is "true", a DSE user reaches the
     * retailer-scoped query without coming from the options menu.
     */
    private String fromChecklist = "";
    /**
     * Retailer code from preferences, sent with the current-stock sync that starts after a
     * successful fetch.
     */
    private String retailerCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and its host activity.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view is made focusable and asks for focus on every resume, including on return
        // from a screen pushed onto the back stack.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_return_request));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Must be assigned before the preference reads below, since they all go through context.
        context = getActivity();
        filteredItem = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_returns_list, container, false);

        // roleFlag and userRole both come from the user_role preference. roleFlag is handed to the
        // list adapter, while userRole drives the branching in getReturnsDetails and
        // showAddReturnButton.
        roleFlag = PreferenceUtils.getStringPreference(context, getResources().
                getString(R.string.user_role));
        arraylistReturns = new ArrayList<>();
        returnsDuplicateArray = new ArrayList<>();
        listviewReturns = (ListView) view.findViewById(R.id.listView_returns);
        mFilter = (ImageView) view.findViewById(R.id.img_filter_returns);
        newReturnRequestButton = (FloatingActionButton) view.findViewById(R.id.newReturnRequestButton);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.returns_no_record_found_layout);
        todaysDayReturns=view.findViewById(R.id.todays_day_returns);
        todaysDateReturns = view.findViewById(R.id.todays_date_returns);
        // The header shows today's date as dd-MM-yyyy and, below, the weekday name in the device's
        // default locale.
        todaysDateReturns.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        rtrCode = PreferenceUtils.getStringPreference(context, getResources().
                getString(R.string.retailer_code));
        todaysDayReturns.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        userRole =PreferenceUtils.getStringPreference(context,getResources().getString(R.string.user_role));
        arraylistReturns = new ArrayList<>();

        Bundle args = this.getArguments();
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), context.getString(R.string.retailer_code));
        // Arguments are optional. Without them, the static fromOptionsMenu and fromDashboard keep
        // whatever an earlier instance left there.
        if (getArguments() != null) {
            fromOptionsMenu = args.getInt("isStartedFrom");
        }
        if (getArguments() != null) {
            fromDashboard = getArguments().getString(getResources().getString(R.string.key_from_dashboard));
            fromChecklist = getArguments().getString("FROMCHECKLIST");
        }

        // Must run after the arguments are read, because it branches on fromDashboard and
        // fromOptionsMenu.
        showAddReturnButton();

        // Online, the non-cancelable dialog blocks input until a network callback dismisses it,
        // and the list is loaded from the database inside that callback. Offline, the local rows
        // are shown immediately.
        if (NetworkUtil.isConnected(context)) {
            dialogJson = new ProgressDialog(context);
            dialogJson.setCanceledOnTouchOutside(false);
            dialogJson.setMessage("Please wait...");
            dialogJson.setCancelable(false);
            dialogJson.show();
            getReturnsInfo();
        } else {
            loadReturnsDetails();
        }

        // Blanks the stored filter dates each time the view is created, so the first filter dialog
        // starts with empty date fields.
        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date), "");
        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date), "");

        listviewReturns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arraylistReturns, the list the current adapter was built over.
                // A row with an empty return number shows a toast instead of opening details.
                if(arraylistReturns != null && !arraylistReturns.get(position).getReturnsNo().equalsIgnoreCase("")){
                    // The chosen return number reaches the detail screen only through this
                    // preference. The bundle below carries just the two origin values.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.key_returns_no), arraylistReturns.get(position).getReturnsNo().toString().trim());
                    ReturnsDTO result = null;
                    if (returnsAdapter != null) {
                        result = returnsAdapter.getArrayReturns().get(position);
                        // create fragment object
                        Fragment fragment = new ReturnsModelsDetailFragment();
                        // create bundle instance
                        Bundle data = new Bundle();
                        data.putString(getResources().getString(R.string.key_returns_from_dashboard), fromDashboard);
                        data.putInt(getResources().getString(R.string.key_returns_from_option_menu), fromOptionsMenu);
                        fragment.setArguments(data);
                        // get the FragmentManager and start a transaction and replace then addToBackStack
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replacing the content frame and adding to the back stack lets Back
                        // return to this list.
                        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("ReturnsModelsDetailFragment");
                        // commit the transaction
                        fragmentTransaction.commit();
                    }
                }else {
                    Utilities.showShortToast(context,"Invalid Return.");
                }

            }
        });


        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything below builds a new dialog and runs only when none is open.
                if(dialog == null) {
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_returns_filter);
                    dialog.setCancelable(false);
                    ListView linearFilter = (ListView) dialog.findViewById(R.id.list_filter_returns);
                    mEditCalFrom = (EditText) dialog.findViewById(R.id.edit_cal_from_returns);
                    mImgCalFrom = (ImageButton) dialog.findViewById(R.id.img_cal_from_returns);
                    mEditCalTo = (EditText) dialog.findViewById(R.id.edit_cal_to_returns);
                    mImgCalTo = (ImageButton) dialog.findViewById(R.id.img_cal_to_returns);
                    rtrCode = PreferenceUtils.getStringPreference(context, getResources().
                            getString(R.string.retailer_code));

                    // Preferences keep the last picked dates across dialogs. They are blanked by
                    // Reset and by each onCreateView.
                    if (PreferenceUtils.getStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date)) != null) {
                        mEditCalFrom.setText(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date)));
                    }
                    if (PreferenceUtils.getStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date)) != null) {
                        mEditCalTo.setText(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date)));
                    }
                    // Choices are the distinct statuses of returnsDuplicateArray in order of first
                    // appearance. For a DSE user, rows pending at the DSE are listed once under
                    // the ack-pending label instead. For example, the statuses pending-at-DSE,
                    // approved, pending-at-DSE give the choices ack-pending, approved.
                    ArrayList<String> seriesList = new ArrayList<>();

                    for (ReturnsDTO getSeries : returnsDuplicateArray) {
                        if (!seriesList.contains(getSeries.getReturnsStatus())) {
                            if (PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)).equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
                                    && getSeries.getReturnsStatus().equalsIgnoreCase(getResources().getString(R.string.returns_status_pending_at_dse))) {
                                if (!seriesList.contains(getResources().getString(R.string.returns_status_ack_pending))) {
                                    seriesList.add(getResources().getString(R.string.returns_status_ack_pending));
                                }
                            } else {
                                seriesList.add(getSeries.getReturnsStatus());
                            }
                        }
                    }
                    // The adapter shows seriesList and records ticks against filteredItem, which
                    // OK later reads back through getArray.
                    filterAdapter = new ReturnsFilterAdapter(context, android.R.layout.simple_list_item_1, seriesList, filteredItem);
                    linearFilter.setAdapter(filterAdapter);

                    // Widens the dialog to the screen width and centres it, with height following
                    // the content.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(lp);


                    PaperButton btnOk = (PaperButton) dialog.findViewById(R.id.btn_ok_filter_returns);
                    PaperButton btnReset = (PaperButton) dialog.findViewById(R.id.btn_reset_filter_returns);

                    btnOk.setOnClickListener(new View.OnClickListener() {

                        private String outputFromDate;
                        private String outputToDate;

                        @Override
                        public void onClick(View v) {
                            // The picker text is converted by dBDateNoTimeFormat into the stored
                            // date format before any comparison or query.
                            String strFromDate = mEditCalFrom.getText().toString().trim();
                            String strToDate = mEditCalTo.getText().toString().trim();
                            outputFromDate = DateTimeParser.dBDateNoTimeFormat(context, strFromDate);
                            outputToDate = DateTimeParser.dBDateNoTimeFormat(context, strToDate);


                            // The date range applies only when both converted dates are non-empty.
                            // Otherwise the else branch filters by status alone, ignoring a single
                            // filled date.
                            if ((outputFromDate != null && !outputFromDate.equalsIgnoreCase("")) && (outputToDate != null && !outputToDate.equalsIgnoreCase(""))) {
                                // compareDates returns false for a reversed range or an
                                // unparseable date. The toast is shown and the dialog stays open.
                                if (!compareDates(outputFromDate, outputToDate)) {
                                    Utilities.showShortToast(getActivity(), getString(R.string.error_to_date_toast));
                                } else {
                                    filteredItem = filterAdapter.getArray();
                                    if (filteredItem != null && filteredItem.size() > 0) {
                                        // Bind values must follow the placeholder order in the
                                        // selection: from date, to date, one per status, then the
                                        // retailer code. Two statuses for a retailer user give
                                        // five values for five question marks.
                                        ArrayList<String> listArray = new ArrayList<>();
                                        if (outputFromDate != null && !outputFromDate.isEmpty())
                                            listArray.add(outputFromDate);
                                        else
                                            listArray.add("");
                                        if (outputToDate != null && !outputToDate.isEmpty())
                                            listArray.add(outputToDate);
                                        else
                                            listArray.add("");
                                        // The ack-pending label shown to DSE users is mapped back
                                        // to the stored pending-at-DSE status before querying.
                                        for (String seriesStatus : filteredItem) {
                                            if (seriesStatus.equalsIgnoreCase(getResources().getString(R.string.returns_status_ack_pending))) {
                                                listArray.add(getResources().getString(R.string.returns_status_pending_at_dse));
                                            } else {
                                                listArray.add(seriesStatus);
                                            }
                                        }
                                        String selection = null;
                                        // If getReturnsDetails set no role flag, selection stays
                                        // null, no query runs, and the no-records layout is shown.
                                        if ((flagRoleRtr || flagRoleDSEProfile)) {
                                            listArray.add(rtrCode);
                                            selection = "(return_date >=  ? AND return_date <=  ? ) AND (return_status IN (" + makePlaceholders(filteredItem.size()) + ")) AND retailer_code= ?";

                                        } else if (flagRoleDSEDashboard) {
                                            selection = "(return_date >=  ? AND return_date <=  ? ) AND (return_status IN (" + makePlaceholders(filteredItem.size()) + "))";
                                        }
                                        String[] arrayToString = listArray.toArray(new String[listArray.size()]);

                                        // dataLoader was created in getReturnsDetails, so
                                        // filtering depends on a load having run first.
                                        ArrayList<ReturnsDTO> res = selection == null ? null : dataLoader.read(selection, arrayToString, null, null, orderBy);
                                        // arraylistReturns now holds the filtered rows, so item
                                        // clicks match the new adapter. returnsDuplicateArray is
                                        // left untouched.
                                        arraylistReturns = res;
                                        if (res != null && res.size() > 0) {
                                            listviewReturns.setVisibility(View.VISIBLE);
                                            layoutNoRecords.setVisibility(View.GONE);
                                            returnsAdapter = new ReturnsListAdapter(context, android.R.layout.simple_list_item_1, res, roleFlag, fromDashboard, fromOptionsMenu);
                                            listviewReturns.setAdapter(returnsAdapter);
                                        } else {
                                            arraylistReturns = new ArrayList<ReturnsDTO>();
                                            layoutNoRecords.setVisibility(View.VISIBLE);
                                            listviewReturns.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Date-only branch, taken when no status is ticked. The
                                        // query has just the range and, for retailer-scoped roles,
                                        // the retailer code.
                                        ArrayList<String> listArray = new ArrayList<>();
                                        if (outputFromDate != null && !outputFromDate.isEmpty())
                                            listArray.add(outputFromDate);
                                        else
                                            listArray.add("");
                                        if (outputToDate != null && !outputToDate.isEmpty())
                                            listArray.add(outputToDate);
                                        else
                                            listArray.add("");
                                        String selection = null;
                                        if ((flagRoleRtr || flagRoleDSEProfile)) {
                                            listArray.add(rtrCode);
                                            selection = "(return_date >=  ? AND return_date <=  ? ) AND retailer_code = ?";
                                        } else if (flagRoleDSEDashboard) {
                                            selection = "(return_date >=  ? AND return_date <=  ? )";
                                        }
                                        String[] arrayToString = listArray.toArray(new String[listArray.size()]);
                                        ArrayList<ReturnsDTO> res = selection == null ? null : dataLoader.read(selection, arrayToString, null, null, orderBy);
                                        arraylistReturns = res;
                                        if (res != null && res.size() > 0) {
                                            listviewReturns.setVisibility(View.VISIBLE);
                                            layoutNoRecords.setVisibility(View.GONE);
                                            returnsAdapter = new ReturnsListAdapter(context, android.R.layout.simple_list_item_1, res, roleFlag, fromDashboard, fromOptionsMenu);
                                            listviewReturns.setAdapter(returnsAdapter);
                                        } else {

                                            layoutNoRecords.setVisibility(View.VISIBLE);
                                            listviewReturns.setVisibility(View.GONE);
                                        }
                                    }
                                    // The dialog closes only after a query has run. On the toast
                                    // paths it stays open for correction.
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            } else {
                                // Status-only branch, reached when either date is missing.
                                filteredItem = filterAdapter.getArray();
                                if (filteredItem != null && filteredItem.size() > 0) {
                                    layoutNoRecords.setVisibility(View.GONE);
                                    ArrayList<String> listArray = new ArrayList<>();
                                    for (String seriesStatus : filteredItem) {
                                        if (seriesStatus.equalsIgnoreCase(getResources().getString(R.string.returns_status_ack_pending))) {
                                            listArray.add(getResources().getString(R.string.returns_status_pending_at_dse));
                                        } else {
                                            listArray.add(seriesStatus);
                                        }
                                    }
                                    String selection = null;
                                    if ((flagRoleRtr || flagRoleDSEProfile)) {
                                        listArray.add(rtrCode);
                                        // With two ticked statuses, makePlaceholders(2) gives
                                        // "?,?", and the retailer code fills the third question
                                        // mark.
                                        selection = "(return_status IN (" + makePlaceholders(filteredItem.size()) + ")) AND retailer_code= ?";
                                    } else if (flagRoleDSEDashboard) {
                                        selection = "(return_status IN (" + makePlaceholders(filteredItem.size()) + ")) ";
                                    }
                                    String[] arrayToString = listArray.toArray(new String[listArray.size()]);
                                    ArrayList<ReturnsDTO> res = selection == null ? null : dataLoader.read(selection, arrayToString, null, null, orderBy);
                                    arraylistReturns = res;
                                    if (res != null && res.size() > 0) {
                                        listviewReturns.setVisibility(View.VISIBLE);
                                        layoutNoRecords.setVisibility(View.GONE);
                                        returnsAdapter = new ReturnsListAdapter(context, android.R.layout.simple_list_item_1, res, roleFlag, fromDashboard, fromOptionsMenu);
                                        listviewReturns.setAdapter(returnsAdapter);
                                    } else {
                                        layoutNoRecords.setVisibility(View.VISIBLE);
                                        listviewReturns.setVisibility(View.GONE);
                                    }
                                    dialog.dismiss();
                                    dialog = null;
                                } else {
                                    // With neither a full date range nor any ticked status,
                                    // nothing is queried and the dialog stays open.
                                    Utilities.showShortToast(context, "Please select date or status.");
                                }

                            }


                        }

                        // Builds the comma-separated question marks for an IN list. For example, 3
                        // gives "?,?,?", whose length 5 equals len*2-1, the builder's starting
                        // capacity. A length below one throws, and every caller passes the size of
                        // a status list it has already checked is non-empty.
                        private String makePlaceholders(int len) {
                            if (len < 1) {
                                throw new RuntimeException("No placeholders");
                            } else {
                                StringBuilder sb = new StringBuilder(len * 2 - 1);
                                sb.append("?");
                                for (int i = 1; i < len; i++) {
                                    sb.append(",?");
                                }
                                return sb.toString();
                            }
                        }

                    });

                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEditCalFrom.setText("");
                            mEditCalTo.setText("");
                            // The old selection list is emptied and a fresh one is given to a new
                            // adapter, so no status stays ticked. The full role-based list is then
                            // reloaded, which also refreshes returnsDuplicateArray.
                            filteredItem.clear();
                            filteredItem = new ArrayList<>();
                            filterAdapter = new ReturnsFilterAdapter(context, android.R.layout.simple_list_item_1, seriesList, filteredItem);
                            linearFilter.setAdapter(filterAdapter);
                            filterAdapter.notifyDataSetChanged();
                            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date), "");
                            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date), "");
                            loadReturnsDetails();
                            dialog.dismiss();
                            dialog = null;
                        }
                    });


                    mImgCalFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCalenderFromDate();
                        }

                        private void callCalenderFromDate() {
                            // Opens the from-date picker, which fills mEditCalFrom of this dialog.
                            DialogFragment callCalender = new CallCalender();
                            callCalender.show(getFragmentManager(), "");
                        }
                    });

                    mImgCalTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCalenderToDate();
                        }

                        private void callCalenderToDate() {
                            // Opens the to-date picker, which fills mEditCalTo of this dialog.
                            DialogFragment callCalender1 = new CallCalender1();
                            callCalender1.show(getFragmentManager(), "");

                        }
                    });
                    dialog.show();
                }

            }
        });

        newReturnRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new return number is the transaction prefix, an underscore, the stored user id
                // and DateTimeParser.currentRefDate. For example, prefix R and user 42 give R_42
                // followed by that reference string. The number is stored in a preference, and the
                // retailer code travels in the bundle.
                String returnTransactionPrefix=getResources().getString(R.string.returns_transaction_prefix);
                String newReturnNo= returnTransactionPrefix+"_"+ PreferenceUtils.getStringPreference(context,getResources().getString(R.string.user_id))+ DateTimeParser.currentRefDate(context);
                PreferenceUtils.setStringPreference(context,getResources().getString(R.string.key_new_returns_no),newReturnNo);
                Bundle data = new Bundle();
                data.putString(getResources().getString(R.string.key_returns_from_dashboard), fromDashboard);
                data.putInt(getResources().getString(R.string.key_returns_from_option_menu), fromOptionsMenu);
                data.putString("retailer_code",rtrCode);
                Fragment fragment = new NewReturnRequestFragment();
                fragment.setArguments(data);
                // get the FragmentManager and start a transaction and replace then addToBackStack
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("NewReturnRequestFragment");
                // commit the transaction
                fragmentTransaction.commit();
            }
        });

        // If the arguments carry a CheckListLogDTO under "entity", it is passed to updateCompleted
        // on a new CheckListFragment that is not added to any transaction here. Any exception,
        // including one from missing arguments, is only printed.
        try {
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (checkListLogDTO != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDTO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Reloads the role-based list from the database and swaps in a new adapter, or shows the
     * no-records layout when getReturnsDetails returns null. It runs offline at start, after each
     * online fetch, and from Reset.
     */
    private void loadReturnsDetails() {
        try {
            arraylistReturns.clear();
            arraylistReturns = getReturnsDetails();
            if (arraylistReturns != null && !arraylistReturns.isEmpty() && arraylistReturns.size() > 0) {
                listviewReturns.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.GONE);
                returnsAdapter = new ReturnsListAdapter(context, android.R.layout.simple_list_item_1, arraylistReturns, roleFlag, fromDashboard, fromOptionsMenu);
                listviewReturns.setAdapter(returnsAdapter);
                returnsAdapter.notifyDataSetChanged();
                returnsDuplicateArray.clear();
                // From here both fields refer to the same list object. A later filter gives
                // arraylistReturns a new list, leaving this one as the unfiltered source of status
                // choices.
                returnsDuplicateArray = arraylistReturns;
            } else {
                // Neither the adapter nor returnsDuplicateArray is touched on this path.
                listviewReturns.setVisibility(View.GONE);
                layoutNoRecords.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Any exception is printed, and the views keep their previous state.
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the query by role and origin and sets the matching role flag. A retailer sees its
     * own returns. A DSE sees all returns from the dashboard when fromOptionsMenu is not 3, a
     * retailer's returns when fromOptionsMenu is 3 or the checklist origin is "true", and nothing
     * otherwise. Null entries are dropped, and null is returned instead of an empty list, and also
     * when the needed retailer code is blank.
     */
    public ArrayList<ReturnsDTO> getReturnsDetails() {
        ArrayList<ReturnsDTO> result = new ArrayList<>();
        ArrayList<ReturnsDTO> finalResult = new ArrayList<>() ;
        // A fresh loader on each call, kept in the field because the filter queries reuse it.
        dataLoader = new ReturnsDataLoader(getActivity());

        if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
            String retailerCode = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code));
            if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
                flagRoleRtr = true;
                String[] selectionRtr = new String[]{retailerCode};
                result = dataLoader.read("retailer_code =?", selectionRtr, null, null, "return_date DESC ");
            } else {
                return null;
            }
        } else if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
            // The options-menu test reduces to fromOptionsMenu != 3, since any value at or below
            // zero also differs from 3. For example, fromDashboard "true" with fromOptionsMenu 0
            // takes this branch, while with 3 it falls to the next one.
            if (fromDashboard != null && StringUtils.isNotBlank(fromDashboard) && fromDashboard.equalsIgnoreCase("true") && (fromOptionsMenu <= 0 || fromOptionsMenu != 3)) {
                flagRoleDSEDashboard = true;
                result = dataLoader.read(null, null, null, null, "return_date DESC ");
            } else if (fromOptionsMenu > 0 && fromOptionsMenu == 3) {
                String retailerCode = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code));
                if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
                    flagRoleDSEProfile = true;
                    String[] selection = new String[]{retailerCode};
                    result = dataLoader.read("retailer_code=?", selection, null, null, "return_date DESC ");
                } else {
                    return null;
                }
            } else if (fromChecklist != null && fromChecklist.equalsIgnoreCase("true")) {
                String retailerCode = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code));
                if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
                    flagRoleDSEProfile = true;
                    String[] selection = new String[]{retailerCode};
                    result = dataLoader.read("retailer_code=?", selection, null, null, "return_date DESC ");
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        // Drops null rows. For example, a result of three rows with one null returns a list of
        // two.
        if (result != null && result.size() > 0){
            for (ReturnsDTO dto : result){
                if (dto != null)
                    finalResult.add(dto);
            }
            return finalResult;
        }else {
            return null;
        }
    }

    /**
     * Builds the request headers from the user_id, user_role, user_otp and returns_sync_time
     * preferences, each keyed by its own resource string. Failures while building them are only
     * logged.
     */
    public void getReturnsInfo() {
        if (NetworkUtil.isConnected(context)) {
            try {

                HashMap<String, String> headers = new HashMap<>();
                headers.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                headers.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                headers.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                headers.put(getResources().getString(R.string.returns_sync_time), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.returns_sync_time)));
                returnsInfoRequest(headers);
            } catch (Exception ex) {
                Log.i("Returns List Fragment", ex.getMessage());
            }
        }
    }

    private void returnsInfoRequest(HashMap<String, String> headers) {

        // On success, the parsed returns drive the stock update and a reload. On error or any
        // exception, the list is loaded from the database and a connectivity toast is shown, so
        // the screen falls back to local rows.
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("JSON GET RETURNS : ", ">>>>> " + response);

                    // Parses the response with DataParser.parseReturnsInfo. Any exception from it
                    // sends control to the catch block's database reload.
                    arrayJson = DataParser.parseReturnsInfo(context,response);

                    // The work runs only while dialogJson is still showing. Otherwise the response
                    // is parsed, but neither stock nor the list is touched.
                    if (dialogJson != null && dialogJson.isShowing()) {
                        // Approved IMEIs are removed from local stock before the list reload, so
                        // both reflect the same response.
                        updateCurrentStock(arrayJson);
                        if (NetworkUtil.isConnected(getActivity())) {
                            Log.d("*** Current Stock", " ReportCurrentStockFrag Internet Available");

                            // Starts a stock sync for the stored retailer code through the
                            // presenter. This fragment's view-contract methods are empty, so
                            // nothing here reacts to its result.
                            presenter = new RetailerCurrentStockPresenter(ReturnsListFragment.this);
                            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                            String retailerCode = PreferenceUtils.getStringPreference(getActivity(), ReturnsListFragment.this.retailerCode + "CURRENT_STOCK_SYNC_TIME");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", userId);
                            map.put("retailer_code", ReturnsListFragment.this.retailerCode);
                            presenter.startProcess(map, getContext());
                        }
                        // The reload runs before the dialog is dismissed, so the list is already
                        // set when input is unblocked.
                        loadReturnsDetails();
                        dialogJson.dismiss();

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (dialogJson != null && dialogJson.isShowing()) {
                        dialogJson.dismiss();
                    }
                    loadReturnsDetails();
                    Utilities.showLongToast(getContext(), "Please check your internet connection and try again");
                }

            }

            @Override
            public void onError(int errorCode) {
                // Error codes are only logged. Every error takes the same fallback path.
                Log.i("JSON GET RETURNS ERROR : ", ">>>>> " + errorCode);
                loadReturnsDetails();

                if (dialogJson != null && dialogJson.isShowing()) {
                    dialogJson.dismiss();
                }
                Utilities.showLongToast(getContext(), "Please check your internet connection and try again");
            }
        };

        // false and BASIC_HEADER are passed unchanged to the request task. The URL is the trimmed
        // base followed by the trimmed return-details path, executed on the shared thread-pool
        // executor.
        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                getResources().getString(R.string.progress_bar_msg), headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_get_return_details).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    // Removes approved IMEIs from the retailer's local stock
    public void updateCurrentStock(List<ReturnsDTO> arrayJson) {
        // Walks every return, model and IMEI from the parsed response. Only IMEIs whose approval
        // flag equals exactly "1" are deleted, by IMEI number, with a new stock loader created for
        // each one.
        for (ReturnsDTO entity : arrayJson) {
            List<ReturnsModelDTO> modelDTO = entity.getArrayReturnModels();
            for (ReturnsModelDTO modelDTO1 : modelDTO) {
                List<ReturnsIMEIDTO> modelIMEI = modelDTO1.getArrayReturnsModelImeis();
                for (ReturnsIMEIDTO imeidto : modelIMEI) {
                    if (imeidto.getItemApprovalFlag().equals("1")) {
                        RetailerStockMasterDataLoader stockMasterDataLoader = new RetailerStockMasterDataLoader(getActivity());
                        stockMasterDataLoader.deleteRtrStock(imeidto.getItemImeiNo());
                    }
                }
            }
        }
    }

    /**
     * Parses both dates with the date_format_two pattern and returns true when the start is on or
     * before the end, so equal dates pass. A ParseException yields false, which the caller reports
     * as the to-date error.
     */
    private boolean compareDates(String fromDate, String toDate) {

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
        try {
            Date strDate = sdf.parse(fromDate);
            Date endDate = sdf.parse(toDate);

            if (strDate.compareTo(endDate) <= 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e1) {
            return false;
        }
    }

    /**
     * From-date picker that opens at today's date. It writes to the static mEditCalFrom and
     * context, which the filter dialog and onCreateView set.
     */
    public static class CallCalender extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so one is added before formatting.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {

            // Pads day and month to two digits and joins them day-month-year with hyphens. For
            // example, day 5 becomes 05, while month 11 stays 11.
            if (day < 10 && month < 10) {
                mEditCalFrom.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mEditCalFrom.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mEditCalFrom.setText("" + day + "-0" + month + "-" + year);
            } else {
                mEditCalFrom.setText("" + day + "-" + month + "-" + year);
            }
            // Also stored, so a rebuilt filter dialog shows the picked date and OK reads the same
            // text.
            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date), mEditCalFrom.getText().toString());
        }
    }

    /**
     * Same as CallCalender, but it fills the to field and the to-date preference.
     */
    public static class CallCalender1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same zero-based month shift as in CallCalender.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {

            // Same two-digit padding as CallCalender.populateSetDate.
            if (day < 10 && month < 10) {
                mEditCalTo.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mEditCalTo.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mEditCalTo.setText("" + day + "-0" + month + "-" + year);
            } else {
                mEditCalTo.setText("" + day + "-" + month + "-" + year);
            }

            // Stored so a rebuilt filter dialog shows the picked end date.
            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date), mEditCalTo.getText().toString());
        }
    }

    /**
     * Hides the new-return button for a blank role, for a retailer with a stored retailer code,
     * for a DSE from the dashboard when fromOptionsMenu is not 3, and for a DSE with
     * fromOptionsMenu 3 and a stored retailer code. In other cases, such as a DSE coming from the
     * checklist, its visibility is left as the layout sets it. rtrCode is refreshed here as a side
     * effect.
     */
    private void showAddReturnButton(){
        if(userRole != null && StringUtils.isNotBlank(userRole)){
            if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                rtrCode = PreferenceUtils.getStringPreference(context, getResources().
                        getString(R.string.retailer_code));
                if(rtrCode != null && StringUtils.isNotBlank(rtrCode))
                    newReturnRequestButton.setVisibility(View.GONE);
            }else if(userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))){
                if (fromDashboard != null && StringUtils.isNotBlank(fromDashboard) && fromDashboard.equalsIgnoreCase("true") && (fromOptionsMenu <= 0 || fromOptionsMenu != 3)) {
                    newReturnRequestButton.setVisibility(View.GONE);
                } else if (fromOptionsMenu > 0 && fromOptionsMenu == 3) {
                    rtrCode = PreferenceUtils.getStringPreference(context, getResources().
                            getString(R.string.retailer_code));
                    if(rtrCode != null && StringUtils.isNotBlank(rtrCode))
                        newReturnRequestButton.setVisibility(View.GONE);
                }
            }
        }else {
            newReturnRequestButton.setVisibility(View.GONE);
        }
    }

    /**
     * The current-stock presenter's view callbacks are empty, so its data, progress and errors are
     * not shown on this screen.
     */
    @Override
    public void showData(RetailerCurrentStockResponseWrapper retailerCurrentStockResponseWrapper) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(Exception e) {

    }
}
