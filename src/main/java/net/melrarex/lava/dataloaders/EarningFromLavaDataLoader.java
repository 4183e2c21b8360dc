/*
 * Stores monthly earning figures for a retailer in the earning_from_lava table and reads them back
 * as EarningFromLavaDTO objects. Writes build ContentValues from the DTO. Reads pass the mColumns
 * projection to DatabaseManager and convert each row with getListFromCursor, which closes the
 * cursor. update finds rows by id, isMonth and updateEarningFromData find them by month_name, and
 * the three-argument delete uses a where clause supplied by the caller. isMonth and
 * updateEarningFromData use the same month_name match, so when isMonth returns true the update
 * finds at least one row.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.EarningFromLavaDTO;

public class EarningFromLavaDataLoader extends AbstractDTO<EarningFromLavaDTO> {

    /**
     * Database handle from DatabaseManager.getInstance, used by every query and write in this
     * loader.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read methods, taken once from getColumns in the constructor.
     */
    private String[] mColumns;

    public EarningFromLavaDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }


    @Override
    public long delete(EarningFromLavaDTO earningFromLavaDTO) {


        return 0;
    }

    /**
     * All the values which to be received from DTO
     */
    @Override
    public ContentValues getContentValues(EarningFromLavaDTO earningFromLavaDTO) {

        // A null DTO yields null, and insert and update pass that result to the manager unchanged.
        if (earningFromLavaDTO == null)
            return null;
        // Fourteen columns are mapped and id is left out, so neither an insert nor an update sets
        // a row's id from these values.
        ContentValues values = new ContentValues();

        values.put("user_id", earningFromLavaDTO.getUserId());
        values.put("role", earningFromLavaDTO.getRole());
        values.put("retailer_code", earningFromLavaDTO.getRetailerCode());

        values.put("month_no", earningFromLavaDTO.getMonthNo());
        values.put("month_name", earningFromLavaDTO.getMonthName());
        values.put("year", earningFromLavaDTO.getYear());
        values.put("total", earningFromLavaDTO.getTotal());
        values.put("tertiary_value", earningFromLavaDTO.getTertiaryValue());
        values.put("secondary_value", earningFromLavaDTO.getSecondaryValue());
        values.put("priceDrop_value", earningFromLavaDTO.getPriceDropValue());
        values.put("market_support_value", earningFromLavaDTO.getMarketSupportValue());

        values.put("dbr_scheme_value", earningFromLavaDTO.getdBRSchemeValue());
        values.put("mop_aggrement_value", earningFromLavaDTO.getMopAgreementValue());

        values.put("is_deleted", earningFromLavaDTO.getIsDeleted());


        return values;
    }


    /**
     * collection of all the values
     */

    @Override
    public ArrayList<EarningFromLavaDTO> getListFromCursor(Cursor cursor) {

        // A null cursor gives null, while an empty cursor gives an empty list.
        if (cursor == null)
            return null;

        // Only id is kept in a local variable; the other columns go straight from the cursor into
        // the DTO setters.
        String id = null;

        // getColumnIndex returns -1 for a name missing from the cursor, so each name here must
        // appear in the projection used for the query.
        int idindex = cursor.getColumnIndex("id");
        int useridindex = cursor.getColumnIndex("user_id");
        int roleindex = cursor.getColumnIndex("role");
        int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
        int monthNoIndex = cursor.getColumnIndex("month_no");
        int monthNameIndex = cursor.getColumnIndex("month_name");
        int yearIndex = cursor.getColumnIndex("year");
        int totalIndex = cursor.getColumnIndex("total");
        int tertiaryValueIndex = cursor.getColumnIndex("tertiary_value");
        int secondaryValueIndex = cursor.getColumnIndex("secondary_value");
        int priceDropValueIndex = cursor.getColumnIndex("priceDrop_value");
        int marketSupportValueIndex = cursor.getColumnIndex("market_support_value");

        int dbrSchemeValueIndex = cursor.getColumnIndex("dbr_scheme_value");
        int mopAgreementValueIndex = cursor.getColumnIndex("mop_aggrement_value");

        int isDeletedIndex = cursor.getColumnIndex("is_deleted");


        ArrayList<EarningFromLavaDTO> earningFromLavaDTOList = new ArrayList<EarningFromLavaDTO>();


        // The body runs once per row and is skipped when moveToFirst reports no rows.
        if (cursor.moveToFirst()) {
            do {

                EarningFromLavaDTO clientEarningFromLavaDTO = new EarningFromLavaDTO();

                id = cursor.getString(idindex);
                clientEarningFromLavaDTO.setId(id);

                clientEarningFromLavaDTO.setUserId(cursor.getString(useridindex));
                clientEarningFromLavaDTO.setRole(cursor.getString(roleindex));
                clientEarningFromLavaDTO.setRetailerCode(cursor.getString(retailerCodeIndex));

                clientEarningFromLavaDTO.setMonthNo(cursor.getString(monthNoIndex));
                clientEarningFromLavaDTO.setMonthName(cursor.getString(monthNameIndex));
                clientEarningFromLavaDTO.setYear(cursor.getString(yearIndex));
                clientEarningFromLavaDTO.setTotal(cursor.getString(totalIndex));
                clientEarningFromLavaDTO.setTertiaryValue(cursor.getString(tertiaryValueIndex));
                clientEarningFromLavaDTO.setSecondaryValue(cursor.getString(secondaryValueIndex));
                clientEarningFromLavaDTO.setPriceDropValue(cursor.getString(priceDropValueIndex));
                clientEarningFromLavaDTO.setMarketSupportValue(cursor.getString(marketSupportValueIndex));

                clientEarningFromLavaDTO.setdBRSchemeValue(cursor.getString(dbrSchemeValueIndex));
                clientEarningFromLavaDTO.setMopAgreementValue(cursor.getString(mopAgreementValueIndex));

                clientEarningFromLavaDTO.setIsDeleted(cursor.getString(isDeletedIndex));


                earningFromLavaDTOList.add(clientEarningFromLavaDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so callers must not use it after passing it in.
        cursor.close();


        return earningFromLavaDTOList;
    }

    /**
     * Names of each column
     */
    @Override
    public String[] getColumns() {
        // Fifteen names: id followed by the fourteen columns that getContentValues writes.
        String[] columns = new String[]{

                "id",
                "user_id",
                "role",
                "retailer_code",
                "month_no",
                "month_name",
                "year",
                "total",
                "tertiary_value",
                "secondary_value",
                "priceDrop_value",
                "market_support_value",
                "dbr_scheme_value",
                "mop_aggrement_value",
                "is_deleted"

        };
        return columns;
    }

    @Override
    public long delete(String tableName) {
        // Null is passed for both the where clause and its arguments, so no row filter is applied
        // to earning_from_lava.
        return mInstance.delete("earning_from_lava", null, null);
    }

    @Override
    public ArrayList<EarningFromLavaDTO> read() {
        // A null cursor from the manager is returned as null, not as an empty list.
        Cursor cursor = mInstance.read("earning_from_lava", mColumns);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }

        return null;
    }

    @Override
    public ArrayList<EarningFromLavaDTO> read(String selection, String[] selectionArgs, String groupby, String having,
                                              String orderBy) {

        // selection and selectionArgs pass through unchanged; isMonth relies on this with a single
        // ? bound to the month name.
        Cursor cursor = mInstance.read("earning_from_lava", mColumns, selection, selectionArgs, groupby, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }


    @Override
    public long delete(String tableName, String where, String[] selectionargs) {
        // The where clause and its arguments pass through unchanged, so each ? in where needs one
        // entry in selectionargs, in order.
        return mInstance.delete("earning_from_lava", where, selectionargs);
    }


    @Override
    public long insertAll(List<EarningFromLavaDTO> earningFromLavaDTOs, String tableName) {
        return 0;
    }

    @Override
    public long update(EarningFromLavaDTO earningFromLavaDTO) {
        // A null DTO returns 0 without touching the database.
        if (earningFromLavaDTO == null)
            return 0;

        // String.valueOf turns a null id into the text "null", which matches no row unless some id
        // literally holds that text.
        String id = earningFromLavaDTO.getId();

        return mInstance.update("earning_from_lava",
                getContentValues(earningFromLavaDTO),
                " id = ?  ",
                new String[]{String.valueOf(id)});

    }

    @Override
    public long insert(EarningFromLavaDTO earningFromLavaDTO, String tableName) {
        // Values come from getContentValues, so the new row holds all fourteen mapped columns and
        // no id from the DTO.
        return mInstance.add(this.getContentValues(earningFromLavaDTO), "earning_from_lava");
    }

    /**
     * Builds the same fourteen columns as getContentValues, id excluded, and gives null for a null
     * DTO.
     */
    public ContentValues getSpecificContentValues(EarningFromLavaDTO earningFromLavaDTO) {
        if (earningFromLavaDTO == null)
            return null;
        ContentValues values = new ContentValues();

        values.put("user_id", earningFromLavaDTO.getUserId());
        values.put("role", earningFromLavaDTO.getRole());
        values.put("retailer_code", earningFromLavaDTO.getRetailerCode());

        values.put("month_no", earningFromLavaDTO.getMonthNo());
        values.put("month_name", earningFromLavaDTO.getMonthName());
        values.put("year", earningFromLavaDTO.getYear());
        values.put("total", earningFromLavaDTO.getTotal());
        values.put("tertiary_value", earningFromLavaDTO.getTertiaryValue());
        values.put("secondary_value", earningFromLavaDTO.getSecondaryValue());
        values.put("priceDrop_value", earningFromLavaDTO.getPriceDropValue());
        values.put("market_support_value", earningFromLavaDTO.getMarketSupportValue());

        values.put("dbr_scheme_value", earningFromLavaDTO.getdBRSchemeValue());
        values.put("mop_aggrement_value", earningFromLavaDTO.getMopAgreementValue());

        values.put("is_deleted", earningFromLavaDTO.getIsDeleted());

        return values;
    }

    /**
     * Checks whether a row with the given month name is already stored.
     */
    public boolean isMonth(String monthName) {

        // A null name returns false without a query. Any other name must match month_name exactly,
        // and a match counts whatever the row's year, retailer or user.
        if (monthName == null)
            return false;


        // The result is a full read of every matching row, of which only the count is used.
        ArrayList<EarningFromLavaDTO> earningFromLavaList = read(" month_name = ?  ",
                new String[]{monthName},
                null,
                null,
                null);

        return earningFromLavaList != null && earningFromLavaList.size() > 0;
    }

    public long updateEarningFromData(EarningFromLavaDTO earningFromLavaDTO) {
        if (earningFromLavaDTO == null)
            return 0;

        String monthName = earningFromLavaDTO.getMonthName();

        // The where clause matches on month_name alone, so every row with the DTO's month name is
        // rewritten with all fourteen mapped columns, including rows for other years.
        return mInstance.update("earning_from_lava",
                getContentValues(earningFromLavaDTO),
                " month_name = ?  ",
                new String[]{String.valueOf(monthName)});
    }
}
