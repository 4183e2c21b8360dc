/*
 * Stores and loads target-versus-achievement report rows of report_view_target_vs_achievement as
 * ReportsViewTargetVSAchievementDTO objects through the shared DatabaseManager instance.
 * getContentValues turns a DTO into eighteen column/value pairs for insert and the two update
 * methods; reads get a Cursor over the column list cached at construction, and getListFromCursor
 * builds one DTO per row and closes the cursor. Rows are matched either by the local id or by
 * server_id; isViewTarget checks whether any row has a given server_id, which is the same key
 * updateViewTargetData updates by.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.ReportsViewTargetVSAchievementDTO;

public class ReportsViewTargetVSAchievementDataLoader extends AbstractDTO<ReportsViewTargetVSAchievementDTO> {

    /**
     * Shared database manager, fetched once in the constructor; every query and write here goes
     * through it.
     */
    private DatabaseManager dbManager;
    /**
     * Projection for both read methods, filled from getColumns during construction.
     */
    private String[] mColumns;

    /**
     * No throws clause is needed because android.database.SQLException is unchecked; the clauses
     * on other methods only document it.
     */
    public ReportsViewTargetVSAchievementDataLoader(Context context) {
        super(context);
        dbManager = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(ReportsViewTargetVSAchievementDTO reportsTargetVSAchievementDTO, String tableName) throws SQLException {
        // The values come from getContentValues, which leaves out id, so the DTO's id is not
        // stored; the result is whatever DatabaseManager.add returns.
        return dbManager.add(getContentValues(reportsTargetVSAchievementDTO),"report_view_target_vs_achievement");
    }

    @Override
    public long delete(String tableName) throws SQLException {
        // Null where clause and arguments: every row of report_view_target_vs_achievement is
        // removed.
        return dbManager.delete("report_view_target_vs_achievement",null,null);
    }

    @Override
    public long update(ReportsViewTargetVSAchievementDTO reportsViewTargetVSAchievementDTO) throws SQLException {
        if (reportsViewTargetVSAchievementDTO == null)
            return 0;

        final String id = reportsViewTargetVSAchievementDTO.getId();
        // Matches on the local id column; updateViewTargetData below matches on server_id instead.
        return dbManager.update("report_view_target_vs_achievement",
                getContentValues(reportsViewTargetVSAchievementDTO), "id = ?  ",
                new String[]{String.valueOf(id)});
    }

    @Override
    public long delete(String tableName, String condition, String[] values) {
        return 0;
    }

    @Override
    public long delete(ReportsViewTargetVSAchievementDTO dto) throws SQLException {
        return 0;
    }

    @Override
    public long insertAll(List<ReportsViewTargetVSAchievementDTO> contents, String tableName) {
        return 0;
    }

    @Override
    public ArrayList<ReportsViewTargetVSAchievementDTO> read() throws SQLException {
        Cursor cursor = dbManager.read("report_view_target_vs_achievement",mColumns);
        // Null only when the manager returned no cursor; a table with no rows gives an empty list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<ReportsViewTargetVSAchievementDTO> read(String selection, String[] selectionArgs, String groupBy, String having,
                                                      String sortOrder) throws SQLException {
        // selection and selectionArgs are passed to the manager's query in pairs, each "?" taking
        // the next argument; the other clauses pass through unchanged.
        final Cursor cursor = dbManager.read("report_view_target_vs_achievement",mColumns,selection,
                selectionArgs,groupBy,having,sortOrder);

        return cursor != null ? getListFromCursor(cursor) : null;
    }


    @Override
    public ContentValues getContentValues(ReportsViewTargetVSAchievementDTO reportsTargetVSAchievementDTO) {
        if (reportsTargetVSAchievementDTO == null)
            return null;
        // Builds eighteen data columns; id is not among them, so updates never change the local
        // key.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("user_id",reportsTargetVSAchievementDTO.getUserId());
        contentValues.put("role",reportsTargetVSAchievementDTO.getRole());
        contentValues.put("retailer_code",reportsTargetVSAchievementDTO.getRetailerCode());
        contentValues.put("user_name",reportsTargetVSAchievementDTO.getUserName());
        contentValues.put("user_code",reportsTargetVSAchievementDTO.getUserCode());
        contentValues.put("user_mobile",reportsTargetVSAchievementDTO.getUserMobile());
        contentValues.put("kpi_heads",reportsTargetVSAchievementDTO.getKpiHeads());
        contentValues.put("target",reportsTargetVSAchievementDTO.getTarget());
        contentValues.put("achievement",reportsTargetVSAchievementDTO.getAchievement());
        // The column name achievementPercent differs from the getter name; it must match the name
        // used in getColumns and getListFromCursor exactly.
        contentValues.put("achievementPercent",reportsTargetVSAchievementDTO.getAchievementPercentage());
        contentValues.put("score",reportsTargetVSAchievementDTO.getScore());
        contentValues.put("isdeleted",reportsTargetVSAchievementDTO.getIsdeleted());
        contentValues.put("server_id",reportsTargetVSAchievementDTO.getServerId());
        // The column is spelled weigth here as in the projection and the cursor lookup; all three
        // spellings have to agree.
        contentValues.put("weigth",reportsTargetVSAchievementDTO.getWeight());
        contentValues.put("secondary_minus_return_for_month",reportsTargetVSAchievementDTO.getSecondary_minus_return_for_month());
        contentValues.put("return_for_the_month",reportsTargetVSAchievementDTO.getReturn_for_the_month());
        contentValues.put("secondary_for_the_month",reportsTargetVSAchievementDTO.getSecondary_for_the_month());
        contentValues.put("prev_srn_adjustment",reportsTargetVSAchievementDTO.getPrev_srn_adjustment());
        return contentValues;
    }

    @Override
    public ArrayList<ReportsViewTargetVSAchievementDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        // Positions are found by name once, before the loop; a name that is not in the projection
        // gives -1, so every name here must also be in getColumns.
        final int idIndex = cursor.getColumnIndex("id");
        final int userId =   cursor.getColumnIndex("user_id");
        final int userRole =   cursor.getColumnIndex("role");
        final int retailerCode =   cursor.getColumnIndex("retailer_code");
        final int userName =   cursor.getColumnIndex("user_name");
        final int userCode =   cursor.getColumnIndex("user_code");
        final int userMobile =   cursor.getColumnIndex("user_mobile");
        final int kpiHeads =   cursor.getColumnIndex("kpi_heads");
        final int target =   cursor.getColumnIndex("target");
        final int achievement =   cursor.getColumnIndex("achievement");
        final int achievementPercentage =   cursor.getColumnIndex("achievementPercent");
        final int score =   cursor.getColumnIndex("score");
        final int isdeleted =   cursor.getColumnIndex("isdeleted");
        final int server_id =   cursor.getColumnIndex("server_id");
        final int weigth =   cursor.getColumnIndex("weigth");
        final int return_for_the_month =   cursor.getColumnIndex("return_for_the_month");
        final int secondary_minus_return_for_month =   cursor.getColumnIndex("secondary_minus_return_for_month");
        final int secondary_for_the_month =   cursor.getColumnIndex("secondary_for_the_month");
        final int prev_srn_adjustment =   cursor.getColumnIndex("prev_srn_adjustment");

        final ArrayList<ReportsViewTargetVSAchievementDTO> dtoList = new ArrayList<>();

        // An empty cursor makes moveToFirst false, so the method returns an empty list rather than
        // null.
        if (cursor.moveToFirst()) {
            do {
                ReportsViewTargetVSAchievementDTO achievementDTO = new ReportsViewTargetVSAchievementDTO();
                achievementDTO.setId(cursor.getString(idIndex));
                achievementDTO.setUserId(cursor.getString(userId));
                achievementDTO.setRole(cursor.getString(userRole));
                achievementDTO.setRetailerCode(cursor.getString(retailerCode));
                achievementDTO.setUserName(cursor.getString(userName));
                achievementDTO.setUserCode(cursor.getString(userCode));
                achievementDTO.setUserMobile(cursor.getString(userMobile));
                achievementDTO.setKpiHeads(cursor.getString(kpiHeads));
                achievementDTO.setTarget(cursor.getString(target));
                achievementDTO.setAchievement(cursor.getString(achievement));
                achievementDTO.setAchievementPercentage(cursor.getString(achievementPercentage));
                achievementDTO.setScore(cursor.getString(score));
                achievementDTO.setIsdeleted(cursor.getString(isdeleted));
                achievementDTO.setServerId(cursor.getString(server_id));
                achievementDTO.setWeight(cursor.getString(weigth));
                // Setters run in a different order from the lookups above; this does not matter,
                // since each index was resolved by column name.
                achievementDTO.setSecondary_for_the_month(cursor.getString(secondary_for_the_month));
                achievementDTO.setPrev_srn_adjustment(cursor.getString(prev_srn_adjustment));
                achievementDTO.setReturn_for_the_month(cursor.getString(return_for_the_month));
                achievementDTO.setSecondary_minus_return_for_month(cursor.getString(secondary_minus_return_for_month));
                dtoList.add(achievementDTO);

            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so a caller must not reuse the cursor it passed in.
        cursor.close();
        return dtoList;

    }

    @Override
    public String[] getColumns() {
        // Nineteen names: id plus the eighteen columns written by getContentValues; this array is
        // the projection for every read.
        String[] column_names = {"id","user_id","role",
                "retailer_code","user_name","user_code",
                "user_mobile","kpi_heads","target",
                "achievement","achievementPercent","score",
                "isdeleted","server_id","weigth",
                "return_for_the_month","secondary_minus_return_for_month","secondary_for_the_month",
                "prev_srn_adjustment"};
        return column_names;
    }

    public boolean isViewTarget(String serverId){
        // A null server id is treated as not found without querying.
        if (serverId == null)
            return false;
        // Reads full rows just to count them; a single row with this server_id is enough for true.
        ArrayList<ReportsViewTargetVSAchievementDTO> viewTargetList = read(" server_id = ?  ",
                new String[]{serverId}, null, null, null);
        // True when at least one stored row carries this server_id.
        return viewTargetList != null && viewTargetList.size() > 0;
    }

    public long updateViewTargetData(ReportsViewTargetVSAchievementDTO model) {
        if (model == null)
            return 0;

        // The row is chosen by server_id, not by the local id, so every row with that server_id
        // receives the same eighteen values.
        final String serverId = model.getServerId();
        return dbManager.update("report_view_target_vs_achievement",
                getContentValues(model), " server_id = ?  ", new String[]{String.valueOf(serverId)});
    }

}
