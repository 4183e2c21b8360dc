/*
 * Maps stock liquidation records between StockLiquidationDTOTemp objects and the
 * stock_liquidation_temp table, with all access going through the shared DatabaseManager. Writes
 * build column maps with getContentValues or updateContentValues. Reads pass a DatabaseManager
 * cursor to getListFromCursor, which turns each row into a DTO and closes the cursor. Most lookups
 * and updates match rows by imei_number, while updateStockLiquidation and
 * updateOfflineStockLiquidationData match by id. The column projection is built once in the
 * constructor and reused by both read overloads.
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
import net.melrarex.lava.dto.StockLiquidationDTOTemp;

public class StockLiquidationDataLoaderTemp extends AbstractDTO<StockLiquidationDTOTemp> {

	/**
	 * Database handle from DatabaseManager.getInstance; every query and update in this class goes
	 * through it.
	 */
	private DatabaseManager mInstance;
	/**
	 * Projection passed to every read. Its names must match the ones getListFromCursor looks up,
	 * or getColumnIndex returns -1 for the missing column.
	 */
	private String[] mColumns;

	public StockLiquidationDataLoaderTemp(Context context) throws SQLException {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	/**
	 * The tablename argument is ignored, so the row always goes to stock_liquidation_temp. The
	 * result is whatever DatabaseManager.add returns.
	 */
	@Override
	public long insert(StockLiquidationDTOTemp details, String tablename) throws SQLException {
		return mInstance.add(getContentValues(details), "stock_liquidation_temp");
	}

	/**
	 * Passes a null where clause and null arguments, so every row of stock_liquidation_temp is
	 * removed whatever tablename says.
	 */
	@Override
	public long delete(String tablename) throws SQLException {
		return mInstance.delete("stock_liquidation_temp", null, null);
	}

	@Override
	public long delete(String where, String tablename, String[] id) {
		return 0;
	}

	@Override
	public long delete(StockLiquidationDTOTemp obj) {
		return 0;
	}

	@Override
	public long insertAll(List<StockLiquidationDTOTemp> listt, String tablename) {
		return 0;
	}

	/**
	 * Matches by IMEI rather than id, so every row sharing that IMEI is overwritten with the full
	 * column set, including userid and action. A null IMEI is bound as the text "null" by
	 * String.valueOf.
	 */
	@Override
	public long update(StockLiquidationDTOTemp obj) throws SQLException {

		if (obj == null) {
			return 0;
		}

		String id = obj.getImeiNumber();

		return mInstance.update("stock_liquidation_temp", getContentValues(obj),
				" imei_number = ?  ", new String[] { String.valueOf(id) });
	}

	/**
	 * Matches the single row by id and writes updateContentValues, so userid, action and both
	 * market support dates keep their stored values.
	 */
	public long updateStockLiquidation(StockLiquidationDTOTemp obj) throws SQLException {

		if (obj == null) {
			return 0;
		}

		String id = obj.getId();

		return mInstance.update("stock_liquidation_temp", updateContentValues(obj),
				" id = ?  ", new String[] { String.valueOf(id) });
	}

	/**
	 * Returns null only when DatabaseManager gives no cursor; an empty table gives an empty list.
	 */
	@Override
	public ArrayList<StockLiquidationDTOTemp> read() throws SQLException {
		ArrayList<StockLiquidationDTOTemp> list = null;
		Cursor cursor = mInstance.read("stock_liquidation_temp", mColumns);

		if (cursor != null) {
			list = getListFromCursor(cursor);
		}

		return list;
	}

	/**
	 * selectionArgs are bound in order to the ? placeholders in selection; groupBy, having and
	 * sortOrder are passed through unchanged.
	 */
	@Override
	public ArrayList<StockLiquidationDTOTemp> read(String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) throws SQLException {
		ArrayList<StockLiquidationDTOTemp> list = null;
		Cursor cursor = mInstance.read("stock_liquidation_temp", mColumns, selection, selectionArgs, groupBy, having, sortOrder);

		if (cursor != null) {
			list = getListFromCursor(cursor);
		}

		return list;
	}

	/**
	 * Puts every column except id, so an insert leaves id for the database to assign. A null DTO
	 * yields a null map.
	 */
	@Override
	public ContentValues getContentValues(StockLiquidationDTOTemp obj) throws SQLException {

		if (obj == null) {
			return null;
		}

		ContentValues mValues = new ContentValues();

		mValues.put("userid", obj.getUserId());
		mValues.put("role", obj.getRole());
		mValues.put("model_name", obj.getModelName());
		mValues.put("quantity", obj.getQuantity());
		mValues.put("action", obj.getAction());
		mValues.put("market_support_from_date", obj.getMarketSupportFromDate());
		mValues.put("market_support_to_date", obj.getMarketSupportToDate());
		mValues.put("retailer_code", obj.getRetailerCode());
		mValues.put("item_code", obj.getItemCode());
		mValues.put("imei_number", obj.getImeiNumber());
		mValues.put("offline", obj.getOffline());
		mValues.put("ageing", obj.getAgeing());
		mValues.put("status", obj.getStatus());
		mValues.put("market_support_value", obj.getMarketSupportValue());
		mValues.put("model_code", obj.getModelCode());
		mValues.put("is_redeployment_available", obj.getIsRedeploymentAvailable());
		mValues.put("is_market_support_available", obj.getIsMarketSupportAvailable());
		mValues.put("placement_date", obj.getPlacementDate());
		mValues.put("todays_date", obj.getTodaysDate());
		mValues.put("model_ageing_days", obj.getModelAgeingDays());
		mValues.put("color", obj.getColor());
		mValues.put("serise", obj.getSerise());
		return mValues;
	}

	/**
	 * Same mapping as getContentValues minus userid, action, market_support_from_date and
	 * market_support_to_date, so an update through it leaves those four columns unchanged.
	 */
	public ContentValues updateContentValues(StockLiquidationDTOTemp obj) throws SQLException {

		if (obj == null) {
			return null;
		}

		ContentValues mValues = new ContentValues();

		mValues.put("role", obj.getRole());
		mValues.put("model_name", obj.getModelName());
		mValues.put("quantity", obj.getQuantity());
		mValues.put("retailer_code", obj.getRetailerCode());
		mValues.put("item_code", obj.getItemCode());
		mValues.put("imei_number", obj.getImeiNumber());
		mValues.put("offline", obj.getOffline());
		mValues.put("ageing", obj.getAgeing());
		mValues.put("status", obj.getStatus());
		mValues.put("market_support_value", obj.getMarketSupportValue());
		mValues.put("model_code", obj.getModelCode());
		mValues.put("is_redeployment_available", obj.getIsRedeploymentAvailable());
		mValues.put("is_market_support_available", obj.getIsMarketSupportAvailable());
		mValues.put("placement_date", obj.getPlacementDate());
		mValues.put("todays_date", obj.getTodaysDate());
		mValues.put("model_ageing_days", obj.getModelAgeingDays());
		mValues.put("color", obj.getColor());
		mValues.put("serise", obj.getSerise());
		return mValues;
	}

	@Override
	public ArrayList<StockLiquidationDTOTemp> getListFromCursor(Cursor cursor) throws SQLException {

		if (cursor == null) {
			return null;
		}

		ArrayList<StockLiquidationDTOTemp> list = new ArrayList<>();

		// Column positions are resolved once by name before the loop, so the mapping does not
		// depend on the order of mColumns.
		int idIndex = cursor.getColumnIndex("id");
		int useridIndex = cursor.getColumnIndex("userid");
		int roleIndex = cursor.getColumnIndex("role");
		int modelNameIndex = cursor.getColumnIndex("model_name");
		int quantityIndex = cursor.getColumnIndex("quantity");
		int actionIndex = cursor.getColumnIndex("action");
		int marketSupportFromDateIndex = cursor.getColumnIndex("market_support_from_date");
		int marketSupportToDateIndex = cursor.getColumnIndex("market_support_to_date");
		int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
		int itemCodeIndex = cursor.getColumnIndex("item_code");
		int imeiNumberIndex = cursor.getColumnIndex("imei_number");
		int offlineIndex = cursor.getColumnIndex("offline");
		int ageingIndex = cursor.getColumnIndex("ageing");
		int statusIndex = cursor.getColumnIndex("status");
		int marketSupportValueIndex = cursor.getColumnIndex("market_support_value");
		int modelCodeIndex = cursor.getColumnIndex("model_code");
		int isRedeploymentAvailableIndex = cursor.getColumnIndex("is_redeployment_available");
		int isMarketSupportAvailableIndex = cursor.getColumnIndex("is_market_support_available");
		int placementDateIndex = cursor.getColumnIndex("placement_date");
		int todaysDateIndex = cursor.getColumnIndex("todays_date");
		int modelAgeingDaysIndex = cursor.getColumnIndex("model_ageing_days");
		int colorIndex = cursor.getColumnIndex("color");
		int seriseIndex = cursor.getColumnIndex("serise");


		// moveToFirst is false for an empty cursor, which skips the loop and returns an empty list
		// rather than null.
		if (cursor.moveToFirst()) {

			do {

				StockLiquidationDTOTemp obj = new StockLiquidationDTOTemp();

				obj.setId(cursor.getString(idIndex));
				obj.setUserId(cursor.getString(useridIndex));
				obj.setRole(cursor.getString(roleIndex));
				obj.setModelName(cursor.getString(modelNameIndex));
				obj.setQuantity(cursor.getString(quantityIndex));
				obj.setAction(cursor.getString(actionIndex));
				obj.setMarketSupportFromDate(cursor.getString(marketSupportFromDateIndex));
				obj.setMarketSupportToDate(cursor.getString(marketSupportToDateIndex));
				obj.setRetailerCode(cursor.getString(retailerCodeIndex));
				obj.setItemCode(cursor.getString(itemCodeIndex));
				obj.setImeiNumber(cursor.getString(imeiNumberIndex));
				obj.setOffline(cursor.getString(offlineIndex));
				obj.setAgeing(cursor.getString(ageingIndex));
				obj.setStatus(cursor.getString(statusIndex));
				obj.setMarketSupportValue(cursor.getString(marketSupportValueIndex));
				obj.setModelCode(cursor.getString(modelCodeIndex));
				obj.setIsRedeploymentAvailable(cursor.getString(isRedeploymentAvailableIndex));
				obj.setIsMarketSupportAvailable(cursor.getString(isMarketSupportAvailableIndex));
				obj.setPlacementDate(cursor.getString(placementDateIndex));
				obj.setTodaysDate(cursor.getString(todaysDateIndex));
				obj.setModelAgeingDays(cursor.getString(modelAgeingDaysIndex));
				obj.setColor(cursor.getString(colorIndex));
				obj.setSerise(cursor.getString(seriseIndex));


				list.add(obj);

			} while (cursor.moveToNext());

		}

		// The cursor is closed here, so callers must not use it after this method returns.
		cursor.close();

		return list;
	}

	/**
	 * Names must match the table schema and the lookups in getListFromCursor. Their order is free,
	 * because rows are read by column name.
	 */
	@Override
	public String[] getColumns() throws SQLException {

		String[] columns = new String[]{
				"id",
				"userid",
				"role",
				"model_name",
				"quantity",
				"action",
				"market_support_from_date",
				"market_support_to_date",
				"retailer_code",
				"item_code",
				"imei_number",
				"offline",
				"ageing",
				"status",
				"market_support_value",
				"model_code",
				"is_redeployment_available",
				"is_market_support_available",
				"placement_date",
				"todays_date",
				"model_ageing_days",
				"color",
				"serise",
		};
		return columns;
	}

	/**
	 * Marks one row, found by id, with the text "false" in offline. It is the counterpart of
	 * OfflineInsertRedeployment, which writes "true" by IMEI. A null id returns 0 without touching
	 * the database.
	 */
	public long updateOfflineStockLiquidationData(String stockLiquidationId) {

		if (stockLiquidationId == null) {
			return 0;
		}
		ContentValues contentValue = new ContentValues();
		contentValue.put("offline", "false");

		return mInstance.update("stock_liquidation_temp", contentValue, "id = ?",
				new String[] { stockLiquidationId });
	}

	/**
	 * True when at least one row has this IMEI. Full rows are read and counted to decide.
	 */
	public boolean isStockExist(String imeiNumberTo) {

		if (imeiNumberTo == null) {
			return false;
		}
		boolean isExist = false;

		ArrayList<StockLiquidationDTOTemp> marketList = read(" imei_number = ?  ", new String[]{imeiNumberTo}, null, null, null);

		if (marketList != null) {
			if ((marketList.size() > 0)) {
				isExist = true;
			}
		}

		return isExist;
	}

	/**
	 * Runs the same statement as update: it matches by IMEI and writes the full column set.
	 */
	public long updateAction(StockLiquidationDTOTemp obj) throws SQLException {

		if (obj == null) {
			return 0;
		}

		String imeiNumberTo = obj.getImeiNumber();

		return mInstance.update("stock_liquidation_temp", getContentValues(obj),
				" imei_number = ?  ", new String[] { String.valueOf(imeiNumberTo) });
	}

	/**
	 * SQLite compares market_support_to_date with todayDate as text, so the ordering follows
	 * characters. A year-month-day format keeps that in date order. Rows whose end date was
	 * blanked to '' are excluded, so after deleteExpiredMarketSupport this returns false for that
	 * IMEI.
	 */
	public boolean isMarketSupportExpired(String imeiNumber, String todayDate) {

		if (imeiNumber == null) {
			return false;
		}
		boolean isExist = false;

		ArrayList<StockLiquidationDTOTemp> marketList = read(" imei_number = ?  AND " +
				"market_support_to_date != ''  AND market_support_to_date < ?",
				new String[]{imeiNumber, String.valueOf(todayDate) }, null, null, null);

		if (marketList != null) {
			if ((marketList.size() > 0)) {
				isExist = true;
			}
		}

		return isExist;
	}

	/**
	 * Does not delete rows. It blanks the three market support columns to "" for every row with
	 * this IMEI, which is the value isMarketSupportExpired and isMarketSupportExist treat as
	 * having no support.
	 */
	public long deleteExpiredMarketSupport(String imei) {

		if (imei == null) {
			return 0;
		}

		ContentValues values = new ContentValues();
		values.put("market_support_from_date", "");
		values.put("market_support_to_date", "");
		values.put("market_support_value", "");

		return mInstance.update("stock_liquidation_temp", values, " imei_number = ?  ",
				new String[] { String.valueOf(imei) });

	}

	/**
	 * Takes only the first row with this IMEI. It returns that row when its market_support_value
	 * is neither null nor empty, and returns null otherwise.
	 */
	public StockLiquidationDTOTemp isMarketSupportExist(String imeiNumber) {

		if (imeiNumber == null) {
			return null;
		}
		StockLiquidationDTOTemp obj = null;

		ArrayList<StockLiquidationDTOTemp> marketList = read(" imei_number = ?  ", new String[]{imeiNumber}, null, null, null);

		if (marketList != null) {
			if ((marketList.size() > 0)) {

				obj = marketList.get(0);

				if (obj != null) {
					if (obj.getMarketSupportValue() != null && !obj.getMarketSupportValue().equalsIgnoreCase("")) {

					} else {
						obj = null;
					}
				}

			}
		}

		return obj;
	}

	/**
	 * Sets offline to the text "true" on every row with this IMEI and returns the DatabaseManager
	 * update result.
	 */
	public long OfflineInsertRedeployment(String imei) {

		if (imei == null) {
			return 0;
		}

		ContentValues mValues = new ContentValues();
		mValues.put("offline", "true");

		return mInstance.update("stock_liquidation_temp", mValues, "imei_number = ?",
				new String[] { imei });
	}

	/**
	 * Counts matching rows; it does not add up the quantity column. For example, three rows with
	 * item code X, each with quantity "5", give 3. A null itemCode is bound as "null".
	 */
	public int getQuantity(String itemCode) {

		int qunatity = 0;
		ArrayList<StockLiquidationDTOTemp> stokList = read("item_code = ? ",
				new String[] { String.valueOf(itemCode) }, null, null, null);
		if (stokList != null) {
			try {
				if (stokList.size() > 0) {

					qunatity = stokList.size();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return qunatity;
	}

	/**
	 * Filters on one serise value and also groups by serise, so SQLite returns at most one row.
	 * The result is null if no cursor comes back.
	 */
	public ArrayList<StockLiquidationDTOTemp> getModel(String seriseName) {

		ArrayList<StockLiquidationDTOTemp> modelList = read("serise = ? ",
				new String[] { seriseName }, "serise", null, null);
		if (modelList != null && !modelList.isEmpty()) {

		}
		return modelList;
	}
}
