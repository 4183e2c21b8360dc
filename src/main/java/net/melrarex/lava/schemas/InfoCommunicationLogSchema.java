/*
 * Holds the table and column names for a log of received info messages. Each entry carries ids,
 * module details, category, title, three timestamps, and the recipient's user, device, contact and
 * social identifiers. Fields for favourite and like flags, subscription, sender and receiver
 * details, an offline flag and a status are also included. All thirty-five declared columns are
 * passed to Utilities.generateCreateQuery to build the create statement.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class InfoCommunicationLogSchema {

    public static final String TABLE = "infocommunicationlog";

    public static final String ID =  "id";
    public static final String MSG_ID = "msg_id";
    public static final String INFO_ID = "info_id";
    public static final String MODULE_NAME = "module_name";
    public static final String MODULE_TAG = "module_tag";
    public static final String INFO_SUBTYPE = "info_subtype";
    public static final String INFO_CATEGORY = "info_category";
    public static final String INFO_SUBCATEGORY = "info_subcategory";
    public static final String TITLE = "title";
    public static final String SHORT_DESC = "short_desc";
    public static final String PUBLISHED_TIMESTAMP = "published_timestamp";
    public static final String ARRIVAL_TIMESTAMP = "arrival_timestamp";
    public static final String READ_TIMESTAMP = "read_timestamp";
    public static final String ROLE = "role";
    public static final String USER_ID = "user_id";
    public static final String IMEI1 = "imei1";
    public static final String IMEI2 = "imei2";
    public static final String GCM_ID = "gcm_id";
    public static final String APNS_ID = "apns_id";
    /**
     * The stored column name is emai_id, not email_id, so raw SQL must use this constant or that
     * exact string.
     */
    public static final String EMAIL_ID= "emai_id";
    public static final String MOBILENUMBER1 = "mobile_number1";
    public static final String MOBILENUMBER2 = "mobile_number2";
    public static final String SOCIAL_FB_HANDLE = "social_fb_handle";
    public static final String SOCIAL_TWITTER_HANDLE = "social_twitter_handle";
    public static final String MSG_FAV = "msg_fav";
    public static final String MSG_LIKE = "msg_like";
    public static final String CORRELATION_ID = "correlation_id";
    public static final String SUBSCRIPTION_ID = "subscription_id";
    public static final String SUBSCRIPTION_NAME = "subscription_name";
    public static final String SENDER_ID = "sender_id";
    public static final String SENDER_NAME = "sender_name";
    public static final String RECEIVER_NAME = "receiver_name";
    public static final String OFFLINE = "offline";
    public static final String STATUS = "status";
    /**
     * Declared last but passed fourth, right after info_id, so in the created table module_id sits
     * before module_name.
     */
    public static final String MODULE_ID = "module_id";


    /**
     * The table follows this argument order: module_tag moves down after the three timestamps, and
     * offline and status close the list.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE,
            ID,
            MSG_ID,
            INFO_ID,
            MODULE_ID,
            MODULE_NAME,
            INFO_SUBTYPE,
            INFO_CATEGORY,
            INFO_SUBCATEGORY,
            TITLE,
            SHORT_DESC,
            PUBLISHED_TIMESTAMP,
            ARRIVAL_TIMESTAMP,
            READ_TIMESTAMP,
            MODULE_TAG,
            ROLE,
            USER_ID,
            IMEI1,
            IMEI2,
            GCM_ID,
            APNS_ID,
            EMAIL_ID,
            MOBILENUMBER1,
            MOBILENUMBER2,
            SOCIAL_FB_HANDLE,
            SOCIAL_TWITTER_HANDLE,
            MSG_FAV,
            MSG_LIKE,
            CORRELATION_ID,
            SUBSCRIPTION_ID,
            SUBSCRIPTION_NAME,
            SENDER_ID,
            SENDER_NAME,
            RECEIVER_NAME,
            OFFLINE,
            STATUS);
}
