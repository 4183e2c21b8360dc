/*
 * Keeps call-type and call-sub-type dropdown entries in the calllog_dropdown table, converting
 * between CallLogDropDownDTO objects and rows through DatabaseManager. Single-row update and
 * delete find the row by serverId. insertAll runs repeated inserts inside one SQLite transaction.
 * Reads project the column list from getColumns, and getListFromCursor turns the rows into DTOs
 * and closes the cursor. The lookup helpers build on the filtered read overload.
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
import net.melrarex.lava.dto.CallLogDropDownDTO;

public class CallLogDropDownDataLoader extends AbstractDTO<CallLogDropDownDTO> {
	
	/**
	 * Obtained once in the constructor. insertAll also uses it for direct access to the
	 * SQLiteDatabase so it can control the transaction.
	 */
	private DatabaseManager dbManager;
	
	 /**
	  * Projection captured once in the constructor for both read overloads.
	  */
	 private String[] mColumns;

	public CallLogDropDownDataLoader(Context context) {
		super(context);
		dbManager=DatabaseManager.getInstance(context);
		mColumns=getColumns();
	}

	@Override
	public long insert(CallLogDropDownDTO dto, String tableName) throws SQLException {
		// The row goes to calllog_dropdown with the values built by getContentValues.
		return dbManager.add(getContentValues(dto), "calllog_dropdown");
	}

	@Override
	public long insertAll(List<CallLogDropDownDTO> listDto, String tableName) {
		
		 SQLiteDatabase sQLiteDatabase = dbManager.getSQLiteDbInstance();
	        long Result = 0;
	        try {
	            // The inserts in the loop run between beginTransactionNonExclusive and
	            // endTransaction.
	            sQLiteDatabase.beginTransactionNonExclusive();
	            if (listDto != null) {
	                for (CallLogDropDownDTO callLog : listDto) {
	                    if (callLog != null) {
	                        // Result is overwritten on each pass, so the method returns the last
	                        // non-null DTO's insert result. For example, with three DTOs it
	                        // returns the third insert's result. A null list, an empty list or a
	                        // list of only nulls gives 0.
	                        Result = insert(callLog, "calllog_dropdown");

	                    }
	                }
	            }
	            // This is reached only if no insert throws. An exception skips it, and
	            // endTransaction in the finally block then closes the transaction without marking
	            // it successful.
	            sQLiteDatabase.setTransactionSuccessful();
	        } finally {
	        	sQLiteDatabase.endTransaction();
	        }
	        return Result;
	}

	@Override
	public long delete(CallLogDropDownDTO dto) throws SQLException {

		if (dto == null)
            return 0;
        String id = dto.getServerId();
        // A null serverId becomes the text "null", so only rows storing that text are deleted.
        return dbManager.delete("calllog_dropdown", "serverId = ?  ",
                new String[]{String.valueOf(id)});
	}

	@Override
	public long delete(String selection, String selectionArgs, String[] groupBy) {
		return 0;
	}

	@Override
	public long delete(String tableName) throws SQLException {
		// Removes every row in calllog_dropdown.
		return dbManager.delete("calllog_dropdown", null, null);
	}

	@Override
	public long update(CallLogDropDownDTO dto) throws SQLException {
		if (dto == null)
            return 0;
        String serverId = dto.getServerId();
        // Finds the row by serverId and overwrites all six written columns. The local id column is
        // never written.
        return dbManager.update("calllog_dropdown", getContentValues(dto), "serverId = ?  ",
                new String[]{String.valueOf(serverId)});
	}

	@Override
	public ArrayList<CallLogDropDownDTO> read() throws SQLException {
		  Cursor c = dbManager.read("calllog_dropdown", mColumns);
	        // Returns null only when no cursor is returned; otherwise it returns a list, which may
	        // be empty.
	        return (c != null ? getListFromCursor(c) : null);
	}

	@Override
	public ArrayList<CallLogDropDownDTO> read(String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy) throws SQLException {
		Cursor cursor = dbManager.read("calllog_dropdown", mColumns, selection,
                selectionArgs, groupBy, having, orderBy);
        return (cursor != null ? getListFromCursor(cursor) : null);
	}

	@Override
	public ContentValues getContentValues(CallLogDropDownDTO dto) {
		
		if (dto == null)
            return null;
        ContentValues value = new ContentValues();
        // These keys must match the names in getColumns and getListFromCursor. This table uses
        // camel-case names and userid without an underscore.
        value.put("serverId", dto.getServerId());
        value.put("callType", dto.getCallType());
        value.put("callSubType", dto.getCallSubType());
        value.put("isDeleted", dto.getIsDeleted());
        value.put("userid", dto.getUserId());
        value.put("role", dto.getRole());
        return value;
	}

	@Override
	public ArrayList<CallLogDropDownDTO> getListFromCursor(Cursor cursor) {
		
		 if (cursor == null)
	            return null;

	        int idColumn = cursor.getColumnIndex("id");
	        int serverIdColumn = cursor.getColumnIndex("serverId");
	        int calltypeColumn = cursor.getColumnIndex("callType");
	        int callsubtypeColumn = cursor.getColumnIndex("callSubType");
	        int isDeletdColumn = cursor.getColumnIndex("isDeleted");
	        int userIdColumn = cursor.getColumnIndex("userid");
	        int roleIdColumn = cursor.getColumnIndex("role");
	        
	        
	        ArrayList<CallLogDropDownDTO> al = new ArrayList<CallLogDropDownDTO>();

	        // An empty cursor skips the loop and yields an empty list.
	        if (cursor.moveToFirst()) {
	            do {
	            	CallLogDropDownDTO dto = new CallLogDropDownDTO();
	            	dto.setId(cursor.getString(idColumn));
	                dto.setServerId(cursor.getString(serverIdColumn));
	                dto.setCallType(cursor.getString(calltypeColumn));
	                dto.setCallSubType(cursor.getString(callsubtypeColumn));
	                dto.setIsDeleted(cursor.getString(isDeletdColumn));
	                dto.setUserId(cursor.getString(userIdColumn));
	                dto.setRole(cursor.getString(roleIdColumn));
	                al.add(dto);
	            } while (cursor.moveToNext());
	        }

	        // The cursor is closed here, so callers must not reuse it.
	        cursor.close();
	        return al;
	}

	@Override
	public String[] getColumns() {
		return new String[] {"id","serverId",
				"callType","callSubType",
				"isDeleted","userid","role"};	
	}
	
	public boolean isCallLogExists(String userId, String serverId) {
		// Returns true only when a row matches both userid and serverId.
		ArrayList<CallLogDropDownDTO> tempAl = read("userid = ?"
				+ " AND serverId = ?", new String[] { userId, serverId }, null, null, null);
		if (tempAl != null && !tempAl.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public ArrayList<CallLogDropDownDTO> getSubTypeDropdownValues(String calltype) {
		// Grouping by serverId makes SQLite return one row per serverId among the matches. For
		// example, two stored rows with the same serverId and this call type produce a single DTO.
		ArrayList<CallLogDropDownDTO> tempAl = read("callType = ? ",
				new String[] { calltype },"serverId", null, null);
		if (tempAl != null && !tempAl.isEmpty()) {
					
		}

		// The result is null when no cursor was returned; otherwise it is the grouped list, which
		// may be empty.
		return tempAl;
	}

}
