/*
 * Maps market support records between StockLiquidationMarketSupportDTO objects and the
 * stock_liquidation_support table through the shared DatabaseManager. Inserts and updates build
 * column maps from a DTO. Every read sends its cursor through getListFromCursor, which builds one
 * DTO per row and closes the cursor. update and isExist match rows by imeinumber_one, while
 * updateCallLog and updateOfflineStockLiquidationData match by id. The projection is computed once
 * in the constructor.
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
import net.melrarex.lava.dto.StockLiquidationMarketSupportDTO;

public class StockLiquidationSupportDataLoader extends AbstractDTO<StockLiquidationMarketSupportDTO> {

	/**
	 * Shared database handle from DatabaseManager.getInstance; all table access in this class goes
	 * through it.
	 */
	private DatabaseManager mInstance;
	/**
	 * Projection used by both read overloads. Its names must agree with the lookups in
	 * getListFromCursor.
	 */
	private String[] mColumns;

	public StockLiquidationSupportDataLoader(Context context) throws SQLException {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	/**
	 * The tablename argument is ignored; the row is always added to stock_liquidation_support.
	 */
	@Override
	public long insert(StockLiquidationMarketSupportDTO details, String tablename) throws SQLException {
		return mInstance.add(getContentValues(details), "stock_liquidation_support");
	}

	/**
	 * Null where clause and arguments, so every row of stock_liquidation_support is removed.
	 */
	@Override
	public long delete(String tablename) throws SQLException {
		return mInstance.delete("stock_liquidation_support", null, null);
	}

	@Override
	public long delete(String where, String tablename, String[] id) {
		return 0;
	}

	@Override
	public long delete(StockLiquidationMarketSupportDTO obj) {
		return 0;
	}

	@Override
	public long insertAll(List<StockLiquidationMarketSupportDTO> listt, String tablename) {
		return 0;
	}

	/**
	 * Matches every row whose imeinumber_one equals the DTO's first IMEI and writes all thirteen
	 * mapped columns. A null IMEI is bound as the text "null".
	 */
	@Override
	public long update(StockLiquidationMarketSupportDTO obj) throws SQLException {

		if (obj == null) {
			return 0;
		}

		String imeiNumberOne = obj.getImeiNumberOne();

		return mInstance.update("stock_liquidation_support", getContentValues(obj),
				" imeinumber_one = ?  ", new String[] { String.valueOf(imeiNumberOne) });
	}

	/**
	 * Matches by id. updateContentValues puts the same thirteen columns as getContentValues, so
	 * this differs from update only in the column used to find the row.
	 */
	public long updateCallLog(StockLiquidationMarketSupportDTO obj) throws SQLException {

		if (obj == null) {
			return 0;
		}

		String id = obj.getId();

		return mInstance.update("stock_liquidation_support", updateContentValues(obj),
				" id = ?  ", new String[] { String.valueOf(id) });
	}

	/**
	 * Null only when DatabaseManager returns no cursor; otherwise a list that may be empty.
	 */
	@Override
	public ArrayList<StockLiquidationMarketSupportDTO> read() throws SQLException {
		ArrayList<StockLiquidationMarketSupportDTO> list = null;
		Cursor cursor = mInstance.read("stock_liquidation_support", mColumns);

		if (cursor != null) {
			list = getListFromCursor(cursor);
		}

		return list;
	}

	/**
	 * The selection placeholders are filled from selectionArgs in order; the grouping, having and
	 * ordering clauses pass straight through.
	 */
	@Override
	public ArrayList<StockLiquidationMarketSupportDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) throws SQLException {
		ArrayList<StockLiquidationMarketSupportDTO> list = null;
		Cursor cursor = mInstance.read("stock_liquidation_support", mColumns, selection, selectionArgs, groupBy, having, sortOrder);

		if (cursor != null) {
			list = getListFromCursor(cursor);
		}

		return list;
	}

	/**
	 * Thirteen columns; id is left out so the database assigns it on insert. A null DTO gives a
	 * null map, which is then passed to DatabaseManager.add by insert.
	 */
	@Override
	public ContentValues getContentValues(StockLiquidationMarketSupportDTO obj) throws SQLException {

		if (obj == null) {
			return null;
		}

		ContentValues mValues = new ContentValues();

		mValues.put("userid", obj.getUserId());
		mValues.put("role", obj.getRole());
		mValues.put("imeinumber_one", obj.getImeiNumberOne());
		mValues.put("imeinumber_two", obj.getImeiNumberTwo());
		mValues.put("ageing", obj.getAgeing());
		mValues.put("status", obj.getStatus());
		mValues.put("value", obj.getValue());
		mValues.put("offline", obj.getOffline());
		mValues.put("submited_date", obj.getSubmitedDate());
		mValues.put("available_limit", obj.getAvailableLimit());

		mValues.put("retailer_code", obj.getRetailerCode());
		mValues.put("is_enable", obj.getIsEnable());
		mValues.put("model_code", obj.getModelCode());

		return mValues;
	}

	/**
	 * Puts the same columns as getContentValues, including userid, so an update through it
	 * overwrites all of them.
	 */
	public ContentValues updateContentValues(StockLiquidationMarketSupportDTO obj) throws SQLException {

		if (obj == null) {
			return null;
		}

		ContentValues mValues = new ContentValues();

		mValues.put("userid", obj.getUserId());
		mValues.put("role", obj.getRole());
		mValues.put("imeinumber_one", obj.getImeiNumberOne());
		mValues.put("imeinumber_two", obj.getImeiNumberTwo());
		mValues.put("ageing", obj.getAgeing());
		mValues.put("status", obj.getStatus());
		mValues.put("value", obj.getValue());
		mValues.put("offline", obj.getOffline());
		mValues.put("submited_date", obj.getSubmitedDate());
		mValues.put("available_limit", obj.getAvailableLimit());

		mValues.put("retailer_code", obj.getRetailerCode());
		mValues.put("is_enable", obj.getIsEnable());
		mValues.put("model_code", obj.getModelCode());

		return mValues;
	}

	@Override
	public ArrayList<StockLiquidationMarketSupportDTO> getListFromCursor(Cursor cursor) throws SQLException {

		if (cursor == null) {
			return null;
		}

		ArrayList<StockLiquidationMarketSupportDTO> list = new ArrayList<StockLiquidationMarketSupportDTO>();

		// Each index is looked up by name once per cursor; a name absent from the projection
		// yields -1.
		int idIndex = cursor.getColumnIndex("id");
		int useridIndex = cursor.getColumnIndex("userid");
		int roleIndex = cursor.getColumnIndex("role");
		int imeiNumberOneIndex = cursor.getColumnIndex("imeinumber_one");
		int imeiNumberTwoIndex = cursor.getColumnIndex("imeinumber_two");
		int ageingIndex = cursor.getColumnIndex("ageing");
		int statusIndex = cursor.getColumnIndex("status");
		int valueIndex = cursor.getColumnIndex("value");
		int offlineIndex = cursor.getColumnIndex("offline");
		int submittedDateIndex = cursor.getColumnIndex("submited_date");
		int availableLimitIndex = cursor.getColumnIndex("available_limit");

		int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
		int isEnableIndex = cursor.getColumnIndex("is_enable");
		int modelCodeIndex = cursor.getColumnIndex("model_code");

		// An empty cursor skips the loop and gives an empty list.
		if (cursor.moveToFirst()) {

			do {

				StockLiquidationMarketSupportDTO obj = new StockLiquidationMarketSupportDTO();

				obj.setId(cursor.getString(idIndex));
				obj.setUserId(cursor.getString(useridIndex));
				obj.setRole(cursor.getString(roleIndex));
				obj.setImeiNumberOne(cursor.getString(imeiNumberOneIndex));
				obj.setImeiNumberTwo(cursor.getString(imeiNumberTwoIndex));
				obj.setAgeing(cursor.getString(ageingIndex));
				obj.setStatus(cursor.getString(statusIndex));
				obj.setValue(cursor.getString(valueIndex));
				obj.setOffline(cursor.getString(offlineIndex));
				obj.setSubmitedDate(cursor.getString(submittedDateIndex));
				obj.setAvailableLimit(cursor.getString(availableLimitIndex));
				obj.setRetailerCode(cursor.getString(retailerCodeIndex));
				obj.setIsEnable(cursor.getString(isEnableIndex));
				obj.setModelCode(cursor.getString(modelCodeIndex));

				list.add(obj);

			} while (cursor.moveToNext());

		}

		// Closing here means the cursor passed in cannot be reused by the caller.
		cursor.close();

		return list;
	}

	/**
	 * The order of names is not significant, because getListFromCursor reads columns by name.
	 */
	@Override
	public String[] getColumns() throws SQLException {

		String[] columns = new String[]{
				"id",
				"userid",
				"role",
				"imeinumber_one",
				"imeinumber_two",
				"ageing",
				"status",
				"value",
				"offline",
				"submited_date",
				"available_limit",
				"retailer_code",
				"is_enable",
				"model_code"
		};
		return columns;
	}

	/**
	 * Writes the text "false" into offline for the row with this id. A null id returns 0 before
	 * any database call.
	 */
	public long updateOfflineStockLiquidationData(String stockLiquidationId) {

		if (stockLiquidationId == null) {
			return 0;
		}
		ContentValues contentValue = new ContentValues();
		contentValue.put("offline", "false");

		return mInstance.update("stock_liquidation_support", contentValue, "id = ?",
				new String[] { stockLiquidationId });
	}

	/**
	 * True when at least one row has this value in imeinumber_one; the rows are fully read and
	 * only their count is used.
	 */
	public boolean isExist(String imeiNumberOne) {

		if (imeiNumberOne == null) {
			return false;
		}
		boolean isExist = false;

		ArrayList<StockLiquidationMarketSupportDTO> marketList = read(" imeinumber_one = ?  ", new String[]{imeiNumberOne}, null, null, null);

		if (marketList != null) {
			if ((marketList.size() > 0)) {
				isExist = true;
			}
		}

		return isExist;
	}

	public long deleteExpiredMarketSupport(String imei) {

		if (imei == null) {
			return 0;
		}

		ContentValues values = new ContentValues();
		values.put("market_support_from_date", "");
		values.put("market_support_to_date", "");
		values.put("market_support_value", "");

		return mInstance.update("stock_liquidation", values, " imei_number = ?  ",
				new String[] { String.valueOf(imei) });

	}

}
