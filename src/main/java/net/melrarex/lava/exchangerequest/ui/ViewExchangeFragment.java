/*
 * Lists exchange requests fetched from a server and lets the user narrow the list with a from/to
 * date filter dialog. Every time the view is created, it builds request parameters from either the
 * retailer code given to the constructor or the user id and role stored in preferences. It sends
 * them through an HTTP task on the thread pool executor. Gson parses the JSON reply into models,
 * which are shown through an adapter, or an empty view is shown instead. The filter dialog, the
 * two date pickers and onDateSet all share the two date EditTexts and the isFromDate flag. Dates
 * are kept as dd-MM-yyyy text and are converted to yyyy-MM-dd only when the request is built.
 * Tapping a row opens a detail fragment on the back stack.
 */
package net.melrarex.lava.exchangerequest.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.exchangerequest.adapter.ViewExchangeRequestAdapter;
import net.melrarex.lava.exchangerequest.models.ViewRequestModel;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewExchangeFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private ImageView imgFilter;
    private ListView mListView;

    private ImageView ibDialogCalenderFrom;
    private EditText etDialogTextFrom;
    private ImageView ibDialogCalenderTo;
    private EditText etDialogTextTo;
    /**
     * Tells onDateSet which field the picked date belongs to. openCalendarFrom sets it to true and
     * openCalendarTo sets it to false before each shows its picker.
     */
    private boolean isFromDate;
    private LinearLayout parentLayout;
    ArrayList<ViewRequestModel> data;

    /**
     * When empty, the list is fetched for the logged-in user from preferences. When non-empty, it
     * is fetched as this retailer with the role "Retailer".
     */
    private String retailerCode="";
    private boolean isToRefresh = false;
    ViewExchangeRequestAdapter adapter;
    private TextView emptyView;
    /**
     * Non-null from the moment the filter dialog is built until its apply (with valid dates) or
     * cancel button resets it. While it is non-null, tapping the filter icon again does nothing.
     */
    AlertDialog.Builder dailog;
    public ViewExchangeFragment() {

    }

    public ViewExchangeFragment(String retailerCode) {
        this.retailerCode=retailerCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_view_frag, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Exchange Request");
        mListView = view.findViewById(R.id.lv_exchange);
        imgFilter = view.findViewById(R.id.image_filter);
        emptyView = view.findViewById(R.id.empty_view);
        parentLayout = view.findViewById(R.id.ll_parent);

        imgFilter.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The detail fragment is added on top of this screen rather than replacing it, and
                // a back stack entry is recorded, so pressing back returns to this list. It
                // receives the tapped model and the same retailer code.
                fragmentTransaction.add(R.id.content_frame, new ExchangeRequestDetailFragment(adapter.getItem(i),retailerCode));
                fragmentTransaction.addToBackStack("ViewExchangeFragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }
        });
        // A fresh request is made each time the view is created, so the list reloads whenever this
        // fragment's view is rebuilt.
        getRequestList();
        return view;
    }


    @Override
    public void onClick(View view) {
        // One listener handles the filter icon in this layout and the four date views inside the
        // filter dialog, told apart by view id.
        switch (view.getId()) {
            case R.id.edittext_from:
            case R.id.image_calender_from:
                openCalendarFrom();
                break;
            case R.id.edittext_to:
            case R.id.image_calender_to:
                openCalendarTo();
                break;
            case R.id.image_filter:
                openFilterDailog();
                break;
        }

    }


    private void getRequestList() {
        final Context context = getContext();
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                HashMap<String, String> params = new HashMap<>();
                // A non-empty retailer code overrides the stored user, so this screen can list
                // another retailer's requests.
                if (retailerCode.length()>0) {
                    params.put(getResources().getString(R.string.user_id_), retailerCode);
                    params.put(getResources().getString(R.string.user_role), "Retailer");

                }else {
                    params.put(getResources().getString(R.string.user_id_), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getActivity(), context.getResources().getString(R.string.user_role)));
                }
                // The date fields exist only after the filter dialog has been opened once. Each
                // field is cleared after it is read, so a later fetch is unfiltered unless new
                // dates are picked. The dd-MM-yyyy text from the field is rewritten as yyyy-MM-dd
                // for the server.
                if (etDialogTextFrom != null &&  etDialogTextFrom.getText().toString().length()>0) {
                    params.put(getResources().getString(R.string.from_date), DateTimeFormatter.FormatDate("dd-MM-yyyy", etDialogTextFrom.getText().toString(), "yyyy-MM-dd"));
                    etDialogTextFrom.setText("");

                }
                if (etDialogTextTo != null && etDialogTextTo.getText().toString().length()>0) {
                    params.put(getResources().getString(R.string.to_date), DateTimeFormatter.FormatDate("dd-MM-yyyy", etDialogTextTo.getText().toString(), "yyyy-MM-dd"));
                    etDialogTextTo.setText("");
                }
                hitApiForExchangeRequest(params, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Utilities.showShortToast(context,getResources().getString(R.string.msg_internet_connectivity));
        }
    }

    private void hitApiForExchangeRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // A list that arrives after the user has left the screen has nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String errorStr = jsonResponse.getString("error");
                    // The "error" field is matched against two resource strings. The
                    // response_status_false value means success with a data array, and the
                    // response_status_true value means failure with a message to show. Any other
                    // value is ignored silently.
                    if (errorStr.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        jsonResponse.getString("msg");
                      // Gson maps each element of "data" to a ViewRequestModel. Each successful
                      // load builds a new adapter, which replaces whatever list was shown before.
                      data = new Gson().fromJson(jsonResponse.getJSONArray("data").toString(), new TypeToken<ArrayList<ViewRequestModel>>() {
                        }.getType());
                        if (data != null && data.size()>0){
                            parentLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            adapter = new ViewExchangeRequestAdapter(getContext(),data);
                            mListView.setAdapter(adapter);
                        }else {
                            // A null or empty list hides the list layout and shows the empty view
                            // instead.
                            parentLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }else if (errorStr.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        String message = jsonResponse.getString("msg");
                        Utilities.showShortToast(context,message);
                    }
                } catch (JSONException e) {
                    String message = getResources().getString(R.string.msg_sync_error_n_try);
                    Utilities.showShortToast(context,message);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (getActivity() == null) {
                    return;
                }
                String message = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context,message);
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequest = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        StringBuilder url = new StringBuilder("https://api.vendor.example/api/v1.0/").append(getResources().getString(R.string.url_get_exchange_request_list).trim());
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor. The callback above receives the outcome.
        httpRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.toString());

    }

    /**
     * Holds the dialog returned by show(), so the apply and cancel buttons can close it.
     */
    private android.app.AlertDialog alertDialog;
    public void openFilterDailog() {
        if (dailog == null) {
            dailog = new AlertDialog.Builder(getContext());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.filter_date_dialog, null);
            TextView title = (TextView) dialogView.findViewById(R.id.text_ViewDialogTitle);
            title.setText("Exchange Request");
            dailog.setView(dialogView);
            // Because the dialog is not cancelable, it can only be left through the two buttons,
            // and those are what reset dailog. Without this, dailog would stay non-null and the
            // filter icon would stop opening the dialog.
            dailog.setCancelable(false);
            etDialogTextFrom = dialogView.findViewById(R.id.edittext_from);
            ibDialogCalenderFrom = dialogView.findViewById(R.id.image_calender_from);
            etDialogTextTo = dialogView.findViewById(R.id.edittext_to);
            ibDialogCalenderTo = dialogView.findViewById(R.id.image_calender_to);

            PaperButton btnApply = dialogView.findViewById(R.id.button_apply_leave_sumbit);
            PaperButton btnCancel = dialogView.findViewById(R.id.button_apply_leave_cancel);
            // These clicks are routed to onClick, which opens the from picker or the to picker.
            etDialogTextFrom.setOnClickListener(this);
            ibDialogCalenderFrom.setOnClickListener(this);
            etDialogTextTo.setOnClickListener(this);
            ibDialogCalenderTo.setOnClickListener(this);

            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no connection the button does nothing, and the dialog stays open with
                    // its dates.
                    boolean isConnected = Utilities.isNetworkConnected(getContext());
                    if (isConnected) {
                        if (isValidData()) {
                            alertDialog.cancel();
                            // getRequestList reads and then clears the date fields. This works
                            // because cancelling the dialog only dismisses it, and the field views
                            // are still held in members.
                            getRequestList();
                            dailog = null;
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error_to_and_from_date), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing the fields first makes the reload that follows unfiltered.
                    etDialogTextFrom.setText("");
                    etDialogTextTo.setText("");
                    alertDialog.cancel();
                    getRequestList();
                    dailog = null;
                }
            });
            alertDialog = dailog.show();
        }

    }
    /**
     * True only when both fields hold text. The order of the two dates is checked in onDateSet,
     * not here.
     */
    private boolean isValidData() {
        boolean valid = false;
        String from = etDialogTextFrom.getText().toString();
        String to = etDialogTextTo.getText().toString();
        if (from.length() > 0 && to.length() > 0) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }



    private void openCalendarFrom() {
        isFromDate = true;
        String fromDate = etDialogTextFrom.getText().toString();
        DatePickerDialog datePickerdialog;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        DateTimeParser.currentUiDateNoTime(getContext());
        // Reopening the picker starts on the from date chosen earlier. The first time, it starts
        // on today.
        if (!fromDate.equals("")) {
            datePickerdialog = setAlreadySelectedDate(fromDate);
        } else {
            datePickerdialog = new DatePickerDialog(getActivity(), this, year, month, date);
        }

        // Selectable range: the last 94 days up to today
        Date maxDate = calendar.getTime();
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.add(Calendar.DAY_OF_MONTH, -94);
        Date minDate = calendarMin.getTime();
        // Both bounds are epoch milliseconds taken from the current time, so the window moves with
        // the clock and keeps the current time of day.
        datePickerdialog.getDatePicker().setMinDate(minDate.getTime());
        datePickerdialog.getDatePicker().setMaxDate(maxDate.getTime());
        datePickerdialog.show();
    }

    private void openCalendarTo() {
        String fromDate = etDialogTextFrom.getText().toString();
        boolean toDateValid = false;
        // Both helper checks only test for non-empty text, so the to picker opens only after a
        // from date has been picked. Otherwise a "select from date first" toast is shown.
        if (isFromDateSelected(fromDate)) {
            toDateValid = isFromDateValid(fromDate);
            int fromDateInDate, fromDateInMonth, fromDateInYear;
            if (toDateValid) {

                // The dd-MM-yyyy text splits into day, 1-based month and year. The picker below
                // receives month - 1 because DatePickerDialog months are 0-based, so text with
                // month 11 opens on month index 10.
                String[] fromDate1 = fromDate.split("-");
                fromDateInDate = Integer.parseInt(fromDate1[0]);
                fromDateInMonth = Integer.parseInt(fromDate1[1]);
                fromDateInYear = Integer.parseInt(fromDate1[2]);

                // This makes the next onDateSet write into the to field.
                isFromDate = false;

                Calendar mCal = Calendar.getInstance();
                mCal.set(Calendar.YEAR, fromDateInYear);
                mCal.set(Calendar.DAY_OF_MONTH, fromDateInDate);
                mCal.set(Calendar.MONTH, fromDateInMonth);
                DatePickerDialog dialog;
                String toDate = etDialogTextTo.getText().toString();
                // An existing to date is shown again. Otherwise the picker starts on the from
                // date.
                if (!toDate.equals("")) {
                    dialog = setAlreadySelectedDate(toDate);
                } else {
                    dialog = new DatePickerDialog(
                            getActivity(), this,
                            fromDateInYear, fromDateInMonth - 1, fromDateInDate);
                }

                // The to picker uses the same 94-day window as the from picker and is not limited
                // by the from date here. A to date earlier than the from date is rejected in
                // onDateSet instead.
                Calendar calendar = Calendar.getInstance();
                Date maxDate = calendar.getTime();
                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DAY_OF_MONTH, -94);
                Date minDate = calendarMin.getTime();
                dialog.getDatePicker().setMinDate(minDate.getTime());
                dialog.getDatePicker().setMaxDate(maxDate.getTime());

                dialog.show();
            } else {
                Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.error_to_date_toast));
            }
        } else {
            Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.msg_please_select_from_date_first));
        }
    }

    /**
     * Parses dd-MM-yyyy text into a picker opened on that day, converting the month to 0-based.
     * Both callers pass field text that only onDateSet writes, so it always has three
     * dash-separated numbers.
     */
    private DatePickerDialog setAlreadySelectedDate(String dateDisplayed) {
        String[] from = dateDisplayed.split("-");
        int fromDay = Integer.parseInt(from[0]);
        int fromMonth = Integer.parseInt(from[1]) - 1;
        int fromYear = Integer.parseInt(from[2]);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, fromYear);
        cal.set(Calendar.DAY_OF_MONTH, fromDay);
        cal.set(Calendar.MONTH, fromMonth);
        DatePickerDialog dialog1 = new DatePickerDialog(
                getActivity(), this, fromYear, fromMonth, fromDay);
        return dialog1;
    }

    /**
     * True exactly when the text is non-empty.
     */
    public boolean isFromDateSelected(String fromDate) {
        boolean fromdate = false;
        if (!fromDate.equals("")) fromdate = true;
        else fromdate = false;
        return fromdate;
    }

    /**
     * Like isFromDateSelected, this only tests that the text is non-empty.
     */
    public boolean isFromDateValid(String todate) {
        boolean toDateValid = false;
        if (!todate.equals("")) {
            toDateValid = true;
        } else toDateValid = false;

        return toDateValid;
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
        String monthToDisplay, dateToDisplay;
        int increasedMonth = month + 1;
        if (increasedMonth < 10) {
            monthToDisplay = "0" + increasedMonth;
        } else {
            monthToDisplay = increasedMonth + "";
        }

        if (date < 10) {
            dateToDisplay = "0" + date;
        } else {
            dateToDisplay = date + "";
        }
        // Choosing a new from date clears the to date, so a to date picked for an earlier from
        // date can't remain.
        if (isFromDate) {

            etDialogTextTo.setText("");
            etDialogTextFrom.setText(dateToDisplay + "-"
                    + monthToDisplay + "-" + year);
        } else {
            String endDateString = dateToDisplay + "-"
                    + monthToDisplay + "-" + year;
            String startDateString = etDialogTextFrom.getText().toString();
            // A new to date is compared with the from date. If it falls before the from date, a
            // toast is shown and the to field keeps its previous value.
            if (startDateString != null && !startDateString.equalsIgnoreCase("") && endDateString != null
                    && !endDateString.equalsIgnoreCase("")) {
                boolean isDateDifferenceValid = compareDates(startDateString, endDateString);
                if (isDateDifferenceValid == false) {
                    Toast.makeText(getActivity(), getString(R.string.error_to_date_toast), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            etDialogTextTo.setText(dateToDisplay + "-"
                    + monthToDisplay + "-" + year);
        }
    }
    /**
     * Returns true when date1 is on or before date2, parsing both with the pattern in the
     * date_format_three resource. A parse failure leaves the result false, so unparsable text
     * counts as the wrong order.
     */
    private boolean compareDates(String date1, String date2) {
        boolean isDateEqualOrAfter = false;
        try {
            SimpleDateFormat displayFormat = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
            // Using <= 0 accepts equal dates, so the from and to dates may be the same day.
            if (displayFormat.parse(date1).compareTo(displayFormat.parse(date2)) <= 0) {
                isDateEqualOrAfter = true;
            } else {
                isDateEqualOrAfter = false;
            }
        } catch (ParseException e) {}
        return isDateEqualOrAfter;
    }

}
