/*
 * Names the bill book entry table and its columns, and builds CREATE_TABLE with
 * Utilities.generateCreateQuery. An ALTER statement adds entryId as a TEXT column. CREATE_TABLE
 * already lists entryId, so the ALTER statement is only for tables that lack it.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class BillBookEntrySchema {

    public static final String TABLE = "bill_book_entry_table";
    public static final String USER_ID = "user_id";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String IS_SUBMITTED = "is_submitted";
    public static final String ROLE = "role";
    public static final String ID = "id";
    public static final String DATE = "date";
    public static final String SALE = "sale";
    public static final String MODEL_ID = "model_id";
    public static final String MODEL_NAME = "model_name";
    public static final String BRAND_ID = "brand_id";
    public static final String BRAND_NAME = "brand_name";
    public static final String PRICE = "price";
    public static final String QUANTITY = "quantity";
    public static final String OFFLINE = "offline";
    /**
     * Stored as entryId in camel case, while the other columns here use snake case.
     */
    public static final String ENTRY_ID = "entryId";

    /**
     * IS_SUBMITTED comes after OFFLINE and ENTRY_ID comes last, so the order differs from the
     * declarations.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{TABLE, ID, USER_ID, RETAILER_CODE,
            ROLE, DATE, SALE, MODEL_ID, MODEL_NAME, BRAND_ID, BRAND_NAME, PRICE, QUANTITY, OFFLINE, IS_SUBMITTED, ENTRY_ID});


    /*************ALTER TABLE**********************/
    public static final String ALTER_TABLE = "ALTER TABLE " + TABLE +" ADD COLUMN "+ENTRY_ID+" TEXT ;";
}
