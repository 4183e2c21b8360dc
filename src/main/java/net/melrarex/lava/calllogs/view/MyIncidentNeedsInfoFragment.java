/*
 * Shows the incidents that need more information in a list and lets the user narrow it to a range
 * of creation dates. The list and a refresh listener are handed in through newInstance and kept in
 * fields. initView either binds them to an adapter or shows a no-records message. The calendar
 * buttons and the date fields open SelectDateFragment, which writes the chosen date back into a
 * field as dd-MM-yyyy. Setting the to-date starts FilterData, which filters the full list in the
 * background and rebinds the adapter with the matches. When the page is hidden, both dates are
 * cleared and the full list comes back.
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
import net.melrarex.lava.calllogs.adapters.MyIncidentNeedsInfoAdapter;
import net.melrarex.lava.calllogs.models.NeedMoreInfoStub;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;

public class MyIncidentNeedsInfoFragment extends Fragment implements OnBackRefreshListner {
    private EditText txt_date_from, txt_date_to;
    private RecyclerView recyclerView;
    private TextView txtNoDataFound;
    private LinearLayout dateLayout;
    private ProgressDialog progressDialog;
    private ImageButton image_calender_From, image_calender_To;
    private View mView;
    /**
     * Full, unfiltered list. It is never replaced by a filtered result, so each filter and each
     * reset starts from every item.
     */
    private ArrayList<NeedMoreInfoStub> needMoreInfoStubArrayList;
    /**
     * Receives refresh callbacks from the adapters, either directly or through onBackRefresh.
     */
    private OnBackRefreshListner listner;
    /**
     * Last picker shown. Together with isCalendarOpen it stops a second picker opening while one
     * is up.
     */
    private SelectDateFragment newFragment;
    /**
     * Static, so it is shared by every instance of this fragment and by SelectDateFragment. It is
     * set when a picker is shown and cleared when a date is confirmed or the picker stops.
     */
    private static boolean isCalendarOpen;
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public MyIncidentNeedsInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The Bundle stays empty. The list and the listener are kept only in the instance fields
     * through setNeedMoreInfoStubArrayList.
     */
    public static MyIncidentNeedsInfoFragment newInstance(ArrayList<NeedMoreInfoStub> needMoreInfoStubArrayList, OnBackRefreshListner listner) {
        MyIncidentNeedsInfoFragment fragment = new MyIncidentNeedsInfoFragment();
        Bundle args = new Bundle();

        fragment.setNeedMoreInfoStubArrayList(needMoreInfoStubArrayList, listner);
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
        mView = inflater.inflate(R.layout.fragment_myincident_needs_info, container, false);

        initView(mView);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (txt_date_from != null && txt_date_to != null) {
                txt_date_from.setText("");
                txt_date_to.setText("");
                if (needMoreInfoStubArrayList != null && needMoreInfoStubArrayList.size() > 0) {
                    dateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    // This adapter gets listner directly, while the one in initView gets this
                    // fragment, which checks the activity first.
                    MyIncidentNeedsInfoAdapter needsInfoAdapter = new MyIncidentNeedsInfoAdapter(needMoreInfoStubArrayList, getActivity().getSupportFragmentManager(), listner);
                    recyclerView.setAdapter(needsInfoAdapter);
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The progress dialog is built here, so FilterData can run only after the view has been
     * created.
     */
    private void initView(View mView) {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) mView.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView) mView.findViewById(R.id.textViewNoRecords);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        // Both are hidden until the list is known to be non-empty. Note that txtNoDataFound is not
        // set here and is decided in the branch below.
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txt_date_from = mView.findViewById(R.id.txt_date_from);
        txt_date_to = mView.findViewById(R.id.txt_date_To);
        image_calender_From = (ImageButton) mView.findViewById(R.id.image_calender_from);
        image_calender_To = (ImageButton) mView.findViewById(R.id.image_calender_To);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (needMoreInfoStubArrayList != null && needMoreInfoStubArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            MyIncidentNeedsInfoAdapter needsInfoAdapter = new MyIncidentNeedsInfoAdapter(needMoreInfoStubArrayList, getActivity().getSupportFragmentManager(), this);
            recyclerView.setAdapter(needsInfoAdapter);
        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
        image_calender_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker opens only when none has been made yet or the last one is no longer
                // flagged open.
                if (newFragment == null || !isCalendarOpen) {
                    // A from-date picker gets no minimum. The current to-date text is passed, but
                    // onCreateDialog does not use it.
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        image_calender_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The to-date needs a from-date first, because its picker uses the from-date as
                // its earliest selectable day.
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        // Passing isForToDate true with the from-date makes onCreateDialog block
                        // days before it.
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
            }
        });
        // Tapping the field itself does exactly what the from calendar button does.
        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newFragment == null || !isCalendarOpen) {
                    newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
                    newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                    isCalendarOpen = true;
                }
            }
        });
        // Tapping the field itself does exactly what the to calendar button does, including the
        // from-date check.
        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    if (newFragment == null || !isCalendarOpen) {
                        newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
                        newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
                        isCalendarOpen = true;
                    }
                } else
                    Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
            }
        });

        txt_date_from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
                    txt_date_to.setText("");
                }
            }
        });

        txt_date_to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
                Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
                if (fromDate != null && toDate != null) {
                    new FilterData(fromDate, toDate).execute();
                }
            }
        });
    }

    /**
     * Date picker dialog that writes its result into the given TextView. The no-argument
     * constructor leaves textView null, and in that case populateSetDate sets no text.
     */
    public static class SelectDateFragment extends DialogFragment {
        private TextView textView;
        private boolean isForToDate;
        private String toDate;
        private String fromDate;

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
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, yy, mm, dd);

            // For a to-date, days before the from-date are disabled. The from-date is parsed as
            // dd-MM-yyyy, the same format populateSetDate writes.
            if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
                Date dateAfterAddingDays = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                dpDialog.getDatePicker().setMinDate(dateAfterAddingDays.getTime());
            }

            // Cancel only dismisses the dialog. isCalendarOpen is not changed here, and it is
            // cleared again in onStop.
            dpDialog.setButton(dpDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dpDialog.dismiss();
                }
            });

            dpDialog.setButton(dpDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                private int month = 0;
                private int year = 0;
                private int day = 0;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cal is not used. The date comes only from the DatePicker fields.
                    Calendar cal = Calendar.getInstance();
                    DatePicker dpDialog_datePicker = dpDialog.getDatePicker();
                    this.year = dpDialog_datePicker.getYear();
                    this.month = dpDialog_datePicker.getMonth();
                    this.day = dpDialog_datePicker.getDayOfMonth();
                    // DatePicker months are zero-based, so 1 is added. For example, picker month 2
                    // becomes 3.
                    populateSetDate(this.year, this.month + 1, this.day);
                }
            });
            return dpDialog;
        }
        /**
         * Pads day and month to two digits to build dd-MM-yyyy. For example, day 5 and month 3
         * give "05-03-" followed by the year, and day 12 and month 11 give "12-11-" followed by
         * the year.
         */
        private void populateSetDate(int year, int month, int day) {
            String dateToSet;
            if (day < 10 && month < 10) {
                dateToSet = "0" + day + "-" + ("0" + month) + "-" + year;
            } else if (day < 10 && month >= 10) {
                dateToSet = "0" + day + "-" + (month) + "-" + year;
            } else if (day >= 10 && month < 10) {
                dateToSet = day + "-" + ("0" + month) + "-" + year;
            } else {
                dateToSet = day + "-" + (month) + "-" + year;
            }
            if (textView != null) {
                // Setting the text fires that field's TextWatcher. A from-date clears the to-date,
                // and a to-date starts filtering.
                textView.setText(dateToSet);
            }
            isCalendarOpen = false;
        }

        @Override
        public void onStop() {
            super.onStop();
            isCalendarOpen = false;
        }
    }

    /**
     * Must be called before the view is created, because initView reads this list once to choose
     * between the list and the empty message.
     */
    public void setNeedMoreInfoStubArrayList(ArrayList<NeedMoreInfoStub> needMoreInfoStubArrayList, OnBackRefreshListner listner) {
        this.needMoreInfoStubArrayList = needMoreInfoStubArrayList;
        this.listner = listner;
    }

    @Override
    public void onBackRefresh(Object obj) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            listner.onBackRefresh(obj);
        }
    }

    /**
     * Filters the full list by creation date on a background thread and rebinds the RecyclerView
     * with the result.
     */
    class FilterData extends AsyncTask<Void, Void, ArrayList<NeedMoreInfoStub>> {
        Date fromDate, toDate;

        FilterData(Date fromDate, Date toDate) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ArrayList<NeedMoreInfoStub> doInBackground(Void... voids) {
            ArrayList<NeedMoreInfoStub> filteredData = new ArrayList<>();
            // Reads the shared full list from the background thread and does not change it.
            for (int i = 0; i < needMoreInfoStubArrayList.size(); i++) {
                NeedMoreInfoStub moreInfoStub = needMoreInfoStubArrayList.get(i);
                // Skips items whose creation date is empty or the literal text "null".
                if (Utilities.isNotNullOrEmpty(moreInfoStub.getCreationDate()) && moreInfoStub.getCreationDate().equalsIgnoreCase("null") == false) {
                    // Cuts the time off by reformatting to dd-MM-yyyy, so the comparison is by
                    // day. For example, a creation time of 14:30:00 on the from-day parses to
                    // midnight, which equals fromDate, so the item is kept.
                    String changeDateFormat = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", moreInfoStub.getCreationDate(), "dd-MM-yyyy");
                    Date date = DateTimeFormatter.returnDateObject(changeDateFormat, "dd-MM-yyyy");
                    // Both ends are inclusive. An item is kept when it is neither before fromDate
                    // nor after toDate.
                    if (!fromDate.after(date) && !toDate.before(date)) {
                        filteredData.add(moreInfoStub);
                    }
                }
            }
            return filteredData;
        }

        @Override
        protected void onPostExecute(ArrayList<NeedMoreInfoStub> filteredArrayList) {
            super.onPostExecute(filteredArrayList);
            // The progress dialog is dismissed before the activity check, so it does not stay on
            // screen when the fragment has been detached.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // Each run builds a new adapter from the matches. The listener is passed straight
            // through, as in setUserVisibleHint.
            if (filteredArrayList != null && filteredArrayList.size() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoDataFound.setVisibility(View.GONE);
                MyIncidentNeedsInfoAdapter needsInfoAdapter = new MyIncidentNeedsInfoAdapter(filteredArrayList, getActivity().getSupportFragmentManager(), listner);
                recyclerView.setAdapter(needsInfoAdapter);
            } else {
                // dateLayout is left visible here, so the user can pick another range after an
                // empty result.
                recyclerView.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
