/*
 * Names the log_in_schema table and its nine columns, keeping a name, email, mobile number, OTP,
 * password and date per user. CREATE_TABLE is built from them at class load.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class UserLogInSchema {
    public static final String TABLE = "log_in_schema";
    public static final String ID = "id" ;
    public static final String USER_ID = "user_id";
    /**
     * The role column here is role_id, while the other schemas store the role under role.
     */
    public static final String ROLE = "role_id";
    public static final String NAME = "name";
    public static final String EMAIL_ID = "email_id";
    public static final String MOBILE_NO = "mobile_no";
    public static final String OTP = "otp";
    public static final String PASSWORD = "password";
    public static final String DATE = "date";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{
            TABLE,
            ID,
            USER_ID,
            ROLE,
            NAME,
            EMAIL_ID,
            MOBILE_NO,
            OTP,
            PASSWORD,
            DATE

    });

}
