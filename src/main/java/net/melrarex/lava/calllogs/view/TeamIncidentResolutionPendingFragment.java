/*
 * Shows a shared static list of team incidents pending resolution in a RecyclerView and lets the
 * user narrow it to a range of creation dates. The list reaches the fragment through the static
 * setter that newInstance calls, so every instance reads the same list. initView binds the views,
 * sorts the list with SortByDate, builds the adapter, and wires the calendar buttons and date
 * fields to SelectDateFragment pickers. Each picker writes dd-MM-yyyy text into a field, and a
 * watcher on the to field starts FilterData once both fields parse. FilterData filters on a
 * background thread and rebuilds the adapter. A static isCalendarOpen flag, shared with the
 * picker, stops a second picker from opening while one is showing.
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
import net.melrarex.lava.calllogs.adapters.TeamIncidentResolutionpendingAdapter;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.TeamIncidentResolutionPending;
import net.melrarex.lava.fragments.OnItemClickListener;

public class TeamIncidentResolutionPendingFragment extends Fragment implements OnItemClickListener<TeamIncidentResolutionPending> {
    /**
     * Argument keys. newInstance stores only ARG_PARAM2, so ARG_PARAM1 is read in onCreate but
     * never written by the factory.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Static, so it is shared by all instances and survives view recreation. initView,
     * setUserVisibleHint and FilterData all read it, and the first two sort it in place, so any
     * holder of the same list reference sees the new order.
     */
    private static ArrayList<TeamIncidentResolutionPending> resolutionPendingArrayList;
    private View mView;
    private RecyclerView recyclerView;
    private LinearLayout dateLayout;
    private TextView txtNoDataFound;
    private ImageButton image_calender_From, image_calender_To;
    private EditText txt_date_from, txt_date_to;
    /**
     * Shared with SelectDateFragment, which clears it in populateSetDate and onStop. The click
     * handlers open a picker only when no picker exists yet or this flag is false, so taps during
     * an open dialog are ignored.
     */
    private static boolean isCalendarOpen = false;
    private ProgressDialog progressDialog;
    /**
     * The picker that was created last. The click handlers only check it for null, together with
     * isCalendarOpen.
     */
    private SelectDateFragment newFragment;


    public TeamIncidentResolutionPendingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param resolutionPendingArrayList the incident logs
     * @param param2                     Parameter 2.
     * @return A new instance of fragment TeamIncidentResolutionPendingFragment.
     */
    public static TeamIncidentResolutionPendingFragment newInstance(final ArrayList<TeamIncidentResolutionPending> resolutionPendingArrayList, final String param2) {
        TeamIncidentResolutionPendingFragment fragment = new TeamIncidentResolutionPendingFragment();
        Bundle args = new Bundle();
        // The list goes into the static field rather than the Bundle, so only param2 travels in
        // the fragment arguments.
        TeamIncidentResolutionPendingFragment.setResolutionPendingArrayList(resolutionPendingArrayList);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created through the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_teamincident_pending, container, false);
        // Views must exist before initView binds them, so this runs right after inflation.
        initView(mView);
        return mView;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab goes out of view, both date fields are cleared and the full sorted list is
        // shown again, so returning to the tab starts with no date filter.
        if (!isVisibleToUser) {
            // Reset the date filter and show the full list again
            if (txt_date_from != null && txt_date_to != null) {
                txt_date_from.setText("");
                txt_date_to.setText("");
                if (resolutionPendingArrayList != null && resolutionPendingArrayList.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    Collections.sort(resolutionPendingArrayList, new SortByDate());
                    TeamIncidentResolutionpendingAdapter teamIncidentResolutionpendingAdapter = new TeamIncidentResolutionpendingAdapter(resolutionPendingArrayList, this, TeamIncidentResolutionPendingFragment.this);
                    recyclerView.setAdapter(teamIncidentResolutionpendingAdapter);
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Orders items by escalation type, then by next escalation date. Example: items with type "A"
     * and a date, "A" with no date, "B" with a date, and no type at all end up in that order.
     */
    class SortByDate implements Comparator<TeamIncidentResolutionPending> {
        @Override
        public int compare(TeamIncidentResolutionPending incidents, TeamIncidentResolutionPending incidents1) {
            try {
                // Items without an escalation type come after items with one. Within the same
                // type, missing dates come after present ones.
                final boolean hasType = Utilities.isNotNullOrEmpty(incidents.getCurrent_escalation_type());
                final boolean hasType1 = Utilities.isNotNullOrEmpty(incidents1.getCurrent_escalation_type());
                // Exactly one item has a type: the typed item returns -1 when it is first and 1
                // when it is second, which puts untyped items last.
                if (hasType != hasType1) {
                    return hasType ? -1 : 1;
                }
                // When both items are untyped, result is 0, so the date comparison alone decides
                // their order.
                final int result = hasType ? incidents.getCurrent_escalation_type().compareTo(incidents1.getCurrent_escalation_type()) : 0;
                if (result != 0) {
                    return result;
                }
                return compareDates(incidents.getNextEscalationDate(), incidents1.getNextEscalationDate());
            } catch (final Exception e) {
                // Any exception, for example while parsing, makes the pair compare as equal
                // because execution falls through to return 0.
                e.printStackTrace();
            }
            return 0;
        }

        private int compareDates(final String first, final String second) {
            // Both strings are parsed as yyyy-MM-dd HH:mm:ss. A null or empty string becomes a
            // null date without being parsed.
            final Date date1 = Utilities.isNotNullOrEmpty(first) ? DateTimeFormatter.returnDateObject(first, "yyyy-MM-dd HH:mm:ss") : null;
            final Date date2 = Utilities.isNotNullOrEmpty(second) ? DateTimeFormatter.returnDateObject(second, "yyyy-MM-dd HH:mm:ss") : null;
            if (date1 == null || date2 == null) {
                // Null dates sort last. First null and second present gives 1, first present and
                // second null gives -1, and both null gives 0.
                return date1 == null ? (date2 == null ? 0 : 1) : -1;
            }
            // Earlier next escalation dates come first.
            return date1.compareTo(date2);
        }

        @Override
        public boolean equals(final Object o) {
            return false;
        }
    }

    private void initView(final View mView) {
        recyclerView = mView.findViewById(R.id.recycler_view);
        dateLayout = mView.findViewById(R.id.date_layout);
        txtNoDataFound = mView.findViewById(R.id.textViewNoRecords);
        // Created once per view and shown or dismissed by FilterData around each filter run. It
        // cannot be cancelled, so the screen blocks until filtering finishes.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txt_date_from = mView.findViewById(R.id.txt_date_from);
        txt_date_to = mView.findViewById(R.id.txt_date_To);
        image_calender_From = mView.findViewById(R.id.image_calender_from);
        image_calender_To = mView.findViewById(R.id.image_calender_To);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // Starts in the no-data state, and the branch below switches to the list only when the
        // shared list has items.
        txtNoDataFound.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Populate the list
        if (resolutionPendingArrayList != null && resolutionPendingArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            // Sorts the shared static list in place before handing it to the adapter.
            Collections.sort(resolutionPendingArrayList, new SortByDate());
            TeamIncidentResolutionpendingAdapter teamIncidentResolutionpendingAdapter = new TeamIncidentResolutionpendingAdapter(resolutionPendingArrayList, this, TeamIncidentResolutionPendingFragment.this);
            recyclerView.setAdapter(teamIncidentResolutionpendingAdapter);
        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The from picker is built with isForToDate false, so no minimum date is applied
                // to it.
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A to date can be picked only after a from date has been chosen. The from text is
                // passed in so the picker can use it as its minimum date.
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

        // Tapping the field itself opens the same picker as its calendar button.
        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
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
        // Filtering is started only from the to field, so choosing a from date alone does not
        // change the list.
        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Both fields are parsed with dd-MM-yyyy, which matches the text that
                // populateSetDate writes.
                final Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                final Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                if (fromDate != null && toDate != null) {
                    // An AsyncTask instance can run only once, so each change creates a new
                    // FilterData.
                    new FilterData(fromDate, toDate).execute();
                }
            }
        });
        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Picking a new from date clears the to date, so the range must be finished again
                // with a to date that respects the new minimum.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    txt_date_to.setText("");
                }
            }
        });

    }


    /**
     * Replaces the list for every instance. Adapters that are already built keep their old list
     * until a view path rebuilds them.
     */
    public static void setResolutionPendingArrayList(final ArrayList<TeamIncidentResolutionPending> resolutionPendingArrayList) {
        TeamIncidentResolutionPendingFragment.resolutionPendingArrayList = resolutionPendingArrayList;
    }

    @Override
    public void onItemClick(final TeamIncidentResolutionPending incidents) {
        // Maps the pending incident onto a ResolvedIncidents object so the resolved-incident
        // detail screen can display it.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ViewResolvedIncidentFragment fragment1;
        ResolvedIncidents resolvedIncidents = new ResolvedIncidents();
        // The id is turned into a String through concatenation because ResolvedIncidents stores it
        // as text.
        resolvedIncidents.setId(incidents.getId() + "");
        resolvedIncidents.setIncident_description(incidents.getIncidentDescription());
        resolvedIncidents.setCurrent_status(incidents.getCurrentStatus());
        resolvedIncidents.setLast_action_user_name(incidents.getLastActionUserName());
        resolvedIncidents.setInitiator_name(incidents.getInitiatorName());
        resolvedIncidents.setCategory_name(incidents.getCategoryName());
        resolvedIncidents.setSub_category_name(incidents.getSubCategoryName());
        resolvedIncidents.setCreation_date(incidents.getCreationDate());
        resolvedIncidents.setAssignee_name(incidents.getAssigneeName());
        Gson gsone = new Gson();
        // Gson serialises the attachment list to a JSON string, which is the form setAttachments
        // takes.
        String jsondescription = gsone.toJson(incidents.getAttachmentList());
        resolvedIncidents.setAttachments(jsondescription);
        resolvedIncidents.setId_display(incidents.getId_display());
        fragment1 = new ViewResolvedIncidentFragment(resolvedIncidents, "Team Incidents", null);
        // add keeps this fragment beneath the detail view, and the back stack entry returns to it
        // when the user presses back.
        fragmentTransaction.add(R.id.content_frame, fragment1);
        fragmentTransaction.addToBackStack("Team Incident");
        fragmentTransaction.commit();
    }

    /**
     * Date picker dialog that writes the chosen date into the given TextView as dd-MM-yyyy.
     */
    public static class SelectDateFragment extends DialogFragment {

        private TextView textView;
        private boolean isForToDate;
        private String fromDate, toDate;

        /**
         * No-argument constructor used when the framework recreates the dialog. In that case
         * textView is null, so populateSetDate skips writing the text.
         */
        public SelectDateFragment() {

        }

        @SuppressLint("ValidFragment")
        public SelectDateFragment(final TextView textView, final boolean isForToDate, final String fromDate, final String toDate) {
            this.textView = textView;
            this.isForToDate = isForToDate;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            final int
                    year = c.get(Calendar.YEAR),
                    month = c.get(Calendar.MONTH),
                    day = c.get(Calendar.DAY_OF_MONTH);
            // The dialog gets no date-set listener. The chosen date is read from the picker in the
            // OK button handler instead.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
            // A minimum date is applied only to the to picker, and only when a from date exists,
            // so earlier days cannot be selected there.
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                final Date date = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(date.getTime());
            }
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dpDialog.dismiss();

                }
            });
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int year = 0, month = 0, day = 0;

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    final Calendar calendar = Calendar.getInstance();
                    final DatePicker datePicker = dpDialog.getDatePicker();
                    // DatePicker months start at zero, so the month is shifted by one before
                    // formatting.
                    year = datePicker.getYear();
                    month = datePicker.getMonth();
                    day = datePicker.getDayOfMonth();
                    populateSetDate(year, (month + 1), day);
                }
            });
            return dpDialog;
        }

        /**
         * Pads day and month to two digits. For example, day 5 and month 3 give "05-03-" followed
         * by the year, and day 12 and month 11 give "12-11-" followed by the year.
         */
        private void populateSetDate(final int year, final int month, final int day) {
            String date;
            if (day < 10 && month < 10) {
                date = "0" + day + "-0" + month + "-" + year;
            } else if (day < 10 && month >= 10) {
                date = "0" + day + "-" + month + "-" + year;
            } else if (day >= 10 && month < 10) {
                date = day + "-0" + month + "-" + year;
            } else {
                date = day + "-" + month + "-" + year;
            }
            if (textView != null) {
                // Setting the text fires that field's TextWatcher, which may clear the to date or
                // start FilterData.
                textView.setText(date);
            }
            // Lets the next tap open a picker again.
            isCalendarOpen = false;
        }

        @Override
        public void onStop() {
            super.onStop();
            // onStop also runs for the Cancel button and for back dismissal, so the flag is
            // cleared even when OK is never pressed.
            isCalendarOpen = false;
        }
    }

    /**
     * Filters the shared list to items created within fromDate and toDate, both inclusive, and
     * shows the result.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<TeamIncidentResolutionPending>> {
        Date toDate, fromDate;

        FilterData(final Date fromDate, final Date toDate) {
            this.toDate = toDate;
            this.fromDate = fromDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ArrayList<TeamIncidentResolutionPending> doInBackground(final Void... params) {
            final ArrayList<TeamIncidentResolutionPending> list = new ArrayList<>();
            // Reads the shared static list on the background thread and builds a new list, leaving
            // the shared one unchanged.
            for (int i = 0; i < resolutionPendingArrayList.size(); i++) {
                final TeamIncidentResolutionPending response = resolutionPendingArrayList.get(i);
                // Items with no creation date are always left out of a filtered result.
                if (Utilities.isNotNullOrEmpty(response.getCreationDate())) {
                    // The creation timestamp is reformatted to dd-MM-yyyy and parsed again, which
                    // drops the time of day so the comparison works on whole days.
                    final Date date = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", response.getCreationDate(), "dd-MM-yyyy"), "dd-MM-yyyy");
                    // Both ends are included. A range from day 10 to day 12 of a month keeps items
                    // created on days 10, 11 and 12.
                    if (!fromDate.after(date) && !toDate.before(date)) {
                        list.add(response);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(final ArrayList<TeamIncidentResolutionPending> list) {
            super.onPostExecute(list);
            progressDialog.dismiss();
            if (list != null && list.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                // The filtered copy is sorted with the same order as the full list before it is
                // shown.
                Collections.sort(list, new SortByDate());
                TeamIncidentResolutionpendingAdapter teamIncidentResolutionpendingAdapter = new TeamIncidentResolutionpendingAdapter(list, TeamIncidentResolutionPendingFragment.this, TeamIncidentResolutionPendingFragment.this);
                recyclerView.setAdapter(teamIncidentResolutionpendingAdapter);
            } else {
                // The date row stays visible when nothing matches, so the user can pick a
                // different range.
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
