/*
 * Holds the name of the active retailer table and its two columns, an id and a retailer code, and
 * builds CREATE_TABLE from them with Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class ActiveRetailersSchema {

    public static final String TABLE = "active_retailer_table";
    public static final String ID = "id";
    public static final String RETAILER_CODE = "retailer_code";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, RETAILER_CODE});
}
