/*
 * Fetches and shows a consolidated tertiary list. On view creation it fills in today's day and
 * date. If a network is available it posts the user_id, user_role and user_otp preferences to a
 * URL built from two string resources. The callback parses the response, then getTotalValue groups
 * each entry's current-month retailer rows by model and color and totals their value and count.
 * The entries are sorted by descending total value, the grand totals are shown and the adapter is
 * attached. Every failure path hides the list, table header and totals and shows the no-records
 * layout. The progress dialog is shown by showProgress and hidden by the callback.
 */
package net.melrarex.lava.consolidate_tertiary.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.consolidate_tertiary.adapter.ConsolidateTertiaryAdapter;
import net.melrarex.lava.consolidate_tertiary.model.ConsolidatedTertiaryData;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the ViewContract view for BaseResponse and as the click listener passed to
 * ConsolidateTertiaryAdapter, so row taps come back to onItemClick.
 */
public class ConsolidatedTertiaryFragment extends Fragment implements ViewContract<BaseResponse>, OnItemClickListener {

    private View mRootView;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private 
    TextView txtTodayDay;
    private TextView txtTodayDate;
    private String fragmentId, activityId;
    private Context context;

    /**
     * Replaced on each successful response; getTotalValue writes model groups and totals into
     * these same objects before they are sorted and handed to the adapter.
     */
    private ArrayList<ConsolidatedTertiaryData> consolidatedTertiaryData;

    LinearLayout layout_no_records;
    LinearLayout layout_total_val_vol;
    LinearLayout layout_list_table;

    TextView text_total_volume_text;
    TextView text_total_value_text;


    /**
     * Grand totals across all entries, recomputed from scratch by getTotalValue so a second
     * response is not added onto the first.
     */
    BigDecimal TotalValue=BigDecimal.ZERO;
    int  TotalVolume=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }


    /**
     * Assumes the host is a DashboardActivity; any other activity makes the casts below throw
     * ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.consolidated_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        hideKeyboard(getActivity());
        mRootView = inflater.inflate(R.layout.fragment_consolidate_tertiary_list, container, false);
        context = getActivity();
        Utilities.setTrackingInfo("ConsolidateTertiaryFragment", "");
        // Not cancelable, so the user cannot dismiss it while the request is running; onSuccess
        // and onError hide it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.list_my_tertiary_list);
        text_total_volume_text = (TextView) mRootView.findViewById(R.id.text_total_volume_text);
        text_total_value_text = (TextView) mRootView.findViewById(R.id.text_total_value_text);
        layout_no_records = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_my_ter);
        layout_total_val_vol = (LinearLayout) mRootView.findViewById(R.id.layout_total_val_vol);
        layout_list_table = (LinearLayout) mRootView.findViewById(R.id.layout_list_table);
        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_my_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_my_tertiary_date);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Full weekday name in the device locale, for example "Monday" in English.
        String getDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(getDay);
        txtTodayDate.setText(currentDate);

        // Offline, no request is made and the no-records state is shown directly with a toast.
        if (Utilities.isNetworkConnected(getContext())) {
            showProgress();
            HashMap<String, String> postParams = new HashMap<>();
            // Each preference is read under the same resource string that is used as its post
            // parameter name.
            postParams.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            postParams.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            postParams.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            getTertiaryList(postParams);
        } else {
            showMessage(getString(R.string.msg_connect_net));
            recyclerView.setVisibility(View.GONE);
            layout_list_table.setVisibility(View.GONE);
            layout_total_val_vol.setVisibility(View.GONE);
            layout_no_records.setVisibility(View.VISIBLE);
        }
        return mRootView;
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus, falling back to
     * a new View when none does.
     */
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


    @Override
    public void showData(BaseResponse dataResponse) {
        recyclerView.setAdapter(new ConsolidateTertiaryAdapter(null, this));
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide keeps the dialog for reuse; onDestroyView dismisses it so the dialog window does
        // not outlive the fragment's views.
        progressDialog.hide();
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showMessage(String errorMsg) {
        Utilities.showLongToast(getContext(), errorMsg);
    }

    @Override
    public void onError(Exception exception) {
        Utilities.showLongToast(getContext(), exception.getMessage());
    }

    /**
     * Adds the detail fragment on top of content_frame rather than replacing this one, and puts it
     * on the back stack so Back returns here; data must be a ConsolidatedTertiaryData or the cast
     * throws.
     */
    @Override
    public void onItemClick(Object data) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        ConsolidatedRetailerTertiaryModelListFragment fragment = new ConsolidatedRetailerTertiaryModelListFragment();
        fragment.setValues((ConsolidatedTertiaryData) data);
        transaction.add(R.id.content_frame, fragment);
        transaction.addToBackStack("ConsolidatedRetailerTertiaryIMEIListFragment");
        transaction.commit();
    }


    /**
     * Orders entries by descending total value: totals "120.5" and "80" give Float.compare(80,
     * 120.5) = -1 for (120.5, 80), so 120.5 comes first.
     */
    class SortedByValue implements Comparator<ConsolidatedTertiaryData> {
        @Override
        public int compare(ConsolidatedTertiaryData o1, ConsolidatedTertiaryData o2) {
            Float v1, v2;
            // The totals compared here are the strings getTotalValue formatted, so sorting must
            // happen after it runs.
            v1 = parseValue(String.valueOf(o1.getTotalValue()));
            v2 = parseValue(String.valueOf(o2.getTotalValue()));
            return Float.compare(v2, v1);
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

    /**
     * DecimalFormat.parse reads the longest numeric prefix regardless of the pattern, so "12.345"
     * gives 12.345. On ParseException, Float.parseFloat is tried, which throws
     * NumberFormatException for text such as "null"; in onSuccess that exception is caught and
     * shows the no-records state.
     */
    private static float parseValue(String value) {
        try {
            return new DecimalFormat("##.##").parse(value).floatValue();
        } catch (ParseException e) {
            return Float.parseFloat(value);
        }
    }

    /**
     * Builds the response callback and starts the POST; results reach the views only through this
     * callback.
     */
    private void getTertiaryList(HashMap<String, String> postParams) {
        NetworkCallback networkCallback = new NetworkCallback(){

            @Override
            public void onSuccess(String dataResponse) {
                // A response can arrive after the fragment is detached; context, resources and
                // adapter work are skipped then.
                if(getActivity()!=null && ConsolidatedTertiaryFragment.this.isAdded()){
                    try {
                        consolidatedTertiaryData = DataParser.parseConsolidatedTertiary(context, dataResponse);
                        if(consolidatedTertiaryData!=null && consolidatedTertiaryData.size()>0){
                            // Computes per-entry and grand totals first, because SortedByValue
                            // reads each entry's totalValue that this call sets.
                            getTotalValue();
                            Collections.sort(consolidatedTertiaryData, new SortedByValue());
                            try {
                                DecimalFormat myFormatterVolume = new DecimalFormat("##.##");
                                // "##.##" keeps at most two decimals and drops trailing zeros, so
                                // a total of 1234.50 shows as "1234.5".
                                text_total_value_text.setText(""+myFormatterVolume.format(TotalValue));
                                text_total_volume_text.setText(""+TotalVolume);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            recyclerView.setVisibility(View.VISIBLE);
                            layout_no_records.setVisibility(View.GONE);
                            layout_list_table.setVisibility(View.VISIBLE);
                            layout_total_val_vol.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new ConsolidateTertiaryAdapter(consolidatedTertiaryData, ConsolidatedTertiaryFragment.this));

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            layout_list_table.setVisibility(View.GONE);
                            layout_total_val_vol.setVisibility(View.GONE);
                            layout_no_records.setVisibility(View.VISIBLE);
                        }
                        progressDialog.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                         progressDialog.hide();
                        recyclerView.setVisibility(View.GONE);
                        layout_list_table.setVisibility(View.GONE);
                        layout_total_val_vol.setVisibility(View.GONE);
                        layout_no_records.setVisibility(View.VISIBLE);
                    }
                }else{
                    progressDialog.hide();
                    recyclerView.setVisibility(View.GONE);
                    layout_list_table.setVisibility(View.GONE);
                    layout_total_val_vol.setVisibility(View.GONE);
                    layout_no_records.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int errorCode) {
                progressDialog.hide();
                recyclerView.setVisibility(View.GONE);
                layout_list_table.setVisibility(View.GONE);
                layout_total_val_vol.setVisibility(View.GONE);
                layout_no_records.setVisibility(View.VISIBLE);
            }
        };

        // Runs on the thread-pool executor so the request does not wait behind other AsyncTasks on
        // the default serial executor.
        HttpRequestTaskWithProgressBarAndHeaders tertiaryListTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), postParams, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both parts are trimmed so whitespace in either string resource does not end up inside
        // the URL.
        String finalUrl = getResources().getString(R.string.url_base).trim()+getResources().getString(R.string.url_consolidated_tertiary).trim();
        Log.d("My Tertiary URL",""+finalUrl);
        tertiaryListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, finalUrl);
    }


    /**
     * For each entry, keeps only retailer rows dated in the current month, sums their values as
     * BigDecimal and groups them by model and color. Each entry then gets its groups, its row
     * count as volume and its formatted value. For example, two current-month rows worth 100.00
     * and 50.25 and one row from last month give the entry value "150.25" and volume 2. These also
     * add to the grand totals.
     */
    private void getTotalValue(){
        TotalVolume=0;
        TotalValue=BigDecimal.ZERO;
        if (consolidatedTertiaryData != null && consolidatedTertiaryData.size() >0) {
            for (ConsolidatedTertiaryData temp:consolidatedTertiaryData) {
                ArrayList<RetailerTertiaryData> TertiaryRetailerList = temp.getData();

                HashMap<String, ArrayList<RetailerTertiaryData>> modelData = new HashMap<>();
                BigDecimal TotalValueModelFrom = BigDecimal.ZERO;
                if (TertiaryRetailerList != null && TertiaryRetailerList.size() > 0)  {
                    for (RetailerTertiaryData retailerTertiaryData : TertiaryRetailerList) {
                        // Dates must be "yyyy-MM-dd"; a row whose date cannot be turned into a
                        // Date, or falls outside the current month, counts toward neither value
                        // nor volume.
                        Date date = DateTimeFormatter.returnDateObject(retailerTertiaryData.getDate(),"yyyy-MM-dd");
                        if(date!=null && DateTimeFormatter.isDateInCurrentMonth(date))  {
                            try {
                                // Each value is rounded to two places half-up before adding, so
                                // "10.005" adds 10.01; a non-numeric value is skipped for the sum
                                // but the row is still grouped and counted.
                                TotalValueModelFrom = TotalValueModelFrom.add(new BigDecimal(retailerTertiaryData.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Rows are keyed as model + "__" + color, so model "A1" in "Black"
                            // goes under "A1__Black" with every other row of that pair.
                            if (modelData.containsKey(retailerTertiaryData.getModel() + "__" + retailerTertiaryData.getColor())) {
                                modelData.get(retailerTertiaryData.getModel() + "__" + retailerTertiaryData.getColor()).add(retailerTertiaryData);
                            } else {
                                ArrayList<RetailerTertiaryData> model = new ArrayList<>();
                                model.add(retailerTertiaryData);
                                modelData.put(retailerTertiaryData.getModel() + "__" + retailerTertiaryData.getColor(), model);
                            }
                        }
                    }
                }
                temp.setModelData(modelData);
                // Volume is the number of matching rows, not a quantity field on them.
                temp.setTotalvolume(""+getTotalVolume(modelData));
                try {
                    DecimalFormat myFormatterVolume = new DecimalFormat("##.##");
                    temp.setTotalValue(""+myFormatterVolume.format(TotalValueModelFrom));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The unformatted BigDecimal is added to the grand total, so the two-decimal
                // formatting of each entry does not compound.
                TotalValue = TotalValue.add(TotalValueModelFrom);
                TotalVolume +=getTotalVolume(modelData);
            }
        }
    }


  /**
   * Counts rows across all groups: groups of 3 and 2 rows give 5, and an empty map gives 0.
   */
  private int getTotalVolume(HashMap<String, ArrayList<RetailerTertiaryData>> modelData){
      int counter =0;
      for (String key: modelData.keySet()) {
          counter+=modelData.get(key).size();
      }
        return counter;
     }


    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

}
