/*
 * Shows a list of pending-resolution incidents handed in through newInstance and lets the user
 * narrow it to an inclusive from–to date range. Dates are picked in SelectDateFragment dialogs,
 * which write dd-MM-yyyy text into the two fields. Text watchers on those fields clear the to-date
 * whenever a from-date is set and, once both dates parse, run FilterData off the main thread to
 * bind a new adapter over the matching records. The full list is never modified, so hiding the
 * fragment clears both fields and rebinds it. Adapters get this fragment as their
 * OnBackRefreshListner, and it forwards each call to the listener given at creation.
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
import net.melrarex.lava.calllogs.adapters.MyincidentPendingAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolutionPending;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyIncidentResolutionPendingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyIncidentResolutionPendingFragment extends Fragment implements OnBackRefreshListner {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate, but the Bundle built by newInstance carries neither
     * key, so these stay null for instances made that way.
     */
    private String mParam1;
    private String mParam2;
    // Guards against opening more than one date picker at a time
    private static boolean isCalendarOpen;
    /**
     * The last picker shown; a new one opens only if none was ever created or isCalendarOpen has
     * been reset by the dialog.
     */
    private SelectDateFragment newFragment;

    /**
     * Receives the refresh calls that adapters send to this fragment; it is set only through
     * setResolutionPendingArrayList.
     */
    OnBackRefreshListner listner;
    private View mView;
    /**
     * The unfiltered source list; filtering builds new lists and never changes this one, so it can
     * always be rebound.
     */
    private ArrayList<ResolutionPending> resolutionPendingArrayList;
    private RecyclerView recyclerView;
    private TextView txtNoDataFound;
    private LinearLayout dateLayout;

    private EditText txt_date_from, txt_date_to;
    private ImageButton image_calender_From, image_calender_To;
    private ProgressDialog progressDialog;

    public MyIncidentResolutionPendingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param resolutionPendingArrayList   Parameter 1.
     * @param listner   Parameter 2.
     * @return A new instance of fragment MyIncidentResolutionPendingFragment.
     */
    public static MyIncidentResolutionPendingFragment newInstance(ArrayList<ResolutionPending> resolutionPendingArrayList,OnBackRefreshListner listner) {
        MyIncidentResolutionPendingFragment fragment = new MyIncidentResolutionPendingFragment();
        Bundle args = new Bundle();
        // The list and listener are stored in fields by the setter, not in the arguments Bundle,
        // which is left empty.
        fragment.setResolutionPendingArrayList(resolutionPendingArrayList, listner);
        fragment.setArguments(args);
        return fragment;
    }

    public void setResolutionPendingArrayList(ArrayList<ResolutionPending> resolutionPendingArrayList, OnBackRefreshListner listner) {
        this.resolutionPendingArrayList = resolutionPendingArrayList;
        this.listner = listner;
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_myincident_pending, container, false);
        initView(mView);
        return mView;
    }

    /**
     * Adapters are built with this fragment as their listener, so their refresh requests pass
     * through here and reach the outer listener only while the host activity exists and is not
     * finishing.
     */
    public void onBackRefresh(Object object) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            listner.onBackRefresh(object);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming hidden, any date filter is dropped so the tab shows the whole list again
        // when revisited.
        if(!isVisibleToUser){
            // Both fields are null until onCreateView has run initView, so this skips the reset
            // before the view exists.
            if(txt_date_from !=null && txt_date_to !=null){
                txt_date_from.setText("");
                txt_date_to.setText("");
                // Same visibility rule as initView: the date bar and list appear only for a
                // non-empty list; otherwise only the no-records text shows.
                if(resolutionPendingArrayList !=null && resolutionPendingArrayList.size()>0){
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    MyincidentPendingAdapter myIncidentAdapter = new MyincidentPendingAdapter(resolutionPendingArrayList, getActivity().getSupportFragmentManager(),this);
                    recyclerView.setAdapter(myIncidentAdapter);
                }else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        dateLayout = view.findViewById(R.id.date_layout);
        txtNoDataFound = view.findViewById(R.id.textViewNoRecords);
        // Non-cancelable so the user waits for FilterData to finish; onPostExecute dismisses it.
        progressDialog = new ProgressDialog(MyIncidentResolutionPendingFragment.this.getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        // Both start hidden and are shown below only when there is at least one record.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txt_date_from = view.findViewById(R.id.txt_date_from);
        txt_date_to = view.findViewById(R.id.txt_date_To);

        image_calender_From = view.findViewById(R.id.image_calender_from);
        image_calender_To = view.findViewById(R.id.image_calender_To);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if(resolutionPendingArrayList !=null && resolutionPendingArrayList.size()>0){
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            MyincidentPendingAdapter myIncidentAdapter = new MyincidentPendingAdapter(resolutionPendingArrayList, getActivity().getSupportFragmentManager(),this);
            recyclerView.setAdapter(myIncidentAdapter);
        }else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }


        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The from-date picker receives the current to-date text along with the from field
                // it will write into.
                if (newFragment == null || !isCalendarOpen){
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(MyIncidentResolutionPendingFragment.this.getFragmentManager(), MyIncidentResolutionPendingFragment.this.getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }

            }

        });

        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A to-date can be picked only after a from-date, because the to-date picker uses
                // the from-date as its minimum; otherwise a toast is shown.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        // Passing isForToDate true with the from-date text makes the dialog block
                        // days earlier than the from-date.
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(MyIncidentResolutionPendingFragment.this.getFragmentManager(), MyIncidentResolutionPendingFragment.this.getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(MyIncidentResolutionPendingFragment.this.getContext(), getString(R.string.error_from_date));
                }
            }
        });

        // Tapping the field itself behaves the same as tapping its calendar button.
        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(MyIncidentResolutionPendingFragment.this.getFragmentManager(), MyIncidentResolutionPendingFragment.this.getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });

        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(MyIncidentResolutionPendingFragment.this.getFragmentManager(), MyIncidentResolutionPendingFragment.this.getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(MyIncidentResolutionPendingFragment.this.getContext(), getString(R.string.error_from_date));
                }
            }
        });

        txt_date_from.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Setting a non-empty from-date empties the to-date, forcing the range to be
                // picked again so the to-date is chosen with the new minimum. Emptying the to-date
                // also fires the to-date watcher below.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    txt_date_to.setText("");
                }
            }

        });
        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are parsed with the same dd-MM-yyyy pattern that populateSetDate
                // writes; filtering starts only when both give a non-null Date.
                Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");

                if (fromDate != null && toDate != null) {
                    new FilterData(fromDate, toDate).execute();
                }
            }
        });


    }

    /**
     * Filters the full list on a background thread and swaps the adapter on the main thread; the
     * progress dialog covers the time in between.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<ResolutionPending>> {
        Date fromDate, toDate;

        FilterData(Date fromDate, Date toDate) {

            this.toDate = toDate;
            this.fromDate = fromDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ArrayList<ResolutionPending> doInBackground(Void... params) {
            // Each run builds a fresh list, so earlier filter results never feed into a later one.
            ArrayList<ResolutionPending> resolutionPendingArrayFiltered = new ArrayList<>();

            for (int i = 0; i < resolutionPendingArrayList.size(); i++) {
                ResolutionPending resolutionPending = resolutionPendingArrayList.get(i);
                // Records with a null or empty creation date are left out of every filtered
                // result.
                if (Utilities.isNotNullOrEmpty(resolutionPending.getCreationDate())) {

                    // Converting the timestamp to dd-MM-yyyy and parsing it back drops the time of
                    // day, so comparison is by calendar day. A record created at 14:30 on the
                    // to-date day becomes midnight of that day, equal to toDate, and passes; with
                    // the time kept, toDate would be before it and it would be excluded.
                    String creationdate = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", resolutionPending.getCreationDate(), "dd-MM-yyyy");
                    Date secondDate = DateTimeFormatter.returnDateObject(creationdate, "dd-MM-yyyy");

                    // Keeps records with fromDate on or before the creation day and toDate on or
                    // after it, so both ends of the range are included.
                    if (!fromDate.after(secondDate) && !toDate.before(secondDate)) {
                        resolutionPendingArrayFiltered.add(resolutionPending);
                    }

                }

            }
            return resolutionPendingArrayFiltered;
        }




        @Override
        protected void onPostExecute(ArrayList<ResolutionPending> resolutionPendingArrayFiltered) {
            super.onPostExecute(resolutionPendingArrayFiltered);
            // Dismissed before the activity check so the dialog is closed even when the result is
            // then ignored.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }

            // A non-empty result gets its own adapter over the filtered list, leaving the source
            // list unchanged.
            if(resolutionPendingArrayFiltered !=null && resolutionPendingArrayFiltered.size()>0){
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                MyincidentPendingAdapter myIncidentAdapter = new MyincidentPendingAdapter(resolutionPendingArrayFiltered, getActivity().getSupportFragmentManager(),MyIncidentResolutionPendingFragment.this);
                recyclerView.setAdapter(myIncidentAdapter);
            }else {
                // The date bar is left as it was, so the user can still choose another range after
                // an empty result.
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Static so it can be rebuilt without the outer fragment; it still reaches the outer static
     * isCalendarOpen flag to release the one-picker guard.
     */
    public static class SelectDateFragment extends DialogFragment {
        private TextView  textView;

        private String fromDate;
        private boolean isForToDate;
        private String toDate;

        /**
         * No-argument constructor for fragment recreation; an instance made this way has no target
         * view, so populateSetDate writes nothing.
         */
        public SelectDateFragment() {
        }

        public SelectDateFragment(TextView textView, boolean isForToDate, String fromDate, String toDate) {
            this.textView = textView;
            this.isForToDate = isForToDate;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);

            // Only the to-date picker gets a lower bound, and only when a from-date string exists,
            // so days before the from-date cannot be chosen.
            if (isForToDate) {
                if (Utilities.isNotNullOrEmpty(fromDate)) {
                    Date fromDateStr = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                    dpDialog.getDatePicker().setMinDate(fromDateStr.getTime());
                }
            }
            // Cancel just closes the dialog; isCalendarOpen is reset in onStop, so cancelling
            // still lets a picker open again.
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });

            // Replaces the positive button so the picked values are read from the DatePicker when
            // OK is tapped.
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0;
                private int month = 0;
                private int day = 0;

                public void onClick(DialogInterface dialog, int which) {
                    Calendar c = Calendar.getInstance();
                    DatePicker view = dpDialog.getDatePicker();
                    year = view.getYear();
                    month = view.getMonth();
                    day = view.getDayOfMonth();
                    // DatePicker months count from 0, so one is added to get the 1–12 month
                    // written into the text.
                    populateSetDate(year, month + 1, day);

                }
            });
            return dpDialog;
        }

        // Writes the date as dd-MM-yyyy into the target view
        private void populateSetDate(int year, int month, int day) {
            String dateStr = "";
            if (day < 10 && month < 10) {
                dateStr = "0" + day + "-0" + month + "-" + year;

            } else if (day < 10 && month >= 10) {
                dateStr = "0" + day + "-" + month + "-" + year;
            } else if (day >= 10 && month < 10) {
                dateStr = day + "-0" + month + "-" + year;
            } else {
                dateStr = day + "-" + month + "-" + year;
            }
            if (textView != null) {
                // Setting the text fires the target field's watcher, so a from-date clears the
                // to-date and a to-date starts FilterData.
                textView.setText("" + dateStr);
            }
            // Releases the one-picker guard once a date has been written, letting the next tap
            // open a picker.
            isCalendarOpen = false;

        }

        @Override
        public void onStop() {
            super.onStop();
            // Runs whenever the dialog stops, including after Cancel or a dismiss from outside, so
            // the guard is released even when no date was chosen.
            isCalendarOpen = false;
        }
    }

}
