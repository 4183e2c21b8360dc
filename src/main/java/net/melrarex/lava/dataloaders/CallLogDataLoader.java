/*
 * Maps call-log records between CallLogDTO objects and rows of call_log_table, with every query
 * going through the shared DatabaseManager. Writes turn a DTO into ContentValues: getContentValues
 * writes every column, and updateContentValues is used for edits. Reads project the fixed column
 * list from getColumns, and getListFromCursor builds one DTO per row and then closes the cursor.
 * Updates find the row by ticket_no, except updateOfflineCallLogData, which finds it by the local
 * id column. The column names used in getContentValues, getColumns and getListFromCursor must stay
 * in step.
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
import net.melrarex.lava.dto.CallLogDTO;

public class CallLogDataLoader extends AbstractDTO<CallLogDTO> {

	/**
	 * Obtained from DatabaseManager.getInstance in the constructor; every insert, update, delete
	 * and read in this class runs through it.
	 */
	private DatabaseManager mInstance;

	/**
	 * Projection computed once in the constructor and passed to both read overloads. A name read
	 * in getListFromCursor but missing here makes getColumnIndex return -1 for that column.
	 */
	private String[] mColumns;

	public CallLogDataLoader(Context context) throws SQLException {
		super(context);
		mInstance = DatabaseManager.getInstance(context);
		mColumns = getColumns();
	}

	@Override
	public long insert(CallLogDTO dto, String tableName) throws SQLException {
		// The row is built by getContentValues and written to call_log_table. A null dto produces
		// null values for add.
		return mInstance.add(getContentValues(dto), "call_log_table");
	}

	@Override
	public long delete(CallLogDTO dto) {
		return 0;
	}

	@Override
	public long delete(String tableName) throws SQLException {

		// A null where clause and null arguments make this remove every row in call_log_table.
		return mInstance.delete("call_log_table", null, null);
	}

	@Override
	public long update(CallLogDTO dto) throws SQLException {

		// A null DTO returns 0 without touching the database.
		if (dto == null)
			return 0;
		String id = dto.getTicketNo();
		// Matches rows on ticket_no and overwrites them with the full value set, including user_id
		// and role. A null ticket number becomes the text "null" through String.valueOf, so only
		// rows storing that text would match.
		return mInstance.update("call_log_table", getContentValues(dto), " ticket_no = ?  ", new String[] {String.valueOf(id)});
	}

	public long updateCallLog(CallLogDTO dto) throws SQLException {

		if (dto == null)
			return 0;
		String id = dto.getTicketNo();
		// Uses the same ticket_no match as update, but with the reduced value set from
		// updateContentValues.
		return mInstance.update("call_log_table", updateContentValues(dto), " ticket_no = ?  ", new String[] {String.valueOf(id)});
	}
	
	@Override
	public ArrayList<CallLogDTO> read() throws SQLException {
		Cursor cursor = mInstance.read("call_log_table", mColumns);
		// Returns null only when the manager returns no cursor. Otherwise it returns a list, which
		// may be empty, and the cursor has already been closed by getListFromCursor.
		return (cursor != null ? getListFromCursor(cursor) : null);
	}

	@Override
	public ArrayList<CallLogDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
		// Each ? in selection is bound in order from selectionArgs. groupBy, having and orderBy
		// are passed through unchanged.
		Cursor cursor = mInstance.read("call_log_table", mColumns, selection,
				selectionArgs, groupBy, having, orderBy);
		return (cursor != null ? getListFromCursor(cursor) : null);
	}

	@Override
	public long insertAll(List<CallLogDTO> listDto, String tableName) {
		return 0;
	}

	@Override
	public long delete(String selection, String selectionArgs, String[] whereArgs) {
		return 0;
	}

	@Override
	public ContentValues getContentValues(CallLogDTO dto) throws SQLException {

		if (dto == null)
			return null;

		// The id column is never written, so an update through these values leaves a row's id as
		// it was.
		ContentValues value = new ContentValues();
		value.put("user_id", dto.getUserId());
		value.put("role", dto.getRole());
		value.put("date", dto.getDate());
		value.put("call_type", dto.getCallType());
		value.put("call_sub_type", dto.getCallSubType());
		value.put("remark", dto.getRemark());
		value.put("token_id", dto.getTokenId());
		value.put("token_no", dto.getTokenNo());
		value.put("empower_token_id", dto.getEmpowerTokenId());
		value.put("retailer_code", dto.getRetailerCode());
		value.put("solution_proposed", dto.getSolutionProposed());
		value.put("ticket_status", dto.getTicketStatus());
		value.put("closed_date", dto.getClosedDate());
		value.put("error", dto.getError());
		value.put("sub_date", dto.getSubDate());
		value.put("ticket_desc", dto.getTicketDesc());
		value.put("ticket_no", dto.getTicketNo());
		value.put("ticket_sol", dto.getTicketSol());
		value.put("offline", dto.getOffline());
		value.put("closer_comment", dto.getCloserComment());
		value.put("user_name", dto.getUserName());
		value.put("contact_no", dto.getContactNo());
		return value;
	}
	
	// Same as getContentValues, but leaves user_id and role untouched
	public ContentValues updateContentValues(CallLogDTO dto) throws SQLException {

		if (dto == null)
			return null;

		ContentValues value = new ContentValues();
		value.put("date", dto.getDate());
		value.put("call_type", dto.getCallType());
		value.put("call_sub_type", dto.getCallSubType());
		value.put("remark", dto.getRemark());
		value.put("token_id", dto.getTokenId());
		value.put("token_no", dto.getTokenNo());
		value.put("empower_token_id", dto.getEmpowerTokenId());
		value.put("retailer_code", dto.getRetailerCode());
		value.put("solution_proposed", dto.getSolutionProposed());
		value.put("ticket_status", dto.getTicketStatus());
		value.put("closed_date", dto.getClosedDate());
		value.put("error", dto.getError());
		value.put("sub_date", dto.getSubDate());
		value.put("ticket_desc", dto.getTicketDesc());
		value.put("ticket_no", dto.getTicketNo());
		value.put("ticket_sol", dto.getTicketSol());
		value.put("offline", dto.getOffline());
		value.put("closer_comment", dto.getCloserComment());
		value.put("user_name", dto.getUserName());
		value.put("contact_no", dto.getContactNo());
		return value;
	}

	@Override
	public ArrayList<CallLogDTO> getListFromCursor(Cursor cursor) throws SQLException {

		// A null cursor gives null rather than an empty list, which matches what the read methods
		// return.
		if (cursor == null)
			return null;

		// Indexes are looked up once per cursor instead of once per row, since the projection is
		// the same for every row.
		int idColumn = cursor.getColumnIndex("id");
		int userIdColumn = cursor.getColumnIndex("user_id");
		int roleColumn = cursor.getColumnIndex("role");
		int dateColumn = cursor.getColumnIndex("date");
		int call_typeColumn = cursor.getColumnIndex("call_type");
		int call_sub_typeColumn = cursor.getColumnIndex("call_sub_type");
		int remarkColumn = cursor.getColumnIndex("remark");
		int token_idColumn = cursor.getColumnIndex("token_id");
		int token_noColumn = cursor.getColumnIndex("token_no");
		int empower_token_idColumn = cursor.getColumnIndex("empower_token_id");
		int retailer_codeColumn = cursor.getColumnIndex("retailer_code");
		int solution_proposedColumn = cursor.getColumnIndex("solution_proposed");
		int ticket_statusColumn = cursor.getColumnIndex("ticket_status");
		int closed_dateColumn = cursor.getColumnIndex("closed_date");
		int errorColumn = cursor.getColumnIndex("error");
		int sub_dateColumn = cursor.getColumnIndex("sub_date");
		int ticket_descColumn = cursor.getColumnIndex("ticket_desc");
		int ticket_noColumn = cursor.getColumnIndex("ticket_no");
		int ticket_solColumn = cursor.getColumnIndex("ticket_sol");
		int offlineColumn = cursor.getColumnIndex("offline");
		int closerCommentColumn = cursor.getColumnIndex("closer_comment");
		int userNameColumn = cursor.getColumnIndex("user_name");
		int contactNoColumn = cursor.getColumnIndex("contact_no");

		ArrayList<CallLogDTO> al = new ArrayList<CallLogDTO>();

		// moveToFirst is false on an empty cursor, so the loop is skipped and an empty list comes
		// back.
		if (cursor.moveToFirst()) {
			do {
				CallLogDTO dto = new CallLogDTO();
				dto.setId(cursor.getString(idColumn));
				dto.setUserId(cursor.getString(userIdColumn));
				dto.setRole(cursor.getString(roleColumn));
				dto.setDate(cursor.getString(dateColumn));
				dto.setCallType(cursor.getString(call_typeColumn));
				dto.setCallSubType(cursor.getString(call_sub_typeColumn));
				dto.setRemark(cursor.getString(remarkColumn));  
				dto.setTokenId(cursor.getString(token_idColumn));
				dto.setTokenNo(cursor.getString(token_noColumn));
				dto.setEmpowerTokenId(cursor.getString(empower_token_idColumn));
				dto.setRetailerCode(cursor.getString(retailer_codeColumn));
				dto.setSolutionProposed(cursor.getString(solution_proposedColumn));
				dto.setTicketStatus(cursor.getString(ticket_statusColumn));
				dto.setClosedDate(cursor.getString(closed_dateColumn));
				dto.setError(cursor.getString(errorColumn));
				dto.setSubDate(cursor.getString(sub_dateColumn));
				dto.setTicketDesc(cursor.getString(ticket_descColumn));
				dto.setTicketNo(cursor.getString(ticket_noColumn));
				dto.setTicketSol(cursor.getString(ticket_solColumn));
				dto.setOffline(cursor.getString(offlineColumn));
				dto.setCloserComment(cursor.getString(closerCommentColumn));
				dto.setCloserComment(cursor.getString(closerCommentColumn));
				dto.setUserName(cursor.getString(userNameColumn));
				dto.setContactNo(cursor.getString(contactNoColumn));
				al.add(dto);
			} while (cursor.moveToNext());
		}

		// The cursor is closed here, so a caller must not use it after passing it in.
		cursor.close();
		return al;
	}

	@Override
	public String[] getColumns() throws SQLException {
		// getListFromCursor looks columns up by name, so the order here does not matter. Every
		// name it reads must still appear in this list.
		return new String[] { "id", "user_id", "role",
				"date", "call_type", "call_sub_type",
				"remark", "token_id", "token_no",
				"empower_token_id", "retailer_code",
				"solution_proposed", "ticket_status",
				"closed_date", "error", "sub_date",
				"ticket_desc", "ticket_no", "ticket_sol",
				"offline", "closer_comment",
                "user_name", "contact_no"};
	}
	
	

	public long updateOfflineCallLogData(String callLogId, String ticket_No) {
		// A null local id returns 0 and nothing is written.
		if (callLogId == null)
			return 0;

		ContentValues value = new ContentValues();
		// Only offline and ticket_no change. For example, ("5", "T1") sets offline to "false" and
		// ticket_no to "T1" on the row whose id is 5, and returns the manager's update result.
		value.put("offline", "false");
		value.put("ticket_no", ticket_No);
		String where = "id = ?";
		return mInstance.update("call_log_table", value, where, new String[] { callLogId });
	}

	public boolean isCallLogExist(String ticketNo) {

		if (ticketNo == null)
			return false;

		// All matching rows are loaded and the method checks only that at least one came back. A
		// null ticket number returns false before any query runs.
		ArrayList<CallLogDTO> tempAl = read(" ticket_no = ?  ", new String[] { ticketNo }, null, null, null);
		if (tempAl != null && tempAl.size() > 0) {
			return true;
		}
		return false;
	}

}
