/*
 * Shows the current month's sales status: a header with a name, an id, a total count and a total
 * value, and a per-model detail list. The count and value tabs switch that list between volume and
 * value rows. Header rows come from SalesStatusDataLoader and detail rows from
 * SalesStatusDetailsDataLoader, and the sync button fetches from the server, hands the reply to
 * DataParser and redraws from those loaders. A filter dialog narrows the list by series, model and
 * outlet, and keeps its choices in three REPORTS_SECONDARY_SALES_STATUS_* preferences that the tab
 * clicks read back. getDataRoleWise sets isRetailerSpecific and retailerCode, so it must run
 * before the drop-down lists are filled.
 */
package net.melrarex.lava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SalesStatusAdapter;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SalesStatusDataLoader;
import net.melrarex.lava.dataloaders.SalesStatusDetailsDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.SalesStatusDTO;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * @description this class has implementation of showing sales status information.
 */
public class ReportsSalesStatusFragment extends Fragment {
    static String indianRupeeSign = "";
    /**
     * Set to the host activity in onCreateView and used for every loader, preference and resource
     * lookup. None of the helpers below may run before onCreateView has assigned it.
     */
    Context context;
    /**
     * linearHeader is hidden by initView and made visible only while fillList has rows to show;
     * linearRetailerNameFilter is rebound from each newly built filter dialog.
     */
    LinearLayout linearHeader, linearRetailerNameFilter;
    /**
     * Copied from the FROMCHECKLIST argument by getDataRoleWise; the text true, in any letter
     * case, makes the view retailer specific.
     */
    public String fromChecklist;
    /**
     * Static, so every instance shares it and it keeps its last value when a later instance has no
     * arguments. The value 3, read from isStartedFrom, forces the retailer-specific view whatever
     * FROMCHECKLIST holds.
     */
    public static int fromOptionsMenu;
    /**
     * Passed to Utilities.setTrackingInfo with each tracked screen open and click.
     */
    private static final String TAG = "ReportsSalesStatusFragment";
    private View view;
    private ListView listSalesStatus;
    private ArrayList<SalesStatusDTO> listActivities;
    private TextView txtUserName, txtUseId, txtSalesCount, txtSalesValue, txtSyncDate, textViewShowingText;
    private LinearLayout linearLayoutTotalCount, noDataFound, linearLayoutTotalValue, linearLayoutList;
    private ImageView imgFilter, imgSync;
    /**
     * The three spinner fields are rebound to the spinners of each newly built filter dialog, so
     * the OK and Reset handlers always work on the dialog opened last.
     */
    private Spinner spinnerSeries;
    private Spinner spinnermodel;
    private Spinner spinnerOutlateName;
    /**
     * Read from the user_role preference in onCreateView. Retailer and LRE, compared ignoring
     * case, narrow the drop-downs and several queries to retailerCode; the comparisons call
     * methods on it, so it must not be null when they run.
     */
    private String role;
    private ArrayAdapter<String> seriesAdapter;
    /**
     * Series texts for the filter, with the select_series placeholder always at index 0; the
     * saved-choice restore relies on that slot by only reselecting positions above 0.
     */
    private ArrayList<String> mSeries;
    private ArrayAdapter<String> modelNameAdapter;
    /**
     * Model texts with the select_model_name placeholder at index 0; replaced by a series-narrowed
     * list whenever a real series is selected in the dialog.
     */
    private ArrayList<String> modelaName;
    private ArrayAdapter<String> outlateAdapter;
    /**
     * Outlet names with the select_outlet_name placeholder at index 0; the chosen text is later
     * matched against the retailer_name column.
     */
    private ArrayList<String> moutlateCode;
    private int flagClick;
    /**
     * fragmentId and activityId hold the simple class names of this fragment and its host, filled
     * once in onCreate.
     */
    private String fragmentId;
    private String activityId;
    /**
     * Marker views under the count and value tabs; each tab click shows its own marker in the
     * theme colour and hides the other.
     */
    private View viewCount, viewValue;
    /**
     * The volume_keyword text the screen opens with, then the tab last clicked (volume_keyword or
     * value_keyword), used as the type filter in every detail query.
     */
    private String currentValue = null;
    /**
     * Reloaded from the retailer_code preference on every getDataRoleWise call and bound as the
     * retailer_code argument wherever the view is narrowed to one retailer.
     */
    private String retailerCode = "";
    /**
     * Set to true by getDataRoleWise when the screen is opened from the checklist or with
     * isStartedFrom 3; nothing in this class sets it back to false.
     */
    boolean isRetailerSpecific = false;
    /**
     * Holds the last value parsed from a single SalesStatus row; the paths that sum several rows
     * use local totals instead.
     */
    private double totalVal = 0;

    /**
     * Records the simple class names of this fragment and of its host. getActivity is dereferenced
     * here, so the fragment must already be attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * Installs a back-key handler on the fragment's root view each time the screen resumes, so
     * back leaves the screen through the handler rather than through the activity's default
     * handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, because key events go to the focused
        // view and the listener below would otherwise never see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once, since a press delivers both a
                // down and an up event. The three filter preferences are emptied before popping,
                // so the next visit opens unfiltered; returning true consumes the key, while other
                // keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener

                    PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                    PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                    PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");

                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the screen in a fixed order: inflate, bind views, set the starting tab, fill the
     * header, then wire the tab, sync and filter listeners. It ends by filling the drop-down lists
     * and passing any checklist entity on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up the main layout

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.page_sales_status));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_reports_view_sales_status, container, false);
        context = getActivity();
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // initView has to run first: it binds every view the later steps write to and clears any
        // filter left by an earlier visit.
        initView();
        // currentValue is set before getDataRoleWise, because that call may start a server sync
        // whose success handler reloads the list with currentValue.
        currentValue = getResources().getString(R.string.volume_keyword);

        // true lets getDataRoleWise fetch from the server when the store has no header rows for
        // this month. onCreateView never calls getData itself; the list is first filled by a tab
        // click, the filter, or a successful sync.
        getDataRoleWise(true);

        // Show total sales count

        linearLayoutTotalCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Total Count Clicked");
                // All three preferences are non-empty only after the dialog's OK button stored
                // them, possibly as placeholder texts; initView, back, Reset and a finished sync
                // empty them again.
                String checkDataPresence1 = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES");
                String checkDataPresence2 = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL");
                String checkDataPresence3 = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
                viewCount.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewCount.setVisibility(View.VISIBLE);
                viewValue.setVisibility(View.GONE);
                linearLayoutList.setVisibility(View.VISIBLE);
                imgFilter.setVisibility(View.VISIBLE);
                // Any missing or empty preference means no filter is active, so the unfiltered
                // volume list is shown; otherwise getData1 reapplies the saved series, model and
                // outlet. For example, a saved series X with the model and outlet placeholders
                // takes getData1's series-only branch.
                if (checkDataPresence1 != null && checkDataPresence2 != null && checkDataPresence3 != null && checkDataPresence1.length() > 0 && checkDataPresence2.length() > 0 && checkDataPresence3.length() > 0) {

                    getData1(checkDataPresence1, checkDataPresence2, checkDataPresence3, getResources().getString(R.string.volume_keyword));
                    // currentValue is updated after the load, which receives the keyword directly,
                    // so the dialog's OK button later queries the tab that is now showing.
                    currentValue = getResources().getString(R.string.volume_keyword);

                } else {

                    getData(getResources().getString(R.string.volume_keyword));
                    currentValue = getResources().getString(R.string.volume_keyword);

                }
            }
        });
        // Show total sales value

        linearLayoutTotalValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same routing as the count tab, but the value marker is shown and the list is
                // loaded with the value keyword.
                Utilities.setTrackingInfo(TAG, "Total Value Clicked");
                String checkDataPresence1 = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES");
                String checkDataPresence2 = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL");
                String checkDataPresence3 = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
                viewValue.setVisibility(View.VISIBLE);
                viewValue.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewCount.setVisibility(View.GONE);
                linearLayoutList.setVisibility(View.VISIBLE);
                imgFilter.setVisibility(View.VISIBLE);
                // All three saved texts must be present and non-empty for the filtered path; a
                // single empty one sends the click to the unfiltered getData.
                if (checkDataPresence1 != null && checkDataPresence2 != null && checkDataPresence3 != null && checkDataPresence1.length() > 0 && checkDataPresence2.length() > 0 && checkDataPresence3.length() > 0) {

                    getData1(checkDataPresence1, checkDataPresence2, checkDataPresence3, getResources().getString(R.string.value_keyword));
                    currentValue = getResources().getString(R.string.value_keyword);

                } else {

                    getData(getResources().getString(R.string.value_keyword));
                    currentValue = getResources().getString(R.string.value_keyword);

                }

            }
        });
        //Sync Sales status with server

        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sync runs regardless of the active tab or filter; its callback empties the
                // filter and reloads the list for currentValue.
                Utilities.setTrackingInfo(TAG, "Sync");
                getSalesStatusDataFromServer();
            }


        });

        // Filter data with specific conditions.

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Filter");
                // A new dialog is built on every click, so the spinner fields are rebound and the
                // listeners below belong to this dialog alone.
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_secondary_sales_status);
                // Not cancelable, so the dialog closes only through Reset or through OK with at
                // least one real choice.
                dialog.setCancelable(false);
                spinnerSeries = (Spinner) dialog.findViewById(R.id.spinner_series);
                spinnermodel = (Spinner) dialog.findViewById(R.id.spinner_model);
                spinnerOutlateName = (Spinner) dialog.findViewById(R.id.spinner_retailer_name);
                linearRetailerNameFilter = (LinearLayout) dialog.findViewById(R.id.linearRetailerNameFilter);

                // Views narrowed to one retailer hide the outlet row; its spinner still exists
                // and, left at the placeholder, adds no outlet condition to any query.
                if (isRetailerSpecific || role.equalsIgnoreCase("Retailer") || role.equalsIgnoreCase("LRE")) {
                    linearRetailerNameFilter.setVisibility(View.GONE);

                } else {
                    linearRetailerNameFilter.setVisibility(View.VISIBLE);
                }

                PaperButton btnOk = (PaperButton) dialog.findViewById(R.id.btn_ok);
                PaperButton btnReset = (PaperButton) dialog.findViewById(R.id.btn_reset);
                // Refreshes the three lists from the detail store before the adapters below are
                // built on them.
                fillFilterDropDowns();

                // ----------------- Series Drop Down -------------------------------------------
                seriesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mSeries);
                seriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSeries.setAdapter(seriesAdapter);
                spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only a real series rebuilds the model list; the placeholder or an empty
                        // text leaves the current model adapter as it is.
                        if (spinnerSeries.getSelectedItem() != null) {
                            String s = spinnerSeries.getSelectedItem().toString();
                            if (s != null && !s.equalsIgnoreCase("") && !s.equalsIgnoreCase(getResources().getString(R.string.select_series))) {
                                // getModelName(series) keeps only models whose series matches
                                // ignoring case, so the model spinner then offers that series'
                                // models after its placeholder.
                                modelaName = getModelName(s);
                                modelNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelaName);
                                modelNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnermodel.setAdapter(modelNameAdapter);
                                // A saved model that is not part of this series gets -1 from
                                // getPosition and is not selected, so the new spinner stays on its
                                // placeholder.
                                int modelPosition = modelNameAdapter.getPosition(PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL"));
                                if (modelPosition > 0) {
                                    spinnermodel.setSelection(modelPosition);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // ----------------- Model Drop Down -------------------------------------------

                modelNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelaName);
                modelNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnermodel.setAdapter(modelNameAdapter);

                // ----------------- Retailer Drop Down -------------------------------------------
                outlateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, moutlateCode);
                outlateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerOutlateName.setAdapter(outlateAdapter);

                // ----------------- On Reset Click -------------------------------------------

                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reset empties the saved filter and puts each spinner back on its
                        // placeholder before reloading the unfiltered list for the tab showing.
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");

                        fillFilterDropDowns();
                        spinnerSeries.setSelection(0);
                        spinnermodel.setSelection(0);
                        spinnerOutlateName.setSelection(0);
                        // getData also runs updateHeaders, which, with the outlet preference now
                        // empty, shows the month's overall totals or, in the retailer view, that
                        // retailer's totals.
                        getData(currentValue);

                        // Show total sales count and total value for particular user

                        if (isRetailerSpecific) {
                            SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
                            ArrayList<SalesStatusDTO> salesStatusDTOS = new ArrayList<>();
                            RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                            String outletName = retailerDataLoader.getOutletNameByCode(retailerCode);
                            salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_code =?", new String[]{getMonth(1), getYear(), retailerCode}, null, null, null);
                            if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
                                if (isRetailerSpecific) {
                                    if (outletName != null && !outletName.equalsIgnoreCase("")) {
                                        txtUserName.setText(outletName);
                                    }
                                } else {
                                    ArrayList<MyProfileDTO> myProfileDTOS = new MyProfileDataLoader(getActivity()).read();
                                    txtUserName.setText((myProfileDTOS.get(0).getFirstName() + " " + myProfileDTOS.get(0).getLastName()).toUpperCase());
                                    role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                                }

                                txtUseId.setText(" (" + salesStatusDTOS.get(0).getRetailerCode() + ")");
                                txtSalesCount.setText(salesStatusDTOS.get(0).getTotalCount());
                                totalVal = Double.parseDouble(salesStatusDTOS.get(0).getTotalValue());
                                // The stored value is parsed as a double and shown with two
                                // decimals, rounded half up: 1234.5 shows as 1234.50 and 0.125 as
                                // 0.13.
                                BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                txtSalesValue.setText(String.valueOf(totalAmoutBig));

                            }
                        }
                        // The dialog closes only after the list and headers have been redrawn.
                        dialog.dismiss();
                    }
                });
                // ----------------- On OK Click -------------------------------------------
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Receives the rows of whichever branch matches; the seven branches below
                        // cover every mix of chosen and placeholder values that passes the check
                        // before them.
                        ArrayList<SalesStatusDetailsDTO> salesStatusdetailsDTOS = null;
                        // The old choices are emptied first, then each spinner's current text,
                        // placeholder included, is stored, so after OK all three preferences are
                        // non-empty and later tab clicks take the filtered path.
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");
                        String series = "";
                        if (spinnerSeries != null) {
                            // getSelectedItem is dereferenced directly, which relies on every list
                            // holding at least its placeholder so each spinner always has a
                            // selection.
                            series = spinnerSeries.getSelectedItem().toString();
                            PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", series);
                        }
                        String model_name = "";
                        if (spinnermodel != null) {
                            model_name = spinnermodel.getSelectedItem().toString();
                            PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", model_name);
                        }
                        String retailer_name = "";
                        if (spinnerOutlateName != null) {
                            retailer_name = spinnerOutlateName.getSelectedItem().toString();
                            PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", retailer_name);
                        }
                        // With nothing chosen the toast appears and the dialog stays open, though
                        // the preferences already hold the three placeholder texts.
                        if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            Toast.makeText(getContext(), "Please select at least one field", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // When Series and Model are Empty and Retailer codes loaded
                        // ************************************************************************
                        // 1
                        // ************************************************************************
                        if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            // An outlet alone is matched by retailer_name with a plain read,
                            // without the scope helpers, so no retailer_code condition is added
                            // here.
                            ArrayList<SalesStatusDetailsDTO> stringList = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            stringList = salesStatusDetailsDataLoader.read("retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{retailer_name, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + stringList);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = stringList;
                            fillList(salesStatusdetailsDTOS);
                        }
                        // ************************************************************************
                        // 2  Series Empty, model names loaded and Retailer codes empty
                        // ************************************************************************
                        else if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> s1 = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            // Branches without an outlet use readTotal with model_code, and
                            // scopeWhere and scopeArgs get the same outlet text so the added
                            // conditions and arguments stay paired. The outlet is the placeholder
                            // here, so only a narrowed view adds retailer_code: for a Retailer the
                            // arguments become model, month, year, type and retailerCode.
                            s1 = salesStatusDetailsDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =?", retailer_name), scopeArgs(new String[]{model_name, getMonth(1), getYear(), currentValue}, retailer_name), "model_code", null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + s1);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = s1;
                            fillList(salesStatusdetailsDTOS);

                        }
                        // ************************************************************************
                        // 3 Series Empty, model names loaded and Retailer codes loaded
                        // ************************************************************************
                        else if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> s2 = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            // Branches with an outlet read the matching rows directly, binding the
                            // outlet as retailer_name without any retailer_code condition.
                            s2 = salesStatusDetailsDataLoader.read("model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{model_name, retailer_name, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + s2);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = s2;
                            fillList(salesStatusdetailsDTOS);
                        }
                        // ************************************************************************
                        // 4 Series loaded, model names Empty and Retailer codes Empty
                        // ************************************************************************
                        else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> s3 = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            // Series only: readTotal over the series, month, year and type, plus
                            // retailer_code in views narrowed to one retailer.
                            s3 = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =?", retailer_name), scopeArgs(new String[]{series, getMonth(1), getYear(), currentValue}, retailer_name), "model_code", null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + s3);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = s3;
                            fillList(salesStatusdetailsDTOS);
                        }
                        // ************************************************************************
                        // 5 Series loaded, model names Empty and Retailer codes loaded
                        // ************************************************************************
                        else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> s4 = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            // Series and outlet: a plain read bound in the order series, outlet,
                            // month, year, type to match the placeholders.
                            s4 = salesStatusDetailsDataLoader.read("series =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{series, retailer_name, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + s4);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = s4;
                            fillList(salesStatusdetailsDTOS);
                        }
                        // ************************************************************************
                        // 6 Series loaded, model names loaded and Retailer codes Empty
                        // ************************************************************************
                        else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> s5 = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            // Series and model without an outlet: readTotal over both, again
                            // narrowed to retailerCode in the narrowed views.
                            s5 = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{series, model_name, getMonth(1), getYear(), currentValue}, retailer_name), "model_code", null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + s5);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = s5;
                            fillList(salesStatusdetailsDTOS);
                        }
                        // ************************************************************************
                        // 7 Series loaded, model names loaded and Retailer codes loaded
                        // ************************************************************************
                        else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> s6 = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);
                            // All three chosen: a plain read bound in the order series, model,
                            // outlet, month, year, type.
                            s6 = salesStatusDetailsDataLoader.read("series =?  AND model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{series, model_name, retailer_name, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + s6);
                            //set the data to Sales Status List View
                            salesStatusdetailsDTOS = s6;
                            fillList(salesStatusdetailsDTOS);
                        }
                        // The dialog is dismissed before the header totals are recomputed; the
                        // list has already been filled by the branch above.
                        dialog.dismiss();

                        // The headers are overwritten after fillList, whose own updateHeaders call
                        // would otherwise leave the unfiltered or outlet totals on screen.
                        if (salesStatusdetailsDTOS != null) {
                            // Only the exact texts Volume and Value are matched here, so any other
                            // currentValue keeps the header figures fillList set.
                            if (currentValue.equals("Volume")) {

                                double total = 0;
                                for (SalesStatusDetailsDTO s : salesStatusdetailsDTOS) {
                                    // Each row's current-month achievement is summed; a null or
                                    // non-numeric text makes parseDouble throw.
                                    total += Double.parseDouble(s.getCurrentMonthAchievement());
                                }

                                // The count is cast to int, which drops any fraction: a sum of
                                // 12.9 shows as 12.
                                txtSalesCount.setText("" + (int) total);

                                //Called to show value after filter
                                SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);

                                // The other header needs the opposite type, so Value rows matching
                                // the same series and model choices are read and summed separately
                                // from the list.
                                double totalValue = 0;
                                ArrayList<SalesStatusDetailsDTO> dto = null;
                                // This companion total is narrowed by series, model and outlet,
                                // and by retailerCode in the retailer scope. The literal
                                // placeholder texts must equal the select_series and
                                // select_model_name strings for "nothing chosen" to be recognised.
                                if (model_name.equals("Select Model Name") && series.equals("Select Series")) {
                                    //no  model and series selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{getMonth(1), getYear(), "Value"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                } else if (model_name.equals("Select Model Name") && !series.equals("Select Series")) {
                                    //only model not selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{series, getMonth(1), getYear(), "Value"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                } else if (!model_name.equals("Select Model Name") && series.equals("Select Series")) {
                                    //only series not selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{model_name, getMonth(1), getYear(), "Value"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                } else {
                                    //everything is selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{series, model_name, getMonth(1), getYear(), "Value"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                }


                                // Every branch above assigns dto, but the loop still needs
                                // readTotal to return a list rather than null.
                                for (SalesStatusDetailsDTO s : dto) {
                                    totalValue += Double.parseDouble(s.getCurrentMonthAchievement());
                                }

                                // String.valueOf before BigDecimal takes the double's shortest
                                // decimal text, so a sum of 0.1 and 0.2, printed as
                                // 0.30000000000000004, is rounded to 0.30.
                                BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                txtSalesValue.setText(String.valueOf(totalAmoutBig));

                            } else if (currentValue.equals("Value")) {

                                // On the value tab the list itself gives the value header, shown
                                // with two decimals, and Volume rows give the count.
                                double total = 0;
                                for (SalesStatusDetailsDTO s : salesStatusdetailsDTOS) {
                                    total += Double.parseDouble(s.getCurrentMonthAchievement());
                                }

                                BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(total)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                txtSalesValue.setText(String.valueOf(totalAmoutBig));

                                //called to show volume after filter

                                SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);

                                double totalValue = 0;
                                ArrayList<SalesStatusDetailsDTO> dto = null;
                                // The same four series and model cases as in the volume branch,
                                // here reading Volume rows; the outlet and retailer code are again
                                // added by the scope helpers.
                                if (model_name.equals("Select Model Name") && series.equals("Select Series")) {
                                    //no  model and series selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{getMonth(1), getYear(), "Volume"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                } else if (model_name.equals("Select Model Name") && !series.equals("Select Series")) {
                                    //only model not selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{series, getMonth(1), getYear(), "Volume"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                } else if (!model_name.equals("Select Model Name") && series.equals("Select Series")) {
                                    //only series not selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{model_name, getMonth(1), getYear(), "Volume"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                } else {
                                    //everything is selected
                                    dto = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =? ", retailer_name), scopeArgs(new String[]{series, model_name, getMonth(1), getYear(), "Volume"}, retailer_name), "model_code", null, "last_month_till_date Desc");
                                }

                                for (SalesStatusDetailsDTO s : dto) {
                                    totalValue += Double.parseDouble(s.getCurrentMonthAchievement());
                                }


                                // Truncated to int like the count above, so 7.5 shows as 7.
                                txtSalesCount.setText("" + (int) totalValue);
                            }
                        }
                    }
                });
                //----- Saved Pref-----------
                String prefSeries = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES");
                String prefModel = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL");
                String prefRetailer = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
                // getPosition returns -1 when the text is absent and index 0 is the placeholder,
                // so only a real saved choice is reselected. The model is looked up in the adapter
                // built above, and the series listener selects it again in the series' adapter.
                if (prefSeries != null && !prefSeries.equalsIgnoreCase("") && !prefSeries.isEmpty()) {
                    // Selecting the saved series also triggers the series listener, so the model
                    // list is narrowed before the model is restored.
                    int spinnerPosition = seriesAdapter.getPosition(prefSeries);
                    if (spinnerPosition > 0) {
                        spinnerSeries.setSelection(spinnerPosition);
                        // The selection is applied twice, the second time with animation
                        // requested, and the spinner is then made non-focusable.
                        spinnerSeries.setSelection(spinnerPosition, true);
                        spinnerSeries.setFocusable(false);
                    }
                }

                if (prefModel != null && !prefModel.equalsIgnoreCase("") && !prefModel.isEmpty()) {
                    int spinnerPosition = modelNameAdapter.getPosition(prefModel);
                    if (spinnerPosition > 0) {
                        spinnermodel.setSelection(spinnerPosition);
                        spinnermodel.setSelection(spinnerPosition, true);
                        spinnermodel.setFocusable(false);
                    }
                }

                if (prefRetailer != null && !prefRetailer.equalsIgnoreCase("") && !prefRetailer.isEmpty()) {
                    int spinnerPosition = outlateAdapter.getPosition(prefRetailer);
                    if (spinnerPosition > 0) {
                        spinnerOutlateName.setSelection(spinnerPosition);
                        spinnerOutlateName.setSelection(spinnerPosition, true);
                        spinnerOutlateName.setFocusable(false);
                    }
                }
                // Shown only after every adapter and saved choice has been set.
                dialog.show();
            }
        });


        // ------------------ Filter Implementation -------------------------------------------
        fillFilterDropDowns();

        try {
            // With no arguments getArguments returns null and the lookup throws, which the catch
            // only prints; a present entity is passed to updateCompleted on a newly made
            // CheckListFragment.
            Bundle mExtra = this.getArguments();
            CheckListLogDTO entity = (CheckListLogDTO) mExtra.getSerializable("entity");
            if (entity != null) {
                CheckListFragment cf = new CheckListFragment();
                cf.updateCompleted(entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    // Initialize the filter drop downs

    protected void fillFilterDropDowns() {
        // Rebuilds all three lists from the detail store; called at start, on each dialog open, on
        // Reset and after a sync, and each list keeps its placeholder first.
        mSeries = getSeries();
        // To remove null fields from the list
        mSeries.removeAll(Collections.singleton(null));
        modelaName = getModelName();
        modelaName.removeAll(Collections.singleton(null));
        moutlateCode = getOutletCode();
        moutlateCode.removeAll(Collections.singleton(null));
    }

    /**
     * Adds i to the zero-based Calendar month and pads to two digits: in March MONTH is 2, so
     * getMonth(1) gives 03, and in December 11 plus 1 gives 12. Every caller passes 1, giving the
     * current month in the form the month_number queries bind.
     */
    private String getMonth(int i) {
        String s;
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + i;
        if (month < 10) {
            s = "0" + month;
        } else {
            s = month + "";
        }
        return s;
    }

    /**
     * Current calendar year as decimal text, bound next to getMonth(1) so every query covers the
     * current month.
     */
    private String getYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year + "";
    }

    // The retailer-specific view and the Retailer and LRE roles see only retailerCode's rows
    private boolean isScopedToRetailer() {
        // The same test appears inline in the filter dialog, getModelName and getSeries, so a
        // change here does not reach those places.
        return isRetailerSpecific || role.equalsIgnoreCase("Retailer") || role.equalsIgnoreCase("LRE");
    }

    /**
     * An outlet condition is added only for a real choice, neither empty nor the
     * select_outlet_name placeholder, and retailer_code follows for narrowed views. scopeArgs must
     * get the same outlet text so its arguments come in the same order: outlet first, then
     * retailerCode.
     */
    private String scopeWhere(String where, String outletName) {
        if (!outletName.isEmpty() && !outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            where = where + " AND retailer_name =?";
        }
        if (isScopedToRetailer()) {
            where = where + " AND retailer_code =?";
        }
        return where;
    }

    private String[] scopeArgs(String[] args, String outletName) {
        // Copied into a growable list, because the list from Arrays.asList is fixed size and
        // cannot take the extra arguments.
        ArrayList<String> scoped = new ArrayList<>(Arrays.asList(args));
        if (!outletName.isEmpty() && !outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            scoped.add(outletName);
        }
        if (isScopedToRetailer()) {
            scoped.add(retailerCode);
        }
        // toArray with a zero-length array returns a new array sized to fit: four base arguments
        // plus an outlet plus retailerCode give six.
        return scoped.toArray(new String[0]);
    }

    /**
     * Offers every outlet name the detail loader returns, with no retailer_code narrowing;
     * narrowed views hide this list in the dialog instead.
     */
    private ArrayList<String> getOutletCode() {
        ArrayList<String> stringList = new ArrayList<>();
        ArrayList<SalesStatusDetailsDTO> listActivities;
        stringList.clear();
        SalesStatusDetailsDataLoader loak = new SalesStatusDetailsDataLoader(context);
        listActivities = loak.read(null, null, "retailer_name", null, "retailer_name");

        // The placeholder goes in before the names so it always sits at index 0, even when the
        // store is empty or the read returns null.
        stringList.add(context.getResources().getString(R.string.select_outlet_name));
        if (listActivities != null && !listActivities.isEmpty()) {
            for (SalesStatusDetailsDTO activitiesDTO : listActivities) {
                if (activitiesDTO != null && activitiesDTO.getRetailerName() != null) {
                    stringList.add(activitiesDTO.getRetailerName());
                }
            }
        }
        return stringList;
    }

    /**
     * Unnarrowed users are offered every model; the retailer-specific view and the Retailer and
     * LRE roles see only models from rows with their retailerCode.
     */
    private ArrayList<String> getModelName() {
        ArrayList<String> stringList = new ArrayList<>();
        ArrayList<SalesStatusDetailsDTO> listActivities;
        stringList.clear();
        SalesStatusDetailsDataLoader loak = new SalesStatusDetailsDataLoader(context);
        if (!isRetailerSpecific && !role.equalsIgnoreCase("Retailer") && !role.equalsIgnoreCase("LRE")) {
            listActivities = loak.read(null, null, "model_name", null, "model_name");
        } else {
            listActivities = loak.read("retailer_code = ?", new String[]{retailerCode}, "model_name", null, "model_name");
        }

        stringList.add(context.getResources().getString(R.string.select_model_name));
        if (listActivities != null && !listActivities.isEmpty()) {
            for (SalesStatusDetailsDTO activitiesDTO : listActivities) {
                if (activitiesDTO != null && activitiesDTO.getModelName() != null) {
                    stringList.add(activitiesDTO.getModelName());
                }
            }
        }
        return stringList;
    }

    // Get the model name based on the selected series

    private ArrayList<String> getModelName(String series) {
        // Reads all model rows without any retailer_code condition and keeps those whose series
        // equals the argument ignoring case; rows with a null series or model are skipped.
        ArrayList<String> stringList = new ArrayList<>();
        ArrayList<SalesStatusDetailsDTO> listActivities;
        stringList.clear();
        SalesStatusDetailsDataLoader loak = new SalesStatusDetailsDataLoader(context);
        listActivities = loak.read(null, null, "model_name", null, "model_name");

        stringList.add(context.getResources().getString(R.string.select_model_name));
        if (listActivities != null && !listActivities.isEmpty()) {
            for (SalesStatusDetailsDTO activitiesDTO : listActivities) {
                if (activitiesDTO != null && activitiesDTO.getModelName() != null) {
                    if (activitiesDTO.getSeries() != null && activitiesDTO.getSeries().equalsIgnoreCase(series)) {
                        stringList.add(activitiesDTO.getModelName());
                    }
                }
            }
        }
        return stringList;
    }

    /**
     * Built like getModelName: every series for unnarrowed users, only retailerCode's series
     * otherwise, with the placeholder first and null names skipped.
     */
    private ArrayList<String> getSeries() {
        ArrayList<String> stringList = new ArrayList<>();
        ArrayList<SalesStatusDetailsDTO> listActivities;
        stringList.clear();
        SalesStatusDetailsDataLoader loak = new SalesStatusDetailsDataLoader(context);
        if (!isRetailerSpecific && !role.equalsIgnoreCase("Retailer") && !role.equalsIgnoreCase("LRE")) {
            listActivities = loak.read(null, null, "series", null, "series");
        } else {
            listActivities = loak.read("retailer_code = ?", new String[]{retailerCode}, "series", null, "series");
        }

        stringList.add(context.getResources().getString(R.string.select_series));
        if (listActivities != null && !listActivities.isEmpty()) {
            for (SalesStatusDetailsDTO activitiesDTO : listActivities) {
                if (activitiesDTO != null && activitiesDTO.getSeries() != null) {
                    stringList.add(activitiesDTO.getSeries());
                }
            }
        }
        return stringList;
    }

    /**
     * Chooses its query on isRetailerSpecific alone: that view reads the month's rows of the given
     * type for retailerCode, the other calls readTotal for the type and month. With a null
     * retailerCode nothing is read, the list keeps what it showed and null is returned;
     * updateHeaders runs in either case.
     */
    protected ArrayList<SalesStatusDetailsDTO> getData(String currentValue) {
        ArrayList<SalesStatusDetailsDTO> listActivities = null;
        if (isRetailerSpecific) {
            if (retailerCode != null) {
                SalesStatusDetailsDataLoader loader = new SalesStatusDetailsDataLoader(context);
                listActivities = loader.read(" type = ?  AND month_number =? AND year =? AND retailer_code =? ", new String[]{currentValue, getMonth(1), getYear(), retailerCode}, null, null, null);
                fillList(listActivities);
            }
        } else {
            SalesStatusDetailsDataLoader loader = new SalesStatusDetailsDataLoader(context);

            listActivities = loader.readTotal(" type = ?  AND month_number =? AND year =? ", new String[]{currentValue, getMonth(1), getYear()}, "model_code", null, null);
            fillList(listActivities);
        }
        updateHeaders();
        return listActivities;
    }

    /**
     * Called from the tab clicks with the saved filter texts; type is the tapped tab's keyword
     * rather than currentValue, which the caller updates afterwards.
     */
    protected void getData1(String series, String model_name, String outlate_code, String type) {
        SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new SalesStatusDetailsDataLoader(context);

        // Routes on which of the three values are placeholders, mirroring the dialog's OK
        // branches. All placeholders fall back to the unfiltered getData.
        if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            getData(type);
            // When Series and Model are Empty and outlate codes loaded
        } else if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            // Outlet only: a plain read by retailer_name, as in the dialog's first OK branch, so
            // no retailer_code condition is added.
            ArrayList<SalesStatusDetailsDTO> stringList = new ArrayList<>();
            stringList = salesStatusDetailsDataLoader.read("retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{outlate_code, getMonth(1), getYear(), type}, null, null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(stringList);
            // Series Empty, model names loaded and outlate codes empty
        } else if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            ArrayList<SalesStatusDetailsDTO> s1 = new ArrayList<>();
            // Model only: readTotal through the scope helpers, which add retailer_code for
            // narrowed views since the outlet here is the placeholder.
            s1 = salesStatusDetailsDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =?", outlate_code), scopeArgs(new String[]{model_name, getMonth(1), getYear(), type}, outlate_code), "model_code", null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(s1);
            // Series Empty, model names loaded and outlate codes loaded
        } else if (series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            ArrayList<SalesStatusDetailsDTO> s2 = new ArrayList<>();
            s2 = salesStatusDetailsDataLoader.read("model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{model_name, outlate_code, getMonth(1), getYear(), type}, null, null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(s2);
            // Series loaded, model names Empty and outlate codes Empty
        } else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            ArrayList<SalesStatusDetailsDTO> s3 = new ArrayList<>();
            s3 = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =?", outlate_code), scopeArgs(new String[]{series, getMonth(1), getYear(), type}, outlate_code), "model_code", null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(s3);
            // Series loaded, model names Empty and outlate codes loaded
        } else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            ArrayList<SalesStatusDetailsDTO> s4 = new ArrayList<>();
            s4 = salesStatusDetailsDataLoader.read("series =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{series, outlate_code, getMonth(1), getYear(), type}, null, null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(s4);
            // Series loaded, model names loaded and outlate codes Empty
        } else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            ArrayList<SalesStatusDetailsDTO> s5 = new ArrayList<>();
            s5 = salesStatusDetailsDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =?", outlate_code), scopeArgs(new String[]{series, model_name, getMonth(1), getYear(), type}, outlate_code), "model_code", null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(s5);
            // Series loaded, model names loaded and outlate codes loaded
        } else if (!series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) && !model_name.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) && !outlate_code.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
            ArrayList<SalesStatusDetailsDTO> s6 = new ArrayList<>();
            s6 = salesStatusDetailsDataLoader.read("series =?  AND model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{series, model_name, outlate_code, getMonth(1), getYear(), type}, null, null, "last_month_till_date Desc");
            //set the data to Sales Status List View
            fillList(s6);
        }
        // Runs after whichever branch matched, so the header follows the saved outlet preference.
        updateHeaders();
    }

    /**
     * Shows the month's first SalesStatus row as the header, user name and id included; with no
     * rows it starts a server fetch instead, whose callback redraws once data arrives.
     */
    private void getSalesStatus() {
        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
        ArrayList<SalesStatusDTO> salesStatusDTOS = new ArrayList<>();
        salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? ", new String[]{getMonth(1), getYear()}, null, null, null);
        if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
            txtUserName.setText(salesStatusDTOS.get(0).getUserName());
            txtUseId.setText("(" + salesStatusDTOS.get(0).getUserId() + ")");
            txtSalesCount.setText(salesStatusDTOS.get(0).getTotalCount());
            // Parsed for the two-decimal display; a null or non-numeric stored value makes
            // parseDouble throw.
            totalVal = Double.parseDouble(salesStatusDTOS.get(0).getTotalValue());
            BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
            txtSalesValue.setText(String.valueOf(totalAmoutBig));
        } else {
            getSalesStatusDataFromServer();
        }
        setSyncTime();
    }

    /**
     * Sends the user id, role, otp and last sync time, each read from the preference named by the
     * same resource string that keys it in the request.
     */
    private void getSalesStatusDataFromServer() {
        // When offline only a short toast is shown; no callback runs, so the header and list stay
        // as they were.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                parameters.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                parameters.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                parameters.put(getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time)));

                getSalesStatusList(parameters);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }

    /**
     * Starts the request and redraws the screen from local data when it finishes, whether it
     * succeeds or fails.
     */
    private void getSalesStatusList(HashMap<String, String> parameters) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // A null result does nothing: no redraw, no sync time, and the saved filter stays.
                if (result != null) {
                    try {
                        // A parse failure is only printed; the code after the catches still
                        // empties the filter and redraws from whatever the loaders now return.
                        DataParser.parseSalesStatus(context, result);
                        // The drop-down lists are rebuilt from the new detail rows, and the
                        // display sync time is stamped only when parsing succeeded.
                        fillFilterDropDowns();
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time_ui), DateTimeParser.currentUiSyncTime(context));

                    } catch (JsonParseException e1) {
                        e1.printStackTrace();
                    } catch (JsonMappingException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }


                    // Emptying the filter makes the reload below and later tab clicks use the
                    // unfiltered queries.
                    PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                    PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                    PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");

                    if (currentValue != null) {
                        // Reloads the unfiltered list for the tab last chosen.
                        getData(currentValue);
                    }
                    // false stops getDataRoleWise from fetching again when the store is still
                    // empty; it shows zeros instead, so a sync returning no rows cannot start
                    // another.
                    getDataRoleWise(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                // On error the display sync time is still stamped and the header redrawn from
                // local data, again with false so no new request starts.
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                getDataRoleWise(false);

            }
        };

        // The task receives the activity, this callback, the progress message and the parameters;
        // the callback above is where the response is handled.
        HttpRequestTaskWithProgressBarAndHeaders networkTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), parameters, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both URL parts are trimmed before joining, so stray whitespace in the string resources
        // does not reach the request.
        String apiUrl = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_sales_status).trim();
        Log.d("Sales Status URL", "" + apiUrl);
        networkTask.execute(apiUrl);
    }

    // ------------------------ Filling List with Details -----------------------------------------

    private void fillList(ArrayList<SalesStatusDetailsDTO> activitiesDTOS) {
        // Sorts the given list in place, so the caller's list ends up ordered by model name; an
        // empty or null list shows the no-data view instead.
        if (activitiesDTOS != null && !activitiesDTOS.isEmpty() && activitiesDTOS.size() > 0) {
            listSalesStatus.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            linearHeader.setVisibility(View.VISIBLE);
            // String.compareTo is case sensitive, so Z10 sorts before a5, and a row with a null
            // model name would throw. This sort replaces any order the query asked for, such as
            // last_month_till_date Desc.
            Collections.sort(activitiesDTOS, new Comparator<SalesStatusDetailsDTO>() {
                @Override
                public int compare(SalesStatusDetailsDTO obj1, SalesStatusDetailsDTO obj2) {
                    return obj1.getModelName().compareTo(obj2.getModelName());
                }
            });
            // A new adapter is built on every call rather than updating the previous one.
            SalesStatusAdapter salesStatusAdapter = new SalesStatusAdapter(getActivity(), android.R.layout.simple_list_item_1, activitiesDTOS);
            listSalesStatus.setAdapter(salesStatusAdapter);
            salesStatusAdapter.notifyDataSetChanged();
        } else {
            listSalesStatus.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            linearHeader.setVisibility(View.GONE);
        }
        // Sync time and headers are refreshed on every call, empty list included, so a caller that
        // wants other header figures must set them afterwards.
        setSyncTime();
        updateHeaders();
    }


    /**
     * Empties the saved filter first, so each new view starts unfiltered, then binds the views
     * later code writes to; linearHeader stays hidden until fillList has rows.
     */
    private void initView() {

        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");

        flagClick = 0;
        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) view.findViewById(R.id.textview_reports_sales_showing_date_title);
        imgFilter = (ImageView) view.findViewById(R.id.image_filter);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);
        linearHeader = (LinearLayout) view.findViewById(R.id.linearHeader);
        linearHeader.setVisibility(View.GONE);
        txtUserName = (TextView) view.findViewById(R.id.textview_user_name);
        txtUseId = (TextView) view.findViewById(R.id.textview_user_id);
        txtSalesCount = (TextView) view.findViewById(R.id.textview_sales_count);
        txtSalesValue = (TextView) view.findViewById(R.id.textview_sales_value);
        linearLayoutTotalCount = (LinearLayout) view.findViewById(R.id.linearlayout_reports_sales_total_count_value);
        noDataFound = (LinearLayout) view.findViewById(R.id.layout_no_records_view_sales_status);
        listSalesStatus = (ListView) view.findViewById(R.id.view_sales_status_list);
        linearLayoutTotalValue = (LinearLayout) view.findViewById(R.id.linearlayout_reports_sales_total_value);
        linearLayoutList = (LinearLayout) view.findViewById(R.id.linearlayout_reports_list);
        viewCount = view.findViewById(R.id.view_reports_sales_select_count);
        viewValue = view.findViewById(R.id.view_reports_sales_select_value);

    }

    // Set sync date and time

    private void setSyncTime() {
        // Only shows the stored display time; when none is stored, the text and its caption keep
        // the visibility the layout gave them.
        String date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time_ui));
        if (date != null && !date.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(date);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }

    //using constraint if somebody from checklist wants to access reports dashboard
    // we must show the sales status of that particular user.
    private void getDataRoleWise(boolean b) {
        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
        ArrayList<SalesStatusDTO> salesStatusDTOS = new ArrayList<>();

        // The arguments are read on every call; without a bundle, fromChecklist and the static
        // fromOptionsMenu keep their earlier values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromChecklist = bundle.getString("FROMCHECKLIST");
            fromOptionsMenu = bundle.getInt("isStartedFrom");

        }

        // isStartedFrom 3 always gives the retailer view; otherwise FROMCHECKLIST must be true, in
        // any letter case. Nothing here sets isRetailerSpecific back to false.
        if (fromOptionsMenu != 3) {
            if (fromChecklist != null && fromChecklist.equalsIgnoreCase("true")) {
                isRetailerSpecific = true;

            }
        } else {
            isRetailerSpecific = true;
        }

        // retailerCode is reloaded from its preference on each call, so a changed code takes
        // effect the next time this method runs.
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code));

        if (isRetailerSpecific) {
            if (retailerCode != null) {
                RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                String outletName = retailerDataLoader.getOutletNameByCode(retailerCode);

                // The outlet name replaces the user name only when the code resolves to a
                // non-empty name; otherwise the text stays as it was.
                if (outletName != null && !outletName.equalsIgnoreCase("")) {
                    txtUserName.setText(outletName);
                }
                // The header shows the first matching row as stored, with the retailer code in
                // parentheses after a leading space.
                salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_code =?", new String[]{getMonth(1), getYear(), retailerCode}, null, null, null);
                if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
                    txtUseId.setText(" (" + salesStatusDTOS.get(0).getRetailerCode() + ")");
                    txtSalesCount.setText(salesStatusDTOS.get(0).getTotalCount());
                    totalVal = Double.parseDouble(salesStatusDTOS.get(0).getTotalValue());
                    BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    txtSalesValue.setText(String.valueOf(totalAmoutBig));
                } else {
                    // b is true only from onCreateView; the sync callbacks pass false, so an empty
                    // store fetches once and then shows 0 and 0.
                    if (b) {
                        getSalesStatusDataFromServer();
                    } else {
                        txtSalesCount.setText("0");
                        txtSalesValue.setText("0");
                    }

                }
                setSyncTime();
            }
        } else {
            // The profile's first and last names, joined by a space and upper-cased, head the
            // page; the profile list read must hold at least one entry.
            ArrayList<MyProfileDTO> myProfileDTOS = new MyProfileDataLoader(getActivity()).read();
            txtUserName.setText((myProfileDTOS.get(0).getFirstName() + " " + myProfileDTOS.get(0).getLastName()).toUpperCase());

            double totalValue = 0;
            int totalSales = 0;
            // Counts and values are summed over every row of the month: counts 3 and 5 with values
            // 10.5 and 2.25 show 8 and 12.75. Null fields are skipped, while non-numeric text
            // throws from the parse.
            salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? ", new String[]{getMonth(1), getYear()}, null, null, null);
            if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
                for (SalesStatusDTO salesStatusDTO : salesStatusDTOS) {
                    if (salesStatusDTO != null) {
                        if (salesStatusDTO.getTotalCount() != null) {
                            totalSales += Integer.parseInt(salesStatusDTO.getTotalCount());
                        }
                        if (salesStatusDTO.getTotalValue() != null) {
                            totalValue += Double.parseDouble(salesStatusDTO.getTotalValue());
                        }
                    }
                }

                ArrayList<MyProfileDTO> myProfileDTOS1 = new MyProfileDataLoader(context).read();
                String outletName = new RetailerDataLoader(context).getOutletNameByCode(retailerCode);
                if (myProfileDTOS1 != null && !myProfileDTOS1.isEmpty()) {
                    if (outletName != null) {
                        outletName.equalsIgnoreCase("");
                    }
                    // The profile's user id is shown in parentheses after a leading space.
                    txtUseId.setText(" (" + myProfileDTOS1.get(0).getUserId() + ")");
                }

                txtSalesCount.setText(String.valueOf(totalSales));
                BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
                txtSalesValue.setText(String.valueOf(totalAmoutBig));

            } else {
                if (b) {
                    getSalesStatusDataFromServer();
                } else {
                    txtSalesCount.setText("0");
                    txtSalesValue.setText("0");
                }
            }
            setSyncTime();
        }

    }

    /**
     * Picks the header source from the saved outlet preference: a real outlet shows that outlet's
     * first row, otherwise the month's rows are summed, narrowed to retailerCode in the
     * retailer-specific view. When a query finds no rows the headers are left unchanged.
     */
    private void updateHeaders() {
        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
        ArrayList<SalesStatusDTO> salesStatusDTOS = new ArrayList<>();
        String selectedRetailerCode = PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
        // Skips an empty preference and the exact text Select Retailer Name; any other stored text
        // is looked up as a retailer_name.
        if (selectedRetailerCode != null && !selectedRetailerCode.equalsIgnoreCase("") && !selectedRetailerCode.equalsIgnoreCase("Select Retailer Name")) {
            salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_name =?", new String[]{getMonth(1), getYear(), selectedRetailerCode}, null, null, null);

            if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
                txtSalesCount.setText(salesStatusDTOS.get(0).getTotalCount());
                totalVal = Double.parseDouble(salesStatusDTOS.get(0).getTotalValue());
                BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
                txtSalesValue.setText(String.valueOf(totalAmoutBig));
            }
        } else {
            if (!isRetailerSpecific) {
                double totalValue = 0;
                int totalSales = 0;
                salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? ", new String[]{getMonth(1), getYear()}, null, null, null);
                if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
                    for (SalesStatusDTO salesStatusDTO : salesStatusDTOS) {
                        if (salesStatusDTO.getTotalCount() != null) {
                            totalSales += Integer.parseInt(salesStatusDTO.getTotalCount());
                        }
                        if (salesStatusDTO.getTotalValue() != null) {
                            totalValue += Double.parseDouble(salesStatusDTO.getTotalValue());
                        }
                    }
                    txtSalesCount.setText(String.valueOf(totalSales));
                    BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    txtSalesValue.setText(String.valueOf(totalAmoutBig));
                }
            } else {
                double totalValue = 0;
                int totalSales = 0;
                salesStatusDTOS = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_code =? ", new String[]{getMonth(1), getYear(), retailerCode}, null, null, null);
                if (salesStatusDTOS != null && salesStatusDTOS.size() > 0 && !salesStatusDTOS.isEmpty()) {
                    for (SalesStatusDTO salesStatusDTO : salesStatusDTOS) {
                        if (salesStatusDTO.getTotalCount() != null) {
                            totalSales += Integer.parseInt(salesStatusDTO.getTotalCount());
                        }
                        if (salesStatusDTO.getTotalValue() != null) {
                            totalValue += Double.parseDouble(salesStatusDTO.getTotalValue());
                        }
                    }
                    txtSalesCount.setText(String.valueOf(totalSales));
                    BigDecimal totalAmoutBig = new BigDecimal(String.valueOf(totalValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    txtSalesValue.setText(String.valueOf(totalAmoutBig));
                }
            }


        }
    }

    /**
     * Runs the same two queries as getData but returns nothing and makes no separate header call;
     * fillList still refreshes the headers and sync time.
     */
    protected void getData1(String currentValue) {
        if (isRetailerSpecific) {
            if (retailerCode != null) {
                SalesStatusDetailsDataLoader loader = new SalesStatusDetailsDataLoader(context);

                fillList(loader.read(" type = ?  AND month_number =? AND year =? AND retailer_code =? ", new String[]{currentValue, getMonth(1), getYear(), retailerCode}, null, null, null));
            }
        } else {
            SalesStatusDetailsDataLoader loader = new SalesStatusDetailsDataLoader(context);


            fillList(loader.readTotal(" type = ?  AND month_number =? AND year =? ", new String[]{currentValue, getMonth(1), getYear()}, "model_code", null, null));
        }


    }
}
