/*
 * Shows a team's incidents that need more information as a sorted list, with a date-range filter
 * and a detail view for each item. The list comes in through a static field, set by newInstance or
 * the static setter, and is shared by every instance. On creation the full list is sorted by
 * SortByDate and bound to a new TeamIncidentNeedsInfoAdapter. Two SelectDateFragment pickers write
 * dd-MM-yyyy text into the From and To fields. An edit to the To field starts a FilterData task,
 * which filters by creation day off the main thread and then rebinds the sorted result. A static
 * isCalendarOpen flag stops two pickers from opening at once, and tapping an item opens
 * ViewResolvedIncidentFragment.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.TeamIncidentNeedsInfoAdapter;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.TeamIncidentNeedMoreInfoStub;
import net.melrarex.lava.fragments.OnItemClickListener;


public class TeamIncidentNeedsInfoFragment extends Fragment implements OnItemClickListener<TeamIncidentNeedMoreInfoStub> {

    /**
     * onCreate reads ARG_PARAM1, but newInstance writes only ARG_PARAM2, so mParam1 stays null for
     * instances built through the factory.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View mView;

    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them. It
     * is sorted in place whenever it is shown. FilterData builds a separate list, so this one
     * always keeps the full, unfiltered set.
     */
    private static ArrayList<TeamIncidentNeedMoreInfoStub> needMoreInfoStubArrayList;
    private RecyclerView recyclerView;
    private LinearLayout dateLayout;
    private TextView txtNoDataFound;
    private ProgressDialog progressDialog;
    private EditText txt_date_from, txt_date_to;
    /**
     * Holds the last picker shown. Together with isCalendarOpen it decides whether a tap may open
     * a new picker.
     */
    private SelectDateFragment newFragment;
    private ImageButton image_calender_From,image_calender_To;

    /**
     * Set to true when a picker is shown. It is cleared by populateSetDate and by
     * SelectDateFragment.onStop, so a second tap while a picker is up does nothing. Because it is
     * static, the flag is shared by every instance.
     */
    private static boolean isCalendarOpen = false;


    public TeamIncidentNeedsInfoFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TeamIncidentNeedsInfoFragment.
     */
    public static TeamIncidentNeedsInfoFragment newInstance(ArrayList<TeamIncidentNeedMoreInfoStub> needsInfoStubs,String param2) {
        TeamIncidentNeedsInfoFragment fragment = new TeamIncidentNeedsInfoFragment();

        Bundle args = new Bundle();
        // The list does not go into the Bundle. It replaces the static field, so it also changes
        // what any other live instance will show on its next refresh.
        setNeedMoreInfoStubArrayList(needsInfoStubs);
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_teamincident_needs_info, container, false);
        initView(mView);
        return mView;
    }

    /**
     * Driven by the pager when this tab gains or loses visibility. On leaving the tab, both date
     * fields are cleared and the full sorted list is bound again. Clearing txt_date_to fires its
     * TextWatcher, which starts a filter only when both texts parse to non-null dates.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){

            // Reset the date filter and show the full list again when the tab is left
            if(txt_date_from != null && txt_date_to != null){

                txt_date_from.setText("");
                txt_date_to.setText("");

                // Same logic as initView: a non-empty list shows the filter row and the list,
                // otherwise only the empty-state text is shown.
                if (needMoreInfoStubArrayList != null && needMoreInfoStubArrayList.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);

                    Collections.sort(needMoreInfoStubArrayList, new SortByDate());

                    TeamIncidentNeedsInfoAdapter adapter = new TeamIncidentNeedsInfoAdapter(needMoreInfoStubArrayList, this, this);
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
     * Binds the views, shows the full sorted list or the empty state, and wires the pickers and
     * the To-field watcher. It must run after inflation, because every listener below depends on
     * the views found here.
     */
    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) view.findViewById(R.id.date_layout);

        txtNoDataFound = (TextView) view.findViewById(R.id.textViewNoRecords);

        // Not cancelable, so the user cannot dismiss it while FilterData is running. FilterData
        // shows it in onPreExecute and dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Hidden by default. They become visible only when the list has at least one item.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        txt_date_from = (EditText) view.findViewById(R.id.txt_date_from);
        txt_date_to = (EditText) view.findViewById(R.id.txt_date_To);

        image_calender_From = (ImageButton)view.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) view.findViewById(R.id.image_calender_To);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (needMoreInfoStubArrayList != null && needMoreInfoStubArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);

            Collections.sort(needMoreInfoStubArrayList, new SortByDate());

            TeamIncidentNeedsInfoAdapter adapter = new TeamIncidentNeedsInfoAdapter(needMoreInfoStubArrayList, this, this);
            recyclerView.setAdapter(adapter);

        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);

        }

        // The From picker is built with isForToDate false, so onCreateDialog sets no minimum date
        // on it.
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a picker only when none has been created yet or the last one has closed.
                // This stops a double tap from stacking two dialogs.
                if(newFragment==null || isCalendarOpen==false){
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }

            }
        });


        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A To date needs a From date first. The From text is passed on and becomes the
                // picker's minimum date, so the user cannot pick a To day earlier than From.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if(newFragment==null || isCalendarOpen==false){
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }

                }else{
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });


        // Tapping the text field behaves the same as tapping the From calendar icon.
        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(newFragment==null ||  isCalendarOpen==false){

                    newFragment = new SelectDateFragment(txt_date_from, false, null,  txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }

            }
        });


        // Mirrors the To icon: it needs a From date and gets the same minimum date.
        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if(newFragment==null || isCalendarOpen==false){
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                }else{
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });
        // Only the To field is watched, so changing From alone does not refilter. The filter runs
        // the next time To changes.
        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                    // Both fields are parsed with the dd-MM-yyyy pattern that populateSetDate
                    // writes. An empty or unparsed field gives a null date, and then no task
                    // starts.
                    Date date_from = DateTimeFormatter
                            .returnDateObject(
                                    txt_date_from.getText().toString(),
                                    "dd-MM-yyyy");
                    Date date_to = DateTimeFormatter
                            .returnDateObject(
                                    txt_date_to.getText().toString(),
                                    "dd-MM-yyyy");
                    if (date_from != null && date_to != null) {
                        new FilterData(date_from, date_to).execute();
                    }
            }
        });

    }

    public static void setNeedMoreInfoStubArrayList(ArrayList<TeamIncidentNeedMoreInfoStub> needMoreInfoStubs) {
        TeamIncidentNeedsInfoFragment.needMoreInfoStubArrayList = needMoreInfoStubs;
    }

    /**
     * Copies the stub's fields into a ResolvedIncidents for the shared detail screen. The numeric
     * id becomes a string, and the attachment list is serialized to JSON with Gson.
     */
    @Override
    public void onItemClick(TeamIncidentNeedMoreInfoStub item) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ResolvedIncidents incidents = new ResolvedIncidents();
        incidents.setId(item.getId() + "");
        incidents.setIncident_description(item.getIncidentDescription());
        incidents.setCurrent_status(item.getCurrentStatus());
        incidents.setLast_action_user_name(item.getLastActionUserName());
        incidents.setInitiator_name(item.getInitiatorName());
        incidents.setCategory_name(item.getCategoryName());
        incidents.setSub_category_name(item.getSubCategoryName());
        incidents.setCreation_date(item.getCreationDate());
        incidents.setAssignee_name(item.getAssigneeName());
        incidents.setAttachments(new Gson().toJson(item.getAttachmentList()));
        incidents.setId_display(item.getId_display());

        // add, not replace, keeps this fragment under the detail view. addToBackStack makes Back
        // pop the detail view and return here with the list state intact.
        fragmentTransaction.add(R.id.content_frame, new ViewResolvedIncidentFragment(incidents, "Team Incidents", null));
        fragmentTransaction.addToBackStack("Team Incident");
        fragmentTransaction.commit();
    }


    /**
     * Orders by current escalation type as text, then by next auto-close date, earliest first.
     * Items without an escalation type come after those with one, and items without an
     * auto-close date come after those with one.
     */
    class SortByDate implements Comparator<TeamIncidentNeedMoreInfoStub> {

        @Override
        public int compare(TeamIncidentNeedMoreInfoStub obj1, TeamIncidentNeedMoreInfoStub obj2) {
            int noofDays = 0;

            // Escalation types are compared with String.compareTo, which is case-sensitive and
            // lexicographic. For example, "A" against "B" gives a negative value, so "A" comes
            // first.
            boolean hasType1 = Utilities.isNotNullOrEmpty(obj1.getCurrent_escalation_type());
            boolean hasType2 = Utilities.isNotNullOrEmpty(obj2.getCurrent_escalation_type());
            // When exactly one item has a type, that item sorts first, whatever the dates are.
            if (hasType1 != hasType2) {
                return hasType1 ? -1 : 1;
            }
            if (hasType1) {
                noofDays = obj1.getCurrent_escalation_type().compareTo(obj2.getCurrent_escalation_type());
                if (noofDays != 0) {
                    return noofDays;
                }
            }

            // Reached only when the types are equal or both are missing. The auto-close date then
            // breaks the tie, with the same rule that items having a date come first.
            boolean hasDate1 = Utilities.isNotNullOrEmpty(obj1.getNextAutoCloseDate());
            boolean hasDate2 = Utilities.isNotNullOrEmpty(obj2.getNextAutoCloseDate());
            if (hasDate1 != hasDate2) {
                return hasDate1 ? -1 : 1;
            }
            if (hasDate1) {
                // The auto-close date uses the yyyy-MM-dd HH:mm:ss pattern, so ties break down to
                // the second.
                Date date1 = DateTimeFormatter.returnDateObject(obj1.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
                Date date2 = DateTimeFormatter.returnDateObject(obj2.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
                if (date1.before(date2)) {
                    noofDays = -1;
                } else if (date1.after(date2)) {
                    noofDays = 1;
                } else {
                    noofDays = 0;
                }
            }

            // Gives 0 when both types are equal or missing and both dates are equal or missing, so
            // such items keep their relative order under Collections.sort's stable sort.
            return noofDays;
        }

        /**
         * Collections.sort never calls Comparator.equals, so this override has no effect on
         * ordering.
         */
        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

    /**
     * A dialog that writes the chosen date into the given TextView. When it is built through the
     * no-arg constructor, textView is null, fromDate is null and isForToDate is false, so no
     * minimum date is set and the OK button only clears isCalendarOpen.
     */
    public static class SelectDateFragment extends DialogFragment {

        private TextView textView;
        private boolean isForToDate = false;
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

        /**
         * The picker opens on today's date. The date-set listener is null, and the chosen date is
         * instead read from the DatePicker in this dialog's own OK handler.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);

            // Create a new instance of DatePickerDialog and return it
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null,
                    year, month, day);

            // The minimum date applies only to the To picker when a From text exists, and it uses
            // the From day's parsed time in milliseconds.
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {

                Date minDate = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(minDate.getTime());
            }


            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int which) {

                    dpDialog.dismiss();

                }

            });


            // Replaces the default positive button, so the date is read only when OK is pressed.
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0;
                private int month = 0;
                private int day = 0;

                @Override

                public void onClick(DialogInterface dialog, int which) {

                    final Calendar c = Calendar.getInstance();

                    DatePicker datePicker = dpDialog.getDatePicker();

                    year = datePicker.getYear();

                    month = datePicker.getMonth();

                    day = datePicker.getDayOfMonth();

                    // DatePicker months run from 0 to 11, so 1 is added. For example, a picker
                    // month of 2 becomes 3 before formatting.
                    populateSetDate(year, month + 1, day);

                }

            });

            return dpDialog;

        }


        // Sets the chosen date on the text view as dd-MM-yyyy

        private void populateSetDate(int year, int month, int day) {
            // The flag is still cleared here, so a picker without a target does not block later
            // taps.
            if (textView == null) {
                isCalendarOpen = false;
                return;
            }
            String mnth, days;
            // Pads day and month to two digits to match the dd-MM-yyyy pattern used for parsing.
            // For example, day 5 and month 3 give "05-03-" followed by the year, and day 12 and
            // month 11 give "12-11-" followed by the year.
            if (day < 10 && month < 10) {
                days = "0" + day;
                mnth = "0" + month;
                textView.setText(days + "-" + mnth + "-" + year);
            } else if (day < 10 && month >= 10) {
                days = "0" + day;
                mnth = "" + month;

                textView.setText(days + "-" + mnth + "-" + year);
            } else if (day >= 10 && month < 10) {
                days = day + "";
                mnth = "0" + month;

                textView.setText(days + "-" + mnth + "-" + year);
            } else {
                days = day + "";
                mnth = month + "";
                textView.setText(days + "-" + mnth + "-" + year);
            }

            // This text change on the To field fires its TextWatcher, which starts FilterData.
            isCalendarOpen = false;
        }

        /**
         * onStop runs after any dismissal, whether by Cancel, OK, Back or a tap outside, so the
         * flag is cleared even when no date was chosen.
         */
        @Override
        public void onStop() {
            super.onStop();
            isCalendarOpen = false;
        }
    }

    /**
     * Filters the shared full list by creation day between fromDate and toDate, inclusive, on a
     * background thread. The result is then bound on the UI thread.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<TeamIncidentNeedMoreInfoStub>> {
        Date fromDate, toDate;

        FilterData(Date fromDate, Date toDate) {
            this.toDate = toDate;
            this.fromDate = fromDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            progressDialog.show();
        }

        @Override
        protected ArrayList<TeamIncidentNeedMoreInfoStub> doInBackground(Void... strings) {

            ArrayList<TeamIncidentNeedMoreInfoStub> needMoreInfoStubs = new ArrayList<>();
            // Reads the shared static list and never changes it, so the full set survives every
            // filter.
            for (int i = 0; i < needMoreInfoStubArrayList.size(); i++) {
                TeamIncidentNeedMoreInfoStub incidentNeedMoreInfoStub = needMoreInfoStubArrayList.get(i);
                if (Utilities.isNotNullOrEmpty(incidentNeedMoreInfoStub.getCreationDate())) {
                    // The creation timestamp is reformatted to dd-MM-yyyy and parsed back, which
                    // drops the time of day. For example, an item created at 15:30 on the To day
                    // becomes midnight of that day and still passes the check that toDate is not
                    // before it.
                    Date incidentDate = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", incidentNeedMoreInfoStub.getCreationDate(), "dd-MM-yyyy"), "dd-MM-yyyy");
                    // The two checks together keep items with fromDate <= creation day <= toDate.
                    // Items with an empty creation date are skipped.
                    if (fromDate != null && !fromDate.after(incidentDate)) {
                        if (toDate != null && !toDate.before(incidentDate)) {
                            needMoreInfoStubs.add(incidentNeedMoreInfoStub);
                        }
                    }
                }
            }
            return needMoreInfoStubs;
        }

        @Override
        protected void onPostExecute(ArrayList<TeamIncidentNeedMoreInfoStub> resolvedIncidentsArrayList) {
            super.onPostExecute(resolvedIncidentsArrayList);

            progressDialog.dismiss();

            if (resolvedIncidentsArrayList != null && resolvedIncidentsArrayList.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                Collections.sort(resolvedIncidentsArrayList, new SortByDate());
                TeamIncidentNeedsInfoAdapter adapter = new TeamIncidentNeedsInfoAdapter(resolvedIncidentsArrayList, TeamIncidentNeedsInfoFragment.this, TeamIncidentNeedsInfoFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                // dateLayout stays visible on an empty result, so the user can still pick another
                // range.
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }

        }


    }
}
