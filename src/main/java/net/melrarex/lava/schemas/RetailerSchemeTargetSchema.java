/*
 * Names the retailer scheme target table and its four columns, and builds CREATE_TABLE by passing
 * the table name and then those columns to Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class RetailerSchemeTargetSchema {

    public static final String TABLE = "retailer_scheme_target";
    public static final String ID = "id";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String SCHEME_MASTER_ID = "scheme_master_id";
    public static final String SCHEME_TARGET = "scheme_target";


    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,RETAILER_CODE,SCHEME_MASTER_ID,SCHEME_TARGET
    });

}
