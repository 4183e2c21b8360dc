/*
 * Reads and writes beat plan rows in beatplan_table through the shared DatabaseManager, mapping
 * each row to and from a BeatPlanDTO. Writes go through getContentValues or hand-built
 * ContentValues. Each read method hands a non-null cursor to getListFromCursor, which turns it
 * into DTOs and closes it. Status changes also keep the month's visitActual count in step:
 * updateBeatplanStatus adjusts that count for the retailer before writing the new status and sets
 * offline to "true", and updateOfflineData sets it back to "false". Dates are held as yyyy-MM-dd
 * text, so date comparisons in where clauses work as text ordering.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.BeatPlanDTO;

public class BeatPlanDataLoader extends AbstractDTO<BeatPlanDTO> {
    /**
     * Shared database helper obtained once in the constructor; every query in this class goes
     * through it.
     */
    private DatabaseManager mInstance;
    /**
     * Column list from getColumns, passed to each read so cursors carry the columns that
     * getListFromCursor looks up by name.
     */
    private String[] mColumns;

    public BeatPlanDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(BeatPlanDTO objDTO, String dateTime) throws SQLException {
        // The row is built by getContentValues, so a new row starts with offline "false" whatever
        // the DTO holds.
        return mInstance.add(getContentValues(objDTO), "beatplan_table");
    }

    @Override
    public long insertAll(List<BeatPlanDTO> objectList, String userId) {
        return 0;
    }

    @Override
    public long delete(String taskId) throws SQLException {
        return mInstance.delete("beatplan_table", null, null);
    }

    @Override
    public long delete(BeatPlanDTO objDTO) {
        return 0;
    }

    @Override
    public long update(BeatPlanDTO objDTO) throws SQLException {
        if (objDTO == null) return 0;
        String userId = objDTO.getUserId();
        String beatID = objDTO.getRetailerCode();
        String date=objDTO.getDate();
        // Matches on userId, retailerCode and date together and rewrites every column from
        // getContentValues, including offline reset to "false" and the DTO's own status and
        // visitActual. A null key field becomes the text "null" through String.valueOf.
        return mInstance.update("beatplan_table", getContentValues(objDTO), " userId = ?  AND retailerCode = ? AND date = ?",
                new String[]{String.valueOf(userId), String.valueOf(beatID),String.valueOf(date)});
    }

    @Override
    public ArrayList<BeatPlanDTO> read() throws SQLException {
        // Returns null only when the helper gives no cursor; an empty table gives an empty list.
        Cursor cursor = mInstance.read("beatplan_table", mColumns);
        if(cursor!=null)
        return getListFromCursor(cursor);
        else
            return null;
    }

    /**
     * Works like the five-argument read but passes groupBy, offset and limit in the helper's last
     * three positions.
     */
    public ArrayList<BeatPlanDTO> read1(boolean groupByDate, String whereClause, String[] whereArgs, String groupBy, String offset, String limit) throws SQLException {
        Cursor cursor = mInstance.read( "beatplan_table", mColumns,
                whereClause, whereArgs, groupBy, offset, limit);
        if(cursor!=null)
        return getListFromCursor(cursor);
        else
            return null;
    }

    @Override
    public ContentValues getContentValues(BeatPlanDTO objDTO) throws SQLException {
        if (objDTO == null) return null;
        ContentValues beatplanDetails = new ContentValues();
        beatplanDetails.put("userId", objDTO.getUserId());
        beatplanDetails.put("role", objDTO.getRole());
        beatplanDetails.put("month", objDTO.getMonth());
        beatplanDetails.put("year", objDTO.getYear());
        beatplanDetails.put("date", objDTO.getDate());
        beatplanDetails.put("retailerCode", objDTO.getRetailerCode());
        beatplanDetails.put("retailerName", objDTO.getRetailerName());
        beatplanDetails.put("retailerAddress", objDTO.getRetailerAddress());
        beatplanDetails.put("retailerContactNo", objDTO.getRetailerContactNo());
        beatplanDetails.put("time", objDTO.getTime());
        beatplanDetails.put("visitTarget", objDTO.getVisitTarget());
        beatplanDetails.put("visitActual", objDTO.getVisitActual());
        beatplanDetails.put("status", objDTO.getStatus());
        beatplanDetails.put("isDeleted", objDTO.getIsDeleted());
        beatplanDetails.put("beatPlanSyncTime", objDTO.getBeatPlanSyncTime());
        // offline is forced to "false" here, so rows saved by insert or update stay "false" until
        // a status change sets it to "true".
        beatplanDetails.put("offline", "false");
        beatplanDetails.put("permanentShopClosedPopup", objDTO.getPermanentShopClosedPopup());
        return beatplanDetails;
    }


    @Override
    public ArrayList<BeatPlanDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) return null;
        // Indexes are looked up by name, so the order in getColumns does not matter; a column
        // missing from the cursor gives -1.
        int indexId = cursor.getColumnIndex("id");
        int indexUserId = cursor.getColumnIndex("userId");
        int indexRole = cursor.getColumnIndex("role");
        int indexMonth = cursor.getColumnIndex("month");
        int indexYear = cursor.getColumnIndex("year");
        int indexDate = cursor.getColumnIndex("date");
        int indexRetailerCode = cursor.getColumnIndex("retailerCode");
        int indexRetailerName = cursor.getColumnIndex("retailerName");
        int indexRetailerAddress = cursor.getColumnIndex("retailerAddress");
        int indexRetailerMobileNo = cursor.getColumnIndex("retailerContactNo");
        int indexTime = cursor.getColumnIndex("time");
        int indexVisitTarget = cursor.getColumnIndex("visitTarget");
        int indexVisitActual = cursor.getColumnIndex("visitActual");
        int indexStatus = cursor.getColumnIndex("status");
        int indexIsDeleted = cursor.getColumnIndex("isDeleted");
        int indexBpsyncTime = cursor.getColumnIndex("beatPlanSyncTime");
        int indexOffline = cursor.getColumnIndex("offline");
        int indexPermanentShopClosePopup = cursor.getColumnIndex("permanentShopClosedPopup");

        ArrayList<BeatPlanDTO> beatPlanDTOs = new ArrayList<>();
        // moveToFirst is false on an empty cursor, so no DTO is built and the empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                BeatPlanDTO beatPlanDTO = new BeatPlanDTO();
                // Every column is read as a string, including numeric ones such as visitActual,
                // which later code parses with Integer.parseInt.
                beatPlanDTO.setId(cursor.getString(indexId));
                beatPlanDTO.setUserId(cursor.getString(indexUserId));
                beatPlanDTO.setRole(cursor.getString(indexRole));
                beatPlanDTO.setMonth(cursor.getString(indexMonth));
                beatPlanDTO.setYear(cursor.getString(indexYear));
                beatPlanDTO.setDate(cursor.getString(indexDate));
                beatPlanDTO.setRetailerCode(cursor.getString(indexRetailerCode));
                beatPlanDTO.setRetailerName(cursor.getString(indexRetailerName));
                beatPlanDTO.setRetailerAddress(cursor.getString(indexRetailerAddress));
                beatPlanDTO.setRetailerContactNo(cursor.getString(indexRetailerMobileNo));
                beatPlanDTO.setTime(cursor.getString(indexTime));
                beatPlanDTO.setVisitTarget(cursor.getString(indexVisitTarget));
                beatPlanDTO.setVisitActual(cursor.getString(indexVisitActual));
                beatPlanDTO.setStatus(cursor.getString(indexStatus));
                beatPlanDTO.setIsDeleted(cursor.getString(indexIsDeleted));
                beatPlanDTO.setBeatPlanSyncTime(cursor.getString(indexBpsyncTime));
                beatPlanDTO.setOffline(cursor.getString(indexOffline));
                beatPlanDTO.setPermanentShopClosedPopup(cursor.getString(indexPermanentShopClosePopup));


                beatPlanDTOs.add(beatPlanDTO);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so callers of read need not close it and must not use it
        // afterwards.
        cursor.close();
        return beatPlanDTOs;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // The same names are keys in getContentValues and lookups in getListFromCursor, so a new
        // column has to be added in all three places.
        String[] columns = new String[]{"id",
                "userId",
                "role",
                "month",
                "year",
                "date",
                "retailerCode",
                "retailerName",
                "retailerAddress",
                "retailerContactNo",
                "time",
                "visitTarget",
                "visitActual",
                "status",
                "isDeleted",
                "beatPlanSyncTime",
                "offline",
                "permanentShopClosedPopup"};
        return columns;
    }

    public String getSyncTime(String month,String year) throws SQLException {
        // Stays empty when no row exists for that month and year.
        String sync_time = "";

        ArrayList<BeatPlanDTO> beatPlanDTOs = read("month = ? AND year =?",
                new String[]{month,year}, null, null, null);
        if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
            // Only the first matching row is consulted; the other rows of the month are not
            // compared.
            sync_time = beatPlanDTOs.get(0).getBeatPlanSyncTime();

        }
        return sync_time;
    }

    public ArrayList<Date> fillCalender(String month,String year) throws SQLException{

        // Today's date in the same yyyy-MM-dd text form as the date column, so the != test
        // compares like with like.
        String currentDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        ArrayList<Date> dates = new ArrayList<>();

        // Every beat plan date of the month except today's, ordered by date
        ArrayList<BeatPlanDTO> beatPlanDTOs = read("month = ? AND year =? AND date !=?" ,
                new String[]{month,year,currentDate}, "date", null, null);

        if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
            for(int i=0; i<beatPlanDTOs.size();++i) {
                String dateTime= beatPlanDTOs.get(i).getDate();

                // A new formatter is built for each row; its pattern matches the stored date text.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;

                try {
                    // On a parse failure the stack trace is printed, date stays null, and that
                    // null is still added, so the list keeps one entry per row and can hold nulls.
                    date = simpleDateFormat.parse(dateTime);
                } catch (android.net.ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }
        }


        return dates;
    }

    @Override
    public long delete(String msisdn, String whereClause, String[] whereArgs) throws SQLException {
        // Passes the caller's where clause and arguments straight to the helper for
        // beatplan_table.
        return mInstance.delete("beatplan_table", whereClause, whereArgs);
    }

    public long deleteRawBeatPlanData(String loggedInUserId, String role){
        long rowDeleted = 0;
        // Scans every row in the table first; the delete runs only if some row, for any user, has
        // isDeleted "1" (compared ignoring case).
        ArrayList<BeatPlanDTO> beatPlanDTOs = read();
        if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
            for (BeatPlanDTO beatPlanDTO1 : beatPlanDTOs) {
                if("1".equalsIgnoreCase(beatPlanDTO1.getIsDeleted())){
                    // One delete removes all of this user's rows with that role and isDeleted "1",
                    // and the method returns that count at once without looking at further rows.
                    rowDeleted = delete("beatplan_table", "userId = ? AND role = ? AND isDeleted = ?",
                            new String[]{loggedInUserId, role,"1"});
                    return rowDeleted;

            }
        }
        }



        return rowDeleted;
    }

    public long updateBeatplanStatus(String date,String retailerCode, String value,String lastActionDate) throws SQLException {
        // Returns 0 only when retailerCode, date and value are all null.
        if (retailerCode == null && date == null && value == null) return 0;

        ContentValues values = new ContentValues();
        values.put("status", value);
        // offline "true" marks a locally changed row; updateOfflineData sets it back to "false" by
        // id.
        values.put("offline", "true");

        // The visit count is changed before the status is written because
        // updateActualVisitByMonthForPending checks that the stored status is still "Shop Closed";
        // after the update below it would read "Pending" and skip the decrement. A "Pending" value
        // (ignoring case) may lower the count, and any other value raises it by one.
        if(value.equalsIgnoreCase("Pending")){
            updateActualVisitByMonthForPending(date,retailerCode);
        }else {

            updateActualVisitByMonth(date, retailerCode);
        }

        // Updates every row for this retailer on this date, whatever the user.
        return mInstance.update("beatplan_table", values, "retailerCode = ? AND date = ?",
                new String[]{String.valueOf(retailerCode), date});

    }
    public long updateBeatplanStatus(String date,String retailerCode, String value,String lastActionDate,String val) throws SQLException {
        if (retailerCode == null && date == null && value == null) return 0;

        ContentValues values = new ContentValues();
        values.put("status", value);
        values.put("offline", "true");

        if(value.equalsIgnoreCase("Pending")){
            updateActualVisitByMonthForPending(date,retailerCode);
        }else {
            // Same as the four-argument form, except that when val is "Shop Closed" (ignoring
            // case) a non-pending status leaves visitActual unchanged.
            if(!val.equalsIgnoreCase("Shop Closed"))
            updateActualVisitByMonth(date, retailerCode);
        }

        return mInstance.update("beatplan_table", values, "retailerCode = ? AND date = ?",
                new String[]{String.valueOf(retailerCode), String.valueOf(date)});

    }

    public long updateBeatplanStatusRetailerDeactivate(String fromDate,String retailerCode, String value,String lastActionDate) throws SQLException {
        if (retailerCode == null && fromDate == null && value == null) return 0;

        ContentValues values = new ContentValues();
        values.put("status", value);
        values.put("offline", "true");
        // date >= fromDate compares text; with zero-padded yyyy-MM-dd values, text order equals
        // calendar order, so this covers fromDate and every later beat of the retailer.
        return mInstance.update("beatplan_table", values, "retailerCode = ? AND date >= ?",
                new String[]{String.valueOf(retailerCode), String.valueOf(fromDate)});

    }


    // Increments the actual visit count for the retailer across the month of the given beat date
    private long updateActualVisitByMonth(String date,String retailerCode) {
        // Looks up the beat by retailer and date only to learn its month, year and current
        // visitActual; only the first match is used.
        ArrayList<BeatPlanDTO> beatPlanDTOs1 = read("retailerCode = ? AND date = ?",
                new String[]{String.valueOf(retailerCode), String.valueOf(date)}, null, null, null);

        if (beatPlanDTOs1 != null && !beatPlanDTOs1.isEmpty()) {
            String month = beatPlanDTOs1.get(0).getMonth();
            String year = beatPlanDTOs1.get(0).getYear();



            ContentValues values = new ContentValues();
            // Starts at 1, so a null or empty count becomes "01".
            int count = 1;
            if(beatPlanDTOs1.get(0).getVisitActual()!=null&&!beatPlanDTOs1.get(0).getVisitActual().isEmpty()) {
                count = Integer.parseInt(beatPlanDTOs1.get(0).getVisitActual()) + 1;
            }
            // Pads single digits to two characters: "07" parses to 7, becomes 8 and is stored as
            // "08"; "09" becomes 10 and is stored as "10" without padding.
            if (count < 10)
                values.put("visitActual", "0" + count);
            else
                values.put("visitActual", count + "");

            // Writes the new count to every row of the retailer in that month and year, so all of
            // the month's beat dates share one count.
            return mInstance.update("beatplan_table", values, "retailerCode = ? AND month = ? AND year = ? ",
                    new String[]{String.valueOf(retailerCode),String.valueOf(month),String.valueOf(year)});

        }
        // Returns 0 when no beat matches the retailer and date.
        return 0;
    }

    // Decrements the actual visit count when a "Shop Closed" beat is set back to pending
    private long updateActualVisitByMonthForPending(String date,String retailerCode) {
        ArrayList<BeatPlanDTO> beatPlanDTOs1 = read("retailerCode = ? AND date = ?",
                new String[]{String.valueOf(retailerCode), String.valueOf(date)}, null, null, null);

        // Acts only when the first matching beat is currently "Shop Closed" (ignoring case); any
        // other status leaves the count as it is.
        if (beatPlanDTOs1 != null && !beatPlanDTOs1.isEmpty() && beatPlanDTOs1.get(0).getStatus().equalsIgnoreCase("Shop Closed")) {
            String month = beatPlanDTOs1.get(0).getMonth();
            String year = beatPlanDTOs1.get(0).getYear();



            ContentValues values = new ContentValues();
            // Never goes below zero: "00" stays 0 and is stored as "00", "05" becomes 4 and is
            // stored as "04", and an empty count also gives "00".
            int count = 0;
            if(beatPlanDTOs1.get(0).getVisitActual()!=null&&!beatPlanDTOs1.get(0).getVisitActual().isEmpty()) {
                if(Integer.parseInt(beatPlanDTOs1.get(0).getVisitActual()) > 0)
                    count = Integer.parseInt(beatPlanDTOs1.get(0).getVisitActual()) - 1;
            }
            if (count < 10)
                values.put("visitActual", "0" + count);
            else
                values.put("visitActual", count + "");

            // As with the increment, the result is written to every row of the retailer in the
            // same month and year.
            return mInstance.update("beatplan_table", values, "retailerCode = ? AND month = ? AND year = ? ",
                    new String[]{String.valueOf(retailerCode),String.valueOf(month),String.valueOf(year)});

        }
        return 0;
    }

    @Override
    public ArrayList<BeatPlanDTO> read(String whereClause, String[] conditionValues, String sortField,
                                       String ascending, String descending) throws SQLException {
        // sortField, ascending and descending are passed by position to the helper's read, in the
        // same slots read1 fills with groupBy, offset and limit; fillCalender passes "date" as
        // sortField.
        Cursor cursor = mInstance.read("beatplan_table", mColumns,
                whereClause, conditionValues, sortField, ascending, descending);
        if(cursor!=null)
        return getListFromCursor(cursor);
        else
            return null;
    }


    /**
     * True if the user has this retailer on any date; the date is not part of the match.
     */
    public boolean isBeatPlanExists(String userId, String beatID) throws SQLException {

        ArrayList<BeatPlanDTO> beatPlanDTOS = read("userId = ? AND retailerCode = ?", new String[]{userId, beatID}, null, null, null);

        if (beatPlanDTOS != null && !beatPlanDTOS.isEmpty()) {

            return true;
        }
        return false;
    }

    public long deletePreviousRecord(String month, String year) throws SQLException {
        // The whole table is read to test that it is not empty; the loop body returns on its first
        // pass, so the delete of all rows for the month and year runs at most once.
        ArrayList<BeatPlanDTO> beatPlanDTOs = read();
        if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
            for (BeatPlanDTO beatPlanDTO : beatPlanDTOs) {
                return delete("beatplan_table",
                        "month = ? AND year = ?",
                        new String[]{month, year});
            }
        }
        return 0;
    }

    public long deletePreviousRecordIsDeleted(String month, String year, String isDeleted) throws SQLException{
        ArrayList<BeatPlanDTO> beatPlanDTOs = read();
        if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
            for (BeatPlanDTO beatPlanDTO : beatPlanDTOs) {
                // Same as deletePreviousRecord, with isDeleted added to the match.
                return delete("beatplan_table",
                        "month = ? AND year = ? AND isDeleted = ?",
                        new String[]{month, year,isDeleted});
            }
        }
        return 0;

    }

    public long deleteTodayDate(String month, String date,String retailerCode) throws SQLException{
        // Looks for the retailer's beats in that month on or after date; the delete below runs
        // only if one exists and removes all of them in one call.
        ArrayList<BeatPlanDTO> beatPlanDTOs = read("month = ? AND date >= ? AND retailerCode = ?",
                new String[]{month, date,retailerCode},null,null,null);
        if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
            for (BeatPlanDTO beatPlanDTO : beatPlanDTOs) {



                return delete("beatplan_table",
                        "month = ? AND date>= ? AND retailerCode = ?  ",
                        new String[]{month, date,retailerCode});
            }
        }

        return 0;

    }


    public long updateOfflineData(String beatplanID) throws SQLException {

        // Returns 0 for a null id without touching the table.
        if (beatplanID == null) return 0;

        ContentValues values = new ContentValues();
        values.put("offline", "false");
        return mInstance.update("beatplan_table", values, "id = ?", new String[]{beatplanID});

    }

    public BeatPlanDTO getBeatDetails(BeatPlanDTO beatPlanDTO){
        BeatPlanDTO beatPlanDTO1 = null;
        // Returns the first row matching the DTO's retailer, date and user, or null when none
        // does.
        ArrayList<BeatPlanDTO> beatPlanDTOS = read("retailerCode = ? AND date = ? AND userId = ?",
                new String[]{beatPlanDTO.getRetailerCode(), beatPlanDTO.getDate(),beatPlanDTO.getUserId()},null,null,null);

        if(beatPlanDTOS!=null&&!beatPlanDTOS.isEmpty()){
            beatPlanDTO1 = beatPlanDTOS.get(0);

        }
        return beatPlanDTO1;
    }

    public long updateDetailsOnly(BeatPlanDTO objDTO){
        if (objDTO == null) return 0;
        String userId = objDTO.getUserId();
        String beatID = objDTO.getRetailerCode();
        String date=objDTO.getDate();
        // Leaves out status, visitActual and offline, so a refresh of the plan keeps the locally
        // recorded progress and the stored offline flag.
        ContentValues values = new ContentValues();
        values.put("userId", objDTO.getUserId());
        values.put("role", objDTO.getRole());
        values.put("month", objDTO.getMonth());
        values.put("year", objDTO.getYear());
        values.put("date", objDTO.getDate());
        values.put("retailerCode", objDTO.getRetailerCode());
        values.put("retailerName", objDTO.getRetailerName());
        values.put("retailerAddress", objDTO.getRetailerAddress());
        values.put("retailerContactNo", objDTO.getRetailerContactNo());
        values.put("time", objDTO.getTime());
        values.put("visitTarget", objDTO.getVisitTarget());
        values.put("isDeleted", objDTO.getIsDeleted());
        values.put("beatPlanSyncTime", objDTO.getBeatPlanSyncTime());
        values.put("permanentShopClosedPopup", objDTO.getPermanentShopClosedPopup());

        return mInstance.update("beatplan_table", values, " userId = ?  AND retailerCode = ? AND date = ?",
                new String[]{String.valueOf(userId), String.valueOf(beatID),String.valueOf(date)});
    }

    public long deleteRaw(BeatPlanDTO objDTO){
        if (objDTO == null) return 0;
        String userId = objDTO.getUserId();
        String beatID = objDTO.getRetailerCode();
        String isDeleted=objDTO.getIsDeleted();
        // Deletes this user's rows for the retailer with the DTO's isDeleted value across all
        // dates; a null field becomes the text "null" through String.valueOf.
        return delete("beatplan_table", " userId = ?  AND retailerCode = ? AND isDeleted = ?",
                new String[]{String.valueOf(userId), String.valueOf(beatID),String.valueOf(isDeleted)});
    }

    public String getBeatStatus(String date,String retailerCode,String userId) {
        String status = null;
        // Stays null when no row matches the user, retailer and date.
        ArrayList<BeatPlanDTO> beatList = read("userId = ?  AND retailerCode = ?  AND date = ?",
                new String[]{String.valueOf(userId), String.valueOf(retailerCode), String.valueOf(date)}, null, null, null);
        if (beatList != null && !beatList.isEmpty()) {
            status = beatList.get(0).getStatus();
        }

        return status;

    }

    public long updateForPermanentShopClose(String retailerCode, String userId, String popUpStatus, String value) throws SQLException {
        // Returns 0 only when both retailerCode and userId are null.
        if (retailerCode == null && userId == null) return 0;

        ContentValues values = new ContentValues();
        values.put("status", value);
        values.put("permanentShopClosedPopup", popUpStatus);

        // Applies to every date of the retailer for this user and, unlike updateBeatplanStatus,
        // leaves offline and visitActual unchanged.
        return mInstance.update("beatplan_table", values, "retailerCode = ? AND userId = ?",
                new String[]{String.valueOf(retailerCode), String.valueOf(userId)});

    }

}
