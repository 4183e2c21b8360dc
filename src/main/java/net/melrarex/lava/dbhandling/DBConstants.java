/*
 * Defines string constants for the database-handling package, most grouped by a name prefix such
 * as MY_TERTIARY, BILL_BOOK or READY_ORDER_DELIVERY. It also has getTAG, which puts "DB_" in front
 * of a class's canonical name. The class keeps no mutable state: every field is a static final
 * String, and getTAG depends only on its argument, so members can be used in any order. Most
 * values repeat their constant's name exactly. A few DB_OPERATION entries instead hold different
 * lowercase text, so code comparing these strings must match the value, not the name.
 */
package net.melrarex.lava.dbhandling;

/**
 * Every member is static, so callers reach them through the class name without creating an
 * instance.
 */
public class DBConstants {

    /**
     * This value, like several lowercase ones in this group, differs from its constant's name. Any
     * text match must use the value itself rather than the identifier spelled out.
     */
    public static final String DB_OPERATION_FETCH_RTAILERS = "db_fetch_retailers";
    public static final String DB_OPERATION_FETCH_OUTLET_BY_CODE = "db_fetch_outlet_by_code";
    public static final String DB_OPERATION_FETCH_ACTIVE_RTAILERS = "db_fetch_active_retailers";
    /**
     * Unlike the lowercase values around it, this one is the constant's own name in uppercase, so
     * both naming styles sit side by side in this group.
     */
    public static final String DB_OPERATION_FETCH_ACTIVE_RETAILER_LIST = "DB_OPERATION_FETCH_ACTIVE_RETAILER_LIST";
    public static final String DB_OPERATION_FETCH_BEATPLANS = "db_fetch_beatplans";

    public static final String DB_OPERATION_FETCH_MATERIAL_MASTER = "db_fetch_material_master_dto";
    public static final String DB_OPERATION_FILL_CALENDAR = "db_fill_calendar";
    public static final String DB_OPERATION_FETCH_BEATPLAN_SYNC = "db_fetch_beatplan_sync";
    public static final String DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN = "DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN";

    /**
     * Suffixed variants such as _1, _2 or _punch are separate strings from the unsuffixed key, so
     * each compares unequal to its base value and to the others.
     */
    public static final String DB_OPERATION_FETCH_BEATPLANS_1 = "db_fetch_beatplans_1";
    public static final String DB_OPERATION_FETCH_BEATPLANS_PUNCH = "db_fetch_beatplans_punch";


    public static final String DB_OPERATION_FETCH_ACTIVE_RTAILERS_1 = "db_fetch_active_retailers_1";
    public static final String DB_OPERATION_FETCH_BEATPLANS_2 = "db_fetch_beatplans_2";
    public static final String DB_OPERATION_FETCH_MATERIAL_MASTER_1 = "db_fetch_material_master_dto_1";

    //attendence history state on databse
    public static final String ATTENDANCE_HISTORY_FILL_CALENDAR = "ATTENDANCE_HISTORY_FILL_CALENDAR";
    /**
     * From here on, values mostly equal their constant names, which keeps them apart from the
     * lowercase db_ values above.
     */
    public static final String ATTENDANCE_HISTORY_PUNCH_IN = "ATTENDANCE_HISTORY_PUNCH_IN";
    public static final String ATTENDANCE_HISTORY_PUNCH_OUT = "ATTENDANCE_HISTORY_PUNCH_OUT";
    public static final String ATTENDANCE_HISTORY_BEATPLANS = "ATTENDANCE_HISTORY_BEATPLANS";
    public static final String ATTENDANCE_HISTORY_ATTENDANCE_DATA = "ATTENDANCE_HISTORY_ATTENDANCE_DATA";

    /**
     * The _1 and _2 suffixes give extra keys in the same area; each is its own string, unequal to
     * the unsuffixed ATTENDANCE_HISTORY values.
     */
    public static final String ATTENDANCE_HISTORY_FILL_CALENDAR_1 = "ATTENDANCE_HISTORY_FILL_CALENDAR_1";
    public static final String ATTENDANCE_HISTORY_PUNCH_IN_1 = "ATTENDANCE_HISTORY_PUNCH_IN_1";
    public static final String ATTENDANCE_HISTORY_PUNCH_OUT_1 = "ATTENDANCE_HISTORY_PUNCH_OUT_1";
    public static final String ATTENDANCE_HISTORY_ATTENDANCE_DATA_1 = "ATTENDANCE_HISTORY_ATTENDANCE_DATA_1";

    public static final String ATTENDANCE_HISTORY_PUNCH_IN_2 = "ATTENDANCE_HISTORY_PUNCH_IN_2";
    public static final String ATTENDANCE_HISTORY_PUNCH_OUT_2 = "ATTENDANCE_HISTORY_PUNCH_OUT_2";

    public static final String MY_TERTIARY_FETCH_TERTIARY = "MY_TERTIARY_FETCH_TERTIARY";
    public static final String MY_TERTIARY_FETCH_TERTIARY_VOLUME = "MY_TERTIARY_FETCH_TERTIARY_VOLUME";
    public static final String MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS = "MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS";
    public static final String MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE = "MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE";
    public static final String MY_TERTIARY_FETCH_TERTIARY_ON_CREATE = "MY_TERTIARY_FETCH_TERTIARY_ON_CREATE";

    /**
     * Every REGISTER_TERTIARY_IMEI_SEARCH value repeats its full name, so these all differ from
     * one another and from the REGISTER_TERTIARY_IMEI_PUNCH pair below.
     */
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SAVE = "REGISTER_TERTIARY_IMEI_SEARCH_SAVE";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SETUP_MIXED_OPERATION = "REGISTER_TERTIARY_IMEI_SEARCH_SETUP_MIXED_OPERATION";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS = "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS_INVALID = "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS_INVALID";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE = "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP = "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL = "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_INSERT_ON_SAVE = "REGISTER_TERTIARY_IMEI_SEARCH_INSERT_ON_SAVE";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SERVER_REQ = "REGISTER_TERTIARY_IMEI_SEARCH_SERVER_REQ";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_VALUES = "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_VALUES";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_MODAL_VALUES = "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_MODAL_VALUES";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_COLOR_VALUES = "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_COLOR_VALUES";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_IMEI_VALUES = "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_IMEI_VALUES";
    public static final String REGISTER_TERTIARY_IMEI_SEARCH_DELETE = "REGISTER_TERTIARY_IMEI_SEARCH_DELETE";

    public static final String REGISTER_TERTIARY_IMEI_PUNCH_FETCH_PUNCH_IN = "REGISTER_TERTIARY_IMEI_PUNCH_FETCH_PUNCH_IN";
    public static final String REGISTER_TERTIARY_IMEI_PUNCH_FETCH_STOCK = "REGISTER_TERTIARY_IMEI_PUNCH_FETCH_STOCK";

    /**
     * This group mixes styles: SAVE_PUNCH_IN and FETCH_MYPROFILE repeat their names, while the two
     * BEATPLAN_PUNCHOUT values are lowercase db_ strings.
     */
    public static final String DB_OPERATION_SAVE_PUNCH_IN = "DB_OPERATION_SAVE_PUNCH_IN";
    public static final String DB_OPERATION_INSERT_BEATPLAN_PUNCHOUT = "db_insert_beatplan_punchout";
    public static final String DB_OPERATION_UPDATE_BEATPLAN_PUNCHOUT = "db_update_beatplan_punchout";
    public static final String DB_OPERATION_FETCH_MYPROFILE = "DB_OPERATION_FETCH_MYPROFILE";
    //mytertiaryList
    public static final String MY_TERTIARY_LIST_FETCH_TERTIARY_DTO = "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO";
    public static final String MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG = "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG";
    public static final String MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE = "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE";
    public static final String MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES = "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES";
    public static final String MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL = "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL";
    public static final String MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE = "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE";
    //PunchAll_details
    public static final String PUNCH_ALL_DETAILS_SAVE = "PUNCH_ALL_DETAILS_SAVE";
    public static final String PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE = "PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE";
    /**
     * The $ is a legal Java identifier character and also appears literally in the value, so text
     * matches must include it.
     */
    public static final String PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER = "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER";
    public static final String PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR = "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR";
    public static final String PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL = "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL";
    public static final String PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI = "PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI";
    public static final String PUNCH_ALL_DETAILS_ON_SUCCESS = "PUNCH_ALL_DETAILS_ON_SUCCESS";
    public static final String PUNCH_ALL_DETAILS_DELETE = "PUNCH_ALL_DETAILS_DELETE";
    //TERTIARYDETAILS IN PUNCH_IN_LIST
    public static final String TERTIARY_PUNCH_DETAILS_BUNDLE = "TERTIARY_PUNCH_DETAILS_BUNDLE";
    public static final String TERTIARY_PUNCH_DETAILS_ON_SUCCESS = "TERTIARY_PUNCH_DETAILS_ON_SUCCESS";
    public static final String TERTIARY_PUNCH_DETAILS_ON_FAILURE = "TERTIARY_PUNCH_DETAILS_ON_FAILURE";

    //TERTIARY_MY_TERTIARY_LIST_FILTER
    public static final String TERTIARY_LIST_PUNCH_FILTER_SERIES = "TERTIARY_LIST_PUNCH_FILTER_SERIES";
    public static final String TERTIARY_LIST_PUNCH_FILTER_MODAL = "TERTIARY_LIST_PUNCH_FILTER_MODAL";
    public static final String TERTIARY_LIST_PUNCH_FILTER_COLOR = "TERTIARY_LIST_PUNCH_FILTER_COLOR";
    public static final String TERTIARY_LIST_PUNCH_FILTER_LIST = "TERTIARY_LIST_PUNCH_FILTER_LIST";
    public static final String TERTIARY_PUNCH_DETAILS_FROM_FILTER = "TERTIARY_PUNCH_DETAILS_FROM_FILTER";


    public static final String DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN = "DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN";
    public static final String DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT = "DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT";
    public static final String DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER = "DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER";
    public static final String MARK_ATTENDANCE_LEAVE_APPLY_UPDATE = "MARK_ATTENDANCE_LEAVE_APPLY_UPDATE";
    public static final String DB_OPERATION_MARK_ATTENDANCE_INSERT = "DB_OPERATION_MARK_ATTENDANCE_INSERT";
    public static final String DB_OPERATION_MARK_ATTENDANCE_UPDATE = "DB_OPERATION_MARK_ATTENDANCE_UPDATE";
    public static final String REFRESH_ADAPTER = "REFRESH_ADAPTER";

    //billBook
    public static final String BILL_BOOK_CAPTURE_REQ = "BILL_BOOK_CAPTURE_REQ";
    /**
     * Each BILL_BOOK value repeats its name. The GET_LAST_ENTRY_DATE and LAST_ENTRY_DATE keys
     * differ only by the GET_ segment, so they are separate strings.
     */
    public static final String BILL_BOOK_ENTRY_INSERT = "BILL_BOOK_ENTRY_INSERT";
    public static final String BILL_BOOK_ENTRY_UPDATE = "BILL_BOOK_ENTRY_UPDATE";
    public static final String BILL_BOOK_ON_SUCCESS = "BILL_BOOK_ON_SUCCESS";
    public static final String BILL_BOOK_SUMMARY_SET_VALUE = "BILL_BOOK_SUMMARY_SET_VALUE";
    public static final String BILL_BOOK_ENTRY_VALIDATION_BUNDLE = "BILL_BOOK_ENTRY_VALIDATION_BUNDLE";
    public static final String BILL_BOOK_ENTRY_VALIDATION = "BILL_BOOK_ENTRY_VALIDATION";
    public static final String BILL_BOOK_ENTRY_SET_BILL_BOOK_START_DATE = "BILL_BOOK_ENTRY_SET_BILL_BOOK_START_DATE";
    public static final String BILL_BOOK_ENTRY_SET_BILL_BOOK_END_DATE = "BILL_BOOK_ENTRY_SET_BILL_BOOK_END_DATE";
    public static final String BILL_BOOK_ENTRY_UNIT_PRICE = "BILL_BOOK_ENTRY_UNIT_PRICE";
    public static final String BILL_BOOK_ENTRY_SUBMIT_VALIDATION = "BILL_BOOK_ENTRY_SUBMIT_VALIDATION";
    public static final String BILL_BOOK_ENTRY_MODAL = "BILL_BOOK_ENTRY_MODAL";
    public static final String BILL_BOOK_ENTRY_GET_MODAL_BRAND_ID = "BILL_BOOK_ENTRY_GET_MODAL_BRAND_ID";
    public static final String BILL_BOOK_ENTRY_GET_LAST_ENTRY_DATE = "BILL_BOOK_ENTRY_GET_LAST_ENTRY_DATE";
    public static final String BILL_BOOK_ENTRY_LAST_ENTRY_DATE = "BILL_BOOK_ENTRY_LAST_ENTRY_DATE";
    public static final String BILL_BOOK_LIST_FETCH = "BILL_BOOK_LIST_FETCH";
    public static final String BILL_BOOK_LIST_VALID = "BILL_BOOK_LIST_VALID";
    public static final String BILL_BOOK_LIST_MIXED_OP = "BILL_BOOK_LIST_MIXED_OP";
    //DSE current stock
    public static final String DSE_CURRENT_LOAD_SCREEN_DATA = "DSE_CURRENT_LOAD_SCREEN_DATA";
    //ReadyOrderDelivery
    public static final String READY_ORDER_DELIVERY_GET_ORDER_LIST="READY_ORDER_DELIVERY_GET_ORDER_LIST";
    public static final String READY_ORDER_DELIVERY_IMAGE_FILTER_CLICK="READY_ORDER_DELIVERY_IMAGE_FILTER_CLICK";
    /**
     * The $ sits inside both the name and the value, so the string only matches with it in place.
     */
    public static final String READY_ORDER_DELIVERY_FILL_TEMP_ORDER$CLEAN_DATABASE="READY_ORDER_DELIVERY_FILL_TEMP_ORDER$CLEAN_DATABASE";
    public static final String READY_ORDER_DELIVERY_ADD_FILTER="READY_ORDER_DELIVERY_ADD_FILTER";
    public static final String READY_ORDER_DELIVERY_SUBMIT="READY_ORDER_DELIVERY_SUBMIT";
    public static final String READY_ORDER_DELIVERY_SUBMIT_UPDATE="READY_ORDER_DELIVERY_SUBMIT_UPDATE";
    public static final String READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE="READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE";
    /**
     * The value keeps the doubled underscore of the name, so a single-underscore spelling would
     * not match.
     */
    public static final String READY_ORDER_DELIVERY__IMEI_CHILD="READY_ORDER_DELIVERY__IMEI_CHILD";

    //global constants
    public static final String BILL_BOOK_DTO = "BILL_BOOK_DTO";
    /**
     * Keys from here to the end carry no screen-area prefix. Every value in the class is still
     * distinct, so any one can be told apart from the rest by string equality.
     */
    public static final String BILL_BOOK_SUMMARY_ENTRY_DTO = "BILL_BOOK_SUMMARY_ENTRY_DTO";
    public static final String MSG_VALID = "MSG_VALID";
    public static final String ISVALID = "ISVALID";
    public static final String STOCK_ID = "STOCK_ID";
    public static final String ITEM_CATEGORY = "ITEM_CATEGORY";
    public static final String MODAL_ID = "MODAL_ID";
    public static final String BRAND_ID = "BRAND_ID";
    public static final String ORDER_DTO = "ORDER_DTO";
    public static final String CURR_STOCK = "CURR_STOCK";

    public static final String TEMP_MATERIAL_LIST = "TEMP_MATERIAL_LIST";
    public static final String MATERIAL_LIST = "MATERIAL_LIST";
    public static final String SPINNER_LIST = "SPINNER_LIST";
    public static final String SPINNER_LIST_MODAL = "SPINNER_LIST_MODAL";
    public static final String SPINNER_LIST_COLOR = "SPINNER_LIST_COLOR";
    public static final String SPINNER_LIST_IMEI = "SPINNER_LIST_IMEI";
    public static final String PARAM_REQ = "PARAM_REQ";
    public static final String MAX_PRICE = "MAX_PRICE";
    public static final String MIN_PRICE = "MIN_PRICE";
    public static final String MATERAIL_PRICE = "MATERAIL_PRICE";
    public static final String SEND_ORDER = "SEND_ORDER";
    public static final String SHOW_TOAST = "SHOW_TOAST";
    public static final String SHOW_ALERT = "SHOW_ALERT";
    public static final String AGE = "AGE";
    public static final String ADAPTER = "ADAPTER";
    public static final String TERTIARY_DTO = "TERTIARY_DTO";


    /**
     * Builds a tag from "DB_" plus the class's canonical name. For DBConstants.class this gives
     * "DB_net.melrarex.lava.dbhandling.DBConstants".
     */
    public static String getTAG(Class c ) {
        // The method returns this bare "DB_" if reading the canonical name throws. For example, a
        // null c raises NullPointerException, which the catch swallows.
        String tag = "DB_";
        try {
            // getCanonicalName returns null for local and anonymous classes, and concatenation
            // then yields "DB_null" rather than an exception. For String[].class the result is
            // "DB_java.lang.String[]".
            tag = "DB_"+c.getCanonicalName();
        }catch (Exception e){
            ///gracefully ignore;
        }
        // Both paths reach this return, so the result is never null and always begins with "DB_".
        return tag;
    }

}
