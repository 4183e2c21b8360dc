/*
 * Maps LocationMappingDTO objects to and from rows of location_mapping_table through a
 * DatabaseManager obtained in the constructor. Writes pass through getContentValues, which turns a
 * DTO into column values. Reads pass through getListFromCursor, which turns the manager's cursor
 * back into DTOs and closes it. Single rows are addressed by the id column, and every call targets
 * location_mapping_table whatever table_name argument it receives.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.LocationMappingDTO;

public class LocationMappingDataLoader extends AbstractDTO<LocationMappingDTO> {
    private DatabaseManager mInstance;
    private String[] mColumns;
    
    public LocationMappingDataLoader(Context context){
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        // The projection is built once here and reused by both read overloads, so a column added
        // to getColumns must also be read in getListFromCursor.
        mColumns = getColumns();
    }
    
    @Override
    public long insert(LocationMappingDTO type, String table_name) {
        return mInstance.add(getContentValues(type), "location_mapping_table");
    }

    @Override
    public long delete(LocationMappingDTO type) {
        String id = type.getId();
        
        // String.valueOf turns a null id into the text "null", which is then used as the match
        // value.
        return mInstance.delete("location_mapping_table", " id =?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public long delete(String table_name) {
        // Null selection and arguments mean no row filter is passed to the manager.
        return mInstance.delete("location_mapping_table", null, null);
    }
    
    @Override
    public long delete(String table_name, String selection, String[] selectedArgs){
    	return mInstance.delete("location_mapping_table", selection, selectedArgs);
    }

    @Override
    public long update(LocationMappingDTO type) {
        
        if(type==null)
            return 0;
        
        String id = type.getId();
        
        // getContentValues leaves id out, so this rewrites every other column of the matching row
        // while the key stays as it was.
        return mInstance.update("location_mapping_table", getContentValues(type), " id =?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<LocationMappingDTO> read() {
        Cursor cursor = mInstance.read("location_mapping_table", mColumns);
        
        // A null cursor from the manager becomes a null list rather than an empty one, so callers
        // have to check for both.
        return cursor!=null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<LocationMappingDTO> read(String selection, String[] selection_args, 
            String group_by, String having, String sort_by) {
        
        Cursor cursor = mInstance.read("location_mapping_table",mColumns, selection, selection_args, group_by, having, sort_by);
        
        return cursor!= null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(LocationMappingDTO type) {
        if(type==null)
            return null;
        
        // The id column is never written here, so inserts do not supply it and updates cannot
        // change it.
        ContentValues values  = new ContentValues();
        values.put("state", type.getState());
        values.put("district", type.getDistrict());
        values.put("town", type.getTown());
        values.put("tehsil", type.getTehsil());
        values.put("pincode", type.getPincode());
        values.put("is_deleted", type.getIsDeleted());
        values.put("offline", type.getOffline());
        
        return values;
    }
       

    @Override
    public ArrayList<LocationMappingDTO> getListFromCursor(Cursor cursor) {
        if(cursor==null)
            return null;
        
        // Indexes are looked up by name once per cursor, not per row; every named column must be
        // in the projection, which read ensures by passing mColumns.
        final int COL_ID = cursor.getColumnIndex("id");
        final int COL_STATE = cursor.getColumnIndex("state");
        final int COL_DISTRICT = cursor.getColumnIndex("district");
        final int COL_TOWN = cursor.getColumnIndex("town");
        final int COL_TEHSIL = cursor.getColumnIndex("tehsil");
        final int COL_PINCODE = cursor.getColumnIndex("pincode");
        final int COL_IS_DELETED = cursor.getColumnIndex("is_deleted");
        final int COL_OFFLINE= cursor.getColumnIndex("offline");
        
        ArrayList<LocationMappingDTO> dto_list = new ArrayList<LocationMappingDTO>();
        if (cursor.moveToFirst()) {
            do {
            	LocationMappingDTO dto = new LocationMappingDTO();
                dto.setId(cursor.getString(COL_ID));
                dto.setState(cursor.getString(COL_STATE));
                dto.setDistrict(cursor.getString(COL_DISTRICT));
                dto.setTown(cursor.getString(COL_TOWN));
                dto.setTehsil(cursor.getString(COL_TEHSIL));
                dto.setPincode(cursor.getString(COL_PINCODE));
                dto.setIsDeleted(cursor.getString(COL_IS_DELETED));
                dto.setOffline(cursor.getString(COL_OFFLINE));
                
                dto_list.add(dto);
                
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so callers hand it over and must not use it afterwards; an
        // empty cursor still reaches this line and yields an empty list.
        cursor.close();
        
        return dto_list;
    }

    @Override
    public String[] getColumns() {
        // This order sets the projection order, but getListFromCursor finds columns by name, so
        // reordering does not change the mapping.
        String columns[]= {
                "id",
                "state",
                "district",
                "town",
                "tehsil",
                "pincode",
                "is_deleted",
                "offline"
        };
        
        return columns;
    }

	@Override
	public long insertAll(List<LocationMappingDTO> dtoList, String table_name) {
	
		return 0;
	}

	/**
	 * Sets the offline column to the text "false" on the row whose id equals the argument; a null
	 * argument returns 0 without touching the database.
	 */
	public long updateOfflineData(String cust_id) throws SQLException {
		
		if (cust_id == null)
			return 0;

		ContentValues values = new ContentValues();
		values.put("offline", "false");
		return mInstance.update("location_mapping_table", values, "id = ?",
				new String[]{cust_id});
	}
}
