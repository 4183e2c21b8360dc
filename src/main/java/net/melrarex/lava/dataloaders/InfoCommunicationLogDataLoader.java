package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;

/**
 * Reads and writes rows of the "infocommunicationlog" table, translating between
 * InfoCommunicationLogDTO fields and column names. The same column strings appear in getColumns,
 * getContentValues and getListFromCursor, so renaming a column means changing all three places.
 */
public class InfoCommunicationLogDataLoader extends AbstractDTO<InfoCommunicationLogDTO> {

    private DatabaseManager dbManager = null;
    private String[] mColumns;
    private ArrayList<InfoCommunicationLogDTO> list;

    public InfoCommunicationLogDataLoader(Context context) {
        super(context);
        dbManager = DatabaseManager.getInstance(context);
        // The projection is built once here and reused by both read methods, since getColumns
        // returns a new array on every call.
        mColumns = getColumns();
    }

    @Override
    public String[] getColumns() {

        // The column is spelled "emai_id" here and in both mappings below, where it feeds
        // getEmailId and setEmailId. Rows only map if all three spellings stay the same.
        return new String[]{
                "id"
                , "msg_id"
                , "info_id"
                , "module_id"
                , "module_name"
                , "info_subtype"
                , "info_category"
                , "info_subcategory"
                , "title"
                , "short_desc"
                , "read_timestamp"
                , "published_timestamp"
                , "arrival_timestamp"
                , "module_tag"
                , "role"
                , "user_id"
                , "imei1"
                , "imei2"
                , "gcm_id"
                , "apns_id"
                , "emai_id"
                , "mobile_number1"
                , "mobile_number2"
                , "social_fb_handle"
                , "social_twitter_handle"
                , "msg_fav"
                , "msg_like"
                , "correlation_id"
                , "subscription_id"
                , "subscription_name"
                , "sender_id"
                , "sender_name"
                , "receiver_name"
                , "offline"
                , "status"
        };
    }


    @Override
    public long insert(InfoCommunicationLogDTO dto, String syncTime) throws SQLException {
        return dbManager.add(getContentValues(dto), "infocommunicationlog");
    }

    @Override
    public long insertAll(List<InfoCommunicationLogDTO> infoCommunicationLogDTOList, String syncTime) {
        return 0;
    }

    @Override
    public long delete(String whereClause) throws SQLException {
        return dbManager.delete("infocommunicationlog", null, null);
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public long delete(InfoCommunicationLogDTO infoCommunicationLogDTO) throws SQLException {
        return 0;
    }

    @Override
    public long update(InfoCommunicationLogDTO infoCommunicationLogDTO) throws SQLException {
        if (infoCommunicationLogDTO == null) {
            return 0;
        }
        // A null id becomes the text "null" through String.valueOf, so a DTO without an id updates
        // no row whose id is null.
        String id = infoCommunicationLogDTO.getId();

        // Every mapped column is rewritten, so any DTO field left null replaces the stored value
        // with NULL.
        return dbManager.update(
                "infocommunicationlog",
                getContentValues(infoCommunicationLogDTO),
                "id = ?  ",
                new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<InfoCommunicationLogDTO> read() throws SQLException {
        ArrayList<InfoCommunicationLogDTO> result = null;

        // A null cursor gives a null result, while an empty table gives an empty list, so callers
        // have to handle both cases.
        Cursor cursor = dbManager.read("infocommunicationlog", mColumns);

        if (cursor != null) {
            result = getListFromCursor(cursor);
        }
        return result;
    }

    @Override
    public ArrayList<InfoCommunicationLogDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        ArrayList<InfoCommunicationLogDTO> result = null;
        // Same null-versus-empty rule as read(): a null cursor returns null and no matching rows
        // return an empty list.
        Cursor cursor = dbManager.read("infocommunicationlog", mColumns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            result = getListFromCursor(cursor);
        }

        return result;
    }

    @Override
    public ContentValues getContentValues(InfoCommunicationLogDTO infoCommunicationLogDTO) {
        if (infoCommunicationLogDTO == null) {
            return null;
        }

        // "id" is never put, so insert does not set it and update never changes it. The where
        // clause in update selects by id instead.
        ContentValues cv = new ContentValues();
        cv.put("msg_id", infoCommunicationLogDTO.getMsgId());
        cv.put("info_id", infoCommunicationLogDTO.getInfoId());
        cv.put("module_id", infoCommunicationLogDTO.getModuleId());
        cv.put("module_name", infoCommunicationLogDTO.getModuleName());
        cv.put("info_subtype", infoCommunicationLogDTO.getInfoSubtype());
        cv.put("info_category", infoCommunicationLogDTO.getInfoCategory());
        cv.put("info_subcategory", infoCommunicationLogDTO.getInfoSubCategory());
        cv.put("title", infoCommunicationLogDTO.getTitle());
        cv.put("short_desc", infoCommunicationLogDTO.getShortDesc());
        cv.put("published_timestamp", infoCommunicationLogDTO.getPublishedTimeStamp());
        cv.put("arrival_timestamp", infoCommunicationLogDTO.getArrivalTimeStamp());
        cv.put("read_timestamp", infoCommunicationLogDTO.getReadTimeStamp());
        cv.put("module_tag", infoCommunicationLogDTO.getModuleTag());
        cv.put("role", infoCommunicationLogDTO.getRole());
        cv.put("user_id", infoCommunicationLogDTO.getUserId());
        cv.put("imei1", infoCommunicationLogDTO.getImei1());
        cv.put("imei2", infoCommunicationLogDTO.getImei2());
        cv.put("gcm_id", infoCommunicationLogDTO.getGcmId());
        cv.put("apns_id", infoCommunicationLogDTO.getApnsId());
        cv.put("emai_id", infoCommunicationLogDTO.getEmailId());
        cv.put("mobile_number1", infoCommunicationLogDTO.getMobileNumber1());
        cv.put("mobile_number2", infoCommunicationLogDTO.getMobileNumber2());
        cv.put("social_fb_handle", infoCommunicationLogDTO.getSocialFbHandle());
        cv.put("social_twitter_handle", infoCommunicationLogDTO.getSocialTwitterHandle());
        cv.put("msg_fav", infoCommunicationLogDTO.getMsgFav());
        cv.put("msg_like", infoCommunicationLogDTO.getMsgLike());
        cv.put("correlation_id", infoCommunicationLogDTO.getCorrelationId());
        cv.put("subscription_id", infoCommunicationLogDTO.getSubscriptionId());
        cv.put("subscription_name", infoCommunicationLogDTO.getSubscriptionName());
        cv.put("sender_id", infoCommunicationLogDTO.getSenderId());
        cv.put("sender_name", infoCommunicationLogDTO.getSenderName());
        cv.put("receiver_name", infoCommunicationLogDTO.getReceiverName());
        cv.put("offline", infoCommunicationLogDTO.getOffline());
        cv.put("status", infoCommunicationLogDTO.getStatus());

        return cv;
    }

    @Override
    public ArrayList<InfoCommunicationLogDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        // Indices are looked up once per cursor rather than once per row. A column missing from
        // the projection gives -1.
        int idIndex = cursor.getColumnIndex("id");
        int msgIdIndex = cursor.getColumnIndex("msg_id");
        int infoIdIndex = cursor.getColumnIndex("info_id");
        int moduleIdIndex = cursor.getColumnIndex("module_id");
        int moduleNameIndex = cursor.getColumnIndex("module_name");
        int infoSubtypeIndex = cursor.getColumnIndex("info_subtype");
        int infoCategoryIndex = cursor.getColumnIndex("info_category");
        int infoSubCategoryIndex = cursor.getColumnIndex("info_subcategory");
        int titleIndex = cursor.getColumnIndex("title");
        int shortDescIndex = cursor.getColumnIndex("short_desc");
        int publishedTSIndex = cursor.getColumnIndex("published_timestamp");
        int arrivalTSIndex = cursor.getColumnIndex("arrival_timestamp");
        int readTSIndex = cursor.getColumnIndex("read_timestamp");
        int moduleTagIndex = cursor.getColumnIndex("module_tag");
        int roleIndex = cursor.getColumnIndex("role");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int imei1Index = cursor.getColumnIndex("imei1");
        int imei2Index = cursor.getColumnIndex("imei2");
        int gcmIdIndex = cursor.getColumnIndex("gcm_id");
        int apnsIdIndex = cursor.getColumnIndex("apns_id");
        int emailIdIndex = cursor.getColumnIndex("emai_id");
        int mobileNumber1Index = cursor.getColumnIndex("mobile_number1");
        int mobileNumber2Index = cursor.getColumnIndex("mobile_number2");
        int socialFbHandleIndex = cursor.getColumnIndex("social_fb_handle");
        int socialTwitterHandleIndex = cursor.getColumnIndex("social_twitter_handle");
        int msgFavIndex = cursor.getColumnIndex("msg_fav");
        int msgLikeIndex = cursor.getColumnIndex("msg_like");
        int correlationIdIndex = cursor.getColumnIndex("correlation_id");
        int subscriptionIdIndex = cursor.getColumnIndex("subscription_id");
        int subscriptionNameIndex = cursor.getColumnIndex("subscription_name");
        int senderIdIndex = cursor.getColumnIndex("sender_id");
        int senderNameIndex = cursor.getColumnIndex("sender_name");
        int receiverNameIndex = cursor.getColumnIndex("receiver_name");
        int offlineIndex = cursor.getColumnIndex("offline");
        int statusIndex = cursor.getColumnIndex("status");

        ArrayList<InfoCommunicationLogDTO> InfoCommunicationLogDTOList = new ArrayList<InfoCommunicationLogDTO>();

        // On an empty cursor moveToFirst returns false, so the loop never runs and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                InfoCommunicationLogDTO InfoCommunicationLogDTO = new InfoCommunicationLogDTO();
                // Every column is read as a String whatever its stored type, and SQLite converts
                // numeric values to text.
                InfoCommunicationLogDTO.setId(cursor.getString(idIndex));
                InfoCommunicationLogDTO.setMsgId(cursor.getString(msgIdIndex));
                InfoCommunicationLogDTO.setInfoId(cursor.getString(infoIdIndex));
                InfoCommunicationLogDTO.setModuleId(cursor.getString(moduleIdIndex));
                InfoCommunicationLogDTO.setModuleName(cursor.getString(moduleNameIndex));
                InfoCommunicationLogDTO.setInfoSubtype(cursor.getString(infoSubtypeIndex));
                InfoCommunicationLogDTO.setInfoCategory(cursor.getString(infoCategoryIndex));
                InfoCommunicationLogDTO.setInfoSubCategory(cursor.getString(infoSubCategoryIndex));
                InfoCommunicationLogDTO.setTitle(cursor.getString(titleIndex));
                InfoCommunicationLogDTO.setShortDesc(cursor.getString(shortDescIndex));
                InfoCommunicationLogDTO.setPublishedTimeStamp(cursor.getString(publishedTSIndex));
                InfoCommunicationLogDTO.setArrivalTimeStamp(cursor.getString(arrivalTSIndex));
                InfoCommunicationLogDTO.setReadTimeStamp(cursor.getString(readTSIndex));
                InfoCommunicationLogDTO.setModuleTag(cursor.getString(moduleTagIndex));
                InfoCommunicationLogDTO.setRole(cursor.getString(roleIndex));
                InfoCommunicationLogDTO.setUserId(cursor.getString(userIdIndex));
                InfoCommunicationLogDTO.setImei1(cursor.getString(imei1Index));
                InfoCommunicationLogDTO.setImei2(cursor.getString(imei2Index));
                InfoCommunicationLogDTO.setGcmId(cursor.getString(gcmIdIndex));
                InfoCommunicationLogDTO.setApnsId(cursor.getString(apnsIdIndex));
                InfoCommunicationLogDTO.setEmailId(cursor.getString(emailIdIndex));
                InfoCommunicationLogDTO.setMobileNumber1(cursor.getString(mobileNumber1Index));
                InfoCommunicationLogDTO.setMobileNumber2(cursor.getString(mobileNumber2Index));
                InfoCommunicationLogDTO.setSocialFbHandle(cursor.getString(socialFbHandleIndex));
                InfoCommunicationLogDTO.setSocialTwitterHandle(cursor.getString(socialTwitterHandleIndex));
                InfoCommunicationLogDTO.setMsgFav(cursor.getString(msgFavIndex));
                InfoCommunicationLogDTO.setMsgLike(cursor.getString(msgLikeIndex));
                InfoCommunicationLogDTO.setCorrelationId(cursor.getString(correlationIdIndex));
                InfoCommunicationLogDTO.setSubscriptionId(cursor.getString(subscriptionIdIndex));
                InfoCommunicationLogDTO.setSubscriptionName(cursor.getString(subscriptionNameIndex));
                InfoCommunicationLogDTO.setSenderId(cursor.getString(senderIdIndex));
                InfoCommunicationLogDTO.setSenderName(cursor.getString(senderNameIndex));
                InfoCommunicationLogDTO.setReceiverName(cursor.getString(receiverNameIndex));
                InfoCommunicationLogDTO.setOffline(cursor.getString(offlineIndex));
                InfoCommunicationLogDTO.setStatus(cursor.getString(statusIndex));

                InfoCommunicationLogDTOList.add(InfoCommunicationLogDTO);
            } while (cursor.moveToNext());
        }
        // This method owns the cursor it is given and closes it, including when the cursor had no
        // rows.
        cursor.close();
        return InfoCommunicationLogDTOList;
    }



    public int readStatus(String userTag) {
        // "NA" in read_timestamp marks an unread row. This counts unread rows whose module_id
        // equals userTag. isInfoUnread uses the same marker, and updateNotificationReadStatus
        // replaces it.
        String selection = "module_id == ? AND read_timestamp == ? ";
        String selectionArg[] = new String[]{userTag, "NA"};
        // The matching rows are also kept in the list field. The method returns 0 both when no row
        // matches and when the read returns null.
        list = read(selection, selectionArg, null, null, null);
        if (list != null && list.size() > 0) {
            Log.d("", list.toString());
            return list.size();
        } else
            return 0;

    }

    // marks the info with the given id as read at the given time
    public long updateNotificationReadStatus(String currentTime, String infoId) {
        // Replacing read_timestamp takes the row out of the "NA" queries in readStatus and
        // isInfoUnread, and status and offline change in the same write. Every row sharing this
        // info_id is updated, not only one. If currentTime is "NA", the rows still count as
        // unread.
        ContentValues values = new ContentValues();
        values.put("read_timestamp", currentTime);
        values.put("offline", "true");
        values.put("status", "read");
        String whereClause = "info_id = ?";
        return dbManager.update("infocommunicationlog", values,
                whereClause, new String[]{String.valueOf(infoId)});
    }

    // returns true if info is unread
    // else false
    public boolean isInfoUnread(String infoId){
        // 'NA' is written into the SQL here, whereas readStatus binds it as an argument. Both must
        // use the same marker.
        String selection = "info_id = ? AND read_timestamp = 'NA'";
        String[] selectionArgs = new String[]{infoId};

        ArrayList<InfoCommunicationLogDTO> infoCommLogs = read(selection, selectionArgs,
                null, null, null);

        // This is also false when no row has this infoId, so an unknown info counts as not unread.
        if (infoCommLogs != null && !infoCommLogs.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

}
