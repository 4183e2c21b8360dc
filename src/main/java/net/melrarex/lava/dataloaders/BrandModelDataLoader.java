/*
 * Keeps brand and model rows in brand_model_schema through the shared DatabaseManager and converts
 * between those rows and BrandModelDTO objects. Writes go through getContentValues, which covers
 * every column but id. Every lookup goes through read, which hands the cursor to
 * getListFromCursor, and that method closes the cursor after building the list. The lookups on top
 * of read answer whether a brand and model pair exists and find the id stored for a brand name or
 * a model name.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.BrandModelDTO;

public class BrandModelDataLoader extends AbstractDTO<BrandModelDTO> {

    /**
     * Shared database handle from DatabaseManager.getInstance; all queries and writes in this
     * class use it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read overloads, fixed at construction from getColumns.
     */
    private String[] mColumns;

    public BrandModelDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(BrandModelDTO brandModelDTO, String table) {
        return mInstance.add(getContentValues(brandModelDTO), "brand_model_schema");
    }

    @Override
    public long insertAll(List<BrandModelDTO> brandModelDTOs, String table) {
        return 0;
    }

    @Override
    public long delete(BrandModelDTO brandModelDTO) {
        String brandId = brandModelDTO.getBrandId();
        String modelId = brandModelDTO.getModelId();
        // Removes rows by the brand_id and model_id pair, not by id, so every row carrying that
        // pair goes; the DTO must not be null.
        return mInstance.delete("brand_model_schema", " brand_id =?  AND model_id = ? ",
                new String[]{String.valueOf(brandId), String.valueOf(modelId)});
    }

    @Override
    public long delete(String where) {
        // The where clause is passed with no bound arguments, so any values must already be
        // written into it.
        return mInstance.delete("brand_model_schema", where, null);
    }

    @Override
    public long update(BrandModelDTO brandModelDTO) {
        if (brandModelDTO == null) {
            return 0;
        }
        String id = brandModelDTO.getId();
        // Rewrites the one row matching the DTO's id; id itself is not in the values and stays as
        // it is.
        return mInstance.update("brand_model_schema", getContentValues(brandModelDTO),
                " id = ?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<BrandModelDTO> read() {
        // A null cursor gives null, while an empty result gives an empty list; the cursor is
        // closed inside getListFromCursor.
        Cursor cursor = mInstance.read("brand_model_schema", mColumns);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<BrandModelDTO> read(String selection, String[] selectionArgs,
                                         String groupBy, String having, String having2) {
        Cursor cursor = mInstance.read("brand_model_schema", mColumns,
                selection, selectionArgs, groupBy, having, having2);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ContentValues getContentValues(BrandModelDTO brandModelDTO) {
        if (brandModelDTO == null) {
            return null;
        }
        // Twelve columns are written; id is left out, so inserts do not set it and updates keep
        // it.
        ContentValues initialValues = new ContentValues();

        initialValues.put("user_id", brandModelDTO.getUserId());
        initialValues.put("role", brandModelDTO.getRole());
        initialValues.put("brand_name", brandModelDTO.getBrandName());
        initialValues.put("type_of_brand", brandModelDTO.getTypeOfBrand());
        initialValues.put("model_name", brandModelDTO.getModelName());
        initialValues.put("tolerance", brandModelDTO.getTolernace());
        initialValues.put("min_price", brandModelDTO.getMinPrice());
        initialValues.put("max_price", brandModelDTO.getMaxPrice());
        initialValues.put("is_deleted", brandModelDTO.getIsDeleted());
        initialValues.put("offline", brandModelDTO.getOffline());
        initialValues.put("brand_id", brandModelDTO.getBrandId());
        initialValues.put("model_id", brandModelDTO.getModelId());

        return initialValues;
    }

    @Override
    public ArrayList<BrandModelDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indexes are found by column name before the loop, so the order in getColumns does not
        // affect the mapping.
        int bmidColumnIndex = cursor.getColumnIndex("id");
        int baidColumnIndex = cursor.getColumnIndex("user_id");
        int brroleColumnIndex = cursor.getColumnIndex("role");
        int bbnameColumnIndex = cursor.getColumnIndex("brand_name");
        int btbColumnIndex = cursor.getColumnIndex("type_of_brand");
        int bmnameColumnIndex = cursor.getColumnIndex("model_name");
        int btColumnIndex = cursor.getColumnIndex("tolerance");
        int bnColumnIndex = cursor.getColumnIndex("min_price");
        int bmxColumnIndex = cursor.getColumnIndex("max_price");
        int bdColumnIndex = cursor.getColumnIndex("is_deleted");
        int bolsColumnIndex = cursor.getColumnIndex("offline");
        int bbidColumnIndex = cursor.getColumnIndex("brand_id");
        int bmidColumnIndex1 = cursor.getColumnIndex("model_id");

        ArrayList<BrandModelDTO> brandModelDTOs = new ArrayList<>();

        // An empty cursor skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                BrandModelDTO brandModel = new BrandModelDTO();
                brandModel.setId(cursor.getString(bmidColumnIndex));
                brandModel.setUserId(cursor.getString(baidColumnIndex));
                brandModel.setRole(cursor.getString(brroleColumnIndex));
                brandModel.setBrandName(cursor.getString(bbnameColumnIndex));
                brandModel.setTypeOfBrand(cursor.getString(btbColumnIndex));
                brandModel.setModelName(cursor.getString(bmnameColumnIndex));
                brandModel.setTolernace(cursor.getString(btColumnIndex));
                brandModel.setMinPrice(cursor.getString(bnColumnIndex));
                brandModel.setMaxPrice(cursor.getString(bmxColumnIndex));
                brandModel.setIsDeleted(cursor.getString(bdColumnIndex));
                brandModel.setOffline(cursor.getString(bolsColumnIndex));
                brandModel.setBrandId(cursor.getString(bbidColumnIndex));
                brandModel.setModelId(cursor.getString(bmidColumnIndex1));
                brandModelDTOs.add(brandModel);
            } while (cursor.moveToNext());
        }
        // Closing here means callers of getListFromCursor must not touch the cursor afterwards.
        cursor.close();
        return brandModelDTOs;
    }

    @Override
    public String[] getColumns() {
        // Thirteen names: the twelve written columns plus id, which is only read back.
        return new String[]{"id", "user_id", "role", "brand_name", "type_of_brand", "model_name", "tolerance",
                "min_price", "max_price", "is_deleted", "offline", "brand_id", "model_id"};
    }

    @Override
    public long delete(String table, String where, String[] whereArrgs) {
        return mInstance.delete("brand_model_schema", where, whereArrgs);
    }

    /**
     * Builds the same twelve columns as getContentValues, id again left out.
     */
    public ContentValues getSpecificContentValues(BrandModelDTO brandModelDTO) {
        if (brandModelDTO == null) {
            return null;
        }
        ContentValues initialValues = new ContentValues();

        initialValues.put("user_id", brandModelDTO.getUserId());
        initialValues.put("role", brandModelDTO.getRole());
        initialValues.put("brand_name", brandModelDTO.getBrandName());
        initialValues.put("type_of_brand", brandModelDTO.getTypeOfBrand());
        initialValues.put("model_name", brandModelDTO.getModelName());
        initialValues.put("tolerance", brandModelDTO.getTolernace());
        initialValues.put("min_price", brandModelDTO.getMinPrice());
        initialValues.put("max_price", brandModelDTO.getMaxPrice());
        initialValues.put("is_deleted", brandModelDTO.getIsDeleted());
        initialValues.put("offline", brandModelDTO.getOffline());
        initialValues.put("brand_id", brandModelDTO.getBrandId());
        initialValues.put("model_id", brandModelDTO.getModelId());

        return initialValues;
    }

    public boolean isBrandModel(String brandId, String modelId) {
        // A null in either key gives false without querying; otherwise any row with both values
        // counts as a match.
        if (brandId != null && modelId != null) {
            ArrayList<BrandModelDTO> brandModelDTOs = read(
                    "brand_id = ?  AND model_id = ?  ",
                    new String[]{brandId, modelId}, null, null, null);
            if (brandModelDTOs != null && brandModelDTOs.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public long updateBrandModel(BrandModelDTO brandModelDTO) {
        if (brandModelDTO == null) {
            return 0;
        }
        String model_id = brandModelDTO.getModelId();
        // Matches on model_id, not id, so every row with that model_id is overwritten with these
        // values, brand fields included.
        return mInstance.update("brand_model_schema", getContentValues(brandModelDTO),
                " model_id = ?  ", new String[]{String.valueOf(model_id)});
    }

    public String getBrandId(String brand) {
        if (brand != null && !brand.isEmpty()) {
            // Grouping by brand_name gives one row per name, and the first row's brand_id is
            // returned. An empty or null name, or no row, gives "".
            ArrayList<BrandModelDTO> brandModelDTOs = read("brand_name = ? ",
                    new String[]{brand}, "brand_name", null, null);
            if (brandModelDTOs != null && brandModelDTOs.size() > 0) {
                return brandModelDTOs.get(0).getBrandId();
            }
        }
        return "";
    }

    public String getModelId(String model) {
        if (model != null && !model.isEmpty()) {
            // No grouping here: if several rows share the model name, the first one the query
            // returns supplies the id; "" when nothing matches or the name is blank.
            ArrayList<BrandModelDTO> brandModelDTOs = read("model_name = ? ",
                    new String[]{model}, null, null, null);
            if (brandModelDTOs != null && brandModelDTOs.size() > 0) {
                return brandModelDTOs.get(0).getModelId();
            }
        }
        return "";
    }

}
