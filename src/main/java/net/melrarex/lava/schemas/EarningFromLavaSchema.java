/*
 * Holds the table and column names for per-retailer monthly earnings, one row per retailer, month
 * and year with a total and six value columns. It builds the create statement by passing all
 * fifteen columns to Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class EarningFromLavaSchema {

    public static final String TABLE ="earning_from_lava";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String RETAILER_CODE = "retailer_code";
    public static final String MONTH_NAME = "month_name";
    /**
     * The month is kept twice, as month_no here and as month_name, so a filter or sort has to
     * choose one; sorting on month_name orders months alphabetically, not by calendar.
     */
    public static final String MONTH_NUMBER = "month_no";
    public static final String YEAR = "year";
    public static final String TERTIARYVALUE = "tertiary_value";
    public static final String SECONDARYVALUE = "secondary_value";
    /**
     * This column mixes cases as priceDrop_value while its neighbours are all snake_case, so raw
     * SQL must match this spelling.
     */
    public static final String PRICEDROPVALUE = "priceDrop_value";
    public static final String MARKETSUPPORTVALUE = "market_support_value";
    public static final String DBRSCHEMEVALUE = "dbr_scheme_value";
    public static final String MOPAGGREMENTVALUE = "mop_aggrement_value";
    public static final String IS_DELETED = "is_deleted";
    public static final String TOTAL = "total";

    /**
     * The table follows this argument order: month_no comes before month_name, and total comes
     * before the six value columns, not last as declared above.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(TABLE,
                                                                            ID,
                                                                            USER_ID,
                                                                            ROLE,
                                                                            RETAILER_CODE,
                                                                            MONTH_NUMBER,
                                                                            MONTH_NAME,
                                                                            YEAR,
                                                                            TOTAL,
                                                                            TERTIARYVALUE,
                                                                            SECONDARYVALUE,
                                                                            PRICEDROPVALUE,
                                                                            MARKETSUPPORTVALUE,
                                                                            DBRSCHEMEVALUE,
                                                                            MOPAGGREMENTVALUE,
                                                                            IS_DELETED);




}
