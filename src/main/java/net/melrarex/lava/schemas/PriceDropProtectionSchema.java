/*
 * Defines the pricedrop_protection table as constants. Its single flat column set holds model,
 * quantity, amounts, IMEI, date range and status, and also title, descriptions, pictures, launch
 * and expiry dates. CREATE_TABLE passes all twenty-seven column names to Utilities after TABLE.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class PriceDropProtectionSchema {

    public static final String TABLE = "pricedrop_protection";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String MODEL_NAME = "modelName";
    public static final String QUANTITY = "quantity";
    public static final String TOTAL_AMOUNT = "totalAmount";
    /**
     * The stored name is priceDropstatus, with a lower-case s. It is a separate column from
     * STATUS, and both are in the table.
     */
    public static final String PRICE_DROP_STATUS = "priceDropstatus";
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String PRICE_DROP_AMOUNT = "priceDropAmount";
    public static final String IMEI_NUMBER = "imeiNumber";
    public static final String TOTAL_CLAIM_AMOUNT = "totalClaimAmount";

    /**
     * This uses the same string, priceDropId, as PriceDropInfoSchema.PRICE_DROP_ID, so SQL
     * spanning both tables can name the column the same way.
     */
    public static final String PRICE_DROP_ID = "priceDropId";

    /**
     * These picture, title, description, date, mandatory and status strings match the ones in
     * PriceDropInfoSchema, except shortDescription and longDescription, which that table spells
     * shortDesc and longDesc.
     */
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String TITLE = "title";
    public static final String SHORT_DESCRIPTION = "shortDescription";
    public static final String LONG_DESCRIPTION = "longDescription";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String MANDATORY = "mandatory";
    public static final String STATUS = "status";

    public static final String OFFLINE = "offline";


    /**
     * OFFLINE is the last argument, so it is the final column in the generated statement.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE, ID, USER_ID, ROLE, DATE, TIME, MODEL_NAME,
            QUANTITY, TOTAL_AMOUNT, PRICE_DROP_STATUS, FROM_DATE, TO_DATE, PRICE_DROP_AMOUNT, IMEI_NUMBER, TOTAL_CLAIM_AMOUNT, PRICE_DROP_ID,
            PICTURE1, PICTURE2, PICTURE3, PICTURE4, TITLE, SHORT_DESCRIPTION, LONG_DESCRIPTION, LAUNCH_DATE, EXPIRY_DATE, MANDATORY,
            STATUS, OFFLINE);

}
