/*
 * Names a location-capture table with a retailer code, a lat/longi pair and an offline column, and
 * keeps the generated statement as CREATE_TABLE.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class LocationCaptureShema {

    public static final String TABLE = "location_capture";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String LAT = "lat";
    public static final String LONGI = "longi";
    public static final String OFFLINE = "offline";

    /**
     * The table name goes first, then the seven columns in the order given.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE,
                    ID, USER_ID, ROLE, RETAILER_CODE, LAT, LONGI, OFFLINE
            }
    );
}
