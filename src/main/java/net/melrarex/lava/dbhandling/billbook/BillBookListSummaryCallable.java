/*
 * Carries out bill-book summary and submission database work on a worker thread, posting each
 * result to the LiveData given in setOperations, which must run before call(). The two summary
 * keys read per-model rows and sum their stored values. "BILL_BOOK_LIST_MIXED_OP" marks entries
 * submitted, first storing the next start date for role_lre users. "BILL_BOOK_CAPTURE_REQ" packs
 * user, role, OTP, retailer and the JSON of offline submitted entries into a request map.
 * "BILL_BOOK_ON_SUCCESS" updates offline status, sets the retailer's entry id preference to 0 and
 * deletes submitted rows. Every branch posts its key under "db_operation_type".
 */
package net.melrarex.lava.dbhandling.billbook;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;

public class BillBookListSummaryCallable implements Callable<Object> {
    Context context;

    List<Object> params;
    String operationType;

    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    String TAG = "DB_" + BillBookListSummaryCallable.class.getCanonicalName();
    private static BillBookListSummaryCallable callable = null;

    private BillBookListSummaryCallable(Context context) {
        this.context = context;
    }

    /**
     * The static field is never assigned here, so each call creates a new callable.
     */
    public static BillBookListSummaryCallable getInstance(Context context) {
        return (callable == null) ? new BillBookListSummaryCallable(context) : callable;
    }

    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    @Override
    public Object call() {
        Log.i(TAG, " OperationType " + operationType);
        HashMap<String, Object> result = new HashMap<>();
        ArrayList<BillBookEntryDTO> output = null;
        switch (operationType) {
            case "BILL_BOOK_SUMMARY_ENTRY_DTO":
                /*
                 * Params
                 * [0] String[] selection arguments
                 * */
                BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                // params[0] must be a String[] whose three values fill the user_id, brand_name and
                // retailer_code placeholders in that order. Rows whose brand equals the second
                // value are excluded.
                String[] param = (String[]) params.get(0);
                output = billBookEntryDataLoader.readTotal("user_id = ?  AND brand_name != ? AND retailer_code = ? ",
                        param, "model_id", null, "date");
                result.put("db_operation_type", operationType);
                result.put("db_operation_data", output);
                mapMutableLiveData.postValue(result);
                break;

            case "BILL_BOOK_SUMMARY_SET_VALUE":
                /*
                 * Params
                 *  [0] ArrayList<BillBookEntryDTO> output
                 * */
                ArrayList<BillBookEntryDTO> listSummary = (ArrayList<BillBookEntryDTO>) params.get(0);
                float total = 0;
                billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                // For each entry, the stored value for its model and retailer is looked up. A null
                // or empty value counts as 0, and unparsable text is logged and skipped. For
                // example, "120.5", "" and "80" sum to 200.5.
                for (BillBookEntryDTO summaryDTO : listSummary) {
                    String value = billBookEntryDataLoader.getTotalValue(summaryDTO.getModelId(), summaryDTO.getRetailerCode());
                    if (value == null || value.equalsIgnoreCase("")) {
                        value = "0";
                    }
                    try {
                        total += Float.parseFloat(value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                result.put("db_operation_type", operationType);
                // The sum is posted as text from String.valueOf, so a total of zero arrives as
                // "0.0".
                result.put("db_operation_data", String.valueOf(total));
                mapMutableLiveData.postValue(result);

                break;

            case "BILL_BOOK_LIST_MIXED_OP":
                /*
                 * Params
                 *  [0] String applicationRole
                 *  [1] String userId
                 *  [2] String retailerCode
                 * */
                String applicationRole = params.get(0).toString();
                String userId = params.get(1).toString();
                String retailerCode = params.get(2).toString();
                // Only role_lre users get the next start date recorded before entries are marked
                // submitted. This branch posts only the key, with no payload.
                if (applicationRole.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                    checkLastEntryDate(retailerCode);
                }
                changeIsSubmit(userId, retailerCode);
                result.put("db_operation_type", operationType);
                mapMutableLiveData.postValue(result);

                break;
            case "BILL_BOOK_CAPTURE_REQ":
                /*
                 * Params
                 *  [0] String userId
                 *  [1] String applicationRole
                 *  [2] String otp
                 *  [3] String retailerCode
                 * */
                userId = params.get(0).toString();
                applicationRole = params.get(1).toString();
                String otp = params.get(2).toString();
                retailerCode = params.get(3).toString();
                billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                HashMap<String, String> input = new HashMap<>();
                input.put(context.getResources().getString(R.string.user_id), userId);
                input.put(context.getResources().getString(R.string.user_role), applicationRole);
                input.put(context.getResources().getString(R.string.user_otp), otp);
                input.put(context.getResources().getString(R.string.retailer_code), retailerCode);
                // Entries stored offline and already marked submitted for this user and retailer
                // are the ones sent in the request.
                ArrayList<BillBookEntryDTO> entries = billBookEntryDataLoader.read("user_id = ? AND offline = ? AND is_submitted = ? AND retailer_code = ? ", new String[]{userId, "true", "1", retailerCode}, null, null, "date DESC ");
                ArrayList<BillBookEntryDTO> entries2 = new ArrayList<>();


                // Only the copy is sorted, so entries keeps the query order for serialization. A
                // date that fails to parse is logged and compares as equal.
                entries2.addAll(entries);
                //sort entries by date, newest first
                Collections.sort(entries2, new Comparator<BillBookEntryDTO>() {

                    DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                    // The parameters are named in swapped order, so the second argument's date is
                    // compared against the first's, which gives descending dates.
                    @Override
                    public int compare(BillBookEntryDTO o2, BillBookEntryDTO o1) {

                        try {
                            return f.parse(o1.getDate()).compareTo(f.parse(o2.getDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;

                    }
                });


                //Shared Preference for the last submitted date of the retailer
                String pref_bill_book_entry_lre_last_submitted_date = context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date);
                // After sorting, index 0 holds the latest date, stored under the key suffixed with
                // the retailer code. An empty list leaves the preference unchanged.
                if (!entries2.isEmpty()) {
                    PreferenceUtils.setStringPreference(context, pref_bill_book_entry_lre_last_submitted_date + retailerCode, entries2.get(0).getDate());
                }


                if (entries != null && entries.size() > 0) {
                    try {
                        for (BillBookEntryDTO entry : entries) {
                            // Entries whose brand matches the no_sales string are serialized with
                            // an empty brand. This changes the DTOs themselves, which entries2
                            // also references.
                            if (entry.getBrandName().equalsIgnoreCase(context.getString(R.string.no_sales))) {
                                entry.setBrandName("");
                            }
                        }
                        String billBookedEntryOutput = writeData(entries);
                        // If serialization fails, this key is left out and the map is posted
                        // without entry data.
                        input.put("billBookedEntryOutput", billBookedEntryOutput);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                result.put("db_operation_type", operationType);
                result.put("db_operation_data", input);
                mapMutableLiveData.postValue(result);
                break;

            case "BILL_BOOK_ON_SUCCESS":
                // params are 0 user id, 1 the date passed on as the delete bound, 2 retailer code,
                // and 3 a message echoed back as the payload.
                userId = params.get(0).toString();
                String startDate = params.get(1).toString();
                retailerCode = params.get(2).toString();
                String message = params.get(3).toString();
                changeStatusBillBooked(userId, retailerCode);
                PreferenceUtils.setUniqueIdForEachEntryIOfRetailerPreference(context, retailerCode, 0);
                deleteSubmittedData(userId, startDate, retailerCode);
                result.put("db_operation_type", operationType);
                result.put("db_operation_data", message);
                mapMutableLiveData.postValue(result);
                break;

        }
        return null;
    }


    private void changeStatusBillBooked(String userId, String retailerCode) {
        BillBookEntryDataLoader dataLoader = new BillBookEntryDataLoader(context);
        dataLoader.updateOfflineStatus(userId, retailerCode);
    }


    /**
     * Receives the date from BILL_BOOK_ON_SUCCESS as endDate and forwards it with the fixed flags
     * "false" and "1".
     */
    private void deleteSubmittedData(String userId, String endDate, String retailerCode) {
        BillBookEntryDataLoader dataLoader = new BillBookEntryDataLoader(context);
        dataLoader.deleteIsSubmited(userId, endDate, retailerCode, "false", "1");
    }

    /**
     * A new Jackson ObjectMapper serializes the list to a JSON array on each call, with property
     * names following the DTO's Jackson mapping.
     */
    private String writeData(ArrayList<BillBookEntryDTO> billBookEntryDTOs) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(billBookEntryDTOs);
    }

    private void changeIsSubmit(String userId, String retailerCode) {
        BillBookEntryDataLoader dataLoader = new BillBookEntryDataLoader(context);
        dataLoader.updateIsSubmited(userId, retailerCode);
    }

    /**
     * Takes the retailer's newest entry across all users, adds one day and saves the result as the
     * retailer's start-date preference, which the list validation reads. Calendar rolls month and
     * year, so the last day of a month becomes the first of the next. A parse failure is only
     * logged and keeps the old preference.
     */
    private void checkLastEntryDate(String retailerCode) {
        BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
        //Last Entry Date
        ArrayList<BillBookEntryDTO> entries = billBookEntryDataLoader.read("retailer_code = ? ", new String[]{retailerCode}, null, null, "date DESC ");
        if (entries != null && entries.size() > 0) {
            String lastEntryDate = entries.get(0).getDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(simpleDateFormat.parse(lastEntryDate));
                c.add(Calendar.DATE, 1);
                String newDate = simpleDateFormat.format(c.getTime());
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode, newDate);
            } catch (Exception e) {
                Log.i(TAG, "" + e.getMessage());
            }
        }
    }
}
