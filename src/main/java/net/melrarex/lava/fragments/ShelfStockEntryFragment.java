/*
 * Shelf stock entry screen for the current retailer: the model field suggests model names from the
 * local brand/model table, leaving out brand and model pairs that already have a shelf stock row
 * for this retailer. An exact model match fills the brand spinner. Submit validates the form and
 * asks for confirmation. After a one-second delay task, the entry is saved locally with offline
 * "true" and then posted to the server or left pending. A second dialog reports a new brand, model
 * and price the same way, storing it before sending. retailerCode, userId and role are read once
 * in initView and shared by every save and request path.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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
import net.melrarex.lava.dataloaders.BrandModelDataLoader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dto.BrandModelDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment for Shelf Stock Entry
 */

public class ShelfStockEntryFragment extends Fragment {

    private static final String TAG = ShelfStockEntryFragment.class.getSimpleName();
    private String fragmentId;
    private String activityId;

    private Context context;
    private View mRootView;
    private TextView textViewDay, textViewDate;
    private EditText editTextQuantity;
    private PaperButton btnSubmit, buttonReportNewModel;
    private ArrayAdapter<String> brandAdapter;
    private ArrayAdapter<String> modeladapter;
    private Spinner spinnerBrand;
    private AutoCompleteTextView autoCompleteModel;
    /**
     * Start as empty strings and are filled from preferences in initView. An empty retailerCode
     * blocks both the shelf stock save and the new-model report.
     */
    private String retailerCode = "", userId = "", role = "";
    private String model, brand, quantity;

    /**
     * Created in SendAndSaveDataAsyncClass.onPreExecute and dismissed in its onPostExecute once
     * the local save has run.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Also acts as a guard: it is non-null while the confirmation dialog is open, so further
     * Submit taps do nothing until Yes or No sets it back to null.
     */
    AlertDialog.Builder dialog;

    // Report New Model Views
    protected EditText editTextReportBrand, editTextReportModel, editTextReportPrice;
    private PaperButton btnReportCancel, btnReportSubmit;

    public ShelfStockEntryFragment() {
        // Required empty public constructor
    }

    /**
     * getActivity() is dereferenced here, so this relies on the fragment already being attached
     * when onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The host is cast to DashboardActivity, so any other host activity would throw
     * ClassCastException. context is assigned before initView because initView reads preferences
     * through it. initView must run before the loader task and the listeners, since they use the
     * view fields it binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle((getActivity().getResources()
                .getString(R.string.shelf_stock_based_entry)));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources()
                .getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mRootView = inflater.inflate(R.layout.fragment_shelf_stock_entry, container, false);
        context = getActivity();
        initView();

        /**
         * Loads the models from the local database into the model field
         */
        new FetchValuesAsyncClass().execute();

        // On every edit the brand list is recomputed from the local tables, so the spinner always
        // matches the text currently typed.
        autoCompleteModel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String countrname = arg0.toString();


                // getBrand1 never returns null and queries by exact model name. For example, with
                // "A1" stocked under no brand and listed under brands X and Y, the list has two
                // entries, the spinner is enabled and focus moves to quantity. A partial "A"
                // matches no model_name, so the else branch runs.
                if (getBrand1(countrname) != null && getBrand1(countrname).size() > 0) {
                    fillBrand(countrname);
                    spinnerBrand.setEnabled(true);
                    if (editTextQuantity != null)
                        editTextQuantity.requestFocus();
                } else {
                    spinnerBrand.setEnabled(false);
                    // Rebuilds the adapter for an empty model name so the previous model's brand
                    // choices are replaced while the spinner is disabled.
                    fillBrand("");
                }
            }
        });

        // Checks run in a fixed order: model, brand, quantity text, integer parse, then positive
        // value. The first failure shows its toast and stops.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (autoCompleteModel.getText() != null && !autoCompleteModel.getText().toString().equalsIgnoreCase("")) {
                    if (spinnerBrand.getSelectedItem() != null && !spinnerBrand.getSelectedItem().toString().equalsIgnoreCase(""))
                    {

                        if (editTextQuantity.getText() != null && !editTextQuantity.getText().toString().equalsIgnoreCase("")) {
                            int quant;
                            try {
                                // For example, "12" parses to 12. "1.5", "abc" or a value above
                                // Integer.MAX_VALUE throws NumberFormatException and ends the
                                // click with a toast.
                                quant = Integer.parseInt(editTextQuantity.getText().toString());
                            } catch (NumberFormatException e) {
                                Utilities.showShortToast(context, "Please enter a valid quantity.");
                                return;
                            }
                            // "0" and negative input such as "-3" both parse but land in the else
                            // branch with the zero-quantity toast.
                            if (quant > 0) {
                                if (dialog == null) {
                                    dialog = new AlertDialog.Builder(context);
                                    View view = getActivity().getLayoutInflater().inflate(R.layout.alert_shelf_stock_submit_confirm, null);
                                    TextView textViewContent = (TextView) view.findViewById(R.id.textView_alertContentline2);
                                    TextView textViewModel = (TextView) view.findViewById(R.id.textview_alert_shelf_model);
                                    TextView textViewBrand = (TextView) view.findViewById(R.id.textview_alert_shelf_brand);
                                    TextView textViewQuantity = (TextView) view.findViewById(R.id.textview_alert_shelf_quantity);

                                    // The dialog only shows the current values. saveInnDB later
                                    // reads brand, model and quantity from the views again, not
                                    // from these text views.
                                    dialog.setView(view);
                                    String str = context.getResources().getString(R.string.alert_shelf_stock_add_new_you_want_submit);
                                    textViewContent.setText(str);
                                    textViewBrand.setText(spinnerBrand.getSelectedItem().toString());
                                    textViewModel.setText(autoCompleteModel.getText().toString());
                                    textViewQuantity.setText(editTextQuantity.getText().toString());
                                    // Not cancelable, so only Yes or No can close it, and both
                                    // reset the guard field.
                                    dialog.setCancelable(false);
                                    dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    // Clearing the builder lets the next Submit tap
                                                    // build a fresh dialog with the then-current values.
                                                    ShelfStockEntryFragment.this.dialog = null;

                                                    // Runs the one-second progress task, whose
                                                    // onPostExecute calls saveInnDB on the UI thread.
                                                    new SendAndSaveDataAsyncClass().execute();

                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    ShelfStockEntryFragment.this.dialog = null;
                                                }
                                            });
                                    dialog.create().show();
                                }
                            } else {
                                Utilities.showShortToast(context, context.getResources().getString(R.string.toast_quantity_should_not_be_zero));
                            }
                        } else {
                            Utilities.showShortToast(context, context.getResources().getString(R.string.blank_quantity_msg));
                        }
                    } else {
                        Utilities.showShortToast(context, context.getResources().getString(R.string.blank_brand_msg));
                    }
                } else {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.blank_model_msg));
                }

            }


        });

        buttonReportNewModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new Dialog is built on each tap, so each report starts with empty fields.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_add_new_report_model);
                dialog.setCancelable(false);

                editTextReportBrand = (EditText) dialog.findViewById(R.id.edittext_report_new_model_brand);
                editTextReportModel = (EditText) dialog.findViewById(R.id.edittext_report_new_model_model);
                editTextReportPrice = (EditText) dialog.findViewById(R.id.edittext_report_new_model_price);

                btnReportCancel = (PaperButton) dialog.findViewById(R.id.button_cancel);
                btnReportSubmit = (PaperButton) dialog.findViewById(R.id.button_report);

                btnReportCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                btnReportSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Values are trimmed, so input made only of spaces counts as empty in the
                        // mandatory check below.
                        String newBrandName = editTextReportBrand.getText().toString().trim();
                        String newModelName = editTextReportModel.getText().toString().trim();
                        String price = editTextReportPrice.getText().toString().trim();
                        ReportModelDTO reportModelDTO = new ReportModelDTO();
                        HashMap<String, String> parameterMap = new HashMap<>();
                        ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(context);
                        String TAG = "Repoted model listView";
                        // Reads every stored report row just to log it, on each Submit tap.
                        Log.d(TAG, "" + reportModelDataLoader.read().toString());

                        try {
                            // All three inputs and the stored retailerCode must be non-empty.
                            // Otherwise the mandatory-fields toast is shown and the dialog stays
                            // open.
                            if (newBrandName != null && !newBrandName.equalsIgnoreCase("") && retailerCode != null && !retailerCode.equalsIgnoreCase("")
                                    && newModelName != null && !newModelName.equalsIgnoreCase("") && price != null && !price.equalsIgnoreCase("")) {
                                Double priceValue = 0.0;
                                try {
                                    // The parse runs first, so non-numeric text such as "abc"
                                    // reaches the catch. A price that parses but starts with '0',
                                    // such as "0.5" or "0150", is then rejected with its own
                                    // toast.
                                    priceValue = Double.parseDouble(price);
                                    if (price.indexOf("0") == 0) {
                                        Utilities.showShortToast(context, "Enter valid unit price ");
                                        return;
                                    }
                                } catch (Exception e) {
                                    Utilities.showShortToast(context, "Please Enter valid amount.");
                                    return;
                                }
                                // Negative input such as "-5" passes both checks above and ends
                                // here with the zero-price toast.
                                if (priceValue > 0.0) {
                                    // Inclusive range: "99.5" gets the range toast, while "100"
                                    // and "999999" are accepted.
                                    if ((Double.parseDouble(price) >= 100) && (Double.parseDouble(price) <= 999999)) {
                                        // user id and role are read from preferences again here
                                        // rather than from the fields set in initView. offline
                                        // "true" marks the row as not yet confirmed by the server.
                                        reportModelDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                                        reportModelDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                                        reportModelDTO.setBrandName(newBrandName);
                                        reportModelDTO.setModelName(newModelName);
                                        reportModelDTO.setPrice(price);
                                        reportModelDTO.setDate(DateTimeParser.currentDbDateNoTime(ShelfStockEntryFragment.this.context));
                                        reportModelDTO.setBrandId("");
                                        reportModelDTO.setRetailerCode(retailerCode);
                                        reportModelDTO.setOffline("true");

                                        // The local id is stored on the DTO as a string so the
                                        // success callback can read the same row back by id.
                                        long id = reportModelDataLoader.insert(reportModelDTO, "report_model_table");
                                        reportModelDTO.setId(String.valueOf(id));

                                        // Only a positive id is treated as a stored row and sent.
                                        // Otherwise an error toast is shown, but the dialog still
                                        // closes below.
                                        if (id > 0) {
                                            // The request mirrors the stored row and adds the OTP
                                            // from preferences and the local id, which the server
                                            // response is expected to echo back.
                                            parameterMap.put(context.getResources().getString(R.string.user_id), reportModelDTO.getUserId());
                                            parameterMap.put(ShelfStockEntryFragment.this.getResources().getString(R.string.user_role), reportModelDTO.getRole());
                                            parameterMap.put(ShelfStockEntryFragment.this.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                                            parameterMap.put(context.getResources().getString(R.string.param_report_new_brand_name), reportModelDTO.getBrandName());
                                            parameterMap.put(context.getResources().getString(R.string.param_report_new_brand_id), reportModelDTO.getBrandId());
                                            parameterMap.put(context.getResources().getString(R.string.param_report_new_date), reportModelDTO.getDate());
                                            parameterMap.put(context.getResources().getString(R.string.param_report_new_model_name), reportModelDTO.getModelName());
                                            parameterMap.put(context.getResources().getString(R.string.param_report_new_price), reportModelDTO.getPrice());
                                            parameterMap.put(context.getResources().getString(R.string.param_report_new_retailer_code), reportModelDTO.getRetailerCode());
                                            parameterMap.put(context.getResources().getString(R.string.param_local_id), String.valueOf(id));

                                            // When offline, the row simply stays in the table with
                                            // offline "true"; nothing here retries the send.
                                            if (NetworkUtil.isConnected(context)) {
                                                sendNewModelDataToServer(parameterMap, reportModelDTO);
                                            } else {
                                                Utilities.showShortToast(context, context.getResources().getString(R.string.offline_msg));
                                            }
                                        } else {
                                            Utilities.showShortToast(context, context.getResources().getString(R.string.toast_report_new_model_error_occurred));
                                        }
                                        // Reached only after an insert attempt, so validation
                                        // failures keep the dialog open for correction.
                                        dialog.cancel();
                                    } else Utilities.showShortToast(context, context.getResources().getString(R.string.toast_price_between));

                                } else {
                                    Utilities.showShortToast(context, context.getResources().getString(R.string.toast_price_should_not_be_zero));
                                }
                            } else {
                                Utilities.showShortToast(context, context.getResources().getString(R.string.toast_report_new_model_mandatory_fields));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
        return mRootView;
    }

    /**
     * Synchronous reload on the calling thread, used after a save so the just-stocked brand and
     * model pair disappears from the suggestions.
     */
    private void fillValues() {
        ArrayList<String> list = getModel();
        fillModel(list);
    }

    /**
     * Keeps the first occurrence of each name in list order, for example [A1, A1, B2] becomes [A1,
     * B2]. Threshold 1 shows suggestions after a single typed character.
     */
    private void fillModel(ArrayList<String> list) {

        ArrayList<String> listWithoutDuplicates = new ArrayList<>();
        for (String element : list) {
            if (!listWithoutDuplicates.contains(element)) {
                listWithoutDuplicates.add(element);
            }
        }

        list.removeAll(Collections.singleton(null));
        modeladapter = new ArrayAdapter<>
                (context, android.R.layout.simple_list_item_1, listWithoutDuplicates);
        autoCompleteModel.setAdapter(modeladapter);
        autoCompleteModel.setThreshold(1);
    }

    /**
     * A model appears once for each brand row not yet stocked for this retailer, with duplicates
     * removed later in fillModel. For example, model M under brands X and Y, with only X stocked,
     * is still listed through Y. With both stocked, M is absent. It runs on a worker thread from
     * FetchValuesAsyncClass and on the UI thread from fillValues.
     */
    private ArrayList<String> getModel() {
        ArrayList<String> list = new ArrayList<>();
        list.clear();

        BrandModelDataLoader brandModelDataLoader = new BrandModelDataLoader(context);

        ArrayList<BrandModelDTO> brandModelDTOArrayList = brandModelDataLoader.read(" is_deleted != ? ", new String[]{"1"}, null, null, "model_name");

        if (brandModelDTOArrayList != null && !brandModelDTOArrayList.isEmpty()) {
            for (BrandModelDTO brandModelDTO : brandModelDTOArrayList) {
                // Rows with a null model name are skipped, and is_deleted "1" is rechecked in
                // memory in addition to the query's selection.
                if (brandModelDTO != null && brandModelDTO.getModelName() != null && !brandModelDTO.getIsDeleted().equalsIgnoreCase("1")) {
                    // Each candidate row triggers its own shelf stock query for the current
                    // retailer.
                    if (!isModelPresentInDB(brandModelDTO.getModelName(), brandModelDTO.getBrandName(), retailerCode))
                        list.add(brandModelDTO.getModelName());
                }
            }
        }

        return list;
    }

    /**
     * Builds the entry from the views at save time. Without a retailer code it shows a toast and
     * stores nothing. Brand and model ids are looked up by name and left unset when the lookup
     * returns null or an empty string.
     */
    private void saveInnDB() {
        ShelfStockDTO dto = new ShelfStockDTO();
        BrandModelDataLoader dataLoader = new BrandModelDataLoader(context);
        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
            dto.setRetailerCode(retailerCode);
        } else {
            Utilities.showShortToast(context, "No Retailer mapped for this LRE");
            return;
        }
        dto.setUserId(userId);
        dto.setRole(role);
        dto.setDate(DateTimeParser.currentDbDateNoTime(context));
        dto.setBrandName(spinnerBrand.getSelectedItem().toString().trim());
        dto.setModelName(autoCompleteModel.getText().toString().trim());
        dto.setQuantity(editTextQuantity.getText().toString().trim());
        dto.setOffline("true");

        String brandId = dataLoader.getBrandId(spinnerBrand.getSelectedItem().toString().trim());
        if (brandId != null && !brandId.equalsIgnoreCase("")) {
            dto.setBrandId(brandId);
        }
        String modelId = dataLoader.getModelId(autoCompleteModel.getText().toString().trim());
        if (modelId != null && !modelId.equalsIgnoreCase("")) {
            dto.setModelId(modelId);
        }
        dto.setOffline("true");
        insertDB(dto);
    }

    /**
     * Stores the entry and continues to the network step only for a positive id. Otherwise the
     * result is only logged and the form keeps its values.
     */
    private void insertDB(ShelfStockDTO dto) {
        long id = 0;
        if (dto != null) {
            ShelfStockDataLoader dataLoader = new ShelfStockDataLoader(context);
            id = dataLoader.insert(dto, "self_stock_table");
            Log.d(TAG, "Insert : " + id);
            if (id > 0) {
                shelfStockDetailsRequest(dto, id);
                // Shown as soon as the local insert succeeds, independent of the later server
                // reply.
                Toast.makeText(getActivity(), "Shelf Stock added successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Online, the request is posted and the form is cleared later by the callback. Offline, the
     * form is cleared now and the row keeps offline "true". In both cases fillValues then reloads
     * the model list, which drops the pair just saved.
     */
    private void shelfStockDetailsRequest(ShelfStockDTO dto, long id) {
        if (NetworkUtil.isConnected(context)) {
            try {
                // An exception while building or starting the request is only logged; the local
                // row stays stored.
                postRequest(dto, id);
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        } else {
            alertResponse(context.getResources().getString(R.string.offline_msg));
            editTextQuantity.setText("");
            editTextQuantity.clearFocus();
            autoCompleteModel.requestFocus();
            autoCompleteModel.setText("");
        }
        fillValues();
    }

    private void alertResponse(final String response) {
        Utilities.showShortToast(context, response);
    }

    /**
     * Every key name comes from string resources. The local id is included so the server reply can
     * name the row to update.
     */
    private void postRequest(final ShelfStockDTO dto, final long id) {
        HashMap<String, String> queryMap = new HashMap<>();

        queryMap.put(context.getResources().getString(R.string.user_id), dto.getUserId());
        queryMap.put(ShelfStockEntryFragment.this.getResources().getString(R.string.user_role), dto.getRole());
        queryMap.put(ShelfStockEntryFragment.this.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        queryMap.put(context.getResources().getString(R.string.param_report_new_brand_name), dto.getBrandName());
        queryMap.put(context.getResources().getString(R.string.param_report_new_brand_id), dto.getBrandId());
        queryMap.put(context.getResources().getString(R.string.param_shelf_entry_date), dto.getDate());
        queryMap.put(context.getResources().getString(R.string.param_report_new_model_name), dto.getModelName());
        queryMap.put(context.getResources().getString(R.string.param_shelf_quantity), dto.getQuantity());
        queryMap.put(context.getResources().getString(R.string.param_report_new_retailer_code), dto.getRetailerCode());
        queryMap.put(context.getResources().getString(R.string.param_shelf_model_id), dto.getModelId());
        queryMap.put(context.getResources().getString(R.string.param_local_id), String.valueOf(id));

        NetworkCallback networkCallback = new NetworkCallback() {

            // Created once per request and used only when the reply is handled.
            ShelfStockDataLoader dataLoader = new ShelfStockDataLoader(context);

            @Override
            public void onSuccess(String data) {
                Log.d("", "onSuccess  " + data);
                if (data != null) {
                    try {
                        JSONObject responseObject = new JSONObject(data);
                        // getString throws JSONException if any of these three keys is missing,
                        // and the whole reply is then only logged.
                        String status = responseObject.getString(context.getResources().getString(R.string.response_status));
                        String msg = responseObject.getString(context.getResources().getString(R.string.response_msg));
                        String paramLocalID = responseObject.getString(context.getResources().getString(R.string.param_local_id));

                        // When the status equals the response_status_false resource string, the
                        // row with the echoed local id is updated with offline "false" and the
                        // form and brand spinner are cleared. Any other status only shows the
                        // message, and the row keeps offline "true".
                        if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                            alertResponse(msg);
                            dto.setOffline("false");
                            String TAG = "Update shelf stock ";
                            Log.d(TAG, "" + dataLoader.update(dto, paramLocalID));
                            editTextQuantity.setText("");
                            editTextQuantity.clearFocus();
                            autoCompleteModel.requestFocus();
                            autoCompleteModel.setText("");
                            fillBrand("");
                        } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                            alertResponse(msg);
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            // The error code is ignored. The row stays stored with offline "true" and the form
            // keeps its values.
            @Override
            public void onError(int i) {
                alertResponse(context.getResources().getString(R.string.offline_msg));
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders =
                new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                        context.getResources().getString(R.string.progress_bar_msg),
                        queryMap, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The request URL is the trimmed base URL resource followed by the trimmed path resource.
        String urlShelfStock = context.getResources().getString(R.string.url_base).trim() +
                getResources().getString(R.string.url_self_stock).trim();
        Log.d("url", "" + urlShelfStock);
        httpRequestTaskWithProgressBarAndHeaders.execute(urlShelfStock);
    }

    /**
     * Binds the views, shows today's weekday name in the default locale and the date as
     * dd-MM-yyyy, and leaves the brand spinner disabled until a model matches. If the
     * retailer-code lookup throws, retailerCode stays "" and saving is blocked later.
     */
    private void initView() {
        textViewDay = (TextView) mRootView.findViewById(R.id.text_info_communication_day);
        textViewDate = (TextView) mRootView.findViewById(R.id.text_info_communication_date);
        Calendar calendar = Calendar.getInstance();
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        textViewDay.setText(dayOfWeek);
        textViewDate.setText(date);
        editTextQuantity = (EditText) mRootView.findViewById(R.id.edittext_shelf_stock_entry_quantity);
        autoCompleteModel = (AutoCompleteTextView) mRootView.findViewById(R.id.autocompletetextview_shelf_stock_entry_model);
        spinnerBrand = (Spinner) mRootView.findViewById(R.id.spinner_shelf_stock_entry_brand);
        btnSubmit = (PaperButton) mRootView.findViewById(R.id.button_self_stock_entry_submit);
        buttonReportNewModel = (PaperButton) mRootView.findViewById(R.id.button_self_stock_entry_report_new_model);
        spinnerBrand.setEnabled(false);

        try {
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
    }

    /**
     * Replaces the spinner adapter on each call, with null names removed, so the selection is
     * reset to the first brand of the new list.
     */
    private void fillBrand(String model) {
        ArrayList<String> list = getBrand1(model);
        list.removeAll(Collections.singleton(null));
        brandAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, list);
        brandAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinnerBrand.setAdapter(brandAdapter);
    }

    /**
     * Returns a new list, never null, of brands that carry this exact model name, are not deleted
     * and are not yet stocked for this retailer. For example, model A1 under X and Y with X
     * stocked gives [Y].
     */
    private ArrayList<String> getBrand1(String modelText) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();

        BrandModelDataLoader brandModelDataLoader = new BrandModelDataLoader(context);

        ArrayList<BrandModelDTO> brandModelDTOArrayList = brandModelDataLoader.read(
                "model_name = ? AND is_deleted != ? ", new String[]{modelText, "1"}, "brand_name", null, "brand_name");

        if (brandModelDTOArrayList != null && !brandModelDTOArrayList.isEmpty()) {
            for (BrandModelDTO brandModelDTO : brandModelDTOArrayList) {
                if (brandModelDTO != null && brandModelDTO.getBrandName() != null) {
                    if (!isModelPresentInDB(brandModelDTO.getModelName(), brandModelDTO.getBrandName(), retailerCode))
                        list.add(brandModelDTO.getBrandName());
                }
            }
        }
        return list;
    }

    /**
     * True when any shelf stock row for the retailer has this model and brand, compared
     * case-insensitively. The offline flag is not considered, so a pair counts as present as soon
     * as it is saved locally, whether or not the server confirmed it.
     */
    private boolean isModelPresentInDB(String uModelName, String uBrandName, String uRetailerCode) {

        ShelfStockDataLoader shelfStockDataLoader = new ShelfStockDataLoader(context);
        boolean status = false;
        ArrayList<ShelfStockDTO> shelfStockDTOArrayList = shelfStockDataLoader.read("retailer_code = ? AND " +
                "model_name = ? AND " +
                "brand_name = ? ",
                new String[]{uRetailerCode, uModelName, uBrandName}, "model_name", null, null);

        if (shelfStockDTOArrayList != null && shelfStockDTOArrayList.size() > 0) {
            for (ShelfStockDTO shelfStockDTO : shelfStockDTOArrayList) {
                if (shelfStockDTO.getModelName().equalsIgnoreCase(uModelName) && shelfStockDTO.getBrandName().equalsIgnoreCase(uBrandName))
                    status = true;
            }
        }
        return status;
    }

    /**
     * Sends one stored report. When the status equals the response_status_false resource string,
     * it reads the row by its local id, updates it with offline "false", then deletes it using the
     * id echoed by the server. Any other status only shows the message. A network error only shows
     * a toast and leaves the row with offline "true".
     */
    private void sendNewModelDataToServer(final HashMap<String, String> parameterMap, final ReportModelDTO reportModelDTO) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(context);

                    try {
                        JSONObject responseObject = new JSONObject(data);
                        String status = responseObject.getString(context.getResources().getString(R.string.response_status));
                        // A missing local id key throws JSONException, so the reply is only logged
                        // and the row is left unchanged.
                        String id = responseObject.getString(context.getResources().getString(R.string.param_local_id));
                        if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {
                            String msg = responseObject.getString(context.getResources().getString(R.string.response_msg));
                            if (reportModelDTO.getId() != null && !reportModelDTO.getId().equalsIgnoreCase("")) {
                                ArrayList<ReportModelDTO> reportModelDTOArrayList = reportModelDataLoader.read(" id = ? ", new String[]{reportModelDTO.getId()}, null, null, null);
                                if (reportModelDTOArrayList != null && reportModelDTOArrayList.size() > 0) {
                                    ReportModelDTO reportModelDTO1 = reportModelDTOArrayList.get(0);
                                    reportModelDTO1.setOffline("false");
                                    long reUpdate = reportModelDataLoader.update(reportModelDTO1);
                                    long reDelete = reportModelDataLoader.delete(reportModelDTO1, id);
                                    final String TAG = "Update Report New Model offline";
                                    Log.d(TAG, "" + reUpdate);
                                    Log.d("Deleted Report New Model offline", "" + reDelete);
                                }
                            }
                            Utilities.showShortToast(context, msg);
                        } else if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {
                            String msg = responseObject.getString(context.getResources().getString(R.string.response_msg));
                            Utilities.showShortToast(context, msg);
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int i) {
                Utilities.showShortToast(context, context.getResources().getString(R.string.toast_report_new_model_error_occurred));
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), parameterMap, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String urlReportNewModel = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_report_new_model).trim();
        Log.d("Report New Model URL", "" + urlReportNewModel);
        httpRequestTaskWithProgressBarAndHeaders.execute(urlReportNewModel);
    }

    // Async class to send shelf data to server and save in DB
    private class SendAndSaveDataAsyncClass extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getResources().getString(R.string.progress_bar_msg));
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interruption is only logged, and onPostExecute still saves the entry.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            saveInnDB();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    // Async class to fetch model before initialise the page
    private class FetchValuesAsyncClass extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            return getModel();
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            super.onPostExecute(list);
            fillModel(list);
        }
    }
}
