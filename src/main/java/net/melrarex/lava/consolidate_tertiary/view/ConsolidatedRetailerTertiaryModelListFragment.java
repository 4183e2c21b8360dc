/*
 * Displays a ConsolidatedTertiaryData that must be handed in through setValues before the view is
 * built: a header text, total value and volume, and a list of its model entries, or a no-records
 * panel when there are none. A filter dialog collects a from and a to date through two picker
 * dialogs. It then hands the original data and both dates to a presenter, whose results come back
 * through the ViewContract callbacks and replace what is on screen. Reset brings the original
 * back. Tapping a row opens an IMEI list fragment for that model's retailer entries.
 */
package net.melrarex.lava.consolidate_tertiary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.adapter.ConsolidatedRetailerModelAdapter;
import net.melrarex.lava.consolidate_tertiary.model.ConsolidatedTertiaryData;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;
import net.melrarex.lava.consolidate_tertiary.presenter.ConsolidatedRetailerTertiaryModelPresenter;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Fragment which shows the model-wise consolidated tertiary data in a listView
 */
public class ConsolidatedRetailerTertiaryModelListFragment extends Fragment implements ViewContract<ConsolidatedTertiaryData> {


    /**
     * Holds the filter dialog's builder while the dialog is open. A non-null value makes
     * openFilterDialog do nothing, and OK and Reset set it back to null so the next tap builds a
     * fresh dialog.
     */
    AlertDialog.Builder dialog;
    /**
     * The shown filter dialog, kept so the OK and Reset handlers can dismiss it.
     */
    protected AlertDialog alert;

    private static TextView editTextFrom;
    private static TextView editTextTo;
    /**
     * Static, so it is shared by every instance; the from-date picker writes the chosen date here
     * as dd-MM-yyyy text.
     */
    private static String mToDateLimit;
    private Context context;
    private View mRootView;
    private String role = "";
    private LinearLayout layoutTotalValue;
    ProgressDialog progressDialog;
    /**
     * The unfiltered data from setValues. Reset shows it again, and each filter request is built
     * from it rather than from the filtered data on screen.
     */
    private ConsolidatedTertiaryData consolidatedTertiaryData;
    static String indianRupeeSign = "";
    /**
     * ArrayList of (MyTertiaryDTO.class), contains list to show on My Tertiary Screen
     */
    private ArrayList<MyTertiaryDTO> materialLists;
    private ArrayList<MyTertiaryDTO> materialLists1;

    /**
     * Today's day and date text views
     */
    private TextView txtTodayDay, txtTodayDate;
    /**
     * List view to show the model list
     */
    private ListView listMyTertiary;
    /**
     * Image view to open the filter dialog
     */
    private ImageView imgSearchFiletr;
    private FloatingActionButton floatingActionBtnNew;

    private TextView textTotalValue, textTotalVolume, textRowValue, model_tertiary;

    private ImageView mImgSync;

    private String fragmentId;
    private String activityId;

    LinearLayout layoutNoRecords;
    LinearLayout layoutLreSpinner;
    LinearLayout layoutTotalValVol;
    LinearLayout layoutListTable;

    private boolean imageSearchClick = false;
    /**
     * Whatever setAdapter last displayed, either the original or a filtered result. Row clicks
     * read from this so that positions match the visible list.
     */
    private ConsolidatedTertiaryData consolidatedTertiaryDataOnScreen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are the simple class names of this fragment and its host activity.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }


    /**
     * Must be called before the fragment's view is created, because onCreateView passes this value
     * straight to setAdapter; if it is never set, the no-records panel is shown.
     */
    public void setValues(ConsolidatedTertiaryData consolidatedTertiaryData) {
        this.consolidatedTertiaryData = consolidatedTertiaryData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.my_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        hideKeyboard(getActivity());
        mRootView = inflater.inflate(R.layout.fragment_consolidate_retailer_model_list, container, false);

        context = getActivity();
        Utilities.setTrackingInfo("ConsolidatedRetailerTertiaryIMEIListFragment", "");

        // The progress dialog cannot be cancelled by touch or back, so only hideProgress removes
        // it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        txtTodayDay = mRootView.findViewById(R.id.text_my_tertiary_day);
        txtTodayDate = mRootView.findViewById(R.id.text_my_tertiary_date);
        listMyTertiary = mRootView.findViewById(R.id.list_my_tertiary_list);
        imgSearchFiletr = mRootView.findViewById(R.id.image_my_tertiary_filter);
        floatingActionBtnNew = mRootView.findViewById(R.id.register_new_tertiary);
        textTotalValue = mRootView.findViewById(R.id.text_total_value_text);
        textTotalVolume = mRootView.findViewById(R.id.text_total_volume_text);
        layoutNoRecords = mRootView.findViewById(R.id.layout_no_records_my_ter);
        layoutTotalValVol = mRootView.findViewById(R.id.layout_total_val_vol);

        layoutListTable = mRootView.findViewById(R.id.layout_list_table);
        layoutTotalValue = mRootView.findViewById(R.id.layout_total_value);
        textRowValue = (TextView) mRootView.findViewById(R.id.text_row_value);

        model_tertiary = mRootView.findViewById(R.id.model_tertiary);

        mImgSync = mRootView.findViewById(R.id.image_tertiary_sync);

        // The static date views outlive any single instance, so a new view clears whatever an
        // earlier instance left in them.
        if (editTextFrom != null) {
            editTextFrom = null;
            editTextTo = null;

        }

        Calendar calendar = Calendar.getInstance();
        // The weekday name follows the device locale, and the date text next to it comes from the
        // app's own UI date format.
        String todayDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        String date = DateTimeParser.currentUiDateNoTime(context);

        txtTodayDay.setText(todayDay);
        txtTodayDate.setText(date);

        imgSearchFiletr.setVisibility(View.VISIBLE);

        //hide sync button
        mImgSync.setVisibility(View.GONE);
        // Fills the screen from the data given through setValues before any filter has been
        // applied.
        setAdapter(consolidatedTertiaryData);

        listMyTertiary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is mapped to the key at the same index in the
                // alphabetically sorted key list of the on-screen data. This mapping holds only if
                // the adapter lists its rows in that same sorted order.
                List keyList = new ArrayList<>();
                keyList.addAll(consolidatedTertiaryDataOnScreen.getModelData().keySet());
                keyList = Utilities.sortStringsAlphabatically(keyList);
                String key = (String) keyList.get(position);
                // A key with no entry yields null, and then nothing opens.
                ArrayList<RetailerTertiaryData> retailerTertiaryData = (ArrayList) consolidatedTertiaryDataOnScreen.getModelData().get(key);
                if (retailerTertiaryData != null) {
                    FragmentTransaction fragmentTransaction;
                    fragmentTransaction = getFragmentManager()
                            .beginTransaction();

                    ConsolidatedRetailerTertiaryIMEIListFragment imeiListFragment = new ConsolidatedRetailerTertiaryIMEIListFragment();
                    imeiListFragment.setValues(retailerTertiaryData);
                    // The IMEI list is added on top of this fragment rather than replacing it.
                    // Because it also goes on the back stack, pressing back returns here with the
                    // current filter still shown.
                    fragmentTransaction.add(R.id.content_frame, imeiListFragment);

                    fragmentTransaction.addToBackStack("ConsolidateRetailerTertiaryDetailedFragment");
                    fragmentTransaction.commit();
                }

            }
        });

        imgSearchFiletr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();

            }
        });

        return mRootView;
    }

    /**
     * Closes the soft keyboard. When nothing has focus, a throwaway view is created so the call
     * still has a view to take a window token from.
     */
    public void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (null == currentFocusedView)
            currentFocusedView = new View(activity);

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                0);
    }

    @Override
    public void onDestroy() {
        // Restores the title and drawer icon of the screen beneath, since onCreateView changed
        // both for this one.
        super.onDestroy();
        //get back title of previous fragment
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.consolidated_tertiary));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    /**
     * The last applied dates, kept across dialog openings so a rebuilt dialog starts with them
     * filled in. Reset sets both to empty strings.
     */
    String selectedFromDate = null, selectedToDate = null;

    /**
     * Function which Open filter alert
     */
    private void openFilterDialog() {

        // The guard prevents a second dialog from stacking on one that is already open.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.consolidated_tertiary_filter_layout, null);
            dialog.setView(layout);
            dialog.setCancelable(false);

            final EditText edittextFilterFromDate = layout.findViewById(R.id.edittext_orders_alert_from);
            final EditText edittextFilterToDate = layout.findViewById(R.id.edittext_orders_alert_to);
            final PaperButton buttonOK = layout.findViewById(R.id.button_orders_alert_ok);
            final PaperButton buttonReset = layout.findViewById(R.id.button_orders_alert_reset);
            final ImageButton ibCalenderFrom = layout.findViewById(R.id.image_orders_alert_calender_from);
            final ImageButton ibCalenderTo = layout.findViewById(R.id.image_orders_alert_calender_to);

            if (Utilities.isNotNullOrEmpty(selectedFromDate)) {
                edittextFilterFromDate.setText(selectedFromDate);
            }
            if (Utilities.isNotNullOrEmpty(selectedToDate)) {
                edittextFilterToDate.setText(selectedToDate);
            }

            // The from field and its calendar button behave the same way. Each clears the to date
            // first, so a to date chosen against an older from date cannot survive a change.
            edittextFilterFromDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                }
            });
            ibCalenderFrom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    edittextFilterToDate.setText("");
                    DialogFragment newFragment = new SelectDateFragmentFrom(edittextFilterFromDate);
                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));

                }
            });

            // The to picker takes its earliest date from the from field, so it refuses to open
            // until a from date exists.
            edittextFilterToDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String start = edittextFilterFromDate.getText().toString();
                    if (Utilities.isNotNullOrEmpty(start)) {
                        // The constructor takes the to field first and the from field second.
                        DialogFragment newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {

                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ibCalenderTo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String start = edittextFilterFromDate.getText().toString();
                    if (Utilities.isNotNullOrEmpty(start)) {
                        DialogFragment newFragment = new SelectDateFragmentTo(edittextFilterToDate, edittextFilterFromDate);
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    } else {

                        Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//Apply
                    // The dialog is dismissed and released before validation, so a rejected input
                    // closes it too and the user must open it again.
                    alert.dismiss();
                    dialog = null;
                    try {

                        selectedFromDate = edittextFilterFromDate.getText().toString().trim();
                        selectedToDate = edittextFilterToDate.getText().toString().trim();
                        // Both dates must be non-empty after trimming. Because picking a new from
                        // date clears the to date, one that was just changed also needs a fresh to
                        // date.
                        if (selectedFromDate != null && !selectedFromDate.isEmpty() && selectedToDate != null && !selectedToDate.isEmpty()) {

                            HashMap mParam = new HashMap<>();

                            // Both dates are parsed from dd-MM-yyyy, the same format the pickers
                            // write, and are stored under the keys TO_DATE and FROM_DATE.
                            mParam.put("TO_DATE", DateTimeFormatter.returnDateObject(selectedToDate, "dd-MM-yyyy"));

                            mParam.put("FROM_DATE", DateTimeFormatter.returnDateObject(selectedFromDate, "dd-MM-yyyy"));
                            // A new presenter is created for each apply and given this fragment as
                            // its view. The original data is always filtered, so filters never
                            // build on one another.
                            new ConsolidatedRetailerTertiaryModelPresenter(ConsolidatedRetailerTertiaryModelListFragment.this).startProcess(consolidatedTertiaryData, mParam);

                        } else {
                            Utilities.showShortToast(getContext(), getContext().getString(R.string.msg_please_select_from_date_first));

                        }

                    } catch (Exception e) {
                        // Any exception from parsing or from starting the request is only printed,
                        // and the screen keeps its current data.
                        e.printStackTrace();
                    }

                }
            });

            buttonReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//Reset to the unfiltered data
                    // Shows the original data again and forgets the remembered dates, so the next
                    // dialog opens empty.
                    setAdapter(consolidatedTertiaryData);
                    selectedFromDate = "";
                    selectedToDate = "";
                    alert.dismiss();
                    dialog = null;

                }
            });
            alert = dialog.show();

        }
    }


    @Override
    public void showData(ConsolidatedTertiaryData materialLists) {
        this.setAdapter(materialLists);

    }

    /**
     * Records the data as the on-screen set before drawing, so row clicks use whichever set is
     * visible. The header and totals update whenever the data is non-null. The list is shown only
     * when the model map has at least one entry; otherwise the no-records panel replaces the list
     * and totals.
     */
    private void setAdapter(ConsolidatedTertiaryData consolidatedTertiaryData) {
        this.consolidatedTertiaryDataOnScreen = consolidatedTertiaryData;
        if (consolidatedTertiaryData != null) {
            model_tertiary.setText(consolidatedTertiaryData.getRetailer_outlet());
            textTotalValue.setText(consolidatedTertiaryData.getTotalValue());
            textTotalVolume.setText(consolidatedTertiaryData.getTotalvolume());
        }
        if (consolidatedTertiaryData != null && consolidatedTertiaryData.getModelData() != null && consolidatedTertiaryData.getModelData().size() > 0) {

            listMyTertiary.setVisibility(View.VISIBLE);
            // A new adapter is built from the model map on every call.
            listMyTertiary.setAdapter(new ConsolidatedRetailerModelAdapter(getContext(), consolidatedTertiaryData.getModelData()));
            layoutNoRecords.setVisibility(View.GONE);
            layoutListTable.setVisibility(View.VISIBLE);
            layoutTotalValVol.setVisibility(View.VISIBLE);
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            layoutListTable.setVisibility(View.GONE);
            layoutTotalValVol.setVisibility(View.GONE);
            listMyTertiary.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        Utilities.showLongToast(getContext(), e.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        // This view supplies no validation texts and returns null.
        return null;
    }

    /**
     * The from-date picker. It writes the chosen date as dd-MM-yyyy into the given field and into
     * the shared mToDateLimit.
     */
    public static class SelectDateFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        EditText edittextFilterFromDate;

        SelectDateFragmentFrom(EditText edittextFilterFromDate) {
            this.edittextFilterFromDate = edittextFilterFromDate;

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            final Date currentDate = c.getTime();

            // Formatting the current moment as a day-only string and parsing it back gives
            // midnight at the start of today, which then becomes the latest selectable date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            String cuFormatedDate = simpleDateFormat.format(currentDate);

            // earliest selectable date: 92 days back
            final Calendar c1 = Calendar.getInstance();
            // The earliest selectable date is the current moment minus 92 days, so the range
            // allowed is those 92 days back through today.
            c1.add(Calendar.DATE, -92);

            Long l = c1.getTimeInMillis();

            Date dateCCC = null;
            try {
                dateCCC = simpleDateFormat.parse(cuFormatedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), this, year, month, day);
            mDatePicker.getDatePicker().setMaxDate(dateCCC.getTime());
            mDatePicker.getDatePicker().setMinDate(l);
            return mDatePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so one is added to get the calendar month; for
            // example, month index 2 becomes 3.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads day and month to two digits to build dd-MM-yyyy. For example, day 5 and month 3
         * give "05-03-" followed by the year, and day 12 and month 11 give "12-11-" followed by
         * the year.
         */
        private void populateSetDate(int year, int month, int day) {

            mToDateLimit = (day < 10 ? "0" + day : day) + "-"
                    + (month < 10 ? "0" + month : month) + "-" + year;
            edittextFilterFromDate.setText((day < 10 ? "0" + day : day) + "-"
                    + (month < 10 ? "0" + month : month) + "-" + year);
            // The four branches cover each combination of single- and double-digit day and month,
            // producing the same text as the conditional expression above.
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                edittextFilterFromDate.setText("0" + day + "-" + month + "-" + year);

            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + "0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                edittextFilterFromDate.setText(day + "-" + month + "-" + year);
            }


        }
    }

    /**
     * The to-date picker, bounded below by the date in the from field and above by today, writing
     * its choice as dd-MM-yyyy into the to field.
     */
    public static class SelectDateFragmentTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        EditText edittextFilterFromDate, edittextFilterToDate;

        SelectDateFragmentTo(EditText edittextFilterToDate, EditText edittextFilterFromDate) {
            this.edittextFilterToDate = edittextFilterToDate;
            this.edittextFilterFromDate = edittextFilterFromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat left = new SimpleDateFormat("dd-MM-yyyy");
            Date dateAAA = null;
            try {
                // Reads the from field in the same dd-MM-yyyy format the from picker writes, and
                // uses it as the earliest selectable to date.
                dateAAA = left.parse(edittextFilterFromDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            final Date currentDate = c.getTime();


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            // As in the from picker, formatting and parsing today's date drops the time of day, so
            // the latest selectable date is midnight at the start of today.
            String cuFormatedDate = simpleDateFormat.format(currentDate);

            Date dateCCC = null;
            try {
                dateCCC = simpleDateFormat.parse(cuFormatedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), this, year, month, day);
            mDatePicker.getDatePicker().setMinDate(dateAAA.getTime());
            mDatePicker.getDatePicker().setMaxDate(dateCCC.getTime());

            return mDatePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The zero-based month from the picker is converted to the calendar month before
            // padding, as in the from picker.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {

            // Pads a single-digit day or month with a leading zero; for example, day 7 and month 9
            // give "07-09-" followed by the year.
            if (day < 10 && month < 10) {
                edittextFilterToDate.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                edittextFilterToDate.setText("0" + day + "-" + month + "-" + year);

            } else if (day >= 10 && month < 10) {
                edittextFilterToDate.setText(day + "-" + "0" + month + "-" + year);
            } else {
                edittextFilterToDate.setText(day + "-" + month + "-" + year);
            }


        }

    }

}
