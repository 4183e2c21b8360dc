/*
 * Names the training table and its 15 columns, and builds CREATE_TABLE from them at class load.
 * Column names here are camel case, such as userId, unlike user_id or userid in several other
 * schemas.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class TrainingSchema {
    public static final String TABLE = "training";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROLE = "role";
    /**
     * trainingId is a column of its own beside id, so each row carries two identifiers.
     */
    public static final String TRAINING_ID = "trainingId";
    public static final String TITLE = "title";
    /**
     * Pictures get four fixed columns, so a row holds at most four. A fifth would need a new
     * constant and an entry in the array below.
     */
    public static final String PICTURE1 = "picture1";
    public static final String PICTURE2 = "picture2";
    public static final String PICTURE3 = "picture3";
    public static final String PICTURE4 = "picture4";
    public static final String LAUNCH_DATE = "launchDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String STATUS = "status";
    public static final String MANDATORY = "mandatory";
    public static final String SHORT_DESC = "shortDesc";
    public static final String LONG_DESC = "longDesc";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            TITLE,
            TRAINING_ID,
            LAUNCH_DATE,
            EXPIRY_DATE,
            SHORT_DESC,
            LONG_DESC,
            PICTURE1,
            PICTURE2,
            PICTURE3,
            PICTURE4,
            MANDATORY,
            STATUS
    });


}
