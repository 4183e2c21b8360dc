/*
 * Names a table of state, district, town, tehsil and pincode rows, plus is_deleted and offline
 * columns, and builds CREATE_TABLE from those names.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class LocationMappingSchema {

    public static final String TABLE = "location_mapping_table";

    public static final String ID = "id";
    public static final String STATE = "state";
    public static final String DISTRICT = "district";
    public static final String TOWN = "town";
    public static final String TEHSIL = "tehsil";
    public static final String PINCODE = "pincode";
    public static final String IS_DELETED = "is_deleted";
    public static final String OFFLINE = "offline";

    /**
     * The array order is table name first, then each column, so a new column needs both a constant
     * and an entry here.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{ TABLE,
                    ID, STATE, DISTRICT, TOWN, TEHSIL, PINCODE, IS_DELETED, OFFLINE
            }
    );
}
