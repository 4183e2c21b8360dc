/*
 * Holds only public static String fields and no behaviour. None are final, so any code can
 * reassign one at runtime and every later reader sees the new value; two fields that share a
 * string value name the same thing wherever only the string is compared.
 */
package net.melrarex.lava.network;

/**
 * Class contains all the storage keys.
 * If add any new key ,should append 'Key' with variable.
 * Make sure storage key is unique.
 */

public class PaperDbKeys {

    /**
     * The value, not the field name, is what gets compared at runtime, so renaming a field changes
     * nothing while changing a value means the old string and the new one no longer match.
     */
    public static String KEY_LOCATION_CONFIGDATA = "config_data_key";
    public static String DB_LOCATION_CONFIGDATA = "config_data_db";
    /**
     * Values mix upper and lower case, and string comparison is case-sensitive, so
     * "Location_service_key" and "location_service_key" would be two distinct names.
     */
    public static String KEY_LOCATION_SERVICE_RUNNING = "Location_service_key";
    public static String DB_LOCATION_SERVICE_RUNNING = "Location_service_db";
    public static String KEY_LOCATION_SERVICE_START_DATE = "Location_service_start_date_key";
    public static String KEY_LOCATION_SERVICE_PUNCH_IN = "Location_service_key_punch_in";
    public static String KEY_LOCATION_SERVICE_PUNCH_OUT = "Location_service_key_punch_out";
    public static String DB_BRAND_NAME = "db_brand_name";
    /**
     * KEY_BRAND holds the same value as KEY_INVOICE below, "key_invoice", so the two fields cannot
     * be told apart by value.
     */
    public static String KEY_BRAND = "key_invoice";
    /**
     * DB_BRAND and DB_INVOICE both hold "db_invoice", while DB_BRAND_NAME above is a separate
     * value.
     */
    public static String DB_BRAND = "db_invoice";
    public static String KEY_INVOICE = "key_invoice";
    public static String DB_TARGET_VS_ACHIEVEMENT = "db_Target_vs_achievement";
    public static String DB_DOWNLOADED_URL = "download_url_db";
    public static String KEY_IS_RESIGNATION_SHOW = "resignation_submitted";
    public static String KEY_IS_RESIGNATION_STATUS_MSG = "resignation_status_msg";
    public static String DB_RESIGNATION = "db_resignation";
    public static String DB_INVOICE = "db_invoice";
    public static String DB_FG_CODE = "fg_code";
    public static String LRE_EXIST = "lre_exist";
    public static String SALES_PITCH = "sales_pitch";
    public static String KEY_CALL_LOG_MYINCIDENCE = "call_log_myincidence";
    public static String KEY_CALL_LOG_TEAMINCIDENCE = "call_log_teamincidence";
    public static String KEY_CALL_LOG_RESOLVED = "call_log_resolved";
    public static String KEY_CALL_LOG_EESXALATION_MATRIX = "key_call_log_escalationmatrix";
    public static String DB_CALL_LOG_EESXALATION_MATRIX = "call_log_escalationmatrix";
    public static String DB_CALL_LOG = "db_call_log";
    public static String DB_CALL_LOG_DRAFTS = "call_log_incidents_drafts";

    public static String KEY_RU_CAPTURE_NEW = "ru_capture_new_key";
    public static String DB_RU_CAPTURE_NEW = "ru_capture_new_db";
    public static String KEY_RU_CAPTURE_NO_OF_DAYS = "ru_capture_no_of_days";


    public static String KNOW_YOUR_RETAILER_SERVICE_LRE = "know_your_retailer_service_lre_data";
    public static String QUIZ_OPTION = "quiz_options";
    public static String QUIZ_SELECTED_OPTION_DB = "Quiz_selected_option_db";
    /**
     * KEY_SELECTED_RETAILER has the same value as KEY_RU_CAPTURE_NEW, "ru_capture_new_key", so
     * both fields name one entry.
     */
    public static String KEY_SELECTED_RETAILER = "ru_capture_new_key";

    public static String DB_POSM_ORDER = "db_posm";
    public static String KEY_POSM_ORDER = "posm_order_offline";
    public static String KEY_NOTIFICATION = "notification_id";
    public static String DB_CAPTURE_LOCATION = "capture_location_db";

    public static String DB_CAPTURE_RU = "Capture_ru_db";
    public static String DB_CAPTURE_RU_OFFLINE = "Capture_ru_offline_db";

    public static String DB_CAPTURE_RU_STATUS = "Capture_ru_status_db";

    public static String DB_RETAILER_PROMOTOR = "db_retailer_promotor";

    public static String NOTIFICATION_BOOK = "notification_book";

    /**
     * "Attendance_Summary" and KEY_LOCATION_BOOK_ATTENDANCE_SUMMARY's "Attendance_Summary_book"
     * differ only by suffix, yet they are separate values and never match each other.
     */
    public static String KEY_ATTENDANCE_SUMMARY = "Attendance_Summary";
    public static String KEY_IMEI_EXCEPTION_DATA = "imei_exception_data";
    public static String KEY_DASHBOARD_CLICK = "dashboard_click";


    public static String KEY_LOCATION_SEND_PUNCHIN = "key_location_send_puncin";
    public static String KEY_ATTANDANCE_MARKET_VISIT = "attendance_maket_visit_key";

    public static String KEY_LOCATION_SEND_DEFAULT = "key_location_send_default";
    public static String KEY_LOCATION_BOOK_ATTENDANCE_SUMMARY = "Attendance_Summary_book";
    public static String KEY_LOCATION_BOOK_PUNCHIN = "key_location_book_punchin";
    public static String KEY_LOCATION_BOOK_DEFAULT = "key_location_book_default";


    public static String BOOK_LAST_SELECTED_DSE = "last_selected_dse";
    public static String BOOK_LAST_SELECTED_DSE_CODE = "last_selected_dse_code";
    public static String DB_ARO_PERMANENTSHOP_ClOSE = "db_permanent_shop_close";
    public static String KEY_TERTIARY_PUNCH = "tertiary_punch";
    public static String DB_BOOK_TERTIARY_PUNCH = "book_tertiary_punch";
    /**
     * ACTIVE_REF_IDS and DB_ACTIVE_REF_IDS differ only by the "db_" prefix in their values, so
     * they are distinct names.
     */
    public static String ACTIVE_REF_IDS = "active_ref_ids";
    public static String DB_ACTIVE_REF_IDS = "db_active_ref_ids";
    public static String RU_STATUS_DB = "Ru_Status_Db";

    /**
     * Like SALES_PITCH and QUIZ_OPTION, this has no KEY_ or DB_ prefix; only its value,
     * "aro_list", matters when it is compared.
     */
    public static String ARO_LIST = "aro_list";

}
