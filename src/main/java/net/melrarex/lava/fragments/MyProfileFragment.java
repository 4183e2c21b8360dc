/*
 * Shows the signed-in user's profile on the dashboard. onCreateView reads profile records through
 * MyProfileDataLoader and copies their non-blank fields into text views. It then shows or hides
 * row layouts based on the role stored in preferences. The outlet figure is not taken from the
 * profile record: it is counted from the local retailer table, using setCountToDisplay and
 * isActive, which share the activeRetailersList field. The update button opens
 * UpdateNumberFragment with the last non-null profile record, but only while a network connection
 * is present.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment hosted by DashboardActivity; onCreateView casts the activity to that type, so it must
 * be attached to one.
 */
public class MyProfileFragment extends Fragment {

    private TextView textEmployeeCode;
    private TextView textEmployeeName;
    private TextView textEmployeeMobile;
    private TextView textEmployeeEmail;
    private TextView textEmployeeOutletCode;
    private TextView textLreTeamSize;
    private TextView textRetailerShop;
    private TextView textRetailerCode;
    private TextView textNoDbr;
    /**
     * Last name used to build the full name. It is a field, so its value carries over between loop
     * iterations. A record with a blank last name therefore reuses the last name from an earlier
     * record.
     */
    private String strLast = "";
    /**
     * Last non-null record seen in the profile loop, handed to UpdateNumberFragment on click. It
     * stays null when the loader returns no usable record.
     */
    private MyProfileDTO mMyProfileDto;
    private ImageButton btUpdateNumber;

    /**
     * Role read from preferences each time the view is created and compared case-insensitively
     * against the role string resources.
     */
    private String userRole;

    private LinearLayout layoutOutlet;
    private LinearLayout layoutLre;
    private LinearLayout layoutReatailerShop ;
    private LinearLayout layoutRetailerCode ;
    private LinearLayout layoutNoOfDbr ;
    private TextView textDay;
    private TextView textDate;

    /**
     * Active retailer codes. It is loaded only when the profile has a non-blank outlet count, and
     * it is read by setCountToDisplay and isActive.
     */
    ArrayList<String> activeRetailersList;
    private String fragmentId;
    private String activityId;

    /**
     * Loader kept as a field, but it is only used once, to read activeRetailersList.
     */
    private ActiveRetailersLoader activeRetailersLoader;

    private TextView textNoDM;
    private TextView textNoBU;
    private TextView textNoZM;
    private LinearLayout layout_no_of_bu;
    private LinearLayout layout_no_of_zm;
    private LinearLayout layout_no_of_dm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Simple class names of this fragment and its host activity, taken once when the fragment
        // is created.
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden every time the fragment comes back to the foreground, not
        // only on first display.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity)getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_my_profile));
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();

        // Records this screen name with an empty second value in the shared tracking helper.
        Utilities.setTrackingInfo("MyProfileFragment", "");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);

        textEmployeeCode = (TextView)view.findViewById(R.id.text_employee_code);

        textEmployeeName = (TextView)view.findViewById(R.id.text_employee_name);
        textEmployeeMobile = (TextView)view.findViewById(R.id.text_employee_mobile_number);
        textEmployeeEmail = (TextView)view.findViewById(R.id.text_employee_email);
        textEmployeeOutletCode = (TextView)view.findViewById(R.id.text_outlet_code);
        textLreTeamSize = (TextView)view.findViewById(R.id.text_lre_team_size);
        textRetailerShop = (TextView)view.findViewById(R.id.text_retailer_shop);
        textRetailerCode = (TextView)view.findViewById(R.id.text_retailer_code);
        btUpdateNumber = (ImageButton)view.findViewById(R.id.bt_update_number);
        textNoDbr = (TextView)view.findViewById(R.id.text_dbr);
        layoutOutlet = (LinearLayout)view.findViewById(R.id.layout_outlet);
        layoutLre = (LinearLayout)view.findViewById(R.id.layout_lre_team_size);
        layoutReatailerShop = (LinearLayout)view.findViewById(R.id.layout_retailer_shop);
        layoutRetailerCode = (LinearLayout)view.findViewById(R.id.layout_retailer_code);
        layoutNoOfDbr = (LinearLayout)view.findViewById(R.id.layout_no_of_dbr);

        textDay = (TextView)view.findViewById(R.id.text_info_communication_day);
        textDate = (TextView)view.findViewById(R.id.text_info_communication_date);

        textNoDM = (TextView) view.findViewById(R.id.text_noOfDm);
        textNoBU = (TextView) view.findViewById(R.id.textView_noOfBu);
        textNoZM = (TextView) view.findViewById(R.id.text_noOfZm);

        layout_no_of_bu = (LinearLayout)view.findViewById(R.id.layout_Bu);
        layout_no_of_zm = (LinearLayout)view.findViewById(R.id.layout_ZM);
        layout_no_of_dm = (LinearLayout)view.findViewById(R.id.layout_Dm);

        // Role string fetched here, before the loop, so every record is laid out with the same
        // role.
        userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        MyProfileDataLoader myProfileDataLoader = new MyProfileDataLoader(getActivity());
        ArrayList<MyProfileDTO> myProfileDTOs = myProfileDataLoader.read();

        // A null or empty result skips all filling. The views keep their layout defaults and
        // mMyProfileDto stays null.
        if(myProfileDTOs != null && !myProfileDTOs.isEmpty()){
            // Records are applied in order and each field is written only when non-blank. A later
            // record's blank field therefore leaves an earlier record's value on screen.
            for (MyProfileDTO profileDTO : myProfileDTOs){
                if(profileDTO != null){
                    mMyProfileDto = profileDTO;
                    // isBlank treats null, empty and whitespace-only strings alike, so
                    // whitespace-only values are never shown.
                    if(profileDTO.getUserId() != null && !StringUtils.isBlank(profileDTO.getUserId())){
                        textEmployeeCode.setText(profileDTO.getUserId().toString());
                    }

                    if(profileDTO.getLastName() != null && !StringUtils.isBlank(profileDTO.getLastName())){
                        strLast = profileDTO.getLastName().toString();
                    }

                    if(profileDTO.getFirstName() != null && !StringUtils.isBlank(profileDTO.getFirstName())){
                        // Full name is first name, one space, then strLast. With first name "X"
                        // and a blank last name on every record, the text becomes "X " with a
                        // trailing space. If the first name is blank, the name view is not touched
                        // at all.
                        textEmployeeName.setText(profileDTO.getFirstName().toString() + " " + strLast);
                    }

                    if(profileDTO.getMobileNumber() != null && !StringUtils.isBlank(profileDTO.getMobileNumber())){
                        textEmployeeMobile.setText(profileDTO.getMobileNumber().toString());
                    }

                    if(profileDTO.getEmailId() != null && !StringUtils.isBlank(profileDTO.getEmailId())){
                        textEmployeeEmail.setText(profileDTO.getEmailId().toString());
                    }
                    // The profile's outlet count only decides whether to compute a count. The
                    // number shown comes from the retailer table instead.
                    if(profileDTO.getNoOfOutlets() != null && !StringUtils.isBlank(profileDTO.getNoOfOutlets())){

                        activeRetailersLoader = new ActiveRetailersLoader(getActivity());
                        activeRetailersList = activeRetailersLoader.read();
                        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(getActivity());
                        // Reads every retailer with no filter, sorted by outlet name ignoring
                        // case. The order does not affect the count.
                        ArrayList<RetailerDTO> retailerDTOs = retailerDataLoader.read(null,null,null,null, "outlet_name COLLATE NOCASE ASC");

                        // Duplicates the null check inside setCountToDisplay, so a null list
                        // leaves the outlet view unchanged instead of showing 0.
                        if(activeRetailersList != null){

                            int count = setCountToDisplay(retailerDTOs);

                            // Concatenating with "" turns the int into text. Passing the int alone
                            // would make TextView treat it as a string resource id.
                            textEmployeeOutletCode.setText(count + "");
                        }
                    }

                    // toString is applied before isBlank because this getter's value is checked in
                    // its string form.
                    if(profileDTO.getLreTeamSize() != null && !StringUtils.isBlank(profileDTO.getLreTeamSize().toString())){
                        textLreTeamSize.setText(profileDTO.getLreTeamSize().toString());
                    }

                    if(profileDTO.getRetailerShop() != null && !StringUtils.isBlank(profileDTO.getRetailerShop())){
                        textRetailerShop.setText(profileDTO.getRetailerShop().toString());
                    }

                    if(profileDTO.getRetailerCode() != null && !StringUtils.isBlank(profileDTO.getRetailerCode())){
                        textRetailerCode.setText(profileDTO.getRetailerCode().toString());
                    }

                    if(profileDTO.getNoOfDistributors() != null && !StringUtils.isBlank(profileDTO.getNoOfDistributors())){
                        textNoDbr.setText(profileDTO.getNoOfDistributors().toString());
                    }
                    if(profileDTO.getNoOfZm() != null && !StringUtils.isBlank(profileDTO.getNoOfZm())){
                        textNoZM.setText(profileDTO.getNoOfZm().toString());
                    }
                    if(profileDTO.getNoOfDm() != null && !StringUtils.isBlank(profileDTO.getNoOfDm())){
                        textNoDM.setText(profileDTO.getNoOfDm().toString());
                    }
                    if(profileDTO.getNoOfBu() != null && !StringUtils.isBlank(profileDTO.getNoOfBu())){
                        textNoBU.setText(profileDTO.getNoOfBu().toString());
                    }

                    // The first role that matches decides the layout, and each branch sets row
                    // visibility explicitly. A role matching none of the resources leaves every
                    // row as the layout file defines it.
                    if (userRole.equalsIgnoreCase(getResources().getString(R.string.role_ro))) {

                        layoutOutlet.setVisibility(View.VISIBLE);
                        layoutLre.setVisibility(View.VISIBLE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.GONE);

                    }
                    else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_dse))){

                        layoutOutlet.setVisibility(View.VISIBLE);
                        layoutLre.setVisibility(View.GONE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.GONE);

                    }
                    else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_lre)) || userRole.equalsIgnoreCase("lc")){
                        layoutOutlet.setVisibility(View.GONE);
                        layoutLre.setVisibility(View.GONE);
                        layoutReatailerShop.setVisibility(View.VISIBLE);
                        layoutRetailerCode.setVisibility(View.VISIBLE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.GONE);

                        // Only this branch changes the update button. For every other role the
                        // button keeps the visibility set in the layout file.
                        btUpdateNumber.setVisibility(View.VISIBLE);
                    }
                    else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_dm))){
                        layoutOutlet.setVisibility(View.VISIBLE);
                        layoutLre.setVisibility(View.VISIBLE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.VISIBLE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.GONE);

                    }else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_db))){
                        // The db branch does not set layoutOutlet, so that row keeps the layout
                        // default or the visibility set for an earlier record.
                        layoutLre.setVisibility(View.GONE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.GONE);

                    }else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_zm))){
                        layoutOutlet.setVisibility(View.GONE);
                        layoutLre.setVisibility(View.GONE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.VISIBLE);

                    }else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_bu))){
                        layoutOutlet.setVisibility(View.GONE);
                        layoutLre.setVisibility(View.GONE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.VISIBLE);
                        layout_no_of_bu.setVisibility(View.GONE);
                        layout_no_of_dm.setVisibility(View.GONE);

                    }else if(userRole.equalsIgnoreCase(getResources().getString(R.string.role_hum))){
                        layoutOutlet.setVisibility(View.GONE);
                        layoutLre.setVisibility(View.GONE);
                        layoutReatailerShop.setVisibility(View.GONE);
                        layoutRetailerCode.setVisibility(View.GONE);
                        layoutNoOfDbr.setVisibility(View.GONE);
                        layout_no_of_zm.setVisibility(View.GONE);
                        layout_no_of_bu.setVisibility(View.VISIBLE);
                        layout_no_of_dm.setVisibility(View.GONE);

                    }

                }else{
                    // A null record clears these eight views, but the count views for
                    // distributors, ZM, DM and BU keep their text. A later non-null record in the
                    // same list can fill them again.
                    textEmployeeCode.setText("");
                    textEmployeeName.setText("");
                    textEmployeeMobile.setText("");
                    textEmployeeEmail.setText("");
                    textEmployeeOutletCode.setText("");
                    textLreTeamSize.setText("");
                    textRetailerShop.setText("");
                    textRetailerCode.setText("");
                }
            }
        }


        // Listener is registered whatever the role, but the button is only made visible in the lre
        // branch.
        btUpdateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The replacement screen is opened only with a connection. Without one, the
                // snackbar message is shown and the profile stays on screen.
                if (NetworkUtil.isConnected(getContext())) {
                    FragmentManager fragmentManager = null;
                    // Passes the record captured during the loop, together with an empty string as
                    // the second argument.
                    UpdateNumberFragment fragment = UpdateNumberFragment.newInstance(mMyProfileDto, "");

                    fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces whatever is in content_frame, and the back-stack entry is named
                    // after the new fragment's class. Pressing Back then pops the transaction and
                    // restores this profile screen.
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.commit();

                } else {
                    Utilities.showSnakeBar(getContext(), "Please connect to Working Internet");
                }



            }
        });


        return view;
    }

    // Counts retailers whose code equals their reference number or that appear in the active list.
    private int setCountToDisplay(ArrayList<RetailerDTO> retailerDTOs) {

        // Returns 0 when activeRetailersList is null. retailerDTOs is iterated without a null
        // check, so callers must pass a list.
        int count = 0;
        if(activeRetailersList != null){
            ArrayList<RetailerDTO> retailerDTOArrayList = new ArrayList<>();

            for(RetailerDTO retailerDTO : retailerDTOs){

                // A retailer counts once if its code equals its reference number ignoring case, or
                // if its code is in the active list. Example: retailers (code "A", ref "a") and
                // (code "B", ref "C") with active list ["b"] give 2. A retailer whose code is null
                // and not in the active list is not counted.
                if((retailerDTO.getRetailerCode() != null && retailerDTO.getReferenceNo() != null
                        && retailerDTO.getRetailerCode().equalsIgnoreCase(retailerDTO.getReferenceNo())) || isActive(retailerDTO.getRetailerCode())){
                    count++;
                }

            }


        }
        return count;
    }

    /**
     * Linear, case-insensitive search of activeRetailersList. This makes counting cost retailers
     * times active codes, and it relies on the caller having checked that the list is non-null.
     */
    private boolean isActive(String retailerCode) {

        boolean isActive = false;
        for(String code : activeRetailersList){
            // Called as code.equalsIgnoreCase(retailerCode), so a null retailerCode simply
            // compares false against each code.
            if(code.equalsIgnoreCase(retailerCode)){
                isActive = true;
                // Stops at the first match, since only presence matters and duplicate codes in the
                // list do not change the result.
                break;
            }
        }

        return isActive;
    }


}
