/*
 * Shows a team's closed incidents in a list that can be narrowed to a range of creation dates.
 * newInstance fills a static list, which initView sorts with SortByDate and hands to
 * TeamIncidentClosedAdapter, and item clicks return through onItemClick to open a detail screen.
 * Each date field and its calendar button open SelectDateFragment, whose OK button writes a
 * dd-MM-yyyy string into the field. Text watchers then clear the to date after a new from date,
 * and start FilterData once both dates parse. The static isCalendarOpen flag stops a second picker
 * from opening while one is showing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import net.melrarex.lava.calllogs.adapters.TeamIncidentClosedAdapter;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.TeamIncidentClosedIncident;
import net.melrarex.lava.fragments.OnItemClickListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class TeamIncidentClosedFragment extends Fragment implements OnItemClickListener<TeamIncidentClosedIncident> {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Key under which newInstance stores the current user id in the arguments.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View mView;
    /**
     * Static, so every instance of this fragment shares one list, and each call to newInstance or
     * setClosedIncidentArrayList replaces it for all of them; initView and setUserVisibleHint sort
     * it in place.
     */
    private static ArrayList<TeamIncidentClosedIncident> closedIncidentArrayList;
    private RecyclerView recyclerView;
    private EditText txt_date_from, txt_date_to;
    private LinearLayout dateLayout;
    private TextView txtNoDataFound;
    private ImageButton image_calender_From, image_calender_To;
    /**
     * The last picker shown; together with isCalendarOpen it decides whether a tap may open a new
     * one.
     */
    private SelectDateFragment newFragment;
    /**
     * Static so the nested static SelectDateFragment can clear it when its dialog closes; it is
     * true from the moment a picker is shown until OK is handled or the dialog stops.
     */
    private static boolean isCalendarOpen;
    /**
     * Created in initView, shown by FilterData before filtering and dismissed when the result
     * arrives; setCancelable(false) keeps the user from closing it while filtering runs.
     */
    private ProgressDialog progressDialog;

    /**
     * The list is not put into the Bundle but stored in the shared static field; only the user id
     * goes into the arguments, under ARG_PARAM2.
     */
    public static TeamIncidentClosedFragment newInstance(ArrayList<TeamIncidentClosedIncident> closedIncidentArrayList, String currentUserId) {
        TeamIncidentClosedFragment fragment = new TeamIncidentClosedFragment();
        Bundle args = new Bundle();
        setClosedIncidentArrayList(closedIncidentArrayList);
        args.putString(ARG_PARAM2, currentUserId);
        fragment.setArguments(args);
        return fragment;
    }

    public TeamIncidentClosedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teamincident_closed, container, false);
        // initView fills the list from the static field as it stands at this moment; later changes
        // to that field are picked up only by setUserVisibleHint or a filter run.
        initView(mView);

        return mView;


    }

    /**
     * Called by the host, for example a ViewPager adapter, when visibility changes; on losing
     * visibility it clears both date fields and shows the whole shared list again, so a filter
     * does not carry over to the next visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null checks skip the reset when the hint arrives before onCreateView has found the
        // views.
        if (!isVisibleToUser && txt_date_from != null && txt_date_to != null) {
            txt_date_from.setText("");
            txt_date_to.setText("");
            if (closedIncidentArrayList != null && closedIncidentArrayList.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                // Same sort and adapter setup as in initView, so the restored list appears in the
                // same order.
                Collections.sort(closedIncidentArrayList, new TeamIncidentClosedFragment.SortByDate());
                TeamIncidentClosedAdapter adapter = new TeamIncidentClosedAdapter(closedIncidentArrayList, getFragmentManager(), this);
                recyclerView.setAdapter(adapter);

            } else {
                dateLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /*Initialize all view*/
    private void initView(View View) {
        recyclerView = (RecyclerView) View.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) View.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView) View.findViewById(R.id.textViewNoRecords);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        txt_date_from = (EditText) View.findViewById(R.id.txt_date_from);
        txt_date_to = (EditText) View.findViewById(R.id.txt_date_To);
        image_calender_From = (ImageButton) View.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) View.findViewById(R.id.image_calender_To);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Sorting happens in place on the shared list, so the adapter and every other instance see
        // the sorted order.
        if (closedIncidentArrayList != null && closedIncidentArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            Collections.sort(closedIncidentArrayList, new TeamIncidentClosedFragment.SortByDate());
            TeamIncidentClosedAdapter adapter = new TeamIncidentClosedAdapter(closedIncidentArrayList, getFragmentManager(), this);
            recyclerView.setAdapter(adapter);

        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
        // The from-date picker has no minimum date because isForToDate is false; both pickers cap
        // the date at the current day.
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built only when none has been shown yet or the last one has
                // closed, so repeated taps do not stack dialogs.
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
                // The to-date picker needs a from date because it uses it as the earliest
                // selectable day; without one the user gets an error toast instead.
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
        // Same behaviour as the from calendar button, so tapping the text field itself also opens
        // the picker.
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

        // Same behaviour as the to calendar button, including the toast when no from date is set.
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

        // Filtering is started by a change to the to field, not the from field; it runs only when
        // both texts parse as dd-MM-yyyy dates, and each such change starts a new FilterData task.
        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Date fromdate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date todate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                if (fromdate != null && todate != null) {
                    FilterData filterData = new FilterData(fromdate, todate);
                    filterData.execute();
                }
            }
        });
        // A newly picked from date wipes the to date, so the user must choose the to date again,
        // and the to picker then keeps it on or after the new from date.
        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied from field, as after the reset in setUserVisibleHint, leaves the to
                // field as it is.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    txt_date_to.setText("");
                }
            }
        });
    }

    /**
     * Date picker dialog bound to one text field: it writes the chosen day there as dd-MM-yyyy and
     * clears the shared isCalendarOpen flag when done. As a static nested class it reaches the
     * outer fragment only through that static flag.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends DialogFragment {
        private TextView textView;
        private boolean isForToDate;
        private String fromDate, toDate;

        /**
         * Used when the system recreates the dialog; the fields then stay null and false, so OK
         * only clears isCalendarOpen.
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
            // Create a new instance of DatePickerDialog and return it
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
            // For the to-date picker the from date becomes the minimum, so the range cannot end
            // before it starts.
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                Date fromdate = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(fromdate.getTime());
            }
            Calendar max_date_c = Calendar.getInstance();

            // Both pickers stop at the present moment, so future days cannot be chosen.
            dpDialog.getDatePicker().setMaxDate(max_date_c.getTimeInMillis());
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });

            // Reads the picker directly instead of through a date-set listener, since null was
            // passed to the constructor; DatePicker months are zero-based, hence month + 1.
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int day = 0, year = 0, month = 0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final Calendar c1 = Calendar.getInstance();
                    DatePicker dp = dpDialog.getDatePicker();

                    year = dp.getYear();
                    month = dp.getMonth();
                    day = dp.getDayOfMonth();
                    populateSetDate(year, month + 1, day);

                }
            });
            return dpDialog;
        }

        /**
         * Zero-pads day and month to two digits to match the dd-MM-yyyy pattern the watchers
         * parse. For example, day 5 and picker month 2 become month 3 and the text 05-03- followed
         * by the year, while day 12 and month 11 need no padding.
         */
        private void populateSetDate(int year, int month, int day) {
            // With no field to write to, it only releases the flag so the next tap can open a
            // picker.
            if (textView == null) {
                isCalendarOpen = false;
                return;
            }
            // The four branches cover each combination of a one-digit or two-digit day and month.
            if (day < 10 && month < 10) {
                textView.setText("0" + day + "-0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                textView.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                textView.setText(day + "-0" + month + "-" + year);
            } else {
                textView.setText(day + "-" + month + "-" + year);
            }

            isCalendarOpen = false;
        }

        /**
         * Clears the flag for the other ways the dialog goes away, such as Cancel or Back, so a
         * picker closed without OK does not keep blocking new ones.
         */
        @Override
        public void onStop() {
            super.onStop();
            isCalendarOpen = false;
        }

    }

    /**
     * Replaces the list shared by every instance; views already built keep their adapter until
     * initView, setUserVisibleHint or a filter run sets a new one.
     */
    public static void setClosedIncidentArrayList(ArrayList<TeamIncidentClosedIncident> closedIncidentArrayList) {
        TeamIncidentClosedFragment.closedIncidentArrayList = closedIncidentArrayList;
    }


    /**
     * Copies the closed incident's fields into a ResolvedIncidents object for
     * ViewResolvedIncidentFragment, with the id turned into a string and the attachment list
     * serialized to JSON by Gson. The detail fragment is added over content_frame rather than
     * replacing it, and the transaction goes on the back stack, so Back removes it and this list
     * shows again.
     */
    @Override
    public void onItemClick(TeamIncidentClosedIncident incident) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ResolvedIncidents resolvedIncidents = new ResolvedIncidents();
        resolvedIncidents.setId(incident.getId() + "");
        resolvedIncidents.setIncident_description(incident.getIncidentDescription());
        resolvedIncidents.setCurrent_status(incident.getCurrentStatus());
        resolvedIncidents.setLast_action_user_name(incident.getLastActionUserName());
        resolvedIncidents.setInitiator_name(incident.getInitiatorName());
        resolvedIncidents.setCategory_name(incident.getCategoryName());
        resolvedIncidents.setSub_category_name(incident.getSubCategoryName());
        resolvedIncidents.setCreation_date(incident.getCreationDate());
        resolvedIncidents.setAssignee_name(incident.getAssigneeName());
        Gson gson = new Gson();
        resolvedIncidents.setAttachments(gson.toJson(incident.getAttachmentList()));
        resolvedIncidents.setId_display(incident.getId_display());
        transaction.add(R.id.content_frame, new ViewResolvedIncidentFragment(resolvedIncidents, "Team Incidents", null));
        transaction.addToBackStack("Team Incident");
        transaction.commit();
    }

    /**
     * Orders first by current escalation type as a string, with null or empty counted as empty,
     * then by last action date, oldest first. Within one type an incident with no date comes
     * before one with a date: if a has a date and b has none, ha is true and hb false, the result
     * is 1, and b sorts first. Two undated incidents compare equal.
     */
    class SortByDate implements Comparator<TeamIncidentClosedIncident> {
        @Override
        public int compare(TeamIncidentClosedIncident a, TeamIncidentClosedIncident b) {
            String ta = Utilities.isNotNullOrEmpty(a.getCurrent_escalation_type()) ? a.getCurrent_escalation_type() : "";
            String tb = Utilities.isNotNullOrEmpty(b.getCurrent_escalation_type()) ? b.getCurrent_escalation_type() : "";
            int ret = ta.compareTo(tb);
            if (ret == 0) {
                boolean ha = Utilities.isNotNullOrEmpty(a.getLastActionDate());
                boolean hb = Utilities.isNotNullOrEmpty(b.getLastActionDate());
                if (ha && hb) {
                    // Last action dates use the yyyy-MM-dd HH:mm:ss pattern, unlike the dd-MM-yyyy
                    // text of the date fields.
                    Date d1 = DateTimeFormatter.returnDateObject(a.getLastActionDate(), "yyyy-MM-dd HH:mm:ss");
                    Date d2 = DateTimeFormatter.returnDateObject(b.getLastActionDate(), "yyyy-MM-dd HH:mm:ss");
                    if (d1.before(d2)) {
                        ret = -1;
                    } else if (d1.after(d2)) {
                        ret = 1;
                    } else {
                        ret = 0;
                    }
                } else if (ha != hb) {
                    ret = ha ? 1 : -1;
                }
            }
            return ret;
        }
    }

    /**
     * Filters the shared list to incidents created within the chosen range on a background thread;
     * onPreExecute and onPostExecute run on the main thread, showing the progress dialog and then
     * the result.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<TeamIncidentClosedIncident>> {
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
        protected ArrayList<TeamIncidentClosedIncident> doInBackground(Void... params) {

            // Builds a new list so the shared full list stays intact and the filter can be changed
            // or reset later.
            ArrayList<TeamIncidentClosedIncident> closedIncidentArrayListNew = new ArrayList<>();
            for (int i = 0; i < closedIncidentArrayList.size(); i++) {
                TeamIncidentClosedIncident closedIncident = closedIncidentArrayList.get(i);
                // Incidents without a creation date are left out of any filtered result.
                if (Utilities.isNotNullOrEmpty(closedIncident.getCreationDate())) {
                    // The creation timestamp is reformatted to dd-MM-yyyy and parsed back, so only
                    // day, month and year take part in the comparison, as with the picked dates.
                    Date date = DateTimeFormatter.returnDateObject(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", closedIncident.getCreationDate(), "dd-MM-yyyy"), "dd-MM-yyyy");
                    // Both ends are inclusive: with from and to set to the same day, an incident
                    // created on that day passes both checks.
                    if (!fromDate.after(date) && !toDate.before(date)) {
                        closedIncidentArrayListNew.add(closedIncident);
                    }
                }
            }
            return closedIncidentArrayListNew;
        }

        @Override
        protected void onPostExecute(ArrayList<TeamIncidentClosedIncident> closedIncidentArrayListNew) {
            super.onPostExecute(closedIncidentArrayListNew);
            progressDialog.dismiss();


            // An empty result hides only the list; the date row stays visible so another range can
            // be chosen.
            if (closedIncidentArrayListNew != null && closedIncidentArrayListNew.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                // The filtered list gets the same ordering as the full list.
                Collections.sort(closedIncidentArrayListNew, new TeamIncidentClosedFragment.SortByDate());
                TeamIncidentClosedAdapter adapter = new TeamIncidentClosedAdapter(closedIncidentArrayListNew, getFragmentManager(), TeamIncidentClosedFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);

            }
        }
    }
}
