/*
 * Stores attendance rows in "attendance_table" through the shared DatabaseManager and turns query
 * results into AttendanceDTO lists. getContentValues maps a DTO to column values for insert and
 * update. getColumns fixes the projection that both read overloads request, and getListFromCursor
 * builds DTOs from a cursor by column name and then closes it. The fillCalender methods each run
 * the filtered read for one month and year, limited to one or more status values, and parse each
 * row's date text as yyyy-MM-dd into a list of Date. deletePreviousRecord removes a month's rows
 * only when the table holds at least one row.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.AttendanceDTO;

/**
 * Callers use this class through the generic insert, read, update and delete contract of
 * AbstractDTO, and every query names attendance_table directly.
 */
public class AttendanceDataLoader extends AbstractDTO<AttendanceDTO> {
    /**
     * Shared manager obtained once per loader from DatabaseManager.getInstance; every read and
     * write below goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection built once in the constructor and reused by both read overloads.
     */
    private String[] mColumns;

    public AttendanceDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }

    @Override
    public long insert(AttendanceDTO t, String filteringProperty) {
        ContentValues contentValues = getContentValues(t);
        return mInstance.add(contentValues, "attendance_table");
    }

    @Override
    public long insertAll(List<AttendanceDTO> list, String filteringProperty) {
        return 0;
    }

    @Override
    public long delete(String filterProperty) {
        return mInstance.delete("attendance_table", null, null);
    }

    @Override
    public long delete(AttendanceDTO t) {
        return 0;
    }

    @Override
    public long update(AttendanceDTO t) {
        if (t == null) {
            return 0;
        }

        // The "id" column is matched against the value from getId, bound as text through
        // String.valueOf.
        String whereClause = " id = ?  ";
        // A null id becomes the four-letter text null as the bound argument, through
        // String.valueOf.
        String id = t.getId();

        ContentValues contentValues = getContentValues(t);
        return mInstance.update("attendance_table", contentValues, whereClause, new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<AttendanceDTO> read() {
        // Returns null rather than an empty list when the manager gives no cursor; the
        // fillCalender methods check for both cases.
        Cursor cursor = mInstance.read("attendance_table", mColumns);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<AttendanceDTO> read(String whereClause,
                                         String[] whereArgs, String groupBy, String having, String orderBy) {
        // The filter pieces pass through unchanged, so whereArgs needs one entry per ? in
        // whereClause. The null rule is the same as in read().
        Cursor cursor = mInstance.read("attendance_table", mColumns, whereClause, whereArgs, groupBy,
                having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ContentValues getContentValues(AttendanceDTO t) {
        if (t == null) {
            return null;
        }
        ContentValues values = new ContentValues();

        values.put("userId", t.getUserId());
        values.put("role", t.getRole());
        values.put("month", t.getMonth());
        values.put("year", t.getYear());
        values.put("date", t.getDate());
        values.put("time", t.getTime());
        values.put("punchInRetailerCode", t.getPunchInRetailerCode());
        values.put("punchInRetailerName", t.getPunchInRetailerName());
        values.put("punchOutRetailerCode", t.getPunchOutRetailerCode());
        values.put("punchOutRetailerName", t.getPunchOutRetailerName());
        values.put("punchInTime", t.getPunchInTime());
        values.put("punchInLocation", t.getPunchInLocation());
        values.put("punchOutTime", t.getPunchOutTime());
        values.put("punchOutLocation", t.getPunchOutLocation());
        values.put("visitTarget", t.getVisitTarget());
        values.put("visitActual", t.getVisitActual());
        values.put("status", t.getStatus());
        values.put("isDeleted", t.getIsDeleted());
        values.put("offline", t.getOffline());
        return values;
    }

    @Override
    public ArrayList<AttendanceDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<AttendanceDTO> returnList = new ArrayList<AttendanceDTO>();

        String id = "id";
        String user_id = "userId";
        String role = "role";
        String month = "month";
        String year = "year";
        String date = "date";
        String time = "time";
        String punch_in_retailer_code = "punchInRetailerCode";
        String punch_in_retailer_name = "punchInRetailerName";
        String punch_out_retailer_code = "punchOutRetailerCode";
        String punch_out_retailer_name = "punchOutRetailerName";
        String punch_in_time = "punchInTime";
        String punch_in_location = "punchInLocation";
        String punch_out_time = "punchOutTime";
        String punch_out_location = "punchOutLocation";
        String visit_target = "visitTarget";
        String visit_actual = "visitActual";
        String status = "status";
        String is_deleted = "isDeleted";
        String offline = "offline";

        // getColumnIndex gives -1 for a name that is not in the cursor. So every name here must
        // also appear in getColumns.
        int idIndex = cursor.getColumnIndex(id);
        int userIdIndex = cursor.getColumnIndex(user_id);
        int roleIndex = cursor.getColumnIndex(role);
        int monthIndex = cursor.getColumnIndex(month);
        int yearIndex = cursor.getColumnIndex(year);
        int dateIndex = cursor.getColumnIndex(date);
        int timeIndex = cursor.getColumnIndex(time);
        int punchInRetailerCodeIndex = cursor.getColumnIndex(punch_in_retailer_code);
        int punchInRetailerNameIndex = cursor.getColumnIndex(punch_in_retailer_name);
        int punchOutRetailerCodeIndex = cursor.getColumnIndex(punch_out_retailer_code);
        int punchOutRetailerNameIndex = cursor.getColumnIndex(punch_out_retailer_name);
        int punchInTimeIndex = cursor.getColumnIndex(punch_in_time);
        int punchInLocationIndex = cursor.getColumnIndex(punch_in_location);
        int punchOutTimeIndex = cursor.getColumnIndex(punch_out_time);
        int punchOutLocationIndex = cursor.getColumnIndex(punch_out_location);
        int visitTargetIndex = cursor.getColumnIndex(visit_target);
        int visitActualIndex = cursor.getColumnIndex(visit_actual);
        int statusIndex = cursor.getColumnIndex(status);
        int isDeletedIndex = cursor.getColumnIndex(is_deleted);
        int offlineIndex = cursor.getColumnIndex(offline);

        // moveToFirst is false for zero rows. Without this check, the do-while would read a row
        // before testing whether one exists.
        if (cursor.moveToFirst()) {
            do {
                AttendanceDTO t = new AttendanceDTO();

                // Every column is read with getString, so the DTO holds all values as text,
                // numeric columns included.
                t.setId(cursor.getString(idIndex));
                t.setUserId(cursor.getString(userIdIndex));
                t.setRole(cursor.getString(roleIndex));
                t.setMonth(cursor.getString(monthIndex));
                t.setYear(cursor.getString(yearIndex));
                t.setDate(cursor.getString(dateIndex));
                t.setTime(cursor.getString(timeIndex));
                t.setPunchInRetailerCode(cursor.getString(punchInRetailerCodeIndex));
                t.setPunchInRetailerName(cursor.getString(punchInRetailerNameIndex));
                t.setPunchOutRetailerCode(cursor.getString(punchOutRetailerCodeIndex));
                t.setPunchOutRetailerName(cursor.getString(punchOutRetailerNameIndex));
                t.setPunchInTime(cursor.getString(punchInTimeIndex));
                t.setPunchInLocation(cursor.getString(punchInLocationIndex));
                t.setPunchOutTime(cursor.getString(punchOutTimeIndex));
                t.setPunchOutLocation(cursor.getString(punchOutLocationIndex));
                t.setVisitTarget(cursor.getString(visitTargetIndex));
                t.setVisitActual(cursor.getString(visitActualIndex));
                t.setStatus(cursor.getString(statusIndex));
                t.setIsDeleted(cursor.getString(isDeletedIndex));
                t.setOffline(cursor.getString(offlineIndex));

                returnList.add(t);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so the caller must not use it after this method returns.
        cursor.close();
        return returnList;
    }

    @Override
    public String[] getColumns() {
        return new String[]{

                "id",
                "userId",
                "role",
                "month",
                "year",
                "date",
                "time",
                "punchInRetailerCode",
                "punchInRetailerName",
                "punchOutRetailerCode",
                "punchOutRetailerName",
                "punchInTime",
                "punchInLocation",
                "punchOutTime",
                "punchOutLocation",
                "visitTarget",
                "visitActual",
                "status",
                "isDeleted",
                "offline"};
    }

    @Override
    public long delete(String parameter, String whereClause,
                       String[] whereArgs) {
        // parameter is not used; whereClause and whereArgs go straight to the manager.
        // deletePreviousRecord calls this with the table name as parameter.
        return mInstance.delete("attendance_table", whereClause, whereArgs);
    }

    /**
     * month and year fill the first two ? and "Present" the third, so a Half Day or Leave row in
     * the same month is not returned. "date" is passed in the groupBy position of read.
     */
    public ArrayList<Date> fillCalender(String month, String year) throws android.database.SQLException {

        String[] global = new String[3];
        global[0] = month;
        global[1] = year;
        global[2] = "Present";

        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status =?", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                // The pattern expects a four-digit year, month and day separated by hyphens. A new
                // formatter is made for each row.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // If parsing fails, this placeholder, the time at which it was created, is added
                // instead. So the list keeps one entry per returned row.
                Date date = new Date();
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * Only month and year are bound. The two statuses are written into the SQL text, so a row is
     * returned if its status is Present or Half Day.
     */
    public ArrayList<Date> fillCalenderPresentAndHalfDay(String month, String year) throws android.database.SQLException {

        String[] global = new String[2];
        global[0] = month;
        global[1] = year;


        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status  IN ('Present','Half Day')", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * Works the same way as fillCalenderPresentAndHalfDay but for Absent and Leave. The difference
     * is that a date that fails to parse is added as null, so callers must handle null entries.
     */
    public ArrayList<Date> fillCalenderAbsentAndLeave(String month, String year) throws android.database.SQLException {

        String[] global = new String[2];
        global[0] = month;
        global[1] = year;


        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status  IN ('Absent','Leave')", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // Stays null when parsing fails and is still added to the list.
                Date date = null;
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * Selects only rows whose status is Leave; Half Day and Absent rows are not returned. Like
     * fillCalenderAbsentAndLeave, it adds null for a date that fails to parse.
     */
    public ArrayList<Date> fillCalenderHalfDayAbsentAndLeave(String month, String year) throws android.database.SQLException {

        String[] global = new String[2];
        global[0] = month;
        global[1] = year;


        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status  IN ('Leave')", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * Same flow as fillCalender with "Absent" bound as the third argument; a failed parse adds the
     * current time.
     */
    public ArrayList<Date> fillCalenderAbsent(String month, String year) throws android.database.SQLException {

        String[] global = new String[3];
        global[0] = month;
        global[1] = year;
        global[2] = "Absent";

        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status =?", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * Same flow as fillCalender with "Leave" bound as the third argument; a failed parse adds the
     * current time.
     */
    public ArrayList<Date> fillCalenderLeave(String month, String year) throws android.database.SQLException {

        String[] global = new String[3];
        global[0] = month;
        global[1] = year;
        global[2] = "Leave";


        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status =?", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * "Half Day" contains a space and is matched against the stored status text exactly. A failed
     * parse adds the current time.
     */
    public ArrayList<Date> fillCalenderHalfDay(String month, String year) throws android.database.SQLException {

        String[] global = new String[3];
        global[0] = month;
        global[1] = year;
        global[2] = "Half Day";


        ArrayList<Date> dates = new ArrayList<Date>();

        ArrayList<AttendanceDTO> attendanceDTOs = read("month = ? AND year = ? AND status =?", global, "date", null, null);

        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
            for (int i = 0; i < attendanceDTOs.size(); i++) {
                String O_date = attendanceDTOs.get(i).getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = formatter.parse(O_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }


        }


        return dates;
    }

    /**
     * Reads the whole table first, only to learn whether any row exists. It returns the manager's
     * delete result, or 0 when read gives null or an empty list.
     */
    public long deletePreviousRecord(String Month, String Year) throws android.database.SQLException {
        ArrayList<AttendanceDTO> attendanceDTOs;
        attendanceDTOs = read();
        if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {

            // The body returns on its first pass, so it runs at most once and never uses the
            // element.
            for (AttendanceDTO attendanceDTO : attendanceDTOs) {
                // Month and Year are used as given; nothing here works out an earlier month.
                String previousMonth = Month;
                String previousYear = Year;
                return delete("attendance_table", "month = ? AND year = ?", new String[]{previousMonth, previousYear});
            }
        }
        return 0;
    }

}
