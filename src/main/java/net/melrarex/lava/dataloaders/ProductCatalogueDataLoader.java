/*
 * Converts rows of "product_catalogue_table" to ProductCatalogueDTO objects and back through the
 * shared DatabaseManager. A read returns a cursor that getListFromCursor turns into DTOs and then
 * closes. Insert and update by id use the values built by getContentValues.
 * isProductCatalogueExists runs a read filtered on itemCode, and findTableRowCount passes a row
 * count request straight to the manager.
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
import net.melrarex.lava.dto.ProductCatalogueDTO;

public class ProductCatalogueDataLoader extends
		AbstractDTO<ProductCatalogueDTO> {
	/**
	 * Database access object from DatabaseManager.getInstance(context); all queries in this class
	 * use it.
	 */
	private DatabaseManager dbManager;
	/**
	 * Projection computed once in the constructor from getColumns and reused by both read
	 * overloads.
	 */
	private String[] mColumns;

	public ProductCatalogueDataLoader(Context context) {
		super(context);
		dbManager = DatabaseManager.getInstance(context);
		mColumns = this.getColumns();
	}

	/**
	 * whereClause is not used. The inserted columns come from getContentValues, which does not
	 * include "id".
	 */
	@Override
	public long insert(ProductCatalogueDTO dto, String whereClause)
			throws SQLException {
		return dbManager.add(getContentValues(dto),
				"product_catalogue_table");
	}

	@Override
	public long delete(String whereClause) throws SQLException {
		// Clears the whole table
		return dbManager.delete("product_catalogue_table",
				null, null);
	}

	@Override
	public long delete(ProductCatalogueDTO dto) throws SQLException {
		return 0;
	}

	@Override
	public long delete(String table, String whereClause, String[] whereArgs) {
		return 0;
	}

	/**
	 * Matches on the "id" column. A null DTO returns 0 without a query, and a null id is sent as
	 * the text "null" by String.valueOf.
	 */
	@Override
	public long update(ProductCatalogueDTO dto) throws SQLException {
		if (dto == null) {
			return 0;
		}

		String id = dto.getId();
		return dbManager.update(
				"product_catalogue_table",
				getContentValues(dto), "id = ?  ",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Returns null only when the cursor is null. If the table has no rows, the result is an empty
	 * list.
	 */
	@Override
	public ArrayList<ProductCatalogueDTO> read() throws SQLException {
		Cursor cursor = dbManager.read(
				"product_catalogue_table", mColumns);
		if (cursor != null) {
			return getListFromCursor(cursor);
		}
		return null;
	}

	/**
	 * The query arguments are passed through unchanged with the fixed projection. The cursor is
	 * closed by getListFromCursor.
	 */
	@Override
	public ArrayList<ProductCatalogueDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) throws SQLException {
		Cursor cursor = dbManager.read(
				"product_catalogue_table", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);

		if (cursor != null) {
			return getListFromCursor(cursor);
		}

		return null;
	}

	@Override
	public long insertAll(List<ProductCatalogueDTO> list, String whereClause) {
		return 0;
	}

	/**
	 * Builds values for every column in getColumns except "id", thirteen in all. Returns null when
	 * the DTO is null.
	 */
	@Override
	public ContentValues getContentValues(ProductCatalogueDTO dto) {
		ContentValues contentValues = null;

		if (dto != null) {
			// Create content values instance
			contentValues = new ContentValues();

			contentValues.put("itemName",
					dto.getItemName());

			contentValues.put("itemCode",
					dto.getItemCode());

			contentValues.put("price",
					dto.getPrice());

			contentValues.put("usp", dto.getUsp());

			contentValues.put("feature",
					dto.getFeature());

			contentValues.put(
					"shortDescription",
					dto.getShortDescription());

			contentValues.put("photoURL1",
					dto.getPhotoURL1());

			contentValues.put("photoURL2",
					dto.getPhotoURL2());

			contentValues.put("photoURL3",
					dto.getPhotoURL3());

			contentValues.put("photoURL4",
					dto.getPhotoURL4());

			contentValues.put("photoURL5",
					dto.getPhotoURL5());

			contentValues.put("photoURL6",
					dto.getPhotoURL6());

			contentValues
					.put("is_deleted",
							dto.getIsDeleted());
		}

		return contentValues;
	}

	/**
	 * Column indexes are looked up by name before the loop, and every field, including price and
	 * is_deleted, is read as a string. A cursor with no rows gives an empty list.
	 */
	@Override
	public ArrayList<ProductCatalogueDTO> getListFromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}

		// Get Columns
		int iId = cursor.getColumnIndex("id");

		int iItemName = cursor
				.getColumnIndex("itemName");

		int iItemCode = cursor
				.getColumnIndex("itemCode");

		int iPrice = cursor.getColumnIndex("price");

		int iUsp = cursor.getColumnIndex("usp");

		int iFeature = cursor
				.getColumnIndex("feature");

		int iShortDescription = cursor
				.getColumnIndex("shortDescription");

		int iPhotoUrl1 = cursor
				.getColumnIndex("photoURL1");

		int iPhotoUrl2 = cursor
				.getColumnIndex("photoURL2");

		int iPhotoUrl3 = cursor
				.getColumnIndex("photoURL3");

		int iPhotoUrl4 = cursor
				.getColumnIndex("photoURL4");

		int iPhotoUrl5 = cursor
				.getColumnIndex("photoURL5");

		int iPhotoUrl6 = cursor
				.getColumnIndex("photoURL6");

		int iIsDeleted = cursor
				.getColumnIndex("is_deleted");

		// Create instance of product catalogue list
		ArrayList<ProductCatalogueDTO> list = new ArrayList<ProductCatalogueDTO>();

		// Set cursor to first position
		if (cursor.moveToFirst()) {
			do {
				// Create ProductCatalogueDTO instance
				ProductCatalogueDTO dto = new ProductCatalogueDTO();

				// Set Id
				dto.setId(cursor.getString(iId));

				// Set itemName
				dto.setItemName(cursor.getString(iItemName));

				// Set Item Code
				dto.setItemCode(cursor.getString(iItemCode));

				// Set Price
				dto.setPrice(cursor.getString(iPrice));

				// Set USP
				dto.setUsp(cursor.getString(iUsp));

				// Set Feature
				dto.setFeature(cursor.getString(iFeature));

				// Set Short Description
				dto.setShortDescription(cursor.getString(iShortDescription));

				// Set PhotoUrl1
				dto.setPhotoURL1(cursor.getString(iPhotoUrl1));

				// Set PhotoUrl2
				dto.setPhotoURL2(cursor.getString(iPhotoUrl2));

				// Set PhotoUrl3
				dto.setPhotoURL3(cursor.getString(iPhotoUrl3));

				// Set PhotoUrl4
				dto.setPhotoURL4(cursor.getString(iPhotoUrl4));

				// Set PhotoUrl5
				dto.setPhotoURL5(cursor.getString(iPhotoUrl5));

				// Set PhotoUrl6
				dto.setPhotoURL6(cursor.getString(iPhotoUrl6));

				// Set Is Deleted
				dto.setIsDeleted(cursor.getString(iIsDeleted));

				// Add entry to list
				list.add(dto);

			} while (cursor.moveToNext());
		}
		// The cursor is closed here once all rows are read, so callers must not use it after this
		// method returns.
		cursor.close();
		return list;
	}

	/**
	 * Returns fourteen names: "id" followed by the thirteen columns that getContentValues writes.
	 */
	@Override
	public String[] getColumns() {
		// Create column name array
		String[] columns = new String[] { "id",

				"itemName",

				"itemCode",

				"price",

				"usp",

				"feature",

				"shortDescription",

				"photoURL1",

				"photoURL2",

				"photoURL3",

				"photoURL4",

				"photoURL5",

				"photoURL6",

				"is_deleted" };

		// Return column name array
		return columns;
	}

	/**
	 * A null or empty itemCode returns false without querying. Otherwise the method returns true
	 * only when the read filtered on itemCode returns a non-null, non-empty list.
	 */
	public boolean isProductCatalogueExists(String itemCode) {
		boolean ispresent = false;
		if (itemCode != null)
			if (itemCode != null && !itemCode.equalsIgnoreCase("")) {

				String whereClause = "itemCode = ? ";

				String[] whereArgs = new String[] { itemCode };

				ArrayList<ProductCatalogueDTO> productCatalogueDTOsList = read(
						whereClause, whereArgs, null, null, null);

				if (productCatalogueDTOsList != null
						&& !productCatalogueDTOsList.isEmpty()) {
					ispresent = true;
				}
			}
		return ispresent;
	}

	/**
	 * Passes any table name straight to DatabaseManager, so the count is not limited to the
	 * product catalogue table.
	 */
	public long findTableRowCount(String tableName) {
		return dbManager.findTableRowCount(tableName);
	}

}
