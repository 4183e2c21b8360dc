/*
 * Names the market-support table, with its price, discount, ageing and effective-period columns,
 * and builds one statement string from the table name and those columns.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class MarketSupportCriteriaSchema {

    public static final String TABLE = "market_support_table";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String MODEL = "model";
    public static final String ITEM_CODE = "item_code";
    public static final String AGEING = "ageing";
    public static final String DISTRIBUTOR_PRICE = "distributor_price";
    public static final String DISCOUNT = "discount";
    public static final String SUPPORT_PRICE = "support_price";
    /**
     * effective_from and effective_to are stored as a pair of separate columns; no check here ties
     * one to the other.
     */
    public static final String EFFECTIVE_FROM = "effective_from";
    public static final String EFFECTIVE_TO = "effective_to";
    public static final String STATUS = "status";
    public static final String ACTION_TYPE = "action_type";

    /**
     * TABLE must stay first; the twelve columns after it follow the declaration order above.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(new String[]{ TABLE,
            ID, USER_ID, ROLE, MODEL, ITEM_CODE, AGEING, DISTRIBUTOR_PRICE, DISCOUNT, SUPPORT_PRICE, EFFECTIVE_FROM,
            EFFECTIVE_TO, STATUS, ACTION_TYPE
    }
    );
}
