/*
 * Shows the user's payments from the local payment_list table in a list, refreshes that table from
 * the server, and lets the user narrow the list by status and date range. A server response goes
 * to DbControllerAsynchTask, and this fragment, passed as its DataBaseCallback, reloads the list
 * in onUpdate. The filter dialog stores the chosen statuses and dates in preferences, performOp
 * turns them into a SQL selection string, and setViews reads the matching rows through
 * PaymentListDataLoader. Two static flags shared by every instance let onStart reapply a saved
 * filter after a row or the add button opened another screen, or let the back key drop it.
 */
package net.melrarex.lava.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MultipleFilterAdapter;
import net.melrarex.lava.adapters.PaymentListAdapter;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dboperationcontroller.DbControllerAsynchTask;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Hosted only in DashboardActivity, whose title, action bar colour and drawer icon it sets; the
 * floating menu, the refresh icon and the filter icon are its only inputs besides list taps and
 * the back key.
 */
public class PaymentListFragment extends Fragment implements View.OnClickListener,
        DbControllerAsynchTask.DataBaseCallback {
    public static final String FRAGMENT_NAME = "PaymentListFragment";
    /**
     * Argument keys read in onCreateView; TAG_DASH and TAG_CHECKLIST carry strings compared
     * against "true", and TAG_ROLE a role name compared case-insensitively.
     */
    public static final String TAG_CHECKLIST = "FROMCHECKLIST";
    public static final String TAG_DASH = "FROMDASHBOARD";
    public static final String TAG_ROLE = "ROLE";
    /**
     * Static, so it survives this fragment being replaced and recreated; it is set only while
     * IS_FILER_CLICKED is true and a row or the add menu opens another fragment, and it is cleared
     * together with IS_FILER_CLICKED in onStart or by the back key.
     */
    public static boolean IS_CHILD_FRAG_STARTED = false;
    /**
     * Set when the filter dialog's OK is pressed and cleared by the dialog's reset, by the back
     * key handler and by onStart, so it means that the list on screen is the result of a filter.
     */
    public static boolean IS_FILER_CLICKED = false;
    /**
     * SQL pieces that performOp glues into a selection; the spaces between words come from SPACE,
     * so dropping an append of SPACE merges keywords and breaks the query.
     */
    private static final String DATE_KEYWORD = "date";
    private static final String BETWEEN_KEYWORD = "BETWEEN";
    private static final String WHERE_KEYWORD = "where";
    private static final String OPEN_FIRST_BRACKET = "(";
    private static final String CLOSE_FIRST_BRACKET = ")";
    private static final String SINGLE_QUOTE = "'";
    private static final String SPACE = " ";
    private static final String AND_KEYWORD = "AND";
    private static final String EQUALS = "=";
    private static final String OR_KEYWORD = "OR";
    private static final String ROLE_DSE = "DSE";
    private static final String ROLE_RTR = "Retailer";
    /**
     * Preference key; when its stored value is "true", ignoring case, onCreateView starts a server
     * fetch straight away.
     */
    public static final String MODULE_TAG_PAYMENT = "net.melrarex.lava.fragments.PaymentListFragment";
    /**
     * Non-null while a filter dialog built from it exists; onFilterClick builds a dialog only when
     * this is null, and only the reset and OK handlers set it back to null, so those are the paths
     * that let the filter icon open a new dialog.
     */
    AlertDialog.Builder alertDialogBldr;
    private View mViewScreen;
    private ListView mListViewPaymentList;
    private LinearLayout mListViewHeader;
    private FloatingActionsMenu mFloatingActionBtnAddPayment;
    private PaymentListAdapter mAdapterPaymentList;
    private LinearLayout mLinearLayoutNoRecords;
    private String mActivityId;
    private String mFragmentId;
    /**
     * The hosting activity, captured in onCreate and used for every resource and preference
     * lookup, so it must be set before onCreateView runs.
     */
    private Context mContext;
    /**
     * Taken from the arguments, else from the stored role preference; onFilterClick overwrites it
     * with the stored value, and several branches call equalsIgnoreCase on it, so it must not be
     * null there.
     */
    private String userRole;
    /**
     * Null when the TAG_DASH argument is absent, and performOp and setViews branch on null versus
     * non-null, not only on its text: null adds a bound retailer_code clause.
     */
    public String isFromDashBoard;
    private String fromChecklist;
    private TextView textShow;
    private TextView txtViewCurrentDate;
    /**
     * Last refresh time shown beside textShow; a blank value hides both labels, while null takes
     * the visible branch and so shows an empty time.
     */
    private String refreshSyncDate;
    private ImageView imgRefresh;
    private ImageView imgViewFilter;
    /**
     * The "isStartedFrom" argument, 0 when absent; the value 3 limits every query to the stored
     * retailer code and adds that code to the server request.
     */
    private int rtrScreen;
    /**
     * Adapter of the dialog's status list, replaced on each setFilterList call; OK reads the
     * checked statuses from whichever adapter was set last.
     */
    private MultipleFilterAdapter filterAdapter;
    private LinearLayout layoutOutlet;
    private TextView labelPayId,labelPayDate;


    /**
     * Records the class names and the context before the view exists, since onCreateView and the
     * preference reads depend on mContext.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentId = this.getClass().getSimpleName();

        mActivityId = getActivity().getClass().getSimpleName();

        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(mContext.getString(R.string.my_payment));
        ((DashboardActivity) getActivity()).setActionBarColor(mContext.getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();


        mViewScreen = inflater.inflate(R.layout.fragment_payment_list, container, false);

        // Bundle.getInt returns 0 for a missing "isStartedFrom", which leaves rtrScreen outside
        // the screen-3 branches.
        if (getArguments() != null) {
            userRole = getArguments().getString(TAG_ROLE);
            isFromDashBoard = getArguments().getString(TAG_DASH);
            fromChecklist = getArguments().getString(TAG_CHECKLIST);
            rtrScreen = getArguments().getInt("isStartedFrom");
        }

        // Falls back to the role stored at login when the caller passed none.
        if (userRole == null) {
            userRole = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
        }
        // The fetch is asynchronous, so the views looked up below are assigned before its
        // callbacks call setViews.
        if (PreferenceUtils.getStringPreference(mContext, MODULE_TAG_PAYMENT) != null && PreferenceUtils.getStringPreference(mContext, MODULE_TAG_PAYMENT).
                equalsIgnoreCase("true")) {
            fetchPaymentListRequestDetails();
        }

        layoutOutlet=(LinearLayout)mViewScreen.findViewById(R.id.layout_outlet);
        labelPayId=(TextView)mViewScreen.findViewById(R.id.lbl_pay_id);
        labelPayDate=(TextView)mViewScreen.findViewById(R.id.lbl_pay_date);

        mListViewPaymentList = (ListView) mViewScreen.findViewById(R.id.list_view_payment_list);

        textShow = (TextView) mViewScreen.findViewById(R.id.text_show);

        // Routes a tap by role and origin: three branches need the DSE role and open the
        // add-payment screen, while any other case opens the read-only details screen. For
        // example, a DSE opened from the dashboard tapping a row whose status equals
        // ack_pending_dse, ignoring case, goes to the first branch.
        mListViewPaymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PaymentListDTO entity;
                String status;
                entity = (PaymentListDTO) mListViewPaymentList.getItemAtPosition(position);
                status = entity.getStatus();
                // getStatus() must be non-null, since toLowerCase is called on it; both sides are
                // lowercased, so the later equalsIgnoreCase compares already-folded text.
                String st1=status.toLowerCase();
                String st2=getString(R.string.ack_pending_dse).toLowerCase();
                // Marks that a filtered list is being left for a child screen, so onStart can
                // restore the filter when the user comes back.
                if (IS_FILER_CLICKED) {
                    IS_CHILD_FRAG_STARTED = true;
                }
                // First branch: DSE, opened from the dashboard with "true", and the row waiting
                // for DSE acknowledgement.
                if (userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse)) && (isFromDashBoard != null && isFromDashBoard.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_true)))&& st1.equalsIgnoreCase(st2)) {
                    Bundle b = new Bundle();
                    // CurrentScreen 2 with an existing payment and isAddNew true, unlike the add
                    // menu, which passes CurrentScreen 1 and a fresh DTO.
                    b.putInt("CurrentScreen", 2);
                    b.putSerializable("paymentDetails", entity);
                    b.putString("STATUS", getString(R.string.ack_pending));
                    b.putBoolean("isAddNew", true);

                    AddPaymentFragment addPaymentFragment = new AddPaymentFragment();
                    addPaymentFragment.setArguments(b);
                    FragmentManager fragmentManager = getFragmentManager();
                    // Replacing with addToBackStack keeps this fragment instance but destroys its
                    // view, so back runs onCreateView, onActivityCreated and onStart again.
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, addPaymentFragment)
                            .addToBackStack("AddPaymentFragment")
                            .commit();

                } else if (userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse)) && (rtrScreen > 0 && rtrScreen == 3)&& st1.equalsIgnoreCase(st2)) {
                    Bundle b = new Bundle();
                    b.putInt("CurrentScreen", 2);
                    b.putSerializable("paymentDetails", entity);
                    b.putString("STATUS", getString(R.string.ack_pending));
                    b.putBoolean("isAddNew", true);

                    AddPaymentFragment addPaymentFragment = new AddPaymentFragment();
                    addPaymentFragment.setArguments(b);
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, addPaymentFragment)
                            .addToBackStack("AddPaymentFragment")
                            .commit();

                }
                else if (userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse)) && (fromChecklist != null && fromChecklist.equalsIgnoreCase("true"))) {
                    Bundle b = new Bundle();
                    b.putInt("CurrentScreen", 2);
                    b.putSerializable("paymentDetails", entity);
                    b.putString("STATUS", getString(R.string.ack_pending));
                    // Passes the row's real status under "Status" besides the fixed "STATUS" value
                    // and the checklist flag under "FROMCHECKLIST".
                    b.putString("Status", status);
                    b.putString("FROMCHECKLIST", fromChecklist);
                    b.putBoolean("isAddNew", true);

                    AddPaymentFragment addPaymentFragment = new AddPaymentFragment();

                    addPaymentFragment.setArguments(b);
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, addPaymentFragment)
                            .addToBackStack("AddPaymentFragment")
                            .commit();

                } else {
                    Bundle b = new Bundle();
                    b.putSerializable("paymentDetails", entity);
                    PaymentDetailsFragment paymentDetails = new PaymentDetailsFragment();
                    paymentDetails.setArguments(b);

                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, paymentDetails)
                            .addToBackStack("PaymentDetailsFragment")
                            .commit();
                }
            }
        });

        mLinearLayoutNoRecords = (LinearLayout) mViewScreen.findViewById(R.id.layout_no_records_payment_list);
        mListViewHeader = (LinearLayout) mViewScreen.findViewById(R.id.linear_layout_payment_list_header);
        mFloatingActionBtnAddPayment = (FloatingActionsMenu) mViewScreen.findViewById(R.id.floatingOption_add_payment);


        // A DSE from the dashboard sees an outlet column and a date label in a four-part header
        // and has no add button; everyone else sees a payment id column, a three-part header and
        // the add button.
        if (userRole != null && userRole.equalsIgnoreCase(ROLE_DSE) && (isFromDashBoard != null && isFromDashBoard.equalsIgnoreCase("true"))) {
            mFloatingActionBtnAddPayment.setVisibility(View.GONE);
            layoutOutlet.setVisibility(View.VISIBLE);
            labelPayId.setVisibility(View.GONE);
            labelPayDate.setVisibility(View.VISIBLE);
            labelPayDate.setText("Date");
            mListViewHeader.setWeightSum(4);
        } else {
            layoutOutlet.setVisibility(View.GONE);
            labelPayId.setVisibility(View.VISIBLE);
            labelPayId.setText("Payment Id");
            labelPayDate.setText("/Date");
            mFloatingActionBtnAddPayment.setVisibility(View.VISIBLE);
            mListViewHeader.setWeightSum(3);
        }

        // Expanding the floating menu opens the add-payment screen at once instead of showing menu
        // items, and collapsing does nothing; onResume collapses it again when the user comes
        // back.
        mFloatingActionBtnAddPayment.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                if (IS_FILER_CLICKED) {
                    IS_CHILD_FRAG_STARTED = true;
                }
                // Builds a blank payment for the current user; the role comes from preferences, so
                // role.toLowerCase() needs that preference to be set.
                PaymentListDTO paymentListDTO = new PaymentListDTO();
                paymentListDTO.setUserId(PreferenceUtils.getStringPreference(mContext,
                        getResources().getString(R.string.user_id)));
                String role = PreferenceUtils.getStringPreference(mContext,
                        getResources().getString(R.string.user_role));
                paymentListDTO.setRole(role);

                // For a retailer the stored user id is also used as the retailer code of the new
                // payment.
                if (role.toLowerCase().
                        equalsIgnoreCase(getResources().getString(R.string.role_rtr).toLowerCase())) {
                    paymentListDTO.setRetailerCode(PreferenceUtils.getStringPreference(mContext,
                            getResources().getString(R.string.user_id)));
                }

                Bundle b = new Bundle();
                // CurrentScreen 1 plus create_action marks a new payment, as opposed to the value
                // 2 used when a row is tapped.
                b.putInt("CurrentScreen", 1);
                b.putSerializable("paymentDetails", paymentListDTO);
                // Passes the field userRole, which may come from the arguments, while the DTO
                // holds the role read from preferences just above.
                b.putString("role", userRole);
                b.putBoolean("isAddNew", true);
                b.putBoolean("create_action", true);

                AddPaymentFragment addPaymentFragment = new AddPaymentFragment();
                addPaymentFragment.setArguments(b);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, addPaymentFragment)
                        .addToBackStack("AddPaymentFragment")
                        .commit();
            }

            @Override
            public void onMenuCollapsed() {
            }
        });

        imgRefresh = (ImageView) mViewScreen.findViewById(R.id.imageview_sync_payment);
        txtViewCurrentDate = (TextView) mViewScreen.findViewById(R.id.txt_view_payment_date);
        imgViewFilter = (ImageView) mViewScreen.findViewById(R.id.img_view_payment_filter);
        // Both the filter icon and the refresh icon use this fragment as listener; onClick tells
        // them apart by view id.
        imgViewFilter.setOnClickListener(this);

        refreshSyncDate = PreferenceUtils
                .getStringPreference(mContext,
                        mContext.getResources().getString(
                                R.string.payment_list_refresh_time));

        // Only a non-null blank value hides the labels; the same check runs again in
        // onActivityCreated and setViews because the stored time may change in between.
        if (refreshSyncDate != null && refreshSyncDate.toString().trim().equalsIgnoreCase("")) {
            txtViewCurrentDate.setVisibility(View.INVISIBLE);
            textShow.setVisibility(View.INVISIBLE);
        } else {
            txtViewCurrentDate.setVisibility(View.VISIBLE);
            textShow.setVisibility(View.VISIBLE);
            txtViewCurrentDate.setText(refreshSyncDate);
        }

        imgRefresh.setOnClickListener(this);

        // If the caller passed a checklist entry, it is marked completed through a fresh
        // CheckListFragment. With no arguments at all, getArguments() is null and the resulting
        // NullPointerException is caught and printed here.
        try {
            CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (entity != null) {
                CheckListFragment chk = new CheckListFragment();
                chk.updateCompleted(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mViewScreen;
    }

    /**
     * Reapplies the filter saved in preferences without a dialog; performOp calls fromD.isEmpty()
     * directly, so the stored from-date must be non-null.
     */
    private void setHistory() {
        String fromD = PreferenceUtils.getStringPreference(mContext, getString(R.string.pref_const_from_date));
        String toD = PreferenceUtils.getStringPreference(mContext, getString(R.string.pref_const_to_date));
        ArrayList<String> selectedFilterOption = PreferenceUtils.getArrayStringPreference(mContext,
                getString(R.string.pref_const_selected_filter_option_query));
        // Passes the saved query list, which performOp may have rewritten, so a restored
        // ack_pending choice is already stored as ack_pending_dse.
        performOp(null, selectedFilterOption, fromD, toD);
    }

    /**
     * Runs after onCreateView, so the views exist. With an empty local table and a network, it
     * only starts a fetch, and the list appears when the database task calls onUpdate; otherwise
     * it shows local rows at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        long rows = new PaymentListDataLoader(mContext).findTableRowCount("payment_list");
        PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.user_role));
        if (rows <= 0 && NetworkUtil.isConnected(getActivity())) {
            fetchPaymentListRequestDetails();
        } else {
            String retailer_code = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.retailer_code));
            // Screen 3, or a DSE from the checklist, sees only the stored retailer's payments;
            // setViews in filtered mode binds the stored retailer code itself and ignores the args
            // given here.
            if ((rtrScreen > 0 && rtrScreen == 3)) {
                setViews(true, "retailer_code = ? ", new String[]{retailer_code});
            } else {
                if (userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse))) {
                    if (fromChecklist != null && fromChecklist.equalsIgnoreCase("true")) {
                        setViews(true, "retailer_code = ? ", new String[]{retailer_code});
                    } else {
                        setViews(true, null, null);
                    }
                } else {
                    setViews(true, null, null);
                }
            }
        }

        // Shows the refresh time again because the fetch path above may have started work that
        // changes it later.
        refreshSyncDate = PreferenceUtils
                .getStringPreference(mContext,
                        mContext.getResources().getString(
                                R.string.payment_list_refresh_time));
        if (refreshSyncDate != null && refreshSyncDate.toString().trim().equalsIgnoreCase("")) {
            txtViewCurrentDate.setVisibility(View.INVISIBLE);
            textShow.setVisibility(View.INVISIBLE);
        } else {
            textShow.setVisibility(View.VISIBLE);
            txtViewCurrentDate.setVisibility(View.VISIBLE);
            txtViewCurrentDate.setText(refreshSyncDate);
        }
    }

    /**
     * Runs each time the user comes back, including after a child fragment opened from this list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The add screen was opened by expanding the menu, so without this the menu would still be
        // expanded on return.
        if (mFloatingActionBtnAddPayment.isExpanded()) {
            mFloatingActionBtnAddPayment.collapse();
        }

        // The key listener only receives keys while the root view has focus, hence the focus calls
        // first.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back while a filter result is shown after visiting a child screen drops the
                    // filter, shows all rows and consumes the key; in any other case the key
                    // passes on.
                    if (IS_FILER_CLICKED && IS_CHILD_FRAG_STARTED) {
                        IS_FILER_CLICKED = false;
                        IS_CHILD_FRAG_STARTED = false;
                        setViews(false, null, null);
                        return true;
                    }
                }
                return false;
            }
        });

        // A stored IS_PAYMENT flag, set outside this code, asks for a refresh 200 ms after resume.
        if (mContext != null && PreferenceUtils.getBooleanPreference(mContext, "IS_PAYMENT")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("***Payment", "refreshing, coz of Notification");
                    if (NetworkUtil.isConnected(mContext)) {
                       fetchPaymentListRequestDetails();
                    }
                    // The flag is cleared even when offline, so each flag triggers at most one
                    // attempt.
                    PreferenceUtils.setBooleanPreference(mContext, "IS_PAYMENT", false);
                }
            }, 200);
        }
    }

    /**
     * Builds and shows the non-cancelable filter dialog; it leaves only through reset or a valid
     * OK, which both null alertDialogBldr.
     */
    private void onFilterClick() {
        if (alertDialogBldr == null) {
            alertDialogBldr = new AlertDialog.Builder(getActivity());
            alertDialogBldr.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.alert_payment_details_filter_list, null);

            alertDialogBldr.setView(dialogView);
            // show() runs before the inner views are wired, but they are found in dialogView,
            // which the dialog already holds.
            final AlertDialog alertDialog = alertDialogBldr.show();

            final EditText edittxfrom = (EditText) dialogView.findViewById(R.id.edittext_from);
            final EditText edittxto = (EditText) dialogView.findViewById(R.id.edittext_to);
            final ListView list_filter_option = (ListView) dialogView.findViewById(R.id.list_filter_option);
            final ImageButton btncalfrom = (ImageButton) dialogView.findViewById(R.id.image_btn_calender_from);
            ImageButton btncalto = (ImageButton) dialogView.findViewById(R.id.image_btn_calender_to);
            // Rereads the role, so the options offered follow the logged-in role even if the
            // arguments named another.
            userRole = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.user_role));


            String[] retailerStausFilter;
            String[] dseStausFilter;
            arrayFilterOptions = new ArrayList<String>();
            arrayFilteredHistory = new ArrayList<String>();

            // DSE users get their own status list; any other role, including a null one, gets the
            // retailer list.
            if (userRole != null && userRole.equalsIgnoreCase(ROLE_DSE)) {
                dseStausFilter = mContext.getResources().getStringArray(R.array.arr_dse_payment_filter);
                arrayFilterOptions.clear();
                for (int i = 0; i < dseStausFilter.length; i++) {
                    arrayFilterOptions.add(dseStausFilter[i]);
                }
            } else {
                retailerStausFilter = mContext.getResources().getStringArray(R.array.arr_rtr_payment_filter);
                arrayFilterOptions.clear();
                for (int i = 0; i < retailerStausFilter.length; i++) {
                    arrayFilterOptions.add(retailerStausFilter[i]);
                }
            }
            // Sorted so options always appear in alphabetical order, whatever the order of the
            // resource array.
            if (arrayFilterOptions != null && arrayFilterOptions.size() > 0) {
                Collections.sort(arrayFilterOptions);
            }
            // First pass shows the options with nothing checked; the second call below replaces
            // the adapter once the saved selection is loaded.
            setFilterList(list_filter_option, arrayFilterOptions, arrayFilteredHistory);

            String fromD = PreferenceUtils.getStringPreference(mContext,
                    getString(R.string.pref_const_from_date));
            String toD = PreferenceUtils.getStringPreference(mContext,
                    getString(R.string.pref_const_to_date));

            arrayFilteredHistory.clear();
            // The list read here replaces the one cleared above, so the saved selection, not an
            // empty one, decides what is checked.
            arrayFilteredHistory = PreferenceUtils.getArrayStringPreference(mContext, getString(R.string.pref_const_selected_filter_option));
            if (arrayFilteredHistory != null && arrayFilteredHistory.size() > 0) {
                Collections.sort(arrayFilteredHistory);
            }
            // Rebuilding the adapter with the saved selection also updates filterAdapter, which OK
            // later reads.
            setFilterList(list_filter_option, arrayFilterOptions, arrayFilteredHistory);
            edittxfrom.setText(fromD);
            edittxto.setText(toD);

            PaperButton ok = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_ok);
            PaperButton pg_reset_alert = (PaperButton) dialogView.findViewById(R.id.pay_reset_alert);

            // Reset clears the stored dates and selection, clears the fields and shows every row.
            // The saved query list is left as it is.
            pg_reset_alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.setStringPreference(mContext, getString(R.string.pref_const_from_date), "");
                    PreferenceUtils.setStringPreference(mContext, getString(R.string.pref_const_to_date), "");

                    arrayFilteredHistory = new ArrayList<String>();
                    arrayFilteredHistory.clear();
                    // Stores an empty list so the next dialog opens with nothing checked.
                    PreferenceUtils.setArrayStringPreference(mContext, getString(R.string.pref_const_selected_filter_option), arrayFilteredHistory);

                    edittxfrom.setText("");
                    edittxto.setText("");

                    setFilterList(list_filter_option, arrayFilterOptions, arrayFilteredHistory);
                    IS_FILER_CLICKED = false;
                    // Unfiltered reload; setViews with false still limits to the retailer on
                    // screen 3 or for a DSE from the checklist.
                    setViews(false, null, null);
                    alertDialog.cancel();
                    // Dropping the builder lets the filter icon build a fresh dialog next time.
                    alertDialogBldr = null;

                }
            });

            // OK stores the checked statuses under both the display key and the query key, then
            // lets performOp check the dates and dismiss the dialog only when the input is valid.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IS_FILER_CLICKED = true;
                    // The list returned here is the one performOp may change, swapping ack_pending
                    // for ack_pending_dse, and it is also kept in arrayFilteredHistory.
                    arrayFilteredHistory = filterAdapter.getArray();
                    String fromDate = edittxfrom.getText().toString().trim();
                    String toDate = edittxto.getText().toString().trim();
                    PreferenceUtils.setArrayStringPreference(mContext, getString(R.string.pref_const_selected_filter_option), arrayFilteredHistory);
                    PreferenceUtils.setArrayStringPreference(mContext, getString(R.string.pref_const_selected_filter_option_query), arrayFilteredHistory);
                    // On a missing or reversed date, performOp shows a toast and leaves the dialog
                    // open.
                    performOp(alertDialog, arrayFilteredHistory, fromDate, toDate);
                    // Cleared even when performOp kept the dialog open, so both reset and a later
                    // valid OK still work on the open dialog.
                    alertDialogBldr = null;
                }
            });

            // Tapping a date field or its calendar button opens the same picker bound to that
            // field; the picker writes its result back into the field.
            edittxfrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromDate = edittxfrom.getText().toString().trim();
                    String toDate = edittxto.getText().toString().trim();
                    new PaymentListFragment.SelectDateFragment(edittxfrom, toDate, fromDate)
                            .show(getFragmentManager(), mContext.getResources().getString(R.string.date_picker));
                }
            });
            edittxto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String fromDate = edittxfrom.getText().toString().trim();
                    String toDate = edittxto.getText().toString().trim();
                    new PaymentListFragment.SelectDateFragment(edittxto, toDate, fromDate)
                            .show(getFragmentManager(), mContext.getResources().getString(R.string.date_picker));
                }
            });
            // Same picker as the from-field tap, reached from the calendar button.
            btncalfrom.setOnClickListener(new View.OnClickListener() {

                @Override
                    public void onClick(View v) {
                    String fromDate = edittxfrom.getText().toString().trim();
                    String toDate = edittxto.getText().toString().trim();
                    new PaymentListFragment.SelectDateFragment(edittxfrom, toDate, fromDate)
                            .show(getFragmentManager(), mContext.getResources().getString(R.string.date_picker));
                    }
            });

            btncalto.setOnClickListener(new View.OnClickListener() {

                @Override
                    public void onClick(View v) {
                    String fromDate = edittxfrom.getText().toString().trim();
                    String toDate = edittxto.getText().toString().trim();
                    new PaymentListFragment.SelectDateFragment(edittxto, toDate, fromDate)
                            .show(getFragmentManager(), mContext.getResources().getString(R.string.date_picker));
                }
            });
        }
    }

    /**
     * A new adapter is created on every call, so checked state from an earlier adapter is not
     * carried over.
     */
    private void setFilterList(ListView list, ArrayList<String> arrayFilterOptions, ArrayList<String> arrayFilteredHistory) {
        filterAdapter = new MultipleFilterAdapter(mContext, android.R.layout.simple_list_item_1,  arrayFilterOptions, arrayFilteredHistory);
        list.setAdapter(filterAdapter);
    }

    // Builds the selection for the payment list from the chosen statuses and date range, then reloads the list.
     private void performOp(AlertDialog alertDialog, ArrayList<String> finalAdapterList, String fromD, String toD) {
        String status;
        // fromD must be non-null, since isEmpty() is called on it before any null check. Both
        // dates empty selects status-only mode; any other case goes to the date checks below.
        if (fromD.isEmpty() && (toD == null || toD.isEmpty())) {
            PreferenceUtils.setStringPreference(mContext, mContext.getString(R.string.pref_const_from_date), "");
            PreferenceUtils.setStringPreference(mContext, mContext.getString(R.string.pref_const_to_date), "");

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            StringBuilder sb = new StringBuilder();
            // With no dashboard flag the selection starts with a bound retailer_code = ?, which
            // setViews fills from the stored retailer code; from the dashboard, no retailer clause
            // is added here.
            if (isFromDashBoard == null) {
                sb.append("retailer_code").append(SPACE)
                        .append(EQUALS).append(SPACE)
                        .append("?").append(SPACE);
            } else if (isFromDashBoard.equals("true")) {
            }

            // Screen 3 adds the stored retailer code as a quoted literal, joined with AND when
            // text is already present.
            if ((rtrScreen > 0 && rtrScreen == 3)) {
                String retailer_code = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
                if (sb.length() > 0) {
                    sb.append(AND_KEYWORD);
                }
                sb.append(SPACE).append("retailer_code")
                        .append(SPACE).append(EQUALS).append(SPACE).
                        append(SINGLE_QUOTE).append(retailer_code).append(SINGLE_QUOTE).append(SPACE);
            }

            // With an empty or null list no status clause is added, and sb may stay empty, such as
            // for a dashboard DSE not on screen 3.
            if (finalAdapterList != null && finalAdapterList.size() > 0) {
                if ((rtrScreen > 0 && rtrScreen == 3) && isFromDashBoard != null) {
                    sb.append(AND_KEYWORD).append(SPACE);
                }
                // Swaps ack_pending for ack_pending_dse, matching the row status tested in the tap
                // handler; the change is made in the caller's list and moves that entry to the
                // end.
                if (finalAdapterList.contains((getString(R.string.ack_pending)))) {
                    finalAdapterList.remove(getString(R.string.ack_pending));
                    finalAdapterList.add(getString(R.string.ack_pending_dse));
                }
                // Example: the list [A, B] prints as "[A, B]"; the bracket at each end becomes a
                // quote, giving "'A, B'", and the comma replacement gives "'A','B'".
                status = "" + Arrays.asList(
                        finalAdapterList.toArray(new String[finalAdapterList.size()])
                );
                status = status.replaceAll("(^.|.$)", "'");
                status = status.replace(", ", "','");
                // From the dashboard the status clause needs no leading AND unless screen 3 added
                // one above; with no dashboard flag it always follows the retailer clause. Example
                // with no flag, screen 0 and [A, B]: "retailer_code = ? AND status IN ('A','B') ".
                if (isFromDashBoard != null) {
                    sb.append("status").append(SPACE)
                            .append("IN").append(SPACE)
                            .append(OPEN_FIRST_BRACKET)
                            .append(status)
                            .append(CLOSE_FIRST_BRACKET)
                            .append(SPACE);
                } else {
                    sb.append(AND_KEYWORD).append(SPACE).append("status").append(SPACE)
                            .append("IN").append(SPACE)
                            .append(OPEN_FIRST_BRACKET)
                            .append(status)
                            .append(CLOSE_FIRST_BRACKET)
                            .append(SPACE);
                }
                PreferenceUtils.setArrayStringPreference(mContext, mContext.getString(R.string.pref_const_selected_filter_option_query), finalAdapterList);
            }
            // An empty string is passed when no clause was built; setViews then binds the retailer
            // code only if the query is non-null and there is no dashboard flag.
            setViews(true, sb.toString(), null);
        } else {
            // Exactly one date filled shows the error for the missing one, and the dialog stays
            // open.
            if (fromD == null || fromD.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.error_from_date), Toast.LENGTH_SHORT).show();
            } else if (toD == null || toD.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.error_to_date), Toast.LENGTH_SHORT).show();
            } else {
                // False for a reversed range or text that does not parse, both of which end in the
                // error toast below.
                boolean valueReturned = compareDates(fromD, toD);

                if (valueReturned == true) {
                    PreferenceUtils.setStringPreference(mContext, mContext.getString(R.string.pref_const_from_date), fromD);
                    PreferenceUtils.setStringPreference(mContext, mContext.getString(R.string.pref_const_to_date), toD);

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    PreferenceUtils.setStringPreference(mContext, mContext.getString(R.string.pref_const_from_date), fromD);
                    PreferenceUtils.setStringPreference(mContext, mContext.getString(R.string.pref_const_to_date), toD);

                    // The fields hold dd-MM-yyyy, as written by the picker, and the query compares
                    // them in yyyy-MM-dd form through SQLite date().
                    final String fromDate = DateTimeFormatter.FormatDate("dd-MM-yyyy", fromD, "yyyy-MM-dd");
                    final String toDate = DateTimeFormatter.FormatDate("dd-MM-yyyy", toD, "yyyy-MM-dd");

                    PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.retailer_code));

                    StringBuilder sb;
                    // Example with no dashboard flag, screen 0 and statuses [A], with F and T the
                    // reformatted dates: "retailer_code = ? AND date(payment_date) BETWEEN
                    // date('F') AND date('T') AND status IN ('A') ".
                    if (isFromDashBoard == null) {
                        sb = new StringBuilder("retailer_code" + SPACE + EQUALS + SPACE + "?" + SPACE + AND_KEYWORD + SPACE + DATE_KEYWORD + OPEN_FIRST_BRACKET +
                                "payment_date" + CLOSE_FIRST_BRACKET + SPACE + BETWEEN_KEYWORD + SPACE + DATE_KEYWORD + OPEN_FIRST_BRACKET +
                                SINGLE_QUOTE + fromDate + SINGLE_QUOTE + CLOSE_FIRST_BRACKET + SPACE + AND_KEYWORD + SPACE + DATE_KEYWORD + OPEN_FIRST_BRACKET +
                                SINGLE_QUOTE + toDate + SINGLE_QUOTE + CLOSE_FIRST_BRACKET + SPACE);
                    } else {
                        sb = new StringBuilder(DATE_KEYWORD + OPEN_FIRST_BRACKET +
                                "payment_date" + CLOSE_FIRST_BRACKET + SPACE + BETWEEN_KEYWORD + SPACE + DATE_KEYWORD + OPEN_FIRST_BRACKET +
                                SINGLE_QUOTE +
                                fromDate + SINGLE_QUOTE +
                                CLOSE_FIRST_BRACKET + SPACE + AND_KEYWORD + SPACE + DATE_KEYWORD + OPEN_FIRST_BRACKET +
                                SINGLE_QUOTE +
                                toDate +
                                SINGLE_QUOTE +
                                CLOSE_FIRST_BRACKET +
                                SPACE);
                    }
                    // For screen 3 AND joins the date range to the retailer clause, which
                    // supplies its own leading space. Otherwise AND is added only when a status
                    // clause will follow.
                    if ((rtrScreen > 0 && rtrScreen == 3)) {
                        sb.append(AND_KEYWORD);
                    } else if (finalAdapterList != null && !(finalAdapterList.size() == 0)) {
                        sb.append(AND_KEYWORD).append(SPACE);
                    }

                    if ((rtrScreen > 0 && rtrScreen == 3)) {
                        String retCode = PreferenceUtils.getStringPreference(mContext, getResources().getString(R.string.retailer_code));
                        sb.append(SPACE).append("retailer_code")
                                .append(SPACE).append(EQUALS).append(SPACE).
                                append(SINGLE_QUOTE).append(retCode).append(SINGLE_QUOTE).append(SPACE);

                        // With statuses, this AND joins the screen-3 retailer clause to the
                        // status clause.
                        if (finalAdapterList != null && finalAdapterList.size() > 0)
                            sb.append(AND_KEYWORD).append(SPACE);
                    }
                    if (finalAdapterList != null && finalAdapterList.size() > 0) {
                        if (finalAdapterList.contains((getString(R.string.ack_pending)))) {
                            finalAdapterList.remove(getString(R.string.ack_pending));
                            finalAdapterList.add(getString(R.string.ack_pending_dse));
                        }
                        status = "" + Arrays.asList(
                                finalAdapterList.toArray(new String[finalAdapterList.size()])
                        );
                        status = status.replaceAll("(^.|.$)", "'");
                        status = status.replace(", ", "','");
                        sb.append("status").append(SPACE)
                                .append("IN").append(SPACE)
                                .append(OPEN_FIRST_BRACKET)
                                .append(status)
                                .append(CLOSE_FIRST_BRACKET)
                                .append(SPACE);
                        PreferenceUtils.setArrayStringPreference(mContext, mContext.getString(R.string.pref_const_selected_filter_option_query), finalAdapterList);
                    }

                    // The stored dates are kept, so reopening the dialog shows them and setHistory
                    // can rebuild the same query.
                    setViews(true, sb.toString(), null);

                } else if (valueReturned == false) {
                    Toast.makeText(mContext, mContext.getString(R.string.error_date), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The refresh icon wipes the saved selection and the PAYFROMDATE and PAYTODATE values before
     * fetching; any other registered view, here the filter icon, opens the filter dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageview_sync_payment) {
            ArrayList<String> NO_HISTORY = new ArrayList<String>();
            NO_HISTORY.clear();
            PreferenceUtils.setArrayStringPreference(mContext, mContext.getString(R.string.pref_const_selected_filter_option), NO_HISTORY);
            PreferenceUtils.setStringPreference(mContext, "PAYFROMDATE", "");
            PreferenceUtils.setStringPreference(mContext, "PAYTODATE", "");

            // Offline, only a toast is shown and the local list is left unchanged.
            if (NetworkUtil.isConnected(mContext)) {
                fetchPaymentListRequestDetails();
            } else {
                Utilities.showShortToast(mContext, mContext.getResources().getString(R.string.no_net_conn));
            }
        } else {
            onFilterClick();
        }

    }

    /**
     * Builds the request parameters, mostly naming each parameter with the same resource string
     * that is its preference key, and sends them; any exception here is logged and no request is
     * made.
     */
    private void fetchPaymentListRequestDetails() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put(mContext.getResources().getString(R.string.user_id),
                    PreferenceUtils.getStringPreference(mContext,
                            mContext.getResources().getString(R.string.user_id)));

            params.put(mContext.getResources().getString(R.string.user_role),
                    PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));

            params.put(mContext.getResources().getString(R.string.user_otp),
                    PreferenceUtils.getStringPreference(mContext,
                            mContext.getResources().getString(R.string.user_otp)));
            // The last sync time is read from one preference key but sent under a separate server
            // parameter name.
            params.put(mContext.getResources().getString(R.string.payment_list_sync_time_server),
                    PreferenceUtils.getStringPreference(mContext,
                            mContext.getResources().getString(R.string.payment_list_sync_time)));

            // Screen 3 also sends the stored retailer code, matching the retailer-only list shown
            // there.
            if (getArguments() != null && 3 == getArguments().getInt("isStartedFrom")) {
                params.put(mContext.getResources().getString(R.string.retailer_code),
                        PreferenceUtils.getStringPreference(mContext,
                                mContext.getResources().getString(R.string.retailer_code)));

            }
            paymentListRequst(params);
        } catch (Exception e) {
            Log.e("PaymentListFragment", e.getMessage());

        }
    }

    /**
     * Sends the parameters with basic headers to the base URL plus the payment-list path, both
     * trimmed, on the thread pool; the task shows the progress message while it runs.
     */
    private void paymentListRequst(HashMap<String, String> params) {

        HttpRequestTaskWithProgressBarAndHeaders task =
                new HttpRequestTaskWithProgressBarAndHeaders(mContext, new NetworkCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The raw response is handed to the database task tagged
                        // "paymentListData"; this fragment, passed as its DataBaseCallback,
                        // reloads in onUpdate.
                        new DbControllerAsynchTask(mContext, result, PaymentListFragment.this,
                                "paymentListData").executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onError(int error) {
                        // On error, the refresh time is still stamped with the current time and
                        // the local rows are shown unfiltered.
                        PreferenceUtils.setStringPreference(mContext,
                                mContext.getResources().getString(R.string.payment_list_refresh_time),
                                DateTimeParser.currentUiSyncTime(mContext));
                        setViews(false, null, null);
                    }

                }, mContext.getResources().getString(R.string.progress_bar_msg), params, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        StringBuilder sB = new StringBuilder(mContext.getResources().getString(R.string.url_base).trim());
        sB.append(getResources().getString(R.string.url_payment_list).trim());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sB.toString());
    }

    /**
     * Updates the refresh label, queries the local table and shows either the list or the
     * no-records panel. In filtered mode the args parameter is ignored.
     */
    private void setViews(boolean isFiltered, String query, String[] args) {

        refreshSyncDate = PreferenceUtils
                .getStringPreference(mContext,
                        mContext.getResources().getString(
                                R.string.payment_list_refresh_time));
        if (refreshSyncDate != null && refreshSyncDate.toString().trim().equalsIgnoreCase("")) {
            txtViewCurrentDate.setVisibility(View.INVISIBLE);
            textShow.setVisibility(View.INVISIBLE);
        } else {
            textShow.setVisibility(View.VISIBLE);
            txtViewCurrentDate.setVisibility(View.VISIBLE);
            txtViewCurrentDate.setText(refreshSyncDate);
        }

        ArrayList<PaymentListDTO> paymentListDto;
        PaymentListDataLoader dbLoader = new PaymentListDataLoader(mContext);

        // Filtered mode binds the stored retailer code only when it is non-blank, the query is
        // non-null and there is no dashboard flag, which matches the "retailer_code = ?" that
        // performOp adds in that case.
        if (isFiltered) {
            String retailerCode = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
            if (retailerCode != null && !retailerCode.equalsIgnoreCase("") && query != null && isFromDashBoard == null) {
                paymentListDto = dbLoader.read(query,
                        new String[]{retailerCode}, "paymentId",
                        null, "paymentEnteredTime DESC ");
            } else {

                paymentListDto = dbLoader.read(query, null, "paymentId",
                        null, "paymentEnteredTime DESC ");
            }
        } else {
            // Unfiltered mode ignores query and args on screen 3 and for a DSE from the checklist,
            // limiting rows to the stored retailer; other callers pass null, which asks for every
            // row.
            String retailerCode = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
            if ((rtrScreen > 0 && rtrScreen == 3)) {
                paymentListDto = dbLoader.read("retailer_code = ? ",
                        new String[]{retailerCode},
                        "paymentId",
                        null, "paymentEnteredTime DESC ");
            } else {
                if (userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse))) {
                    if (fromChecklist != null && fromChecklist.equalsIgnoreCase("true")) {
                        paymentListDto = dbLoader.read("retailer_code = ? ",
                                new String[]{retailerCode},
                                "paymentId",
                                null, "paymentEnteredTime DESC ");
                    } else {
                        paymentListDto = dbLoader.read(query,
                                args,
                                "paymentId",
                                null, "paymentEnteredTime DESC ");
                    }
                } else {
                    paymentListDto = dbLoader.read(query,
                            args,
                            "paymentId",
                            null, "paymentEnteredTime DESC ");
                }
            }
        }
        // A new adapter is created for each reload; an empty or null result hides the list and
        // header and shows the no-records panel.
        if (paymentListDto != null && !paymentListDto.isEmpty()) {
            mAdapterPaymentList = new PaymentListAdapter(mContext, R.layout.adapter_payment_list_row, paymentListDto, isFromDashBoard);
            mListViewPaymentList.setAdapter(mAdapterPaymentList);
            mListViewPaymentList.setVisibility(View.VISIBLE);
            mLinearLayoutNoRecords.setVisibility(View.GONE);
            mListViewHeader.setVisibility(View.VISIBLE);
            imgViewFilter.setVisibility(View.VISIBLE);
        } else {
            mListViewPaymentList.setVisibility(View.GONE);
            mLinearLayoutNoRecords.setVisibility(View.VISIBLE);
            mListViewHeader.setVisibility(View.GONE);
            // The filter icon stays visible either way, so an empty filter result can still be
            // changed or reset.
            if (IS_FILER_CLICKED) {
                imgViewFilter.setVisibility(View.VISIBLE);
            } else {
                imgViewFilter.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Returns true when the from date is on or before the to date, so equal dates pass, and false
     * when either string fails to parse.
     */
    private boolean compareDates(String fromD, String toD) {
        boolean returnValue = false;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range text such as a day of 32
            // rolls over instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date strDate = sdf.parse(fromD);
            Date endDate = sdf.parse(toD);
            // Example: two identical strings parse to equal dates, compareTo gives 0, and the
            // range is accepted.
            if (strDate.compareTo(endDate) <= 0) {
                returnValue = true;
            }
        } catch (ParseException e) {
        }
        return returnValue;
    }

    /**
     * Called once the database task has stored the server response; reloads without any active
     * filter.
     */
    @Override
    public void onUpdate(Object params) {
        setViews(false, null, null);
    }

    /**
     * Runs after onActivityCreated, so when returning from a child screen with a filter active,
     * the saved filter replaces the unfiltered list loaded there.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Both flags are cleared before setHistory, so the restore happens once per visit to a
        // child screen.
        if (IS_FILER_CLICKED && IS_CHILD_FRAG_STARTED) {
            IS_FILER_CLICKED = false;
            IS_CHILD_FRAG_STARTED = false;
            setHistory();
        }
    }

    /**
     * Status options offered in the dialog, and the statuses chosen, which OK and performOp share.
     */
    private ArrayList<String> arrayFilterOptions;
    private ArrayList<String> arrayFilteredHistory;

    /**
     * Empties the stored selection and the PAYFROMDATE and PAYTODATE values, as the refresh icon
     * also does.
     */
    private void clearFilterHistory() {
        arrayFilteredHistory = new ArrayList<String>();
        arrayFilteredHistory.clear();
        PreferenceUtils.setArrayStringPreference(mContext, mContext.getString(R.string.pref_const_selected_filter_option), arrayFilteredHistory);
        PreferenceUtils.setStringPreference(mContext, "PAYFROMDATE", "");
        PreferenceUtils.setStringPreference(mContext, "PAYTODATE", "");
    }

    /**
     * Date picker dialog that writes the chosen date into one EditText. Only the three-argument
     * constructor sets that target; an instance made with the no-arg constructor, as the framework
     * does on recreation, has no target, and populateSetDate then writes nothing.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends
            DialogFragment {
        private EditText editTxt;
        private String toDate;
        private String fromDate;

        public SelectDateFragment() {
        }

        /**
         * The date strings are kept in fields, but the dialog shown below does not read them.
         */
        public SelectDateFragment(EditText ed, String toD, String frm) {
            super();
            editTxt = ed;
            toDate = toD;
            fromDate = frm;
        }

        /**
         * Builds the picker with no date-set listener; the date is read only when the custom OK
         * button is pressed.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker always opens on today's date, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH);
            int d = c.get(Calendar.DATE);
            final DatePickerDialog dpDialog = new DatePickerDialog(
                    getActivity(), null, y, m, d);

            dpDialog.updateDate(
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DATE));

            // Replaces the positive button so that OK reads the picker directly and writes the
            // field through populateSetDate.
            dpDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "OK",
                    new DialogInterface.OnClickListener() {
                        private int day = 0;
                        private int year = 0;
                        private int month = 0;
                        private Calendar today;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar.getInstance();
                            DatePicker dp = dpDialog.getDatePicker();
                            year = dp.getYear();
                            month = dp.getMonth();
                            day = dp.getDayOfMonth();

                            today = Calendar.getInstance();
                            // DatePicker months run from 0 to 11, so one is added: month 0 becomes
                            // 1.
                            populateSetDate(year, month + 1, day);
                        }
                    });

            // Cancel only closes the dialog, leaving the field as it was.
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dpDialog.dismiss();
                        }
                    }
            );
            return dpDialog;
        }

        // Writes the chosen date into the field as dd-MM-yyyy.
        private void populateSetDate(int year, int month, int day) {
            String chosenDate;
            if (day < 10 && month < 10) {
                chosenDate = "0" + day + "-0" + month + "-" + year;
            } else if (day < 10 && month >= 10) {
                chosenDate = "0" + day + "-" + month + "-" + year;
            } else if (day >= 10 && month < 10) {
                chosenDate = day + "-0" + month + "-" + year;
            } else {
                chosenDate = day + "-" + month + "-" + year;
            }
            if (editTxt != null) {
                editTxt.setText(chosenDate);
            }
        }

    }
}
