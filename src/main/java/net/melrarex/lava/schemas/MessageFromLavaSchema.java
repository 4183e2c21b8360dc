/*
 * Names a message table with a title, launch and expiry dates, short and long text, four picture
 * columns, mandatory and status flags, and a customised-message column. It also provides an ALTER
 * statement that adds that last column to tables made before it existed.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MessageFromLavaSchema {

    public static final String TABLE = "message_from_lava";

    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    public static final String TITLE = "title";
    public static final String MESSAGE_FROM_LAVA_ID = "messageFromLavaId";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String SHORT_DESC = "shortDesc";
    public static final String LONG_DESC = "longDesc";
    /**
     * Pictures use four fixed columns rather than a child table, so a fifth picture needs a new
     * column here and in CREATE_TABLE.
     */
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String MANDATORY = "mandatory";
    public static final String STATUS = "status";
    public static final String CUSTOMISE_MESSAGE = "customizeMessage";
    /**
     * Only for tables created without customizeMessage. CREATE_TABLE already lists that column, so
     * on a new table this statement fails because the column already exists.
     */
    public static final String ALTER_TABLE_MESSAGE_FROM_LAVA_CUSTOMISE_MESSAGE = " Alter table message_from_lava Add column customizeMessage TEXT ;";




    /**
     * The column order follows the declarations, with customizeMessage last.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{ TABLE,
            ID, USER_ID, ROLE, TITLE, MESSAGE_FROM_LAVA_ID, LAUNCH_DATE, EXPIRY_DATE, SHORT_DESC, LONG_DESC, PICTURE1,
            PICTURE2, PICTURE3, PICTURE4, MANDATORY, STATUS, CUSTOMISE_MESSAGE
            }
    );

}
