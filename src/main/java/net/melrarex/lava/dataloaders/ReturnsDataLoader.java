/*
 * Maps return header records between ReturnsDTO objects and rows of returns_details_table through
 * the shared DatabaseManager instance. Writes go through getContentValues, which turns a DTO into
 * column/value pairs. Reads go through getListFromCursor, which turns each cursor row back into a
 * DTO and then closes the cursor. mColumns is filled from getColumns in the constructor, so both
 * read methods project the same twelve columns. Table-name parameters inherited from AbstractDTO
 * are ignored, and each method names returns_details_table itself.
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
import net.melrarex.lava.dto.ReturnsDTO;

public class ReturnsDataLoader extends AbstractDTO<ReturnsDTO> {
	/**
	 * Obtained once from DatabaseManager.getInstance and used for every query and write in this
	 * class.
	 */
	private DatabaseManager mInstance;
	private String[] mColumns;

	public ReturnsDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		// Cached projection for both read methods; getListFromCursor looks columns up by name, so
		// the order of names here does not matter to it.
		mColumns = getColumns();
	}

	@Override
	public long insert(ReturnsDTO dto, String table) throws SQLException {
		// The table argument is not used and the row always goes to returns_details_table; id is
		// not among the values getContentValues writes.
		return mInstance.add(getContentValues(dto),
				"returns_details_table");
	}

	@Override
	public long delete(ReturnsDTO dto) {
		return 0;
	}

	@Override
	public long delete(String table) throws SQLException {
		// Passes no filter, unlike deleteReturn and deleteReturnId, which restrict the delete by
		// return_no or id.
		return mInstance.delete("returns_details_table", null, null);
	}

	public long deleteReturn(String returnsNo) {
		// A null number returns 0 before any query is built.
		if (returnsNo == null)
			return 0;
		String[] sqlArgs = { returnsNo };
		// The number is bound as a parameter, so a value such as "R-1" is matched literally, and
		// every row carrying it is removed.
		String sqlQuery = " return_no =?";
		return mInstance.delete("returns_details_table", sqlQuery,
				sqlArgs);
	}
	
	public long deleteReturnId(String id) {
		// Same guard as deleteReturn, but matches the row key id instead of the return number.
		if (id == null)
			return 0;
		String[] sqlArgs = { id };
		String sqlQuery = " id =?";
		return mInstance.delete("returns_details_table", sqlQuery,
				sqlArgs);
	}

	@Override
	public long update(ReturnsDTO dto) throws SQLException {

		if (dto == null)
			return 0;
		String returnsno = dto.getReturnsNo();
		String whereClause = " return_no = ?  ";
		// If the DTO's return number is null, String.valueOf turns it into the text "null", so the
		// where clause then matches only rows storing that literal text.
		String[] whereArgs = { String.valueOf(returnsno) };
		// Every row with this return_no is overwritten with all eleven non-id columns of the DTO,
		// offline included.
		return mInstance.update("returns_details_table",
				getContentValues(dto), whereClause, whereArgs);
	}
	
	
	public long updateOffline(String id) throws SQLException {

		if (id == null)
			return 0;

		ContentValues values = new ContentValues();
		// Stored as the text "false"; only this one column changes, for the row with the given id.
		values.put("offline", "false");
		String whereClause = "id = ?";
		String[] whereArgs = { id };

		return mInstance.update("returns_details_table", values,
				whereClause, whereArgs);
	}

	@Override
	public long insertAll(List<ReturnsDTO> list, String table) {
		return 0;
	}

	@Override
	public ArrayList<ReturnsDTO> read() throws SQLException {
		Cursor cursor = mInstance.read("returns_details_table", mColumns);
		// A null cursor gives null, while a query with no matches gives an empty list, so callers
		// must check for both.
		return (cursor != null) ? getListFromCursor(cursor) : null;
	}

	@Override
	public ArrayList<ReturnsDTO> read(String whereClause, String[] whereArgs,
			String groupBy, String having, String orderBy) throws SQLException {
		Cursor cursor = mInstance.read("returns_details_table", mColumns,
				whereClause, whereArgs, groupBy, having, orderBy);
		return (cursor != null) ? getListFromCursor(cursor) : null;
	}

	@Override
	public ContentValues getContentValues(ReturnsDTO dto) throws SQLException {
		// A null result here flows straight into mInstance.add or update from insert, update and
		// updateReturns.
		if (dto == null)
			return null;

		ContentValues values = new ContentValues();
		values.put("user_id", dto.getUserId());
		values.put("role", dto.getRole());
		values.put("retailer_code", dto.getRetailerCode());
		values.put("return_no", dto.getReturnsNo());
		values.put("return_date", dto.getReturnsDate());
		values.put("return_retailer", dto.getReturnsRetailer());
		values.put("return_quantity", dto.getReturnsQuantity());
		values.put("return_total_value", dto.getReturnsTotalValue());
		values.put("return_status", dto.getReturnsStatus());
		values.put("return_remarks", dto.getReturnsRemarks());
		values.put("offline", dto.getOffline());

		return values;
	}

	@Override
	public ArrayList<ReturnsDTO> getListFromCursor(Cursor cursor)
			throws SQLException {
		if (cursor == null) {
			return null;
		}

		// getColumnIndex returns -1 for a name absent from the cursor; the reads here project
		// mColumns, which holds all twelve names.
		int idIndex = cursor.getColumnIndex("id");
		int userIdIndex = cursor.getColumnIndex("user_id");
		int roleIndex = cursor.getColumnIndex("role");

		int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
		int returnsnoIndex = cursor.getColumnIndex("return_no");
		int returnsDateIndex = cursor.getColumnIndex("return_date");
		int returnsRetailerIndex = cursor
				.getColumnIndex("return_retailer");
		int returnquantityIndex = cursor
				.getColumnIndex("return_quantity");
		int returntotalvalueIndex = cursor
				.getColumnIndex("return_total_value");
		int returnStatusIndex = cursor.getColumnIndex("return_status");
		int returnRemarksIndex = cursor.getColumnIndex("return_remarks");
		int offlineIndex = cursor.getColumnIndex("offline");

		ArrayList<ReturnsDTO> list = new ArrayList<ReturnsDTO>();
		// moveToFirst is false for an empty result, so the loop is skipped and an empty list is
		// returned rather than null.
		if (cursor.moveToFirst()) {
			do {
				ReturnsDTO dto = new ReturnsDTO();
				dto.setId(cursor.getString(idIndex));
				dto.setUserId(cursor.getString(userIdIndex));
				dto.setRole(cursor.getString(roleIndex));
				
				dto.setRetailerCode(cursor.getString(retailerCodeIndex));
				dto.setReturnsNo(cursor.getString(returnsnoIndex));
				dto.setReturnsDate(cursor.getString(returnsDateIndex));
				dto.setReturnsRetailer(cursor.getString(returnsRetailerIndex));
				dto.setReturnsQuantity(cursor.getString(returnquantityIndex));
				dto.setReturnsTotalValue(cursor
						.getString(returntotalvalueIndex));
				dto.setReturnsStatus(cursor.getString(returnStatusIndex));
				dto.setReturnsRemarks(cursor.getString(returnRemarksIndex));
				dto.setOffline(cursor.getString(offlineIndex));
				list.add(dto);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, so callers hand it over and must not use it after this call.
		cursor.close();
		return list;
	}

	@Override
	public String[] getColumns() throws SQLException {
		return new String[] { "id", "user_id", "role", "retailer_code",
				"return_no", "return_date", "return_retailer", "return_quantity",
				"return_total_value", "return_status", "return_remarks", "offline" };
	}

	@Override
	public long delete(String table, String whereClause, String[] whereArgs)
			throws SQLException {
		return mInstance.delete("returns_details_table", whereClause,
				whereArgs);
	}

	/**
	 * Same where clause and values as update, but declared without SQLException.
	 */
	public long updateReturns(ReturnsDTO dto) {

		if (dto == null)
			return 0;
		String returnsno = dto.getReturnsNo();
		String whereClause = " return_no = ?  ";
		String[] whereArgs = { String.valueOf(returnsno) };
		return mInstance.update("returns_details_table",
				getContentValues(dto), whereClause, whereArgs);
	}
	
	public boolean isReturnExists(String userId, String returnNo) {

		String whereClause = "user_id = ? AND return_no = ?";
		String[] whereArgs = { String.valueOf(userId), String.valueOf(returnNo) };
		// Loads full rows only to test whether any exist; a null cursor counts as not found, and a
		// null userId or returnNo is bound as the text "null".
		ArrayList<ReturnsDTO> list = read(whereClause, whereArgs, null, null, null);
		return (list != null && !list.isEmpty());
	}

}
