/*
 * Lists the tertiary records handed to it, with their count and summed value, and opens a detail
 * screen for a tapped record. The caller passes the records through setValues before the view is
 * built. onCreateView sets the dashboard title and colors, hides the keyboard, fills in today's
 * day and date, computes the totals, binds the list adapter, and switches between the list and a
 * no-records panel. A tap creates a ConsolidateRetailerTertiaryDetailedFragment for that record
 * and adds it over this one on the back stack.
 */
package net.melrarex.lava.consolidate_tertiary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.adapter.ConsolidatedRetailerDetailsAdapter;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ConsolidatedRetailerTertiaryIMEIListFragment extends Fragment {

    private View mRootView;
    private Context context;
    private FloatingActionButton floatingActionBtnNew;
    private TextView txtTodayDay, txtTodayDate, textTotalValue, textTotalVolume;
    private ListView listMyTertiary;
    private ImageView imgSearchFiletr, mImgSync;
    private String fragmentId, activityId;
    private ArrayList<MyTertiaryDTO> materialLists, materialLists1;
    /**
     * These views are static, so they outlive any one fragment instance; onCreateView resets both
     * to null.
     */
    private static TextView editTextFrom;
    private static TextView editTextTo;
    static String indianRupeeSign = "";
    private TextView model_tertiary;
    public AlertDialog alert;
    ArrayList<RetailerTertiaryData> retailerTertiaryData;
    private TextView textRowValue;
    LinearLayout layoutNoRecords, layoutTotalValVol;
    LinearLayout layoutListTable;
    private LinearLayout layoutTotalValue;
    private static String mToDateLimit;
    private String role = "";
    LinearLayout layoutLreSpinner;
    private boolean imageSearchClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentId = getClass().getSimpleName();
        this.activityId = getActivity().getClass().getSimpleName();
    }


    /**
     * Must be called before onCreateView, which reads the list once. A null or empty list shows
     * the no-records panel.
     */
    public void setValues(ArrayList<RetailerTertiaryData> retailerTertiaryData) {
        this.retailerTertiaryData = retailerTertiaryData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.my_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Closes any open soft keyboard of the hosting activity before this screen's layout is
        // inflated.
        hideKeyboard(getActivity());
        mRootView = inflater.inflate(R.layout.fragment_consolidate_retailer_tertiary_list, container, false);
        context = getActivity();
        Utilities.setTrackingInfo("ConsolidatedRetailerTertiaryIMEIListFragment", "");
        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_my_tertiary_day);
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
        model_tertiary = (TextView) mRootView.findViewById(R.id.model_tertiary);
        mImgSync = (ImageView) mRootView.findViewById(R.id.image_tertiary_sync);

        if (editTextFrom != null) {
            editTextFrom = null;
            editTextTo = null;
        }

        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(dayOfTheWeek);
        txtTodayDate.setText(todayDate);
        // The filter and sync icons are hidden, so this screen offers neither action.
        imgSearchFiletr.setVisibility(View.GONE);
        mImgSync.setVisibility(View.GONE);

        // Only a non-empty list gets totals and an adapter. Otherwise the table and totals are
        // hidden, and the tap listener below is still set but has no rows to receive taps.
        if (retailerTertiaryData != null && retailerTertiaryData.size() > 0) {
            BigDecimal TotalVal = BigDecimal.ZERO;
            for (RetailerTertiaryData item : retailerTertiaryData) {
                try {
                    BigDecimal b = new BigDecimal(item.getValue());
                    // Each value is rounded half-up to two decimals before summing, as in
                    // ConsolidatedRetailerFilterTask, so "2.345" adds 2.35.
                    b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                    TotalVal = TotalVal.add(b);
                } catch (NumberFormatException e) {
                    // A non-numeric value is left out of the total but still counted in the volume
                    // below.
                    e.printStackTrace();
                }
            }

            try {
                // Prints at most two decimals with no trailing zeros, so a total of 40.10 reads
                // "40.1".
                DecimalFormat formatter = new DecimalFormat("##.##");
                String value = formatter.format(TotalVal);
                textTotalValue.setText(value + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the first record's model is shown, so the header fits a list whose records
            // share one model, such as a single model-and-color group.
            model_tertiary.setText(retailerTertiaryData.get(0).getModel());
            // Volume is the number of records whatever their values, so 3 records give "3".
            textTotalVolume.setText(retailerTertiaryData.size()+"");
            listMyTertiary.setAdapter(new ConsolidatedRetailerDetailsAdapter(getContext(), retailerTertiaryData));
            layoutNoRecords.setVisibility(View.GONE);
            layoutListTable.setVisibility(View.VISIBLE);
            layoutTotalValVol.setVisibility(View.VISIBLE);
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            layoutListTable.setVisibility(View.GONE);
            layoutTotalValVol.setVisibility(View.GONE);
        }


        listMyTertiary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is used directly as an index into this list, which is the
                // same list given to the adapter.
                RetailerTertiaryData selectedData = retailerTertiaryData.get(i);
                if (selectedData != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    ConsolidateRetailerTertiaryDetailedFragment fragment = new ConsolidateRetailerTertiaryDetailedFragment();
                    fragment.setValues(selectedData);
                    // Using add rather than replace leaves this fragment under the detail screen,
                    // and the back stack entry returns here when the user goes back.
                    fragmentTransaction.add(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack("ConsolidateRetailerTertiaryDetailedFragment");
                    fragmentTransaction.commit();
                }
            }
        });


        return mRootView;

    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
