/*
 * Names the MOU table with three columns (id, mou_id, status) and builds CREATE_TABLE from them.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MOUSchema {

    public static final String TABLE = "MOU";

    public static final String ID = "id";
    public static final String MOU_ID = "mou_id";
    public static final String STATUS = "status";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID, MOU_ID, STATUS
            });
}
