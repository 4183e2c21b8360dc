/*
 * Maps sales status records between SalesStatusDTO objects and sales_status_table through the
 * shared DatabaseManager. Writes turn a DTO into ContentValues with getContentValues. Reads
 * request the columns cached in mColumns and turn each cursor row back into a DTO with
 * getListFromCursor, which then closes the cursor. Rows are addressed either by id or by the
 * triple of retailer code, month number and year that updateSalesStatus matches on. All values
 * come back from the cursor as strings, and the id column is read but never written.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.SalesStatusDTO;

public class SalesStatusDataLoader extends AbstractDTO<SalesStatusDTO> {

	/**
	 * Shared database handle taken once in the constructor; every query and write in this class
	 * goes through it.
	 */
	private DatabaseManager mInstance;
	/**
	 * Column list from getColumns, cached so every read asks for the same fifteen columns.
	 */
	private String[] mColumns;

	public SalesStatusDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	@Override
	public long insert(SalesStatusDTO dto, String WhereStmt) {
		// The WhereStmt argument is ignored, and a null dto reaches add as null ContentValues.
		return mInstance.add(getContentValues(dto), "sales_status_table");
	}

	@Override
	public long insertAll(List<SalesStatusDTO> dtos, String WhereStmt) {
		return 0;
	}

	@Override
	public long update(SalesStatusDTO dto) {
		if (dto != null) {
			String id = dto.getId();
			// Matches by id alone; String.valueOf turns a null id into the text "null", so the
			// where argument itself is never null.
			return mInstance.update("sales_status_table",
					getContentValues(dto), " id = ?  ", new String[] { String
							.valueOf(id) });
		}
		return 0;
	}

	@Override
	public long delete(String id) {
		return mInstance.delete("sales_status_table", " id = ?  ",
				new String[] { String.valueOf(id) });
	}

	@Override
	public long delete(String selection, String column, String[] selectionArgs) {
		// The column argument is what goes in as the where clause and selection is not used, so a
		// caller must put the clause with its ? placeholders in column.
		return mInstance.delete("sales_status_table", column,
				selectionArgs);
	}

	@Override
	public long delete(SalesStatusDTO dto) {
		return 0;
	}

	@Override
	public ArrayList<SalesStatusDTO> read() {
		// Reads all rows with no filter. Null comes back only when the manager returns no cursor,
		// while an empty table gives an empty list.
		Cursor cursor = mInstance.read("sales_status_table", mColumns);
		if (cursor != null) {
			return getListFromCursor(cursor);
		} else {
			return null;
		}
	}

	@Override
	public ArrayList<SalesStatusDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor cursor = mInstance.read("sales_status_table", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			return getListFromCursor(cursor);
		} else {
			return null;
		}

	}

	@Override
	public ContentValues getContentValues(SalesStatusDTO dto) {
		if (dto == null) {
			return null;
		}

		// Every column except id is put, so an update through this map never changes a row's id
		// and an insert never sets one.
		ContentValues cValues = new ContentValues();
		cValues.put("user_id", dto.getUserId());
		cValues.put("role", dto.getRole());
		cValues.put("retailer_code", dto.getRetailerCode());
		cValues.put("retailer_name", dto.getRetailerName());
		cValues.put("month_name", dto.getMonthName());
		cValues.put("month_number", dto.getMonthNumber());
		cValues.put("year", dto.getYear());
		cValues.put("date", dto.getDate());
		cValues.put("user_name", dto.getUserName());
		cValues.put("user_code", dto.getUserCode());
		cValues.put("user_mobile", dto.getUserMobile());
		cValues.put("total_count", dto.getTotalCount());
		cValues.put("total_value", dto.getTotalValue());
		cValues.put("is_deleted", dto.getIsdeleted());

		return cValues;
	}

	@Override
	public ArrayList<SalesStatusDTO> getListFromCursor(Cursor cursor) {

		int iId;
		int iUserId;
		int iRole;
		int iRetailerCode;
		int iRetailerName;
		int iMonthName;
		int iMonthNumber;
		int iYear;
		int iDate;
		int iUserName;
		int iUserCode;
		int iUserMobile;
		int iTotalCount;
		int iTotalValue;
		int iIsDeleted;

		// A null cursor gives null, and a cursor with no rows gives an empty list.
		if (cursor == null) {
			return null;
		}
		// Indices are looked up by name once, before the loop, so the mapping does not depend on
		// the cursor's column order.
		iId = cursor.getColumnIndex("id");
		iUserId = cursor.getColumnIndex("user_id");
		iRole = cursor.getColumnIndex("role");
		iRetailerCode = cursor.getColumnIndex("retailer_code");
		iRetailerName = cursor.getColumnIndex("retailer_name");
		iMonthName = cursor.getColumnIndex("month_name");
		iMonthNumber = cursor.getColumnIndex("month_number");
		iYear = cursor.getColumnIndex("year");
		iDate = cursor.getColumnIndex("date");
		iUserName = cursor.getColumnIndex("user_name");
		iUserCode = cursor.getColumnIndex("user_code");
		iUserMobile = cursor.getColumnIndex("user_mobile");
		iTotalCount = cursor.getColumnIndex("total_count");
		iTotalValue = cursor.getColumnIndex("total_value");
		iIsDeleted = cursor.getColumnIndex("is_deleted");

		ArrayList<SalesStatusDTO> dtoList = new ArrayList<SalesStatusDTO>();
		SalesStatusDTO salesStatusDTO;
		if (cursor.moveToFirst()) {
			do {
				salesStatusDTO = new SalesStatusDTO();
				salesStatusDTO.setId(cursor.getString(iId));
				salesStatusDTO.setUserId(cursor.getString(iUserId));
				salesStatusDTO.setRole(cursor.getString(iRole));
				salesStatusDTO.setRetailerCode(cursor.getString(iRetailerCode));
				salesStatusDTO.setRetailerName(cursor.getString(iRetailerName));
				salesStatusDTO.setMonthName(cursor.getString(iMonthName));
				salesStatusDTO.setMonthNumber(cursor.getString(iMonthNumber));
				salesStatusDTO.setYear(cursor.getString(iYear));
				salesStatusDTO.setDate(cursor.getString(iDate));
				salesStatusDTO.setUserName(cursor.getString(iUserName));
				salesStatusDTO.setUserCode(cursor.getString(iUserCode));
				salesStatusDTO.setUserMobile(cursor.getString(iUserMobile));
				salesStatusDTO.setTotalCount(cursor.getString(iTotalCount));
				salesStatusDTO.setTotalValue(cursor.getString(iTotalValue));
				salesStatusDTO.setIsdeleted(cursor.getString(iIsDeleted));
				dtoList.add(salesStatusDTO);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, so a caller must not use a cursor again after handing it to
		// this method.
		cursor.close();
		return dtoList;
	}

	@Override
	public String[] getColumns() {
		return new String[] { "id", "user_id", "role",
				"retailer_code", "retailer_name",
				"month_name", "month_number",
				"year", "date",
				"user_name", "user_code",
				"user_mobile", "total_count",
				"total_value", "is_deleted" };
	}

	/**
	 * Builds the same fourteen columns as getContentValues, again without id.
	 */
	public ContentValues getSpecificContentValues(SalesStatusDTO dto) {
		if (dto == null) {
			return null;
		}

		ContentValues cValues = new ContentValues();
		cValues.put("user_id", dto.getUserId());
		cValues.put("role", dto.getRole());
		cValues.put("retailer_code", dto.getRetailerCode());
		cValues.put("retailer_name", dto.getRetailerName());
		cValues.put("month_name", dto.getMonthName());
		cValues.put("month_number", dto.getMonthNumber());
		cValues.put("year", dto.getYear());
		cValues.put("date", dto.getDate());
		cValues.put("user_name", dto.getUserName());
		cValues.put("user_code", dto.getUserCode());
		cValues.put("user_mobile", dto.getUserMobile());
		cValues.put("total_count", dto.getTotalCount());
		cValues.put("total_value", dto.getTotalValue());
		cValues.put("is_deleted", dto.getIsdeleted());

		return cValues;
	}

	/*
	 * Checks whether a sales status with the given retailer code is stored.
	 */
	public boolean isRetailerCode(String retailerCode) {

		if (retailerCode == null) {
			return false;
		}

		// Loads the full matching rows only to test whether at least one exists.
		ArrayList<SalesStatusDTO> salesStatusDTO = read(
				" retailer_code = ?  ", new String[] { retailerCode }, null, null, null);

		if (salesStatusDTO != null && salesStatusDTO.size() > 0) {
			return true;
		}

		return false;
	}

	public long updateSalesStatusWithId(SalesStatusDTO salesStatusDTO) {
		// Delegates to updateSalesStatus, so the row is matched by retailer code, month number and
		// year, and the DTO's id plays no part.
		return updateSalesStatus(salesStatusDTO);
	}

	private String getUpdatedRecordId(String retailerCode) {
		if (retailerCode == null) {
			return null;
		}

		ArrayList<SalesStatusDTO> salesStatusList = read(
				" retailer_code = ?  ", new String[] { retailerCode }, null, null, null);

		if (salesStatusList != null && salesStatusList.size() > 0) {
			// Takes the id of the first matching row. When one retailer code has rows for several
			// months, which row comes first depends on the order the read returns.
			SalesStatusDTO salesStatusDTO = salesStatusList.get(0);
			String recordId = salesStatusDTO.getId();
			return recordId;
		}

		return null;
	}

	/*
	 * Updates the sales status stored for the same retailer code, month
	 * number and year.
	 */
	public long updateSalesStatus(SalesStatusDTO salesStatusDTO) {
		if (salesStatusDTO != null) {
			String retailerCode = salesStatusDTO.getRetailerCode();
			String monthNumber = salesStatusDTO.getMonthNumber();
			String year = salesStatusDTO.getYear();
			// Writes every column of the DTO, including the three it matches on, onto all rows
			// with the same retailer code, month number and year. A null part of the key becomes
			// the text "null" through String.valueOf.
			return mInstance.update("sales_status_table",
					getContentValues(salesStatusDTO),
					" retailer_code = ? AND month_number = ? AND year = ?",
					new String[] {
							String.valueOf(retailerCode),
							String.valueOf(monthNumber), String.valueOf(year) }

			);
		}
		return 0;
	}

}
