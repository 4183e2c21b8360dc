package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.PriceListDTO;

/**
 * Maps PriceListDTO objects to rows of the price_list table and back. All database access goes
 * through the shared DatabaseManager instance.
 */
public class PriceListDataLoader extends AbstractDTO<PriceListDTO> {
	private DatabaseManager mInstance;
	private String[] mColumns;

	public PriceListDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		// The projection is cached once and getListFromCursor looks columns up by name. A new
		// column has to be added to getColumns, getContentValues and getListFromCursor together.
		mColumns = this.getColumns();
	}

	@Override
	public long delete(PriceListDTO priceListDTO) {
		return 0;
	}

	@Override
	public long delete(String whereClause) {
		// Deletes the matching rows; a null clause clears the whole table
		return mInstance.delete("price_list", whereClause,
				null);
	}

	/**
	 * The table argument is ignored; this always deletes from price_list using the given clause
	 * and arguments.
	 */
	@Override
	public long delete(String table, String whereClause, String[] whereArgs) {
		return mInstance.delete("price_list",
				whereClause, whereArgs);
	}

	/**
	 * The whereClause argument is ignored and every call adds a row. Nothing here stops two rows
	 * with the same userId and productPriceID; isPriceListExists is the check for that.
	 */
	@Override
	public long insert(PriceListDTO priceListDTO, String whereClause) {
		// Add to database
		return mInstance.add(getContentValues(priceListDTO),
				"price_list");
	}

	@Override
	public long insertAll(List<PriceListDTO> list, String whereClause) {
		return 0;
	}

	/**
	 * Matches on productPriceID alone, so every row with that ID is overwritten whatever its
	 * userId. All columns, status included, are written; id is never changed.
	 */
	@Override
	public long update(PriceListDTO priceListDTO) {
		// Check if dto object is null
		if (priceListDTO == null) {
			return 0;
		}

		// Fetch productPriceID
		String productPriceID = priceListDTO.getProductPriceID();

		// Get WhereArgs
		String[] whereArgs = new String[] { String.valueOf(productPriceID) };

		// Get Whereclause
		String whereClause = " productPriceID = ?  ";

		// Update row based on content values in DB
		return mInstance.update("price_list",
				getContentValues(priceListDTO), whereClause, whereArgs);
	}

	@Override
	public ArrayList<PriceListDTO> read() {
		// The result is null only when the manager returns no cursor. A query that matches no rows
		// gives an empty list, so callers must handle both.
		Cursor cursor = mInstance.read("price_list",
				mColumns);

		if (cursor != null) {
			return getListFromCursor(cursor);
		}

		return null;
	}

	@Override
	public ArrayList<PriceListDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = mInstance.read("price_list",
				mColumns, selection, selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			return getListFromCursor(cursor);
		}
		return null;
	}

	/**
	 * A null DTO gives null. id is left out, so an insert never sets it and an update never
	 * changes it. Keys must match the names in getColumns.
	 */
	@Override
	public ContentValues getContentValues(PriceListDTO priceListDTO) {

		ContentValues contentValues = null;

		if (priceListDTO != null) {
			// Create content values instance
			contentValues = new ContentValues();

			// Add userId
			contentValues.put("userId",
					priceListDTO.getUserId());

			// Add role
			contentValues.put("role", priceListDTO.getRole());

			// Add title
			contentValues.put("title", priceListDTO.getTitle());

			// Add product price id
			contentValues.put("productPriceID",
					priceListDTO.getProductPriceID());

			// Add product name
			contentValues.put("productName",
					priceListDTO.getProductName());

			// Add product price
			contentValues.put("productPrice",
					priceListDTO.getProductPrice());

			// Add usp
			contentValues.put("usp", priceListDTO.getUsp());

			// Add feature
			contentValues.put("feature", priceListDTO.getFeature());

			// Add Picture1
			contentValues.put("picture1",
					priceListDTO.getPicture1());

			// Add Picture2
			contentValues.put("picture2",
					priceListDTO.getPicture2());

			// Add Picture3
			contentValues.put("picture3",
					priceListDTO.getPicture3());

			// Add Picture4
			contentValues.put("picture4",
					priceListDTO.getPicture4());

			// Add short description
			contentValues.put("shortDescription",
					priceListDTO.getShortDescription());

			// Add long description
			contentValues.put("longDescription",
					priceListDTO.getLongDescription());

			// Add launch date
			contentValues.put("launchDate",
					priceListDTO.getLaunchDate());

			// Add expiry date
			contentValues.put("expiryDate",
					priceListDTO.getExpiryDate());

			// Add mandatory
			contentValues
					.put("mandatory", priceListDTO.getMandatory());

			// Add status
			contentValues.put("status", priceListDTO.getStatus());
		}

		return contentValues;
	}

	/**
	 * The cursor is closed before returning, so the caller must not use it afterwards. A cursor
	 * with no rows gives an empty list, not null.
	 */
	@Override
	public ArrayList<PriceListDTO> getListFromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}

		// Get Columns
		int iId = cursor.getColumnIndex("id");
		// getColumnIndex returns -1 for a name missing from the projection, and getString(-1) then
		// fails inside the loop. Every name here must also be in getColumns.
		int iUserId = cursor.getColumnIndex("userId");
		int iRole = cursor.getColumnIndex("role");
		int iTitle = cursor.getColumnIndex("title");
		int iProductPriceID = cursor.getColumnIndex("productPriceID");
		int iProductName = cursor.getColumnIndex("productName");
		int iProductPrice = cursor.getColumnIndex("productPrice");
		int iUSP = cursor.getColumnIndex("usp");
		int iFeature = cursor.getColumnIndex("feature");
		int iPicture1 = cursor.getColumnIndex("picture1");
		int iPicture2 = cursor.getColumnIndex("picture2");
		int iPicture3 = cursor.getColumnIndex("picture3");
		int iPicture4 = cursor.getColumnIndex("picture4");
		int iShortDescription = cursor.getColumnIndex("shortDescription");
		int iLongDescription = cursor.getColumnIndex("longDescription");
		int iLaunchDate = cursor.getColumnIndex("launchDate");
		int iExpiryDate = cursor.getColumnIndex("expiryDate");
		int iMandatory = cursor.getColumnIndex("mandatory");
		int iStatus = cursor.getColumnIndex("status");

		// Create instance of price list
		ArrayList<PriceListDTO> list = new ArrayList<PriceListDTO>();

		// Set cursor to first position
		if (cursor.moveToFirst()) {
			// The do-while is entered only after moveToFirst succeeds, so the first row is never
			// skipped. Every value is read as a string, so productPrice comes back in text form.
			do {
				// Create PriceListDTO instance
				PriceListDTO priceListDTO = new PriceListDTO();

				// Set Id
				priceListDTO.setId(cursor.getString(iId));

				// Set userID
				priceListDTO.setUserId(cursor.getString(iUserId));

				// Set Role
				priceListDTO.setRole(cursor.getString(iRole));

				// Set Title
				priceListDTO.setTitle(cursor.getString(iTitle));

				// Set product price ID
				priceListDTO.setProductPriceID(cursor
						.getString(iProductPriceID));

				// Set product name
				priceListDTO.setProductName(cursor.getString(iProductName));

				// Set product price
				priceListDTO.setProductPrice(cursor.getString(iProductPrice));

				// Set USP
				priceListDTO.setUsp(cursor.getString(iUSP));

				// Set Feature
				priceListDTO.setFeature(cursor.getString(iFeature));

				// Set Picture 1
				priceListDTO.setPicture1(cursor.getString(iPicture1));

				// Set Picture 2
				priceListDTO.setPicture2(cursor.getString(iPicture2));

				// Set Picture 3
				priceListDTO.setPicture3(cursor.getString(iPicture3));

				// Set Picture 4
				priceListDTO.setPicture4(cursor.getString(iPicture4));

				// Set short description
				priceListDTO.setShortDescription(cursor
						.getString(iShortDescription));

				// Set long description
				priceListDTO.setLongDescription(cursor
						.getString(iLongDescription));

				// Set Launch date
				priceListDTO.setLaunchDate(cursor.getString(iLaunchDate));

				// Set expiry date
				priceListDTO.setExpiryDate(cursor.getString(iExpiryDate));

				// Set Mandatory
				priceListDTO.setMandatory(cursor.getString(iMandatory));

				// Set Status
				priceListDTO.setStatus(cursor.getString(iStatus));

				// Add entry to list
				list.add(priceListDTO);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	@Override
	public String[] getColumns() {
		// Create column name array
		String[] columns = new String[] { 
				"id", 
				"userId",
				"role", 
				"title", 
				"productPriceID", 
				"productName", 
				"productPrice",
				"usp", 
				"feature", 
				"picture1", 
				"picture2", 
				"picture3",
				"picture4",
				"shortDescription", 
				"longDescription",
				"launchDate",
				"expiryDate", 
				"mandatory", 
				"status" };

		// Return column name array
		return columns;
	}

	/**
	 * Returns true when at least one row matches both userId and productPriceId. A null result
	 * from read counts as not present.
	 */
	public boolean isPriceListExists(String userId, String productPriceId) {
		boolean ispresent = false;

		String whereClause = "userId = ? AND productPriceID = ?";

		String[] whereArgs = new String[] { String.valueOf(userId),
				String.valueOf(productPriceId) };

		ArrayList<PriceListDTO> availablePriceList = read(whereClause,
				whereArgs, null, null, null);

		if (availablePriceList != null && !availablePriceList.isEmpty()) {
			ispresent = true;
		}
		return ispresent;
	}

	/*
	 * To get content values with specific fields
	 */
	public ContentValues getSpecificContentValues(PriceListDTO dto) {
		// Same as getContentValues but without status, so an update through updatePriceList keeps
		// the stored status. A null DTO gives null.
		ContentValues contentValues = null;

		if (dto != null) {
			// Create content values instance
			contentValues = new ContentValues();

			// Add userId
			contentValues.put("userId", dto.getUserId());

			// Add role
			contentValues.put("role", dto.getRole());

			// Add title
			contentValues.put("title", dto.getTitle());

			// Add product price id
			contentValues.put("productPriceID",
					dto.getProductPriceID());

			// Add product name
			contentValues.put("productName", dto.getProductName());

			// Add product price
			contentValues
					.put("productPrice", dto.getProductPrice());

			// Add usp
			contentValues.put("usp", dto.getUsp());

			// Add feature
			contentValues.put("feature", dto.getFeature());

			// Add Picture1
			contentValues.put("picture1", dto.getPicture1());

			// Add Picture2
			contentValues.put("picture2", dto.getPicture2());

			// Add Picture3
			contentValues.put("picture3", dto.getPicture3());

			// Add Picture4
			contentValues.put("picture4", dto.getPicture4());

			// Add short description
			contentValues.put("shortDescription",
					dto.getShortDescription());

			// Add long description
			contentValues.put("longDescription",
					dto.getLongDescription());

			// Add launch date
			contentValues.put("launchDate", dto.getLaunchDate());

			// Add expiry date
			contentValues.put("expiryDate", dto.getExpiryDate());

			// Add mandatory
			contentValues.put("mandatory", dto.getMandatory());

		}

		return contentValues;
	}

	/**
	 * 
	 * @param priceListDTO
	 * @return update database with respect to productPriceID
	 */
	public long updatePriceList(PriceListDTO priceListDTO) {
		// Check if dto object is null
		if (priceListDTO == null) {
			// A null DTO writes nothing and reports 0. Otherwise, as in update, every row sharing
			// the productPriceID is rewritten, but status keeps its stored value.
			return 0;
		}

		// Fetch productPriceID
		String productPriceID = priceListDTO.getProductPriceID();

		// Get WhereArgs
		String[] whereArgs = new String[] { String.valueOf(productPriceID) };

		// Get Whereclause
		String whereClause = " productPriceID = ?  ";

		// Update row based on specific content values in DB
		return mInstance.update("price_list",
				getSpecificContentValues(priceListDTO), whereClause, whereArgs);
	}

}
