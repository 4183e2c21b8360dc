/*
 * Shows the "need more info" incident list in a RecyclerView and lets the user narrow it to a
 * from/to date range. The list arrives through newInstance/setData before the view exists, or
 * later through showData when onBackRefresh asks a presenter to reload it. SelectDateFragment
 * dialogs write dd-MM-yyyy text into the two date fields. When both fields parse, the to-date
 * watcher runs FilterData, which builds a filtered copy on a background thread and swaps the
 * adapter. The static isCalendarOpen flag is shared by the fragment and the dialog so that only
 * one picker is opened at a time.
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
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.ResolveNeedInfoAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.calllogs.presenter.ResolvedIncidentPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Implements ViewContract so presenter results and progress calls land here, and
 * OnBackRefreshListner so each adapter it builds can ask it to reload; every adapter is given this
 * fragment as that listener.
 */
public class ResolveNeedInfoFragment extends Fragment implements ViewContract<ResolvedIncidentsResponse>, OnBackRefreshListner {

    private RecyclerView recyclerView;
    private LinearLayout dateLayout;
    private TextView txtNoDataFound;
    /**
     * Full unfiltered list; FilterData only reads it and never replaces it, so clearing the dates
     * can redisplay everything.
     */
    private ArrayList<ResolvedIncidents> resolvedIncidents;
    private EditText txt_date_from,txt_date_to;
    private ImageButton image_calender_From,image_calender_To;
    /**
     * Static so the nested static SelectDateFragment can reach it; it is set true when a picker is
     * shown and set false again by populateSetDate and by the dialog's onStop.
     */
    private static boolean isCalendarOpen = false;
    /**
     * Last picker shown; the click handlers check it together with isCalendarOpen before creating
     * another.
     */
    private SelectDateFragment newFragment;
    private ProgressDialog progressDialog;
    private OnBackRefreshListner listner;

    public ResolveNeedInfoFragment(){}

    /**
     * Keeps the list and listener as plain field references; nothing is written into the arguments
     * Bundle.
     */
    public void setData(ArrayList<ResolvedIncidents> resolvedIncidents, OnBackRefreshListner listner){
        this.listner=listner;
        this.resolvedIncidents=resolvedIncidents;
    }

    /**
     * The Bundle is attached empty; the data travels only through setData.
     */
    public static ResolveNeedInfoFragment newInstance(ArrayList<ResolvedIncidents> resolvedIncidents,OnBackRefreshListner listner)
    {
        ResolveNeedInfoFragment fragment = new ResolveNeedInfoFragment();
        Bundle args = new Bundle();
        fragment.setData(resolvedIncidents,listner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The casts below require the host activity to be a DashboardActivity, otherwise a
        // ClassCastException is thrown.
        View rootView = inflater.inflate(R.layout.fragment_resolve_need_info, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_resolve_incident));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // One non-cancelable dialog, shared by FilterData and by the presenter's
        // showProgress/hideProgress calls.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        recyclerView=(RecyclerView) rootView.findViewById(R.id.recycler_view);
        dateLayout=(LinearLayout) rootView.findViewById(R.id.date_layout);
        txtNoDataFound=(TextView) rootView.findViewById(R.id.textViewNoRecords);

        txt_date_from=(EditText) rootView.findViewById(R.id.txt_date_from);
        txt_date_to=(EditText) rootView.findViewById(R.id.txt_date_To);
        image_calender_From=(ImageButton) rootView.findViewById(R.id.image_calender_from);
        image_calender_To=(ImageButton) rootView.findViewById(R.id.image_calender_To);

        // Starts in the "no records" state; onActivityCreated then switches to the list if data
        // was supplied.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new picker only when none exists yet or the previous one has closed and
                // reset the flag.
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from,false,null,txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });

        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The to date needs a from date first; the from date is passed on so the picker
                // can set it as its minimum.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to,true,txt_date_from.getText().toString(),null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                }else{
                    Utilities.showLongToast(getContext(),getString(R.string.error_from_date));
                }
            }
        });

        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from,false,null,txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });

        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to,true,txt_date_from.getText().toString(),null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                }else{
                    Utilities.showLongToast(getContext(),getString(R.string.error_from_date));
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
            public void afterTextChanged(Editable editable) {
                // Choosing a new from date clears the to date, so a range is only filtered after
                // the to date is picked again.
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
            public void afterTextChanged(Editable editable) {
                // Both fields use the dd-MM-yyyy pattern that populateSetDate produces; the filter
                // starts only when both parse to non-null dates.
                Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");

                if (fromDate != null && toDate != null){
                    // Each qualifying change to the to field starts a new task on the current
                    // list.
                    new FilterData(fromDate,toDate).execute();
                }
            }
        });

        return rootView;
    }

    /**
     * Inner (non-static) task, so it reads the outer list, views and progress dialog directly.
     */
    class FilterData extends AsyncTask<Void, Void,ArrayList<ResolvedIncidents>>{

         Date fromDate, toDate;

        FilterData(Date fromDate, Date toDate){
             this.toDate = toDate;
             this.fromDate = fromDate;
         }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ArrayList<ResolvedIncidents> doInBackground(Void... voids) {
            // Builds a new list; the source list is left untouched.
            ArrayList<ResolvedIncidents> tempResolvedIncidents = new ArrayList<>();
                for (int i = 0; i < resolvedIncidents.size(); i++){
                    ResolvedIncidents incidents = resolvedIncidents.get(i);
                    // Incidents with an empty creation date are skipped and never match a range.
                    if (Utilities.isNotNullOrEmpty(incidents.getCreation_date())) {
                        // The "yyyy-MM-dd HH:mm:ss" timestamp is reformatted to dd-MM-yyyy and
                        // parsed again, which drops the time of day, so the comparison is by whole
                        // day. For example, a record from 14:30 on the same day as the to date
                        // becomes midnight of that day, equal to toDate.
                        Date date = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss",
                                (incidents.getCreation_date()),
                                "dd-MM-yyyy"), "dd-MM-yyyy");
                        // Both ends are inclusive: a date equal to fromDate or toDate passes,
                        // because only dates strictly after toDate or strictly before fromDate are
                        // rejected.
                        if (fromDate != null && toDate != null && !fromDate.after(date) && !toDate.before(date)) {
                            tempResolvedIncidents.add(incidents);
                        }
                    }
                }

            return tempResolvedIncidents;
        }

        @Override
        protected void onPostExecute(ArrayList<ResolvedIncidents> tempResolvedIncidents) {
            super.onPostExecute(tempResolvedIncidents);
            // Dismissed before the activity check, so the dialog closes even if the fragment has
            // been detached in the meantime.
            progressDialog.dismiss();
            if (getActivity() == null)
                return;

            // An empty result hides only the list; dateLayout stays as it was, so the user can
            // still change the range.
            if (tempResolvedIncidents != null && tempResolvedIncidents.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                // A new adapter replaces the old one instead of updating it in place.
                ResolveNeedInfoAdapter adapter=new ResolveNeedInfoAdapter(tempResolvedIncidents,getActivity().getSupportFragmentManager(),ResolveNeedInfoFragment.this);
                recyclerView.setAdapter(adapter);
            }else{
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after onCreateView, so the views found there are set when the list supplied by setData
     * is shown here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(resolvedIncidents!=null){
            if(resolvedIncidents.size()>0){
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                ResolveNeedInfoAdapter adapter=new ResolveNeedInfoAdapter(resolvedIncidents,getActivity().getSupportFragmentManager(),this);
                recyclerView.setAdapter(adapter);
            }else{
                dateLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }else{
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the full list with the response's need_more_info list and rebuilds the adapter; the
     * date fields are not cleared, so any shown range no longer matches the list. A null response
     * or null incidents gives the network error toast instead.
     */
    @Override
    public void showData(ResolvedIncidentsResponse resolvedIncidentsResponse) {
        if(resolvedIncidentsResponse!=null && resolvedIncidentsResponse.getIncidents()!=null) {
            resolvedIncidents=resolvedIncidentsResponse.getIncidents().getNeed_more_info();
            if(resolvedIncidents!=null){
                if(resolvedIncidents.size()>0){
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    ResolveNeedInfoAdapter adapter=new ResolveNeedInfoAdapter(resolvedIncidents,getActivity().getSupportFragmentManager(),this);
                    recyclerView.setAdapter(adapter);
                }else{
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }else{
                dateLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }else{
            showMessage(getString(R.string.toast_network_error));
        }

    }

    /**
     * The dialog is created in onCreateView, so calls that come before it are ignored.
     */
    @Override
    public void showProgress() {
        if (progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Returns null; this view supplies no validation texts.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(),message);
    }

    /**
     * The passed object is ignored. The saved user id and current network state go to a new
     * presenter, which is given this fragment as its view and started with a null second argument.
     */
    @Override
    public void onBackRefresh(Object object) {
        if(getActivity()!=null && !getActivity().isFinishing()){
            String userId = PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.user_id));
            ResolvedIncidentPresenter presenter = new ResolvedIncidentPresenter(this, Utilities.isNetworkConnected(getContext()));
            presenter.startProcess(userId,null);
        }
    }

    @Override
    public void onError(Exception e) {
        // Shows the exception's message as a long toast.
        showMessage(e.getMessage());
    }

    /**
     * Puts back the call-log title and action bar state on the DashboardActivity when this
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    /**
     * This hint can come before onCreateView, hence the null checks on the views before they are
     * touched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, both dates are cleared and the full list is shown
        // again, so it comes back unfiltered.
        if (!isVisibleToUser) {
            if(txt_date_from !=null && txt_date_to !=null){
                txt_date_from.setText("");
                txt_date_to.setText("");
                if(resolvedIncidents!=null){
                    if(resolvedIncidents.size()>0){
                        dateLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);
                        ResolveNeedInfoAdapter adapter=new ResolveNeedInfoAdapter(resolvedIncidents,getActivity().getSupportFragmentManager(),this);
                        recyclerView.setAdapter(adapter);
                    }else{
                        dateLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    }
                }else{
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Date picker dialog that writes the chosen date into the TextView it was built with. The
     * no-argument constructor leaves textView null, which populateSetDate allows for.
     */
    public static class SelectDateFragment extends DialogFragment {
        private TextView textView;
        private boolean isForToDate;
        private String fromDate,toDate;

        public SelectDateFragment(){}

        public SelectDateFragment(TextView textView,boolean isForToDate,String fromDate,String toDate){
            this.textView = textView;
            this.isForToDate = isForToDate;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // No date-set listener is passed; the chosen date is read in the custom OK button
            // instead.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);

            // The "to" date cannot be earlier than the selected "from" date
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                // The parsed from date is given as its millisecond time value, making days before
                // it unselectable.
                Date date = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(date.getTime());
            }

            // Cancel only dismisses; the open flag is reset by onStop when the dialog goes away.
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });

            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0;
                private int month = 0;
                private int day = 0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar cal = Calendar.getInstance();
                    DatePicker datePickerDialog = dpDialog.getDatePicker();
                    year = datePickerDialog.getYear();
                    month = datePickerDialog.getMonth();
                    day = datePickerDialog.getDayOfMonth();
                    // DatePicker months are zero-based, so one is added to get 1 to 12 before
                    // formatting.
                    populateSetDate(year, month + 1, day);
                }
            });
            return dpDialog;
        }

        /**
         * Zero-pads day and month to two digits to build dd-MM-yyyy, matching the pattern the
         * fragment parses. For example, day 7 and month 3 give "07-03-" followed by the year, and
         * day 12 and month 11 give "12-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            String dateInString="";
            if(day<10 && month<10){
                dateInString="0"+day+"-"+"0"+month+"-"+year;
            }else if(day<10 && month>=10){
                dateInString="0"+day+"-"+month+"-"+year;
            }else if(day>=10 && month<10){
                dateInString=day+"-"+"0"+month+"-"+year;
            }else{
                dateInString=day+"-"+month+"-"+year;
            }
            if (textView != null) {
                textView.setText(dateInString);
            }
            // Clears the flag so the next tap on a date field or calendar button can open a
            // picker.
            isCalendarOpen = false;
        }

        @Override
        public void onStop() {
            super.onStop();
            // Also clears the flag when the dialog is closed by Cancel or back, where
            // populateSetDate is not called.
            isCalendarOpen = false;
        }
    }
}
