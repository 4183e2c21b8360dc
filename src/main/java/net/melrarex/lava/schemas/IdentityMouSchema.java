/*
 * Names the MOU table with an id, an mou id, an identity id and a status, built through
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class IdentityMouSchema {

    public static final String TABLE = "MOU";

    public static final String ID = "id";
    public static final String IDENTITY_ID = "identity_id";
    public static final String MOU_ID = "mou_id";
    public static final String STATUS = "status";



    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE,
            ID,
            MOU_ID,
            IDENTITY_ID,
            STATUS);
}
