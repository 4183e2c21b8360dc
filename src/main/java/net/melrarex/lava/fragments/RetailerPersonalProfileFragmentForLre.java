/*
 * Shows one retailer's stored profile (contact numbers, birth and anniversary dates, address, last
 * and next visit, deactivation) and chooses which action buttons appear from the user role and
 * retailer code saved in preferences. onCreateView inflates the layout, then initView binds the
 * views, creates an empty retailerList and reads the preferences, and only after that can
 * loadRetailerPersonalDetails fill the fields from the first row that getRetailerDetails returns.
 * Expanding or tapping the floating menu opens FloatingButtonMenuOptionFragment for that first
 * row, and the edit button swaps in an update or add screen depending on the role. The
 * createFAButton variants build mini menu buttons: the string one opens a fragment found by class
 * name, sending the checklist screen through a punch-in check first. The int one handles the "Shop
 * Closed" confirmation, which logs a GPS visit and marks today's beat plan entry.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.ReverseGeocodeUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;

public class RetailerPersonalProfileFragmentForLre extends Fragment{

    View fragmentRootView;
    private String activityId;
    private String fragmentId;
    private Context context;
    private ArrayList<RetailerDTO> retailerList;
    private TextView textRetailerCode, textRetailerName, textOutletName, textMobile1, textMobile2, textEmailId, textDOB, textDOA;
    private TextView textPostalAddress, textTehsil, textDistrict, textTown, textState, textPinCode, textDSELastVisit, textDSENextVisit;
    private  TextView textDeactivatedStatus, textDeactivatedReason;
    private LinearLayout radioGroupMaritalStatus, layoutDeactivated;
    private  TextView textOutletCategory;
    private ImageView radioMarriedYes;
    private ImageView radioMarriedNo;
    private FloatingActionButton fb;
    private LinearLayout fade;
    private int seq = 0, cnt = 0;
    public FloatingActionsMenu floatingActionMenu = null;
    public FloatingActionButton  editNewRetailerButton = null;
    protected List<FloatingActionButton> listButton1;
    /**
     * Sent as the "isStartedFrom" argument to every fragment opened from the menu buttons, so the
     * opened screen can tell it was reached from this profile.
     */
    public static final int RETAILER_PROFILE_SCREEN = 3;
    /**
     * Static, so one value is shared by every instance: onCreateView resets it to false, and
     * loadRetailerPersonalDetails sets it to true only when at least one retailer row was loaded.
     */
    public static boolean isAvail = false;
    /**
     * Set by saveLatlongVisitLogDTO just before the shop-closed dialog reads it, so it reflects
     * the most recent location check.
     */
    boolean isGPS=false;
    String userId,role,retailerCode, otp;
    private String  latitudePunchIn;
    private String   longitudePunchIn;
    private String currentTimestampAmPm;
    ArrayList<CheckListLogDTO> arrayLog;
    private boolean isMopAgreed;
    /**
     * A single DTO reused for every shop-closed save. setIntoVisitLogDTO overwrites its fields
     * each time before it is inserted.
     */
    VisitLogDTO visitLogDTO =new VisitLogDTO();
    GPSTracker gps;
    /**
     * Filled from the reverse geocode result. If that lookup fails, city and pincode keep their
     * previous values, which start empty.
     */
    String city="";
    String pincode="";
    String currentPunchInDate;
    String currentPunchInTimestamp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only records the fragment and host activity class names. All view and data work waits
        // for onCreateView, because it needs the inflated layout.
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        isAvail=false;
        // The root is inflated without attaching it (false), because the fragment manager attaches
        // the returned view itself.
        fragmentRootView = inflater.inflate(R.layout.fragment_retailer_personal_profile, container, false);

        // Has to run before loadRetailerPersonalDetails: it creates retailerList, which that
        // method clears first, and it reads retailerCode, which decides whether any row is
        // fetched.
        initView();

        // A ParseException from date formatting is only printed, so fields filled before the
        // failure stay on screen and the rest of the setup still runs.
        try {
            loadRetailerPersonalDetails();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Underlines a number only when one was loaded, which marks it as tappable. An empty field
        // stays plain and its click listener does nothing.
        if(!TextUtils.isEmpty(textMobile1.getText().toString())) {
            textMobile1.setPaintFlags(textMobile1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if(!TextUtils.isEmpty(textMobile2.getText().toString())) {
            textMobile2.setPaintFlags(textMobile2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        textMobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(textMobile1.getText().toString())) {
                    // The trimmed text becomes a "tel:" URI, for example "tel:9876543210".
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    String uri = "tel:" + textMobile1.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });

        textMobile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(textMobile2.getText().toString())) {
                    String uri = "tel:" + textMobile2.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });

        // The fade layout is the overlay behind the expanded menu. Tapping it collapses the menu,
        // and does nothing when the menu is already collapsed.
        fade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(floatingActionMenu.isExpanded()){
                    floatingActionMenu.collapse();
                }
            }
        });

        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // The menu is collapsed at once, so expansion only acts as a trigger.
                // FloatingButtonMenuOptionFragment is added over this one (not replacing it), so
                // back returns here. Nothing opens while retailerList holds no row.
                floatingActionMenu.collapse();
                if (retailerList == null || retailerList.isEmpty()) {
                    return;
                }
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment selectedFragment = new FloatingButtonMenuOptionFragment(retailerList.get(0));
                transaction.add(R.id.content_frame, selectedFragment).addToBackStack("FloatingButtonMenuOptionFragment");
                transaction.commit();
            }

            @Override
            public void onMenuCollapsed() {
            }
        });

        // Same path as onMenuExpanded: it does nothing while retailerList is null or empty, and
        // otherwise adds the option fragment on top for the first row. Keep the two handlers in
        // step.
        floatingActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retailerList == null || retailerList.isEmpty()) {
                    return;
                }
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment selectedFragment = new FloatingButtonMenuOptionFragment(retailerList.get(0));
                transaction.add(R.id.content_frame, selectedFragment).addToBackStack("FloatingButtonMenuOptionFragment");
                transaction.commit();
            }
        });

        //This is to capture the Back Key press in Fragment
        fragmentRootView.setFocusableInTouchMode(true);
        // The root view has to hold focus for its key listener to receive the back key.
        fragmentRootView.requestFocus();
        fragmentRootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Back is used up (true) only to collapse an expanded menu. Any other key, or back
                // with the menu closed, returns false so the activity handles it as usual.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(floatingActionMenu != null && floatingActionMenu.isExpanded()) {
                        floatingActionMenu.collapse();
                        return true;
                    }
                }
                return false;
            }
        } );

        editNewRetailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved role, tapping the edit button does nothing. The role_rtr role goes
                // to UpdateRetailerFragmentSecond, and every other role goes to
                // AddNewRetailerFragment. Both use replace with a back-stack entry, so back
                // returns here.
                if (role != null && StringUtils.isNotBlank(role)) {

                    if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment selectedFragment = new UpdateRetailerFragmentSecond();
                        transaction.replace(R.id.content_frame, selectedFragment).addToBackStack("UpdateRetailerFragment");
                        transaction.commit();

                    }   else {

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment selectedFragment = new AddNewRetailerFragment();
                        transaction.replace(R.id.content_frame, selectedFragment).addToBackStack("AddNewRetailerFragment");
                        transaction.commit();

                    }
                }
            }
        });
        return fragmentRootView;
    }

    private void initView() {

        // Each view is looked up in the inflated root, so this works only after fragmentRootView
        // has been assigned in onCreateView.
        textRetailerCode = (TextView) fragmentRootView.findViewById(R.id.textRetailerCode);
        textRetailerName = (TextView) fragmentRootView.findViewById(R.id.textRetailerName);
        textOutletName = (TextView) fragmentRootView.findViewById(R.id.text_outlet_name);
        textMobile1 = (TextView) fragmentRootView.findViewById(R.id.textMobileNo1);
        textMobile2 = (TextView) fragmentRootView.findViewById(R.id.textMobileNo2);
        textEmailId = (TextView) fragmentRootView.findViewById(R.id.textEmailId);
        textDOB = (TextView) fragmentRootView.findViewById(R.id.textdob);
        textDOA = (TextView) fragmentRootView.findViewById(R.id.textAnnivDate);
        radioGroupMaritalStatus = (LinearLayout) fragmentRootView.findViewById(R.id.radioGroupMaritalStatusView);
        radioMarriedYes = (ImageView) fragmentRootView.findViewById(R.id.radio_married_yes_view);
        radioMarriedNo = (ImageView) fragmentRootView.findViewById(R.id.radio_married_no_view);
        textPostalAddress = (TextView) fragmentRootView.findViewById(R.id.textPostalAddress);
        textTehsil = (TextView) fragmentRootView.findViewById(R.id.textTehsil);
        textDistrict = (TextView) fragmentRootView.findViewById(R.id.textDistrict);
        textTown = (TextView) fragmentRootView.findViewById(R.id.textTown);
        textState = (TextView) fragmentRootView.findViewById(R.id.textState);
        textPinCode = (TextView) fragmentRootView.findViewById(R.id.textPincode);

        textDSELastVisit = (TextView) fragmentRootView.findViewById(R.id.dseLastVisit);
        textDSENextVisit = (TextView) fragmentRootView.findViewById(R.id.dseNextVisit);

        layoutDeactivated = (LinearLayout) fragmentRootView.findViewById(R.id.layout_per_deactivated);
        textDeactivatedStatus = (TextView) fragmentRootView.findViewById(R.id.text_per_deactivated_status);
        textDeactivatedReason = (TextView) fragmentRootView.findViewById(R.id.text_per_deactivated_reason);
        // A fresh empty list each time the view is built. Until loadRetailerPersonalDetails
        // replaces it, the menu listeners treat it as "no retailer" and return early.
        retailerList = new ArrayList<RetailerDTO>();

        fade = (LinearLayout) fragmentRootView.findViewById(R.id.fade);
        floatingActionMenu = (FloatingActionsMenu) fragmentRootView.findViewById(R.id.floatingOptionMenu);
        editNewRetailerButton = (FloatingActionButton) fragmentRootView.findViewById(R.id.editNewRetailerButtonRtrPersonal);

        // The four preferences are re-read each time the view is created, so a retailer code or
        // role changed elsewhere shows up when the user comes back to this screen.
        userId = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
        otp = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_otp));
    }

    private void checkForFloatingMenu() {
        String moduleName = null;
        String moduleTag = null;

        FeatureDataLoader loader = new FeatureDataLoader(context);
        String [] selectionargs = new String[]{userId,"1"};
        ArrayList<FeatureDTO> floatingOptionMenuList=loader.read("user_id =? AND action_menu = ?",selectionargs,"module_id",null," CAST(action_menu_sequence AS INTEGER)");

        if (floatingOptionMenuList!=null &&floatingOptionMenuList.size()>0){
            for (FeatureDTO fDTO : floatingOptionMenuList){

                if (fDTO != null){
                    seq++;
                    fDTO.getActionMenuImgName();
                    moduleName = fDTO.getModuleName();
                    moduleTag = fDTO.getModuleTag();
                    fDTO.getRole();

                }

                if (seq > 0){
                    if ((moduleName != null && moduleTag != null && moduleName.equalsIgnoreCase("mop agreement")) || moduleTag.equalsIgnoreCase("net.atos.lava.fragments.MopAgreementFragment")){
                        if (retailerList != null) {
                            retailerList.get(0).getMopAdherenceStatus().equals("1");
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one mini menu button whose click opens the fragment whose fully qualified class name
     * is fabAction. iconId is a drawable resource name, resolved at run time through
     * getIdentifier. The button is appended to the menu and to listButton1, and each call
     * overwrites the fb field with the newest button.
     */
    public int createFAButton(String iconId, String titleId, final String fabAction, int buttonNo, String featureId) {
        fb = new FloatingActionButton(context);
        fb.setTitle(titleId);

        // A null or empty icon name leaves the button without an icon. A name with no matching
        // drawable makes getIdentifier return 0.
        if (iconId != null && !iconId.equals("")) {
            fb.setIcon(context.getResources().getIdentifier(iconId, "drawable", context.getPackageName()));
        }
        fb.setAdjustViewBounds(true);
        fb.setBackgroundColor(Color.RED);
        fb.setColorNormal(Color.WHITE);
        fb.setColorPressed(Color.GRAY);
        fb.setSize(FloatingActionButton.SIZE_MINI);
        floatingActionMenu.addButton(fb);
        listButton1.add(fb);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Fragment selectedFragment;
                    // Keeps only the simple class name to use as the back-stack tag, for example
                    // "net.melrarex.lava.fragments.CheckListFragment" becomes "CheckListFragment".
                    // A name with no dot is kept whole, because lastIndexOf returns -1.
                    String frgName = fabAction.substring(fabAction.lastIndexOf('.') + 1);

                    try {


                        // Reflection needs the class to exist, be a Fragment and have an
                        // accessible no-argument constructor. Each failure that is caught ends in
                        // the same short toast instead of opening a screen.
                        selectedFragment = (Fragment) Class.forName(fabAction).newInstance();
                        if (selectedFragment != null) {

                            // The checklist screen is the only target gated on attendance: the
                            // menu is collapsed first, and then today's punch-in and visit log
                            // decide where the user goes.
                            if ( selectedFragment instanceof CheckListFragment) {
                                if (floatingActionMenu.isExpanded()) {
                                    floatingActionMenu.collapse();
                                }

                                String timeStampm = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                String curTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

                                PunchInDataLoader punchLoader = new PunchInDataLoader(context);
                                // Punch-in rows are matched on the date alone, using the
                                // "yyyy-MM-dd" format that punch-in records are compared against.
                                // Visit-log rows have to match the user, the retailer code and
                                // that same date.
                                String whereCondition = "date = '" + timeStampm + "'";
                                ArrayList<PunchInDTO> punchinDTOs= punchLoader.read(whereCondition, null, null, null,null);
                                // check for existing punch in date and time and check for aleady exisitng visit log record

                                String[] selectionArgs = {userId, retailerCode, timeStampm};
                                VisitLogDataLoader loader = new VisitLogDataLoader(context);
                                ArrayList<VisitLogDTO> vsitLogDto = loader.read(" userId = ?  AND retailerCode = ? AND date = ?"
                                        , selectionArgs, null, null, null);
                                // The checks run in order. With no punch-in today, or a punch-in
                                // but no visit log for this retailer today, PunchInFragment is
                                // added on top and the checklist is not opened. Only when both
                                // exist does the checklist replace this screen, and even then not
                                // when retailerCode is blank.
                                if (punchinDTOs == null || punchinDTOs.isEmpty() ) {
                                    // if punch in date not matching then open punch in screen first
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    Fragment punchinFragment = new PunchInFragment();
                                    transaction.add(R.id.content_frame, punchinFragment).addToBackStack("PunchInFragment");
                                    transaction.commit();
                                    return;
                                } else if (vsitLogDto == null || vsitLogDto.isEmpty()){
                                    // no visit log record for the current date yet, so open punch in screen first
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    Fragment punchinFragment = new PunchInFragment();
                                    transaction.add(R.id.content_frame, punchinFragment).addToBackStack("PunchInFragment");
                                    transaction.commit();
                                    return;

                                } else {
                                    if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                                        selectedFragment.setArguments(bundle);
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.content_frame, selectedFragment).addToBackStack(frgName);
                                        transaction.commit();
                                    }
                                }
                            } else {
                                // Every other fragment opens without any punch-in check. It gets
                                // the isStartedFrom argument and replaces this screen, with its
                                // simple name as the back-stack tag.
                                Bundle bundle = new Bundle();
                                bundle.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                                selectedFragment.setArguments(bundle);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, selectedFragment).addToBackStack(frgName);
                                transaction.commit();
                            }
                        }
                    } catch (java.lang.InstantiationException e) {
                        Utilities.showShortToast(context,getResources().getString(R.string.msg_comming));
                    } catch (IllegalAccessException e) {
                        Utilities.showShortToast(context,getResources().getString(R.string.msg_comming));
                    } catch (ClassNotFoundException e) {
                        Utilities.showShortToast(context,getResources().getString(R.string.msg_comming));
                    }
                }

            });
        return cnt;
    }

    /**
     * Builds a mini menu button from a drawable resource id instead of a name. Its click handler
     * acts only when fabAction is exactly "Shop Closed", and any other action string gives a
     * button that does nothing.
     */
    public int createFAButton(int iconId, String titleId, final String fabAction, int buttonNo, String featureId) {
        FloatingActionButton button = new FloatingActionButton(context);

        button.setTitle(titleId);

        // Ids of 0 or below are treated as "no icon", since valid resource ids are positive.
        if (iconId > 0) {
            button.setIcon(iconId);
        }
        button.setAdjustViewBounds(true);
        button.setBackgroundColor(Color.RED);
        button.setColorNormal(Color.WHITE);
        button.setColorPressed(Color.GRAY);
        button.setSize(FloatingActionButton.SIZE_MINI);
        floatingActionMenu.addButton(button);
        listButton1.add(button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fabAction.equals("Shop Closed")) {

                    if (floatingActionMenu.isExpanded()) {
                        floatingActionMenu.collapse();
                    }

                    // Shows a confirmation built from the alert_confirm_shopclose layout.
                    // setCancelable(false) means back or an outside tap cannot dismiss it, so the
                    // user has to pick Yes or No.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View view = inflater.inflate(R.layout.alert_confirm_shopclose,null);

                    builder.setView(view);
                    builder.setCancelable(false);

                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes records the location first and sets isGPS. Only when a location
                            // was available does it go on to mark the beat plan and show a toast.
                            // With no location, the GPS settings alert is shown instead and no
                            // toast appears.
                            saveLatlongVisitLogDTO();
                            if(isGPS) {
                                // The toast says whether sendShopClosedStatus updated a beat plan
                                // row for today. The visit log row was already inserted either
                                // way.
                                if(sendShopClosedStatus()) {
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed));
                                } else {
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed_not_reported));
                                }
                            }
                        }
                    });

                    builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // No just closes the dialog, and nothing is saved.
                            dialog.cancel();

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();


                }
            }
        });
        return cnt;
    }

    private void loadRetailerPersonalDetails() throws ParseException {

        // Clears the list built by initView, then replaces the reference with whatever
        // getRetailerDetails returns. A null result leaves retailerList null, which the menu
        // listeners check for.
        retailerList.clear();
        retailerList = getRetailerDetails();

        // With no rows every field keeps its layout default, isAvail stays false, and no button
        // visibility is changed here.
        if (retailerList != null && retailerList.size() > 0) {
            isAvail = true;
            // Every pass reads row 0, so with several rows the first row is written again each
            // time and the screen always shows the first row.
            for (RetailerDTO retailerDTO : retailerList) {

                textRetailerCode.setText(retailerList.get(0).getRetailerCode());
                textRetailerName.setText(retailerList.get(0).getRetailerName());
                textOutletName.setText(retailerList.get(0).getOutletName());
                textMobile1.setText(retailerList.get(0).getRetailerMobile1());
                textMobile2.setText(retailerList.get(0).getRetailerMobile2());
                textEmailId.setText(retailerList.get(0).getEmailId());
                // A blank birth date leaves the field untouched. Otherwise DateTimeParser turns
                // the stored value into the UI date format, and it is the source of the
                // ParseException this method declares.
                if (retailerList.get(0).getDob() != null && !StringUtils.isBlank(retailerList.get(0).getDob())) {
                    textDOB.setText(DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getDob()));
                }

                // A stored anniversary date is read as "married": the Yes radio image shows on and
                // the date is formatted. With no date, No shows on and the anniversary text is
                // cleared.
                if (retailerList.get(0).getAnniversaryDate() != null && !StringUtils.isBlank(retailerList.get(0).getAnniversaryDate())) {

                    radioMarriedNo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_off_disabled_holo_light));
                    radioMarriedYes.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_on_disabled_holo_light));

                    textDOA.setText(DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getAnniversaryDate()));

                }else{
                    radioMarriedNo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_on_disabled_holo_light));
                    radioMarriedYes.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_off_disabled_holo_light));
                    textDOA.setText("");
                }

                textPostalAddress.setText(retailerList.get(0).getAddress());
                textTehsil.setText(retailerList.get(0).getTehsil());
                textDistrict.setText(retailerList.get(0).getDistrict());
                textTown.setText(retailerList.get(0).getTown());
                textState.setText(retailerList.get(0).getState());
                textPinCode.setText(retailerList.get(0).getPincode());

                // With no saved role, neither button's visibility is changed here. role_rtr hides
                // the menu and shows edit, unless the retailer is deactivated ("1"), which hides
                // edit and shows the reason.
                if (role != null && StringUtils.isNotBlank(role)) {
                    //Hide shop closed button for RTR
                    if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                        floatingActionMenu.setVisibility(View.GONE);
                        editNewRetailerButton.setVisibility(View.VISIBLE);
                        if(retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated())){

                            if(retailerList.get(0).getDeactivated().equalsIgnoreCase("1")) {

                                layoutDeactivated.setVisibility(View.VISIBLE);
                                textDeactivatedStatus.setText("Deactivated");
                                textDeactivatedReason.setText(retailerList.get(0).getReason());
                                editNewRetailerButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (role.equalsIgnoreCase(getResources().getString(R.string.role_lre))  || role.equalsIgnoreCase("lc")) {
                        floatingActionMenu.setVisibility(View.GONE);
                        editNewRetailerButton.setVisibility(View.GONE);

                    }   else {
                        // For every other role, a creation status that is not approved hides the
                        // menu. Pending or rejected also shows edit, unless the reference number
                        // equals the retailer code, which hides it again. An approved status keeps
                        // the layout's visibility.
                        if (retailerList.get(0).getRtrCreationStatus() != null && !StringUtils.isBlank(retailerList.get(0).getRtrCreationStatus())) {

                            if (!retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_approved))) {
                                floatingActionMenu.setVisibility(View.GONE);


                                if (retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_pending)) || retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_rejected))) {
                                    editNewRetailerButton.setVisibility(View.VISIBLE);
                                }

                                if (retailerList.get(0).getReferenceNo() != null && retailerList.get(0).getRetailerCode() != null && retailerList.get(0).getReferenceNo().equalsIgnoreCase(retailerList.get(0).getRetailerCode())) {

                                    editNewRetailerButton.setVisibility(View.GONE);
                                }
                            }
                        } else if(retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated())){
                            if(retailerList.get(0).getDeactivated().equalsIgnoreCase("1")) {

                                layoutDeactivated.setVisibility(View.VISIBLE);
                                textDeactivatedStatus.setText("Deactivated");
                                textDeactivatedReason.setText(retailerList.get(0).getReason());
                                floatingActionMenu.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // The visit line is the UI-formatted date, with the stored time appended after a
                // space when there is one, for example d + " 10:30". A blank date leaves the field
                // unchanged even if a time exists.
                if (retailerList.get(0).getDseLastDate() != null && !StringUtils.isBlank(retailerList.get(0).getDseLastDate())){
                    String d = DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getDseLastDate().toString());

                    if (retailerList.get(0).getDseLastTime() != null && !StringUtils.isBlank(retailerList.get(0).getDseLastTime())){

                        textDSELastVisit.setText(d + " " + retailerList.get(0).getDseLastTime());
                    } else {
                        textDSELastVisit.setText(d);
                    }
                }

                // Built the same way as the last visit line, from the next-visit date and time.
                if (retailerList.get(0).getDseNextDate() != null && !StringUtils.isBlank(retailerList.get(0).getDseNextDate())){
                    String d = DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getDseNextDate().toString());

                    if (retailerList.get(0).getDseNextTime() != null && !StringUtils.isBlank(retailerList.get(0).getDseNextTime())){

                        textDSENextVisit.setText(d + " " + retailerList.get(0).getDseNextTime());
                    } else {
                        textDSENextVisit.setText(d);
                    }
                }
            }
        }

    }

    /**
     * Returns null in two cases: when no retailer code is saved, which shows a long toast and
     * skips the query, and when the loader throws, which is only printed. Otherwise it returns the
     * loader's rows.
     */
    private ArrayList<RetailerDTO> getRetailerDetails() {
        ArrayList<RetailerDTO> retailerDetailsList = null;
        RetailerDataLoader loader = null;
        try {

            if(retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                loader = new RetailerDataLoader(context);
                retailerDetailsList = loader.read("id");
            } else {
                Utilities.showLongToast(context,"Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retailerDetailsList;

    }

    @Override
    public void onPause() {

        // Collapses the menu when the user leaves, so the screen does not come back with the menu
        // and its fade overlay still open.
        if(floatingActionMenu.isExpanded()){
            floatingActionMenu.collapse();
        }
        super.onPause();
    }

    private void createStaticActionButtons(String action) {
        String fabAction = null;
        if(action.equals("last")) {
            listButton1.size();
            fabAction = "Shop Closed";
        }

        if (fabAction !=null && fabAction.equals("")) {
            return;
        }
    }

    /**
     * Marks the beat plan entry for today's date ("yyyy-MM-dd") and this retailer as "Shop
     * Closed". It returns true only when at least one row changed, and in that case it also saves
     * "false" under the beatplan_true preference. A blank code or zero updated rows returns false
     * and leaves the preference as it was.
     */
    private boolean sendShopClosedStatus()  {
        String timeStampm;
        BeatPlanDataLoader loader;

        timeStampm = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        loader = new BeatPlanDataLoader(context);
        if (retailerCode !=null && !retailerCode.equals("")) {
            long rows = loader.updateBeatplanStatus(timeStampm, retailerCode, "Shop Closed", "true");
            if (rows > 0) {

                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), "false");
                return true;
            }
        }
        return false;
    }

    private void saveLatlongVisitLogDTO() {


        // Lifts every StrictMode restriction for the current thread. The reverse geocode request
        // in saveVisitLogData runs from the dialog callback on this thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll()
                .build());


        // The date and the two time strings each call new Date() separately. Only
        // currentPunchInDate goes into the visit log, as both its date and its punch-in time.
        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("hh:mm a").format(new Date());

        // A new tracker is created on each confirmation. When canGetLocation is false, nothing is
        // saved and the user is sent to the location settings alert.
        gps = new GPSTracker(context);
        if (gps.canGetLocation()) {
            isGPS = true;
            saveVisitLogData();
        } else {
            isGPS = false;
            gps.showSettingsAlert();
        }
    }

    private void saveVisitLogData(){
        // The coordinates are stored as text, as String.valueOf gives them, in both the DTO and
        // the geocode request.
        latitudePunchIn = String.valueOf(gps.getLatitude());
        longitudePunchIn = String.valueOf(gps.getLongitude());

        try {
            // The lookup returns city at index 0 and pincode at index 1. If it throws, the
            // exception is only printed and the visit log is still written, with the previous city
            // and pincode values.
            String[] address = ReverseGeocodeUtil.getAddressByGpsCoordinates("http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=", latitudePunchIn,longitudePunchIn);
            city = address[0];
            pincode = address[1];

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The DTO has to be filled before the insert, because saveVisitLogInDB writes whatever the
        // shared visitLogDTO holds at that moment.
        setIntoVisitLogDTO();
        saveVisitLogInDB(visitLogDTO);
    }

    private void saveVisitLogInDB(VisitLogDTO visitLogDTO) {
        VisitLogDataLoader loader;

        loader = new VisitLogDataLoader(context);
        // Inserts one row into the "visit_log" table, so each confirmed shop closure adds a new
        // row.
        loader.insert(visitLogDTO,"visit_log");
    }

    private void setIntoVisitLogDTO(){
        // User, role, retailer code and outlet name are read straight from preferences at save
        // time, not from the loaded retailer row.
        visitLogDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.user_id)));
        visitLogDTO.setRole(PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.user_role)));
        visitLogDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.retailer_code)));
        visitLogDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.punch_in_outlet_name)));
        visitLogDTO.setPunchInTime(currentPunchInDate);
        visitLogDTO.setPunchinLocation(city);
        visitLogDTO.setLatitude(latitudePunchIn);
        visitLogDTO.setLongitude(longitudePunchIn);
        visitLogDTO.setReason("");
        visitLogDTO.setRemark("");
        // Each row is saved with offline set to "true", empty reason and remark, and status "Shop
        // Closed".
        visitLogDTO.setOffline("true");
        visitLogDTO.setDate(currentPunchInDate);
        visitLogDTO.setPincode(pincode);
        visitLogDTO.setStatus("Shop Closed");
    }

    private boolean sendCheckListDoneStatus() {
        CheckListLogDataLoader loader;
        String date = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        loader = new CheckListLogDataLoader(context);
        String[] args = new String[]{retailerCode, date, "Completed"};
        if (retailerCode !=null && StringUtils.isNotBlank(retailerCode)) {
            arrayLog =  loader.read("retailerCode =? AND date = ? AND status = ? ",args,null,null,null);
        }
        if (arrayLog != null && arrayLog.size() > 0){
            return true;
        }
        return false;
    }


}
