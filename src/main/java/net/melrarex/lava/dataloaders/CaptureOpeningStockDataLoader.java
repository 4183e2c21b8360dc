/*
 * Stores captured opening-stock IMEI entries in capture_opening_stock_schema, converting between
 * CaptureOpeningStockDTO objects and rows through DatabaseManager. Single-row update and delete
 * find the row by its local id. updateOpeningStockData instead matches on retailer_code and imei.
 * The existence checks all run the filtered read and test for a non-empty result.
 * updateOfflineData reloads a retailer's rows, clears their offline flag and writes each one back
 * through update.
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
import net.melrarex.lava.dto.CaptureOpeningStockDTO;

public class CaptureOpeningStockDataLoader extends AbstractDTO<CaptureOpeningStockDTO> {

	private DatabaseManager mInstance;

	private String[] mColumns;

	public CaptureOpeningStockDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	@Override
	public long insert(CaptureOpeningStockDTO dto, String tableName) throws SQLException {
		// The row goes to capture_opening_stock_schema with the values from getContentValues.
		return mInstance.add(getContentValues(dto), "capture_opening_stock_schema");
	}

	@Override
	public long insertAll(List<CaptureOpeningStockDTO> listDto, String tableName) {
		return 0;
	}

	@Override
	public long delete(CaptureOpeningStockDTO dto) {

		if (dto == null)
			return 0;
		String id = dto.getId();
		// Deletes by local id. A null id becomes the text "null" through String.valueOf.
		return mInstance.delete("capture_opening_stock_schema", " id = ?  ",
				new String[] { String.valueOf(id) });
	}

	@Override
	public long delete(String selection, String selectionArgs, String[] groupBy) throws SQLException {
		// The second argument is used as the WHERE clause and the third as its bound values. The
		// first argument is not used.
		return mInstance.delete("capture_opening_stock_schema", selectionArgs, groupBy);
	}

	@Override
	public long delete(String tableName) throws SQLException {
		// Removes every row in capture_opening_stock_schema.
		return mInstance.delete("capture_opening_stock_schema", null, null);
	}

	@Override
	public long update(CaptureOpeningStockDTO dto) throws SQLException {

		if (dto == null)
			return 0;
		String id = dto.getId();
		// Finds the row by local id and rewrites every column except id.
		return mInstance.update("capture_opening_stock_schema", getContentValues(dto),
				" id =?  ", new String[] { String.valueOf(id) });
	}

	@Override
	public ArrayList<CaptureOpeningStockDTO> read() throws SQLException {
		Cursor c = mInstance.read("capture_opening_stock_schema", mColumns);
		// Returns null only when no cursor is returned; otherwise it returns a list, which may be
		// empty.
		return (c != null ? getListFromCursor(c) : null);
	}

	@Override
	public ArrayList<CaptureOpeningStockDTO> read(String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) throws SQLException {
		Cursor cursor = mInstance.read("capture_opening_stock_schema", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);
		return (cursor != null ? getListFromCursor(cursor) : null);
	}

	@Override
	public ContentValues getContentValues(CaptureOpeningStockDTO dto) throws SQLException {

		if (dto == null)
			return null;
		// id is never written, so neither update path changes a row's id.
		ContentValues value = new ContentValues();
		value.put("user_id", dto.getUserId());
		value.put("role", dto.getRole());
		value.put("otp", dto.getOtp());
		value.put("retailer_code", dto.getRetailerCode());
		value.put("date", dto.getDate());
		value.put("imei", dto.getImei());
		value.put("valid", dto.getValid());
		value.put("is_deleted", dto.getIsDeleted());
		value.put("offline", dto.getOffline());
		value.put("is_checked", dto.getIsChecked());
		value.put("is_submited", dto.getIsSubmited());
		return value;
	}

	@Override
	public ArrayList<CaptureOpeningStockDTO> getListFromCursor(Cursor cursor) throws SQLException {

		if (cursor == null)
			return null;

		// Indexes are looked up once by name. getColumns must contain each of these names, or
		// getColumnIndex returns -1.
		int idColumn = cursor.getColumnIndex("id");
		int user_idColumn = cursor.getColumnIndex("user_id");
		int roleColumn = cursor.getColumnIndex("role");
		int otpColumn = cursor.getColumnIndex("otp");
		int retailer_codeColumn = cursor.getColumnIndex("retailer_code");
		int dateColumn = cursor.getColumnIndex("date");
		int imeiColumn = cursor.getColumnIndex("imei");
		int validColumn = cursor.getColumnIndex("valid");
		int is_deletedColumn = cursor.getColumnIndex("is_deleted");
		int offlineColumn = cursor.getColumnIndex("offline");
		int is_checkedColumn = cursor.getColumnIndex("is_checked");
		int is_submited_column = cursor.getColumnIndex("is_submited");

		ArrayList<CaptureOpeningStockDTO> al = new ArrayList<CaptureOpeningStockDTO>();

		// An empty cursor skips the loop and yields an empty list.
		if (cursor.moveToFirst()) {
			do {
				CaptureOpeningStockDTO dto = new CaptureOpeningStockDTO();
				dto.setId(cursor.getString(idColumn));
				dto.setUserId(cursor.getString(user_idColumn));
				dto.setRole(cursor.getString(roleColumn));
				dto.setOtp(cursor.getString(otpColumn));
				dto.setRetailerCode(cursor.getString(retailer_codeColumn));
				dto.setDate(cursor.getString(dateColumn));
				dto.setImei(cursor.getString(imeiColumn));
				dto.setValid(cursor.getString(validColumn));
				dto.setIsDeleted(cursor.getString(is_deletedColumn));
				dto.setOffline(cursor.getString(offlineColumn));
				dto.setIsChecked(cursor.getString(is_checkedColumn));
				dto.setIsSubmited(cursor.getString(is_submited_column));
				al.add(dto);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, so callers must not reuse it.
		cursor.close();
		return al;
	}

	@Override
	public String[] getColumns() throws SQLException {
		// Projection shared by both read overloads. Lookups are by name, so the order here does
		// not matter.
		return new String[] { "id", "user_id", "role",
				"otp", "retailer_code", "date",
				"imei", "valid", "is_deleted",
				"offline", "is_checked", "is_submited" };
	}

	public boolean isIMEI(String userId, String imei) {
		// String.valueOf turns a null userId or imei into the text "null", and that text is then
		// bound in place of the value.
		ArrayList<CaptureOpeningStockDTO> tempAl = read("user_id = ? AND imei = ?",
				new String[] { String.valueOf(userId), String.valueOf(imei) }, null,
				null, null);

		if (tempAl != null && !tempAl.isEmpty()) {
			return true;
		}
		return false;
	}

	public long updateIMEIDetails(CaptureOpeningStockDTO imeiDto) {
		if (imeiDto == null)
			return 0;
		String id = imeiDto.getId();
		return mInstance.update("capture_opening_stock_schema", getContentValues(imeiDto),
				" id = ?  ", new String[] { String.valueOf(id) });
	}

	public long updateOfflineData(String retailerCode) throws SQLException {

		// Loads every row for the retailer so each can be written back with its own id.
		ArrayList<CaptureOpeningStockDTO> tempAl = read("retailer_code = ? ", new String[] { retailerCode }, null,
				null, null);

		if (tempAl != null && !tempAl.isEmpty()) {
			long result = 0;
			if (tempAl != null && tempAl.size() > 0) {
				for (CaptureOpeningStockDTO captureOpeningStockDTO : tempAl) {
					// The flag is set on the loaded DTO and the whole row is rewritten by id
					// through update.
					captureOpeningStockDTO.setOffline("false");
					update(captureOpeningStockDTO);
					// Counts the rows visited, not the update results. Three matching rows give 3
					// even if an update changes nothing.
					result++;
				}
			}
			return result;
		}
		// When no rows match the retailer, nothing is updated and 0 is returned.
		return 0;
	}

	public boolean isCapturedOpeningStock(String retailerCode) {

		// True when at least one row exists for the retailer, whatever its IMEI or date.
		ArrayList<CaptureOpeningStockDTO> tempAl = read("retailer_code = ? ", new String[] { retailerCode }, null,
				null, null);

		if (tempAl != null && !tempAl.isEmpty()) {
			return true;
		}
		return false;

	}

	public boolean isIMEIExist(String imei, String retailerCode) {
		ArrayList<CaptureOpeningStockDTO> tempAl = read(
				"imei = ? AND retailer_code = ?",
				new String[] { imei, retailerCode }, null, null, null);

		if (tempAl != null && !tempAl.isEmpty()) {
			return true;
		}

		return false;
	}

	public boolean isIMEIExistwithDate(String imei, String retailerCode, String date) {
		// The date is compared as exact text, so it must be stored in the same format the caller
		// passes.
		ArrayList<CaptureOpeningStockDTO> tempAl = read(
				"imei = ? AND retailer_code = ? AND date = ? ",
				new String[] { imei, retailerCode, date }, null, null, null);

		if (tempAl != null && !tempAl.isEmpty()) {
			return true;
		}

		return false;
	}

	public long updateOpeningStockData(CaptureOpeningStockDTO opeingStockDto) throws SQLException {
		// A null DTO returns 0 without touching the database.
		if (opeingStockDto == null)
			return 0;
		String retailerCode = opeingStockDto.getRetailerCode();
		String imei = opeingStockDto.getImei();
		// Matches on retailer_code and imei rather than id, so every row with that pair receives
		// the same values. For example, two rows for one IMEI on different dates both end up with
		// this DTO's date.
		return mInstance.update("capture_opening_stock_schema", getContentValues(opeingStockDto),
				"retailer_code = ? AND imei = ?",
				new String[] { retailerCode, imei });
	}

}
