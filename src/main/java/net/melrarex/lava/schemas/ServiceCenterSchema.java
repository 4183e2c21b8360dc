/*
 * Holds the name, column names and create statement of sc_details_table. It mixes "userId" with
 * snake_case names such as server_id and pin_code. IS_DELETED is passed as an ordinary column.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ServiceCenterSchema {

    public static final String TABLE = "sc_details_table";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    /**
     * SERVER_ID is a column of its own, separate from the local ID column.
     */
    public static final String SERVER_ID = "server_id";
    public static final String PIN_CODE = "pin_code";
    public static final String SC_NAME = "sc_name";
    public static final String SC_MOBILE_NUM = "sc_mobile_num";
    public static final String SC_ADDRESS = "sc_address";
    public static final String IS_DELETED = "is_deleted";
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, SERVER_ID,
                    PIN_CODE, SC_NAME, SC_MOBILE_NUM, SC_ADDRESS,IS_DELETED});


}
