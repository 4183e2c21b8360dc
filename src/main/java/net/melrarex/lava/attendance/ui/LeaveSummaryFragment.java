/*
 * Shows the user's attendance summary (present, leave and absent counts plus a list of records)
 * and lets the user narrow it to a date range. LeaveSummaryPresenter is built with this fragment
 * as its view and reports back through the ViewContract methods showProgress, showData,
 * hideProgress, showMessage and onError. When the view is created and the device is online, it
 * requests data with empty from and to dates. The filter icon opens an alert in which the user
 * picks a from date between 92 days ago and today, then a to date between the day after it and
 * today. Okay requests that range and reset requests the empty range again, and both clear the
 * builder so the alert can be rebuilt.
 */
package net.melrarex.lava.attendance.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.presenter.LeaveSummaryPresenter;
import net.melrarex.lava.attendance.stubs.LeaveSummaryResponse;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Leave Summary showing the present, leave and absent counts of the user
 */
public class LeaveSummaryFragment extends Fragment implements OnItemClickListener, ViewContract<LeaveSummaryResponse> {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    // recycler view
    RecyclerView recyclerView;
    /**
     * Created in onCreateView with this fragment as its view; every request reaches it through
     * getCurrentMonthData.
     */
    LeaveSummaryPresenter presenter;
    private TextView txtDate;
    private TextView txtDay;
    /**
     * Built in onCreateView, so showProgress and hideProgress do nothing if they run before the
     * view exists, thanks to their null checks.
     */
    ProgressDialog progressDialog;

    /**
     * Switched as a pair: whenever one is made visible the other is set to GONE, so either the
     * counts or the no-records message is shown.
     */
    LinearLayout no_data_found_layout,summary_layout;
    // new filter options
    ImageView filter;
    protected AlertDialog.Builder dialog;
    /**
     * Also works as a flag for openFilterDialog: it is non-null while the filter alert is being
     * built or shown, and okay and reset set it back to null.
     */
    protected AlertDialog.Builder filterDialog;
    protected AlertDialog alert;
    /**
     * The dialog returned by filterDialog.show(); okay and reset dismiss it through this
     * reference.
     */
    protected AlertDialog filterAlert;
    //to display count of leaves
    TextView txt_absent_count,txt_leave_count,txt_present_count;
    /**
     * The dd-MM-yyyy text of the last applied filter, or empty after reset. It only prefills the
     * filter dialog, because requests are sent the converted yyyy-MM-dd values.
     */
    String toDate = "", fromDate = "";
    /**
     * Static so that the static nested SelectDateFragmentFrom, which has no reference to this
     * fragment, can store the chosen from date here.
     */
    static String mToDateLimit;

    public LeaveSummaryFragment() {

    }

    /**
     * Packs the two strings into the argument Bundle so that onCreate can restore them after the
     * system recreates the fragment.
     */
    public static LeaveSummaryFragment newInstance(String param1, String param2) {
        LeaveSummaryFragment fragment = new LeaveSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_summary, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txt_absent_count=(TextView)view.findViewById(R.id.absent_count);
        txt_leave_count=(TextView)view.findViewById(R.id.leave_count);
        txt_present_count=(TextView)view.findViewById(R.id.present_count);
        summary_layout=(LinearLayout)view.findViewById(R.id.summary_layout);
        no_data_found_layout=(LinearLayout) view.findViewById(R.id.layout_no_records);
        filter=(ImageView)view.findViewById(R.id.filter);
         /*------ SETTING UP DAY AND DATE FOR THE SCREEN ----- */
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        // Today's date as dd-MM-yyyy, shown above the summary.
        txtDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        // Full weekday name in the device locale, for example "Monday" in English.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        // Not cancelable, so the user cannot close it while a request is running; only
        // hideProgress dismisses it.
        progressDialog.setCancelable(false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        presenter = new LeaveSummaryPresenter(this);
        // Offline, no request is made and the no-records layout is shown at once; the filter icon
        // still gets its listener below.
        if(Utilities.isNetworkConnected(getContext())){
           // for current month
            getCurrentMonthData("","");
        }
        else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            summary_layout.setVisibility(View.GONE);
        }
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog();

            }
        });
        return view;
    }

    @Override
    public void onItemClick(Object item) {

    }

    @Override
    public void showData(LeaveSummaryResponse message) {
        if (message != null) {
            if (message.getData() != null && message.getData().size() > 0) {
                no_data_found_layout.setVisibility(View.GONE);
                summary_layout.setVisibility(View.VISIBLE);
                // Concatenation with an empty string turns each count into text before it is
                // shown.
                txt_present_count.setText(""+message.getPresentCount());
                txt_leave_count.setText(""+message.getLeaveCount());
                txt_absent_count.setText(""+message.getAbsentCount());
                // A new adapter is built for each response. This fragment is its click listener,
                // but onItemClick is empty, so tapping a row does nothing.
                LeaveSummaryAdapter leaveSummaryAdapter = new LeaveSummaryAdapter(message.getData(), this);
                recyclerView.setAdapter(leaveSummaryAdapter);
            } else {
                no_data_found_layout.setVisibility(View.VISIBLE);
                summary_layout.setVisibility(View.GONE);
                // The server message is shown only when it is not null or empty, so an empty
                // result with no message changes the layout silently.
                if (Utilities.isNotNullOrEmpty(message.getMsg())) {
                    showMessage(message.getMsg());
                }
            }
        } else {
            no_data_found_layout.setVisibility(View.VISIBLE);
            summary_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception exception) {
        // Shows the exception's message as a long toast through showMessage.
        showMessage(exception.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null, so this view supplies no validation texts to the presenter.
        return null;
    }

    // To open Filter dialog to filter record
    private void openFilterDialog() {
        // A non-null builder means the alert is already built, so a second tap on the filter icon
        // does nothing until okay or reset clears it.
        if (filterDialog == null) {

            filterDialog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.leave_filter_layout, null);
            filterDialog.setView(view);
            // Not cancelable, so okay and reset are the only ways to close the alert, and both
            // clear filterDialog; otherwise the guard above would keep the alert from ever opening
            // again.
            filterDialog.setCancelable(false);
            final Spinner orderStatusSpinner = (Spinner) view.findViewById(R.id.spinner_outlet_name);
            final EditText edittextFilterFromDate = (EditText) view.findViewById(R.id.edittext_orders_alert_from);
            final EditText edittextFilterToDate = (EditText) view.findViewById(R.id.edittext_orders_alert_to);
            final PaperButton paperButtonOkay = (PaperButton) view.findViewById(R.id.button_orders_alert_ok);
            final PaperButton buttonOrdersAlertReset = (PaperButton) view.findViewById(R.id.button_orders_alert_reset);
            ImageButton imageOrdersAlertCalenderFrom = (ImageButton) view.findViewById(R.id.image_orders_alert_calender_from);
            ImageButton imageOrdersAlertCalenderTo = (ImageButton) view.findViewById(R.id.image_orders_alert_calender_to);
            LinearLayout name_layout = (LinearLayout) view.findViewById(R.id.name_layout);
            // The name row of the shared filter layout is hidden because this screen filters by
            // dates only.
            name_layout.setVisibility(View.GONE);
            // Prefills the last applied range, or blanks after reset or before any filter.
            edittextFilterFromDate.setText(fromDate);
            edittextFilterToDate.setText(toDate);
            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a new from date clears the to date, because the valid to-date range
                    // is worked out from the from date.
                    edittextFilterToDate.setText("");
                    final SelectDateFragmentFrom newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                }
            });
            imageOrdersAlertCalenderFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    edittextFilterToDate.setText("");
                    final SelectDateFragmentFrom newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The to-date picker needs a from date, because SelectDateFragmentTo parses
                    // that field to set its earliest selectable day.
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        final SelectDateFragmentTo newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageOrdersAlertCalenderTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        final SelectDateFragmentTo newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            paperButtonOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The from date is checked first, so if both fields are empty only the
                    // from-date error is shown.
                    if (!Utilities.isNotNullOrEmpty(edittextFilterFromDate.getText().toString())){
                        showMessage(getString(R.string.error_from_date));
                        return;
                    } else if (!Utilities.isNotNullOrEmpty(edittextFilterToDate.getText().toString())) {
                        showMessage(getString(R.string.error_to_date));
                        return;
                    } else {
                        if (Utilities.isNetworkConnected(getContext())) {
                            // Converts the dialog's dd-MM-yyyy text to yyyy-MM-dd for the request,
                            // for example "05-03-" plus the year becomes the year plus "-03-05".
                            // These locals exist only inside this block.
                            String toDate=DateTimeFormatter.FormatDate("dd-MM-yyyy",edittextFilterToDate.getText().toString(),"yyyy-MM-dd");
                            String fromDate=DateTimeFormatter.FormatDate("dd-MM-yyyy",edittextFilterFromDate.getText().toString(),"yyyy-MM-dd");
                            // The to date is passed first, to match the parameter order of
                            // getCurrentMonthData.
                            getCurrentMonthData(toDate,fromDate);
                        } else {
                            showMessage(getResources().getString(R.string.Internet_Msg));
                            no_data_found_layout.setVisibility(View.VISIBLE);
                            summary_layout.setVisibility(View.GONE);
                        }
                        // Outside the block above, these names mean the fragment fields, so they
                        // keep the dd-MM-yyyy text. They are updated even when offline, so
                        // reopening the dialog shows the chosen range.
                        toDate = edittextFilterToDate.getText().toString();
                        fromDate = edittextFilterFromDate.getText().toString();
                        filterAlert.dismiss();
                        // Clearing the builder lets the next tap on the filter icon build a fresh
                        // alert.
                        filterDialog = null;
                    }
                }
            });

            buttonOrdersAlertReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the stored range first, so a reopened dialog is blank whether or not
                    // the request below is sent.
                    toDate = "";
                    fromDate = "";
                    filterAlert.dismiss();
                    filterDialog = null;
                    if (Utilities.isNetworkConnected(getContext())) {
                        getCurrentMonthData("","");
                    } else {
                        showMessage(getResources().getString(R.string.Internet_Msg));
                        no_data_found_layout.setVisibility(View.VISIBLE);
                        summary_layout.setVisibility(View.GONE);
                    }

                }
            });
            // show() returns the AlertDialog that okay and reset later dismiss.
            filterAlert = filterDialog.show();
        }
    }

    /**
     * Date picker for the to date. It writes its result straight into the EditText passed to it
     * and reads the from-date field to work out the earliest day allowed.
     */
    public static class SelectDateFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        EditText edittextFilterToDate;
        EditText edittextFilterFromDate;

        SelectDateFragmentTo(EditText edittextFilterToDate, EditText edittextFilterFromDate) {
            this.edittextFilterToDate = edittextFilterToDate;
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar cal1 = Calendar.getInstance();
            // The picker opens on today's date.
            int year = cal1.get(Calendar.YEAR);
            int month = cal1.get(Calendar.MONTH);
            int day = cal1.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar c = Calendar.getInstance();

            try {
                // The earliest selectable day is one day after the from date; for example, a from
                // date of 28-02 in a non-leap year gives 01-03. If parsing fails, c keeps the
                // current time.
                c.setTime(sdf.parse(edittextFilterFromDate.getText().toString()));
                c.add(Calendar.DATE, 1);  // number of days to add

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Formatting today and parsing it back drops the time of day, giving midnight today,
            // which becomes the latest selectable day.
            String c1 = sdf.format(cal1.getTime());
            Date minDate = null;
            try {
                minDate = sdf.parse(c1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(minDate.getTime());
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months run from 0 to 11, so one is added before the month is shown.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int t_year, int t_month, int t_day) {
            // Pads day and month to two digits; for example, day 7 and month 11 produce "07-11-"
            // followed by the year.
            if (t_day < 10 && t_month < 10) {
                edittextFilterToDate.setText("0" + t_day + "-" + "0" + t_month + "-" + t_year);
            } else if (t_day < 10 && t_month >= 10) {
                edittextFilterToDate.setText("0" + t_day + "-" + t_month + "-" + t_year);
            } else if (t_day >= 10 && t_month < 10) {
                edittextFilterToDate.setText(t_day + "-" + "0" + t_month + "-" + t_year);
            } else {
                edittextFilterToDate.setText(t_day + "-" + t_month + "-" + t_year);
            }

        }
    }

    /**
     * Date picker for the from date. It allows the last 92 days up to today, writes the result
     * into the given EditText and records it in mToDateLimit.
     */
    public static class SelectDateFragmentFrom extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        EditText edittextFilterFromDate;

        SelectDateFragmentFrom(EditText edittextFilterFromDate) {
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker

            final Calendar cal1 = Calendar.getInstance();
            int year = cal1.get(Calendar.YEAR);
            int month = cal1.get(Calendar.MONTH);
            int day = cal1.get(Calendar.DAY_OF_MONTH);
            // Today's date, formatted and parsed below to drop the time of day, so the latest
            // selectable day is midnight today.
            Date c = cal1.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String c1 = sdf.format(c);
            Calendar cal = Calendar.getInstance();
            Date maxDate = null;
            try {
                maxDate = sdf.parse(c1);
                // The earliest selectable day is 92 days before the current moment.
                cal.add(Calendar.DATE, -92);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {
            // Builds the zero-padded dd-MM-yyyy text for both mToDateLimit and the from field; for
            // example, day 5 and month 3 give "05-03-" followed by the year.
            mToDateLimit = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year);
            // Each branch writes the same padded text again, handled case by case; for example,
            // day 12 and month 4 give "12-04-" followed by the year.
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + "0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + month + "-" + year);
            }

        }
    }

    /**
     * Sends one request to the presenter with the stored user id under "userName" and the two
     * dates. Empty dates ask for the default period, the one loaded on first open, and filtered
     * dates are in yyyy-MM-dd form. The second argument to startProcess is null.
     */
    private void getCurrentMonthData(String toDate,String fromDate){
        String userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        HashMap hashMap = new HashMap();
        hashMap.put("userName", userId);
        hashMap.put("toDate",toDate);
        hashMap.put("fromDate",fromDate);
        presenter.startProcess(hashMap, null);
    }
}
