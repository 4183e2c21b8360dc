/*
 * Records one bill book entry for the retailer whose code is stored in preferences: either a sale
 * with model, brand and unit price, or a no-sale day, each tied to a date picked within role-based
 * limits. onCreateView wires the views and listeners, then asks the BillBookEntryDelegate for the
 * model list and the last entry date; the BillBookEntryObserver methods below take the delegate's
 * answers and drive the next step. Submitting runs as a chain of delegate round trips: unit price
 * check, submit validation, saveInDB, model and brand id lookup, insertDB, entry validation, then
 * insert or update. When the arguments carry an entry with an id, the screen edits that entry
 * instead of adding one. The static fields (context, editTextDate, retailerCode, role,
 * currentDate, newFragment) are shared with the nested SelectDateFragment and the static
 * checkValidityToSelectDate, so each view creation overwrites them.
 */
package net.melrarex.lava.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.BrandModelDataLoader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.billbook.BillBookEntryDelegate;
import net.melrarex.lava.dbhandling.billbook.BillBookEntryObserver;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.BrandModelDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Implements BillBookEntryObserver so the delegate can return each operation's result here; every
 * delegate call below passes this fragment as the observer, except the start and end date updates,
 * which pass null.
 */
public class BillBookBasedEntryFragment extends Fragment implements BillBookEntryObserver {

    private static final String TAG = BillBookBasedEntryFragment.class.getName();
    /**
     * Set from getActivity in onCreateView before initView runs, and static so the nested
     * SelectDateFragment and checkValidityToSelectDate can read preferences and resources without
     * a fragment instance.
     */
    private static Context context;
    /**
     * Static so SelectDateFragment.populateSetDate can write the chosen date into it; the text it
     * holds is in dd-MM-yyyy form and is converted to the database form before saving.
     */
    private static EditText editTextDate;
    /**
     * Non-null while a date picker dialog is showing; both date click handlers open a picker only
     * when it is null, which stops two dialogs from stacking. It is reset to null in the dialog's
     * onStop, onCancel and onDestroy and in this fragment's onStop.
     */
    static SelectDateFragment newFragment;

    private BillBookEntryDelegate delegate;

    /**
     * Appended to preference keys (start date, end date, lre-submitted flag, entry id counter), so
     * those values are kept per retailer; it stays "" until initView reads the preference.
     */
    private static String retailerCode = "";
    /**
     * Read from preferences in initView and compared against the role_dse, role_ro, role_dm and
     * role_lre resource strings to choose date limits and which bill book date gets updated after
     * saving.
     */
    private static String role;
    protected static boolean isvalid = false;
    /**
     * Today in the database date form from DateTimeParser.currentDbDateNoTime; the date checks
     * parse it with the pattern yyyy-MM-dd, so it must stay in that form.
     */
    private static String currentDate;
    private View mRootView;

    private RadioGroup radioGroupSales;
    private RadioButton radioSales, radioNoSales;
    private AutoCompleteTextView autoCompleteModel;
    private ArrayAdapter<String> modeladapter;
    private Spinner spinnerBrand;
    private ArrayAdapter<String> brandAdapter;
    private EditText editTextUnitPrice;
    private PaperButton btnSubmit, btnReport, btnReportModel, btnCancel;
    private ImageButton imageCalenderDate;
    private LinearLayout linearSalesDetails, linearLastEntryDate, linearBillBookEndDate;
    private TextView textLastEntryDate, textBillBookEndDate;
    protected EditText editTextReportPrice;
    protected EditText editTextReportModel;
    protected EditText editTextReportBrand;
    private String userId;
    private String otp;
    private String msgValid;
    private String msgValid1;

    /**
     * Entry passed in the arguments under "BillBookedEntryData"; when it has a non-empty id,
     * populatedData fills the form from it and insertDB sends an update validation rather than an
     * insert validation.
     */
    private BillBookEntryDTO billBookedEntryDataBundle;

    /**
     * Holds the DTO built by saveInDB while the delegate resolves the model and brand ids;
     * getModalAndBrandId finishes and inserts it, so it must be assigned before that delegate call
     * is made.
     */
    private BillBookEntryDTO tempBillBookedEntryDTO;

    /**
     * Copy of the edited entry kept by populatedSavedData until fetchLastEntryDate uses it to fill
     * the form; fetchLastEntryDate reads its date without a null check.
     */
    private BillBookEntryDTO bundleBilllBookValus;

    /**
     * Last value read of the retailer's lre-submitted preference; both date click handlers refresh
     * it before deciding whether to open the picker.
     */
    boolean billbook;

    private TextView txtInfoCommunicationDay;
    private TextView txtInfoCommunicationDate;


    private String fragmentId;
    private String activityId;

    private boolean dayMinusOne = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // Calls getActivity without a null check, so this relies on the fragment being attached
        // when onCreate runs.
        activityId = getActivity().getClass().getSimpleName();

        // Create bill book entry delegate
        delegate = (BillBookEntryDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.BILL_BOOK_ENTRY_THREAD_LOADER);
    }


    /**
     * Builds the screen, then registers the listeners: model text changes refresh the brand list,
     * the radio group toggles the sales section, the report button stores a newly reported model,
     * Submit starts the save chain, and the date field and calendar icon open the picker. The
     * casts to DashboardActivity require that this fragment is hosted by that activity.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.bill_book_based_entry));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("BillBookBasedEntryFragment", "");
        mRootView = inflater.inflate(R.layout.fragment_bill_book_based_entry, container, false);
        // Must be set before initView, because initView reads preferences and resources through
        // this static context.
        context = getActivity();
        initView();
        // Fetches the modal values and last bill book entry values from local
        fillValues();

        // Depends on initView having read the arguments into billBookedEntryDataBundle; without
        // edit data it does nothing.
        populatedData();

        autoCompleteModel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Looks up brands for the exact model text after every change. When at least one brand
            // exists, the spinner is rebuilt from that model and enabled, and focus moves to the
            // unit price; otherwise the spinner is emptied and disabled, so partial or unknown
            // model names never leave a stale brand selected.
            @Override
            public void afterTextChanged(Editable s) {
                String modelName = s.toString();
                ArrayList<String> brands = getBrand1(modelName);
                if (brands != null && brands.size() > 0) {
                    fillBrand(modelName);
                    spinnerBrand.setEnabled(true);
                    if (editTextUnitPrice != null)
                        editTextUnitPrice.requestFocus();
                } else {
                    spinnerBrand.setEnabled(false);
                    fillBrand("");
                }
            }
        });


        // Choosing no sales hides the sales section and clears model, brand list and price, so a
        // no-sale entry carries none of them; choosing sales only shows the section again and
        // leaves fields empty.
        radioGroupSales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "changed");
                if (checkedId == R.id.radio_sales) {
                    linearSalesDetails.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_no_sales) {
                    linearSalesDetails.setVisibility(View.GONE);
                    autoCompleteModel.setText("");
                    fillBrand("");
                    editTextUnitPrice.setText("");
                }
            }
        });


        // Reporting a new model is allowed only after a date has been chosen, because that date is
        // stored with the report; otherwise a toast asks for a valid date.
        btnReportModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextDate.getText() != null && !editTextDate.getText().toString().equalsIgnoreCase("")) {
                    // A plain dialog without a title collects brand, model and price; the dialog's
                    // own fields and buttons are kept in this fragment's fields while it is open.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_add_new_report_model);
                    editTextReportBrand = (EditText) dialog.findViewById(R.id.edittext_report_new_model_brand);
                    editTextReportModel = (EditText) dialog.findViewById(R.id.edittext_report_new_model_model);
                    editTextReportPrice = (EditText) dialog.findViewById(R.id.edittext_report_new_model_price);

                    btnCancel = (PaperButton) dialog.findViewById(R.id.button_cancel);
                    btnReport = (PaperButton) dialog.findViewById(R.id.button_report);

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    btnReport.setOnClickListener(new View.OnClickListener() {

                        @Override

                        public void onClick(View v) {
                            Utilities.setTrackingInfo("BillBookBasedEntryFragment", "Report");
                            String reportBrand = editTextReportBrand.getText().toString().trim();
                            String reportModel = editTextReportModel.getText().toString().trim();
                            String reportPrice = editTextReportPrice.getText().toString().trim();
                            ReportModelDTO reportModelDTO = new ReportModelDTO();
                            HashMap<String, String> params = new HashMap<>();
                            ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(context);
                            // Brand, model and price must all be non-empty after trimming, and a
                            // retailer code must be known; any missing value shows the mandatory
                            // fields toast and keeps the dialog open.
                            if (reportBrand != null && !reportBrand.equalsIgnoreCase("") && retailerCode != null
                                    && !retailerCode.equalsIgnoreCase("") && reportModel != null
                                    && !reportModel.equalsIgnoreCase("") && reportPrice != null
                                    && !reportPrice.equalsIgnoreCase("")) {
                                // A price text that does not parse, such as "abc", shows the
                                // invalid amount toast; one that parses but starts with "0", such
                                // as "0150" or "0.5", is rejected as an invalid unit price; both
                                // return with the dialog still open.
                                Double price = 0.0;
                                try {
                                    price = Double.parseDouble(reportPrice);
                                    int minusIndx = reportPrice.indexOf("0");
                                    if (minusIndx == 0) {
                                        Utilities.showShortToast(context, "Enter valid unit price ");
                                        return;
                                    }
                                } catch (Exception e) {
                                    Utilities.showShortToast(context, "Please enter valid amount.");
                                    return;
                                }
                                // A negative text such as "-5" parses and contains no leading "0",
                                // so it gets past the checks above and is stopped here with the
                                // not-zero toast.
                                if (price > 0) {

                                    // Accepted range is 100 to 999999 inclusive; for example "99"
                                    // or "1000000" shows the price-between toast and the dialog
                                    // stays open.
                                    if (Double.parseDouble(reportPrice) >= 100 && Double.parseDouble(reportPrice) <= 999999) {

                                        reportModelDTO.setUserId(PreferenceUtils.getStringPreference(context,
                                                context.getResources().getString(R.string.user_id)));
                                        reportModelDTO.setRole(PreferenceUtils.getStringPreference(context,
                                                context.getResources().getString(R.string.user_role)));
                                        reportModelDTO.setBrandName(reportBrand);
                                        reportModelDTO.setModelName(reportModel);
                                        reportModelDTO.setPrice(reportPrice);
                                        // The dd-MM-yyyy text of the date field is converted to
                                        // the database form before storing.
                                        reportModelDTO.setDate(DateTimeParser.dBDateNoTimeFormat(context,
                                                editTextDate.getText().toString().trim()));
                                        reportModelDTO.setBrandId("");
                                        reportModelDTO.setRetailerCode(retailerCode);
                                        // The report is stored locally in report_model_table and
                                        // flagged offline with the string "true".
                                        reportModelDTO.setOffline("true");

                                        // The returned row id is stored on the DTO; an id above
                                        // zero is treated as a successful insert and shows the
                                        // offline message, anything else shows the error toast.
                                        long id = reportModelDataLoader.insert(reportModelDTO, "report_model_table");
                                        reportModelDTO.setId(String.valueOf(id));
                                        if (id > 0) {

                                            params.put(context.getResources()
                                                            .getString(R.string.user_id),
                                                    reportModelDTO.getUserId());
                                            params.put(getResources()
                                                            .getString(R.string.user_role),
                                                    reportModelDTO.getRole());
                                            params.put(getResources()
                                                            .getString(R.string.user_otp),
                                                    PreferenceUtils.getStringPreference(context, context.getResources()
                                                            .getString(R.string.user_otp)));
                                            params.put(context.getResources()
                                                            .getString(R.string.param_report_new_brand_name),
                                                    reportModelDTO.getBrandName());
                                            params.put(context.getResources()
                                                            .getString(R.string.param_report_new_brand_id),
                                                    reportModelDTO.getBrandId());
                                            params.put(context.getResources()
                                                            .getString(R.string.param_report_new_date),
                                                    reportModelDTO.getDate());
                                            params.put(context.getResources()
                                                            .getString(R.string.param_report_new_model_name),
                                                    reportModelDTO.getModelName());
                                            params.put(context.getResources()
                                                            .getString(R.string.param_report_new_price),
                                                    reportModelDTO.getPrice());
                                            params.put(context.getResources()
                                                            .getString(R.string.param_report_new_retailer_code),
                                                    reportModelDTO.getRetailerCode());
                                            params.put(context.getResources()
                                                            .getString(R.string.param_local_id),
                                                    String.valueOf(id));

                                            Utilities.showShortToast(context,
                                                    context.getResources().getString(R.string.offline_msg));
                                        } else {
                                            Utilities.showShortToast(context,
                                                    context.getResources().getString(R.string.toast_report_new_model_error_occurred));

                                        }
                                        // Closes the dialog after an insert attempt whether it
                                        // succeeded or not; the earlier validation failures return
                                        // or fall through without closing it.
                                        dialog.cancel();
                                    } else {
                                        Utilities.showShortToast(context,
                                                context.getResources().getString(R.string.toast_price_between));
                                    }

                                } else {
                                    Utilities.showShortToast(context,
                                            context.getResources().getString(R.string.toast_price_should_not_be_zero));
                                }
                            } else {
                                Utilities.showShortToast(context,
                                        context.getResources().getString(R.string.toast_report_new_model_mandatory_fields));

                            }

                        }
                    });
                    dialog.show();
                } else {

                    Utilities.showShortToast(context, "Enter valid date ");

                }
            }
        });

        // Submit needs a date; for a sale it also needs a model, a selected brand and a price,
        // while a no-sale entry goes straight to submit validation through alertSubmitConfirm.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("BillBookBasedEntryFragment", "Submit");
                Double price = 0.0;
                if (editTextDate.getText() != null && !editTextDate.getText().toString().equalsIgnoreCase("")) {
                    if (radioSales.isChecked()) {
                        if (autoCompleteModel.getText() != null && !autoCompleteModel.getText().toString().equalsIgnoreCase("")) {
                            if (spinnerBrand.getSelectedItem() != null && !spinnerBrand.getSelectedItem().toString().equals("")) {
                                try {
                                    String enterdPriceValue = editTextUnitPrice.getText().toString();
                                    // A price is accepted here only when it parses, is above zero
                                    // and does not start with "0": "250" passes (indexOf("0") is
                                    // 2), "050" fails (index 0), and "" throws and shows the
                                    // invalid amount toast.
                                    Double priceq = Double.parseDouble(enterdPriceValue);
                                    int minusIndx = enterdPriceValue.indexOf("0");
                                    if (priceq > 0 && priceq != null && minusIndx != 0) {

                                        // The delegate expects model, brand and price text in this
                                        // order; its answer arrives in getUnitPrice, which either
                                        // continues the save or shows the allowed price range.
                                        List<Object> params = new ArrayList<>();
                                        params.add(autoCompleteModel.getText().toString());
                                        params.add(spinnerBrand.getSelectedItem().toString());
                                        params.add(editTextUnitPrice.getText().toString());

                                        delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_UNIT_PRICE", BillBookBasedEntryFragment.this, params);
                                    } else {
                                        Utilities.showShortToast(context, "Enter valid unit price ");
                                    }
                                } catch (Exception e) {
                                    Utilities.showShortToast(context, "Please enter valid amount.");
                                    return;
                                }

                            } else {
                                Utilities.showShortToast(context, "Select valid brand ");
                            }
                        } else {
                            Utilities.showShortToast(context, "Enter valid model ");
                        }
                    } else {

                        alertSubmitConfirm();
                    }
                } else {
                    Utilities.showShortToast(context, "Enter valid date ");
                }


            }

        });

        // Opens the date picker from the date field, but only when no picker is already showing
        // and the stored bill book start date allows it.
        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newFragment == null) {
                    Utilities.setTrackingInfo("BillBookBasedEntryFragment", "Edit Date");
                    // The retailer's stored start date is read as yyyy-MM-dd; a parse failure is
                    // only logged, so Date1 and endDate can stay null.
                    String date = PreferenceUtils.getStringPreference(context,
                            context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date endDate = null;
                    Date Date1 = null;
                    try {
                        Date1 = sdf.parse(date);
                        endDate = sdf.parse(currentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // With no start date stored for the retailer, the picker opens without any
                    // further check.
                    if (date != null && !date.isEmpty()) {
                        billbook = PreferenceUtils.getBooleanPreference(context,
                                context.getResources().getString(R.string.pref_bill_book_entry_lre_is_submitted) + retailerCode);

                        // When the lre-submitted flag is false, a negative
                        // DateTimeParser.daysBetween(currentDate, start date) shows the
                        // already-filled toast instead of opening the picker.
                        if (!billbook) {
                            long dateDifference = DateTimeParser.daysBetween(context,
                                    currentDate, date);
                            if (dateDifference < 0) {
                                Utilities.showShortToast(getActivity(), context.getResources().getString(R.string.toast_you_are_already_fill_details_till_date));
                            } else {
                                newFragment = new SelectDateFragment();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            }

                        } else {
                            // When the flag is true, a start date after today is refused first,
                            // then the same daysBetween check applies.
                            if (Date1.after(endDate)) {
                                Utilities.showShortToast(getActivity(), context.getResources().getString(R.string.toast_you_are_already_fill_details_till_date));
                            } else {
                                long dateDifference = DateTimeParser.daysBetween(context,
                                        currentDate, date);
                                if (dateDifference < 0) {
                                    Utilities.showShortToast(getActivity(), context.getResources().getString(R.string.toast_you_are_already_fill_details_till_date));
                                } else {
                                    newFragment = new SelectDateFragment();
                                    newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                                }
                            }

                        }
                    } else {
                        newFragment = new SelectDateFragment();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                }

            }
        });


        // The calendar icon applies the same rules as the date field, refreshing the lre-submitted
        // flag before calling billBoolCalender with the retailer's start date.
        imageCalenderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newFragment == null) {
                    Utilities.setTrackingInfo("BillBookBasedEntryFragment", "Date selction");
                    billbook = PreferenceUtils.getBooleanPreference(context,
                            context.getResources().getString(R.string.pref_bill_book_entry_lre_is_submitted) + retailerCode);

                    billBoolCalender(PreferenceUtils.getStringPreference(context,
                            context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode));


                }
            }

            // Repeats the decision made by the date field handler, so any change to these date
            // rules has to be made in both places.
            private void billBoolCalender(String date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date endDate = null;
                Date Date1 = null;
                try {
                    Date1 = sdf.parse(date);
                    endDate = sdf.parse(currentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date != null && !date.isEmpty()) {
                    if (!billbook) {
                        long dateDifference = DateTimeParser.daysBetween(context,
                                currentDate,
                                date);
                        if (dateDifference < 0) {
                            Utilities.showShortToast(getActivity(), context.getResources().getString(R.string.toast_you_are_already_fill_details_till_date));
                        } else {
                            newFragment = new SelectDateFragment();
                            newFragment.show(getFragmentManager(),
                                    getActivity().getResources().getString(R.string.date_picker));
                        }
                    } else {
                        if (Date1.after(endDate)) {
                            Utilities.showShortToast(getActivity(),
                                    context.getResources().getString(R.string.toast_you_are_already_fill_details_till_date));
                        } else {
                            long dateDifference = DateTimeParser.daysBetween(context,
                                    currentDate,
                                    date);
                            if (dateDifference < 0) {
                                Utilities.showShortToast(getActivity(),
                                        context.getResources().getString(R.string.toast_you_are_already_fill_details_till_date));
                            } else {
                                newFragment = new SelectDateFragment();
                                newFragment.show(getFragmentManager(),
                                        getActivity().getResources().getString(R.string.date_picker));
                            }
                        }

                    }
                } else {
                    newFragment = new SelectDateFragment();
                    newFragment.show(getFragmentManager(),
                            getActivity().getResources().getString(R.string.date_picker));
                }


            }
        });
        return mRootView;
    }

    /**
     * Only edit mode acts here: an argument entry with a non-null id fills the form; a new entry
     * leaves it empty.
     */
    private void populatedData() {
        if (billBookedEntryDataBundle != null && billBookedEntryDataBundle.getId() != null) {
            populatedSavedData(billBookedEntryDataBundle);
        }
    }


    /**
     * When the edited entry has a date, the form is filled later by fetchLastEntryDate after the
     * delegate returns the last entry date, and the entry is kept in bundleBilllBookValus for
     * that; an entry without a date is filled immediately.
     */
    private void populatedSavedData(BillBookEntryDTO billBookedEntryDataBundle) {
        if (billBookedEntryDataBundle != null) {
            boolean showOtherData = true;

            if (billBookedEntryDataBundle.getDate() != null && !billBookedEntryDataBundle.getDate().equalsIgnoreCase("") && !billBookedEntryDataBundle.getDate().isEmpty()) {
                linearLastEntryDate.setVisibility(View.VISIBLE);
                // Fetches the last bill book entry date from local
                delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_GET_LAST_ENTRY_DATE", BillBookBasedEntryFragment.this, null);
                showOtherData = false;
                bundleBilllBookValus = billBookedEntryDataBundle;
            }

            if (showOtherData) {
                setOtherValues(billBookedEntryDataBundle);
            }

        }

    }

    /**
     * The sale text is matched case-insensitively against the sales and no_sales strings, the same
     * text saveInDB stores from the checked radio button.
     */
    private void setOtherValues(BillBookEntryDTO billBookedEntryDataBundle) {
        if (billBookedEntryDataBundle.getSale().equalsIgnoreCase(context.getResources().getString(R.string.sales))) {
            radioSales.setChecked(true);
        }

        if (billBookedEntryDataBundle.getSale().equalsIgnoreCase(context.getResources().getString(R.string.no_sales))) {
            radioNoSales.setChecked(true);
            linearSalesDetails.setVisibility(View.GONE);
        }

        // Filling other data
        if (billBookedEntryDataBundle.getModelName() != null && !billBookedEntryDataBundle.getModelName().equalsIgnoreCase("")
                && !billBookedEntryDataBundle.getModelName().isEmpty()) {
            autoCompleteModel.setText(billBookedEntryDataBundle.getModelName());
            fillBrand(billBookedEntryDataBundle.getModelName());
        }
        // A brand equal to the no_sales text is skipped because insertDB stores that text as the
        // brand of no-sale entries.
        if (billBookedEntryDataBundle.getBrandName() != null && !billBookedEntryDataBundle.getBrandName().equalsIgnoreCase("")
                && !billBookedEntryDataBundle.getBrandName().isEmpty()
                && !billBookedEntryDataBundle.getBrandName().equalsIgnoreCase(context.getResources().getString(R.string.no_sales))) {
            // getPosition returns -1 when the brand is missing; only positions above zero call
            // setSelection, so a brand at position 0 relies on the spinner's default first item.
            int brandPosition = brandAdapter.getPosition(billBookedEntryDataBundle.getBrandName());
            if (brandPosition > 0) {
                spinnerBrand.setSelection(brandPosition);
                spinnerBrand.setSelection(brandPosition, true);
                spinnerBrand.setFocusable(false);
            }

        }
        if (billBookedEntryDataBundle.getPrice() != null && !billBookedEntryDataBundle.getPrice().equalsIgnoreCase("")
                && !billBookedEntryDataBundle.getPrice().isEmpty()) {
            editTextUnitPrice.setText(billBookedEntryDataBundle.getPrice());
        }
        // The date field and calendar icon are disabled, so an edited entry keeps its date.
        editTextDate.setEnabled(false);
        imageCalenderDate.setEnabled(false);
    }

    /**
     * Requests the model list for the autocomplete, which fetchModal receives, then requests the
     * last entry date.
     */
    private void fillValues() {
        delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_MODAL", this, null);
        getLastEntryDate();
    }


    /**
     * The retailer code is wrapped in a String array and passed as the single parameter of the
     * last entry date request.
     */
    private void getLastEntryDate() {
        final String[] entryDate = new String[]{retailerCode};
        List<Object> params = new ArrayList<>();
        params.add(entryDate);

        // Fetches the last bill book entry date from local
        delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_LAST_ENTRY_DATE", BillBookBasedEntryFragment.this, params);
    }

    /**
     * Builds a new entry from the form. With a brand selected it hands off to the model and brand
     * id lookup and finishes in getModalAndBrandId; without one it sets price and flags here and
     * goes straight to insertDB.
     */
    private void saveInDB() {
        boolean validFlag = false;

        BillBookEntryDTO billBookEntryDTO = new BillBookEntryDTO();
        billBookEntryDTO.setUserId(userId);
        billBookEntryDTO.setRole(role);

        billBookEntryDTO.setRetailerCode(retailerCode);
        // Takes the retailer's entry counter, adds one and stores it back before validation runs;
        // for example a stored 7 gives entry id "8" and leaves 8 stored, even if the entry is
        // later rejected.
        Integer uniqueEntryId = PreferenceUtils.getUniqueIdForEachEntryIOfRetailerPreference(getContext(), retailerCode);
        ++uniqueEntryId;
        billBookEntryDTO.setEntryId(uniqueEntryId + "");
        PreferenceUtils.setUniqueIdForEachEntryIOfRetailerPreference(getContext(), retailerCode, uniqueEntryId);
        billBookEntryDTO.setDate(DateTimeParser.dBDateNoTimeFormat(context,
                editTextDate.getText().toString().trim()));
        Integer radioSelectedId = radioGroupSales.getCheckedRadioButtonId();
        RadioButton selectedRadio = (RadioButton) mRootView.findViewById(radioSelectedId);
        // Stores the visible text of the checked radio button, which setOtherValues later compares
        // with the sales and no_sales strings.
        billBookEntryDTO.setSale(selectedRadio.getText().toString().trim());
        billBookEntryDTO.setModelName(autoCompleteModel.getText().toString().trim());
        // getSelectedItem is null when the spinner has no items, as after fillBrand finds no brand
        // for the model.
        if (spinnerBrand.getSelectedItem() != null) {
            // The entry is completed in getModalAndBrandId once the ids are resolved
            validFlag = true;
            List<Object> params = new ArrayList<>();
            params.add(autoCompleteModel.getText().toString().trim());
            params.add(spinnerBrand.getSelectedItem().toString().trim());
            // Must be set before the delegate call, since getModalAndBrandId reads this field to
            // complete the entry.
            tempBillBookedEntryDTO = billBookEntryDTO;
            delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_GET_MODAL_BRAND_ID", this, params);

        } else {
            validFlag = false;
            billBookEntryDTO.setBrandId("");
        }

        // An empty price or "0" is stored as "0", any other text is trimmed and stored as entered.
        if (validFlag == false) {
            if (editTextUnitPrice.getText().toString().equalsIgnoreCase("0")) {
                billBookEntryDTO.setPrice("0");
            } else if (editTextUnitPrice.getText().toString().equalsIgnoreCase("")) {
                billBookEntryDTO.setPrice("0");

            } else {
                billBookEntryDTO.setPrice(editTextUnitPrice.getText().toString().trim());
            }

            // New entries are flagged offline "true" and not submitted "0", matching what
            // getModalAndBrandId sets on the other path.
            billBookEntryDTO.setOffline("true");
            billBookEntryDTO.setIsSubmitted("0");
            insertDB(billBookEntryDTO);
        }
    }

    /**
     * Chooses between adding and updating: with no edited entry id the DTO goes to insert
     * validation, otherwise it takes the edited entry's id and goes to update validation.
     * getValidationResult handles both answers.
     */
    private void insertDB(BillBookEntryDTO billBookEntryDTO) {
        if (billBookedEntryDataBundle == null || billBookedEntryDataBundle.getId() == null || billBookedEntryDataBundle.getId().isEmpty()) {
            // No-sale entries store the no_sales text as their brand name, which setOtherValues
            // later skips when selecting a brand.
            if (radioNoSales.isChecked()) {
                billBookEntryDTO.setBrandName(context.getResources().getString(R.string.no_sales));
            }
            List<Object> params = new ArrayList<>();
            params.add(billBookEntryDTO);
            delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_VALIDATION", this, params);
        } else {
            billBookEntryDTO.setId(billBookedEntryDataBundle.getId());
            if (radioNoSales.isChecked()) {
                billBookEntryDTO.setBrandName(context.getResources().getString(R.string.no_sales));
                // An edited entry switched to no sales is saved with price "0".
                billBookEntryDTO.setPrice("0");
            }
            List<Object> params = new ArrayList<>();
            params.add(billBookEntryDTO);
            delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_VALIDATION_BUNDLE", this, params);
        }

    }

    /**
     * Passes no observer, so nothing reports back; the delegate updates the stored start date on
     * its own.
     */
    private void setBillBookStartDate() {
        delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_SET_BILL_BOOK_START_DATE", null, null);
    }

    private void setBillBookEndDate() {
        delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_SET_BILL_BOOK_END_DATE", null, null);
    }


    /**
     * Replaces the spinner adapter with the brands for the given model; an empty or unknown model
     * yields an empty adapter, leaving the spinner with no selection.
     */
    private void fillBrand(String model) {

        ArrayList<String> brandname = getBrand1(model);
        // Removes null items before they reach the adapter.
        brandname.removeAll(Collections.singleton(null));
        brandAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, brandname);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBrand.setAdapter(brandAdapter);
    }

    /**
     * Reads brand rows whose model_name equals the given model exactly and whose is_deleted is not
     * "1", passing "brand_name" to the loader in two further arguments. Null rows and null brand
     * names are skipped, and an empty list, never null, is returned when nothing matches.
     */
    private ArrayList<String> getBrand1(String model) {
        ArrayList<String> brand = new ArrayList<String>();
        brand.clear();
        BrandModelDataLoader modelLoader = new BrandModelDataLoader(context);
        ArrayList<BrandModelDTO> brandModelList = modelLoader.read(
                "model_name = ? AND is_deleted != ? ",
                new String[]{model, "1"}, "brand_name", null, "brand_name");
        if (brandModelList != null && !brandModelList.isEmpty()) {
            for (BrandModelDTO brandModelDTO : brandModelList) {
                if (brandModelDTO != null && brandModelDTO.getBrandName() != null) {
                    brand.add(brandModelDTO.getBrandName());
                }
            }
        }
        return brand;
    }


    /**
     * Looks up every view, shows today's weekday name in the default locale and today's date as
     * dd-MM-yyyy in the info area, then loads the arguments and the user, role and retailer values
     * from preferences.
     */
    private void initView() {
        txtInfoCommunicationDay = (TextView) mRootView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) mRootView.findViewById(R.id.text_info_communication_date);
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");

        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);
        textLastEntryDate = (TextView) mRootView.findViewById(R.id.textview_last_entry_date);
        textBillBookEndDate = (TextView) mRootView.findViewById(R.id.textview_date_bill_book_end_date);

        editTextDate = (EditText) mRootView.findViewById(R.id.edittext_date);
        imageCalenderDate = (ImageButton) mRootView.findViewById(R.id.image_calender_date);
        radioGroupSales = (RadioGroup) mRootView.findViewById(R.id.radioGroup_sales);
        radioSales = (RadioButton) mRootView.findViewById(R.id.radio_sales);
        radioNoSales = (RadioButton) mRootView.findViewById(R.id.radio_no_sales);
        autoCompleteModel = (AutoCompleteTextView) mRootView.findViewById(R.id.autocompletetextview_model);
        spinnerBrand = (Spinner) mRootView.findViewById(R.id.spinner_brand);
        editTextUnitPrice = (EditText) mRootView.findViewById(R.id.edittext_unit_price);
        btnReportModel = (PaperButton) mRootView.findViewById(R.id.button_report_model);
        btnSubmit = (PaperButton) mRootView.findViewById(R.id.button_submit);
        linearSalesDetails = (LinearLayout) mRootView.findViewById(R.id.linear_sales_deatails);
        linearLastEntryDate = (LinearLayout) mRootView.findViewById(R.id.linear_last_entry_date);
        linearBillBookEndDate = (LinearLayout) mRootView.findViewById(R.id.linear_bill_book_end_date);

        // Get arguments
        Bundle arguments = getArguments();
        if (arguments != null) {

            // The argument entry must be Serializable under the key "BillBookedEntryData"; any
            // other key leaves the screen in new-entry mode.
            billBookedEntryDataBundle = (BillBookEntryDTO) arguments.getSerializable("BillBookedEntryData");
        }

        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

        try {
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            // A missing retailer code only shows a toast; setup continues and currentDate is still
            // computed.
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            } else {

                // When the boolean preference "shuffledCC" plus the retailer code is set, the
                // value stored under "shuffledStartDate" becomes this retailer's bill book start
                // date before any date checks read it.
                if (PreferenceUtils.getBooleanPreference(context, "shuffledCC" + retailerCode)) {
                    String bill_book_startDate = context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode;
                    String shuffledDate = PreferenceUtils.getStringPreference(context, "shuffledStartDate");
                    Log.d("*** CC Shuffle", " setting start date value in onCreate " + bill_book_startDate + " value " + shuffledDate);
                    PreferenceUtils.setStringPreference(context, bill_book_startDate, shuffledDate);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed last so it is set even when reading the retailer code throws.
        currentDate = DateTimeParser.currentDbDateNoTime(context);
    }


    /**
     * Converts a yyyy-MM-dd date into dd-MM-yyyy and writes it into the date field, unless the
     * retailer has a stored end date and the given date falls after it; then the field is left
     * unchanged. For example day part "09" and month part "03" become "09-03-" followed by the
     * year.
     */
    public void setLastDatePlusOneToEntryDate(String currentDate) {
        Calendar c = Calendar.getInstance();
        String year_month_date[] = currentDate.split("-");
        int year = Integer.parseInt(year_month_date[0]);
        // Calendar months run from 0, so a month part of "03" is set as 2.
        int month = Integer.parseInt(year_month_date[1]) - 1;  // Calendar month will be 0-based.
        int date = Integer.parseInt(year_month_date[2]);
        c.set(Calendar.DATE, date);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        Date date2 = c.getTime();

        String endDate = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.pref_bill_book_entry_end_date) + retailerCode);

        // An empty end date preference means no upper limit, so the date is always written.
        if (!endDate.equals("")) {
            Calendar c1 = Calendar.getInstance();
            String year_month_date1[] = endDate.split("-");
            int year1 = Integer.parseInt(year_month_date1[0]);
            int month1 = Integer.parseInt(year_month_date1[1]) - 1;  // Calendar month will be 0-based.
            int date1 = Integer.parseInt(year_month_date1[2]);
            c1.set(Calendar.DATE, date1);
            c1.set(Calendar.MONTH, month1);
            c1.set(Calendar.YEAR, year1);
            Date date3 = c1.getTime();
            if (date2.after(date3)) {
                return;
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        String ss = dateFormat.format(date2);
        editTextDate.setText(ss);

    }

    /**
     * Returns true when the picked date lies after the allowed limit, which populateSetDate treats
     * as a refusal. The limit is the retailer's stored end date, replaced by today for the
     * role_lre role; an empty limit returns false, so any date is allowed.
     */
    public static boolean checkValidityToSelectDate(String currentDate) {

        boolean dateValidity = false;


        Calendar c = Calendar.getInstance();
        // Accepts unpadded parts such as "2" for the month, since each part goes through
        // Integer.parseInt.
        String year_month_date[] = currentDate.split("-");
        int year = Integer.parseInt(year_month_date[0]);
        int month = Integer.parseInt(year_month_date[1]) - 1;  // Calendar month will be 0-based.
        int date = Integer.parseInt(year_month_date[2]);
        c.set(Calendar.DATE, date);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        // Both calendars keep the current time of day, so picking the limit day itself is not
        // after the limit; for the lre role, picking today is allowed and tomorrow is refused.
        Date date2 = c.getTime();

        String endDate = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.pref_bill_book_entry_end_date) + retailerCode);
        if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
            Calendar cc = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            endDate = dateFormat.format(cc.getTime());

        }
        if (!endDate.equals("")) {
            Calendar c1 = Calendar.getInstance();
            String year_month_date1[] = endDate.split("-");
            int year1 = Integer.parseInt(year_month_date1[0]);
            int month1 = Integer.parseInt(year_month_date1[1]) - 1;  // Calendar month will be 0-based.
            int date1 = Integer.parseInt(year_month_date1[2]);
            c1.set(Calendar.DATE, date1);
            c1.set(Calendar.MONTH, month1);
            c1.set(Calendar.YEAR, year1);
            Date date3 = c1.getTime();
            if (date2.after(date3)) {
                dateValidity = true;
            }
        }
        return dateValidity;
    }


    /**
     * Empties the form and swaps in a new instance of this fragment on the same back stack entry
     * name, so the next entry starts in new-entry mode and reloads the last entry date.
     */
    private void clearData() {

        editTextDate.setText("");
        autoCompleteModel.setText("");
        fillBrand("");
        editTextUnitPrice.setText("");

        BillBookBasedEntryFragment billBookBasedEntryFragment1 = new BillBookBasedEntryFragment();

        // The current entry is popped before the replacement is added, so repeated saves do not
        // pile up back stack entries.
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().replace(R.id.content_frame,
                billBookBasedEntryFragment1).addToBackStack("Bill Book Entry").commit();
    }


    /**
     * Sends the edited entry (null for a new one) and the date text for submit validation;
     * getSubmitValidationResult calls saveInDB when the answer is valid.
     */
    protected void alertSubmitConfirm() {

        final String selectedDate = editTextDate.getText().toString().trim();

        List<Object> params = new ArrayList<>();
        params.add(billBookedEntryDataBundle);
        params.add(selectedDate);
        delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_SUBMIT_VALIDATION", this, params);
    }


    /**
     * Static nested dialog that reads the outer class's static role, context, retailerCode,
     * currentDate and editTextDate, so it works only after onCreateView has set them.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on today and limits the selectable range by role, stored bill book dates and
            // existing entries, then moves the picker to the day after the latest saved entry.
            Date minDate = null;
            Date maxDate = null;


            final Calendar c = Calendar.getInstance();
            Calendar d = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // For role_dse, role_ro and role_dm the default window runs from 45 days before today
            // to override_date_pref (15) days before today.
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
                    || role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))
                    || role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.bill_book_days));
                Integer override_date_pref = 15;

                if (override_date_pref.equals(null)
                        || override_date_pref.equals("")
                        || override_date_pref == 0) {
                    override_date_pref = 15;
                }

                c.add(Calendar.DATE, -45);
                d.add(Calendar.DATE, -override_date_pref);

                Date fromDate = c.getTime();
                Date toDate = d.getTime();

                // Formatting to dd-MM-yyyy and parsing back drops the time of day, so both bounds
                // sit at midnight.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                String minDate1 = sdf.format(fromDate);
                String maxDate1 = sdf.format(toDate);

                try {
                    minDate = sdf.parse(minDate1);
                    maxDate = sdf.parse(maxDate1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If previous enetered, set the corresponding date data
                BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                ArrayList<BillBookEntryDTO> billBookList = billBookEntryDataLoader.read(
                        "retailer_code = ? ",
                        new String[]{retailerCode}, null, null,
                        "id ASC ");

                String startDate = PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode);

                // Once the retailer has entries and a stored start date, the window starts at that
                // start date and ends at the stored end date when it is on or before today,
                // otherwise at today; with no end date it ends at today.
                if (billBookList != null && !billBookList.isEmpty() && billBookList.size() > 0
                        && startDate != null && !startDate.isEmpty()) {
                    try {
                        startDate = DateTimeParser.uiDateNoTimeFormat(context, startDate);
                        minDate = sdf.parse(startDate);
                        String endDate = PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.pref_bill_book_entry_end_date) + retailerCode);
                        if (endDate != null && !endDate.isEmpty()) {
                            boolean flag = compareDates1(endDate, currentDate);
                            if (flag) {
                                endDate = DateTimeParser.uiDateNoTimeFormat(context, endDate);
                                maxDate = sdf.parse(endDate);
                            } else {
                                endDate = DateTimeParser.uiDateNoTimeFormat(context, currentDate);
                                maxDate = sdf.parse(endDate);
                            }
                        } else {
                            maxDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, currentDate));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }


            // For role_lre the default window runs from 45 days before today up to today.
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {


                c.add(Calendar.DATE, -45);
                d.add(Calendar.DATE, 0);

                Date fromDate = c.getTime();
                Date toDate = d.getTime();

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                String minDate1 = sdf.format(fromDate);
                String maxDate1 = sdf.format(toDate);

                try {
                    minDate = sdf.parse(minDate1);
                    maxDate = sdf.parse(maxDate1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If previous enetered, set the corresponding date data
                BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                ArrayList<BillBookEntryDTO> billBookList = billBookEntryDataLoader.read(
                        "retailer_code = ? ",
                        new String[]{retailerCode}, null, null,
                        "id ASC ");
                String startDatePrefKey = context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode;
                String startDate = PreferenceUtils.getStringPreference(context, startDatePrefKey);


                // With a stored start date, the minimum is the start date when
                // DateTimeParser.daysBetween(startDate, currentDate) is negative, otherwise today,
                // and the maximum is today; both branches apply the same rule whether or not
                // entries exist.
                if (billBookList != null && !billBookList.isEmpty() && billBookList.size() > 0
                        && startDate != null && !startDate.isEmpty()) {
                    try {
                        long dateDifference = DateTimeParser.daysBetween(context,
                                startDate,
                                currentDate);
                        if (dateDifference < 0) {
                            minDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, startDate));
                        } else {
                            minDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, currentDate));
                        }
                        maxDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, currentDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else if (startDate != null && !startDate.isEmpty()) {
                    try {
                        long dateDifference = DateTimeParser.daysBetween(context,
                                startDate,
                                currentDate);
                        if (dateDifference < 0) {
                            minDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, startDate));
                        } else {
                            minDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, currentDate));
                        }
                        maxDate = sdf.parse(DateTimeParser.uiDateNoTimeFormat(context, currentDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // On API level 21 and above the picker shows the calendar view instead of spinners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                datePickerDialog.getDatePicker().setCalendarViewShown(true);
                datePickerDialog.getDatePicker().setSpinnersShown(false);
            }

            // The maximum given to the picker is one day after maxDate; from here on, currentDate
            // inside this method is the local Date, not the outer static string.
            Calendar c2 = Calendar.getInstance();
            c2.setTime(maxDate);
            c2.add(Calendar.DATE, 1);  // number of days to add
            Date currentDate = c2.getTime();

            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(currentDate.getTime());

            // Reads the retailer's entries newest first by date and moves the picker to the day
            // after the newest one; for example date parts "2020", "03" and "09" call
            // updateDate(2020, 2, 10).
            BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
            ArrayList<BillBookEntryDTO> billBookList = billBookEntryDataLoader.read(
                    "retailer_code = ? ",
                    new String[]{retailerCode}, null, null,
                    "date DESC ");
            if (billBookList != null && !billBookList.isEmpty()) {
                BillBookEntryDTO billBookEntryDTO = billBookList.get(0);
                String date = billBookEntryDTO.getDate();
                String year_month_date[] = date.split("-");
                String year1 = year_month_date[0];
                String month1 = year_month_date[1];
                String imei1 = year_month_date[2];
                datePickerDialog.updateDate(Integer.parseInt(year1), Integer.parseInt(month1) - 1, Integer.parseInt(imei1) + 1);
            }

            return datePickerDialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePickerDialog reports months from 0, so one is added before building the date.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Checks the picked date against the limit and, when allowed, writes it as zero-padded
         * dd-MM-yyyy; for example day 5, month 3 becomes "05-03-" followed by the year, and day
         * 12, month 11 becomes "12-11-" followed by the year.
         */
        private void populateSetDate(int year, int month, int day) {

            // Built without padding, such as "2020-3-5", which checkValidityToSelectDate can still
            // split and parse.
            String currentDate = (year + "-" + month + "-" + day);
            if (!BillBookBasedEntryFragment.checkValidityToSelectDate(currentDate)) {
                editTextDate.setText(((day < 10) ? "0" + day : day) + "-" + ((month < 10) ? "0" + month : month)
                        + "-" + year);
                if (day < 10 && month < 10) {
                    editTextDate.setText("0" + day + "-0" + month + "-" + year);
                } else if (day < 10 && month >= 10) {
                    editTextDate.setText("0" + day + "-" + month + "-" + year);
                } else if (day >= 10 && month < 10) {
                    editTextDate.setText(day + "-0" + month + "-" + year);
                } else {
                    editTextDate.setText(day + "-" + month + "-" + year);
                }
            } else {
                // The refusal message names the end date for most roles and the future for
                // role_lre, matching the limit checkValidityToSelectDate used.
                if(!role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                    Utilities.showShortToast(context, "You can't select date next to end date");
                }else {
                    Utilities.showShortToast(context, "You can't select future date");
                }
            }

        }

        /**
         * Returns true when the end date is on or before the current date, both parsed as
         * yyyy-MM-dd; a parse failure returns false, so the picker falls back to today as its
         * maximum.
         */
        private boolean compareDates1(String endDate, String currentDdate) {
            boolean isTrue = false;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date convertedEndDate = dateFormat.parse(endDate);
                Date convertedCurrentDate = dateFormat.parse(currentDdate);
                if (convertedEndDate.compareTo(convertedCurrentDate) <= 0) {
                    // endDate passed is before or equal to current date.
                    isTrue = true;
                }
            } catch (ParseException pe) {
            }
            return isTrue;
        }

        @Override
        public void onStop() {
            super.onStop();
            // Clearing the shared reference lets the next click on the date field or calendar icon
            // open a new picker.
            newFragment = null;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            newFragment = null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            newFragment = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also cleared when this fragment stops, so a picker left open while leaving the screen
        // does not block the next one.
        newFragment = null;
    }


    /**
     * Removes null models, then offers the rest as autocomplete suggestions from the first typed
     * character (threshold 1).
     */
    @Override
    public void fetchModal(ArrayList<String> modal) {
        modal.removeAll(Collections.singleton(null));
        modeladapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, modal);
        autoCompleteModel.setAdapter(modeladapter);
        autoCompleteModel.setThreshold(1);
    }

    /**
     * With at least one dated entry, the last entry row shows the newest date after sorting a copy
     * of the list newest first, and the date field is filled from the received list. For role_dse,
     * role_ro and role_dm the stored end date is shown as well. With no entries, role_lre shows
     * the last submitted date kept in preferences, if any.
     */
    @Override
    public void fetchBillBookLastEntryDate(ArrayList<BillBookEntryDTO> billbookLastEnteredDate) {

        if (billbookLastEnteredDate != null && !billbookLastEnteredDate.isEmpty() && billbookLastEnteredDate.size() > 0
                && billbookLastEnteredDate.get(0).getDate() != null) {
            ArrayList<BillBookEntryDTO> list2 = new ArrayList<>();
            list2.addAll(billbookLastEnteredDate);
            // Dates are compared as yyyy-MM-dd with o2 before o1, giving newest first; a date that
            // fails to parse compares as equal.
            Collections.sort(list2, new Comparator<BillBookEntryDTO>() {
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                @Override
                public int compare(BillBookEntryDTO o1, BillBookEntryDTO o2) {
                    try {
                        return f.parse(o2.getDate()).compareTo(f.parse(o1.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            linearLastEntryDate.setVisibility(View.VISIBLE);
            setLastDatePlusOneToEntryDate(billbookLastEnteredDate.get(0).getDate());
            textLastEntryDate.setText(DateTimeParser.uiDateNoTimeFormat(context, list2.get(0).getDate()));
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
                    || role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))
                    || role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                String billBookEndDate = PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.pref_bill_book_entry_end_date) + retailerCode);
                if (billBookEndDate != null && !billBookEndDate.isEmpty()) {
                    linearBillBookEndDate.setVisibility(View.VISIBLE);
                    textBillBookEndDate.setText(DateTimeParser.uiDateNoTimeFormat(context, billBookEndDate));
                }
            }

        } else {
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                String lastEntryDate = PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + retailerCode);
                if (lastEntryDate != null && !lastEntryDate.isEmpty()) {
                    linearLastEntryDate.setVisibility(View.VISIBLE);
                    textLastEntryDate.setText(DateTimeParser.uiDateNoTimeFormat(context, lastEntryDate));
                }
            }
        }
    }

    /**
     * Edit-mode answer to populatedSavedData: shows the last entry date and, when stored, the
     * retailer's end date, then sets the date field to the edited entry's own date, which replaces
     * the text setLastDatePlusOneToEntryDate wrote, and fills the rest of the form.
     */
    @Override
    public void fetchLastEntryDate(String lastEntryDate) {

        setLastDatePlusOneToEntryDate(lastEntryDate);
        textLastEntryDate.setText(DateTimeParser.uiDateNoTimeFormat(context, lastEntryDate));

        String billBookEndDate = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.pref_bill_book_entry_end_date) + retailerCode);
        if (billBookEndDate != null && !billBookEndDate.isEmpty()) {
            linearBillBookEndDate.setVisibility(View.VISIBLE);
            textBillBookEndDate.setText(DateTimeParser.uiDateNoTimeFormat(context, billBookEndDate));
        }


        editTextDate.setText(DateTimeParser.uiDateNoTimeFormat(context, bundleBilllBookValus.getDate()));
        setOtherValues(bundleBilllBookValus);
    }

    /**
     * ISVALID and SHOW_TOAST are both unboxed, so the delegate must put a Boolean under each key.
     * A valid price moves on to submit validation; SHOW_TOAST alone decides whether the range
     * built from MIN_PRICE and MAX_PRICE is shown, for example "Enter unit price between  100 and
     * 5000" for those two values.
     */
    @Override
    public void getUnitPrice(HashMap<String, Object> result) {

        boolean isValid = (Boolean) result.get("ISVALID");

        if (isValid) {

            alertSubmitConfirm();
        }

        boolean showToast = (Boolean) result.get("SHOW_TOAST");

        if (showToast) {

            Utilities.showShortToast(context, "Enter unit price between  " + result.get("MIN_PRICE") + " and " + result.get("MAX_PRICE"));
        }

    }

    /**
     * Completes the entry saveInDB left in tempBillBookedEntryDTO with the ids found under
     * MODAL_ID and BRAND_ID and the selected brand name, applies the same price and flag rules as
     * saveInDB, then passes it to insertDB.
     */
    @Override
    public void getModalAndBrandId(HashMap<String, String> result) {

        tempBillBookedEntryDTO.setModelId(result.get("MODAL_ID"));
        tempBillBookedEntryDTO.setBrandId(result.get("BRAND_ID"));
        tempBillBookedEntryDTO.setBrandName(spinnerBrand.getSelectedItem().toString().trim());
        if (editTextUnitPrice.getText().toString().equalsIgnoreCase("0")) {
            tempBillBookedEntryDTO.setPrice("0");
        } else if (editTextUnitPrice.getText().toString().equalsIgnoreCase("")) {
            tempBillBookedEntryDTO.setPrice("0");
        } else {
            tempBillBookedEntryDTO.setPrice(editTextUnitPrice.getText().toString().trim());
        }
        tempBillBookedEntryDTO.setOffline("true");
        tempBillBookedEntryDTO.setIsSubmitted("0");
        insertDB(tempBillBookedEntryDTO);

    }

    @Override
    public void getValidationResult(HashMap<String, Object> result, String action) {

        // Insert validation saves the returned BILL_BOOK_DTO and restarts the screen through
        // clearData; update validation saves it and returns to the previous screen. A failed
        // validation shows MSG_VALID. In both cases, whatever the outcome, the stored bill book
        // end date is updated for role_dse, role_ro and role_dm and the start date for role_lre.
        switch (action) {

            case "BILL_BOOK_ENTRY_VALIDATION":
                boolean isValid_Validation = (Boolean) result.get("ISVALID");

                if (isValid_Validation) {
                    // If isValid is true, then insert to db and clear the data, else print the message
                    List<Object> params = new ArrayList<>();
                    params.add(result.get("BILL_BOOK_DTO"));
                    // The DTO returned by validation, not the one sent, is what gets inserted, and
                    // no observer is passed, so this insert reports nothing back.
                    delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_INSERT", null, params);

                    Utilities.showShortToast(context, context.getResources().getString(R.string.details_saved_successfully));
                    clearData();
                } else {
                    Utilities.showShortToast(context, "" + result.get("MSG_VALID").toString());
                }


                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
                        || role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))
                        || role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                    setBillBookEndDate();
                }
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                    setBillBookStartDate();
                }
                break;

            case "BILL_BOOK_ENTRY_VALIDATION_BUNDLE":
                boolean isValid_Bundle = (Boolean) result.get("ISVALID");

                if (isValid_Bundle) {
                    // If isValid is true, then update the entry and go back, else print the message

                    List<Object> params_Bundle = new ArrayList<>();
                    params_Bundle.add(result.get("BILL_BOOK_DTO"));
                    delegate.setOperations(getContext(), "BILL_BOOK_ENTRY_UPDATE", null, params_Bundle);

                    Utilities.showShortToast(context, context.getResources().getString(R.string.details_updated_successfully));
                    // Leaves the edit screen after an update so the caller's screen is shown
                    // again.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Utilities.showShortToast(context, "" + result.get("MSG_VALID").toString());
                }
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))
                        || role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))
                        || role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                    setBillBookEndDate();
                }
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                    setBillBookStartDate();
                }
                break;
        }

    }

    /**
     * Only the submit validation action is handled; a valid answer builds and saves the entry
     * through saveInDB, otherwise MSG_VALID is shown as a short toast.
     */
    @Override
    public void getSubmitValidationResult(HashMap<String, Object> result, String action) {

        switch (action) {

            case "BILL_BOOK_ENTRY_SUBMIT_VALIDATION":
                boolean isValid_Validation = (Boolean) result.get("ISVALID");


                if (isValid_Validation) {
                    saveInDB();
                } else {
                    Toast.makeText(context, result.get("MSG_VALID").toString(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
