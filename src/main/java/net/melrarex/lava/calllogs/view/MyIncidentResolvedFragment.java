/*
 * Shows resolved incidents from a list handed in through newInstance, with an optional from/to
 * date filter. The list lives in a static field, so every instance of this fragment and each
 * FilterData task read the same list. Tapping a date field or its calendar button opens
 * SelectDateFragment, a date picker that writes a dd-MM-yyyy string back into that field. One
 * TextWatcher on both fields starts a FilterData task once both dates parse; the task filters off
 * the UI thread and rebinds the list in onPostExecute. Refresh callbacks from the adapter come
 * back through onBackRefresh and go on to the listener given at creation.
 */
package net.melrarex.lava.calllogs.view;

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
import net.melrarex.lava.calllogs.adapters.MyIncidentResolvedAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.Resolve;

/**
 * Implements OnBackRefreshListner so it can hand itself to every adapter it builds and pass their
 * refresh calls on to the outer listener.
 */
public class MyIncidentResolvedFragment extends Fragment implements OnBackRefreshListner {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so it is shared by every instance and by FilterData; newInstance sets it through
     * setResolveArrayList instead of putting it in the argument Bundle.
     */
    private static ArrayList<Resolve> resolveArrayList;
    /**
     * Static guard against stacking pickers: set true when a picker is shown, cleared in
     * populateSetDate and in SelectDateFragment.onStop.
     */
    private static boolean isCalendarOpen = false;
    // Store instance variables
    private String mParam1;
    private String mParam2;
    private View mView;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private LinearLayout dateLayout;
    private EditText txt_date_from, txt_date_to;
    private TextView txtNoDataFound;
    //ImageButton to invoke the calendar
    private ImageButton image_calender_From, image_calender_To;
    //Necessary fragment to display the datepicker dialog to pick a date
    private SelectDateFragment newFragment;
    /**
     * Receives the calls made to onBackRefresh; null unless newInstance or setResolveArrayList has
     * set it.
     */
    private OnBackRefreshListner listner;
    // newInstance constructor for creating fragment with arguments
    public static MyIncidentResolvedFragment newInstance(ArrayList<Resolve> _resolveArrayList, OnBackRefreshListner _listner) {
        // The Bundle is left empty and the list and listener go through setResolveArrayList, so
        // onCreate finds no param1 or param2 key and both fields stay null.
        MyIncidentResolvedFragment fragmentSecond = new MyIncidentResolvedFragment();
        Bundle args = new Bundle();
        fragmentSecond.setResolveArrayList(_resolveArrayList, _listner);
        fragmentSecond.setArguments(args);
        return fragmentSecond;
    }

    // Store instance variables based on arguments passed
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_myincident_resolved, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, both date fields are cleared and the full list is bound again,
        // so coming back shows the unfiltered list. The null check covers a hint that arrives
        // before onCreateView has bound the fields.
        if (!isVisibleToUser) {
            if (txt_date_from != null && txt_date_to != null) {

                txt_date_from.setText("");
                txt_date_to.setText("");
                // Same rule as in initView: a non-empty list shows the date row and the list, a
                // null or empty one shows only the no-records text.
                if (MyIncidentResolvedFragment.resolveArrayList != null && MyIncidentResolvedFragment.resolveArrayList.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    MyIncidentResolvedAdapter adapter = new MyIncidentResolvedAdapter(MyIncidentResolvedFragment.resolveArrayList, getActivity().getSupportFragmentManager(), this);
                    recyclerView.setAdapter(adapter);
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds the views, picks the first visibility from the static list, then wires four click
     * listeners and the date watcher; the listeners read the date fields, so those are bound
     * first.
     */
    private void initView(View v) {

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) v.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView)v.findViewById(R.id.textViewNoRecords);

        //Hide everything until the list has been checked.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);

        // Shown by FilterData for the length of one filter run; not cancelable, so a tap outside
        // or back cannot close it mid-run.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);

        //Hide everything. If list is not empty this will get visible at further stage
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        txt_date_from = (EditText) v.findViewById(R.id.txt_date_from);
        txt_date_to = (EditText) v.findViewById(R.id.txt_date_To);
        image_calender_From = (ImageButton) v.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) v.findViewById(R.id.image_calender_To);
        // LinearLayoutManager lays the rows out as a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The full list is bound with this fragment as the adapter's refresh listener; nothing in
        // this method filters it.
        if (MyIncidentResolvedFragment.resolveArrayList != null && MyIncidentResolvedFragment.resolveArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            MyIncidentResolvedAdapter adapter = new MyIncidentResolvedAdapter(MyIncidentResolvedFragment.resolveArrayList, getActivity().getSupportFragmentManager(), this);
            recyclerView.setAdapter(adapter);
        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }


        // The from-date picker gets the current to-date text as its upper bound and no lower
        // bound.
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* When fromdate button is clicked, then defining the action to be handled by
                 * using newFragment object of SelectDate Fragment class
                 */
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    // The target fragment lets a picker recreated without its TextView find the
                    // date fields again in populateSetDate.
                    newFragment.setTargetFragment(MyIncidentResolvedFragment.this, 0);
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });

        // A to-date can only be picked after a from-date; otherwise a toast asks for the from-date
        // first. The from-date text becomes the picker's lower bound.
        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* When todate button is clicked, then defining the action to be handled by
                 * using newFragment object of SelectDate Fragment class
                 */
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.setTargetFragment(MyIncidentResolvedFragment.this, 0);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });

        // Tapping the from-date text field does the same as the from-date calendar button.
        txt_date_from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /* When fromdate field is clicked, then defining the action to be handled by
                 * using newFragment object of SelectDate Fragment class
                 */
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.setTargetFragment(MyIncidentResolvedFragment.this, 0);
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }

        });

        // Tapping the to-date text field does the same as the to-date calendar button, including
        // the from-date check.
        txt_date_to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /* When todate field is clicked, then defining the action to be handled by
                 * using newFragment object of SelectDate Fragment class
                 */
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.setTargetFragment(MyIncidentResolvedFragment.this, 0);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }

        });

        // Filtering runs when either date text changes. It needs both fields to parse as
        // dd-MM-yyyy, the format populateSetDate writes.
        TextWatcher dateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are read again on every change, whichever one changed, so one
                // complete pair is enough to filter.
                Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                // Each change that leaves two valid dates starts a new task; earlier tasks keep
                // running and each rebinds the list when it finishes.
                if (fromDate != null && toDate != null)
                    new FilterData(fromDate, toDate).execute();
            }

        };
        // The same watcher is added to both fields, so editing either one can start a filter.
        txt_date_to.addTextChangedListener(dateWatcher);
        txt_date_from.addTextChangedListener(dateWatcher);


    }

    /**
     * Sets the static list, seen by every instance, and this instance's listener.
     */
    public void setResolveArrayList(ArrayList<Resolve> _resolveArrayList, OnBackRefreshListner _listner) {
        MyIncidentResolvedFragment.resolveArrayList = _resolveArrayList;
        listner = _listner;
    }

    @Override
    public void onBackRefresh(Object data) {
        // Forwards the refresh only while the host activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            listner.onBackRefresh(data);
    }

    /**
     * Class to invoke the Calendar for selecting dates in the Resolved Fragment
     */
    public static class SelectDateFragment extends DialogFragment {
        /**
         * Field to write the picked date into; null when the dialog came through the no-arg
         * constructor, in which case populateSetDate finds the field through the target fragment.
         */
        private TextView textView;
        private boolean isForToDate;
        /**
         * dd-MM-yyyy text of the other field: fromDate bounds a to-date pick from below, toDate
         * bounds a from-date pick from above; either may be null.
         */
        private String fromDate, toDate;

        /**
         * No-arg constructor used when the dialog is created again from its arguments.
         */
        public SelectDateFragment() {

        }

        public SelectDateFragment(TextView titleView, boolean isForToDate, String fromDateValue, String toDateValue) {
            this.textView = titleView;
            this.isForToDate = isForToDate;
            this.fromDate = fromDateValue;
            this.toDate = toDateValue;
            // The same values are also stored in the arguments so onCreateDialog can reload them
            // after the dialog is recreated.
            Bundle args = new Bundle();
            args.putBoolean("isForToDate", isForToDate);
            args.putString("fromDate", fromDateValue);
            args.putString("toDate", toDateValue);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A null textView means this instance came through the no-arg constructor, so the
            // bounds are reloaded from the arguments.
            if (textView == null && getArguments() != null) {
                isForToDate = getArguments().getBoolean("isForToDate");
                fromDate = getArguments().getString("fromDate");
                toDate = getArguments().getString("toDate");
            }
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // No date-set listener is passed; the picked date is read from the DatePicker in the
            // OK handler below.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
            // For a to-date, days before the from-date are blocked by setting the picker's minimum
            // to the from-date in epoch milliseconds.
            if (isForToDate && Utilities.isNotNullOrEmpty(fromDate)) {
                Date fromDate_object = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(fromDate_object.getTime());
            }
            Calendar cal = Calendar.getInstance();
            // Both pickers are capped at the current moment, so future days cannot be chosen.
            dpDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());

            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });

            //Set Date Select Button on the Calendar
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0, month = 0, day = 0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar calendar = Calendar.getInstance();
                    DatePicker datePicker = dpDialog.getDatePicker();
                    year = datePicker.getYear();
                    month = datePicker.getMonth();
                    day = datePicker.getDayOfMonth();

                    // DatePicker months run from 0 to 11, so 1 is added to get the 1 to 12 month
                    // written into the string.
                    populateSetDate(year, month + 1, day);


                }
            });

            return dpDialog;
        }

        /**
         * Builds the dd-MM-yyyy text, checks it against the other field's bound, writes it into
         * the field and clears the open flag.
         */
        private void populateSetDate(int year, int month, int day) {
            String date;
            // Day and month are padded independently; day 7 and month 3 give "07-03-" followed by
            // the four-digit year.
            if (day < 10 && month < 10) {
                date = "0" + day + "-0" + month + "-" + year;
            } else if (day < 10 && month >= 10) {
                date = "0" + day + "-" + month + "-" + year;
            } else if (day >= 10 && month < 10) {
                date = day + "-0" + month + "-" + year;
            } else {
                date = day + "-" + month + "-" + year;
            }
            // A to-date before the from-date is rejected with a toast and written as blank; equal
            // dates pass because after() is strict.
            if (isForToDate) {
                //Validate the to date should be greater then or equal to from date..
                if (DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy").after(DateTimeFormatter.returnDateObject(date, "dd-MM-yyyy"))) {
                    //toast with error date
                    Utilities.showLongToast(getContext(), getString(R.string.error_date));
                    date = "";
                }
            } else {
                // A from-date is checked only when a to-date is already set; a from-date after it
                // is rejected in the same way.
                if (Utilities.isNotNullOrEmpty(toDate)) {
                    if (DateTimeFormatter.returnDateObject(date, "dd-MM-yyyy").after(DateTimeFormatter.returnDateObject(toDate, "dd-MM-yyyy"))) {
                        Utilities.showLongToast(getContext(), getString(R.string.error_date));
                        date = "";
                    }
                }

            }
            // Recovers the field for a recreated dialog: the to-date or from-date field of the
            // target fragment, chosen by isForToDate.
            if (this.textView == null && getTargetFragment() instanceof MyIncidentResolvedFragment) {
                MyIncidentResolvedFragment target = (MyIncidentResolvedFragment) getTargetFragment();
                this.textView = isForToDate ? target.txt_date_to : target.txt_date_from;
            }
            // Setting the text fires the date watcher, so a valid pick can start a filter at once.
            this.textView.setText(date);
            // Cleared here so the next tap can open a picker again.
            MyIncidentResolvedFragment.isCalendarOpen = false;
        }

        /**
         * Clears the flag however the dialog goes away, since Cancel, back or a tap outside never
         * reach populateSetDate.
         */
        @Override
        public void onStop() {
            super.onStop();
            MyIncidentResolvedFragment.isCalendarOpen = false;
        }


    }

    /**
     * Inner class, so it reaches this fragment's progress dialog and views; filters the static
     * list by creation date on a background thread.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<Resolve>> {
        Date fromDate, toDate;

        FilterData(Date _fromDate, Date _toDate) {
            this.toDate = _toDate;
            this.fromDate = _fromDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            progressDialog.show();
        }

        @Override
        protected ArrayList<Resolve> doInBackground(Void... voids) {

            // Matches go into a new list; the static list itself is not changed.
            ArrayList<Resolve> filterResolveList = new ArrayList<Resolve>();
            for (int i = 0; i < MyIncidentResolvedFragment.resolveArrayList.size(); i++) {
                Resolve resolve = MyIncidentResolvedFragment.resolveArrayList.get(i);
                // Entries with an empty creation date or the literal text "null" are skipped,
                // never matched.
                if (Utilities.isNotNullOrEmpty(resolve.getCreationDate()) && !resolve.getCreationDate().equalsIgnoreCase("null")) {
                    // The creation date is reformatted from yyyy-MM-dd HH:mm:ss to dd-MM-yyyy and
                    // parsed again, dropping the time so the comparison is by day; an entry
                    // created late on the to-date day is still kept.
                    Date currentDate = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", resolve.getCreationDate(), "dd-MM-yyyy"),
                            "dd-MM-yyyy");
                    // Kept unless it is before fromDate or after toDate, so both end days are
                    // included.
                    if (!(fromDate.after(currentDate) || toDate.before(currentDate))) {
                        filterResolveList.add(resolve);
                    }
                }
            }
            return filterResolveList;
        }

        @Override
        protected void onPostExecute(ArrayList<Resolve> _filterResolveList) {
            super.onPostExecute(_filterResolveList);
            // Dismissed before the activity check so the dialog does not stay up after an early
            // return.
            progressDialog.dismiss();
            // Without an activity there is no fragment manager for the adapter.
            if (getActivity() == null) {
                return;
            }
            // Matches replace the full list in the adapter; the static list still holds everything
            // for the next filter.
            if (_filterResolveList != null && _filterResolveList.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                MyIncidentResolvedAdapter adapter = new MyIncidentResolvedAdapter(_filterResolveList, getActivity().getSupportFragmentManager(), MyIncidentResolvedFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                //Hide the list when no record matches the filter; the date fields stay visible
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }


}
