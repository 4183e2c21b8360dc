/*
 * Shows one retailer's business profile as read-only fields, with role-dependent buttons for
 * editing it or opening more options. onCreateView inflates the layout and binds every view and
 * listener in initView, and only then does onActivityCreated call setData, which writes into those
 * views. setData reads the user role and retailer code from preferences, loads the retailer
 * through RetailerDataLoader into mretailerInfo, fills the fields, and parses the promoter JSON.
 * It then picks which buttons to show from the role and the retailer's status. mretailerInfo, role
 * and promotorsList are state shared between the lifecycle callbacks, the listeners and the
 * helpers.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.qrcode.model.PromotorsData;

import org.apache.commons.lang3.StringUtils;

public class BusinessProfileFragment extends Fragment {
    private String mParam1;
    private String mParam2;
    private View mView = null;
    private String role;
    private String retailerCode;
    private FloatingActionsMenu floatingActionMenu;
    public FloatingActionButton editNewRetailerButton = null;


    /**
     * Set only by getRetailerDetails. It stays null when no retailer code is stored or the lookup
     * throws, and the menu listener passes it on to FloatingButtonMenuOptionFragment as it is,
     * possibly null.
     */
    private RetailerDTO mretailerInfo;


    private TextView tvSelectConsultant;
    private TextView tvSelectShopManager;
    private RadioGroup rgFinanceCompany;
    private RadioButton rbFinanceYes;
    private RadioButton rbFinanceNo;
    private TextView editProductsSold;
    private TextView tvDeliveryMode;
    private TextView editShopSizeFrontAdd;
    private TextView editShopSizeDepthAdd;
    private TextView editNoOfPromotersAdd;
    private TextView tvOutletType;
    private RadioButton radioExclusive;
    private RadioButton radioMultiBrand;
    private RadioGroup radioGroupMobileBrands;
    private LinearLayout layout_brands_name;
    private TextView txtBrandsName;

    private TextView tvCurrentStockvalue;
    private TextView tvOutstandingValue;
    private TextView editTINNo;
    private TextView tvWeekllyOffday;
    private ImageButton selectTypeOutlet;
    private ImageButton selectMonthlySale;
    private TextView editMonthlySale;
    private TextView editMonthlySaleVolume;
    private TextView tvTypeOfOutLet;
    private TextView financeCompanyName;
    private LinearLayout financeLayout;
    private String fragmentId;
    private String activityId;
    private TextView txtOutlet_Category;
    private TextView txtCountTitle;
    private TextView txtBrandTitle;
    private TextView txtBrandCount;
    private TextView txtBrandName;
    /**
     * Filled from the retailer's promoter JSON in setData, then reassigned or set to null by
     * setPromotorsDataOnView depending on what it receives.
     */
    ArrayList<PromotorsData> promotorsList;

    public BusinessProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and its host activity.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_business_profile, container, false);
        // Binding happens before the view is returned, so every field is set before
        // onActivityCreated runs setData.
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the view fields that setData writes to are already bound.
        setData();
    }

    private void initView() {
        rgFinanceCompany = (RadioGroup) mView.findViewById(R.id.radioGroup);
        tvSelectConsultant = (TextView) mView.findViewById(R.id.tv_consultant);
        tvSelectShopManager = (TextView) mView.findViewById(R.id.tv_shop_manager);
        rbFinanceYes = (RadioButton) mView.findViewById(R.id.radioButton1);
        rbFinanceNo = (RadioButton) mView.findViewById(R.id.radioButton2);
        editProductsSold = (TextView) mView.findViewById(R.id.editProductsSoldUpdateDSE);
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
        financeLayout = mView.findViewById(R.id.finance_company_layout);
        financeCompanyName = mView.findViewById(R.id.tv_financecompany);
        tvTypeOfOutLet = mView.findViewById(R.id.tvTypeOfOutLet);
        floatingActionMenu = (FloatingActionsMenu) mView.findViewById(R.id.floatingOptionMenu);
        editNewRetailerButton = (FloatingActionButton) mView.findViewById(R.id.editNewRetailerButtonRtrPersonal);
        layout_brands_name = (LinearLayout) mView.findViewById(R.id.layout_brands_name);
        txtBrandsName = (TextView) mView.findViewById(R.id.txtBrandsName);
        txtBrandCount = mView.findViewById(R.id.brandCount);
        txtBrandName = mView.findViewById(R.id.brandName);
        txtBrandTitle = mView.findViewById(R.id.txtBrandTitle);
        txtCountTitle = mView.findViewById(R.id.txtCountTitle);
        txtOutlet_Category = mView.findViewById(R.id.Outlet_Category);

        // Expanding the menu never shows its own child buttons: it collapses at once and adds
        // FloatingButtonMenuOptionFragment on top of content_frame. Because it uses add rather
        // than replace, this fragment stays underneath, and the back-stack entry lets Back remove
        // the overlay.
        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {

                floatingActionMenu.collapse();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, new FloatingButtonMenuOptionFragment(mretailerInfo)).addToBackStack("FloatingButtonMenuOptionFragment");
                transaction.commit();


            }

            @Override
            public void onMenuCollapsed() {


            }
        });


        // The root view must be focusable in touch mode and hold focus, or it receives no key
        // events. The listener consumes Back only while the menu is expanded, collapsing it; in
        // every other case it returns false so the activity handles the key as usual.
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (floatingActionMenu != null) {
                        if (floatingActionMenu.isExpanded()) {
                            floatingActionMenu.collapse();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });


        editNewRetailerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Records the tracking event under the label shown here, whatever the role.
                Utilities.setTrackingInfo("RetailerBankDetailsFragment", "Edit New Retailer");
                // A null or blank role does nothing. The RTR role opens
                // UpdateRetailerFragmentSecond and any other role opens AddNewRetailerFragment.
                // Both use replace with a back-stack entry, so Back brings this profile back.
                // Whether the button is visible at all is decided in setVisibilityOgActionButtons.
                if (role != null && StringUtils.isNotBlank(role)) {
                    if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, new UpdateRetailerFragmentSecond()).addToBackStack("UpdateRetailerFragment");
                        transaction.commit();
                    } else {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, new AddNewRetailerFragment()).addToBackStack("AddNewRetailerFragment");
                        transaction.commit();
                    }
                }


            }
        });
    }


    /**
     * role is read before anything else because setVisibilityOgActionButtons depends on it. Every
     * line after getRetailerDetails dereferences mretailerInfo, so nothing more is shown when no
     * retailer was loaded.
     */
    private void setData() {
        // The preference key is a string resource, so the role is read under whatever name
        // R.string.user_role holds.
        role = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        getRetailerDetails();
        if (mretailerInfo == null) {
            return;
        }
        tvSelectConsultant.setText(mretailerInfo.getFinanceConsultant());
        tvSelectShopManager.setText(mretailerInfo.getShopManager());
        // A non-empty finance list checks Yes and shows the company name. A null or empty one
        // unchecks Yes and hides the layout. No branch checks rbFinanceNo, so it keeps the state
        // set in the layout.
        if (mretailerInfo.getFinanceList() != null && !mretailerInfo.getFinanceList().isEmpty()) {
            rbFinanceYes.setChecked(true);
            financeLayout.setVisibility(View.VISIBLE);
            financeCompanyName.setText(mretailerInfo.getFinanceList());
        } else {
            rbFinanceYes.setChecked(false);
            financeLayout.setVisibility(View.GONE);
        }
        editProductsSold.setText(mretailerInfo.getProductsSold());
        // A parse error is caught here, so the remaining fields are still filled. When promoters
        // is null or empty, setPromotorsDataOnView is not called and the brand title and count
        // views keep their layout visibility.
        if (mretailerInfo.getPromoters() != null && !mretailerInfo.getPromoters().isEmpty()) {
            try {
                promotorsList = getPromotorListFromJson(mretailerInfo.getPromoters());
                setPromotorsDataOnView(promotorsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvDeliveryMode.setText(mretailerInfo.getDeliveryMode());
        editShopSizeFrontAdd.setText(mretailerInfo.getShopSizeFront());
        editShopSizeDepthAdd.setText(mretailerInfo.getShopSizeDepth());
        // "0" counts as unset. For example, "0" shows an empty field while "3" shows "3", and null
        // or empty also shows an empty field.
        if (Utilities.isNotNullOrEmpty(mretailerInfo.getNoOfPromoters()) && !mretailerInfo.getNoOfPromoters().equalsIgnoreCase("0")) {
            editNoOfPromotersAdd.setText(mretailerInfo.getNoOfPromoters());
        } else {
            editNoOfPromotersAdd.setText("");
        }
        // The radio buttons are disabled so they only display the stored answers and cannot be
        // changed here.
        rbFinanceYes.setEnabled(false);
        rbFinanceNo.setEnabled(false);
        radioExclusive.setEnabled(false);
        radioMultiBrand.setEnabled(false);
        editTINNo.setText(mretailerInfo.getTinNo());
        txtOutlet_Category.setText(mretailerInfo.getOutlet_category());

        // The match ignores case, so "exclusive outlet" takes the first branch. Both known types
        // show the brand names. Any other value hides the brand layout and leaves the radios'
        // checked state untouched.
        if (mretailerInfo.getMobileBrandsType().equalsIgnoreCase("Exclusive Outlet")) {
            radioMultiBrand.setChecked(false);
            radioExclusive.setChecked(true);
            layout_brands_name.setVisibility(View.VISIBLE);
            txtBrandsName.setText(mretailerInfo.getMobileBrands());
        } else if (mretailerInfo.getMobileBrandsType().equalsIgnoreCase("Multi Brand Outlet")) {
            radioMultiBrand.setChecked(true);
            radioExclusive.setChecked(false);
            layout_brands_name.setVisibility(View.VISIBLE);
            txtBrandsName.setText(mretailerInfo.getMobileBrands());
        } else {

            radioMultiBrand.setEnabled(false);
            radioExclusive.setEnabled(false);
            layout_brands_name.setVisibility(View.GONE);
        }

        tvWeekllyOffday.setText(mretailerInfo.getWeeklyOffday());
        tvTypeOfOutLet.setText(mretailerInfo.getTypeOfOutlet());

        // Called last because it reads both role and mretailerInfo, which are set earlier in this
        // method.
        setVisibilityOgActionButtons();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void getRetailerDetails() {
        try {
            // A null or blank code shows a toast and skips the lookup, so mretailerInfo keeps its
            // previous value, null on the first load.
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {

                // Looks up the retailer by code with a bound selection argument and keeps only the
                // first row returned.
                mretailerInfo = new RetailerDataLoader(getContext()).read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null).get(0);
            } else {
                Utilities.showLongToast(getContext(), "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when the role is null or blank. RTR hides the menu and shows the edit button
     * unless the retailer is deactivated. LRE and the literal "lc" hide both. Every other role is
     * decided by creation status and then by the deactivated flag, as below.
     */
    private void setVisibilityOgActionButtons() {
        if (role != null && StringUtils.isNotBlank(role)) {
            if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                floatingActionMenu.setVisibility(View.GONE);
                editNewRetailerButton.setVisibility(View.VISIBLE);
                // Only the exact value "1", compared without case, counts as deactivated and hides
                // the edit button; any other value leaves it visible.
                if (mretailerInfo.getDeactivated() != null && !StringUtils.isEmpty(mretailerInfo.getDeactivated()))
                    if (mretailerInfo.getDeactivated().equalsIgnoreCase("1")) {
                        editNewRetailerButton.setVisibility(View.GONE);
                    }

            } else if (role.equalsIgnoreCase(getResources().getString(R.string.role_lre)) ||
                    role.equalsIgnoreCase("lc")) {
                floatingActionMenu.setVisibility(View.GONE);

                editNewRetailerButton.setVisibility(View.GONE);
            } else {

                // An approved status changes nothing, so both buttons keep their layout
                // visibility. Any other non-blank status hides the menu. Pending or rejected also
                // shows the edit button.
                if (mretailerInfo.getRtrCreationStatus() != null && !StringUtils.isBlank(mretailerInfo.getRtrCreationStatus())) {
                    if (!mretailerInfo.getRtrCreationStatus().equalsIgnoreCase(getContext().getResources().getString(R.string.rtr_status_approved))) {
                        floatingActionMenu.setVisibility(View.GONE);
                        if (mretailerInfo.getRtrCreationStatus().equalsIgnoreCase(getContext().getResources().getString(R.string.rtr_status_pending))
                                || mretailerInfo.getRtrCreationStatus().equalsIgnoreCase(getContext().getResources().getString(R.string.rtr_status_rejected))) {
                            editNewRetailerButton.setVisibility(View.VISIBLE);
                        }
                        // Checked after the pending/rejected step so it wins. When the reference
                        // number equals the retailer code, ignoring case, the edit button is
                        // hidden even for a pending or rejected retailer. A null in either value
                        // skips this check.
                        if (mretailerInfo.getReferenceNo() != null)
                            if (mretailerInfo.getRetailerCode() != null)
                                if (mretailerInfo.getReferenceNo().equalsIgnoreCase(mretailerInfo.getRetailerCode())) {
                                    editNewRetailerButton.setVisibility(View.GONE);
                                }
                    }
                } else {
                    // With no creation status, the menu is hidden only when deactivated is "1".
                    // The edit button is not touched on this path.
                    if (mretailerInfo.getDeactivated() != null && !StringUtils.isEmpty(mretailerInfo.getDeactivated()))
                        if (mretailerInfo.getDeactivated().equalsIgnoreCase("1")) {
                            floatingActionMenu.setVisibility(View.GONE);
                        }

                }

            }
        }

    }

    static String indianRupeeSign = "";


    /**
     * Gson builds an ArrayList for a List target, and the cast relies on that. Malformed JSON
     * throws, which setData catches. JSON holding only null yields a null result, which
     * setPromotorsDataOnView then treats as empty.
     */
    public ArrayList<PromotorsData> getPromotorListFromJson(String promotorsListJson) {
        List<PromotorsData> promotorsData = new Gson().fromJson(
                promotorsListJson, new TypeToken<List<PromotorsData>>() {
                }.getType());
        return (ArrayList<PromotorsData>) promotorsData;
    }

    /**
     * Takes an Object so that any input is accepted. Null, a value that is not an ArrayList, and
     * an empty list all clear promotorsList and hide the four brand views. A non-empty list shows
     * them and fills them row by row.
     */
    public void setPromotorsDataOnView(Object data) {
        if (data != null) {
            if (data instanceof ArrayList) {
                // The cast does not check element types; a wrong element type would only fail when
                // getBrand or getBrandCount is called below.
                promotorsList = (ArrayList<PromotorsData>) data;
                if (promotorsList.size() > 0) {
                    txtBrandTitle.setVisibility(View.VISIBLE);
                    txtCountTitle.setVisibility(View.VISIBLE);
                    txtBrandName.setVisibility(View.VISIBLE);
                    txtBrandCount.setVisibility(View.VISIBLE);
                    String brandName = "";
                    String brandCount = "";

                    // Each promoter adds one line to both strings, so names and counts line up row
                    // for row. For example, entries (A, 2) and (B, 5) give "A\nB\n" and "2\n5\n",
                    // and trim then removes the trailing newline.
                    for (int i = 0; i < promotorsList.size(); i++) {
                        brandCount = brandCount + promotorsList.get(i).getBrandCount() + "\n";
                        brandName = brandName + promotorsList.get(i).getBrand() + "\n";

                    }

                    txtBrandName.setText(brandName.trim());
                    txtBrandCount.setText(brandCount.trim());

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


        } else {
            promotorsList = null;
            txtBrandTitle.setVisibility(View.GONE);
            txtCountTitle.setVisibility(View.GONE);
            txtBrandName.setVisibility(View.GONE);
            txtBrandCount.setVisibility(View.GONE);
        }

    }


}
