/*
 * Shows the user's invoices in a RecyclerView and lets them narrow the list to a date range
 * through a filter dialog. When the activity is created and the device is online, it asks an
 * InvoicePresenter for the full list by the stored user id. The dialog's OK sends a map of
 * FromDate, ToDate and userId, and Reset asks for the cached list. Results arrive through the
 * ViewContract methods, which switch between the list and a no-records layout. Two nested date
 * pickers write dd-MM-yyyy text into the dialog's fields; the To picker is bounded below by the
 * chosen From date.
 */
package net.melrarex.lava.invoice.view;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.invoice.model.InvoiceData;
import net.melrarex.lava.invoice.model.InvoiceStub;
import net.melrarex.lava.invoice.presenter.InvoicePresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.resignation.presenter.InvoiceListAdapter;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts both as the view the presenter reports to and as the click listener given to each list
 * adapter.
 */
public class InvoiceFragment extends Fragment implements ViewContract<InvoiceStub>, OnItemClickListener<InvoiceData> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Built in onCreateView; showProgress and hideProgress skip it while null.
     */
    private ProgressDialog mDaiLog;

    private String mParam1;
    private String mParam2;
    private TextView textviewTotalStockInHand;
    private TextView textviewTotalAllocatedStock;
    private RecyclerView recyclerView;
    private LinearLayout linearlayoutListView;
    private LinearLayout linearlayoutTitle;
    private ImageView imgSearchFilter;
    /**
     * Last non-empty full list received in showData; filtered results passed through getFilterData
     * are not stored here.
     */
    private ArrayList<net.melrarex.lava.invoice.model.InvoiceData> invoiceData;
    private ArrayList<net.melrarex.lava.invoice.model.InvoiceData> filterInvoiceData = new ArrayList<>();
    private LinearLayout linearlayoutNoRecods;

    /**
     * Set by SelectDateFragmentFrom to the picked From date as dd-MM-yyyy; being static, it is
     * shared by every instance of this fragment.
     */
    static String mToDateLimit;

    /**
     * Kept across dialog openings so a reopened filter dialog is prefilled; Reset sets them to
     * empty strings.
     */
    String selectedFromDate = null, selectedToDate = null;

    /**
     * Non-null while the filter dialog is open, so openFilterDialog ignores further taps. Only OK
     * or Reset set it back to null, because the dialog is not cancelable.
     */
    AlertDialog.Builder dialog = null;
    /**
     * The shown filter dialog, dismissed by the OK and Reset handlers.
     */
    protected AlertDialog alert;

    /**
     * Stores both strings in the argument bundle, where onCreate reads them back.
     */
    public static InvoiceFragment newInstance(String param1, String param2) {
        InvoiceFragment fragment = new InvoiceFragment();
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
        // The host must be a DashboardActivity; the casts below throw ClassCastException
        // otherwise.
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Invoice List");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Not cancelable, so the user cannot close it during a request; only hideProgress
        // dismisses it.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        setViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an online start fetches; offline the list stays empty and a toast is shown.
        if (Utilities.isNetworkConnected(getContext())) {
            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
            // A String extra selects the task's fetch-by-user-id mode, which also refreshes the
            // cache when it returns data.
            new InvoicePresenter(this).startProcess(userId, null);
        } else {
            showMessage(getString(R.string.toast_network));
        }
    }

    /**
     * Fills the view fields and wires the filter icon; this must run before showData or
     * setAdapter, which use these fields.
     */
    private void setViews(View view) {
        linearlayoutNoRecods = view.findViewById(R.id.layout_dse_current_stock_no_records);
        linearlayoutListView = view.findViewById(R.id.layout_dse_current_stock_listview);
        linearlayoutTitle = view.findViewById(R.id.layout_dse_current_stock_main_titlebar);
        imgSearchFilter = view.findViewById(R.id.image_my_tertiary_filter);

        recyclerView = view.findViewById(R.id.listview);
        textviewTotalStockInHand = view.findViewById(R.id.textview_dse_current_stock_main_total_stock_in_hand);
        textviewTotalAllocatedStock = view.findViewById(R.id.textview_dse_current_stock_main_total_allocated_stock);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        imgSearchFilter.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        imgSearchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });
    }

    /**
     * Checks run in order. A non-empty main list wins and is remembered. Otherwise a non-null
     * filter list is passed on even when empty, and setAdapter then shows the no-records layout.
     * Otherwise no-records is shown with a toast.
     */
    @Override
    public void showData(InvoiceStub data) {
        if (data != null) {
            if (data.getData() != null && data.getData().size()>0){
                invoiceData = data.getData();

                setAdapter(invoiceData);
            }else if (data.getFilterData() != null){
                setAdapter(data.getFilterData());
            }else {
                showMessage(getString(R.string.no_record_found));

                linearlayoutNoRecods.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                linearlayoutListView.setVisibility(View.GONE);

            }
        } else {
            // A null stub means the task returned nothing; only a toast appears and the current
            // list stays on screen.
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        if (mDaiLog != null) {
            mDaiLog.show();
        }

    }

    @Override
    public void hideProgress() {
        if (mDaiLog != null) {
            mDaiLog.dismiss();
        }
    }



    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    /**
     * The exception itself is not shown; every failure gets the same network-error text.
     */
    @Override
    public void onError(Exception err) {
        showMessage(getString(R.string.toast_network_error));
    }

    /**
     * Returns null; nothing on this screen is validated through this hook.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Builds a new adapter on each call. For null or empty input it switches to the no-records
     * layout. The filter icon stays visible in both cases so the range can be changed or reset.
     */
    private void setAdapter(ArrayList<net.melrarex.lava.invoice.model.InvoiceData> invoiceData) {

        if (invoiceData != null && invoiceData.size() > 0) {
            linearlayoutNoRecods.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            linearlayoutListView.setVisibility(View.VISIBLE);
            imgSearchFilter.setVisibility(View.VISIBLE);
            InvoiceListAdapter adapter = new InvoiceListAdapter(invoiceData, this, getContext());
            recyclerView.setAdapter(adapter);
        } else {
            linearlayoutNoRecods.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            linearlayoutListView.setVisibility(View.GONE);
            imgSearchFilter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(net.melrarex.lava.invoice.model.InvoiceData invoiceData) {

    }

    /**
     * Builds and shows the filter dialog; while dialog is non-null, further taps on the filter
     * icon do nothing.
     */
    private void openFilterDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            View view = getActivity().getLayoutInflater().inflate(R.layout.invoice_filter_dialog_layout, null);
            dialog.setView(view);
            dialog.setCancelable(false);
            final EditText edittextFilterFromDate = view.findViewById(R.id.edittext_orders_alert_from);
            final EditText edittextFilterToDate = view.findViewById(R.id.edittext_orders_alert_to);

            PaperButton okButton = view.findViewById(R.id.button_orders_alert_ok);
            PaperButton resetButton = view.findViewById(R.id.button_orders_alert_reset);
            ImageButton fromCalendarButton = view.findViewById(R.id.image_orders_alert_calender_from);
            ImageButton toCalendarButton = view.findViewById(R.id.image_orders_alert_calender_to);

            // Prefills the fields from the last OK, so the user can adjust the previous range.
            if (Utilities.isNotNullOrEmpty(selectedFromDate))
                edittextFilterFromDate.setText(selectedFromDate);

            if (Utilities.isNotNullOrEmpty(selectedToDate))
                edittextFilterToDate.setText(selectedToDate);

            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new From date clears To, since the To picker takes its minimum from the
                    // From field and an old To could fall before it.
                    edittextFilterToDate.setText("");
                    InvoiceFragment.SelectDateFragmentFrom dialogFragment = new InvoiceFragment.SelectDateFragmentFrom(edittextFilterFromDate);
                    dialogFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            fromCalendarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    InvoiceFragment.SelectDateFragmentFrom dialogFragment = new InvoiceFragment.SelectDateFragmentFrom(edittextFilterFromDate);
                    dialogFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                }
            });
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The To picker opens only once a From date is set, because it reads its lower
                    // bound from that field.
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        InvoiceFragment.SelectDateFragmentTo dialogFragmentTo = new InvoiceFragment.SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        dialogFragmentTo.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            toCalendarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edittextFilterFromDate.getText().toString())) {
                        InvoiceFragment.SelectDateFragmentTo dialogFragmentTo = new InvoiceFragment.SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        dialogFragmentTo.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {
                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                HashMap<String, String> userFilterDataHashMap =
                                                        new HashMap<>();
                                                // The texts are saved before validation, so a
                                                // reopened dialog shows them even if they are
                                                // rejected below.
                                                selectedFromDate = edittextFilterFromDate.getText().toString().trim();
                                                selectedToDate = edittextFilterToDate.getText().toString().trim();
                                                String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

                                                // Dates go into the map only as a pair; userId is
                                                // always added.
                                                if (selectedFromDate != null && !selectedFromDate.isEmpty() && selectedToDate != null && !selectedToDate.isEmpty()) {
                                                    userFilterDataHashMap.put("FromDate", selectedFromDate);
                                                    userFilterDataHashMap.put("ToDate", selectedToDate);
                                                }
                                                userFilterDataHashMap.put("userId", userId);

                                                // With both fields empty, the dialog closes with an
                                                // error toast. With From but no To, it stays open
                                                // with a toast. Otherwise, including To without
                                                // From, the map is sent when online and the dialog
                                                // closes.
                                                if ((selectedFromDate != null && !selectedFromDate.isEmpty()) || (selectedToDate != null && !selectedToDate.isEmpty())) {
                                                    if (selectedFromDate != null && !selectedFromDate.isEmpty() && (selectedToDate == null || selectedToDate.isEmpty())) {
                                                        Utilities.showShortToast(getContext(), getContext().getString(R.string.please_enter_to_date));
                                                    } else {
                                                        // Skips the request if the host is gone or
                                                        // finishing; the dialog is closed either way.
                                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                                            if (Utilities.isNetworkConnected(getContext())) {
                                                                new InvoicePresenter(InvoiceFragment.this).startProcess(userFilterDataHashMap, null);
                                                            } else {
                                                                Utilities.showLongToast(getContext(), getResources().getString(R.string.toast_network));
                                                            }
                                                        }
                                                        alert.dismiss();
                                                        // Clearing the builder lets the next tap on the
                                                        // filter icon build a fresh dialog.
                                                        dialog = null;
                                                    }
                                                } else {
                                                    alert.dismiss();
                                                    dialog = null;
                                                    Utilities.showLongToast(getActivity(), getContext().getResources().getString(R.string.error_to_and_from_date));
                                                }


                                            }
                                        }
            );

            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the saved dates, then asks for the cached list without a network
                    // check, so the screen returns to the last full fetch.
                    selectedFromDate = "";
                    selectedToDate = "";
                    filterInvoiceData.clear();

                    edittextFilterFromDate.setText("");
                    edittextFilterToDate.setText("");
                    new InvoicePresenter(InvoiceFragment.this).startProcess(null, null);
                    alert.dismiss();
                    dialog = null;
                }
            });

            alert = dialog.show();
        }
    }

    /**
     * Date picker for the From field, limited to the range from 92 days ago up to today. The
     * picked date is written as dd-MM-yyyy into the field and into mToDateLimit.
     */
    public static class SelectDateFragmentFrom extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        EditText edittextFilterFromDate;

        SelectDateFragmentFrom(EditText edittextFilterFromDate) {
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date date = c.getTime();
            Date minDate = null;
            Date maxDate = null;
            // Formatting today as dd-MM-yyyy and parsing it back drops the time of day, so maxDate
            // is today at midnight.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            String maxdate = dateFormatter.format(date);
            try {
                maxDate = dateFormatter.parse(maxdate);
                Calendar cal = Calendar.getInstance();
                // minDate keeps the current time of day, 92 days back.
                cal.add(Calendar.DATE, -92);
                minDate = cal.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Opens on today; Calendar's month is already zero-based, as DatePickerDialog expects.
            DatePickerDialog date1 = new DatePickerDialog(getActivity(), this, year, month, day);
            date1.getDatePicker().setMaxDate((maxDate).getTime());
            date1.getDatePicker().setMinDate((minDate).getTime());
            return date1;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, so one is added: March arrives as 2 and is written
            // as 3.
            populateSetDate(year, month + 1, day);

        }

        /**
         * Pads day and month below 10 with a leading zero, so day 5, month 3 gives 05-03-year.
         */
        private void populateSetDate(int year, int month, int day) {
            mToDateLimit = (day < 10 ? "0" + day : day) + "-"
                    + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-"
                    + (month < 10 ? "0" + month : month) + "-" + year);


            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-"
                        + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-"
                        + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = "" + day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-"
                        + "0" + month + "-" + year);
            } else {
                mToDateLimit = "" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-"
                        + month + "-" + year);
            }
        }

    }

    /**
     * Date picker for the To field, bounded below by the date in the From field and above by
     * today.
     */
    public static class SelectDateFragmentTo extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        EditText edittextFilterToDate;
        EditText edittextFilterFromDate;

        SelectDateFragmentTo(EditText edittextFilterToDate, EditText edittextFilterFromDate) {
            this.edittextFilterToDate = edittextFilterToDate;
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date minDate = null;
            Date maxDate = null;

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Parses the From field as the lower bound, so that field must hold a dd-MM-yyyy
                // date; the click handlers check only that it is non-empty.
                minDate = formatter.parse(edittextFilterFromDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same round trip as in the From picker: the upper bound is today at midnight.
            String maxDateString = formatter.format(c.getTime());
            try {
                maxDate = formatter.parse(maxDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialog date = new DatePickerDialog(getActivity(), this, year, month,
                    day);
            date.getDatePicker().setMinDate((minDate).getTime());
            date.getDatePicker().setMaxDate((maxDate).getTime());
            return date;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, so one is added before formatting.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads the same way as the From picker, so day 12, month 7 gives 12-07-year.
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-"
                        + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-"
                        + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText(day + "-"
                        + "0" + month + "-" + year);
            } else {
                edittextFilterToDate.setText(day + "-"
                        + month + "-" + year);
            }
        }
    }


}
