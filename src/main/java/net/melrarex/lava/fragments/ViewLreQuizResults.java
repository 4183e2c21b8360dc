/*
 * Shows a list of quiz results read from a local table, and lets the user narrow it with a filter
 * dialog. On creation, an empty table with a live connection triggers a server fetch whose
 * callback stores the sync time and calls setViews; otherwise setViews reads the table straight
 * away. setViews shows the last three months for the stored user and role unless isFiltered is
 * set, in which case it renders listQuizResults as the filter left it. The filter dialog validates
 * its inputs, builds a parameterized selection, stores the rows in listQuizResults and sets
 * isFiltered before calling setViews, while the raw inputs are kept in preferences so a reopened
 * dialog is pre-filled. SelectDateFragment writes the picked date into the dialog's text fields.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.LreQuizResultAdapter;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the click listener for both the sync icon and the filter icon; onClick tells them apart
 * by view id.
 */
public class ViewLreQuizResults extends Fragment implements OnClickListener {

    private View view;
    private TextView textViewDate;
    private TextView textViewDay;
    private TextView txtSyncDate;
    private ImageView imgFilterQuizList;
    private ImageView imgRefresh;
    private LinearLayout layoutNoRecords;
    private ListView listLreQuiz;
    private LreQuizResultAdapter listadapter;
    private Context context;
    /**
     * Rows currently on screen. The default query in setViews, getFilteredList and runQuery all
     * replace it, and setViews builds a new adapter from it each time.
     */
    private ArrayList<ViewLreQuizResultsDTO> listQuizResults;
    private String userId;
    private String userRole;
    private String strUiRefresh;
    /**
     * When true, setViews skips its default three-month query and shows listQuizResults unchanged.
     * The filter OK handler clears it first and only getFilteredList or runQuery set it again.
     */
    private boolean isFiltered = false;
    private String activityId;
    private String fragmentId;

    /**
     * Non-null while a filter dialog has been built. onFilterClick only builds a dialog when this
     * is null, and the dismiss paths reset it so the next click builds a fresh one.
     */
    AlertDialog.Builder alertDialogBldr;

    protected static final String FRAGMENT_NAME = ViewLreQuizResults.class
            .getSimpleName();

    /**
     * Keys into the map of chosen filter values. getFilteredList decides which clauses to add by
     * checking which of these keys are present.
     */
    protected String keyFrom = "fromDateLQ";
    protected String keyTo = "toDateLQ";
    protected String keyQuizName = "quizeNameLQ";
    protected String keyLreName = "lreNameLQ";
    private static final String DATE_KEYWORD = "date";
    private static final String BETWEEN_KEYWORD = "BETWEEN";
    private static final String AND_KEYWORD = "AND";
    private static final String OPEN_FIRST_BRACKET = "(";
    private static final String CLOSE_FIRST_BRACKET = ")";
    private static final String EQUALS = "=";
    private static final String SPACE = " ";
    private static final String SINGLE_QUOTE = "'";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId =  this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    /**
     * Casts the host to DashboardActivity, so hosting this fragment in any other activity throws
     * ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.page_lre_quiz_view));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        view = inflater.inflate(R.layout.fragment_lre_quiz, container, false);
        context = getActivity();
        Utilities.setTrackingInfo("ViewLreQuizeResults", "Filter Clicked");

        textViewDate = (TextView) view.findViewById(R.id.text_lre_quiz_date);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records_lre_quiz);

        listLreQuiz = (ListView) view.findViewById(R.id.list_lre_quiz);

        imgFilterQuizList = (ImageView) view.findViewById(R.id.img_filter_quiz_list);
        imgFilterQuizList.setOnClickListener(this);

        imgRefresh = (ImageView) view.findViewById(R.id.imageview_sync_lre_quiz);
        imgRefresh.setOnClickListener(this);

        // Last time a sync stored to preferences, shown beside the list.
        strUiRefresh = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_lre_quiz_list_sync_time_ui));
        textViewDate.setText(strUiRefresh);
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        ViewLreQuizResultDataLoader dataLoader = new ViewLreQuizResultDataLoader(context);
        // The row count of the local table decides whether the first render needs a server fetch.
        long count = dataLoader.findTableRowCount("view_lre_quiz_table");

        // Offline with an empty table goes to setViews, which then finds no rows and shows the
        // no-records layout.
        if ((count <= 0) && (NetworkUtil.isConnected(context))) {
            getDetailsFromServer(context);
        } else {
            setViews();
        }

        // An optional serialized "entity" argument marks a checklist entry completed through a new
        // CheckListFragment. A missing arguments bundle makes getArguments return null, and the
        // resulting exception is caught and printed, so the view is still returned.
        try {
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (null != checkListLogDTO) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    /**
     * Renders listQuizResults into the list, first replacing it with the default three-month query
     * when no filter is active.
     */
    private void setViews() {

        // Preferences are read again here, so values written after onCreateView, for example by a
        // sync, are the ones used.
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        strUiRefresh = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_lre_quiz_list_sync_time_ui));

        // An applied filter keeps its results; otherwise the last three months are loaded
        if ((isFiltered && listQuizResults != null && listQuizResults.size() > 0) || (isFiltered && listQuizResults.size() == 0)) {

        } else {

            ViewLreQuizResultDataLoader mReadQuizByServerIdDataLoader = new ViewLreQuizResultDataLoader(context);
            // Cutoff date three months before today, in the database date form that SQLite DATE()
            // compares against quiz_end_date.
            String lastQuizDate = DateTimeParser.backMonthDbDateNoTime(context, -3);
            String selectionQuiz = "user_id = ? AND role = ? ) AND ( DATE (quiz_end_date) >=  DATE ( ? ) )";

            String[] selectionArgsQuiz = {
                    userId,
                    userRole,
                    lastQuizDate

            };
            Log.d("", lastQuizDate);

            // Default rows are ordered by lre_name; filtered rows use server_id instead.
            String sortBy = "lre_name";

            listQuizResults = new ArrayList<ViewLreQuizResultsDTO>();
            listQuizResults.clear();
            selectionQuiz = ("(" + selectionQuiz);
            listQuizResults = mReadQuizByServerIdDataLoader.read(selectionQuiz, selectionArgsQuiz,
                    null, null, sortBy);

        }
        // Only a non-empty list shows the list and the filter icon; null or empty switches to the
        // no-records layout.
        if ((listQuizResults != null) && (listQuizResults.size() > 0)) {
            layoutNoRecords.setVisibility(View.GONE);
            listLreQuiz.setVisibility(View.VISIBLE);
            imgFilterQuizList.setVisibility(View.VISIBLE);
            listadapter = new LreQuizResultAdapter(context, listQuizResults);
            listLreQuiz.setAdapter(listadapter);

        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            listLreQuiz.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the same row-count decision as onCreateView, here once the host activity has been
     * created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewLreQuizResultDataLoader dataLoader = new ViewLreQuizResultDataLoader(context);
        long count = dataLoader.findTableRowCount("view_lre_quiz_table");

        if ((count <= 0) && (NetworkUtil.isConnected(getActivity())) ) {
            getDetailsFromServer(getActivity());
        } else {
            setViews();
        }
    }

    /**
     * Clears the four saved filter inputs each time the fragment starts, so the next filter dialog
     * opens blank. isFiltered is left untouched here.
     */
    @Override
    public void onStart() {
        super.onStart();


        PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_from_date), "");
        PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_to_date), "");
        PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_name), "");
        PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_quiz_name), "");

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The sync icon fetches only when connected and otherwise shows a no-connection toast. Every
     * other id, which in this class can only be the filter icon, opens the filter dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageview_sync_lre_quiz:
                Utilities.setTrackingInfo("ViewLreQuizeResults", "Sync Data");
                if (NetworkUtil.isConnected(context)) {

                    getDetailsFromServer(context);
                } else {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.no_net_conn));
                }
                break;
            default:
                Utilities.setTrackingInfo("ViewLreQuizeResults", "Filter Clicked");
                onFilterClick();
                break;

        }

    }

    /**
     * Builds the filter dialog, fills its fields from saved preferences and wires its buttons and
     * date pickers.
     */
    private void onFilterClick() {

        if (alertDialogBldr == null) {
            alertDialogBldr = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View textEntryView = inflater.inflate(R.layout.alert_common_details_filter, null);
            final PaperButton btnOk = (PaperButton) textEntryView.findViewById(R.id.lre_quiz_ok_alert);
            final PaperButton btnCancel = (PaperButton) textEntryView.findViewById(R.id.lre_quiz_reset_alert);
            final EditText editTextFromDate = (EditText) textEntryView
                    .findViewById(R.id.edittext_from);
            final EditText editTextToDate = (EditText) textEntryView
                    .findViewById(R.id.edittext_to);
            final ImageButton imgFromDate = (ImageButton) textEntryView.findViewById(R.id.image_btn_calender_from);
            final ImageButton imgToDate = (ImageButton) textEntryView.findViewById(R.id.image_btn_calender_to);
            final Spinner spinnerLreName = (Spinner) textEntryView.findViewById(R.id.spinner_lre_name);
            final Spinner spinnerQuizName = (Spinner) textEntryView.findViewById(R.id.spinner_quiz_name);

            final ArrayList<String> arrSpinnerLreName = new ArrayList<String>();
            final ArrayList<String> arrSpinnerQuizName = new ArrayList<String>();

            final ArrayList<String> filteredQuiz = new ArrayList<>();
            final ViewLreQuizResultDataLoader dataLoader = new ViewLreQuizResultDataLoader(context);

            alertDialogBldr.setView(textEntryView);
            alertDialogBldr.setCancelable(false);
            // The dialog is shown before its fields are filled; the inflated views stay live, so
            // the text and spinner setup below still shows up in it.
            final AlertDialog dialog = alertDialogBldr.show();

            // These are the raw texts saved by the last OK press and cleared by Reset or onStart.
            String fromDate = PreferenceUtils.getStringPreference(context, getString(R.string.pref_lre_from_date));
            String toDate = PreferenceUtils.getStringPreference(context, getString(R.string.pref_lre_to_date));
            String lreName = PreferenceUtils.getStringPreference(context, getString(R.string.pref_lre_name));
            String quizName = PreferenceUtils.getStringPreference(context, getString(R.string.pref_lre_quiz_name));

            editTextFromDate.setText(fromDate);
            editTextToDate.setText(toDate);

            // Gathers the quiz names for the spinner. The placeholder always comes first, then
            // each non-empty name once. The contains check compares exactly, so for rows named
            // "A", "A" and "" the list becomes "Select Quiz", "A".
            ArrayList<ViewLreQuizResultsDTO> arrList=dataLoader.read(null,null,"quiz_name",null,"quiz_name ASC");
            // Populating spinner with Last attempted Quiz Name
            if ((arrList != null) && (arrList.size() > 0)) {
                arrSpinnerQuizName.add("Select Quiz");
                for (ViewLreQuizResultsDTO dto : arrList) {
                    if ((dto.getQuizName() != null) && !dto.getQuizName().equalsIgnoreCase("") && !arrSpinnerQuizName.contains(dto.getQuizName())) {

                        arrSpinnerQuizName.add(dto.getQuizName());

                    }
                }
            } else {
                arrSpinnerQuizName.add("Select Quiz");
            }
            arrList.clear();

            ArrayList<ViewLreQuizResultsDTO> arrList1=dataLoader.read(null,null,"lre_name",null,"lre_name ASC");
            // Populating spinner with LRE Name Filter
            if ((arrList1 != null) && (arrList1.size() > 0)) {
                Log.d("LRE QUIZ LRENAME::"," "+arrList1.toString());
                arrSpinnerLreName.add("Select LRE");
                for (ViewLreQuizResultsDTO dto : arrList1) {
                    if ((dto.getLreName() != null) && !dto.getLreName().equalsIgnoreCase("") && !arrSpinnerLreName.contains(dto.getLreName())) {

                        arrSpinnerLreName.add(dto.getLreName());

                    }
                }
            } else {
                arrSpinnerLreName.add("Select LRE");
            }

            if (arrSpinnerQuizName.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrSpinnerQuizName);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerQuizName.setAdapter(adapter);
                // A saved name is restored by looking up its position in the freshly built list.
                if ((quizName != null) && !quizName.equalsIgnoreCase("")) {
                    int position = arrSpinnerQuizName.indexOf(quizName);
                    spinnerQuizName.setSelection(position);
                }
            }

            if (arrSpinnerLreName.size() > 0) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, arrSpinnerLreName);
                dataAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLreName.setAdapter(dataAdapter);

                if ((lreName != null) && !lreName.equalsIgnoreCase("")) {
                    int position = arrSpinnerLreName.indexOf(lreName);
                    spinnerLreName.setSelection(position);
                }

            }

            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Starts unfiltered; only getFilteredList sets the flag again, so paths that
                    // end without it show the default list.
                    isFiltered = false;
                    Utilities.setTrackingInfo("ViewLreQuizeResults", "Ok");
                    // The typed dates are converted to database form for the query, while the
                    // untouched text is what gets saved to preferences for pre-filling.
                    String fromDate = DateTimeParser.dBDateNoTimeFormat(context, editTextFromDate.getText().toString());
                    String toDate = DateTimeParser.dBDateNoTimeFormat(context, editTextToDate.getText().toString());
                    String lreName = spinnerLreName.getSelectedItem().toString();
                    String quizName = spinnerQuizName.getSelectedItem().toString();
                    HashMap<String, String> mapFilteredValues = new HashMap<String, String>();
                    ArrayList<String> mSelectionArgs = new ArrayList<String>();

                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_from_date), editTextFromDate.getText().toString());
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_to_date), editTextToDate.getText().toString());
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_name), lreName);
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_quiz_name), quizName);

                    // A to date is recorded only together with a from date, because
                    // getFilteredList adds the date clause only when both keys are present.
                    if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                        mapFilteredValues.put(keyFrom, fromDate);
                        if (toDate != null && !toDate.equalsIgnoreCase("")) {
                            mapFilteredValues.put(keyTo, toDate);
                        }

                    }

                    if (lreName != null && !lreName.equalsIgnoreCase("Select LRE")) {
                        mapFilteredValues.put(keyLreName, lreName);
                    }
                    if (quizName != null && !quizName.equalsIgnoreCase("Select Quiz")) {
                        mapFilteredValues.put(keyQuizName, quizName);
                    }

                    // True when any of the four criteria is set. Otherwise the else branch closes
                    // the dialog and shows the default list.
                    if (((fromDate != null && ((fromDate != null && !fromDate.equalsIgnoreCase(""))) || (toDate != null && (toDate != null && !toDate.equalsIgnoreCase(""))) || (lreName != null && (lreName != null && !lreName.equalsIgnoreCase("Select LRE"))) || (quizName != null && (quizName != null && !quizName.equalsIgnoreCase("Select Quiz")))))) {

                        // Only a from date and nothing else: a toast asks for the to date and the
                        // early return leaves the dialog open.
                        if ((fromDate != null && (fromDate != null && !fromDate.equalsIgnoreCase(""))) && ((toDate == null || (toDate != null && toDate.equalsIgnoreCase(""))) && (lreName == null || (lreName != null && lreName.equalsIgnoreCase("Select LRE")))
                                && (quizName == null || (quizName != null && quizName.equalsIgnoreCase("Select Quiz"))))) {
                            Utilities.showShortToast(context,
                                    getString(R.string.error_to_date));
                            return;
                        }
                        // Only a to date and nothing else: a toast asks for the from date, again
                        // keeping the dialog open.
                        if ((fromDate == null || fromDate.equalsIgnoreCase("")) && (toDate != null && !toDate.equalsIgnoreCase(""))
                                && (lreName == null || lreName.equalsIgnoreCase("Select LRE"))
                                && (quizName == null || quizName.equalsIgnoreCase("Select Quiz")))
                        {
                            Utilities.showShortToast(context,
                                    getString(R.string.error_from_date));
                            return;
                        }
                        // With a to date, the range must run forward and the from date must fall
                        // strictly after the three-month cutoff. A from date equal to the cutoff
                        // makes compareDates return true and is rejected, one day later passes.
                        // Either toast still reaches dialog.dismiss below, so the dialog closes
                        // without changing the list.
                        if (toDate != null && (!toDate.isEmpty())) {

                            String backMonthDate = DateTimeParser.backMonthDbDateNoTime(context, -3);

                            if (compareDates(fromDate, toDate)) {
                                if(!compareDates(fromDate, backMonthDate))
                                {
                                    getFilteredList(mapFilteredValues);
                                }
                                else
                                {

                                    Utilities.showShortToast(getActivity(), "Only three months back From Date is allowed.");
                                }
                            } else {
                                Utilities.showShortToast(getActivity(),
                                        getString(R.string.error_date));
                            }
                        } else{
                            getFilteredList(mapFilteredValues);
                        }

                        dialog.dismiss();
                        alertDialogBldr = null;
                    } else {
                        dialog.dismiss();
                        isFiltered = false;
                        setViews();
                        alertDialogBldr = null;
                    }

                }

                // Builds a parameterized selection with precedence: date range, then quiz name,
                // then LRE name. For a quiz "Q" and an LRE "L" without dates it yields " quiz_name
                // = ?  AND lre_name = ? " with arguments Q, L. Unlike the default query, no user
                // or role clause is added.
                private void getFilteredList(HashMap<String, String> mapFilteredValues) {
                    ViewLreQuizResultDataLoader dataLoader = new ViewLreQuizResultDataLoader(context);
                    StringBuilder selectionBuilder = new StringBuilder();

                    ArrayList<String> mSelectionArgs = new ArrayList<String>();

                    if (mapFilteredValues.containsKey(keyFrom) && mapFilteredValues.containsKey(keyTo)) {
                        selectionBuilder.append(" ( DATE ( quiz_end_date )  BETWEEN DATE ( ? ) AND DATE ( ? ) ) ");
                        mSelectionArgs.add(mapFilteredValues.get(keyFrom));
                        mSelectionArgs.add(mapFilteredValues.get(keyTo));
                        if (mapFilteredValues.containsKey(keyLreName)) {
                            selectionBuilder.append(" AND lre_name = ? ");
                            mSelectionArgs.add(mapFilteredValues.get(keyLreName));
                        }
                        if (mapFilteredValues.containsKey(keyQuizName)) {
                            selectionBuilder.append(" AND quiz_name = ? ");
                            mSelectionArgs.add(mapFilteredValues.get(keyQuizName));
                        }
                    } else if (mapFilteredValues.containsKey(keyQuizName)) {
                        selectionBuilder.append(" quiz_name = ? ");
                        mSelectionArgs.add(mapFilteredValues.get(keyQuizName));
                        if (mapFilteredValues.containsKey(keyLreName)) {
                            selectionBuilder.append(" AND lre_name = ? ");
                            mSelectionArgs.add(mapFilteredValues.get(keyLreName));
                        }
                    } else if (mapFilteredValues.containsKey(keyLreName)) {
                        selectionBuilder.append(" lre_name = ? ");
                        mSelectionArgs.add(mapFilteredValues.get(keyLreName));
                    }

                    // With no clause built, listQuizResults and isFiltered stay as they were, and
                    // setViews falls back to the default query because the OK handler cleared the
                    // flag.
                    if (mSelectionArgs != null && mSelectionArgs.size() > 0) {
                        String[] mSelectArgs = null;
                        if (mSelectionArgs.size() > 0) {
                            mSelectArgs = mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
                        }
                        String selection = " ( " + selectionBuilder.toString() + " )";

                        Log.d("Query Data", "selections::" + selection + "  Args::" + mSelectArgs.toString());

                        listQuizResults = new ArrayList<ViewLreQuizResultsDTO>();
                        listQuizResults.clear();
                        listQuizResults = dataLoader.read(selection, mSelectArgs, null, null, "server_id ASC ");
                        isFiltered = true;
                    }
                    setViews();
                }

            });

            // Reset clears the saved inputs and shows the default list, then closes the dialog so
            // the next click rebuilds it blank.
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.setTrackingInfo("ViewLreQuizeResults", "Reset");
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_from_date), "");
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_to_date), "");
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_name), "");
                    PreferenceUtils.setStringPreference(context, getString(R.string.pref_lre_quiz_name), "");
                    isFiltered = false;
                    setViews();
                    dialog.cancel();
                    alertDialogBldr = null;
                }
            });


            // The four date openers below share one pattern: the field that should receive the
            // picked date is passed first, so both from openers write into editTextFromDate and
            // both to openers into editTextToDate.
            editTextFromDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromDate = editTextFromDate.getText().toString().trim();
                    String toDate = editTextToDate.getText().toString().trim();
                    SelectDateFragment date = new SelectDateFragment(editTextFromDate,toDate,fromDate);
                    date.show(getFragmentManager(),
                            context.getResources().getString(R.string.date_picker));
                }
            });


            imgFromDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromDate = editTextFromDate.getText().toString().trim();
                    String toDate = editTextToDate.getText().toString().trim();
                    SelectDateFragment date = new SelectDateFragment(editTextFromDate,toDate,fromDate);
                    date.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));
                }
            });

            editTextToDate
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String fromDate = editTextFromDate.getText().toString().trim();
                            String toDate = editTextToDate.getText().toString().trim();
                            SelectDateFragment date = new SelectDateFragment(editTextToDate,toDate,fromDate);
                            date.show(getFragmentManager(),
                                    getActivity().getResources().getString(R.string.date_picker));
                        }
                    });

            imgToDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromDate = editTextFromDate.getText().toString().trim();
                    String toDate = editTextToDate.getText().toString().trim();
                    SelectDateFragment date = new SelectDateFragment(editTextToDate,toDate,fromDate);
                    date.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));
                }
            });

        }
    }


    /**
     * A non-null selection replaces the list with rows ordered by server_id and marks it filtered;
     * a null selection only re-renders what is already there.
     */
    private void runQuery(String selection,
                          String[] selectionArgs) {

        if (selection != null) {

            ViewLreQuizResultDataLoader quizByServerIdDataLoader = new ViewLreQuizResultDataLoader(getActivity());
            isFiltered = true;
            listQuizResults = quizByServerIdDataLoader.read(selection, selectionArgs,
                    null, null, "server_id");
        }
        setViews();
    }

    /**
     * Starts an asynchronous request with a progress message. Both callbacks store the current
     * time as the displayed sync time and then call setViews.
     */
    private void getDetailsFromServer(final Context context) {

        HashMap<String, String> requestParam = getRequestParam(context);
        NetworkCallback callBack = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                    // The response goes to DataParser before setViews reads the local table again.
                    DataParser.parseLreQuizResultDetails(context, response);
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_lre_quiz_list_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                setViews();
            }

            @Override
            public void onError(int networkStatusCode) {
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.pref_lre_quiz_list_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));
                setViews();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders req = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                callBack,
                context.getResources().getString(R.string.progress_bar_msg),
                requestParam,
                true);
        // The full endpoint is the base URL string followed by the quiz-results path string.
        String URL = context.getResources().getString(R.string.url_base)
                + context.getResources().getString(R.string.url_view_lre_quiz_results);
        req.execute(URL);

    }

    /**
     * Each entry is keyed by the same string resource used to read its value from preferences,
     * except the sync time, which is sent under the literal key "syncTime".
     */
    private HashMap<String, String> getRequestParam(Context context) {
        HashMap<String, String> requestParam = new HashMap<String, String>();
        requestParam.put(
                context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources()
                        .getString(R.string.user_id)));
        requestParam
                .put(context.getResources().getString(R.string.user_role), PreferenceUtils
                        .getStringPreference(context, context.getResources().getString(R.string.user_role)));
        requestParam.put(
                context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources()
                        .getString(R.string.user_otp)));
        requestParam.put("syncTime", PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.lre_quiz_sync_time)));
        return requestParam;
    }

    /**
     * Returns true when the first date is on or before the second, both read as yyyy-MM-dd. Equal
     * dates give true, and a ParseException on either string gives false.
     */
    private boolean compareDates(String strDate1, String strDate2) {
        boolean compareDate = false;
        try {

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date dateOne = sdf.parse(strDate1);
            Date datetwo = sdf.parse(strDate2);
            if (dateOne.compareTo(datetwo) <= 0) {
                compareDate = true;
            }
        } catch (ParseException e) {

        }

        return compareDate;

    }


    /**
     * Date picker dialog that writes its result into the EditText given to it. The framework needs
     * the no-argument constructor to recreate the fragment, and in that case editTxt is null and
     * populateSetDate does nothing.
     */
    public static class SelectDateFragment extends DialogFragment {
        private EditText editTxt;
        private String toDate;
        private String fromDate;
        public SelectDateFragment() {

        }
        public SelectDateFragment(EditText editTxt,String toDate,String fromDate) {
            super();
            this.editTxt = editTxt;
            this.toDate = toDate;
            this.fromDate = fromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker always opens on today's date, whatever the field already contains.
            Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // No date-set listener is passed; the positive button set below reads the picker
            // directly instead.
            final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, yy, mm, dd);
            dpDialog.updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {

                        private Calendar today;
                        int year = 0;
                        int month = 0;
                        int day = 0;

                        public void onClick(DialogInterface dialog, int which) {
                            Calendar calendar = Calendar.getInstance();
                            DatePicker dp = dpDialog.getDatePicker();
                            year = dp.getYear();
                            month = dp.getMonth();
                            day = dp.getDayOfMonth();
                            today = Calendar.getInstance();
                            // DatePicker months are zero-based, so one is added before formatting.
                            populateSetDate(year, month + 1, day);

                        }
                    });
            dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dpDialog.dismiss();

                        }
                    });
            return dpDialog;
        }

        /**
         * Writes the date as day-month-year with day and month padded to two digits. Day 5 and
         * month 3 come out as "05-03-" followed by the year, and day 12 with month 11 as "12-11-"
         * followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {
            if (editTxt == null) {
                return;
            }
            if(day<10 && month<10){
                editTxt.setText("0"+day + "-0" + month + "-" + year);
            }else if(day<10 && month>=10){
                editTxt.setText("0"+day + "-" + month + "-" + year);
            }else if(day>=10 && month<10){
                editTxt.setText(day + "-0" + month + "-" + year);
            }else{
                editTxt.setText(day + "-" + month + "-" + year);
            }
        }
    }
}
