/*
 * Shows a current-month sales status report: two header tiles, one for the volume count and one
 * for the value total, above a list of per-model rows read from local tables through
 * SalesStatusDataLoader and SalesStatusDetailsDataLoader. onCreateView binds the views, reads the
 * role and fills the header through getDataRoleWise, then wires up the tiles, the sync icon and
 * the filter dialog. Clicking a tile sets currentValue and loads rows through getData or getData1,
 * and both of these end in fillList and updateHeaders. The filter dialog stores its series, model
 * and outlet choices in three shared preference keys, which the tiles, the reset button, the back
 * key and the sync callback read or clear. A sync sends user headers to the server, hands the
 * reply to DataParser, clears the filters and redraws the screen from the tables.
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
 * The listeners and loader calls below all read and write the fields that follow, so the order of
 * calls inside each handler decides what the tiles finally show. fillList always ends with
 * updateHeaders, so any handler that writes its own totals must do so after calling fillList.
 */
public class ReportsSalesStatusFragmentNew extends Fragment {
    private static final String TAG = "ReportsSalesStatusFragment";

    /**
     * This field is static, so one value is shared by every instance of the fragment. It is placed
     * before every amount written into txtSalesValue.
     */
    static String indianRupeeSign = "";
    private Spinner spinnerOutlateName;
    private Spinner spinnerSeries;
    private Spinner spinnermodel;
    /**
     * These lists back the spinners and are rebuilt by fillFilterDropDowns. Each list is built
     * with its placeholder text at index 0, so it is never empty and getSelectedItem always
     * returns something. The restore code skips position 0 for this reason.
     */
    private ArrayList<String> mSeries;
    private ArrayList<String> modelaName;

    private View viewCount;
    private View viewValue;
    /**
     * Holds the keyword of the active tile (the volume_keyword or value_keyword resource string)
     * and is null until a tile is first clicked. The filter queries pass it as the type argument.
     * The OK handler compares it with the literal "Volume" and "Value" to choose which tile to
     * total from the filtered list, so a tile must have been clicked before OK is used.
     */
    private String currentValue = null;

    /**
     * Set to the hosting activity in onCreateView. Every loader and preference call uses it, so
     * none of the methods below can run before onCreateView.
     */
    Context context;
    private View view;
    private TextView txtSyncDate;
    private ImageView imgFilter;
    private ImageView imgSync;
    private ListView listSalesStatus;
    private TextView txtSalesCount;
    private TextView txtSalesValue;
    private TextView txtUserName;
    private TextView txtUseId;
    private TextView textViewShowingText;
    private LinearLayout linearLayoutTotalCount;
    private LinearLayout linearLayoutTotalValue;
    private LinearLayout linearLayoutList;
    private LinearLayout noDataFound;
    private String activityId;
    private String fragmentId;
    private ArrayList<SalesStatusDTO> listActivities;
    private ArrayAdapter<String> seriesAdapter;
    private ArrayAdapter<String> outlateAdapter;
    private ArrayList<String> moutlateCode;
    private ArrayAdapter<String> modelNameAdapter;

    /**
     * Read from preferences in onCreateView before getDataRoleWise runs. It is compared
     * case-insensitively with "Retailer" and "LRE" to narrow queries to retailerCode and to hide
     * the outlet filter row.
     */
    private String role;
    public String fromChecklist ;
    /**
     * Static, so its value outlives this instance. When getArguments is null, getDataRoleWise
     * keeps the value left by an earlier instance. A bundle without the key resets it to 0,
     * because Bundle.getInt defaults to 0. A value of 3 turns on the retailer scope.
     */
    public static int fromOptionsMenu;

    /**
     * Overwritten from the retailer_code preference on every getDataRoleWise call. It supplies the
     * retailer_code argument whenever the retailer scope or a Retailer/LRE role applies.
     */
    private String retailerCode = "";
    /**
     * Only ever set to true, inside getDataRoleWise, and never back to false within an instance.
     * When it is true, the list and header queries are narrowed to retailerCode and the name tile
     * shows the outlet name instead of the profile name.
     */
    boolean isRetailerSpecific = false;
    /**
     * linearHeader is the list's column header and is shown only when fillList has rows to draw.
     * linearRetailerNameFilter is repointed at the outlet row of each newly opened filter dialog.
     */
    LinearLayout linearHeader,linearRetailerNameFilter;
    private int flagClick;
    /**
     * Holds the total value of the last single SalesStatus row that was parsed, before it is
     * rounded for display.
     */
    private double totalVal =0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentId = this.getClass().getSimpleName();
        this.activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must take focus in touch mode as well; without it the root view would not
        // receive key events and the back-key listener below would never run.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so each back press acts once. The three filter keys
                // are cleared so a later visit starts unfiltered. Returning true consumes the
                // press, so only the back-stack pop happens for it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    PreferenceUtils.setStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_SERIES","");
                    PreferenceUtils.setStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_MODEL","");
                    PreferenceUtils.setStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE","");
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity)getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.page_sales_status));
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");
        view = inflater.inflate(R.layout.fragment_reports_view_sales_status, container, false);
        this.context = getActivity();
        // initView clears the three filter keys, so filters never carry over from an earlier
        // visit. It must run before getDataRoleWise, which writes into the views that initView
        // binds.
        initView();
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // Passing true lets getDataRoleWise fetch from the server when the local table has no rows
        // for the current month. The server callback later calls it with false, so an empty reply
        // shows zeros instead of starting another fetch.
        getDataRoleWise(true);

        // The volume tile selects its indicator, reveals the list and the filter icon, then loads
        // rows. A filter counts as active only when all three preference keys are non-empty. That
        // holds after any OK in the dialog, which writes all three keys, placeholders included.
        // Example: after OK with only a series chosen, the keys hold that series plus the model
        // and outlet placeholders, so getData1 takes its series-only branch.
        linearLayoutTotalCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Total Count Clicked");
                String null_series = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_SERIES");
                String null_model = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_MODEL");
                String null_retailer_name = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
                viewCount.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewCount.setVisibility(View.VISIBLE);
                viewValue.setVisibility(View.GONE);
                linearLayoutList.setVisibility(View.VISIBLE);
                imgFilter.setVisibility(View.VISIBLE);
                if (null_series != null && null_model != null && null_retailer_name != null&&
                        null_series.length()>0 && null_model.length()>0 && null_retailer_name.length()>0){
                    getData1(null_series,null_model,null_retailer_name,getResources().getString(R.string.volume_keyword));
                    // currentValue is updated after the load, so the call above receives the
                    // keyword as a parameter rather than through the field.
                    currentValue = getResources().getString(R.string.volume_keyword);
                }else {
                    getData(getResources().getString(R.string.volume_keyword));
                    currentValue = getResources().getString(R.string.volume_keyword);
                }
            }
        });

        // Mirrors the volume tile using value_keyword. The two handlers differ only in the keyword
        // and in which indicator view is shown.
        linearLayoutTotalValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Total Value Clicked");
                String null_series = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_SERIES");
                String null_model = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_MODEL");
                String null_retailer_name = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
                viewValue.setVisibility(View.VISIBLE);
                viewValue.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewCount.setVisibility(View.GONE);
                linearLayoutList.setVisibility(View.VISIBLE);
                imgFilter.setVisibility(View.VISIBLE);
                if (null_series != null && null_model != null && null_retailer_name != null&&
                        null_series.length()>0 && null_model.length()>0 && null_retailer_name.length()>0){
                    getData1(null_series,null_model,null_retailer_name,getResources().getString(R.string.value_keyword));
                    currentValue = getResources().getString(R.string.value_keyword);
                }else {
                    getData(getResources().getString(R.string.value_keyword));
                    currentValue = getResources().getString(R.string.value_keyword);
                }
            }
        });

        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Sync");
                // Fetches even when local rows already exist. getSalesStatusDataFromServer only
                // shows a toast when there is no network.
                getSalesStatusDataFromServer();
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Filter");
                // A new dialog and new adapters are built on every open, and the spinner fields
                // are repointed at this dialog's views, so the handlers below always act on the
                // dialog currently shown. setCancelable(false) leaves OK and Reset as the ways to
                // close it, and OK keeps it open when nothing is selected.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_secondary_sales_status);
                dialog.setCancelable(false);
                spinnerSeries = (Spinner)dialog.findViewById(R.id.spinner_series);
                spinnermodel = (Spinner)dialog.findViewById(R.id.spinner_model);
                spinnerOutlateName = (Spinner)dialog.findViewById(R.id.spinner_retailer_name);
                linearRetailerNameFilter = (LinearLayout)dialog.findViewById(R.id.linearRetailerNameFilter);
                // The outlet row is shown only outside the retailer scope; the same three
                // conditions, negated, make up isScopedToRetailer. When the row is hidden, the
                // outlet spinner keeps its placeholder, so OK treats the outlet as unselected.
                if (!isRetailerSpecific && !role.equalsIgnoreCase("Retailer") && !role.equalsIgnoreCase("LRE")) {
                    linearRetailerNameFilter.setVisibility(View.VISIBLE);
                } else {
                    linearRetailerNameFilter.setVisibility(View.GONE);
                }
                PaperButton btnOK = (PaperButton)dialog.findViewById(R.id.btn_ok);
                PaperButton btnReset = (PaperButton)dialog.findViewById(R.id.btn_reset);
                // Refreshes the three source lists before the adapters wrap them, so values
                // written by the latest sync appear in the spinners.
                fillFilterDropDowns();
                seriesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mSeries);
                seriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSeries.setAdapter(seriesAdapter);
                // Spinner calls this once after its adapter is set and again on each change. For a
                // real series it replaces the model adapter with that series' models and reselects
                // the saved model if it is present. For the placeholder it leaves the current
                // model adapter untouched.
                spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (spinnerSeries.getSelectedItem() != null) {
                            String seriesName = spinnerSeries.getSelectedItem().toString();
                            if (seriesName != null && !seriesName.equalsIgnoreCase("") && !seriesName.equalsIgnoreCase(getResources().getString(R.string.select_series))) {
                                modelaName = getModelName(seriesName);
                                modelNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelaName);
                                modelNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnermodel.setAdapter(modelNameAdapter);
                                // getPosition returns -1 when the saved model is not in this
                                // series' list, and position 0 is the placeholder. Only a real
                                // match above 0 is selected.
                                int modelPosition = modelNameAdapter.getPosition(PreferenceUtils.getStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL"));
                                if (modelPosition > 0) {
                                    spinnermodel.setSelection(modelPosition);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Until a series is chosen, the model spinner lists every model from
                // getModelName(), narrowed to retailerCode where the retailer scope or role
                // applies.
                modelNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelaName);
                modelNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnermodel.setAdapter(modelNameAdapter);

                outlateAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,moutlateCode);
                outlateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerOutlateName.setAdapter(outlateAdapter);

                // Clears the three keys and resets the spinners to their placeholders before
                // calling getData(currentValue). getData calls updateHeaders, which reads the
                // retailer key and would otherwise keep showing the previous outlet's totals.
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");
                        fillFilterDropDowns();
                        spinnerSeries.setSelection(0);
                        spinnermodel.setSelection(0);
                        spinnerOutlateName.setSelection(0);
                        getData(currentValue);
                        // In the retailer scope the header is rewritten from the SalesStatus row
                        // for retailerCode: the outlet name, the row's retailer code in
                        // parentheses, its count, and its value rounded to two places. If there is
                        // no row for the current month, the header stays as getData left it.
                        if (isRetailerSpecific){
                            SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
                            ArrayList<SalesStatusDTO> listSalesStatus1 = new ArrayList<>();
                            RetailerDataLoader dataLoader = new RetailerDataLoader(context);
                            String retailerName = dataLoader.getOutletNameByCode(retailerCode);
                            listSalesStatus1 = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_code =?", new String[]{getMonth(1),getYear(),retailerCode}, null, null,null);
                            if (listSalesStatus1 != null && listSalesStatus1.size()>0 && !listSalesStatus1.isEmpty()){
                                if (isRetailerSpecific){
                                    if(retailerName != null && !retailerName.equalsIgnoreCase("")){
                                        txtUserName.setText(retailerName);
                                    }
                                }else {
                                    ArrayList<MyProfileDTO> listMyProfile = new MyProfileDataLoader(getActivity()).read();
                                    txtUserName.setText((listMyProfile.get(0).getFirstName() + " " + listMyProfile.get(0).getLastName()).toUpperCase());
                                    role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                                }
                                txtUseId.setText(" ("+listSalesStatus1.get(0).getRetailerCode()+")");
                                txtSalesCount.setText(listSalesStatus1.get(0).getTotalCount());
                                totalVal = Double.parseDouble(listSalesStatus1.get(0).getTotalValue());
                                // The value goes through String.valueOf before BigDecimal, so
                                // rounding works on the shortest decimal text. Example: 10.005
                                // becomes 10.01, whereas new BigDecimal(10.005) holds 10.00499…
                                // and would round half up to 10.00.
                                BigDecimal bd = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                txtSalesValue.setText(indianRupeeSign+" "+bd);
                            }
                        }
                        dialog.dismiss();
                    }
                });

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keys are cleared first, then each is written with its spinner's
                        // current text, placeholders included. After OK all three keys are
                        // non-empty, so the tile handlers route through getData1.
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                        PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");
                        String Series = "";
                        String modelName = "";
                        String outletCode = "";
                        ArrayList<SalesStatusDetailsDTO> listSalesStatus1 = null;

                        if (spinnerSeries != null) {
                            // getSelectedItem is not null here, because every source list holds at
                            // least its placeholder.
                            Series = spinnerSeries.getSelectedItem().toString();
                            PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", Series);
                        }

                        if (spinnermodel != null) {
                            modelName = spinnermodel.getSelectedItem().toString();
                            PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", modelName);
                        }

                        if (spinnerOutlateName != null) {
                            // The outlet spinner lists retailer names from getOutletCode, so this
                            // key holds a retailer name. updateHeaders and the filter queries
                            // match it against the retailer_name column.
                            outletCode = spinnerOutlateName.getSelectedItem().toString();
                            PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", outletCode);
                        }

                        // There are eight cases, one for each combination of series, model and
                        // outlet being a placeholder or a real value. Placeholders are matched
                        // case-insensitively against the resource strings. If all three are
                        // unselected, a toast is shown and the handler returns with the dialog
                        // still open, and the keys already hold the three placeholders at that
                        // point.
                        if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            Toast.makeText(getContext(), "Please select at least one field", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                !outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            // Branches that include an outlet use read and return that retailer's
                            // rows. Branches without an outlet use readTotal keyed on model_code
                            // across all retailers, or only retailerCode's rows in the retailer
                            // scope and for the Retailer and LRE roles. Every branch also filters on the current
                            // month, the current year and currentValue as the type.
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            listSalesStatusAll = salesStatusDataLoader.read("retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{outletCode, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            // fillList sorts this list in place by model name and, through
                            // updateHeaders, writes the tiles from the SalesStatus table. The
                            // totals block after dismiss then overwrites those tiles.
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        } else if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                !modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            // outletCode is the placeholder here, so scopeWhere adds only the
                            // retailer_code condition, and only in the retailer scope. Example:
                            // for a Retailer role the query filters on model_name, month_number,
                            // year, type and retailer_code, with args model, month, year,
                            // currentValue and retailerCode.
                            listSalesStatusAll = salesStatusDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =?", outletCode), scopeArgs(new String[]{modelName, getMonth(1), getYear(), currentValue}, outletCode), "model_code", null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        } else if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                !modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                !outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            listSalesStatusAll = salesStatusDataLoader.read("model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{modelName, outletCode, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        } else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            listSalesStatusAll = salesStatusDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =?", outletCode), scopeArgs(new String[]{Series, getMonth(1), getYear(), currentValue}, outletCode), "model_code", null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        } else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                !outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            listSalesStatusAll = salesStatusDataLoader.read("series =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{Series, outletCode, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        } else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                !modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            listSalesStatusAll = salesStatusDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{Series, modelName, getMonth(1), getYear(), currentValue}, outletCode), "model_code", null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        } else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series)) &&
                                !modelName.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name)) &&
                                !outletCode.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))) {
                            ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
                            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                            listSalesStatusAll = salesStatusDataLoader.read("series =?  AND model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{Series, modelName, outletCode, getMonth(1), getYear(), currentValue}, null, null, "last_month_till_date Desc");
                            Log.d("FilterdList", "" + listSalesStatusAll);
                            fillList(listSalesStatusAll);
                            listSalesStatus1 = listSalesStatusAll;
                        }
                        dialog.dismiss();
                        // Totals for both header tiles after filtering. The tile of the active
                        // type is summed from the filtered list itself. The other tile comes from
                        // a second query with the opposite type literal ("Value" when Volume is
                        // active, "Volume" when Value is active). That second query narrows by
                        // series, model and outlet, and by retailerCode in the retailer scope, and
                        // it matches the series and model placeholders by their literal English text.
                        if (listSalesStatus1 != null) {
                            double salesStatusValueAll = 0;
                            double salesStatusCountAll = 0;
                            // With Volume active, the count tile is the sum of the filtered rows'
                            // current month achievement, cast to int, which drops any fraction.
                            // Example: achievements "5" and "7.5" sum to 12.5, which is shown as
                            // 12.
                            if (currentValue.equals("Volume")) {
                                double val=0;
                                for (SalesStatusDetailsDTO val2 : listSalesStatus1) {
                                    val = val + Double.parseDouble(val2.getCurrentMonthAchievement());
                                }
                                txtSalesCount.setText(""+(int) val);
                                ArrayList<SalesStatusDetailsDTO> list = new ArrayList<SalesStatusDetailsDTO>();
                                SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                                if (modelName.equals("Select Model Name") && Series.equals("Select Series")) {
                                    // When neither series nor model is chosen, only month, year,
                                    // the opposite type and the scope conditions remain.
                                    // outletCode adds a retailer_name condition only when a real
                                    // outlet was picked.
                                    list = salesStatusDataLoader.readTotal(scopeWhere("month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{ getMonth(1), getYear(), "Value"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                } else if (modelName.equals("Select Model Name") && !Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{ Series,getMonth(1), getYear(), "Value"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                } else if (!modelName.equals("Select Model Name") && Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{ modelName,getMonth(1), getYear(), "Value"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                } else if (!modelName.equals("Select Model Name") && !Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{Series, modelName,getMonth(1), getYear(), "Value"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                }
                                // Each opposite-type row adds its current month achievement to the
                                // value total, which is then rounded half up to two places for the
                                // value tile.
                                for (SalesStatusDetailsDTO listDTO : list) {
                                    salesStatusValueAll = salesStatusValueAll + Double.parseDouble(listDTO.getCurrentMonthAchievement());
                                }
                                BigDecimal bd = new BigDecimal(String.valueOf(salesStatusValueAll)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                txtSalesValue.setText(ReportsSalesStatusFragmentNew.indianRupeeSign + " " + bd);

                            } else if (currentValue.equals("Value")) {
                                // With Value active, the value tile is summed from the filtered
                                // list, and the count tile comes from a second query with type
                                // "Volume", truncated to int as in the branch above.
                                for (SalesStatusDetailsDTO listDTO : listSalesStatus1) {
                                    salesStatusValueAll = salesStatusValueAll + Double.parseDouble(listDTO.getCurrentMonthAchievement());
                                }
                                BigDecimal bd = new BigDecimal(String.valueOf(salesStatusValueAll)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                txtSalesValue.setText(ReportsSalesStatusFragmentNew.indianRupeeSign + " " + bd);
                                ArrayList<SalesStatusDetailsDTO> list = new ArrayList<SalesStatusDetailsDTO>();
                                SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                                if (modelName.equals("Select Model Name") && Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{getMonth(1), getYear(), "Volume"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                } else if (modelName.equals("Select Model Name") && !Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{Series,getMonth(1), getYear(), "Volume"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                } else if (!modelName.equals("Select Model Name") && Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{modelName,getMonth(1), getYear(), "Volume"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                } else if (!modelName.equals("Select Model Name") && !Series.equals("Select Series")) {
                                    list = salesStatusDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =? ", outletCode), scopeArgs(new String[]{Series, modelName,getMonth(1), getYear(), "Volume"}, outletCode), "model_code", null, "last_month_till_date Desc");
                                }

                                for (SalesStatusDetailsDTO listDTO : list) {
                                    salesStatusCountAll = salesStatusCountAll + Double.parseDouble(listDTO.getCurrentMonthAchievement());
                                }
                                txtSalesCount.setText("" + (int) salesStatusCountAll);

                            }
                        }
                    }
                });

                // Restores the saved choices into the new spinners. The keys are empty on the
                // first open after initView, a sync, a reset or a back press, which leaves each
                // spinner at its placeholder.
                String null_series = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_SERIES");
                String null_model = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_MODEL");
                String null_retailer_name = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");

                if(null_series != null && !null_series.equalsIgnoreCase("") && !null_series.isEmpty()) {
                    int spinnerPosition = seriesAdapter.getPosition(null_series);
                    // getPosition gives -1 for saved text that is no longer in the list and 0 for
                    // the placeholder, so both cases leave the spinner at position 0. Selecting
                    // the series here makes its listener swap in the series-filtered model
                    // adapter.
                    if(spinnerPosition > 0) {
                        spinnerSeries.setSelection(spinnerPosition);
                        spinnerSeries.setSelection(spinnerPosition,true);
                        spinnerSeries.setFocusable(false);
                    }
                }

                if(null_model != null && !null_model.equalsIgnoreCase("") && !null_model.isEmpty()) {
                    // This looks the saved model up in the adapter built from the full model list.
                    // The series listener later swaps in a series-filtered adapter when it fires
                    // and selects the saved model again in it.
                    int spinnerPosition = modelNameAdapter.getPosition(null_model);
                    if(spinnerPosition > 0) {
                        spinnermodel.setSelection(spinnerPosition);
                        spinnermodel.setSelection(spinnerPosition,true);
                        spinnermodel.setFocusable(false);
                    }
                }

                if(null_retailer_name != null && !null_retailer_name.equalsIgnoreCase("") && !null_retailer_name.isEmpty()) {
                    int spinnerPosition = outlateAdapter.getPosition(null_retailer_name);
                    if(spinnerPosition > 0) {
                        spinnerOutlateName.setSelection(spinnerPosition);
                        spinnerOutlateName.setSelection(spinnerPosition,true);
                        spinnerOutlateName.setFocusable(false);
                    }
                }
                dialog.show();
            }
        });

        // Runs after getDataRoleWise, so role, isRetailerSpecific and retailerCode are already set
        // when getSeries and getModelName choose their queries.
        fillFilterDropDowns();
        try {
            // A null argument bundle throws inside the try and is caught, so the fragment still
            // returns its view. When the caller passes a CheckListLogDTO under "entity", that
            // object is handed to updateCompleted on a new CheckListFragment.
            Bundle bundle = getArguments();
            CheckListLogDTO logDTO = (CheckListLogDTO) bundle.getSerializable("entity");

            if(logDTO!=null){
                CheckListFragment objt = new CheckListFragment();
                objt.updateCompleted(logDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Replaces the three lists with fresh reads and removes any null entries; the getters already
     * skip null names. Adapters built earlier keep the list objects they were given, so only
     * adapters created after this call show the new values.
     */
    protected void fillFilterDropDowns(){
        mSeries = getSeries();
        mSeries.removeAll(Collections.singleton(null));
        modelaName = getModelName();
        modelaName.removeAll(Collections.singleton(null));
        moutlateCode = getOutletCode();
        moutlateCode.removeAll(Collections.singleton(null));
    }

    // Calendar months are zero-based, so callers pass 1 for the current month
    private String getMonth(int count){
        // Example: in March, Calendar.MONTH is 2, so getMonth(1) gives 3 and the result is "03".
        // In November, 10 plus 1 gives "11" with no padding.
        int mo = Calendar.getInstance().get(Calendar.MONTH)+count;
        // The conditional mixes a String and an int, so its result is an Object, and toString
        // gives the padded or plain text in either case.
        String sales_month = (mo<10?"0"+mo:mo).toString();
        return sales_month;
    }

    private String getYear(){
        int ye = Calendar.getInstance().get(Calendar.YEAR);
        String sales_year = String.valueOf(ye);
        return sales_year;
    }

    /**
     * True in the retailer scope and for the Retailer and LRE roles. getSeries and getModelName
     * repeat this test inline, and the filter dialog uses it, negated, to decide whether to show
     * the outlet row.
     */
    private boolean isScopedToRetailer(){
        return isRetailerSpecific || role.equalsIgnoreCase("Retailer") || role.equalsIgnoreCase("LRE");
    }

    /**
     * Appends one condition per active scope, retailer_name first and retailer_code second.
     * scopeArgs appends the matching values in the same order, so both must be called with the
     * same outletName or the placeholders and values fall out of step. An empty outletName or the
     * outlet placeholder adds no retailer_name condition.
     */
    private String scopeWhere(String where, String outletName){
        if (!outletName.isEmpty() && !outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            where = where + " AND retailer_name =?";
        }
        if (isScopedToRetailer()){
            where = where + " AND retailer_code =?";
        }
        return where;
    }

    /**
     * Example: args {model, "03", year, "Volume"} with outlet "X" in the retailer scope become
     * {model, "03", year, "Volume", "X", retailerCode}, matching the two conditions that
     * scopeWhere appends.
     */
    private String[] scopeArgs(String[] args, String outletName){
        ArrayList<String> scoped = new ArrayList<>(Arrays.asList(args));
        if (!outletName.isEmpty() && !outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            scoped.add(outletName);
        }
        if (isScopedToRetailer()){
            scoped.add(retailerCode);
        }
        return scoped.toArray(new String[0]);
    }

    /**
     * Builds the outlet spinner list: the placeholder first, then the retailer_name of each row
     * the loader returns when retailer_name is passed in its third and fifth slots. It reads rows
     * with no retailer_code condition, and the dialog hides this spinner in the retailer scope.
     */
    private ArrayList<String> getOutletCode(){
        ArrayList<String> outletCode = new ArrayList<>();
        outletCode.clear();
        SalesStatusDetailsDataLoader detailsDataLoader = new SalesStatusDetailsDataLoader(context);
        ArrayList<SalesStatusDetailsDTO> listSalesStatusDetails = new ArrayList<>();
        listSalesStatusDetails = detailsDataLoader.read(null, null, "retailer_name", null, "retailer_name");
        outletCode.add(context.getResources().getString(R.string.select_outlet_name));
        if(listSalesStatusDetails != null && !listSalesStatusDetails.isEmpty()){
            for(SalesStatusDetailsDTO detailsDTO : listSalesStatusDetails){
                if (detailsDTO != null && detailsDTO.getRetailerName() != null){
                    String code = detailsDTO.getRetailerName();
                    outletCode.add(code);
                }
            }
        }
        return outletCode;
    }

    /**
     * Returns the placeholder first, then the model names from the details table, narrowed to
     * retailerCode by the same test as isScopedToRetailer. Rows with a null model name are
     * skipped.
     */
    private ArrayList<String> getModelName(){
        ArrayList<String> modelName = new ArrayList<>();
        modelName.clear();
        SalesStatusDetailsDataLoader detailsDataLoader = new SalesStatusDetailsDataLoader(context);
        ArrayList<SalesStatusDetailsDTO> listSalesStatusDetails = new ArrayList<>();
        if (isRetailerSpecific || role.equalsIgnoreCase("Retailer") || role.equalsIgnoreCase("LRE")){
            listSalesStatusDetails = detailsDataLoader.read("retailer_code = ?", new String[]{retailerCode}, "model_name" , null, "model_name");
        }else {
            listSalesStatusDetails = detailsDataLoader.read(null, null, "model_name" , null, "model_name");
        }
        modelName.add(context.getResources().getString(R.string.select_model_name));
        if(listSalesStatusDetails != null && !listSalesStatusDetails.isEmpty()){
            for(SalesStatusDetailsDTO detailsDTO : listSalesStatusDetails){
                if (detailsDTO != null && detailsDTO.getModelName() != null){
                    String code = detailsDTO.getModelName();
                    modelName.add(code);
                }
            }
        }
        return modelName;
    }

    /**
     * Used by the series listener. It reads model rows with no retailer_code condition and keeps
     * those whose series equals name, ignoring case. Rows with a null series or model name are
     * skipped.
     */
    private ArrayList<String> getModelName(String name){
        ArrayList<String> modelName = new ArrayList<>();
        modelName.clear();
        SalesStatusDetailsDataLoader detailsDataLoader = new SalesStatusDetailsDataLoader(context);
        ArrayList<SalesStatusDetailsDTO> listSalesStatusDetails = new ArrayList<>();
        listSalesStatusDetails = detailsDataLoader.read(null, null, "model_name" , null, "model_name");
        modelName.add(context.getResources().getString(R.string.select_model_name));
        if(listSalesStatusDetails != null && !listSalesStatusDetails.isEmpty()){
            for(SalesStatusDetailsDTO detailsDTO : listSalesStatusDetails){
                if (detailsDTO != null && detailsDTO.getModelName() != null && detailsDTO.getSeries() != null && detailsDTO.getSeries().equalsIgnoreCase(name)){
                    String code = detailsDTO.getModelName();
                    modelName.add(code);
                }
            }
        }
        return modelName;
    }

    /**
     * Returns the placeholder first, then each series from the details table, narrowed to
     * retailerCode in the retailer scope or role. Rows with a null series are skipped.
     */
    private ArrayList<String> getSeries(){
        ArrayList<String> series = new ArrayList<>();
        series.clear();
        SalesStatusDetailsDataLoader detailsDataLoader = new SalesStatusDetailsDataLoader(context);
        ArrayList<SalesStatusDetailsDTO> listSalesStatusDetails = new ArrayList<>();
        if (isRetailerSpecific || role.equalsIgnoreCase("Retailer") || role.equalsIgnoreCase("LRE")){
            listSalesStatusDetails = detailsDataLoader.read("retailer_code = ?", new String[]{retailerCode}, "series" , null, "series");
        }else {
            listSalesStatusDetails = detailsDataLoader.read(null, null, "series" , null, "series");
        }
        series.add(context.getResources().getString(R.string.select_series));
        if(listSalesStatusDetails != null && !listSalesStatusDetails.isEmpty()){
            for(SalesStatusDetailsDTO detailsDTO : listSalesStatusDetails){
                if (detailsDTO != null && detailsDTO.getSeries() != null){
                    String code = detailsDTO.getSeries();
                    series.add(code);
                }
            }
        }
        return series;
    }

    /**
     * Loads the unfiltered list for the given type keyword in the current month. With
     * isRetailerSpecific it reads the rows for retailerCode; otherwise it calls readTotal with
     * model_code and no retailer condition, even for Retailer and LRE roles. If the scope is set
     * but retailerCode is null, nothing is drawn and null is returned. updateHeaders runs again
     * after the call fillList already makes.
     */
    protected ArrayList<SalesStatusDetailsDTO> getData(String value){
        ArrayList<SalesStatusDetailsDTO> list = null;
        if (isRetailerSpecific){
            if (retailerCode != null){
                SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                list = salesStatusDataLoader.read(" type = ?  AND month_number =? AND year =? AND retailer_code =? ", new String[]{value, getMonth(1),getYear(),retailerCode}, null, null, null);
                fillList(list);
            }
        }else {
            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
            list = salesStatusDataLoader.readTotal(" type = ?  AND month_number =? AND year =? ", new String[]{value, getMonth(1),getYear()}, "model_code", null, null);
            fillList(list);
        }
        updateHeaders();
        return list;
    }

    /**
     * Redraws the list from saved filter texts using the same eight-case split as the dialog's OK
     * handler. Unlike OK, it leaves the tiles to updateHeaders instead of summing the list. All
     * three placeholders fall through to getData. fillList re-sorts every result by model name, so
     * the last_month_till_date ordering asked of the loader does not reach the screen.
     */
    protected void getData1(String Series,String modelname,String retailer_name,String value){
        SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
        ArrayList<SalesStatusDetailsDTO> listSalesStatusAll = new ArrayList<>();
        if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            getData(value);
        }else if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.read("retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{retailer_name,getMonth(1),getYear(),value}, null, null,"last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }else if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                !modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.readTotal(scopeWhere("model_name =? AND month_number =? AND year =? AND type =?", retailer_name), scopeArgs(new String[]{modelname,getMonth(1),getYear(),value}, retailer_name), "model_code", null,"last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }else if (Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                !modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.read("model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{modelname, retailer_name, getMonth(1), getYear(), value}, null, null, "last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.readTotal(scopeWhere("series =? AND month_number =? AND year =? AND type =?", retailer_name), scopeArgs(new String[]{Series,getMonth(1),getYear(),value}, retailer_name), "model_code", null,"last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.read("series =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{Series,retailer_name,getMonth(1),getYear(),value}, null, null,"last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                !modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.readTotal(scopeWhere("series =? AND model_name =? AND month_number =? AND year =? AND type =?", retailer_name), scopeArgs(new String[]{Series,modelname,getMonth(1),getYear(),value}, retailer_name), "model_code", null,"last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }else if (!Series.equalsIgnoreCase(context.getResources().getString(R.string.select_series))&&
                !modelname.equalsIgnoreCase(context.getResources().getString(R.string.select_model_name))&&
                !retailer_name.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))){
            listSalesStatusAll = salesStatusDataLoader.read("series =?  AND model_name =? AND retailer_name =? AND month_number =? AND year =? AND type =?", new String[]{Series, modelname, retailer_name, getMonth(1), getYear(), value}, null, null, "last_month_till_date Desc");
            fillList(listSalesStatusAll);
        }
        updateHeaders();
    }

    /**
     * Fills the header from the first SalesStatus row of the current month, showing that row's
     * user name and id. If there are no rows, it falls back to a server fetch. setSyncTime runs
     * either way.
     */
    private void getSalesStatus() {

        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
        ArrayList<SalesStatusDTO> listSalesStatus = new ArrayList<>();

        listSalesStatus = salesStatusDataLoader.read("month_number =? AND year =? ", new String[]{getMonth(1),getYear()}, null, null,null);
        if (listSalesStatus != null && listSalesStatus.size()>0 && !listSalesStatus.isEmpty()){
            // master data already exist
            txtUserName.setText(listSalesStatus.get(0).getUserName());
            txtUseId.setText("("+listSalesStatus.get(0).getUserId()+")");
            txtSalesCount.setText(listSalesStatus.get(0).getTotalCount());
            totalVal = Double.parseDouble(listSalesStatus.get(0).getTotalValue());
            BigDecimal bd = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
            txtSalesValue.setText(indianRupeeSign+" "+bd);
        }else {
            getSalesStatusDataFromServer();
        }
        setSyncTime();
    }

    /**
     * Sends the user id, role, user_otp value and last sales status sync time as request headers.
     * Each value is read from preferences under the key named by the same string resource. With no
     * connection it only shows a toast. Any exception while building the headers is printed and
     * nothing is sent.
     */
    private void getSalesStatusDataFromServer() {

        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> header = new HashMap<>();
                header.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                header.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                header.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                header.put(getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time)));
                getSalesStatusList(header);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }

    /**
     * Starts an asynchronous request with a progress bar. Results arrive only through the callback
     * below, so nothing after execute can rely on the response.
     */
    private void getSalesStatusList(HashMap<String, String> header) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                // A null body does nothing. Otherwise the reply goes to
                // DataParser.parseSalesStatus, the filter lists are rebuilt, and the UI sync time
                // is stored. A parse failure is printed, and the steps after the try still run, so
                // the screen is redrawn from whatever the tables hold.
                if (result != null) {
                    try {
                        DataParser.parseSalesStatus(context, result);
                        fillFilterDropDowns();
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Filters are cleared because the rebuilt lists may no longer contain the
                    // saved texts. The list reloads only if a tile has set currentValue.
                    // getDataRoleWise(false) redraws the header without starting another fetch.
                    PreferenceUtils.setStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_SERIES","");
                    PreferenceUtils.setStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_MODEL","");
                    PreferenceUtils.setStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE","");
                    if(currentValue != null){
                        getData(currentValue);
                    }
                    getDataRoleWise(false);
                }

            }

            @Override
            public void onError(int error) {
                // On error the UI sync time is still stamped, so the time shown becomes the time
                // of this attempt. The header is redrawn from the table with false, so no new
                // fetch starts from here.
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                getDataRoleWise(false);
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders requestTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), header, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        StringBuilder url = new StringBuilder();
        // The URL is the base and the sales status path from resources, each trimmed and joined
        // with no separator added.
        url.append(getResources().getString(R.string.url_base).trim()).append(getResources().getString(R.string.url_sales_status).trim());
        Log.d("Sales Status URL", ""+url);
        requestTask.execute(url.toString());
    }

    /**
     * Draws either the list or the empty view. The list is sorted in place by model name using
     * String.compareTo, so the order is case-sensitive. A new adapter is set on every call. Both
     * branches end with setSyncTime and updateHeaders, so the tiles are rewritten from the
     * SalesStatus table after every redraw.
     */
    private void fillList(ArrayList<SalesStatusDetailsDTO> listSalesStatus) {
        if (listSalesStatus != null && !listSalesStatus.isEmpty() && listSalesStatus.size() > 0) {
            this.listSalesStatus.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            linearHeader.setVisibility(View.VISIBLE);
            // sort by model name
            Collections.sort(listSalesStatus, new Comparator<SalesStatusDetailsDTO>() {
                @Override
                public int compare(SalesStatusDetailsDTO lhs, SalesStatusDetailsDTO rhs) {
                    return lhs.getModelName().compareTo(rhs.getModelName());
                }
            });
            SalesStatusAdapter salesStatusAdapter = new SalesStatusAdapter(getActivity(), android.R.layout.simple_list_item_1, listSalesStatus);
            this.listSalesStatus.setAdapter(salesStatusAdapter);
            salesStatusAdapter.notifyDataSetChanged();
        } else {
            this.listSalesStatus.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            linearHeader.setVisibility(View.GONE);
        }
        setSyncTime();
        updateHeaders();
    }

    /**
     * Clears the three filter keys before binding the views, so every newly created view starts
     * unfiltered.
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

    /**
     * Shows the stored UI sync time and its label only when a value exists; otherwise both keep
     * their layout state.
     */
    private void setSyncTime() {
        String strSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.sales_status_sync_time_ui));
        if (strSyncTime != null && !strSyncTime.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(strSyncTime);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides the scope and fills the header. The arguments set fromChecklist and fromOptionsMenu,
     * and either isStartedFrom 3 or FROMCHECKLIST "true" turns on the retailer scope.
     * getDataFromTable controls the empty case: true fetches from the server, false writes zeros.
     */
    private void getDataRoleWise(boolean getDataFromTable){
        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
        ArrayList<SalesStatusDTO> listSalesStatus = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null){
            fromChecklist = bundle.getString("FROMCHECKLIST");
            fromOptionsMenu = bundle.getInt("isStartedFrom");
        }

        if (fromOptionsMenu != 0 && fromOptionsMenu == 3){
            isRetailerSpecific = true;
        }else if (fromChecklist != null && fromChecklist.equalsIgnoreCase("true")){
            isRetailerSpecific = true;
        }

        // retailerCode is refreshed from preferences on every call, even outside the retailer
        // scope, because the Retailer and LRE role queries also use it.
        retailerCode = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.retailer_code));
        if (isRetailerSpecific){
            if (retailerCode != null){
                RetailerDataLoader dataLoader = new RetailerDataLoader(context);
                String retailerName = dataLoader.getOutletNameByCode(retailerCode);
                if(retailerName != null && !retailerName.equalsIgnoreCase("")){
                    txtUserName.setText(retailerName);
                }
                // In the retailer scope the tiles use the first row for retailerCode. A null
                // retailerCode skips the whole header update, including setSyncTime.
                listSalesStatus = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_code =?", new String[]{getMonth(1),getYear(),retailerCode}, null, null,null);
                if (listSalesStatus != null && listSalesStatus.size()>0 && !listSalesStatus.isEmpty()){
                    txtUseId.setText(" ("+listSalesStatus.get(0).getRetailerCode()+")");
                    txtSalesCount.setText(listSalesStatus.get(0).getTotalCount());
                    totalVal = Double.parseDouble(listSalesStatus.get(0).getTotalValue());
                    BigDecimal bd = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    txtSalesValue.setText(indianRupeeSign+" "+bd);
                }else {
                    if (getDataFromTable){
                        getSalesStatusDataFromServer();
                    }else {
                        txtSalesCount.setText("0");
                        txtSalesValue.setText(indianRupeeSign+"0");
                    }
                }
                setSyncTime();
            }
        }else {
            // Outside the retailer scope the name tile shows the first profile row's first and
            // last name in upper case, so at least one stored profile is required here.
            ArrayList<MyProfileDTO> listMyProfile = new MyProfileDataLoader(getActivity()).read();
            txtUserName.setText((listMyProfile.get(0).getFirstName() + " " + listMyProfile.get(0).getLastName()).toUpperCase());
            double salesStatusValueAll = 0;
            int salesStatusCountAll = 0;
            // Count and value are summed over every row of the month, skipping null fields.
            // Example: counts "4" and "6" with values "100.5" and "20" show 10 and 120.50. Counts
            // must be whole-number text for Integer.parseInt.
            listSalesStatus = salesStatusDataLoader.read("month_number =? AND year =? ", new String[]{getMonth(1),getYear()}, null, null,null);
            if (listSalesStatus != null && listSalesStatus.size()>0 && !listSalesStatus.isEmpty()){
                for(SalesStatusDTO listDTO : listSalesStatus){
                    if (listDTO != null){
                        if (listDTO.getTotalCount() != null){
                            salesStatusCountAll = salesStatusCountAll+Integer.parseInt(listDTO.getTotalCount());
                        }
                        if (listDTO.getTotalValue() != null){
                            salesStatusValueAll = salesStatusValueAll+Double.parseDouble(listDTO.getTotalValue());
                        }
                    }
                }
                ArrayList<MyProfileDTO> listMyProfile1 = new MyProfileDataLoader(context).read();
                RetailerDataLoader dataLoader = new RetailerDataLoader(context);
                String retailerName = dataLoader.getOutletNameByCode(retailerCode);
                if(listMyProfile1 != null && !listMyProfile1.isEmpty()){
                    if(retailerName != null && !retailerName.equalsIgnoreCase("")){ }
                    // The id shown is the profile's user id, not a retailer code.
                    txtUseId.setText(" ("+listMyProfile1.get(0).getUserId()+")");
                }
                txtSalesCount.setText(String.valueOf(salesStatusCountAll));
                BigDecimal bd = new BigDecimal(String.valueOf(salesStatusValueAll)).setScale(2, BigDecimal.ROUND_HALF_UP);
                txtSalesValue.setText(indianRupeeSign+" "+bd);
            }else {
                if (getDataFromTable){
                    getSalesStatusDataFromServer();
                }else {
                    txtSalesCount.setText("0");
                    txtSalesValue.setText(indianRupeeSign+"0");
                }
            }
            setSyncTime();
        }
    }

    /**
     * Rewrites both tiles from the SalesStatus table. If a saved outlet differs from the literal
     * "Select Retailer Name", it shows the first row whose retailer_name matches, and leaves the
     * tiles unchanged if there is none. Otherwise it sums every row of the month, narrowed to
     * retailerCode only when isRetailerSpecific is set; the role alone does not narrow it.
     */
    private void updateHeaders(){
        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);

        ArrayList<SalesStatusDTO> listSalesStatus = new ArrayList<>();

        String selectedRetailer = PreferenceUtils.getStringPreference(context,"REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE");
        if (selectedRetailer != null && !selectedRetailer.equalsIgnoreCase("") &&
                !selectedRetailer.equalsIgnoreCase("Select Retailer Name")){
            listSalesStatus = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_name =?", new String[]{getMonth(1),getYear(),selectedRetailer}, null, null,null);
            if (listSalesStatus != null && listSalesStatus.size()>0 && !listSalesStatus.isEmpty()){
                txtSalesCount.setText(listSalesStatus.get(0).getTotalCount());
                totalVal = Double.parseDouble(listSalesStatus.get(0).getTotalValue());
                BigDecimal bd = new BigDecimal(String.valueOf(totalVal)).setScale(2, BigDecimal.ROUND_HALF_UP);
                txtSalesValue.setText(indianRupeeSign+" "+bd);
            }
        }else {
            if (!isRetailerSpecific){
                double salesStatusValueAll = 0;
                int salesStatusCountAll = 0;
                listSalesStatus = salesStatusDataLoader.read("month_number =? AND year =? ", new String[]{getMonth(1),getYear()}, null, null,null);
                if (listSalesStatus != null && listSalesStatus.size()>0 && !listSalesStatus.isEmpty()){
                    for(SalesStatusDTO listDTO : listSalesStatus){
                        // Counts are parsed as int and values as double, so counts must be
                        // whole-number text, while values may have decimals.
                        if (listDTO.getTotalCount() != null){
                            salesStatusCountAll = salesStatusCountAll+Integer.parseInt(listDTO.getTotalCount());
                        }
                        if (listDTO.getTotalValue() != null){
                            salesStatusValueAll = salesStatusValueAll+Double.parseDouble(listDTO.getTotalValue());
                        }
                    }
                    txtSalesCount.setText(String.valueOf(salesStatusCountAll));
                    BigDecimal bd = new BigDecimal(String.valueOf(salesStatusValueAll)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    txtSalesValue.setText(indianRupeeSign+" "+bd);
                }
            }else {
                double salesStatusValueAll = 0;
                int salesStatusCountAll = 0;
                listSalesStatus = salesStatusDataLoader.read("month_number =? AND year =? AND retailer_code =? ", new String[]{getMonth(1),getYear(),retailerCode}, null, null,null);
                if (listSalesStatus != null && listSalesStatus.size()>0 && !listSalesStatus.isEmpty()){
                    for(SalesStatusDTO listDTO : listSalesStatus){
                        if (listDTO.getTotalCount() != null){
                            salesStatusCountAll = salesStatusCountAll+Integer.parseInt(listDTO.getTotalCount());
                        }
                        if (listDTO.getTotalValue() != null){
                            salesStatusValueAll = salesStatusValueAll+Double.parseDouble(listDTO.getTotalValue());
                        }
                    }
                    txtSalesCount.setText(String.valueOf(salesStatusCountAll));
                    BigDecimal bd = new BigDecimal(String.valueOf(salesStatusValueAll)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    txtSalesValue.setText(indianRupeeSign+" "+bd);
                }
            }
        }
    }

    /**
     * Runs the same queries as getData for the given type keyword but only redraws the list; the
     * tiles still refresh through fillList's call to updateHeaders. In the retailer scope with a
     * null retailerCode, both the list and the tiles are left untouched.
     */
    protected void getData1(String value){
        ArrayList<SalesStatusDetailsDTO> list1 = null;
        if (isRetailerSpecific){
            if (retailerCode != null){
                SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
                list1 = salesStatusDataLoader.read(" type = ?  AND month_number =? AND year =? AND retailer_code =? ", new String[]{value, getMonth(1),getYear(),retailerCode}, null, null, null);
                fillList(list1);
            }
        }else {
            SalesStatusDetailsDataLoader salesStatusDataLoader = new SalesStatusDetailsDataLoader(context);
            list1 = salesStatusDataLoader.readTotal(" type = ?  AND month_number =? AND year =? ", new String[]{value, getMonth(1),getYear()}, "model_code", null, null);
            fillList(list1);
        }
    }
}
