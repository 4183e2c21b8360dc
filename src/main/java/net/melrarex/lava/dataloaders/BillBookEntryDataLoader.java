/*
 * Stores bill-book sale entries in the bill_book_entry_table through a shared DatabaseManager and
 * turns result cursors back into BillBookEntryDTO lists. Every query goes through read, which
 * hands the cursor to getListFromCursor. getListFromCursor closes the cursor once it has been
 * drained. The higher-level helpers build on that read path. They count and total rows per model
 * and retailer, flip the is_submitted and offline flags row by row through update, delete matching
 * rows one by one by id, and list the days in a range that have no entry for a retailer.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.parser.DateTimeParser;

public class BillBookEntryDataLoader extends AbstractDTO<BillBookEntryDTO> {

    /**
     * Database handle taken from DatabaseManager.getInstance in the constructor; every query and
     * write in this class goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection used by both read overloads, built once from getColumns when the loader is
     * created.
     */
    private String[] mColumns;

    public BillBookEntryDataLoader(Context context) throws SQLException {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(BillBookEntryDTO billBookEntryDTO, String table) throws SQLException {
        return mInstance.add(getContentValues(billBookEntryDTO), "bill_book_entry_table");
    }

    @Override
    public long insertAll(List<BillBookEntryDTO> billBookEntryDTO, String table) {
        return 0;
    }

    @Override
    public long delete(String where) throws SQLException {
        return mInstance.delete("bill_book_entry_table", null, null);
    }

    @Override
    public long update(BillBookEntryDTO billBookEntryDTO) throws SQLException {
        if (billBookEntryDTO == null) {
            return 0;
        }
        String id = billBookEntryDTO.getId();
        // Matches on the id column alone, so at most the row with that id is rewritten;
        // getContentValues leaves id out, so the id itself never changes.
        return mInstance.update("bill_book_entry_table", getContentValues(billBookEntryDTO),
                " id = ?  ", new String[]{String.valueOf(id)});
    }

    public long updateCallLog(BillBookEntryDTO callLogDTO) throws SQLException {
        if (callLogDTO == null) {
            return 0;
        }
        String id = callLogDTO.getId();
        // Same as update, except updateContentValues leaves out entryId, so the stored entryId of
        // the row stays as it was.
        return mInstance.update("bill_book_entry_table", updateContentValues(callLogDTO),
                " id = ?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<BillBookEntryDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("bill_book_entry_table", mColumns);
        if (cursor != null) {
            // getListFromCursor closes the cursor, so it must not be used after this call; null is
            // returned only when no cursor came back, and a query with no matches gives an empty
            // list.
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<BillBookEntryDTO> read(String selection, String[] selectionArgs,
                                            String groupBy, String having, String having2) throws SQLException {
        Cursor cursor = mInstance.read("bill_book_entry_table", mColumns,
                selection, selectionArgs, groupBy, having, having2);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public ArrayList<BillBookEntryDTO> readTotal(String selection, String[] selectionArgs,
                                                 String groupBy, String having, String having2) {
        // Runs the caller's query, then overwrites each returned entry's quantity with a row
        // count, so the quantity on the result is not the stored column value.
        Cursor cursor = mInstance.read("bill_book_entry_table", mColumns,
                selection, selectionArgs, groupBy, having, having2);
        ArrayList<BillBookEntryDTO> list = null;
        if (cursor != null) {
            list = getListFromCursor(cursor);
            if (list != null && list.size() > 0 && !list.isEmpty()) {
                for (BillBookEntryDTO billBookEntryDTO : list) {
                    if (billBookEntryDTO != null) {
                        // One extra query per entry: with three rows for the same model and
                        // retailer, each of the three gets quantity "3".
                        String value = getTotalQuantity1(billBookEntryDTO);
                        billBookEntryDTO.setQuantity(value);
                    }
                }
            }
        }
        return list;
    }

    private String getTotalQuantity1(BillBookEntryDTO billBookEntryDTO) {
        String value = "";
        if (billBookEntryDTO == null) {
            return value;
        }
        String modelId = billBookEntryDTO.getModelId();
        String retailerCode = billBookEntryDTO.getRetailerCode();
        // Counts rows that share this entry's model_id and retailer_code, the entry itself
        // included, and returns the count as text; no match gives "0".
        ArrayList<BillBookEntryDTO> list = read(" model_id = ? AND retailer_code = ? " ,
                new String[]{modelId, retailerCode}, null, null, null);
        int totalQty = 0;
        if (list != null && list.size() > 0) {
            try {
                totalQty = list.size();
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(totalQty);
    }

    /**
     * Returns "" only when both keys are null; otherwise it sums the price column of every row for
     * the model and retailer as a float and returns its text, "0.0" when nothing matches.
     */
    public String getTotalValue(String modelId, String retailerCode) {
        String value = "";
        if (modelId == null && retailerCode == null) {
            return value;
        }
        ArrayList<BillBookEntryDTO> list = read(" model_id = ? AND retailer_code = ? " ,
                new String[]{modelId, retailerCode}, null, null, null);
        float totalValue = 0;
        if (list != null && list.size() > 0) {
            float price = 0;
            for (BillBookEntryDTO bill : list) {
                price = 0;
                // A null price adds 0. A price Float.parseFloat cannot read prints a stack trace
                // and also adds 0. So prices "10.5", null, "abc" and "4" give "14.5".
                try {
                    if (bill != null) {
                        if (bill.getPrice() != null) {
                            price = Float.parseFloat(bill.getPrice());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                totalValue += price;
            }
        }
        return String.valueOf(totalValue);
    }

    @Override
    public ContentValues getContentValues(BillBookEntryDTO billBookEntryDTO) throws SQLException {
        if (billBookEntryDTO == null) {
            return null;
        }
        // Every column but id is written, so an insert does not set id, and an update through
        // these values leaves id unchanged.
        ContentValues initialValues = new ContentValues();

        initialValues.put("user_id", billBookEntryDTO.getUserId());
        initialValues.put("retailer_code", billBookEntryDTO.getRetailerCode());
        initialValues.put("role", billBookEntryDTO.getRole());
        initialValues.put("date", billBookEntryDTO.getDate());
        initialValues.put("sale", billBookEntryDTO.getSale());

        initialValues.put("model_id", billBookEntryDTO.getModelId());
        initialValues.put("model_name", billBookEntryDTO.getModelName());
        initialValues.put("brand_id", billBookEntryDTO.getBrandId());
        initialValues.put("brand_name", billBookEntryDTO.getBrandName());
        initialValues.put("price", billBookEntryDTO.getPrice());
        initialValues.put("quantity", billBookEntryDTO.getQuantity());
        initialValues.put("offline", billBookEntryDTO.getOffline());
        initialValues.put("is_submitted", billBookEntryDTO.getIsSubmitted());
        initialValues.put("entryId", billBookEntryDTO.getEntryId());

        return initialValues;
    }

    /**
     * Same columns as getContentValues minus entryId, so updates through this map keep the stored
     * entryId.
     */
    public ContentValues updateContentValues(BillBookEntryDTO billBookEntryDTO) throws SQLException {
        if (billBookEntryDTO == null) {
            return null;
        }
        ContentValues initialValues = new ContentValues();

        initialValues.put("user_id", billBookEntryDTO.getUserId());
        initialValues.put("retailer_code", billBookEntryDTO.getRetailerCode());
        initialValues.put("role", billBookEntryDTO.getRole());
        initialValues.put("date", billBookEntryDTO.getDate());
        initialValues.put("sale", billBookEntryDTO.getSale());

        initialValues.put("model_id", billBookEntryDTO.getModelId());
        initialValues.put("model_name", billBookEntryDTO.getModelName());
        initialValues.put("brand_id", billBookEntryDTO.getBrandId());
        initialValues.put("brand_name", billBookEntryDTO.getBrandName());
        initialValues.put("price", billBookEntryDTO.getPrice());
        initialValues.put("quantity", billBookEntryDTO.getQuantity());
        initialValues.put("offline", billBookEntryDTO.getOffline());
        initialValues.put("is_submitted", billBookEntryDTO.getIsSubmitted());

        return initialValues;
    }

    @Override
    public ArrayList<BillBookEntryDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Indexes are looked up by name once before the loop, so the order of names in getColumns
        // does not matter here.
        int bidColumnIndex = cursor.getColumnIndex("id");
        int bauidColumnIndex = cursor.getColumnIndex("user_id");
        int bccodeColumnIndex = cursor.getColumnIndex("retailer_code");
        int brroleColumnIndex = cursor.getColumnIndex("role");
        int bdateColumnIndex = cursor.getColumnIndex("date");
        int bsaleColumnIndex = cursor.getColumnIndex("sale");

        int bmidColumnIndex = cursor.getColumnIndex("model_id");
        int bmnameColumnIndex = cursor.getColumnIndex("model_name");
        int bbidColumnIndex = cursor.getColumnIndex("brand_id");
        int bbnameColumnIndex = cursor.getColumnIndex("brand_name");
        int bpriceColumnIndex = cursor.getColumnIndex("price");
        int bqtyColumnIndex = cursor.getColumnIndex("quantity");
        int bolsColumnIndex = cursor.getColumnIndex("offline");
        int bisColumnIndex = cursor.getColumnIndex("is_submitted");
        int entryIdColumnIndex = cursor.getColumnIndex("entryId");

        ArrayList<BillBookEntryDTO> billEntries = new ArrayList<>();

        // moveToFirst is false for an empty result, which leaves the list empty instead of reading
        // a missing row.
        if (cursor.moveToFirst()) {
            do {
                BillBookEntryDTO bill = new BillBookEntryDTO();
                bill.setId(cursor.getString(bidColumnIndex));
                bill.setUserId(cursor.getString(bauidColumnIndex));
                bill.setRetailerCode(cursor.getString(bccodeColumnIndex));
                bill.setRole(cursor.getString(brroleColumnIndex));
                bill.setDate(cursor.getString(bdateColumnIndex));
                bill.setSale(cursor.getString(bsaleColumnIndex));

                bill.setModelId(cursor.getString(bmidColumnIndex));
                bill.setModelName(cursor.getString(bmnameColumnIndex));
                bill.setBrandId(cursor.getString(bbidColumnIndex));
                bill.setBrandName(cursor.getString(bbnameColumnIndex));
                bill.setPrice(cursor.getString(bpriceColumnIndex));
                bill.setQuantity(cursor.getString(bqtyColumnIndex));
                bill.setOffline(cursor.getString(bolsColumnIndex));
                bill.setIsSubmitted(cursor.getString(bisColumnIndex));
                bill.setEntryId(cursor.getString(entryIdColumnIndex));
                billEntries.add(bill);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here on every normal return, so callers must not close or reuse it.
        cursor.close();
        return billEntries;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // Fifteen column names; id is read back but never written through getContentValues.
        return new String[]{"id", "user_id", "retailer_code", "role", "sale", "date", "model_id", "model_name",
                "brand_id", "brand_name", "price", "quantity", "offline", "is_submitted", "entryId"};
    }

    @Override
    public long delete(BillBookEntryDTO billBookEntryDTO) {
        String id = billBookEntryDTO.getId();
        return mInstance.delete("bill_book_entry_table", " id =? ", new String[]{String.valueOf(id)});
    }

    @Override
    public long delete(String table, String where, String[] whereArrgs) {
        return mInstance.delete(table, where, whereArrgs);
    }

    /**
     * Only rows already marked is_submitted "1", as updateIsSubmited sets them, are picked up.
     * Each has offline set to "false" and is written back through update. The return is the count
     * from the last update, or 0 when nothing matched.
     */
    public long updateOfflineStatus(String uid, String retailerCode) {
        ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                "user_id = ? AND is_submitted = ? AND retailer_code = ?",
                new String[]{uid, "1", retailerCode}, null, null, null);
        long l = 0;
        if (billBookEntryDTOs != null && !billBookEntryDTOs.isEmpty()) {
            for (BillBookEntryDTO bill : billBookEntryDTOs) {
                bill.setOffline("false");
                l = update(bill);
            }
        }
        return l;
    }

    /**
     * Marks every row of the user and retailer as submitted, one update per row, and returns the
     * count of the last update only.
     */
    public long updateIsSubmited(String uid, String retailerCode) {
        ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                "user_id = ? AND retailer_code = ?",
                new String[]{uid, retailerCode}, null, null, null);
        long l = 0;
        if (billBookEntryDTOs != null && !billBookEntryDTOs.isEmpty()) {
            for (BillBookEntryDTO bill : billBookEntryDTOs) {
                bill.setIsSubmitted("1");
                l = update(bill);
            }
        }
        return l;
    }

    public long deleteIsSubmited(String uid, String role, String retailerCode,
                                 String offline, String submitted) {
        // All five values must match exactly, as text, before a row is removed; each match is then
        // deleted by its id through delete(BillBookEntryDTO).
        ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                "user_id = ? AND role = ? AND retailer_code = ? AND offline = ? AND is_submitted = ?",
                new String[]{uid, role, retailerCode, offline, submitted}, null, null, null);
        long l = 0;
        if (billBookEntryDTOs != null && !billBookEntryDTOs.isEmpty()) {
            for (BillBookEntryDTO bill : billBookEntryDTOs) {
                l = delete(bill);
            }
        }
        return l;
    }

    public boolean isBillBookCaptured(String retailerCode) {
        // True as soon as the retailer has any submitted row.
        ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                "retailer_code = ? AND is_submitted = ? ",
                new String[]{retailerCode, "1"}, null, null, null);
        if (billBookEntryDTOs != null && !billBookEntryDTOs.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isBillBookCapturedDateWise(String date, String retailerCode) {
        // The date is compared as text, so it must be in the same form as the stored date column
        // to match.
        ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                "date = ? AND retailer_code = ? AND is_submitted = ? ",
                new String[]{date, retailerCode, "1"}, null, null, null);
        if (billBookEntryDTOs != null && !billBookEntryDTOs.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isBillBookCapturedDateNoSales(String date, String retailerCode, String noSale) {
        // The early false covers only the case where all three arguments are null.
        if (date == null && retailerCode == null && noSale == null) {
            return false;
        }
        // True when any row for the date and retailer has sale equal to the given value.
        ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                "date = ? AND retailer_code = ? AND sale = ? ",
                new String[]{date, retailerCode, noSale}, null, null, null);
        if (billBookEntryDTOs != null && !billBookEntryDTOs.isEmpty()) {
            return true;
        }
        return false;
    }

    public ArrayList<String> getDatesNotPresentInDb(String startDate, String endDate,
                                                    String retailerCode) {
        ArrayList<String> datesList = new ArrayList<>();
        Date from = null;
        Date to = null;
        try {
            // Both bounds are parsed as yyyy-MM-dd. If either fails to parse, the stack trace is
            // printed and the method returns an empty list.
            from = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
            to = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (from != null && to != null) {
            long days = getDateDiff(from, to);
            // The loop runs days + 1 times, so both ends are checked: bounds three days apart
            // check four days.
            for (int i = 0; i <= days; i++) {
                String date = addDaysToDate(from, i);
                if (date != null && !date.equalsIgnoreCase("")) {
                    // Rows are grouped by date, so a day with several entries still counts only as
                    // present; a day with no rows is added to the result in day order.
                    ArrayList<BillBookEntryDTO> billBookEntryDTOs = read(
                            " date = ? AND retailer_code = ? ",
                            new String[]{date, retailerCode}, "date", null, "date ASC ");
                    if (billBookEntryDTOs == null || billBookEntryDTOs.size() == 0) {
                        datesList.add(date);
                    }
                }
            }
        }
        return datesList;
    }

    private String addDaysToDate(Date date, int days) {
        // Calendar does the stepping in the default time zone, so month and year boundaries roll
        // over correctly before the result goes to DateTimeParser.parseInDbFormat.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        Date newDate = calendar.getTime();
        return DateTimeParser.parseInDbFormat(newDate);
    }

    /**
     * Whole days of local clock time in the default time zone, truncated and made positive. A
     * daylight-saving change inside the span does not shorten or lengthen it.
     */
    public long getDateDiff(Date date1, Date date2) {
        // Adding each instant's own zone offset turns both into local wall-clock milliseconds. Two
        // local midnights around a spring-forward change are 23 hours apart in real time, but 24
        // hours apart after the offsets are added.
        long diff = (date2.getTime() + TimeZone.getDefault().getOffset(date2.getTime()))
                - (date1.getTime() + TimeZone.getDefault().getOffset(date1.getTime()));
        if (diff != 0) {
            // Integer division drops the remainder, so 36 hours gives 1 day and anything under 24
            // hours gives 0.
            long day = diff / (24 * 60 * 60 * 1000);
            return Math.abs(day);
        }
        return 0;
    }

}
