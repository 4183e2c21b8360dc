/*
 * Runs one bill-book operation against the local database and shared preferences, chosen by an
 * operation-type string, on whatever thread executes it as a Callable. A caller gets an instance
 * from getInstance, hands it the operation type, a parameter list and a MutableLiveData through
 * setOperations, and then runs call. call switches on the type, reads or writes through
 * BillBookEntryDataLoader, BrandModelDataLoader and PreferenceUtils, and posts a map holding
 * db_operation_type and db_operation_data to the LiveData. The update, insert and start/end-date
 * operations post nothing, and call always returns null. Preferences keyed by retailer code (start
 * date, end date and shuffle flags) link the operations: the date-setting cases write them and the
 * submit validation reads them.
 */
package net.melrarex.lava.dbhandling.billbook;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.BrandModelDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.BrandModelDTO;
import net.melrarex.lava.parser.DateTimeParser;

public class BillBookEntryCallable implements Callable<Object> {
    // Debugging
    String TAG = "DB_" + BillBookEntryCallable.class.getCanonicalName();

    /**
     * Private and only read in getInstance.
     */
    private static BillBookEntryCallable callable;
    /**
     * Context used for every loader, preference lookup and string resource in call and the helper
     * methods.
     */
    Context context;
    /**
     * Receives each result map through postValue, so results reach observers even though call runs
     * off the main thread.
     */
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    /**
     * Selects the switch branch in call; it must be set by setOperations before call runs, because
     * a switch on a null String throws NullPointerException.
     */
    String operationType;
    /**
     * Per-operation arguments read by index: a String[] at 0 for the last-entry list, a
     * BillBookEntryDTO at 0 for update, insert and the validations, model, brand and price at 0 to
     * 2 for unit price, and a date at 1 for submit validation.
     */
    List<Object> params;

    /**
     * Private, so instances come only from getInstance.
     */
    private BillBookEntryCallable(Context context) {
        this.context = context;
    }

    public static BillBookEntryCallable getInstance(Context context) {
        if (BillBookEntryCallable.callable == null)
            return new BillBookEntryCallable(context);
        return BillBookEntryCallable.callable;
    }

    /**
     * Must run before call; it replaces all three values, so one instance serves one operation at
     * a time and a later call repeats the latest setup.
     */
    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    @Override
    public Object call() {
        Log.i(TAG, " OperationType " + operationType);

        HashMap<String, Object> hmData = new HashMap<>();
        switch (operationType) {
            case "BILL_BOOK_ENTRY_MODAL":
                // Collects the names of models not flagged deleted, skipping null rows and null
                // names; an empty list is still posted when nothing matches.
                ArrayList<String> arrayListBrandModel = new ArrayList<>();
                arrayListBrandModel.clear();
                BrandModelDataLoader bmdl = new BrandModelDataLoader(context);
                ArrayList<BrandModelDTO> arrayListModels = bmdl.read("is_deleted != ? ", new String[]{"1"}, "model_name", null, "model_name");
                if (arrayListModels != null && !arrayListModels.isEmpty())
                    for (BrandModelDTO data : arrayListModels) {
                        if (data != null) {
                            if (data.getModelName() != null) {
                                arrayListBrandModel.add(data.getModelName());
                            }

                        }
                    }
                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_MODAL");
                hmData.put("db_operation_data", arrayListBrandModel);
                mapMutableLiveData.postValue(hmData);
                break;
            case "BILL_BOOK_ENTRY_LAST_ENTRY_DATE":
                // params.get(0) must be a String[] of selection arguments for the retailer_code
                // placeholder, or the cast throws ClassCastException.
                String[] args = (String[]) (params.get(0));
                BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                // The whole list is posted, ordered by the date DESC clause, so the caller finds
                // the newest entry at index 0.
                ArrayList<BillBookEntryDTO> arrayListDTO = billBookEntryDataLoader.read("retailer_code = ? ", args, null, null, "date DESC ");
                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_LAST_ENTRY_DATE");
                hmData.put("db_operation_data", arrayListDTO);
                mapMutableLiveData.postValue(hmData);
                break;
            case "BILL_BOOK_ENTRY_GET_LAST_ENTRY_DATE":

                // Returns one date string: the newest stored entry's date, else for the LRE role
                // the last-submitted date saved under a key suffixed with the retailer code, else
                // an empty string.
                String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                String RETAILER_CODE = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                BillBookEntryDataLoader billBookEntryDbDataLoader = new BillBookEntryDataLoader(context);
                ArrayList<BillBookEntryDTO> arrayListBillBookEntryDTOS = billBookEntryDbDataLoader.read("retailer_code = ? ", new String[]{RETAILER_CODE}, null, null, "date DESC ");

                String date = "";
                if (arrayListBillBookEntryDTOS != null && !arrayListBillBookEntryDTOS.isEmpty()
                        && arrayListBillBookEntryDTOS.size() > 0 && arrayListBillBookEntryDTOS.get(0).getDate() != null) {
                    date = arrayListBillBookEntryDTOS.get(0).getDate();
                } else {
                    if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                        String lastSubmitDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + RETAILER_CODE);
                        if (lastSubmitDate != null && !lastSubmitDate.isEmpty())
                            date = lastSubmitDate;
                    }
                }
                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_GET_LAST_ENTRY_DATE");
                hmData.put("db_operation_data", date);
                mapMutableLiveData.postValue(hmData);
                break;
            case "BILL_BOOK_ENTRY_UPDATE":
                // Update and insert post no result, so observers get no signal that the write
                // finished.
                BillBookEntryDTO updateBDTO = (BillBookEntryDTO) params.get(0);
                BillBookEntryDataLoader updateBDL = new BillBookEntryDataLoader(context);
                updateBDL.update(updateBDTO);
                break;
            case "BILL_BOOK_ENTRY_INSERT":
                BillBookEntryDTO insertDTO = (BillBookEntryDTO) params.get(0);
                BillBookEntryDataLoader insertDL = new BillBookEntryDataLoader(context);
                insertDL.insert(insertDTO, "bill_book_entry_table");
                break;
            case "BILL_BOOK_ENTRY_SET_BILL_BOOK_END_DATE":
                // Runs only when the retailer has entries; the newest date (index 0 under date
                // DESC) seeds the start date and, through getBillBookEndDate, the end date.
                String code = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                BillBookEntryDataLoader dataLoader = new BillBookEntryDataLoader(context);
                ArrayList<BillBookEntryDTO> billBookEntryDTOArrayList = dataLoader.read("retailer_code = ? ", new String[]{code}, null, null, "date DESC ");
                if (billBookEntryDTOArrayList != null && !billBookEntryDTOArrayList.isEmpty()) {
                    String maxCalculatedDate = billBookEntryDTOArrayList.get(0).getDate();
                    String pref_billEntry_startDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + code);

                    // A stored value is replaced only when it is an empty string; a null or
                    // already filled preference keeps its value.
                    if (pref_billEntry_startDate != null && pref_billEntry_startDate.isEmpty()) {
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + code, maxCalculatedDate);
                    }

                    maxCalculatedDate = billBookEntryDTOArrayList.get(0).getDate();
                    // Example: with no bill_book_days preference set, getBillBookEndDate passes 30
                    // days and the newest entry date to DateTimeParser.
                    String date1 = getBillBookEndDate(maxCalculatedDate);
                    if (date1 != null && !date1.isEmpty()) {
                        String pref_billEntry_endDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_end_date) + code);
                        // As with the start date, the end date is written once and never
                        // overwritten by later runs of this case.
                        if (pref_billEntry_endDate != null && pref_billEntry_endDate.isEmpty()) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_end_date) + code, date1);
                        }
                    }
                }
                break;
            case "BILL_BOOK_ENTRY_SET_BILL_BOOK_START_DATE":
                String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                BillBookEntryDataLoader billBookEntryDataLoader1 = new BillBookEntryDataLoader(context);
                ArrayList<BillBookEntryDTO> billBookEntryDTOArrayList1 = billBookEntryDataLoader1.read("retailer_code = ? ", new String[]{retailerCode}, null, null, "date DESC ");
                // Flag key recording that a shuffle-driven start date was applied for this
                // retailer.
                String shuffledDBEntry = retailerCode + "_shuffledDBENTRY";

                if (billBookEntryDTOArrayList1 != null && !billBookEntryDTOArrayList1.isEmpty()) {
                    String maxCalculatedDate = billBookEntryDTOArrayList1.get(0).getDate();
                    // The start date is read before the shuffle branch may overwrite it, so the
                    // empty check below still tests the earlier stored value.
                    String pref_billEntry_startDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode);
                    boolean bool = PreferenceUtils.getBooleanPreference(context, "shuffledCC" + retailerCode);
                    // A pending shuffledCC flag is consumed: it is cleared, the start date is
                    // forced to the newest entry date, and shuffledDBEntry is set true.
                    if (bool) {
                        Log.d("*** CC Shuffle", "Adding Key For DB Entry");
                        PreferenceUtils.setBooleanPreference(context, "shuffledCC" + retailerCode, false);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode, maxCalculatedDate);
                        PreferenceUtils.setBooleanPreference(context, shuffledDBEntry, true);
                    }
                    if (pref_billEntry_startDate != null && pref_billEntry_startDate.isEmpty()) {
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode, maxCalculatedDate);
                    }
                } else if (billBookEntryDTOArrayList1 != null && billBookEntryDTOArrayList1.isEmpty()) {
                    Log.d("*** CC Shuffle", "BillBookBasedFrag Deleting Key For DB Entry");
                    PreferenceUtils.setBooleanPreference(context, shuffledDBEntry, false);
                }
                break;
            case "BILL_BOOK_ENTRY_UNIT_PRICE":
                // The three params are converted with toString, so the price may be passed as a
                // number or a string.
                String modal = params.get(0).toString();
                String brand = params.get(1).toString();
                String price = params.get(2).toString();

                BrandModelDataLoader modelDataLoader = new BrandModelDataLoader(context);
                // Unlike the model-list case, this lookup also matches on brand, and it uses the
                // first matching row's price range.
                ArrayList<BrandModelDTO> arrayList = modelDataLoader.read("model_name = ? AND brand_name = ? AND is_deleted != ? ", new String[]{modal, brand, "1"}, null, null, null);
                float minPrice = 0;
                float maxPrice = 0;
                boolean priceValid = false;
                boolean priceInvalid = false;
                try {
                    if (arrayList != null && !arrayList.isEmpty()) {
                        minPrice = Float.parseFloat(arrayList.get(0).getMinPrice());
                        maxPrice = Float.parseFloat(arrayList.get(0).getMaxPrice());
                        float p = Float.parseFloat(price);
                        // The range is inclusive at both ends. Example: min 100 and max 500 give
                        // ISVALID true for 500 and SHOW_TOAST true for 50; with no matching model
                        // both flags stay false and the prices stay 0.
                        if (p >= minPrice && p <= maxPrice) {
                            priceValid = true;
                        } else {
                            priceInvalid = true;
                        }
                    }
                } catch (NumberFormatException e) {
                    priceValid = false;
                    priceInvalid = false;
                }

                HashMap<String, Object> hm1 = new HashMap<>();
                hm1.put("ISVALID", priceValid);
                hm1.put("SHOW_TOAST", priceInvalid);
                hm1.put("MIN_PRICE", minPrice);
                hm1.put("MAX_PRICE", maxPrice);

                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_UNIT_PRICE");
                hmData.put("db_operation_data", hm1);
                mapMutableLiveData.postValue(hmData);
                break;
            case "BILL_BOOK_ENTRY_GET_MODAL_BRAND_ID":
                // Each id comes from its own query, and a missing model or id yields an empty
                // string; unlike unit price, deleted rows are not excluded here.
                String model = params.get(0).toString();
                String brand_name = params.get(1).toString();

                HashMap<String, Object> hmData1 = new HashMap<>();
                String modalId = getModelId(model, brand_name);
                String brandID = getBrandId(model, brand_name);
                hmData1.put("MODAL_ID", modalId);
                hmData1.put("BRAND_ID", brandID);

                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_GET_MODAL_BRAND_ID");
                hmData.put("db_operation_data", hmData1);
                mapMutableLiveData.postValue(hmData);
                break;
            case "BILL_BOOK_ENTRY_VALIDATION_BUNDLE":
                String retailCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                BillBookEntryDTO billBookEntryDTOBundle = (BillBookEntryDTO) params.get(0);
                BillBookEntryDataLoader billBookEntryDataLoaderBundle = new BillBookEntryDataLoader(context);
                // Only tests whether this retailer has any entries; the per-date check below uses
                // the retailer code carried by the DTO instead.
                ArrayList<BillBookEntryDTO> billBookEntryDTOBundleArrayList = billBookEntryDataLoaderBundle.read("retailer_code = ? ", new String[]{retailCode}, null, null, null);

                String msgValid = "";
                boolean isValid = false;

                // A retailer with no entries always passes. Otherwise no-sales on that date is
                // checked first: an existing no-sales entry always fails, an existing sales entry
                // passes only when the new entry is also sales, and a date with neither passes.
                if (billBookEntryDTOBundleArrayList != null && !billBookEntryDTOBundleArrayList.isEmpty()) {
                    String type = "";

                    if (billBookEntryDataLoaderBundle.isBillBookCapturedDateNoSales(billBookEntryDTOBundle.getDate(), billBookEntryDTOBundle.getRetailerCode(),
                            context.getResources().getString(R.string.no_sales)))
                        type = context.getResources().getString(R.string.no_sales);
                    else if (billBookEntryDataLoaderBundle.isBillBookCapturedDateNoSales(billBookEntryDTOBundle.getDate(), billBookEntryDTOBundle.getRetailerCode(),
                            context.getResources().getString(R.string.sales)))
                        type = context.getResources().getString(R.string.sales);

                    if (type.equalsIgnoreCase(context.getResources().getString(R.string.sales))) { //Sales data exist
                        if ((context.getResources().getString(R.string.sales)).equalsIgnoreCase(billBookEntryDTOBundle.getSale())) {
                            isValid = true;
                            msgValid = "";
                        } else {
                            msgValid = "'Sales' data already exist for given date";
                            isValid = false;
                        }
                    } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.no_sales))) { //No sales data exist
                        msgValid = "'No Sales' data already exist for given date.";
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }

                HashMap<String, Object> hm = new HashMap<>();
                hm.put("ISVALID", isValid);
                hm.put("MSG_VALID", msgValid);
                // The submitted DTO is returned with the verdict so the observer can continue with
                // the same entry.
                hm.put("BILL_BOOK_DTO", billBookEntryDTOBundle);

                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_VALIDATION_BUNDLE");
                hmData.put("db_operation_data", hm);
                mapMutableLiveData.postValue(hmData);
                break;
            // Same rules as the bundle validation above; the two cases differ only in the
            // db_operation_type they post.
            case "BILL_BOOK_ENTRY_VALIDATION":
                String recode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                BillBookEntryDTO billBookEntryDTO = (BillBookEntryDTO) params.get(0);
                BillBookEntryDataLoader billBookEntryDataLoader2 = new BillBookEntryDataLoader(context);
                ArrayList<BillBookEntryDTO> billBookEntryDTOArrayList2 = billBookEntryDataLoader2.read("retailer_code = ? ", new String[]{recode}, null, null, null);

                String msgValidA = "";
                boolean isValidA = false;

                if (billBookEntryDTOArrayList2 != null && !billBookEntryDTOArrayList2.isEmpty()) {
                    String type = "";

                    // Sales on that date is checked only when no no-sales entry exists, so a date
                    // holding both reports no-sales.
                    if (billBookEntryDataLoader2.isBillBookCapturedDateNoSales(billBookEntryDTO.getDate(), billBookEntryDTO.getRetailerCode(),
                            context.getResources().getString(R.string.no_sales)))
                        type = context.getResources().getString(R.string.no_sales);
                    else if (billBookEntryDataLoader2.isBillBookCapturedDateNoSales(billBookEntryDTO.getDate(), billBookEntryDTO.getRetailerCode(),
                            context.getResources().getString(R.string.sales)))
                        type = context.getResources().getString(R.string.sales);

                    if (type.equalsIgnoreCase(context.getResources().getString(R.string.sales))) { //it's sales!
                        if ((context.getResources().getString(R.string.sales)).equalsIgnoreCase(billBookEntryDTO.getSale())) {
                            isValidA = true;
                            msgValidA = "";
                        } else {
                            msgValidA = "'Sales' data already exist for given date";
                            isValidA = false;
                        }
                    } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.no_sales))) { // no sale
                        msgValidA = "'No Sales' data already exist for given date.";
                        isValidA = false;
                    } else {
                        isValidA = true;
                    }
                } else {
                    isValidA = true;
                }
                HashMap<String, Object> hmA = new HashMap<>();
                hmA.put("ISVALID", isValidA);
                hmA.put("MSG_VALID", msgValidA);
                hmA.put("BILL_BOOK_DTO", billBookEntryDTO);

                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_VALIDATION");
                hmData.put("db_operation_data", hmA);
                mapMutableLiveData.postValue(hmData);
                break;
            case "BILL_BOOK_ENTRY_SUBMIT_VALIDATION":
                // The verdict starts false and the message empty, so a role matched by neither
                // branch below gets ISVALID false with no message.
                String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                String re_code = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                BillBookEntryDTO billBookEntryDTO_sub = (BillBookEntryDTO) params.get(0);
                String date_sub = params.get(1).toString();
                String msg_valid_sub = "";
                boolean isValidSub = false;

                // For the DSE, RO and DM roles a submission passes unless the gap check below
                // finds an earlier date left unfilled.
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse)) || role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))
                        || role.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                    BillBookEntryDataLoader billBookEntryDataLoader3 = new BillBookEntryDataLoader(context);
                    ArrayList<BillBookEntryDTO> billBookEntryDTOArrayList3 = billBookEntryDataLoader3.read("retailer_code = ? ", new String[]{re_code}, null, null,
                            "date DESC ");

                    String billbook_endDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_end_date) + re_code);
                    String billbook_startDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + re_code);
                    boolean isCheckDateExist = true;

                    // The gap check runs only for a new entry (null DTO or empty id), when the
                    // retailer has entries and both the start and end dates are stored; edits
                    // always pass.
                    if (billBookEntryDTOArrayList3 != null && !billBookEntryDTOArrayList3.isEmpty() && billBookEntryDTOArrayList3.size() > 0
                            && billbook_endDate != null && !billbook_endDate.isEmpty()
                            && billbook_startDate != null && !billbook_startDate.isEmpty() && (billBookEntryDTO_sub == null || billBookEntryDTO_sub.getId() == null || billBookEntryDTO_sub.getId().isEmpty())) {
                        // Missing dates are searched from the stored start date up to the day
                        // before the submitted date, in the database date format.
                        String prevDate = DateTimeParser.getSubstractDate(context, DateTimeParser.dBDateNoTimeFormat(context, date_sub), 1);
                        ArrayList<String> uniqueDatesNotPresentArr = billBookEntryDataLoader3.getDatesNotPresentInDb(billbook_startDate, prevDate, re_code);

                        // With a non-empty result, the check applies only when the first missing
                        // date is not the submitted date itself; an empty result means no gap and
                        // passes.
                        if ((uniqueDatesNotPresentArr == null || !uniqueDatesNotPresentArr.isEmpty())
                                && (uniqueDatesNotPresentArr == null || uniqueDatesNotPresentArr.isEmpty() || !uniqueDatesNotPresentArr.get(0).toString().equalsIgnoreCase(DateTimeParser.dBDateNoTimeFormat(context, date_sub)))) {
                            // A negative day count between the submitted date and the first
                            // missing date is accepted; otherwise the message asks for details for
                            // that missing date in UI format.
                            if (uniqueDatesNotPresentArr != null && !uniqueDatesNotPresentArr.isEmpty() && DateTimeParser.daysBetween(context, DateTimeParser.dBDateNoTimeFormat(context, date_sub), uniqueDatesNotPresentArr.get(0).toString()) < 0) {
                                isCheckDateExist = true;
                            } else {
                                msg_valid_sub = context.getResources().getString(R.string.select_please_enter_details_for) + " " + DateTimeParser.uiDateNoTimeFormat(context, uniqueDatesNotPresentArr.get(0).toString());
                                isCheckDateExist = false;
                            }
                        }
                    }
                    isValidSub = isCheckDateExist;
                }

                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                    // Starts from the verdict of the branch above, so a failed gap check here
                    // leaves that value and only adds the message.
                    boolean isValidDate = isValidSub;
                    BillBookEntryDataLoader billBookEntryDataLoader3 = new BillBookEntryDataLoader(context);
                    ArrayList<BillBookEntryDTO> billBookEntryDTOArrayList3 = billBookEntryDataLoader3.read("retailer_code = ? ", new String[]{re_code}, null, null,
                            "date DESC ");

                    String startDateKey = context.getResources().getString(R.string.pref_bill_book_entry_start_date) + re_code;
                    String billbook_startDate = PreferenceUtils.getStringPreference(context, startDateKey);
                    Log.d("*** CC Shuffle", "validation key " + startDateKey + " value " + billbook_startDate);

                    if (billBookEntryDTOArrayList3 != null && !billBookEntryDTOArrayList3.isEmpty() && billBookEntryDTOArrayList3.size() > 0
                            && billbook_startDate != null && !billbook_startDate.isEmpty()) {

                        // Entries exist and a start date is stored: new entries get the same gap
                        // check as above, edited entries pass, and an empty missing-date list
                        // passes.
                        if (billBookEntryDTO_sub == null || billBookEntryDTO_sub.getId() == null || billBookEntryDTO_sub.getId().isEmpty()) {
                            String prevDate = DateTimeParser.getSubstractDate(context, DateTimeParser.dBDateNoTimeFormat(context, date_sub), 1);
                            ArrayList<String> uniqueDatesNotPresentArr = billBookEntryDataLoader3.getDatesNotPresentInDb(billbook_startDate, prevDate, re_code);

                            if ((uniqueDatesNotPresentArr == null || !uniqueDatesNotPresentArr.isEmpty())
                                    && (uniqueDatesNotPresentArr == null || uniqueDatesNotPresentArr.isEmpty() || !uniqueDatesNotPresentArr.get(0).toString().equalsIgnoreCase(DateTimeParser.dBDateNoTimeFormat(context, date_sub)))) {
                                if (uniqueDatesNotPresentArr != null && !uniqueDatesNotPresentArr.isEmpty() && DateTimeParser.daysBetween(context, DateTimeParser.dBDateNoTimeFormat(context, date_sub),
                                        uniqueDatesNotPresentArr.get(0).toString()) < 0) {
                                    isValidDate = true;
                                } else {
                                    msg_valid_sub = context.getResources().getString(R.string.select_please_enter_details_for) + " " + DateTimeParser.uiDateNoTimeFormat(context, uniqueDatesNotPresentArr.get(0).toString());
                                }

                            } else {
                                isValidDate = true;
                            }
                        } else {
                            isValidDate = true;
                        }
                    } else if (billBookEntryDTOArrayList3 != null && billBookEntryDTOArrayList3.isEmpty()
                            && billbook_startDate != null && !billbook_startDate.isEmpty()) {
                        boolean cc_shuffle_process = PreferenceUtils.getBooleanPreference(context, "shuffledCC" + re_code);
                        // A pending shuffledCC flag marks the submission valid here, and the
                        // day-count test below cannot clear that.
                        if (cc_shuffle_process) {
                            isValidDate = true;
                        }

                        if (billBookEntryDTOArrayList3 != null && billBookEntryDTOArrayList3.isEmpty() && billbook_startDate != null
                                && !billbook_startDate.isEmpty()
                                && DateTimeParser.daysBetween(context, DateTimeParser.dBDateNoTimeFormat(context, date_sub), billbook_startDate) == 0) {
                            isValidDate = true;
                        } else {
                            msg_valid_sub = context.getResources().getString(R.string.select_please_enter_details_for) + " " + DateTimeParser.uiDateNoTimeFormat(context, billbook_startDate);
                        }
                    } else {
                        // With no stored start date, or a null entry list, the LRE submission
                        // passes.
                        isValidDate = true;
                    }
                    isValidSub = isValidDate;
                }

                HashMap<String, Object> hmSubmitData = new HashMap<>();
                hmSubmitData.put("ISVALID", isValidSub);
                hmSubmitData.put("MSG_VALID", msg_valid_sub);

                hmData.put("db_operation_type", "BILL_BOOK_ENTRY_SUBMIT_VALIDATION");
                hmData.put("db_operation_data", hmSubmitData);
                mapMutableLiveData.postValue(hmData);
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Returns the first matching row's model id, or an empty string when the model name is null or
     * empty (no query is made) or no row has a non-empty id.
     */
    private String getModelId(String modelName, String brandName) {
        String model_id = "";
        if (modelName != null && !modelName.isEmpty()) {
            BrandModelDataLoader modelDataLoader = new BrandModelDataLoader(context);
            ArrayList<BrandModelDTO> arrayList = modelDataLoader.read("model_name = ? AND brand_name = ? ", new String[]{modelName, brandName}, null, null, null);
            if (arrayList != null && !arrayList.isEmpty() && arrayList.get(0).getModelId() != null && !arrayList.get(0).getModelId().isEmpty())
                model_id = arrayList.get(0).getModelId();
        }
        return model_id;
    }

    /**
     * Same lookup as getModelId but returns the brand id; callers needing both ids run two
     * identical queries.
     */
    private String getBrandId(String modelName, String brandName) {
        String brand_id = "";
        if (modelName != null && !modelName.isEmpty()) {
            BrandModelDataLoader modelDataLoader = new BrandModelDataLoader(context);
            ArrayList<BrandModelDTO> arrayList = modelDataLoader.read("model_name = ? AND brand_name = ? ", new String[]{modelName, brandName}, null, null, null);
            if (arrayList != null && !arrayList.isEmpty() && arrayList.get(0).getBrandId() != null && !arrayList.get(0).getBrandId().isEmpty())
                brand_id = arrayList.get(0).getBrandId();
        }
        return brand_id;
    }

    /**
     * Adds the bill_book_days preference to the given date through DateTimeParser, using 30 days
     * when the preference is null or 0.
     */
    private String getBillBookEndDate(String maxCalculatedDate) {
        // Prints the raw preference value to standard output before it is defaulted.
        System.out.println(PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.bill_book_days)));
        Integer billBookDays = PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.bill_book_days));
        String billbook_endDate = "";
        if (billBookDays == null || billBookDays.intValue() == 0) {
            billBookDays = 30;
        }
        if (billBookDays != null) {
            billbook_endDate = DateTimeParser.getCalcutatedDate(context, maxCalculatedDate, billBookDays);
        }
        return billbook_endDate;
    }
}
