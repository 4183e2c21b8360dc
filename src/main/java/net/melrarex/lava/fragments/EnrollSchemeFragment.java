/*
 * Lets the current retailer enrol in one scheme that is active today and not yet enrolled. A
 * spinner lists those schemes from the local database. Picking one fills in its description, date
 * range and achievement and shows its incentive slabs. Which slabs appear depends on the
 * retailer's stored target for that scheme: a non-empty stored target shows the slab whose range
 * contains it, plus that slab's neighbours by list order. A null target, or no target row at all,
 * shows every slab. Typing an accepted target flags each shown slab whose range contains it. Save
 * then writes those flags, checks the retailer's bank details and calls enrollNewScheme, which
 * posts the enrolment online or records it locally offline. The listeners share adapter,
 * targetValue and schemeTargetDTOEnroll, so a scheme must be selected and its slab list built
 * before typing or saving changes anything.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.EnrolSchemeAdapter;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.RetailerSchemeTargetLoader;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.RetailerSchemeTargetDTO;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

public class EnrollSchemeFragment extends Fragment {

    private ListView mListView;
    /**
     * Current slab list; null means no list is shown for the selected scheme. The text watcher,
     * Save and enrollNewScheme all read the slab objects through adapter.getArray(), and the
     * watcher replaces this adapter after every edit.
     */
    private EnrolSchemeAdapter adapter;
    private TextView selectedTarget, selectedIncentive, schemeDesc, fromDateToDate, achievement;
    /**
     * Schemes offered in the spinner, in the same order as the spinner's names, so spinner
     * position i is schemeArray.get(i).
     */
    private ArrayList<SchemeTargetDTO> schemeArray;
    private ArrayList<SchemeSlabsDTO> schemeSlabArrayEnroll;
    /**
     * Scheme currently picked in the spinner. It is set on every selection and then read by Save,
     * getSelectedSlab and enrollNewScheme.
     */
    private SchemeTargetDTO schemeTargetDTOEnroll;
    private SchemeTargetDTO schemeTargetDto;
    private String schemeMasterId = "";
    private Spinner spinnerScheme;
    private List<String> spinnerSchemeValue;
    /**
     * Trimmed text of the accepted-target field as last seen by the text watcher. It is sent as
     * the accepted target and stored on the scheme when enrolling.
     */
    private String targetValue = "";
    private String targetValueEdit = "";
    private PaperButton btnSchemeTargetSave;
    private ArrayList<SchemeTargetDTO> list;
    private LinearLayout schemeNameLayout;
    private EditText acceptedtTargetValue;
    private LinearLayout layoutAcceptedtTargetValue, layoutTextSuggestedTarget;
    private TextView txtEnrolSchemeDay, txtEnrolSchemeDate;
    /**
     * Must be loaded from preferences before getNewSchemes runs, because that query filters on
     * this field.
     */
    private String retailerCode = "";
    private String fragmentId;
    private String activityId;
    /**
     * Assigned in onCreateView and used by every data loader, dialog and toast here, so none of
     * them may run before the view is created.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are plain simple class names of the fragment and its hosting activity.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first because getNewSchemes, called further down, builds its loader from context.
        context = getActivity();
        ((DashboardActivity)getActivity()).setFragmentTitle(getString(R.string.page_scheme));
        View v = inflater.inflate(R.layout.target_scheme_details_fragment, container, false);
        Utilities.setTrackingInfo("EnrollSchemeFragment","");
        mListView = (ListView) v.findViewById(R.id.list_view_enroll_scheme);
        spinnerScheme = (Spinner) v.findViewById(R.id.spinner_scheme);
        selectedTarget = (TextView) v.findViewById(R.id.selected_target);
        selectedIncentive = (TextView) v.findViewById(R.id.selected_incentive);
        schemeDesc = (TextView) v.findViewById(R.id.scheme_desc);
        fromDateToDate = (TextView) v.findViewById(R.id.from_date_to_date);
        achievement = (TextView) v.findViewById(R.id.achievement);
        schemeNameLayout = (LinearLayout) v.findViewById(R.id.main_layout_scheme_target);
        btnSchemeTargetSave = (PaperButton) v.findViewById(R.id.btn_scheme_target_save);
        txtEnrolSchemeDay = (TextView) v.findViewById(R.id.text_target_scheme_day);
        txtEnrolSchemeDate = (TextView) v.findViewById(R.id.text_target_scheme_date);
        acceptedtTargetValue = (EditText) v.findViewById(R.id.accepted_target_value);
        layoutAcceptedtTargetValue = (LinearLayout) v.findViewById(R.id.layout_accepted_target);
        layoutTextSuggestedTarget = (LinearLayout) v.findViewById(R.id.main_layout_four);

        // The weekday name uses the device's default locale, while the date beside it uses the
        // fixed dd-MM-yyyy pattern, for example 05-03-2024.
        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtEnrolSchemeDay.setText(day);
        txtEnrolSchemeDate.setText(date);

        // This read has to come before getNewSchemes, whose query binds retailerCode.
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        schemeArray = getNewSchemes();
        // This local list of names shadows the Spinner field of the same name, so the Spinner
        // below is reached through this.spinnerScheme.
        List<String> spinnerScheme = new ArrayList();
        // With no current schemes, the spinner, the text watcher and the Save button get no
        // listeners, so the screen shows only the day and date.
        if (schemeArray != null && schemeArray.size() > 0) {
            for(SchemeTargetDTO dto : schemeArray) {
                spinnerScheme.add(dto.getSchemeName());
            }

            // Names were added in schemeArray order, which keeps adapter positions aligned with
            // schemeArray indexes.
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerScheme);
            this.spinnerScheme.setAdapter(spinnerAdapter);
            this.spinnerScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    // The position comes straight from the spinner adapter built from schemeArray,
                    // so it indexes the same scheme.
                    schemeTargetDTOEnroll = schemeArray.get(i);

                    if (schemeTargetDTOEnroll != null) {
                        layoutTextSuggestedTarget.setVisibility(View.VISIBLE);
                        schemeNameLayout.setVisibility(View.VISIBLE);
                        layoutAcceptedtTargetValue.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);

                        // This triggers onTextChanged with empty text, which clears targetValue. The
                        // field is emptied without touching the slab flags.
                        acceptedtTargetValue.setText("");

                        schemeDesc.setText(schemeTargetDTOEnroll.getSchemeDesc());

                        // Launch and end dates are parsed with one resource pattern and shown with
                        // another. A ParseException on either date skips the setText, so the range
                        // from the previously picked scheme stays on screen.
                        SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));
                        Date date = null;
                        Date date1 = null;
                        try {
                            date = formatter.parse(schemeTargetDTOEnroll.getSchemeLaunchDate());
                            date1 = formatter.parse(schemeTargetDTOEnroll.getSchemeEndDate());
                            SimpleDateFormat formatterTV = new SimpleDateFormat(context.getResources().getString(R.string.date_format_four));
                            SimpleDateFormat formatterTV2 = new SimpleDateFormat(context.getResources().getString(R.string.date_format_four));
                            String fromDate = formatterTV2.format(date);
                            String toDate = formatterTV.format(date1);
                            fromDateToDate.setText(fromDate + " to " + toDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Only an empty achievement is shown as zero. Any other value, including
                        // null, goes to the else branch and is appended to the currency label as
                        // it is.
                        if (schemeTargetDTOEnroll.getAchievement() != null && schemeTargetDTOEnroll.getAchievement().equalsIgnoreCase("")) {
                            achievement.setText(context.getResources().getString(R.string.Rs) + " 0");
                        } else {
                            achievement.setText(context.getResources().getString(R.string.Rs) + " " + schemeTargetDTOEnroll.getAchievement());
                        }

                        // This local re-reads the retailer code from preferences and shadows the
                        // field. Only the first stored target row for this retailer and scheme is
                        // used below.
                        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
                        ArrayList<RetailerSchemeTargetDTO> retailerSchemeTargetDTOS = getRetailerSchemeTarget(retailerCode, schemeTargetDTOEnroll.getSchemeMasterId());
                        // All slabs of the scheme, one per slab id, in ascending list order. The
                        // range search below walks this list.
                        ArrayList<SchemeSlabsDTO> list = getSlabDetails(schemeTargetDTOEnroll.getSchemeMasterId());
                        // Clearing first means a branch that finds no slabs leaves adapter null.
                        // That blocks Save and the watcher until another scheme yields a list.
                        adapter = null;
                        mListView.setAdapter(null);
                        // Three cases decide the list: a stored target row with a non-empty target
                        // shows neighbouring slabs, a row with a null target shows all slabs, and
                        // no row at all also shows all slabs.
                        if (retailerSchemeTargetDTOS != null && retailerSchemeTargetDTOS.size() > 0) {
                            String schemeTarget = retailerSchemeTargetDTOS.get(0).getSchemeTarget();
                            if (schemeTarget != null) {
                                // An empty stored target matches no branch, so the list stays
                                // empty.
                                if (!schemeTarget.equalsIgnoreCase("")) {


                                    // Every slab is checked, and each match builds a new adapter,
                                    // so if the ranges of several slabs contain the stored target,
                                    // the last match in list order is what stays shown.
                                    for (int j = 0; j < list.size(); j++) {
                                        SchemeSlabsDTO schemeSlabsDTO = list.get(j);

                                        try {
                                            // Values go through Double and are truncated to int,
                                            // so "2500.75" becomes 2500. A value that fails to
                                            // parse skips only this slab.
                                            int dbTarget = (Double.valueOf(schemeSlabsDTO.getMinTarget())).intValue();
                                            int dbMaxTarget = (Double.valueOf(schemeSlabsDTO.getMaxTarget())).intValue();
                                            int reailerTragetSet = (Double.valueOf(schemeTarget)).intValue();

                                            // Both ends are inclusive. With a stored target of
                                            // 2500, a slab 2000 to 2999 matches, and so does a
                                            // slab 2500 to 3000.
                                            if (reailerTragetSet >= dbTarget && reailerTragetSet <= dbMaxTarget) {

                                                // Show the matching slab together with its neighbouring slabs
                                                int currentListOrder = Integer.parseInt(schemeSlabsDTO.getSchemeListOrder());
                                                int prevListOrder = currentListOrder - 1;
                                                int nextListOrder = currentListOrder + 1;

                                                ArrayList<SchemeSlabsDTO> slabsDtoList = new ArrayList<SchemeSlabsDTO>();

                                                // A previous order of 0 means the matched slab has
                                                // list order 1, so no earlier slab is looked up and
                                                // only the current and next orders are shown. For
                                                // example, order 1 shows orders 1 and 2.
                                                if(prevListOrder == 0){
                                                    ArrayList<SchemeSlabsDTO> currentOrderList = getSlabBySchemeListOrder(String.valueOf(currentListOrder), schemeTargetDTOEnroll.getSchemeMasterId());

                                                    // If no slab has the next order, the list shows only
                                                    // the current slab.
                                                    ArrayList<SchemeSlabsDTO> nextOrderList = getSlabBySchemeListOrder(String.valueOf(nextListOrder), schemeTargetDTOEnroll.getSchemeMasterId());

                                                    if(currentOrderList != null && currentOrderList.size() > 0){
                                                        slabsDtoList.add(currentOrderList.get(0));
                                                    }


                                                    if(nextOrderList != null && nextOrderList.size() > 0){
                                                        slabsDtoList.add(nextOrderList.get(0));
                                                    }


                                                    // If neither lookup found a row, the adapter is left
                                                    // null and this match shows nothing.
                                                    if(slabsDtoList.size() > 0){
                                                        adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, slabsDtoList);
                                                        mListView.setAdapter(adapter);
                                                    }
                                                }else {


                                                    // For a middle slab, for example order 3, orders 2,
                                                    // 3 and 4 are each looked up and the first row of
                                                    // each is added, in that order. Any order with no
                                                    // row is simply left out.
                                                    ArrayList<SchemeSlabsDTO> previousOrderList = getSlabBySchemeListOrder(String.valueOf(prevListOrder), schemeTargetDTOEnroll.getSchemeMasterId());
                                                    ArrayList<SchemeSlabsDTO> currentOrderList = getSlabBySchemeListOrder(String.valueOf(currentListOrder), schemeTargetDTOEnroll.getSchemeMasterId());
                                                    ArrayList<SchemeSlabsDTO> nextOrderList = getSlabBySchemeListOrder(String.valueOf(nextListOrder), schemeTargetDTOEnroll.getSchemeMasterId());

                                                    if(previousOrderList != null && previousOrderList.size() > 0){
                                                        slabsDtoList.add(previousOrderList.get(0));
                                                    }

                                                    if(currentOrderList != null && currentOrderList.size() > 0){
                                                        slabsDtoList.add(currentOrderList.get(0));
                                                    }

                                                    if(nextOrderList != null && nextOrderList.size() > 0){
                                                        slabsDtoList.add(nextOrderList.get(0));
                                                    }


                                                    if(slabsDtoList.size() > 0){
                                                        adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, slabsDtoList);
                                                        mListView.setAdapter(adapter);
                                                    }
                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // A null stored target falls back to the same full slab query as
                                // the unfiltered case.
                                ArrayList<SchemeSlabsDTO> schemeSlabsDTOS = getSlabDetails(schemeTargetDTOEnroll.getSchemeMasterId());
                                if (schemeSlabsDTOS != null && schemeSlabsDTOS.size() > 0) {
                                    adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, schemeSlabsDTOS);
                                    mListView.setAdapter(adapter);
                                }
                            }
                        } else {
                            // No target row for this retailer and scheme: every slab of the scheme
                            // is offered.
                            ArrayList<SchemeSlabsDTO> schemeSlabsDTOS = getSlabDetails(schemeTargetDTOEnroll.getSchemeMasterId());
                            if (schemeSlabsDTOS != null && schemeSlabsDTOS.size() > 0) {
                                adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, schemeSlabsDTOS);
                                mListView.setAdapter(adapter);
                            }
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The watcher and the Save listener are attached once, here, and serve every later
            // scheme selection through the shared fields.
            if(acceptedtTargetValue != null) {
                acceptedtTargetValue.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text only clears targetValue, and typing before any slab list
                        // exists is ignored. Clearing the field therefore never resets the flags.
                        if (s.length() == 0) {
                            targetValue = "";
                        }
                        if (s.length() != 0 && adapter != null) {

                            // These are the same slab objects the list shows, so flag changes stay
                            // on them until Save writes them to the database.
                            ArrayList<SchemeSlabsDTO> schemeSlabsDTOS = (ArrayList<SchemeSlabsDTO>) adapter.getArray();

                            targetValue = acceptedtTargetValue.getText().toString().trim();

                            try {
                                // Only whole numbers parse. Any other text throws here before the
                                // loop, so no flag changes, but the list is still rebuilt below.
                                int target = Integer.parseInt(targetValue);

                                for (SchemeSlabsDTO schemeSlabsDTO : schemeSlabsDTOS) {
                                    // Stripping ".00" turns "2000.00" into "2000" for parseInt. A
                                    // value like "2000.50" still fails. The catch then stops the
                                    // loop, so earlier slabs keep their new flags and later slabs
                                    // keep their old ones.
                                    String min = schemeSlabsDTO.getMinTarget().replace(".00", "");
                                    String max = schemeSlabsDTO.getMaxTarget().replace(".00", "");
                                    int minTarget = Integer.parseInt(min);
                                    int maxTarget = Integer.parseInt(max);



                                    // A slab is selected only when min <= target <= max,
                                    // inclusive. With a target of 2999, slab 2000 to 2999 gets "1"
                                    // and slab 3000 to 3999 gets "0". If two ranges share an edge,
                                    // both can be flagged.
                                    if (target >= minTarget) {
                                        if (target <= maxTarget) {
                                            schemeSlabsDTO.setSelected("1");
                                        } else {
                                            schemeSlabsDTO.setSelected("0");
                                        }
                                    } else {
                                        schemeSlabsDTO.setSelected("0");
                                    }
                                }

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Rebuilding the adapter over the same list redraws the rows with
                            // their new flags. The field then holds the new adapter, which the
                            // next edit and Save read.
                            adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, schemeSlabsDTOS);
                            mListView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            btnSchemeTargetSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.setTrackingInfo("EnrollSchemeFragment","Save Target");
                    // Save does nothing until a slab list has been shown for the selected scheme.
                    if (adapter != null) {
                        // The saved value is the field text seen by the watcher, trimmed.
                        // An empty value shows the toast and saves nothing.
                        if (targetValue != null && !targetValue.equalsIgnoreCase("")) {
                            if(adapter != null) {

                                // Every shown slab is written back, including the ones set to "0",
                                // so that getSelectedSlab reads the current flags from the
                                // database.
                                for (SchemeSlabsDTO schemeSlabsDTOIterate : (ArrayList<SchemeSlabsDTO>)adapter.getArray()) {
                                    SchemeSlabsDataLoader slabsDataLoader = new SchemeSlabsDataLoader(context);
                                    slabsDataLoader.update(schemeSlabsDTOIterate);
                                }
                            }

                            // Read back from the database rather than from the adapter, so it
                            // returns every row of this scheme flagged "1".
                            ArrayList<SchemeSlabsDTO> selectedSalbs = getSelectedSlab();

                            // Only the first selected row is checked. If no shown slab contains
                            // the typed target, this query normally finds nothing and the toast
                            // below is shown.
                            if (selectedSalbs != null && selectedSalbs.size() > 0 && selectedSalbs.get(0).getSelected().equalsIgnoreCase("1")) {
                                // Without complete bank details, the user is shown a dialog. On OK
                                // it clears every selected flag of this scheme in the database and
                                // leaves the screen, so no selection of this scheme survives.
                                if (checkBankDetails()) {
                                    enrollNewScheme();
                                } else {
                                    // The dialog uses its own layout and cannot be cancelled, so
                                    // the only way out is its OK button.
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    LayoutInflater inflate = LayoutInflater.from(context);
                                    alertDialog.setView(inflate.inflate(R.layout.alert_bank_details_error_msg, null));
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    if (dialogInterface != null) {
                                                        for(SchemeSlabsDTO schemeSlabsDTO: getSelectedSlab()){
                                                            schemeSlabsDTO.setSelected("0");
                                                            SchemeSlabsDataLoader loader = new SchemeSlabsDataLoader(context);
                                                            loader.update(schemeSlabsDTO);
                                                            Log.d("Slab Updated by O", "Slabs Updated");
                                                        }

                                                        // The screen is left after the flags are cleared, so
                                                        // the user has to come back to pick a scheme again.
                                                        getActivity().getSupportFragmentManager().popBackStack();

                                                        dialogInterface.dismiss();

                                                    }
                                                }
                                            });
                                    AlertDialog errorDialog = alertDialog.create();
                                    errorDialog.show();
                                }
                            } else {
                                String selectAchiveTargetPromotionalItemMSg = context.getResources().
                                        getString(R.string.toast_select_accepted_target).trim();

                                // Shown when the typed value selected no slab.
                                Utilities.showShortToast(context, selectAchiveTargetPromotionalItemMSg);
                            }
                        } else {
                            String selectAchiveTargetPromotionalItemMSg = context.getResources().
                                    getString(R.string.toast_select_accepted_target).trim();

                            // Shown when the accepted-target field is empty.
                            Utilities.showShortToast(context, selectAchiveTargetPromotionalItemMSg);
                        }
                    }
                }
            });
        }

        // Selecting a list row disables that row's view and shows its position in a toast.
        mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                view.setEnabled(false);
                Toast.makeText(context, "" + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return v;
    }

    /**
     * Expects schemeTargetDTOEnroll to be set and targetValue to be non-empty, which the Save path
     * ensures before calling. With a network it posts the enrolment and updates local data from
     * the response dialog. Without one it writes the enrolment and the selected slabs to the local
     * database, marked offline, and leaves the screen.
     */
    protected void enrollNewScheme() {
        if (NetworkUtil.isConnected(context)) {
            // Request keys come from string resources. User id, role, OTP and retailer code are
            // read from preferences when each request is built.
            final HashMap<String, String> param = new HashMap<String, String>();
            param.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));

            param.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));

            param.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));

            param.put(getResources().getString(R.string.scheme_master_id), schemeTargetDTOEnroll.getSchemeMasterId());

            param.put(getResources().getString(R.string.accepted_target_value), targetValue);

            param.put(getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));

            // Each selected slab writes the same key, so if several shown slabs are flagged "1",
            // the id of the last one in list order is sent.
            if (adapter != null) {
                ArrayList<SchemeSlabsDTO> schemeSlabsDTOS = (ArrayList<SchemeSlabsDTO>) adapter.getArray();
                if (schemeSlabsDTOS != null && schemeSlabsDTOS.size() > 0) {
                    for (SchemeSlabsDTO dto : schemeSlabsDTOS) {
                        if (dto != null) {
                            if (dto.getSelected().equalsIgnoreCase("1")) {
                                param.put(getResources().getString(R.string.scheme_slab_id), dto.getSchemeSlabId());
                            }
                        }
                    }
                }
            }

            // Always sent as "Yes" from this screen.
            param.put(getResources().getString(R.string.enroll_status), "Yes");


            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString(context.getResources().getString(R.string.response_status));
                        // Only a response whose status is "false", in any letter case, records the
                        // enrolment locally when OK is tapped. Any other status just shows the
                        // message in a dialog whose OK does nothing.
                        if (status.equalsIgnoreCase("false")) {
                            final String msg = obj.getString(context.getResources().getString(R.string.response_msg));
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setMessage(msg);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The scheme is marked enrolled with the accepted target and
                                    // retailer code. It is then updated in the database, and the
                                    // id returned by update is stored back on the object.
                                    schemeTargetDTOEnroll.setEnrolled("Yes");

                                    schemeTargetDTOEnroll.setAcceptedTargetValue(targetValue);

                                    schemeTargetDTOEnroll.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
                                    SchemeTargetDataLoader loader = new SchemeTargetDataLoader(context);
                                    long id = loader.update(schemeTargetDTOEnroll);

                                    Log.d("schemeTargetDTOEnroll", "" + id);

                                    schemeTargetDTOEnroll.setId("" + id);

                                    // The screen is left only when the dialog reference is not
                                    // null, after the database update above has already run.
                                    if (dialog != null) {

                                        dialog.dismiss();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                }
                            });
                            alertDialog.show();
                        } else {
                            final String msg = obj.getString(context.getResources().getString(R.string.response_msg));
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setMessage(msg);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        Utilities.showShortToast(context, e.toString());
                    }
                }

                @Override
                public void onError(int code) {
                    // show error message
                    if (getActivity() != null && isAdded()) {
                        String errorMsg = getResources().getString(R.string.msg_error_n_try);
                        Utilities.showShortToast(context, errorMsg);
                    }
                }
            };
            // The task shows a progress message while sending the parameter map with the library's
            // basic header set.
            HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                    getResources().getString(R.string.progress_bar_msg), param, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            // The endpoint is the trimmed base URL joined to the trimmed enrolment path.
            String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_scheme_enrolled).trim();
            task.execute(new String[]{url});
        } else {
            // Offline path: the scheme is saved as enrolled and flagged offline, so it no longer
            // matches the "enrolled = No" query in getNewSchemes.
            schemeTargetDTOEnroll.setEnrolled("Yes");

            schemeTargetDTOEnroll.setOffline("true");

            schemeTargetDTOEnroll.setAcceptedTargetValue(targetValue);

            schemeTargetDTOEnroll.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));

            SchemeTargetDataLoader loader = new SchemeTargetDataLoader(context);
            long id = loader.update(schemeTargetDTOEnroll);

            Log.d("schemeTargetDTOEnroll", "" + id);

            schemeTargetDTOEnroll.setId("" + id);

            // Only the slabs flagged "1" in the shown list are marked offline and written. Each
            // one's database id is stored back on its object.
            if (adapter != null) {
                ArrayList<SchemeSlabsDTO> schemeSlabsDTOS = (ArrayList<SchemeSlabsDTO>) adapter.getArray();
                if (schemeSlabsDTOS != null && schemeSlabsDTOS.size() > 0) {
                    for (SchemeSlabsDTO dto : schemeSlabsDTOS) {
                        if (dto != null) {
                            if (dto.getSelected().equalsIgnoreCase("1")) {

                                dto.setOffline("true");

                                SchemeSlabsDataLoader schemeSlabsDataLoader = new SchemeSlabsDataLoader(context);

                                long idDTO = schemeSlabsDataLoader.update(dto);

                                Log.d("schemeSlabArrayEnrollID", "" + id);

                                dto.setId("" + idDTO);
                            }
                        }
                    }
                }
            }

            String str = context.getResources().getString(R.string.offline_scheme_enroll).trim();
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
            // After an offline enrolment the screen is left at once. The online path leaves only
            // from the response dialog.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reads the retailer row for the code stored in preferences. Returns true only if the first
     * matching row has a non-empty account holder name, account number, bank name and IFSC code.
     * No row, or any empty field, gives false.
     */
    protected boolean checkBankDetails(){
        boolean enroll = false;
        String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        RetailerDTO retailerDTO = null;
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> retailerArray = new ArrayList<RetailerDTO>();

        retailerArray = retailerDataLoader.read(
                "retailer_code = ?",
                new String[]{retailerCode},
                null,
                null,
                null);

        if (retailerArray != null && retailerArray.size() > 0) {
            retailerDTO = retailerArray.get(0);
            if (retailerDTO != null) {
                // The check compares against the empty string only, so a value of spaces counts as
                // filled in.
                if (!retailerDTO.getAccountHolderName().equalsIgnoreCase("")
                        && !retailerDTO.getAccountNumber().equalsIgnoreCase("")
                        && !retailerDTO.getBankName().equalsIgnoreCase("")
                        && !retailerDTO.getIfscCode().equalsIgnoreCase("")) {
                    enroll = true;
                }
            }
        }

        return enroll;
    }

    /**
     * Returns every slab row of the selected scheme whose selected column is "1". The save path
     * checks only the first row, and the bank dialog clears all of them.
     */
    private ArrayList<SchemeSlabsDTO> getSelectedSlab(){
        SchemeSlabsDataLoader loader = new SchemeSlabsDataLoader(context);

        // The filter uses the selected scheme's master id, so rows flagged "1" for other schemes
        // are not returned.
        ArrayList<SchemeSlabsDTO> list = loader.read("selected= ? AND schemeMasterId = ? ",
                new String[]{"1", schemeTargetDTOEnroll.getSchemeMasterId() },
                null,
                null,
                null);
        return list;
    }

    /**
     * Reads the scheme target rows whose schemeMasterId equals the given id, with no grouping or
     * ordering.
     */
    private ArrayList<SchemeTargetDTO> getSchemeDetails(String schemeMasterId) {
        SchemeTargetDataLoader loader = new SchemeTargetDataLoader(context);
        ArrayList<SchemeTargetDTO> list = loader.read(
                "schemeMasterId == ? ",
                new String[]{schemeMasterId},
                null,
                null,
                null);
        return list;
    }

    /**
     * Grouping by schemeSlabId gives one row per slab, and sorting by scheme_list_order ascending
     * gives the order used by the neighbour lookup.
     */
    private ArrayList<SchemeSlabsDTO> getSlabDetails(String schemeId) {
        SchemeSlabsDataLoader loader = new SchemeSlabsDataLoader(context);
        ArrayList<SchemeSlabsDTO> list = loader.read("schemeMasterId= ? ",
                new String[]{schemeId},

                "schemeSlabId",//groupBy
                null,//having
                "scheme_list_order ASC ");

        return list;
    }

    /**
     * Builds the spinner's schemes for this retailer: those not enrolled whose launch date is on
     * or before today and whose end date is on or after today, one row per scheme name.
     */
    private ArrayList<SchemeTargetDTO> getNewSchemes() {
        SchemeTargetDataLoader loader1 = new SchemeTargetDataLoader(context);
        String currentdate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        // The dates are bound as yyyy-MM-dd strings. That format sorts as text in date order, so
        // the comparisons work for dates stored the same way.
        ArrayList<SchemeTargetDTO> schemeTargetDTOS = loader1.read(
                "enrolled == ? AND schemeLaunchDate <= ? AND schemeEndDate >= ? AND retailerCode = ?",
                new String[]{"No", String.valueOf(currentdate), String.valueOf(currentdate), String.valueOf(retailerCode)},
                "schemeName",
                null,
                null);
        return schemeTargetDTOS;
    }

    /**
     * Returns the stored target rows for one retailer and scheme. The caller uses only the first
     * row.
     */
    private ArrayList<RetailerSchemeTargetDTO> getRetailerSchemeTarget(String retailerCode, String schemeId) {
        RetailerSchemeTargetLoader loader = new RetailerSchemeTargetLoader(context);
        ArrayList<RetailerSchemeTargetDTO> schemeTargetDTOS = loader.read(
                "retailer_code= ? AND scheme_master_id = ? ",
                new String[]{retailerCode, schemeId},
                null,
                null,
                null);
        return schemeTargetDTOS;
    }

    /**
     * Finds the slab rows of one scheme at a given list order, passed as text. The neighbour
     * lookup takes the first row and skips the order when the result is empty.
     */
    private ArrayList<SchemeSlabsDTO> getSlabBySchemeListOrder(String id, String schemeId) {
        SchemeSlabsDataLoader loader = new SchemeSlabsDataLoader(context);
        ArrayList<SchemeSlabsDTO> schemeSlabArray = loader.read(
                "scheme_list_order= ? AND schemeMasterId = ? ",
                new String[]{id, schemeId},
                null,
                null,
                null);
        return schemeSlabArray;
    }


}
