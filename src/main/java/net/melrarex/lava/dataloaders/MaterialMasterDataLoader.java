/*
 * Reads and writes rows of the SQLite table material_master through DatabaseManager. On the way
 * in, each MaterialMasterDTO becomes ContentValues; on the way out, a Cursor becomes DTOs. Every
 * read goes through getListFromCursor, which fills DTOs using the projection fixed by getColumns
 * in the constructor and then closes the cursor. Price lookups first resolve a dbr code from a
 * mobile number through RetailerDataLoader, then filter this table by item and dbr_code. The table
 * name is hard-coded in each method, so any table argument passed in has no effect.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MaterialMasterDTO;

public class MaterialMasterDataLoader extends AbstractDTO<MaterialMasterDTO> {

    /**
     * Obtained from DatabaseManager.getInstance in the constructor and used for every query,
     * insert, update and delete in this class.
     */
    private DatabaseManager mInstance;
    private String[] mColumns;
    /**
     * Kept only so getDbrCode can build a RetailerDataLoader when a price lookup needs it.
     */
    Context context;

    public MaterialMasterDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        // Projection computed once and passed to every read, so a column missing from getColumns
        // is never loaded into a DTO.
        this.mColumns = getColumns();
        this.context=context;
    }

    @Override
    public long insert(MaterialMasterDTO materialMasterDTO, String table) {
        // Writes to material_master whatever the table argument says; the result is the value
        // DatabaseManager.add reports for this row.
        return mInstance.add(getContentValues(materialMasterDTO), "material_master");
    }

    @Override
    public long insertAll(List<MaterialMasterDTO> rows, String tableName) {
        // The transaction is opened on the database handle held by mInstance, and the inserts
        // below run between its begin and end.
        SQLiteDatabase db = mInstance.getSQLiteDbInstance();
        long result = 0;
        try {
            db.beginTransactionNonExclusive();
            // A null list or null entries are skipped, so an empty or all-null input leaves result
            // at 0 and still commits an empty transaction.
            if (rows != null) {
                for (MaterialMasterDTO row : rows) {
                    if (row != null) {
                        // result is overwritten on each pass, so only the value from the last
                        // inserted row is returned; for rows [a, null, b] it is the value for b.
                        result = insert(row, "material_master");
                    }
                }
            }
            // Reached only if every insert returned without throwing; endTransaction in the
            // finally block commits when this flag is set and rolls back otherwise.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    @Override
    public long delete(String table) {
        // Null where clause and null args remove every row in the table.
        return mInstance.delete("material_master", null, null);
    }

    @Override
    public long update(MaterialMasterDTO materialMasterDTO) throws SQLException {

        if (materialMasterDTO == null) return 0;


        // Rows are matched on the pair userid and itemCode, so every row with that pair is
        // overwritten with the full set of values from this DTO.
        String uId = materialMasterDTO.getUserId();
        String itemCode = materialMasterDTO.getItemCode();

        Log.d("Material","userId "+uId+ "itemCode "+itemCode);
        // String.valueOf turns a null id into the text "null", so a DTO with no user id only
        // matches rows whose userid is literally "null".
        String whereArgs[] = {String.valueOf(uId), String.valueOf(itemCode)};
        return mInstance.update("material_master", getContentValues
                (materialMasterDTO), " userid = ?  AND itemCode = ?  ", whereArgs);
    }

    @Override
    public ArrayList<MaterialMasterDTO> read() {
        ArrayList<MaterialMasterDTO> list = null;

        Cursor cursor = mInstance.read("material_master", mColumns);
        // When DatabaseManager returns no cursor the method returns null; an empty cursor gives an
        // empty list instead.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }

    @Override
    public ArrayList<MaterialMasterDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<MaterialMasterDTO> list = null;

        Cursor cursor = mInstance.read("material_master", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }

    @Override
    public ContentValues getContentValues(MaterialMasterDTO materialMasterDTO) {

        ContentValues values = new ContentValues();

        values.put("userid", materialMasterDTO.getUserId());
        values.put("role", materialMasterDTO.getRole());
        values.put("itemCode", materialMasterDTO.getItemCode());
        values.put("itemName", materialMasterDTO.getItemName());
        values.put("itemDescription", materialMasterDTO.getItemDescription());
        values.put("itemGroup", materialMasterDTO.getItemGroup());
        values.put("itemType", materialMasterDTO.getItemType());
        values.put("itemSubtype", materialMasterDTO.getItemSubtype());
        values.put("itemCategory", materialMasterDTO.getItemCategory());
        values.put("itemSubcategory", materialMasterDTO.getItemSubcategory());
        values.put("series", materialMasterDTO.getSeries());
        values.put("modelCode", materialMasterDTO.getModelCode());
        values.put("color", materialMasterDTO.getColor());
        values.put("feature", materialMasterDTO.getFeature());
        values.put("warrantyPeriod", materialMasterDTO.getWarrantyPeriod());
        values.put("materialType", materialMasterDTO.getMaterialType());
        values.put("rp", materialMasterDTO.getRp());
        // dbr_code is written here but is not in getColumns, so DTOs read back by this class never
        // carry it; selections can still filter on it, as the price lookups do.
        values.put("dbr_code", materialMasterDTO.getDbrCode());
        values.put("priceApplicationDate", materialMasterDTO
                .getPriceApplicationDate());
        values.put("isDeleted", materialMasterDTO.getIsDeleted());
        values.put("itemMainCategory", materialMasterDTO
                .getItemMainCategory());

        return values;
    }

    @Override
    public ArrayList<MaterialMasterDTO> getListFromCursor(Cursor cursor) {
        // The cursor is closed at the end of this method, so callers must not use it afterwards.
        if (cursor == null) return null;

        // Indexes are looked up by name, so the order of the projection does not matter, only that
        // each named column is in it.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userid");
        int roleIndex = cursor.getColumnIndex("role");
        int itemCodeIndex = cursor.getColumnIndex("itemCode");
        int itemNameIndex = cursor.getColumnIndex("itemName");
        int itemDesIndex = cursor.getColumnIndex("itemDescription");
        int itemGroupIndex = cursor.getColumnIndex("itemGroup");
        int itemTypeIndex = cursor.getColumnIndex("itemType");
        int itemSubTypeIndex = cursor.getColumnIndex("itemSubtype");
        int itemCategoryIndex = cursor.getColumnIndex("itemCategory");
        int itemSubCategoryIndex = cursor.getColumnIndex("itemSubcategory");
        int seriesIndex = cursor.getColumnIndex("series");
        int modelCodeIndex = cursor.getColumnIndex("modelCode");
        int colorIndex = cursor.getColumnIndex("color");
        int featureIndex = cursor.getColumnIndex("feature");
        int warrantyPeriodIndex = cursor.getColumnIndex("warrantyPeriod");
        int materialTypeIndex = cursor.getColumnIndex("materialType");
        int rpIndex = cursor.getColumnIndex("rp");
        int priceAppDateIndex = cursor.getColumnIndex("priceApplicationDate");
        int isDeletedIndex = cursor.getColumnIndex("isDeleted");
        int itemMainCategoryIndex = cursor.getColumnIndex("itemMainCategory");

        ArrayList<MaterialMasterDTO> list = new ArrayList<>();

        // An empty cursor skips the loop and yields an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                MaterialMasterDTO materialMasterDTO = new MaterialMasterDTO();
                materialMasterDTO.setId(cursor.getString(idIndex));
                materialMasterDTO.setUserId(cursor.getString(userIdIndex));
                materialMasterDTO.setRole(cursor.getString(roleIndex));
                materialMasterDTO.setItemCode(cursor.getString(itemCodeIndex));
                materialMasterDTO.setItemName(cursor.getString(itemNameIndex));
                materialMasterDTO.setItemDescription(cursor.getString(itemDesIndex));
                materialMasterDTO.setItemGroup(cursor.getString(itemGroupIndex));
                materialMasterDTO.setItemType(cursor.getString(itemTypeIndex));
                materialMasterDTO.setItemSubtype(cursor.getString(itemSubTypeIndex));
                materialMasterDTO.setItemCategory(cursor.getString(itemCategoryIndex));
                materialMasterDTO.setItemSubcategory(cursor.getString(itemSubCategoryIndex));
                materialMasterDTO.setSeries(cursor.getString(seriesIndex));
                materialMasterDTO.setModelCode(cursor.getString(modelCodeIndex));
                materialMasterDTO.setColor(cursor.getString(colorIndex));
                materialMasterDTO.setFeature(cursor.getString(featureIndex));
                materialMasterDTO.setWarrantyPeriod(cursor.getString(warrantyPeriodIndex));
                materialMasterDTO.setMaterialType(cursor.getString(materialTypeIndex));
                materialMasterDTO.setRp(cursor.getString(rpIndex));
                materialMasterDTO.setPriceApplicationDate(cursor.getString(priceAppDateIndex));
                materialMasterDTO.setIsDeleted(cursor.getString(isDeletedIndex));
                materialMasterDTO.setItemMainCategory(cursor.getString(itemMainCategoryIndex));

                list.add(materialMasterDTO);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // Order here only fixes the projection; getListFromCursor finds each column by name.
        return new String[]{
                "id",
                "userid",
                "role",
                "itemCode",
                "itemName",
                "itemDescription",
                "itemGroup",
                "itemType",
                "itemSubtype",
                "itemCategory",
                "itemSubcategory",
                "series",
                "modelCode",
                "color",
                "feature",
                "warrantyPeriod",
                "materialType",
                "rp",
                "priceApplicationDate",
                "isDeleted",
                "itemMainCategory"
        };
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        return mInstance.delete("material_master", whereClause, whereArgs);
    }

    /**
     * Deletes this user and role's rows flagged isDeleted "1", but only after a full table read
     * finds at least one flagged row from any user. The return is the delete count, or 0 when
     * nothing in the table is flagged.
     */
    public long deleteRawMaterialMasterData(String userId, String role) {
        ArrayList<MaterialMasterDTO> list = null;
        list = read();
        if (list != null && !list.isEmpty()) {
            for (MaterialMasterDTO materialMasterDTO : list) {
                // The flag test is case-insensitive on the text "1"; the delete below matches
                // isDeleted = "1" exactly in SQL.
                if ("1".equalsIgnoreCase(materialMasterDTO.getIsDeleted())) {
                    // Returns on the first flagged row found, so the delete runs at most once per
                    // call whatever the number of flagged rows.
                    return delete("material_master", "userid = ? AND role = ? AND isDeleted = ?",
                            new String[]{userId, role, "1"});
                }
            }
        }
        return 0;
    }


    @Override
    public long delete(MaterialMasterDTO masterDTO) {

        // Does nothing and reports 0 rows.
        return 0;
    }

    /**
     * Loads every matching row in full just to test whether the list is non-empty.
     */
    public boolean isMaterialMasterExists(String userId, String itemCode) {
        ArrayList<MaterialMasterDTO> list = read("userid= ? AND itemCode = ? ", new
                String[]{userId, itemCode}, null, null, null);
        return list != null && !list.isEmpty();
    }

    /**
     * Runs the same query as the five-argument read, with the same projection and cursor handling.
     */
    public ArrayList<MaterialMasterDTO> read1(boolean isDistinct, String selection, String[] selectionArgs, String groupBy, String having, String
            orderBy) {
        ArrayList<MaterialMasterDTO> list = null;

        Cursor cursor = mInstance.read("material_master", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }

    public ArrayList<String> getSeriesStock() {
        ArrayList<String> list = new ArrayList<>();
        int seriesIndex = -1;
        // GROUP BY collapses duplicates to one entry per series; in SQL a NULL series fails
        // series!='', so both empty and NULL series are left out.
        String query = " SELECT series from material_master where series!='' group by series";

        // No selection args are needed since the query has no placeholders.
        Cursor cursor = mInstance.readSingleValue(query, null);

        if (cursor != null) {
            seriesIndex = cursor.getColumnIndex("series");

            if (cursor.moveToFirst()) {
                do {
                    // Column index is looked up once before the loop; the list is returned empty,
                    // never null, when no cursor or no rows come back.
                    list.add(cursor.getString(seriesIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    public String getRetailerPrice(String partCode, String mobile) {

        // A new RetailerDataLoader resolves the mobile number to a dbr code; no code means no
        // query and a null result.
        String dbrCode = getDbrCode(mobile);
        String rp = null;
        if (dbrCode != null) {
            // When several rows share the item code and dbr code, the rp of the first row the
            // cursor returned is used.
            ArrayList<MaterialMasterDTO> rpList = read("itemCode = ? AND dbr_code = ?", new String[]{partCode, dbrCode}, null, null, null);
            if (rpList != null && !rpList.isEmpty())
                rp = rpList.get(0).getRp();
        }
        return rp;
    }

    /**
     * Returns null when the mobile number has no dbr code, as getRetailerPrice does. If several rows
     * match, the first row's rp is returned.
     */
    public String getPriceDropRetailerPrice(String productCode, String color, String mobileNo) {
        String rp = null;
        String dbrCode = getDbrCode(mobileNo);
        ArrayList<MaterialMasterDTO> rpList = dbrCode == null ? null : read("itemName = ? AND color = ?AND dbr_code = ?", new String[]{productCode, color, dbrCode}, null, null, null);
        if (rpList != null && !rpList.isEmpty())
            rp = rpList.get(0).getRp();


        return rp;
    }

    // Looks up the matching rows but never reads a price from them, so it always returns null.
    public String getDBRPrice(String partCode, String mobile) {

        String dbrCode = getDbrCode(mobile);
        String rp = null;
        if (dbrCode != null) {
            ArrayList<MaterialMasterDTO> rpList = read("itemCode = ? AND dbr_code = ?", new String[]{partCode, dbrCode}, null, null, null);
            if (rpList != null) {
                rpList.isEmpty();
            }
        }
        return rp;
    }

    private String getDbrCode(String mobile) {
        // A fresh RetailerDataLoader is built on each call from the context stored at
        // construction.
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        return retailerDataLoader.getDbrCode(mobile);
    }
}
