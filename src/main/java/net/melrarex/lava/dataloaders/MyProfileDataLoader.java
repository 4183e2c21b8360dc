/*
 * Maps MyProfileDTO objects to and from rows of the my_profile table through the DatabaseManager
 * instance. Writes go out as ContentValues built by getContentValues, and updates match rows by
 * userId. Reads ask DatabaseManager for a Cursor over the getColumns projection, and
 * getListFromCursor turns each row into a DTO and then closes the cursor. insertAll repeats the
 * single insert inside one SQLite transaction. isProfileExists is a filtered read reduced to a
 * boolean. The column names are spelled out separately for writing, for the projection and for
 * reading, so the three lists must be kept in step by hand.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MyProfileDTO;

public class MyProfileDataLoader extends AbstractDTO<MyProfileDTO> {
    private DatabaseManager mInstance;
    /**
     * Filled once in the constructor from getColumns and used as the projection by both read
     * overloads, so its names must match the getColumnIndex lookups.
     */
    private String[] mColumns;

    public MyProfileDataLoader(Context mContext) {
        super(mContext);
        mInstance = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(MyProfileDTO cryptoDTO, String dbName) throws SQLException {
        // The table is fixed to my_profile whatever dbName holds, and the result is whatever
        // DatabaseManager.add returns.
        return mInstance.add(getContentValues(cryptoDTO), "my_profile");
    }

    @Override
    public long delete(String dbName) {
        // Null where clause and null args, so no row filter is applied to my_profile.
        return mInstance.delete("my_profile", null, null);
    }

    @Override
    public long update(MyProfileDTO myProfileDTO) {
        long mnId = 0;
        // A null DTO returns 0 without touching the database.
        if (myProfileDTO == null) {
            return mnId;
        } else {
            String userId = myProfileDTO.getUserId();
            // Rewrites every column except id on rows whose userId equals the DTO's.
            // String.valueOf turns a null userId into the text "null", which matches only rows
            // holding that text. Fields left null in the DTO become NULL in the row.
            return mInstance.update("my_profile", getContentValues(myProfileDTO),
                    " userId = ?  ", new String[]{String.valueOf(userId)});

        }
    }

    /**
     * True when at least one row has this userId. A null list from read (no cursor) and an empty
     * list both count as absent.
     */
    public boolean isProfileExists(String userId) {
        ArrayList<MyProfileDTO> myProfileList = read("userId = ?",
                new String[]{userId}, null, null, null);
        if (myProfileList != null && !myProfileList.isEmpty())
            return true;
        else
            return false;

    }

    @Override
    public ArrayList<MyProfileDTO> read() {
        // Stays null when DatabaseManager.read gives no cursor. Callers therefore see null in that
        // case, and an empty list when the query ran but found no rows.
        ArrayList<MyProfileDTO> myProfileDTOArrayList = null;
        Cursor cursor = mInstance.read("my_profile", mColumns);
        if (cursor != null) {
            myProfileDTOArrayList = getListFromCursor(cursor);
        }
        return myProfileDTOArrayList;
    }

    @Override
    public ArrayList<MyProfileDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<MyProfileDTO> myProfileDTOArrayList = null;
        // The caller's filter, grouping and ordering go to DatabaseManager.read along with the
        // fixed table and projection. The ? placeholders are filled from selectionArgs in order.
        Cursor cursor = mInstance.read("my_profile", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            myProfileDTOArrayList = getListFromCursor(cursor);
        }
        return myProfileDTOArrayList;
    }

    @Override
    public ContentValues getContentValues(MyProfileDTO myProfileDTO) {
        if (myProfileDTO == null) {
            return null;
        }
        // id is never put, so it is never written from the DTO and an update leaves it unchanged.
        ContentValues values = new ContentValues();
        values.put("userId", myProfileDTO.getUserId());
        values.put("role", myProfileDTO.getRole());
        values.put("firstName", myProfileDTO.getFirstName());
        values.put("middleName", myProfileDTO.getMiddleName());
        values.put("lastName", myProfileDTO.getLastName());
        values.put("mobileNumber", myProfileDTO.getMobileNumber());
        values.put("emailId", myProfileDTO.getEmailId());
        // The getter is getNoOfOutlets but the column is numberOfOutlets. getListFromCursor reads
        // back the same column name.
        values.put("numberOfOutlets", myProfileDTO.getNoOfOutlets());
        values.put("myProfileSyncTime", myProfileDTO.getMyProfileSyncTime());
        values.put("lreTeamSize", myProfileDTO.getLreTeamSize());
        values.put("retailerShop", myProfileDTO.getRetailerShop());
        values.put("retailerCode", myProfileDTO.getRetailerCode());
        values.put("noOfDistributors", myProfileDTO.getNoOfDistributors());
        values.put("noOfZm", myProfileDTO.getNoOfZm());
        values.put("noOfDm", myProfileDTO.getNoOfDm());
        values.put("noOfBu", myProfileDTO.getNoOfBu());
        return values;
    }

    @Override
    public ArrayList<MyProfileDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<MyProfileDTO> arrayList;

        // Indexes are looked up by name once, before the loop. The order of getColumns therefore
        // does not matter, but every name must be in the projection.
        int indexId = cursor.getColumnIndex("id");
        int indexUserId = cursor.getColumnIndex("userId");
        int indexRole = cursor.getColumnIndex("role");
        int indexFirstName = cursor.getColumnIndex("firstName");
        int indexMiddleName = cursor.getColumnIndex("middleName");
        int indexLastName = cursor.getColumnIndex("lastName");
        int indexMobileNUmber = cursor.getColumnIndex("mobileNumber");
        int indexEmailId = cursor.getColumnIndex("emailId");
        int indexNoOfOutlets = cursor.getColumnIndex("numberOfOutlets");
        int indexMyProfileSyncTime = cursor.getColumnIndex("myProfileSyncTime");
        int indexLreTeamSize = cursor.getColumnIndex("lreTeamSize");
        int indexRetailerShop = cursor.getColumnIndex("retailerShop");
        int indexRetailerCode = cursor.getColumnIndex("retailerCode");
        int indexNoOfDistributors = cursor.getColumnIndex("noOfDistributors");
        int indexNoOfZm = cursor.getColumnIndex("noOfZm");
        int indexNoOfDm = cursor.getColumnIndex("noOfDm");
        int indexNoOfBu = cursor.getColumnIndex("noOfBu");

        arrayList = new ArrayList<MyProfileDTO>();
        // moveToFirst is false on an empty cursor, which skips the loop and returns an empty list,
        // not null.
        if (cursor.moveToFirst()) {
            do {
                MyProfileDTO myProfileDTO = new MyProfileDTO();
                // Every column, including id and the counts, is read with getString and kept as
                // text in the DTO.
                myProfileDTO.setId(cursor.getString(indexId));
                myProfileDTO.setUserId(cursor.getString(indexUserId));
                myProfileDTO.setRole(cursor.getString(indexRole));
                myProfileDTO.setFirstName(cursor.getString(indexFirstName));
                myProfileDTO.setMiddleName(cursor.getString(indexMiddleName));
                myProfileDTO.setLastName(cursor.getString(indexLastName));
                myProfileDTO.setMobileNumber(cursor.getString(indexMobileNUmber));
                myProfileDTO.setEmailId(cursor.getString(indexEmailId));
                myProfileDTO.setNoOfOutlets(cursor.getString(indexNoOfOutlets));
                myProfileDTO.setMyProfileSyncTime(cursor.getString(indexMyProfileSyncTime));
                myProfileDTO.setLreTeamSize(cursor.getString(indexLreTeamSize));
                myProfileDTO.setRetailerShop(cursor.getString(indexRetailerShop));
                myProfileDTO.setRetailerCode(cursor.getString(indexRetailerCode));
                myProfileDTO.setNoOfDistributors(cursor.getString(indexNoOfDistributors));
                myProfileDTO.setNoOfZm(cursor.getString(indexNoOfZm));
                myProfileDTO.setNoOfDm(cursor.getString(indexNoOfDm));
                myProfileDTO.setNoOfBu(cursor.getString(indexNoOfBu));
                arrayList.add(myProfileDTO);
            } while (cursor.moveToNext());
        }
        // This method closes the cursor it is given, so a caller must not use the cursor after
        // handing it in.
        cursor.close();

        return arrayList;
    }

    @Override
    public String[] getColumns() {
        // Seventeen names: id plus the sixteen columns that getContentValues writes.
        return new String[]{
                "id",
                "userId",
                "role",
                "firstName",
                "middleName",
                "lastName",
                "mobileNumber",
                "emailId",
                "numberOfOutlets",
                "myProfileSyncTime",
                "lreTeamSize",
                "retailerShop",
                "retailerCode",
                "noOfDistributors",
                "noOfZm",
                "noOfDm",
                "noOfBu"
        };
    }

    @Override
    public long delete(String s, String whereClause, String[] selectionArgs) {
        // Unlike delete(String), this overload applies the caller's where clause and args. The
        // first parameter is not used.
        return mInstance.delete("my_profile", whereClause, selectionArgs);
    }

    @Override
    public long insertAll(List<MyProfileDTO> cryptoDTOs, String dbName) {
        // Holds the id from the latest insert. The method returns the last row's id, or 0 when the
        // list is null, empty or holds only nulls.
        long id = 0;
        SQLiteDatabase mDatabaseInstance = mInstance.getSQLiteDbInstance();
        try {
            // Starts a non-exclusive (immediate) transaction so the inserts below can commit as
            // one unit.
            mDatabaseInstance.beginTransactionNonExclusive();
            if (cryptoDTOs != null) {
                for (MyProfileDTO rowObj : cryptoDTOs) {
                    if (rowObj != null) {
                        // Each element goes through insert, which always targets my_profile. Null
                        // entries are skipped and leave id unchanged.
                        id = insert(rowObj, "my_profile");
                    }
                }
            }
            // Reached only when no insert threw. Without this mark, endTransaction rolls the work
            // back.
            mDatabaseInstance.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is never left open. An exception
            // still propagates after the rollback.
            mDatabaseInstance.endTransaction();
        }
        return id;
    }

    @Override
    public long delete(MyProfileDTO myProfileDTO) {
        return 0;
    }

}
