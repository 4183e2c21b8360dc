/*
 * Does the bill-book list database work off the main thread and posts the result to a LiveData
 * supplied by BillBookListDelegate. setOperations must run before call(), which switches on the
 * stored key and reads the stored params and LiveData. "BILL_BOOK_LIST_VALID" checks whether the
 * user's stored entries cover the date range required for their role and posts an ISVALID flag
 * with a message. "BILL_BOOK_LIST_FETCH" posts the user's unsubmitted entries for the current
 * retailer. Each posted map carries the key under "db_operation_type" and the payload under
 * "db_operation_data".
 */
package net.melrarex.lava.dbhandling.billbook;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.parser.DateTimeParser;

public class BillBookListCallable implements Callable<Object> {
    Context context;

    List<Object> params;
    String operationType;

    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    String TAG = "DB_" + BillBookListCallable.class.getCanonicalName();
    private static BillBookListCallable callable = null;

    private BillBookListCallable(Context context) {
        this.context = context;
    }

    /**
     * The static field is never assigned here, so each call returns a new callable bound to the
     * given context.
     */
    public static BillBookListCallable getInstance(Context context) {
        return (callable == null) ? new BillBookListCallable(context) : callable;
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
            case "BILL_BOOK_LIST_VALID":
                // params must hold at least two entries: index 0 is the start date, parsed below
                // as yyyy-MM-dd for role_lre, and index 1 the end date.
                String startDate = params.get(0).toString();
                String endDate = params.get(1).toString();
                // Retailer, user and role come from stored preferences rather than from params.
                String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                String applicationRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
                String MSG_VALID = "";
                boolean isValid = false;
                // These are all of this user's entries for the retailer, newest first. An empty or
                // null result skips the role checks and asks the user to fill in bill book
                // details.
                output = billBookEntryDataLoader.read("user_id = ? AND retailer_code = ? ", new String[]{userId, retailerCode}, null, null, "date DESC ");
                if (output != null && !output.isEmpty() && output.size() > 0) {
                    // role_dse, role_ro and role_dm validate against the start and end dates
                    // stored for this retailer. If either preference is missing or empty, isValid
                    // stays false and the message stays empty.
                    if (applicationRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dse)) ||
                            applicationRole.equalsIgnoreCase(context.getResources().getString(R.string.role_ro)) ||
                            applicationRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dm))) {
                        String billBookEntryEndDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_end_date) + retailerCode);
                        String billBookEntryStartDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode);
                        if (billBookEntryEndDate != null && !billBookEntryEndDate.isEmpty() &&
                                billBookEntryStartDate != null && !billBookEntryStartDate.isEmpty()) {
                            ArrayList<String> datesNotInDatabase = billBookEntryDataLoader.getDatesNotPresentInDb(billBookEntryStartDate, billBookEntryEndDate, retailerCode);
                            // A null list is handled like a non-empty one: the message is built
                            // with no dates listed and isValid stays false. Each missing date is
                            // appended after a space in UI format.
                            if (datesNotInDatabase == null || !datesNotInDatabase.isEmpty()) {
                                String listOfDates = "";
                                for (String date : (datesNotInDatabase == null ? new ArrayList<String>() : datesNotInDatabase)) {
                                    listOfDates += " " + DateTimeParser.uiDateNoTimeFormat(context, date);
                                }
                                MSG_VALID = context.getResources().getString(R.string.select_please_enter_details_for) + " " + listOfDates;
                            } else {
                                MSG_VALID = "";
                                isValid = true;
                            }
                        }
                    } else if (applicationRole.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                        String lastSubmittedDatePref = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode);
                        if (lastSubmittedDatePref != null && !lastSubmittedDatePref.isEmpty()) {
                            SimpleDateFormat readFormatDate = new SimpleDateFormat("yyyy-MM-dd");
                            Date startDateLastSubmitted = null;
                            Date toDayDate = null;
                            try {
                                startDateLastSubmitted = readFormatDate.parse(lastSubmittedDatePref);
                                toDayDate = readFormatDate.parse(startDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // If the stored date is earlier than params[0], the range is checked
                            // for dates lacking entries. If it is later, the result is invalid
                            // with no message. If it is the same day, the result is valid.
                            if (startDateLastSubmitted.before(toDayDate)) {
                                // When daysBetween reports a positive count from the stored date
                                // to params[1], only params[1] itself is checked; otherwise the
                                // range starts at the stored date.
                                long noDays = DateTimeParser.daysBetween(context, lastSubmittedDatePref, endDate);
                                if (noDays > 0) {
                                    startDate = endDate;
                                } else {
                                    startDate = lastSubmittedDatePref;
                                }

                                ArrayList<String> datesNotInDatabase = billBookEntryDataLoader.getDatesNotPresentInDb(startDate, endDate, retailerCode);
                                if (datesNotInDatabase == null || !datesNotInDatabase.isEmpty()) {
                                    String listOfDates = "";
                                    for (String date : (datesNotInDatabase == null ? new ArrayList<String>() : datesNotInDatabase)) {
                                        listOfDates += " " + DateTimeParser.uiDateNoTimeFormat(context, date);
                                    }
                                    MSG_VALID = context.getResources().getString(R.string.select_please_enter_details_for) + " " + listOfDates;
                                } else {
                                    MSG_VALID = "";
                                    isValid = true;
                                }
                            } else if (startDateLastSubmitted.after(toDayDate)) {
                                MSG_VALID = "";
                                isValid = false;
                            } else {
                                MSG_VALID = "";
                                isValid = true;
                            }
                        }

                    }
                } else {
                    MSG_VALID = context.getResources().getString(R.string.select_please_fill_bill_book_details);
                }
                // The payload is a map with ISVALID as a Boolean and MSG_VALID as a String, posted
                // from this worker thread with postValue.
                HashMap<String, Object> validationResult = new HashMap<>();
                validationResult.put("ISVALID", isValid);
                validationResult.put("MSG_VALID", MSG_VALID);
                result.put("db_operation_type", "BILL_BOOK_LIST_VALID");
                result.put("db_operation_data", validationResult);
                mapMutableLiveData.postValue(result);

                break;

            case "BILL_BOOK_LIST_FETCH":
                String pref_retailer_code = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                String user_id = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                // is_submitted "0" limits the read to entries not yet submitted, ordered by date
                // ascending.
                output = new BillBookEntryDataLoader(context).read("user_id = ? AND retailer_code = ? AND is_submitted = ? ", new String[]{user_id, pref_retailer_code, "0"}, null, null, "date");
                result.put("db_operation_type", "BILL_BOOK_LIST_FETCH");
                result.put("db_operation_data", output);
                mapMutableLiveData.postValue(result);
                break;

        }
        // Results reach the caller only through the LiveData; the return value is always null.
        return null;

    }

}
