/*
 * Maps CapturePhysicalStockNewDTO objects to and from rows of the
 * capture_physical_stock_new_schema table through the shared DatabaseManager. getContentValues and
 * getListFromCursor convert in each direction using the column names from getColumns, and the
 * generic read, update and delete methods build on them. The query helpers on top answer whether
 * an IMEI or a retailer already has rows. The update helpers rewrite rows matched either by id or
 * by retailer and IMEI, and each database call here names that one table.
 */
package net.melrarex.lava.capturephysicalsstock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;

public class CapturePhysicalStockNewDataLoader extends AbstractDTO<CapturePhysicalStockNewDTO> {

    /**
     * Shared DatabaseManager obtained for the context; every read and write in this class goes
     * through it.
     */
    private DatabaseManager mInstance;

    /**
     * Column list fetched once at construction and passed to every read, so cursors carry the
     * names getListFromCursor looks up.
     */
    private String[] mColumns;

    public CapturePhysicalStockNewDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(CapturePhysicalStockNewDTO dto, String table) throws SQLException {
        // The row comes from getContentValues, which leaves out id.
        return mInstance.add(getContentValues(dto), "capture_physical_stock_new_schema");
    }

    @Override
    public long delete(CapturePhysicalStockNewDTO dto) {
        return 0;
    }

    @Override
    public long delete(String table) throws SQLException {
        // Null selection and arguments are passed, so the whole table is targeted rather than any
        // chosen rows.
        return mInstance.delete("capture_physical_stock_new_schema", null, null);
    }

    @Override
    public long update(CapturePhysicalStockNewDTO dto) throws SQLException {
        if (dto == null)
            return 0;

        // The DTO must carry the id read from the table, since rows are matched on the id column
        // alone.
        String userId = dto.getId();

        return mInstance.update("capture_physical_stock_new_schema", getContentValues(dto), " id =?  ", new String[]{String.valueOf(userId)});
    }


    @Override
    public ArrayList<CapturePhysicalStockNewDTO> read() throws SQLException {
        // Returns null only when the manager yields no cursor; an empty table gives an empty list.
        Cursor cursor = mInstance.read("capture_physical_stock_new_schema", mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<CapturePhysicalStockNewDTO> read(String where, String[] selectionArgs, String groupby, String having, String orderby) throws SQLException {
        // The where text uses ? placeholders that the manager fills from selectionArgs in order.
        Cursor cursor = mInstance.read("capture_physical_stock_new_schema", mColumns, where, selectionArgs, groupby, having, orderby);

        if (cursor != null) {
            return getListFromCursor(cursor);
        } else {
            return null;
        }
    }

    @Override
    public long insertAll(List<CapturePhysicalStockNewDTO> list, String table) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(CapturePhysicalStockNewDTO dto) throws SQLException {
        // A null DTO yields null rather than an empty set of values.
        if (dto == null)
            return null;

        ContentValues values = new ContentValues();

        // Every column except id is written, so updates built from these values never change a
        // row's id.
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("otp", dto.getOtp());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("date", dto.getDate());
        values.put("imei", dto.getImei());
        values.put("valid", dto.getValid());
        values.put("is_deleted", dto.getIsDeleted());
        values.put("offline", dto.getOffline());
        values.put("is_checked", dto.getIsChecked());
        values.put("is_submited", dto.getIsSubmited());
        return values;
    }

    @Override
    public ArrayList<CapturePhysicalStockNewDTO> getListFromCursor(Cursor cursor) throws SQLException {

        if (cursor == null)
            return null;

        // Indices are resolved once before the loop; a name absent from the cursor gives -1, so
        // these names must match getColumns.
        final int idPosition = cursor.getColumnIndex("id");
        final int userIdPosition = cursor.getColumnIndex("user_id");
        final int rolePosition = cursor.getColumnIndex("role");
        final int otpPosition = cursor.getColumnIndex("otp");
        final int retailerCodePosition = cursor.getColumnIndex("retailer_code");
        final int datePosition = cursor.getColumnIndex("date");
        final int imeiPosition = cursor.getColumnIndex("imei");
        final int validPosition = cursor.getColumnIndex("valid");
        final int isDeletedPosition = cursor.getColumnIndex("is_deleted");
        final int offlinePosition = cursor.getColumnIndex("offline");
        final int isCheckedPosition = cursor.getColumnIndex("is_checked");
        final int isSubmitPosition = cursor.getColumnIndex("is_submited");

        CapturePhysicalStockNewDTO dto;

        final ArrayList<CapturePhysicalStockNewDTO> mList = new ArrayList<>();

        // An empty cursor skips the loop, so the result is an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                dto = new CapturePhysicalStockNewDTO();
                dto.setId(cursor.getString(idPosition));
                dto.setUserId(cursor.getString(userIdPosition));
                dto.setRole(cursor.getString(rolePosition));
                dto.setOtp(cursor.getString(otpPosition));
                dto.setRetailerCode(cursor.getString(retailerCodePosition));
                dto.setDate(cursor.getString(datePosition));
                dto.setImei(cursor.getString(imeiPosition));
                dto.setValid(cursor.getString(validPosition));
                dto.setIsDeleted(cursor.getString(isDeletedPosition));
                dto.setOffline(cursor.getString(offlinePosition));
                dto.setIsChecked(cursor.getString(isCheckedPosition));
                dto.setIsSubmited(cursor.getString(isSubmitPosition));

                mList.add(dto);

            } while (cursor.moveToNext());

        }
        // The cursor is closed here, so callers must not use it after this call.
        cursor.close();

        return mList;
    }


    @Override
    public String[] getColumns() throws SQLException {
        // These names feed every read, so a column added to getContentValues must also be listed
        // here to be read back.
        return new String[]{
                "id",
                "user_id",
                "role",
                "otp",
                "retailer_code",
                "date",
                "imei",
                "valid",
                "is_deleted",
                "offline",
                "is_checked",
                "is_submited"
        };
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) throws SQLException {
        return mInstance.delete("capture_physical_stock_new_schema", whereClause, whereArgs);
    }


    /**
     * True when at least one row has both this user_id and this imei; the date and retailer are
     * not checked.
     */
    public boolean isIMEI(String loginId, String imei) {
        ArrayList<CapturePhysicalStockNewDTO> dtoList = read("user_id = ? AND imei = ?", new String[]{
                String.valueOf(loginId),
                String.valueOf(imei)
        }, null, null, null);
        if (dtoList != null && !dtoList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Update IMEI details
     *
     * @param imeiDetailsDTO formatted imei details
     */
    public long updateIMEIDetails(CapturePhysicalStockNewDTO imeiDetailsDTO) {
        if (imeiDetailsDTO == null)
            return 0;

        String id = imeiDetailsDTO.getId();

        // Same id match as update, so the DTO should come from an earlier read of the table.
        return mInstance.update("capture_physical_stock_new_schema", getContentValues(imeiDetailsDTO), " id = ?  ", new String[]{String.valueOf(id)});
    }


    /**
     * Updation of offline value
     *
     * @param retailerCode retailer code
     * @return long
     * @throws SQLException
     */
    public long updateOfflineData(String retailerCode) throws SQLException {
        long status = 0;

        // Each row for the retailer gets offline set to "false" and is written back by id one at a
        // time; status counts rows processed, not rows the database reports changed, so three
        // matching rows return 3.
        ArrayList<CapturePhysicalStockNewDTO> dtoList = read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);

        if (dtoList != null && !dtoList.isEmpty()) {
            if (dtoList.size() > 0) {
                for (CapturePhysicalStockNewDTO dto : dtoList) {
                    dto.setOffline("false");
                    update(dto);
                    status = status + 1;
                }
            }
        }

        return status;
    }

    /**
     * Check the Current Opening Stock is captured or not
     *
     * @param retailerId String
     * @return Boolean
     */
    public boolean isCapturedOpeningStock(String retailerId) {
        // Any row for the retailer, on any date, counts as captured.
        ArrayList<CapturePhysicalStockNewDTO> physicalStockDTOList = read("retailer_code = ? ", new String[]{retailerId}, null, null, null);

        if (physicalStockDTOList != null && !physicalStockDTOList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isIMEIExist(String imeiNumber, String retailerId, String currentDate) {
        // The date is compared as exact text, so it must be formatted the same way it was stored.
        ArrayList<CapturePhysicalStockNewDTO> physicalStockDTOList = read("imei = ? AND retailer_code = ? AND date = ?", new String[]{imeiNumber, retailerId, currentDate}, null, null, null);

        return physicalStockDTOList != null && !physicalStockDTOList.isEmpty();
    }

    public long updateOpeningStockData(CapturePhysicalStockNewDTO openingStockDTO) throws SQLException {
        if (openingStockDTO == null) {
            return 0;
        }

        String retailerId = openingStockDTO.getRetailerCode();
        String imeiNumber = openingStockDTO.getImei();
        // Matches on retailer_code and imei instead of id, so every row for that pair is
        // rewritten, whatever its date.
        return mInstance.update("capture_physical_stock_new_schema", getContentValues(openingStockDTO), "retailer_code = ? AND imei = ?", new String[]{retailerId, imeiNumber});
    }
}
