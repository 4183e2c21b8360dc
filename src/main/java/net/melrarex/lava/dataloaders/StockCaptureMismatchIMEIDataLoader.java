/*
 * Maps rows of the stock_capture_mismatch_imei table to and from StockCaptureMismatchIMEIDTO
 * objects through the DatabaseManager. Writes go through getContentValues, which turns a DTO into
 * column/value pairs. Reads get a Cursor that getListFromCursor walks into a list and then closes.
 * The projection is built once in the constructor and reused by both read methods. A column added
 * to getContentValues must also be added to getColumns and getListFromCursor, or it will not come
 * back on read.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.StockCaptureMismatchIMEIDTO;

public class StockCaptureMismatchIMEIDataLoader extends
		AbstractDTO<StockCaptureMismatchIMEIDTO> {

	private DatabaseManager mInstance;
	private String[] mColumns;

	public StockCaptureMismatchIMEIDataLoader(Context context) {
		super(context);
		this.mInstance = DatabaseManager.getInstance(context);
		// Cached once so that every read uses the same six-column projection that
		// getListFromCursor expects.
		this.mColumns = getColumns();
	}

	@Override
	public long insertAll(List<StockCaptureMismatchIMEIDTO> dto, String TABLE_NAME) {
		return 0;
	}

	@Override
	public long insert(StockCaptureMismatchIMEIDTO dto, String TABLE_NAME) {
		// Every DTO field, id included, is written, so the caller must supply the id.
		return mInstance.add(getContentValues(dto),
				"stock_capture_mismatch_imei");
	}

	@Override
	public long delete(StockCaptureMismatchIMEIDTO dto) {
		// Rows are matched on ratailer_code, so every row with this retailer code is removed, not
		// only the row for this DTO's id. A null code is bound as the text "null", because
		// String.valueOf turns null into that string.
		String key = dto.getRetailerCode();

		return mInstance.delete("stock_capture_mismatch_imei",
				" ratailer_code =?  ", new String[] { String.valueOf(key) });
	}

	@Override
	public long delete(String TABLE_NAME) {
		// A null where clause and null arguments delete every row in the table.
		return mInstance.delete("stock_capture_mismatch_imei", null, null);
	}

	@Override
	public long delete(String TABLE_NAME, String WHERE_COLOUMN,
			String[] WHERE_ARGS) {
		return mInstance.delete("stock_capture_mismatch_imei", WHERE_COLOUMN,
				WHERE_ARGS);
	}

	@Override
	public long update(StockCaptureMismatchIMEIDTO dto) {
		if (dto == null)
			return 0;
		// Rows are matched on id, and all six columns are rewritten, including id with the same
		// value.
		String key = dto.getId();
		return mInstance
				.update("stock_capture_mismatch_imei",
						getContentValues(dto),
						" id =?  ",
						new String[] { String.valueOf(key) });

	}

	@Override
	public ArrayList<StockCaptureMismatchIMEIDTO> read() {
		Cursor cursor = mInstance.read(
				"stock_capture_mismatch_imei", mColumns);
		// Stays null when no cursor is returned, so callers must tell a null result (no cursor)
		// from an empty list (no rows).
		ArrayList<StockCaptureMismatchIMEIDTO> list = null;
		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	@Override
	public ArrayList<StockCaptureMismatchIMEIDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = mInstance.read(
				"stock_capture_mismatch_imei", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);
		ArrayList<StockCaptureMismatchIMEIDTO> list = null;
		if (cursor != null) {
			list = getListFromCursor(cursor);
		}
		return list;
	}

	@Override
	public ContentValues getContentValues(StockCaptureMismatchIMEIDTO dto) {
		if (dto == null)
			return null;
		ContentValues values = new ContentValues();
		values.put("id", dto.getId());
		values.put("user_id", dto.getUserId());
		values.put("role", dto.getRole());
		values.put("ratailer_code", dto.getRetailerCode());
		values.put("mismatch_id", dto.getMismatchId());
		values.put("imei", dto.getImei());
		return values;

	}

	@Override
	public ArrayList<StockCaptureMismatchIMEIDTO> getListFromCursor(Cursor cursor) {
		if (cursor == null)
			return null;
		// Indexes are looked up once, before the loop. They are valid because both read methods
		// project mColumns, which names each of these columns.
		int idIndex = cursor
				.getColumnIndex("id");
		int userIdIndex = cursor
				.getColumnIndex("user_id");
		int roleIndex = cursor
				.getColumnIndex("role");
		int retailercode = cursor
				.getColumnIndex("ratailer_code");
		int missmatchID = cursor
				.getColumnIndex("mismatch_id");
		int iMeiIndex = cursor
				.getColumnIndex("imei");

		ArrayList<StockCaptureMismatchIMEIDTO> mTDOs = new ArrayList<StockCaptureMismatchIMEIDTO>();
		// moveToFirst returns false for an empty result, which gives an empty list rather than
		// null.
		if (cursor.moveToFirst()) {
			do {
				StockCaptureMismatchIMEIDTO detailDTO = new StockCaptureMismatchIMEIDTO();
				detailDTO.setId(cursor.getString(idIndex));
				detailDTO.setUserId(cursor.getString(userIdIndex));
				detailDTO.setRole(cursor.getString(roleIndex));
				detailDTO.setRetailerCode(cursor.getString(retailercode));
				detailDTO.setMismatchId(cursor.getString(missmatchID));
				detailDTO.setImei(cursor.getString(iMeiIndex));
				
				mTDOs.add(detailDTO);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, so the caller must not use it after this call.
		cursor.close();
		
		return mTDOs;
	}

	@Override
	public String[] getColumns() {
		String columns[] = { "id", "user_id",
				"role", "ratailer_code",
				"mismatch_id", "imei" };
		return columns;
	}

}
