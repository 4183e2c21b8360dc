/*
 * A screen for registering the sale of one stocked device, or for showing one sale already
 * recorded, chosen by whether the fragment has arguments. In add mode the user picks series,
 * model, color and IMEI from chained spinners, and each selection asks the delegate for the next
 * list. Save validates those picks, and for the LRE role the sale price, then confirms and hands
 * the values to the delegate as a positional list. Delegate results come back through the observer
 * methods, keyed by an operation id string. callNetworkRequest then posts the sale to the server,
 * or marks the stock sold locally when offline. Fields such as series, imeiNumber and salePrice
 * are captured on the Save click and read later by those callbacks, so they carry the form's state
 * across the asynchronous round trips.
 */
package net.melrarex.lava.tertiarypunch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.manualtertiary.PunchTertiaryAllDetailsDelegate;
import net.melrarex.lava.dbhandling.manualtertiary.PunchTertiaryAllDetailsObserver;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own delegate observer: every delegate call passes this instance, and each callback
 * below checks the operation id it was given before touching the views.
 */
public class PunchTertiaryAllDetailFragment extends Fragment implements PunchTertiaryAllDetailsObserver {

    /**
     * Set to the hosting activity in onCreateView. Toasts, the confirmation dialog and delegate
     * calls use it, so it is only valid once the view exists.
     */
    private Context context;
    RetailerStockMasterTempDataLoader tempLoader;
    /**
     * Holds the dialog returned by show() in validDataSendToServer, so the open confirmation can
     * be reached from outside the method.
     */
    public AlertDialog alertRegisterTertiary;
    /**
     * Leading space plus the rupee sign. It is prefixed to the stored value in view mode, so a
     * value "12000" is shown as " ₹ 12000" (8 characters).
     */
    static String indianRupeeSign = " \u20B9";
    private TextView txtTodayDay, txtTodayDate, tvReason;
    private Spinner spinnerIMEINo, spinnerSeries, spinnerModel, spinnerColor;
    private EditText edtTextSalesPrice;
    private ImageView imgSearchFiletr;
    /**
     * Has no initializer because it is always assigned from the delegate's SPINNER_LIST. The three
     * lists below start empty, so their adapters can still be built when a callback's map lacks
     * the key.
     */
    private List<String> spinnerRegTerMgmtSeriesValue;
    private List<String> spinnerRegTerMgmtModelValue = new ArrayList<>();
    private List<String> spinnerRegTerMgmtColorValue = new ArrayList<>();
    private List<String> spinnerRegTerMgmtIMEINoValue = new ArrayList<>();
    private LinearLayout layoutSalesPrice;
    private View mRootView;
    /**
     * Formats today's date as year-month-day for both regTertiaryDate and placementDate when Save
     * is clicked.
     */
    SimpleDateFormat sdfRegTerDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Form values captured on the Save click (salePrice through imeiNumber and the dates) and in
     * callNetworkRequest (age, itemMainCategory, stockId). sendRegisterTertiaryData reads them all
     * into the request map.
     */
    String regTertiaryDate,salePrice,series,model,color,imeiNumber,placementDate,age,itemMainCategory,stockId;
    /**
     * Starts as an empty DTO that is passed to the save operation, then is replaced by the one
     * delivered to callNetworkRequest.
     */
    MyTertiaryDTO myTertiaryDTO = new MyTertiaryDTO();
    private PunchTertiaryAllDetailsDelegate delegate;
    /**
     * Static, so its value is shared by every instance of this fragment. It is set to true when
     * the screen opens in add mode.
     */
    public static boolean isAddNew;
    /**
     * fragmentId and activityId are the simple class names taken in onCreate. materialPrice is
     * filled in callNetworkRequest and sent as "materialPrice".
     */
    private String fragmentId, activityId, materialPrice;
    private TextView txtActivationStatus;
    LinearLayout layoutButtons,layoutActivationStatus;
    /**
     * Replaced by the MATERIAL_LIST entry of each spinner callback, and cleared before the first
     * add-mode fetch.
     */
    private ArrayList<RetailerStockMasterDTO> materialLists;
    /**
     * Sent under the retailer-code key of the request, always as the empty string it starts with
     * in this code.
     */
    private String retailerCode = "";
    TextView regTerConfermationMsg;
    PaperButton saveTertiary, resetTertiary;
    public AlertDialog alert;


    /**
     * Resolves the delegate before onCreateView runs, because both view modes start a delegate
     * operation there. getActivity() must already be non-null at this point.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        delegate = (PunchTertiaryAllDetailsDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.PUNCH_ALL_DETAILS_TERTIARY_THREAD_LOADER);

    }

    /**
     * Builds the view and chooses a mode. With arguments it shows a read-only view of one saved
     * sale, hiding Save and Reset. Without them it shows the add form, with the price field only
     * for the LRE role.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_punch_tertiary_all_detail, container, false);
        context = getActivity();

        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_date);
        tvReason = (TextView) mRootView.findViewById(R.id.tv_reason);

        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_mark_tertiary_filter);

        spinnerIMEINo = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_imei_no);
        spinnerSeries = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_series);
        spinnerModel = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_model);
        spinnerColor = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_color);

        layoutSalesPrice = (LinearLayout) mRootView.findViewById(R.id.layout_sale_price);
        edtTextSalesPrice = (EditText) mRootView.findViewById(R.id.text_mark_tertiary_sale_price);
        txtActivationStatus = (TextView) mRootView.findViewById(R.id.txt_activation_status);

        layoutButtons = (LinearLayout) mRootView.findViewById(R.id.layout_reset_save);
        saveTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_save);
        resetTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_reset);
        layoutActivationStatus = (LinearLayout) mRootView.findViewById(R.id.layout_activation_status);

        // Full day name in the device's default locale, for example "Monday" in an English locale.
        String currentDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(currentDay);
        txtTodayDate.setText(currentDate);

        tempLoader = new RetailerStockMasterTempDataLoader(context);

        // The arguments bundle decides the mode: present means view an existing sale, absent means
        // register a new one.
        Bundle bundle = this.getArguments();

        if (bundle != null) {

            // The record key comes from the "Tertiarydetails" argument and is wrapped in a
            // one-element String array for the fetch below.
            String tertiaryNo = bundle.getString("Tertiarydetails");

            String themeColor = getActivity().getResources().getString(R.color.theme_color);
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_view_tertiary));
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().
                    getString(R.color.theme_color));
            ((DashboardActivity) getActivity()).setActionBarColor(themeColor);
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();

            // View mode has nothing to save, so the buttons are hidden and the activation status
            // row is shown.
            layoutButtons.setVisibility(View.GONE);
            layoutActivationStatus.setVisibility(View.VISIBLE);

            String[] imeiArray = new String[]{tertiaryNo};
            List<Object> list = new ArrayList<>();
            list.add(imeiArray);
            // The result arrives in fetchMyTertiary under this same operation id.
            delegate.setOperations(getContext(), "PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE",
                    this, list, true);

        } else {
            // Add mode: the buttons are shown, the activation status row is hidden, and the
            // spinners are filled by the delegate.
            isAddNew = true;
            String themeColor = getActivity().getResources().getString(R.color.theme_color);
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_reg_tertiary));
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().
                    getString(R.color.theme_color));
            ((DashboardActivity) getActivity()).setActionBarColor(themeColor);

            layoutButtons.setVisibility(View.VISIBLE);
            layoutActivationStatus.setVisibility(View.GONE);

            String role = PreferenceUtils.getStringPreference(getActivity(),
                    getActivity().getResources().getString(R.string.user_role));
            // Only the LRE role, matched case-insensitively, gets the sale price field. Other
            // roles never enter or validate a price.
            if (role.equalsIgnoreCase("LRE")) {
                layoutSalesPrice.setVisibility(View.VISIBLE);
            } else {
                layoutSalesPrice.setVisibility(View.GONE);
            }

            // Cleared so that stale material data from an earlier screen is not kept before the
            // first spinner fetch answers.
            materialLists = null;

            // Asks for the series list. setMaterialAndSpinnerList receives it and wires the
            // chained spinner listeners.
            delegate.setOperations(getContext(), "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER",
                    this, null, true);

            saveTertiary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current selections into fields. These are read again after the
                    // dialog and the delegate round trip, so they must be set before
                    // validDataSendToServer runs.
                    salePrice = edtTextSalesPrice.getText().toString();
                    series = spinnerSeries.getSelectedItem().toString();
                    model = spinnerModel.getSelectedItem().toString();
                    color = spinnerColor.getSelectedItem().toString();
                    imeiNumber = spinnerIMEINo.getSelectedItem().toString();

                    regTertiaryDate = sdfRegTerDate.format(new Date());
                    placementDate = sdfRegTerDate.format(new Date());

                    // Spinner checks run first; the price is checked only if they pass and only
                    // for LRE.
                    if (validationTertiary()) {

                        String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources()
                                .getString(R.string.user_role));

                        if (role.equalsIgnoreCase("LRE")) {
                            if (salePrice == null || salePrice.isEmpty()) {
                                Utilities.showShortToast(context, "Sale price can not be blank.");
                                edtTextSalesPrice.requestFocus();
                            } else if (Long.parseLong(salePrice) <= Long.parseLong("0")) {
                                Utilities.showShortToast(context, "Sale price can not " +
                                        "less than or equal to zero.");
                                edtTextSalesPrice.requestFocus();
                            } else if (Long.parseLong(salePrice) >= Long.parseLong("99999")) {
                                Utilities.showShortToast(context, "Sale price can not " +
                                        "be greater than or equal to 99999.");
                                edtTextSalesPrice.requestFocus();
                            } else {
                                validDataSendToServer();
                            }
                        } else {
                            // Non-LRE users skip price checks, and whatever the hidden field holds
                            // is still sent as the sale value.
                            validDataSendToServer();
                        }
                    }
                }
            });

            // reset tertiary button onclick
            resetTertiary.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Returning series to its first entry fires the series listener when the
                    // selection changes, which refetches models and cascades down to colors and
                    // IMEIs.
                    spinnerSeries.setSelection(0, true);
                    spinnerSeries.setFocusable(false);
                    edtTextSalesPrice.setText("");
                    edtTextSalesPrice.clearFocus();
                }
            });

        }
        return mRootView;
    }

    // ask for confirmation before saving the register tertiary data
    protected void validDataSendToServer() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View alertView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_tertiary, null);

        regTerConfermationMsg = (TextView) alertView
                .findViewById(R.id.textView_alertContentline2_register_tertiary);

        String regiTerMsgSetText = "Please confirm if the device (IMEI:" + imeiNumber + ") is sold?";
        regTerConfermationMsg.setText(regiTerMsgSetText);
        dialog.setView(alertView);
        dialog.setCancelable(false);

        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Positional list: DTO, IMEI, price, series, model, color, sale date, placement
                // date. Keep this order in step with whatever reads PUNCH_ALL_DETAILS_SAVE.
                List<Object> list = new ArrayList<>();
                list.add(myTertiaryDTO);
                list.add(imeiNumber);
                list.add(salePrice);
                list.add(series);
                list.add(model);
                list.add(color);
                list.add(regTertiaryDate);
                list.add(placementDate);
                delegate.setOperations(context, "PUNCH_ALL_DETAILS_SAVE",
                        PunchTertiaryAllDetailFragment.this, list);
            }
        });

        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // show() both displays the dialog and returns it, so the reference is stored only once the
        // dialog is visible.
        alertRegisterTertiary = dialog.show();
    }

    // validation add tertiary data
    private boolean validationTertiary() {
        boolean valid = true;
        if (series != null && !series.isEmpty()) {
            if (series.equalsIgnoreCase("Select Series")) {
                Utilities.showShortToast(context, "Please select series.");
                valid = false;
            } else if (model != null && !model.isEmpty()) {
                if (model.trim().equalsIgnoreCase("Select Model")) {
                    Utilities.showShortToast(context, "Please select model.");
                    valid = false;
                } else if (color != null && !color.isEmpty()) {
                    if (color.trim().equalsIgnoreCase("Select Color")) {
                        Utilities.showShortToast(context, "Please select color.");
                        valid = false;
                    } else if (imeiNumber != null && !imeiNumber.isEmpty()) {
                        if (imeiNumber.trim().equalsIgnoreCase("Select IMEI Number")) {
                            Utilities.showShortToast(context, "Please select IMEI Number.");
                            valid = false;
                        }
                    }
                }
            }
        }
        return valid;
    }


    /**
     * Online, builds the full parameter map and posts it. Offline, marks the device's stock sold
     * locally, shows the offline message and leaves the screen. In both cases it then issues the
     * delete operation for the chosen IMEI.
     */
    private void sendRegisterTertiaryData() {

        if (NetworkUtil.isConnected(getActivity())) {

            try {

                HashMap<String, String> registerTertiarParams = new HashMap<>();

                // The user id, role and OTP use string resources as both the parameter key and the
                // preference key, so the server field names match the stored preference names.
                registerTertiarParams.put(getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources()
                                .getString(R.string.user_id)));
                registerTertiarParams.put(getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources()
                                .getString(R.string.user_role)));
                registerTertiarParams.put(getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources()
                                .getString(R.string.user_otp)));
                registerTertiarParams.put("series", series);
                registerTertiarParams.put("model", model);
                registerTertiarParams.put("color", color);
                registerTertiarParams.put("imeiNo", imeiNumber);
                // The server field "value" carries the sale price exactly as typed, or empty for
                // roles without the price field.
                registerTertiarParams.put("value", salePrice);
                registerTertiarParams.put("placementDate", placementDate);
                registerTertiarParams.put("date", regTertiaryDate);
                registerTertiarParams.put("age", age);
                registerTertiarParams.put("stockId", stockId);
                registerTertiarParams.put("itemMainCategory", itemMainCategory);
                registerTertiarParams.put("materialPrice", materialPrice);
                registerTertiarParams.put(getResources().getString(R.string.retailer_code), retailerCode);

                // Any exception while building the request is only printed. Control still falls
                // through to the delete below.
                registerTertiaryRequest(registerTertiarParams, context);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.offline_register_tertiary_msg));

            RetailerStockMasterDataLoader stockMasterDataLoader = new RetailerStockMasterDataLoader(getActivity());
            // The offline path takes the IMEI from the DTO delivered to callNetworkRequest, not
            // from the imeiNumber field.
            stockMasterDataLoader.stockSold(myTertiaryDTO.getImeiNo());

            getActivity().getSupportFragmentManager().popBackStack();
        }

        // Runs on both paths and, when online, right after the request is queued, before any
        // response comes back. A null observer means no callback is expected.
        List<Object> list = new ArrayList<>();
        list.add(imeiNumber);
        delegate.setOperations(getContext(), "PUNCH_ALL_DETAILS_DELETE", null, list);
    }

    // req register tertiary from internet
    private void registerTertiaryRequest(HashMap<String, String> registerTertiarParams, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // getString throws JSONException when "Error" is missing. That lands in the
                    // catch below, which shows the retry message and leaves the screen.
                    String msgStatus = jsonResponse.getString("Error");

                    if (msgStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        ArrayList<String> missingFieldError = new ArrayList<>();
                        String msg = jsonResponse.getString(getResources().getString(R.string.response_msg));

                        // On success the DTO is marked as not offline. It is sent with the IMEI
                        // and the server's message to the delegate's success operation, and
                        // onSuccess(String) is the observer method that shows such a message and
                        // leaves.
                        myTertiaryDTO.setOffline("false");
                        List<Object> list = new ArrayList<>();
                        list.add(myTertiaryDTO);
                        list.add(imeiNumber);
                        list.add(msg);
                        delegate.setOperations(PunchTertiaryAllDetailFragment.this.getContext(),
                                "PUNCH_ALL_DETAILS_ON_SUCCESS", PunchTertiaryAllDetailFragment.this, list);

                    } else if (msgStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        String msg = jsonResponse.getString(getResources().getString(R.string.response_msg));
                        Utilities.showShortToast(context, msg);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (JSONException e) {
                    String msg = getResources().getString(R.string.msg_sync_error_n_try);
                    Utilities.showShortToast(context, msg);
                    e.printStackTrace();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onError(final int requestCode) {
                String msg = getResources().getString(R.string.msg_sync_error_n_try);
                Utilities.showShortToast(context, msg);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };

        // request type 1
        HttpRequestTaskWithProgressBarAndHeaders tertiaryTask = new HttpRequestTaskWithProgressBarAndHeaders(context,
                networkCallback, getResources().getString(R.string.progress_bar_msg), registerTertiarParams,
                HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        // Base and path are trimmed and joined with no separator added, so one of the two
        // resources must supply the slash between them.
        String url = (getResources().getString(R.string.url_base)).trim();
        String urlParams =  (getResources().getString(R.string.url_add_register_tertiary)).trim();
        String requestUrl = url + urlParams;
        // Runs on the thread pool executor rather than AsyncTask's default serial one, so it is
        // not queued behind other tasks.
        tertiaryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestUrl);
    }


    @Override
    public void fetchMyTertiary(ArrayList<MyTertiaryDTO> myTertiaryList, String operationId) {
        // Only the view-mode fetch is handled. Any other operation id reaches no code here and
        // leaves the progress indicator as it is.
        switch (operationId) {
            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE":
                Log.d("FilterdList",""+myTertiaryList);
                // Only the first record is shown. The progress indicator is hidden whether or not
                // any record came back.
                if (myTertiaryList != null && myTertiaryList.size() > 0) {
                    // Activation status is written only when it is non-blank after trimming.
                    // Otherwise the layout's default text stays.
                    if (Utilities.isNotNullOrEmpty(myTertiaryList.get(0).getSystem_activation_status())
                            && !myTertiaryList.get(0).getSystem_activation_status().toString().trim().isEmpty()) {
                        txtActivationStatus.setText(myTertiaryList.get(0).getSystem_activation_status().toString().trim());
                    }

                    // The reason text and the read-only price are filled only when the record has
                    // a non-blank value.
                    if (Utilities.isNotNullOrEmpty(myTertiaryList.get(0).getValue()) && !myTertiaryList.get(0).
                            getValue().toString().trim().isEmpty()) {
                        tvReason.setText(myTertiaryList.get(0).getReason());
                        String role = PreferenceUtils.getStringPreference(getActivity(),
                                getActivity().getResources().getString(R.string.user_role));
                        if (role.equalsIgnoreCase("LRE")) {
                            layoutSalesPrice.setVisibility(View.VISIBLE);
                            // TextView filters also apply to setText, so the 3-character prefix "
                            // ₹ " leaves room for 12 characters of value. Anything longer is cut
                            // to 15 characters.
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(15);
                            edtTextSalesPrice.setFilters(FilterArray);

                            String valueIndianRupeeSign = myTertiaryList.get(0).getValue();
                            edtTextSalesPrice.setText(indianRupeeSign + " " + valueIndianRupeeSign);

                            // Clickable, focusable and enabled are all turned off so the stored
                            // price can be shown but not edited.
                            edtTextSalesPrice.setClickable(false);
                            edtTextSalesPrice.setFocusable(false);
                            edtTextSalesPrice.setEnabled(false);
                        }
                    }

                    // The role is read again so that non-LRE users have the price row hidden even
                    // when the record carries a value.
                    String role = PreferenceUtils.getStringPreference(getActivity(),
                            getActivity().getResources().getString(R.string.user_role));
                    if (!role.equalsIgnoreCase("LRE")) {
                        layoutSalesPrice.setVisibility(View.GONE);
                    }

                    // Each detail spinner gets a one-entry adapter holding the trimmed stored
                    // value, and is then disabled so the record stays read-only.
                    if ((myTertiaryList.get(0).getModel().toString() != null) && !myTertiaryList.get(0).getModel().
                            toString().isEmpty()) {

                        List<String> regTerMgmtList = new ArrayList<>();
                        if (regTerMgmtList.isEmpty() || !regTerMgmtList.contains(myTertiaryList.get(0).getModel().toString().trim())) {
                            regTerMgmtList.add(myTertiaryList.get(0).getModel().toString().trim());
                        }
                        ArrayAdapter<String> spinnerModalAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                                regTerMgmtList);
                        spinnerModalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerModel.setAdapter(spinnerModalAdapter);
                        spinnerModel.setEnabled(false);
                    }

                    if ((myTertiaryList.get(0).getSeries().toString() != null) && !myTertiaryList.get(0).getSeries().
                            toString().isEmpty() && !myTertiaryList.get(0).getSeries().toString().equalsIgnoreCase("")) {

                        List<String> regTerMgmtList = new ArrayList<>();
                        if (regTerMgmtList.isEmpty() || !regTerMgmtList.contains(myTertiaryList.get(0).getSeries().toString().trim())) {
                            regTerMgmtList.add(myTertiaryList.get(0).getSeries().toString().trim());
                        }

                        ArrayAdapter<String> spinnerSeriesAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                                regTerMgmtList);
                        spinnerSeriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerSeries.setAdapter(spinnerSeriesAdapter);
                        spinnerSeries.setEnabled(false);
                    }

                    if ((myTertiaryList.get(0).getColor().toString() != null) && !myTertiaryList.get(0).getColor()
                            .toString().isEmpty()) {

                        List<String> regTerMgmtList = new ArrayList<>();
                        if (regTerMgmtList.isEmpty() || !regTerMgmtList.contains(myTertiaryList.get(0).getColor().toString().trim())) {
                            regTerMgmtList.add(myTertiaryList.get(0).getColor().toString().trim());
                        }
                        ArrayAdapter<String> spinnerColorAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                                regTerMgmtList);
                        spinnerColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerColor.setAdapter(spinnerColorAdapter);
                        spinnerColor.setEnabled(false);
                    }
                    // The IMEI spinner follows the same one-entry, disabled pattern as model,
                    // series and color.
                    if ((myTertiaryList.get(0).getImeiNo().toString() != null) && !myTertiaryList.get(0).getImeiNo()
                            .toString().isEmpty()) {
                        List<String> regTerMgmtIMEINoList = new ArrayList<>();
                        if (regTerMgmtIMEINoList.isEmpty() || !regTerMgmtIMEINoList.contains(myTertiaryList.get(0).
                                getImeiNo().toString().trim())) {
                            regTerMgmtIMEINoList.add(myTertiaryList.get(0).getImeiNo().toString().trim());
                        }

                        ArrayAdapter<String> spinnerIMEINoAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                                regTerMgmtIMEINoList);
                        spinnerIMEINoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerIMEINo.setAdapter(spinnerIMEINoAdapter);
                        spinnerIMEINo.setEnabled(false);
                    }
                }
                ProgressUtil.hideProgress();
        }
    }

    /**
     * Fills the series spinner and wires the chain. A series selection fetches models, a model
     * selection fetches colors, and a color selection fetches IMEIs. Each fetch's answer arrives
     * in the matching set method below. Because Spinner reports its initial selection once laid
     * out, the chain also runs for the first entry of each list.
     */
    @Override
    public void setMaterialAndSpinnerList(HashMap<String, ArrayList> map, String operationId) {
        switch (operationId){
            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER":
                materialLists = map.get("MATERIAL_LIST");

                spinnerRegTerMgmtSeriesValue = map.get("SPINNER_LIST");
                // Strips every null entry in place, for example [a, null, b] becomes [a, b], so
                // the adapter never renders a null row.
                spinnerRegTerMgmtSeriesValue.removeAll(Collections.singleton(null));
                ArrayAdapter<String> spinnerRegTerMgmtSeriesAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                        spinnerRegTerMgmtSeriesValue);
                spinnerRegTerMgmtSeriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSeries.setAdapter(spinnerRegTerMgmtSeriesAdapter);
                spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only the series text is sent. The model list depends on the series
                        // alone.
                        String item = spinnerSeries.getSelectedItem().toString();
                        List<Object> list = new ArrayList<>();
                        list.add(item);
                        delegate.setOperations(context, "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL",
                                PunchTertiaryAllDetailFragment.this, list);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String item = spinnerModel.getSelectedItem().toString();
                        List<Object> list = new ArrayList<>();
                        list.add(item);
                        delegate.setOperations(context, "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR",
                                PunchTertiaryAllDetailFragment.this, list);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The IMEI fetch gets the list in the order color, model, series, taken
                        // from the three spinners' current selections.
                        String itemColor = spinnerColor.getSelectedItem().toString();
                        String itemModel = spinnerModel.getSelectedItem().toString();
                        String itemSeries = spinnerSeries.getSelectedItem().toString();
                        List<Object> list = new ArrayList<>();
                        list.add(itemColor);
                        list.add(itemModel);
                        list.add(itemSeries);
                        delegate.setOperations(context, "PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI",
                                PunchTertiaryAllDetailFragment.this, list);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // The progress indicator is hidden only for this first fetch. The model, color and
                // IMEI callbacks do not hide it.
                ProgressUtil.hideProgress();
                break;
        }
    }

    /**
     * Rebuilds the model spinner from SPINNER_LIST_MODAL. When the key is missing, the previous
     * list, empty at first, is kept and shown again. Setting the adapter fires the model listener,
     * which fetches colors.
     */
    @Override
    public void setMaterialAndModalList(HashMap<String, ArrayList> map, String operationId) {
        switch (operationId) {
            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL":
                materialLists = map.get("MATERIAL_LIST");

                if (map.get("SPINNER_LIST_MODAL") != null) {
                    spinnerRegTerMgmtModelValue = map.get("SPINNER_LIST_MODAL");
                }
                spinnerRegTerMgmtModelValue.removeAll(Collections.singleton(null));
                ArrayAdapter<String> spinnerRegTerMgmtModalAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                        spinnerRegTerMgmtModelValue);
                spinnerRegTerMgmtModalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerModel.setAdapter(spinnerRegTerMgmtModalAdapter);

                break;
        }
    }

    /**
     * Same pattern as the model list: a missing SPINNER_LIST_COLOR keeps the previous colors. The
     * new adapter's selection then triggers the IMEI fetch.
     */
    @Override
    public void setMaterialAndColorList(HashMap<String, ArrayList> map, String operationId) {
        switch (operationId) {
            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR":
                materialLists = map.get("MATERIAL_LIST");

                if (map.get("SPINNER_LIST_COLOR") != null) {
                    spinnerRegTerMgmtColorValue = map.get("SPINNER_LIST_COLOR");
                }
                spinnerRegTerMgmtColorValue.removeAll(Collections.singleton(null));
                ArrayAdapter<String> spinnerRegTerMgmtColorAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                        spinnerRegTerMgmtColorValue);
                spinnerRegTerMgmtColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerColor.setAdapter(spinnerRegTerMgmtColorAdapter);

                break;
        }
    }

    /**
     * The last step of the chain: it fills the IMEI spinner from SPINNER_LIST_IMEI, or keeps the
     * previous IMEIs when the key is missing. No further fetch follows.
     */
    @Override
    public void setIMEI(HashMap<String, ArrayList> map, String operationId) {
        switch (operationId) {
            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI":
                materialLists = map.get("MATERIAL_LIST");

                if (map.get("SPINNER_LIST_IMEI") != null) {
                    spinnerRegTerMgmtIMEINoValue = map.get("SPINNER_LIST_IMEI");
                }
                spinnerRegTerMgmtIMEINoValue.removeAll(Collections.singleton(null));
                ArrayAdapter<String> spinnerRegTerMgmtIMEIAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item,
                        spinnerRegTerMgmtIMEINoValue);
                spinnerRegTerMgmtIMEIAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerIMEINo.setAdapter(spinnerRegTerMgmtIMEIAdapter);
                break;
        }
    }

    /**
     * Takes the stock details the delegate resolved for the chosen device and starts the send.
     * AGE, STOCK_ID, ITEM_CATEGORY and MATERAIL_PRICE must all be present and non-null, because
     * toString() is called on each.
     */
    @Override
    public void callNetworkRequest(HashMap<String, Object> map) {
        myTertiaryDTO = (MyTertiaryDTO) map.get("TERTIARY_DTO");
        age = map.get("AGE").toString();
        stockId = map.get("STOCK_ID").toString();
        itemMainCategory = map.get("ITEM_CATEGORY").toString();
        materialPrice = map.get("MATERAIL_PRICE").toString();

        // Must come after the fields above are set, because sendRegisterTertiaryData copies them
        // into the request map.
        sendRegisterTertiaryData();
    }

    /**
     * Shows the delegate's message and leaves the screen by popping the back stack.
     */
    @Override
    public void onSuccess(String msg) {
        Utilities.showShortToast(context,msg);
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
