/*
 * Defines the device_details_table name, its column names, and a hand-written create statement.
 * Each row records one snapshot of device state: battery, network, GPS, handset and OS
 * identifiers, location and login time, tied to a user and role. Unlike the other schemas here,
 * the SQL text is spelled out in full instead of coming from Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

public class DeviceDetailsSchema {

    public static final String TABLE = "device_details_table";
    public static final String OFFLINE = "offline";


    public static final String USERID = "user_id";
    public static final String ROLE = "role";
    public static final String ID = "id";

    public static final String CAPTURE_TIMESTAMP = "capture_timestamp";
    public static final String BATTERY = "battery";
    public static final String APP_VERSION = "app_version";
    public static final String ANDROID_VERSION = "android_version";
    public static final String NET_WIFI = "net_wifi";
    public static final String GPS = "gps";
    public static final String MOBILE = "mobile";
    public static final String IMEI1 = "imei1";
    public static final String IMEI2 = "imei2";
    public static final String MODEL_NAME = "model_name";
    public static final String OPERATOR_NAME = "operator_name";
    public static final String OS_VERSION = "os_version";
    public static final String DB_VERSION = "db_version";
    public static final String LAT = "lat";
    /**
     * LONGI maps to the column longitude, while its partner LAT maps to the short name lat, so the
     * two coordinate columns are not named alike.
     */
    public static final String LONGI = "longitude";
    public static final String NETWORK_STRENGTH = "network_strength";
    /**
     * The stored column name is batttery_status with three t's; raw SQL must use this exact string
     * or the constant.
     */
    public static final String BATTTERY_STATUS = "batttery_status";
    public static final String GPS_STATUS = "gps_status";
    public static final String GCM_REGID = "gcm_reg_id";
    public static final String DEVICE_LOGIN_DATETIME = "device_login_datetime";



    /**
     * Under SQLite, INTEGER primary key AUTOINCREMENT makes id fill in on insert when no value is
     * given and keeps ids from earlier deleted rows from being handed out again. Every other
     * column is untyped TEXT with no constraint. Numeric readings such as battery, lat and
     * longitude therefore compare as strings, so ORDER BY battery puts '10' before '9'.
     */
    public static final String CREATE_TABLE = "create table " + TABLE
                                                + " ( " +
                                                ID + " INTEGER primary key AUTOINCREMENT NOT NULL, " +
                                                USERID + " TEXT, " +
                                                ROLE + " TEXT, " +
                                                OFFLINE + " TEXT, " +
                                                CAPTURE_TIMESTAMP + " TEXT, " +
                                                BATTERY + " TEXT, " +
                                                APP_VERSION + " TEXT, " +
                                                ANDROID_VERSION + " TEXT, " +
                                                NET_WIFI + " TEXT, " +
                                                GPS + " TEXT, " +
                                                MOBILE + " TEXT, " +
                                                IMEI1 + " TEXT, " +
                                                IMEI2 + " TEXT, " +
                                                MODEL_NAME + " TEXT, " +
                                                OPERATOR_NAME + " TEXT, " +
                                                OS_VERSION + " TEXT, " +
                                                DB_VERSION + " TEXT, " +
                                                LAT + " TEXT, " +
                                                LONGI + " TEXT, " +
                                                NETWORK_STRENGTH + " TEXT, " +
                                                BATTTERY_STATUS + " TEXT, " +
                                                GPS_STATUS + " TEXT, " +
                                                GCM_REGID + " TEXT, " +
                                                DEVICE_LOGIN_DATETIME + " TEXT);";

}
