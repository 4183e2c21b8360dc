/*
 * Holds the name, column names and create statement of the scheme table. Its twelve column names
 * are spelled exactly like SchemeStub's field names, while SchemeStub's JSON keys use snake_case.
 * The table therefore lines up with SchemeStub's fields, not with its JSON keys.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SchemeTargetSchemaDTO {

    public static final String TABLE = "scheme";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String SCHEME_NAME = "schemeName";
    public static final String FROM_DATE = "schemeLaunchDate";
    public static final String TO_DATE = "schemeEndDate";
    public static final String TENTATIVE_PAYOUT = "tentativePayout";
    public static final String ACHIEVEMENT = "achievement";
    public static final String ACHIEVEMENT_TYPE = "achievementType";
    public static final String AS_ON_DATE = "asOnDate";
    public static final String ACTUALPAYOUT = "actualPayout";
    /**
     * PAYOUTSTATUS is the only column name here that contains an underscore.
     */
    public static final String PAYOUTSTATUS = "payout_status";

    public static final String CREATE_TABLE= Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, RETAILER_CODE,SCHEME_NAME, FROM_DATE, TO_DATE, TENTATIVE_PAYOUT,ACHIEVEMENT,ACHIEVEMENT_TYPE,AS_ON_DATE,ACTUALPAYOUT,PAYOUTSTATUS});

}
