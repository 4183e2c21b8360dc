/*
 * Shows a user's account statement rows from a local store, with credit, debit and balance totals,
 * and lets the user refresh them from a server or narrow them by date. On creation it reads the
 * user id from preferences and loads that user's rows; when there are none, it requests them over
 * the network. A successful response goes to DataParser, and the rows are then read back through
 * AccountStatementMasterDataLoader before fillList redraws the list, totals and sync time. A
 * filter dialog offers custom, current month, last month and last three month ranges, queries the
 * local loader with those bounds, and saves the chosen mode and dates in preferences so the dialog
 * can restore them; the back key and the reset button clear those preferences. Two nested date
 * pickers write into static EditText fields shared with the dialog, and the end picker takes its
 * minimum from the start field.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsAccountStatementAdapter;
import net.melrarex.lava.dataloaders.AccountStatementMasterDataLoader;
import net.melrarex.lava.dto.AccountStatementMasterDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * Fragment to display Account Statement Details
 *
 * @ClassName: ReportsAccountStatementFragment.
 */
public class ReportsAccountStatementFragment extends Fragment {

    private static final String TAG = "ReportsAccountStatementFragment";
    private String fragmentId;
    private String activityId;
    private Context context;
    /**
     * Filter dialog, built on the first tap of the filter icon and kept while non-null; the apply
     * and reset paths set it back to null, so the next tap builds a fresh one and restores its
     * state from preferences.
     */
    Dialog dialog;
    private View view;
    private ImageView imgSync;
    private ImageView imgFilter;
    private ListView listAccountDetails;
    private TextView txtSyncDate;
    private RadioButton radioButtonCustom;
    private RadioButton radioButtonCurrentMonth;
    private RadioButton radioButtonLastMonth;
    private RadioButton radioButtonLast3Month;
    private ImageView imageCalenderFrom;
    private ImageView imageCalenderTo;
    private RadioGroup radioGroup;
    private AlertDialog alert;
    private int grayColor;
    private LinearLayout lLayoutCustom;
    /**
     * Static so the static nested date pickers can write into them; they are reassigned each time
     * a filter dialog is built, so they point at the fields of the latest one.
     */
    private static EditText editTextFrom;
    private static EditText editTextTo;
    private TextView textViewShowingText;
    private String fromDate = null;
    private String toDate = null;
    /**
     * Read from preferences in initView; every local query and reload filters rows on this id, so
     * initView has to run before any load.
     */
    private String userId;
    private String role;
    private String otp;
    private TextView tVTotalBalance;
    private TextView tVTotalDebit;
    private TextView tVTotalCredit;

    /**
     * Running sums that calaculateTotalValue resets to zero on each call; only totalBalance
     * includes the carried forward amount.
     */
    private float totalBalance = 0;
    private float totalCredit = 0;
    private float totalDebit = 0;
    private TextView tVDay;
    /**
     * Last computed balance rounded to two places HALF_UP; it stays null until a non-empty list
     * has been totalled, and while it is null the balance text is not updated.
     */
    private BigDecimal bigDecimal;
    private LinearLayout lLayoutTotalData;

    private LinearLayout lLayoutNoRecords;
    /**
     * Rows re-read from the local loader after a server attempt, on both success and error.
     */
    private ArrayList<AccountStatementMasterDTO> listActivities;

    /**
     * Set by SelectDateFrom to the picked start date as dd-MM-yyyy text, the same text it puts
     * into editTextFrom.
     */
    private static String mToDateLimit = null;

    private TextView txtOutstandingDate;
    private TextView txtOutstandingValue;

    LinearLayout lLayoutAccountStatementHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    /**
     * Makes the root view handle the back key itself: on key release it clears every saved filter
     * flag and date, then pops the back stack and returns true so the event goes no further. Other
     * keys, and the key-down half of back, return false and are left to the default handling.
     */
    @Override
    public void onResume() {

        super.onResume();

        // A view only receives key events while it has focus, so focus is requested before the
        // listener is attached.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is acted on, so one press runs the cleanup and pop once rather
                // than on both the down and the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);
                        PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_FROMDATE", "");
                        PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_TODATE", "");
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Sets the host title, action bar colour and drawer icon, inflates the layout, loads data, and
     * wires the sync and filter icons. The casts require the host activity to be a
     * DashboardActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_account_statement));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        // Hiding Drawer Icon
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view = inflater.inflate(R.layout.fragment_reports_view_accountstatement, container, false);


        // context is stored before initView, because initView reads the user id, role and otp from
        // preferences through it.
        context = getActivity();

        // initView runs before the first load so that userId is already set for the local query.
        initView();

        // Shows the stored rows when any exist for this user; otherwise it asks the server.
        getreportAccountStatement();

        // OnClick event of Sync Button
        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sync skips the local check and goes straight to getDataformServer, which
                // contacts the server only when a network connection is present.
                getDataformServer();
            }
        });


        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog and all its listeners are built only when none exists; show is called
                // inside this block, so a tap while a dialog object exists does nothing.
                if (dialog == null) {

                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_reports_accountstatement_filter);
                    // Not cancelable, so the dialog closes only through the reset button or a
                    // successful apply, and both of those also null the field.
                    dialog.setCancelable(false);

                    // The date fields and calendar icons are looked up in the dialog's own layout,
                    // not the fragment's, and the two EditTexts go into the static fields the
                    // pickers write to.
                    editTextFrom = (EditText) dialog.findViewById(R.id.edittext_from);
                    editTextTo = (EditText) dialog.findViewById(R.id.edittext_to);
                    imageCalenderFrom = (ImageView) dialog.findViewById(R.id.image_calender_from_account_stamenent);
                    imageCalenderTo = (ImageView) dialog.findViewById(R.id.image_calender_to_account_stamenent);

                    radioButtonCustom = (RadioButton) dialog.findViewById(R.id.radiobox_alert_reports_account_filter_custom);
                    radioButtonCurrentMonth = (RadioButton) dialog.findViewById(R.id.radiobox_alert_reports_account_filter_current_month);
                    radioButtonLastMonth = (RadioButton) dialog.findViewById(R.id.radiobox_alert_reports_account_filter_lastmonth);
                    radioButtonLast3Month = (RadioButton) dialog.findViewById(R.id.radiobox_alert_reports_account_filter_last3month);
                    radioGroup = (RadioGroup) dialog.findViewById(R.id.radiobox_alert_reports_account_filter_radio_group);
                    lLayoutCustom = (LinearLayout) dialog.findViewById(R.id.Layout_alert_reports_account_custom_filter_by_date);
                    PaperButton buttonOk = (PaperButton) dialog.findViewById(R.id.button_alert_reports_account_filter_ok);
                    PaperButton buttonReset = (PaperButton) dialog.findViewById(R.id.button_alert_reports_account_filter_reset);
                    // Reset clears the saved mode and both saved dates, empties the fields, then
                    // replaces this fragment in content_frame with a new instance; the new
                    // instance loads every row of the user again, since the unfiltered load in
                    // onCreateView ignores any saved filter.
                    buttonReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);
                            PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_FROMDATE", "");
                            PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_TODATE", "");


                            editTextFrom.setText("");
                            editTextTo.setText("");

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.content_frame, new ReportsAccountStatementFragment());
                            ft.commit();
                            dialog.cancel();
                            dialog = null;
                        }
                    });

                    // Applying first clears every saved flag and date, then the branch for the
                    // checked mode sets only its own flag, so each apply leaves at most one mode
                    // saved. If no radio button is checked, none of the branches runs and the
                    // dialog stays open with the preferences cleared.
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            final String fromDateText, toDateText;
                            fromDateText = editTextFrom.getText().toString();
                            toDateText = editTextTo.getText().toString();

                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
                            PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);
                            PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_FROMDATE", "");
                            PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_TODATE", "");


                            if (radioGroup.getCheckedRadioButtonId() == R.id.radiobox_alert_reports_account_filter_custom) {

                                // A custom range needs both fields filled and neither equal to the
                                // literal DD-MM-YYYY; when either check fails, a toast is shown,
                                // the dialog stays open, and the flags cleared above stay cleared.
                                if (fromDateText == null || fromDateText.isEmpty() || fromDateText.equalsIgnoreCase("DD-MM-YYYY")) {
                                    Utilities.showShortToast(context, getResources().getString(R.string.from_date_error_msg));
                                } else if (toDateText == null || toDateText.isEmpty() || toDateText.equalsIgnoreCase("DD-MM-YYYY")) {
                                    Utilities.showShortToast(context, getResources().getString(R.string.to_date_error_msg));
                                } else {

                                    if (fromDateText != null && toDateText != null && !fromDateText.equalsIgnoreCase("DD-MM-YYYY") && !toDateText.equalsIgnoreCase("DD-MM-YYYY")) {


                                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", true);
                                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
                                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
                                        PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);
                                        PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_FROMDATE", fromDateText);
                                        PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_TODATE", toDateText);


                                        // The dd-MM-yyyy texts from the pickers are converted by
                                        // DateTimeParser into the form used for stored dates
                                        // before they become the two inclusive query bounds.
                                        String mfromdate = DateTimeParser.dBDateNoTimeFormat(context, fromDateText);
                                        String mtodate = DateTimeParser.dBDateNoTimeFormat(context, toDateText);
                                        String query = "user_id =? AND (date >=  ?  AND date <= ? )";

                                        AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);
                                        String[] selcteArgs = {userId, mfromdate,
                                                mtodate};
                                        // Reads this user's rows between the bounds, passing
                                        // "date" as the last read argument; fillList then shows
                                        // either those rows or the no records layout.
                                        ArrayList<AccountStatementMasterDTO> list = dataLoader.read(query, selcteArgs, null, null, "date");

                                        fillList(list);
                                    }


                                    // Closed only after both dates are valid; nulling the field
                                    // makes the next filter tap rebuild the dialog from the flags
                                    // and dates just saved.
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            } else if (radioGroup.getCheckedRadioButtonId() == R.id.radiobox_alert_reports_account_filter_current_month) {

                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", true);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);

                                // Only a lower bound is used: the first day of the current month,
                                // so in March the query keeps rows from yyyy-03-01 onward with no
                                // upper limit.
                                String currentMonthDate = getDateString(1, 1);
                                AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);

                                String query = "user_id =? AND (date >=  ?)";
                                String[] selcteArgs = {userId, currentMonthDate};
                                ArrayList<AccountStatementMasterDTO> list = dataLoader.read(query,
                                        selcteArgs, null, null, "date");
                                fillList(list);

                                dialog.dismiss();
                                dialog = null;

                            } else if (radioGroup.getCheckedRadioButtonId() == R.id.radiobox_alert_reports_account_filter_lastmonth) {


                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", true);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);

                                // Last month runs from day 1 to day 32 of the previous month, so
                                // in March the range is yyyy-02-01 to yyyy-02-32. When stored
                                // dates share the yyyy-MM-dd text layout, day 32 compares after
                                // every real day of that month, so the whole month falls inside.
                                String lastMonthDate = getDateString(0, 1);
                                String currentMonthDate = getDateString(0, 32);

                                AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);

                                String query = "user_id =? AND (date >=  ?  AND date <= ? )";
                                String[] selcteArgs = {userId, lastMonthDate, currentMonthDate};
                                ArrayList<AccountStatementMasterDTO> list = dataLoader.read(query,
                                        selcteArgs, null, null, "date");
                                fillList(list);

                                dialog.dismiss();
                                dialog = null;
                            } else if (radioGroup.getCheckedRadioButtonId() == R.id.radiobox_alert_reports_account_filter_last3month) {


                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
                                PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", true);

                                // The start is two months back and the end is day 32 of the
                                // current month: in March the range is yyyy-01-01 to yyyy-03-32,
                                // and in January the start falls in November of the previous year.
                                String last3MonthDate = getDateString(-1, 1);
                                String currentMonthDate = getDateString(1, 32);

                                AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);

                                String query = "user_id =? AND (date >=  ?  AND date <= ? )";
                                String[] selcteArgs = {userId, last3MonthDate, currentMonthDate};
                                ArrayList<AccountStatementMasterDTO> list = dataLoader.read(query,
                                        selcteArgs, null, null, "date");
                                fillList(list);

                                dialog.dismiss();
                                dialog = null;

                            }

                        }
                    });


                    // Picking a new start date clears the end date, because SelectDateTo uses the
                    // start as its minimum and an end kept from before could fall earlier than the
                    // new start.
                    editTextFrom.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            editTextTo.setText("");
                            DialogFragment newFragment = new SelectDateFrom();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        }
                    });
                    imageCalenderFrom.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            editTextTo.setText("");
                            DialogFragment newFragment = new SelectDateFrom();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        }
                    });

                    // The end picker opens only when the start field has text, because
                    // SelectDateTo reads its minimum date from editTextFrom.
                    editTextTo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (!TextUtils.isEmpty(editTextFrom.getText().toString())) {

                                DialogFragment newFragment = new SelectDateTo();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            } else {
                                Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    imageCalenderTo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (!TextUtils.isEmpty(editTextFrom.getText().toString())) {

                                DialogFragment newFragment = new SelectDateTo();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            } else {
                                Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // The three preset modes disable both date fields and their icons, hide the
                    // icons, and fill the fields with the reports_string_filter_date_formate text;
                    // the custom mode enables them, shows the icons and empties the fields for the
                    // pickers.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            switch (checkedId) {
                                case R.id.radiobox_alert_reports_account_filter_current_month:

                                    editTextFrom.setEnabled(false);
                                    editTextTo.setEnabled(false);
                                    imageCalenderFrom.setEnabled(false);
                                    imageCalenderTo.setEnabled(false);
                                    editTextFrom.setText(R.string.reports_string_filter_date_formate);
                                    editTextTo.setText(R.string.reports_string_filter_date_formate);
                                    imageCalenderFrom.setVisibility(View.INVISIBLE);
                                    imageCalenderTo.setVisibility(View.INVISIBLE);
                                    break;
                                case R.id.radiobox_alert_reports_account_filter_custom:
                                    editTextFrom.setEnabled(true);
                                    editTextTo.setEnabled(true);
                                    imageCalenderFrom.setEnabled(true);
                                    imageCalenderTo.setEnabled(true);
                                    editTextFrom.setText("");
                                    editTextTo.setText("");
                                    imageCalenderFrom.setVisibility(View.VISIBLE);
                                    imageCalenderTo.setVisibility(View.VISIBLE);
                                    break;
                                case R.id.radiobox_alert_reports_account_filter_last3month:
                                    editTextFrom.setEnabled(false);
                                    editTextTo.setEnabled(false);
                                    imageCalenderFrom.setEnabled(false);
                                    imageCalenderTo.setEnabled(false);
                                    editTextFrom.setText(R.string.reports_string_filter_date_formate);
                                    editTextTo.setText(R.string.reports_string_filter_date_formate);
                                    imageCalenderFrom.setVisibility(View.INVISIBLE);
                                    imageCalenderTo.setVisibility(View.INVISIBLE);
                                    break;
                                case R.id.radiobox_alert_reports_account_filter_lastmonth:
                                    editTextFrom.setEnabled(false);
                                    editTextTo.setEnabled(false);
                                    imageCalenderFrom.setEnabled(false);
                                    imageCalenderTo.setEnabled(false);
                                    editTextFrom.setText(R.string.reports_string_filter_date_formate);
                                    editTextTo.setText(R.string.reports_string_filter_date_formate);
                                    imageCalenderFrom.setVisibility(View.INVISIBLE);
                                    imageCalenderTo.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });


                    // Restores the last applied filter. Checking a button below fires the group
                    // listener above, which sets the date fields for that mode, so the saved
                    // dates are filled in after the buttons are checked.
                    String fromDatePreference = PreferenceUtils.getStringPreference(context, "REPORT_ACCOUNT_STATEMENT_FROMDATE");
                    String toDatePreference = PreferenceUtils.getStringPreference(context, "REPORT_ACCOUNT_STATEMENT_TODATE");

                    boolean isCustom = PreferenceUtils.getBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM");
                    boolean isCurrentMonth = PreferenceUtils.getBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH");
                    boolean isLastMonth = PreferenceUtils.getBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH");
                    boolean isLast3Month = PreferenceUtils.getBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH");

                    // Each apply path saves at most one flag as true, so at most one of these
                    // checks fires.
                    if (isCustom) {
                        radioButtonCustom.setChecked(true);
                    }
                    if (isCurrentMonth) {
                        radioButtonCurrentMonth.setChecked(true);
                    }
                    if (isLastMonth) {
                        radioButtonLastMonth.setChecked(true);
                    }
                    if (isLast3Month) {
                        radioButtonLast3Month.setChecked(true);
                    }

                    // Only the custom branch of OK stores non-empty dates; the other modes leave
                    // them empty, so for those modes the fields keep the text the group listener
                    // set.
                    if (fromDatePreference != null && !fromDatePreference.equalsIgnoreCase("")) {
                        editTextFrom.setText(fromDatePreference);
                    }
                    if (toDatePreference != null && !toDatePreference.equalsIgnoreCase("")) {
                        editTextTo.setText(toDatePreference);
                    }

                    dialog.show();
                }
            }
        });
        // When the arguments carry a CheckListLogDTO under "entity", it is passed to
        // updateCompleted on a new CheckListFragment. If there is no arguments bundle, the call
        // throws inside the try, and the exception is only printed.
        try {
            CheckListLogDTO dto = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (dto != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Loads every local row for userId. A non-empty result is shown at once, while a null or empty
     * result falls through to a server request whose callbacks fill the list later.
     */
    private void getreportAccountStatement() {
        AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);

        ArrayList<AccountStatementMasterDTO> list = new ArrayList<AccountStatementMasterDTO>();
        // The list created above is replaced by the loader's result, which may be null; the null
        // check below covers that case.
        list = dataLoader.read("user_id =? ", new String[]{userId}, null, null, "date");

        if (list != null && list.size() > 0 && !list.isEmpty()) {
            fillList(list);
        } else {
            getDataformServer();
        }

    }

    /**
     * When connected, builds request headers from the saved user id, role and otp under keys taken
     * from string resources, adds an empty value under the sync time key, and starts the request.
     * Without a connection it shows a toast and leaves the current view unchanged.
     */
    private void getDataformServer() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                headers.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                headers.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                headers.put(getResources().getString(R.string.account_statement_sync_time), "");
                getAccountStatementDetails(headers);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }


    /**
     * Switches between two states: the list with its header and totals, or the no records layout.
     * For a non-empty list it sets a new adapter, recalculates the totals and shows the last sync
     * time. isEmpty is called on the list before anything else, so the argument must not be null.
     */
    private void fillList(ArrayList<AccountStatementMasterDTO> list) {

        if (!list.isEmpty() && list.size() > 0) {
            lLayoutNoRecords.setVisibility(View.GONE);
            lLayoutTotalData.setVisibility(View.VISIBLE);
            listAccountDetails.setVisibility(View.VISIBLE);

            lLayoutAccountStatementHeader.setVisibility(View.VISIBLE);


            ReportsAccountStatementAdapter adapter = new ReportsAccountStatementAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
            listAccountDetails.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            calaculateTotalValue(list);

            setSyncTime();
        } else {

            lLayoutNoRecords.setVisibility(View.VISIBLE);
            lLayoutTotalData.setVisibility(View.GONE);
            listAccountDetails.setVisibility(View.GONE);

            lLayoutAccountStatementHeader.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the statement with a progress bar. On success the response goes to DataParser, the
     * sync time is saved, and the user's rows are read back from the local loader and shown; if
     * parsing throws one of the caught exceptions, it is printed and the view is not refreshed. On
     * error the stored rows are shown only when some exist, so an empty store leaves the screen as
     * it was.
     */
    private void getAccountStatementDetails(HashMap<String, String> headers) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String data) {

                try {
                    DataParser.parseviewAccountStatement(context, data);

                    // The saved sync time is what setSyncTime displays, so it has to be written
                    // before fillList runs below.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.account_statement_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    Log.d(TAG, DateTimeParser.currentUiSyncTime(context) + "");


                    AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);
                    listActivities = dataLoader.read("user_id =? ", new String[]{userId}, null, null, "date");
                    fillList(listActivities);


                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int resCode) {
                AccountStatementMasterDataLoader dataLoader = new AccountStatementMasterDataLoader(context);
                listActivities = dataLoader.read("user_id =? ", new String[]{userId}, null, null, "date");
                if (listActivities != null && listActivities.size() > 0) {
                    fillList(listActivities);
                }

            }
        };

        // The URL is the base string and the statement path, each trimmed, joined with no
        // separator added between them.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_view_account_statement).trim();
        Log.d("Account Statement URL", url + "");
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback,
                getResources().getString(R.string.progress_bar_msg), headers, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        httpRequestTask.execute(url);
    }

    /**
     * Finds the list, total, no records, header and sync views in the inflated layout, then reads
     * the user id, role and otp from preferences. It needs view inflated and context set first.
     */
    private void initView() {
        imgFilter = (ImageView) view.findViewById(R.id.image_reports_accountstatement_filter);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);
        listAccountDetails = (ListView) view.findViewById(R.id.listView_reports_account_statement_list);

        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) view.findViewById(R.id.textview_reports_acc_showing_date_title);


        tVTotalBalance = (TextView) view.findViewById(R.id.text_reports_accountstatement_total_balance);
        tVTotalDebit = (TextView) view.findViewById(R.id.text_reports_accountstatement_total_debit);
        tVTotalCredit = (TextView) view.findViewById(R.id.text_reports_accountstatement_total_credit);

        lLayoutTotalData = (LinearLayout) view.findViewById(R.id.reports_account_statement_total_data_layout);
        lLayoutNoRecords = (LinearLayout) view.findViewById(R.id.reports_account_statement_no_records);

        lLayoutAccountStatementHeader = (LinearLayout) view.findViewById(R.id.account_statement_header);

        txtOutstandingDate = (TextView) view.findViewById(R.id.text_reports_account_statement_outstanding);
        txtOutstandingValue = (TextView) view.findViewById(R.id.text_reports_accountstatement_balance_carried_forward);

        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

    }

    /**
     * Sums credit and debit over the rows, parsing each amount with Float.parseFloat, so an amount
     * that is not numeric throws out of this method before any text is set. The balance is credits
     * minus debits plus the carried forward amount from preferences, or plus zero when that
     * preference is empty.
     */
    private void calaculateTotalValue(ArrayList<AccountStatementMasterDTO> list) {


        // The totals restart at zero so that a refill after a filter or a sync does not add to the
        // previous sums.
        totalBalance = 0;
        totalCredit = 0;
        totalDebit = 0;
        float balanceCarriedForward = 0;
        for (AccountStatementMasterDTO activity : list) {

            totalCredit = totalCredit + Float.parseFloat(activity.getCreditAmount());
            totalDebit = totalDebit + Float.parseFloat(activity.getDebitAmount());

            if (PreferenceUtils.getStringPreference(context, "balanceCarriedForwardKey") != null && !PreferenceUtils.getStringPreference(context, "balanceCarriedForwardKey").equalsIgnoreCase("")) {
                balanceCarriedForward = Float.parseFloat(PreferenceUtils.getStringPreference(context, "balanceCarriedForwardKey"));
            }

            // The balance is rebuilt from the running totals on every row, so after the last row
            // it covers every row in the list.
            totalBalance = totalCredit - totalDebit;

            totalBalance = totalBalance + balanceCarriedForward;

            DecimalFormat decimalFormat = new DecimalFormat("#");
            // Example: credits 150.5, debits 50.25 and a carried forward 100 give a balance of
            // 200.25, which is kept here as 200.25.
            bigDecimal = new BigDecimal(String.valueOf(totalBalance)).setScale(2, BigDecimal.ROUND_HALF_UP);

        }
        try {
            // The "#" pattern prints no decimal places, and DecimalFormat rounds half to even by
            // default, so the example above shows a balance of 200, a credit of 150 and a debit of
            // 50.
            DecimalFormat decimalFormat = new DecimalFormat("#");
            if (bigDecimal != null) {
                tVTotalBalance.setText(" " + decimalFormat.format(bigDecimal));
            }
            tVTotalCredit.setText("" + decimalFormat.format(totalCredit));
            tVTotalDebit.setText("" + decimalFormat.format(totalDebit));
            txtOutstandingValue.setText(decimalFormat.format(balanceCarriedForward));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the saved sync time and the outstanding label. This runs from the network callbacks
     * through fillList, and getActivity returns null once the fragment is detached, so the guard
     * skips the preference and resource reads in that case.
     */
    private void setSyncTime() {

        if (getActivity() != null && isAdded()) {
            String syncDate = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.account_statement_sync_time_ui));
            // With no saved sync time, the sync text views keep the visibility set by the layout.
            if (syncDate != null && !syncDate.isEmpty()) {
                txtSyncDate.setVisibility(View.VISIBLE);
                txtSyncDate.setText(syncDate);
                txtOutstandingDate.setText("Outstanding as on " + syncDate);
                textViewShowingText.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * End date picker: it opens on today, limits choices to the range from the date in
     * editTextFrom up to now, and writes the pick into editTextTo as dd-MM-yyyy.
     */
    public static class SelectDateTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        private DatePickerDialog mPicker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");

            String fromDate = editTextFrom.getText().toString();

            Date fromDateDate = null;


            try {
                fromDateDate = mdformat.parse(fromDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The picker is built before the limits are set. If editTextFrom does not parse as
                // dd-MM-yyyy, the null date throws at setMinDate, the catch skips both limits, and
                // the picker still opens with no range. A parsed date is midnight at the start of
                // its day, so the start day itself can still be chosen.
                mPicker = new DatePickerDialog(getActivity(), this, yy, mm, dd);
                mPicker.getDatePicker().setMinDate(fromDateDate.getTime());
                mPicker.getDatePicker().setMaxDate(new Date().getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            return mPicker;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months are zero-based, so one is added before formatting.
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Pads day and month to two digits, so day 5 of month 3 becomes 05-03 followed by a dash
         * and the year. That is the dd-MM-yyyy layout the OK handler hands to DateTimeParser.
         */
        private void populateSetDate(int yy, int mm, int dd) {

            if (dd < 10 && mm < 10) {
                editTextTo.setText(new StringBuilder().append(0).append(dd).append("-").append(0).append(mm).append("-").append(yy));
            } else if (dd < 10 && mm >= 10) {
                editTextTo.setText(new StringBuilder().append(0).append(dd).append("-").append(mm).append("-").append(yy));
            } else if (dd >= 10 && mm < 10) {
                editTextTo.setText(new StringBuilder().append(dd).append("-").append(0).append(mm).append("-").append(yy));
            } else {
                editTextTo.setText(new StringBuilder().append(dd).append("-").append(mm).append("-").append(yy));
            }


        }
    }


    /**
     * Start date picker: it opens on today and allows any day from 90 days back up to now.
     */
    public static class SelectDateFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            Calendar calenderNew = Calendar.getInstance();

            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);


            // Earliest selectable date is 90 days back
            c.add(Calendar.DATE, -90);

            // Formatting and re-parsing through dd-MM-yyyy drops the time of day, so the minimum
            // is the start of the day 90 days back rather than the current clock time on that day.
            Date currentDate = c.getTime();
            SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
            String strDate = mdformat.format(currentDate);

            Date fromDate = null;

            try {
                fromDate = mdformat.parse(strDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            DatePickerDialog mPicker = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            mPicker.getDatePicker().setMinDate(fromDate.getTime());
            mPicker.getDatePicker().setMaxDate(new Date().getTime());
            // Create a new instance of DatePickerDialog and return it
            return mPicker;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // Zero-based month, as in SelectDateTo, so one is added here too.
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Writes the padded start date into both mToDateLimit and editTextFrom; the if chain below
         * produces the same padded text as the first builder, so both end up as dd-MM-yyyy.
         */
        private void populateSetDate(int yy, int mm, int dd) {

            mToDateLimit = new StringBuilder()
                    .append(dd < 10 ? ("0" + dd) : dd).append("-")
                    .append(mm < 10 ? ("0" + mm) : mm).append("-").append(yy)
                    .toString();
            editTextFrom.setText(new StringBuilder()
                    .append(dd < 10 ? ("0" + dd) : dd).append("-")
                    .append(mm < 10 ? ("0" + mm) : mm).append("-").append(yy)
                    .toString());

            if (dd < 10 && mm < 10) {
                mToDateLimit = new StringBuilder().append(0).append(dd).append("-").append(0).append(mm).append("-").append(yy).toString();
                editTextFrom.setText(new StringBuilder().append(0).append(dd).append("-").append(0).append(mm).append("-").append(yy));
            } else if (dd < 10 && mm >= 10) {
                mToDateLimit = new StringBuilder().append(0).append(dd).append("-").append(mm).append("-").append(yy).toString();
                editTextFrom.setText(new StringBuilder().append(0).append(dd).append("-").append(mm).append("-").append(yy));
            } else if (dd >= 10 && mm < 10) {
                mToDateLimit = new StringBuilder().append(dd).append("-").append(0).append(mm).append("-").append(yy).toString();
                editTextFrom.setText(new StringBuilder().append(dd).append("-").append(0).append(mm).append("-").append(yy));
            } else {
                mToDateLimit = new StringBuilder().append(dd).append("-").append(mm).append("-").append(yy).toString();
                editTextFrom.setText(new StringBuilder().append(dd).append("-").append(mm).append("-").append(yy));
            }

        }
    }

    /**
     * Builds a yyyy-MM-dd bound for the filter queries: the month is i - 1 months from the current
     * one, and the day is j as given. In March, (1, 1) gives yyyy-03-01, (0, 1) gives yyyy-02-01
     * and (-1, 1) gives yyyy-01-01. The year follows that month, so it can be the previous year.
     */
    private String getDateString(int i, int j) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // Calendar.add moves across year boundaries, so the year read next belongs to the shifted
        // month.
        c.add(Calendar.MONTH, i - 1);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        // j is not checked against the length of the month; the callers pass 1 for lower bounds
        // and 32 for upper bounds.
        int mDay = j;

        String yy = mYear + "";
        String mm, dd;
        // Zero padding keeps the month and day two digits wide, so month 3 and day 1 become 03 and
        // 01.
        if (mMonth < 10) {
            mm = 0 + "" + mMonth;

        } else {
            mm = mMonth + "";
        }

        if (mDay < 10) {
            dd = 0 + "" + mDay;

        } else {
            dd = mDay + "";
        }

        String mDate = yy + "-" + mm + "-" + dd;

        return mDate;
    }
}
