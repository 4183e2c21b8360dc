/*
 * Shows the material rows of the current physical stock capture that still need attention, and
 * lets the user reset the capture or confirm and submit it. On view creation it reads user, role,
 * OTP, retailer, stock id and date from preferences. It then builds the list from the material
 * table, filtered against the user's mobile stock master, and renders it; tapping a row opens the
 * IMEI capture screen for that material. Confirm refuses to proceed while any unvalidated row
 * still has physical stock differing from system stock; otherwise it marks the checklist entry
 * done and either posts the IMEI rows to the server or, offline, only flags the capture as
 * captured. A true or false server status updates offline flags, clears the stored stock id and
 * pops the back stack, and the back key is intercepted on the root view to ask before discarding.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.CapturePhysicalStockMismatchListAdapter;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockIMEIDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockMaterialDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnKeyListener so the back key can be caught on the root view, which onResume wires
 * up, and turned into a discard confirmation.
 */
public class CapturePhysicalStockMismatchListFragment extends Fragment implements View.OnKeyListener {

    private static final String TAG = CapturePhysicalStockMismatchListFragment.class.getName();
    protected ListView stockmismatchlist;
    Context context;
    SimpleDateFormat sdf2;
    /**
     * Rows shown in the list; null until readfromDB1 replaces it with a fresh list on every
     * refresh, so fillList must run only after readfromDB1.
     */
    ArrayList<CapturePhysicalStockMaterialDTO> stockcapturemismatchlist = null;
    private View view;
    /**
     * Filled from preferences in initView; userId, role and otp are also sent as request
     * parameters, and retailerCode, with currentDate and stockId, selects the material rows.
     */
    private String fragmentId, activityId, userId, retailerCode, role, otp;
    private PaperButton btnReset, btnConfirm;
    private LinearLayout layoutNoRecords, linearResetConfirmButton;
    /**
     * Identifies the capture being edited; read from the stock id preference in initView and used
     * in every table query here. changeOfflineStatus blanks the preference, but this field keeps
     * its value until the view is created again.
     */
    private String stockId;
    public static boolean isMismatchValidate = false;
    /**
     * Database-format date without time, taken once in initView; the queries, the posted date and
     * the RO capture-date preference all use this value, so they keep the day on which the view
     * was created.
     */
    private String currentDate;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    /**
     * Kept as a field so the network callback can read the retailer code from the same map that
     * was posted.
     */
    private HashMap<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple names of the fragment and its host activity are stored at creation; nothing else
        // in this class reads them.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events; without this onKey
        // would not see the back key, and back would pop the stack with no confirmation.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // set the fragment title
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.mismatch_list));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view = inflater.inflate(R.layout.fragment_capture_physical_stock_mismatch_list, container, false);

        Utilities.setTrackingInfo("CapturePhysicalStockMismatchListFragment", "");
        // context must be assigned before initView, which reads preferences through it; initView
        // must also run before readfromDB because it sets the ids, the date and the views that the
        // query and fillList use.
        context = getActivity();

        initView();
        // Only logs the full contents of the stock, material and IMEI tables; it has no effect on
        // what is shown.
        readDataFromDatabase();
        readfromDB();

        // Confirm asks first; the mismatch check and the submission run only in the Yes handler.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("CapturePhysicalStockMismatchListFragment", "Confirm");
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View alertView = inflater.inflate(R.layout.alert_confirm_exit, null);
                TextView textView_dialog_title = (TextView) alertView.findViewById(R.id.textView_dialog_title);
                TextView textView_alertContentline1 = (TextView) alertView.findViewById(R.id.textView_alertContentline1);

                textView_dialog_title.setText(getResources().getString(R.string.confirm));
                textView_alertContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_add_stock_save));
                builder.setView(alertView);
                builder.setCancelable(false);


                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Utilities.setTrackingInfo("CapturePhysicalStockMismatchListFragment", "Save Details");
                                CapturePhysicalStockMaterialDataLoader lStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
                                ArrayList<CapturePhysicalStockMaterialDTO> mismatchlist = new ArrayList<>();
                                // Rows still unvalidated ("0") for this capture; any of them whose
                                // physical and system stock differ as text, ignoring case, blocks
                                // submission. Example: physical 5 and system 5 pass, while
                                // physical 4 and system 5 keep the user here with a toast.
                                ArrayList<CapturePhysicalStockMaterialDTO> validatedValueList = lStockMaterialDataLoader.read("validated = ? AND stock_id = ? ", new String[]{"0", stockId}, null, null, null);

                                if (validatedValueList != null && !validatedValueList.isEmpty()) {
                                    if (validatedValueList.size() > 0) {
                                        for (CapturePhysicalStockMaterialDTO dto : validatedValueList) {
                                            // Both values are compared through toString, so a null
                                            // stock value on either side throws instead of
                                            // counting as a mismatch.
                                            if (!dto.getPhysicalstock().toString().equalsIgnoreCase(dto.getSystemstock().toString())) {
                                                mismatchlist.add(dto);
                                            }
                                        }
                                    }
                                }
                                if (mismatchlist != null && !mismatchlist.isEmpty()) {

                                    if (mismatchlist.size() > 0) {
                                        Utilities.showShortToast(context, "Please update all mismatch listView");
                                    }
                                } else {
                                    // Only the RO role records the monthly completion in
                                    // preferences; other roles go straight to the request.
                                    if (StringUtils.equals(role, context.getResources().getString(R.string.role_ro))) {
                                        Calendar mCalendar = Calendar.getInstance();
                                        int mYear = mCalendar.get(Calendar.YEAR); // current year
                                        // Calendar months start at 0, hence the +1. Year and month
                                        // are appended with no padding, so the key is the retailer
                                        // code, the literal text, the year digits and then 3 for
                                        // March or 11 for November.
                                        int mMonth = mCalendar.get(Calendar.MONTH) + 1;

                                        // mark the physical stock capture as done for this month
                                        String captureFlag = retailerCode + "capturePhysicalStockDone" + mYear + mMonth;
                                        PreferenceUtils.setStringPreference(context, captureFlag, "1");

                                        // Unlike the done flag, the date key holds no retailer
                                        // code, so a later capture in the same month by any
                                        // retailer on this device overwrites it.
                                        String captureDate = "captureDate" + "capturePhysicalStockDone" + mYear + mMonth;
                                        PreferenceUtils.setStringPreference(context, captureDate, currentDate);
                                    }
                                    stockCaptureRequest();
                                }
                                // The dialog closes in both branches; on a mismatch the user stays
                                // on this list to fix the rows.
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertshow = builder.create();
                alertshow.show();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("CapturePhysicalStockMismatchListFragment", "Reset");
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View alertView = inflater.inflate(R.layout.alert_confirm_exit, null);
                TextView textView_dialog_title = (TextView) alertView.findViewById(R.id.textView_dialog_title);
                TextView textView_alertContentline1 = (TextView) alertView.findViewById(R.id.textView_alertContentline1);

                textView_dialog_title.setText(getActivity().getResources().getString(R.string.alert_msg_header));
                textView_alertContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_reset_imei_number));
                builder.setView(alertView);
                builder.setCancelable(false);

                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Utilities.setTrackingInfo("CapturePhysicalStockMismatchListFragment", "Confirm");
                                CapturePhysicalStockMaterialDataLoader lStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
                                // Reset targets rows already validated ("1") for this capture and
                                // clears their difference through the loader, then does the same
                                // for today's IMEI rows of the capture.
                                ArrayList<CapturePhysicalStockMaterialDTO> validatedValueList = lStockMaterialDataLoader.read("validated = ? AND stock_id = ? ", new String[]{"1", stockId}, null, null, null);

                                if (validatedValueList != null && !validatedValueList.isEmpty()) {
                                    if (validatedValueList.size() > 0) {

                                        for (CapturePhysicalStockMaterialDTO dto : validatedValueList) {
                                            long l = lStockMaterialDataLoader.updateDifferenceReset(dto);
                                            Log.d(TAG, "" + l);
                                        }

                                    }
                                }


                                CapturePhysicalStockIMEIDataLoader IMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);
                                // IMEI rows are matched by currentDate as well as stock id, so
                                // rows saved on another day for the same capture are left
                                // untouched.
                                ArrayList<CapturePhysicalStockIMEIDTO> stockIMEIs = IMEIDataLoader.read("date = ? AND stock_id = ? ", new String[]{currentDate, stockId}, null, null, null);

                                if (stockIMEIs != null && !stockIMEIs.isEmpty()) {

                                    if (stockIMEIs.size() > 0) {
                                        for (CapturePhysicalStockIMEIDTO iyte : stockIMEIs) {
                                            long i = IMEIDataLoader.updateDifferenceReset(iyte);
                                            Log.d(TAG, "" + i);
                                        }
                                    }
                                }

                                // Re-queries so the list shows the reset values straight away.
                                readfromDB();
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertshow = builder.create();
                alertshow.show();

            }
        });

        return view;
    }

    private void readfromDB() {
        // readfromDB1 replaces the list field and fillList renders that fresh list; the order
        // matters because fillList dereferences the list.
        readfromDB1(retailerCode, currentDate);
        fillList(stockcapturemismatchlist);
    }

    private void initView() {
        stockmismatchlist = (ListView) view.findViewById(R.id.listview_stock_mismatch_list);
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));
        try {
            // A missing retailer code only shows a toast; the null value still flows into the
            // material query and into the request parameters.
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentDate = DateTimeParser.currentDbDateNoTime(context);
        // stockId may be an empty string once changeOfflineStatus has run, and the stock id
        // queries then match no rows.
        stockId = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.stockid));

        btnReset = (PaperButton) view.findViewById(R.id.button_mismatch_list_reset);
        btnConfirm = (PaperButton) view.findViewById(R.id.button_mismatch_list_confirm);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records);
        linearResetConfirmButton = (LinearLayout) view.findViewById(R.id.linear_reset_confirm_button);
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);


        // The weekday name follows the device locale, while the date uses the fixed dd-MM-yyyy
        // pattern.
        String mDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String mDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");


        txtInfoCommunicationDay.setText(mDay);
        txtInfoCommunicationDate.setText(mDate);
    }

    private void readfromDB1(String retailerId, String currentDate) {
        stockcapturemismatchlist = new ArrayList<>();
        ArrayList<CapturePhysicalStockMaterialDTO> materialDataList = new ArrayList<>();
        CapturePhysicalStockMaterialDataLoader dataloader = new CapturePhysicalStockMaterialDataLoader(getActivity());
        // Material rows for this retailer, day and capture.
        materialDataList = dataloader.read("ratailer_code = ?  AND date = ? AND stock_id = ?",
                new String[]{retailerId, currentDate, stockId}, null, null, null);

        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(getActivity());
        ArrayList<RetailerStockMasterDTO> list = new ArrayList<>();
        // Stock master entries of the Mobile category for this user, with itemName passed in two
        // of the loader's extra arguments; only their item codes are used below.
        list = retailerStockMasterDataLoader.read("itemMainCategory = ? AND userid = ?",
                new String[]{"Mobile", userId}, "itemName", null, "itemName");

        // No material rows leaves the list empty, which fillList shows as the no-records view; a
        // null master list has the same effect even when material rows exist.
        if (materialDataList != null && !materialDataList.isEmpty() && list != null) {
            getMismatchList(materialDataList, list); // get the mismatch listView
        }
    }

    //Get the mismatch listView
    private void getMismatchList(ArrayList<CapturePhysicalStockMaterialDTO> materialDataList, ArrayList<RetailerStockMasterDTO> retailerStockList) {

        // A row with a nonzero difference is listed unless already present; a row whose difference
        // is "0" is listed only when its material code is absent from the stock master. Example: A
        // with "0" and a code in the master is hidden, B with "0" and an unknown code is shown,
        // and C with "2" is shown. contains relies on the DTO's equals to skip repeats.
        for (CapturePhysicalStockMaterialDTO list : materialDataList) {
            // The difference is compared as text, so "0.0" or " 0" count as nonzero; a null
            // difference or material code throws.
            if (list.getDifference().equalsIgnoreCase("0")) {
                Boolean flag = false;
                // The inner loop keeps scanning after a match; flag only records whether any
                // master item code matches, ignoring case.
                for (RetailerStockMasterDTO retailerStock : retailerStockList) {
                    if (list.getMaterialCode().equalsIgnoreCase(retailerStock.getItemCode())) {
                        flag = true;
                    }
                }

                if (!flag && !stockcapturemismatchlist.contains(list)) {
                    stockcapturemismatchlist.add(list);
                }
            } else if (!stockcapturemismatchlist.contains(list)) {
                stockcapturemismatchlist.add(list);
            }

        }

    }

    /**
     * Fill the mismatch list
     */
    private void fillList(ArrayList<CapturePhysicalStockMaterialDTO> stockcapturemismatchlist) {
        // The reset and confirm buttons stay visible even with no rows, so confirm can submit a
        // capture that has nothing to fix.
        if (!stockcapturemismatchlist.isEmpty()) {
            stockmismatchlist.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            linearResetConfirmButton.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh instead of updating the previous one.
            CapturePhysicalStockMismatchListAdapter mismatchListAdapter = new CapturePhysicalStockMismatchListAdapter(getActivity(), R.layout.fragment_capture_physical_stock_mismatch_list_row, stockcapturemismatchlist);
            stockmismatchlist.setAdapter(mismatchListAdapter);
            mismatchListAdapter.notifyDataSetChanged();

            stockmismatchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Passes the tapped row to the IMEI capture screen under "stockMismatchData";
                    // the transaction joins the back stack, so back returns to this list.
                    CapturePhysicalStockMaterialDTO list = (CapturePhysicalStockMaterialDTO) stockmismatchlist.getItemAtPosition(position);
                    Bundle stockMismatchBundle = new Bundle();
                    CapturePhysicalStockIMEICaptureFragment stockIMEICaptureFragment = new CapturePhysicalStockIMEICaptureFragment();
                    stockMismatchBundle.putSerializable("stockMismatchData", list);
                    stockIMEICaptureFragment.setArguments(stockMismatchBundle);
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, stockIMEICaptureFragment).addToBackStack("Mismatch List").commit();
                }
            });

        } else {
            stockmismatchlist.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
            linearResetConfirmButton.setVisibility(View.VISIBLE);
        }
    }

    private void stockCaptureRequest() {
        // getArguments must return a bundle here; the checklist entry under "checkListData" is
        // optional and is skipped when absent.
        Bundle checkListBundle = getArguments();
            CheckListLogDTO lLogDTO = (CheckListLogDTO) checkListBundle.getSerializable("checkListData");
            Log.d(TAG, "checkListBundle  ----- >>>>" + lLogDTO);
            if (lLogDTO != null) {
            try {
                // The checklist entry is marked done before the network check, so it is recorded
                // even if the upload then fails; any error is printed and ignored.
                CheckListFragment lCheckListFragment = new CheckListFragment();
                lCheckListFragment.updateCompleted(lLogDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (NetworkUtil.isConnected(getActivity())) { //network available
            try {
                // The post runs asynchronously, so the capture is flagged as captured right after
                // the request starts, before any response arrives; an exception from either call
                // is only logged.
                postStockCaptureRequest1();
                changesisCapturedStatus(retailerCode, stockId);
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        } else {
            // Offline, nothing is sent: the capture is flagged captured, but the offline flags and
            // the stock id preference are left as they are.
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
            alert.setTitle("");
            alert.setMessage(getResources().getString(R.string.offline_stock_capture_msg));
            alert.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            changesisCapturedStatus(retailerCode, stockId);
                            ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                            // Two back-stack entries are popped, leaving this list and the screen
                            // it came from, to match the Check List title set just before.
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
            alert.show();//show alert
        }

    }

    private void postStockCaptureRequest1() {
        // Built before the callback is created, so the callback reads the map that was actually
        // sent.
        params = getStockCapturedJson();
        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d("", "onSuccess  " + result);

                // A null result is ignored and no dialog appears.
                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when either key is missing; that is
                        // caught below and logged, and no dialog appears.
                        String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                        String responsemsg = jsonObject.getString(context.getResources().getString(R.string.response_msg));

                        // A JSON null comes back from getString as the text "null", so both a
                        // missing value and that text fall back to the default success message.
                        if (responsemsg == null || responsemsg.equalsIgnoreCase("null")) {
                            responsemsg = "Stock has been successfully captured";
                        }

                        // On a false status the local rows are still marked through
                        // changeOfflineStatus and the stock id preference is cleared, and OK pops
                        // two entries; on true, OK pops one. A status matching neither string does
                        // nothing.
                        if (status.equalsIgnoreCase(getActivity().getResources().getString(
                                R.string.response_status_false))) {
                            // Looks up the literal "retailerCode" in the posted map;
                            // changeOfflineStatus selects rows by stock id.
                            String retailer = params.get("retailerCode");
                            changeOfflineStatus(retailer, getResources().getString(
                                    R.string.response_status_false), stockId);
                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
                            alert.setTitle("");
                            alert.setCancelable(false);
                            alert.setMessage(responsemsg);
                            alert.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                            getActivity().getSupportFragmentManager().popBackStack();
                                            getActivity().getSupportFragmentManager().popBackStack();

                                        }
                                    });
                            alert.show();//show alert
                        } else if (status.equalsIgnoreCase(getActivity().getResources().getString(
                                R.string.response_status_true))) {
                            String retailer = params.get("retailerCode");
                            // The true branch passes the same false status text as the branch
                            // above; changeOfflineStatus selects rows by stock id only.
                            changeOfflineStatus(retailer, getResources().getString(
                                    R.string.response_status_false), stockId);

                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
                            alert.setTitle("");
                            alert.setCancelable(false);
                            alert.setMessage(responsemsg);
                            alert.setPositiveButton(getResources().getString(R.string.button_text_ok),
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }
                                    });
                            alert.show();//show alert
                        }

                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int error) {
                // A transport error shows the offline message, changes no local flags, keeps the
                // stock id preference and then pops one entry.
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
                alert.setTitle("");
                alert.setCancelable(false);
                alert.setMessage(getResources().getString(R.string.offline_stock_capture_msg));
                alert.setPositiveButton(getResources().getString(R.string.button_text_ok),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        });
                alert.show();//show alert
            }
        };

        // The task shows a progress message and sends params with the basic header set; running it
        // on the thread-pool executor keeps it from queuing behind other AsyncTasks on the default
        // serial executor.
        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // Both URL parts are trimmed so stray whitespace in the string resources does not end up
        // inside the URL.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_capture_physical_stock).trim();
        Log.d("Stock Capture url", "" + url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private HashMap<String, String> getStockCapturedJson() {
        // Keys come from string resources, so the names sent are whatever those resources hold.
        HashMap<String, String> param = new HashMap<>();
        param.put(getResources().getString(R.string.user_id), userId);
        param.put(getResources().getString(R.string.user_role), role);
        param.put(getResources().getString(R.string.user_otp), otp);
        param.put(getResources().getString(R.string.retailer_code), retailerCode);
        param.put(getResources().getString(R.string.date), currentDate);

        ArrayList<CapturePhysicalStockIMEIDTO> stockIMEIDTOs = null;

        // Without a stock id no IMEI rows are read, and stockOutput is sent as an empty string.
        if (stockId != null && !StringUtils.isEmpty(stockId)) {
            CapturePhysicalStockIMEIDataLoader mIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(getActivity());
            stockIMEIDTOs = mIMEIDataLoader.read("stock_id = ? AND date = ? ", new String[]{stockId, currentDate}, null, null, null);

        }
        String stockOutputJson = "";
        try {
            // An empty IMEI result or a serialization failure both send an empty string rather
            // than "[]".
            if (stockIMEIDTOs != null && !stockIMEIDTOs.isEmpty()) {

                stockOutputJson = writeData(stockIMEIDTOs);

            }
        } catch (JsonProcessingException e) {
            Log.e("TAG", e.getMessage());
        }

        param.put("stockOutput", stockOutputJson);
        return param;
    }

    /**
     * Serializes the IMEI DTOs to a JSON array with Jackson's default settings, which use the bean
     * getters; a new mapper is created on each call.
     */
    public static String writeData(ArrayList<CapturePhysicalStockIMEIDTO> dtos) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(dtos);

    }

    /**
     * Marks the capture row as captured, keyed only by stock id; a null or empty id leaves the
     * table as it is. The loader's return value is only logged.
     */
    private void changesisCapturedStatus(String retailerCode, String stockId) {
        CapturePhysicalStockDataLoader mDataLoader = new CapturePhysicalStockDataLoader(getActivity());

        if (stockId != null && !StringUtils.isEmpty(stockId)) {
            long mStockDTO = mDataLoader.updateisCapturedStatus(stockId);
            Log.d(TAG, "" + mStockDTO);
        }
    }

    /**
     * Flags the capture, its material rows and its IMEI rows through their loaders, keyed by stock
     * id, then blanks the stock id preference even when the id was empty, so the next capture
     * starts without one.
     */
    protected void changeOfflineStatus(String retailerCode, String offlineStatus, String stockId) {
        CapturePhysicalStockDataLoader mDataLoader = new CapturePhysicalStockDataLoader(getActivity());
        CapturePhysicalStockMaterialDataLoader lItemDataLoader = new CapturePhysicalStockMaterialDataLoader(getActivity());
        CapturePhysicalStockIMEIDataLoader lIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(getActivity());

        if (stockId != null && !StringUtils.isEmpty(stockId)) {

            long mStockDTO = mDataLoader.updateOfflineStatus(stockId);
            Log.d(TAG, "" + mStockDTO);
            long l = lItemDataLoader.updateStockMaterialOfflineStatus(stockId);
            Log.d(TAG, "" + l);
            long i = lIMEIDataLoader.updateStockIMEIOfflineStatus(stockId);
            Log.d(TAG, "" + i);
        }
        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.stockid), "");

    }

    private void readDataFromDatabase() {

        CapturePhysicalStockDataLoader mStockDataLoader = new CapturePhysicalStockDataLoader(context);
        CapturePhysicalStockMaterialDataLoader lStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
        CapturePhysicalStockIMEIDataLoader lStockIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);

        // Reads every row with no filter purely for the debug log, so each view creation costs a
        // full read of all three tables.
        ArrayList stocklist = mStockDataLoader.read(null, null, null, null, null);
        Log.d(TAG, " stocklist -- > " + stocklist);

        ArrayList<CapturePhysicalStockMaterialDTO> materiallist = lStockMaterialDataLoader.read(null, null, null, null, null);
        Log.d(TAG, " materiallist -- > " + materiallist);

        ArrayList<CapturePhysicalStockIMEIDTO> imeilist = lStockIMEIDataLoader.read(null, null, null, null, null);
        Log.d(TAG, " imeilist -- > " + imeilist);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // Only the release of the back key opens the dialog. The method returns true for every key
        // and action, so all key events reaching this view are consumed, and that stops the
        // default back handling.
        if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View alertView = inflater.inflate(R.layout.alert_confirm_exit, null);
            TextView textView_dialog_title = (TextView) alertView.findViewById(R.id.textView_dialog_title);
            TextView textView_alertContentline1 = (TextView) alertView.findViewById(R.id.textView_alertContentline1);
            TextView textView_alertContentline2 = (TextView) alertView.findViewById(R.id.textView_alertContentline2);

            textView_dialog_title.setText(getResources().getString(R.string.confirm));
            textView_alertContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_discard_the_changes1));
            textView_alertContentline2.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_discard_the_changes2));
            builder.setView(alertView);
            builder.setCancelable(false);

            builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            ((DashboardActivity) getActivity()).setFragmentTitle("Stock Capture");
                            // Yes pops one entry, back to the previous screen titled Stock
                            // Capture; No only closes the dialog and stays on this list.
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
            builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertshow = builder.create();
            alertshow.show();

        }
        return true;
    }
}
