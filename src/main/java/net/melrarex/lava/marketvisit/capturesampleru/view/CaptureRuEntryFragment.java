/*
 * Captures a retailer's daily bill book entry, either a sale with brand, model and unit price or a
 * No Sales marker for a date, and sends it through presenters that call back into this view.
 * Creating the view starts a brand and model load, whose result fills the model suggestions and
 * brand lookups and then pre-fills any entry passed in for editing. Saving validates the form and
 * builds a ShelfBillBookCommon. It then either updates the edited entry or first asks whether data
 * already exists for the date, inserting only if the reply allows it. The field mReqType is the
 * shared state that tells showData which request a result belongs to, so each request sets it
 * before startProcess. Dates of past entries and the bill book start and end are kept in
 * SharedPreferences under keys ending in retailerCode, and they bound both the date picker and the
 * save checks.
 */
package net.melrarex.lava.marketvisit.capturesampleru.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.BrandModelDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CaptureRuEntryAdapter;
import net.melrarex.lava.marketvisit.capturesampleru.model.BrandModelWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.BrandModelPresenter;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.CaptureSampleRuPresenter;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Acts as the view for both BrandModelPresenter and CaptureSampleRuPresenter, so every presenter
 * result arrives at showData and every error at onError; it is also the listener of the date
 * picker it opens.
 */
public class CaptureRuEntryFragment extends Fragment implements ViewContract<BrandModelWrapper>,OnItemClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * True while an existing entry is being edited: setData sets it, saveData then sends an update
     * instead of an insert, and a successful insert or update clears it.
     */
    boolean isUpdateRequired;
    /**
     * billBookEntry is the entry passed in for editing, or null for a new one. mReqToInsertData
     * holds the request built by saveData until the existence check returns, because
     * doPreferenceAndInfoSave sends that stored object.
     */
    ShelfBillBookCommon billBookEntry,mReqToInsertData;
    List<ShelfBillBookCommon> adapterDataSet = new ArrayList<ShelfBillBookCommon>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String retailerCode;
    private List<ShelfBillBookCommon> alreadyShelfSotckModel;
    private String mParam2;
    private View mView;
    /**
     * Tag of the last request started. It is empty at first, so the brand and model load result
     * falls into the last branch of showData.
     */
    private String mReqType = "";
    /**
     * Index of the typed model in modelList, or -1 until the model text has matched a list entry
     * exactly; saveData fills brand and model data only when it is not -1.
     */
    public int position = -1;
    private ArrayList<String> modelList;
    /**
     * Maps a model name to the brand names offered in the spinner for that model.
     */
    private HashMap<String,ArrayList<String>> brandMap;
    /**
     * Maps a model name to the brand model records carrying ids and price bounds, searched by
     * getDetails.
     */
    private HashMap<String,ArrayList<BrandModelDTO>> mBrandDetails;
    public TextView txtInfoCommunicationDay;
    public TextView textBillBookEndDate;
    public TextView txtInfoCommunicationDate;
    public TextView textLastEntryDate;
    private ArrayAdapter modeladapter;
    public EditText editTextDate;
    public EditText editTextUnitPrice;
    public ImageButton imageCalenderDate;
    public PaperButton btnReportModel;
    public PaperButton btnSubmit;
    public RadioGroup radioGroupSales;
    public AutoCompleteTextView autoCompleteModel;
    public LinearLayout linearSalesDetails;
    /**
     * Either "Sales" or "No Sales", kept in step with the radio group and read when data already
     * exists for the chosen date.
     */
    private String mSelectedSaleType = "Sales";
    public LinearLayout linearLastEntryDate;
    public LinearLayout linearBillBookEndDate;
    public Spinner spinnerBrand;
    public RadioButton radioSales;
    public RadioButton radioNoSales;
    private ProgressDialog mDialog;
    CaptureRuEntryAdapter captureRuEntryAdapter;
    /**
     * Today in the database date form, used by dateDialog as the cap for the picker's upper bound.
     */
    public String currentDate;
    /**
     * Day after the latest recorded entry in yyyy-MM-dd, written by
     * isSelectedDateNextToLastEntryDateValid and quoted in the rejection message.
     */
    String finalDate;
    public String reportNewModelValidationMessage;
    private String userId;
    private String role;
    /**
     * Entry counter as text: saveData computes the next value here and doPreferenceAndInfoSave
     * persists it.
     */
    String uniqueId;
    String validationMessage;
    /**
     * Filled by unitPriceInRangeMinMax; minPrice and maxPrice are read again for the range message
     * in isValidData.
     */
    float unitPrice;
    float minPrice;
    float maxPrice;

    /**
     * The list and the entry are kept only in fields through the setters; the arguments Bundle
     * also holds retailerCode as param1.
     */
    public static CaptureRuEntryFragment newInstance(String param1,List<ShelfBillBookCommon> list,ShelfBillBookCommon billBookEntry) {
        CaptureRuEntryFragment fragment = new CaptureRuEntryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        fragment.setParam(param1);
        fragment.setAlreadyShelfSotckModel(list);
        fragment.setBillBookEntry(billBookEntry);

        return fragment;
    }

    public CaptureRuEntryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A retailer code already given through setParam wins; the argument is read only when
            // the field is still null.
            if (retailerCode == null) {
                retailerCode = getArguments().getString(ARG_PARAM1);
            }

            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.capture_ru_entry_fragment, container, false);
        txtInfoCommunicationDay = (TextView) mView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) mView.findViewById(R.id.text_info_communication_date);
        textBillBookEndDate = (TextView) mView.findViewById(R.id.textview_date_bill_book_end_date);
        textLastEntryDate = (TextView) mView.findViewById(R.id.textview_last_entry_date);
        editTextDate = (EditText) mView.findViewById(R.id.edittext_date);
        editTextUnitPrice = (EditText) mView.findViewById(R.id.edittext_unit_price);
        imageCalenderDate = (ImageButton) mView.findViewById(R.id.image_calender_date);
        radioGroupSales = (RadioGroup) mView.findViewById(R.id.radioGroup_sales);
        autoCompleteModel = (AutoCompleteTextView) mView.findViewById(R.id.autocompletetextview_model);
        btnReportModel = (PaperButton) mView.findViewById(R.id.button_report_model);
        btnSubmit = (PaperButton) mView.findViewById(R.id.button_submit);
        linearSalesDetails = (LinearLayout) mView.findViewById(R.id.linear_sales_deatails);
        radioSales = (RadioButton) mView.findViewById(R.id.radio_sales);
        radioNoSales = (RadioButton) mView.findViewById(R.id.radio_no_sales);
        linearLastEntryDate = (LinearLayout) mView.findViewById(R.id.linear_last_entry_date);
        linearBillBookEndDate = (LinearLayout) mView.findViewById(R.id.linear_bill_book_end_date);
        spinnerBrand = (Spinner) mView.findViewById(R.id.spinner_brand);
        btnReportModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReportNewModelClick();
            }
        });
        imageCalenderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateimageClick();

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
        // Tapping the date field and tapping the calendar icon open the same picker through
        // dateDialog.
        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClick();
            }
        });

        // Database form of today for dateDialog; the local of the same name just below holds
        // dd-MM-yyyy text for the header only.
        currentDate = DateTimeParser.currentDbDateNoTime(getContext());

        String day           = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(currentDate);

        // Not cancelable, so the user can't dismiss it while it is up; showProgress and
        // hideProgress show and hide it.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait..");
        mDialog.setCancelable(false);
        // Starts the brand and model load. mReqType is still empty, so showData stores the result
        // and then calls setData.
        BrandModelPresenter presenter = new BrandModelPresenter(this);
        presenter.setContext(getContext());
        presenter.startProcess("","");

        // Both values are copied into every insert or update request; role also decides the bill
        // book length in getBillBookEndDate.
        role = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));
        userId = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_id));

        // Before each text change the brand spinner is emptied. After the change it is refilled
        // only when the whole text equals a model in modelList, so a partial model name leaves no
        // brand to pick.
        autoCompleteModel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                fillBrand("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String modelName = s.toString();
                // indexOf compares with equals, so the match is exact and case sensitive; text
                // that differs only in letter case leaves position at its earlier value.
                int index = modelList.indexOf(modelName);
                if (index != -1) {
                    position = index;
                    String selectedItem = ""+s;
                fillBrand(selectedItem);
                }
            }
        });

        // Choosing No Sales hides the sales fields and clears model, price and brands, so no
        // earlier sales values remain in the form; choosing Sales only shows the fields again.
        radioGroupSales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_sales) {
                    linearSalesDetails.setVisibility(View.VISIBLE);
                    mSelectedSaleType = "Sales";
                }
                else if (checkedId == R.id.radio_no_sales) {
                    linearSalesDetails.setVisibility(View.GONE);
                    autoCompleteModel.setText("");
                    editTextUnitPrice.setText("");
                    mSelectedSaleType = "No Sales";
                    autoCompleteModel.setText("");
                    fillBrand("");
                }
            }
        });
        // Shows the stored last entry and bill book end dates and pre-fills the date field.
        setLastDate();
        return mView;
    }

    private void setLastDate() {
        // Keys are per retailer: retailer code R1 gives the key CAPTURE_RU_LAST_ENTRY_DATER1.
        // Stored values are in database form and are converted to the display form before being
        // shown.
        String aDate= PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_LAST_ENTRY_DATE"+retailerCode,getContext());
        if (Utilities.isNotNullOrEmpty(aDate)) {
            linearLastEntryDate.setVisibility(View.VISIBLE);
            String lastEntryDate = DateTimeParser.uiDateNoTimeFormat(getContext(),aDate);
            // The date field starts at the last entry date, so a new entry defaults to the day
            // last used.
            editTextDate.setText(lastEntryDate);
            textLastEntryDate.setText(lastEntryDate);
        }
        // The bill book end date section is shown only when an end date is stored for this
        // retailer; otherwise it keeps the visibility set by the layout.
        String lastEntryDate = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_END_DATE"+retailerCode,getContext());
        if (Utilities.isNotNullOrEmpty(lastEntryDate)) {
            linearBillBookEndDate
            .setVisibility(View.VISIBLE);
            textBillBookEndDate.setText(DateTimeParser.uiDateNoTimeFormat(getContext(),lastEntryDate));
        }
    }

    private void setData() {
        // Runs after the model load, so brandMap is ready for fillBrand. The date is turned from
        // yyyy-MM-dd into dd-MM-yyyy, and the field and icon are disabled so an edit keeps the
        // entry's date; isUpdateRequired then routes saveData to an update.
        if (billBookEntry != null) {
            String date = DateTimeFormatter.FormatDate("yyyy-MM-dd", billBookEntry.getDate(), "dd-MM-yyyy");
            editTextDate.setText(date);
            isUpdateRequired = true;
            editTextDate.setEnabled(false);
            imageCalenderDate.setEnabled(false);
            // A No Sales entry is recognized by its brand name, matching saveData, which stores
            // "No Sales" as the brand.
            if (billBookEntry.getBrandName().equalsIgnoreCase("No Sales")) {
                radioNoSales.setChecked(true);
                linearSalesDetails.setVisibility(View.GONE);
                autoCompleteModel.setText("");
                mSelectedSaleType = "No Sales";

            }
            else {
                radioSales.setChecked(true);
                linearSalesDetails.setVisibility(View.VISIBLE);
                if (billBookEntry != null) {
                    // Setting the model text also fires the TextWatcher, which refills brands on
                    // an exact match and records position; fillBrand here fills them in any case.
                    autoCompleteModel.setText(billBookEntry.getModelName());
                    mSelectedSaleType = "Sales";
                    fillBrand(billBookEntry.getModelName());
                    editTextUnitPrice.setText(billBookEntry.getPrice());;
                }
            }
        }
    }

    public void onSaveClick() {
        // Reduces to: Sales is checked and isValidData fails. With No Sales checked, isValidData
        // is not called, so only the date checks below apply; for Sales these checks run again
        // after already passing inside isValidData.
        if (radioSales.isChecked() && !(radioSales.isChecked() && isValidData())) {
            Utilities.showSnakeBar(getContext(), validationMessage);

        }
        else {
            if (Utilities.isNotNullOrEmpty(editTextDate.getText().toString())) {
                // This check sets finalDate before the message below reads it.
                if (isSelectedDateNextToLastEntryDateValid()) {
                    saveData();
                }
                else {
                    Utilities.showSnakeBar(getContext(), "Please first make entry for the date " + finalDate);
                }
            }
            else {

                Utilities.showSnakeBar(getContext(), "Please select date");
            }
        }

    }

    public void onDateClick() {
        dateDialog();
    }

    public void onDateimageClick() {
        dateDialog();
    }

    public void onReportNewModelClick() {
        showReportNewModelDialog();
    }

    public void showReportNewModelDialog() {
        // Not cancelable, so back presses and outside taps don't close it; the Cancel button is
        // the way out.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_add_new_report_model);
        dialog.setCancelable(false);
        final EditText editTextNewReportModelBrand = (EditText)dialog.findViewById(R.id.edittext_report_new_model_brand);
        final EditText editTextNewReportModel = (EditText)dialog.findViewById(R.id.edittext_report_new_model_model);
        final EditText editTextNewReportPrice = (EditText)dialog.findViewById(R.id.edittext_report_new_model_price);
        final PaperButton btnCancel = (PaperButton)dialog.findViewById(R.id.button_cancel);
        final PaperButton btnReport = (PaperButton)dialog.findViewById(R.id.button_report);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check shows reportNewModelValidationMessage as a snackbar.
                if (!isValidReportNewModelData()) {
                    Utilities.showSnakeBar(getContext(), reportNewModelValidationMessage);
                }
            }
        });
        dialog.show();
    }

    /**
     * Reads the brand spinner, model field and unit price of the entry form. The price must be a
     * whole number from 100 to 99999 inclusive; text such as "150.5" is rejected as invalid.
     */
    private boolean isValidReportNewModelData() {
        boolean isPutInReq = false;
        String spinnerItem="";
        if (spinnerBrand.getSelectedItem() != null) {
            spinnerItem = (String) spinnerBrand.getSelectedItem();
        }
        String modelName = autoCompleteModel.getText().toString().trim();
        String price = editTextUnitPrice.getText().toString().trim();

        if (!Utilities.isNotNullOrEmpty(spinnerItem)) {
            reportNewModelValidationMessage = "Brand should not be empty";
            return isPutInReq;
        }

        if (!Utilities.isNotNullOrEmpty(modelName)) {
            reportNewModelValidationMessage = "Model should not be empty";
            return isPutInReq;
        }
        if (!Utilities.isNotNullOrEmpty(price)) {
            reportNewModelValidationMessage = "Price should not be empty";
            return isPutInReq;
        }
        // "0" gets its own message before parsing; "00" instead reaches the range check and fails
        // as below 100.
        if (price.equals("0")) {
            reportNewModelValidationMessage = "Price should not be zero";
            return isPutInReq;
        }
        try {
            // "150" passes, "99" and "100000" fail the range, and "abc" throws and gets the valid
            // price message.
            if (Integer.parseInt(price) < 100 ||  Integer.parseInt(price) > 99999) {
                reportNewModelValidationMessage = "Please enter price between 100 to 99999";
                return isPutInReq;
            }
        } catch (NumberFormatException e) {
            reportNewModelValidationMessage = "Please enter valid price";
            return isPutInReq;
        }

        isPutInReq = true;
        return isPutInReq;
    }

    /**
     * Checks run in order and stop at the first failure, leaving its text in validationMessage:
     * date present, date not past the day after the latest entry, model, brand, price present,
     * price not "0", price well formed, price within the model's bounds. Bounds "1000" and "5000"
     * with price "999" give "Enter unit price between  1000.0 and 5000.0", since the floats print
     * with one decimal.
     */
    public boolean isValidData() {
        boolean isPutInReq =false;
        if (!Utilities.isNotNullOrEmpty(editTextDate.getText().toString())) {
            validationMessage = "Enter valid date";
            return isPutInReq;
        }
        if (!isSelectedDateNextToLastEntryDateValid()) {
            validationMessage = "Please first make entry for the date " + finalDate;
            return isPutInReq;

        }

        // Each nested check sets a message on failure and falls through to the final return false;
        // only the innermost success path returns true.
        if (autoCompleteModel.getText() != null && Utilities.isNotNullOrEmpty(autoCompleteModel.getText().toString())) {
            if (spinnerBrand.getSelectedItem() != null && Utilities.isNotNullOrEmpty(spinnerBrand.getSelectedItem().toString())) {
                if (Utilities.isNotNullOrEmpty(editTextUnitPrice.getText().toString())) {
                    if (!editTextUnitPrice.getText().toString().equals("0")) { //unit price must not be zero
                        // isPriceValid rejects "0500" for its leading zero and "12a" because it
                        // does not parse.
                        if (isPriceValid()) {
                            if (!unitPriceInRangeMinMax(editTextUnitPrice.getText().toString())) {
                                validationMessage = "Enter unit price between  " + minPrice + " and " + maxPrice;
                                return isPutInReq;
                            }
                        }
                        else if (!isPriceValid()) {
                            validationMessage = "Please enter valid price";
                            return isPutInReq;
                        }

                        isPutInReq = true;
                        return isPutInReq;
                    }
                    else {
                        validationMessage = "Price should not be zero";
                    }
                }
                else {
                    validationMessage = "Enter Price";
                }
            }
            else {
                validationMessage = "Please enter brand name";
            }
        }
        else {
            validationMessage = "Please enter model name";
        }
        return isPutInReq;
    }

    /**
     * Float.parseFloat throws on non-numeric text, which is caught as invalid. A parsable price is
     * then rejected only if its first character is '0': "0.5" and "050" are invalid, while "1.05"
     * is valid because its first '0' is at index 2.
     */
    public boolean isPriceValid() {
        boolean isValid = false;

        try {
            String price = editTextUnitPrice.getText().toString();
            Float.parseFloat(price);
            String firstLetterOfPrice = "0";
            int index = price.indexOf(firstLetterOfPrice);
           if (index == 0) {
               return false;
           }
            isValid = true;
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Bounds come from the record that getDetails finds for the typed model and selected brand,
     * and are inclusive: with min "1000" and max "5000", 1000 and 5000 pass and 5000.5 fails.
     * Bounds and price go into fields so isValidData can quote them.
     */
    private boolean unitPriceInRangeMinMax(String unitPrice) {
        boolean isBetween = true;
        String model = autoCompleteModel.getText().toString();
        BrandModelDTO details = this.getDetails(model);
        if (details != null) {
            this.minPrice = Float.parseFloat(details.getMinPrice());
            this.maxPrice = Float.parseFloat(details.getMaxPrice());
            this.unitPrice = Float.parseFloat(unitPrice);
            if (this.unitPrice >= this.minPrice && this.unitPrice <= this.maxPrice) {

            }
            else {
                isBetween = false;
            }

        }
        return isBetween;
    }


    /**
     * Shows brand, model and price in a confirmation layout, with the price in the quantity text
     * view. Yes closes the dialog and then calls saveData; No only closes it.
     */
    public void showDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_shelf_stock_submit_confirm,null);
        TextView txtAlertContentLine2 =(TextView) view.findViewById(R.id.textView_alertContentline2) ;
        TextView txtModel =(TextView) view.findViewById(R.id.textview_alert_shelf_model) ;
        TextView txtBrand =(TextView) view.findViewById(R.id.textview_alert_shelf_brand) ;
        TextView txtQuantity =(TextView) view.findViewById(R.id.textview_alert_shelf_quantity) ;
        builder.setView(view);
        txtAlertContentLine2.setText(getContext().getResources().getString(R.string.alert_shelf_stock_add_new_you_want_submit));
        txtBrand.setText(spinnerBrand.getSelectedItem().toString());
        txtModel.setText(autoCompleteModel.getText().toString());
        txtQuantity.setText(editTextUnitPrice.getText().toString());
        builder.setCancelable(false);
        builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        saveData();

                    }
                });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public void saveData() {
        // Set before anything is sent; the update path and the existence-check path each overwrite
        // it before their own startProcess.
        mReqType= "req_insert_bill_book";
        ShelfBillBookCommon reqToInsertData = new ShelfBillBookCommon();

        // No Sales uses fixed values: brand "No Sales", price "0", sale "No Sales" and no model.
        // Sales fills ids from the record matching model and brand, and only when position shows
        // an exact model match.
        if (radioNoSales.isChecked()) {
            reqToInsertData.setBrandName("No Sales");
            reqToInsertData.setPrice("0");
            reqToInsertData.setSale("No Sales");
            reqToInsertData.setModelName("");
            reqToInsertData.setRole(role);
            reqToInsertData.setUserId(userId);
        }
        else {
            if (position != -1) {
                String modelName = autoCompleteModel.getText().toString();
                BrandModelDTO dto = getDetails(modelName);
                reqToInsertData.setBrandId(dto.getBrandId());
                reqToInsertData.setBrandName(spinnerBrand.getSelectedItem().toString());
                reqToInsertData.setModelId(dto.getModelId());
                reqToInsertData.setModelName(autoCompleteModel.getText().toString());
                reqToInsertData.setPrice(editTextUnitPrice.getText().toString());
                reqToInsertData.setSale("Sales");
                reqToInsertData.setRole(role);
                reqToInsertData.setUserId(userId);

            }
        }
        // The display date in the field is converted to database form before it is stored in the
        // request.
        reqToInsertData.setDate(DateTimeParser.dBDateNoTimeFormat(getContext(),editTextDate.getText().toString().trim()));
        reqToInsertData.setIsSubmitted("false");
        reqToInsertData.setIsSubmitted("0");
        reqToInsertData.setOffline("true");
        reqToInsertData.setRetailerCode(retailerCode);
        reqToInsertData.setType("bill_book");

        // The next entry id is the stored counter plus one, or 0 when none is stored: a stored "4"
        // gives 5. The counter is written back only by doPreferenceAndInfoSave, so an update or a
        // refused insert does not advance it.
        uniqueId= PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_UNIQUE_ID"+retailerCode,getContext());
        int entryId = 0;
        if (Utilities.isNotNullOrEmpty(uniqueId)) {
            entryId = Integer.parseInt(uniqueId) + 1;
        }
        reqToInsertData.setEntryId(""+entryId);
        uniqueId = "" + entryId;

        // Editing keeps the sale type. The same type sends an update carrying the original id;
        // switching between Sales and No Sales is refused with a message chosen by the original
        // type.
        if (isUpdateRequired && billBookEntry != null) {
            mReqToInsertData = reqToInsertData;
            if (billBookEntry.getSale().equalsIgnoreCase(reqToInsertData.getSale())) {
                CaptureSampleRuPresenter presenter = new CaptureSampleRuPresenter(this, false);
                mReqType = "req_to_update_data";
                reqToInsertData.setId(billBookEntry.getId());
                presenter.startProcess(mReqType, reqToInsertData);
                return;
            }
            else {
                if (billBookEntry.getBrandName().equalsIgnoreCase("No Sales")) {
                    Utilities.showSnakeBar(getContext(), getResources().getString(R.string.toast_data_for_no_sales_already_exist));
                }
                else {
                    Utilities.showSnakeBar(getContext(),getResources().getString(R.string.toast_data_for_sales_already_exist));
                }
                return;
            }
        }
        // A new entry is not inserted yet; the existence check result handled in showData decides.
        isBillBookDataFOrTheSelectedDateAlreadyExist(reqToInsertData);

    }
    public void isBillBookDataFOrTheSelectedDateAlreadyExist(ShelfBillBookCommon reqToInsertData) {
        // The request is stored for doPreferenceAndInfoSave, and mReqType is set before
        // startProcess so showData routes the reply to the existence branch.
        mReqToInsertData = reqToInsertData;
        CaptureSampleRuPresenter presenter = new CaptureSampleRuPresenter(this, false);
        mReqType = "req_to_get_already_avail_data";
        presenter.startProcess(mReqType, reqToInsertData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onItemClick(Object obj) {
    }

    @Override
    public void showData(BrandModelWrapper obj) {
        // After an insert or update the form returns to its new-entry state: cleared fields, Sales
        // checked, date re-enabled and a fresh model adapter. setLastDate at the end pre-fills the
        // date field again with the stored last entry date.
        if (mReqType.equals("req_insert_bill_book") || mReqType.equals(
                "req_to_update_data")) {
            isUpdateRequired = false;
            editTextUnitPrice.setText("");
            autoCompleteModel.setText("");
            editTextDate.setText("");
            radioSales.setChecked(true);
            fillBrand("");
            billBookEntry = null;
            linearSalesDetails.setVisibility(View.VISIBLE);
            modeladapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_list_item_1, modelList);
            autoCompleteModel.setAdapter(modeladapter);
            autoCompleteModel.setThreshold(1);
            editTextDate.setEnabled(true);
            imageCalenderDate.setEnabled(true);
            if (mReqType.equals("req_insert_bill_book")) {
                Utilities.showSnakeBar(getContext(),"Entry added successfully.");
            }
            else {
                Utilities.showSnakeBar(getContext(),"Entry updated successfully");
            }
            setLastDate();

        }
        else if (mReqType.equals("req_to_get_already_avail_data")) {
            // Only the first returned record's sale type is examined. No records means insert, "No
            // Sales" refuses any addition, and "Sales" allows another sale on that date but
            // refuses No Sales. A first record with any other sale text leads to no action.
            List<ShelfBillBookCommon> billBookList = obj.shelfStockList;
            ArrayList<ShelfBillBookCommon> billBookListMatched = (ArrayList<ShelfBillBookCommon>) billBookList;
            if (billBookListMatched == null || billBookListMatched.isEmpty()) {
                doPreferenceAndInfoSave();
            }
            else if (billBookListMatched != null && !billBookListMatched.isEmpty() && billBookListMatched.get(0).getSale().equals("No Sales")) {

                    Utilities.showSnakeBar(getContext(), "Data for No Sales already exist for the selected date");
            }
            else if (billBookListMatched != null && !billBookListMatched.isEmpty() && billBookListMatched.get(0).getSale().equals("Sales")) {
                if (mSelectedSaleType.equals("No Sales")) {
                    Utilities.showSnakeBar(getContext(), "Data for  Sales already exist for the selected date");
                } else if (mSelectedSaleType.equals("Sales")) {
                    doPreferenceAndInfoSave();
                }
            }
        }
        else {
            // Initial load: stores the lookups, offers suggestions from the first typed character
            // (threshold 1), then pre-fills an edited entry.
            modelList = obj.models;
            brandMap = obj.brandListMap;
            mBrandDetails = obj.brandDetailsListMap;
            modeladapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_list_item_1, modelList);
            autoCompleteModel.setAdapter(modeladapter);
            autoCompleteModel.setThreshold(1);
            setData();

        }

    }

    /**
     * Persists the counter, sends the stored insert request and updates the per-retailer dates.
     * For the first entry on day D, start, last entry and latest all become D, and the end date is
     * computed by getBillBookEndDate from D. Later entries change only the last entry date, and
     * the latest date when they fall after it.
     */
    public void doPreferenceAndInfoSave() {
        // Written before the insert request is sent.
        PreferenceUtils.addToSharedPreferences("CAPTURE_RU_UNIQUE_ID" + retailerCode, "" + uniqueId, getContext());
        String enteredDate = editTextDate.getText().toString().trim();
        String db_Format_Date = DateTimeParser.dBDateNoTimeFormat(getContext(), enteredDate);
        mReqType = "req_insert_bill_book";
        CaptureSampleRuPresenter presenter = new CaptureSampleRuPresenter(this, false);
        presenter.startProcess(mReqType, mReqToInsertData);
        // The NOT_UPDATED key holds the latest entry date and only moves forward;
        // isSelectedDateNextToLastEntryDateValid reads it.
        String lastEntryDate = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_LAST_ENTRY_NOT_UPDATED" + retailerCode, getContext());
        if (Utilities.isNotNullOrEmpty(lastEntryDate)) {
            if (islastEntryDateIsGreaterThanAdd(lastEntryDate)) {

                PreferenceUtils.addToSharedPreferences("CAPTURE_RU_LAST_ENTRY_NOT_UPDATED" + retailerCode, db_Format_Date, getContext());
            }
        }
        else {
            PreferenceUtils.addToSharedPreferences("CAPTURE_RU_LAST_ENTRY_NOT_UPDATED" + retailerCode, db_Format_Date, getContext());
        }

        // The last entry date is overwritten even with an earlier date, unlike the key above.
        PreferenceUtils.addToSharedPreferences("CAPTURE_RU_LAST_ENTRY_DATE" + retailerCode, db_Format_Date, getContext());
        String endDateOfBillBook = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode, getContext());
        // Start and end dates are written only once, while still absent; they then bound the date
        // picker.
        if (!Utilities.isNotNullOrEmpty(endDateOfBillBook)) {
            PreferenceUtils.addToSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode, getBillBookEndDate(db_Format_Date), getContext());
        }
        String startDateBillBook = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_START_DATE" + retailerCode, getContext());
        if (!Utilities.isNotNullOrEmpty(startDateBillBook)) {
            PreferenceUtils.addToSharedPreferences("CAPTURE_RU_ENTRY_START_DATE" + retailerCode, db_Format_Date, getContext());
        }

    }

    /**
     * Splits both dates on '-' as year, month, day, and subtracts one from the month since
     * Calendar months start at 0, so "03" becomes 2. Returns true only when the entered date is
     * after the stored one.
     */
    private boolean islastEntryDateIsGreaterThanAdd(String lastEntryDate) {
        boolean isForwardDate = false;
        Calendar lastEntryCalendar = Calendar.getInstance();
        String[] lastEntryDateArr = lastEntryDate.split("-");
        int lastEntryYear = Integer.parseInt(lastEntryDateArr[0]);
        int lastEntryMonth = Integer.parseInt(lastEntryDateArr[1]) - 1;
        int lastEntrydate = Integer.parseInt(lastEntryDateArr[2]);
        lastEntryCalendar.set(Calendar.DATE,lastEntrydate);
        lastEntryCalendar.set(Calendar.MONTH, lastEntryMonth);
        lastEntryCalendar.set(Calendar.YEAR, lastEntryYear);
        Date lastEntryDateTime = lastEntryCalendar.getTime();

        String enteredDate = editTextDate.getText().toString();
        String addittionDateDate = DateTimeParser.dBDateNoTimeFormat(getContext(), enteredDate);
        Calendar addEntryCalendar = Calendar.getInstance();
        String[] addEntryDateArr = addittionDateDate.split("-");
        int addEntryYear = Integer.parseInt(addEntryDateArr[0]);
        int addEntryMonth = Integer.parseInt(addEntryDateArr[1]) - 1;
        int addEntrydate = Integer.parseInt(addEntryDateArr[2]);
        addEntryCalendar.set(Calendar.DATE,addEntrydate);
        addEntryCalendar.set(Calendar.MONTH, addEntryMonth);
        addEntryCalendar.set(Calendar.YEAR, addEntryYear);
        Date addEntryDateTime = addEntryCalendar.getTime();
        if (addEntryDateTime.after(lastEntryDateTime)) {
            return true;
        }
        return isForwardDate;
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showSnakeBar(getContext(), message);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Sets retailerCode, which ends every preference key used here.
     */
    public void setParam(String param1) {
        retailerCode = param1;
    }

    public void setAlreadyShelfSotckModel(List<ShelfBillBookCommon> alreadyShelfSotckModel) {
        this.alreadyShelfSotckModel = alreadyShelfSotckModel;
    }

    public void setBillBookEntry(ShelfBillBookCommon billBookEntry) {
        this.billBookEntry = billBookEntry;
    }

    /**
     * Opens the picker on today, or on the stored last entry date. Without a stored last entry
     * date only future days are blocked; otherwise the range runs from startDate to the day after
     * enddate. Inside the role check, these come from the stored end and start dates, or from 45
     * and 30 days before today when no end date is stored. A stored start date then replaces
     * startDate and sets enddate to the earlier of the stored end date and today, or to today if
     * no end date exists.
     */
    public void dateDialog() {
        Calendar c = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        Date enddate = null, startDate = null;
        if ("DSE".equalsIgnoreCase(getContext().getResources().getString(R.string.role_dse))) {
            c.add(Calendar.DATE, -45);
            cal2.add(Calendar.DATE, -30);
            Date startTOEnd = c.getTime();
            Date endTDNextStart = cal2.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String  minDateForValidation = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode, getContext());
             String maxDateForValidation=PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_START_DATE" + retailerCode, getContext());
            if (!Utilities.isNotNullOrEmpty(minDateForValidation) && !Utilities.isNotNullOrEmpty(minDateForValidation)) {
                minDateForValidation = dateFormat.format(startTOEnd);
                maxDateForValidation = dateFormat.format(endTDNextStart);
            }
            try {
                 startDate = dateFormat.parse(minDateForValidation);
                 enddate = dateFormat.parse(maxDateForValidation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String startDateTime = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_START_DATE" + retailerCode, getContext());
            if (Utilities.isNotNullOrEmpty(startDateTime)) {
                try {
                    startDateTime = DateTimeParser.uiDateNoTimeFormat(getContext(), startDateTime);
                    startDate = dateFormat.parse(startDateTime);
                    String  lastDate = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode, getContext());
                    if (lastDate != null && !lastDate.isEmpty()) {
                        // compareDates1 is true when the end date is on or before today, so an end
                        // date two days ahead makes today the bound.
                        if (compareDates1(lastDate, currentDate)) {
                            lastDate = DateTimeParser.uiDateNoTimeFormat(getContext(), lastDate);
                            enddate = dateFormat.parse(lastDate);
                        }
                        else {
                            String currentDD = DateTimeParser.uiDateNoTimeFormat(getContext(), currentDate);
                            enddate = dateFormat.parse(currentDD);
                        }

                    }
                    else {
                        String currentDD = DateTimeParser.uiDateNoTimeFormat(getContext(), currentDate);
                        enddate = dateFormat.parse(currentDD);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }


        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), this, year, month, day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePicker.getDatePicker().setCalendarViewShown(true);
            datePicker.getDatePicker().setSpinnersShown(false);
        }

        // The maximum is one day after enddate: with enddate today, tomorrow can be picked but
        // checkValidityToSelectDate then rejects it.
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(enddate);
        nextDay.add(Calendar.DATE, 1);
        Date startDateofBillBook = nextDay.getTime();

        Calendar calForMaxDate = Calendar.getInstance();

        // This section is visible only when setLastDate found a stored last entry date.
        if (linearLastEntryDate.getVisibility() != View.VISIBLE) {
            datePicker.getDatePicker().setMaxDate(calForMaxDate.getTimeInMillis());
        } else {
            datePicker.getDatePicker().setMinDate(startDate.getTime());
            datePicker.getDatePicker().setMaxDate(startDateofBillBook.getTime());

        }
        // Stored dates are year-month-day; the month is reduced by one for the picker.
        String dd = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_LAST_ENTRY_DATE" + retailerCode, getContext());
        if (Utilities.isNotNullOrEmpty(dd)) {
            String[] currentDateSplit = dd.split("-");
            String currentYear = currentDateSplit[0];
            String currentMonth = currentDateSplit[1];
            String currentDay = currentDateSplit[2];
            datePicker.updateDate(Integer.parseInt(currentYear), Integer.parseInt(currentMonth) - 1, Integer.parseInt(currentDay));
        }
        datePicker.show();
    }

    // Returns true when the selected date lies after today or after the bill book end date
    public boolean checkValidityToSelectDate(String strSelectedDate) {
        boolean isBeyondLimit = false;
        Calendar calSelectedDate = Calendar.getInstance();
        // Unpadded parts such as those built by populateSetDate are fine, since parseInt reads "5"
        // and "05" alike.
        String[] selectedDateArr = strSelectedDate.split("-");
        int lastEntryYear = Integer.parseInt(selectedDateArr[0]);
        int lastEntryMonth = Integer.parseInt(selectedDateArr[1]) - 1;
        int lastEntrydate = Integer.parseInt(selectedDateArr[2]);
        calSelectedDate.set(Calendar.DATE, lastEntrydate);
        calSelectedDate.set(Calendar.MONTH, lastEntryMonth);
        calSelectedDate.set(Calendar.YEAR, lastEntryYear);
        Date dateSelected = calSelectedDate.getTime();

        Calendar calCurrentDate = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strCurrentDate = dateFormat.format(calCurrentDate.getTime());
        // A stored end date earlier than today becomes the limit instead, so an end date three
        // days ago rejects a selection two days ago.
        String  currentDateFromBillBoook = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode, getContext());
        if ("DSE".equalsIgnoreCase(getContext().getResources().getString(R.string.role_lre))) {
            Calendar calendarForLREtoAddFutureDate = Calendar.getInstance();
            strCurrentDate = dateFormat.format(calendarForLREtoAddFutureDate.getTime());

        }
            if (!strCurrentDate.equals("")) {
                Calendar calCurrentDate1 = Calendar.getInstance();
                String[] selectedDateArr1 = strCurrentDate.split("-");
                int lastEntryYear1 = Integer.parseInt(selectedDateArr1[0]);
                int lastEntryMonth1 = Integer.parseInt(selectedDateArr1[1]) - 1;
                int lastEntrydate1 = Integer.parseInt(selectedDateArr1[2]);
                calCurrentDate1.set(Calendar.DATE, lastEntrydate1);
                calCurrentDate1.set(Calendar.MONTH, lastEntryMonth1);
                calCurrentDate1.set(Calendar.YEAR, lastEntryYear1);
                Date dateCurrentDate = calCurrentDate1.getTime();
                if (!currentDateFromBillBoook.isEmpty()) {
                    Calendar calCurrentDateFromBillBook = Calendar.getInstance();
                    String[] selectedDateArrfromBillBook = currentDateFromBillBoook.split("-");
                    int lastEntryYearfromBillBook = Integer.parseInt(selectedDateArrfromBillBook[0]);
                    int lastEntryMonthBillBook = Integer.parseInt(selectedDateArrfromBillBook[1]) - 1;
                    int lastEntrydateBillBook = Integer.parseInt(selectedDateArrfromBillBook[2]);
                    calCurrentDateFromBillBook.set(Calendar.DATE, lastEntrydateBillBook);
                    calCurrentDateFromBillBook.set(Calendar.MONTH, lastEntryMonthBillBook);
                    calCurrentDateFromBillBook.set(Calendar.YEAR, lastEntryYearfromBillBook);
                    Date dateCurrentDateFromBillBook = calCurrentDateFromBillBook.getTime();
                    if (dateCurrentDateFromBillBook.before(dateCurrentDate)) {
                        dateCurrentDate = dateCurrentDateFromBillBook;
                    }
                }

                if (dateSelected.after(dateCurrentDate)) {
                    isBeyondLimit = true;
                }


            }

        return isBeyondLimit;
    }

    /**
     * With latest entry day D, any date on or before D+1 passes, and D+2 fails with a message
     * naming D+1. With no latest date stored, every date passes.
     */
    public boolean isSelectedDateNextToLastEntryDateValid() {

        boolean isValidDate = false;
        String addittionDateDate = editTextDate.getText().toString();
        String db_Format_Date = DateTimeParser.dBDateNoTimeFormat(getContext(), addittionDateDate);
        Calendar addEntryCalendar = Calendar.getInstance();
        String[] addEntryDateArr = db_Format_Date.split("-");
        int addEntryYear = Integer.parseInt(addEntryDateArr[0]);
        int addEntryMonth = Integer.parseInt(addEntryDateArr[1]) - 1;
        int addEntrydate = Integer.parseInt(addEntryDateArr[2]);
        addEntryCalendar.set(Calendar.DATE, addEntrydate);
        addEntryCalendar.set(Calendar.MONTH, addEntryMonth);
        addEntryCalendar.set(Calendar.YEAR, addEntryYear);
        Date dateSelected = addEntryCalendar.getTime();

        String lastEntryDate = PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_LAST_ENTRY_NOT_UPDATED" + retailerCode, getContext());

        if (!Utilities.isNotNullOrEmpty(lastEntryDate)) {
            isValidDate = true;
            return isValidDate;
        }

        Calendar lastEntryCalendar = Calendar.getInstance();
        String[] lastEntryDateArr = lastEntryDate.split("-");
        int lastEntryYear = Integer.parseInt(lastEntryDateArr[0]);
        int lastEntryMonth = Integer.parseInt(lastEntryDateArr[1]) - 1;
        int lastEntrydate = Integer.parseInt(lastEntryDateArr[2]);
        lastEntryCalendar.set(Calendar.DATE, lastEntrydate);
        lastEntryCalendar.set(Calendar.MONTH, lastEntryMonth);
        lastEntryCalendar.set(Calendar.YEAR, lastEntryYear);
        lastEntryCalendar.add(Calendar.DATE, 1);
        Date dateLastEntry = lastEntryCalendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
         finalDate = dateFormat.format(dateLastEntry);
         // The string compare accepts D+1 directly when the converted text has the same yyyy-MM-dd
         // form; otherwise the Calendar compare below decides.
         if (db_Format_Date.equals(finalDate)) {
             isValidDate = true;
             return isValidDate;
         }
        if (dateSelected.before(dateLastEntry)) {
            isValidDate = true;
        }

        else {
            isValidDate = false;
        }
        return isValidDate;
    }


    /**
     * True when d1 is on or before d2, both parsed as yyyy-MM-dd, so equal dates give true. Text
     * that does not parse is caught and gives false.
     */
    private  boolean compareDates1(String d1, String d2){
        boolean dateD1BeforeOrEqualsD2 = false;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date1 = sdf.parse(d1);
            Date date2 = sdf.parse(d2);

            if(date1.compareTo(date2) <= 0)
            dateD1BeforeOrEqualsD2 = true;
            else
                dateD1BeforeOrEqualsD2 = false;

        }catch(ParseException ex) {}

        return dateD1BeforeOrEqualsD2;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * A rejected date leaves the field unchanged and shows one of two messages. An accepted date
     * is written as zero-padded dd-MM-yyyy: day 7 and month 3 give 07-03 followed by the year, and
     * each branch of the if chain below produces the same padded form.
     */
    private void populateSetDate(int year, int month, int day) {
        if (checkValidityToSelectDate(year + "-" + month + "-" + day)) {
            if ("DSE".equalsIgnoreCase(getContext().getResources().getString(R.string.role_lre))) {

                Utilities.showSnakeBar(getContext(), "You can't select future date");

                return;
            }
            Utilities.showSnakeBar(getContext(), "You can't select date next to end date");
            return;
        }

        editTextDate.setText((day<10?"0"+day:day)+"-"+(month<10?"0"+month:month)+"-"+year);

        if(day <10 && month<10){
            editTextDate.setText("0"+day+"-0"+month+"-"+year);
        }
        else if(day<10 && month>=10){
            editTextDate.setText("0"+day+"-"+month+"-"+year);
        }
        else if(day>=10 && month<10){
            editTextDate.setText(day+"-0"+month+"-"+year);
        }
        else{
            editTextDate.setText(day+"-"+month+"-"+year);
        }
    }

    @Override
    public void onError(Exception exception) {
        showMessage(exception.getMessage());

    }

    /**
     * A stored 15 gives a 15 day offset from startDate for roles other than DM, while a stored 0
     * or a missing value gives 7; DateTimeParser.getCalcutatedDate applies the offset.
     */
    private String getBillBookEndDate(String startDate) {
        String endDate = "";
        System.out.println(PreferenceUtils.getIntPreference(getContext(),getContext().getResources().getString(R.string.bill_book_days)));
         Integer daysOfBillBook = PreferenceUtils.getIntPreference(getContext(),getContext().getResources().getString(R.string.bill_book_days));
        Integer days = 7;
        if (daysOfBillBook == null || daysOfBillBook.intValue() == 0) {
            daysOfBillBook = 7;
        }
        // DM always uses a 7 day bill book
        if (!role.equalsIgnoreCase("DM")) {
            days =  daysOfBillBook;
        }
        if (days != null) {
            endDate = DateTimeParser.getCalcutatedDate(getContext(),startDate, days);
        }
        return endDate;
    }

    /**
     * Fills the spinner with the brands listed for an exact model name; an unknown name or ""
     * gives an empty spinner. removeAll drops null entries from the list held in brandMap itself.
     * Before the model load brandMap is null, and the resulting exception is caught and printed,
     * leaving the spinner as it was.
     */
    private void fillBrand(String modelName) {
        try {
        ArrayList<String> spinnerList = brandMap.get(modelName);
        if (spinnerList == null) {
            spinnerList = new ArrayList<>();
        }
        spinnerList.removeAll(Collections.singleton(null));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, spinnerList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBrand.setAdapter(dataAdapter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first record for the model whose brand name equals the selected spinner item,
     * ignoring case, or a new empty BrandModelDTO when none matches, so callers get an object
     * rather than null.
     */
    private BrandModelDTO getDetails(String modelName) {
        ArrayList<BrandModelDTO> listDetails = mBrandDetails.get(modelName);
        BrandModelDTO dto = new BrandModelDTO();
        for (BrandModelDTO dtoDetailsForParticularModel : listDetails) {
            if (dtoDetailsForParticularModel.getBrandName().equalsIgnoreCase(spinnerBrand.getSelectedItem().toString())) {
                dto = dtoDetailsForParticularModel;
                break;
            }
        }
        return dto;
    }
}
