/*
 * String IDs for app modules, grouped by feature, with a few display names kept beside their IDs.
 */
package net.melrarex.lava.marketvisit;

public interface ModuleIds {
    /**
     * MARKET_VISIT_ID and MARKET_VISIT share "121", so comparing against either one gives the same
     * result.
     */
    String MARKET_VISIT_ID = "121";
    String MARKET_VISIT = "121";
    String LAST_THREE_FEEDBACKS = "122";
    String KNOW_YOUR_RETAILER = "123";
    String VALIDATE_RU = "124";
    String CHECK_PLACEMENT = "125";
    String ASSET_PLACEMENT = "126";
    String SALES_PITCH = "127";
    String CAPTURE_SAMPLE_RU = "128";
    String FINAL_FEEDBACK = "129";

    String MANUAL_TERTIARY = "131";
    String RESIGNATION = "132";
    String MOU = "133";

    // Attendance
    String ATTENDANCE = "134";
    /**
     * ATTENDANCE_NAME and NOTIFICATION_NAME are display names, not IDs, so they don't follow the
     * numeric pattern.
     */
    String ATTENDANCE_NAME = "Attendance";
    String TEAM_HR = "135";

    // Call Log
    String CALL_LOG = "161";
    String CALL_LOG_NEW_REPORTS = "162";
    String CALL_LOG_MY_INCIDENTS = "163";
    String CALL_LOG_RESOLVED = "164";
    String CALL_LOG_TEAM_INCIDENTS = "165";

    String NOTIFICATION = "166";
    String NOTIFICATION_NAME = "Notification Centre";

    // POSM
    String POSM_MATERIAL = "168";
    String POSM_ORDER = "169";

    String CC_SUFFLING = "170";
    String INVOICE_LIST = "173";
    String EXCHANGE_REQUEST = "174";

    String BASE_LOCATION = "176";
    String RU_CAPTURE_NEW = "177";

    String MY_Z = "178";

    String OTCR = "179";
    String MYRetailer_OTCR = "180";
    String PRIVACY_POLICY = "181";

    //Happiness Index
    String HAPPINESS_INDEX = "182";

    /**
     * These two IDs have two digits, outside the 121 to 182 range used above.
     */
    String READY_STOCK_DELIVEY = "37";
    String TEAM_PERFORMANCE = "36";
}
