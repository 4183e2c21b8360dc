/*
 * Shows one retailer's stored profile, picked by the retailer code saved in preferences, and
 * offers actions from an expandable floating menu. onCreateView inflates the layout and fills the
 * text views through loadRetailerPersonalDetails, which reads the rows through getRetailerDetails.
 * It then wires the call links, the menu and the edit button. Each time the menu expands it is
 * rebuilt: feature rows for the current user supply buttons, and a Shop Closed button is added
 * when the beat-plan preference is set and no checklist is completed today; collapsing removes
 * them again. Choosing Shop Closed saves a visit log with the device position and marks today's
 * beat-plan entry for the retailer.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

public class RetailerPersonalProfileFragment1 extends Fragment {

    /**
     * Static, so every instance shares it; each view creation resets it to false, and it becomes
     * true once retailer rows are found.
     */
    public static boolean isAvail = false;
    public FloatingActionsMenu floatingActionMenu = null;
    public FloatingActionButton editNewRetailerButton = null;
    /**
     * Passed as the isStartedFrom argument to fragments opened from the menu, so they can tell
     * they were launched from this profile screen.
     */
    public static final int RETAILER_PROFILE_SCREEN = 3;
    /**
     * Buttons added during the current menu expansion; onMenuCollapsed walks it to remove them,
     * and onMenuExpanded replaces it with a fresh list.
     */
    protected List<FloatingActionButton> listButton1;
    /**
     * Result of the latest checklist query made in sendCheckListDoneStatus.
     */
    ArrayList<CheckListLogDTO> arrayLog;
    /**
     * getRetailerDetails fills retailerCode, which the checklist check, the shop-closed update and
     * menu navigation then read; role is the logged-in user's role, read in
     * loadRetailerPersonalDetails.
     */
    String retailerCode, role;
    /**
     * Set by saveLatlongVisitLogDTO; the Shop Closed dialog updates the beat plan only when it is
     * true.
     */
    boolean isGPS = false;
    /**
     * One DTO serves every Shop Closed record; setIntoVisitLogDTO overwrites its fields before
     * each insert.
     */
    VisitLogDTO visitLogDTO = new VisitLogDTO();
    String currentPunchInTimestamp, currentPunchInDate;
    private String currentTimestampAmPm;
    View fragmentRootView;
    private Context context;
    GPSTracker gps;
    /**
     * seq counts feature rows across all menu expansions because nothing resets it; cnt holds
     * whatever createFAButton last returned.
     */
    private int seq = 0, cnt = 0;
    private FloatingActionButton fb;
    private boolean isMopAgreed;
    /**
     * Coordinates from GPSTracker, stored as strings for the visit log and the geocoding call.
     */
    private String latitudePunchIn, longitudePunchIn;
    private String fragmentId;
    private String activityId;
    private TextView textRetailerCode, textRetailerName, textOutletName, textMobile1, textMobile2, textEmailId, textDOB, textDOA, textPostalAddress, textTehsil, textDistrict, textTown, textState, textPinCode, textOutletCategory, textDSELastVisit, textDSENextVisit, textDeactivatedStatus,
            textDeactivatedReason;
    private LinearLayout layoutDeactivated;
    /**
     * Rows for the current retailer code; row 0 supplies every displayed field and the MOP
     * adherence status the menu checks.
     */
    private ArrayList<RetailerDTO> retailerList;
    private LinearLayout fade;
    /**
     * Filled by reverse geocoding in saveVisitLogData; if the lookup throws they keep their
     * earlier values, initially empty.
     */
    String city = "", pincode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = getClass().getSimpleName();
        // Uses getActivity(), so the fragment must already be attached when onCreate runs.
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity serves as context for the loaders, the button construction and the
        // dialogs below, so it must be set before loadRetailerPersonalDetails runs.
        context = getActivity();
        Utilities.setTrackingInfo("RetailerPersonalProfileFragment1", "");
        // Cleared before loading, so an empty or failed lookup leaves it false.
        isAvail = false;
        fragmentRootView = inflater.inflate(R.layout.fragment_retailer_personal_profile, container, false);
        textRetailerCode = fragmentRootView.findViewById(R.id.textRetailerCode);
        textRetailerName = fragmentRootView.findViewById(R.id.textRetailerName);
        textOutletName = fragmentRootView.findViewById(R.id.text_outlet_name);
        textMobile1 = fragmentRootView.findViewById(R.id.textMobileNo1);
        textMobile2 = fragmentRootView.findViewById(R.id.textMobileNo2);
        textEmailId = fragmentRootView.findViewById(R.id.textEmailId);
        textDOB = fragmentRootView.findViewById(R.id.textdob);
        textDOA = fragmentRootView.findViewById(R.id.textAnnivDate);
        textPostalAddress = fragmentRootView.findViewById(R.id.textPostalAddress);
        textTehsil = fragmentRootView.findViewById(R.id.textTehsil);
        textDistrict = fragmentRootView.findViewById(R.id.textDistrict);
        textTown = fragmentRootView.findViewById(R.id.textTown);
        textState = fragmentRootView.findViewById(R.id.textState);
        textPinCode = fragmentRootView.findViewById(R.id.textPincode);
        textDSELastVisit = fragmentRootView.findViewById(R.id.dseLastVisit);
        textDSENextVisit = fragmentRootView.findViewById(R.id.dseNextVisit);
        layoutDeactivated = fragmentRootView.findViewById(R.id.layout_per_deactivated);
        textDeactivatedStatus = fragmentRootView.findViewById(R.id.text_per_deactivated_status);
        textDeactivatedReason = fragmentRootView.findViewById(R.id.text_per_deactivated_reason);
        editNewRetailerButton = fragmentRootView.findViewById(R.id.editNewRetailerButtonRtrPersonal);

        // Must exist before loadRetailerPersonalDetails, which calls clear() on it before
        // replacing it with the loader result.
        retailerList = new ArrayList<RetailerDTO>();
        fade = fragmentRootView.findViewById(R.id.fade);
        floatingActionMenu = fragmentRootView.findViewById(R.id.floatingOptionMenu);
        // Fills the text views and sets the visibility of the menu, the edit button and the
        // deactivation block from the role and the retailer's status.
        try {
            loadRetailerPersonalDetails();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only non-empty numbers are underlined so they look tappable; the load step above has
        // just set the text.
        if (!TextUtils.isEmpty(textMobile1.getText().toString()))
            textMobile1.setPaintFlags(textMobile1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (!TextUtils.isEmpty(textMobile2.getText().toString()))
            textMobile2.setPaintFlags(textMobile2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; text
        // " 98765 " becomes the URI tel:98765 after trimming.
        textMobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(textMobile1.getText().toString())) {
                    String s = "tel:" + textMobile1.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                    startActivity(intent);
                }

            }
        });

        textMobile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(textMobile2.getText().toString())) {
                    String s = "tel:" + textMobile2.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                    startActivity(intent);
                }
            }
        });

        // The fade overlay covers the screen while the menu is open; tapping it collapses the
        // menu, and onMenuCollapsed then hides the overlay.
        fade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatingActionMenu.isExpanded()) {
                    floatingActionMenu.collapse();
                }
            }
        });

        // listener
        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // A new list is started on every expansion so that onMenuCollapsed removes only
                // the buttons of this round.
                listButton1 = new ArrayList<>();
                createStaticActionButtons("first");
                checkForFloatingMenu();
                // Shop Closed is offered only while the beat-plan preference equals the true
                // status string and no Completed checklist exists for this retailer today;
                // sendShopClosedStatus sets the preference to false, so after a successful report
                // the button stops appearing.
                if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.beatplan_true)).equalsIgnoreCase(getResources().getString(R.string.response_status_true)) &&
                        !sendCheckListDoneStatus()) {
                    createStaticActionButtons("last");
                }
                fade.setVisibility(View.VISIBLE);
                // Puts focus back on the root so its key listener receives the Back press that
                // collapses the menu.
                fragmentRootView.requestFocus();

            }

            @Override
            public void onMenuCollapsed() {
                // Removes every button added during the expansion so the next expansion does not
                // show duplicates.
                fade.setVisibility(View.GONE);
                for (FloatingActionButton fb : listButton1) {
                    if (fb != null) {
                        floatingActionMenu.removeButton(fb);
                    }
                }
            }

        });

        // The root must be focusable in touch mode to receive key events; without this, Back would
        // not reach the listener below.
        fragmentRootView.setFocusableInTouchMode(true);
        fragmentRootView.requestFocus();
        fragmentRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back collapses an open menu and consumes the event; with the menu closed,
                // returning false lets the activity handle Back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && floatingActionMenu != null && floatingActionMenu.isExpanded()) {
                    floatingActionMenu.collapse();
                    return true;
                }
                return false;
            }
        });

        editNewRetailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("RetailerPersonalProfileFragment", "New Retailer");
                // Retailer-role users edit their own record in UpdateRetailerFragment, and any
                // other non-blank role opens AddNewRetailerFragment; a blank role does nothing.
                // Both replace content_frame on the back stack, so Back returns here.
                if (role != null && StringUtils.isNotBlank(role)) {
                    if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, new UpdateRetailerFragment()).addToBackStack("UpdateRetailerFragment");
                        fragmentTransaction.commit();

                    } else {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, new AddNewRetailerFragment()).addToBackStack("AddNewRetailerFragment");
                        fragmentTransaction.commit();

                    }
                }


            }
        });

        return fragmentRootView;
    }

    /**
     * Adds one menu button per feature row for the current user that has action_menu set to 1. The
     * CAST expression makes the sequence compare as integers, so 10 comes after 2 rather than
     * before it.
     */
    private void checkForFloatingMenu() {

        String fabAction = null;
        String title = null;
        String imageName = null;
        // Shadows the role field; it carries each feature's own role into createFAButton.
        String role = null;
        String user_id = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        FeatureDataLoader loader = new FeatureDataLoader(context);
        ArrayList<FeatureDTO> features = null;
        features = loader.read("user_id =? AND action_menu = ?", new String[]{user_id, "1"}, "module_id", null, " CAST(action_menu_sequence AS INTEGER)");
        if (features != null && features.size() > 0) {
            for (FeatureDTO dto : features) {
                if (dto != null) {
                    // seq is a field that only grows, so the check below passes from the first
                    // non-null row onward, on later expansions as well.
                    seq++;
                    imageName = dto.getActionMenuImgName();
                    title = dto.getModuleName();
                    fabAction = dto.getModuleTag();
                    role = dto.getRole();
                }
                if (seq > 0) {

                    // The MOP agreement entry, matched by title or by class name, gets a button
                    // only when row 0's MOP adherence status is not "1"; every other feature
                    // always gets one.
                    if (title != null && fabAction != null && (title.equalsIgnoreCase("mop agreement") || fabAction.equalsIgnoreCase("net.atos.lava.fragments.MopAgreementFragment"))) {
                        if (retailerList != null && !retailerList.get(0).getMopAdherenceStatus().equals("1"))

                            cnt = createFAButton(imageName, title, fabAction, seq, role);
                    } else {
                        cnt = createFAButton(imageName, title, fabAction, seq, role);
                    }

                }
            }
        }
    }

    /**
     * Builds a mini button for a feature and looks up its icon by drawable name at run time;
     * Resources.getIdentifier gives 0 for an unknown name. The button is added both to the menu
     * and to listButton1 so collapse can remove it. A click creates fabAction by reflection, which
     * needs the full class name and a public no-argument constructor. Returns the current cnt
     * field.
     */
    public int createFAButton(final String imageName, String title, final String fabAction, int cnt, String role) {

        fb = new FloatingActionButton(context);
        fb.setTitle(title);

        if (imageName != null && !imageName.equals(""))
            fb.setIcon(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));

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
                Utilities.setTrackingInfo("RetailerPersonalProfileFragment", "Fb Button Clicked");
                // The back-stack name is the simple name of the class that fabAction names.
                String tag = fabAction.substring(fabAction.lastIndexOf('.') + 1);
                try {
                    // If the class cannot be found, created or accessed, the catch blocks below
                    // show the msg_comming toast and nothing opens.
                    Object mFragment = Class.forName(fabAction).newInstance();

                    if (mFragment != null) {
                        // A checklist needs a punch-in row for today and a visit log for this user
                        // and retailer today; when either is missing, PunchInFragment opens on top
                        // instead.
                        if (mFragment instanceof CheckListFragment) {
                            if (floatingActionMenu.isExpanded()) {
                                floatingActionMenu.collapse();
                            }

                            // Today's date in yyyy-MM-dd, the same pattern setIntoVisitLogDTO
                            // stores in the visit log's date field.
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new
                                    Date());
                            String currentTimestore = new SimpleDateFormat("HH:mm:ss").format(new
                                    Date());


                            PunchInDataLoader loader = new PunchInDataLoader(context);
                            // Checks only whether any punch-in row exists for today; the query has
                            // no user filter.
                            final ArrayList<PunchInDTO> punchtime = loader.read("date = '" + currentDate + "'", null, null, null, null);
                            String r_code = PreferenceUtils.getStringPreference(getActivity(), getResources().
                                    getString(R.string.retailer_code));
                            String user_id = PreferenceUtils.getStringPreference(getActivity(), getResources().
                                    getString(R.string.user_id));
                            VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
                            ArrayList<VisitLogDTO> punchedInRetailer = visitLogDataLoader.read
                                    (" userId = ?  AND retailerCode = ? AND date = ?",
                                            new String[]{user_id, r_code, currentDate}, null, null, null);
                            if (punchtime != null && !punchtime.isEmpty()) {
                                if (punchedInRetailer != null && !punchedInRetailer.isEmpty()) {
                                    // With a blank retailerCode the click ends here; the menu has
                                    // already collapsed.
                                    if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                                        Fragment fragpart = (Fragment) mFragment;

                                        Bundle bndlecheck = new Bundle();
                                        bndlecheck.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                                        fragpart.setArguments(bndlecheck);

                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.content_frame, fragpart).addToBackStack(tag);
                                        fragmentTransaction.commit();
                                    }
                                } else {

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    // add, rather than replace, keeps this profile underneath, so
                                    // popping PunchInFragment shows it again.
                                    fragmentTransaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack("PunchInFragment");
                                    fragmentTransaction.commit();
                                }
                            } else {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack("PunchInFragment");
                                fragmentTransaction.commit();
                            }
                        } else {
                            // Other features replace the profile with the same isStartedFrom
                            // argument, and Back returns here.
                            Fragment fragpart = (Fragment) mFragment;
                            Bundle bndlecheck = new Bundle();
                            bndlecheck.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                            fragpart.setArguments(bndlecheck);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, fragpart).addToBackStack(tag);
                            fragmentTransaction.commit();
                        }
                    }
                } catch (java.lang.InstantiationException e) {

                    Utilities.showShortToast(context, getResources().getString(R.string.msg_comming));
                } catch (IllegalAccessException e) {
                    Utilities.showShortToast(context, getResources().getString(R.string.msg_comming));
                } catch (ClassNotFoundException e) {
                    Utilities.showShortToast(context, getResources().getString(R.string.msg_comming));
                }
            }
        });

        return RetailerPersonalProfileFragment1.this.cnt;
    }

    /**
     * Overload for static buttons that takes a drawable resource id; the icon is set only for an
     * id above zero. The click handler acts only on the "Shop Closed" action, so any other
     * fabAction gives a button that does nothing when tapped.
     */
    public int createFAButton(int imageName, String title, final String fabAction, int cnt, String role) {


        FloatingActionButton fb = new FloatingActionButton(context);

        fb.setTitle(title);

        if (imageName > 0)
            fb.setIcon(imageName);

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

                if (fabAction.equals("Shop Closed")) {

                    if (floatingActionMenu.isExpanded()) {
                        floatingActionMenu.collapse();
                    }
                    // setCancelable(false) means tapping outside or pressing Back does not close
                    // the dialog, so the user has to choose Yes or No.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View mView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_shopclose, null);
                    builder.setView(mView);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Saves the visit log first, which also sets isGPS; when location is
                            // off, the settings alert appears and the beat plan is left unchanged.
                            saveLatlongVisitLogDTO();
                            if (isGPS) {
                                // The toast reports whether a beat-plan row for today and this
                                // retailer was actually updated.
                                if (sendShopClosedStatus())
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed));
                                else
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed_not_reported));

                            }
                        }

                    });
                    builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        return RetailerPersonalProfileFragment1.this.cnt;
    }

    /**
     * Reads the role and the retailer rows, then fills the fields from row 0. For a retailer-role
     * user the menu is hidden and the edit button shown, and a deactivated value of "1" shows the
     * deactivation block and hides the edit button again. For other roles, a non-approved creation
     * status hides the menu, and pending or rejected also shows the edit button; with no status at
     * all, a deactivated retailer shows the block and hides the menu.
     */
    private void loadRetailerPersonalDetails() throws ParseException {

        role = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role));
        // clear() works on the list created in onCreateView; the field is then replaced by the
        // loader result, which may be null.
        retailerList.clear();
        retailerList = getRetailerDetails();
        if (retailerList != null && retailerList.size() > 0) {
            isAvail = true;

            // Every pass reads row 0, so the displayed values come from the first row whatever the
            // list size.
            for (RetailerDTO dto : retailerList) {

                textRetailerCode.setText(retailerList.get(0).getRetailerCode());
                textRetailerName.setText(retailerList.get(0).getRetailerName());
                textOutletName.setText(retailerList.get(0).getOutletName());
                textMobile1.setText(retailerList.get(0).getRetailerMobile1());
                textMobile2.setText(retailerList.get(0).getRetailerMobile2());
                textEmailId.setText(retailerList.get(0).getEmailId());
                // Dates are reformatted for display only when present; a missing birth or
                // anniversary date leaves the layout's default text.
                if (retailerList.get(0).getDob() != null && !StringUtils.isBlank(retailerList.get(0).getDob()))
                    textDOB.setText(DateTimeParser.uiDateNoTimeFormat(context, retailerList.get(0).getDob()));
                if (retailerList.get(0).getAnniversaryDate() != null && !StringUtils.isBlank(retailerList.get(0).getAnniversaryDate()))
                    textDOA.setText(DateTimeParser.uiDateNoTimeFormat(context, retailerList.get(0).getAnniversaryDate()));

                textPostalAddress.setText(retailerList.get(0).getAddress());
                textTehsil.setText(retailerList.get(0).getTehsil());
                textDistrict.setText(retailerList.get(0).getDistrict());
                textTown.setText(retailerList.get(0).getTown());
                textState.setText(retailerList.get(0).getState());
                textPinCode.setText(retailerList.get(0).getPincode());

                if (role != null && StringUtils.isNotBlank(role)) {
                    if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
                        floatingActionMenu.setVisibility(View.GONE);
                        editNewRetailerButton.setVisibility(View.VISIBLE);
                        if (retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated()) && retailerList.get(0).getDeactivated().equalsIgnoreCase("1")) {
                            layoutDeactivated.setVisibility(View.VISIBLE);
                            textDeactivatedStatus.setText("Deactivated");
                            textDeactivatedReason.setText(retailerList.get(0).getReason());
                            editNewRetailerButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (retailerList.get(0).getRtrCreationStatus() != null && !StringUtils.isBlank(retailerList.get(0).getRtrCreationStatus())) {
                            // Statuses are compared case-insensitively with the resource strings,
                            // so a status equal to the approved string in another case still
                            // counts as approved and keeps the menu visible.
                            if (!retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_approved))) {
                                floatingActionMenu.setVisibility(View.GONE);
                                if (retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_pending)) || retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_rejected)))
                                    editNewRetailerButton.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated()) && retailerList.get(0).getDeactivated().equalsIgnoreCase("1")) {
                                layoutDeactivated.setVisibility(View.VISIBLE);
                                textDeactivatedStatus.setText("Deactivated");
                                textDeactivatedReason.setText(retailerList.get(0).getReason());
                                floatingActionMenu.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Last and next DSE visit

                if (retailerList.get(0).getDseLastDate() != null && !StringUtils.isBlank(retailerList.get(0).getDseLastDate())) {
                    // The last visit shows the date, then a space and the time when a time is
                    // stored, otherwise the date alone; the next-visit block below follows the
                    // same rule.
                    String date = DateTimeParser.uiDateNoTimeFormat(context, retailerList.get(0).getDseLastDate().toString());

                    if (retailerList.get(0).getDseLastTime() != null && !StringUtils.isBlank(retailerList.get(0).getDseLastTime())) {
                        textDSELastVisit.setText(date + " " + retailerList.get(0).getDseLastTime());
                    } else
                        textDSELastVisit.setText(date);
                }
                if (retailerList.get(0).getDseNextDate() != null && !StringUtils.isBlank(retailerList.get(0).getDseNextDate())) {
                    String date = DateTimeParser.uiDateNoTimeFormat(context, retailerList.get(0).getDseNextDate().toString());

                    if (retailerList.get(0).getDseNextTime() != null && !StringUtils.isBlank(retailerList.get(0).getDseNextTime())) {
                        textDSENextVisit.setText(date + " " + retailerList.get(0).getDseNextTime());
                    } else
                        textDSENextVisit.setText(date);
                }

            }
        }
    }

    /**
     * Returns rows for the retailer code stored in preferences, or null when the code is blank or
     * the read throws; a blank code also shows a long toast. Also sets the retailerCode field that
     * the menu and shop-closed actions read.
     */
    private ArrayList<RetailerDTO> getRetailerDetails() {

        ArrayList<RetailerDTO> retailerDTO = null;
        RetailerDataLoader retailerDataLoader;
        try {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {

                retailerDataLoader = new RetailerDataLoader(context);
                retailerDTO = retailerDataLoader.read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);

            } else {
                Utilities.showLongToast(context, "Retailer is not available");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return retailerDTO;
    }

    @Override
    public void onPause() {
        // Collapsing before the pause runs onMenuCollapsed, which removes the added buttons and
        // hides the overlay before the user leaves.
        if (floatingActionMenu.isExpanded())
            floatingActionMenu.collapse();
        super.onPause();
    }

    /**
     * Only the "last" position defines a button, Shop Closed with a lock icon, and the int
     * overload then adds it; any other position leaves title null, so no button is added.
     */
    private void createStaticActionButtons(String position) {
        String title = null;
        String tag = null;
        String role = null;
        int icon = 0;

        if (position.equals("last")) {
            icon = R.drawable.ic_lock_black_24dp;
            title = "Shop Closed";
            tag = "Shop Closed";
            role = "";
        }
        if (title != null && !title.equals("") && role != null) {
            createFAButton(icon, title, tag, 1, role);
        }
    }


    /**
     * Marks today's beat-plan entry for retailerCode as Shop Closed through the loader. When at
     * least one row changes, it sets the beat-plan preference to false, which hides the Shop
     * Closed button on later expansions. Returns false for a blank code or when no rows are
     * updated.
     */
    private boolean sendShopClosedStatus() {

        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


        int successFlag = 0;

        BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);

        if (retailerCode != null && !retailerCode.equals("")) {
            if (beatPlanDataLoader.updateBeatplanStatus(currentDate, retailerCode, "Shop Closed", "true") > 0) {
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), "false");
                successFlag = 1;
            }
        }
        if (successFlag == 1) {
            return true;
        } else
            return false;
    }

    /**
     * Records today's date, the 24-hour time and the 12-hour time (14:05 gives "02:05 PM" for
     * hh:mm a) in fields, then saves a visit log only when GPSTracker reports that a location can
     * be read. Otherwise isGPS becomes false and the settings alert is shown.
     */
    private void saveLatlongVisitLogDTO() {
        // Permitting everything on this thread stops StrictMode from rejecting the network
        // geocoding that saveVisitLogData performs on the same thread as the dialog click.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentPunchInDate = simpleDateFormat.format(new Date());
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        currentPunchInTimestamp = dateFormat.format(new Date());
        SimpleDateFormat fullFormat = new SimpleDateFormat("hh:mm a");
        currentTimestampAmPm = fullFormat.format(new Date());
        gps = new GPSTracker(context);
        if (gps.canGetLocation()) {
            isGPS = true;
            saveVisitLogData();
        } else {
            isGPS = false;
            gps.showSettingsAlert();
        }
    }

    /**
     * Reads the coordinates from the tracker and asks ReverseGeocodeUtil for an array whose first
     * two entries become city and pincode, then fills and inserts the visit log. If geocoding
     * fails, the exception is printed and the insert still goes ahead with the city and pincode
     * already held.
     */
    private void saveVisitLogData() {
        latitudePunchIn = String.valueOf(gps.getLatitude());
        longitudePunchIn = String.valueOf(gps.getLongitude());
        try {
            String url = "http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=";
            String[] str = ReverseGeocodeUtil.getAddressByGpsCoordinates(url, latitudePunchIn, longitudePunchIn);
            city = str[0];
            pincode = str[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        setIntoVisitLogDTO();
        saveVisitLogInDB(visitLogDTO);

    }

    /**
     * Writes the record through a new loader into the visit_log table.
     */
    private void saveVisitLogInDB(VisitLogDTO visitLogDTO) {
        VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
        visitLogDataLoader.insert(visitLogDTO, "visit_log");
    }

    /**
     * Copies user, role, retailer code and outlet name from preferences, together with the
     * captured date, place and coordinates, into the shared DTO, then marks it offline with status
     * Shop Closed and empty reason and remark. It calls getActivity(), so it must run while the
     * fragment is attached.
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
     * Checklist dates use dd/MM/yyyy, not the yyyy-MM-dd used for the beat-plan and visit-log
     * dates, so this value has to match the format checklist logs are stored in. Returns true when
     * at least one Completed row exists for this retailer today. With a blank retailerCode no
     * query runs, and arrayLog keeps the result of an earlier call.
     */
    private boolean sendCheckListDoneStatus() {
        String currentDate = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        CheckListLogDataLoader checklistlogDataLoader = new CheckListLogDataLoader(context);
        if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
            arrayLog = checklistlogDataLoader.read
                    ("retailerCode =? AND date = ? AND status = ? ", new String[]{retailerCode, currentDate, "Completed"}, null, null, null);
        }

        if (arrayLog != null && arrayLog.size() > 0)
            return true;
        else
            return false;
    }
}
