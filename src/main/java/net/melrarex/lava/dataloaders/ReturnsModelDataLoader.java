/*
 * Persists the per-model lines of a return in return_model_details_table, moving data between
 * ReturnsModelDTO and rows through the shared DatabaseManager. getContentValues flattens a DTO
 * into thirteen writable columns, and getListFromCursor turns cursor rows back into DTOs, closing
 * the cursor afterward. The deleteReturn overloads narrow by return number, then add category and
 * series, then model name. Updates and lookups key on the model number together with the return
 * number, colour or retailer. mColumns holds the fixed projection used by both read methods.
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
import net.melrarex.lava.dto.ReturnsModelDTO;

public class ReturnsModelDataLoader extends AbstractDTO<ReturnsModelDTO> {
	private DatabaseManager mInstance;
	/**
	 * Fourteen-column projection, id included, cached once by the constructor.
	 */
	private String[] mColumns;

	public ReturnsModelDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	@Override
	public long insert(ReturnsModelDTO dto, String table) throws SQLException {
		// The table argument is ignored, and id is not among the written values.
		return mInstance.add(getContentValues(dto),
				"return_model_details_table");
	}

	@Override
	public long delete(ReturnsModelDTO dto) {
		return 0;
	}

	@Override
	public long delete(String table) throws SQLException {
		// No filter is passed, unlike the deleteReturn overloads below.
		return mInstance
				.delete("return_model_details_table", null, null);
	}

	public long deleteReturn(String returnsNo) {
		if (returnsNo == null)
			return 0;
		String[] sqlArgs = { returnsNo };
		String sqlQuery = " return_no =?";
		// Drops every model line that belongs to the return.
		return mInstance.delete("return_model_details_table",
				sqlQuery, sqlArgs);
	}
	
	public long deleteReturn(String returnsNo, String category, String series) {
		// Only returnsNo is checked for null; category and series are bound as given.
		if (returnsNo == null)
			return 0;
		String[] sqlArgs = { returnsNo, category, series };
		// Narrows the delete to one category and series of the return; for return "R1" with
		// category "phones" and series "X", other series of R1 stay in place.
		String sqlQuery = " return_no =? AND category =? AND series =?";
		return mInstance.delete("return_model_details_table", sqlQuery,
				sqlArgs);
	}
	
	/**
	 * Adds return_model_name to the previous filter, removing only the lines of one model name
	 * within that category and series.
	 */
	public long deleteReturn(String returnsNo, String category, String series, String ModelName) {
		if (returnsNo == null)
			return 0;
		String[] sqlArgs = { returnsNo, category, series, ModelName };
		String sqlQuery = " return_no =? AND category =? AND series =? AND return_model_name =?";
		return mInstance.delete("return_model_details_table", sqlQuery,
				sqlArgs);
	}

	@Override
	public long update(ReturnsModelDTO dto) throws SQLException {

		if (dto == null)
			return 0;
		String returnsno = dto.getReturnsNo();
		String modelno = dto.getModelNo();
		String modelcolor = dto.getModelColor();
		String id = dto.getId();
		// All four must match, so only the line with this id changes, and only if its return,
		// model number and colour still agree with the DTO.
		String whereClause = " return_no = ? AND return_model_no = ? AND return_model_color = ? AND id = ? ";
		// modelcolor is passed as is, while the other three go through String.valueOf, which turns
		// null into the text "null".
		String[] whereArgs = { String.valueOf(returnsno), String.valueOf(modelno), modelcolor, String.valueOf(id) };
		// All thirteen non-id columns are overwritten from the DTO.
		return mInstance.update("return_model_details_table",
				getContentValues(dto), whereClause, whereArgs);
	}

	

	@Override
	public long insertAll(List<ReturnsModelDTO> list, String table) {
		return 0;
	}

	@Override
	public ArrayList<ReturnsModelDTO> read() throws SQLException {
		Cursor cursor = mInstance.read("return_model_details_table",
				mColumns);
		// null signals no cursor from DatabaseManager; an empty list signals a query with no
		// matches.
		return (cursor != null) ? getListFromCursor(cursor) : null;
	}

	@Override
	public ArrayList<ReturnsModelDTO> read(String whereClause,
			String[] whereArgs, String groupBy, String having, String orderBy)
			throws SQLException {
		Cursor cursor = mInstance.read("return_model_details_table",
				mColumns, whereClause, whereArgs, groupBy, having, orderBy);
		return (cursor != null) ? getListFromCursor(cursor) : null;
	}

	@Override
	public ContentValues getContentValues(ReturnsModelDTO dto)
			throws SQLException {
		// A null result flows on into mInstance.add or update through insert, update and
		// updateModels.
		if (dto == null)
			return null;

		ContentValues values = new ContentValues();
		values.put("user_id", dto.getUserId());
		values.put("role", dto.getRole());
		values.put("retailer_code", dto.getRetailerCode());
		values.put("return_no", dto.getReturnsNo());
		values.put("return_model_no", dto.getModelNo());
		values.put("return_model_name", dto.getModelName());
		values.put("return_model_color", dto.getModelColor());

		values.put("return_model_total_val", dto.getModelTotalValue());
		values.put("return_model_qty", dto.getModelQuantity());
		values.put("return_stock_qty", dto.getStockQuantity());
		values.put("return_qty", dto.getReturnQuantity());
		values.put("category", dto.getCategory());
		values.put("series", dto.getSeries());

		return values;
	}

	@Override
	public ArrayList<ReturnsModelDTO> getListFromCursor(Cursor cursor)
			throws SQLException {
		if (cursor == null) {
			return null;
		}

		// Indexes are resolved by name once, before the loop, rather than for each row; a name
		// missing from the projection gives -1.
		int idIndex = cursor.getColumnIndex("id");
		int userIdIndex = cursor.getColumnIndex("user_id");
		int roleIndex = cursor.getColumnIndex("role");

		int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
		int returnsnoIndex = cursor.getColumnIndex("return_no");
		int returnsModelNoIndex = cursor
				.getColumnIndex("return_model_no");

		int returnModelNameIndex = cursor
				.getColumnIndex("return_model_name");
		int returnmodelcolorIndex = cursor
				.getColumnIndex("return_model_color");
		int returnmodeltotalvalueIndex = cursor
				.getColumnIndex("return_model_total_val");
		int returnQtyIndex = cursor.getColumnIndex("return_model_qty");
		int returnStockQtyIndex = cursor
				.getColumnIndex("return_stock_qty");
		// return_qty is distinct from return_model_qty: the former feeds setReturnQuantity and the
		// latter setModelQuantity.
		int returnFinalQtyIndex = cursor.getColumnIndex("return_qty");
		int returnCategoryIndex = cursor.getColumnIndex("category");
		int returnSeriesIndex = cursor.getColumnIndex("series");

		ArrayList<ReturnsModelDTO> list = new ArrayList<ReturnsModelDTO>();
		// An empty cursor skips the loop, so the method returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				ReturnsModelDTO dto = new ReturnsModelDTO();
				dto.setId(cursor.getString(idIndex));
				dto.setUserId(cursor.getString(userIdIndex));
				dto.setRole(cursor.getString(roleIndex));

				dto.setRetailerCode(cursor.getString(retailerCodeIndex));
				dto.setReturnsNo(cursor.getString(returnsnoIndex));
				dto.setModelNo(cursor.getString(returnsModelNoIndex));

				dto.setModelName(cursor.getString(returnModelNameIndex));
				dto.setModelColor(cursor.getString(returnmodelcolorIndex));
				dto.setModelTotalValue(cursor.getString(returnmodeltotalvalueIndex));
				dto.setModelQuantity(cursor.getString(returnQtyIndex));
				dto.setStockQuantity(cursor.getString(returnStockQtyIndex));
				dto.setReturnQuantity(cursor.getString(returnFinalQtyIndex));
				dto.setCategory(cursor.getString(returnCategoryIndex));
				dto.setSeries(cursor.getString(returnSeriesIndex));

				list.add(dto);
			} while (cursor.moveToNext());
		}
		// Closing here means each cursor passed in is consumed and cannot be reused by the caller.
		cursor.close();
		return list;
	}

	@Override
	public String[] getColumns() throws SQLException {
		return new String[] { "id", "user_id", "role",
				"retailer_code", "return_no",
				"return_model_no", "return_model_name",
				"return_model_color", "return_model_total_val",
				"return_model_qty", "return_stock_qty",
				"return_qty", "category", "series" };
	}

	@Override
	public long delete(String table, String whereClause, String[] whereArgs)
			throws SQLException {
		return mInstance.delete("return_model_details_table",
				whereClause, whereArgs);
	}

	/**
	 * Unlike update, this matches only on model number and return number, so every line of that
	 * model in the return gets the same values; a model stored in red and blue ends with both rows
	 * set to the DTO's colour.
	 */
	public long updateModels(ReturnsModelDTO dto) {

		if (dto == null)
			return 0;
		String returnsno = dto.getReturnsNo();
		String modelno = dto.getModelNo();
		String whereClause = " return_model_no = ? AND return_no = ?";
		String[] whereArgs = { String.valueOf(modelno), String.valueOf(returnsno) };
		return mInstance.update("return_model_details_table", getContentValues(dto), whereClause, whereArgs);
	}
	
	/**
	 * True if the return has any line for this model number, whatever its colour.
	 */
	public boolean isModelExists(String returnNo, String modelNo) {

		String whereClause = "return_no = ? AND return_model_no = ?";
		String[] whereArgs = { String.valueOf(returnNo), String.valueOf(modelNo) };
		ArrayList<ReturnsModelDTO> list = read(whereClause, whereArgs, null, null, null);

		return (list != null && !list.isEmpty());
	}
	
	/**
	 * Ignores return_no and checks across all returns of the retailer for a line with this
	 * category, series, model number and colour.
	 */
	public boolean isModelExistsDB(String category, String series, String modelColor, String modelNo, String retailercode) {

		String whereClause = "category = ? AND series = ? AND return_model_no = ? AND return_model_color = ? AND retailer_code = ? ";
		// The arguments follow the clause order, so modelNo comes before modelColor even though
		// the parameters list colour first.
		String[] whereArgs = { String.valueOf(category), String.valueOf(series), String.valueOf(modelNo), modelColor, String.valueOf(retailercode) };

		ArrayList<ReturnsModelDTO> list = read(whereClause, whereArgs, null,
				null, null);

		return (list != null && !list.isEmpty());
	}

}
