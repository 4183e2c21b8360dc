/*
 * Holds the name, column names and create statement of slabs. USER_ID here is the all-lowercase
 * "userid", unlike "userId" in the scheme tables and "user_id" in the returns tables. The same
 * constant name therefore maps to three different column names across these classes.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SlabsSchema {

    public static final String TABLE = "slabs";
    public static final String ID = "id";
    public static final String USER_ID = "userid";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailerCode";
    public static final String SLAB_NAME = "slabName";
    public static final String SLAB_VALUE = "slabValue";
    public static final String SLAB_VOLUME = "slabVolume";
    public static final String SLAB_DATE = "slabDate";
    public static final String SERVER_ID = "serverId";
    public static final String OFFLINE = "offline";
    public static final String REFERENCE_NO = "referenceNo";


    public static final String CREATE_TABLE= Utilities.generateCreateQuery(
            new String[]{TABLE, ID, USER_ID, ROLE, RETAILER_CODE, SLAB_NAME, SLAB_VALUE, SLAB_VOLUME,
                    SLAB_DATE, SERVER_ID, OFFLINE, REFERENCE_NO});

}
