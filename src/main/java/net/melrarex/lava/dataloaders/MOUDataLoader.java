/*
 * Keeps MOUDTO records, a mou_id and a status, in the MOU table through a DatabaseManager.
 * Single-row updates match mou_id rather than the local id. insertAll wraps repeated single
 * inserts in one transaction opened on the manager's SQLiteDatabase.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MOUDTO;

public class MOUDataLoader extends AbstractDTO<MOUDTO> {

	private DatabaseManager mInstance;

	private String[] mColumns;

	public MOUDataLoader(Context mContext) {
		super(mContext);

		this.mInstance = DatabaseManager.getInstance(mContext);
		this.mColumns = getColumns();

	}

	@Override
	public long insert(MOUDTO dto_object, String table_name) {
		return this.mInstance.add(getContentValues(dto_object), "MOU");
	}

	@Override
	public long delete(String table_name) {
		return this.mInstance.delete("MOU", null, null);
	}

	@Override
	public long update(MOUDTO dto_object) {
		if (dto_object == null) {
			return 0;
		}

		String id = dto_object.getMou_id();

		// Keyed on mou_id; getContentValues writes mou_id and status only, so the local id is
		// never changed.
		return this.mInstance.update("MOU", getContentValues(dto_object),
				" mou_id = ?  ", new String[] { String.valueOf(id) });
	}

	@Override
	public ArrayList<MOUDTO> read() {
		Cursor cursor = mInstance.read("MOU", mColumns);

		return cursor != null ? getListFromCursor(cursor) : null;
	}

	@Override
	public ArrayList<MOUDTO> read(String selection, String[] selection_args,
			String group_by, String having, String sort_by) {

		Cursor cursor = mInstance.read("MOU", mColumns, selection,
				selection_args, group_by, having, sort_by);

		return cursor != null ? getListFromCursor(cursor) : null;
	}

	@Override
	public ContentValues getContentValues(MOUDTO dto_object) {
		if (dto_object == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put("mou_id", dto_object.getMou_id());
		values.put("status", dto_object.getStatus());

		return values;
	}

	@Override
	public ArrayList<MOUDTO> getListFromCursor(Cursor cursor) {

		if (cursor == null) {
			return null;
		}

		final int COL_ID = cursor.getColumnIndex("id");
		final int COL_MOU_ID = cursor.getColumnIndex("mou_id");
		final int COL_STATUS = cursor.getColumnIndex("status");

		ArrayList<MOUDTO> dto_list = new ArrayList<MOUDTO>();

		// An empty cursor skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				MOUDTO dto = new MOUDTO();

				dto.setId(cursor.getString(COL_ID));
				dto.setMou_id(cursor.getString(COL_MOU_ID));
				dto.setStatus(cursor.getString(COL_STATUS));

				dto_list.add(dto);
			} while (cursor.moveToNext());
		}

		// Closing here means callers must not reuse the cursor.
		cursor.close();

		return dto_list;
	}

	@Override
	public String[] getColumns() {
		String[] columns = { "id", "mou_id", "status" };

		return columns;
	}

	@Override
	public long insertAll(List<MOUDTO> dtoList, String tableName) {

		// Stays 0 when the list is null, empty or holds only null entries.
		long status = 0;

		SQLiteDatabase db = this.mInstance.getSQLiteDbInstance();

		try {
			// The loop's inserts are committed together or not at all.
			db.beginTransactionNonExclusive();

			if (dtoList != null) {
				for (MOUDTO t : dtoList) {
					if (t != null)
						status = insert(t, "MOU");
				}
			}
			// Reached only when the loop finishes without an exception; endTransaction in finally
			// commits in that case and otherwise discards every row added in the loop.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return status;
	}

	@Override
	public long delete(MOUDTO type) {
		return 0;
	}

	@Override
	public long delete(String table_name, String selection,
			String[] selectedArgs) {
		return 0;
	}

}
