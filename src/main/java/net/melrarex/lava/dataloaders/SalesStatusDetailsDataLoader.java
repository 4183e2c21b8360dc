/*
 * Maps per-model sales status details between SalesStatusDetailsDTO objects and
 * sales_status_details_table through the shared DatabaseManager. getContentValues serves writes,
 * and getListFromCursor serves reads, closing the cursor after mapping. readTotal builds on the
 * plain reads: on each loaded row it replaces three figures with sums taken from the database over
 * all rows that share the row's model code, type, month number and year. Rows are written back
 * either by id or by the five-part key of type, model code, retailer code, month number and year,
 * the key that isTypeModelCode and updateSalesStatusDetailsData use.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;

public class SalesStatusDetailsDataLoader extends
		AbstractDTO<SalesStatusDetailsDTO> {

	/**
	 * Shared database handle; the constructor sets it once.
	 */
	private DatabaseManager mInstance;
	/**
	 * Cached column list from getColumns, used by every read and readTotal.
	 */
	private String[] mColumns;

	public SalesStatusDetailsDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	@Override
	public long insert(SalesStatusDetailsDTO dto, String WhereStmt) {
		// WhereStmt is ignored; only the mapped DTO is passed to add.
		return mInstance.add(getContentValues(dto),
				"sales_status_details_table");
	}

	@Override
	public long insertAll(List<SalesStatusDetailsDTO> dtos, String WhereStmt) {
		return 0;
	}

	@Override
	public long update(SalesStatusDetailsDTO dto) {
		if (dto != null) {
			String id = dto.getId();
			// Matches on id only; a null id is sent as the text "null".
			return mInstance.update("sales_status_details_table",
					getContentValues(dto), " id = ?  ", new String[] { String
							.valueOf(id) });
		}
		return 0;
	}

	@Override
	public long delete(String id) {
		// The id argument is not used: the manager's delete gets the table name with a null where
		// clause and null arguments.
		return mInstance
				.delete("sales_status_details_table", null, null);
	}

	@Override
	public long delete(String selection, String column, String[] selectionArgs) {
		// As in the other loaders, column is passed as the where clause and selection is unused.
		return mInstance.delete("sales_status_details_table", column,
				selectionArgs);
	}

	@Override
	public long delete(SalesStatusDetailsDTO dto) {
		return 0;
	}

	@Override
	public ArrayList<SalesStatusDetailsDTO> read() {
		Cursor cursor = mInstance.read("sales_status_details_table",
				mColumns);
		if (cursor != null) {
			return getListFromCursor(cursor);
		} else {
			return null;
		}
	}

	@Override
	public ArrayList<SalesStatusDetailsDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor cursor = mInstance.read("sales_status_details_table",
				mColumns, selection, selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			return getListFromCursor(cursor);
		} else {
			return null;
		}

	}

	/**
	 * Runs a raw query and maps its rows to sales status details.
	 */
	public ArrayList<SalesStatusDetailsDTO> readRawData(String query) {
		// Rows are mapped by column name, so the query must select columns under the table's own
		// names for them to land in the DTO fields.
		Cursor cursor = mInstance.readRaw(query);
		if (cursor != null) {
			return getListFromCursor(cursor);
		} else {
			return null;
		}

	}
	

	public ArrayList<SalesStatusDetailsDTO> readTotal(String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor cursor = mInstance.read("sales_status_details_table",
				mColumns, selection, selectionArgs, groupBy, having, orderBy);
		// Stays null when the manager returns no cursor; otherwise it holds the mapped list,
		// possibly empty.
		ArrayList<SalesStatusDetailsDTO> salesStatusDetailsList = null;
		if (cursor != null) {
			salesStatusDetailsList = getListFromCursor(cursor);
			if (salesStatusDetailsList != null
					&& salesStatusDetailsList.size() > 0) {
				if (!salesStatusDetailsList.isEmpty()) {
					// Each total runs its own query against the table instead of summing this
					// list, so the totals set on earlier DTOs never feed into the sums for later
					// ones. A list of n rows costs 3n extra reads.
					for (SalesStatusDetailsDTO salesStatusDetailsDTO : salesStatusDetailsList) {
						if (salesStatusDetailsDTO != null) {
							salesStatusDetailsDTO
									.setCurrentMonthAchievement(getTotalCurrentMonthAchievement(salesStatusDetailsDTO));
							salesStatusDetailsDTO
									.setLastMonth(getTotalLastMonth(salesStatusDetailsDTO));
							salesStatusDetailsDTO
									.setLastMonthTillDate(getTotalLastMonthTillDate(salesStatusDetailsDTO));
						}
					}
				}

			}
		}
		return salesStatusDetailsList;
	}

	/**********************************************************************************************
	 * Sums the last month till date values of the rows with the same model code, type, month
	 * number and year.
	 *********************************************************************************************/
	private String getTotalLastMonthTillDate(
			SalesStatusDetailsDTO salesStatusDetailsDTO) {
		// A null DTO gives an empty string rather than "0.0".
		if (salesStatusDetailsDTO == null) {
			return "";
		}

		// The filter leaves out retailer code, so the sum spans every retailer that has the same
		// model code, type, month number and year.
		ArrayList<SalesStatusDetailsDTO> salesStatusDetailsList = read(
				" model_code = ? AND type = ?  AND month_number = ? AND year = ? ",
				new String[] { salesStatusDetailsDTO.getModelCode(),
						salesStatusDetailsDTO.getType(),
						salesStatusDetailsDTO.getMonthNumber(),
						salesStatusDetailsDTO.getYear() }, null, null, null);

		float lastMonth = 0.0f;
		if (salesStatusDetailsList != null && salesStatusDetailsList.size() > 0) {
			float lastMonthValue = 0.0f;
			for (SalesStatusDetailsDTO salesStatus : salesStatusDetailsList) {
				try {
					// Float.parseFloat throws NullPointerException for a null value and
					// NumberFormatException for text such as an empty string. Either way that row
					// adds 0. For example, values "2", null and "3.5" give 5.5, returned as "5.5".
					lastMonthValue = Float.parseFloat(salesStatus
							.getLastMonthTillDate());

				} catch (NumberFormatException | NullPointerException e) {
					lastMonthValue = 0.0f;
					e.printStackTrace();
				}
				lastMonth += lastMonthValue;
			}
		}
		// With no matching rows the result is "0.0", the string form of the float zero.
		return String.valueOf(lastMonth);

	}

	/**********************************************************************************************
	 * Sums the last month values of the rows with the same model code, type, month number and
	 * year.
	 *********************************************************************************************/
	private String getTotalLastMonth(SalesStatusDetailsDTO salesStatusDetailsDTO) {
		if (salesStatusDetailsDTO == null) {
			return "";
		}

		// Uses the same four-part filter as the other two total methods, without retailer code.
		ArrayList<SalesStatusDetailsDTO> salesStatusDetailsList = read(
				" model_code = ? AND type = ?  AND month_number = ? AND year = ? ",
				new String[] { salesStatusDetailsDTO.getModelCode(),
						salesStatusDetailsDTO.getType(),
						salesStatusDetailsDTO.getMonthNumber(),
						salesStatusDetailsDTO.getYear() }, null, null, null);

		float lastMonth = 0.0f;
		if (salesStatusDetailsList != null && salesStatusDetailsList.size() > 0) {
			float lastMonthValue = 0.0f;
			for (SalesStatusDetailsDTO salesStatus : salesStatusDetailsList) {
				try {
					// Unparseable or null last_month values count as 0. For example, values "10"
					// and "abc" sum to 10.0.
					lastMonthValue = Float.parseFloat(salesStatus
							.getLastMonth());

				} catch (NumberFormatException | NullPointerException e) {
					lastMonthValue = 0.0f;
					e.printStackTrace();
				}
				lastMonth += lastMonthValue;
			}
		}
		// Always a numeric string here, because the null DTO case has already returned.
		return String.valueOf(lastMonth);

	}

	/**********************************************************************************************
	 * Sums the current month achievement values of the rows with the same model code, type,
	 * month number and year.
	 *********************************************************************************************/
	private String getTotalCurrentMonthAchievement(
			SalesStatusDetailsDTO salesStatusDetailsDTO) {
		if (salesStatusDetailsDTO == null) {
			return "";
		}

		// Reads the rows sharing this DTO's model code, type, month number and year across all
		// retailers.
		ArrayList<SalesStatusDetailsDTO> salesStatusDetailsList = read(
				" model_code = ? AND type = ? AND month_number = ? AND year = ? ",
				new String[] { salesStatusDetailsDTO.getModelCode(),
						salesStatusDetailsDTO.getType(),
						salesStatusDetailsDTO.getMonthNumber(),
						salesStatusDetailsDTO.getYear() }, null, null, null);

		float currentMonthAchievment = 0.0f;
		if (salesStatusDetailsList != null && salesStatusDetailsList.size() > 0) {
			float currentMonthAchievmentValue = 0.0f;
			for (SalesStatusDetailsDTO salesStatus : salesStatusDetailsList) {
				// Reset on every row, because a row skipped by the null check throws nothing.
				// Without the reset, the previous row's value would be added again.
				currentMonthAchievmentValue = 0.0f;
				try {
					if (salesStatus != null
							&& salesStatus.getCurrentMonthAchievement() != null) {
						currentMonthAchievmentValue = Float
								.parseFloat(salesStatus
										.getCurrentMonthAchievement());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				currentMonthAchievment += currentMonthAchievmentValue;
			}
		}
		// Example: achievements "4", "1.5" and null give 5.5, returned as "5.5".
		return String.valueOf(currentMonthAchievment);

	}

	@Override
	public ContentValues getContentValues(SalesStatusDetailsDTO dto) {
		if (dto == null) {
			return null;
		}

		// Fourteen columns are put and id is not among them, so writes through this map never set
		// or change a row's id.
		ContentValues cValues = new ContentValues();
		cValues.put("model_name", dto.getModelName());
		cValues.put("month_name", dto.getMonthName());
		cValues.put("month_number", dto.getMonthNumber());
		cValues.put("year", dto.getYear());
		cValues.put("series", dto.getSeries());
		cValues.put("retailer_code", dto.getRetailerCode());
		cValues.put("retailer_name", dto.getRetailerName());
		cValues.put("last_month", dto.getLastMonth());
		cValues.put("last_month_till_date", dto.getLastMonthTillDate());
		cValues.put("current_month_achievement",
				dto.getCurrentMonthAchievement());
		cValues.put("type", dto.getType());
		cValues.put("sales_id", dto.getSalesId());
		cValues.put("model_code", dto.getModelCode());
		cValues.put("is_deleted", dto.getIsDeleted());

		return cValues;
	}

	@Override
	public ArrayList<SalesStatusDetailsDTO> getListFromCursor(Cursor cursor) {

		int iId;
		int iModelName;
		int iMonthName;
		int iMonthNumber;
		int iYear;
		int iSeries;
		int iRetailerCode;
		int iRetailerName;
		int iLastMonth;
		int iLastMonthTillDate;
		int iCurrentMonthAchievement;
		int iType;
		int iSalesId;
		int iModelCode;
		int iIsDeleted;

		// A null cursor gives null, and an empty cursor gives an empty list.
		if (cursor == null) {
			return null;
		}
		// Indices are resolved by name once, so readRawData results work in any column order.
		iId = cursor.getColumnIndex("id");
		iModelName = cursor.getColumnIndex("model_name");
		iMonthName = cursor.getColumnIndex("month_name");
		iMonthNumber = cursor.getColumnIndex("month_number");
		iYear = cursor.getColumnIndex("year");
		iSeries = cursor.getColumnIndex("series");
		iRetailerCode = cursor.getColumnIndex("retailer_code");
		iRetailerName = cursor.getColumnIndex("retailer_name");
		iLastMonth = cursor.getColumnIndex("last_month");
		iLastMonthTillDate = cursor
				.getColumnIndex("last_month_till_date");
		iCurrentMonthAchievement = cursor
				.getColumnIndex("current_month_achievement");
		iType = cursor.getColumnIndex("type");
		iSalesId = cursor.getColumnIndex("sales_id");
		iModelCode = cursor.getColumnIndex("model_code");
		iIsDeleted = cursor.getColumnIndex("is_deleted");

		ArrayList<SalesStatusDetailsDTO> dtoList = new ArrayList<SalesStatusDetailsDTO>();
		SalesStatusDetailsDTO salesStatusDetailsDTO;
		if (cursor.moveToFirst()) {
			do {
				salesStatusDetailsDTO = new SalesStatusDetailsDTO();
				salesStatusDetailsDTO.setId(cursor.getString(iId));
				salesStatusDetailsDTO.setModelName(cursor.getString(iModelName));
				salesStatusDetailsDTO.setMonthName(cursor.getString(iMonthName));
				salesStatusDetailsDTO.setMonthNumber(cursor
						.getString(iMonthNumber));
				salesStatusDetailsDTO.setYear(cursor.getString(iYear));
				salesStatusDetailsDTO.setSeries(cursor.getString(iSeries));
				salesStatusDetailsDTO.setRetailerCode(cursor
						.getString(iRetailerCode));
				salesStatusDetailsDTO.setRetailerName(cursor
						.getString(iRetailerName));
				salesStatusDetailsDTO.setLastMonth(cursor.getString(iLastMonth));
				salesStatusDetailsDTO.setLastMonthTillDate(cursor
						.getString(iLastMonthTillDate));
				salesStatusDetailsDTO.setCurrentMonthAchievement(cursor
						.getString(iCurrentMonthAchievement));
				salesStatusDetailsDTO.setType(cursor.getString(iType));
				salesStatusDetailsDTO.setSalesId(cursor.getString(iSalesId));
				salesStatusDetailsDTO.setModelCode(cursor.getString(iModelCode));
				salesStatusDetailsDTO.setIsDeleted(cursor.getString(iIsDeleted));
				dtoList.add(salesStatusDetailsDTO);
			} while (cursor.moveToNext());
		}
		// The cursor is always closed after the rows are mapped, including when it had no rows.
		cursor.close();
		return dtoList;
	}

	@Override
	public String[] getColumns() {
		return new String[] { "id", "model_name",
				"month_name", "month_number", "year",
				"series", "retailer_code",
				"retailer_name", "last_month",
				"last_month_till_date",
				"current_month_achievement", "type",
				"sales_id", "model_code", "is_deleted" };
	}

	/**
	 * Produces the same keys and values as getContentValues.
	 */
	public ContentValues getSpecificContentValues(
			SalesStatusDetailsDTO salesStatusDetailsDTO) {
		if (salesStatusDetailsDTO == null) {
			return null;
		}

		ContentValues cValues = new ContentValues();
		cValues.put("model_name", salesStatusDetailsDTO.getModelName());
		cValues.put("month_name", salesStatusDetailsDTO.getMonthName());
		cValues.put("month_number",
				salesStatusDetailsDTO.getMonthNumber());
		cValues.put("year", salesStatusDetailsDTO.getYear());
		cValues.put("series", salesStatusDetailsDTO.getSeries());
		cValues.put("retailer_code",
				salesStatusDetailsDTO.getRetailerCode());
		cValues.put("retailer_name",
				salesStatusDetailsDTO.getRetailerName());
		cValues.put("last_month", salesStatusDetailsDTO.getLastMonth());
		cValues.put("last_month_till_date",
				salesStatusDetailsDTO.getLastMonthTillDate());
		cValues.put("current_month_achievement",
				salesStatusDetailsDTO.getCurrentMonthAchievement());
		cValues.put("type", salesStatusDetailsDTO.getType());
		cValues.put("sales_id", salesStatusDetailsDTO.getSalesId());
		cValues.put("model_code", salesStatusDetailsDTO.getModelCode());
		cValues.put("is_deleted", salesStatusDetailsDTO.getIsDeleted());

		return cValues;
	}

	public boolean isTypeModelCode(String type, String modelCode,
			String retailerCode, String monthNumber, String year) {

		// Returns false only when both type and model code are null. If just one of them is null,
		// it still goes into the argument array.
		if (type == null && modelCode == null) {
			return false;
		}

		// All five key parts must match, so the same model and type for another retailer, month or
		// year counts as absent.
		ArrayList<SalesStatusDetailsDTO> salesStatusDetailsList = read(
				" type = ? AND model_code = ? AND retailer_code = ?  AND month_number = ? AND year = ? ",
				new String[] { type, modelCode,
						retailerCode,monthNumber,year }, null, null, null);

		if (salesStatusDetailsList != null && salesStatusDetailsList.size() > 0) {
			return true;
		}

		return false;
	}

	public long updateSalesStatusDetailsData(
			SalesStatusDetailsDTO salesStatusDetailsDTO) {

		if (salesStatusDetailsDTO == null) {
			return 0;
		}
		String type = salesStatusDetailsDTO.getType();
		String modelCode = salesStatusDetailsDTO.getModelCode();
		String retailerCode = salesStatusDetailsDTO.getRetailerCode();
		String monthNumber = salesStatusDetailsDTO.getMonthNumber();
		String year = salesStatusDetailsDTO.getYear();

		// Overwrites every column except id on all rows matching the five-part key of type, model
		// code, retailer code, month number and year.
		return mInstance.update("sales_status_details_table",
				getContentValues(salesStatusDetailsDTO),
				" type = ? AND model_code = ? AND retailer_code = ? AND month_number = ? AND year = ? ",
				new String[] {
						type, modelCode,retailerCode,
						monthNumber ,year});

	}

}
