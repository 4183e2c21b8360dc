/*
 * Shows a team's resolved incidents in a sorted list and lets the user narrow it to a from/to date
 * range. The incident list lives in a static field that is set before the fragment is built.
 * initView, setUserVisibleHint and FilterData each sort a list with SortByDate and hand it to a
 * new adapter. SelectDateFragment writes a dd-MM-yyyy string into the tapped field; text watchers
 * then clear the to date when the from date changes, and start FilterData once both fields parse.
 * A static flag shared with the dialog stops a second picker from opening while one is showing,
 * and tapping a row opens a detail fragment.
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
import androidx.fragment.app.FragmentManager;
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
import net.melrarex.lava.calllogs.adapters.TeamIncidentResolvedAdapter;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.TeamIncidentResolve;
import net.melrarex.lava.fragments.OnItemClickListener;

public class TeamIncidentResolvedFragment extends Fragment implements OnItemClickListener<TeamIncidentResolve> {
    private TextView txtNoDataFound;
    private LinearLayout dateLayout;
    private EditText txt_date_from;
    private EditText txt_date_to;
    private ImageButton image_calender_From;
    private ImageButton image_calender_To;
    /**
     * Shared by every instance of this fragment and of SelectDateFragment; it is set when a picker
     * is shown and cleared when a date is chosen or the dialog stops.
     */
    private static boolean isCalendarOpen = false;
    /**
     * The last picker shown; together with isCalendarOpen it decides whether a tap may open a new
     * one.
     */
    private SelectDateFragment newFragment;
    private ProgressDialog progressDialog;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private View mView;
    /**
     * Full unfiltered incident list, static so newInstance can set it without a Bundle; SortByDate
     * sorts it in place each time it is shown.
     */
    private static ArrayList<TeamIncidentResolve> resolveArrayList;

    public TeamIncidentResolvedFragment() {
        // Required empty public constructor
    }

    /**
     * The list goes into the static field rather than the arguments, so all instances share it;
     * the string is stored under the ARG_PARAM2 key, and onCreate reads it back into mParam2.
     */
    public static TeamIncidentResolvedFragment newInstance(ArrayList<TeamIncidentResolve> arrayList, String param1) {
        TeamIncidentResolvedFragment fragment = new TeamIncidentResolvedFragment();
        Bundle args = new Bundle();
        setResolveArrayList(arrayList);
        args.putString(ARG_PARAM2, param1);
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
        mView = inflater.inflate(R.layout.fragment_teamincident_closed, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page leaves view, both date fields are cleared and the full list is shown
        // again, so coming back starts unfiltered; the null check skips this before initView has
        // run.
        if (!isVisibleToUser) {
            if (txt_date_from != null && txt_date_to != null){
                txt_date_from.setText("");
                txt_date_to.setText("");
                if (resolveArrayList !=null && resolveArrayList.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    Collections.sort(resolveArrayList, new SortByDate());
                    TeamIncidentResolvedAdapter adapter = new TeamIncidentResolvedAdapter(resolveArrayList, this, this);
                    recyclerView.setAdapter(adapter);
                } else{
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Looks up the views, builds the progress dialog that FilterData uses, shows either the full
     * list or the empty message, and wires the four date controls and two text watchers.
     */
    private void initView(View mView) {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) mView.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView) mView.findViewById(R.id.textViewNoRecords);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        txt_date_from = (EditText) mView.findViewById(R.id.txt_date_from);
        txt_date_to = (EditText) mView.findViewById(R.id.txt_date_To);
        image_calender_From = (ImageButton) mView.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) mView.findViewById(R.id.image_calender_To);

        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);

        //Create as a LinearLayout
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With no incidents the date range row is hidden as well, since there is nothing to
        // filter.
        if (resolveArrayList !=null && resolveArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            Collections.sort(resolveArrayList, new SortByDate());
            TeamIncidentResolvedAdapter adapter = new TeamIncidentResolvedAdapter(resolveArrayList, this, this);
            recyclerView.setAdapter(adapter);
        } else{
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the from picker only when none is open; it receives the current to date
                // and a null from date.
                if (newFragment == null || isCalendarOpen == false) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });

        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A to date needs a from date first, because the to picker uses it as its minimum;
                // without one a toast is shown and no dialog opens.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || isCalendarOpen == false) {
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
                // Tapping the field itself behaves the same as the from calendar button.
                if (newFragment == null || isCalendarOpen == false) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });

        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the to calendar button: no from date means a toast instead of a
                // picker.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || isCalendarOpen == false) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
                }
            }
        });

        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            // Runs after every change to the to date, including when it is cleared. Filtering
            // starts only when both fields parse as dd-MM-yyyy, and each run starts a new
            // FilterData task.
            public void afterTextChanged(Editable s) {
                Date firstStartDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date lastStartDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                if (firstStartDate != null && lastStartDate != null) {
                    new FilterData(firstStartDate, lastStartDate).execute();
                }
            }
        });

        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Picking a new from date empties the to date, so the user must pick the to date
                // again and the old range is never filtered. Clearing the from date leaves the to
                // date alone.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    txt_date_to.setText("");
                }
            }
        });
    }


    /*
            To Set the Date Picker.
       */
    public static class SelectDateFragment extends DialogFragment {

        private TextView textView;
        /**
         * True when the dialog picks the end of the range, which turns on the minimum date taken
         * from fromDate.
         */
        private boolean isForToDate;
        private String toDate;
        private String fromDate;

        /**
         * No-argument constructor for the framework; it leaves textView null, so a date chosen
         * through it is not written anywhere.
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
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            final int day = c.get(Calendar.DAY_OF_MONTH);
            // With a null listener, the chosen date is read in the OK button handler below rather
            // than through a date-set callback.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
            // The minimum applies only to the to picker; fromDate is parsed with the same
            // dd-MM-yyyy pattern that populateSetDate writes.
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                Date dMinDate = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(dMinDate.getTime());
            }

            Calendar calendar = Calendar.getInstance();
            // Both pickers stop at the current moment, so no future date can be chosen.
            dpDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });
            // The replaced positive button reads the picker directly; DatePicker months start at
            // 0, hence month + 1.
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0, month = 0, day = 0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar cal = Calendar.getInstance();
                    DatePicker datePickerDialog = dpDialog.getDatePicker();
                    year = datePickerDialog.getYear();
                    month = datePickerDialog.getMonth();
                    day = datePickerDialog.getDayOfMonth();
                    populateSetDate(year, month + 1, day);

                }
            });
            return dpDialog;
        }

        /**
         * Builds a zero-padded dd-MM-yyyy string. For example, day 5 and month 3 give 05-03
         * followed by the year, which matches the pattern the text watchers parse.
         */
        private void populateSetDate(int year, int month, int day) {
            String checkYear = String.valueOf(year);

            StringBuilder sDay = new StringBuilder();
            StringBuilder sMonth = new StringBuilder();
            if (day < 10) {
                sDay.append("0");
                sDay.append(day);
            } else {
                sDay.append(day);
            }

            if (month < 10) {
                sMonth.append("0");
                sMonth.append(month);
            } else {
                sMonth.append(month);
            }

            if (textView != null) {
                textView.setText(sDay.toString()+"-"+sMonth.toString() + "-" + checkYear);
            }
            // The text is set first, which fires the field's watcher; clearing the shared flag
            // then lets the next tap open a picker.
            isCalendarOpen =  false;
        }

        @Override
        public void onStop() {
            super.onStop();
            // Also cleared when the dialog fragment stops, for instance after Cancel dismisses it,
            // so a picker closed without OK does not block later ones.
            isCalendarOpen = false;
        }

    }

    /**
     * Filters the full static list by creation day off the main thread, then shows the result
     * sorted; the progress dialog stays up between onPreExecute and onPostExecute.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<TeamIncidentResolve>> {
        Date fromDate;
        Date toDate;

        FilterData(Date firstStartDate, Date lastStartDate) {
            toDate = lastStartDate;
            fromDate = firstStartDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ArrayList<TeamIncidentResolve> doInBackground(Void... voids) {
            ArrayList<TeamIncidentResolve> list = new ArrayList<>();
            for (int i = 0; i < resolveArrayList.size(); i++) {
                TeamIncidentResolve flowAuditLog = resolveArrayList.get(i);
                // Incidents without a creation date never match any range.
                if (Utilities.isNotNullOrEmpty(flowAuditLog.getCreationDate())) {
                    // The creation timestamp is reformatted to dd-MM-yyyy and parsed again, which
                    // drops the time of day, so an incident created in the evening of the to date
                    // still matches.
                    Date actionDate = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", flowAuditLog.getCreationDate(), "dd-MM-yyyy"), "dd-MM-yyyy");
                    // Both ends are inclusive: with from and to on the same day, incidents created
                    // that day are kept.
                    if (!this.fromDate.after(actionDate) && !this.toDate.before(actionDate)) {
                        list.add(flowAuditLog);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<TeamIncidentResolve> flowLogsArrayList) {
            super.onPostExecute(flowLogsArrayList);
            progressDialog.dismiss();
            if (flowLogsArrayList != null && flowLogsArrayList.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                Collections.sort(flowLogsArrayList, new SortByDate());
                TeamIncidentResolvedAdapter adapter = new TeamIncidentResolvedAdapter(flowLogsArrayList, TeamIncidentResolvedFragment.this, TeamIncidentResolvedFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                // The date row is left as it was, so another range can be picked after an empty
                // result.
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces the list used by every instance; later filtering reads whichever list was set last.
     */
    public static void setResolveArrayList(ArrayList<TeamIncidentResolve> arrayList) {
        resolveArrayList= arrayList;
    }

    /**
     * Incidents with an escalation type sort by type, and within one type the earlier auto-close
     * date comes first. Incidents without a type follow, the later auto-close date first.
     * Blank auto-close dates go last within each group.
     */
    class SortByDate implements Comparator<TeamIncidentResolve> {
        @Override
        public int compare(TeamIncidentResolve resolve, TeamIncidentResolve resolve1) {
            // Sort by escalation type, then by next auto-close date
            boolean hasType = Utilities.isNotNullOrEmpty(resolve.getCurrent_escalation_type());
            boolean hasType1 = Utilities.isNotNullOrEmpty(resolve1.getCurrent_escalation_type());
            // An incident with a type sorts before one without, whatever their dates.
            if (hasType != hasType1) {
                return hasType ? -1 : 1;
            }
            int comp = hasType ? resolve.getCurrent_escalation_type().compareTo(resolve1.getCurrent_escalation_type()) : 0;
            if (comp != 0) {
                return comp;
            }
            Date startDate = autoCloseDate(resolve);
            Date endDate = autoCloseDate(resolve1);
            if (startDate == null || endDate == null) {
                // A missing date sorts after a present one: only the first null gives 1, only the
                // second null gives -1, and two nulls tie.
                return startDate == null ? (endDate == null ? 0 : 1) : -1;
            }
            // Swapping the operands reverses the order for untyped incidents: with dates one day
            // apart, typed ones put the earlier first and untyped ones put the later first.
            return hasType ? startDate.compareTo(endDate) : endDate.compareTo(startDate);
        }

        /**
         * Auto-close timestamps use the yyyy-MM-dd HH:mm:ss pattern, unlike the dd-MM-yyyy of the
         * date fields; a blank value gives null.
         */
        private Date autoCloseDate(TeamIncidentResolve resolve) {
            if (!Utilities.isNotNullOrEmpty(resolve.getNextAutoCloseDate())) {
                return null;
            }
            return DateTimeFormatter.returnDateObject(resolve.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    @Override
    public void onItemClick(TeamIncidentResolve resolve) {
        // Copies the tapped incident into a ResolvedIncidents object for the detail screen: the
        // numeric id becomes a string and the attachment list is serialised to JSON with Gson.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ResolvedIncidents ResolvedIncidents = new ResolvedIncidents();
        ResolvedIncidents.setId(resolve.getId()+"");
        ResolvedIncidents.setIncident_description(resolve.getIncidentDescription());
        ResolvedIncidents.setCurrent_status(resolve.getCurrentStatus());
        ResolvedIncidents.setLast_action_user_name(resolve.getLastActionUserName());
        ResolvedIncidents.setInitiator_name(resolve.getInitiatorName());
        ResolvedIncidents.setCategory_name(resolve.getCategoryName());
        ResolvedIncidents.setSub_category_name(resolve.getSubCategoryName());
        ResolvedIncidents.setCreation_date(resolve.getCreationDate());
        ResolvedIncidents.setAssignee_name(resolve.getAssigneeName());
        ResolvedIncidents.setAttachments(new Gson().toJson(resolve.getAttachmentList()));
        ResolvedIncidents.setId_display(resolve.getId_display());
        // The detail fragment is added on top of this one rather than replacing it, and the
        // back-stack entry lets Back remove it and show the list again.
        transaction.add(R.id.content_frame, new ViewResolvedIncidentFragment(ResolvedIncidents, "Team Incidents", null));
        transaction.addToBackStack("Team Incident");
        transaction.commit();
    }
}
