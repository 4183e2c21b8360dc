/*
 * Shows a per-retailer action menu over the dashboard, built from feature rows flagged for the
 * action menu and then filtered and extended by role, retailer state, date windows and today's
 * beat plan. onCreateView loads session values in initView, builds the list in
 * checkForFloatingMenu and fillList, and sends each tap either to the shop-closed flows or to
 * openModule. openModule opens a fragment directly or, by reflection, from the module tag.
 * Check-list modules first pass permanent-closure, coverage, punch-in and visit-log checks.
 * Shop-closed reports write a located visit log and update the beat plan, and most paths end by
 * popping this fragment.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import io.paperdb.Paper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.ReverseGeocodeUtil;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.FloatingButtonAdapter;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.exchangerequest.ui.ViewExchangeFragment;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PermanentShopCloseRequest;
import net.melrarex.lava.network.PermanentShopCloseResponse;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.otcr.views.OTCRDSEViewOrderFragment;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.ui.DseDeploymentMainFragment;
import net.melrarex.lava.qrcode.ui.PosmAroVerificationFragment;
import net.melrarex.lava.rustatus.view.RuStatusFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements DialogActions so that the two CustomDialog prompts of the RO permanent-close flow
 * call back into onYesClick and onNoClick on this fragment. Those callbacks tell the prompts apart
 * by checking which dialog is showing.
 */
public class FloatingButtonMenuOptionFragment extends Fragment implements DialogActions<Object> {
    /**
     * Sent as the isStartedFrom argument to fragments opened by reflection and through
     * checkListVerification, so those screens can tell they were started from this retailer menu.
     */
    public static final int RETAILER_PROFILE_SCREEN = 3;
    private static final String TAG = "FloatingButtonMenuOptionFragment";
    Context context;
    View view;
    FloatingActionButton menuButton;
    /**
     * Holds the result of the last completed check-list query. It is reassigned only when
     * retailerCode is non-blank, so with a blank code sendCheckListDoneStatus reuses whatever this
     * held before, which is null on first use.
     */
    ArrayList<CheckListLogDTO> arrayLog;
    String currentPunchInDate;
    String currentPunchInTimestamp;
    GPSTracker gps;
    /**
     * A single instance is reused by every shop-closed report from this fragment.
     * setIntoVisitLogDTO overwrites its fields before each insert, so no values carry over except
     * those the setters leave untouched.
     */
    VisitLogDTO visitLogDTO = new VisitLogDTO();
    String mToDateLimit;
    VisitLogDTO visitLogPermanentlyShopClosedDTO = new VisitLogDTO();
    protected ImageView menuCloseButton;
    protected ListView listViewmenuOption;
    /**
     * Written by the two saveLatlong methods and read right after by their callers to decide
     * whether the beat plan gets updated. It always reflects the most recent location check only.
     */
    boolean isGPS = false;
    /**
     * Filled by reverse geocoding. When a lookup throws, city and pincode keep their earlier
     * values, empty strings at first, and those values go into the visit log.
     */
    String city = "";
    String pincode = "";
    protected AlertDialog alert;
    protected AlertDialog.Builder dialog;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    protected ImageView imgCalenderFrom, imgCalenderTo;
    protected EditText edttxtFrom, edttxtTo;
    protected PaperButton btnConfirm;
    ArrayList<String> imeonilist;
    /**
     * Non-null only while the coverage dialog is open. showNptcDialog relies on this to avoid
     * opening a second dialog on top of the first.
     */
    Dialog nptcDialog;
    private String userId;
    private String retailerCode;
    private String role;
    private String isBillBookCaptured;
    private String latitudePunchIn;
    private String longitudePunchIn;
    /**
     * First prompt of the RO permanent-close flow. onYesClick and onNoClick test whether it and
     * permanentShopConfirmDialog are showing to work out which prompt the user answered.
     */
    private CustomDialog permanentShopDialog;
    private CustomDialog permanentShopConfirmDialog;
    /**
     * Created in initView and shared by both background tasks, so initView must have run before
     * either task starts.
     */
    private ProgressDialog progressDialog;
    private BeatPlanDataLoader beatPlanDataLoader;
    private RetailerDTO retailerDTO;
    private String currentTimestampAmPm;

    /**
     * Keeps the retailer so that checkListVerification can store it under
     * PaperDbKeys.KEY_SELECTED_RETAILER for RTR and DSE users. The retailer code used everywhere
     * else is read from preferences, not from this object.
     */
    public FloatingButtonMenuOptionFragment(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    /**
     * Used when the system re-creates the fragment. No retailer is stored in that case.
     */
    public FloatingButtonMenuOptionFragment() {
    }


    /**
     * The host must be a DashboardActivity, because the action bar colour and the drawer icon are
     * changed through a cast. The inflated view and context have to be in place before initView
     * runs, since initView looks up views and builds the progress dialog from them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo(TAG, "");

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_floating_button_menu, container,
                false);

        context = getActivity();

        // Order matters: initView loads userId, role and retailerCode, and the feature, retailer
        // and check-list queries in checkForFloatingMenu depend on them.
        initView();
        checkForFloatingMenu();

        // Rows are matched by module name against the two shop-closed strings. Every other row,
        // including the synthetic entries added in fillList, goes to openModule.
        listViewmenuOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                Utilities.setTrackingInfo(TAG, "Clock on Menu Option");

                final FeatureDTO menuDTO = (FeatureDTO) listViewmenuOption.getItemAtPosition(position);

                // On Yes the visit log is written with location first, and the beat plan is
                // updated only if GPS was available. The menu is popped in every case, even when
                // GPS was off and only the settings prompt appeared.
                if (menuDTO.getModuleName().equalsIgnoreCase(getActivity().getResources().getString(R.string.shop_closed))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_shopclose, null));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Location lookup, geocoding and the database insert all run here on
                            // the UI thread. This is why saveLatlongVisitLogDTO relaxes StrictMode
                            // before doing them.
                            saveLatlongVisitLogDTO();
                            if (isGPS) {
                                boolean boo = sendShopClosedStatus();
                                if (boo) {
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed));
                                } else {
                                    Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed_not_reported));
                                }
                            }
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
                    builder.create().show();
                } else if (menuDTO.getModuleName().equalsIgnoreCase(getActivity().getResources().getString(R.string.permanenntly_shop_closed))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_shopclose, null);

                    TextView title = (TextView) layout.findViewById(R.id.textView_dialog_title);
                    TextView contentline1 = (TextView) layout.findViewById(R.id.textView_alertContentline1);
                    TextView contentline2 = (TextView) layout.findViewById(R.id.textView_alertContentline2);

                    title.setText(getActivity().getResources().getString(R.string.alert_title_permenently_shop_closed));

                    contentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_shop_permanently_closed1));
                    contentline2.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_shop_permanently_closed2));

                    builder.setView(layout);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                new PermanentShopCloseTask().execute();
                            } else {
                                Utilities.showLongToast(getContext(), "Please enable GPS Location");
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
                    builder.create().show();
                } else {
                    openModule(menuDTO);
                }

            }
        });

        // Tapping the floating button, or anywhere on the root view below, closes the menu by
        // popping this fragment off the back stack.
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }


    /**
     * Routes a menu entry by its module tag. Fixed labels are matched with contains and open a
     * known fragment. Any other tag is treated as a fully qualified class name and instantiated by
     * reflection. BEATFLAG is set to "true" before routing, even for entries that end in the error
     * toast.
     */
    public void openModule(FeatureDTO menuDTO) {
        PreferenceUtils.setStringPreference(getActivity(), "BEATFLAG", "true");
        String fragName = menuDTO.getModuleTag();

        try {
            // Opens UpdateRetailerFragmentSecond for the stored retailer code instead of the class
            // named in the tag, and returns without reaching the reflection path.
            if (fragName.contains("UpdateRetailerFragment")) {
                fragName = fragName.replace("UpdateRetailerFragment", "UpdateRetailerFragmentSecond");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                UpdateRetailerFragmentSecond fragment = new UpdateRetailerFragmentSecond();
                fragment.setRetailerCode(retailerCode);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("UpdateRetailerFragmentSecond");
                fragmentTransaction.commit();
                return;
            }

            // Only the class name changes here. The reflection code below then opens
            // PurchaseStatusFragment like any other tag.
            if (fragName.contains("ReportsSalesStatusFragment")) {
                fragName = "net.melrarex.lava.purchasestatus.PurchaseStatusFragment";
            }
            // The labels checked from here on are not class names. RU Status, Asset Verification,
            // Campaign Deployment and Bill Book Recapture are tags that fillList gives its
            // synthetic entries, and Exchange Request replaces the tag of module 174. They must
            // therefore be caught before Class.forName would fail on them.
            if (fragName.contains("RU Status")) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                RuStatusFragment fragment = new RuStatusFragment(retailerCode, null);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("ValidateRuStatusFragment");
                fragmentTransaction.commit();
                return;
            }
            if (fragName.contains("Asset Verification")) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                PosmAroVerificationFragment fragment = PosmAroVerificationFragment.newInstance(retailerCode, null);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("ValidateRuStatusFragment");
                fragmentTransaction.commit();
                return;
            }

            if (fragName.contains("Exchange Request")) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                ViewExchangeFragment fragment = new ViewExchangeFragment(retailerCode);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("ExchangeRequestDetailFragment");
                fragmentTransaction.commit();
                return;
            }

            if (fragName.contains("Campaign Deployment")) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                DseDeploymentMainFragment fragment = DseDeploymentMainFragment.newInstance(retailerCode, null);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("ValidateRuStatusFragment");
                fragmentTransaction.commit();
                return;
            }

            // Bill Book Recapture opens no screen. It asks for confirmation and, when online,
            // sends a recapture request instead.
            if (fragName.contains("Bill Book Recapture")) {
                showAlertConfirmExit();
                return;
            }

            if (fragName.contains("OTCR")) {
                OTCRDSEViewOrderFragment fragment = new OTCRDSEViewOrderFragment();
                fragment.setRetailerCode(retailerCode);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
                return;
            }
            // The tag must name a class with an accessible no-argument constructor. If the class
            // is missing or cannot be instantiated, control falls to the catch blocks, and each of
            // them shows the msg_comming toast.
            Class<?> frag = Class.forName(fragName);
            Object obj = frag.newInstance();

            if (obj != null) {
                // Check-list modules do not open at once. They may pass through the NPTC dialog,
                // the RO permanent-close prompt and then the punch-in and visit-log checks in
                // checkListVerification.
                if (obj instanceof CheckListFragment) {
                    // For DSE users, a retailer whose outlet coverage status is "2" gets the NPTC
                    // dialog first, and the dialog's OK button continues with
                    // checkListVerification. The status is taken from the first retailer row that
                    // matches the code.
                    if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                        ArrayList<RetailerDTO> listRetailerDTO = retailerDataLoader.read(
                                "retailer_code = ? ", new String[]{retailerCode}, null, null, null);
                        RetailerDTO retailerDTO = listRetailerDTO.get(0);
                        if (retailerDTO.getOutletCoverageStatus() != null && retailerDTO.getOutletCoverageStatus().equals("2")) {
                            showNptcDialog(obj, fragName);
                            return;
                        }
                    }
                    // A non-empty permanent-close flag preference takes priority. Only when it is
                    // null or empty does the first beat plan row for this retailer supply the
                    // popup flag. After onResponseSuccess stores "0", the prompt is skipped even
                    // if the beat plan still holds "1".
                    String roSaysTharaiPlease = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.permanent_shop_close_flag));
                    if (roSaysTharaiPlease == null || !Utilities.isNotNullOrEmpty(roSaysTharaiPlease)) {
                        BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(getContext());
                        ArrayList<BeatPlanDTO> beatPlanDTOArrayList = beatPlanDataLoader.read("retailerCode = ?",
                                new String[]{String.valueOf(retailerCode)}, null, null, null);
                        if (beatPlanDTOArrayList != null && beatPlanDTOArrayList.size() > 0) {
                            BeatPlanDTO beatPlanDTO = beatPlanDTOArrayList.get(0);
                            roSaysTharaiPlease = beatPlanDTO.getPermanentShopClosedPopup();
                        }
                    }
                    // A value of "1" shows the RO prompt with this fragment as its listener, and
                    // the check list waits for onYesClick or onNoClick. Any other value, including
                    // null, pops the menu and goes straight to checkListVerification.
                    if (roSaysTharaiPlease != null && roSaysTharaiPlease.equalsIgnoreCase("1")) {
                        permanentShopDialog = new CustomDialog(getContext(), this, getResources().getString(R.string.permanently_shop_close_message_for_ro), "CONFIRM", false);
                        permanentShopDialog.show();
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                        checkListVerification(obj, fragName);
                    }
                } else {
                    // Pops the menu, then replaces content_frame with the new fragment. The bundle
                    // carries the retailer code and the start source, and the back-stack entry is
                    // named after the class.
                    getActivity().getSupportFragmentManager().popBackStack();
                    Fragment fragment = (Fragment) obj;
                    Bundle bundle = new Bundle();
                    bundle.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                    bundle.putString("retailerCode", retailerCode);
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment)
                            .addToBackStack(fragName);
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

    /**
     * Opens the given fragment only when today's punch-in exists and the user already has a visit
     * log for this retailer today. Otherwise PunchInFragment is added on top. Nothing happens when
     * the coarse location permission check returns false. Every caller pops the menu before
     * calling.
     */
    public void checkListVerification(Object obj, String fragName) {
        String role = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        // retailerDTO is set only through the one-argument constructor, so after the system
        // re-creates the fragment the selected retailer is not written to Paper.
        if (retailerDTO != null && (role.equalsIgnoreCase(getString(R.string.role_rtr)) || role.equalsIgnoreCase(getString(R.string.role_dse)))) {
            Paper.book().write(PaperDbKeys.KEY_SELECTED_RETAILER, retailerDTO);
        }
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Punch-in and visit-log rows are matched on a yyyy-MM-dd date, unlike the dd/MM/yyyy
            // date used for the check-list log in sendCheckListDoneStatus.
            String currentPlanDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String currentTimeStamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
            PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
            ArrayList<PunchInDTO> punchInDetailDTOList = punchInDataLoader.read("date = '" + currentPlanDate + "'", null, null, null, null);

            String retailer_code = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

            // The visit log must match user, retailer and today's date. The status is not part of
            // the query, so a shop-closed entry written earlier today also satisfies it.
            String selectionArgscheckin[] = {userId, retailer_code, currentPlanDate};

            VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
            ArrayList<VisitLogDTO> result = visitLogDataLoader.read(" userId = ?  AND retailerCode = ? AND date = ?",
                    selectionArgscheckin, null, null, null);

            if (punchInDetailDTOList != null && !punchInDetailDTOList.isEmpty()) {
                if (result != null && !result.isEmpty()) {
                    // With a blank retailer code nothing opens, even when punch-in and visit log
                    // exist. Only isStartedFrom goes into the bundle here, unlike the reflection
                    // path in openModule.
                    if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                        Fragment fragment = (Fragment) obj;
                        Bundle bundle = new Bundle();
                        bundle.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment)
                                .addToBackStack(fragName);
                        fragmentTransaction.commit();
                    }
                } else {
                    // Uses add rather than replace, so whatever is already in content_frame stays
                    // beneath PunchInFragment and shows again when that fragment is popped.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.content_frame, new PunchInFragment())
                            .addToBackStack("PunchInFragment");
                    fragmentTransaction.commit();
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content_frame, new PunchInFragment())
                        .addToBackStack("PunchInFragment");
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Builds and shows the coverage dialog only when none is open, so a second call while it is
     * showing does nothing. Both buttons clear the field, and the next call then builds a fresh
     * dialog bound to the new module and tag.
     */
    public void showNptcDialog(Object obj, String fragName) {
        if (nptcDialog == null) {
            nptcDialog = new Dialog(getContext());
            nptcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            nptcDialog.setContentView(R.layout.dialog_nptc_view);
            nptcDialog.setCancelable(false);

            PaperButton btnCancel = (PaperButton) nptcDialog.findViewById(R.id.button_cancel);
            PaperButton btnOk = (PaperButton) nptcDialog.findViewById(R.id.button_ok);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nptcDialog.dismiss();
                    nptcDialog = null;
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nptcDialog.dismiss();
                    nptcDialog = null;
                    // OK pops the menu and continues with the same punch-in and visit-log checks
                    // that the other check-list paths use.
                    getActivity().getSupportFragmentManager().popBackStack();
                    checkListVerification(obj, fragName);
                }
            });
            nptcDialog.show();
        }
    }

    /**
     * Asks the user to confirm a bill book recapture request. Yes disables its own button. When a
     * network is connected, it sends the request through MarketVisitUtil with the retailer code
     * and role and pops immediately. Offline it shows only a toast, and the builder's button still
     * closes the dialog.
     */
    private void showAlertConfirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dailogView = getActivity().getLayoutInflater()
                .inflate(R.layout.billbook_recapture_alert, null);
        builder.setView(dailogView);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        if (NetworkUtil.isConnected(getContext())) {
                            MarketVisitUtil.requestForRecapture(getContext(), retailerCode, role);
                            getFragmentManager().popBackStackImmediate();
                        } else {
                            Toast.makeText(getContext(), "Please connect to network", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Appends synthetic entries, chosen by role and retailer state, to the already filtered list
     * and binds the result to the ListView. Their module tags are plain labels that openModule
     * recognises with contains.
     */
    private void fillList(ArrayList<FeatureDTO> moduleList) {
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        // LRE retailers never get the recapture entry. The role-specific entries further down are
        // added whether or not the retailer is LRE.
        boolean isLre = retailerDataLoader.isLRE(retailerCode);
        boolean isBillBookPresent = false;
        if (!isLre) {
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                for (FeatureDTO featureDTO : moduleList) {
                    if (featureDTO.getModuleName().equals("Bill Book")) {
                        isBillBookPresent = true;
                        break;
                    }
                }
            }
            // Recapture is offered to RO, DM and DSE only when the retailer's bill book is already
            // captured and the current user id equals the retailer's owner id, compared ignoring
            // case. An empty user id or an empty owner id leaves the entry out.
            if ((role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro)) ||
                    role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm)) ||
                    role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
            ) && retailerDataLoader.isBillBookCapturedStatus(retailerCode)) {

                retailerDataLoader = new RetailerDataLoader(context);
                ArrayList<RetailerDTO> list = retailerDataLoader.read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                RetailerDTO retailerDTO = list.get(0);
                String ownerId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                if (retailerDTO != null && Utilities.isNotNullOrEmpty(ownerId)
                        && Utilities.isNotNullOrEmpty(retailerDTO.getOwner_id())
                        && retailerDTO.getOwner_id().equalsIgnoreCase(ownerId)) {
                    // checkForFloatingMenu drops any Bill Book Recapture rows from the feature
                    // table, so this entry is the only way the option reaches the list.
                    FeatureDTO recaptureRequestModule = new FeatureDTO();
                    recaptureRequestModule.setModuleId("recapture123");
                    recaptureRequestModule.setModuleName("Bill Book Recapture");
                    recaptureRequestModule.setModuleTag("Bill Book Recapture");
                    moduleList.add(recaptureRequestModule);
                }
            }
        }
        // For DSE, module id 174 has its tag replaced with the Exchange Request label so that
        // openModule opens ViewExchangeFragment. RU Status is added only when no Bill Book entry
        // survived filtering, and Campaign Deployment is always added.
        if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
            for (FeatureDTO featureDTO : moduleList) {
                if (featureDTO.getModuleId().equals("174")) {
                    featureDTO.setModuleTag("Exchange Request");
                }
                if (featureDTO.getModuleName().equals("Bill Book")) {
                    isBillBookPresent = true;
                }
            }
            if (!isBillBookPresent) {
                FeatureDTO RuStatusFeature = new FeatureDTO();
                RuStatusFeature.setModuleId("ruStatus1220");
                RuStatusFeature.setModuleName("RU Status");
                RuStatusFeature.setModuleTag("RU Status");
                moduleList.add(RuStatusFeature);
            }

            FeatureDTO assetVerificationFeature = new FeatureDTO();
            assetVerificationFeature.setModuleId("posmDeploy1220");
            assetVerificationFeature.setModuleName("Campaign Deployment");
            assetVerificationFeature.setModuleTag("Campaign Deployment");
            moduleList.add(assetVerificationFeature);

        } else if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))) {
            if (retailerDataLoader.isBillBookCapturedStatus(retailerCode)) {
                FeatureDTO RuStatusFeature = new FeatureDTO();
                RuStatusFeature.setModuleId("ruStatus1220");
                RuStatusFeature.setModuleName("RU Status");
                RuStatusFeature.setModuleTag("RU Status");
                moduleList.add(RuStatusFeature);
            }

            FeatureDTO assetVerificationFeature = new FeatureDTO();
            assetVerificationFeature.setModuleId("posmVerification1220");
            assetVerificationFeature.setModuleName("Asset Verification");
            assetVerificationFeature.setModuleTag("Asset Verification");
            moduleList.add(assetVerificationFeature);
        } else if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
            FeatureDTO assetVerificationFeature = new FeatureDTO();
            assetVerificationFeature.setModuleId("posmVerification1220");
            assetVerificationFeature.setModuleName("Asset Verification");
            assetVerificationFeature.setModuleTag("Asset Verification");
            moduleList.add(assetVerificationFeature);
        }

        // The adapter receives the same list object, including the entries appended above, so the
        // rows appear in filter order followed by the synthetic entries.
        FloatingButtonAdapter mAdapter = new FloatingButtonAdapter(getActivity(), R.layout.fragment_floating_button_menu_row, moduleList);
        listViewmenuOption.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the session values from preferences: user id, retailer code, bill book flag and role.
     * These are the values the menu queries and openModule use. It also builds the shared progress
     * dialog and the beat plan loader used by the RO task.
     */
    private void initView() {

        menuCloseButton = (ImageView) view.findViewById(R.id.menuButton);
        listViewmenuOption = (ListView) view.findViewById(R.id.listView_menu_option);
        userId = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.user_id));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.retailer_code));
        isBillBookCaptured = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.is_bill_book_captured));
        menuButton = (FloatingActionButton) view.findViewById(R.id.menuButton);

        role = PreferenceUtils.getStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.user_role));

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        beatPlanDataLoader = new BeatPlanDataLoader(getContext());
    }

    /**
     * Check which menu Options enabled from feature table with action menu confirmation if true add in ArrayList
     * if beat plan status is true and the checklist is not completed then the shop closed options are added
     */
    private void checkForFloatingMenu() {
        // Each stage copies the surviving entries into the next list. menuList drops MOP Agreement
        // once adherence is recorded, menuList1 drops opening stock once it is captured, menuList2
        // applies the bill book rules, and menuList3 applies the shelf stock rules. menuList3 is
        // what goes to fillList.
        ArrayList<FeatureDTO> menuList = new ArrayList<>();
        ArrayList<FeatureDTO> menuList1 = new ArrayList<>();
        ArrayList<FeatureDTO> menuList2 = new ArrayList<>();
        ArrayList<FeatureDTO> menuList3 = new ArrayList<>();

        FeatureDataLoader featureDataLoader = new FeatureDataLoader(context);
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);

        String selectionArgs[] = {userId, "1"};

        // Only rows for this user with action_menu "1" are read. The numeric cast in the ordering
        // makes sequence "10" sort after "9" instead of after "1".
        ArrayList<FeatureDTO> moduleList = featureDataLoader.read
                ("user_id =? AND action_menu = ?",
                        selectionArgs, "module_id", null, " CAST(action_menu_sequence AS INTEGER)"
                );


        // When no feature rows exist, every filter is skipped and fillList receives an empty list,
        // so only its synthetic entries are shown.
        if (moduleList != null && moduleList.size() > 0) {
            // sendShopClosedStatus and sendPermanentlyShopClosedStatus set this preference to
            // "false" on success, so the closed options stop appearing on later openings. They are
            // also shown only while today's check list for the retailer is not completed.
            String beatplanTrue = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.beatplan_true));
            if (beatplanTrue.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                boolean boo = sendCheckListDoneStatus();//check checklist is completed or not.
                if (!boo) {
                    FeatureDTO shopclose = new FeatureDTO();
                    shopclose.setActionMenuImgName("ic_lock_black_24dp");
                    shopclose.setModuleName(getActivity().getResources().getString(R.string.shop_closed));
                    shopclose.setModuleTag(getActivity().getResources().getString(R.string.shop_closed));
                    moduleList.add(shopclose);

                    String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
                    // The permanent option is hidden only for the role "RO", compared ignoring
                    // case. Every other non-null role sees it next to the plain shop-closed
                    // option.
                    if (role != null && !role.equalsIgnoreCase("RO")) {
                        FeatureDTO permanenttlyShopClosed = new FeatureDTO();
                        permanenttlyShopClosed.setActionMenuImgName("ic_lock_permanently_shop_closed_24dp");
                        permanenttlyShopClosed.setModuleName(getActivity().getResources().getString(R.string.permanenntly_shop_closed));
                        permanenttlyShopClosed.setModuleTag(getActivity().getResources().getString(R.string.permanenntly_shop_closed));
                        moduleList.add(permanenttlyShopClosed);
                    }
                }
            }
            if (moduleList != null && moduleList.size() > 0) {
                for (FeatureDTO moduleDTO1 : moduleList) {
                    // An entry counts as MOP Agreement by name or by tag. It is dropped only when
                    // the retailer's MOP adherence status is "1".
                    if ((moduleDTO1.getModuleName().contains("MOP Agreement")) || (moduleDTO1.getModuleTag().contains("net.melrarex.lava.fragments.MopAgreementFragment"))) {
                        if (getMopAdherenceStatus()) {//checked ,if mop_adherence_status == 1, mop_agreement option will not display.
                            continue;
                        }
                    }
                    menuList.add(moduleDTO1);
                }
            }


            for (FeatureDTO moduleDTO1 : menuList) {
                if ((moduleDTO1.getModuleName().contains("Capture Opening Stock")) || (moduleDTO1.getModuleTag().contains("net.melrarex.lava.fragments.CaptureOpeningStockFragment"))) {
                    // Opening stock is hidden when a local opening-stock row exists for the
                    // retailer, or when the retailer loader reports it as captured.
                    if (getCaptureOpeningStock() || retailerDataLoader.isCapturedOpeningStock(retailerCode)) {
                        continue;
                    }
                }
                menuList1.add(moduleDTO1);
            }

            for (FeatureDTO moduleDTO1 : menuList1) {
                // For DSE, RO and DM, the date window and the retailer row are read again for
                // every module in the list. For other roles, every entry passes unchanged.
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse)) ||
                        role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro)) ||
                        role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                    String start = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
                    String end = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
                    String todayDate = DateTimeParser.currentDbDateNoTime(context);
                    retailerDataLoader = new RetailerDataLoader(context);
                    ArrayList<RetailerDTO> list = retailerDataLoader.read("retailer_code = ? ",
                            new String[]{retailerCode}, null, null, null);
                    RetailerDTO selectedRetailerDTO = list.get(0);
                    String ownerId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

                    boolean boo = false;
                    // boo is true only when both window preferences and today's date are non-empty
                    // and today falls within the window. An empty window therefore counts as
                    // closed, and that alone hides Bill Book.
                    if (start != null && !start.equalsIgnoreCase("") && end != null && !end.equalsIgnoreCase("") && todayDate != null && !todayDate.equalsIgnoreCase("")) {
                        boo = Utilities.isWithInDateRange("yyyy-MM-dd", start, end, todayDate);
                    }

                    // Bill Book is dropped when the retailer is LRE, when a bill book entry is
                    // already captured or its captured status is set, or when today is outside the
                    // window. The entry must match on both name and tag for these rules to apply.
                    if ((moduleDTO1.getModuleName().contains("Bill Book")) && (moduleDTO1.getModuleTag().contains("net.melrarex.lava.fragments.BillBookedListFragment")) &&
                            (retailerDataLoader.isLRE(retailerCode) || billBookEntryDataLoader.isBillBookCaptured(retailerCode) || !boo || retailerDataLoader.isBillBookCapturedStatus(retailerCode))) {
                        Log.i("Floating Button Menu Option  FRAGMENT", "bill Book Capture IS ALREADY ACCEPTED");
                    } else if ((moduleDTO1.getModuleName().contains("Bill Book")) && (moduleDTO1.getModuleTag().contains("net.melrarex.lava.fragments.BillBookedListFragment"))
                            && (selectedRetailerDTO != null && Utilities.isNotNullOrEmpty(ownerId) && (!Utilities.isNotNullOrEmpty(selectedRetailerDTO.getOwner_id())
                            || !selectedRetailerDTO.getOwner_id().equalsIgnoreCase(ownerId)))) {
                        Log.i("Floating Button Menu Option  FRAGMENT", "bill Book Capture owner id different");
                    } else {
                        // Bill Book Recapture rows from the feature table are removed here,
                        // because fillList adds its own entry under its stricter ownership rules.
                        if (!moduleDTO1.getModuleName().equalsIgnoreCase("Bill Book Recapture")) {
                            menuList2.add(moduleDTO1);
                        }
                        Log.i("Floating Button Menu Option  FRAGMENT", "bill Book added");
                    }
                } else {
                    menuList2.add(moduleDTO1);
                }
            }

            // Iterates over a copy so that the loop body can append to menuList2 without changing
            // the list being traversed, which would otherwise throw
            // ConcurrentModificationException.
            for (FeatureDTO moduleDTO1 : new ArrayList<>(menuList2)) {
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                    String start = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
                    String end = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
                    String todayDate = DateTimeParser.currentDbDateNoTime(context);

                    boolean boo = false;
                    if (start != null && !start.equalsIgnoreCase("") && end != null && !end.equalsIgnoreCase("") && todayDate != null && !todayDate.equalsIgnoreCase("")) {
                        boo = Utilities.isWithInDateRange("yyyy-MM-dd", start, end, todayDate);
                    }

                    // For DSE, Shelf Stock is dropped for LRE retailers or when today is outside
                    // the same date window. With an empty window, boo stays false and the entry is
                    // hidden.
                    if ((moduleDTO1.getModuleName().contains("Shelf Stock")) && (moduleDTO1.getModuleTag().contains("net.melrarex.lava.fragments.ShelfStockListFragment"))
                            && (retailerDataLoader.isLRE(retailerCode) || !boo)) {

                        Log.i("Floating Button Menu Option  FRAGMENT", "shelf Book IS ALREADY ACCEPTED");
                    } else {
                        menuList3.add(moduleDTO1);
                    }
                } else {
                    menuList3.add(moduleDTO1);
                }

                // When the bill book preference is "true" and the role is DSE, RO or ARO, a Ru
                // Status entry copying this module's other fields is appended to menuList2. One
                // such entry is built for each module processed.
                if (isBillBookCaptured.equalsIgnoreCase("true") && (
                        role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse)) ||
                                role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro)) ||
                                role.equalsIgnoreCase("ARO")
                )) {
                    FeatureDTO asetVerificationModule = new FeatureDTO("1220",
                            moduleDTO1.getUserId(), moduleDTO1.getRole(), "1220",
                            "Ru Status", "Ru Status", "shelf_stock_icon",
                            moduleDTO1.getChecklistMenu(), moduleDTO1.getDashboardMenu(), "12",
                            moduleDTO1.getDashboardSequence(), moduleDTO1.getActionMenuSequence(),
                            moduleDTO1.getChecklistSequence(), moduleDTO1.getInfoComm(),
                            moduleDTO1.getInfoCommSequence(), moduleDTO1.getInfoCommImg(),
                            moduleDTO1.getReport(), moduleDTO1.getReportSequence(),
                            moduleDTO1.getMyPerformance(), moduleDTO1.getMyPerformanceSequence(),
                            moduleDTO1.getTeamPerformance(), moduleDTO1.getTeamPerformanceSequence(),
                            moduleDTO1.getCallLogMenu(), null, null);
                    menuList2.add(asetVerificationModule);
                }
            }

        }
        //pass arraylist as params
        fillList(menuList3);
    }

    /**
     * Action menu send location status
     * according check in/checkout table saved lat/long into visit log.
     */

    private void saveLatlongVisitLogDTO() {
        // Permits every operation on the current thread, so the reverse-geocoding network call and
        // the database insert are not blocked by StrictMode when made from the dialog click. The
        // relaxed policy stays in force for that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // All three values come from the device clock at the moment of the report. Only the date
        // is written into the visit log entry.
        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("hh:mm a").format(new Date());

        gps = new GPSTracker(context);

        // checked for Location is enable
        if (gps.canGetLocation()) {
            isGPS = true;
            saveVisitLogData();
        } else {
            // If not return value is false
            isGPS = false;
            gps.showSettingsAlert();
        }

    }

    /**
     * Action menu send the location status according to check in/checkout
     * when user selects the permanently shop closed then latlong function is called to do the status
     * according checkinTime & checkoutTime & permanentlyShopClosed are saved into visit log.
     */

    private void saveLatlongVisitLogforPermanentlyShopClosedDTO() {
        // Follows the same steps as saveLatlongVisitLogDTO but fills the separate
        // permanently-closed entry. It is called from PermanentShopCloseTask.doInBackground, so
        // here the geocoding and insert run off the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        currentPunchInDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentPunchInTimestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
        currentTimestampAmPm = new SimpleDateFormat("hh:mm a").format(new Date());
        // create class object
        gps = new GPSTracker(context);

        // check if GPS enabled
        if (gps.canGetLocation()) {
            isGPS = true;
            saveVisitLogPermanenetShopClosedData();
        } else {
            // If not return value is false
            isGPS = false;
            gps.showSettingsAlert();
        }

    }

    /**
     * when shop close reported successfully
     * then status is updated into beat plan table
     */
    private boolean sendShopClosedStatus() {
        // Returns true only when updateBeatplanStatus reports at least one row changed for today
        // and this retailer. On success it stores the closing time under a key joining
        // "shopcloeTime", the date and the retailer code, and clears beatplan_true. A blank
        // retailer code returns false without touching the database.
        boolean boo = false;
        String todayDatetime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Element 1 is the text after the first space in the database date-time string, so
        // currentDbDate has to contain a space-separated time part.
        String[] todayDateTime = DateTimeParser.currentDbDate(getContext()).split(" ");
        String shopClosed = getActivity().getResources().getString(R.string.shop_closed);
        BeatPlanDataLoader beatPanDataLoader = new BeatPlanDataLoader(context);
        if (retailerCode != null && !retailerCode.equals("")) {
            long retailerCountStatus = beatPanDataLoader.updateBeatplanStatus(todayDatetime, retailerCode, shopClosed, "true");
            if (retailerCountStatus > 0) {
                PreferenceUtils.setStringPreference(getContext(), "shopcloeTime" + todayDatetime + retailerCode, todayDateTime[1]);
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), "false");
                boo = true;
            }
        }
        return boo;

    }

    /**
     * when shop close reported successfully
     * then status is updated into beat plan table
     * its used when permanent shop closed status is selected
     */
    private boolean sendPermanentlyShopClosedStatus() {
        // Same beat plan update as sendShopClosedStatus, but with the permanently-closed status
        // string and without storing a closing time.
        boolean isStatus = false;
        String todayDatetime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String permanentlyShopClosd = getActivity().getResources().getString(R.string.permanenntly_shop_closed);
        BeatPlanDataLoader beatPanDataLoader = new BeatPlanDataLoader(context);
        if (retailerCode != null && !retailerCode.equals("")) {
            long retailerCountStatus = beatPanDataLoader.updateBeatplanStatus(todayDatetime, retailerCode, permanentlyShopClosd, "true");
            if (retailerCountStatus > 0) {
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), "false");
                isStatus = true;
            }
        }
        return isStatus;

    }

    /**
     * Reads coordinates from the GPSTracker built just before, geocodes them and writes the
     * shop-closed entry. A geocoding failure is only logged, and the entry is still inserted with
     * the previous city and pincode.
     */
    private void saveVisitLogData() {

        latitudePunchIn = String.valueOf(gps.getLatitude());
        longitudePunchIn = String.valueOf(gps.getLongitude());
        String url = "http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=";

        try {
            // Index 0 of the returned array is used as the city and index 1 as the pincode.
            String addressFetched[] = ReverseGeocodeUtil.getAddressByGpsCoordinates(url, latitudePunchIn, longitudePunchIn);
            city = addressFetched[0];
            pincode = addressFetched[1];

        } catch (Exception e) {
            e.printStackTrace();
        }

        setIntoVisitLogDTO();
        saveVisitLogInDB(visitLogDTO);
    }

    /**
     * save into visit log table
     * when shop closed status ie permanently closed(1)
     */
    private void saveVisitLogPermanenetShopClosedData() {

        latitudePunchIn = String.valueOf(gps.getLatitude());
        longitudePunchIn = String.valueOf(gps.getLongitude());
        String url = "http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=";

        try {
            String addressFetched[] = ReverseGeocodeUtil.getAddressByGpsCoordinates(url, latitudePunchIn, longitudePunchIn);
            city = addressFetched[0];
            pincode = addressFetched[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        setIntoVisitLogPermanentShopClosedDTO();
        saveVisitLogInDB(visitLogPermanentlyShopClosedDTO);
    }

    /**
     * User, role, retailer code and retailer name come from preferences, not from the fields. The
     * punch-in time and the date both receive the yyyy-MM-dd string, offline is set to "true", and
     * the status is the shop_closed string.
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
        visitLogDTO.setStatus(getActivity().getResources().getString(R.string.shop_closed));
    }

    /**
     * fill the permanently shop closed visit log entry
     */
    private void setIntoVisitLogPermanentShopClosedDTO() {

        visitLogPermanentlyShopClosedDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
        visitLogPermanentlyShopClosedDTO.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
        visitLogPermanentlyShopClosedDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
        visitLogPermanentlyShopClosedDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
        visitLogPermanentlyShopClosedDTO.setPunchInTime(currentPunchInDate);
        visitLogPermanentlyShopClosedDTO.setPunchinLocation(city);
        visitLogPermanentlyShopClosedDTO.setLatitude(latitudePunchIn);
        visitLogPermanentlyShopClosedDTO.setLongitude(longitudePunchIn);
        visitLogPermanentlyShopClosedDTO.setReason("");
        visitLogPermanentlyShopClosedDTO.setRemark("");
        visitLogPermanentlyShopClosedDTO.setOffline("true");
        visitLogPermanentlyShopClosedDTO.setDate(currentPunchInDate);
        visitLogPermanentlyShopClosedDTO.setPincode(pincode);
        visitLogPermanentlyShopClosedDTO.setStatus(getActivity().getResources().getString(R.string.permanenntly_shop_closed));
    }

    /**
     * The insert result is only logged. A failed insert does not change what the callers report or
     * whether they update the beat plan.
     */
    private void saveVisitLogInDB(VisitLogDTO visitLogDTO) {
        VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
        long status = visitLogDataLoader.insert(visitLogDTO, "visit_log");
        Log.d(TAG, "  " + status + "- - >  " + visitLogDTO);
    }

    /**
     * Check check list is done or not for selected retailerCode.
     */
    private boolean sendCheckListDoneStatus() {
        // Returns true when at least one check-list log row marked Completed exists for this
        // retailer with today's date in dd/MM/yyyy form.
        boolean boo;
        String currentDate = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");

        CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);
        String selectionArgs[] = {retailerCode, currentDate, "Completed"};
        if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
            arrayLog = checkListLogDataLoader.read("retailerCode =? AND date = ? AND status = ? ",
                    selectionArgs, null, null, null
            );
        }
        if (arrayLog != null && arrayLog.size() > 0) {
            boo = true;
        } else {
            boo = false;
        }
        return boo;
    }

    /**
     * True only when the first retailer row has MOP adherence status "1". A blank retailer code
     * shows a toast and returns false, and any exception, such as a null status, is logged and
     * also gives false.
     */
    private boolean getMopAdherenceStatus() {
        try {
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                ArrayList<RetailerDTO> list = retailerDataLoader.read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                if (list != null && list.size() > 0) {
                    RetailerDTO retailerDTO = list.get(0);
                    if (retailerDTO.getMopAdherenceStatus().equals("1")) {
                        return true;
                    }
                }
            } else {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when any opening-stock row exists for the retailer. A blank code or an exception gives
     * false, which keeps the Capture Opening Stock entry visible unless the retailer loader says
     * otherwise.
     */
    private boolean getCaptureOpeningStock() {
        try {
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                CaptureOpeningStockDataLoader captureOpeningStockDataLoader = new CaptureOpeningStockDataLoader(context);
                ArrayList<CaptureOpeningStockDTO> list = captureOpeningStockDataLoader.read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                if (list != null && list.size() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Sends "0" when Yes is pressed on the first prompt while no confirmation prompt is showing.
     * It sends "1" when Yes is pressed on the confirmation prompt, or when the first prompt is no
     * longer showing. The connectivity state is sampled now and handed to the task.
     */
    @Override
    public void onYesClick() {

        boolean isConnected = Utilities.isNetworkConnected(getContext());
        if (permanentShopDialog.isShowing()) {
            if (permanentShopConfirmDialog == null
                    || !permanentShopConfirmDialog.isShowing()) {
                new PermanentShopCloseByRoAsynTask(userId, retailerCode, "0", isConnected,
                        "net.melrarex.lava.fragments.CheckListFragment")
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new PermanentShopCloseByRoAsynTask(userId, retailerCode, "1", isConnected,
                        "net.melrarex.lava.fragments.CheckListFragment")
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


        } else {
            new PermanentShopCloseByRoAsynTask(userId, retailerCode, "1", isConnected,
                    "net.melrarex.lava.fragments.CheckListFragment")
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * No on the first prompt opens a confirmation prompt and returns. No on the confirmation
     * prompt dismisses both prompts and clears the confirmation field, so a later No starts the
     * two-step sequence again.
     */
    @Override
    public void onNoClick() {
        if (permanentShopDialog.isShowing()) {
            if (permanentShopConfirmDialog == null
                    || !permanentShopConfirmDialog.isShowing()) {
                permanentShopConfirmDialog = new CustomDialog(getContext(), this, "Do you want to mark this shop permanently closed ?", "CONFIRM", false);
                permanentShopConfirmDialog.show();
                return;
            }
        }
        if (permanentShopConfirmDialog != null) {
            permanentShopConfirmDialog.dismiss();
        }
        permanentShopDialog.dismiss();
        permanentShopConfirmDialog = null;

    }

    @Override
    public void onDone(Object obj) {

    }

    /**
     * Sends the RO's permanent-close answer for one retailer, or stores it offline, and mirrors it
     * into the beat plan. is_permanent_shop_closed is "0" or "1" as chosen in onYesClick, and
     * fragName names the check-list class that opens after a confirmed "0".
     */
    class PermanentShopCloseByRoAsynTask extends NetworkSource<PermanentShopCloseResponse> {
        PermanentShopCloseRequest request = null;
        String userName;
        String retailerCode;
        String isPermanentShopClose;
        boolean isNetworkConnected;
        String fragName;

        PermanentShopCloseByRoAsynTask(String userName, String retailerCode, String isPermanentShopClose, boolean isNetworkConnected, String fragName) {
            this.userName = userName;
            this.retailerCode = retailerCode;
            this.isPermanentShopClose = isPermanentShopClose;
            this.isNetworkConnected = isNetworkConnected;
            this.fragName = fragName;
            request = new PermanentShopCloseRequest();
            request.setUsername(userName);
            request.setIs_permanent_shop_closed(isPermanentShopClose);
            request.setRetailer_code(retailerCode);
        }

        @Override
        public void onBeforeRequest(String description) {
            progressDialog.show();
        }

        @Override
        public void onAfterRequestCompletes() {
            progressDialog.dismiss();
        }

        @Override
        public PermanentShopCloseResponse doWebRequest(UserAgent userAgent) throws IOException {
            PermanentShopCloseResponse response = null;
            // isNetworkConnected was captured when Yes was pressed, so a connection lost
            // afterwards still takes the online branch.
            if (isNetworkConnected) {
                response = userAgent.setPermanentShopCloseForARO(request, userName, retailerCode);
            } else {
                // Offline: keep the request locally for a later sync
                Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).write(userName + retailerCode, request);
                // The offline response is marked as an error and carries the offline message, so
                // onResponseSuccess shows that message and does not navigate.
                response = new PermanentShopCloseResponse();
                response.setError("true");
                response.setMsg(getResources().getString(R.string.toast_offline_permanently_shop_closed));
            }
            // The beat plan is updated whenever a response object exists, even if the server
            // reported an error. "0" is stored with Pending and "1" with Permanently Shop Closed.
            if (response != null) {
                if (isPermanentShopClose.equalsIgnoreCase("0")) {
                    beatPlanDataLoader.updateForPermanentShopClose(retailerCode, userName, "0", "Pending");
                } else beatPlanDataLoader.updateForPermanentShopClose(retailerCode, userName, "1", "Permanently Shop Closed");
            }
            return response;
        }

        @Override
        public void onResponseSuccess(PermanentShopCloseResponse response) {
            if (permanentShopConfirmDialog != null) {
                permanentShopConfirmDialog.dismiss();
            }
            if (permanentShopDialog != null) {
                permanentShopDialog.dismiss();
            }
            if (response != null) {
                // The flag becomes "0" for any response. openModule then reads a non-empty
                // preference that is not "1" and skips the prompt next time.
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.permanent_shop_close_flag), "0");
                if (response.getError().equalsIgnoreCase("false")) {
                    Utilities.showLongToast(getContext(), response.getMsg());
                    try {
                        // For "0", the check-list class is instantiated by name, the menu is
                        // popped and checkListVerification runs. For "1", two back-stack entries
                        // are popped: the menu and the screen below it.
                        if (isPermanentShopClose.equalsIgnoreCase("0")) {
                            Class<?> frag = Class.forName(fragName);
                            Object obj = frag.newInstance();
                            getActivity().getSupportFragmentManager().popBackStack();
                            checkListVerification(obj, fragName);
                        } else {
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (Utilities.isNotNullOrEmpty(response.getMsg())) {
                        Utilities.showLongToast(getContext(), response.getMsg());
                    } else {
                        Utilities.showLongToast(getContext(), getResources().getString(R.string.toast_network_error));
                    }
                }
            } else
                Utilities.showLongToast(getContext(), getResources().getString(R.string.toast_network_error));

        }

        /**
         * Both prompts are dismissed on failure, but the flag preference and the beat plan are left
         * unchanged, so the prompt can appear again.
         */
        @Override
        public void onResponseFailed(Exception error) {
            Utilities.showLongToast(getContext(), error.getMessage());
            if (permanentShopConfirmDialog != null) {
                permanentShopConfirmDialog.dismiss();
            }
            if (permanentShopDialog != null) {
                permanentShopDialog.dismiss();
            }
        }
    }

    /**
     * Runs the permanently-closed report: the progress dialog in onPreExecute, location, geocoding
     * and visit-log insert in doInBackground, then the beat plan update and the outcome in
     * onPostExecute. It implements OnAlertClickListner so that the alert shown after success can
     * finish the flow.
     */
    class PermanentShopCloseTask extends AsyncTask implements OnAlertClickListner {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            saveLatlongVisitLogforPermanentlyShopClosedDTO();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // isGPS was set by doInBackground before this runs, so it reflects the location check
            // made for this report.
            if (isGPS) {
                boolean boo = sendPermanentlyShopClosedStatus();
                if (boo) {

                    // On success, the AlertDialogs alert is shown with this task as its listener,
                    // and the menu stays until onDialogOkClick pops it.
                    AlertDialogs.setMastersyncAlertDialog(getActivity(), false, this, "");
                } else {
                    Utilities.showShortToast(context, getResources().getString(R.string.toast_permanently_shop_closed_not_reported));
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }

            // The progress dialog is dismissed on every path, after the outcome has been decided.
            progressDialog.dismiss();
        }

        @Override
        public void onDialogOkClick(String value) {
            // Confirms the permanent closure with a toast and closes the menu.
            Utilities.showShortToast(context, getResources().getString(R.string.toast_permanently_shop_closed));
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
