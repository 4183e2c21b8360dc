/*
 * Maps MessageFromLavaDTO objects to and from rows of the SQLite table message_from_lava through
 * DatabaseManager. Reads run a fixed projection from getColumns and turn the cursor into DTOs in
 * getListFromCursor, which closes it. Rows can be rewritten two ways: update matches the local id
 * and writes every column, while updateMsgLava matches messageFromLavaId and writes a narrower set
 * that leaves status and customizeMessage untouched. isFromMsgExists lets callers check for an
 * existing message for a user before choosing between insert and update.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MessageFromLavaDTO;

public class MessageFromLavaDataLoader extends AbstractDTO<MessageFromLavaDTO> {
    /**
     * Obtained from DatabaseManager.getInstance in the constructor and used for every database
     * call in this class.
     */
    private DatabaseManager mInstance;
    /**
     * Projection set once in the constructor and reused by both read methods.
     */
    private String[] mColumns;

    public MessageFromLavaDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }

    @Override
    public long insert(MessageFromLavaDTO messageFromLavaDTO, String table) {
        // The table argument has no effect; the row always goes to message_from_lava.
        return mInstance.add(getContentValues(messageFromLavaDTO), "message_from_lava");
    }

    @Override
    public long insertAll(List<MessageFromLavaDTO> rows, String tableName) {
        // Inserts nothing and returns 0 for any list, including null or empty.
        return 0;
    }

    @Override
    public long delete(String table) {
        // Null where clause and args clear the whole table.
        return mInstance.delete("message_from_lava", null, null);
    }

    @Override
    public long update(MessageFromLavaDTO messageFromLavaDTO) {

        if (messageFromLavaDTO == null) return 0;


        // update keys on the local row id, not messageFromLavaId; use updateMsgLava to match on
        // the message's own id.
        String msgId = messageFromLavaDTO.getId();

        // String.valueOf turns a null id into the text "null", so such a DTO only matches a row
        // whose id is literally "null".
        String whereArgs[] = {String.valueOf(msgId)};
        return mInstance.update("message_from_lava",
                getContentValues(messageFromLavaDTO), " id = ?  ", whereArgs);
    }

    @Override
    public ArrayList<MessageFromLavaDTO> read() {
        ArrayList<MessageFromLavaDTO> list = null;

        Cursor cursor = mInstance.read("message_from_lava", mColumns);
        // A null cursor gives a null result, while an empty cursor gives an empty list.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }


    @Override
    public ArrayList<MessageFromLavaDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<MessageFromLavaDTO> list = null;

        Cursor cursor = mInstance.read("message_from_lava", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }

    @Override
    public ContentValues getContentValues(MessageFromLavaDTO messageFromLavaDTO) {
        // A null DTO yields null values rather than an empty set.
        if (messageFromLavaDTO == null) return null;
        ContentValues values = new ContentValues();

        // The column here is userId, spelled with a capital I, unlike the userid column of
        // material_master.
        values.put("userId", messageFromLavaDTO.getUserId());
        values.put("role", messageFromLavaDTO.getRole());
        values.put("title", messageFromLavaDTO.getTitle());
        values.put("messageFromLavaId", messageFromLavaDTO.getMessageFromLavaId());
        values.put("launchDate", messageFromLavaDTO
                .getLaunchDate());
        values.put("expiryDate", messageFromLavaDTO
                .getExpiryDate());
        values.put("shortDesc", messageFromLavaDTO
                .getShortDesc());
        values.put("longDesc", messageFromLavaDTO
                .getLongDesc());
        values.put("picture1", messageFromLavaDTO
                .getPicture1());
        values.put("picture2", messageFromLavaDTO
                .getPicture2());
        values.put("picture3", messageFromLavaDTO
                .getPicture3());
        values.put("picture4", messageFromLavaDTO
                .getPicture4());
        values.put("mandatory", messageFromLavaDTO
                .getMandatory());
        values.put("status", messageFromLavaDTO
                .getStatus());
        // status and customizeMessage are written here but not by getMsgLavaContentValues, so only
        // update and insert change them.
        values.put("customizeMessage", messageFromLavaDTO
                .getCustomizeMessage());


        return values;
    }

    @Override
    public ArrayList<MessageFromLavaDTO> getListFromCursor(Cursor cursor) {

        // Closes the cursor after reading, so the caller must not use it again.
        if (cursor == null) return null;

        // Columns are found by name, so projection order does not matter as long as each column is
        // in the projection.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIndex = cursor.getColumnIndex("role");
        int titleIndex = cursor.getColumnIndex("title");
        int messageFromLavaIdIndex = cursor.getColumnIndex("messageFromLavaId");
        int launchDateIndex = cursor.getColumnIndex("launchDate");
        int expiryDateIndex = cursor.getColumnIndex("expiryDate");
        int shortDescIndex = cursor.getColumnIndex("shortDesc");
        int longDescIndex = cursor.getColumnIndex("longDesc");
        int picture1Index = cursor.getColumnIndex("picture1");
        int picture2Index = cursor.getColumnIndex("picture2");
        int picture3Index = cursor.getColumnIndex("picture3");
        int picture4Index = cursor.getColumnIndex("picture4");
        int mandatoryIndex = cursor.getColumnIndex("mandatory");
        int statusIndex = cursor.getColumnIndex("status");
        int customizeMessageIndex = cursor.getColumnIndex("customizeMessage");

        ArrayList<MessageFromLavaDTO> list = new ArrayList<>();

        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                MessageFromLavaDTO messageFromLavaDTO = new MessageFromLavaDTO();
                messageFromLavaDTO.setId(cursor.getString(idIndex));
                messageFromLavaDTO.setUserId(cursor.getString(userIdIndex));
                messageFromLavaDTO.setRole(cursor.getString(roleIndex));
                messageFromLavaDTO.setTitle(cursor.getString(titleIndex));
                messageFromLavaDTO.setMessageFromLavaId(cursor.getString(messageFromLavaIdIndex));
                messageFromLavaDTO.setLaunchDate(cursor.getString(launchDateIndex));
                messageFromLavaDTO.setExpiryDate(cursor.getString(expiryDateIndex));
                messageFromLavaDTO.setShortDesc(cursor.getString(shortDescIndex));
                messageFromLavaDTO.setLongDesc(cursor.getString(longDescIndex));
                messageFromLavaDTO.setPicture1(cursor.getString(picture1Index));
                messageFromLavaDTO.setPicture2(cursor.getString(picture2Index));
                messageFromLavaDTO.setPicture3(cursor.getString(picture3Index));
                messageFromLavaDTO.setPicture4(cursor.getString(picture4Index));
                messageFromLavaDTO.setMandatory(cursor.getString(mandatoryIndex));
                messageFromLavaDTO.setStatus(cursor.getString(statusIndex));
                messageFromLavaDTO.setCustomizeMessage(cursor.getString(customizeMessageIndex));

                list.add(messageFromLavaDTO);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // Every column read back by getListFromCursor must appear here or it is not loaded.
        return new String[]{
                "id",
                "userId",
                "role",
                "title",
                "messageFromLavaId",
                "launchDate",
                "expiryDate",
                "shortDesc",
                "longDesc",
                "picture1",
                "picture2",
                "picture3",
                "picture4",
                "mandatory",
                "status",
                "customizeMessage"
        };
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        // Deletes nothing and returns 0 whatever the where clause.
        return 0;
    }

    @Override
    public long delete(MessageFromLavaDTO dto) {
        // Deletes nothing and returns 0.
        return 0;
    }

    /**
     * Same mapping as getContentValues minus status and customizeMessage, so an update with these
     * values keeps whatever those two columns held. For example, a row with status "read" keeps
     * that status after updateMsgLava.
     */
    public ContentValues getMsgLavaContentValues(MessageFromLavaDTO messageFromLavaDTO) {
        if (messageFromLavaDTO == null) return null;
        ContentValues values = new ContentValues();

        values.put("userId", messageFromLavaDTO.getUserId());
        values.put("role", messageFromLavaDTO.getRole());
        values.put("title", messageFromLavaDTO.getTitle());
        values.put("messageFromLavaId", messageFromLavaDTO
                .getMessageFromLavaId());
        values.put("launchDate", messageFromLavaDTO
                .getLaunchDate());
        values.put("expiryDate", messageFromLavaDTO
                .getExpiryDate());
        values.put("shortDesc", messageFromLavaDTO
                .getShortDesc());
        values.put("longDesc", messageFromLavaDTO
                .getLongDesc());
        values.put("picture1", messageFromLavaDTO
                .getPicture1());
        values.put("picture2", messageFromLavaDTO
                .getPicture2());
        values.put("picture3", messageFromLavaDTO
                .getPicture3());
        values.put("picture4", messageFromLavaDTO
                .getPicture4());
        values.put("mandatory", messageFromLavaDTO
                .getMandatory());


        return values;
    }

    public long updateMsgLava(MessageFromLavaDTO messageFromLavaDTO) {

        if (messageFromLavaDTO == null) return 0;

        // Matches on messageFromLavaId, so every local row carrying that message id is updated,
        // whichever user it belongs to.
        String id = messageFromLavaDTO.getMessageFromLavaId();

        String whereArgs[] = {String.valueOf(id)};
        return mInstance.update("message_from_lava",
                getMsgLavaContentValues(messageFromLavaDTO), " messageFromLavaId = ?  ", whereArgs);
    }

    public boolean isFromMsgExists(String userId, String messageFromLavaId) {
        ArrayList<MessageFromLavaDTO> list = null;
        // String.valueOf maps a null id or message id to the text "null", so the query then only
        // matches rows holding that literal text.
        list = read("userId = ? AND messageFromLavaId = ?", new String[]{String.valueOf(userId), String.valueOf(messageFromLavaId)}, null, null, null);
        // True only when at least one row matches both userId and messageFromLavaId.
        return !(list == null || list.isEmpty());
    }
}
