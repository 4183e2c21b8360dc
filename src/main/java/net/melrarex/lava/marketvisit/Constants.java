/*
 * Shared constants for the market-visit code: integer codes for call-log screens and statuses,
 * request type strings for incidents, keys for stored or passed values, feedback section tags,
 * display titles and leave-type values.
 */
package net.melrarex.lava.marketvisit;

public interface Constants {

    /**
     * The five call-log codes run from 1 to 5 with no repeats, so each one can be told apart from
     * the others by value alone.
     */
    int CALL_LOG_MY_INCIDENT_SCREEN = 1;
    int CALL_LOG_RESOLVE_SCREEN = 2;
    int CALL_LOG_TEAM_INCIDENT = 3;
    int CALL_LOG_RESOLVED = 4;
    int CALL_LOG_CLOSED = 5;
    String TEAM_INCIDENT_GET = "teamincidents";
    String MY_INCIDENT_GET_TYPE = "myincidents";
    String CREATE_INCIDENT = "incidents";
    String NEW_INCIDENT_ITEMS = "escalationmatrix";
    String RESOLVED_INCIDENT_GET_TYPE = "assignedincidents";
    String CURRENT_STOCK_SYNC_TIME = "CURRENT_STOCK_SYNC_TIME";
    String MODULE_NAME = "module_name";
    String USER_ID = "user_id";
    String RETAILER_CODE = "retailer_code";
    String SYNC_TIME = "sync_time";
    String CALL_LOG_CHECK_ON_CATEGORY = "Market Launch";
    String IMAGE_URL="ImageUrl";
    String progressMessage = "Please wait ....";

    /**
     * Lowercase tags, one per feedback step of a visit, and each value differs from the rest.
     */
    String FEED_BACK_CHECK_PLACEMENT = "checkplacement";
    String FEED_BACK_VALIDATE_RU = "validateru";
    String FEED_BACK_KNOW_YOUR_RETAILER = "knowretailer";
    String FEED_BACK_ASSET_PLACEMENT = "assetplacement";
    String FEED_BACK_CAPTURE_SAMPLE_RU = "capturesampleru";
    String FEED_BACK_SALES_PITCH = "salespitch";
    String FEED_BACK_FINAL_FEED_BACK = "finalfeedback";

    String PDF_NAME="PDF_NAME";
    String PRODUC_AND_PRICELIST = "Product and Price List";
    String SCHEME_DETAIL = "Scheme Details";
    String TGT_VS_ACHIEVEMENT = "Target vs Achievement";
    String SALES_PITCH_TERTIARY = "Secondary & Tertiary";

    String SHUFFLED_CC="shuffledCC";

    String SHUFFLED_DBENTRY="_shuffledDBENTRY";

    String SHUFFLED_START_DATE="shuffledStartDate";

    /**
     * Leave values come in two groups: a length (full_day, half_day, multiple_days) and a half
     * (first or second).
     */
    String LEAVE_FULL_DAY = "full_day";
    String LEAVE_HALF_DAY = "half_day";
    String LEAVE_MULTIPLE_DAY = "multiple_days";
    String LEAVE_FIRST_HALF_DAY = "first";
    String LEAVE_SECOND_HALF_DAY = "second";
    String EARNING_FROM_LAVA = "Earning From Lava";
}
