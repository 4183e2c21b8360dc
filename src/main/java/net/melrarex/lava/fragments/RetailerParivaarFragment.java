/*
 * Shows the selected retailer's contact network and nearby service centers, and drives a floating
 * action menu of feature shortcuts. On view creation the retailer row is read by the retailer code
 * held in preferences, and its pincode then selects the service centers, so the retailer load must
 * run first. Each time the menu expands, its buttons are rebuilt from the user's action-menu
 * features, plus a Shop Closed button while the beat plan preference is true and today's checklist
 * is not completed; collapsing removes them again. Feature buttons open fragments by class name,
 * with the checklist gated behind today's punch-in and visit log, while Shop Closed records a
 * GPS-tagged visit log and marks the beat plan.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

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
import net.melrarex.lava.adapters.ServiceCenterAdapter;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.ServiceCenterDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.ServiceCenterDTO;
import net.melrarex.lava.dto.VisitLogDTO;

import org.apache.commons.lang3.StringUtils;

/**
 *         This Fragment is used as parivaar fragment
 */
public class RetailerParivaarFragment extends Fragment {

    /**
     * Tag used for every Log call in this class.
     */
    protected final static String TAG = RetailerParivaarFragment.class.getSimpleName();
    View fragmentRootView;
    private Context context;
    private TextView textDSEName, textDSEMobNo;
    private TextView textDistributorName, textDistributorMobNo;
    private TextView textROName, textROMobNo;
    private TextView textDMName, textDMMobNo;
    private TextView textLREName, textLREMobNo;
    private TextView textLRE2Name,textLRE2MobNo;
    private TextView textZMMobNo, textZMName;
    private TextView textDeactivatedStatus,textDeactivatedReason;
    private ListView listViewServiceCenter;
    private LinearLayout fade,layoutDeactivated;
    private FloatingActionButton fb;
    private FloatingActionsMenu floatingActionMenu;
    /**
     * Hidden or shown by loadRetailerParivaarDetails; it is made visible only for retailers whose
     * creation status is pending or rejected.
     */
    public FloatingActionButton editNewRetailerButton = null;
    /**
     * Pincode of the loaded retailer row, set in loadRetailerParivaarDetails and used as the key
     * for the service center query.
     */
    String pinCode;
    /**
     * Buttons added during the current menu expansion; recreated on each expand so that
     * onMenuCollapsed can remove exactly those buttons.
     */
    protected List<FloatingActionButton> listButton;
    ArrayList<ServiceCenterDTO> listServiceCenters;
    private TextView noServiceRecords;
    private ArrayList<RetailerDTO> retailerList;
    public static boolean isAvail = false;
    /**
     * Passed under the "isStartedFrom" argument key to every fragment opened from a feature
     * button.
     */
    public static final int RETAILER_PROFILE_SCREEN = 3;
    private String fragmentId, activityId;
    /**
     * Filled by getRetailerParivaarDetails from preferences and later read by the checklist gate,
     * the checklist status check and the shop-closed update.
     */
    String retailerCode;
    /**
     * Incremented once per non-null feature row in checkForFloatingMenu; a button is only built
     * once it is positive.
     */
    private int seq = 0;
    private int cnt = 0;

    /**
     * Set by saveLatlongVisitLogDTO and read immediately afterwards by the Shop Closed confirm
     * handler to decide whether to update the beat plan.
     */
    boolean isGPS = false;
    GPSTracker gps;
    private String latitudePunchIn, longitudePunchIn;
    private String currentTimestampAmPm;
    String currentPunchInTimestamp, currentPunchInDate;
    /**
     * Single DTO instance reused for every shop-closed visit log; setIntoVisitLogDTO overwrites
     * its fields before each insert.
     */
    VisitLogDTO visitLogDTO = new VisitLogDTO();
    /**
     * Start empty and keep their previous values if reverse geocoding throws, so a failed lookup
     * stores the last known city and pincode or empty strings.
     */
    String city = "", pincode = "";
    /**
     * Result of the latest completed-checklist query; left unchanged when the retailer code is
     * blank.
     */
    ArrayList<CheckListLogDTO> arrayLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        // Captures the simple class names of this fragment and of its hosting activity.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds every view, loads the retailer and then its service centers, and wires the menu,
     * touch, back-key and edit handlers before returning the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentRootView = inflater.inflate(R.layout.fragment_retailer_parivaar, container, false);
        Utilities.setTrackingInfo("RetailerParivaarFragment", "");


        // The activity serves as the context for all data loaders, dialogs and dynamically created
        // buttons.
        context = getActivity();

        isAvail = false;
        textDSEName = (TextView) fragmentRootView.findViewById(R.id.textDSEName);
        textDSEMobNo = (TextView) fragmentRootView.findViewById(R.id.textDSEMobileNumber);
        textDistributorName = (TextView) fragmentRootView.findViewById(R.id.textDistributorName);
        textDistributorMobNo = (TextView) fragmentRootView.findViewById(R.id.textDistributorMobileNum);
        textROName = (TextView) fragmentRootView.findViewById(R.id.textROName);
        textROMobNo = (TextView) fragmentRootView.findViewById(R.id.textROMobileNum);
        textDMName = (TextView) fragmentRootView.findViewById(R.id.textDMName);
        textDMMobNo = (TextView) fragmentRootView.findViewById(R.id.textDMMobileNum);
        textZMName = (TextView) fragmentRootView.findViewById(R.id.textZMName);
        textZMMobNo = (TextView) fragmentRootView.findViewById(R.id.textZMMobileNum);
        textLREName = (TextView) fragmentRootView.findViewById(R.id.textLREName);
        textLREMobNo = (TextView) fragmentRootView.findViewById(R.id.textLREMobileNum);
        textLRE2Name = (TextView) fragmentRootView.findViewById(R.id.textLREName2);
        textLRE2MobNo = (TextView) fragmentRootView.findViewById(R.id.textLREMobileNum2);

        listViewServiceCenter = (ListView) fragmentRootView.findViewById(R.id.listview_service_details);
        noServiceRecords = (TextView) fragmentRootView.findViewById(R.id.textNoRecordsFound);
        layoutDeactivated = (LinearLayout) fragmentRootView.findViewById(R.id.layout_pariwar_deactivated);
        textDeactivatedStatus = (TextView) fragmentRootView.findViewById(R.id.text_pariwar_deactivated_status);
        textDeactivatedReason = (TextView) fragmentRootView.findViewById(R.id.text_pariwar_deactivated_reason);

        // Must be non-null before loadRetailerParivaarDetails runs, because that method clears the
        // list before replacing it.
        retailerList = new ArrayList<RetailerDTO>();
        fade = (LinearLayout) fragmentRootView.findViewById(R.id.fade);
        floatingActionMenu = (FloatingActionsMenu) fragmentRootView.findViewById(R.id.floatingOptionMenu);
        editNewRetailerButton = (FloatingActionButton) fragmentRootView.findViewById(R.id.addNewRetailerButtonRtrParivaarOld);
        // Order matters: this sets pinCode, which readServiceDetailsFromDb needs to find service
        // centers.
        loadRetailerParivaarDetails();
        readServiceDetailsFromDb();

        // The list sits inside a scrolling parent; holding the parent's interception off between
        // down and up lets the list scroll by itself.
        listViewServiceCenter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                // Returning true consumes every event here, so the list receives touches only
                // through the explicit onTouchEvent call above.
                return true;
            }
        });

        // The fade overlay is visible only while the menu is expanded; tapping it collapses the
        // menu like tapping outside.
        fade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (floatingActionMenu.isExpanded()) {
                    floatingActionMenu.collapse();
                }
            }
        });

        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener()
        {
            @Override
            public void onMenuExpanded()
            {
                // A fresh list per expansion; the previous expansion's buttons were already
                // removed on collapse.
                listButton = new ArrayList<FloatingActionButton>();
                // The "first" value creates no button, since createStaticActionButtons only acts
                // on "last".
                createStaticActionButtons("first");
                checkForFloatingMenu();

                // The Shop Closed button is offered only while the beat plan preference is true
                // and no checklist was completed today for this retailer; a successful shop-closed
                // report sets that preference to "false".
                if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.beatplan_true))
                        .equals(getResources().getString(R.string.response_status_true)))
                {
                    if (!sendCheckListDoneStatus())
                    {
                        createStaticActionButtons("last");
                    }
                }

                fade.setVisibility(View.VISIBLE);
                // Focus returns to the root so the back-key listener keeps receiving key events
                // while the menu is open.
                fragmentRootView.requestFocus();
            }

            @Override
            public void onMenuCollapsed()
            {
                fade.setVisibility(View.GONE);
                // Removes only buttons added during this expansion, keeping any buttons declared
                // in the layout.
                for (FloatingActionButton btn : listButton)
                {
                    if (btn != null)
                    {
                        floatingActionMenu.removeButton(btn);
                    }
                }
            }
        });

        // The root must be focusable and focused, or the key listener below never receives the
        // back key.
        fragmentRootView.setFocusableInTouchMode(true);
        fragmentRootView.requestFocus();
        fragmentRootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Back collapses an open menu and consumes the key; any other case returns false
                // so the activity handles it normally.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (floatingActionMenu != null) {
                        if (floatingActionMenu.isExpanded())
                        {
                            floatingActionMenu.collapse();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        editNewRetailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces this screen with the retailer edit form and keeps it on the back stack
                // so back returns here.
                fragmentTransaction.replace(R.id.content_frame, new AddNewRetailerFragment()).addToBackStack("AddNewRetailerFragment");
                fragmentTransaction.commit();
            }
        });


        return fragmentRootView;
    }

    /**
     * Adds one button per action-menu feature of the logged-in user, skipping the MOP agreement
     * entry once the retailer has accepted it.
     */
    private void checkForFloatingMenu()
    {
        String loginUserId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        FeatureDataLoader featureDataLoader = new FeatureDataLoader(context);
        // Selects rows for the current user flagged as action menu items; the integer cast on
        // action_menu_sequence makes the ordering numeric, so "10" sorts after "9".
        ArrayList<FeatureDTO> featureDTOList = featureDataLoader.read("user_id =?  AND action_menu = ? ", new String[]{loginUserId,"1"} , "module_id", null, " CAST(action_menu_sequence AS INTEGER)");
        if (featureDTOList != null && featureDTOList.size() > 0)
        {
            String moduleName = null, moduleTag = null, actionMenuImgName = null, role = null;
            for (FeatureDTO dto : featureDTOList)
            {
                if (dto != null)
                {
                    seq++;
                    actionMenuImgName = dto.getActionMenuImgName();
                    moduleName = dto.getModuleName();
                    moduleTag = dto.getModuleTag();
                    role = dto.getRole();
                }

                if (seq > 0 )
                {
                    // The MOP agreement feature is matched either by its module name or by its
                    // fragment class tag, ignoring case.
                    if (moduleName != null && moduleTag != null && (moduleName.equalsIgnoreCase("mop agreement") || moduleTag.equalsIgnoreCase("net.atos.lava.fragments.MopAgreementFragment")))
                    {

                        // With no loaded retailer row the MOP agreement button is not created at
                        // all.
                        if (retailerList != null && retailerList.size() > 0)
                        {
                            // A MOP adherence status of "1" means already accepted, so only a log
                            // line is written and no button appears.
                            if (retailerList.get(0).getMopAdherenceStatus().equals("1"))
                            {
                                Log.i(TAG, "MOP AGREEMENT IS ALREADY ACCEPTED");
                            }
                            else
                            {
                                createFAButton(actionMenuImgName, moduleName, moduleTag, seq, role);
                            }
                        }
                    }

                    else{
                    // Every feature other than MOP agreement always gets a button.
                    createFAButton(actionMenuImgName, moduleName, moduleTag, seq, role);
                    }
                }
            }
        }
    }


    /***
     * This method is used to create menu of the feature
     *
     * @param actionMenuImgName image name
     * @param moduleName        module name
     * @param moduleTag         module tag
     * @param seq               sequence
     */

    public int createFAButton(final String actionMenuImgName, final String moduleName, final String moduleTag, final int seq, final String role)
    {

        // The icon name is resolved as a drawable resource in this app's package; getIdentifier
        // yields 0 when no such drawable exists.
        fb = new FloatingActionButton(context);
        fb.setTitle(moduleName);

        if (!actionMenuImgName.equals("") && actionMenuImgName != null)
        {
            int actionIcon = context.getResources().getIdentifier(actionMenuImgName, "drawable", context.getPackageName());
            fb.setIcon(actionIcon);
        }

        fb.setAdjustViewBounds(true);
        fb.setBackgroundColor(Color.RED);
        fb.setColorNormal(Color.WHITE);
        fb.setColorPressed(Color.GRAY);
        fb.setSize(FloatingActionButton.SIZE_MINI);
        // The button is tracked in listButton as well, so the collapse handler can remove it.
        floatingActionMenu.addButton(fb);
        listButton.add(fb);

        fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Used as the back-stack entry name when the opened fragment replaces this one.
                String startedFrom = moduleTag.getClass().getSimpleName();

                try
                {
                    // The module tag is treated as a fully qualified fragment class name and
                    // instantiated through its public no-argument constructor; a bad name or
                    // failed instantiation lands in the catch below.
                    Object object = Class.forName(moduleTag).newInstance();
                    if (object != null)
                    {
                        // The checklist needs a punch-in for today and a visit log for this user
                        // and retailer today; either missing routes to the punch-in screen
                        // instead.
                        if (object instanceof CheckListFragment)
                        {
                            if (floatingActionMenu.isExpanded())
                            {
                                floatingActionMenu.collapse();
                            }


                            // Both the punch-in and the visit-log tables are queried with the date
                            // in yyyy-MM-dd form.
                            String currentTimestampYyyyMmDd = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            String currentTimestampHhMmSs = new SimpleDateFormat("HH:mm:ss").format(new Date());

                            PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
                            // Any punch-in row dated today satisfies the first check, with no user
                            // or retailer filter.
                            ArrayList<PunchInDTO> listPunchInDTO = punchInDataLoader.read("date = '" + currentTimestampYyyyMmDd + "'", null, null, null, null);


                            String selectedRetailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

                            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

                            VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
                            ArrayList<VisitLogDTO> listVisitLogDTO = visitLogDataLoader.read(" userId = ?  AND retailerCode = ? AND date = ?", new String[] {userId, selectedRetailerCode, currentTimestampYyyyMmDd}, null, null, null);

                            if (listPunchInDTO == null || listPunchInDTO.isEmpty()){

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                // The punch-in screen is added on top rather than replacing this
                                // fragment, so this fragment stays underneath and back returns to
                                // it.
                                fragmentTransaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack("PunchInFragment");
                                fragmentTransaction.commit();

                            }else if (listVisitLogDTO == null || listVisitLogDTO.isEmpty()){

                                // Punched in today but no visit to this retailer yet also routes
                                // to punch-in.
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack("PunchInFragment");
                                fragmentTransaction.commit();

                            }else{
                                // With both records present, the checklist opens only when a
                                // retailer code is loaded; otherwise the tap does nothing.
                                if (retailerCode != null && !StringUtils.isBlank(retailerCode))
                                {
                                    Fragment objFragment = (Fragment) object;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                                    objFragment.setArguments(bundle);
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.content_frame, objFragment).addToBackStack(startedFrom);
                                    fragmentTransaction.commit();

                                }
                            }


                        }
                        else
                            {
                            // Non-checklist features open directly without any punch-in checks.
                            Fragment objFragment = (Fragment) object;
                            Bundle bundle = new Bundle();
                            bundle.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                            objFragment.setArguments(bundle);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, objFragment).addToBackStack(startedFrom);
                            fragmentTransaction.commit();
                        }
                    }

                }
                catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException e)
                {
                    Log.i(TAG, "EXCEPTION :  IllegalAccessException / ClassNotFoundException ");
                    // A toast is shown in place of navigation whenever the feature class cannot be
                    // created.
                    Utilities.showShortToast(context, getResources().getString(R.string.msg_comming));
                }
            }
        });
        return cnt;
    }

    /**
     * Builds a locally defined button from a drawable resource id; its click handler acts only for
     * the "Shop Closed" tag.
     */
    public int createFAButton(int actionMenuImgName, String moduleName, final String moduleTag, int seq, String role)
    {

        FloatingActionButton fb = new FloatingActionButton(context);
        fb.setTitle(moduleName);

        // Zero means no drawable was given, so the button keeps its default icon.
        if (actionMenuImgName > 0)
        {
            fb.setIcon(actionMenuImgName);
        }


        fb.setAdjustViewBounds(true);
        fb.setBackgroundColor(Color.RED);
        fb.setColorNormal(Color.WHITE);
        fb.setColorPressed(Color.GRAY);
        fb.setSize(FloatingActionButton.SIZE_MINI);
        floatingActionMenu.addButton(fb);

        listButton.add(fb);

        fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (moduleTag.equals("Shop Closed"))
                {
                    if (floatingActionMenu.isExpanded())
                    {
                        floatingActionMenu.collapse();
                    }

                    // The confirmation dialog is not cancelable, so it closes only through Yes or
                    // No.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = RetailerParivaarFragment.this.getActivity().getLayoutInflater();
                    builder.setView(inflater.inflate(R.layout.alert_confirm_shopclose, null));
                    builder.setCancelable(false);

                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Must run before the isGPS check, because it sets isGPS and, when
                            // location is available, inserts the shop-closed visit log.
                            saveLatlongVisitLogDTO();
                            if (isGPS)
                            {
                                // With location available the beat plan is updated and a toast
                                // reports success or failure; without it only the GPS settings
                                // prompt appears.
                                if (sendShopClosedStatus()) {
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed) );
                                }
                                else
                                {
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed_not_reported));
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });
        return cnt;
    }



    /**
     * This method is used to load parivaar details from Db
     */
    private void loadRetailerParivaarDetails()
    {

        // The list is cleared and then replaced by the query result, which may be null when no
        // retailer code is stored.
        this.retailerList.clear();

        this.retailerList = getRetailerParivaarDetails();

        if (this.retailerList != null && this.retailerList.size() > 0)
        {
            // Every row is written into the same views, so with several rows the last one's values
            // stay displayed and its pincode is kept.
            for (RetailerDTO dto : this.retailerList)
            {
                textDSEName.setText(dto.getDseName());
                textDSEMobNo.setText(dto.getDseMobileNum());
                textDistributorName.setText(dto.getDistributorName());
                textDistributorMobNo.setText(dto.getDistributorMobileNum());
                textROName.setText(dto.getRoName());
                textROMobNo.setText(dto.getRoMobileNum());
                textDMName.setText(dto.getDmName());
                textDMMobNo.setText(dto.getDmMobileNum());
                textZMName.setText(dto.getZmName());
                textZMMobNo.setText(dto.getZmMobileNum());
                textLREName.setText(dto.getLreName());
                textLREMobNo.setText(dto.getLreMobileNum());
                pinCode = dto.getPincode();

                // Status checks always read the first row; a non-empty creation status that is not
                // approved hides the whole action menu.
                if (this.retailerList.get(0).getRtrCreationStatus() != null && !StringUtils.isEmpty(this.retailerList.get(0).getRtrCreationStatus()))
                {
                    if (!this.retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_approved)))
                    {
                        floatingActionMenu.setVisibility(View.GONE);
                        // Pending or rejected retailers additionally get the edit button so they
                        // can be corrected.
                        if (this.retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_pending)) || this.retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_rejected)))
                        {
                            editNewRetailerButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if(this.retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(this.retailerList.get(0).getDeactivated()) && this.retailerList.get(0).getDeactivated().equalsIgnoreCase("1"))
                {
                    // The deactivated panel is checked only when the creation status is empty, and
                    // it also hides the action menu.
                    layoutDeactivated.setVisibility(View.VISIBLE);
                    textDeactivatedStatus.setText("Deactivated");
                    textDeactivatedReason.setText(this.retailerList.get(0).getReason());
                    floatingActionMenu.setVisibility(View.GONE);
                }

                // The second LRE pair is shown only when both its name and mobile number are
                // non-blank.
                if(dto.getLre2Name()!=null&& !StringUtils.isBlank(dto.getLre2Name())&& dto.getLre2MobileNum()!=null&&!StringUtils.isBlank(dto.getLre2MobileNum())){

                    textLRE2Name.setVisibility(View.VISIBLE);
                    textLRE2MobNo.setVisibility(View.VISIBLE);
                    textLRE2Name.setText(dto.getLre2Name());
                    textLRE2MobNo.setText(dto.getLre2MobileNum());
                }

            }
        }
    }


    /**
     * This method is used to read RetailerParivaarDetails from Database
     *
     * @return the retailers with the selected retailer code, or null if no code is set
     */
    private ArrayList<RetailerDTO> getRetailerParivaarDetails()
    {

        // The code is kept in a field because the checklist, shop-closed and menu handlers rely on
        // it later.
        this.retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

        if (this.retailerCode != null && !StringUtils.isBlank(retailerCode))
        {
            RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
            return retailerDataLoader.read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);
        }
        return null;
    }

    /**
     * Binds the service centers found for the retailer's pincode, or shows the no-records text
     * when there are none or no pincode is known.
     */
    private void readServiceDetailsFromDb()
    {
        listServiceCenters = getServiceCentersDetails();
        if (listServiceCenters != null && !listServiceCenters.isEmpty())
        {
            ServiceCenterAdapter adapter = new ServiceCenterAdapter(context, android.R.layout.simple_list_item_1, listServiceCenters);
            listViewServiceCenter.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            noServiceRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the non-null service center rows for pinCode, or null when the pincode is blank or
     * the query finds nothing, never an empty list.
     */
    private ArrayList<ServiceCenterDTO> getServiceCentersDetails()
    {
        ArrayList<ServiceCenterDTO> list = new ArrayList<>();
        list = new ArrayList<ServiceCenterDTO>();
        if (pinCode != null && StringUtils.isNotBlank(pinCode))
        {
            ServiceCenterDataLoader serviceCenterDataLoader = new ServiceCenterDataLoader(context);
            // Only rows not marked deleted ("0") are read, sorted by service center name.
            ArrayList<ServiceCenterDTO> serviceCenters = serviceCenterDataLoader.read("pin_code = ? AND is_deleted = ? ", new String[]{pinCode, "0"}, null, null, "sc_name");
            if (serviceCenters != null && serviceCenters.size() > 0)
            {
                for (ServiceCenterDTO dto : serviceCenters)
                {
                    // Null rows are skipped, so the list holds only usable entries.
                    if (dto != null)
                    {
                        list.add(dto);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Collapsing here triggers onMenuCollapsed, so the dynamic buttons are removed before the
     * fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (floatingActionMenu.isExpanded()) {
            floatingActionMenu.collapse();
        }
    }

    /**
     * Only "last" builds a button, the Shop Closed entry; any other value leaves moduleName null
     * and the guard below skips creation.
     */
    private void createStaticActionButtons(String updatedModulesSequence)
    {

        String moduleName = null;
        String moduleTag = null;
        int actionMenuImgName = 0;
        String role = null;


        if (updatedModulesSequence.equals("last"))
        {
            listButton.size();
            moduleName = "Shop Closed";
            moduleTag = "Shop Closed";
            role = "";
            // A drawable resource id is used here, so the int overload of createFAButton handles
            // this button.
            actionMenuImgName = R.drawable.ic_lock_black_24dp;
        }


        if (moduleName != null && !moduleName.equals("") && role != null)
        {
            createFAButton(actionMenuImgName, moduleName, moduleTag, 1, role);
        }
    }

    /**
     * Marks today's beat plan entry for this retailer as shop closed; returns true only when the
     * update reports a positive count.
     */
    private boolean sendShopClosedStatus()
    {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);
        // Stays -1 when no retailer code is loaded, which falls through to false.
        long updatedBeatplanStatus = -1;
        if (this.retailerCode != null && !this.retailerCode.equals(""))
        {
            updatedBeatplanStatus = beatPlanDataLoader.updateBeatplanStatus(currentDate, this.retailerCode, "Shop Closed", "true");
            if (updatedBeatplanStatus > 0) {
                // Setting the beat plan preference to "false" stops the Shop Closed button from
                // being offered on the next menu expansion.
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), "false");
                return true;
            }
        }
        return false;
    }


    /**
     * Captures the current time, then records a visit log if a location can be obtained or prompts
     * for location settings if not.
     */
    private void saveLatlongVisitLogDTO()
    {
        // permitAll relaxes the thread policy on this thread for the URL-based reverse geocoding
        // that follows in this call chain.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The date in yyyy-MM-dd form is used both as the visit log date and as its punch-in time
        // value.
        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("hh:mm a").format(new Date());
        gps = new GPSTracker(context);

        // check if GPS enabled
        if (gps.canGetLocation())
        {
            // isGPS is set before saving so the caller can tell whether a log was written.
            isGPS = true;
            saveVisitLogData();
        }
        else
        {
            isGPS = false;
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

    }

    private void saveVisitLogData()
    {

        // Coordinates are stored as strings in the visit log.
        latitudePunchIn = String.valueOf(gps.getLatitude()); // returns latitude
        longitudePunchIn = String.valueOf(gps.getLongitude()); // returns longitude

        try {

            // The returned array holds the city at index 0 and the pincode at index 1.
            String[] addresss = ReverseGeocodeUtil.getAddressByGpsCoordinates("http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=", latitudePunchIn, longitudePunchIn);
            city = addresss[0];
            pincode = addresss[1];

        } catch (Exception e) {
            // Any geocoding failure is only logged; the visit log is still saved with the previous
            // city and pincode values.
            e.printStackTrace();
        }

        // The shared DTO must be filled before it is inserted.
        setIntoVisitLogDTO();
        saveVisitLogInDB(visitLogDTO);

    }

    private void saveVisitLogInDB( VisitLogDTO visitLogDTO) {
        VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
        // Inserts the DTO into the visit_log table.
        visitLogDataLoader.insert(visitLogDTO, "visit_log");
    }

    /**
     * Copies user, role, retailer and outlet name from preferences plus the captured time and
     * location into the shared DTO, tagged with status "Shop Closed".
     */
    private void setIntoVisitLogDTO() {

        visitLogDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
        visitLogDTO.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
        visitLogDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
        visitLogDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
        visitLogDTO.setPunchInTime(currentPunchInDate);
        visitLogDTO.setPunchinLocation(city);
        visitLogDTO.setLatitude(latitudePunchIn);
        visitLogDTO.setLongitude(longitudePunchIn);
        visitLogDTO.setReason("");
        visitLogDTO.setRemark("");
        visitLogDTO.setOffline("true");
        visitLogDTO.setDate(currentPunchInDate);
        visitLogDTO.setPincode(pincode);
        visitLogDTO.setStatus("Shop Closed");
    }

    /**
     * Returns true when at least one checklist log marked "Completed" exists for this retailer
     * today.
     */
    private boolean sendCheckListDoneStatus()
    {
        // The checklist log compares dates in dd/MM/yyyy form, unlike the yyyy-MM-dd form used by
        // the punch-in and visit-log queries.
        String currentDateCheckListPurpose = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");

        CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);

        if (retailerCode != null && StringUtils.isNotBlank(retailerCode))
        {
            arrayLog = checkListLogDataLoader.read("retailerCode =? AND date = ? AND status = ? ", new String[]{retailerCode, currentDateCheckListPurpose, "Completed"}, null, null, null);
        }

        if (arrayLog != null && arrayLog.size() > 0)
        {
            return true;
        }

        return false;
    }

}
