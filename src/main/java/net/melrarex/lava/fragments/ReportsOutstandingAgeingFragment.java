/*
 * Shows an outstanding-ageing report as a list of rows read through OutstandingAgeingDataLoader
 * and displayed with ReportsOustandtingAgeingAdapter. If the local store has no rows, or the user
 * taps sync, the rows are fetched from the server first and then re-read from the loader. A filter
 * dialog offers three choices: outlet name, retailer code and ageing bucket. Name and code narrow
 * the rows with a loader query, while the bucket narrows whatever list the adapter currently
 * holds, in memory. The fields retailerCode, outletName and ageingBucket hold the last applied
 * filter and are mirrored in preferences; back navigation, Reset and a sync clear them. For the DM
 * role, the rows and the spinner choices are limited to retailer codes in the active-retailers
 * list.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsOustandtingAgeingAdapter;
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.OutstandingAgeingDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.OutstandingAgeingDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class ReportsOutstandingAgeingFragment extends Fragment{
    private String fragmentId;
    private String activityId;
    private View view;
    private Context context;
    private TextView txtDay;
    private TextView txtSyncDate;
    private ImageView imgFilter;
    private ImageView imgSync;
    private TextView textViewShowingText;
    ArrayList<String> activeRetailersList;
    private ActiveRetailersLoader activeRetailersLoader;

    private ListView listOutstandingAgeing;
    /**
     * Unfiltered rows from the first local load or the last successful sync; the bucket-only
     * filter works from this list rather than from the adapter's narrowed list.
     */
    private ArrayList<OutstandingAgeingDTO> outStandingAgeingList;
    /**
     * Null whenever the last fillList call produced no rows; ageingBucketVisibility checks for
     * null before touching it.
     */
    private ReportsOustandtingAgeingAdapter listAdapter;
    private LinearLayout lLayoutNoRecords;

    private static final String TAG = "ReportsOutstandingAgeingFragment";
    /**
     * Spinner backing lists; each is built with its "select ..." placeholder at index 0, so a real
     * choice always has a position above zero.
     */
    private ArrayList<String> mOutletName;
    private ArrayList<String> mRetailerCode;
    private ArrayList<String> mAgingBucket;
    private Spinner spinnerOutletName;
    private Spinner spinnerRetailerCode;
    private Spinner spinnerAgeingBucket;
    private AlertDialog alert;
    private PaperButton buttonOk;
    private PaperButton buttonReset;
    /**
     * Rebuilt each time the outlet spinner selection changes, so it always reflects the codes that
     * belong to the selected outlet.
     */
    ArrayAdapter<String> retailerCodeAdapter;
    /**
     * Non-null only while a filter dialog exists; a tap on the filter icon in that state does
     * nothing, and OK and Reset set it back to null.
     */
    Dialog dialog;

    /**
     * Last applied filter values; an empty string means no value was chosen. They are used to
     * preselect the spinners when the dialog opens again.
     */
    String retailerCode = "";
    String outletName = "";
    String ageingBucket = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        // The root view is made focusable and given focus so that its key listener receives the
        // back key.
        super.onResume();
        // handling on back button
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release: the three saved filter preferences are cleared before
                // leaving, so the next visit starts unfiltered. Returning true consumes the event;
                // any other key event is passed on.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_NAME","");
                    PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_CODE","");
                    PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_AGEING_BUCKET","");
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_outstanding_aging));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo("ReportsOutstandingAgeingFragment", "");
        // context is assigned after inflation and before initView, which reads the user role
        // through context; swapping these steps would pass a null context to the preference
        // lookup.
        view = inflater.inflate(R.layout.fragment_reports_view_outstanding_ageing, container, false);
        context = getActivity();

        initView();

        activeRetailersLoader = new ActiveRetailersLoader(getActivity());
        activeRetailersList = activeRetailersLoader.read();

        // Shows local rows at once, or starts a server fetch when the store is empty.
        getOutstaingAgeing();
        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("ReportsOutstandingAgeingFragment", "Sync data");
                getDataformServer();
            }
        });
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the dialog only once per opening; its spinner lists are loaded fresh from
                // the store each time.
                if(dialog == null){
                    dialog = new Dialog(context);

                    Utilities.setTrackingInfo("ReportsOutstandingAgeingFragment", "Filter");
                    // The feature has to be requested before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_reports_outstanding_ageing_filter);
                    // The dialog can't be dismissed by back or an outside touch, so it closes only
                    // through OK or Reset, which both clear the dialog field.
                    dialog.setCancelable(false);
                    final LinearLayout lv_outletName =(LinearLayout) dialog.findViewById(R.id.lv_outletname);
                    final LinearLayout lv_retailerCode = (LinearLayout) dialog.findViewById(R.id.lv_retailerCode);

                    spinnerOutletName = (Spinner) dialog.findViewById(R.id.spinner_reports_outstanding_outlate_name);
                    spinnerRetailerCode = (Spinner) dialog.findViewById(R.id.spinner_reports_outstanding_retailer_code);
                    spinnerAgeingBucket = (Spinner) dialog.findViewById(R.id.spinner_reports_outstanding_ageing_bucket);

                    buttonOk = (PaperButton) dialog.findViewById(R.id.button_filter_reports_outstanding_ok);
                    buttonReset = (PaperButton) dialog.findViewById(R.id.button_filter_reports_outstanding_reset);
                    // For the LRE and Retailer roles, the outlet and code rows are hidden. The
                    // code spinner is still filled, because the OK handler reads its selected
                    // item.
                    String role_id = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));

                    if(role_id.equalsIgnoreCase("LRE") || role_id.equalsIgnoreCase("Retailer")){
                        lv_outletName.setVisibility(View.GONE);
                        lv_retailerCode.setVisibility(View.GONE);
                        mRetailerCode = getRetailerCode();
                        // Drops null entries so the ArrayAdapter never has to render a null item.
                        mRetailerCode.removeAll(Collections.<String>singleton(null));
                        retailerCodeAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, mRetailerCode);
                        retailerCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerRetailerCode.setAdapter(retailerCodeAdapter);
                        // getPosition returns -1 when the saved code is missing, and 0 is the
                        // placeholder, so only a real match above zero is reapplied.
                        if (retailerCode != null && !retailerCode.equalsIgnoreCase("") && !retailerCode.isEmpty()) {
                            int spinnerPos = retailerCodeAdapter.getPosition(retailerCode);
                            if(spinnerPos > 0){
                                spinnerRetailerCode.setSelection(spinnerPos);
                                spinnerRetailerCode.setSelection(spinnerPos,true);
                                spinnerRetailerCode.setFocusable(false);
                            }
                        }
                    }

                    // Reset clears the saved filter and swaps in a new instance of this fragment.
                    // The new instance starts with empty filter fields and reloads the full list
                    // from the store.
                    buttonReset.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Utilities.setTrackingInfo("ReportsOutstandingAgeingFragment", "Reset");
                            PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_NAME","");
                            PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_CODE","");
                            PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_AGEING_BUCKET","");
                            spinnerOutletName.setSelection(0);
                            spinnerRetailerCode.setSelection(0);
                            spinnerAgeingBucket.setSelection(0);

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, new ReportsOutstandingAgeingFragment());
                            transaction.commit();
                            dialog.cancel();
                            dialog = null;
                        }
                    });

                    // The saved preferences are cleared first, then each spinner's current item is
                    // stored. A spinner left on its placeholder therefore saves the placeholder
                    // text, not an empty string.
                    buttonOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Utilities.setTrackingInfo("ReportsOutstandingAgeingFragment", "ok");
                            PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_NAME","");
                            PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_CODE","");
                            PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_AGEING_BUCKET","");
                            if (spinnerOutletName != null) {
                                // Each spinner always holds at least its placeholder, so
                                // getSelectedItem has an item to return here.
                                outletName = spinnerOutletName.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_NAME",outletName);
                            }
                            if (spinnerRetailerCode != null) {
                                retailerCode = spinnerRetailerCode.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_CODE",retailerCode);
                            }
                            if (spinnerAgeingBucket != null) {
                                ageingBucket = spinnerAgeingBucket.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_AGEING_BUCKET",ageingBucket);
                            }

                            // The eight branches cover every combination of the three selections
                            // being on or off their placeholder. An outlet name queries
                            // "retailer_name =?", a code alone queries "retailer_code =?", and
                            // both together query with AND. A chosen bucket is applied afterwards
                            // to what fillList produced. For example, with the outlet on its
                            // placeholder, code R1 and the 0–7 days bucket, the rows with code R1
                            // are loaded and shown, and then only those whose 0–7 amount is
                            // non-zero are kept.
                            if (outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))
                                    && retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code))
                                    && ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket))) {

                                // With nothing chosen, the fragment is replaced by a fresh
                                // instance, so the full list is reloaded from the store.
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, new ReportsOutstandingAgeingFragment());
                                transaction.commit();
                                dialog.cancel();
                            } else if (outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))
                                    && retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code))
                                    && (!ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket)))) {

                                // Only the bucket is chosen, so the full list is restored first.
                                // This stops an earlier narrowing from carrying into the new
                                // bucket filter.
                                fillList(outStandingAgeingList);
                                ageingBucketVisibility(ageingBucket);

                            } else if (outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))
                                    && (!retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code)))
                                    && ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket))) {

                                // Code only: the rows are re-queried by retailer code and no
                                // bucket narrowing follows.
                                ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
                                list = new OutstandingAgeingDataLoader(context).read("retailer_code =? ",
                                        new String[]{retailerCode}, null, null, "retailer_name");
                                Log.d("FilterdList", "" + list);
                                fillList(list);

                            } else if (outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name))
                                    && (!retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code)))
                                    && (!ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket)))) {

                                // Code and bucket: the same code query as above, followed by the
                                // in-memory bucket narrowing.
                                ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
                                list = new OutstandingAgeingDataLoader(context).read("retailer_code =? ",
                                        new String[]{retailerCode}, null, null, "retailer_name");
                                Log.d("FilterdList", "" + list);
                                fillList(list);
                                ageingBucketVisibility(ageingBucket);

                            } else if ((!outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name)))
                                    && retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code))
                                    && ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket))) {

                                // Outlet only: the rows are re-queried by exact retailer name.
                                ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
                                list = new OutstandingAgeingDataLoader(context).read("retailer_name =? ",
                                        new String[]{outletName}, null, null, "retailer_name");
                                Log.d("FilterdList", "" + list);
                                fillList(list);

                            } else if ((!outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name)))
                                    && retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code))
                                    && (!ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket)))) {

                                ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
                                list = new OutstandingAgeingDataLoader(context).read("retailer_name =? ",
                                        new String[]{outletName}, null, null, "retailer_name");
                                Log.d("FilterdList", "" + list);
                                fillList(list);
                                ageingBucketVisibility(ageingBucket);

                            } else if ((!outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name)))
                                    && (!retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code)))
                                    && ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket))) {

                                // Outlet and code together; if the code does not belong to that
                                // outlet, the query returns nothing and the no-records layout is
                                // shown.
                                ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
                                list = new OutstandingAgeingDataLoader(context).read("retailer_name =? AND retailer_code =? ",
                                        new String[]{outletName, retailerCode}, null, null, "retailer_name");
                                Log.d("FilterdList", "" + list);
                                fillList(list);

                            } else if ((!outletName.equalsIgnoreCase(context.getResources().getString(R.string.select_outlet_name)))
                                    && (!retailerCode.equalsIgnoreCase(context.getResources().getString(R.string.select_retailer_code)))
                                    && (!ageingBucket.equalsIgnoreCase(context.getResources().getString(R.string.select_ageing_bucket)))) {

                                ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
                                list = new OutstandingAgeingDataLoader(context).read("retailer_name =? AND retailer_code =? ",
                                        new String[]{outletName, retailerCode}, null, null, "retailer_name");
                                Log.d("FilterdList", "" + list);
                                fillList(list);
                                ageingBucketVisibility(ageingBucket);
                            }
                            // The dialog is dropped after every branch, so the next tap on the
                            // filter icon builds it again with current spinner data and
                            // preselections.
                            dialog.dismiss();
                            dialog = null;
                        }

                    });

                    // The outlet list is filled after the role block, so the outlet spinner always
                    // gets an adapter, even while it is hidden.
                    mOutletName = getOutletName();
                    mOutletName.removeAll(Collections.<String>singleton(null));

                    ArrayAdapter<String> spinnerOutletAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, mOutletName);
                    spinnerOutletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerOutletName.setAdapter(spinnerOutletAdapter);

                    // Picking an outlet limits the code spinner to that outlet's codes. The
                    // placeholder, matched here against the literal text "Select Outlet Name",
                    // brings back every code.
                    spinnerOutletName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                                   long arg3) {
                            String value = spinnerOutletName.getSelectedItem().toString();
                            if (value.equals("Select Outlet Name")) {
                                mRetailerCode = getRetailerCode();
                            } else {
                                mRetailerCode = getRetailerCodeOfAnOutLet(value);
                            }
                            mRetailerCode.removeAll(Collections.<String>singleton(null));
                            retailerCodeAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, mRetailerCode);
                            retailerCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerRetailerCode.setAdapter(retailerCodeAdapter);

                            // A new adapter resets the spinner to position 0, so the saved code is
                            // reapplied here. Otherwise an outlet selection would drop the earlier
                            // code choice.
                            if (retailerCode != null && !retailerCode.equalsIgnoreCase("") && !retailerCode.isEmpty()) {
                                int spinnerPos = retailerCodeAdapter.getPosition(retailerCode);
                                if(spinnerPos > 0){
                                    spinnerRetailerCode.setSelection(spinnerPos);
                                    spinnerRetailerCode.setSelection(spinnerPos,true);
                                    spinnerRetailerCode.setFocusable(false);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                    // The bucket labels come from fixed string resources, so this list needs no
                    // store lookup.
                    mAgingBucket = getAgingBucket();
                    mAgingBucket.removeAll(Collections.<String>singleton(null));
                    ArrayAdapter<String> spinnerAgeingBucketAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, mAgingBucket);
                    spinnerAgeingBucketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerAgeingBucket.setAdapter(spinnerAgeingBucketAdapter);

                    // Preselection runs after the outlet listener is attached, so restoring a
                    // saved outlet also narrows the code list through that listener.
                    if (outletName != null && !outletName.equalsIgnoreCase("") && !outletName.isEmpty()) {
                        int spinnerPos = spinnerOutletAdapter.getPosition(outletName);
                        if(spinnerPos > 0){
                            spinnerOutletName.setSelection(spinnerPos);
                            spinnerOutletName.setSelection(spinnerPos, true);
                            spinnerOutletName.setFocusable(false);
                        }
                    }
                    if (retailerCode != null && !retailerCode.equalsIgnoreCase("") && !retailerCode.isEmpty()) {
                        int spinnerPos = retailerCodeAdapter.getPosition(retailerCode);
                        if(spinnerPos > 0){
                            spinnerRetailerCode.setSelection(spinnerPos);
                            spinnerRetailerCode.setSelection(spinnerPos,true);
                            spinnerRetailerCode.setFocusable(false);
                        }
                    }
                    // Same rule as the other spinners: the saved bucket is restored only at a
                    // position above zero.
                    if (ageingBucket != null && !ageingBucket.equalsIgnoreCase("") && !ageingBucket.isEmpty()) {
                        int spinnerPos1 = spinnerAgeingBucketAdapter.getPosition(ageingBucket);
                        if(spinnerPos1 > 0){
                            spinnerAgeingBucket.setSelection(spinnerPos1);
                            spinnerAgeingBucket.setSelection(spinnerPos1,true);
                            spinnerAgeingBucket.setFocusable(false);
                        }
                    }
                    dialog.show();
                }
            }
        });

        // When the fragment was opened with a CheckListLogDTO under "entity", that checklist entry
        // is marked completed. With no arguments, args is null and the resulting exception is
        // caught and printed, so the view is still returned.
        try {
            Bundle args = getArguments();
            CheckListLogDTO checkListDTO = (CheckListLogDTO) args.getSerializable("entity");
            if (checkListDTO != null) {
                new CheckListFragment().updateCompleted(checkListDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sets exactly one of the adapter's six bucket flags by matching the label text, or none for
     * an unknown label. It then keeps only the rows whose amount for that bucket is not the text
     * "0.00" or "-0.00", and swaps that list into the existing adapter. It reads the adapter's
     * current list, so it must run after fillList. Amounts are compared as text, so only those two
     * exact spellings count as zero.
     */
    private void ageingBucketVisibility(String AgeingBucket) {
        // no list has been shown yet, so there is nothing to filter
        if (listAdapter == null) {
            lLayoutNoRecords.setVisibility(View.VISIBLE);
            listOutstandingAgeing.setVisibility(View.GONE);
            return;
        }
        // Each branch sets all six flags, so no flag from an earlier call stays true.
        if(AgeingBucket.equalsIgnoreCase(context.getResources().getString(R.string.reports_oustanding_0_7_days))){
            listAdapter.boolean07days = true;
            listAdapter.boolean815days = false;
            listAdapter.boolean1621days = false;
            listAdapter.boolean2229days = false;
            listAdapter.boolean3045days = false;
            listAdapter.booleancrosedcreditperoid = false;
        }else if(AgeingBucket.equalsIgnoreCase(context.getResources().getString(R.string.reports_oustanding_8_15_days))){
            listAdapter.boolean07days = false;
            listAdapter.boolean815days = true;
            listAdapter.boolean1621days = false;
            listAdapter.boolean2229days = false;
            listAdapter.boolean3045days = false;
            listAdapter.booleancrosedcreditperoid = false;
        }else if(AgeingBucket.equalsIgnoreCase(context.getResources().getString(R.string.reports_oustanding_16_21_days))){
            listAdapter.boolean07days = false;
            listAdapter.boolean815days = false;
            listAdapter.boolean1621days = true;
            listAdapter.boolean2229days = false;
            listAdapter.boolean3045days = false;
            listAdapter.booleancrosedcreditperoid = false;
        }else if(AgeingBucket.equalsIgnoreCase(context.getResources().getString(R.string.reports_oustanding_22_29_days))){
            listAdapter.boolean07days = false;
            listAdapter.boolean815days = false;
            listAdapter.boolean1621days = false;
            listAdapter.boolean2229days = true;
            listAdapter.boolean3045days = false;
            listAdapter.booleancrosedcreditperoid = false;
        }else if(AgeingBucket.equalsIgnoreCase(context.getResources().getString(R.string.reports_oustanding_30_45_days))){
            listAdapter.boolean07days = false;
            listAdapter.boolean815days = false;
            listAdapter.boolean1621days = false;
            listAdapter.boolean2229days = false;
            listAdapter.boolean3045days = true;
            listAdapter.booleancrosedcreditperoid = false;
        }else if(AgeingBucket.equalsIgnoreCase(context.getResources().getString(R.string.reports_oustanding_crossed_credit_peroid))){
            listAdapter.boolean07days = false;
            listAdapter.boolean815days = false;
            listAdapter.boolean1621days = false;
            listAdapter.boolean2229days = false;
            listAdapter.boolean3045days = false;
            listAdapter.booleancrosedcreditperoid = true;
        }else{
            listAdapter.boolean07days = false;
            listAdapter.boolean815days = false;
            listAdapter.boolean1621days = false;
            listAdapter.boolean2229days = false;
            listAdapter.boolean3045days = false;
            listAdapter.booleancrosedcreditperoid = false;
        }
        ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();
        ArrayList<OutstandingAgeingDTO> listAdapterList = null;
        if(listAdapter != null){
            listAdapterList = listAdapter.getList();
        }

        if((listAdapterList != null) && listAdapterList.size() > 0){
            // Only one flag can be true, so each row is checked against that single bucket's
            // amount. A row is added at most once.
            for(OutstandingAgeingDTO outstandingAgeingDTO : listAdapterList){
                if(listAdapter.boolean07days && !outstandingAgeingDTO.getAmount_0_7().equalsIgnoreCase("0.00") && !outstandingAgeingDTO.getAmount_0_7().equalsIgnoreCase("-0.00")){
                    list.add(outstandingAgeingDTO);
                }else if(listAdapter.boolean815days && !outstandingAgeingDTO.getAmount_8_15().equalsIgnoreCase("0.00") && !outstandingAgeingDTO.getAmount_8_15().equalsIgnoreCase("-0.00")){
                    list.add(outstandingAgeingDTO);
                }else if(listAdapter.boolean1621days && !outstandingAgeingDTO.getAmount_16_21().equalsIgnoreCase("0.00") && !outstandingAgeingDTO.getAmount_16_21().equalsIgnoreCase("-0.00")){
                    list.add(outstandingAgeingDTO);
                }else if(listAdapter.boolean2229days && !outstandingAgeingDTO.getAmount_22_29().equalsIgnoreCase("0.00") && !outstandingAgeingDTO.getAmount_22_29().equalsIgnoreCase("-0.00")){
                    list.add(outstandingAgeingDTO);
                }else if(listAdapter.boolean3045days && !outstandingAgeingDTO.getAmount_30_45().equalsIgnoreCase("0.00") && !outstandingAgeingDTO.getAmount_30_45().equalsIgnoreCase("-0.00")){
                    list.add(outstandingAgeingDTO);
                }else if(listAdapter.booleancrosedcreditperoid && !outstandingAgeingDTO.getCrossedCreditPeriod().equalsIgnoreCase("0.00") && !outstandingAgeingDTO.getCrossedCreditPeriod().equalsIgnoreCase("-0.00")){
                    list.add(outstandingAgeingDTO);
                }
            }
            // The adapter keeps its identity and only its list is swapped, so the ListView needs
            // just a change notification.
            if (list.size() > 0) {
                lLayoutNoRecords.setVisibility(View.GONE);
                listOutstandingAgeing.setVisibility(View.VISIBLE);
                listAdapter.setList(list);
                listAdapter.notifyDataSetChanged();
            } else {
                lLayoutNoRecords.setVisibility(View.VISIBLE);
                listOutstandingAgeing.setVisibility(View.GONE);
            }
        }else{
            lLayoutNoRecords.setVisibility(View.VISIBLE);
            listOutstandingAgeing.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the outlet spinner items: the placeholder first, then each stored retailer name that
     * is not null. For the DM role, a name is included only when the row's retailer code is in the
     * active-retailers list.
     */
    private ArrayList<String> getOutletName() {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        OutstandingAgeingDataLoader outstandingAgeingDataLoader = new OutstandingAgeingDataLoader(context);
        ArrayList<String> activeRetailerList = new ActiveRetailersLoader(getActivity()).read();
        String roleId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        ArrayList<OutstandingAgeingDTO> listDto = outstandingAgeingDataLoader.read(null, null,
                "retailer_name", null, "retailer_name");

        // The placeholder goes at index 0; the OK handler and the preselection checks rely on this
        // position.
        list.add(context.getResources().getString(R.string.select_outlet_name));
        if (listDto != null && !listDto.isEmpty()) {
            for (OutstandingAgeingDTO outstandingAgeingDTO : listDto) {
                if (roleId.equalsIgnoreCase("DM")) {
                    if (outstandingAgeingDTO != null && outstandingAgeingDTO.getRetailerName() != null) {
                        if(activeRetailerList.contains(outstandingAgeingDTO.getRetailerCode())){
                            list.add(outstandingAgeingDTO.getRetailerName());
                        }
                    }
                } else {
                    if (outstandingAgeingDTO != null && outstandingAgeingDTO.getRetailerName() != null) {
                        list.add(outstandingAgeingDTO.getRetailerName());
                    }
                }

            }
        }
        return list;
    }

    /**
     * Builds the code spinner items the same way as getOutletName, with the placeholder first and
     * DM users limited to active retailer codes. Here the role is matched case-sensitively.
     */
    private ArrayList<String> getRetailerCode() {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        OutstandingAgeingDataLoader outstandingAgeingDataLoader = new OutstandingAgeingDataLoader(context);
        ArrayList<String> activeRetailerList = new ActiveRetailersLoader(getActivity()).read();
        String roleId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        ArrayList<OutstandingAgeingDTO> listDto = outstandingAgeingDataLoader.read(null, null,
                "retailer_code", null, "retailer_code");

        list.add(context.getResources().getString(R.string.select_retailer_code));
        if (listDto != null && !listDto.isEmpty()) {
            for (OutstandingAgeingDTO outstandingAgeingDTO : listDto) {
                if (roleId.equals("DM")) {
                    if (outstandingAgeingDTO != null && outstandingAgeingDTO.getRetailerCode() != null) {
                        if(activeRetailerList.contains(outstandingAgeingDTO.getRetailerCode())){
                            list.add(outstandingAgeingDTO.getRetailerCode());
                        }
                    }
                } else {
                    if (outstandingAgeingDTO != null && outstandingAgeingDTO.getRetailerCode() != null) {
                        list.add(outstandingAgeingDTO.getRetailerCode());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Builds the code spinner items for one exact retailer name: the placeholder first, then each
     * non-null code. No role check is applied here.
     */
    private ArrayList<String> getRetailerCodeOfAnOutLet(String retailerName) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        OutstandingAgeingDataLoader outstandingAgeingDataLoader = new OutstandingAgeingDataLoader(context);
        ArrayList<OutstandingAgeingDTO> listDto = outstandingAgeingDataLoader.read(
                "retailer_name = ?", new String[]{retailerName}, "retailer_code",
                null, "retailer_code");

        list.add(context.getResources().getString(R.string.select_retailer_code));
        if (listDto != null && !listDto.isEmpty()) {
            for (OutstandingAgeingDTO outstandingAgeingDTO : listDto) {
                if (outstandingAgeingDTO != null && outstandingAgeingDTO.getRetailerCode() != null) {
                    list.add(outstandingAgeingDTO.getRetailerCode());
                }
            }
        }
        return list;
    }
    /**
     * The label order matches the six branches of ageingBucketVisibility. That method matches by
     * this same resource text, so the labels must stay identical to it.
     */
    private ArrayList<String> getAgingBucket() {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        list.add(context.getResources().getString(R.string.select_ageing_bucket));
        list.add(context.getResources().getString(R.string.reports_oustanding_0_7_days));
        list.add(context.getResources().getString(R.string.reports_oustanding_8_15_days));
        list.add(context.getResources().getString(R.string.reports_oustanding_16_21_days));
        list.add(context.getResources().getString(R.string.reports_oustanding_22_29_days));
        list.add(context.getResources().getString(R.string.reports_oustanding_30_45_days));
        list.add(context.getResources().getString(R.string.reports_oustanding_crossed_credit_peroid));
        return list;
    }

    /**
     * Looks up the list, sync and filter views in the inflated layout. The filter icon is hidden
     * for the retailer role (case-insensitive), which leaves sync as the only action. A null or
     * empty role shows the icon.
     */
    private void initView() {
        imgFilter = (ImageView) view.findViewById(R.id.imageView_reports_outstanding_ageing_filter);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);
        txtSyncDate =(TextView)view.findViewById(R.id.text_view_date);
        textViewShowingText =(TextView)view.findViewById(R.id.textview_reports_outstanding_showing_date_title);
        listOutstandingAgeing =(ListView) view.findViewById(R.id.listview_reports_outstanding_ageing_list);
        lLayoutNoRecords =(LinearLayout) view.findViewById(R.id.layout_no_records);
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if(Utilities.isNotNullOrEmpty(role) && role.equalsIgnoreCase("retailer")){
            imgFilter.setVisibility(View.GONE);
        }else{
            imgFilter.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads all stored rows ordered by retailer name. An empty or null result falls back to a
     * server fetch, which fills the list when it completes.
     */
    private void getOutstaingAgeing() {
        OutstandingAgeingDataLoader outstandingAgeingDataLoader = new OutstandingAgeingDataLoader(context);
        outStandingAgeingList = new ArrayList<>();
        outStandingAgeingList = outstandingAgeingDataLoader.read(null,null,null,null, "retailer_name");

        if (outStandingAgeingList != null && outStandingAgeingList.size() > 0 && !outStandingAgeingList.isEmpty()) {
            fillList(outStandingAgeingList);
        }else{
            getDataformServer();
        }

    }

    /**
     * Rebuilds the list display from the given rows. For the DM role, it first drops rows whose
     * retailer code is not active. It creates a new adapter on every call, so any earlier bucket
     * narrowing is discarded. On an empty result, listAdapter is set to null and the no-records
     * layout is shown.
     */
    private void fillList(ArrayList<OutstandingAgeingDTO> pendingStockList){
        setSyncTime();
        ArrayList<String> activeRetailerList = new ActiveRetailersLoader(getActivity()).read();
        String roleId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        ArrayList<OutstandingAgeingDTO> dtoList = new ArrayList<>();
        boolean flgActive = false;
        if (roleId.equalsIgnoreCase("DM")) {
            for(OutstandingAgeingDTO outstandingAgeingDTO : pendingStockList) {
                flgActive = activeRetailerList.contains(outstandingAgeingDTO.getRetailerCode());
                if(flgActive){
                    dtoList.add(outstandingAgeingDTO);
                }
            }
            // From here on the filtered copy replaces the caller's list; the caller's list itself
            // is not modified.
            pendingStockList = dtoList;
        }

        if (pendingStockList != null && !pendingStockList.isEmpty() && pendingStockList.size() > 0) {
            lLayoutNoRecords.setVisibility(View.GONE);
            listOutstandingAgeing.setVisibility(View.VISIBLE);
            listAdapter = new ReportsOustandtingAgeingAdapter(getActivity(), R.layout.fragment_reports_view_outstanding_ageing_row, pendingStockList);
            listOutstandingAgeing.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } else {
            listAdapter = null;
            lLayoutNoRecords.setVisibility(View.VISIBLE);
            listOutstandingAgeing.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user id, role, OTP and last outstanding-ageing sync time from preferences as
     * request headers. When offline, it only shows a toast and leaves the current list untouched.
     */
    private void getDataformServer() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> header_map = new HashMap<>();
                header_map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                header_map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                header_map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                header_map.put(getResources().getString(R.string.outstanding_ageing_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.outstanding_ageing_sync_time)));
                getOutstandingAgeing(header_map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }
    /**
     * Sends the request and handles the reply. On success, the response is parsed into the store,
     * the UI sync time is recorded, and all rows are re-read, kept as the unfiltered list and
     * shown. On error, whatever the loader already holds is shown. Both paths clear the three
     * filter fields but not the saved preferences.
     */
    private void getOutstandingAgeing(final HashMap<String, String> header_map) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseOutstandingAgeing(context, response);
                    retailerCode = "";
                    outletName = "";
                    ageingBucket = "";
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.outstanding_ageing_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                    OutstandingAgeingDataLoader outstandingAgeingDataLoader = new OutstandingAgeingDataLoader(context);
                    ArrayList<OutstandingAgeingDTO> list = outstandingAgeingDataLoader.read(null,null,null,null, "retailer_name");
                    outStandingAgeingList = list;
                    fillList(list);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i) {
                retailerCode = "";
                outletName = "";
                ageingBucket = "";
                OutstandingAgeingDataLoader outstandingAgeingDataLoader = new OutstandingAgeingDataLoader(context);
                // This path does not update outStandingAgeingList, so a later bucket-only filter
                // still works from the list held before the failed sync.
                ArrayList<OutstandingAgeingDTO> list = outstandingAgeingDataLoader.read();
                fillList(list);
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders =
                new HttpRequestTaskWithProgressBarAndHeaders(getActivity(),
                        networkCallback,
                        getResources().getString(R.string.progress_bar_msg),
                        header_map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both resource parts are trimmed before joining, so stray whitespace in either string
        // does not end up in the URL.
        String url = getResources().getString(R.string.url_base).trim()+getResources().getString(R.string.url_outstanding_aging).trim();
        Log.d("Outstaing Ageing URL",""+url);
        httpRequestTaskWithProgressBarAndHeaders.execute(url);
    }


    /**
     * Shows the stored UI sync time when one exists. The getActivity and isAdded guard matters
     * because fillList can be reached from the network callback after the fragment is detached. An
     * empty value leaves the sync views as they are, since nothing here hides them.
     */
    private void setSyncTime() {
        if(getActivity() !=null && isAdded()) {
            String textSync = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.outstanding_ageing_sync_time_ui));
            if(textSync != null && !textSync.isEmpty()) {
                txtSyncDate.setVisibility(View.VISIBLE);
                txtSyncDate.setText(textSync);
                textViewShowingText.setVisibility(View.VISIBLE);
            }
        }
    }
}
