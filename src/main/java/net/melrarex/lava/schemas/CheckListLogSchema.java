/*
 * Holds the table and column names for checklist log entries, each tied to a feature id, name and
 * tag plus a timestamp and coordinates. It builds the create statement by passing all thirteen
 * columns to Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class CheckListLogSchema {

    public static final String TABLE = "Checklist_log_table";
    public static final String DATE = "date";
    /**
     * Unlike the snake_case schemas beside it, this table uses camelCase columns such as
     * retailerCode and userId. A query written against another table's retailer_code or user_id
     * cannot be reused here unchanged.
     */
    public static final String RETAILER_CODE = "retailerCode";
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String ROLE = "role";
    public static final String OFFLINE = "offline";
    public static final String USER_ID = "userId";
    public static final String FEATURE_ID = "featureId";
    public static final String FEATURE_NAME = "featureName";
    public static final String FEATURE_TAG = "featureTag";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TIME_STAMP = "timeStamp";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            TABLE,
            ID,
            USER_ID,
            ROLE,
            DATE,
            RETAILER_CODE,
            FEATURE_ID,
            FEATURE_NAME,
            FEATURE_TAG,
            TIME_STAMP,
            LATITUDE,
            LONGITUDE,
            OFFLINE,
            STATUS);
}
