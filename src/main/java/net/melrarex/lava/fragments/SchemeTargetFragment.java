/*
 * Shows a list of schemes on a DashboardActivity, either for a stored retailer code or for the
 * logged-in user, and filters that list by a date range. When the view is created, getSchemeTarget
 * either posts a request or, when offline, goes straight to setData. On a successful response,
 * each scheme is written to the local scheme table, tagged with the retailer code or with the user
 * id, and setData then reads the matching rows back into the list. The filter icon opens a dialog
 * whose two date fields are filled by the static CallCalender and CallCalender1 pickers through
 * the shared static TextViews. Its OK button queries the local table for schemes whose
 * launch-to-end range contains either chosen date.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.readystatesoftware.viewbadger.BadgeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SchemeFilterAdapter;
import net.melrarex.lava.adapters.ShemeTargetAdapter;
import net.melrarex.lava.dataloaders.SchemeLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.schemas.SchemeStub;
import net.melrarex.lava.schemas.SchemeTragetStubs;
import net.melrarex.lava.views.DashboardActivity;

public class SchemeTargetFragment extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * Static, so the value is shared by every instance of this fragment rather than held per
     * screen.
     */
    public static boolean isEmptySelection = true;
    /**
     * Static, so a new instance created without a FROMDASHBOARD argument keeps the value the last
     * instance read. A null or empty value means the list belongs to a retailer, and retailerCode
     * is then loaded from preferences.
     */
    public static String fromDashboard;
    public Activity mActivity;
    public Context context;
    private ArrayList<SchemeTargetDTO> schemeArray;
    private ImageView mImgFilter;
    private SchemeFilterAdapter filteraAapter;
    private ShemeTargetAdapter adapter;
    private ListView mListView;
    private LinearLayout mNewSchemeLayout;
    private LinearLayout noDataFoundLayout;
    TextView txtInfoCommunicationDay;
    TextView txtInfoCommunicationDate;
    private ImageView mImgCalFrom, mImgCalTo;
    /**
     * Static so the static nested CallCalender and CallCalender1 pickers can write into them;
     * every opening of the filter dialog reassigns both to that dialog's views, so a picker always
     * fills the most recently opened dialog. Both are cleared when the fragment is destroyed.
     */
    private static TextView mEditCalFrom, mEditCalTo;
    private ArrayList<String> filteredItem;
    private BadgeView badge;
    /**
     * Starts empty and is only filled when fromDashboard is null or empty. An empty value makes
     * every lookup and insert in this class use the user-id path and the empty retailer code
     * instead.
     */
    private String retailerCode = "";
    private String fragmentId, activityId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids are plain class names. onCreate calls getActivity, so it relies on the fragment
        // already being attached.
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEditCalFrom = null;
        mEditCalTo = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_scheme));
        View rootView = inflater.inflate(R.layout.target_scheme_fragment,
                container, false);

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        context = getActivity();
        mActivity = getActivity();
        mListView = (ListView) rootView.findViewById(R.id.list_view_scheme);
        mImgFilter = (ImageView) rootView.findViewById(R.id.img_filter);
        mNewSchemeLayout = (LinearLayout) rootView.findViewById(R.id.vertical_linear_layout);
        txtInfoCommunicationDay = (TextView) rootView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) rootView.findViewById(R.id.text_info_communication_date);
        noDataFoundLayout = (LinearLayout) rootView.findViewById(R.id.text_no_data_found_target_scheme);
        filteredItem = new ArrayList<String>();

        // Shows today's weekday name in the device locale, next to today's date in dd-MM-yyyy
        // form.
        String disDate = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(disDate);
        txtInfoCommunicationDate.setText(currentDate);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromDashboard = bundle.getString("FROMDASHBOARD");
        }
        // The stored retailer code is read only when the fragment was not opened from the
        // dashboard. Otherwise retailerCode stays empty and the user id is used for the request.
        if (fromDashboard == null || fromDashboard.isEmpty()) {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        }

        // Runs before the click listener is attached. When offline, the list is filled at once
        // from the local table.
        getSchemeTarget();


        mListView.setOnItemClickListener(this);

        // Mark the checklist entry passed in the arguments as completed
        try {
            // If the fragment has no arguments, getArguments returns null and this line throws.
            // The exception is caught below, so the view is still returned.
            CheckListLogDTO exit = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (exit != null) {
                new CheckListFragment().updateCompleted(exit);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Replaces any current adapter with one built over the given rows. The retailer code and
     * fromDashboard are passed along so the adapter sees the same context as the fragment.
     */
    public void initList(ArrayList<SchemeStub> schemeList) {
        adapter = new ShemeTargetAdapter(getActivity(), android.R.layout.simple_list_item_1, schemeList, retailerCode, fromDashboard);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Registered on the list in onCreateView, but tapping a row runs no code here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onStart() {
        super.onStart();

        // Set again on every onStart, so the newest listener replaces the old one. Each tap builds
        // a new dialog with its own views.
        mImgFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_scheme_filter);
                // Assigning the static fields here points both pickers at this dialog's text
                // views, replacing whatever an earlier dialog left there.
                mEditCalFrom = (TextView) dialog.findViewById(R.id.edit_cal_scheme_from);
                mImgCalFrom = (ImageView) dialog.findViewById(R.id.img_cal_scheme_from);
                mEditCalTo = (TextView) dialog.findViewById(R.id.edt_scheme_cal_to);
                mImgCalTo = (ImageView) dialog.findViewById(R.id.img_scheme_cal_to);
                // Pre-fills the fields with the range last saved by OK. An empty or missing
                // preference leaves the field blank.
                String fromDate = PreferenceUtils.getStringPreference(context, "PREF_FROMDATE_SCHEME");
                String toDate = PreferenceUtils.getStringPreference(context, "PREF_TODATE_SCHEME");
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    mEditCalFrom.setText(fromDate);
                }
                if (toDate != null && !toDate.equalsIgnoreCase("")) {
                    mEditCalTo.setText(toDate);
                }


                // Set dialog layout params to full width.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                // Copies the window's current attributes first, so only width, height and gravity
                // change when they are set back.
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;

                dialog.getWindow().setAttributes(params);

                PaperButton tmOK = (PaperButton) dialog.findViewById(R.id.ok_tm);
                PaperButton tmReset = (PaperButton) dialog.findViewById(R.id.reset_tm);


                // Reset clears both saved dates and swaps in a fresh, argument-less instance of
                // this fragment. The new instance reloads the full list, and because it has no
                // arguments, the static fromDashboard keeps its current value. The replacement is
                // added to the back stack, so Back returns to the filtered screen.
                tmReset.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        PreferenceUtils.setStringPreference(context, "PREF_FROMDATE_SCHEME", "");
                        PreferenceUtils.setStringPreference(context, "PREF_TODATE_SCHEME", "");

                        final FragmentManager fragmentManager = getFragmentManager();
                        // update the main content by replacing fragments
                        final Fragment fragment = new SchemeTargetFragment();
                        FragmentTransaction ft = fragmentManager
                                .beginTransaction();
                        ft.replace(R.id.content_frame, fragment);
                        ft.addToBackStack(SchemeTargetFragment.class
                                .getSimpleName());
                        ft.commit();
                        dialog.dismiss();
                    }
                });

                tmOK.setOnClickListener(new View.OnClickListener() {

                    // These fields live on the listener, so they keep their last converted values
                    // across OK clicks on the same dialog. They are only updated when at least one
                    // field has text.
                    String outputFromDate = "";
                    String outputToDate = "";

                    @Override
                    public void onClick(View arg0) {


                        // When both fields are empty, validation and conversion are skipped. The
                        // check further down then runs on whatever outputFromDate already holds.
                        if (mEditCalFrom.getText().length() > 0 ||
                                mEditCalTo.getText().length() > 0) {

                            String fromDate = mEditCalFrom.getText().toString();
                            String toDate = mEditCalTo.getText().toString();
                            // Both values are saved before validation, so a half-filled or
                            // reversed range is still stored and pre-filled next time.
                            PreferenceUtils.setStringPreference(context, "PREF_FROMDATE_SCHEME", fromDate);
                            PreferenceUtils.setStringPreference(context, "PREF_TODATE_SCHEME", toDate);
                            // Exactly one filled date is rejected with a toast, and the dialog
                            // stays open. The first branch covers a missing end date and the
                            // second a missing start date.
                            if (fromDate != null && !fromDate.equalsIgnoreCase("") && toDate != null && toDate.equalsIgnoreCase("")) {
                                Utilities.showShortToast(context, getResources().getString(R.string.to_date_error_msg));
                                return;
                            } else if (fromDate != null && fromDate.equalsIgnoreCase("") && toDate != null && !toDate.equalsIgnoreCase("")) {
                                Utilities.showShortToast(context, getResources().getString(R.string.from_date_error_msg));
                                return;
                            } else if (fromDate != null && !fromDate.equalsIgnoreCase("") && toDate != null && !toDate.equalsIgnoreCase("")) {
                                // compareDates returns true when the from date is on or before the
                                // to date. Only a from date later than the to date is rejected.
                                boolean isFromToDateSame = compareDates(fromDate, toDate);
                                if (!isFromToDateSame) {
                                    Toast.makeText(getActivity(), getString(R.string.error_to_date_toast), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }


                            // Turns the shown dd-MM-yyyy text into yyyy-MM-dd, so "05-03-yyyy"
                            // becomes "yyyy-03-05". Text in yyyy-MM-dd form sorts in calendar
                            // order, which is what the string BETWEEN in the query depends on. A
                            // failed parse is only printed, and the old output value is kept.
                            SimpleDateFormat dateParser = new SimpleDateFormat("dd-MM-yyyy");

                            try {

                                Date dateFromDate = dateParser.parse(fromDate);
                                SimpleDateFormat simpleInputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                outputFromDate = simpleInputDateFormat.format(dateFromDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat dateParser1 = new SimpleDateFormat("dd-MM-yyyy");
                            try {

                                Date dateToDate = dateParser1.parse(toDate);
                                SimpleDateFormat simpleInputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                outputToDate = simpleInputDateFormat.format(dateToDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        if ((outputFromDate != null && !outputFromDate.equalsIgnoreCase("")) || (outputFromDate != null && !outputFromDate.equalsIgnoreCase(""))) {
                            if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                                SchemeLoader schemeLoader = new SchemeLoader(context);
                                // A scheme matches when its launch-to-end range contains the from
                                // date or the to date, and its retailer code equals this
                                // fragment's. A scheme that starts and ends strictly between the
                                // two dates contains neither of them and is not returned. On no
                                // match, the list is hidden and the no-data layout is shown.
                                ArrayList<SchemeStub> schemeArray = schemeLoader.read(" ( ( ? BETWEEN  schemeLaunchDate AND schemeEndDate ) OR ( ? BETWEEN  schemeLaunchDate AND schemeEndDate ) ) AND retailerCode = ? ", new String[]{outputFromDate, outputToDate, retailerCode}, null, null, null);
                                if (schemeArray != null && schemeArray.size() > 0) {
                                    mListView.setVisibility(View.VISIBLE);
                                    noDataFoundLayout.setVisibility(View.GONE);
                                    adapter = new ShemeTargetAdapter(getActivity(), android.R.layout.simple_list_item_1, schemeArray, retailerCode, fromDashboard);
                                    mListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    noDataFoundLayout.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }
                            } else {
                                if ((outputFromDate != null && !outputFromDate.equalsIgnoreCase("")) || (outputFromDate != null && !outputFromDate.equalsIgnoreCase(""))) {
                                    SchemeLoader schemeLoader = new SchemeLoader(context);
                                    // Same date match as above, limited to rows stored with an
                                    // empty retailer code, because no retailer code is set on this path.
                                    ArrayList<SchemeStub> schemeArray = schemeLoader.read(" ( ( ? BETWEEN  schemeLaunchDate AND schemeEndDate ) OR ( ? BETWEEN  schemeLaunchDate AND schemeEndDate ) ) AND retailerCode = ? ", new String[]{outputFromDate, outputToDate, ""}, null, null, null);
                                    if (schemeArray != null && schemeArray.size() > 0) {
                                        mListView.setVisibility(View.VISIBLE);
                                        noDataFoundLayout.setVisibility(View.GONE);
                                        // Passes the empty retailerCode on to the adapter, just as
                                        // initList would on this path.
                                        adapter = new ShemeTargetAdapter(getActivity(), android.R.layout.simple_list_item_1, schemeArray, retailerCode, fromDashboard);
                                        mListView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        mListView.setVisibility(View.GONE);
                                        noDataFoundLayout.setVisibility(View.VISIBLE);

                                    }

                                    // Dismissed after either result, so an empty match still
                                    // closes the dialog and shows the no-data layout.
                                    dialog.dismiss();
                                } else {


                                    dialog.dismiss();

                                }
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }

                    // Builds a comma-separated list of len question marks for an SQL IN clause.
                    // For len 3, the result is "?,?,?", five characters, which is exactly the len
                    // * 2 - 1 capacity reserved. A len below 1 throws instead of returning an
                    // empty string.
                    private String makePlaceholders(int len) {
                        if (len < 1) {
                            // It will lead to an invalid query anyway ..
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

                // Each calendar icon opens its own picker. The picker writes into the static field
                // for its side only.
                mImgCalFrom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callCalenderFromDate();
                    }

                    private void callCalenderFromDate() {
                        // Shown through the fragment manager with an empty tag. Nothing here reads
                        // the picker back; it delivers its result only by writing to mEditCalFrom.
                        DialogFragment fragment = new CallCalender();
                        fragment.show(getFragmentManager(), "");

                    }
                });

                mImgCalTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callCalenderToDate();
                    }

                    private void callCalenderToDate() {

                        DialogFragment fragment = new CallCalender1();
                        fragment.show(getFragmentManager(), "");
                    }
                });

                dialog.show();
            }


        });
    }

    /**
     * Date picker for the from field, opening on today's date. It is static and has no reference
     * to the fragment, so it reaches the dialog only through the static mEditCalFrom.
     */
    public static class CallCalender extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private String mFromDateLimit;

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


        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // DatePicker months run from 0 to 11, so one is added to get the calendar month used
            // in the text.
            month = month + 1;
            populateSetDate(year, month, day);
        }


        private void populateSetDate(int year, int month, int day) {
            // After onDestroy clears the field, a late picker result is dropped instead of writing
            // to a destroyed view.
            if (mEditCalFrom == null) return;
            // Builds a zero-padded dd-MM-yyyy string; day 7 and month 3 give "07-03-" followed by
            // the year. The four branches below write the same padded string for each mix of one-
            // and two-digit day and month.
            mFromDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            mEditCalFrom.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            if (day < 10 && month < 10) {
                mFromDateLimit = 0 + "" + day + "-" + 0 + "" + month + "-" + year;
                mEditCalFrom.setText(0 + "" + day + "-" + 0 + "" + month
                        + "-" + year);
            } else if (day < 10 && month >= 10) {
                mFromDateLimit = 0 + "" + day + "-" + month + "-" + year;
                mEditCalFrom.setText(0 + "" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mFromDateLimit = day + "-" + 0 + "" + month + "-" + year;
                mEditCalFrom.setText(day + "-" + 0 + "" + month + "-" + year);
            } else {
                mFromDateLimit = day + "-" + month + "-" + year;
                mEditCalFrom.setText(day + "-" + month + "-" + year);
            }

        }


    }


    /**
     * Same as CallCalender, but it fills the to field through the static mEditCalTo.
     */
    public static class CallCalender1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private String mToDateLimitNo = "";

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


        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // Converts the 0-based picker month to a calendar month, as in CallCalender.
            month = month + 1;
            populateSetDate1(year, month, day);
        }

        private void populateSetDate1(int year, int month, int day) {
            // Drops the result once the fragment has cleared the static field in onDestroy.
            if (mEditCalTo == null) return;

            // Same dd-MM-yyyy zero padding as the from picker; day 12 and month 9 give "12-09-"
            // followed by the year.
            mToDateLimitNo = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0"+ month : month) + "-" + year;
            mEditCalTo.setText((day < 10 ? "0"+ day : day) + "-" + (month < 10 ? "0"+ month : month) + "-" + year);

            if (day < 10 && month < 10) {
                mToDateLimitNo = 0 + "" + day + "-" + 0 + "" + month + "-" + year;
                mEditCalTo.setText(0 + "" + day + "-" + 0 + "" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimitNo = 0 + "" + day + "-" + month + "-" + year;
                mEditCalTo.setText(0 + "" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimitNo = day + "-" + 0 + "" + month + "-" + year;
                mEditCalTo.setText(day + "-" + 0 + "" + month + "-" + year);
            } else {
                mToDateLimitNo = day + "-" + month + "-" + year;
                mEditCalTo.setText(day + "-" + month + "-" + year);
            }

        }

    }

    /**
     * Reads enrolled schemes from the scheme-target table for the current retailerCode, matching
     * only rows whose enrolled column is the text "Yes". The result is returned as the loader
     * gives it, so it may be null or empty.
     */
    public ArrayList<SchemeTargetDTO> getEnrollSchemes() {

        SchemeTargetDataLoader loader = new SchemeTargetDataLoader(context);
        ArrayList<SchemeTargetDTO> schemes;

        // String.valueOf turns a null retailerCode into the text "null" rather than passing null
        // as an argument.
        schemes = loader.read("enrolled == ? AND retailerCode = ?", new String[]{"Yes", String.valueOf(retailerCode)}, "serverId", null, null);

        return schemes;

    }

    /**
     * Online, the request is sent, and the list is filled from its success callback. Offline, the
     * list is filled from the local table only.
     */
    private void getSchemeTarget() {

        if (NetworkUtil.isConnected(context)) {

            try {

                final HashMap<String, String> params = new HashMap<String, String>();

                // The request identifies the caller as the retailer when a retailer code is set,
                // and otherwise as the stored user id.
                if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                    params.put("username", retailerCode);
                } else {
                    params.put("username", PreferenceUtils
                            .getStringPreference(context, getResources().getString(R.string.user_id)));
                }

                schemeListRequst(params);

            } catch (Exception e) {

                // Any exception while building or starting the request is only logged. The list is
                // then left as it was, and setData is not called.
                Log.e("SchemeTargetFragment", e.getMessage());
            }
        } else {
            setData();
        }

    }

    /**
     * Fills the list from the local scheme table. It shows the rows tagged with this retailer
     * code, or the rows stored with an empty retailer code when none is set. An empty or null
     * result hides the list and shows the no-data layout.
     */
    private void setData() {

        SchemeLoader schemeLoader = new SchemeLoader(context);
        ArrayList<SchemeStub> schemeList;
        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
            schemeList = schemeLoader.read("(retailerCode = ? ) ", new String[]{retailerCode}, null, null, null);
        } else {
            schemeList = schemeLoader.read("(retailerCode = ? ) ", new String[]{""}, null, null, null);
        }

        if (schemeList != null && schemeList.size() > 0) {
            noDataFoundLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            initList(schemeList);
        } else {
            noDataFoundLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }


    }

    /**
     * Starts a non-cancelable POST-style task with the username parameter and basic headers. The
     * URL is the base URL from UserAgent joined to the scheme path resource, each trimmed so stray
     * spaces do not break the address.
     */
    private void schemeListRequst(HashMap<String, String> params) {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait..");

        NetworkCallback callback = new NetworkCallback() {

            private ArrayList<SchemeTargetDTO> schemeArrayEnrolled;
            private BadgeView badge;

            @Override
            public void onSuccess(String result) {


                try {
                    // An empty body is ignored, and the screen keeps its current state.
                    if (result != null && !result.equalsIgnoreCase("")) {

                        // Maps the JSON body onto SchemeTragetStubs with the shared Jackson
                        // mapper. A malformed body throws, and the catch below only prints it.
                        SchemeTragetStubs schemeTragetStubs = JacksonUtils.getObjectMapperPropertyInstance().readValue(result, SchemeTragetStubs.class);

                        if (schemeTragetStubs != null && !schemeTragetStubs.equals("")) {
                            // The error field must be the text "false", in any case, for the data
                            // to be stored. Any other value shows the server's msg as a toast. A
                            // null error field throws and is caught below.
                            if (schemeTragetStubs.getError().equalsIgnoreCase("false")) {
                                if (schemeTragetStubs.getData() != null && schemeTragetStubs.getData().size() > 0) {

                                    String username = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                                    // Each returned scheme is copied into a new stub before it is
                                    // inserted. The copy carries the retailer code with an empty
                                    // user field for retailer views, or the user id with an empty
                                    // retailer code otherwise. These tags match the two filters in
                                    // setData, so the rows are found again right after.
                                    for (SchemeStub inflator : schemeTragetStubs.getData()) {
                                        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                                            SchemeStub saveRetailerInflatorAndLivewell = new SchemeStub(inflator.getId(), "", retailerCode, inflator.getSchemeName(),
                                                    inflator.getSchemeLaunchDate(), inflator.getSchemeEndDate(), inflator.getTentativePayout(), inflator.getAchievement(), inflator.getAchievementType(), inflator.getAsOnDate()
                                                    , inflator.getActualPayout(), inflator.getPayout_status());
                                            SchemeLoader schemeLoader = new SchemeLoader(context);
                                            schemeLoader.insert(saveRetailerInflatorAndLivewell, "scheme");
                                        } else {
                                            SchemeStub saveInflatorAndLivewell = new SchemeStub(inflator.getId(), username, "", inflator.getSchemeName(),
                                                    inflator.getSchemeLaunchDate(), inflator.getSchemeEndDate(), inflator.getTentativePayout(), inflator.getAchievement(), inflator.getAchievementType(), inflator.getAsOnDate()
                                                    , inflator.getActualPayout(), inflator.getPayout_status());

                                            SchemeLoader schemeLoader = new SchemeLoader(context);
                                            schemeLoader.insert(saveInflatorAndLivewell, "scheme");
                                        }
                                    }

                                    noDataFoundLayout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);

                                    // The list is rebuilt from the local table, not from the
                                    // response. It therefore shows every stored row for the
                                    // current code, including rows saved by earlier requests.
                                    setData();


                                } else {
                                    noDataFoundLayout.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                            } else {
                                Utilities.showShortToast(context, schemeTragetStubs.getMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode) {

            }
        };
        // The progress message comes from a string resource. The task is made non-cancelable, so
        // the user cannot dismiss it while the request runs.
        HttpRequestTaskWithProgressBarAndHeaders taskOld = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        taskOld.setCancelable(false);
        taskOld.execute(UserAgent.getInstance().baseUrlNew.trim() + getResources().getString(R.string.url_get_scheme).trim());
    }


    /**
     * Returns true when fromDate is on or before toDate, equal dates included. Both strings are
     * parsed with the date_format_three resource pattern, and a parse failure returns false.
     */
    private boolean compareDates(String fromDate, String toDate) {
        boolean isEqualDate = false;
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
            Date fromInDate = dateformat.parse(fromDate);
            Date toInDate = dateformat.parse(toDate);

            if (fromInDate.compareTo(toInDate) <= 0) {
                isEqualDate = true;
            }

        } catch (ParseException e1) {
        }
        return isEqualDate;

    }


}
