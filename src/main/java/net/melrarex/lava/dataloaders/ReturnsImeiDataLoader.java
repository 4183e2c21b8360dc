/*
 * Stores and reads the per-IMEI lines of a return in return_imei_details_table, converting between
 * ReturnsIMEIDTO and rows through the shared DatabaseManager. getContentValues builds the sixteen
 * writable columns from a DTO, and getListFromCursor rebuilds DTOs from a cursor, closing it when
 * done. Deletes by return use return_no alone, while updates and existence checks use return_no
 * plus item_imei_no. The projection in mColumns is fixed at construction and shared by both read
 * methods and by getImeiListCount.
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
import net.melrarex.lava.dto.ReturnsIMEIDTO;

public class ReturnsImeiDataLoader extends AbstractDTO<ReturnsIMEIDTO> {
	private DatabaseManager mInstance;
	/**
	 * Projection of all seventeen columns, id included, cached from getColumns in the constructor.
	 */
	private String[] mColumns;

	public ReturnsImeiDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	@Override
	public long insert(ReturnsIMEIDTO dto, String table) throws SQLException {
		// The table argument is ignored; values come from getContentValues, which never sets id.
		return mInstance.add(getContentValues(dto),
				"return_imei_details_table");
	}

	@Override
	public long delete(ReturnsIMEIDTO dto) {
		return 0;
	}

	@Override
	public long delete(String table) throws SQLException {
		// No where clause or arguments are passed, in contrast to deleteReturn, which limits the
		// delete to one return number.
		return mInstance.delete("return_imei_details_table", null,
				null);
	}

	public long deleteReturn(String returnsNo) {
		// A null return number yields 0, and no delete is issued.
		if (returnsNo == null)
			return 0;
		String[] sqlArgs = { returnsNo };
		String sqlQuery = " return_no =?";
		// Removes every IMEI line of that return at once; a return with five IMEIs loses all five
		// rows.
		return mInstance.delete("return_imei_details_table", sqlQuery,
				sqlArgs);
	}

	/**
	 * Matches on the return number and the IMEI, so only that IMEI row of the return receives this
	 * DTO's values.
	 */
	@Override
	public long update(ReturnsIMEIDTO dto) throws SQLException {

		if (dto == null)
			return 0;
		String returnsno = dto.getReturnsNo();
		// String.valueOf turns a null return number or IMEI into the text "null" rather than a SQL
		// null before binding.
		String whereClause = " return_no = ? AND item_imei_no = ?  ";
		String[] whereArgs = { String.valueOf(returnsno),
				String.valueOf(dto.getItemImeiNo()) };
		// All sixteen non-id columns are rewritten, so any field left unset on the DTO overwrites
		// the stored value with whatever its getter returns.
		return mInstance.update("return_imei_details_table",
				getContentValues(dto), whereClause, whereArgs);
	}

	@Override
	public long insertAll(List<ReturnsIMEIDTO> list, String table) {
		return 0;
	}

	@Override
	public ArrayList<ReturnsIMEIDTO> read() throws SQLException {
		Cursor cursor = mInstance.read("return_imei_details_table",
				mColumns);
		// null means DatabaseManager gave no cursor; an empty list means the query ran and matched
		// nothing.
		return (cursor != null) ? getListFromCursor(cursor) : null;
	}

	@Override
	public ArrayList<ReturnsIMEIDTO> read(String whereClause,
			String[] whereArgs, String groupBy, String having, String orderBy)
			throws SQLException {
		Cursor cursor = mInstance.read("return_imei_details_table",
				mColumns, whereClause, whereArgs, groupBy, having, orderBy);
		return (cursor != null) ? getListFromCursor(cursor) : null;
	}

	@Override
	public ContentValues getContentValues(ReturnsIMEIDTO dto)
			throws SQLException {
		// Returning null here passes null on to mInstance.add or update from insert, update,
		// updateImei and updateImeiStatus.
		if (dto == null)
			return null;

		ContentValues values = new ContentValues();
		values.put("user_id", dto.getUserId());
		values.put("role", dto.getRole());
		values.put("retailer_code", dto.getRetailerCode());
		values.put("return_no", dto.getReturnsNo());
		values.put("return_model_no", dto.getModelNo());

		values.put("item_imei_no", dto.getItemImeiNo());
		values.put("item_color", dto.getItemColor());
		values.put("item_name", dto.getItemName());
		values.put("item_category", dto.getItemCategory());
		values.put("item_value", dto.getItemValue());

		values.put("item_approval_flag", dto.getItemApprovalFlag());
		values.put("item_sr_no", dto.getSrNo());
		values.put("is_checked", dto.getIsChecked());
		values.put("order_placement_date", dto.getOrderPlacementDate());
		values.put("stock_id", dto.getStockId());
		values.put("imei_status", dto.getImeiStatus());

		return values;
	}

	@Override
	public ArrayList<ReturnsIMEIDTO> getListFromCursor(Cursor cursor)
			throws SQLException {
		if (cursor == null) {
			return null;
		}

		// Each index is looked up by name, so the order of names in getColumns need not match the
		// order of the setters below; a name missing from the projection gives -1.
		int idIndex = cursor.getColumnIndex("id");
		int userIdIndex = cursor.getColumnIndex("user_id");
		int roleIndex = cursor.getColumnIndex("role");

		int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
		int returnsnoIndex = cursor.getColumnIndex("return_no");
		int returnsModelNoIndex = cursor.getColumnIndex("return_model_no");

		int itemImeiNoIndex = cursor.getColumnIndex("item_imei_no");
		int itemColorIndex = cursor.getColumnIndex("item_color");
		int itemNameIndex = cursor.getColumnIndex("item_name");
		int itemCategoryIndex = cursor.getColumnIndex("item_category");
		int itemValueIndex = cursor.getColumnIndex("item_value");

		int itemFlagIndex = cursor
				.getColumnIndex("item_approval_flag");
		int itemSrNoIndex = cursor.getColumnIndex("item_sr_no");
		int isCheckIndex = cursor.getColumnIndex("is_checked");
		int placementDateIndex = cursor.getColumnIndex("order_placement_date");
		int stockIndex = cursor.getColumnIndex("stock_id");
		int imeiStatusIndex = cursor.getColumnIndex("imei_status");

		ArrayList<ReturnsIMEIDTO> list = new ArrayList<ReturnsIMEIDTO>();
		// An empty cursor skips the loop, and an empty list is returned, not null.
		if (cursor.moveToFirst()) {
			do {
				ReturnsIMEIDTO dto = new ReturnsIMEIDTO();
				dto.setId(cursor.getString(idIndex));
				dto.setUserId(cursor.getString(userIdIndex));
				dto.setRole(cursor.getString(roleIndex));

				dto.setRetailerCode(cursor.getString(retailerCodeIndex));
				dto.setReturnsNo(cursor.getString(returnsnoIndex));
				dto.setModelNo(cursor.getString(returnsModelNoIndex));

				dto.setItemImeiNo(cursor
						.getString(itemImeiNoIndex));
				dto.setItemValue(cursor.getString(itemValueIndex));
				dto.setItemColor(cursor.getString(itemColorIndex));
				dto.setItemName(cursor.getString(itemNameIndex));
				dto.setItemCategory(cursor.getString(itemCategoryIndex));
				dto.setItemApprovalFlag(cursor.getString(itemFlagIndex));
				dto.setSrNo(cursor.getString(itemSrNoIndex));
				dto.setIsChecked(cursor.getString(isCheckIndex));
				dto.setOrderPlacementDate(cursor.getString(placementDateIndex));
				dto.setStockId(cursor.getString(stockIndex));
				dto.setImeiStatus(cursor.getString(imeiStatusIndex));
				list.add(dto);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, which getImeiListCount relies on, since it never closes the
		// cursor itself.
		cursor.close();
		return list;
	}

	@Override
	public String[] getColumns() throws SQLException {
		return new String[] { "id", "user_id", "role",
				"retailer_code", "return_no",
				"return_model_no", "item_imei_no",
				"item_value", "item_color",
				"item_name", "item_category",
				"item_approval_flag", "item_sr_no",
				"is_checked", "order_placement_date", "stock_id", "imei_status" };
	}

	@Override
	public long delete(String table, String whereClause, String[] whereArgs)
			throws SQLException {
		return mInstance.delete("return_imei_details_table",
				whereClause, whereArgs);
	}

	/**
	 * Uses the same match on return_no and item_imei_no as update and writes the same full set of
	 * values, but is declared without SQLException.
	 */
	public long updateImei(ReturnsIMEIDTO dto) {

		if (dto == null)
			return 0;

		String returnsno = dto.getReturnsNo();
		String itemimeino = dto.getItemImeiNo();
		String whereClause = "return_no = ? AND item_imei_no = ?  ";
		String[] whereArgs = { String.valueOf(returnsno),
				String.valueOf(itemimeino) };
		return mInstance.update("return_imei_details_table",
				getContentValues(dto), whereClause, whereArgs);
	}
	
	/**
	 * Writes every column from getContentValues, not only imei_status, keyed on return_no and
	 * item_imei_no like updateImei.
	 */
	public long updateImeiStatus(ReturnsIMEIDTO dto) {

		if (dto == null)
			return 0;

		String returnsno = dto.getReturnsNo();
		String itemimeino = dto.getItemImeiNo();
		String whereClause = "return_no = ? AND item_imei_no = ? ";
		String[] whereArgs = { String.valueOf(returnsno),
				String.valueOf(itemimeino) };
		return mInstance.update("return_imei_details_table",
				getContentValues(dto), whereClause, whereArgs);
	}
	
	/**
	 * True when at least one row matches the pair; several rows for the same IMEI in one return
	 * still give true.
	 */
	public boolean isImeiExists(String returnNo, String imeiNo) {

		String whereClause = "return_no = ? AND item_imei_no = ?";
		String[] whereArgs = { String.valueOf(returnNo), String.valueOf(imeiNo) };
		ArrayList<ReturnsIMEIDTO> list = read(whereClause, whereArgs, null, null, null);
		return (list != null && !list.isEmpty());
	}

	public int getImeiListCount(String whereClause, String[] sqlArgs,
			String groupBy, String having, String orderBy) {
		Cursor cursor = mInstance.read("return_imei_details_table",
				mColumns, whereClause, sqlArgs, groupBy, having, orderBy);
		// Counts by building every matching row into a DTO; getListFromCursor closes the cursor,
		// and a null cursor counts as 0.
		return (cursor != null) ? getListFromCursor(cursor).size() : 0;
	}

}
