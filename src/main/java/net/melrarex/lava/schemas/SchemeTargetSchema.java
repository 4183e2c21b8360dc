/*
 * Holds the name, twenty-six camelCase column names and create statement of scheme_target. Every
 * declared column is in the create array, but SERVER_ID is passed right after RETAILER_CODE
 * instead of in declaration order. Several names recur in SchemeSlabsSchema and
 * SchemeTargetSchemaDTO, such as schemeMasterId, kpiType and the launch and end date columns.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SchemeTargetSchema {
    public static final String TABLE = "scheme_target";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String SCHEME_ID = "schemeId";
    public static final String SCHEME_NAME = "schemeName";
    public static final String SCHEME_DESC = "schemeDesc";
    /**
     * FROM_DATE and TO_DATE hold the column names schemeLaunchDate and schemeEndDate. These are
     * the same strings that SchemeTargetSchemaDTO uses for its own FROM_DATE and TO_DATE.
     */
    public static final String FROM_DATE = "schemeLaunchDate";
    public static final String TO_DATE = "schemeEndDate";
    public static final String ACHIEVEMENT = "achievement";
    public static final String ENROLLED = "enrolled";
    public static final String EDITABLE = "editable";
    public static final String SERVER_ID = "serverId";
    public static final String OFFLINE = "offline";
    public static final String SCHEME_MASTER_ID = "schemeMasterId";
    public static final String SCHEME_STATUS = "schemeStatus";
    public static final String TRANSACTION_TYPE = "transactionType";
    public static final String KPI_TYPE = "kpiType";
    public static final String SCHEME_SPECIFIC_TO = "schemeSpecificTo";
    public static final String SCHEME_BASIS = "schemeBasis";
    /**
     * SEND_TO_INFOCOM holds "sendToInfoComm", which is spelled differently from the constant. Code
     * should use the constant rather than typing the column name.
     */
    public static final String SEND_TO_INFOCOM = "sendToInfoComm";
    public static final String ACCEPTED_TARGET_VALUE = "acceptedTargetValue";
    public static final String SCHEME_EDIT_DAYS = "schemeEditDays";
    public static final String PAYOUT = "payout";
    public static final String ENROLLED_TARGET = "enrolledTarget";
    public static final String ENROLLED_INCENTIVE = "enrolledIncentive";

    public static final String CREATE_TABLE= Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE, SERVER_ID,SCHEME_ID, SCHEME_NAME, SCHEME_DESC, FROM_DATE, TO_DATE, ACHIEVEMENT,
                    ENROLLED, EDITABLE,OFFLINE, SCHEME_MASTER_ID, SCHEME_STATUS, TRANSACTION_TYPE, KPI_TYPE,SCHEME_SPECIFIC_TO, SCHEME_BASIS, SEND_TO_INFOCOM, ACCEPTED_TARGET_VALUE,SCHEME_EDIT_DAYS,PAYOUT,ENROLLED_TARGET,ENROLLED_INCENTIVE});



}
