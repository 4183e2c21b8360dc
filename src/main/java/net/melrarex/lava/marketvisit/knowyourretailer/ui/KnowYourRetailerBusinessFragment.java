/*
 * Shows one retailer's business profile as read-only views. newInstance keeps the record in a
 * field and puts only param2 in the arguments. onCreateView inflates the layout and binds widgets
 * in initView. When a record is set, setData then fills the text fields, the finance and outlet
 * radio buttons, the money values and a brand list parsed from promoter JSON. The record must be
 * set before onCreateView runs, because nothing refreshes the views afterwards.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;
import net.melrarex.lava.qrcode.model.PromotorsData;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link KnowYourRetailerBusinessFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class KnowYourRetailerBusinessFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Prefix placed before each money value and followed by one space, used for the stock,
     * outstanding and credit limit texts.
     */
    static String indianRupeeSign = "";
    private  TextView tvOutletType;
    private  TextView tvDeliveryMode;
    private  TextView tvOutstandingValue;
    private  TextView tvCurrentStockvalue;
    private  TextView tvWeekllyOffday;
    private  TextView tvSelectConsultant;
    private  TextView tvSelectShopManager;
    private  ImageButton selectMonthlySale;
    private  ImageButton selectTypeOutlet;
    private  TextView editMonthlySale;
    private  TextView txtBrandCount;
    private  TextView txtBrandName;
    private  TextView txtBrandTitle;
    private  TextView txtCountTitle;
    private  TextView editTINNo;
    private  TextView editMonthlySaleVolume;
    private  TextView editProductsSold;
    private  TextView editShopSizeFrontAdd;
    private  TextView editShopSizeDepthAdd;
    private  TextView editNoOfPromotersAdd;
    private  TextView textAvailbleCreditLimit;
    private  TextView txtOutlet_Category;
    private TextView financeCompanyName;
    private RadioButton radioExclusive;
    private RadioButton radioMultiBrand;
    /**
     * Holds the promoter brands parsed in setData; setPromotorsDataOnView sets it to null when
     * there is nothing to show.
     */
    ArrayList<PromotorsData> promotorsList;
    /* Radiogroup and Layout for Finance Name*/
    private RadioGroup rgFinanceCompany;
    private RadioButton rbFinanceYes, rbFinanceNo;
    private LinearLayout financeLayout;
    private RadioGroup radioGroupMobileBrands;
    private KnowYourRetailerStubs mretailerInfo;
    private String mParam1;
    private String mParam2;
    private View mView;

    /**
     * The framework needs this no-argument constructor to re-create the fragment; such a copy has
     * no record unless setRetailerInfo is called.
     */
    public KnowYourRetailerBusinessFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mretailerInfo Retailer details to show.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KnowYourRetailerBusinessFragment.
     */
    public static KnowYourRetailerBusinessFragment newInstance(KnowYourRetailerStubs mretailerInfo, String param2) {
        KnowYourRetailerBusinessFragment fragment = new KnowYourRetailerBusinessFragment();

        Bundle args = new Bundle();
        // The record goes into a field, not the Bundle, so it is not restored when the fragment is
        // re-created from its arguments.
        fragment.setRetailerInfo(mretailerInfo);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only param2 comes back from the arguments; the record is never in them.
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_know_your_retailer_business, container, false);
        // initView must run first because setData writes into the views it looks up; without a
        // record, the layout is returned unfilled.
        initView();
        if (mretailerInfo != null) {
            setData();
        }
        return mView;
    }

    /**
     * Binds the widget fields to the newly inflated mView, so they point at the current view after
     * each onCreateView.
     */
    private void initView() {

        rgFinanceCompany = (RadioGroup) mView.findViewById(R.id.radioGroup);
        tvSelectConsultant = (TextView) mView.findViewById(R.id.tv_consultant);
        tvSelectShopManager = (TextView) mView.findViewById(R.id.tv_shop_manager);
        rbFinanceYes = (RadioButton) mView.findViewById(R.id.radioButton1);
        rbFinanceNo = (RadioButton) mView.findViewById(R.id.radioButton2);
        editProductsSold = (TextView) mView.findViewById(R.id.editProductsSoldUpdateDSE);
        txtBrandCount = (TextView) mView.findViewById(R.id.brandCount);
        txtBrandName = (TextView) mView.findViewById(R.id.brandName);
        txtBrandTitle = (TextView) mView.findViewById(R.id.txtBrandTitle);
        txtCountTitle = (TextView) mView.findViewById(R.id.txtCountTitle);
        tvDeliveryMode = (TextView) mView.findViewById(R.id.tvDeliveryModeUpdateDSE);
        editShopSizeFrontAdd = (TextView) mView.findViewById(R.id.editShopSizeFrontUpdateDSE);
        editShopSizeDepthAdd = (TextView) mView.findViewById(R.id.editShopSizeDepthUpdateDSE);
        editNoOfPromotersAdd = (TextView) mView.findViewById(R.id.editNoOfPromotersUpdateDSE);
        tvWeekllyOffday = (TextView) mView.findViewById(R.id.tvWeeklyOffday);
        tvCurrentStockvalue = (TextView) mView.findViewById(R.id.tv_currentstockvalue);
        tvOutstandingValue = (TextView) mView.findViewById(R.id.tv_outstandingvalue);
        editTINNo = (TextView) mView.findViewById(R.id.editTINNoUpdateDSE);
        radioExclusive = (RadioButton) mView.findViewById(R.id.radio_exclusive_update_dse);
        radioMultiBrand = (RadioButton) mView.findViewById(R.id.radio_multi_brand_update_dse);
        radioGroupMobileBrands = (RadioGroup) mView.findViewById(R.id.radioGroupMobileBrandsUpdateDSE);
        financeLayout = (LinearLayout) mView.findViewById(R.id.finance_company_layout);
        financeCompanyName = (TextView) mView.findViewById(R.id.tv_financecompany);
        textAvailbleCreditLimit = (TextView) mView.findViewById(R.id.text_available_credit_limit);
        txtOutlet_Category=(TextView) mView.findViewById(R.id.Outlet_Category);



    }

    /**
     * Called only when mretailerInfo is non-null. Each getter value goes to its view unformatted,
     * except the money values, the promoter count and the credit limit.
     */
    private void setData() {
        tvSelectConsultant.setText(mretailerInfo.getConsultant());
        tvSelectShopManager.setText(mretailerInfo.getShopManager());
          /*
        *  TO set Finance Company Details
        */
        if (mretailerInfo.getFinanceCompany() == null || mretailerInfo.getFinanceCompany().isEmpty()) {
            // A null or empty finance company means none: Yes is unchecked and the company row is
            // hidden, while No keeps whatever state the layout gives it.
            rbFinanceYes.setChecked(false);
            financeLayout.setVisibility(View.GONE);
        } else {
            rbFinanceYes.setChecked(true);
            financeLayout.setVisibility(View.VISIBLE);
            financeCompanyName.setText(mretailerInfo.getFinanceCompany());
        }
        editProductsSold.setText(mretailerInfo.getProductSold());

        // Promoter JSON is parsed only when non-empty. Any exception, including a Gson parse
        // error, is printed, and the brand views keep their layout visibility.
        if ((mretailerInfo.getPromoters() != null) && (!mretailerInfo.getPromoters().isEmpty())) {
            try {
                this.promotorsList = getPromotorListFromJson(mretailerInfo.getPromoters());
                setPromotorsDataOnView(promotorsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvDeliveryMode.setText(mretailerInfo.getDeliveryMode());
        editShopSizeFrontAdd.setText(mretailerInfo.getShopSizeFront());
        txtOutlet_Category.setText(mretailerInfo.getOutlet_category());
        editShopSizeDepthAdd.setText(mretailerInfo.getShopSizeDepth() );
        // Shown as the prefix, a space, then the stored value as it is, so a stored 2500 appears
        // after the prefix as " 2500".
        tvCurrentStockvalue.setText(indianRupeeSign + " " + mretailerInfo.getCurrentStockValue());
        tvOutstandingValue.setText(indianRupeeSign + " " + mretailerInfo.getOutstandingValue());

        // A count of zero shows an empty field instead of 0; any other count is turned into text
        // by string concatenation, so 3 shows "3".
        if (mretailerInfo.getNumberOfPromoters() == 0) {
            editNoOfPromotersAdd.setText("");
        } else
            editNoOfPromotersAdd.setText(mretailerInfo.getNumberOfPromoters() + "");

        // Disabled buttons still show their checked state, which keeps the finance and outlet
        // choices visible but not editable.
        rbFinanceYes.setEnabled(false);
        rbFinanceNo.setEnabled(false);

        radioExclusive.setEnabled(false);
        radioMultiBrand.setEnabled(false);

        editTINNo.setText(mretailerInfo.getQstin());
        // The value is parsed to double and formatted with pattern "#", so no decimals are shown.
        // DecimalFormat rounds half-even by default, so 1500.5 shows 1500 and 1501.5 shows 1502.
        textAvailbleCreditLimit.setText(indianRupeeSign + " " + new DecimalFormat("#").format(Double.parseDouble(mretailerInfo.getAvailableCreditLimit())));

        // The outlet type is matched case-insensitively against the two labels. Any other type
        // leaves both buttons disabled, in whatever checked state the layout gives them.
        if (mretailerInfo.getTypeOfOutLet().equalsIgnoreCase("Exclusive Outlet")) {
            radioMultiBrand.setChecked(false);
            radioExclusive.setChecked(true);
        } else if (mretailerInfo.getTypeOfOutLet().equalsIgnoreCase("Multi Brand Outlet")) {
            radioMultiBrand.setChecked(true);
            radioExclusive.setChecked(false);
        } else {
            radioMultiBrand.setEnabled(false);
            radioExclusive.setEnabled(false);
        }

        tvWeekllyOffday.setText(mretailerInfo.getWeekOffDay());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only stores the reference and does not update views already filled, so it takes effect only
     * when called before onCreateView.
     */
    public void setRetailerInfo(KnowYourRetailerStubs retailerInfo) {
        mretailerInfo = retailerInfo;
    }


    /**
     * Gson turns the JSON array into PromotorsData items. The TypeToken carries the List element
     * type; without it the items would come back as maps. Gson builds an ArrayList for a List
     * type, which the assignment to ArrayList needs.
     */
    public ArrayList<PromotorsData> getPromotorListFromJson(String json) {
        ArrayList<PromotorsData> promotorsList;
        Gson gson = new Gson();

        Type type = new TypeToken<List<PromotorsData>>() {
        }.getType();

        promotorsList = gson.fromJson(json, type);


        return promotorsList;
    }

    /**
     * Takes any object but shows brands only for a non-empty ArrayList. Null, any other type or an
     * empty list hides the four brand views and sets promotorsList to null.
     */
    public void setPromotorsDataOnView(Object object) {
        if ((object != null) && (object instanceof ArrayList)) {
            promotorsList = (ArrayList<PromotorsData>) object;
            if (promotorsList.size() > 0) {
                txtBrandTitle.setVisibility(View.VISIBLE);
                txtCountTitle.setVisibility(View.VISIBLE);
                txtBrandName.setVisibility(View.VISIBLE);
                txtBrandCount.setVisibility(View.VISIBLE);
                String brandData = "";
                String brandDataCount = "";

                // Builds two parallel columns with one line per promoter, so each brand lines up
                // with its count. Brands A and B with counts 2 and 5 give "A\nB" and "2\n5" once
                // trim drops the last newline.
                for (int i = 0; i < promotorsList.size(); i++) {
                    brandDataCount += promotorsList.get(i).getBrandCount() + "\n";
                    brandData += promotorsList.get(i).getBrand() + "\n";
                }

                txtBrandName.setText(brandData.trim());
                txtBrandCount.setText(brandDataCount.trim());

            } else {
                promotorsList = null;
                txtBrandTitle.setVisibility(View.GONE);
                txtCountTitle.setVisibility(View.GONE);
                txtBrandName.setVisibility(View.GONE);
                txtBrandCount.setVisibility(View.GONE);
            }
        } else {
            promotorsList = null;
            txtBrandTitle.setVisibility(View.GONE);
            txtCountTitle.setVisibility(View.GONE);
            txtBrandName.setVisibility(View.GONE);
            txtBrandCount.setVisibility(View.GONE);

        }
    }

}
