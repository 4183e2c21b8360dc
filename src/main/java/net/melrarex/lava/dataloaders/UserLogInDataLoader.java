/*
 * Maps UserLogInDTO objects to and from rows of the log_in_schema table through the shared
 * DatabaseManager. The constructor first obtains the DatabaseManager and the column projection,
 * and every later call depends on both. Writes turn a DTO into ContentValues with
 * getContentValues. Reads get a cursor from DatabaseManager and turn it into a list with
 * getListFromCursor, which also closes the cursor. isUserExists and isRegistered build a yes/no
 * answer and an email lookup on top of these reads.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.UserLogInDTO;

public class UserLogInDataLoader extends AbstractDTO<UserLogInDTO>
{
    /**
     * Shared DatabaseManager from getInstance; every query in this class goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection built once in the constructor and passed to every read, so each name
     * getListFromCursor looks up is present in the cursor.
     */
    private String[] mColumns;

    public UserLogInDataLoader(Context context)
    {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(UserLogInDTO obj_UserLogInDTO, String table_name)
    {
        // table_name is not used, so rows always go to log_in_schema. getContentValues returns
        // null for a null DTO, and that null is handed on to add.
        return mInstance.add(getContentValues(obj_UserLogInDTO), "log_in_schema");
    }

    @Override
    public long insertAll(List<UserLogInDTO> obj_UserLogInDTO, String table_name)
    {
        return 0;
    }

    @Override
    public long delete(String table_name)
    {
        // A null where clause and null args are passed, with the table name fixed to log_in_schema
        // whatever table_name says.
        return mInstance.delete("log_in_schema", null, null);
    }

    @Override
    public long delete(String table_name, String order_id, String[] whereArgs)
    {
        return 0;
    }

    @Override
    public long delete(UserLogInDTO obj_UserLogInDTO)
    {
        return 0;
    }

  @Override
   public long update(UserLogInDTO obj_UserLogInDTO)
    {
        // A null DTO returns 0 without touching the database. Otherwise, rows whose user_id equals
        // the DTO's are overwritten with all eight mapped columns.
        if (obj_UserLogInDTO == null)
            return 0;

        String userId = obj_UserLogInDTO.getUserId();
        // String.valueOf turns a null user id into the text "null", so the match is then against
        // that literal.
        return mInstance.update("log_in_schema", getContentValues(obj_UserLogInDTO), " user_id = ?  ", new String[]{String.valueOf(userId)});
    }

    @Override
    public ArrayList<UserLogInDTO> read()
    {
        Cursor cursor = mInstance.read("log_in_schema", mColumns);
        // A null cursor yields null rather than an empty list, so callers must check for both.
        return (cursor != null) ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<UserLogInDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        Cursor cursor = mInstance.read("log_in_schema", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return (cursor != null) ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(UserLogInDTO obj_UserLogInDTO)
    {
        if (obj_UserLogInDTO == null)
            return null;

        // id is never put here, so inserts and updates do not write it; it is only read back in
        // getListFromCursor.
        ContentValues values = new ContentValues();
        values.put("user_id", obj_UserLogInDTO.getUserId());
        values.put("role_id", obj_UserLogInDTO.getRole());
        values.put("name", obj_UserLogInDTO.getName());
        values.put("email_id", obj_UserLogInDTO.getEmailId());
        values.put("mobile_no", obj_UserLogInDTO.getMobile());
        values.put("otp", obj_UserLogInDTO.getOtp());
        values.put("password", obj_UserLogInDTO.getPassword());
        values.put("date", obj_UserLogInDTO.getDate());
        return values;
    }

    @Override
    public ArrayList<UserLogInDTO> getListFromCursor(Cursor cursor)
    {
        if (cursor == null)
            return null;

        // Indexes are looked up by name, so the order of getColumns does not matter as long as
        // every name here is in the projection.
        int COL_ID_INDEX = cursor.getColumnIndex("id");
        int COL_USER_ID_INDEX = cursor.getColumnIndex("user_id");
        int COL_ROLE_ID_INDEX = cursor.getColumnIndex("role_id");
        int COL_NAME_INDEX = cursor.getColumnIndex("name");
        int COL_EMAIL_ID_INDEX = cursor.getColumnIndex("email_id");
        int COL_MOBILE_NO_INDEX = cursor.getColumnIndex("mobile_no");

        int COL_OTP_INDEX = cursor.getColumnIndex("otp");
        int COL_PASSWORD_INDEX = cursor.getColumnIndex("password");
        int COL_DATE_INDEX = cursor.getColumnIndex("date");

        ArrayList<UserLogInDTO> list = new ArrayList<UserLogInDTO>();

        // moveToFirst is false on an empty result, which leaves the list empty; each pass of the
        // loop builds one DTO from the current row.
        if (cursor.moveToFirst())
        {
            do
            {
                UserLogInDTO obj = new UserLogInDTO();
                obj.setId(cursor.getString(COL_ID_INDEX));
                obj.setUserId(cursor.getString(COL_USER_ID_INDEX));
                obj.setRole(cursor.getString(COL_ROLE_ID_INDEX));
                obj.setName(cursor.getString(COL_NAME_INDEX));
                obj.setEmailId(cursor.getString(COL_EMAIL_ID_INDEX));
                obj.setMobile(cursor.getString(COL_MOBILE_NO_INDEX));
                obj.setOtp(cursor.getString(COL_OTP_INDEX));
                obj.setPassword(cursor.getString(COL_PASSWORD_INDEX));
                obj.setDate(cursor.getString(COL_DATE_INDEX));

                list.add(obj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so the caller must not use it after this returns.
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns()
    {
        return new String[]{"id", "user_id", "role_id", "name",
                "email_id", "mobile_no", "otp", "password", "date"};
    }



    //Check If User Exist or not
    public boolean isUserExists(String who)
    {
        String selectQuery = " SELECT user_id from log_in_schema where user_id = ? ";
        // who is bound to the placeholder. A null cursor skips the loop and leaves the list empty.
        Cursor cursor = mInstance.readSingleValue(selectQuery, new String[]{who});

        ArrayList<String> column_list = new ArrayList<>();
        String columnName = "";
        if (cursor != null)
        {
            columnName = "user_id";
            int columnNameIndex = cursor.getColumnIndex(columnName);
            if (cursor.moveToFirst())
            {
                do
                {
                    column_list.add(cursor.getString(columnNameIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Returns true only when at least one row came back and its first user_id is not empty.
        // For example, no match gives size 0 and false.
        return !(column_list.size() <= 0 || column_list.get(0).toString().equalsIgnoreCase("")) ;
    }

    //Check If User Is Registered or Not

    public String isRegistered(String who)
    {
        ArrayList<UserLogInDTO> user_list;
        // The filtered read goes through getListFromCursor, so the cursor is already closed when
        // the list arrives.
        user_list = read("user_id = ? " ,new String[] {who},null,null,null);
        // Only the first matching row counts. Its email is returned when it is non-null and
        // non-empty; otherwise the result is "", which is also what a null list or no match gives.
        if (user_list != null && user_list.size() > 0 && user_list.get(0).getEmailId() != null && !user_list.get(0).getEmailId().equalsIgnoreCase(""))
        {
            return user_list.get(0).getEmailId();
        }
        else return "";
    }
}
