/*
 * Shows a retailer's contact network and the service centers near it, and offers role-dependent
 * actions for that retailer. onCreateView reads the retailer code saved in preferences and loads
 * the matching retailer rows. It fills a list header with the DSE, distributor, RO, DM and ZM
 * names and numbers and the LRE list, then lists service centers for the retailer's pincode. Phone
 * numbers open the dialer, and the floating menu and edit button open other fragments in the same
 * content frame. The Shop Closed action records a location-stamped visit log and marks today's
 * beat plan entry. Several fields are shared between steps: retailerCode, pinCode and retailerList
 * are set while loading and read by the later queries, so loading must run before the
 * service-center query.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import net.talrolor.commonutils.custom.views.HelperListView;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.LREAdapter;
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
import net.melrarex.lava.dto.LREDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.ServiceCenterDTO;
import net.melrarex.lava.dto.VisitLogDTO;

import org.apache.commons.lang3.StringUtils;

public class RetailerParivaarHeaderFragment extends Fragment {
    /**
     * Shown or hidden by loadRetailerParivaarDetails according to role and retailer status; its
     * click handler picks the target screen by role.
     */
    public FloatingActionButton editNewRetailerButton = null;
    /**
     * Put under the "isStartedFrom" argument key of each module fragment launched from a dynamic
     * action button; the punch-in screen opened instead does not get it.
     */
    public static final int RETAILER_PROFILE_SCREEN = 3;
    /**
     * Rows behind listViewServiceCenter; readServiceDetailsFromDb replaces a null result with an
     * empty list, so it is non-null once the view is built.
     */
    ArrayList<ServiceCenterDTO> listServiceCenters;
    /**
     * Every button made by either createFAButton overload is appended here as well as to the
     * floating menu.
     */
    protected List<FloatingActionButton> listButton;
    private TextView textDSEName, textDSEMobNo, noServiceRecords, textDistributorName, textDistributorMobNo, textROName, textROMobNo, textDMName, textDMMobNo, textZMName, textZMMobNo;
    private TextView textLREName, textLREMobNo, textLRE2Name, textLRE2MobNo;
    private ListView listViewServiceCenter;
    private LinearLayout fade, layoutDeactivated;
    private Context context;
    private FloatingActionButton fb;
    private String role, activityId, fragmentId;
    private FloatingActionsMenu floatingActionMenu;
    private ArrayList<RetailerDTO> retailerList;
    private ArrayList<LREDTO> arrayLREs;
    private ListView listViewLREs;


    private TextView textDeactivatedReason, textDeactivatedStatus;
    /**
     * Static, so it is shared by all instances; onCreateView sets it back to false each time the
     * view is built.
     */
    public static boolean isAvail = false;
    /**
     * seq counts the non-null feature rows seen by checkForFloatingMenu and, being a field, keeps
     * counting across calls; cnt is what both createFAButton overloads return, and nothing in this
     * class changes it from 0.
     */
    private int seq = 0, cnt = 0;
    GPSTracker gps;
    String currentPunchInTimestamp, currentPunchInDate;
    private String currentTimestampAmPm;
    /**
     * Set by saveLatlongVisitLogDTO; the Shop Closed confirmation reports the beat plan status
     * only when it is true.
     */
    boolean isGPS = false;
    private String latitudePunchIn, longitudePunchIn;
    /**
     * One instance reused for every Shop Closed confirmation; setIntoVisitLogDTO overwrites all
     * its fields before each insert.
     */
    VisitLogDTO visitLogDTO = new VisitLogDTO();
    /**
     * Filled from reverse geocoding; if a lookup fails they keep their previous values, which
     * start empty.
     */
    String city = "", pincode = "";
    private ArrayList<CheckListLogDTO> arrayLog;
    View fragmentRootView;
    /**
     * pinCode comes from the retailer record and drives the service-center query; retailerCode is
     * read from preferences and reused by the checklist, beat plan and log queries.
     */
    String pinCode, retailerCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so the host activity must already be attached here or
        // getActivity() would be null.
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentRootView = inflater.inflate(R.layout.fragment_retailer_parivaar_copy, container, false);

        Utilities.setTrackingInfo("RetailerParivaarHeaderFragment", "");

        listViewServiceCenter = (ListView) fragmentRootView.findViewById(R.id.listview_service_details_with_header);
        fade = (LinearLayout) fragmentRootView.findViewById(R.id.fade_on_retailer_parivaar);
        floatingActionMenu = (FloatingActionsMenu) fragmentRootView.findViewById(R.id.floatingOptionMenuRtrParivaar);
        editNewRetailerButton = (FloatingActionButton) fragmentRootView.findViewById(R.id.addNewRetailerButtonRtrParivaar);

        // The contact block is added as a list header so it scrolls together with the
        // service-center rows; it is added before any adapter is set on the list.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_retailer_parivaar, listViewServiceCenter, false);
        listViewServiceCenter.addHeaderView(headerView, null, true);

        // Must be assigned before loadRetailerParivaarDetails, because the data loaders and
        // preference reads below use it.
        context = getActivity();
        isAvail = false;
        textDSEName = (TextView) headerView.findViewById(R.id.textDSEName_header);
        textDSEMobNo = (TextView) headerView.findViewById(R.id.textDSEMobileNumber_header);
        textDistributorName = (TextView) fragmentRootView.findViewById(R.id.textDistributorName_header);
        textDistributorMobNo = (TextView) headerView.findViewById(R.id.textDistributorMobileNum_header);
        textROName = (TextView) headerView.findViewById(R.id.textROName_header);
        textROMobNo = (TextView) headerView.findViewById(R.id.textROMobileNum_header);
        textDMName = (TextView) headerView.findViewById(R.id.textDMName_header);
        textDMMobNo = (TextView) headerView.findViewById(R.id.textDMMobileNum_header);
        textZMName = (TextView) headerView.findViewById(R.id.textZMName_header);
        textZMMobNo = (TextView) headerView.findViewById(R.id.textZMMobileNum_header);
        listViewLREs = (ListView) headerView.findViewById(R.id.listViewLREs);
        layoutDeactivated = (LinearLayout) fragmentRootView.findViewById(R.id.layout_pariwar_deactivated);
        textDeactivatedStatus = (TextView) fragmentRootView.findViewById( R.id.text_pariwar_deactivated_status );
        textDeactivatedReason = (TextView) fragmentRootView.findViewById( R.id.text_pariwar_deactivated_reason );



        // Needs a non-null list because loadRetailerParivaarDetails calls clear() on it before
        // reassigning it.
        retailerList = new ArrayList<>();
        // Order matters: loading the retailer sets pinCode, which readServiceDetailsFromDb needs
        // to find nearby service centers.
        loadRetailerParivaarDetails();
        readServiceDetailsFromDb();

        // Runs after the texts are filled, so only numbers that were actually loaded get the
        // underline that marks them as tappable; empty ones stay plain.
        if(!TextUtils.isEmpty(textDSEMobNo.getText().toString())){
            textDSEMobNo.setPaintFlags(textDSEMobNo.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        }
        if(!TextUtils.isEmpty(textDistributorMobNo.getText().toString())){
            textDistributorMobNo.setPaintFlags(textDistributorMobNo.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        }
        if(!TextUtils.isEmpty(textROMobNo.getText().toString())){
            textROMobNo.setPaintFlags(textROMobNo.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        }
        if(!TextUtils.isEmpty(textDMMobNo.getText().toString())){
            textDMMobNo.setPaintFlags(textDMMobNo.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        }
        if(!TextUtils.isEmpty(textZMMobNo.getText().toString())){
            textZMMobNo.setPaintFlags(textZMMobNo.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        }

        // Each number handler builds a "tel:" URI from the trimmed text and opens the dialer with
        // ACTION_DIAL, which only pre-fills the number and does not place the call; an empty field
        // does nothing.
        textDSEMobNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","DSE Mobile Number Clicked");
                if(!TextUtils.isEmpty(textDSEMobNo.getText().toString())) {
                    String uri = "tel:" + textDSEMobNo.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        } );

        textDistributorMobNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","Distributer Mobile Number Clicked");
                if(!TextUtils.isEmpty(textDistributorMobNo.getText().toString())) {
                    String uri = "tel:" + textDistributorMobNo.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        } );
        textROMobNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","ROMObile Number Clicked");
                if(!TextUtils.isEmpty(textROMobNo.getText().toString())) {
                    String uri = "tel:" + textROMobNo.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        } );

        textDMMobNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","DM Mobile Number Clicked");
                if(!TextUtils.isEmpty(textDMMobNo.getText().toString())) {
                    String uri = "tel:" + textDMMobNo.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        } );
        textZMMobNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","ZM Mobile Number Clicked");
                if(!TextUtils.isEmpty(textZMMobNo.getText().toString())) {
                    String uri = "tel:" + textZMMobNo.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(intent);
                }
            }
        } );

        // The fade overlay sits behind the expanded menu; tapping it closes the menu.
        fade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (floatingActionMenu.isExpanded()) {
                    floatingActionMenu.collapse();
                }
            }
        });

        // Expanding the menu is never left showing: it collapses at once and instead adds
        // FloatingButtonMenuOptionFragment for the first retailer row on top of this screen, with
        // nothing happening if no retailer was loaded.
        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {

                floatingActionMenu.collapse();
                if (retailerList == null || retailerList.isEmpty()) return;

                // add rather than replace keeps this fragment underneath, and the back-stack entry
                // lets Back remove the options screen.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new FloatingButtonMenuOptionFragment(retailerList.get(0));
                fragmentTransaction.add(R.id.content_frame, fragment).addToBackStack("FloatingButtonMenuOptionFragment");
                fragmentTransaction.commit();
            }

            @Override
            public void onMenuCollapsed() {
            }
        });

        // A direct click on the menu opens the same options fragment as expanding it does.
        floatingActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retailerList == null || retailerList.isEmpty()) return;

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new FloatingButtonMenuOptionFragment(retailerList.get(0));
                fragmentTransaction.add(R.id.content_frame, fragment).addToBackStack("FloatingButtonMenuOptionFragment");
                fragmentTransaction.commit();
            }
        });


        // The root view has to be focusable and focused to receive key events; Back then collapses
        // an expanded menu and consumes the event, and otherwise returns false so the activity
        // handles Back normally.
        fragmentRootView.setFocusableInTouchMode(true);
        fragmentRootView.requestFocus();
        fragmentRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (floatingActionMenu != null) {
                        if (floatingActionMenu.isExpanded()) {
                            floatingActionMenu.collapse();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // The retailer role goes to UpdateRetailerFragmentSecond and any other non-blank role to
        // AddNewRetailerFragment, both replacing this screen; a blank or missing role does
        // nothing.
        editNewRetailerButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","New Retailer");
                if(role != null && StringUtils.isNotBlank( role )) {
                    if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new UpdateRetailerFragmentSecond();
                        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("UpdateRetailerFragment");
                        fragmentTransaction.commit();
                    } else {
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new AddNewRetailerFragment();
                        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("AddNewRetailerFragment");
                        fragmentTransaction.commit();
                    }
                }
            }
        } );
        return fragmentRootView;
    }


    /**
     * Builds dynamic menu buttons from the feature table: rows for the current user with
     * action_menu "1", one per module_id, ordered by action_menu_sequence cast to an integer so
     * "10" sorts after "2" instead of before it as text would. The module tag becomes the button's
     * action. The "mop agreement" button is added only while the first retailer's MOP adherence
     * status is not "1".
     */
    private void checkForFloatingMenu() {


        String actionImg = null;
        String actionTitle = null;
        String actionFab = null;
        // This local role hides the field of the same name, so the role passed to createFAButton
        // is the feature row's role, not the user's.
        String role = null;
        String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

        FeatureDataLoader featureDataLoader = new FeatureDataLoader(context);

        String selection = "user_id =?  AND action_menu = ? ";

        String[] selectionArgs = new String[]{userId, "1"};

        String group = "module_id";
        String orderBy = " CAST(action_menu_sequence AS INTEGER)";

        ArrayList<FeatureDTO> moduleList = featureDataLoader.read(selection, selectionArgs, group, null, orderBy);

        if (moduleList != null && moduleList.size() > 0) {

            for (FeatureDTO informationDTO : moduleList) {
                if (informationDTO != null) {
                    seq++;
                    actionImg = informationDTO.getActionMenuImgName();
                    actionTitle = informationDTO.getModuleName();
                    actionFab = informationDTO.getModuleTag();
                    role = informationDTO.getRole();
                }

                if (seq > 0) {
                    if (actionTitle != null && actionFab != null && actionTitle.equalsIgnoreCase("mop agreement") || actionFab.equalsIgnoreCase("net.atos.lava.fragments.MopAgreementFragment")) {
                        if (retailerList != null && !retailerList.get(0).getMopAdherenceStatus().equals("1")) {
                            createFAButton(actionImg, actionTitle, actionFab, seq, role);
                        }
                    } else {
                        createFAButton(actionImg, actionTitle, actionFab, seq, role);
                    }
                }
            }
        }
    }


    /**
     * Makes a mini floating button, adds it to the menu and listButton, and on click opens the
     * fragment whose fully qualified class name is fabAction. The icon is looked up by drawable
     * name; an empty name leaves the button without an icon.
     */
    public int createFAButton(String actionImg, String actionTitle, final String fabAction, final int seq, final String role) {

        fb = new FloatingActionButton(context);
        fb.setTitle(actionTitle);
        if (actionImg != null && !actionImg.equals("")) {
            fb.setIcon(context.getResources().getIdentifier(actionImg, "drawable", context.getPackageName()));
        }
        fb.setAdjustViewBounds(true);
        fb.setBackgroundColor(Color.RED);
        fb.setColorNormal(Color.WHITE);
        fb.setColorPressed(Color.GRAY);
        fb.setSize(FloatingActionButton.SIZE_MINI);

        floatingActionMenu.addButton(fb);
        listButton.add(fb);


        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = null;
                // The back-stack tag is the simple class name: "a.b.CheckListFragment" gives
                // "CheckListFragment", and a name with no dot gives lastIndexOf -1 plus 1, which
                // is 0, so the whole string.
                tag = fabAction.substring(fabAction.lastIndexOf('.') + 1);
                try {
                    // the module tag holds the fully qualified class name of the fragment to open
                    Class fClass = Class.forName(fabAction);
                    // newInstance needs an accessible no-argument constructor; a missing class or
                    // failed construction falls to the catch below, which shows the "coming"
                    // toast.
                    Object cLassObj = fClass.newInstance();
                    if (cLassObj != null) {
                        // The checklist is gated on today's attendance: it opens only after a
                        // punch-in exists for today and a visit log exists for this user, retailer
                        // and date.
                        if (cLassObj instanceof CheckListFragment) {

                            if (floatingActionMenu.isExpanded()) {
                                floatingActionMenu.collapse();
                            }
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

                            PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);

                            // This punch-in lookup filters on the date column only, in yyyy-MM-dd
                            // form, the same form the visit log query uses.
                            String selectionClause = "date = '" + currentDate + "'";
                            ArrayList<PunchInDTO> punchInDTOs = punchInDataLoader.read(selectionClause, null, null, null, null);

                            String currentRetailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

                            String selectionVisitLog = " userId = ?  AND retailerCode = ? AND date = ?";


                            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

                            String[] selectionArgsVisitLog = new String[]{userId, currentRetailerCode, currentDate};


                            VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);

                            ArrayList<VisitLogDTO> visitLogDTOs = visitLogDataLoader.read(selectionVisitLog, selectionArgsVisitLog, null, null, null);


                            // Outcomes: no punch-in today, or a punch-in but no visit log for this
                            // retailer, opens PunchInFragment; with both present the checklist
                            // opens, but only if retailerCode is non-blank, otherwise nothing
                            // happens.
                            if (punchInDTOs != null && !punchInDTOs.isEmpty()) {

                                if (visitLogDTOs != null && !visitLogDTOs.isEmpty()) {

                                    if(retailerCode != null && !StringUtils.isBlank(retailerCode) ) {
                                        Fragment fragment = (Fragment) cLassObj;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt( "isStartedFrom", RETAILER_PROFILE_SCREEN );
                                        fragment.setArguments(bundle);
                                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack(tag);
                                        fragmentTransaction.commit();
                                    }
                                } else {
                                    // The punch-in screen is added over this one rather than
                                    // replacing it, so Back returns here.
                                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    PunchInFragment punchInFragment = new PunchInFragment();
                                    fragmentTransaction.add(R.id.content_frame, punchInFragment).addToBackStack("PunchInFragment");
                                    fragmentTransaction.commit();
                                }

                            } else {
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                PunchInFragment punchInFragment = new PunchInFragment();
                                fragmentTransaction.add(R.id.content_frame, punchInFragment).addToBackStack("PunchInFragment");
                                fragmentTransaction.commit();
                            }

                        } else {

                            // Every module other than the checklist opens without attendance
                            // checks and replaces the content frame, with the simple class name as
                            // its back-stack tag.
                            Fragment fragment = (Fragment) cLassObj;
                            Bundle bundle = new Bundle();
                            bundle.putInt( "isStartedFrom", RETAILER_PROFILE_SCREEN );
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack(tag);
                            fragmentTransaction.commit();
                        }
                    }
                } catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    Utilities.showShortToast(context, getResources().getString(R.string.msg_comming));
                }
            }
        });
        return cnt;
    }

    /**
     * Variant that takes a drawable resource id, with 0 meaning no icon; its click handler acts
     * only when fabAction is "Shop Closed" and ignores any other action.
     */
    public int createFAButton(int ic, String actionTitle, final String fabAction, final int seq, final String role) {

        FloatingActionButton fb = new FloatingActionButton(context);
        fb.setTitle(actionTitle);

        if (ic > 0)
            fb.setIcon(ic);

        fb.setAdjustViewBounds(true);
        fb.setBackgroundColor(Color.RED);
        fb.setColorNormal(Color.WHITE);
        fb.setColorPressed(Color.GRAY);
        fb.setSize(FloatingActionButton.SIZE_MINI);

        floatingActionMenu.addButton(fb);
        listButton.add(fb);


        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabAction.equals("Shop Closed")) {
                    if (floatingActionMenu.isExpanded()) {
                        floatingActionMenu.collapse();
                    }

                    // The confirmation cannot be dismissed by tapping outside or by Back; only Yes
                    // or No closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final LayoutInflater inflater = getActivity().getLayoutInflater();

                    builder.setView(inflater.inflate(R.layout.alert_confirm_shopclose, null));
                    builder.setCancelable(false);

                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Utilities.setTrackingInfo("RetailerParivaarHeaderFragment","Confirmed shop Close");
                            // The location and visit log are saved first because that step decides
                            // isGPS; without a location the user sees the GPS settings prompt and
                            // no beat plan update or toast follows.
                            saveLatlongVisitLogDTO();
                            if (isGPS) {
                                if (sendShopClosedStatus()) {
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
                            dialog.cancel();
                        }
                    });

                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });
        return cnt;
    }

    /**
     * Reads the role, loads the retailer rows and fills the header. Each row overwrites the same
     * text views, so with several rows the last one's contacts and pincode remain, while every
     * visibility decision reads the first row. Role outcomes: retailer role hides the menu and
     * shows the edit button unless deactivated; LRE or "lc" hides both; any other role depends on
     * creation status and deactivation.
     */
    private void loadRetailerParivaarDetails() {
        role = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role));
        retailerList.clear();
        // May be null when no retailer code is stored or the read fails; the size check below then
        // skips all header filling.
        retailerList = getRetailerParivaarDetails();
        if (retailerList != null && retailerList.size() > 0) {
            for (RetailerDTO retailer : retailerList) {
                textDSEName.setText(retailer.getDseName());
                textDSEMobNo.setText(retailer.getDseMobileNum());
                textDistributorName.setText(retailer.getDistributorName());
                textDistributorMobNo.setText(retailer.getDistributorMobileNum());
                textROName.setText(retailer.getRoName());
                textROMobNo.setText(retailer.getRoMobileNum());
                textDMName.setText(retailer.getDmName());
                textDMMobNo.setText(retailer.getDmMobileNum());
                textZMName.setText(retailer.getZmName());
                textZMMobNo.setText(retailer.getZmMobileNum());

                pinCode = retailer.getPincode();

                if (role != null && StringUtils.isNotBlank(role)) {

                    if (role.equalsIgnoreCase( getResources().getString( R.string.role_rtr ) )) {

                        floatingActionMenu.setVisibility(View.GONE);
                        editNewRetailerButton.setVisibility(View.VISIBLE);

                        // Deactivated "1" shows the banner with the stored reason and hides the
                        // edit button, so a deactivated retailer cannot edit its own record.
                        if (retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated())) {
                            if (retailerList.get(0).getDeactivated().equalsIgnoreCase("1")) {

                                layoutDeactivated.setVisibility( View.VISIBLE );
                                textDeactivatedStatus.setText("Deactivated");
                                textDeactivatedReason.setText(retailerList.get(0).getReason());
                                editNewRetailerButton.setVisibility(View.GONE);
                            }
                        }

                    } else if (role.equalsIgnoreCase( getResources().getString( R.string.role_lre ) ) || role.equalsIgnoreCase( "lc" )) {

                        floatingActionMenu.setVisibility(View.GONE);
                        editNewRetailerButton.setVisibility(View.GONE);

                    } else {
                        // A non-blank creation status that is not approved hides the menu; pending
                        // or rejected also shows the edit button, unless the reference number
                        // equals the retailer code. An approved status changes nothing and leaves
                        // the layout's default visibility.
                        if (retailerList.get(0).getRtrCreationStatus() != null && !StringUtils.isBlank(retailerList.get(0).getRtrCreationStatus())) {
                            if (!retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_approved))) {

                                floatingActionMenu.setVisibility(View.GONE);
                                if (retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_pending)) || retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_rejected))) {
                                    editNewRetailerButton.setVisibility(View.VISIBLE);
                                }
                                if (retailerList.get(0).getReferenceNo() != null && retailerList.get(0).getRetailerCode() != null) {
                                    if (retailerList.get(0).getReferenceNo().equalsIgnoreCase(retailerList.get(0).getRetailerCode())) {
                                        editNewRetailerButton.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated())) {
                            if (retailerList.get(0).getDeactivated().equalsIgnoreCase("1")) {

                                layoutDeactivated.setVisibility( View.VISIBLE );
                                textDeactivatedStatus.setText("Deactivated");
                                textDeactivatedReason.setText( retailerList.get(0).getReason());
                                floatingActionMenu.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Rebuilt for each retailer row from its ten LRE name and number slots; addLRE
                // skips slots where both are blank.
                arrayLREs = new ArrayList<>();

                addLRE(retailer.getLreName(), retailer.getLreMobileNum());
                addLRE(retailer.getLre1Name(), retailer.getLre1MobileNum());
                addLRE(retailer.getLre2Name(), retailer.getLre2MobileNum());
                addLRE(retailer.getLre3Name(), retailer.getLre3MobileNum());
                addLRE(retailer.getLre4Name(), retailer.getLre4MobileNum());
                addLRE(retailer.getLre5Name(), retailer.getLre5MobileNum());
                addLRE(retailer.getLre6Name(), retailer.getLre6MobileNum());
                addLRE(retailer.getLre7Name(), retailer.getLre7MobileNum());
                addLRE(retailer.getLre8Name(), retailer.getLre8MobileNum());
                addLRE(retailer.getLre9Name(), retailer.getLre9MobileNum());

                // The adapter is attached only when at least one LRE was found; otherwise the LRE
                // list keeps whatever it showed before.
                if (arrayLREs != null && arrayLREs.size() > 0) {
                    LREAdapter adapter = new LREAdapter(context, android.R.layout.simple_list_item_1, arrayLREs);
                    listViewLREs.setAdapter(adapter);
                    HelperListView.getListViewSize(listViewLREs);
                    adapter.notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * Besides returning the rows, this sets the retailerCode field that later checklist, beat plan
     * and visit-log steps reuse. A blank code shows a toast and returns null; any exception is
     * printed and null is returned.
     */
    private ArrayList<RetailerDTO> getRetailerParivaarDetails() {
        ArrayList<RetailerDTO> retailers = null;
        try {
            // the retailer code is saved in shared preferences after scanning
            retailerCode = PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.retailer_code));
            if(retailerCode !=null && !StringUtils.isBlank( retailerCode )) {
                RetailerDataLoader rDL = new RetailerDataLoader(context);
                String selectionClause = "retailer_code = ? ";
                String[] selectionArgs = new String[]{retailerCode};
                retailers = rDL.read( selectionClause, selectionArgs, null, null, null );
            }else{
                Utilities.showLongToast( context,"Retailer is not available");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retailers;
    }

    /**
     * A non-empty result gets an adapter directly. Otherwise a "no records" footer is added to the
     * list before its adapter is set, and an empty list stands in for null so the adapter always
     * has a list.
     */
    private void readServiceDetailsFromDb() {

        listServiceCenters = getServiceCentersDetails();

        if (listServiceCenters != null && !listServiceCenters.isEmpty()) {
            ServiceCenterAdapter adapter = new ServiceCenterAdapter(context, android.R.layout.simple_list_item_1, listServiceCenters);
            listViewServiceCenter.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            if (listServiceCenters == null)
                listServiceCenters = new ArrayList<>();

            View footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_retailer_parivaar, listViewServiceCenter, false);
            listViewServiceCenter.addFooterView(footerView, null, true);

            noServiceRecords = (TextView) footerView.findViewById(R.id.textNoRecordsFound_header);

            ServiceCenterAdapter adapter = new ServiceCenterAdapter(context, android.R.layout.simple_list_item_1, listServiceCenters);
            listViewServiceCenter.setAdapter(adapter);
        }
    }

    /**
     * Returns service centers for the stored pincode that are not deleted (is_deleted "0"), sorted
     * by sc_name, with null rows dropped. It returns null both when pinCode is blank and when no
     * row matches, so the caller handles the two cases the same way.
     */
    private ArrayList<ServiceCenterDTO> getServiceCentersDetails() {
        ArrayList<ServiceCenterDTO> listServiceCenters = new ArrayList<>();

        if (pinCode != null && StringUtils.isNotBlank(pinCode)) {
            ArrayList<ServiceCenterDTO> listSC = new ServiceCenterDataLoader(context).read("pin_code = ? AND is_deleted = ? ", new String[]{pinCode, "0"}, null, null, "sc_name");

            if (listSC != null && listSC.size() > 0) {

                for (ServiceCenterDTO serviceCenter : listSC) {
                    if (serviceCenter != null) {
                        listServiceCenters.add(serviceCenter);
                    }
                }
                return listServiceCenters;
            }
        }

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses the menu when the screen leaves the foreground, so it is closed when the user
        // returns.
        if (floatingActionMenu.isExpanded()) {
            floatingActionMenu.collapse();
        }
    }

    /**
     * Only the argument "last" produces a button, the lock-icon Shop Closed action; any other
     * value leaves the title empty, so no button is made.
     */
    private void createStaticActionButtons(String seq) {
        String actionTitle = "";
        String actionFab = "";
        String role = "";
        int ic = 0;

        if (seq.equals("last")) {
            actionTitle = "Shop Closed";
            actionFab = "Shop Closed";
            role = "";
            ic = R.drawable.ic_lock_black_24dp;
        }
        if (actionTitle != null && !actionTitle.equals("") && role != null) {
            createFAButton(ic, actionTitle, actionFab, 1, role);

        }
    }

    /**
     * Marks today's beat plan entry (yyyy-MM-dd) for this retailer with "Shop Closed" and "true".
     * A result above 0 counts as success and sets the beatplan_true preference to "false"; a blank
     * retailer code or a result of 0 or less returns false.
     */
    private boolean sendShopClosedStatus() {

        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        //BeatPlan
        BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);

        if (retailerCode != null && !retailerCode.equals("")) {
            long id = beatPlanDataLoader.updateBeatplanStatus(currentDate, retailerCode, "Shop Closed", "true");
            if (id > 0) {
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), "false");
                return true;
            }
        }
        return false;

    }

    private void saveLatlongVisitLogDTO() {
        // Allows all thread operations here because the reverse-geocoding call below runs on the
        // calling thread, which is the dialog's click handler on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The date string later fills both the punch-in time and the date fields of the visit log.
        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("hh:mm a").format(new Date());

        gps = new GPSTracker(context);
        // With no location the settings alert is shown and nothing is saved; isGPS stays false so
        // the caller skips the beat plan update.
        if (gps.canGetLocation()) {
            isGPS = true;
            saveVisitLogData();
        } else {
            isGPS = false;
            gps.showSettingsAlert();
        }
    }

    /**
     * Turns the current coordinates into strings, resolves city and pincode through a
     * reverse-geocoding request, then fills the shared DTO and inserts it into the "visit_log"
     * table. A geocoding failure is only printed, so the log is still saved with the previous city
     * and pincode.
     */
    private void saveVisitLogData() {

        latitudePunchIn = String.valueOf(gps.getLatitude());
        longitudePunchIn = String.valueOf(gps.getLongitude());

        try {
            String gAddress[] = ReverseGeocodeUtil.getAddressByGpsCoordinates("http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=", latitudePunchIn, longitudePunchIn);
            // The returned array holds the city at index 0 and the pincode at index 1.
            city = gAddress[0];
            pincode = gAddress[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        setIntoVisitLogDTO();
        saveVisitLogInDB(visitLogDTO);

    }

    private void saveVisitLogInDB(VisitLogDTO visitLogDTO) {
        VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
        visitLogDataLoader.insert(visitLogDTO, "visit_log");
    }

    /**
     * Fills the visit log from preferences and the values just captured. It is marked offline
     * "true" with status "Shop Closed" and empty reason and remark.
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
     * True when a "Completed" checklist log exists for this retailer today. This query formats the
     * date as dd/MM/yyyy, unlike the yyyy-MM-dd used by the punch-in, visit-log and beat-plan
     * queries. A blank retailer code skips the read.
     */
    private boolean sendCheckListDoneStatus() {

        String currentDate = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");

        CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);

        String selectionClause = "retailerCode =? AND date = ? AND status = ? ";
        String[] selectionArgs = {retailerCode, currentDate, "Completed"};
        if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
            arrayLog = checkListLogDataLoader.read(selectionClause, selectionArgs, null, null, null);

        }
        if (arrayLog != null && arrayLog.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Because && binds tighter than ||, an entry is added when either the name or the number is
     * non-blank: a blank name with a number is kept, and both blank is skipped.
     */
    private void addLRE(String name, String mobNum) {
        LREDTO lre = new LREDTO();
        if((name != null) && (!StringUtils.isBlank( name ))||(mobNum != null) && (!StringUtils.isBlank( mobNum ))){

            lre.setLreName( name );
            lre.setLreMobileNum( mobNum );
            arrayLREs.add( lre );
        }
    }
}
