/*
 * Keeps the stock_liquidation table in step with StockLiquidationDTO objects, and most lookups
 * match rows by imei_number. Full writes go through getContentValues, and reads go through
 * getListFromCursor using the projection from getColumns. A second mapper, updateContentValues,
 * leaves out userid, action and the market-support dates, so updateStockLiquidation can rewrite a
 * row by id without touching them. The remaining helpers change single columns by IMEI or id: the
 * offline flag, status, the two availability flags, and the market-support fields.
 * deleteExpiredMarketSupport blanks those market-support fields, and isMarketSupportExist then
 * treats a row with a blank value as having no support. Flags are stored as the strings passed in,
 * such as "true" and "false".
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
import net.melrarex.lava.dto.StockLiquidationDTO;

public class StockLiquidationDataLoader extends AbstractDTO<StockLiquidationDTO> {
	private DatabaseManager mInstance;
	private String[] mColumns;

	public StockLiquidationDataLoader(Context context) throws SQLException {
		super(context);
		this.mInstance = DatabaseManager.getInstance(context);
		this.mColumns = getColumns();

	}

	@Override
	public long insert(StockLiquidationDTO dto, String TABLE_NAME)
			throws SQLException {
		// getContentValues never puts id, so a new row's id comes from the table definition.
		return mInstance.add(getContentValues(dto), "stock_liquidation");
	}

	@Override
	public long delete(String TABLE_NAME) throws SQLException {
		// Null where and null arguments delete every row in the table.
		return mInstance.delete("stock_liquidation", null, null);
	}

	@Override
	public long update(StockLiquidationDTO dto) throws SQLException {
		if (dto == null)
			return 0;
		// Every row with this IMEI is overwritten with all 22 mapped columns. A null IMEI is bound
		// as the text "null", through String.valueOf.
		String key = dto.getImeiNumber();
		return mInstance.update("stock_liquidation", getContentValues(dto), " imei_number = ?  ", new String[] { String.valueOf(key) });

	}
	
	public long updateStockLiquidation(StockLiquidationDTO dto) throws SQLException {
		if (dto == null)
			return 0;
		// Rows are matched on id rather than IMEI. updateContentValues has no entries for userid,
		// action or the market-support dates, so those stored columns keep their current values.
		String key = dto.getId();
		return mInstance.update("stock_liquidation", updateContentValues(dto), " id = ?  ", new String[] { String.valueOf(key) });

	}

	@Override
	public ArrayList<StockLiquidationDTO> read() throws SQLException {
		Cursor cursor = mInstance.read("stock_liquidation", mColumns);
		// Null means no cursor was returned; an empty list means no rows matched.
		ArrayList<StockLiquidationDTO> list = null;
		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	@Override
	public ArrayList<StockLiquidationDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) throws SQLException {
		Cursor cursor = mInstance.read("stock_liquidation", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);
		ArrayList<StockLiquidationDTO> list = null;
		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	@Override
	public ContentValues getContentValues(StockLiquidationDTO dto)
			throws SQLException {
		if (dto == null)
			return null;
		// Puts 22 columns and leaves out id. As a result, insert, update and updateAction never
		// write the id column.
		ContentValues values = new ContentValues();
		values.put("userid", dto.getUserId());
		values.put("role", dto.getRole());
		values.put("model_name", dto.getModelName());
		values.put("quantity", dto.getQuantity());
		values.put("action", dto.getAction());
		values.put("market_support_from_date", dto.getMarketSupportFromDate());
		values.put("market_support_to_date", dto.getMarketSupportToDate());
		values.put("retailer_code", dto.getRetailerCode());
		values.put("item_code", dto.getItemCode());
		values.put("imei_number", dto.getImeiNumber());
		values.put("offline", dto.getOffline());
		values.put("ageing", dto.getAgeing());
		values.put("status", dto.getStatus());
		values.put("market_support_value", dto.getMarketSupportValue());
		values.put("model_code", dto.getModelCode());
		values.put("is_redeployment_available", dto.getIsRedeploymentAvailable());
		values.put("is_market_support_available", dto.getIsMarketSupportAvailable());

		values.put("placement_date", dto.getPlacementDate());
		values.put("todays_date", dto.getTodaysDate());
		values.put("model_ageing_days", dto.getModelAgeingDays());
		
		values.put("color", dto.getColor());
		values.put("serise", dto.getSerise());
		
		return values;

	}
	
	public ContentValues updateContentValues(StockLiquidationDTO dto)
			throws SQLException {
		if (dto == null)
			return null;
		// Same mapping as getContentValues, minus userid, action and both market-support dates,
		// which leaves 18 columns. market_support_value is still written.
		ContentValues values = new ContentValues();
		values.put("role", dto.getRole());
		values.put("model_name", dto.getModelName());
		values.put("quantity", dto.getQuantity());
		values.put("retailer_code", dto.getRetailerCode());
		values.put("item_code", dto.getItemCode());
		values.put("imei_number", dto.getImeiNumber());
		values.put("offline", dto.getOffline());
		values.put("ageing", dto.getAgeing());
		values.put("status", dto.getStatus());
		values.put("market_support_value", dto.getMarketSupportValue());
		values.put("model_code", dto.getModelCode());
		values.put("is_redeployment_available", dto.getIsRedeploymentAvailable());
		values.put("is_market_support_available", dto.getIsMarketSupportAvailable());

		values.put("placement_date", dto.getPlacementDate());
		values.put("todays_date", dto.getTodaysDate());
		values.put("model_ageing_days", dto.getModelAgeingDays());
		
		values.put("color", dto.getColor());
		values.put("serise", dto.getSerise());
		
		return values;

	}

	@Override
	public ArrayList<StockLiquidationDTO> getListFromCursor(Cursor cursor)
			throws SQLException {
		if (cursor == null)
			return null;
		// Indexes are resolved once, by name. Every name here is in the projection that both read
		// methods pass, so each lookup finds its column.
		int idIndex = cursor.getColumnIndex("id");
		int userID = cursor.getColumnIndex("userid");
		int roleIndex = cursor.getColumnIndex("role");
		int modelName = cursor.getColumnIndex("model_name");
		int quantity = cursor.getColumnIndex("quantity");
		int action = cursor.getColumnIndex("action");
		int marketFromDate = cursor
				.getColumnIndex("market_support_from_date");
		int marketToDate = cursor.getColumnIndex("market_support_to_date");
		int retailerCode = cursor.getColumnIndex("retailer_code");
		int itemCode = cursor.getColumnIndex("item_code");
		int imeiCode = cursor.getColumnIndex("imei_number");
		int offline = cursor.getColumnIndex("offline");
		int ageing = cursor.getColumnIndex("ageing");
		int status = cursor.getColumnIndex("status");
		int marketSupportValue = cursor.getColumnIndex("market_support_value");
		int modelCode = cursor.getColumnIndex("model_code");
		int redploymentAvailable = cursor.getColumnIndex("is_redeployment_available");
		int marketSupportAvailable = cursor.getColumnIndex("is_market_support_available");
		
		int placementDate = cursor.getColumnIndex("placement_date");
		int todaysDate = cursor.getColumnIndex("todays_date");
		int modelAgeingDays = cursor.getColumnIndex("model_ageing_days");
		
		int color = cursor.getColumnIndex("color");
		int series = cursor.getColumnIndex("serise");
		
		ArrayList<StockLiquidationDTO> mTDOs = new ArrayList<StockLiquidationDTO>();
		// An empty result skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				StockLiquidationDTO detailDTO = new StockLiquidationDTO();
				detailDTO.setId(cursor.getString(idIndex));
				detailDTO.setUserId(cursor.getString(userID));
				detailDTO.setRole(cursor.getString(roleIndex));
				detailDTO.setModelName(cursor.getString(modelName));
				detailDTO.setQuantity(cursor.getString(quantity));
				detailDTO.setAction(cursor.getString(action));
				detailDTO.setMarketSupportFromDate(cursor
						.getString(marketFromDate));
				detailDTO
						.setMarketSupportToDate(cursor.getString(marketToDate));
				detailDTO.setRetailerCode(cursor.getString(retailerCode));
				detailDTO.setItemCode(cursor.getString(itemCode));
				detailDTO.setImeiNumber(cursor.getString(imeiCode));
				detailDTO.setOffline(cursor.getString(offline));
				detailDTO.setAgeing(cursor.getString(ageing));
				detailDTO.setStatus(cursor.getString(status));
				detailDTO.setMarketSupportValue(cursor
						.getString(marketSupportValue));
				detailDTO.setModelCode(cursor.getString(modelCode));
				detailDTO.setIsRedeploymentAvailable(cursor.getString(redploymentAvailable));
				detailDTO.setIsMarketSupportAvailable(cursor.getString(marketSupportAvailable));
			
				detailDTO.setPlacementDate(cursor.getString(placementDate));
				detailDTO.setTodaysDate(cursor.getString(todaysDate));
				detailDTO.setModelAgeingDays(cursor.getString(modelAgeingDays));
				
				detailDTO.setColor(cursor.getString(color));
				detailDTO.setSerise(cursor.getString(series));
				
				mTDOs.add(detailDTO);
				
			} while (cursor.moveToNext());

		}
		// The cursor is closed before returning, so callers only ever hold the list.
		cursor.close();
		
		return mTDOs;
	}

	@Override
	public String[] getColumns() throws SQLException {
		// Order does not matter to getListFromCursor, which looks columns up by name. Each name
		// must still match the table and the keys used in the content-value mappers.
		String columns[] = { "id", "userid", "role", "model_name", "quantity",
				"action", "market_support_from_date", "market_support_to_date",
				"retailer_code", "item_code", "imei_number","offline", "ageing", "status", 
				"market_support_value","model_code", "is_redeployment_available", "is_market_support_available", 
				"placement_date", "todays_date", "model_ageing_days", "color", "serise"};
		return columns;
	}
	
	/**
	 * The argument is matched against id, and offline is set to the string "false".
	 * OfflineInsertRedeployment writes the opposite value, "true", by imei_number.
	 */
	public long updateOfflineStockLiquidationData(String modelCode){
		if(modelCode == null)
				return 0;
		ContentValues values = new ContentValues();
		values.put("offline", "false");
		return mInstance.update("stock_liquidation", values, "id = ?",
				new String[] { modelCode });
	}
	
	public boolean isStockExist(String modelCode){
		
		if(modelCode == null)
			return false;
		String key = modelCode;
		// The argument is compared with imei_number. The method returns true when at least one row
		// matches and false for no rows or a null list.
		ArrayList<StockLiquidationDTO> list = read(" imei_number = ?  ", new String[] { String.valueOf(key) }, null, null, null);
		
		if(list != null && list.size() > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Runs the same statement as update: all mapped columns are rewritten for every row with this
	 * IMEI.
	 */
	public long updateAction(StockLiquidationDTO dto) throws SQLException {
		if (dto == null)
			return 0;
		String key = dto.getImeiNumber();
		return mInstance.update("stock_liquidation", getContentValues(dto), " imei_number = ?  ", new String[] { String.valueOf(key) });

	}
	
	public boolean isMarketSupportExpired(String modelCode, String currentDate){
		
		if(modelCode == null)
			return false;
		// SQLite compares the stored market_support_to_date with currentDate. The result follows
		// time order only if both use one format whose ordering matches time order. A row that
		// deleteExpiredMarketSupport has blanked holds "", which as text sorts before any
		// non-empty currentDate, so that row still matches.
		ArrayList<StockLiquidationDTO> list = read(" imei_number = ?  AND market_support_to_date <= ?", new String[] { modelCode, currentDate }, null, null, null);
		
		if(list != null && list.size() > 0)
			return true;
		else
			return false;
	}
	
	public long deleteExpiredMarketSupport(String modelCode) {
		
		if (modelCode == null)
			return 0;
		ContentValues values = new ContentValues();
		// The three market-support columns are set to "" rather than NULL. isMarketSupportExist
		// checks for both null and "", so a cleared row reads as having no support.
		values.put("market_support_from_date", "");
		values.put("market_support_to_date", "");
		values.put("market_support_value", "");
		String key = modelCode;
		return mInstance
				.update("stock_liquidation",
						values, " imei_number = ?  ",
						new String[] { String.valueOf(key) });
	}
	
	public StockLiquidationDTO isMarketSupportExist(String modelCode){
		
		if(modelCode == null)
			return null;
		StockLiquidationDTO dto = null;
		String key = modelCode;
		// Only the first matching row is examined. It is returned only when its
		// market_support_value is neither null nor empty; otherwise the method returns null.
		ArrayList<StockLiquidationDTO> list = read(" imei_number = ?  ", new String[] { String.valueOf(key) }, null, null, null);
		
		if(list != null && list.size() > 0){
			dto = list.get(0);
			if(dto != null && dto.getMarketSupportValue() != null && !dto.getMarketSupportValue().equalsIgnoreCase(""))
				return dto;
			else
				return null;
		}else
			return null;
	}
	
	public long OfflineInsertRedeployment(String modelCode) {
		if (modelCode == null)
			return 0;
		ContentValues values = new ContentValues();
		// Sets offline to the string "true" for every row with this IMEI.
		values.put("offline", "true");
		return mInstance.update("stock_liquidation", values, "imei_number = ?",
				new String[] { modelCode });
	}
	
	public int getQuantity(String itemCode,String retailerCode){
		ArrayList<StockLiquidationDTO> list =null;
		int quantity=0;
		// Counts matching rows rather than reading the quantity column. For example, three rows
		// for the item and retailer give 3, while no rows or a null list give 0. A null itemCode
		// is bound as the text "null", through String.valueOf.
		list=	read("item_code = ? AND retailer_code=?", new String[]{String.valueOf(itemCode),retailerCode},
					null, null, null);
			try {
				if (list != null && list.size() > 0) {
					return list.size();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return quantity;
	}
	
	public ArrayList<StockLiquidationDTO> getModel(String series) {

		// Filters and groups on the same serise column, so at most one row comes back for the
		// given series. Columns outside the grouping are taken from one of the matching rows.
		ArrayList<StockLiquidationDTO> list = read(
				"serise = ? ",
				new String[] { series }, "serise", null, null);

		if (list != null && !list.isEmpty()) {
		}
		return list;
	}
	
	public long updateStockLiquidationStatus(String modelCode, String availability)
			throws SQLException {// Update Stock Liqudation Status
		// This method and the two below each change one column for every row whose imei_number
		// equals the argument, and return what DatabaseManager.update returns. A null argument
		// returns 0 without touching the table.
		if (modelCode == null)
			return 0;

		ContentValues values = new ContentValues();
		values.put("status", availability);
		String key = modelCode;
		return mInstance
				.update("stock_liquidation",
						values, " imei_number = ?  ",
						new String[] { String.valueOf(key) });

	}
	
	public long updateMarketSupport(String modelCode, String availability)
			{
		if (modelCode == null)
			return 0;

		ContentValues values = new ContentValues();
		// The availability string is stored as given, so readers must compare it with the same
		// spelling that was written.
		values.put("is_market_support_available", availability);
		String key = modelCode;
		return mInstance
				.update("stock_liquidation",
						values, " imei_number = ?  ",
						new String[] { String.valueOf(key) });

	}
	
	public long updateReploymentStatus(String modelCode, String availability)
			{
		if (modelCode == null)
			return 0;

		ContentValues values = new ContentValues();
		// Same pattern as updateMarketSupport, but for is_redeployment_available. It is matched by
		// imei_number, not by id.
		values.put("is_redeployment_available", availability);
		String key = modelCode;
		return mInstance
				.update("stock_liquidation",
						values, " imei_number = ?  ",
						new String[] { String.valueOf(key) });

	}

	@Override
	public long delete(StockLiquidationDTO object) {
		return 0;
	}

	@Override
	public long delete(String TABLE_NAME, String WHERE_COLOUMN,
			String[] WHERE_ARGS) {
		return 0;
	}

	@Override
	public long insertAll(List<StockLiquidationDTO> dto, String TABLE_NAME) {
		return 0;
	}

}
