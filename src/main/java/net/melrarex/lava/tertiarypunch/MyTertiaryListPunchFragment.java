/*
 * Shows manually punched tertiary records from a local store, refreshes them from a server, and
 * lets the user narrow them by series, model, color, name, activation status and a date range.
 * onCreateView wires the views and calls getTertiaryDataFromServer. Online, that runs an AsyncTask
 * that fetches and parses records into the local store and then calls performFilterApply; offline,
 * it calls performFilterApply directly. performFilterApply reads the filter dialog, stores the
 * choices in preferences and sends a filter-list operation to the delegate, passing this fragment
 * as the observer, so results arrive in fetchMyTertiary; the series, model and color operations
 * fill the dialog's spinners through the same callback. The two static date fields are shared with
 * the nested date-picker fragments, and preference keys carry the last applied filter from one
 * dialog opening to the next.
 */
package net.melrarex.lava.tertiarypunch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.manualtertiary.MyTertiaryListPunchObserver;
import net.melrarex.lava.dbhandling.manualtertiary.MyTertiaryListPunchObserverDelegate;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class MyTertiaryListPunchFragment extends Fragment implements MyTertiaryListPunchObserver {

    /**
     * Rounded sum of all stored record values, set by the no-argument getTotalVolumeAndTotalValue
     * and shown as the unfiltered total in onPostExecute.
     */
    BigDecimal decimalValues;
    /**
     * Prefix for the total-value text; setText adds one more space, so a total of 12.50 is shown
     * as " ₹ 12.50".
     */
    static String indianRupeeSign = " ₹";
    private ImageView mImgSync;
    /**
     * Cached full record list, assigned by the no-argument total method; onPostExecute draws it
     * when no filter query took over, and the sync button clears it.
     */
    ArrayList<MyTertiaryDTO> listActivities;
    LinearLayout layoutLreSpinner, layoutNoRecords, layoutTotalValVol, layoutListTable;
    RelativeLayout rlMain;
    private TextView textTotalValue, textTotalVolume, textRowValue;
    private LinearLayout layoutTotalValue;
    private Context context;
    private View mRootView;
    private TextView txtTodayDay, txtTodayDate;
    /**
     * Count of all stored records, taken from the same read that fills decimalValues.
     */
    int volume;
    private ImageView imgSearchFiletr;
    private ListView listMyTertiary;
    private FloatingActionButton floatingActionBtnNew;
    /**
     * Replaced by the list delivered for the filter-list operation; Reset and sync clear it before
     * reloading.
     */
    protected ArrayList<MyTertiaryDTO> filteredDatelist = new ArrayList<>();
    /**
     * The open filter dialog. While it is non-null the filter button does nothing; every close
     * path sets it back to null so the next tap builds a fresh dialog with freshly found spinners.
     */
    Dialog dialog;
    private Spinner spinnerTerMgmtSeries, spinnerTerMgmtModel, spinnerTerMgmtColor, spinnerTerMgmtLREName, spinnerStatus;
    /**
     * Static so the static nested date-picker fragments can write the picked date into it. A null
     * value means no dialog fields exist, and performFilterApply then falls back to the
     * current-month range.
     */
    private static TextView editTextFrom;
    private static TextView editTextTo;
    /**
     * Receives the same dd-MM-yyyy string that SelectDateFragment writes into the from field.
     */
    private static String mToDateLimit;
    private ImageButton imageCalenderFrom, imageCalenderTo;
    private String retailerCode;
    /**
     * Preference keys for the last applied filter; the same strings serve as keys in the filter
     * map passed to the delegate.
     */
    public static String keyLre = "lreTM", keySeries = "seriesTM", keyModel = "modelTM", keyFromDate = "fromeDateTM", keyToDate = "toDateTM", keyColor = "colorTM", keyStatus = "status";
    public AlertDialog alert;
    /**
     * These last-applied values are read when the dialog is built and are applied once the spinner
     * lists arrive in fetchMyTertiary, because the spinners have no entries before then.
     */
    private String seriesPref;
    private String modelPref;
    private String lastSelectedColor;
    private String lastSelectedStatus;
    private String lreNamePref;
    private String fromDatePref;
    /**
     * Non-cancelable progress dialog shown for the length of the server fetch in getTertiaryList.
     */
    private ProgressDialog mDialog;

    //Delegation
    private MyTertiaryListPunchObserverDelegate delegate;
    /**
     * Simple class names of this fragment and of its host activity, set in onCreate.
     */
    private String fragmentId, activityId;
    /**
     * User role read from preferences in onCreateView. "LRE" and "lc" hide the name spinner and
     * show the row-value column; every other non-empty role gets the name filter.
     */
    private String role = "";
    /**
     * Name spinner entries: the placeholder first, then distinct non-empty names, rebuilt by
     * filterLre.
     */
    ArrayList<String> lreNamesList = new ArrayList<>();
    /**
     * Placeholder first entries. Filter code treats a selection equal to one of these as no
     * criterion; filterLre replaces lreFirst with the LC placeholder for roles other than LRE.
     */
    protected String modelFirst = "Select Model", seriesFirst = "Select Series", colorFirst = "Select Color", lreFirst = "Select CC Name", keyCategory = "category", statusFirst = "Select Status";
    private String toDatePref;
    private List<String> listTerMgmtColor;
    /**
     * materialLists1 briefly holds each list the delegate delivers for the series, model or color
     * operations before it is replaced with an empty list.
     */
    private ArrayList<MyTertiaryDTO> materialLists, materialLists1;
    private List<String> spinnerTerMgmtSeriesValue;
    private List<String> spinnerTerMgmtModelValue;

    /**
     * Status spinner entries, filled once with the placeholder and the two activation states the
     * first time a dialog is built.
     */
    private ArrayList<String> arrStatus = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither id is read elsewhere in this class.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // Delegate taken from the factory by this screen's loader key and cast to its type; all
        // filter and spinner queries go through its setOperations.
        delegate = (MyTertiaryListPunchObserverDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.MY_TERTIARY_LIST_PUNCH_THREAD_LOADER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.manual_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Dismisses any open soft keyboard before the list is shown.
        hideKeyboard(getActivity());

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_my_tertiary_punch_list, container, false);
        context = getActivity();
        // Records a tracking entry for this screen with an empty action; later calls record the
        // filter actions.
        Utilities.setTrackingInfo("MyTertiaryListPunchFragment", "");

        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_my_tertiary_day);
        rlMain = (RelativeLayout) mRootView.findViewById(R.id.rl_main);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_my_tertiary_date);
        listMyTertiary = (ListView) mRootView.findViewById(R.id.list_my_tertiary_list);
        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_my_tertiary_filter);
        floatingActionBtnNew = (FloatingActionButton) mRootView.findViewById(R.id.register_new_tertiary);

        textTotalValue = (TextView) mRootView.findViewById(R.id.text_total_value_text);
        textTotalVolume = (TextView) mRootView.findViewById(R.id.text_total_volume_text);
        layoutNoRecords = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_my_ter);
        layoutTotalValVol = (LinearLayout) mRootView.findViewById(R.id.layout_total_val_vol);
        layoutListTable = (LinearLayout) mRootView.findViewById(R.id.layout_list_table);

        layoutTotalValue = (LinearLayout) mRootView.findViewById(R.id.layout_total_value);
        textRowValue = (TextView) mRootView.findViewById(R.id.text_row_value);

        mImgSync = (ImageView) mRootView.findViewById(R.id.image_tertiary_sync);

        /**Resetting FROMFILTER to false*/
        PreferenceUtils.setBooleanPreference(context, "FROMFILTER", false);
        // Only the status filter is cleared on every view creation, so it does not carry over
        // between visits, while the other filter preferences persist until Reset or sync.
        PreferenceUtils.setStringPreference(context, keyStatus, "");

        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        // The static fields can still point at views of a dialog from an earlier instance;
        // clearing them makes performFilterApply ignore those views until a new dialog is built.
        if (editTextFrom != null) {
            editTextFrom = null;
            editTextTo = null;
        }

        role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));

        retailerCode = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.pref_retailer_code));

        // Only LRE and lc roles see the row-value column.
        if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {
            textRowValue.setVisibility(View.VISIBLE);
        } else {
            textRowValue.setVisibility(View.GONE);
        }

        // Full weekday name in the device locale, such as "Monday", shown above today's date.
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(day);
        txtTodayDate.setText(date);
        // Fresh empty lists for each created view.
        materialLists = new ArrayList<>();
        materialLists1 = new ArrayList<>();

        imgSearchFiletr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) throws IndexOutOfBoundsException {

                // A dialog is built only when none is open; tapping the filter icon while one is
                // showing does nothing.
                if (dialog == null) {
                    dialog = new Dialog(context);
                    Utilities.setTrackingInfo("MyTertiaryListPunchFragment", "Search Filter");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_tertiary_management_filter_details);
                    // Not cancelable, so it closes only through OK or Reset, both of which null
                    // the dialog field.
                    dialog.setCancelable(false);

                    PaperButton okBtn = (PaperButton) dialog.findViewById(R.id.ok_tm);
                    PaperButton resetBtn = (PaperButton) dialog.findViewById(R.id.reset_tm);
                    spinnerTerMgmtSeries = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_series);
                    spinnerTerMgmtModel = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_model);
                    spinnerTerMgmtColor = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_color);
                    spinnerTerMgmtSeries = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_series);
                    spinnerTerMgmtLREName = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_lre_name);
                    LinearLayout mCheckBoxLayout = (LinearLayout) dialog.findViewById(R.id.layout_tertiary_status_spinner);

                    // Stored in the static fields so the date-picker fragments can write into them
                    // and performFilterApply can read them.
                    editTextFrom = (EditText) dialog.findViewById(R.id.edittext_from_mt);
                    imageCalenderFrom = (ImageButton) dialog.findViewById(R.id.image_calender_from_mt);
                    editTextTo = (EditText) dialog.findViewById(R.id.edittext_to_mt);
                    imageCalenderTo = (ImageButton) dialog.findViewById(R.id.image_calender_to_mt);
                    layoutLreSpinner = (LinearLayout) dialog.findViewById(R.id.layout_tertiary_lre_name_spinner);
                    TextView ccName = (TextView) dialog.findViewById(R.id.cc_name);
                    spinnerStatus = (Spinner) dialog.findViewById(R.id.spinner_ter_status);

                    // The name column label follows the role: "LC Name" for lc, otherwise "CC
                    // Name".
                    if (role.equalsIgnoreCase("lc")) {
                        ccName.setText("LC Name");
                    } else {
                        ccName.setText("CC Name");
                    }

                    // The size check fills the status list only once, so rebuilding the dialog
                    // does not add the entries again.
                    if (getActivity() != null && arrStatus.size() <= 0) {
                        arrStatus.add(statusFirst);
                        arrStatus.add("Activated");
                        arrStatus.add("Not-Activated");

                    }

                    // Preferences are read once per dialog build; an empty string means that
                    // filter was not applied.
                    seriesPref = PreferenceUtils.getStringPreference(context, keySeries);
                    modelPref = PreferenceUtils.getStringPreference(context, keyModel);
                    lreNamePref = PreferenceUtils.getStringPreference(context, keyLre);
                    fromDatePref = PreferenceUtils.getStringPreference(context, keyFromDate);
                    toDatePref = PreferenceUtils.getStringPreference(context, keyToDate);
                    lastSelectedColor = PreferenceUtils.getStringPreference(context, keyColor);
                    lastSelectedStatus = PreferenceUtils.getStringPreference(context, keyStatus);

                    // Refills the date fields with the last applied range, unless it was the
                    // current-month default. An empty preference leaves them blank.
                    if (fromDatePref != null && !fromDatePref.equals("") && !isSelectedDateFilterBlank) {
                        editTextFrom.setText(fromDatePref);

                    }
                    if (toDatePref != null && !toDatePref.equals("") && !isSelectedDateFilterBlank) {
                        editTextTo.setText(toDatePref);

                    }

                    // Requests the series list. fetchMyTertiary sets adapters on every spinner of
                    // the dialog in its series case, so the spinners must be found before this
                    // call.
                    filterSeries();


                    resetBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Nulling the spinner and field references makes the following
                            // performFilterApply see no selections, so it queries with the
                            // current-month range only.
                            spinnerTerMgmtColor = null;
                            spinnerTerMgmtLREName = null;
                            spinnerStatus = null;
                            spinnerTerMgmtModel = null;
                            spinnerTerMgmtSeries = null;
                            editTextFrom = null;
                            editTextTo = null;
                            Utilities.setTrackingInfo("MyTertiaryListPunchFragment", "Reset");
                            // Both preference key sets are blanked: the key* values that restore
                            // the dialog and the TERTIARY_* values used to rebuild the totals
                            // query.
                            PreferenceUtils.setStringPreference(context, keyFromDate, "");
                            PreferenceUtils.setStringPreference(context, keyToDate, "");
                            PreferenceUtils.setStringPreference(context, "SP_CATEGORY", "");
                            PreferenceUtils.setStringPreference(context, keySeries, "");
                            PreferenceUtils.setStringPreference(context, keyModel, "");
                            PreferenceUtils.setStringPreference(context, keyColor, "");
                            PreferenceUtils.setStringPreference(context, keyLre, "");
                            PreferenceUtils.setStringPreference(context, keyStatus, "");
                            PreferenceUtils.setStringPreference(context, "TERTIARY_FROM_DATE", "");
                            PreferenceUtils.setStringPreference(context, "TERTIARY_TO_DATE", "");
                            PreferenceUtils.setStringPreference(context, "TERTIARY_SERISE", "");
                            PreferenceUtils.setStringPreference(context, "TERTIARY_MODEL", "");
                            PreferenceUtils.setStringPreference(context, "TERTIARY_LRE_NAME", "");
                            PreferenceUtils.setStringPreference(context, "TERTIARY_Color_NAME", "");
                            PreferenceUtils.setBooleanPreference(context, "FROMFILTER", false);
                            PreferenceUtils.setStringPreference(context, "TERTIARY_STATUS", "");
                            // Reloads: online, the fetch runs and then applies the default filter;
                            // offline, the default filter runs against the local store at once.
                            filteredDatelist.clear();
                            getTertiaryDataFromServer();
                            // Cancelling and nulling the dialog lets the filter button build a new
                            // one next time.
                            if (dialog != null) {
                                dialog.cancel();
                                dialog = null;
                            }
                        }
                    });

                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the dialog, stores the choices and issues the filter query;
                            // the dialog closes there unless a date check fails.
                            performFilterApply();
                        }
                    });

                    // Picking a new start date clears the end date, because the end-date picker
                    // takes its minimum from the start date.
                    editTextFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editTextTo.setText("");
                            DialogFragment DateFragment = new SelectDateFragment();
                            DateFragment.show(getFragmentManager(), getActivity()
                                    .getResources().getString(R.string.date_picker));
                        }
                    });

                    // Same behavior as tapping the from field itself.
                    imageCalenderFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editTextTo.setText("");
                            DialogFragment DateFragment = new SelectDateFragment();
                            DateFragment.show(getFragmentManager(), getActivity()
                                    .getResources().getString(R.string.date_picker));
                        }
                    });

                    // An end date needs a start date, since SelectDateFragment1 parses the from
                    // field to set its minimum.
                    editTextTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (editTextFrom != null && !TextUtils.isEmpty(editTextFrom.getText().toString())) {
                                DialogFragment DateFragment = new SelectDateFragment1();
                                DateFragment.show(getFragmentManager(), getActivity()
                                        .getResources().getString(R.string.date_picker));
                            } else {
                                Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Same check as tapping the to field.
                    imageCalenderTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (editTextFrom != null && !TextUtils.isEmpty(editTextFrom.getText().toString())) {
                                DialogFragment DateFragment = new SelectDateFragment1();
                                DateFragment.show(getFragmentManager(), getActivity()
                                        .getResources().getString(R.string.date_picker));
                            } else {
                                Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    dialog.show();

                }
            }
        });


        // Sync clears every filter preference and field reference like Reset, and also empties the
        // cached list, then reloads from the server or the local store.
        mImgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerTerMgmtColor = null;
                spinnerTerMgmtLREName = null;
                spinnerStatus = null;
                spinnerTerMgmtModel = null;
                spinnerTerMgmtSeries = null;
                editTextFrom = null;
                editTextTo = null;
                PreferenceUtils.setStringPreference(context, keyFromDate, "");
                PreferenceUtils.setStringPreference(context, keyToDate, "");
                PreferenceUtils.setStringPreference(context, "SP_CATEGORY", "");
                PreferenceUtils.setStringPreference(context, keySeries, "");
                PreferenceUtils.setStringPreference(context, keyModel, "");
                PreferenceUtils.setStringPreference(context, keyColor, "");
                PreferenceUtils.setStringPreference(context, keyLre, "");
                PreferenceUtils.setStringPreference(context, keyStatus, "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_FROM_DATE", "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_TO_DATE", "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_SERISE", "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_MODEL", "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_LRE_NAME", "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_Color_NAME", "");
                PreferenceUtils.setStringPreference(context, "TERTIARY_STATUS", "");
                PreferenceUtils.setBooleanPreference(context, "FROMFILTER", false);

                // listActivities stays null until the no-argument total method has run.
                if (listActivities != null) {
                    listActivities.clear();
                }
                filteredDatelist.clear();
                getTertiaryDataFromServer();

            }
        });

        // The registration screen opens only with a network connection; otherwise a toast is
        // shown.
        floatingActionBtnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(context)) {
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    // add, not replace, keeps this fragment underneath, and the back-stack entry
                    // returns to it on Back.
                    transaction.add(R.id.content_frame, new RegisterTertiaryIMEISearchPunchFragment(retailerCode));
                    transaction.addToBackStack("RegisterTertiaryIMEISearchFragment");
                    transaction.commit();
                } else {
                    Toast.makeText(context, "Please connect with working internet connection", Toast.LENGTH_SHORT).show();
                }
            }


        });

        listMyTertiary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row object comes from the adapter set by fillList or onPostExecute.
                MyTertiaryDTO dto = (MyTertiaryDTO) listMyTertiary
                        .getItemAtPosition(position);
                // Only rows whose id text is non-empty open the detail screen.
                if (dto.getId().toString() != null && !dto.getId().toString().isEmpty() && !dto.getId().toString().equalsIgnoreCase("")) {
                    // Clears the status filter before leaving, matching its reset in onCreateView.
                    PreferenceUtils.setStringPreference(context,
                            keyStatus, "");
                    // The detail screen receives the id, model and color as strings under the keys
                    // "Tertiarydetails", "Model" and "Color".
                    Bundle mArguments = new Bundle();
                    mArguments.putString("Tertiarydetails", dto.getId().toString());
                    mArguments.putString("Model", dto.getModel().toString());
                    mArguments.putString("Color", dto.getColor().toString());
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    Fragment frag = new MyTertiaryPunchDetailFragment();
                    frag.setArguments(mArguments);
                    transaction.add(R.id.content_frame, frag);
                    transaction.addToBackStack("MyTertiaryFragment");
                    transaction.commit();
                }
            }
        });
        // Initial load, which also applies any filter still stored in preferences.
        getTertiaryDataFromServer();
        return mRootView;
    }


    /**
     * Rebuilds lreNamesList from local rows asked for in lreName ascending order; it is called
     * only from the series case of fetchMyTertiary, for roles other than LRE and lc.
     */
    protected void filterLre()
    {
        MyTertiaryPunchListDataLoader myTertiaryPunchListDataLoader= new MyTertiaryPunchListDataLoader(context);
        ArrayList<MyTertiaryDTO> listLreName= myTertiaryPunchListDataLoader.read(null,null,"lreCode",null,"lreName ASC ");
        // Cleared first because the series case runs again each time a dialog is built.
        lreNamesList.clear();
        // For roles other than LRE the placeholder becomes "Select LC Name", and that value is
        // what later checks compare against as "no name chosen".
        if (role.equalsIgnoreCase("LRE"))
        {
            lreFirst = lreFirst;
        }else
        {
            lreFirst = "Select LC Name";
        }
        lreNamesList.add(lreFirst);
        // Null and empty names are skipped and the contains check keeps only the first of each, so
        // names A, B, A give [placeholder, A, B].
        if (listLreName != null && listLreName.size() > 0) {
            for (MyTertiaryDTO dto : listLreName) {
                if (dto.getLreName()!=null && !dto.getLreName().equalsIgnoreCase("")
                        && !lreNamesList.contains(dto.getLreName())) {
                    lreNamesList.add(dto.getLreName());
                }
            }
        }
    }

    /**
     * Builds a filter from the dialog (or from defaults when no dialog exists), stores it in
     * preferences and asks the delegate for matching rows. It first blanks the filter preferences,
     * so an early return leaves only the date keys written just below.
     */
    void performFilterApply() {
        Utilities.setTrackingInfo("MyTertiaryListPunchFragment", "Apply");
        HashMap<String, String> filterQueryMap = new HashMap<>();
        // FROMFILTER signals onPostExecute that a filtered list will be drawn; it is set false
        // below when the default month range is used and set true again when a query is issued.
        PreferenceUtils.setBooleanPreference(context, "FROMFILTER", true);
        PreferenceUtils.setStringPreference(context, keyFromDate, "");
        PreferenceUtils.setStringPreference(context, keyToDate, "");
        PreferenceUtils.setStringPreference(context, keySeries, "");
        PreferenceUtils.setStringPreference(context, keyColor, "");
        PreferenceUtils.setStringPreference(context, keyModel, "");
        PreferenceUtils.setStringPreference(context, keyLre, "");
        PreferenceUtils.setStringPreference(context, keyStatus, "");


        String fromDate = "", toDate = "";
        // The fields exist only while a dialog has created them; with no dialog both dates stay
        // empty.
        if (editTextFrom != null && editTextTo != null) {
            isSelectedDateFilterBlank = false;
            fromDate = editTextFrom.getText().toString();
            toDate = editTextTo.getText().toString();
            PreferenceUtils.setBooleanPreference(context, "FROMFILTER", true);

        }

        // An empty start date falls back to the current month. On the 17th of a month, from
        // becomes the 1st of that month and to becomes the 17th, both as dd-MM-yyyy.
        if (fromDate.length() == 0) {
            isSelectedDateFilterBlank = true;
            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            // The actual minimum of DAY_OF_MONTH is 1, so the calendar moves to the first of the
            // current month and keeps the current time.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            Date firstDateOfCurrentMonth = cal.getTime();
            SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
            toDate = (date.format(today));
            fromDate = (date.format(firstDateOfCurrentMonth));
            // FROMFILTER false and isSelectedDateFilterBlank true mark the range as a default, so
            // a reopened dialog does not refill the date fields with it.
            PreferenceUtils.setBooleanPreference(context, "FROMFILTER", false);
        }

        // Saved before validation, so the date keys hold these values even when a check below
        // returns early.
        PreferenceUtils.setStringPreference(context, keyFromDate, fromDate);
        PreferenceUtils.setStringPreference(context, keyToDate, toDate);

        // A start without an end shows a toast and returns before any query; the dialog stays open
        // because its dismissal at the end is skipped.
        if ((fromDate != null && !fromDate.equalsIgnoreCase("")) &&
                (toDate != null && toDate.equalsIgnoreCase(""))) {
            Utilities.showShortToast(context, "Please enter To date");
            return;
        }

        // An end without a start is rejected the same way.
        if ((fromDate != null && fromDate.equalsIgnoreCase("")) &&
                (toDate != null && !toDate.equalsIgnoreCase(""))) {
            Utilities.showShortToast(context, "Please enter From date");
            return;
        }
        String series = "", model = "", color = "", lre = "", status = "";
        String fromDateFrmSerFilter = "";
        String toDateFrmSerFilter = "";

        // A spinner is null after Reset or sync, or before any dialog is built; its value then
        // stays "" and no criterion is added for it.
        if (spinnerTerMgmtSeries != null) {
            series = spinnerTerMgmtSeries.getSelectedItem().toString();
        }

        if (spinnerTerMgmtModel != null) {
            model = spinnerTerMgmtModel.getSelectedItem().toString();
        }

        if (spinnerTerMgmtColor != null) {
            color = spinnerTerMgmtColor.getSelectedItem().toString();
        }

        // The name filter is read only for roles other than LRE and lc, the same roles for which
        // the name spinner is shown.
        if (role != null && !role.equalsIgnoreCase("") && !role.equalsIgnoreCase("LRE") && !role.equalsIgnoreCase("lc")) {
            if (spinnerTerMgmtLREName != null) {
                lre = spinnerTerMgmtLREName.getSelectedItem().toString();
            }
        }

        if (spinnerStatus != null) {
            status = spinnerStatus.getSelectedItem().toString();
        }

        // Converts dd-MM-yyyy to yyyy-MM-dd, so day 5 of month 3 becomes "<year>-03-05"; that form
        // orders as text in date order. If parsing fails the converted value stays "" and that
        // bound is not sent.
        if (fromDate != null && !fromDate.equals("")) {
            SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MM-yyyy");
            Date dateFrom = null;
            try {
                dateFrom = formatFrom.parse(fromDate);
                formatFrom = new SimpleDateFormat("yyyy-MM-dd");
                fromDateFrmSerFilter = formatFrom.format(dateFrom);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (toDate != null && !toDate.equals("")) {
            SimpleDateFormat formatTo = new SimpleDateFormat(
                    "dd-MM-yyyy");
            Date dateTo = null;
            try {
                dateTo = formatTo.parse(toDate);
                formatTo = new SimpleDateFormat("yyyy-MM-dd");
                toDateFrmSerFilter = formatTo.format(dateTo);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // A criterion is added only when it is non-empty and not its placeholder; the map keys are
        // the preference key strings.
        if (series != null && series.length() > 0 && !series.equalsIgnoreCase(seriesFirst))
            filterQueryMap.put(keySeries, series);
        if (model != null && model.length() > 0 && !model.equalsIgnoreCase(modelFirst))
            filterQueryMap.put(keyModel, model);
        if (color != null && color.length() > 0 && !color.equalsIgnoreCase(colorFirst))
            filterQueryMap.put(keyColor, color);
        if (lre != null && lre.length() > 0 && !lre.equalsIgnoreCase(lreFirst) && !lre.equalsIgnoreCase(""))
            filterQueryMap.put(keyLre, lre);
        if (fromDateFrmSerFilter != null && !fromDateFrmSerFilter.equalsIgnoreCase("")) {
            filterQueryMap.put(keyFromDate, fromDateFrmSerFilter);
        }
        if (toDateFrmSerFilter != null && !toDateFrmSerFilter.equalsIgnoreCase("")) {
            filterQueryMap.put(keyToDate, toDateFrmSerFilter);
        }
        if (series != null && series.length() > 0 && !series.equalsIgnoreCase(seriesFirst))
            filterQueryMap.put(keySeries, series);

        // Compared with the literal placeholder text, which equals statusFirst.
        if (status != null && status.length() > 0 && !status.equalsIgnoreCase("Select Status")) {
            filterQueryMap.put(keyStatus, status);
        }

        // The first two branches can match only when series, model and name all equal their
        // placeholders. A spinner that was absent leaves its value "", so those cases go straight
        // to the else branch.
        if (series.equalsIgnoreCase(seriesFirst) && model.equalsIgnoreCase(modelFirst) && lre.equalsIgnoreCase(lreFirst)
                && fromDateFrmSerFilter.equalsIgnoreCase("") && toDateFrmSerFilter.equalsIgnoreCase("")) {
            // nothing selected, no filter to run
        } else if (series.equalsIgnoreCase(seriesFirst) && model.equalsIgnoreCase(modelFirst) && lre.equalsIgnoreCase(lreFirst)
                && !fromDateFrmSerFilter.equalsIgnoreCase("") && toDateFrmSerFilter.equalsIgnoreCase("")) {
            Utilities.showShortToast(context, "Please enter Top date");
        } else {
            // A query is issued only if the map has an entry. With the default month range and no
            // spinner choice the map already holds both date keys, so the query still runs for the
            // current month.
            if (filterQueryMap.size() > 0) {
                if (filterQueryMap.size() > 2) {
                    PreferenceUtils.setBooleanPreference(context, "FROMFILTER", true);
                }
                // Persists the applied values under two key sets: key* to restore the dialog, and
                // TERTIARY_* read by getFilterTotalVolumeValue to rebuild the totals query.
                PreferenceUtils.setStringPreference(context, keyFromDate, fromDate);
                PreferenceUtils.setStringPreference(context, keyToDate, toDate);
                PreferenceUtils.setStringPreference(context, keySeries, series);
                PreferenceUtils.setStringPreference(context, keyModel, model);
                PreferenceUtils.setStringPreference(context, keyLre, lre);
                PreferenceUtils.setStringPreference(context, keyColor, color);
                PreferenceUtils.setStringPreference(context, keyStatus, status);
                PreferenceUtils.setStringPreference(context, "TERTIARY_FROM_DATE", fromDate);
                PreferenceUtils.setStringPreference(context, "TERTIARY_TO_DATE", toDate);
                PreferenceUtils.setStringPreference(context, "TERTIARY_SERISE", series);
                PreferenceUtils.setStringPreference(context, "TERTIARY_MODEL", model);
                PreferenceUtils.setStringPreference(context, "TERTIARY_LRE_NAME", lre);
                PreferenceUtils.setStringPreference(context, "TERTIARY_Color_NAME", color);
                // Set true whenever a query is issued, so onPostExecute leaves the list to
                // fetchMyTertiary instead of drawing the cached list over it.
                PreferenceUtils.setBooleanPreference(context, "FROMFILTER", true);
                PreferenceUtils.setStringPreference(context, "TERTIARY_STATUS", status);
                // The delegate receives a single-element list holding the criteria map; the result
                // arrives as the filter-list operation in fetchMyTertiary.
                List<Object> params = new ArrayList<>();
                params.add(filterQueryMap);
                delegate.setOperations(getContext(), "TERTIARY_LIST_PUNCH_FILTER_LIST", MyTertiaryListPunchFragment.this, params);

            }
        }
        // The dialog closes after a query or when there was nothing to query, but not after the
        // early date-check returns.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads every stored record, counts them into volume, and sums their values. Each value is
     * rounded to two places half-up before it is added, and values that are empty or not numeric
     * are skipped: "10.005" and "2.5" give 10.01 + 2.50 = 12.51.
     */
    private void getTotalVolumeAndTotalValue() {

        MyTertiaryPunchListDataLoader dataLoader = new MyTertiaryPunchListDataLoader(context);
        // Replaces the cached list that onPostExecute draws when no filter took over.
        listActivities = dataLoader.read();
        volume = listActivities.size();
        BigDecimal TotalValue = BigDecimal.ZERO;
        if (listActivities != null && listActivities.size() > 0) {
            for (int i = 0; i < listActivities.size(); i++) {
                if (listActivities.get(i).getValue() != null && !listActivities.get(i).getValue().isEmpty()) {
                    try {
                        TotalValue = TotalValue.add(new BigDecimal(listActivities.get(i).getValue()).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("", "'");
                }
            }
        }
        // The sum already has scale 2 when there were rows, but BigDecimal.ZERO has scale 0, so
        // this makes an empty store show "0.00" instead of "0".
        decimalValues = TotalValue.setScale(2, BigDecimal.ROUND_HALF_UP);


    }



    /**
     * Sorts by color and then by model. Collections.sort is stable, so the result is in model
     * order with color breaking ties: (B,red),(A,blue),(A,red) becomes (A,blue),(B,red),(A,red)
     * and then (A,blue),(A,red),(B,red).
     */
    private void fillList(ArrayList<MyTertiaryDTO> listActivities) {
        Collections.sort(listActivities, new Comparator<MyTertiaryDTO>() {
            public int compare(MyTertiaryDTO s1, MyTertiaryDTO s2) {
                return s1.getColor().compareTo(s2.getColor());
            }
        });
        Collections.sort(listActivities, new Comparator<MyTertiaryDTO>() {
            public int compare(MyTertiaryDTO s1, MyTertiaryDTO s2) {
                return s1.getModel().compareTo(s2.getModel());
            }

        });

        // After sorting, the row with model "Invalid" is moved to the end.
        ArrayList<MyTertiaryDTO> returningList = changeInvalidPosition(listActivities);

        // An adapter failure is printed and the previous adapter stays in place.
        try
        {
            MyTertiaryListPunchAdapter listAdapter = new MyTertiaryListPunchAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, returningList);
            listMyTertiary.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the first row whose model is exactly "Invalid" (case-sensitive) to the end of the list
     * and returns the same, changed list: [Invalid, A, B] becomes [A, B, Invalid].
     */
    public ArrayList<MyTertiaryDTO> changeInvalidPosition(ArrayList<MyTertiaryDTO> listActivities) {
        MyTertiaryDTO removeDTO = null;
        for (MyTertiaryDTO temp : listActivities) {
            if (temp.getModel() != null && temp.getModel().equals("Invalid")) {
                removeDTO = temp;
                break;
            }
        }
        // The removal happens after the loop has ended, so the list is never changed while it is
        // being iterated.
        if (removeDTO != null) {
            listActivities.remove(removeDTO);
            listActivities.add(removeDTO);
        }
        return listActivities;
    }

    /**
     * No parameters are sent; the series list arrives in the series case of fetchMyTertiary, which
     * also sets up the other spinners.
     */
    private void filterSeries() {
        delegate.setOperations(getContext(), "TERTIARY_LIST_PUNCH_FILTER_SERIES", MyTertiaryListPunchFragment.this, null);
    }

    /**
     * Sends the chosen series as a one-element array; the models come back in the model case.
     */
    private void filterModel(String filterCriteria) {
        String collumnToReternMoel[] = {filterCriteria};
        List<Object>   params=new ArrayList<>();
        params.add(collumnToReternMoel);
        delegate.setOperations(getContext(), "TERTIARY_LIST_PUNCH_FILTER_MODAL", MyTertiaryListPunchFragment.this, params);

    }

    /**
     * The array holds the series first and the model second, which is the reverse of the parameter
     * order; the colors come back in the color case.
     */
    public void filterColor(String selectedModel, String selectedserise) {
        String collumnToReternColor[] = {selectedserise, selectedModel};
        List<Object>   params=new ArrayList<>();
        params.add(collumnToReternColor);
        delegate.setOperations(getContext(), "TERTIARY_LIST_PUNCH_FILTER_COLOR", MyTertiaryListPunchFragment.this, params);
    }

    /**
     * Online, the server list is fetched and then filtered; offline, the filter runs directly on
     * whatever the local store holds.
     */
    private void getTertiaryDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            getTertiaryList();
        } else {
            performFilterApply();
        }

    }


    /**
     * Counts stored rows whose model and color match exactly, using bound selection arguments.
     */
    private int getQuantity(String selectedModel, String selectedColor) {
        MyTertiaryPunchListDataLoader dataLoader = new MyTertiaryPunchListDataLoader(context);
        String selections = "model = ? AND color = ? ";
        ArrayList<MyTertiaryDTO> listActivities = dataLoader.read(selections, new String[]{selectedModel, selectedColor}, null, null, null);
        return listActivities.size();
    }





    /**
     * Sums the values of rows matching a model and color. Each value is rounded to two places,
     * converted to float and added, so the returned text is a float, and no matches give "0.0"
     * rather than "0.00".
     */
    private String getTotalVolumeAndTotalValue(String selectedModel, String selectedColor) {
        MyTertiaryPunchListDataLoader dataLoader = new MyTertiaryPunchListDataLoader(context);
        String selections = "model = ? AND color = ? ";
        ArrayList<MyTertiaryDTO> listActivities = dataLoader.read(selections, new String[]{selectedModel, selectedColor}, null, null, null);
        float TotalValue = 0.0f;
        if (listActivities != null && listActivities.size() > 0) {
            for (int i = 0; i < listActivities.size(); i++) {
                if (listActivities.get(i).getValue() != null && !listActivities.get(i).getValue().isEmpty()) {
                    try {
                        TotalValue += Float.parseFloat(String.valueOf(new BigDecimal(listActivities.get(i).getValue()).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return String.valueOf(TotalValue);
    }


    /**
     * Fetches this user's records off the main thread on the shared thread pool, with the progress
     * dialog shown before and dismissed after.
     */
    private void getTertiaryList() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String userId = PreferenceUtils.
                            getStringPreference(context, context.getResources().getString(R.string.user_id));
                    // Looks up the user id from preferences and requests that user's records.
                    MyTertiaryApiStubs myTertiaryApiStubs = UserAgent.getInstance().
                            getMyTertiaryPunch(userId);
                    // Parsed into the local store only when a response exists and is not marked as
                    // an error; otherwise the store keeps its previous rows.
                    if (myTertiaryApiStubs != null) {
                        if (!myTertiaryApiStubs.isError()) {
                            DataParser.parseMyTertiaryPunch(context, myTertiaryApiStubs.getOutput());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mDialog.dismiss();
                // Applies the stored or default filter to the refreshed store; this is what sets
                // the FROMFILTER flag read next.
                performFilterApply();

                // The flag is read after performFilterApply has set it; it is false only when that
                // call issued no query.
                boolean tcheckFilterApply = PreferenceUtils.getBooleanPreference(context, "FROMFILTER");
                if (!tcheckFilterApply) {
                    // This path uses listActivities as it is already set; the task itself never
                    // assigns it.
                    if (listActivities != null && listActivities.size() > 0) {

                        // Moves the "Invalid" row to the end, then sorts by color and then by
                        // model as fillList does.
                        listActivities = changeInvalidPosition(listActivities);

                        if (listActivities != null && listActivities.size() > 0) {
                            Collections.sort(listActivities, new Comparator<MyTertiaryDTO>() {
                                @Override
                                public int compare(MyTertiaryDTO s1, MyTertiaryDTO s2) {
                                    return s1.getColor().compareTo(s2.getColor());
                                }
                            });

                            Collections.sort(listActivities, new Comparator<MyTertiaryDTO>() {
                                @Override
                                public int compare(MyTertiaryDTO s1, MyTertiaryDTO s2) {
                                    return s1.getModel().compareTo(s2.getModel());
                                }
                            });
                        }
                        MyTertiaryListPunchAdapter listAdapter = new MyTertiaryListPunchAdapter(getActivity(),
                                android.R.layout.simple_list_item_1, listActivities);
                        listMyTertiary.setAdapter(listAdapter);
                        // Shows the totals computed by the no-argument total method.
                        textTotalValue.setText(indianRupeeSign + " " + decimalValues);
                        textTotalVolume.setText("" + volume);
                        listMyTertiary.setVisibility(View.VISIBLE);
                        layoutNoRecords.setVisibility(View.GONE);
                        rlMain.setVisibility(View.VISIBLE);
                        layoutTotalValVol.setVisibility(View.VISIBLE);
                        layoutListTable.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        rlMain.setVisibility(View.VISIBLE);
                        layoutTotalValVol.setVisibility(View.GONE);
                        layoutListTable.setVisibility(View.GONE);
                    }
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Filter based Data calculation
     */
    private void getFilterTotalVolumeValue(ArrayList<MyTertiaryDTO> list) {
        // Recomputes the filtered totals from the local store using the TERTIARY_* preferences
        // saved by performFilterApply; the list passed in is not read.
        BigDecimal totalValue = BigDecimal.ZERO;
        BigDecimal decimalValue = null;

        String fromDate = PreferenceUtils.getStringPreference(context, "TERTIARY_FROM_DATE");
        String ToDate = PreferenceUtils.getStringPreference(context, "TERTIARY_TO_DATE");
        String Serise = PreferenceUtils.getStringPreference(context, "TERTIARY_SERISE");
        String Model = PreferenceUtils.getStringPreference(context, "TERTIARY_MODEL");
        String LreName = PreferenceUtils.getStringPreference(context, "TERTIARY_LRE_NAME");
        String ColorName = PreferenceUtils.getStringPreference(context, "TERTIARY_Color_NAME");
        String status = PreferenceUtils.getStringPreference(context, "TERTIARY_STATUS");

        // Runs only when the date, series, model and name preferences are all present; color and
        // status are not part of this check.
        if (fromDate != null && ToDate != null && Serise != null && Model != null && LreName != null) {
            String fromDateFrmSerFilter = null;
            String toDateFrmSerFilter = null;
            // Same dd-MM-yyyy to yyyy-MM-dd conversion as in performFilterApply; a failed parse
            // leaves the bound null.
            if (fromDate != null && !fromDate.equals("")) {
                SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = null;
                try {
                    dateFrom = formatFrom.parse(fromDate);
                    formatFrom = new SimpleDateFormat("yyyy-MM-dd");
                    fromDateFrmSerFilter = formatFrom.format(dateFrom);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (ToDate != null && !ToDate.equals("")) {
                SimpleDateFormat formatTo = new SimpleDateFormat(
                        "dd-MM-yyyy");
                Date dateTo = null;
                try {
                    dateTo = formatTo.parse(ToDate);
                    formatTo = new SimpleDateFormat("yyyy-MM-dd");
                    toDateFrmSerFilter = formatTo.format(dateTo);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            MyTertiaryPunchListDataLoader dataLoader = new MyTertiaryPunchListDataLoader(context);
            ArrayList<MyTertiaryDTO> listFilterActivities = new ArrayList<>();
            StringBuilder sb;

            sb = new StringBuilder();

            ArrayList<String> columnValues = new ArrayList<>();

            // The first active criterion in the order series, model, color, name, dates opens the
            // clause, and the later ones are joined with AND. Series "S", color "C" and both dates
            // give "series = ? AND color = ? AND date BETWEEN ? AND ?" with arguments [S, C, from,
            // to].
            if (!Serise.equalsIgnoreCase("") && !Serise.equalsIgnoreCase(seriesFirst)) {
                sb.append("series = ? ");
                columnValues.add(Serise);
                if (!Model.equalsIgnoreCase("") && !Model.equalsIgnoreCase(modelFirst)) {
                    sb.append(" AND model = ? ");
                    columnValues.add(Model);
                }
                if (!LreName.equalsIgnoreCase("") && !LreName.equalsIgnoreCase(lreFirst)) {
                    sb.append(" AND lreName = ? ");
                    columnValues.add(LreName);
                }
                if (!ColorName.equalsIgnoreCase("") && !ColorName.equalsIgnoreCase(colorFirst)) {
                    sb.append(" AND color = ? ");
                    columnValues.add(ColorName);
                }
                // The range is added only when both date strings are non-empty; BETWEEN includes
                // both ends, and yyyy-MM-dd text compares in date order.
                if (!fromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                    sb.append(" AND date BETWEEN ? AND ?  ");

                    columnValues.add(fromDateFrmSerFilter);
                    columnValues.add(toDateFrmSerFilter);
                }
            } else if (!Model.equalsIgnoreCase("") && !Model.equalsIgnoreCase(modelFirst)) {
                sb.append(" model = ? ");
                columnValues.add(Model);
                if (!ColorName.equalsIgnoreCase("") && !ColorName.equalsIgnoreCase(colorFirst)) {
                    sb.append(" AND color = ? ");
                    columnValues.add(ColorName);
                }
                if (!LreName.equalsIgnoreCase("") && !LreName.equalsIgnoreCase(lreFirst)) {
                    sb.append(" AND lreName = ? ");
                    columnValues.add(LreName);
                }
                if (!fromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                    sb.append(" AND ( date BETWEEN ? AND ? ) ");

                    columnValues.add(fromDateFrmSerFilter);
                    columnValues.add(toDateFrmSerFilter);
                }

            } else if (!ColorName.equalsIgnoreCase("") && !ColorName.equalsIgnoreCase(colorFirst)) {
                sb.append(" color = ? ");
                columnValues.add(ColorName);

                if (!LreName.equalsIgnoreCase("") && !LreName.equalsIgnoreCase(lreFirst)) {
                    sb.append(" AND lreName = ? ");
                    columnValues.add(LreName);
                }

                if (!fromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                    sb.append(" AND ( date BETWEEN ? AND ? ) ");
                    columnValues.add(fromDateFrmSerFilter);
                    columnValues.add(toDateFrmSerFilter);
                }


            } else if (!LreName.equalsIgnoreCase("") && !LreName.equalsIgnoreCase(lreFirst)) {
                sb.append("  lreName = ? ");
                columnValues.add(LreName);
                if (!fromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                    sb.append(" AND ( date  BETWEEN ? AND ? ) ");
                    columnValues.add(fromDateFrmSerFilter);
                    columnValues.add(toDateFrmSerFilter);
                }

            } else if (!fromDate.equalsIgnoreCase("") && !ToDate.equalsIgnoreCase("")) {
                sb.append(" ( date BETWEEN ? AND ?  ) ");


                columnValues.add(fromDateFrmSerFilter);
                columnValues.add(toDateFrmSerFilter);


            }

            // Status is appended last, with AND only when an earlier criterion exists.
            if (!status.equalsIgnoreCase("") && !status.equalsIgnoreCase(statusFirst)) {
                if (sb.length() > 0)
                    sb.append(" AND system_activation_status = ? ");
                else
                    sb.append("system_activation_status = ? ");
                columnValues.add(status);
            }

            // The query runs only if at least one argument was collected; otherwise the filtered
            // list stays empty and the totals show 0.00 and 0.
            if (!sb.equals("") && columnValues.size() > 0) {
                String args[] = columnValues.toArray(new String[columnValues.size()]);
                // The whole clause is wrapped in parentheses before it is passed to the loader.
                String selections = " ( " + sb.toString();
                selections = selections + " )";
                Log.d("Query Data", "selections::" + selections + "  Args::" + args.toString());
                // Matching rows are returned newest date first.
                listFilterActivities = dataLoader.read(selections, args, null, null, "date" + " DESC ");
            }

            // Uses the same per-row rounding and skipping of empty or non-numeric values as the
            // unfiltered total.
            for (MyTertiaryDTO mDto : listFilterActivities) {
                if (mDto.getValue() != null && !mDto.getValue().isEmpty()) {
                    try {
                        totalValue = totalValue.add(new BigDecimal(mDto.getValue()).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }


            // Same two-place half-up rounding as the unfiltered total.
            decimalValue = totalValue.setScale(2,
                    BigDecimal.ROUND_HALF_UP);

            // The count shown is the number of rows matching the stored filter.
            textTotalValue.setText(indianRupeeSign + " " + decimalValue);
            textTotalVolume.setText(listFilterActivities.size() + "");
        }
    }

    /**
     * True until an apply reads a start date from dialog fields, and set true again when the
     * default month range is used; while true, a reopened dialog is not refilled with stored
     * dates.
     */
    private boolean isSelectedDateFilterBlank = true;

    /**
     * Receives the delegate's results. The operation name is mapped to a case number: series,
     * model and color fill the dialog spinners, and the filter list fills the main list and
     * totals.
     */
    @Override
    public void fetchMyTertiary(ArrayList<MyTertiaryDTO> list, String operation) {
        int a;
        // An unknown operation maps to -1, and no case below handles it.
        switch (operation) {
            case "TERTIARY_LIST_PUNCH_FILTER_SERIES":
                a = 0;
                break;
            case "TERTIARY_LIST_PUNCH_FILTER_MODAL":
                a = 1;
                break;
            case "TERTIARY_LIST_PUNCH_FILTER_COLOR":
                a = 2;
                break;
            case "TERTIARY_LIST_PUNCH_FILTER_LIST":
                a = 3;
                break;
            default:
                a = -1;
                break;
        }
        switch (a) {
            case 0:
                // Series values are copied in delivered order, duplicates included.
                materialLists1 = list;
                ArrayList<String> listSeries = new ArrayList<>();
                if (materialLists1 != null & !materialLists1.isEmpty()) {
                    for (MyTertiaryDTO purchaseOrder : materialLists1) {

                        listSeries.add(purchaseOrder.getSeries());
                    }
                    // materialLists1 is the same list object the delegate passed, so clear() also
                    // empties that list before the field gets a new one.
                    materialLists1.clear();
                    materialLists1=new ArrayList<>();
                }
                spinnerTerMgmtSeriesValue = new ArrayList<String>();
                spinnerTerMgmtSeriesValue.add(seriesFirst);
                if (!listSeries.isEmpty()) {
                    for (String series : listSeries) {
                        spinnerTerMgmtSeriesValue.add(series);
                    }
                }
                // Removes every null entry, so [placeholder, null, S1] becomes [placeholder, S1].
                spinnerTerMgmtSeriesValue.removeAll(Collections.singleton(null));
                ArrayAdapter<String> seriesSelectNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, spinnerTerMgmtSeriesValue);
                seriesSelectNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerMgmtSeries.setAdapter(seriesSelectNameAdapter);

                //setting empty for Model
                ArrayList<String> emptyModel = new ArrayList<String>();
                emptyModel.add(modelFirst);
                ArrayAdapter<String> modelSelectNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, emptyModel);
                modelSelectNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerMgmtModel.setAdapter(modelSelectNameAdapter);

                // Status is set up here, together with series, since it has no operation of its
                // own.
                ArrayAdapter<String> statusSelectNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, arrStatus);
                statusSelectNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerStatus.setAdapter(statusSelectNameAdapter);
                if (lastSelectedStatus != null && !lastSelectedStatus.equals("")) {
                    spinnerStatus.setSelection(arrStatus.indexOf(lastSelectedStatus));
                }


                //setting empty for color
                ArrayList<String> emptyColor = new ArrayList<String>();
                emptyColor.add(colorFirst);

                ArrayAdapter<String> colorSelectNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, emptyColor);
                colorSelectNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerMgmtColor.setAdapter(colorSelectNameAdapter);
                // Restores the last applied series; the series listener set below then requests
                // the models for whichever series is selected.
                if (seriesPref != null && !seriesPref.equals("")) {
                    spinnerTerMgmtSeries.setSelection(spinnerTerMgmtSeriesValue.indexOf(seriesPref));
                }

                // The name spinner is filled and shown only for roles other than LRE and lc,
                // matching where performFilterApply reads it.
                if (role != null && !role.equalsIgnoreCase("")) {
                    if (!role.equalsIgnoreCase("LRE") && !role.equalsIgnoreCase("lc")) {
                        layoutLreSpinner.setVisibility(View.VISIBLE);
                        filterLre();
                        ArrayAdapter<String> LreSelectNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, lreNamesList);
                        LreSelectNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerTerMgmtLREName.setAdapter(LreSelectNameAdapter);
                        // Restores the last applied name.
                        if (lreNamePref != null && !lreNamePref.equals("")) {
                            spinnerTerMgmtLREName.setSelection(lreNamesList.indexOf(lreNamePref));

                        }


                    } else {
                        layoutLreSpinner.setVisibility(View.GONE);
                    }
                }

                // Selecting the placeholder does nothing; any other series requests its models.
                spinnerTerMgmtSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (!spinnerTerMgmtSeries.getSelectedItem().toString().equals(null) && !spinnerTerMgmtSeries.getSelectedItem().toString().isEmpty() && !spinnerTerMgmtSeries.getSelectedItem().toString().equals(seriesFirst)) {
                            String selectedSerise = spinnerTerMgmtSeries.getSelectedItem().toString();
                            filterModel(selectedSerise);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // Any non-placeholder model requests colors for that model together with the
                // currently selected series.
                spinnerTerMgmtModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (!spinnerTerMgmtModel.getSelectedItem().toString().equals(null) && !spinnerTerMgmtModel.getSelectedItem().toString().isEmpty() && !spinnerTerMgmtModel.getSelectedItem().toString().equals(modelFirst)) {
                            String selectedModel = spinnerTerMgmtModel.getSelectedItem().toString();
                            String selectedserise = spinnerTerMgmtSeries.getSelectedItem().toString();
                            filterColor(selectedModel, selectedserise);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Refills the date fields only when the last apply used dates typed in the dialog,
                // not the default month range.
                if (PreferenceUtils.getBooleanPreference(context, "FROMFILTER") && !isSelectedDateFilterBlank) {

                    if (fromDatePref != null && !fromDatePref.equals("")) {
                        editTextFrom.setText(fromDatePref);

                    }
                    if (toDatePref != null && !toDatePref.equals("")) {
                        editTextTo.setText(toDatePref);

                    }
                }
                break;
            case 1:
                // Builds the model list with its placeholder, drops nulls, and restores the last
                // applied model; the model listener then requests its colors.
                materialLists1 = list;

                ArrayList<String> modelList = new ArrayList<>();
                if (materialLists1 != null & !materialLists1.isEmpty()) {
                    for (MyTertiaryDTO purchaseOrder : materialLists1) {

                        modelList.add(purchaseOrder.getModel());
                    }
                    materialLists1.clear();
                    materialLists1=new ArrayList<>();
                }
                spinnerTerMgmtModelValue = new ArrayList<String>();
                spinnerTerMgmtModelValue.add(modelFirst);
                if (!modelList.isEmpty()) {
                    for (String model : modelList) {
                        spinnerTerMgmtModelValue.add(model);
                    }
                }
                spinnerTerMgmtModelValue.removeAll(Collections.singleton(null));
                ArrayAdapter<String> modelNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, spinnerTerMgmtModelValue);
                modelNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerMgmtModel.setAdapter(modelNameAdapter);
                if (modelPref != null && !modelPref.equals("")) {
                    spinnerTerMgmtModel.setSelection(spinnerTerMgmtModelValue.indexOf(modelPref));

                }
                break;
            case 2:
                // Builds the color list with its placeholder, drops nulls, and restores the last
                // applied color.
                materialLists1 = list;
                ArrayList<String> colorList = new ArrayList<>();
                if (materialLists1 != null & !materialLists1.isEmpty()) {
                    for (MyTertiaryDTO purchaseOrder : materialLists1) {

                        colorList.add(purchaseOrder.getColor());
                    }

                    materialLists1.clear();
                    materialLists1=new ArrayList<>();
                }
                listTerMgmtColor = new ArrayList<>();
                listTerMgmtColor.add(colorFirst);
                listTerMgmtColor.addAll(colorList);
                listTerMgmtColor.removeAll(Collections.singleton(null));
                ArrayAdapter<String> jitColorNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, listTerMgmtColor);
                jitColorNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerMgmtColor.setAdapter(jitColorNameAdapter);
                if (lastSelectedColor != null && !lastSelectedColor.equals("")) {
                    spinnerTerMgmtColor.setSelection(listTerMgmtColor.indexOf(lastSelectedColor));
                }
                break;
            case 3:
                // fillList sorts this list in place; the totals are recomputed from the store
                // using the saved filter preferences.
                filteredDatelist = list;
                if (filteredDatelist.size() > 0) {
                    fillList(filteredDatelist);
                    getFilterTotalVolumeValue(filteredDatelist);
                    listMyTertiary.setVisibility(View.VISIBLE);
                    layoutNoRecords.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    layoutTotalValVol.setVisibility(View.VISIBLE);
                    layoutListTable.setVisibility(View.VISIBLE);
                }
                else {
                    listMyTertiary.setVisibility(View.GONE);
                    layoutNoRecords.setVisibility(View.VISIBLE);
                    rlMain.setVisibility(View.VISIBLE);
                    layoutTotalValVol.setVisibility(View.GONE);
                    layoutListTable.setVisibility(View.GONE);
                }
                // Hides the shared progress indicator once the filter result has been applied.
                ProgressUtil.hideProgress();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static fields so the date pickers and a later apply do not keep views from
        // this destroyed layout.
        editTextFrom = null;
        editTextTo = null;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Picker for the end date. It opens on today and takes its minimum from the start date already
     * in the from field.
     */
    public static class SelectDateFragment1 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        private DatePickerDialog mPicker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();

            Calendar min_date_c = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Date newDate = calendar.getTime();
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "dd-MM-yyyy");

            String a = dateFormatter.format(newDate);
            Date min = null;
            try {
                // If the from text cannot be parsed, min stays null, the setMinDate call throws
                // inside the next try, and the picker is returned without a lower bound.
                min = dateFormatter.parse(String.valueOf(editTextFrom.getText()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mPicker = new DatePickerDialog(getActivity(), this, year, month, day);
                // the to-date cannot be before the selected from-date
                mPicker.getDatePicker().setMinDate(min.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return mPicker;
        }

        /**
         * DatePicker months are 0-based, so one is added before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {
            // Zero-pads day and month to dd-MM-yyyy: day 5, month 3 gives "05-03-<year>", and day
            // 12, month 11 gives "12-11-<year>".
            if (day < 10 && month < 10) {

                editTextTo.setText("0" + day + "-" + "0" + month + "-"
                        + year);

            }

            else if (day < 10 && month >= 10) {
                editTextTo.setText("0" + day + "-" + month + "-" + year);

            }

            else if (day >= 10 && month < 10) {
                editTextTo.setText(day + "-" + "0" + month + "-"
                        + year);
            }

            else {
                editTextTo.setText(day + "-" + month + "-" + year);

            }
        }
    }

    /**
     * Picker for the start date, limited to the range from ninety days ago up to today.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker

            Calendar calendar = Calendar.getInstance();
            Calendar min_date_c = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Ninety days before now is formatted and parsed again, which drops the time of day,
            // so the minimum is midnight of that day.
            min_date_c.add(Calendar.DATE, -90);//setting min date to today's date - 90 days
            Date newDate = min_date_c.getTime();
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "dd-MM-yyyy");

            String a = dateFormatter.format(newDate);
            Date min = null;
            try {
                min = dateFormatter.parse(a);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Opens on today's date.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // set min date
            dialog.getDatePicker().setMinDate(min.getTime());
            //set max date
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        /**
         * Months arrive 0-based and are shifted to 1-based before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {
            // Writes the zero-padded dd-MM-yyyy date to both mToDateLimit and the from field; each
            // branch below writes the same text again. Day 4 of month 11 gives "04-11-<year>".
            mToDateLimit = ((day < 10) ? ("0" + day) : (day)) + "-" + ((month < 10) ? ("0" + month) : (month)) + "-" + (year);
            editTextFrom.setText(((day < 10) ? ("0" + day) : (day)) + "-" + ((month < 10) ? ("0" + month) : (month)) + "-" + (year));
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-0" + month + "-"
                        + year;
                editTextFrom.setText("0" + day + "-0" + month + "-"
                        + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                editTextFrom.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-0" + month + "-" + year;
                editTextFrom.setText(day + "-0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                editTextFrom.setText(day + "-" + month + "-" + year);
            }
        }
    }
}
