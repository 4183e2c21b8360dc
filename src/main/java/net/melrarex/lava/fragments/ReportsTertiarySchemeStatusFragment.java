/*
 * Shows a monthly report of scheme status rows kept in a local table, with totals for points,
 * pieces sold and amount above a list. Rows are read through TertairySchemeStatusDataLoader using
 * WHERE clauses built here. setViews runs a fixed current-month query, while searchRecords runs
 * the filter dialog's query and then calls setViews(true) to display the result without
 * re-reading. The sync icon sends user headers to a server and, on success, parses the response
 * into the table on a background thread before redrawing. Launch arguments choose dashboard,
 * retailer profile or plain mode, and every query path reads those mode flags.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsTertiarySchemeStatusAdapter;
import net.melrarex.lava.dataloaders.TertairySchemeStatusDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.TertairySchemeStatusDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered as the click listener for both the sync and filter icons, so onClick dispatches by
 * view id.
 */
public class ReportsTertiarySchemeStatusFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ReportsTertiarySchemeStatusFragment";

    private String mActivityId, mFragmentId;

    /**
     * SQL fragments appended piece by piece in searchRecords and getModelSelection; changing one
     * changes every clause built from it.
     */
    private static final String OPEN_FIRST_BRACKET = "(";
    private static final String CLOSE_FIRST_BRACKET = ")";
    private static final String AND_KEYWORD = "AND";
    private static final String OR_KEYWORD = "OR";
    private static final String BETWEEN_KEYWORD = "BETWEEN";
    private static final String EQUALS = "=";
    private static final String SINGLE_QUOTE = "'";

    private static final String SPACE = " ";
    /**
     * Non-null only while the filter dialog is showing. onFilterClick builds a dialog only when
     * this is null, and both dialog buttons set it back to null so the next click can build a
     * fresh one.
     */
    AlertDialog.Builder alertDialogBldr;
    private View view;
    private TextView tVDate;
    private TextView textViewShowText;
    private TextView txtPointsEarned;
    private TextView txtTotalPiecesSold;
    private TextView txtTotalValue;
    private ListView listView;
    private LinearLayout listTertiaryStatus;
    private LinearLayout layoutHeaders;
    private LinearLayout layoutNoRecords;
    /**
     * Display strings filled by calculateTotalValues; they stay empty strings when the list has no
     * rows.
     */
    private String totalPointsEarned;
    private String noOfPiecesSold;
    private String totalValue;
    private ImageView imgSync;
    private ImageView imgFilter;
    private Context context;
    private String isFromDashBoard;
    public static final String TAG_DASH = "FROMDASHBOARD";
    public static final String TAG_RTR = "isStartedFrom";
    /**
     * Static, so shared by every instance of this fragment; onCreateView overwrites both on each
     * view creation, and setViews and searchRecords read isDashboard to choose per-model summing.
     */
    public static boolean isDashboard;
    public static boolean isFloatingMenu;
    /**
     * Taken from the arguments only in retailer profile mode; searchRecords filters on this field,
     * while setViews reads the retailer code from preferences instead.
     */
    String retailerCode = "";
    /**
     * Matched against the int passed under TAG_RTR to enter retailer profile mode.
     */
    public static final int RETAILER_PROFILE_SCREEN = 3;
    /**
     * Rows currently shown. setViews(false) and searchRecords clear or replace it, and
     * mergeDataSet may replace it with merged rows.
     */
    ArrayList<TertairySchemeStatusDTO> listTertiarySchemeStatus = new ArrayList<TertairySchemeStatusDTO>();
    private int rtrScreen = 0;
    /**
     * Placeholder shown first in the spinner; applying it means no model filter.
     */
    private String spinnerTitle = "Select Model";
    /**
     * Distinct model names for the spinner, rebuilt by getModelColorList with spinnerTitle at
     * index 0.
     */
    private List<String> modelAndColorList = new ArrayList<String>();

    /**
     * Set true when the filter is applied and false on reset or sync.
     */
    public static boolean IS_FILER_CLICKED = false;
    /**
     * Spinner position restored when the dialog reopens; 0 is the placeholder.
     */
    private int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentId = getClass().getSimpleName();
        mActivityId = getActivity().getClass().getSimpleName();
        // context holds the host activity and is used by every data and preference call after
        // this, so onCreate must have run before onCreateView.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reports_view_tertiary_scheme_status, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_tertiary_scheme));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        Utilities.setTrackingInfo(TAG, "");
        // An empty string under TAG_DASH turns on dashboard mode. Otherwise a TAG_RTR value of 3
        // turns on retailer profile mode and reads the retailer code, and any other case,
        // including no arguments, clears both flags. A TAG_DASH value of "true" does not set
        // isDashboard, but it still drives the merge in setViews and the fixed dialog defaults.
        if (getArguments() != null) {
            isFromDashBoard = getArguments().getString(TAG_DASH);
            rtrScreen = getArguments().getInt(TAG_RTR);
            if (isFromDashBoard != null && isFromDashBoard.equalsIgnoreCase("")) {
                isDashboard = true;
                isFloatingMenu = false;
            } else if (rtrScreen > 0 && rtrScreen == RETAILER_PROFILE_SCREEN) {
                isFloatingMenu = true;
                isDashboard = false;
                retailerCode = getArguments().getString("retailerCode");
            } else {
                isFloatingMenu = false;
                isDashboard = false;
            }
        } else {
            isFloatingMenu = false;
            isDashboard = false;
        }
        tVDate = (TextView) view.findViewById(R.id.text_reports_tertiary_scheme_date);
        textViewShowText = (TextView) view.findViewById(R.id.textview_reports_tertiary_showing_date_title);
        listView = (ListView) view.findViewById(R.id.listview_reports_tertiary);
        txtPointsEarned = (TextView) view.findViewById(R.id.textview_reports_tertiary_points_earned);
        txtTotalPiecesSold = (TextView) view.findViewById(R.id.textview_reports_tertiary_pieces_sold);
        txtTotalValue = (TextView) view.findViewById(R.id.textview_reports_tertiary_total_value);
        listTertiaryStatus = (LinearLayout) view.findViewById(R.id.tertiary_list_view);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records);
        layoutHeaders = (LinearLayout) view.findViewById(R.id.tertiary_scheme_status_heading);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync_tertiary);
        imgSync.setOnClickListener(this);
        imgFilter = (ImageView) view.findViewById(R.id.image_reports_tertiary_status_filter);
        imgFilter.setOnClickListener(this);
        // The last sync label is made visible only when a non-empty time has been stored;
        // otherwise the date views keep their layout visibility.
        String lastSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui));
        if (lastSyncTime != null && !lastSyncTime.equalsIgnoreCase("")) {
            tVDate.setVisibility(View.VISIBLE);
            tVDate.setText(lastSyncTime);
            textViewShowText.setVisibility(View.VISIBLE);
        }

        // A serialized entry under "entity" marks a checklist step complete through a new
        // CheckListFragment. Any exception here, including one from absent arguments, is printed,
        // and the view is still returned.
        try {
            CheckListLogDTO checkListLogDto = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (checkListLogDto != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findTableRowCount counts the whole table, ignoring user and month. An empty table
        // triggers a network fetch when online; with rows present, or when offline, the stored
        // rows are shown directly.
        TertairySchemeStatusDataLoader tertairySchemeStatusDataLoader = new TertairySchemeStatusDataLoader(context);
        long count = tertairySchemeStatusDataLoader.findTableRowCount("tertiary_scheme_status_table");

        if (count <= 0 && NetworkUtil.isConnected(context)) {
            getTertairySchemeStatusDetails(context);
        } else {
            setViews(false);
        }
    }

    /**
     * With isUpdate false it reloads the current month's rows and the spinner's model list; with
     * true it keeps the list that searchRecords just built. In both cases it refreshes the sync
     * label, then shows the totals and a sorted adapter, or the no-records layout when the list is
     * null or empty.
     */
    private void setViews(boolean isUpdate) {
        String lastSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui));
        tVDate.setText(lastSyncTime);
        TertairySchemeStatusDataLoader tertairySchemeStatusDataLoader = new TertairySchemeStatusDataLoader(context);
        if (!isUpdate) {
            listTertiarySchemeStatus.clear();
            // Calendar.MONTH is zero-based, hence the +1, and the month is zero-padded to two
            // digits because these queries bind it as text with no CAST, unlike searchRecords.
            // March gives 2, then 3, then "03"; October gives 9, then "10".
            int count = Calendar.getInstance().get(Calendar.MONTH);
            int currentYearCount = Calendar.getInstance().get(Calendar.YEAR);
            count = count + 1;
            String dis = "";
            if (count >= 10) {
                dis = String.valueOf(count);
            } else {
                dis = new StringBuffer("0").append((String.valueOf(count))).toString();
            }
            String currentYear = String.valueOf(currentYearCount);
            if (isDashboard) {
                // In dashboard mode each row's pieces, points, amount and total points are
                // replaced by getSumValue for its model code in this month, and the retailer code
                // is blanked.
                String monthWhere = "month = ?  AND year = ? ";
                String[] monthArgs = {dis, currentYear};
                // Grouping by model_code supplies one representative row per model; its numeric
                // fields are then overwritten with the sums below.
                ArrayList<TertairySchemeStatusDTO> listColorDashboard = tertairySchemeStatusDataLoader.read(monthWhere,
                        monthArgs, "model_code", null, "tertiary_points DESC ");
                if (listColorDashboard != null && listColorDashboard.size() > 0) {
                    for (TertairySchemeStatusDTO dto : listColorDashboard) {
                        dto.setRetailerCode("");
                        dto.setPiecesSold(tertairySchemeStatusDataLoader.getSumValue("pieces_sold", dto.getModelCode(), monthWhere, monthArgs));
                        dto.setTertiaryPoints(tertairySchemeStatusDataLoader.getSumValue("tertiary_points", dto.getModelCode(), monthWhere, monthArgs));
                        dto.setTotalAmount(tertairySchemeStatusDataLoader.getSumValue("total_amount", dto.getModelCode(), monthWhere, monthArgs));
                        dto.setTotalPoints(tertairySchemeStatusDataLoader.getSumValue("total_points", dto.getModelCode(), monthWhere, monthArgs));
                        listTertiarySchemeStatus.add(dto);
                    }
                }
            } else {
                if (isFloatingMenu) {
                    // In retailer profile mode the retailer code comes from the stored preference,
                    // not from the retailerCode field read from the arguments.
                    listTertiarySchemeStatus = tertairySchemeStatusDataLoader.read(" retailer_code = ?  AND month = ?  AND year = ? ",
                            new String[]{PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code)), dis, currentYear}, null, null, "tertiary_points DESC ");
                } else {
                    listTertiarySchemeStatus = tertairySchemeStatusDataLoader.read(" month = ?  AND year = ? ",
                            new String[]{dis, currentYear}, null, null, "tertiary_points DESC ");
                }
            }
            // Rebuilds the spinner list on every full reload, independent of any filter currently
            // applied.
            getModelColorList();
        }
        if (listTertiarySchemeStatus != null && listTertiarySchemeStatus.size() > 0) {
            layoutHeaders.setVisibility(View.VISIBLE);
            listTertiaryStatus.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            // Totals are computed before mergeDataSet, over the unmerged rows.
            calculateTotalValues(listTertiarySchemeStatus);
            txtPointsEarned.setText(totalPointsEarned);
            txtTotalPiecesSold.setText(noOfPiecesSold);
            txtTotalValue.setText(totalValue);
            // Only the exact text "true" merges rows by model name.
            if (isFromDashBoard != null && isFromDashBoard.equals("true")) {
                this.mergeDataSet();
            }
            // Sorting by model name after any merge fixes the display order, since mergeDataSet
            // returns rows in HashMap order.
            Collections.sort(listTertiarySchemeStatus, new Comparator<TertairySchemeStatusDTO>() {

                @Override
                public int compare(TertairySchemeStatusDTO tertairySchemeStatusDTO, TertairySchemeStatusDTO tertairySchemeStatusDTO1) {
                    return tertairySchemeStatusDTO.getModelName().compareTo(tertairySchemeStatusDTO1.getModelName());
                }
            });
            // A new adapter is set on each call, so the list view always shows the current list
            // object.
            ReportsTertiarySchemeStatusAdapter adapter = new ReportsTertiarySchemeStatusAdapter(context, listTertiarySchemeStatus);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            layoutHeaders.setVisibility(View.GONE);
            listTertiaryStatus.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses rows that share a model name into the first such row. It adds their total points,
     * tertiary points and pieces as ints and their amounts as floats, then replaces the field with
     * the merged rows. For two rows of one model with pieces "3" and "4", the first row ends with
     * "7". Each count must parse as an int and each amount as a float, or the parse throws.
     */
    public ArrayList<TertairySchemeStatusDTO> mergeDataSet() {
        HashMap<String, TertairySchemeStatusDTO> shotColorMap = new HashMap<String, TertairySchemeStatusDTO>();
        for (TertairySchemeStatusDTO colorItem : listTertiarySchemeStatus) {


            TertairySchemeStatusDTO dt = shotColorMap.get(colorItem.getModelName());
            if (dt == null) {
                shotColorMap.put(colorItem.getModelName(), colorItem);
            } else {
                // The first row of a model is changed in place, so the same DTO instance that came
                // from the loader carries the sums.
                int totalPoints = Integer.parseInt(dt.getTotalPoints()) + Integer.parseInt(colorItem.getTotalPoints());
                int tertierPoints = Integer.parseInt(dt.getTertiaryPoints()) + Integer.parseInt(colorItem.getTertiaryPoints());

                int piecesSold = Integer.parseInt(dt.getPiecesSold()) + Integer.parseInt(colorItem.getPiecesSold());
                float totalAmount = Float.parseFloat(dt.getTotalAmount()) + Float.parseFloat(colorItem.getTotalAmount());

                dt.setTotalPoints("" + totalPoints);
                dt.setTertiaryPoints("" + tertierPoints);
                dt.setPiecesSold("" + piecesSold);
                // The float sum is turned into text by concatenation, so an amount of 150 becomes
                // "150.0".
                dt.setTotalAmount("" + totalAmount);

                shotColorMap.put(colorItem.getModelName(), dt);
            }
        }
        // Assigning the field as well as returning it is what lets setViews, which ignores the
        // return value, sort and show the merged rows.
        return listTertiarySchemeStatus = new ArrayList<TertairySchemeStatusDTO>(shotColorMap.values());
    }

    /**
     * Sums the three numeric fields over rows where all three are non-null and non-empty; a row
     * missing any of them is skipped entirely. The amount is rounded half-up to two decimals,
     * while points and pieces are cut to whole numbers, so a points sum of 12.9 shows "12". The
     * parameter hides the field of the same name.
     */
    private void calculateTotalValues(ArrayList<TertairySchemeStatusDTO> listTertiarySchemeStatus) {
        double totalPointsSum = 0.0, totalPiecesSum = 0.0;
        double totalAmountSum = 0.0;
        totalPointsEarned = "";
        noOfPiecesSold = "";
        totalValue = "";
        if (listTertiarySchemeStatus != null && listTertiarySchemeStatus.size() > 0) {
            double totalPoints = 0.0, totalPieces = 0.0;
            double totalAmount = 0.0;
            for (TertairySchemeStatusDTO dto : listTertiarySchemeStatus) {
                if (dto.getTotalPoints() != null && dto.getPiecesSold() != null && dto.getTotalAmount() != null
                        && !StringUtils.isEmpty(dto.getTotalPoints()) && !StringUtils.isEmpty(dto.getPiecesSold())
                        && !StringUtils.isEmpty(dto.getTotalAmount())) {
                    try {
                        totalPoints = Double.parseDouble(dto.getTotalPoints());
                        totalPieces = Double.parseDouble(dto.getPiecesSold());
                        totalAmount = Double.parseDouble(dto.getTotalAmount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    totalPointsSum = totalPointsSum + totalPoints;
                    totalPiecesSum = totalPiecesSum + totalPieces;
                    totalAmountSum = totalAmountSum + totalAmount;
                }
            }
            // Building each BigDecimal from String.valueOf keeps the double's shortest decimal
            // text, so 2.675 rounds half-up to 2.68. Built directly from the double, it would
            // start from the binary value just below 2.675 and give 2.67.
            BigDecimal totalPointsDecimal = new BigDecimal(String.valueOf(totalPointsSum));
            totalPointsDecimal = totalPointsDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

            BigDecimal totalPiecesDecimal = new BigDecimal(String.valueOf(totalPiecesSum));
            totalPiecesDecimal = totalPiecesDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

            BigDecimal totalAmountDecimal = new BigDecimal(String.valueOf(totalAmountSum));
            totalAmountDecimal = totalAmountDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

            totalValue = String.valueOf(totalAmountDecimal);
            // intValue truncates toward zero rather than rounding.
            totalPointsEarned = "" + (new Double(totalPointsSum)).intValue();
            noOfPiecesSold = "" + (new Double(totalPiecesSum)).intValue();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_reports_tertiary_status_filter) {
            Utilities.setTrackingInfo(TAG, "Status Filter");
            onFilterClick();
        } else if (v.getId() == R.id.imageview_sync_tertiary) {
            // Sync restores the current-month defaults and the spinner position before fetching,
            // so the redraw after the fetch matches the dialog's reset state.
            PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_current), true);
            PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_prev), false);
            PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_last3), false);
            IS_FILER_CLICKED = false;
            selectedIndex = 0;
            Utilities.setTrackingInfo(TAG, "Sync Tertiary");
            if (NetworkUtil.isConnected(context)) {
                getTertairySchemeStatusDetails(context);
            } else {
                Utilities.showLongToast(context, context.getString(R.string.no_net_conn));
            }
        }
    }

    /**
     * Builds and shows the filter dialog with three month options and a model spinner. The dialog
     * is not cancelable, so it closes only through its two buttons, and each button acts on the
     * filter and clears alertDialogBldr.
     */
    private void onFilterClick() {
        if (alertDialogBldr == null) {
            alertDialogBldr = new AlertDialog.Builder(getActivity());
            alertDialogBldr.setCancelable(false);
            LayoutInflater dialogInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = dialogInflater.inflate(
                    R.layout.alert_tertairy_status_filter, null);
            alertDialogBldr.setView(view);
            RadioGroup radioGroupOption = (RadioGroup) view.findViewById(R.id.radioGroupOption);
            final RadioButton checkBoxCurrentMonth = (RadioButton) view.findViewById(R.id.checkbox_current_month);
            final RadioButton checkBoxLastMonth = (RadioButton) view.findViewById(R.id.checkbox_prev_month);
            final RadioButton checkBoxLast3Month = (RadioButton) view.findViewById(R.id.checkbox_last_few_months);
            final Spinner spinnerModelColor = (Spinner) view.findViewById(R.id.spinner_model_color);
            PaperButton btnApplyOk = (PaperButton) view.findViewById(R.id.button_apply_leave_ok);
            PaperButton btnApplyReset = (PaperButton) view.findViewById(R.id.pay_reset_alert);
            // Current month starts checked. Dashboard ("true") and retailer profile modes keep it
            // that way and clear the other two options, ignoring the stored preferences.
            checkBoxCurrentMonth.setChecked(true);
            boolean isCurrentMonthChecked = PreferenceUtils.getBooleanPreference(context, getString(R.string.pref_const_current));
            boolean isLastMonthChecked = PreferenceUtils.getBooleanPreference(context, getString(R.string.pref_const_ack_prev));
            boolean isLast3MonthChecked = PreferenceUtils.getBooleanPreference(context, getString(R.string.pref_const_ack_last3));
            if (isFromDashBoard != null && isFromDashBoard.toString().equalsIgnoreCase("true")) {
                if (!checkBoxCurrentMonth.isChecked()) {
                    checkBoxCurrentMonth.setChecked(true);
                }
                if (checkBoxLastMonth.isChecked()) {
                    checkBoxLastMonth.setChecked(false);
                }
                if (checkBoxLast3Month.isChecked()) {
                    checkBoxLast3Month.setChecked(false);
                }
            } else if (rtrScreen > 0 && rtrScreen == RETAILER_PROFILE_SCREEN) {
                if (!checkBoxCurrentMonth.isChecked()) {
                    checkBoxCurrentMonth.setChecked(true);
                }
                if (checkBoxLastMonth.isChecked()) {
                    checkBoxLastMonth.setChecked(false);
                }
                if (checkBoxLast3Month.isChecked()) {
                    checkBoxLast3Month.setChecked(false);
                }
            } else {
                // The checks made in this branch are then overwritten by the block below, which
                // applies the same preferences again, including unchecking current month when its
                // preference is false.
                if (isCurrentMonthChecked) {
                    checkBoxCurrentMonth.setChecked(true);
                }
                if (isLastMonthChecked) {
                    checkBoxLastMonth.setChecked(true);
                } else {
                    checkBoxLastMonth.setChecked(false);
                }
                if (isLast3MonthChecked) {
                    checkBoxLast3Month.setChecked(true);
                } else {
                    checkBoxLast3Month.setChecked(false);
                }
            }
            // Outside the dashboard and retailer profile modes, the stored preferences decide the
            // final checked state of all three options.
            if (!(isFromDashBoard != null && isFromDashBoard.equalsIgnoreCase("true"))
                    && !(rtrScreen > 0 && rtrScreen == RETAILER_PROFILE_SCREEN)) {
                if (isCurrentMonthChecked) {
                    checkBoxCurrentMonth.setChecked(true);
                } else {
                    checkBoxCurrentMonth.setChecked(false);
                }
                if (isLastMonthChecked) {
                    checkBoxLastMonth.setChecked(true);
                } else {
                    checkBoxLastMonth.setChecked(false);
                }

                if (isLast3MonthChecked) {
                    checkBoxLast3Month.setChecked(true);
                } else {
                    checkBoxLast3Month.setChecked(false);
                }
            }

            // selectedIndex returns the spinner to the last applied model; it indexes into
            // modelAndColorList as setViews(false) last rebuilt it.
            spinnerModelColor.setAdapter(getArrayAdapter(modelAndColorList));
            spinnerModelColor.setSelection(selectedIndex);
            // show() returns the dialog so the button handlers can cancel it.
            final AlertDialog alertDialog = alertDialogBldr.show();
            btnApplyReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo(TAG, "Reset");
                    // Reset writes the default period back to preferences and clears the model
                    // choice before reloading the current month with setViews(false).
                    PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_current), true);
                    PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_prev), false);
                    PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_last3), false);
                    IS_FILER_CLICKED = false;
                    selectedIndex = 0;
                    setViews(false);
                    alertDialog.cancel();
                    alertDialogBldr = null;
                }
            });
            btnApplyOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IS_FILER_CLICKED = true;
                    Utilities.setTrackingInfo(TAG, "Ok Clicked");
                    // The checked states are saved so that the next dialog, in plain mode,
                    // restores them.
                    boolean isCurrentMonthChecked = checkBoxCurrentMonth.isChecked();
                    boolean isLastMonthChecked = checkBoxLastMonth.isChecked();
                    boolean isLast3MonthChecked = checkBoxLast3Month.isChecked();
                    if (isCurrentMonthChecked) {
                        PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_current), true);
                    } else {
                        PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_current), false);
                    }
                    if (isLastMonthChecked) {
                        PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_prev), true);
                    } else {
                        PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_prev), false);
                    }
                    if (isLast3MonthChecked) {
                        PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_last3), true);
                    } else {
                        PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_last3), false);
                    }

                    // Applying the placeholder (compared ignoring case) or an empty item searches
                    // with no model condition.
                    String selectedModel = spinnerModelColor.getSelectedItem().toString();
                    selectedIndex = spinnerModelColor.getSelectedItemPosition();
                    if (Utilities.isNotNullOrEmpty(selectedModel)) {
                        if (!selectedModel.equalsIgnoreCase(spinnerTitle)) {
                            searchRecords(isCurrentMonthChecked, isLastMonthChecked, isLast3MonthChecked, selectedModel);
                        } else {
                            searchRecords(isCurrentMonthChecked, isLastMonthChecked, isLast3MonthChecked, null);
                        }
                    } else {
                        searchRecords(isCurrentMonthChecked, isLastMonthChecked, isLast3MonthChecked, null);
                    }
                    alertDialog.cancel();
                    alertDialogBldr = null;
                }
            });
        }
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeQuotes(String value) {
        // A null value stays null, and StringBuilder.append writes a null String as the text
        // "null". Example: a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a raw WHERE clause and then reads rows and calls setViews(true). The clause holds the
     * optional model name, the stored user id and role, the retailer code in profile mode, and one
     * period condition picked by the first matching branch. Values are placed inline rather than
     * bound, so each string goes through escapeQuotes. With no option checked, no period condition
     * is added and every month matches.
     */
    protected void searchRecords(boolean isCurrentMonthChecked, boolean isLastMonthChecked, boolean isLast3MonthChecked, String modeName) {
        listTertiarySchemeStatus.clear();
        StringBuilder builder = new StringBuilder();
        String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // The model condition ends with AND so that the user_id condition can follow directly.
        if (modeName != null) {
            builder.append(SPACE);
            builder.append("model_name");
            builder.append(SPACE);
            builder.append(EQUALS);
            builder.append(SINGLE_QUOTE);
            builder.append(escapeQuotes(modeName));
            builder.append(SINGLE_QUOTE);
            builder.append(SPACE);
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
        }


        TertairySchemeStatusDataLoader tertairySchemeStatusDataLoader = new TertairySchemeStatusDataLoader(context);

        builder.append(SPACE);
        builder.append("user_id");
        builder.append(SPACE);
        builder.append(EQUALS);
        builder.append(SINGLE_QUOTE);
        builder.append(escapeQuotes(userId));
        builder.append(SINGLE_QUOTE);
        builder.append(SPACE);
        builder.append(AND_KEYWORD);
        builder.append(SPACE);
        builder.append("role");
        builder.append(SPACE);
        builder.append(EQUALS);
        builder.append(SPACE);
        builder.append(SINGLE_QUOTE);
        builder.append(escapeQuotes(role));
        builder.append(SINGLE_QUOTE);
        builder.append(SPACE);
        // Here the retailer code comes from the launch arguments.
        if (rtrScreen > 0 && rtrScreen == RETAILER_PROFILE_SCREEN) {
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
            builder.append("retailer_code");
            builder.append(SPACE);
            builder.append(EQUALS);
            builder.append(SPACE);
            builder.append(SINGLE_QUOTE);
            builder.append(escapeQuotes(retailerCode));
            builder.append(SINGLE_QUOTE);
            builder.append(SPACE);
        }

        // All three checked targets the current month and year. The emptiness check always passes
        // because user_id has already been appended.
        if (isCurrentMonthChecked && isLastMonthChecked && isLast3MonthChecked) {
            int count = Calendar.getInstance().get(Calendar.MONTH);
            int currentYearCount = Calendar.getInstance().get(Calendar.YEAR);
            count = count + 1;
            String mDis = String.valueOf(count);
            String currentYear = String.valueOf(currentYearCount);
            if (builder.toString() != null && builder.toString().trim().length() > 0) {
                builder.append(" AND ");
            }
            builder.append(" CAST (month AS INTEGER )");
            builder.append(" ");
            builder.append(" = ");
            builder.append(" CAST ( ");
            builder.append("'");
            builder.append(String.valueOf(mDis) + " ");
            builder.append("'");
            builder.append(" AS INTEGER ");
            builder.append(" AND year = ");
            builder.append(String.valueOf(currentYear));
        } else if (isCurrentMonthChecked) {
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
            builder.append(OPEN_FIRST_BRACKET);
            builder.append(SPACE);
            builder.append(" CAST ( ");
            builder.append("month");
            builder.append(" AS INTEGER )");
            builder.append(SPACE);
            int count = Calendar.getInstance().get(Calendar.MONTH);
            count = count + 1;
            String mDis = String.valueOf(count);
            builder.append(EQUALS);
            builder.append(SPACE);
            builder.append(" CAST ( ");
            builder.append(SINGLE_QUOTE);
            builder.append(mDis);
            builder.append(SINGLE_QUOTE);
            builder.append(" AS INTEGER )");
            builder.append(SPACE);
            builder.append(CLOSE_FIRST_BRACKET);
            builder.append(SPACE);

            int currentYearCount = Calendar.getInstance().get(Calendar.YEAR);
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
            builder.append("year");
            builder.append(SPACE);
            builder.append(EQUALS);
            builder.append(SPACE);
            builder.append(SINGLE_QUOTE);
            builder.append(currentYearCount);
            builder.append(SINGLE_QUOTE);
            builder.append(SPACE);
        } else if (isLastMonthChecked) {
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
            builder.append(OPEN_FIRST_BRACKET);
            builder.append(SPACE);
            builder.append(" CAST ( ");
            builder.append("month");
            builder.append(" AS INTEGER )");
            builder.append(SPACE);

            // Zero-based Calendar.MONTH already equals the previous month's one-based number, so
            // in May it gives 4. In January it is 0, which is replaced by 12, and the year drops
            // by one unless the month field of the UI date reads 12.
            int count = Calendar.getInstance().get(Calendar.MONTH);
            int currentYearCount = Calendar.getInstance().get(Calendar.YEAR);
            // The second dash-separated field of the UI date is read as its month.
            String dateArray[] = DateTimeParser.currentUiDateNoTime(context).split("-");
            int mCount = Integer.parseInt(dateArray[1]);
            if (count == 0) {
                if (mCount != 12) {
                    currentYearCount = currentYearCount - 1;
                }
                count = 12;
            }
            String mDis = "" + count;
            builder.append(EQUALS);
            builder.append(SPACE);
            builder.append(" CAST ( ");
            builder.append(SINGLE_QUOTE);
            builder.append(mDis);
            builder.append(SINGLE_QUOTE);
            builder.append(" AS INTEGER )");
            builder.append(SPACE);

            builder.append(CLOSE_FIRST_BRACKET);
            builder.append(SPACE);
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
            builder.append("year");
            builder.append(SPACE);
            builder.append(EQUALS);
            builder.append(SPACE);
            builder.append(SINGLE_QUOTE);
            builder.append(currentYearCount);
            builder.append(SINGLE_QUOTE);
            builder.append(SPACE);

        } else if (isLast3MonthChecked) {
            builder.append(AND_KEYWORD);
            builder.append(SPACE);
            int count = Calendar.getInstance().get(Calendar.MONTH);
            int currentYearCount = Calendar.getInstance().get(Calendar.YEAR);
            String date = DateTimeParser.currentUiDateNoTime(context);
            String dateArray[] = date.split("-");
            int currentMonth = Integer.parseInt(dateArray[1]);
            String currentDay = dateArray[2];
            // For January, February and March the window starts at or before the year's start, so
            // each month and year is spelled out. January gives November and December of the
            // previous year plus January; February gives December of the previous year, January
            // and February; March gives January to March.
            if (count < 3) {
                // The three months reach back into the previous year; all parts stay 0 when the UI date disagrees
                int matchedYear = 0;
                int firstMonth = 0;
                int firstYear = 0;
                int lastMonth = 0;
                // Each case applies only when the UI date's month equals Calendar's month plus
                // one.
                if (count == 2 && currentMonth == (count + 1)) {
                    matchedYear = currentYearCount;
                    firstMonth = 1;
                    firstYear = matchedYear;
                    lastMonth = count + 1;
                }
                if (count == 1 && currentMonth == (count + 1)) {
                    firstYear = currentYearCount - 1;
                    matchedYear = currentYearCount;
                    lastMonth = count + 1;
                    firstMonth = 12;
                }
                int lastYear = currentYearCount;
                if (count == 0 && currentMonth == (count + 1)) {
                    firstMonth = 11;
                    firstYear = currentYearCount - 1;
                    lastMonth = count + 1;
                } else {
                    lastYear = matchedYear;
                }
                String secondLastYearString;
                String secondLastString;
                // When the first month is December, the middle month wraps to January of the last
                // year; otherwise it is the month after the first, in the first year. For January,
                // 11 becomes 12 in the previous year.
                if (firstMonth == 12) {
                    secondLastYearString = lastYear + "";
                    secondLastString = "1";
                } else {
                    secondLastString = (firstMonth + 1) + "";
                    secondLastYearString = firstYear + "";
                }
                StringBuilder data = new StringBuilder();
                data.append(" (( CAST ( month AS INTEGER ) =  CAST ( '" + firstMonth + "' AS INTEGER ) AND year = '" + firstYear + "')  OR  ( CAST ( month AS INTEGER ) =  CAST ( '" + secondLastString + "' AS INTEGER ) AND year = '" + secondLastYearString + "' )  OR  ( CAST ( month AS INTEGER ) =  CAST ( '" + lastMonth + "' AS INTEGER ) AND year  = '" + lastYear + "' ))");
                builder.append(data.toString());
            } else {
                // From April on, Calendar.MONTH plus one is the current month, and BETWEEN covers
                // it and the two months before it within the current year: May gives 3 to 5.
                count = count + 1;
                String finalCountString = String.valueOf(count);
                String initialCount = String.valueOf(count - 2);
                builder.append(SPACE);
                builder.append(OPEN_FIRST_BRACKET);
                builder.append(SPACE);
                builder.append(" CAST ( ");
                builder.append("month");
                builder.append(" AS INTEGER )");
                builder.append(SPACE);
                builder.append(BETWEEN_KEYWORD);
                builder.append(SPACE);
                builder.append(" CAST ( ");
                builder.append(SINGLE_QUOTE);
                builder.append(initialCount);
                builder.append(SINGLE_QUOTE);
                builder.append(SPACE);
                builder.append(" AS INTEGER ) ");
                builder.append(AND_KEYWORD);
                builder.append(SPACE);
                builder.append(" CAST ( ");
                builder.append(SINGLE_QUOTE);
                builder.append(finalCountString);
                builder.append(SINGLE_QUOTE);
                builder.append(SPACE);
                builder.append(" AS INTEGER ) ");
                builder.append(CLOSE_FIRST_BRACKET);
                builder.append(SPACE);
                builder.append(AND_KEYWORD);
                builder.append(SPACE);
                builder.append("year");
                builder.append(SPACE);
                builder.append(EQUALS);
                builder.append(SPACE);
                builder.append(SINGLE_QUOTE);
                builder.append(currentYearCount);
                builder.append(SINGLE_QUOTE);
                builder.append(SPACE);
            }


        }
        // This is the same per-model replacement as in setViews, summed over the filtered rows.
        if (isDashboard) {
            // The clause is passed with no arguments because every value is already inline.
            String filterWhere = builder.toString();
            ArrayList<TertairySchemeStatusDTO> listColorDashboard = tertairySchemeStatusDataLoader.read(filterWhere, null, "model_code", null, "tertiary_points DESC ");
            if (listColorDashboard != null && listColorDashboard.size() > 0) {
                for (TertairySchemeStatusDTO dto : listColorDashboard) {
                    dto.setRetailerCode("");
                    dto.setPiecesSold(tertairySchemeStatusDataLoader.getSumValue("pieces_sold", dto.getModelCode(), filterWhere, new String[]{}));
                    dto.setTertiaryPoints(tertairySchemeStatusDataLoader.getSumValue("tertiary_points", dto.getModelCode(), filterWhere, new String[]{}));
                    dto.setTotalAmount(tertairySchemeStatusDataLoader.getSumValue("total_amount", dto.getModelCode(), filterWhere, new String[]{}));
                    dto.setTotalPoints(tertairySchemeStatusDataLoader.getSumValue("total_points", dto.getModelCode(), filterWhere, new String[]{}));
                    listTertiarySchemeStatus.add(dto);
                }
            }
        } else {
            // Outside dashboard mode the filtered rows replace the list object; if the loader
            // returns null, setViews shows the no-records layout.
            listTertiarySchemeStatus = tertairySchemeStatusDataLoader.read(builder.toString(), null, null, null, "tertiary_points DESC ");
        }
        // Passing true keeps setViews from overwriting this result with the current-month default.
        setViews(true);
    }

    ProgressDialog mDialog;

    /**
     * Shows a non-cancelable progress dialog, sends user id, role, OTP and the last server sync
     * time as headers, and requests the base URL plus the status path. The dialog is dismissed
     * after the background parse finishes or when the request reports an error.
     */
    private void getTertairySchemeStatusDetails(final Context context) {
        try {
            mDialog = new ProgressDialog(getContext());
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait....");
            mDialog.show();

            // Header keys for id, role and OTP are the same string resources used as their
            // preference keys; the sync-time header pairs its own server key with the stored
            // server time.
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            headers.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            headers.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            headers.put(getResources().getString(R.string.tertiary_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time)));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(final String jsonResponse) {
                    // The parse runs on the thread pool so that writing the table stays off the UI
                    // thread, while onPostExecute runs on the UI thread, where dismissing and
                    // redrawing are allowed.
                    if (jsonResponse != null) {
                        try {

                            class MyThreadTask extends AsyncTask<Void, Void, Void> {

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    try {
                                        DataParser.parseTertiarySchemeStatus(context, jsonResponse);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    mDialog.dismiss();
                                    setViews(false);
                                }
                            }
                            new MyThreadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // These two lines run right after the parse task starts. The sync label
                    // therefore updates and the stored rows are drawn once before the parse
                    // finishes, then drawn again from onPostExecute.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    setViews(false);
                }

                @Override
                public void onError(int errorCode) {
                    mDialog.dismiss();
                    // On error the sync time is still stored, and the stored rows are shown.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    setViews(false);
                }
            };
            HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, getResources().getString(R.string.progress_bar_msg), headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            // The request URL joins the trimmed base and path resources.
            task.execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_tertiary_scheme_status).trim());
        } catch (Exception e) {
            Log.e("", e.getMessage());
            // A failure while setting up the request falls back to showing the stored rows.
            setViews(false);
        }
        // check has no body, so this call does nothing.
        check();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called each time the dialog is built, so the spinner shows the model list as it stands then.
     */
    private ArrayAdapter<String> getArrayAdapter(List<String> list) {
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    /**
     * Fills the spinner list with distinct model names from the user's rows in the three-month
     * window, compared ignoring case, then sorts them and puts spinnerTitle first. Since the
     * loader orders rows by points descending, the spelling kept for a name is the one from its
     * highest-points row.
     */
    private void getModelColorList() {
        TertairySchemeStatusDataLoader tertairySchemeStatusDataLoader = new TertairySchemeStatusDataLoader(context);
        ArrayList<TertairySchemeStatusDTO> listData = tertairySchemeStatusDataLoader.read(getModelSelection(), null, null, null, "tertiary_points DESC ");
        String mModelName = "";
        modelAndColorList.clear();
        if (listData != null) {
            if (listData.size() > 0) {
                for (TertairySchemeStatusDTO dto : listData) {
                    mModelName = dto.getModelName();
                    if (!isModelAlreadyExits(mModelName)) {
                        modelAndColorList.add(mModelName);
                    }
                }
            }
        }
        // The placeholder is inserted after sorting so it stays at index 0, which selectedIndex 0
        // and the reset path rely on.
        Collections.sort(modelAndColorList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        modelAndColorList.add(0, spinnerTitle);
    }

    /**
     * A linear scan ignoring case, so building the list costs one pass over the names already kept
     * for each row.
     */
    private boolean isModelAlreadyExits(String shortcolor) {
        if (modelAndColorList != null && modelAndColorList.size() > 0) {
            for (String colorStr : modelAndColorList) {
                if (colorStr.equalsIgnoreCase(shortcolor)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns user id and role conditions followed by three month-and-year pairs joined with OR.
     * From April on, Calendar.MONTH minus one, itself and plus one give the two previous months
     * and the current one: May gives 4, so months 3, 4 and 5.
     */
    private String getModelSelection() {
        String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        StringBuilder builder = new StringBuilder();
        builder.append(SPACE);
        builder.append("user_id");
        builder.append(SPACE);
        builder.append(EQUALS);
        builder.append(SINGLE_QUOTE);
        builder.append(escapeQuotes(userId));
        builder.append(SINGLE_QUOTE);
        builder.append(SPACE);
        builder.append(AND_KEYWORD);
        builder.append(SPACE);
        builder.append("role");
        builder.append(SPACE);
        builder.append(EQUALS);
        builder.append(SPACE);
        builder.append(SINGLE_QUOTE);
        builder.append(escapeQuotes(role));
        builder.append(SINGLE_QUOTE);
        builder.append(SPACE);
        builder.append(AND_KEYWORD);
        builder.append(SPACE);


        // The April-onwards branch here does not consult the UI date; the January to March
        // branches still require the UI date's month to match.
        int count = Calendar.getInstance().get(Calendar.MONTH);
        int mYear = Calendar.getInstance().get(Calendar.YEAR);
        String date = DateTimeParser.currentUiDateNoTime(context);
        String dateArray[] = date.split("-");
        int currentMonth = Integer.parseInt(dateArray[1]);
        String currentDay = dateArray[2];
        // Same three-month window as the last-3-months filter
        int matchedYear = 0;
        int firstMonth = 0;
        int firstYear = 0;
        int lastMonth = 0;
        if (count >= 3) {
            matchedYear = mYear;
            firstYear = matchedYear;
            firstMonth = count - 1;
            lastMonth = count + 1;
        }
        if (count == 2 && currentMonth == (count + 1)) {
            lastMonth = count + 1;
            matchedYear = mYear;
            firstYear = matchedYear;
            firstMonth = 1;
        }
        if (count == 1 && currentMonth == (count + 1)) {
            firstYear = mYear - 1;
            matchedYear = mYear;
            lastMonth = count + 1;
            firstMonth = 12;
        }
        // lastYear stays the current year only in the January case; otherwise it takes
        // matchedYear, which is 0 when no branch matched.
        int lastYear = mYear;
        if (count == 0 && currentMonth == (count + 1)) {
            firstMonth = 11;
            firstYear = mYear - 1;
            lastMonth = count + 1;
        } else {
            lastYear = matchedYear;
        }
        String secondLastYearString;
        String secondLastString;
        // For February the first month is December of the previous year, so the middle month
        // becomes January of the current year.
        if (firstMonth == 12) {
            secondLastYearString = lastYear + "";
            secondLastString = "1";
        } else {
            secondLastString = (firstMonth + 1) + "";
            secondLastYearString = firstYear + "";
        }
        builder.append(" (( CAST ( month AS INTEGER ) =  CAST ( '" + firstMonth + "' AS INTEGER ) AND year = '" + firstYear + "')  OR  ( CAST ( month AS INTEGER ) =  CAST ( '" + secondLastString + "' AS INTEGER ) AND year = '" + secondLastYearString + "' )  OR  ( CAST ( month AS INTEGER ) =  CAST ( '" + lastMonth + "' AS INTEGER ) AND year  = '" + lastYear + "' ))");

        return builder.toString();
    }

    /**
     * Has no body and declares only an unchecked exception, so callers need no handling.
     */
    public void check() throws RuntimeException {
    }
}
