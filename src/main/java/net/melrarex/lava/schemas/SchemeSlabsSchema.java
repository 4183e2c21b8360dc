/*
 * Holds the name, column names and create statement of scheme_slabs. SCHEME_MASTER_ID and KPI_TYPE
 * use the same column names as SchemeTargetSchema, schemeMasterId and kpiType, so both tables hold
 * those values under one name.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class SchemeSlabsSchema {

    public static final String TABLE = "scheme_slabs";
    public static final String ID = "id";
    public static final String SCHEME_MASTER_ID = "schemeMasterId";
    public static final String SLAB = "slab";
    public static final String INCENTIVE = "incentive";
    public static final String SELECTED = "selected";
    public static final String SERVER_ID = "serverId";
    public static final String MIN_TARGET = "minTarget";
    public static final String MAX_TARGET = "maxTarget";
    public static final String SCHEME_SLAB_ID = "schemeSlabId";
    public static final String KPI_TYPE = "kpiType";
    public static final String OFFLINE = "offline";
    /**
     * SCHEME_LIST_ORDER is the only snake_case column name in this table; all the others are
     * camelCase.
     */
    public static final String SCHEME_LIST_ORDER = "scheme_list_order";

    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            new String[]{TABLE, ID, SCHEME_MASTER_ID, SLAB, INCENTIVE, SELECTED, SERVER_ID, MIN_TARGET, MAX_TARGET, SCHEME_SLAB_ID, KPI_TYPE, OFFLINE, SCHEME_LIST_ORDER});

}
