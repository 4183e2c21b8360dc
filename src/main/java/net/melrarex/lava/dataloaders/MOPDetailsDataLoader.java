/*
 * Stores and reads MOPDetailsDTO records in earning_mop_details through a DatabaseManager obtained
 * at construction. getContentValues turns a DTO into column values for insert and update, and
 * getListFromCursor turns a query cursor into DTOs and closes it. Rows are addressed two ways:
 * update matches the local id column, while isMopDetails and updateMOPDetails match the pair of
 * type and server_id. A caller can therefore check for a record by that pair and then rewrite it
 * in place. The table_name arguments are not used.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MOPDetailsDTO;

public class MOPDetailsDataLoader extends AbstractDTO<MOPDetailsDTO>{
	
	private DatabaseManager mInstance;
	
	private String[] mColumns;
	
	public MOPDetailsDataLoader(Context mContext) {
		super(mContext);
		mInstance=DatabaseManager.getInstance(mContext);
		// Cached projection shared by both read overloads.
		mColumns=getColumns();
	}

	@Override
	public long insert(MOPDetailsDTO t, String table_name) {
		
		
		// getContentValues returns null for a null DTO, and that null is passed straight to add.
		return mInstance.add(getContentValues(t), "earning_mop_details");
	}

	@Override
	public long insertAll(List<MOPDetailsDTO> dtoList, String table_name) {
		return 0;
	}

	@Override
	public long delete(MOPDetailsDTO t) {
		return 0;
	}

	@Override
	public long delete(String table_name) {
		// Null selection and arguments mean no row filter is passed to the manager.
		return mInstance.delete("earning_mop_details", null, null);
	}

	
	@Override
	public long delete(String table_name, String selection, String[] selectedArgs){
		// Selection and arguments go to the manager unchanged; only the table name is fixed.
		return mInstance.delete("earning_mop_details", selection, selectedArgs);
	}
	
	
	@Override
	public long update(MOPDetailsDTO t) {
		
		if(t==null){
			return 0;
		}
		
		String id = t.getId();
		// Matches on the local id; a null id is turned into the text "null" by String.valueOf.
		return mInstance.update("earning_mop_details", getContentValues(t), " id = ?  ", new String[]{String.valueOf(id)});
		
	}

	@Override
	public ArrayList<MOPDetailsDTO> read() {
		Cursor cursor=mInstance.read("earning_mop_details", mColumns);
		
		// A null cursor becomes a null list, not an empty one.
		return cursor!=null?getListFromCursor(cursor):null;
	}

	@Override
	public ArrayList<MOPDetailsDTO> read(String selection,
			String[] selectionArgs, String group_by, String having,
			String order_by) {
		
		
		Cursor cursor=mInstance.read("earning_mop_details", mColumns, selection, selectionArgs, group_by, having, order_by);
		return cursor!=null?getListFromCursor(cursor):null;
	}

	@Override
	public ContentValues getContentValues(MOPDetailsDTO t) {
		if(t==null)
			return null;
		
		// id is left out, while type and server_id are written, so those two values are what
		// updateMOPDetails can later match on.
		ContentValues values=new ContentValues();
		values.put("retailer_code", t.getRetailerCode());
		values.put("month_no", t.getMonthNo());
		values.put("month_name", t.getMonthName());
		values.put("year", t.getYear());
		values.put("date", t.getDate());
		values.put("model", t.getModel());
		values.put("mop_description", t.getMopDescription());
		values.put("amount", t.getAmount());
		values.put("type", t.getType());
		values.put("server_id", t.getServerId());
		values.put("is_deleted", t.getIsDeleted());
		
		
		return values;
	}

	@Override
	public ArrayList<MOPDetailsDTO> getListFromCursor(Cursor cursor) {
		
		if(cursor==null)
			return null;
		
		ArrayList<MOPDetailsDTO> dtoList=new ArrayList<MOPDetailsDTO>();
		
		// Indexes are looked up by name once; each column must be in the cursor's projection,
		// which read ensures by passing mColumns.
		final int COL_ID=cursor.getColumnIndex("id");
		final int COL_RETAILER_CODE=cursor.getColumnIndex("retailer_code");
		final int COL_MONTH_NO=cursor.getColumnIndex("month_no");
		final int COL_MONTH_NAME=cursor.getColumnIndex("month_name");
		final int COL_YEAR=cursor.getColumnIndex("year");
		final int COL_DATE=cursor.getColumnIndex("date");
		final int COL_MODEL=cursor.getColumnIndex("model");
		final int COL_MOP_DESCRIPTION=cursor.getColumnIndex("mop_description");
		final int COL_AMOUNT=cursor.getColumnIndex("amount");
		final int COL_TYPE=cursor.getColumnIndex("type");
		final int COL_SERVER_ID=cursor.getColumnIndex("server_id");
		final int COL_IS_DELETED=cursor.getColumnIndex("is_deleted");
		
		// An empty cursor skips the loop and returns an empty list.
		if(cursor.moveToFirst()){
			do{
				MOPDetailsDTO t=new MOPDetailsDTO();
				t.setId(cursor.getString(COL_ID));
				t.setRetailerCode(cursor.getString(COL_RETAILER_CODE));
				t.setMonthNo(cursor.getString(COL_MONTH_NO));
				t.setMonthName(cursor.getString(COL_MONTH_NAME));
				t.setYear(cursor.getString(COL_YEAR));
				t.setDate(cursor.getString(COL_DATE));
				t.setModel(cursor.getString(COL_MODEL));
				t.setMopDescription(cursor.getString(COL_MOP_DESCRIPTION));
				t.setAmount(cursor.getString(COL_AMOUNT));
				t.setType(cursor.getString(COL_TYPE));
				t.setServerId(cursor.getString(COL_SERVER_ID));
				t.setIsDeleted(cursor.getString(COL_IS_DELETED));
				
				dtoList.add(t);
			}while(cursor.moveToNext());
			
		}
		// The cursor is closed here, so it must not be used after this call.
		cursor.close();
		
		
		return dtoList;
	}

	@Override
	public String[] getColumns() {
		String[] columns={
				"id",
				"retailer_code",
				"month_no",
				"month_name",
				"year",
				"date",
				"model",
				"mop_description",
				"amount",
				"type",
				"server_id",
				"is_deleted"
		};
		
		return columns;
	}
	
	/**
	 * Builds the same eleven columns as getContentValues, one per DTO getter, with id left out; a
	 * null DTO gives null.
	 */
	public ContentValues getSpecificContentValues(MOPDetailsDTO t){
		if(t==null)
			return null;
		
		ContentValues values=new ContentValues();
		values.put("retailer_code", t.getRetailerCode());
		values.put("month_no", t.getMonthNo());
		values.put("month_name", t.getMonthName());
		values.put("year", t.getYear());
		values.put("date", t.getDate());
		values.put("model", t.getModel());
		values.put("mop_description", t.getMopDescription());
		values.put("amount", t.getAmount());
		values.put("type", t.getType());
		values.put("server_id", t.getServerId());
		values.put("is_deleted", t.getIsDeleted());
		
		
		return values;
	}
	
	public boolean isMopDetails(String type, String serverId){
		
		// Only when both keys are null does this return false without running a query.
		if(type==null&&serverId==null){
			return false;
		}
		
		String selection="type = ? AND server_id = ?  ";
		
		// True when at least one row has both the given type and the given server_id.
		ArrayList<MOPDetailsDTO> mopDetailsDtoList=read(selection, new String[]{type,serverId}, null, null,null);
		
		return mopDetailsDtoList!=null&&mopDetailsDtoList.size()>0;
	}
	
	public long updateMOPDetails(MOPDetailsDTO t){
		if(t==null){
			return 0;
		}
		
		String type=t.getType();
		String serverId=t.getServerId();
		
		String selection="type = ? AND server_id = ?  ";
		String selectionArgs[]={type,serverId};
		
		// Every row sharing this type and server_id is rewritten, so two rows with type "A" and
		// server_id "7" would both change; the local id column is left as it was.
		return mInstance.update("earning_mop_details", getContentValues(t), selection, selectionArgs);
	}

}
