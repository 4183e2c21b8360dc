/*
 * Records the sale of a stocked device by IMEI, or shows an already recorded sale read-only,
 * depending on whether the fragment has arguments. All local database work goes through the
 * delegate's setOperations with a string operation key and a positional argument list, and results
 * come back through the observer methods below, which switch on the same keys. In add mode,
 * readMaterial starts a chain of lookups that fills the series spinner, and the series, model and
 * color spinners then each query the next one, ending with the IMEI suggestions. On save,
 * puchTertiary captures the form into shared fields, validates them, confirms with the user and
 * sends the sale to the server. registerTertiaryRequest then saves locally and updates the record
 * with the server's status. The shared fields (series, model, color, imeiNumber, salePrice, the
 * two dates and myTertiaryDTO) must be set by puchTertiary before createServerReq and
 * fetchMixedOperations read them.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.mytertiary.RegisterTertiaryIMEISearchDelegate;
import net.melrarex.lava.dbhandling.mytertiary.RegisterTertiaryIMEISearchObserver;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as observer on every delegate call, so every delegate result and the alert's OK
 * click come back to this instance.
 */
public class RegisterTertiaryIMEISearchFragment extends Fragment implements RegisterTertiaryIMEISearchObserver, OnAlertClickListner {

    /**
     * Obtained once in onCreate; every query and insert in this fragment goes through its
     * setOperations, and the operation key decides which observer method receives the result.
     */
    private RegisterTertiaryIMEISearchDelegate delegate;
    private View mRootView;
    private TextView txtTodayDay;
    private TextView txtTodayDate;
    private AutoCompleteTextView autoCompleteIMEISearch;
    /**
     * Form values captured by puchTertiary and read later by createServerReq and
     * fetchMixedOperations; age, stockId, materialPrice and itemMainCategory are filled only in
     * fetchMixedOperations.
     */
    String age, salePrice, imeiNumber, series, model, color, placementDate, regTertiaryDate, stockId, materialPrice, itemMainCategory;
    ArrayList<MyTertiaryDTO> listActivities;
    /**
     * materialLists is replaced by each spinner callback, while fetchlistMaterial holds the first
     * material query with the second query's rows appended.
     */
    private ArrayList<RetailerStockMasterDTO> materialLists, fetchlistMaterial;
    private Spinner spinnerSeries, spinnerModel, spinnerColor;
    private EditText edtTextSalesPrice;
    /**
     * Each spinner list starts with a "Select ..." placeholder, which validationTertiary rejects
     * as a choice.
     */
    private List<String> spinnerRegTerMgmtColorValue = new ArrayList<String>();
    private List<String> spinnerRegTerMgmtModelValue;
    private List<String> spinnerRegTerMgmtSeriesValue;
    /**
     * Stock rows offered for the chosen series, model and color; isImeiValid checks typed IMEIs
     * only against this list, so it reflects the most recent IMEI query.
     */
    private List<RetailerStockMasterDTO> spinnerRegTerMgmtIMEINoValue = new ArrayList<>();
    /**
     * Formats as four-digit year, month and day joined by hyphens, the form used for both dates
     * sent to the server.
     */
    SimpleDateFormat sdfRegTerDate = new SimpleDateFormat("yyyy-MM-dd");
    public AlertDialog alert, alertRegisterTertiary;
    /**
     * Builders are kept in fields as a guard: while one is non-null, a second call does not open
     * another dialog, and each button handler sets its builder back to null.
     */
    AlertDialog.Builder dialog, dialogViewAlert;
    private Context context;
    /**
     * One instance reused for every submission; fetchMixedOperations fills it and the delayed
     * runnable in registerTertiaryRequest reads it.
     */
    MyTertiaryDTO myTertiaryDTO = new MyTertiaryDTO();
    TextView regTerConfermationMsg;
    ArrayList<MyTertiaryDTO> tempList;
    PaperButton saveTertiary, resetTertiary;
    private String fragmentId, retailerCode = "", activityId;
    /**
     * Static, so its value is shared by all instances and outlives this fragment; this class sets
     * it to true in the add-mode branch.
     */
    public static boolean isAddNew = false;
    String role = "";
    LinearLayout layoutButtons;
    private LinearLayout layoutSalesPrice;
    /**
     * Static prefix placed, followed by a space, before the sale price shown in view mode.
     */
    static String indianRupeeSign = "";
    /**
     * Maps IMEI to the retailer price of its stock row; rebuilt on each IMEI query and used as the
     * sale price for roles other than LRE and LC.
     */
    private HashMap<String, String> retailerPrice = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of the fragment and its host activity, kept as identifiers.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The factory key must yield a RegisterTertiaryIMEISearchDelegate, otherwise this cast
        // throws ClassCastException.
        delegate = (RegisterTertiaryIMEISearchDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.REGISTER_TERTIARY_THREAD_LOADER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, reads the user role, binds views and shows today's day and date;
        // the mode is decided later in a delayed runnable.
        mRootView = inflater.inflate(R.layout.fragment_register_tertiary_imei_search, container, false);
        context = getActivity();
        role = PreferenceUtils.getStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.user_role));
        //View initialization
        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_date);
        autoCompleteIMEISearch = (AutoCompleteTextView) mRootView.findViewById(R.id.autoCompleteTextView1);
        // With a threshold of 1, suggestions appear after the first typed character.
        autoCompleteIMEISearch.setThreshold(1);
        autoCompleteIMEISearch.clearFocus();
        spinnerSeries = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_series);
        spinnerModel = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_model);
        spinnerColor = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_color);

        layoutSalesPrice = (LinearLayout) mRootView.findViewById(R.id.layout_sale_price);
        edtTextSalesPrice = (EditText) mRootView.findViewById(R.id.text_mark_tertiary_sale_price);
        layoutButtons = (LinearLayout) mRootView.findViewById(R.id.layout_reset_save);
        saveTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_save);
        resetTertiary = (PaperButton) mRootView.findViewById(R.id.btn_reg_ter_reset);
        //Current date and day bind
        String todayDay = java.util.Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(todayDay);
        txtTodayDate.setText(todayDate);

        // Read once for the spinner queries; saveInDB and sendRegisterTertiaryData read it again
        // so a changed preference is picked up at submit time.
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));

        // The mode setup runs 250 ms after the view is returned; the runnable casts getActivity()
        // to DashboardActivity, so the host must be that activity and still attached when it runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                Bundle bundle = getArguments();
                // Arguments present means view mode: the "Tertiarydetails" string becomes the
                // single value of an "id= ?" selection.
                if (bundle != null) {
                    String tertiarydetails = bundle.getString("Tertiarydetails");
                    String statusBar = getActivity().getResources().getString(R.color.theme_color);

                    ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_view_tertiary));
                    ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
                    ((DashboardActivity) getActivity()).setActionBarColor(statusBar);
                    ((DashboardActivity) getActivity()).hideShowDrawerIcon();
                    // Save and reset are hidden so the shown record cannot be submitted or
                    // cleared.
                    layoutButtons.setVisibility(View.GONE);
                    String[] args = new String[1];
                    args[0] = tertiarydetails;
                    // The delegate reads this list by position: the where clause first, then the
                    // selection values, one per "?" placeholder.
                    List<Object> objectsTertiary = new ArrayList();
                    objectsTertiary.add("id= ?");
                    objectsTertiary.add(args);
                    // The record comes back through fetchTertiary under this same key.
                    delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE",
                            RegisterTertiaryIMEISearchFragment.this, objectsTertiary, true);

                } else {
                    // No arguments means add mode, which loads stock so the spinners can be
                    // filled.
                    isAddNew = true;
                    String statusBar = getActivity().getResources().getString(R.color.theme_color);
                    ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_reg_tertiary));
                    ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
                    ((DashboardActivity) getActivity()).setActionBarColor(statusBar);
                    layoutButtons.setVisibility(View.VISIBLE);
                    // Roles compare case-insensitively; only LRE and lc type a sale price, other
                    // roles take it from retailerPrice by IMEI.
                    if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {
                        layoutSalesPrice.setVisibility(View.VISIBLE);
                    } else {
                        layoutSalesPrice.setVisibility(View.GONE);
                    }
                    // Cleared before the material chain starts, which replaces it once both
                    // material queries return.
                    materialLists = null;
                    readMaterial();

                    resetTertiary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going back to the placeholder at index 0; if the series was not
                            // already there, the series listener fires and reloads models for the
                            // placeholder text.
                            spinnerSeries.setSelection(0, true);
                            spinnerSeries.setFocusable(false);
                            edtTextSalesPrice.setText("");
                            edtTextSalesPrice.clearFocus();
                            autoCompleteIMEISearch.setText("");
                        }
                    });
                }
            }
        }, 250);

        // Returned at once; the mode-specific content is filled in after the delay.
        return mRootView;
    }


    /**
     * Shows a yes/no confirmation naming the IMEI; YES calls sendRegisterTertiaryData, NO only
     * cancels, and both clear the builder so the next call can show a new dialog.
     */
    protected void validDataSendToServer() {
        if (dialog==null) {
            dialog = new AlertDialog.Builder(context);
            LayoutInflater factory = getActivity().getLayoutInflater();
            View alertDialogView = factory.inflate(R.layout.alert_confirm_tertiary, null);
            regTerConfermationMsg = (TextView) alertDialogView.findViewById(R.id.textView_alertContentline2_register_tertiary);
            // The IMEI is fixed into the text when the dialog is built, so it names the value
            // puchTertiary captured just before.
            regTerConfermationMsg.setText("Please confirm if the device (IMEI:" + imeiNumber + ") is sold?");
            dialog.setView(alertDialogView);
            dialog.setCancelable(false);
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Sends first and then clears the builder, so the guard still holds while the
                    // send starts.
                    sendRegisterTertiaryData();
                    RegisterTertiaryIMEISearchFragment.this.dialog=null;
                }
            });

            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    RegisterTertiaryIMEISearchFragment.this.dialog=null;
                }
            });
            // show() returns the created dialog, kept in alertRegisterTertiary.
            alertRegisterTertiary = dialog.show();
        }
    }

    /**
     * Checks series, model, color and then IMEI in that order; the first matching branch ends the
     * chain, so at most one toast shows, for example series "S1" with model "Select Model" gives
     * "Please select model." and returns false.
     */
    private boolean validationTertiary() {
        boolean valid = true;
        // An unset series, model or color skips the remaining checks
        if (series == null || series.isEmpty()) {

        } else if (series.equalsIgnoreCase("Select Series")) {
            Utilities.showShortToast(context, "Please select series.");
            valid = false;
        } else if (model == null || model.isEmpty()) {

        } else if (model.trim().equalsIgnoreCase("Select Model")) {
            Utilities.showShortToast(context, "Please select model.");
            valid = false;
        } else if (color == null || color.isEmpty()) {

        } else if (color.trim().equalsIgnoreCase("Select Color")) {
            Utilities.showShortToast(context, "Please select color.");
            valid = false;
        } else if (imeiNumber != null && imeiNumber.isEmpty()) {
            Utilities.showShortToast(context, "Please select IMEI Number.");
            valid = false;
        } else if (imeiNumber.trim().length() < 15) {
            Utilities.showShortToast(context, "Please enter valid IMEI No");
            valid = false;
        } else if (!isImeiValid(imeiNumber)) {
            Utilities.showShortToast(context, "Entered IMEI is not in stock");
            valid = false;
        } else {
        }
        return valid;
    }


    /**
     * Case-insensitive linear search of the last IMEI query's rows; an empty list returns false,
     * so an IMEI is accepted only when the current series, model and color offer it.
     */
    private boolean isImeiValid(String imeiNumber) {
        boolean isValid = false;
        for (RetailerStockMasterDTO list : spinnerRegTerMgmtIMEINoValue) {
            // Each row's getImei1 is dereferenced, so rows in this list need a non-null IMEI.
            if (list.getImei1().equalsIgnoreCase(imeiNumber)) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * Builds a where clause and a matching selection array; roles rtr, LRE and lc filter by
     * category and deletion only, while other roles also filter by retailer code.
     */
    private void readMaterial() {

        String where = "";
        String[] filterValues = null;

        if (role.equalsIgnoreCase(context.getString(R.string.role_rtr)) || role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {
            filterValues = new String[2];
            where += "itemMainCategory = ? AND ";
            filterValues[0] = "Mobile";
            where += "deleted != ? ";
            filterValues[1] = "1";
        } else {
            // For other roles the pair becomes "retailer_code = ? AND itemMainCategory = ? AND
            // deleted != ? " with values retailerCode, "Mobile", "1"; the placeholder count must
            // equal the array length.
            filterValues = new String[3];
            where += "retailer_code = ? AND ";
            filterValues[0] = retailerCode;
            where += "itemMainCategory = ? AND ";
            filterValues[1] = "Mobile";
            where += "deleted != ? ";
            filterValues[2] = "1";
        }
        List<Object> objectsMaterial = new ArrayList();
        objectsMaterial.add(where);
        objectsMaterial.add(filterValues);
        // The rows arrive in fetchRetailerStockMaster under FETCH_MATERIAL, which then runs the
        // second material query.
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL", this, objectsMaterial, false);
    }

    private void getSpinnerIMEINumberValues(String series, String model, String color) {
        // Arguments go in the order color, series, model, retailer code, unlike the parameter
        // order; the delegate reads them by position, so the order must be kept.
        List<Object> objectsVasanta = new ArrayList();
        objectsVasanta.add(color);
        objectsVasanta.add(series);
        objectsVasanta.add(model);
        objectsVasanta.add(retailerCode);
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_IMEI_VALUES", this, objectsVasanta, false);
    }


    /**
     * Asks for the series rows of this retailer; fetchSeriesSpinner handles the result and
     * installs the spinner listeners.
     */
    private void getSpinnerSeriesValues() {
        List<Object> objectsVasanta = new ArrayList();
        objectsVasanta.add(retailerCode);
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_VALUES", this, objectsVasanta, false);
    }

    /**
     * Called from the series listener, including when the placeholder is selected, in which case
     * the placeholder text is the query value.
     */
    private void getSpinnerModelValues(String SeriesValue) {
        List<Object> objectsVasantaSpinerValue = new ArrayList();
        objectsVasantaSpinerValue.add(SeriesValue);
        objectsVasantaSpinerValue.add(retailerCode);
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_MODAL_VALUES", this, objectsVasantaSpinerValue, false);
    }

    /**
     * Called from the model listener with the selected item name as the model value.
     */
    private void getSpinnerColorValues(String ModelValue) {
        List<Object> objectsVasantaSpinerValues = new ArrayList();
        objectsVasantaSpinerValues.add(ModelValue);
        objectsVasantaSpinerValues.add(retailerCode);
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_COLOR_VALUES", this, objectsVasantaSpinerValues, false);
    }

    /**
     * Runs after a successful server reply; it passes only the IMEI, and the device data comes
     * back as the map handled by fetchMixedOperations, which performs the insert.
     */
    private void saveInDB() {

        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));

        List<Object> objects = new ArrayList();
        objects.add(imeiNumber);
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SETUP_MIXED_OPERATION", this, objects, false);
    }


    /**
     * Offline gives a toast and sends nothing; online passes the IMEI to the delegate, and
     * createServerReq builds the request from the material map it receives.
     */
    private void sendRegisterTertiaryData() {

        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));

        if (NetworkUtil.isConnected(getActivity())) {
            List<Object> objects = new ArrayList();
            objects.add(imeiNumber);
            delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SERVER_REQ", this, objects, false);
        } else {
            Utilities.showShortToast(context, "Please connect with working internet connection.");
        }
    }

    /**
     * Posts the sale map to the register-tertiary URL on the thread pool and handles the reply: on
     * success it saves locally and, 2 seconds later, updates the saved record with the server
     * status.
     */
    private void registerTertiaryRequest(HashMap<String, String> map, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(final String response) {


                // The form is cleared as soon as any reply reaches onSuccess, before parsing, so
                // it is also cleared when the reply reports an error.
                spinnerSeries.setSelection(0, true);
                spinnerSeries.setFocusable(false);
                edtTextSalesPrice.setText("");
                edtTextSalesPrice.clearFocus();
                autoCompleteIMEISearch.setText("");
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws JSONException when a key is missing, which falls to the
                    // catch below and shows the sync-error toast.
                    String errorStatus = jsonObject.getString("Error");
                    final String messsage = jsonObject.getString(getResources().getString(R.string.response_msg));
                    final String apiStatus = jsonObject.getString("status");


                    // The server message is shown in an alert; its OK click comes back to
                    // onDialogOkClick.
                    AlertDialogs.setMastersyncAlertDialog(getActivity(), false, RegisterTertiaryIMEISearchFragment.this, messsage);

                    // Error equal to the response_status_false resource means the sale was
                    // accepted.
                    if (errorStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        saveInDB();

                        // The runnable reads myTertiaryDTO, which fetchMixedOperations fills from
                        // saveInDB's result; the 2000 ms delay orders this update after that
                        // insert only by time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final String invalidValue = "invalid";
                                List<MyTertiaryDTO> list = new ArrayList<>();

                                // Status "invalid", compared case-insensitively, sends the
                                // identifying fields and the message under the INVALID key; any
                                // other status marks the DTO online with offline "false" and sends
                                // it whole.
                                if (apiStatus.equalsIgnoreCase(invalidValue)){

                                    List<Object> objects = new ArrayList();
                                    objects.add(imeiNumber);
                                    objects.add(myTertiaryDTO.getPlacementDate());
                                    objects.add(myTertiaryDTO.getRetailerCode());
                                    objects.add(myTertiaryDTO.getImeiNo());
                                    objects.add(myTertiaryDTO.getStockId());
                                    objects.add(messsage);
                                    delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS_INVALID",
                                            RegisterTertiaryIMEISearchFragment.this, objects, false);
                                }
                                else {
                                    myTertiaryDTO.setOffline("false");
                                    List<Object> objectsTertiary = new ArrayList();
                                    objectsTertiary.add(imeiNumber);
                                    objectsTertiary.add(myTertiaryDTO);
                                    objectsTertiary.add(messsage);
                                    delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS",
                                            RegisterTertiaryIMEISearchFragment.this, objectsTertiary, false);
                                }

                            }
                        }, 2000);

                    }
                    else if (errorStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {

                        // Error equal to the true resource with the unauthenticated_user message
                        // logs the user out; other error messages get only the alert above.
                        if (messsage.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                            ServerUtilities.logoutInActiveUser(context);
                        }
                    }
                } catch (JSONException e) {
                    Utilities.showShortToast(context, getResources().getString(R.string.msg_sync_error_n_try));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int error) {
                // The switch has only a default, so every error code shows the toast and pops the
                // back stack, which needs the fragment still attached.
                switch (error) {
                    default:
                        Utilities.showShortToast(context, getResources().getString(R.string.msg_sync_error_n_try));
                        getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        };

        // The OTP key comes from the same resource createServerReq uses to store it, so its entry
        // is skipped in the log.
        String otpKey = getResources().getString(R.string.user_otp);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The OTP is kept out of the log
            if (otpKey.equals(key)) {
                continue;
            }
            Log.d("****** -> ", key + " / " + value);
        }
        HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both parts are trimmed before joining, so whitespace in the resources does not enter the
        // URL.
        String baseUrl = getResources().getString(R.string.url_base).trim();
        String url = getResources().getString(R.string.url_add_register_tertiary).trim();
        String urlNew = baseUrl + url;
        // The thread pool lets this request run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlNew);
    }

    /**
     * Captures the form into the shared fields, chooses the price source by role, stamps both
     * dates with today, validates, and for LRE and LC also range-checks the price before the
     * confirmation dialog.
     */
    private void puchTertiary() {

        salePrice = edtTextSalesPrice.getText().toString();
        // Each spinner needs an adapter and a selected item here, because getSelectedItem() is
        // dereferenced.
        series = spinnerSeries.getSelectedItem().toString();
        model = spinnerModel.getSelectedItem().toString();
        color = spinnerColor.getSelectedItem().toString();
        imeiNumber = autoCompleteIMEISearch.getText().toString();

        if (!role.equalsIgnoreCase("LRE") && !role.equalsIgnoreCase("LC")) {
            // For other roles the price is looked up by the typed IMEI in the map built by the
            // last IMEI query; an IMEI not in that map gives null.
            salePrice = retailerPrice.get(imeiNumber);
        } else {
            salePrice = edtTextSalesPrice.getText().toString();
        }

        // Both dates come from the same format at submit time, so they normally hold the same day.
        regTertiaryDate = sdfRegTerDate.format(new Date());
        placementDate = sdfRegTerDate.format(new Date());

        if (validationTertiary()) {
            if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("LC")) {
                if (salePrice != null && !salePrice.isEmpty()) {
                    // Valid prices lie from 1 to 99998: "0" gets the too-low toast, "99999" the
                    // too-high toast, and "15000" opens the confirmation.
                    if (Long.parseLong(salePrice) <= Long.parseLong("0")) {
                        Utilities.showShortToast(context, "Sale price can not less than or equal to zero.");
                        edtTextSalesPrice.requestFocus();
                    } else if (Long.parseLong(salePrice) >= Long.parseLong("99999")) {

                        Utilities.showShortToast(context, "Sale price can not be greater than or equal to 99999.");
                        edtTextSalesPrice.requestFocus();

                    } else {
                        validDataSendToServer();
                    }
                } else {
                    Utilities.showShortToast(context, "Sale price can not be blank.");
                    edtTextSalesPrice.requestFocus();
                }

            } else {
                validDataSendToServer();
            }

        }
    }

    /**
     * Tells the user to punch in first; OK closes the dialog, pops the back stack only while the
     * fragment is attached, and clears the builder so a later call can show the alert again.
     */
    protected void showMarkAttendanceAlert() {
        if (dialogViewAlert==null) {
            dialogViewAlert = new AlertDialog.Builder(context);
            LayoutInflater factory = LayoutInflater.from(context);
            View alertDialogView = factory.inflate(R.layout.alert_confirm_exit, null);
            ImageView imageViewQuestion = (ImageView) alertDialogView.findViewById(R.id.imageView_question);
            TextView textViewTitle = (TextView) alertDialogView.findViewById(R.id.textView_dialog_title);
            TextView textViewContentLine1 = (TextView) alertDialogView.findViewById(R.id.textView_alertContentline1);
            textViewTitle.setText("Attention");
            textViewContentLine1.setText("Please punch in attendance for the day before entering sales.");
            textViewContentLine1.setGravity(Gravity.CENTER);
            imageViewQuestion.setVisibility(View.GONE);
            dialogViewAlert.setView(alertDialogView);
            dialogViewAlert.setCancelable(false);
            dialogViewAlert.setNeutralButton(context.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                    // Checks both the activity and isAdded, since the user can press OK after the
                    // fragment has left its activity.
                    if (getActivity() != null) {
                        if (isAdded()) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                    dialogViewAlert = null;
                }
            });
            dialogViewAlert.create().show();

        }
    }

    /**
     * Handles only the view-mode key: it fills each spinner and the IMEI field with the first
     * record's value and disables them so the record is shown read-only.
     */
    @Override
    public void fetchTertiary(ArrayList<MyTertiaryDTO> myTertiaryDTOs, String operation) {

        switch (operation) {
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE":
                ProgressUtil.hideProgress();
                Log.d("FilterdList", "" + myTertiaryDTOs);
                // Only the first record is used, even when the query returns several.
                if (myTertiaryDTOs != null && myTertiaryDTOs.size() > 0) {

                    // The stored price is shown only for LRE and lc and only when non-empty,
                    // behind a 7-character filter and with editing disabled.
                    if ((myTertiaryDTOs.get(0).getValue().toString().trim() != null && !myTertiaryDTOs.get(0).getValue().toString().trim().isEmpty()) && (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc"))) {
                        layoutSalesPrice.setVisibility(View.VISIBLE);
                        edtTextSalesPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                        edtTextSalesPrice.setText(indianRupeeSign + " " + myTertiaryDTOs.get(0).getValue().toString().trim());
                        edtTextSalesPrice.setClickable(false);
                        edtTextSalesPrice.setFocusable(false);
                        edtTextSalesPrice.setEnabled(false);

                    }
                    // For other roles the price row is hidden whatever the record holds.
                    if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {

                    } else {
                        layoutSalesPrice.setVisibility(View.GONE);
                    }

                    if (myTertiaryDTOs.get(0).getModel().toString() != null && !myTertiaryDTOs.get(0).getModel().toString().isEmpty()) {
                        List<String> modalsL = new ArrayList<>();
                        if (modalsL.isEmpty() || !modalsL.contains(myTertiaryDTOs.get(0).getModel().toString().trim())) {
                            modalsL.add(myTertiaryDTOs.get(0).getModel().toString().trim());
                        }


                        // Each spinner gets a one-entry adapter and is disabled, so its value
                        // cannot change.
                        ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, modalsL);
                        spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerModel.setAdapter(spinnerModelSeries);
                        spinnerModel.setEnabled(false);
                    }
                    if (myTertiaryDTOs.get(0).getSeries().toString() != null && !myTertiaryDTOs.get(0).getSeries().toString().isEmpty() && !myTertiaryDTOs.get(0).getSeries().toString().equalsIgnoreCase("")) {
                        List<String> seriesL = new ArrayList<>();
                        if (seriesL.isEmpty() || !seriesL.contains(myTertiaryDTOs.get(0).getSeries().toString().trim())) {
                            seriesL.add(myTertiaryDTOs.get(0).getSeries().toString().trim());

                        }
                        if (getContext() != null) {
                            ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, seriesL);
                            spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerSeries.setAdapter(spinnerModelSeries);
                            spinnerSeries.setEnabled(false);
                        }

                    }
                    if (myTertiaryDTOs.get(0).getColor().toString() != null && !myTertiaryDTOs.get(0).getColor().toString().isEmpty()) {
                        List<String> colorsL = new ArrayList<>();
                        if (colorsL.isEmpty() || !colorsL.contains(myTertiaryDTOs.get(0).getColor().toString().trim())) {
                            colorsL.add(myTertiaryDTOs.get(0).getColor().toString().trim());
                        }

                        if (getContext() != null) {
                            ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, colorsL);
                            spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerColor.setAdapter(spinnerModelSeries);
                            spinnerColor.setEnabled(false);
                        }
                    }

                    if (myTertiaryDTOs.get(0).getImeiNo().toString() != null && !myTertiaryDTOs.get(0).getImeiNo().toString().isEmpty()) {
                        List<String> imeiNosL = new ArrayList<>();
                        if (imeiNosL.isEmpty() || !imeiNosL.contains(myTertiaryDTOs.get(0).getImeiNo().toString().trim())) {
                            imeiNosL.add(myTertiaryDTOs.get(0).getImeiNo().toString().trim());
                        }

                        if (getContext() != null) {
                            ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, imeiNosL);
                            spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // The IMEI is shown through the search field; setText with filtering
                            // false fills it without opening the suggestion list.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, imeiNosL);
                            autoCompleteIMEISearch.setAdapter(adapter);
                            autoCompleteIMEISearch.setText(imeiNosL.get(0), false);
                        }
                    }


                }
                break;
        }
    }

    /**
     * Two-stage load: the first result is kept, a second category-only query runs, and on its
     * result both are merged, sorted by item name, the series load starts and the save button is
     * wired.
     */
    @Override
    public void fetchRetailerStockMaster(ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOs, String operation) {
        switch (operation) {

            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL":
                fetchlistMaterial = retailerStockMasterDTOs;
                String where1 = "";
                String[] filterValues1 = null;
                // The second query always uses the two filters without retailer code, whatever the
                // role.
                filterValues1 = new String[2];
                where1 += "itemMainCategory = ? AND ";
                filterValues1[0] = "Mobile";
                where1 += "deleted != ? ";
                filterValues1[1] = "1";

                List<Object> objectsMaterialTemp = new ArrayList();
                objectsMaterialTemp.add(where1);
                objectsMaterialTemp.add(filterValues1);
                delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP", this, objectsMaterialTemp, false);
                break;

            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP":
                if (retailerStockMasterDTOs != null && retailerStockMasterDTOs.size() >= 0) {
                    // fetchlistMaterial must already be set by the first stage, which this key
                    // always follows.
                    fetchlistMaterial.addAll(retailerStockMasterDTOs);
                    // Case-insensitive item-name order, so "a10" sorts before "B20".
                    Collections.sort(fetchlistMaterial, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO lhs, RetailerStockMasterDTO rhs) {
                            return lhs.getItemName().compareToIgnoreCase(rhs.getItemName());
                        }
                    });
                }
                materialLists = fetchlistMaterial;

                // Starts the series load; fetchSeriesSpinner replaces materialLists again with its
                // own merged rows.
                getSpinnerSeriesValues();

                // The listener is attached only here, so save clicks before both material queries
                // finish do nothing.
                saveTertiary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDateTime = sdf.format(new Date());
                        List<Object> objects = new ArrayList();
                        objects.add(currentDateTime);
                        // Passes today's date under the save key; the punch-in rows given to
                        // fetchPunchIn then decide whether puchTertiary runs.
                        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_SAVE", RegisterTertiaryIMEISearchFragment.this, objects, false);
                    }
                });

                break;
        }
    }

    /**
     * Fills the shared DTO from preferences, the captured form fields and the device map, marks it
     * offline "true" with an empty status, and inserts it under INSERT_ON_SAVE.
     */
    @Override
    public void fetchMixedOperations(Map<String, String> mixedData) {
        myTertiaryDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        myTertiaryDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        myTertiaryDTO.setRetailerCode(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code)));
        myTertiaryDTO.setSeries(series);
        myTertiaryDTO.setModel(model);
        myTertiaryDTO.setColor(color);
        myTertiaryDTO.setImeiNo(imeiNumber);
        myTertiaryDTO.setValue(salePrice);
        myTertiaryDTO.setPlacementDate(placementDate);
        myTertiaryDTO.setDate(regTertiaryDate);
        myTertiaryDTO.setStatus("");
        myTertiaryDTO.setOffline("true");
        // Map values may be null when a key is absent; they are stored as they are.
        myTertiaryDTO.setAge(mixedData.get("AGE"));
        myTertiaryDTO.setStockId(mixedData.get("STOCK_ID"));
        myTertiaryDTO.setCategory(mixedData.get("ITEM_CATEGORY"));
        // The key is spelled MATERAIL_PRICE here and in createServerReq; both must match the map's
        // producer exactly.
        materialPrice = mixedData.get("MATERAIL_PRICE");
        age = mixedData.get("AGE");
        stockId = mixedData.get("STOCK_ID");
        itemMainCategory = mixedData.get("ITEM_CATEGORY");


        List<Object> objects = new ArrayList();
        objects.add(myTertiaryDTO);
        objects.add(imeiNumber);

        // The DTO is the same instance the delayed runnable in registerTertiaryRequest later reads
        // and, on a non-invalid status, marks online.
        delegate.setOperations(getContext(), "REGISTER_TERTIARY_IMEI_SEARCH_INSERT_ON_SAVE", this, objects, false);
    }

    /**
     * Hides the progress indicator and reloads series, rebuilding the spinner chain from current
     * stock.
     */
    @Override
    public void success(String msg) {
        ProgressUtil.hideProgress();
        getSpinnerSeriesValues();
    }

    /**
     * Each key merges MATERIAL_LIST with TEMP_MATERIAL_LIST, sorts, takes one field from each row,
     * removes repeats after the placeholder, drops nulls and sets the spinner adapter.
     */
    @Override
    public void fetchSeriesSpinner(Map<String, ArrayList<RetailerStockMasterDTO>> sptinerData, String operation) {

        switch (operation) {
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_VALUES":

                materialLists = sptinerData.get("MATERIAL_LIST");
                ArrayList<RetailerStockMasterDTO> tempListSeries = sptinerData.get("TEMP_MATERIAL_LIST");

                if (tempListSeries != null && tempListSeries.size() >= 0) {
                    // MATERIAL_LIST must be non-null whenever TEMP_MATERIAL_LIST is present, since
                    // the temp rows are appended to it.
                    materialLists.addAll(tempListSeries);
                    Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO lhs, RetailerStockMasterDTO rhs) {
                            return lhs.getSeries().compareToIgnoreCase(rhs.getSeries());
                        }
                    });
                }

                ArrayList<String> series = new ArrayList<>();

                for (RetailerStockMasterDTO material : materialLists) {
                    series.add(material.getSeries());
                }
                spinnerRegTerMgmtSeriesValue = new ArrayList<>();
                spinnerRegTerMgmtSeriesValue.add("Select Series");

                // Keeps the first occurrence of each value: sorted series S1, S1, S2 give ["Select
                // Series", "S1", "S2"]; contains is case-sensitive, so "s1" and "S1" are both
                // kept.
                if (!series.isEmpty()) {
                    for (String value : series) {
                        if (spinnerRegTerMgmtSeriesValue != null && !spinnerRegTerMgmtSeriesValue.isEmpty()) {
                            if (spinnerRegTerMgmtSeriesValue.contains(value)) {
                            } else {
                                spinnerRegTerMgmtSeriesValue.add(value);
                            }
                        } else {
                            spinnerRegTerMgmtSeriesValue.add(value);
                        }
                    }
                }
                // Removes every null entry, such as rows with no series.
                spinnerRegTerMgmtSeriesValue.removeAll(Collections.singleton(null));
                if (getContext() != null) {
                    ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, spinnerRegTerMgmtSeriesValue);
                    spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSeries.setAdapter(spinnerModelSeries);
                }

                // Listeners are installed only here, forming the chain series to model query,
                // model to color query, color to IMEI query.
                spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Log.i("****", "spinnerSeries");
                        String SeriesValue = spinnerSeries.getSelectedItem().toString();
                        autoCompleteIMEISearch.clearFocus();
                        getSpinnerModelValues(SeriesValue);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // The model spinner shows item names, so the selected item name is what the color
                // query receives.
                spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String ModelValue = spinnerModel.getSelectedItem().toString();
                        autoCompleteIMEISearch.clearFocus();
                        getSpinnerColorValues(ModelValue);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        Log.i("****", "spinnerColor");
                        String color = spinnerColor.getSelectedItem().toString();
                        String ModelValue = spinnerModel.getSelectedItem().toString();
                        String SeriesValue = spinnerSeries.getSelectedItem().toString();
                        // Focus moves to the IMEI search once a color is chosen, since the IMEI
                        // list is loaded next.
                        autoCompleteIMEISearch.requestFocus();
                        getSpinnerIMEINumberValues(SeriesValue, ModelValue, color);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                break;


            // Same merge and dedupe as for series, sorted and keyed by color.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_COLOR_VALUES":
                materialLists = sptinerData.get("MATERIAL_LIST");
                ArrayList<RetailerStockMasterDTO> tempListColor = sptinerData.get("TEMP_MATERIAL_LIST");

                if (tempListColor != null && tempListColor.size() >= 0) {
                    materialLists.addAll(tempListColor);
                    Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO lhs, RetailerStockMasterDTO rhs) {
                            return lhs.getColor().compareToIgnoreCase(rhs.getColor());
                        }
                    });
                }

                ArrayList<String> colors = new ArrayList<>();

                if (materialLists != null & !materialLists.isEmpty()) {
                    for (RetailerStockMasterDTO material : materialLists) {
                        colors.add(material.getColor());
                    }
                }
                spinnerRegTerMgmtColorValue = new ArrayList<>();
                // The placeholder stays at index 0, matching what validationTertiary rejects.
                spinnerRegTerMgmtColorValue.add("Select Color");

                if (!colors.isEmpty()) {
                    for (String value : colors) {
                        if (spinnerRegTerMgmtColorValue != null && !spinnerRegTerMgmtColorValue.isEmpty()) {
                            if (spinnerRegTerMgmtColorValue.contains(value)) {
                            } else {
                                spinnerRegTerMgmtColorValue.add(value);
                            }
                        } else {
                            spinnerRegTerMgmtColorValue.add(value);
                        }
                    }
                }
                if (spinnerRegTerMgmtColorValue != null)
                    spinnerRegTerMgmtColorValue.removeAll(Collections.singleton(null));

                if (getContext() != null) {
                    ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, spinnerRegTerMgmtColorValue);
                    spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerColor.setAdapter(spinnerModelSeries);
                }
                break;

            // Sorted and listed by item name, which serves as the model value.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_MODAL_VALUES":

                materialLists = sptinerData.get("MATERIAL_LIST");
                ArrayList<RetailerStockMasterDTO> tempListModal = sptinerData.get("TEMP_MATERIAL_LIST");

                if (tempListModal != null && tempListModal.size() >= 0) {
                    materialLists.addAll(tempListModal);
                    Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO lhs, RetailerStockMasterDTO rhs) {
                            return lhs.getItemName().compareToIgnoreCase(rhs.getItemName());
                        }
                    });
                }

                ArrayList<String> models = new ArrayList<>();
                if (materialLists != null & !materialLists.isEmpty()) {
                    for (RetailerStockMasterDTO material : materialLists) {
                        models.add(material.getItemName());
                    }
                }

                spinnerRegTerMgmtModelValue = new ArrayList<>();
                spinnerRegTerMgmtModelValue.add("Select Model");

                if (!models.isEmpty()) {
                    for (String modal : models) {
                        if (spinnerRegTerMgmtModelValue != null && !spinnerRegTerMgmtModelValue.isEmpty()) {
                            if (spinnerRegTerMgmtModelValue.contains(modal)) {
                            } else {
                                spinnerRegTerMgmtModelValue.add(modal);
                            }
                        } else {
                            spinnerRegTerMgmtModelValue.add(modal);
                        }
                    }
                }

                if (spinnerRegTerMgmtModelValue != null)
                    spinnerRegTerMgmtModelValue.removeAll(Collections.singleton(null));

                if (getContext() != null) {
                    ArrayAdapter spinnerModelSeries = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, spinnerRegTerMgmtModelValue);
                    spinnerModelSeries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerModel.setAdapter(spinnerModelSeries);
                }
                break;

            // Merges and sorts rows by IMEI, skips rows marked deleted "1", rebuilds the price map
            // and stock list, then offers only rows that pass the window-date check.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_IMEI_VALUES":

                materialLists = sptinerData.get("MATERIAL_LIST");
                ArrayList<RetailerStockMasterDTO> tempListimeir = sptinerData.get("TEMP_MATERIAL_LIST");

                if (tempListimeir != null && tempListimeir.size() >= 0) {
                    materialLists.addAll(tempListimeir);
                    materialLists.addAll(tempListimeir);
                    Collections.sort(materialLists, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO lhs, RetailerStockMasterDTO rhs) {
                            return lhs.getImei1().compareToIgnoreCase(rhs.getImei1());
                        }
                    });

                }

                ArrayList<String> imeiNos = new ArrayList<>();
                HashSet imei = new HashSet();

                // Both are cleared before refilling, so IMEIs and prices from an earlier color do
                // not count in isImeiValid or the price lookup.
                retailerPrice.clear();
                spinnerRegTerMgmtIMEINoValue.clear();
                if (materialLists != null & !materialLists.isEmpty()) {
                    for (RetailerStockMasterDTO material : materialLists) {
                        if (material!=null && !material.getDeleted().equalsIgnoreCase("1")) {
                            imeiNos.add(material.getImei1());
                            // When two rows share an IMEI, the later row's price wins.
                            retailerPrice.put(material.getImei1(), material.getRetailerPrice());
                            spinnerRegTerMgmtIMEINoValue.add(material);
                            // The set drops repeats only as far as RetailerStockMasterDTO's equals
                            // and hashCode define them.
                            imei.add(material);
                        }
                    }
                }

                // Replaces the list with the set's contents, so its order follows HashSet
                // iteration rather than the IMEI sort.
                spinnerRegTerMgmtIMEINoValue = new ArrayList<RetailerStockMasterDTO>(imei);
                // Only stock without a tertiary window date, or whose window date passes the check, is offered
                List<RetailerStockMasterDTO> newList = new ArrayList<>();
                // Today's date in the same hyphenated form, passed with the row's window date to
                // DateTimeParser.compareDates.
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for(RetailerStockMasterDTO dto : spinnerRegTerMgmtIMEINoValue) {
                    if (Utilities.isNotNullOrEmpty(dto.getTertiaryWindowDate())) {
                        if (DateTimeParser.compareDates(currentDate, dto.getTertiaryWindowDate())) {
                            newList.add(dto);
                        }
                    }
                    else {
                        newList.add(dto);
                    }
                }

                // The filtered rows back the search suggestions, while isImeiValid still checks
                // against the unfiltered set.
                AutoCompleteCustomSearchAdapter adapter = new AutoCompleteCustomSearchAdapter(getContext(), R.layout.select_dialog_item,
                        R.id.text1, newList);

                autoCompleteIMEISearch.setAdapter(adapter);

                break;

        }
    }

    /**
     * Only LRE needs at least one punch-in row; with none it shows the attendance alert, while
     * every other role goes straight to puchTertiary.
     */
    @Override
    public void fetchPunchIn(ArrayList<PunchInDTO> punchInDTOs) {
        if (role.equalsIgnoreCase("LRE")) {
            if (punchInDTOs != null && punchInDTOs.size() > 0) {
                puchTertiary();
            } else {
                showMarkAttendanceAlert();
            }
        } else {
            puchTertiary();
        }
    }

    /**
     * Builds the request map from user id, role and OTP preferences, the fields captured by
     * puchTertiary, the device map values and the retailer code, then posts it.
     */
    @Override
    public void createServerReq(Map<String, String> mapMaterialsTemp) {
        // These locals shadow the fields of the same names; they stay empty when the map is null
        // and may become null when a key is missing.
        String age = "";
        String stockId = "";
        String itemMainCategory = "";
        String materialPrice = "";
        HashMap<String, String> map = new HashMap<>();
        map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        // The OTP goes into the map under the same resource key that registerTertiaryRequest
        // leaves out of the log.
        map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        if (mapMaterialsTemp != null) {
            age = mapMaterialsTemp.get("AGE");
            stockId = mapMaterialsTemp.get("STOCK_ID");
            itemMainCategory = mapMaterialsTemp.get("ITEM_CATEGORY");
            materialPrice = mapMaterialsTemp.get("MATERAIL_PRICE");
        }

        map.put("series", series);
        map.put("model", model);
        map.put("color", color);
        map.put("imeiNo", imeiNumber);
        map.put("value", salePrice);
        map.put("placementDate", placementDate);
        map.put("date", regTertiaryDate);
        map.put("age", age);
        map.put("stockId", stockId);
        map.put("itemMainCategory", itemMainCategory);
        map.put("materialPrice", materialPrice);
        // Uses the retailer code field as refreshed in sendRegisterTertiaryData.
        map.put(getResources().getString(R.string.retailer_code), retailerCode);
        registerTertiaryRequest(map, context);
    }

    /**
     * Shows the alert's text again as a toast when its OK is clicked.
     */
    @Override
    public void onDialogOkClick(String bundle) {
        Utilities.showShortToast(context, bundle);
    }
}
