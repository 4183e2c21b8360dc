/*
 * Defines the profile table and the statements used to upgrade it. One way to upgrade is to rename
 * the table to temp_my_profile, create it again from CREATE_TABLE, copy the rows with
 * insertUpgradeTableQuerry and drop the temp table; SQL only allows these steps in that order. The
 * other way adds the noOfDm, noOfZm and noOfBu columns in place with the three ALTER strings.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MyProfileSchema {

    public static final String TABLE = "my_profile";

    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String FIRST_NAME = "firstName";
    public static final String MIDDLE_NAME = "middleName";
    public static final String LAST_NAME = "lastName";
    public static final String MOBILE_NUMBER = "mobileNumber";
    public static final String EMAIL_ID = "emailId";
    public static final String NUMBER_OF_OUTLETS = "numberOfOutlets";
    public static final String MY_PROFILE_SYNC_TIME = "myProfileSyncTime";
    public static final String LRE_TEAM_SIZE = "lreTeamSize";
    public static final String RETAILER_SHOP = "retailerShop";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String NUMBER_OF_DISTRIBUTORS = "noOfDistributors";
    public static final String NUMBER_OF_ZM = "noOfZm";
    public static final String NUMBER_OF_DM = "noOfDm";
    public static final String NUMBER_OF_BU = "noOfBu";

    /**
     * The rename step of the rebuild. Its target name must equal "temp_" + TABLE, which the copy
     * and drop strings build below.
     */
    public static final String ALTER_TABLE = "ALTER TABLE my_profile RENAME TO temp_my_profile ;";

    /**
     * These three statements each add one count column to a table that lacks it. Each one fails if
     * its column is already there, as it is in a table made from CREATE_TABLE.
     */
    public static final String ALTER_TABLE_ADD_NO_OF_DM = " Alter table my_profile Add column noOfDm TEXT ;";

    public static final String ALTER_TABLE_ADD_NO_OF_ZM = " Alter table my_profile Add column noOfZm TEXT ;";

    public static final String ALTER_TABLE_ADD_NO_OF_BU = " Alter table my_profile Add column noOfBu TEXT ;";


    /**
     * In the rebuild this runs after the rename and before the copy.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
                    ID, USER_ID, ROLE, FIRST_NAME, MIDDLE_NAME, LAST_NAME, MOBILE_NUMBER, EMAIL_ID,
                    NUMBER_OF_OUTLETS, MY_PROFILE_SYNC_TIME, LRE_TEAM_SIZE, RETAILER_SHOP,
                    RETAILER_CODE, NUMBER_OF_DISTRIBUTORS, NUMBER_OF_ZM, NUMBER_OF_DM, NUMBER_OF_BU
            }
    );

    // Columns copied from the temp table on upgrade; middleName is not among them.
    static String columnsupgrade = ID + "  , " +
            USER_ID + "  , " +
            ROLE + "  , " +
            FIRST_NAME + "  , " +
            LAST_NAME + "  , " +
            MOBILE_NUMBER + "  , " +
            EMAIL_ID + "  , " +
            NUMBER_OF_OUTLETS + "  , " +
            MY_PROFILE_SYNC_TIME + "  , " +
            LRE_TEAM_SIZE + "  , " +
            RETAILER_SHOP + "  , " +
            RETAILER_CODE + "  , " +
            NUMBER_OF_DISTRIBUTORS + "  , " +
            NUMBER_OF_ZM + "  , " +
            NUMBER_OF_DM + "  , " +
            NUMBER_OF_BU;

    /**
     * Example: INSERT INTO my_profile ( id  , userId  , … , noOfBu ) SELECT id  , … From
     * temp_my_profile. In the copied rows, any created column left out of the list keeps its
     * default value.
     */
    public static final String insertUpgradeTableQuerry = "INSERT INTO " + TABLE + " ( " + columnsupgrade + " ) SELECT " + columnsupgrade + " From " + "temp_" + TABLE ;

    /**
     * Run only after the copy has succeeded, so the old rows are not lost.
     */
    public static final String dropTable = "Drop table " + "temp_" + TABLE;
}
