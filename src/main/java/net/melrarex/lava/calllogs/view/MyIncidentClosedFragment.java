/*
 * Shows the closed incidents handed to it and lets the user narrow them to a day range picked with
 * two date fields. Each of the four date controls opens a SelectDateFragment on its field. A
 * picked day is written into the field, and the text watchers either clear the to-date or start a
 * FilterData task. FilterData filters off the main thread and swaps in a new adapter, while a
 * progress dialog blocks input. The static isCalendarOpen flag is set when a picker opens and
 * cleared when it closes, so only one picker is up at a time.
 */
package net.melrarex.lava.calllogs.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.MyIncidentClosedAdapter;
import net.melrarex.lava.calllogs.models.ClosedIncident;

public class MyIncidentClosedFragment extends Fragment {
    /**
     * Static, so it is shared by every instance of this fragment and by SelectDateFragment, which
     * clears it on OK and in onStop.
     */
    private static boolean isCalendarOpen;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View mView;
    private LinearLayout dateLayout;
    /**
     * The full, unfiltered list. FilterData always filters from this list, never from the last
     * result, so each new range starts from every record.
     */
    private ArrayList<ClosedIncident> closedIncidentArrayList;
    private TextView txtNoDataFound;
    private RecyclerView recyclerView;
    private EditText txt_date_from;
    private EditText txt_date_to;
    private ImageButton image_calender_From;
    private ImageButton image_calender_To;
    private SelectDateFragment newFragment;
    private ProgressDialog progressDialog;


    public MyIncidentClosedFragment() {

    }


    /**
     * The list is given through the setter, not the argument Bundle; only param2 goes into the
     * arguments.
     */
    public static MyIncidentClosedFragment newInstance(ArrayList<ClosedIncident> param1, String param2) {
        MyIncidentClosedFragment fragment = new MyIncidentClosedFragment();
        Bundle args = new Bundle();
        fragment.setClosedIncidentArrayList(param1);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_myincident_closed, container, false);
        initView(mView);
        return mView;
    }

    /**
     * When the tab is hidden, both date fields are cleared and the full list is shown again, so
     * coming back shows no stale filter. The null check skips this if the view has not been built
     * yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (txt_date_from != null && txt_date_to != null) {
                txt_date_from.setText("");
                txt_date_to.setText("");
                if (closedIncidentArrayList != null && closedIncidentArrayList.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    MyIncidentClosedAdapter myIncidentClosedAdapter = new MyIncidentClosedAdapter(closedIncidentArrayList, getActivity().getSupportFragmentManager());
                    recyclerView.setAdapter(myIncidentClosedAdapter);
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Finds the views and sets up the shared progress dialog. It shows the full list, or the
     * no-records text if the list is null or empty, and wires the pickers and text watchers. The
     * date row is shown only when there is data to filter.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        dateLayout = view.findViewById(R.id.date_layout);
        txtNoDataFound = view.findViewById(R.id.textViewNoRecords);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txt_date_from = view.findViewById(R.id.txt_date_from);
        txt_date_to = view.findViewById(R.id.txt_date_To);
        image_calender_From = view.findViewById(R.id.image_calender_from);
        image_calender_To = view.findViewById(R.id.image_calender_To);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (closedIncidentArrayList != null && closedIncidentArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            MyIncidentClosedAdapter myIncidentClosedAdapter = new MyIncidentClosedAdapter(closedIncidentArrayList, getActivity().getSupportFragmentManager());
            recyclerView.setAdapter(myIncidentClosedAdapter);
        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
        // The from-picker opens only when no picker is showing; a second tap while one is open
        // does nothing.
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        // The to-picker needs a from-date first, because its earliest selectable day comes from
        // that text. Without a from-date a toast is shown and no picker opens.
        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }

            }
        });

        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }

            }
        });
        // Filtering starts only when both fields parse as dd-MM-yyyy. Clearing either field
        // therefore leaves the current list as it is.
        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                if (fromDate != null && toDate != null) {
                    new FilterData(fromDate, toDate).execute();
                }

            }

        });

        // A new from-date clears the to-date, so the user must pick an end that is not before the
        // new start. That clear fires the to-watcher, which finds an empty field and does not
        // filter.
        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    txt_date_to.setText("");
                }

            }

        });
    }


    /**
     * Captures the two day bounds when created. Every run creates a new task, so there is no reuse
     * of an executed AsyncTask.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<ClosedIncident>> {
        Date fromDate;
        Date toDate;

        FilterData(Date fromDate, Date toDate) {
            this.toDate = toDate;
            this.fromDate = fromDate;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot start another filter until onPostExecute
            // dismisses it.
            progressDialog.show();

        }

        @Override

        protected ArrayList<ClosedIncident> doInBackground(Void... arg0) {
            ArrayList<ClosedIncident> myinctList = new ArrayList<>();
            for (int i = 0; i < closedIncidentArrayList.size(); i++) {
                ClosedIncident closedIncident = closedIncidentArrayList.get(i);
                if (Utilities.isNotNullOrEmpty(closedIncident.getCreationDate())) {
                    // The timestamp is reformatted to dd-MM-yyyy and parsed again, which drops the
                    // time of day, so the comparison is by whole days. Example: with from day 1
                    // and to day 5, an incident at 17:30 on day 5 becomes midnight of day 5. That
                    // equals toDate, so toDate.before is false and the incident is kept.
                    Date inctDate = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", closedIncident.getCreationDate(), "dd-MM-yyyy"), "dd-MM-yyyy");
                    if (!(fromDate.after(inctDate) || toDate.before(inctDate))) {
                        myinctList.add(closedIncident);
                    }
                }
            }
            return myinctList;
        }

        @Override
        protected void onPostExecute(ArrayList<ClosedIncident> myIncidentList) {
            super.onPostExecute(myIncidentList);
            // The dialog is dismissed before the detach check, so it does not stay on screen if
            // the activity is gone.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            if (myIncidentList != null && myIncidentList.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                MyIncidentClosedAdapter myIncidentClosedAdapter = new MyIncidentClosedAdapter(myIncidentList, getActivity().getSupportFragmentManager());
                recyclerView.setAdapter(myIncidentClosedAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Static nested class, so the framework can recreate it through the no-arg constructor. The
     * second constructor keeps the target TextView and the range bounds for the dialog it builds.
     */
    public static class SelectDateFragment extends DialogFragment {
        private TextView textView;
        private String fromDate;
        private String toDate;
        private boolean isForToDate;


        public SelectDateFragment() {

        }


        @SuppressLint("ValidFragment")
        public SelectDateFragment(TextView date_user, boolean isForToDate, String fromDate, String toDate) {
            this.textView = date_user;
            this.isForToDate = isForToDate;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }


        /**
         * The picker starts on today. Both the earliest day, when picking a to-date with a
         * from-date set, and the latest day, today, are limited.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            // No date-set listener is given, because the OK button below reads the picker itself.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);

            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                Date date = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                // fromDate parses to midnight of that day, so the from-day itself can still be
                // chosen as the to-date.
                dpDialog.getDatePicker().setMinDate(date.getTime());

            }
            Calendar c1 = Calendar.getInstance();
            dpDialog.getDatePicker().setMaxDate(c1.getTimeInMillis());
            // Cancel only dismisses the dialog; isCalendarOpen is then cleared by onStop.
            dpDialog.setButton(android.app.DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });
            dpDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                private int year=0;
                private int month=0;
                private int day=0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker datePicker = dpDialog.getDatePicker();
                    year = datePicker.getYear();
                    month = datePicker.getMonth();
                    day = datePicker.getDayOfMonth();
                    // DatePicker months run 0 to 11, so one is added to get the calendar month.
                    populateSetDate(year, month+1, day);
                }
            });


            return dpDialog;
        }


        /**
         * Builds dd-MM-yyyy by adding a leading zero to any day or month below 10, matching the
         * pattern the watchers parse. Example: day 3 and month 7 give "03-07-" followed by the
         * year. Setting the text fires the field's watcher, which clears the to-date or starts
         * filtering.
         */
        private void populateSetDate(int year, int month, int day) {
            String تاریخ = day+"-"+month+"-"+year;
            if (day < 10 && month < 10)
                تاریخ = "0" + day + "-" + "0" + month + "-" + year;
            else if (day < 10 && month >= 10)
                تاریخ = "0" + day + "-" + month + "-" + year;
            else if (day >= 10 && month < 10)
                تاریخ = day + "-" + "0" + month + "-" + year;

            if (textView != null)
                textView.setText(تاریخ);
            isCalendarOpen = false;
        }

        /**
         * Clears the flag however the dialog closes, including back or an outside tap, so the
         * pickers can open again.
         */
        @Override
        public void onStop() {
            super.onStop();
            isCalendarOpen = false;
        }
    }





    public void setClosedIncidentArrayList(ArrayList<ClosedIncident> closedIncidentArrayList) {
        this.closedIncidentArrayList = closedIncidentArrayList;
    }

}
