/*
 * Shows one tertiary record read-only, reusing the tertiary registration layout with its detail
 * section visible and its entry section hidden. A caller sets the record through setValues before
 * the fragment's view is built. onCreateView then fills the model, series, color, IMEI number and
 * activation status from that record, and shows the sale price only for certain user roles. It
 * also sets today's day and date, the dashboard title and the action bar color. On destroy it
 * restores the title used by the tertiary list screen.
 */
package net.melrarex.lava.consolidate_tertiary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ConsolidateRetailerTertiaryDetailedFragment extends Fragment {
    private View mRootView;
    private Context context;
    LinearLayout mainlayout, layout_detailed;
    private TextView txtTodayDay, txtTodayDate;
    private ImageView imgSearchFiletr;
    private ImageButton imageCalenderFrom, imageCalenderTo;
    private String fragmentId, activityId;
    SimpleDateFormat sdfRegTerDate = new SimpleDateFormat("yyyy-MM-dd");

    private TextView textViewIMEINo, textViewSeries, textViewModel, textViewColor, txt_activation_status;
    private LinearLayout layoutSalesPrice, layoutButtons;
    private TextView edtTextSalesPrice;
    PaperButton saveTertiary, resetTertiary;
    AutoCompleteTextView autoSearch;
    static String indianRupeeSign = "";
    String age, model, itemMainCategory, color, series, imeiNumber, placementDate;
    private ArrayList<RetailerStockMasterDTO> materialLists;
    ArrayList<MyTertiaryDTO> listActivities, tempList;
    RetailerStockMasterTempDataLoader tempLoader;
    String regTertiaryDate,salePrice;
    private List<String> spinnerRegTerMgmtColorValue;
    private List<String> spinnerRegTerMgmtIMEINoValue;
    private List<String> spinnerRegTerMgmtSeriesValue;
    private List<String> spinnerRegTerMgmtModelValue;
    public AlertDialog alert;
    String stockId;
    public AlertDialog alertRegisterTertiary;
    private String mToDateLimit = null;
    private String userRole;
    LinearLayout lay_activation_status;


    MyTertiaryDTO myTertiaryDTO = new MyTertiaryDTO();
    ArrayList<RetailerStockMasterDTO> listValues = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentId = getClass().getSimpleName();
        this.activityId = getActivity().getClass().getSimpleName();
    }

    RetailerTertiaryData retailerTertiaryData;

    /**
     * Must be called before onCreateView runs, since the fields are filled only there. With no
     * record set, every field keeps its layout default.
     */
    public void setValues(RetailerTertiaryData retailerTertiaryData) {
        this.retailerTertiaryData = retailerTertiaryData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_register_tertiary, container, false);
        // The hosting activity serves as the context, which the date parser below uses.
        context = getActivity();
        layout_detailed = (LinearLayout) mRootView.findViewById(R.id.detailedView);
        mainlayout = (LinearLayout) mRootView.findViewById(R.id.mainlayout);
        // Only the detail section of the shared layout is used here; the main entry section is
        // hidden.
        layout_detailed.setVisibility(View.VISIBLE);
        mainlayout.setVisibility(View.GONE);

        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_date);
        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_mark_tertiary_filter);
        textViewIMEINo = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_imei_no);
        textViewSeries = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_series);
        textViewModel = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_model);
        textViewColor = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_color);
        layoutSalesPrice = (LinearLayout) mRootView.findViewById(R.id.layout_detail_sale_price);
        edtTextSalesPrice = (TextView) mRootView.findViewById(R.id.textview_mark_tertiary_sale_price);
        layoutButtons = (LinearLayout) mRootView.findViewById(R.id.layout_reset_save);
        saveTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_save);
        resetTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_reset);
        txt_activation_status = (TextView) mRootView.findViewById(R.id.textview_activation_status);
        lay_activation_status = (LinearLayout) mRootView.findViewById(R.id.layout_detailed_activation_status);

        // The role read here decides below whether the sale price row is shown.
        userRole = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        // The weekday name follows the device locale.
        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(context);

        txtTodayDay.setText(dayOfTheWeek);
        txtTodayDate.setText(todayDate);
        String themeColor = getActivity().getResources().getString(R.color.theme_color);

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_view_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).setActionBarColor(themeColor);
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // The save and reset buttons stay hidden because this screen never edits. The price row
        // stays hidden unless the role check below passes.
        layoutButtons.setVisibility(View.GONE);
        layoutSalesPrice.setVisibility(View.GONE);

        if (retailerTertiaryData != null) {
            // The price row appears only when the trimmed value is non-empty and the role equals
            // LRE or lc, ignoring case. No other role sees the price.
            if (retailerTertiaryData.getValue().toString().trim() != null && !retailerTertiaryData.getValue().toString().trim().isEmpty() && (userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc"))) {

                layoutSalesPrice.setVisibility(View.VISIBLE);

                InputFilter[] filters = new InputFilter[1];
                // TextView applies its input filters to setText as well, so a displayed price
                // longer than 10 characters is cut to its first 10.
                filters[0] = new InputFilter.LengthFilter(10);
                edtTextSalesPrice.setFilters(filters);
                edtTextSalesPrice.setText(indianRupeeSign+retailerTertiaryData.getValue().toString().trim());

                // These three calls keep the price display-only.
                edtTextSalesPrice.setClickable(false);
                edtTextSalesPrice.setFocusable(false);
                edtTextSalesPrice.setEnabled(false);


            }

            if (retailerTertiaryData.getModel().toString() != null && !retailerTertiaryData.getModel().toString().isEmpty()) {

                // The list is created empty just above, so the check always passes and the model
                // text is set whenever the model is non-empty.
                List<String> modelList = new ArrayList<>();
                if (modelList.isEmpty() || !modelList.contains(retailerTertiaryData.getModel().toString().trim())) {

                    textViewModel.setText(retailerTertiaryData.getModel().toString().trim());
                }

            }

            // As with the model, the newly made list is empty, so a non-empty series is always
            // shown, trimmed.
            if (retailerTertiaryData.getSeries().toString() != null && !retailerTertiaryData.getSeries().toString().isEmpty() && !retailerTertiaryData.getSeries().toString().equalsIgnoreCase("")) {

                List<String> seriesList = new ArrayList<>();
                if (seriesList.isEmpty() || !seriesList.contains(retailerTertiaryData.getSeries().toString().trim())) {

                    textViewSeries.setText(retailerTertiaryData.getSeries().toString().trim());
                }

            }


            // A non-empty color is always shown, trimmed, through the same empty-list check.
            if (retailerTertiaryData.getColor().toString() != null && !retailerTertiaryData.getColor().toString().isEmpty()) {

                List<String> colorList = new ArrayList<>();
                if (colorList.isEmpty() || !colorList.contains(retailerTertiaryData.getColor().toString().trim())) {

                    textViewColor.setText(retailerTertiaryData.getColor().toString().trim());
                }

            }


            // The IMEI number follows the same pattern and is shown trimmed.
            if (retailerTertiaryData.getImeiNo().toString() != null && !retailerTertiaryData.getImeiNo().toString().isEmpty()) {

                List<String> IMEINoList = new ArrayList<>();
                if (IMEINoList.isEmpty() || !IMEINoList.contains(retailerTertiaryData.getImeiNo().toString().trim())) {

                    textViewIMEINo.setText(retailerTertiaryData.getImeiNo().toString().trim());
                }

            }

            // The activation status is shown untrimmed, and only when the utility check reports it
            // as not null or empty.
            if (Utilities.isNotNullOrEmpty(retailerTertiaryData.getSystem_activation_status().toString())) {
                txt_activation_status.setText(retailerTertiaryData.getSystem_activation_status().toString());
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.my_tertiary));
    }
}
