/*
 * Stores and reads MarketSupportCriteriaDTO records in market_support_table through a
 * DatabaseManager obtained at construction. getContentValues and updateContentValues turn a DTO
 * into the same twelve column values, and getListFromCursor turns a query cursor into DTOs and
 * closes it. Updates and lookups are keyed on item_code rather than the local id. Lookup helpers
 * read the matching rows and return either whether any exist or a number parsed from the first
 * one. In both numeric helpers 0 stands for a missing row, a missing value or an unparsable value,
 * so a stored 0 cannot be told apart from a failure.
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
import net.melrarex.lava.dto.MarketSupportCriteriaDTO;

public class MarketSupportCriteriaDataLoader extends
		AbstractDTO<MarketSupportCriteriaDTO> {

	private DatabaseManager mInstance;

	private String[] mColumns;

	public MarketSupportCriteriaDataLoader(Context mContext)
			throws SQLException {
		super(mContext);
		this.mInstance = DatabaseManager.getInstance(mContext);
		// Projection built once and shared by both read overloads.
		this.mColumns = getColumns();
	}

	@Override
	public long insert(MarketSupportCriteriaDTO dto_object, String table_name)
			throws SQLException {

		// The table is fixed; table_name is not used.
		return mInstance.add(getContentValues(dto_object),
				"market_support_table");
	}

	@Override
	public long insertAll(List<MarketSupportCriteriaDTO> dto_list,
			String table_name) {
		return 0;
	}

	@Override
	public long delete(MarketSupportCriteriaDTO dto_object) {
		return 0;
	}

	@Override
	public long delete(String table_name) throws SQLException {
		// Null selection and arguments mean no row filter is passed to the manager.
		return mInstance.delete("market_support_table", null, null);
	}

	@Override
	public long delete(String table_name, String selection,
			String[] selectedArgs) {
		return 0;
	}

	@Override
	public long update(MarketSupportCriteriaDTO dto_object) throws SQLException {

		if (dto_object == null) {
			return 0;
		}

		String item_code = dto_object.getItemCode();
		String selection = " item_code = ?  ";
		// String.valueOf turns a null item code into the text "null", which then becomes the match
		// value.
		String params[] = new String[] { String.valueOf(item_code) };
		return mInstance.update("market_support_table",
				getContentValues(dto_object), selection, params);
	}

	/**
	 * Same match as update, but the values come from updateContentValues; the two builders
	 * currently emit identical columns and must be kept in step, or the two update paths will
	 * write different fields.
	 */
	public long updateMarketSupportCriteria(MarketSupportCriteriaDTO dto_object) throws SQLException {

		if (dto_object == null) {
			return 0;
		}

		String item_code = dto_object.getItemCode();
		String selection = " item_code = ?  ";
		String params[] = new String[] { String.valueOf(item_code) };
		return mInstance.update("market_support_table",
				updateContentValues(dto_object), selection, params);
	}
	
	@Override
	public ArrayList<MarketSupportCriteriaDTO> read() throws SQLException {
		Cursor cursor = mInstance.read("market_support_table",
				mColumns);
		// A null cursor becomes a null list rather than an empty one.
		return cursor != null ? getListFromCursor(cursor) : null;
	}

	@Override
	public ArrayList<MarketSupportCriteriaDTO> read(String selection,
			String[] selection_args, String group_by, String having,
			String sort_by) throws SQLException {
		Cursor cursor = mInstance.read("market_support_table",
				mColumns, selection, selection_args, group_by, having, sort_by);

		return cursor != null ? getListFromCursor(cursor) : null;
	}

	@Override
	public ContentValues getContentValues(MarketSupportCriteriaDTO dto_object)
			throws SQLException {
		if (dto_object == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put("user_id", dto_object.getUserId());
		values.put("role", dto_object.getRole());
		values.put("model", dto_object.getModel());
		// item_code is written back with the value the update matched on, so the key stays the
		// same; id is never written.
		values.put("item_code", dto_object.getItemCode());
		values.put("ageing", dto_object.getAgeing());
		values.put("distributor_price",
				dto_object.getDistributorPrice());
		values.put("discount", dto_object.getDiscount());
		values.put("support_price", dto_object.getSupportPrice());
		values.put("effective_from", dto_object.getEffectiveFrom());
		values.put("effective_to", dto_object.getEffectiveTo());
		values.put("status", dto_object.getStatus());
		values.put("action_type", dto_object.getActionType());

		return values;

	}
	
	public ContentValues updateContentValues(
			MarketSupportCriteriaDTO dto_object) throws SQLException {
		if (dto_object == null) {
			return null;
		}

		// Mirrors getContentValues column for column.
		ContentValues values = new ContentValues();
		values.put("user_id", dto_object.getUserId());
		values.put("role", dto_object.getRole());
		values.put("model", dto_object.getModel());
		values.put("item_code", dto_object.getItemCode());
		values.put("ageing", dto_object.getAgeing());
		values.put("distributor_price",
				dto_object.getDistributorPrice());
		values.put("discount", dto_object.getDiscount());
		values.put("support_price", dto_object.getSupportPrice());
		values.put("effective_from", dto_object.getEffectiveFrom());
		values.put("effective_to", dto_object.getEffectiveTo());
		values.put("status", dto_object.getStatus());
		values.put("action_type", dto_object.getActionType());

		return values;

	}

	@Override
	public ArrayList<MarketSupportCriteriaDTO> getListFromCursor(Cursor cursor)
			throws SQLException {

		if (cursor == null)
			return null;

		// Indexes are found by name once; each column must be in the cursor's projection, which
		// read ensures by passing mColumns.
		final int COL_ID = cursor.getColumnIndex("id");
		final int COL_USER_ID = cursor.getColumnIndex("user_id");
		final int COL_ROLE = cursor.getColumnIndex("role");
		final int COL_MODEL = cursor.getColumnIndex("model");
		final int COL_ITEM_CODE = cursor
				.getColumnIndex("item_code");
		final int COL_AGEING = cursor.getColumnIndex("ageing");
		final int COL_DIST_PRICE = cursor
				.getColumnIndex("distributor_price");
		final int COL_DISCOUNT = cursor.getColumnIndex("discount");
		final int COL_SUPPORT_PRICE = cursor
				.getColumnIndex("support_price");
		final int COL_EFFECTIVE_FROM = cursor
				.getColumnIndex("effective_from");
		final int COL_EFFECTIVE_TO = cursor
				.getColumnIndex("effective_to");
		final int COL_STATUS = cursor.getColumnIndex("status");
		final int COL_ACTION_TYPE = cursor
				.getColumnIndex("action_type");

		ArrayList<MarketSupportCriteriaDTO> dto_list = new ArrayList<MarketSupportCriteriaDTO>();

		// An empty cursor skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				MarketSupportCriteriaDTO dto = new MarketSupportCriteriaDTO();
				dto.setId(cursor.getString(COL_ID));
				dto.setUserId(cursor.getString(COL_USER_ID));
				dto.setRole(cursor.getString(COL_ROLE));
				dto.setModel(cursor.getString(COL_MODEL));
				dto.setItemCode(cursor.getString(COL_ITEM_CODE));
				dto.setAgeing(cursor.getString(COL_AGEING));
				dto.setDistributorPrice(cursor.getString(COL_DIST_PRICE));
				dto.setDiscount(cursor.getString(COL_DISCOUNT));
				dto.setSupportPrice(cursor.getString(COL_SUPPORT_PRICE));
				dto.setEffectiveFrom(cursor.getString(COL_EFFECTIVE_FROM));
				dto.setEffectiveTo(cursor.getString(COL_EFFECTIVE_TO));
				dto.setStatus(cursor.getString(COL_STATUS));
				dto.setActionType(cursor.getString(COL_ACTION_TYPE));

				dto_list.add(dto);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, so callers must not reuse it.
		cursor.close();
		return dto_list;
	}

	@Override
	public String[] getColumns() throws SQLException {
		// Thirteen columns: the local id plus the twelve written by getContentValues.
		String columns[] = { "id", "user_id",
				"role", "model", "item_code",
				"ageing", "distributor_price",
				"discount", "support_price",
				"effective_from", "effective_to",
				"status", "action_type" };
		return columns;
	}

	public boolean isMarketSupportsCriteriaExist(String item_code) {
		// A null item code answers false without a query.
		if (item_code == null) {
			return false;
		}
		String selection = " item_code = ?  " ;
		String[] selectionargs = { item_code };

		ArrayList<MarketSupportCriteriaDTO> mMarketSupportCriteriaDTOList = read(
				selection, selectionargs, null, null, null);
		// True when at least one row has this item code.
		return mMarketSupportCriteriaDTOList != null
				&& mMarketSupportCriteriaDTOList.size() > 0;
	}

	public int getAgeingDaysFromItemCode(String itemCode) {
		
		// As in update, a null itemCode is queried as the text "null".
		ArrayList<MarketSupportCriteriaDTO> mListMarketSupportCriteriaDTO = read(
				"item_code = ?" ,
				 new String[]{String.valueOf(itemCode)} , null, null, null);

		// Only the first matching row is used; its ageing "30" gives 30, while "30.5" or null
		// throws, is caught and printed, and falls through to 0.
		if (mListMarketSupportCriteriaDTO != null
				&& mListMarketSupportCriteriaDTO.size() > 0) {
			try {
				return Integer.parseInt(mListMarketSupportCriteriaDTO.get(0).getAgeing());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}
	public int getSupportPrice(String itemCode) {
		
		// As above, a null itemCode is queried as the text "null".
		ArrayList<MarketSupportCriteriaDTO> mListMarketSupportCriteriaDTO = read(
				"item_code = ? " ,
				 new String[]{String.valueOf(itemCode)} , null, null, null);

		if (mListMarketSupportCriteriaDTO != null
				&& mListMarketSupportCriteriaDTO.size() > 0) {
			try {
				// The price is parsed as a double and rounded to the nearest whole value before
				// the cast: "1499.5" gives 1500 and "1499.4" gives 1499, while a null or
				// non-numeric price throws, is caught and yields 0.
				return (int)Math.round(Double.parseDouble(mListMarketSupportCriteriaDTO.get(0).getSupportPrice()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}
}
