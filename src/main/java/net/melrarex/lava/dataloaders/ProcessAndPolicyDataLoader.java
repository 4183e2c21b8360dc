/*
 * Converts rows of the "Process_and_policy" table to ProcessAndPolicyDTO objects and back, running
 * every query through the shared DatabaseManager. Reads go from DatabaseManager.read to
 * getListFromCursor, which turns each cursor row into a DTO and closes the cursor. Writes build a
 * column-to-value map: getContentValues for insert and for update by id, and
 * getPolicyContentValues for updatePolicy, which matches on processAndPolicyId. isPolicyExists is
 * a filtered read that reports whether any row came back.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.ProcessAndPolicyDTO;

public class ProcessAndPolicyDataLoader extends
		AbstractDTO<ProcessAndPolicyDTO> {
	/**
	 * Database access object from DatabaseManager.getInstance(context); every insert, update,
	 * delete and read in this class goes through it.
	 */
	private DatabaseManager mInstance;
	/**
	 * Column projection used by both read overloads; it includes "id", so the DTOs built from a
	 * read carry their row id.
	 */
	private String[] mColumns;

	public ProcessAndPolicyDataLoader(Context context) {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		// getColumns builds a new array on each call, so storing the result once lets every read
		// reuse the same projection.
		mColumns = this.getColumns();
	}

	@Override
	public long delete(ProcessAndPolicyDTO processAndPolicyDTO) {
		return 0;
	}

	@Override
	public long delete(String whereClause) {
		// Clears the whole table
		return mInstance.delete("Process_and_policy",
				null, null);

	}

	@Override
	public long delete(String table, String whereClause, String[] whereArgs) {
		return 0;
	}

	/**
	 * The whereClause argument is not used. The inserted columns come from getContentValues, which
	 * leaves out "id", so no id value is supplied from the DTO.
	 */
	@Override
	public long insert(ProcessAndPolicyDTO processAndPolicyDTO,
			String whereClause) {
		// Add to database
		return mInstance.add(getContentValues(processAndPolicyDTO),
				"Process_and_policy");

	}

	@Override
	public long insertAll(List<ProcessAndPolicyDTO> list, String whereClause) {
		return 0;
	}

	/**
	 * Matches rows on the "id" column and writes all fourteen columns from getContentValues. A
	 * null DTO returns 0 without a query. A null id goes through String.valueOf and is sent as the
	 * text "null".
	 */
	@Override
	public long update(ProcessAndPolicyDTO processAndPolicyDTO) {
		// Check if dto object is null
		if (processAndPolicyDTO == null) {
			return 0;
		}

		// Fetch Id
		String id = processAndPolicyDTO.getId();

		// Get WhereArgs
		String[] whereArgs = new String[] { String.valueOf(id) };

		// Get Whereclause
		String whereClause = " id = ?  ";

		// Update row based on content values in DB
		return mInstance.update("Process_and_policy",
				getContentValues(processAndPolicyDTO), whereClause, whereArgs);
	}

	/**
	 * Returns null only when the cursor is null. If the table has no rows, the result is an empty
	 * list.
	 */
	@Override
	public ArrayList<ProcessAndPolicyDTO> read() {
		Cursor cursor = mInstance.read(
				"Process_and_policy", mColumns);
		if (cursor != null) {
			return getListFromCursor(cursor);
		}
		return null;

	}

	/**
	 * The selection, arguments, grouping, having and ordering strings are passed through
	 * unchanged, with the fixed projection mColumns. getListFromCursor closes the cursor, so this
	 * method does not.
	 */
	@Override
	public ArrayList<ProcessAndPolicyDTO> read(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = mInstance.read(
				"Process_and_policy", mColumns,
				selection, selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			return getListFromCursor(cursor);

		}
		return null;
	}

	/**
	 * Builds the values for insert and update: every column in getColumns except "id", fourteen in
	 * all. Returns null when the DTO is null.
	 */
	@Override
	public ContentValues getContentValues(
			ProcessAndPolicyDTO processAndPolicyDTO) {

		ContentValues contentValues = null;

		if (processAndPolicyDTO != null) {
			// Create content values instance
			contentValues = new ContentValues();

			contentValues.put("userId",
					processAndPolicyDTO.getUserId());

			contentValues.put("role",
					processAndPolicyDTO.getRole());

			contentValues.put("title",
					processAndPolicyDTO.getTitle());

			contentValues.put("processAndPolicyId",
					processAndPolicyDTO.getProcessAndPolicyId());

			contentValues.put("launchDate",
					processAndPolicyDTO.getLaunchDate());

			contentValues.put("expiryDate",
					processAndPolicyDTO.getExpiryDate());

			contentValues.put("shortDesc",
					processAndPolicyDTO.getShortDesc());

			contentValues.put("longDesc",
					processAndPolicyDTO.getLongDesc());

			contentValues.put("picture1",
					processAndPolicyDTO.getPicture1());

			contentValues.put("picture2",
					processAndPolicyDTO.getPicture2());

			contentValues.put("picture3",
					processAndPolicyDTO.getPicture3());

			contentValues.put("picture4",
					processAndPolicyDTO.getPicture4());

			contentValues.put("mandatory",
					processAndPolicyDTO.getMandatory());

			contentValues.put("status",
					processAndPolicyDTO.getStatus());

		}
		return contentValues;
	}

	/**
	 * Looks up each column index by name once, before the loop, so the order of columns in the
	 * cursor does not matter. Every field is read with getString, so values reach the DTO as text.
	 * A cursor with no rows gives an empty list.
	 */
	@Override
	public ArrayList<ProcessAndPolicyDTO> getListFromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		// Get Columns
		int iId = cursor.getColumnIndex("id");
		int iUserId = cursor.getColumnIndex("userId");
		int iRole = cursor.getColumnIndex("role");
		int iTitle = cursor.getColumnIndex("title");
		int iProcessAndPolicyId = cursor
				.getColumnIndex("processAndPolicyId");
		int iLaunchDate = cursor.getColumnIndex("launchDate");
		int iExpiryDate = cursor.getColumnIndex("expiryDate");
		int iShortDesc = cursor.getColumnIndex("shortDesc");
		int iLongDesc = cursor.getColumnIndex("longDesc");
		int iPicture1 = cursor.getColumnIndex("picture1");
		int iPicture2 = cursor.getColumnIndex("picture2");
		int iPicture3 = cursor.getColumnIndex("picture3");
		int iPicture4 = cursor.getColumnIndex("picture4");
		int iMandatory = cursor.getColumnIndex("mandatory");
		int iStatus = cursor.getColumnIndex("status");

		// Create instance of process and policy list
		ArrayList<ProcessAndPolicyDTO> list = new ArrayList<ProcessAndPolicyDTO>();

		// Set cursor to first position
		if (cursor.moveToFirst()) {
			// The do-while is entered only after moveToFirst succeeds, so the first row is handled
			// before moveToNext moves on. For a two-row cursor, moveToFirst and one moveToNext
			// return true and the second moveToNext ends the loop, giving a list of size two.
			do {
				// Create ProcessAndPolicyDTO instance
				ProcessAndPolicyDTO processAndPolicyDTO = new ProcessAndPolicyDTO();

				// Set Id
				processAndPolicyDTO.setId(cursor.getString(iId));

				// Set userID
				processAndPolicyDTO.setUserId(cursor.getString(iUserId));

				// Set Role
				processAndPolicyDTO.setRole(cursor.getString(iRole));

				// Set Title
				processAndPolicyDTO.setTitle(cursor.getString(iTitle));

				// Set process and policy id
				processAndPolicyDTO.setProcessAndPolicyId(cursor
						.getString(iProcessAndPolicyId));

				// Set Launch Date
				processAndPolicyDTO.setLaunchDate(cursor.getString(iLaunchDate));

				// Set Expiry Date
				processAndPolicyDTO.setExpiryDate(cursor.getString(iExpiryDate));

				// Set Short Description
				processAndPolicyDTO.setShortDesc(cursor.getString(iShortDesc));

				// Set Long Description
				processAndPolicyDTO.setLongDesc(cursor.getString(iLongDesc));

				// Set Picture 1
				processAndPolicyDTO.setPicture1(cursor.getString(iPicture1));

				// Set Picture 2
				processAndPolicyDTO.setPicture2(cursor.getString(iPicture2));

				// Set Picture 3
				processAndPolicyDTO.setPicture3(cursor.getString(iPicture3));

				// Set Picture 4
				processAndPolicyDTO.setPicture4(cursor.getString(iPicture4));

				// Set Mandatory
				processAndPolicyDTO.setMandatory(cursor.getString(iMandatory));

				// Set Status
				processAndPolicyDTO.setStatus(cursor.getString(iStatus));

				// Add entry to list
				list.add(processAndPolicyDTO);

			} while (cursor.moveToNext());
		}
		// The cursor is closed here, after the last row is read, so the read methods that pass it
		// in must not use it afterwards.
		cursor.close();
		return list;
	}

	/**
	 * Returns fifteen column names with "id" first. These are the fourteen written columns plus
	 * "id".
	 */
	@Override
	public String[] getColumns() {
		// Create column name array
		String[] columns = new String[] { "id",
				"userId", "role",
				"title", "processAndPolicyId",
				"launchDate", "expiryDate",
				"shortDesc", "longDesc",
				"picture1", "picture2",
				"picture3", "picture4",
				"mandatory", "status" };

		// Return column name array
		return columns;
	}

	/**
	 * The same mapping as getContentValues except that "status" is left out. An update that uses
	 * these values leaves each matched row's stored status as it is.
	 */
	public ContentValues getPolicyContentValues(
			ProcessAndPolicyDTO processAndPolicyDTO) {

		ContentValues contentValues = null;

		if (processAndPolicyDTO != null) {
			// Create content values instance
			contentValues = new ContentValues();

			// Add userId
			contentValues.put("userId",
					processAndPolicyDTO.getUserId());

			// Add role
			contentValues.put("role",
					processAndPolicyDTO.getRole());

			// Add Title
			contentValues.put("title",
					processAndPolicyDTO.getTitle());

			// Add process and policy id
			contentValues.put("processAndPolicyId",
					processAndPolicyDTO.getProcessAndPolicyId());

			// Add launch date
			contentValues.put("launchDate",
					processAndPolicyDTO.getLaunchDate());

			// Add Expiry date
			contentValues.put("expiryDate",
					processAndPolicyDTO.getExpiryDate());

			// Add Short description
			contentValues.put("shortDesc",
					processAndPolicyDTO.getShortDesc());

			// Add long Description
			contentValues.put("longDesc",
					processAndPolicyDTO.getLongDesc());

			// Add Pic1
			contentValues.put("picture1",
					processAndPolicyDTO.getPicture1());

			// Add Pic2
			contentValues.put("picture2",
					processAndPolicyDTO.getPicture2());

			// Add Pic3
			contentValues.put("picture3",
					processAndPolicyDTO.getPicture3());

			// Add Pic4
			contentValues.put("picture4",
					processAndPolicyDTO.getPicture4());

			// Add Mandatory
			contentValues.put("mandatory",
					processAndPolicyDTO.getMandatory());

		}

		return contentValues;
	}

	/**
	 * 
	 * @param processAndPolicyDTO
	 * @return update database with respect to processAndPolicyId
	 */
	public long updatePolicy(ProcessAndPolicyDTO processAndPolicyDTO) {
		// Check if dto object is null
		if (processAndPolicyDTO == null) {
			// A null DTO returns 0 before any query. Otherwise the update matches on
			// processAndPolicyId rather than id, so every row with that processAndPolicyId is
			// changed, and the call returns the result of mInstance.update.
			return 0;
		}

		// Fetch process and policy id
		String processAndPolicyId = processAndPolicyDTO
				.getProcessAndPolicyId();

		// Get WhereArgs
		String[] whereArgs = new String[] { String.valueOf(processAndPolicyId) };

		// Get Whereclause
		String whereClause = " processAndPolicyId = ?  ";

		// Update row based on content values in DB
		return mInstance.update("Process_and_policy",
				getPolicyContentValues(processAndPolicyDTO), whereClause,
				whereArgs);

	}

	/**
	 * Both arguments go through String.valueOf, so a null one is sent as the text "null". The
	 * method returns true only if the filtered read returns a non-null, non-empty list, so a null
	 * result from read counts as not present.
	 */
	public boolean isPolicyExists(String userId, String processAndPolicyId) {
		boolean ispresent = false;

		String whereClause = "userId = ? AND processAndPolicyId = ?";

		String[] whereArgs = new String[] { String.valueOf(userId),
				String.valueOf(processAndPolicyId) };

		ArrayList<ProcessAndPolicyDTO> processAndPolicyDTOsList = read(
				whereClause, whereArgs, null, null, null);

		if (processAndPolicyDTOsList != null
				&& !processAndPolicyDTOsList.isEmpty()) {
			ispresent = true;
		}
		return ispresent;
	}
}
