/*
 * Stores and queries rows of the delivery ready stock table through DatabaseManager, converting
 * between table rows and DeliveryReadyStockMasterDTO objects. Every method names the table itself,
 * so any tableName argument a caller passes has no effect. Writes build their ContentValues with
 * getContentValues or getContentValuesFromServer; the second leaves out allocated_stock, so a
 * server refresh keeps the locally stored count. Reads fetch a Cursor over the column set cached
 * at construction, and the list and single-value helpers walk that cursor to the end and then
 * close it. insertAll groups repeated insert calls in one transaction, and updateAllocatedCount
 * recomputes allocated_stock per item code from the rows already stored.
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
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Job to perform DML(Data manipulation language) operation.
 * 
 */

public class DeliveryReadyStockMasterDataLoader extends
		AbstractDTO<DeliveryReadyStockMasterDTO> {
	/**
	 * Holds instance of database manager.
	 */
	private DatabaseManager mInstance;

	/**
	 * Holds columns.
	 */
	private String mColumns[];

	/**
	 * Constructor.
	 * 
	 * @param mContext
	 *            {@link Context} to be used.
	 */
	public DeliveryReadyStockMasterDataLoader(Context mContext) {
		super(mContext);
		mInstance = DatabaseManager.getInstance(mContext);
		// The column list is built once and reused by every read that passes mColumns; it must
		// contain every name getListFromCursor looks up, because getColumnIndex returns -1 for a
		// column missing from the cursor.
		mColumns = getColumns();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long insert(DeliveryReadyStockMasterDTO input, String tableName) {
		// The tableName argument is ignored; the row always goes to the delivery ready stock
		// table, and the result is whatever mInstance.add returns.
		return mInstance.add(getContentValues(input), "delivery_ready_stockmaster_schema");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long delete(DeliveryReadyStockMasterDTO input) {
		String stockId = input.getStockId();
		String whereClause = " stock_id =?  ";
		// Rows are matched on stock id alone, so every row with that id is removed whatever its
		// user or IMEI; a null stock id becomes the text "null" through String.valueOf.
		String whereArgs[] = { String.valueOf(stockId) };
		return mInstance.delete("delivery_ready_stockmaster_schema", whereClause,whereArgs);
	}

	/**
	 * Deletes all rows from the delivery ready stock table.
	 * 
	 * @param tableName
	 *            Not used; the delivery ready stock table is always cleared.
	 */
	@Override
	public long delete(String tableName) {
		// A null where clause with null arguments is the form used here to clear every row of the
		// table.
		return mInstance.delete("delivery_ready_stockmaster_schema", null, null);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws SQLException
	 */
	@Override
	public long update(DeliveryReadyStockMasterDTO mDeliveryReadyStockMasterDTO) throws SQLException {
		// A null DTO writes nothing and reports 0 rows changed.
		if (mDeliveryReadyStockMasterDTO == null) {
			return 0;
		}
		String userId = mDeliveryReadyStockMasterDTO.getUserId();
		String itemCode = mDeliveryReadyStockMasterDTO.getStockId();
		String imeiNo1 = mDeliveryReadyStockMasterDTO.getImei1();
		Log.d("Material", "userId "+ userId+"itemCode "+itemCode);
		// The row is matched on user, stock id and first IMEI together; despite the local name
		// itemCode the value compared is the stock id, not item_code, and any null among the three
		// becomes the text "null".
		String strWhereArgs[] = { String.valueOf(userId),String.valueOf(itemCode),String.valueOf(imeiNo1) };
		// getContentValues includes allocated_stock, so whatever allocated count the DTO carries
		// overwrites the stored one.
		return mInstance.update("delivery_ready_stockmaster_schema", getContentValues(mDeliveryReadyStockMasterDTO),
				" ( user_id = ?  AND stock_id = ?  AND imei1 = ?  ) ",strWhereArgs);
	}
	/**
	 * Matches rows exactly as update does but writes getContentValuesFromServer, so the stored
	 * allocated_stock survives a refresh that carries no local count.
	 */
	public long updateFromServer(DeliveryReadyStockMasterDTO mDeliveryReadyStockMasterDTO) throws SQLException {
		if (mDeliveryReadyStockMasterDTO == null) {
			return 0;
		}
		String userId = mDeliveryReadyStockMasterDTO.getUserId();
		String itemCode = mDeliveryReadyStockMasterDTO.getStockId();
		String imeiNo1 = mDeliveryReadyStockMasterDTO.getImei1();
		Log.d("Material", "userId "+ userId+"itemCode "+itemCode);
		String strWhereArgs[] = { String.valueOf(userId),String.valueOf(itemCode),String.valueOf(imeiNo1) };
		return mInstance.update("delivery_ready_stockmaster_schema", getContentValuesFromServer(mDeliveryReadyStockMasterDTO),
				" ( user_id = ?  AND stock_id = ?  AND imei1 = ?  ) ",strWhereArgs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ArrayList<DeliveryReadyStockMasterDTO> read() {
		// Returns null when the manager yields no cursor and an empty list when the table has no
		// rows; callers in this class test both cases.
		ArrayList<DeliveryReadyStockMasterDTO> list = null;
		Cursor cursor = mInstance.read("delivery_ready_stockmaster_schema", mColumns);
		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public ArrayList<DeliveryReadyStockMasterDTO> read(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		ArrayList<DeliveryReadyStockMasterDTO> list = null;
		Cursor cursor = mInstance.read("delivery_ready_stockmaster_schema", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);

		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	/**
	 * Runs the same query as the five-argument read but keeps only the imei1 value of each
	 * matching row, in cursor order.
	 */
	public ArrayList<String> readImeiList(String selection, String[] selectionArgs,String groupBy, String having, String orderBy)
	{
		ArrayList<String> list = null;
		Cursor cursor = mInstance.read("delivery_ready_stockmaster_schema", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);

		if (cursor != null) {
			list = getImeiList(cursor);
		}
		return list;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentValues getContentValues(DeliveryReadyStockMasterDTO mDeliveryReadyStockMasterDTO) {
		// The id column is never written, so an update through these values cannot change a row's
		// id.
		ContentValues cv = new ContentValues();
		cv.put("user_id", mDeliveryReadyStockMasterDTO.getUserId());
		cv.put("role", mDeliveryReadyStockMasterDTO.getRole());
		cv.put("item_code", mDeliveryReadyStockMasterDTO.getItemCode());
		cv.put("item_name", mDeliveryReadyStockMasterDTO.getItemName());
		cv.put("item_group", mDeliveryReadyStockMasterDTO.getItemGroup());
		cv.put("item_type", mDeliveryReadyStockMasterDTO.getItemType());
		cv.put("item_sub_type", mDeliveryReadyStockMasterDTO.getItemSubtype());
		cv.put("item_main_category", mDeliveryReadyStockMasterDTO.getItemMainCategory());
		cv.put("item_category", mDeliveryReadyStockMasterDTO.getItemCategory());
		cv.put("item_sub_category", mDeliveryReadyStockMasterDTO.getItemSubcategory());
		cv.put("imei1", mDeliveryReadyStockMasterDTO.getImei1());
		cv.put("imei2", mDeliveryReadyStockMasterDTO.getImei2());
		cv.put("series", mDeliveryReadyStockMasterDTO.getSeries());
		cv.put("model_code", mDeliveryReadyStockMasterDTO.getModelCode());
		cv.put("color", mDeliveryReadyStockMasterDTO.getColor());
		cv.put("specification", mDeliveryReadyStockMasterDTO.getSpecification());
		cv.put("warranty_period", mDeliveryReadyStockMasterDTO.getWarrantyPeriod());
		cv.put("material_type", mDeliveryReadyStockMasterDTO.getMaterialType());
		cv.put("retailer_price", mDeliveryReadyStockMasterDTO.getRetailerPrice());
		cv.put("price_application_date", mDeliveryReadyStockMasterDTO.getPriceApplicationDate());
		cv.put("is_deleted", mDeliveryReadyStockMasterDTO.getIsDeleted());
		cv.put("placement_date", mDeliveryReadyStockMasterDTO.getPlacementDate());
		cv.put("stock_id", mDeliveryReadyStockMasterDTO.getStockId());
		cv.put("current_datess", mDeliveryReadyStockMasterDTO.getCurrentdate());
		// allocated_stock is the only column present here and absent from
		// getContentValuesFromServer.
		cv.put("allocated_stock", mDeliveryReadyStockMasterDTO.getAllocatedStock());
		cv.put("is_sold_to_retailer", mDeliveryReadyStockMasterDTO.getIsSoldToRetailer());
		return cv;
	}

	/**
	 * Same as {@link #getContentValues(DeliveryReadyStockMasterDTO)} but leaves
	 * the locally kept allocated stock untouched.
	 */
	public ContentValues getContentValuesFromServer(DeliveryReadyStockMasterDTO mDeliveryReadyStockMasterDTO) {
		// Used by updateFromServer, so a row's allocated_stock keeps the value last set by
		// updateAllocatedStock or updateAllocatedStockQty.
		ContentValues cv = new ContentValues();
		cv.put("user_id", mDeliveryReadyStockMasterDTO.getUserId());
		cv.put("role", mDeliveryReadyStockMasterDTO.getRole());
		cv.put("item_code", mDeliveryReadyStockMasterDTO.getItemCode());
		cv.put("item_name", mDeliveryReadyStockMasterDTO.getItemName());
		cv.put("item_group", mDeliveryReadyStockMasterDTO.getItemGroup());
		cv.put("item_type", mDeliveryReadyStockMasterDTO.getItemType());
		cv.put("item_sub_type", mDeliveryReadyStockMasterDTO.getItemSubtype());
		cv.put("item_main_category", mDeliveryReadyStockMasterDTO.getItemMainCategory());
		cv.put("item_category", mDeliveryReadyStockMasterDTO.getItemCategory());
		cv.put("item_sub_category", mDeliveryReadyStockMasterDTO.getItemSubcategory());
		cv.put("imei1", mDeliveryReadyStockMasterDTO.getImei1());
		cv.put("imei2", mDeliveryReadyStockMasterDTO.getImei2());
		cv.put("series", mDeliveryReadyStockMasterDTO.getSeries());
		cv.put("model_code", mDeliveryReadyStockMasterDTO.getModelCode());
		cv.put("color", mDeliveryReadyStockMasterDTO.getColor());
		cv.put("specification", mDeliveryReadyStockMasterDTO.getSpecification());
		cv.put("warranty_period", mDeliveryReadyStockMasterDTO.getWarrantyPeriod());
		cv.put("material_type", mDeliveryReadyStockMasterDTO.getMaterialType());
		cv.put("retailer_price", mDeliveryReadyStockMasterDTO.getRetailerPrice());
		cv.put("price_application_date", mDeliveryReadyStockMasterDTO.getPriceApplicationDate());
		cv.put("is_deleted", mDeliveryReadyStockMasterDTO.getIsDeleted());
		cv.put("placement_date", mDeliveryReadyStockMasterDTO.getPlacementDate());
		cv.put("stock_id", mDeliveryReadyStockMasterDTO.getStockId());
		cv.put("current_datess", mDeliveryReadyStockMasterDTO.getCurrentdate());
		cv.put("is_sold_to_retailer", mDeliveryReadyStockMasterDTO.getIsSoldToRetailer());
		return cv;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public ArrayList<DeliveryReadyStockMasterDTO> getListFromCursor(Cursor cursor) {

		// A null cursor yields null rather than an empty list.
		if (cursor == null) {
			return null;
		}

		// Indexes are resolved by name once before the loop, so the order of names in getColumns
		// does not matter, only that each one is in the cursor.
		int idIndex = cursor.getColumnIndex("id");
		int user_idIndex = cursor.getColumnIndex("user_id");
		int roleIndex = cursor.getColumnIndex("role");
		int item_codeIndex = cursor.getColumnIndex("item_code");
		int item_nameIndex = cursor.getColumnIndex("item_name");
		int item_groupIndex = cursor.getColumnIndex("item_group");
		int item_typeIndex = cursor.getColumnIndex("item_type");
		int item_sub_typeIndex = cursor.getColumnIndex("item_sub_type");
		int item_main_categoryIndex = cursor.getColumnIndex("item_main_category");
		int item_categoryIndex = cursor.getColumnIndex("item_category");
		int item_sub_categoryIndex = cursor.getColumnIndex("item_sub_category");
		int imei1Index = cursor.getColumnIndex("imei1");
		int imei2Index = cursor.getColumnIndex("imei2");
		int seriesIndex = cursor.getColumnIndex("series");
		int model_codeIndex = cursor.getColumnIndex("model_code");
		int colorIndex = cursor.getColumnIndex("color");
		int specificationIndex = cursor.getColumnIndex("specification");
		int warranty_periodIndex = cursor.getColumnIndex("warranty_period");
		int material_typeIndex = cursor.getColumnIndex("material_type");
		int retailer_priceIndex = cursor.getColumnIndex("retailer_price");
		int price_application_dateIndex = cursor.getColumnIndex("price_application_date");
		int is_deletedIndex = cursor.getColumnIndex("is_deleted");
		int placement_dateIndex = cursor.getColumnIndex("placement_date");
		int stock_idIndex = cursor.getColumnIndex("stock_id");
		int current_datessIndex = cursor.getColumnIndex("current_datess");
		int allocated_stockIndex = cursor.getColumnIndex("allocated_stock");
		int is_sold_to_retailer = cursor.getColumnIndex("is_sold_to_retailer");

		ArrayList<DeliveryReadyStockMasterDTO> list = new ArrayList<DeliveryReadyStockMasterDTO>();
		// moveToFirst returns false on an empty cursor, so an empty result is an empty list, not
		// null.
		if (cursor.moveToFirst()) {
			do {
				DeliveryReadyStockMasterDTO mDeliveryReadyStockMasterDTO = new DeliveryReadyStockMasterDTO();
				mDeliveryReadyStockMasterDTO.setId(cursor.getString(idIndex));
				mDeliveryReadyStockMasterDTO.setUserId(cursor.getString(user_idIndex));
				mDeliveryReadyStockMasterDTO.setRole(cursor.getString(roleIndex));
				mDeliveryReadyStockMasterDTO.setItemCode(cursor.getString(item_codeIndex));
				mDeliveryReadyStockMasterDTO.setItemName(cursor.getString(item_nameIndex));
				mDeliveryReadyStockMasterDTO.setItemGroup(cursor.getString(item_groupIndex));
				mDeliveryReadyStockMasterDTO.setItemType(cursor.getString(item_typeIndex));
				mDeliveryReadyStockMasterDTO.setItemSubtype(cursor.getString(item_sub_typeIndex));
				mDeliveryReadyStockMasterDTO.setItemMainCategory(cursor.getString(item_main_categoryIndex));
				mDeliveryReadyStockMasterDTO.setItemCategory(cursor.getString(item_categoryIndex));
				mDeliveryReadyStockMasterDTO.setItemSubcategory(cursor.getString(item_sub_categoryIndex));
				mDeliveryReadyStockMasterDTO.setImei1(cursor.getString(imei1Index));
				mDeliveryReadyStockMasterDTO.setImei2(cursor.getString(imei2Index));
				mDeliveryReadyStockMasterDTO.setSeries(cursor.getString(seriesIndex));
				mDeliveryReadyStockMasterDTO.setModelCode(cursor.getString(model_codeIndex));
				mDeliveryReadyStockMasterDTO.setColor(cursor.getString(colorIndex));
				mDeliveryReadyStockMasterDTO.setSpecification(cursor.getString(specificationIndex));
				mDeliveryReadyStockMasterDTO.setWarrantyPeriod(cursor.getString(warranty_periodIndex));
				mDeliveryReadyStockMasterDTO.setMaterialType(cursor.getString(material_typeIndex));
				mDeliveryReadyStockMasterDTO.setRetailerPrice(cursor.getString(retailer_priceIndex));
				mDeliveryReadyStockMasterDTO.setPriceApplicationDate(cursor.getString(price_application_dateIndex));
				mDeliveryReadyStockMasterDTO.setIsDeleted(cursor.getString(is_deletedIndex));
				mDeliveryReadyStockMasterDTO.setPlacementDate(cursor.getString(placement_dateIndex));
				mDeliveryReadyStockMasterDTO.setStockId(cursor.getString(stock_idIndex));
				mDeliveryReadyStockMasterDTO.setCurrentdate(cursor.getString(current_datessIndex));
				mDeliveryReadyStockMasterDTO.setAllocatedStock(cursor.getString(allocated_stockIndex));
				mDeliveryReadyStockMasterDTO.setIsSoldToRetailer(cursor.getString(is_sold_to_retailer));
				list.add(mDeliveryReadyStockMasterDTO);
			} while (cursor.moveToNext());
		}

		// The cursor is closed here, so every read path hands ownership of its cursor to this
		// method and must not use it afterwards.
		cursor.close();
		return list;
	}

	public ArrayList<String> getImeiList(Cursor cursor) {

		if (cursor == null) {
			return null;
		}

		// Only imei1 is read; other columns in the cursor are fetched but unused.
		int imei1Index = cursor.getColumnIndex("imei1");

		ArrayList<String> list = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			do {
				String imei1=cursor.getString(imei1Index);
				list.add(imei1);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getColumns() {
		// These names must match the ones looked up in getListFromCursor and the keys written by
		// getContentValues.
		return new String[] { "id", "user_id", "role", "item_code", "item_name", "item_group", "item_type", "item_sub_type", "item_main_category", "item_category", "item_sub_category", "imei1", "imei2", "series", "model_code", "color", "specification", "warranty_period", "material_type", "retailer_price", "price_application_date", "is_deleted", "placement_date", "stock_id", "current_datess", "allocated_stock", "is_sold_to_retailer" };
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long delete(String tableName, String strWhereClause,
			String[] strWhereArgs) {
		// The tableName argument is ignored; the clause and arguments always apply to the delivery
		// ready stock table.
		return mInstance.delete("delivery_ready_stockmaster_schema", strWhereClause,
				strWhereArgs);
	}

	/**
	 * Scans all rows, of every user, for one with is_deleted equal to "1"; on the first hit it
	 * issues a single delete limited to this user and role and returns its result, otherwise
	 * returns 0. For example, if only another user's rows are flagged the delete still runs and
	 * removes nothing for this user.
	 */
	public long deleteRawMaterialMasterData(String userId, String role) {
		ArrayList<DeliveryReadyStockMasterDTO> list = read();
		if (list != null && !list.isEmpty()) {
			for (DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO : list) {
				String isDeleted = deliveryReadyStockMasterDTO.getIsDeleted();
				// Putting the literal first keeps a null is_deleted value from throwing; it simply
				// does not match.
				if ("1".equalsIgnoreCase(isDeleted)) {
					return delete("delivery_ready_stockmaster_schema",
							"user_id = ? AND role = ? AND is_deleted = ?",
							new String[] { userId, role, "1" });
				}
			}
		}
		return 0;
	}

	/**
	 * Matches on the item_code column, not stock_id, and is true when at least one row exists for
	 * that user.
	 */
	public boolean isMaterialMasterExists(String userId, String item_code) {
		ArrayList<DeliveryReadyStockMasterDTO> list = read(
				"user_id= ? AND item_code = ? ", new String[] { userId,
						item_code }, null, null, null);
		if (list != null && !list.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * The distinct flag is not passed on; the query and result are the same as read with the
	 * remaining arguments.
	 */
	public ArrayList<DeliveryReadyStockMasterDTO> read1(boolean distinct, String selection, String[] selectionArgs,  String groupBy, String having, String orderBy) {
		ArrayList<DeliveryReadyStockMasterDTO> list = null;
		Cursor cursor = mInstance.read("delivery_ready_stockmaster_schema", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);

		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	public ArrayList<String> getSeriesStock() {
		// GROUP BY series returns each non-empty series once; rows whose series is NULL are
		// excluded as well, because NULL compared with '' is not true in SQL.
		String seriesQuery=" SELECT series from delivery_ready_stockmaster_schema where series!=''"
				        +" group by series";
		Cursor cursor = mInstance.readSingleValue(seriesQuery, null);
		ArrayList<String> list = new ArrayList<String>();
		// With no cursor the method returns an empty list, not null.
		if (cursor != null) {
			int seriesIndex=cursor.getColumnIndex("series");
			if (cursor.moveToFirst()) {
				do {
					String series=cursor.getString(seriesIndex);
					list.add(series);
				} while (cursor.moveToNext());

				}
			cursor.close();
		}
			return list;
	}

	/**
	 * Loads every matching row only to count them and returns the count as text, for example three
	 * rows give "3"; no cursor or no rows gives "0".
	 */
	public String getCount(String userId, String role, String item_code) {
		ArrayList<DeliveryReadyStockMasterDTO> list = read("user_id= ? AND role = ? AND item_code= ?", new String[] { userId,role,item_code }, null, null, null);
		if (list != null && !list.isEmpty()) {
			return Integer.toString(list.size());
		}
		return "0";
	}

	@Override
	public long insertAll(List<DeliveryReadyStockMasterDTO> data, String tableName) {
		// Returns only the result of the last insert made; it stays 0 when data is null, empty or
		// holds only null elements.
		SQLiteDatabase db = mInstance.getSQLiteDbInstance();
		long id = 0;
		try {
			// beginTransactionNonExclusive starts an immediate transaction, which lets readers
			// continue when write-ahead logging is enabled.
			db.beginTransactionNonExclusive();
			if (data != null) {
				for (DeliveryReadyStockMasterDTO mDeliveryReadyStockMasterDTO : data) {
					if (mDeliveryReadyStockMasterDTO != null) {
						id=insert(mDeliveryReadyStockMasterDTO, "delivery_ready_stockmaster_schema");
					}
				}
			}
			// Reached only if no insert threw; endTransaction in the finally block then commits,
			// otherwise it rolls everything back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return id;
	}


	/**
	 * Returns the retailer price of a row with this first IMEI, or null when no cursor is returned
	 * or no row matches.
	 */
	public String getPrice(String imei1) {
		String strWhereArgs[] = { imei1 };
		String whereClause="(imei1 = ?  )";
		Cursor cursor = mInstance.read("delivery_ready_stockmaster_schema", mColumns,whereClause,strWhereArgs, null, null, null);
		String priceDTO =null;
		if (cursor != null) {
			priceDTO = readPrice(cursor);
		}
		return priceDTO;
	}
	public String readPrice(Cursor cursor) {

		if (cursor == null) {
			return null;
		}
		int retailer_priceIndex = cursor.getColumnIndex("retailer_price");
		String priceDTO=null;
		if (cursor.moveToFirst()) {
			do {
				// Each row overwrites the previous value, so the last row wins; with two matches
				// priced "100" then "120" the result is "120", and without an order by clause that
				// row order is not fixed.
				priceDTO=cursor.getString(retailer_priceIndex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return priceDTO;
	}

	public boolean itemExistsInDatabase(String item_code, String imei1) {
		String strWhereArgs[] = { item_code, imei1 };
		String whereClause=" ( stock_id = ? AND imei1 = ? )";
		ArrayList<DeliveryReadyStockMasterDTO> list = read(whereClause, strWhereArgs, null, null, null);
		return list != null && !list.isEmpty();
	}

	public String getStockId(String imeiNo, Context mContext) {

		DateTimeParser.dBDateNoTimeFormat(mContext,DateTimeParser.currentUiDateNoTime(mContext));
		// Looks up rows by first IMEI only; readStockID then returns the stock id of the last
		// matching row, or null when none match.
		String strWhereArgs[] = { imeiNo };

		String whereClause="(imei1 = ? )";
		Cursor cursor = mInstance.read("delivery_ready_stockmaster_schema", mColumns,whereClause,strWhereArgs, null, null, null);
		String stockId =null;
		if (cursor != null) {
			stockId = readStockID(cursor);
		}
		return stockId;
	}

	/**
	 * Same last-row-wins loop as readPrice, applied to the stock_id column.
	 */
	public String readStockID(Cursor cursor) {

		if (cursor == null) {
			return null;
		}
		int stockId = cursor.getColumnIndex("stock_id");
		String priceDTO=null;
		if (cursor.moveToFirst()) {
			do {
				priceDTO=cursor.getString(stockId);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return priceDTO;
	}

	public long updateAllocatedStockQty(String imei1,String allocatedStock) {
		// A null IMEI writes nothing and reports 0 rows changed.
		if (imei1 == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put("allocated_stock", allocatedStock);
		// Every row with this first IMEI gets the same allocated_stock value.
		return mInstance.update("delivery_ready_stockmaster_schema",values, "imei1 = ?", new String[] { imei1 });
	}

	public String getLatestPlacementDate() {
		// Sorting is done by SQLite on the stored placement_date values, so text dates order
		// correctly only when they are written year first.
		ArrayList<DeliveryReadyStockMasterDTO> list = read(null, null,null, null, "placement_date"+" DESC");
		// An empty table, or no cursor, gives an empty string rather than null.
		String placementDate="";
		if(list!=null && !list.isEmpty())
			placementDate=list.get(0).getPlacementDate();
		return placementDate;
	}

	/**
	 * Counts the rows sharing the DTO's item code and writes that count into allocated_stock of
	 * each of them; for example three rows with one item code each end up with "3", and no
	 * matching rows means no write at all.
	 */
	public void updateAllocatedCount( DeliveryReadyStockMasterDTO dto )
	{
		String whereClause = "item_code = ? ";
        String whereArgs[] = {dto.getItemCode()};
	      ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyList = read(whereClause,whereArgs,null,null,null);
	      if( deliveryReadyList != null && !deliveryReadyList.isEmpty() )
	      {
	    	  long result = updateAllocatedStock(dto.getItemCode(),deliveryReadyList.size());
	    	  Log.d("update allocated", "allocated update :: "+result );
	      }
	}

	public long updateAllocatedStock(String itemCode, int count) {
		if (itemCode == null && count<0) {
			return 0;
		}
		ContentValues values = new ContentValues();
		// The count is stored as decimal text, the same form getListFromCursor reads back with
		// getString.
		values.put("allocated_stock", String.valueOf(count));
		String strWhereArgs[] = {itemCode};
		// The update touches every row with this item code, across all users and IMEIs.
		return mInstance.update("delivery_ready_stockmaster_schema", values,"item_code = ?", strWhereArgs);
	}
}
