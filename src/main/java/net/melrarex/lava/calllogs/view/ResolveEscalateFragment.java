/*
 * Shows escalated incidents as a list with a from/to date filter inside the dashboard screen. The
 * list arrives either through newInstance/setData before the view exists or later through showData
 * as a ViewContract callback. Each path rebuilds a ResolveEscalateAdapter and switches between the
 * date bar plus list and the "no records" text. Dates are picked in the nested SelectDateFragment,
 * which writes a dd-MM-yyyy string into an EditText. Text watchers then clear the "to" field when
 * "from" changes and start a FilterData task once both fields parse, and the static isCalendarOpen
 * flag keeps only one picker open at a time.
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
import net.melrarex.lava.calllogs.adapters.ResolveEscalateAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the view side of a ViewContract, receiving showData, progress and error calls, and as
 * the OnBackRefreshListner handed to adapters built after data loads.
 */
public class ResolveEscalateFragment extends Fragment implements OnBackRefreshListner, ViewContract<ResolvedIncidentsResponse> {

    private RecyclerView recyclerView;
    private TextView txtNoDataFound;
    /**
     * Unfiltered source list; FilterData reads from it and hands its result only to the adapter,
     * so each new date range starts again from every incident.
     */
    private ArrayList<ResolvedIncidents> resolvedIncidents;
    private EditText txt_date_from, txt_date_to;
    private LinearLayout dateLayout;
    private ImageButton image_calender_From, image_calender_To;
    private ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this fragment; it is set when a picker opens
     * and cleared when a date is set or the picker stops.
     */
    private static boolean isCalendarOpen;
    /**
     * Last picker shown; checked together with isCalendarOpen before opening another one.
     */
    private SelectDateFragment newFragment ;
    private OnBackRefreshListner listner;
    /**
     * Only stores the references; the views do not exist yet, so onActivityCreated reads the list
     * later.
     */
    public void setData(ArrayList<ResolvedIncidents> _resolvedIncidents,OnBackRefreshListner _listner)
    {
        listner  = _listner;
        resolvedIncidents = _resolvedIncidents;
    }
    /**
     * The Bundle stays empty, because the list and listener go straight into fields through
     * setData rather than into the arguments.
     */
    public static ResolveEscalateFragment newInstance(ArrayList<ResolvedIncidents> _resolvedIncidents,OnBackRefreshListner _listner)
    {
        ResolveEscalateFragment f = new ResolveEscalateFragment();
        Bundle args = new Bundle();
        f.setData(_resolvedIncidents,_listner);
        f.setArguments(args);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also sets the dashboard title, colour and drawer icon for this screen; onDestroy
        // switches the title back to the call log.
        View v = inflater.inflate(R.layout.fragment_resolve_need_info, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_resolve_incident));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Not cancelable, so the user cannot dismiss it while FilterData or a network call is
        // running; showProgress, hideProgress and FilterData all use this one dialog.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) v.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView) v.findViewById(R.id.textViewNoRecords);
        txt_date_from = (EditText) v.findViewById(R.id.txt_date_from);
        txt_date_to = (EditText) v.findViewById(R.id.txt_date_To);
        image_calender_From = (ImageButton) v.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) v.findViewById(R.id.image_calender_To);

        // Starts in the empty state; onActivityCreated or showData switches to the list once data
        // is known.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager recyceler = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(recyceler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a new picker only if none exists yet or the last one has closed, so
                // repeated taps do not stack dialogs.
                if (newFragment == null || !isCalendarOpen) {
                    // The "from" picker gets isForToDate false, so onCreateDialog sets no minimum
                    // date for it.
                    newFragment = new ResolveEscalateFragment.SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A "to" date can only be chosen after a "from" date, because the "from" text
                // becomes the picker's minimum date.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        // Passes the "from" text so the picker can block days before it.
                        newFragment = new ResolveEscalateFragment.SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });

        // Tapping the field opens the same picker as its calendar icon.
        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newFragment == null || !isCalendarOpen) {

                    newFragment = new ResolveEscalateFragment.SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        // Same rule as the "to" icon: a toast instead of a picker while "from" is empty.
        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {

                        newFragment = new ResolveEscalateFragment.SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });

        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any new "from" value clears "to", so the user must pick "to" again and a range
                // is never left with "to" before "from"; that clearing runs the "to" watcher,
                // which starts no filter unless both fields parse.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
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
            public void afterTextChanged(final Editable s) {


                // Both fields use the dd-MM-yyyy pattern that populateSetDate writes, and the
                // filter task starts only when both calls return a Date.
                final Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                final Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                if (fromDate != null && toDate != null) {
                    new FilterData(fromDate, toDate).execute();

                }
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the list given through setData; this adapter gets a null listener, unlike those
        // built in showData and FilterData.
        if (resolvedIncidents != null) {
            if (resolvedIncidents.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                ResolveEscalateAdapter adapter = new ResolveEscalateAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(),null);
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showData(ResolvedIncidentsResponse data) {
        if(data!=null && data.getIncidents()!=null)
        {
            // Replaces the held list with the escalated incidents, so later date filters work on
            // this new data.
            resolvedIncidents = data.getIncidents().getEscalated();
            if (resolvedIncidents != null) {
                if (resolvedIncidents.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    ResolveEscalateAdapter adapter = new ResolveEscalateAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(),this);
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
        }else{
            // A null response or a response without incidents is reported as a network error
            // toast.
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        // The dialog is created in onCreateView, so calls that arrive before the view exists are
        // ignored.
        if(progressDialog!=null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(),message);
    }

    @Override
    public void onError(Exception exception) {
        // Shows the exception's message as a long toast.
        showMessage(exception.getMessage());
    }

    @Override
    public void onDestroy() {
        // Restores the call-log title, colour and drawer icon when this screen goes away.
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab is hidden, the filter is reset so the tab shows the full list when it comes
        // back; before onCreateView the fields are null and nothing happens.
        if (!isVisibleToUser) {
            if (txt_date_from != null && txt_date_to != null) {
                // Clearing "from" does not clear "to" through its watcher, which reacts only to a
                // non-empty value, so "to" is cleared here as well and the empty fields start no
                // filter.
                txt_date_from.setText("");
                txt_date_to.setText("");
                // Refresh tab data:
                if (resolvedIncidents != null) {
                    if (resolvedIncidents.size() > 0) {
                        dateLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);
                        ResolveEscalateAdapter adapter = new ResolveEscalateAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(),this);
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

    /**
     * Date picker dialog that writes the chosen date as dd-MM-yyyy text into the view it was given
     * and clears isCalendarOpen when done.
     */
    public static class SelectDateFragment extends DialogFragment {

        private TextView textView;
        private boolean isForToDate;
        private String fromDate, toDate;

        /**
         * No-argument constructor that Android fragments need for recreation; in that case
         * textView stays null and populateSetDate skips setting text.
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
        public Dialog onCreateDialog(final Bundle savedInstanceState) {

            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // No date-set listener is given; the OK button below reads the picker's values
            // instead.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null,
                    year, month, day);

            // Set Date limits:
            Calendar calendar = Calendar.getInstance();
            // the "to" date may not be earlier than the chosen "from" date
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                // For the "to" picker, the earliest day offered is the "from" date, so a range
                // cannot end before it starts.
                Date newFromDate = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(newFromDate.getTime());
            }


            // Cancel only dismisses the dialog; isCalendarOpen is cleared in onStop.
            dpDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });
            dpDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {


                private int year = 0, month = 0, day = 0;

                public void onClick(DialogInterface dialog, int which) {
                    Calendar c = Calendar.getInstance();
                    DatePicker dp = dpDialog.getDatePicker();
                    year = dp.getYear();
                    month = dp.getMonth();
                    day = dp.getDayOfMonth();
                    // DatePicker months count from zero, so one is added: March is read as 2 and
                    // passed as 3.
                    populateSetDate(year, month + 1, day);

                }

            });
            return dpDialog;
        }

        /**
         * Pads day and month to two digits: day 5, month 3 gives "05-03-" followed by the year,
         * and day 12, month 11 gives "12-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            String dateString = "";
            if (day < 10 && month < 10)
                dateString = "0" + day + "-0" + month + "-" + year;
            else if (day < 10 && month >= 10)
                dateString = "0" + day + "-" + month + "-" + year;
            else if (day >= 10 && month < 10)
                dateString = day + "-0" + month + "-" + year;
            else
                dateString = day + "-" + month + "-" + year;
            if (textView != null)
                textView.setText(dateString);
            // Lets the next tap open a new picker.
            isCalendarOpen = false;

        }

        @Override
        public void onStop() {
            super.onStop();
            // Also runs after cancel, back or a tap outside, so the flag cannot stay set once the
            // dialog is gone.
            isCalendarOpen = false;
        }
    }

    @Override
    public void onBackRefresh(Object refreshData) {
        // Hides the progress dialog only while the activity is still alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideProgress();
        }

    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null, so this view gives no validation texts.
        return null;
    }

    /**
     * Filters the full list by the chosen range off the main thread and shows the result in a new
     * adapter.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<ResolvedIncidents>> {
        Date fromDate, toDate;

        FilterData(Date fromDate, Date toDate) {
            this.toDate = toDate;
            this.fromDate = fromDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is the dialog created in onCreateView. It is dismissed again in onPostExecute.
            progressDialog.show();
        }

        @Override
        protected ArrayList<ResolvedIncidents> doInBackground(Void... params) {
            ArrayList<ResolvedIncidents> list = new ArrayList<>();
            // Incidents with an empty creation date are skipped and never match a range.
            for (int i = 0; i < resolvedIncidents.size(); i++) {
                ResolvedIncidents incident = resolvedIncidents.get(i);
                if (Utilities.isNotNullOrEmpty(incident.getCreation_date())) {
                    // The creation date is turned into a dd-MM-yyyy string and parsed back, so it
                    // carries no time of day and the comparison works on whole days.
                    String dateSTring = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incident.getCreation_date(), "dd-MM-yyyy");
                    Date convertedDate = DateTimeFormatter.returnDateObject(dateSTring, "dd-MM-yyyy");
                    if (fromDate != null && toDate != null) {
                        // Both ends of the range count: with "from" on day 1 and "to" on day 3 of
                        // a month, an incident on day 3 is not before "to" and not after "from",
                        // so it is kept.
                        if (!(fromDate.after(convertedDate)) && !(toDate.before(convertedDate)))
                            list.add(incident);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ResolvedIncidents> list) {
            super.onPostExecute(list);
            // Dismissed before the activity check, so the dialog closes even when the fragment has
            // left its activity.
            progressDialog.dismiss();
            if (getActivity() == null)
                return;
            // An empty result keeps the date bar visible, unlike the other empty-state paths, so
            // the user can pick another range.
            if (list != null && list.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                ResolveEscalateAdapter adapter = new ResolveEscalateAdapter(list, getActivity().getSupportFragmentManager(),ResolveEscalateFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }

        }
    }
}
