/*
 * Maps device status records between DeviceDetailsDTO objects and rows of device_details_table,
 * using the DatabaseManager obtained in the constructor. Writes go from the DTO through
 * getContentValues to mInstance.add. Reads pass the mColumns projection to mInstance.read and then
 * use getListFromCursor, which builds one DTO per row and closes the cursor. Deleting one record
 * and clearing the offline flag both find the row by its id column, while delete(String) applies
 * no row filter. Reads take every column as a string.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.DeviceDetailsDTO;

public class DeviceDetailsDataLoader extends AbstractDTO<DeviceDetailsDTO> {

    /**
     * Database handle from DatabaseManager.getInstance. Every read, update, insert and delete in
     * this loader goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection handed to every read. It is filled once in the constructor, so a column added to
     * getColumns is fetched from then on, but it only reaches the DTO if getListFromCursor also
     * looks it up by name.
     */
    private String[] mColumns;

    public DeviceDetailsDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        // getColumns runs inside the constructor, so it must not rely on any field; today it only
        // returns a fixed array.
        this.mColumns = getColumns();
    }


    @Override
    public long delete(DeviceDetailsDTO deviceDetailsDTO) {
        // The DTO must be non-null because getId is called on it directly. The id goes in as a
        // bound argument, not as text spliced into the where clause.
        String id = deviceDetailsDTO.getId();

        // String.valueOf turns a null id into the text "null", so a DTO with no id matches no row
        // unless some id literally holds that text.
        return mInstance.delete("device_details_table", " id =?  ", new String[]{String.valueOf(id)});
    }

    /**
     * All the values which to be received from DTO
     */
    @Override
    public ContentValues getContentValues(DeviceDetailsDTO deviceDetailsDTO) {

        // A null DTO yields null rather than an empty ContentValues, and insert passes that result
        // on unchanged.
        if (deviceDetailsDTO == null)
            return null;
        // The id column is never put here, so these values cannot change a row's id.
        ContentValues values = new ContentValues();
        values.put("user_id", deviceDetailsDTO.getUserid());
        values.put("role", deviceDetailsDTO.getRole());
        values.put("offline", deviceDetailsDTO.getOffline());
        values.put("capture_timestamp", deviceDetailsDTO.getCaptureTimestamp());
        values.put("battery", deviceDetailsDTO.getBattery());
        values.put("app_version", deviceDetailsDTO.getAppVersion());
        values.put("android_version", deviceDetailsDTO.getAndroidVersion());
        values.put("net_wifi", deviceDetailsDTO.getNetWifi());
        values.put("gps", deviceDetailsDTO.getGps());
        values.put("mobile", deviceDetailsDTO.getMobile());
        values.put("imei1", deviceDetailsDTO.getImei1());
        values.put("imei2", deviceDetailsDTO.getImei2());
        values.put("model_name", deviceDetailsDTO.getModelName());
        values.put("operator_name", deviceDetailsDTO.getOperatorName());
        values.put("os_version", deviceDetailsDTO.getAndroidVersion());
        values.put("db_version", deviceDetailsDTO.getDbVersion());
        values.put("lat", deviceDetailsDTO.getLat());
        values.put("longitude", deviceDetailsDTO.getLong());
        values.put("network_strength", deviceDetailsDTO.getNetworkStrength());
        values.put("batttery_status", deviceDetailsDTO.getBattteryStatus());
        values.put("gps_status", deviceDetailsDTO.getGpsStatus());
        values.put("gcm_reg_id", deviceDetailsDTO.getGcmRegId());
        values.put("device_login_datetime", deviceDetailsDTO.getDeviceLoginDatetime());


        return values;
    }


    /**
     * collection of all the values
     */

    @Override
    public ArrayList<DeviceDetailsDTO> getListFromCursor(Cursor cursor) {

        // A null cursor gives null, while a cursor with no rows gives an empty list, so callers
        // have two distinct "nothing" results to handle.
        if (cursor == null)
            return null;
        // Each holder is reassigned on every row before it is used, so these null starting values
        // never reach a DTO.
        String id = null;
        String userId = null;
        String role = null;
        String offline = null;
        String captureTimestamp = null;
        String battery = null;
        String appVersion = null;
        String androidVersion = null;
        String netWifi = null;
        String gps = null;
        String mobile = null;
        String imei1 = null;
        String imei2 = null;
        String modelName = null;
        String operatorName = null;
        String osVersion = null;
        String dbversion = null;
        String latitude = null;
        String longitude = null;
        String networkStrength = null;
        String battteryStatus = null;
        String gpsStatus = null;
        String gcmToken = null;
        String deviceLogin = null;


        // Indexes are looked up once, before the loop. getColumnIndex returns -1 for a name the
        // cursor lacks, so each name here must be in the projection the cursor was built with,
        // such as mColumns.
        int idindex = cursor.getColumnIndex("id");
        int useridindex = cursor.getColumnIndex("user_id");
        int roleindex = cursor.getColumnIndex("role");
        int offlineindex = cursor.getColumnIndex("offline");
        int captureTimestampindex = cursor.getColumnIndex("capture_timestamp");
        int batteryindex = cursor.getColumnIndex("battery");
        int appversionindex = cursor.getColumnIndex("app_version");
        int androidVersionindex = cursor.getColumnIndex("android_version");
        int netWifiIndex = cursor.getColumnIndex("net_wifi");
        int gpsIndex = cursor.getColumnIndex("gps");
        int mobileIndex = cursor.getColumnIndex("mobile");
        int imei1index = cursor.getColumnIndex("imei1");
        int imei2index = cursor.getColumnIndex("imei2");
        int modelNameIndex = cursor.getColumnIndex("model_name");
        int operatorNameIndex = cursor.getColumnIndex("operator_name");
        int osVersionIndex = cursor.getColumnIndex("android_version");
        int dbversionIndex = cursor.getColumnIndex("db_version");
        int latitudeIndex = cursor.getColumnIndex("lat");
        int longitudeIndex = cursor.getColumnIndex("longitude");
        int networkStrengthIndex = cursor.getColumnIndex("network_strength");
        int battteryStatusIndex = cursor.getColumnIndex("batttery_status");
        int gpsStatusIndex = cursor.getColumnIndex("gps_status");
        int gcmTokenIndex = cursor.getColumnIndex("gcm_reg_id");
        int deviceLoginTimeIndex = cursor.getColumnIndex("device_login_datetime");


        ArrayList<DeviceDetailsDTO> deviceDetailsDTOList = new ArrayList<DeviceDetailsDTO>();


        // moveToFirst returns false for an empty result, which skips the do-while entirely. With
        // three rows the body runs three times, and moveToNext returns false after the third.
        if (cursor.moveToFirst()) {
            do {

                // A new DTO per row keeps list entries from sharing state.
                DeviceDetailsDTO deviceDetailsDTO = new DeviceDetailsDTO();

                id = cursor.getString(idindex);
                userId = cursor.getString(useridindex);
                role = cursor.getString(roleindex);
                offline = cursor.getString(offlineindex);
                captureTimestamp = cursor.getString(captureTimestampindex);
                battery = cursor.getString(batteryindex);
                appVersion = cursor.getString(appversionindex);
                androidVersion = cursor.getString(androidVersionindex);
                netWifi = cursor.getString(netWifiIndex);
                gps = cursor.getString(gpsIndex);
                mobile = cursor.getString(mobileIndex);
                imei1 = cursor.getString(imei1index);
                imei2 = cursor.getString(imei2index);
                modelName = cursor.getString(modelNameIndex);
                operatorName = cursor.getString(operatorNameIndex);
                osVersion = cursor.getString(osVersionIndex);
                dbversion = cursor.getString(dbversionIndex);
                latitude = cursor.getString(latitudeIndex);
                longitude = cursor.getString(longitudeIndex);
                networkStrength = cursor.getString(networkStrengthIndex);
                battteryStatus = cursor.getString(battteryStatusIndex);
                gpsStatus = cursor.getString(gpsStatusIndex);
                gcmToken = cursor.getString(gcmTokenIndex);
                deviceLogin = cursor.getString(deviceLoginTimeIndex);


                deviceDetailsDTO.setId(id);
                deviceDetailsDTO.setUserid(userId);
                deviceDetailsDTO.setRole(role);
                deviceDetailsDTO.setOffline(offline);
                deviceDetailsDTO.setCaptureTimestamp(captureTimestamp);
                deviceDetailsDTO.setBattery(battery);
                deviceDetailsDTO.setAppVersion(appVersion);
                deviceDetailsDTO.setAndroidVersion(androidVersion);
                deviceDetailsDTO.setNetWifi(netWifi);
                deviceDetailsDTO.setGps(gps);
                deviceDetailsDTO.setMobile(mobile);
                deviceDetailsDTO.setImei1(imei1);
                deviceDetailsDTO.setImei2(imei2);
                deviceDetailsDTO.setModelName(modelName);
                deviceDetailsDTO.setOperatorName(operatorName);
                deviceDetailsDTO.setAndroidVersion(osVersion);
                deviceDetailsDTO.setDbVersion(dbversion);
                deviceDetailsDTO.setLat(latitude);
                deviceDetailsDTO.setLong(longitude);
                deviceDetailsDTO.setNetworkStrength(networkStrength);
                deviceDetailsDTO.setBattteryStatus(battteryStatus);
                deviceDetailsDTO.setGpsStatus(gpsStatus);
                deviceDetailsDTO.setGcmRegId(gcmToken);
                deviceDetailsDTO.setDeviceLoginDatetime(deviceLogin);


                deviceDetailsDTOList.add(deviceDetailsDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so this method takes ownership of it and a caller must not
        // use it after passing it in.
        cursor.close();


        return deviceDetailsDTOList;
    }

    /**
     * Names of each column
     */
    @Override
    public String[] getColumns() {
        // A new array is built on each call. The order only sets the projection order, since
        // getListFromCursor finds columns by name, so reordering entries does not affect reads.
        String[] columns = new String[]{

                "id",
                "user_id",
                "role",
                "offline",
                "capture_timestamp",
                "battery",
                "app_version",
                "android_version",
                "net_wifi",
                "gps",
                "mobile",
                "imei1",
                "imei2",
                "model_name",
                "operator_name",
                "android_version",
                "db_version",
                "lat",
                "longitude",
                "network_strength",
                "batttery_status",
                "gps_status",
                "gcm_reg_id",
                "device_login_datetime"


        };
        return columns;
    }

    @Override
    public long delete(String userId) {
        // Null is passed for both the where clause and its arguments, so no row filter is applied
        // to device_details_table.
        return mInstance.delete("device_details_table", null, null);
    }

    @Override
    public ArrayList<DeviceDetailsDTO> read() {
        // A null cursor from the manager is returned as null, not as an empty list.
        Cursor cursor = mInstance.read("device_details_table", mColumns);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }

        return null;
    }

    @Override
    public ArrayList<DeviceDetailsDTO> read(String selection, String[] selectionArgs, String groupby, String having,
                                            String orderBy) {

        // selection and selectionArgs pass through unchanged, so each ? in selection needs a
        // matching entry in selectionArgs, in the same order.
        Cursor cursor = mInstance.read("device_details_table", mColumns, selection, selectionArgs, groupby, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public long updateOfflineData(DeviceDetailsDTO orderDTO) {
        // A null DTO returns 0 without touching the database.
        if (orderDTO == null)
            return 0;

        ContentValues contentValues = new ContentValues();

        // The flag is stored as the text "false", the same string form that getListFromCursor
        // reads back through getString.
        contentValues.put("offline", "false");

        String id = orderDTO.getId();
        // Only the offline column changes; every other column of the row with this id keeps its
        // value, and the manager's update result is returned as is.
        return mInstance.update("device_details_table", contentValues, "id = ?", new String[]{String.valueOf(id)});


    }

    @Override
    public long insert(DeviceDetailsDTO deviceDetailsDTO, String userId) {
        // Values come from getContentValues, so the inserted row carries every mapped column
        // except id, and a null DTO hands null to add.
        return mInstance.add(this.getContentValues(deviceDetailsDTO), "device_details_table");
    }

    @Override
    public long delete(String className, String where, String[] selectionargs) {
        return 0;
    }

    @Override
    public long insertAll(List<DeviceDetailsDTO> deviceDetailsDTOs, String userId) {
        return 0;
    }

    @Override
    public long update(DeviceDetailsDTO deviceDetailsDTOs) {
        return 0;
    }


}
