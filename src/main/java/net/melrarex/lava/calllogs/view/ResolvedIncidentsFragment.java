/*
 * Shows a list of resolved incidents handed in through newInstance or setData, or later through
 * showData, and lets the user narrow it to a from–to date range. The views start in an empty state
 * in onCreateView, and onActivityCreated or showData binds a ResolveResolvedAdapter when the list
 * is non-empty. The two date fields are filled by SelectDateFragment dialogs, and the static
 * isCalendarOpen flag lets only one picker open at a time. Setting a from date clears the to date.
 * Setting a to date starts FilterData, which copies matching incidents into a new list and rebinds
 * the adapter while resolvedIncidents stays unfiltered.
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
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.ResolveResolvedAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the ViewContract view that receives data, progress, message and error callbacks, and
 * passes itself to each adapter as its OnBackRefreshListner.
 */
public class ResolvedIncidentsFragment extends Fragment implements OnBackRefreshListner, ViewContract<ResolvedIncidentsResponse> {
    private ProgressDialog progressDialog;
    private ImageButton image_calender_To, image_calender_From;
    private EditText txt_date_from, txt_date_to;
    private RecyclerView recyclerView;
    private TextView txtNoDataFound;
    private SelectDateFragment newFragment;
    /**
     * Static so the nested static SelectDateFragment, which has no reference to this fragment, can
     * clear it when a date is set or the dialog stops.
     */
    private static boolean isCalendarOpen;
    private OnBackRefreshListner listner;
    /**
     * The full, unfiltered list. Filter results always go into a fresh list, so this stays the
     * source for every later filter and for the reset in setUserVisibleHint.
     */
    private ArrayList<ResolvedIncidents> resolvedIncidents;
    private LinearLayout dateLayout;

    public ResolvedIncidentsFragment() {
    }

    /**
     * Stores references only. The list is not read until onActivityCreated binds it, so it can be
     * set before the view exists.
     */
    public void setData(ArrayList<ResolvedIncidents> incidents, OnBackRefreshListner listner) {
        this.listner = listner;
        this.resolvedIncidents = incidents;
    }

    /**
     * The Bundle passed to setArguments is empty, so the list and listener reach the fragment only
     * through the fields set by setData.
     */
    public static ResolvedIncidentsFragment newInstance(ArrayList<ResolvedIncidents> incidents, OnBackRefreshListner listner) {
        ResolvedIncidentsFragment resolvedIncidentsFragment = new ResolvedIncidentsFragment();
        Bundle args = new Bundle();
        resolvedIncidentsFragment.setData(incidents, listner);
        resolvedIncidentsFragment.setArguments(args);
        return resolvedIncidentsFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Besides inflating, this updates the DashboardActivity title and action bar and calls its
        // drawer-icon method, so the host must be a DashboardActivity or the casts fail.
        View view = inflater.inflate(R.layout.fragment_resolved_incidents, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_resolve_incident));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Not cancelable, so the user cannot dismiss it while a filter runs. FilterData and
        // showProgress/hideProgress all share this one dialog.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) view.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView) view.findViewById(R.id.textViewNoRecords);
        txt_date_from = (EditText) view.findViewById(R.id.txt_date_from);
        txt_date_to = (EditText) view.findViewById(R.id.txt_date_To);
        image_calender_From = (ImageButton) view.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) view.findViewById(R.id.img_calender_To);
        // Starts in the no-data state. The date row and list appear only once a non-empty list is
        // bound.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The from picker gets the current to-date text, but onCreateDialog reads only fromDate,
        // so the from picker has no date limit.
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker only if none was created yet or the shared flag says no picker is
                // open. The flag is set right after show and cleared by the dialog.
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A to date can be picked only after a from date exists. Otherwise a toast asks
                // for the from date first.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    /**
                     * Calender open window of date picker
                     */
                    if (newFragment == null || !isCalendarOpen) {
                        // Passing the from text with isForToDate true makes the dialog set that
                        // date as the picker's minimum.
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });
        // Tapping the from text field behaves exactly like tapping the from calendar icon.
        txt_date_from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * Calender open window of date picker
                 */
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        // Tapping the to text field behaves exactly like tapping the to calendar icon, including
        // the from-date check.
        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    /**
                     * Calender open window of date picker
                     */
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

        /**
         * text watchers for date from field
         */
        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty change to the from date clears the to date, so a new range needs a
                // new to date, and the old filter is not rerun with a stale end.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    //resetting date to text
                    txt_date_to.setText("");
                }
            }
        });
        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * convert string date in date object
                 */
                Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                /**
                 * Asynctask for check date which is between date range
                 */
                if (fromDate != null && toDate != null)
                    new FilterData(fromDate, toDate).execute();
            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (resolvedIncidents != null) {
            if (resolvedIncidents.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                ResolveResolvedAdapter adapter = new ResolveResolvedAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(), this);
                recyclerView.setAdapter(adapter);
            } else {
                dateLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void showData(ResolvedIncidentsResponse object) {
        /**
         * display and initialize data here
         */
        if (object != null && object.getIncidents() != null) {
            resolvedIncidents = object.getIncidents().getResolved();
            if (resolvedIncidents != null) {
                if (resolvedIncidents.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    ResolveResolvedAdapter adapter = new ResolveResolvedAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(), this);
                    recyclerView.setAdapter(adapter);
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                dateLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        } else {
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        // progressDialog is created in onCreateView, so a call that arrives earlier does nothing
        // instead of failing.
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        // The exception's message is shown directly as a long toast.
        showMessage(e.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // clear the date filter and show the full list when the fragment is hidden
            if (txt_date_from != null && txt_date_to != null) {
                // The from field is cleared first. Its watcher acts only on non-empty text, so it
                // does not clear the to field a second time.
                txt_date_from.setText("");
                txt_date_to.setText("");
                if (resolvedIncidents != null) {
                    if (resolvedIncidents.size() > 0) {
                        dateLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);
                        ResolveResolvedAdapter adapter = new ResolveResolvedAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(), this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        dateLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackRefresh(Object object) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideProgress();
        }
    }

    /**
     * A date picker dialog that writes the chosen date into the TextView it was given. The
     * framework recreates it through the no-argument constructor, leaving textView null, and
     * populateSetDate checks for that before writing.
     */
    public static class SelectDateFragment extends DialogFragment {
        private TextView textView;
        private boolean isForToDate;
        private String fromDate;
        private String toDate;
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
            // Get current date by calendar

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // No OnDateSetListener is given. The chosen date is read from the picker in the custom
            // OK button below, and the picker opens on today's date.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
            Calendar min = Calendar.getInstance();
            Date minDate = null;
            // the to date may not be earlier than the from date
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                minDate = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(minDate.getTime());
            }
            // Cancel only dismisses. The open flag is cleared in onStop, which runs on every way
            // the dialog closes.
            dpDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });
            // The fields hold the last values read from the picker and are overwritten on each tap
            // before use.
            dpDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0;
                private int month = 0;
                private int day = 0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar c = Calendar.getInstance();
                    DatePicker dpPicker = dpDialog.getDatePicker();
                    year = dpPicker.getYear();
                    month = dpPicker.getMonth();
                    day = dpPicker.getDayOfMonth();
                    // DatePicker months are zero-based, so 0 for January becomes 1 before it is
                    // formatted.
                    month += 1;
                    populateSetDate(year, month, day);
                }
            });
            return dpDialog;
        }

        /**
         * Pads day and month to two digits to give dd-MM-yyyy. For example, day 7 and month 11
         * take the second branch and give "07-11-" followed by the year. After writing, it clears
         * the flag so another picker can open.
         */
        private void populateSetDate(int year, int month, int day) {
            String setDate = null;
            // adding 0 in starting of months and days
            if (day < 10 && month < 10) {
                setDate = "0" + day + "-" + "0" + month + "-" + year;
            } else if (day < 10 && month >= 10) {
                setDate = "0" + day + "-" + month + "-" + year;
            } else if (day >= 10 && month < 10) {
                setDate = day + "-" + "0" + month + "-" + year;
            } else {
                setDate = day + "-" + month + "-" + year;
            }
            if (textView != null)
                textView.setText(setDate);
            isCalendarOpen = false;
        }

        @Override
        public void onStop() {
            super.onStop();
            isCalendarOpen = false;
        }
    }

    /**
     * Filters the resolved incidents whose creation date lies within the selected date range.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<ResolvedIncidents>> {
        /**
         * An inner class, so it reads this fragment's resolvedIncidents, progressDialog and views
         * directly, showing the dialog before the work and rebinding the list after it.
         */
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
        protected ArrayList<ResolvedIncidents> doInBackground(Void... params) {
            ArrayList<ResolvedIncidents> incidents = new ArrayList<ResolvedIncidents>();
            // Each creation_date in "yyyy-MM-dd HH:mm:ss" is reformatted to dd-MM-yyyy and parsed
            // again, which drops the time so the check is by calendar day. Incidents with an empty
            // date are skipped.
            for (int i = 0; i < resolvedIncidents.size(); i++) {
                ResolvedIncidents incidents1 = resolvedIncidents.get(i);
                if (Utilities.isNotNullOrEmpty(incidents1.getCreation_date())) {
                    String date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidents1.getCreation_date(), "dd-MM-yyyy");
                    Date date2 = DateTimeFormatter.returnDateObject(date, "dd-MM-yyyy");
                    // Using !after and !before makes both ends inclusive. For a range from the 1st
                    // to the 5th of March, an incident created at 18:30 on the 5th becomes
                    // midnight on the 5th, which is not before toDate, so it is kept.
                    if (fromDate != null && toDate != null && !fromDate.after(date2) && !toDate.before(date2)) {
                        incidents.add(incidents1);
                    }
                }
            }
            return incidents;
        }

        @Override
        protected void onPostExecute(ArrayList<ResolvedIncidents> result) {
            super.onPostExecute(result);
            // This dismisses the dialog; the same dialog can still be shown again by the next
            // filter.
            progressDialog.dismiss();
            // The adapter needs the activity's fragment manager, so binding is skipped if the
            // fragment has lost its activity while the task ran.
            if (getActivity() == null)
                return;
            // An empty result hides the list and shows the no-data text, but it leaves the date
            // row visible so another range can be picked.
            if (result != null && result.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                ResolveResolvedAdapter adapter = new ResolveResolvedAdapter(result, getActivity().getSupportFragmentManager(), ResolvedIncidentsFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }

        }
    }


}
