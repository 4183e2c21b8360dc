/*
 * Shows a sales-status report: when online it downloads sales status, has DataParser store it on a
 * background thread, then runs PurchaseStatusAsyncTask, whose result arrives in onDataReady; when
 * offline it runs the task without downloading. onDataReady keeps the count rows, value rows, all
 * rows and the series, model and outlet names, shows the totals and puts a count or value child
 * fragment into relativeLayoutContainer. The two total tiles switch between those child fragments.
 * A filter dialog rebuilds the totals from matching rows, either from totalDataSet in memory or
 * from a SalesStatusDetailsDataLoader query when an outlet is chosen. Each filter pass must call
 * resetFields, then performFilterOnItems per row, then setFilteredInfo, because all three share
 * the filtered lists and running totals.
 */
package net.melrarex.lava.purchasestatus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SalesStatusDetailsDataLoader;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.purchasestatus.model.PurchaseStatusDataWrapper;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PurchaseStatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class PurchaseStatusFragment extends Fragment implements PurchaseStatusAsyncTask.CompletesExecution {
    /**
     * Keys of the argument bundle; newInstance writes only ARG_PARAM1, and onCreate reads
     * ARG_PARAM2 into mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mView;
    /**
     * Progress dialog driven by the showProgress and hideProgress callbacks. It is separate from
     * mDialog and from the per-request dialog that getSalesStatusList creates.
     */
    private ProgressDialog mDailog;
    public TextView txtSalesCount, txtSalesValue, textViewShowingText, txtSyncDate, txtUserName, txtUserId, txt_last_month, txt_till_date, txt_current_achievement;
    public LinearLayout linearLayoutTotalCount, linearLayoutTotalValue, lvMain;
    LinearLayout header;
    public LinearLayout noDataFound;
    public ImageView imgSync, imgFilter;
    public RelativeLayout containerId;
    public View viewCount, viewValue;
    /**
     * mRetailerCode and mOutLerName pin the screen to one outlet: when both are non-empty, the
     * filter dialog hides the outlet spinner and treats the outlet as not chosen. They come from
     * newInstance, from the arguments when isStartedFrom is 3, or from the profile for some roles,
     * with later sources overriding earlier ones.
     */
    private String mParam2 ,mRetailerCode ,mOutLerName;
    /**
     * Distinct series, outlet and model names from the last onDataReady. showDialog copies them
     * into lists, so onDataReady must have run before the dialog opens.
     */
    private HashSet<String> mSeriesList;
    private HashSet<String> mOutlatenames;
    private HashSet<String> mModelList;
    /**
     * Maps each series to its models and narrows the model spinner after a series is picked. It
     * needs an entry for every series offered in the series spinner, because a missing key gives
     * null to the ArrayList constructor.
     */
    private HashMap<String, HashSet<String>> seriesModelMap;
    /**
     * Placeholders put at index 0 of each spinner. A selection equal to its placeholder means no
     * filter on that dimension, and the OK handler compares against these exact strings.
     */
    private final String selectSeriesConst = "Select Series";
    private final String selectModelConst = "Select Model";
    private final String selectOutLetConst = "Select Outlet";
    /**
     * True while the value child fragment is showing and false for the count fragment.
     * setFilteredInfo reads it so that filtering redraws the same tab.
     */
    private boolean isSelectedValue = true;
    /**
     * dataSetCount and dataSetValue are the lists handed to the child fragments, and after
     * filtering they point at the filtered lists. totalDataSet holds every row from onDataReady
     * and is the source for in-memory filters and for Reset.
     */
    private ArrayList<SalesStatusDetailsDTO> dataSetValue, dataSetCount, totalDataSet;
    /**
     * Prefix placed, followed by a space, before the formatted value total in both onDataReady and
     * setFilteredInfo.
     */
    static String indianRupeeSign = "";
    /**
     * Running totals that performFilterOnItems adds to and resetFields sets back to zero;
     * setFilteredInfo displays them.
     */
    private float totalvalue = 0f;
    private int totalCount = 0;
    public  int position = -1;
    /**
     * Accumulators that performFilterOnItems appends to. setFilteredInfo assigns these same list
     * objects to dataSetCount and dataSetValue, so a later resetFields clear also empties the
     * lists those fields refer to.
     */
    ArrayList<SalesStatusDetailsDTO> filteredDataSetCount = new ArrayList<>();
    ArrayList<SalesStatusDetailsDTO> filteredDataSetValue = new ArrayList<>();

    /**
     * Filter dialog, built lazily. While it is non-null, showDialog does nothing. OK and Reset set
     * it back to null, so the next tap rebuilds it from the current name lists and the last
     * selections.
     */
    Dialog dialog;

    /**
     * Last applied filter choices, used to preselect spinners when the dialog is rebuilt. Sync and
     * Reset put them back to the placeholders.
     */
    String lastSelectedSeries = selectSeriesConst;
    String lastSelectedModel = selectModelConst;
    String lastSelectedOutLet = selectOutLetConst;
    /**
     * Read from the "isStartedFrom" argument. Only the value 3 has an effect here: it makes the
     * argument's retailer code the pinned outlet.
     */
    int isStartedFrom;
    private ProgressDialog mDialog;
    /**
     * User role from preferences. onCreateView uses it to decide whether the profile supplies the
     * retailer code and outlet name.
     */
    String role;

    public PurchaseStatusFragment() {

    }

    /**
     * Use this factory method to create a new instance of this fragment
     * using the provided parameters.
     * @return A new instance of fragment PurchaseStatusFragment.
     */

    public static PurchaseStatusFragment newInstance(String retailerCode ,String outLateName ) {
        // The retailer code and outlet name go into fields through setInfo, not into the argument
        // bundle, which only gets ARG_PARAM1.
        PurchaseStatusFragment fragment = new PurchaseStatusFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        fragment.setArguments(args);

        fragment.setInfo(retailerCode ,outLateName);
        return fragment;
    }

    private void setInfo(String retailerCode ,String outLateName){
        this.mRetailerCode = retailerCode;
        this.mOutLerName = outLateName;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.page_sales_status));
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_sales_status, container, false);
        txtSyncDate = (TextView)mView.findViewById(R.id.text_view_date);
        txtUserName = (TextView)mView.findViewById(R.id.textview_user_name);
        txtUserId = (TextView)mView.findViewById(R.id.textview_user_id);
        txtSalesCount = (TextView)mView.findViewById(R.id.textview_sales_count);
        txtSalesValue = (TextView)mView.findViewById(R.id.textview_sales_value);
        imgSync = (ImageView)mView.findViewById(R.id.imageview_sync);
        imgFilter = (ImageView)mView.findViewById(R.id.image_filter);
        containerId = (RelativeLayout)mView.findViewById(R.id.relativeLayoutContainer);
        textViewShowingText = (TextView) mView.findViewById(R.id.textview_reports_sales_showing_date_title);
        txtSyncDate = (TextView)mView.findViewById(R.id.text_view_date);
        txtSyncDate = (TextView)mView.findViewById(R.id.text_view_date);
        linearLayoutTotalCount = (LinearLayout)mView.findViewById(R.id.linearlayout_reports_sales_total_count_value);
        linearLayoutTotalValue = (LinearLayout)mView.findViewById(R.id.linearlayout_reports_sales_total_value);
        header = (LinearLayout) mView.findViewById(R.id.linearHeader);
        noDataFound = (LinearLayout)mView.findViewById(R.id.layout_no_records_view_sales_status);
        viewCount = mView.findViewById(R.id.view_reports_sales_select_count);
        viewValue = mView.findViewById(R.id.view_reports_sales_select_value);
        lvMain = (LinearLayout) mView.findViewById(R.id.lv_main);

        txt_last_month = (TextView) mView.findViewById(R.id.txt_last_month);
        txt_till_date = (TextView) mView.findViewById(R.id.txt_till_date);
        txt_current_achievement = (TextView) mView.findViewById(R.id.txt_current_achievement);

        mDialog = new ProgressDialog(getContext());mDialog.setMessage("Please wait..");mDialog.setCancelable(false);



        // The count tile relabels the three column headings with count wording, then shows the
        // count child fragment. The value tile below does the same with the rupee wording and the
        // value fragment.
        linearLayoutTotalCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_last_month.setText(getString(R.string.reports_string_sales_title_last_month) );
                txt_till_date.setText(getString(R.string.reports_string_sales_title_last_month_till_date) );
                txt_current_achievement.setText(getString(R.string.reports_string_sales_title_current_month_achiev) );

                onCountClick();
            }
        });

        linearLayoutTotalValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_last_month.setText(getString(R.string.reports_string_sales_title_last_month_rupee) );
                txt_till_date.setText(getString(R.string.reports_string_sales_title_last_month_till_date_rupee) );
                txt_current_achievement.setText(getString(R.string.reports_string_sales_title_current_month_achiev_rupee) );

                onValueClick();
            }
        });

        // Opens the filter dialog; this has no effect while an earlier dialog instance is still
        // referenced.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // Sync forgets the remembered filter and zeroes the accumulators before refetching, so the
        // reloaded data and the next dialog start unfiltered.
        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelectedSeries = selectSeriesConst;
                lastSelectedModel = selectModelConst;
                lastSelectedOutLet = selectOutLetConst;
                resetFields();
                getSalesStatusDataFromServer();
            }
        });

        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait...");
        mDailog.setCancelable(false);

        Bundle bundle = getArguments();

        // With isStartedFrom equal to 3, the arguments' retailer code becomes the pinned outlet,
        // and its name is looked up through RetailerDataLoader. This overrides anything
        // newInstance set.
        if (bundle != null) {
            isStartedFrom = bundle.getInt("isStartedFrom");
            String retailerCode = bundle.getString("retailerCode");

            if (isStartedFrom == 3 ){
                String OutletName =  new RetailerDataLoader(getContext()).getOutletNameByCode(retailerCode) ;
                this.mOutLerName = OutletName;
                this.mRetailerCode = retailerCode;
            }

        }

        // This runs after the argument step, so for these roles the profile wins. It expects the
        // role preference to be set and the profile to have at least one row. "LRE" and "lc" take
        // the retailer code and shop from that row; "Retailer" uses its own user id as the
        // retailer code and looks up the outlet name.
        role = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));

        if ( role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")){
            ArrayList<MyProfileDTO > profile =  new MyProfileDataLoader(getContext()).read();
            this.mRetailerCode = profile.get(0).getRetailerCode();
            this.mOutLerName = profile.get(0).getRetailerShop();
        } else if (role.equalsIgnoreCase("Retailer")){
            ArrayList<MyProfileDTO > profile =  new MyProfileDataLoader(getContext()).read();
            this.mRetailerCode = profile.get(0).getUserId();
            this.mOutLerName =  new RetailerDataLoader(getContext()).getOutletNameByCode(this.mRetailerCode) ;

        }

        // Starts a load each time the view is created; the screen is filled later in onDataReady.
        getSalesStatusDataFromServer();
        return mView;
    }


    /**
     * Builds the filter dialog once per opening. It fills three spinners with sorted names behind
     * their placeholders, restores the last selections and wires the series spinner to narrow the
     * model list. The OK and Reset buttons rebuild the totals and child fragment, then discard the
     * dialog.
     */
    private void showDialog() {
        if (dialog == null){
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_secondary_sales_status);
            dialog.setCancelable(false);


            final Spinner spinnerSeries = (Spinner) dialog.findViewById(R.id.spinner_series);
            final Spinner spinnermodel = (Spinner) dialog.findViewById(R.id.spinner_model);
            final Spinner spinnerOutlateName  = (Spinner) dialog.findViewById(R.id.spinner_retailer_name);
            LinearLayout linearRetailerNameFilter = (LinearLayout) dialog.findViewById(R.id.linearRetailerNameFilter);
            PaperButton button = (PaperButton) dialog.findViewById(R.id.btn_ok);
            PaperButton button2 = (PaperButton) dialog.findViewById(R.id.btn_reset);

            // Sorting happens before the placeholder is inserted, so the placeholder stays first;
            // for example, {"B","A"} becomes ["Select Series","A","B"].
            ArrayList<String> seriesAdapter = new ArrayList<String>(mSeriesList);
            Collections.sort(seriesAdapter, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            seriesAdapter.add(0, selectSeriesConst);

            ArrayList<String> modelAdapter = new ArrayList<String>(mModelList);
            Collections.sort(modelAdapter, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            modelAdapter.add(0, selectModelConst);

            ArrayList<String> outLatenamesAdapter = new ArrayList<String>(mOutlatenames);
            Collections.sort(outLatenamesAdapter, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            outLatenamesAdapter.add(0, selectOutLetConst);



            ArrayAdapter seriesAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, seriesAdapter);
            seriesAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSeries.setAdapter(seriesAdapter1);

            ArrayAdapter modelAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, modelAdapter);
            modelAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnermodel.setAdapter(modelAdapter1);

            // getPosition gives -1 when a value is absent and 0 for the placeholder. Only
            // positions above 0 are applied, so a remembered value that no longer exists leaves
            // the placeholder selected.
            int sePosition = seriesAdapter1.getPosition(lastSelectedSeries);
            if (sePosition > 0) {
                spinnerSeries.setSelection(sePosition);
            }

            int moPosition = modelAdapter1.getPosition(lastSelectedModel);
            if (moPosition > 0) {
                spinnermodel.setSelection(moPosition);
            }


            // With a pinned outlet, the outlet row is hidden and its spinner gets no adapter; the
            // OK handler then uses the placeholder instead of reading that spinner.
            if (mOutLerName != null && mRetailerCode != null && !mOutLerName.equals("") && !mRetailerCode.equals("")){
                linearRetailerNameFilter.setVisibility(View.GONE);
            }else{
                linearRetailerNameFilter.setVisibility(View.VISIBLE);

                ArrayAdapter outLatenamesAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, outLatenamesAdapter);
                outLatenamesAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerOutlateName.setAdapter(outLatenamesAdapter1);

                int olPosition = outLatenamesAdapter1.getPosition(lastSelectedOutLet);
                if (olPosition > 0) spinnerOutlateName.setSelection(olPosition);
            }




            // Android also fires this once when the spinner is first laid out, so the model list
            // is rebuilt from the restored series straight away. The placeholder series gives
            // every model; a real series gives only its models from seriesModelMap. The remembered
            // model is reselected only if it is in the new list.
            spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                    String selected = (String) spinnerSeries.getSelectedItem();
                    ArrayList<String> modelAdapter = new ArrayList<String>();

                    if (selected.equals(selectSeriesConst)){
                        modelAdapter = new ArrayList<String>(mModelList);
                        Collections.sort(modelAdapter, new Comparator<String>() {
                            @Override
                            public int compare(String s1, String s2) {
                                return s1.compareTo(s2);
                            }
                        });
                        modelAdapter.add(0, selectModelConst);
                    }else{
                        HashSet<String>seriEnum = seriesModelMap.get(selected) ;
                        modelAdapter = new ArrayList<String>(seriEnum);
                        Collections.sort(modelAdapter, new Comparator<String>() {
                            @Override
                            public int compare(String s1, String s2) {
                                return s1.compareTo(s2);
                            }
                        });
                        modelAdapter.add(0, selectModelConst);
                    }

                    ArrayAdapter modelAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, modelAdapter);
                    modelAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnermodel.setAdapter(modelAdapter1);

                    int moPosition = modelAdapter1.getPosition(lastSelectedModel);
                    if (moPosition > 0) spinnermodel.setSelection(moPosition);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {

                }
            });

            // OK stores the three choices as the last selections, then runs the one branch
            // matching which choices are real. Combinations without an outlet filter totalDataSet
            // in memory; combinations with an outlet query the loader for that retailer_name in
            // the current month and year, ordered by model name. When all three are placeholders,
            // no branch matches, so the totals and child fragment stay as they were and only the
            // dialog closes.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A pinned outlet counts as no outlet choice, so only the in-memory branches
                    // can run.
                    String spinnerOutlateNameValue = "";
                    if (mOutLerName != null && mRetailerCode != null && !mOutLerName.equals("") && !mRetailerCode.equals("")){
                        spinnerOutlateNameValue = selectOutLetConst;
                    }else{
                        spinnerOutlateNameValue = (String) spinnerOutlateName.getSelectedItem();
                    }

                    String seriesSpinnerValue = (String) spinnerSeries.getSelectedItem();
                    String modelSpinnerValue = (String) spinnermodel.getSelectedItem();

                    lastSelectedSeries = seriesSpinnerValue;
                    lastSelectedModel = modelSpinnerValue;
                    lastSelectedOutLet = spinnerOutlateNameValue;


                    if (!seriesSpinnerValue.equals(selectSeriesConst)
                            && modelSpinnerValue.equals(selectModelConst)
                            && spinnerOutlateNameValue.equals(selectOutLetConst)){

                        // Series only: keeps the rows whose series equals the choice.
                        resetFields();

                        for (SalesStatusDetailsDTO item : totalDataSet){
                            if (seriesSpinnerValue.equals(item.getSeries())) {
                                performFilterOnItems(item);
                            }
                        }

                        setFilteredInfo();

                    }

                    else if (seriesSpinnerValue.equals(selectSeriesConst)
                            && !modelSpinnerValue.equals(selectModelConst)
                            && spinnerOutlateNameValue.equals(selectOutLetConst)) {

                        // Model only: keeps the rows whose model name equals the choice, from any
                        // series.
                        resetFields();

                        for (SalesStatusDetailsDTO item : totalDataSet){
                            if (modelSpinnerValue.equals(item.getModelName())) {
                                performFilterOnItems(item);
                            }
                        }

                        setFilteredInfo();

                    }

                    else if (seriesSpinnerValue.equals(selectSeriesConst)
                            && modelSpinnerValue.equals(selectModelConst)
                            && !spinnerOutlateNameValue.equals(selectOutLetConst)) {

                        // Outlet only. The outlet's display name is matched against retailer_name,
                        // with getMonth's two-digit month (month 3 becomes "03") and getYear's
                        // year as the other arguments.
                        resetFields();

                        ArrayList<SalesStatusDetailsDTO> itemList = new SalesStatusDetailsDataLoader(getContext())
                                .read("retailer_name = ? AND month_number = ? AND year = ? ",
                                        new String[]{spinnerOutlateNameValue, getMonth(),getYear()}, null, null,
                                        "model_name ASC");

                        for (SalesStatusDetailsDTO item : itemList){
                            performFilterOnItems(item);
                        }

                        setFilteredInfo();

                    }

                    else if (seriesSpinnerValue.equals(selectSeriesConst)
                            && !modelSpinnerValue.equals(selectModelConst)
                            && !spinnerOutlateNameValue.equals(selectOutLetConst)) {

                        // Outlet and model: the same query, narrowed by model_name.
                        resetFields();

                        ArrayList<SalesStatusDetailsDTO> itemList = new SalesStatusDetailsDataLoader(getContext())
                                .read("retailer_name = ? AND month_number = ? AND year = ? AND model_name = ?",
                                        new String[]{spinnerOutlateNameValue, getMonth(),getYear(),modelSpinnerValue}, null, null,
                                        "model_name ASC");

                        for (SalesStatusDetailsDTO item : itemList){
                            performFilterOnItems(item);
                        }

                        setFilteredInfo();

                    }

                    else if (!seriesSpinnerValue.equals(selectSeriesConst)
                            && modelSpinnerValue.equals(selectModelConst)
                            && !spinnerOutlateNameValue.equals(selectOutLetConst)) {

                        // Outlet and series: the same query, narrowed by series.
                        resetFields();

                        ArrayList<SalesStatusDetailsDTO> itemList2 = new SalesStatusDetailsDataLoader(getContext())
                                .read("retailer_name = ? AND month_number = ? AND year = ? AND series = ?",
                                        new String[]{spinnerOutlateNameValue, getMonth(),getYear(),seriesSpinnerValue}, null, null,
                                        "model_name ASC");

                        for (SalesStatusDetailsDTO item : itemList2){
                            performFilterOnItems(item);
                        }

                        setFilteredInfo();

                    }

                    else if (!seriesSpinnerValue.equals(selectSeriesConst)
                            && !modelSpinnerValue.equals(selectModelConst)
                            && spinnerOutlateNameValue.equals(selectOutLetConst)) {

                        // Series and model without an outlet: a row must match both in memory.
                        resetFields();

                        for (SalesStatusDetailsDTO item : totalDataSet){
                            if (seriesSpinnerValue.equals(item.getSeries()) && modelSpinnerValue.equals(item.getModelName())){
                                performFilterOnItems(item);
                            }
                        }

                        setFilteredInfo();


                    }

                    else if (!seriesSpinnerValue.equals(selectSeriesConst)
                            && !modelSpinnerValue.equals(selectModelConst)
                            && !spinnerOutlateNameValue.equals(selectOutLetConst)){

                        // All three chosen: the query is narrowed by outlet, month, year, series
                        // and model together.
                        resetFields();


                        ArrayList<SalesStatusDetailsDTO> itemList2 = new SalesStatusDetailsDataLoader(getContext())
                                .read("retailer_name = ? AND month_number = ? AND year = ? AND series = ? AND model_name = ?",
                                        new String[]{spinnerOutlateNameValue, getMonth(),getYear(),seriesSpinnerValue, modelSpinnerValue}, null, null,
                                        "model_name ASC");



                        for (SalesStatusDetailsDTO item : itemList2){
                            performFilterOnItems(item);
                        }

                        setFilteredInfo();


                    }

                    // The dialog is dropped after use so that showDialog can build a fresh one
                    // next time.
                    dialog.cancel();
                    dialog = null;
                }
            });


            // Reset forgets the remembered choices and feeds every row of totalDataSet back
            // through performFilterOnItems. This recomputes the totals from the full set instead
            // of restoring the values onDataReady showed.
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedSeries = selectSeriesConst;
                    lastSelectedModel = selectModelConst;
                    lastSelectedOutLet = selectOutLetConst;
                    resetFields();

                    for (SalesStatusDetailsDTO item : totalDataSet){
                        performFilterOnItems(item);
                    }

                    setFilteredInfo();

                    dialog.cancel();
                    dialog = null;
                }
            });

            dialog.show();
        }
    }


    /**
     * When online, it sends the user id, role, OTP and last sync time, each read from preferences
     * under the same resource key it is sent under. Any exception while building these is printed,
     * and nothing loads. When offline, it runs PurchaseStatusAsyncTask for the pinned outlet
     * without a download and shows a toast.
     */
    private void getSalesStatusDataFromServer() {

        if (NetworkUtil.isConnected(getContext())) {

            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_id)));
                params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role)));
                params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_otp)));
                params.put(getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.sales_status_sync_time)));
                getSalesStatusList(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new PurchaseStatusAsyncTask(getActivity(), "" ,this).setoutLateName(this.mOutLerName).setRetailerCode(this.mRetailerCode)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Utilities.showShortToast(getContext(), getResources().getString(R.string.Internet_Msg));
        }

    }


    /**
     * Shows its own progress dialog and posts the request. On success, it parses the response on a
     * background thread, then on the UI thread dismisses the dialog, starts
     * PurchaseStatusAsyncTask and records the UI sync time. On error it also records the sync time
     * and starts the task, so the screen still loads through the task.
     */
    private void getSalesStatusList(HashMap<String, String> params) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(final String jsonResponse) {
                if (jsonResponse != null) {
                    try {
                        class NewTask extends AsyncTask<Void, Void, Void> {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();

                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    // Parse failures are only printed; onPostExecute still runs
                                    // and starts the task.
                                    DataParser.parseSalesStatus(getContext(), jsonResponse);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                progressDialog.dismiss();
                                // Started in onPostExecute, so it runs only after parseSalesStatus
                                // has returned.
                                new PurchaseStatusAsyncTask(getActivity(), "" ,PurchaseStatusFragment.this).setoutLateName(mOutLerName).setRetailerCode(mRetailerCode)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                PreferenceUtils.setStringPreference(getContext(), getContext().getResources().getString(R.string.sales_status_sync_time_ui),
                                        DateTimeParser.currentUiSyncTime(getContext()));
                            }
                        }
                        new NewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // These three preferences are cleared right after NewTask is started, not
                    // after it finishes.
                    PreferenceUtils.setStringPreference(getContext(), "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
                    PreferenceUtils.setStringPreference(getContext(), "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
                    PreferenceUtils.setStringPreference(getContext(), "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");

                }
            }

            @Override
            public void onError(int errorCode) {
                progressDialog.dismiss();

                PreferenceUtils.setStringPreference(getContext(), getContext().getResources().getString(R.string.sales_status_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(getContext()));
                new PurchaseStatusAsyncTask(getActivity(), "" ,PurchaseStatusFragment.this).setoutLateName(mOutLerName).setRetailerCode(mRetailerCode)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        };
        // The URL is the trimmed base plus the trimmed sales-status path; the params go out with
        // the helper's basic header set.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_sales_status).trim();
        Log.d("Sales Status URL", "" + url);
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added, and single digits are zero-padded: 0 becomes
     * "01" and 10 becomes "11". The result is used as the month_number query argument.
     */
    private String getMonth() {
        String s ;
        int month = Calendar.getInstance().get(Calendar.MONTH ) ;
        month = month + 1 ;

        if ( month < 10 ) {
            s = "0" + month ;
        } else {
            s = String.valueOf(month) ;
        }

        return  s.toString();
    }

    /**
     * Current year from the default calendar, as a decimal string used as the year query argument.
     */
    private String getYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return String.valueOf(year) ;
    }


    /**
     * Points the child fragments' lists at the filtered lists and shows the running totals. The
     * value is rounded half-up to two places, then printed with pattern "#", which drops the
     * decimals using DecimalFormat's default half-even rounding; for example, 1234.567 becomes
     * 1234.57 and prints as "1235". It then redraws whichever tab was showing.
     */
    private void setFilteredInfo(){


        dataSetCount = filteredDataSetCount  ;
        dataSetValue = filteredDataSetValue  ;


        BigDecimal bd = new BigDecimal(this.totalvalue).setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("#");

        txtSalesValue.setText(indianRupeeSign +" "+ df.format(bd));
        txtSalesCount.setText(""+this.totalCount );

        if (isSelectedValue){
            onValueClick();
        }else {
            onCountClick();
        }
    }


    /**
     * Replaces the child in relativeLayoutContainer with a new count fragment built from
     * dataSetCount and moves the underline to the count tile. commitAllowingStateLoss lets this
     * run from async callbacks after the state is saved, without an exception.
     */
    private void onCountClick(){
        isSelectedValue = false;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        PurchaseStatusCountFragment newFragment =  PurchaseStatusCountFragment.newInstance("" ,dataSetCount);
        transaction.replace(R.id.relativeLayoutContainer, newFragment, newFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        viewCount.setVisibility(View.VISIBLE);
        viewValue.setVisibility(View.GONE);
    }

    /**
     * Value counterpart of onCountClick: it sets isSelectedValue and shows dataSetValue in a new
     * value fragment.
     */
    private void onValueClick(){
        isSelectedValue = true;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        PurchaseStatusValueFragment newFragment = PurchaseStatusValueFragment.newInstance("" ,dataSetValue);
        transaction.replace(R.id.relativeLayoutContainer, newFragment, newFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        viewValue.setVisibility(View.VISIBLE);
        viewCount.setVisibility(View.GONE);
    }

    /**
     * Must run before each filter pass, because performFilterOnItems only appends rows and adds to
     * the totals.
     */
    public void resetFields(){
        filteredDataSetCount.clear();
        filteredDataSetValue.clear();
        totalvalue = 0f ;
        totalCount = 0 ;
    }

    /**
     * Routes a row by its type. "Value" rows join the value list, and their achievement is rounded
     * half-up to two places before being added to the float total; for example, "12.345" adds
     * 12.35. "Volume" rows add their integer achievement to the count; for example, "7" adds 7,
     * while a decimal such as "7.0" makes Integer.parseInt throw. Rows of any other type are
     * ignored.
     */
    public void performFilterOnItems(SalesStatusDetailsDTO item) {

        if (item.getType().equals("Value")){

            filteredDataSetValue.add(item);
            BigDecimal valueRaw = new BigDecimal(item.getCurrentMonthAchievement()).setScale(2, BigDecimal.ROUND_HALF_UP);
            totalvalue += Float.parseFloat(String.valueOf(valueRaw));
        }else if (item.getType().equals("Volume")){
            totalCount += Integer.parseInt(item.getCurrentMonthAchievement());
            filteredDataSetCount.add(item);
        }
    }

    /**
     * Callback from PurchaseStatusAsyncTask. It stores the datasets and name lists for the dialog
     * and always opens on the count tab, which sets isSelectedValue to false. The totals come from
     * the wrapper rather than being recomputed. When both lists are empty, the empty view replaces
     * the header and the filter icon is hidden, so the dialog cannot be opened.
     */
    @Override
    public void onDataReady(PurchaseStatusDataWrapper datasetCount) {
        dataSetCount = datasetCount.getDataSetCount();
        dataSetValue = datasetCount.getDataSetValue();
        this.seriesModelMap = datasetCount.getSeriesModelMap();

        onCountClick();

        this.mSeriesList = datasetCount.getSeries();
        this.mModelList = datasetCount.getModels();
        this.mOutlatenames = datasetCount.getOutLets();
        totalDataSet = datasetCount.getTotalDataSet();

        txtSalesCount.setText(""+datasetCount.getTotalCount() );


        BigDecimal bd = new BigDecimal(datasetCount.getTotalValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("#");
        txtSalesValue.setText(indianRupeeSign+" "+ df.format(bd));


        lvMain.setVisibility(View.VISIBLE);
        txtSyncDate.setVisibility(View.VISIBLE);

        if (dataSetCount.isEmpty() && dataSetValue.isEmpty()) {
            header.setVisibility(View.GONE);
            imgFilter.setVisibility(View.GONE);
            txtUserId.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
            imgFilter.setVisibility(View.VISIBLE);
            txtUserId.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        }

        setSyncTime();

        textViewShowingText.setVisibility(View.VISIBLE);
        txtUserName.setText(datasetCount.getUserName());


        // This runs after the empty-state check, so a non-null user id is shown in parentheses
        // even when that check hid it.
        if (datasetCount.getUserId() != null){
            txtUserId.setVisibility(View.VISIBLE);
            txtUserId.setText(" (" + datasetCount.getUserId() +")");
        }
    }

    /**
     * Called by the task around its work through the CompletesExecution interface.
     */
    @Override
    public void showProgress() {
        mDailog.show();
    }

    @Override
    public void hideProgress() {
        mDailog.dismiss();
    }

    /**
     * Shows the UI sync time that getSalesStatusList writes after each request, whether it
     * succeeded or failed. When that preference is missing or empty, the views are left as they
     * are.
     */
    private void setSyncTime(){
        String time = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.sales_status_sync_time_ui));
        if (time != null && !time.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(time);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }

}
