/*
 * Stores and reads target-versus-achievement rows in lre_view_target_vs_achievement_table,
 * converting between LREViewTargetVSAchievementDTO objects and table rows. Writes build
 * ContentValues from the DTO and pass them to DatabaseManager. Reads fetch a cursor with the
 * column set fixed at construction and turn each row into a DTO. Existing rows can be addressed by
 * local id through update, or by server_id through isLREViewTarget and updateLreViewTargetData.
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
import net.melrarex.lava.dto.LREViewTargetVSAchievementDTO;

public class LREViewTargetVSAchievementDataLoader extends AbstractDTO<LREViewTargetVSAchievementDTO>{

    /**
     * Database access obtained in the constructor; every query and write in this loader goes
     * through it.
     */
    private DatabaseManager dbManager;
    /**
     * Projection reused by both read methods, built once from getColumns.
     */
    private String[] mColumns;

    public LREViewTargetVSAchievementDataLoader(Context con) {
        super(con);
        dbManager = DatabaseManager.getInstance(con);
        mColumns = getColumns();
    }

    @Override
    public long insert(LREViewTargetVSAchievementDTO dto, String table_name) throws SQLException {

        // Always targets lre_view_target_vs_achievement_table, whatever table_name is. No id is
        // written, so this insert never sets the id column.
        return dbManager.add(getContentValues(dto), "lre_view_target_vs_achievement_table");

    }

    @Override
    public long delete(LREViewTargetVSAchievementDTO dto) throws SQLException {

        if (dto == null) {
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public long delete(String table_name) throws SQLException {
        // No selection is passed, so every row of the table is deleted.
        return dbManager.delete("lre_view_target_vs_achievement_table", null, null);
    }

    @Override
    public long update(LREViewTargetVSAchievementDTO dto) throws SQLException {
        if (dto == null)
            return 0;

        String id = dto.getId();

        // Matches on the local id column and rewrites all 13 data columns. A null id is bound as
        // the text null, not as SQL NULL.
        return dbManager.update("lre_view_target_vs_achievement_table", getContentValues(dto),
                "id = ?  ", new String[] { String.valueOf(id) });
    }

    @Override
    public ArrayList<LREViewTargetVSAchievementDTO> read() throws SQLException {

        String table_name = "lre_view_target_vs_achievement_table";
        Cursor curs = dbManager.read(table_name, mColumns);
        // Null only when DatabaseManager returns no cursor; an empty table yields an empty list.
        if (curs != null)
            return getListFromCursor(curs);
        return null;
    }

    @Override
    public ArrayList<LREViewTargetVSAchievementDTO> read(String selection, String[] selectionArgs, String groupBy,
                                                 String having, String orderBy) throws SQLException {

        String table_name = "lre_view_target_vs_achievement_table";
        // Placeholders in selection are filled from selectionArgs in order; the groupBy, having
        // and orderBy clauses may be null.
        Cursor curs = dbManager.read(table_name, mColumns, selection, selectionArgs, groupBy,
                having, orderBy);
        if (curs != null)
            return getListFromCursor(curs);
        return null;

    }

    @Override
    public long insertAll(List<LREViewTargetVSAchievementDTO> listDTO, String table_name) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(LREViewTargetVSAchievementDTO dto) {
        if (dto == null)
            return null;

        ContentValues cv = new ContentValues();
        cv.put("user_id", dto.getUserId());
        cv.put("role", dto.getRole());
        cv.put("retailer_code", dto.getRetailerCode());
        cv.put("lre_name", dto.getLREName());
        cv.put("overall_score", dto.getOverallScore());
        cv.put("kpi_heads", dto.getKPIHeads());
        // The key is spelled weigth here, in getListFromCursor and in getColumns. All three must
        // stay identical to the table column for the weight value to round-trip.
        cv.put("weigth", dto.getWeight());
        cv.put("target", dto.getTarget());
        cv.put("achievement", dto.getAchievement());
        cv.put("achievement_percent", dto.getAchievementPercentage());
        cv.put("last_month_target", dto.getLastMonthTarget());
        cv.put("last_month_achievement", dto.getLastMonthAchievement());
        cv.put("server_id", dto.getServerId());

        return cv;
    }

    @Override
    public ArrayList<LREViewTargetVSAchievementDTO> getListFromCursor(Cursor curs) {
        if (curs == null)
            return null;

        // Indexes are resolved by name, so projection order does not matter. Each name must still
        // be present, because a missing column gives -1 and reading at -1 fails.
        int id_index = curs.getColumnIndex("id");
        int user_id_index = curs.getColumnIndex("user_id");
        int role_index = curs.getColumnIndex("role");
        int retailer_code_index = curs.getColumnIndex("retailer_code");
        int LREName_index = curs.getColumnIndex("lre_name");
        int overall_score_index = curs.getColumnIndex("overall_score");
        int kpi_heads_index = curs.getColumnIndex("kpi_heads");
        int weight_index = curs.getColumnIndex("weigth");
        int target_index = curs.getColumnIndex("target");
        int achievement_index = curs.getColumnIndex("achievement");
        int achievement_percent_index = curs.getColumnIndex("achievement_percent");
        int last_month_target_index = curs.getColumnIndex("last_month_target");
        int last_month_achievement_index = curs.getColumnIndex("last_month_achievement");
        int server_id_index = curs.getColumnIndex("server_id");

        ArrayList<LREViewTargetVSAchievementDTO> listDTO = new ArrayList<>();
        LREViewTargetVSAchievementDTO dto;
        // An empty cursor skips the loop and returns an empty list; every value, scores and
        // percentages included, is read as a string.
        if (curs.moveToFirst()) {
            do {
                dto = new LREViewTargetVSAchievementDTO();
                dto.setId(curs.getString(id_index));
                dto.setUserId(curs.getString(user_id_index));
                dto.setRole(curs.getString(role_index));
                dto.setRetailerCode(curs.getString(retailer_code_index));
                dto.setLREName(curs.getString(LREName_index));
                dto.setOverallScore(curs.getString(overall_score_index));
                dto.setKPIHeads(curs.getString(kpi_heads_index));
                dto.setWeight(curs.getString(weight_index));
                dto.setTarget(curs.getString(target_index));
                dto.setAchievement(curs.getString(achievement_index));
                dto.setAchievementPercentage(curs.getString(achievement_percent_index));
                dto.setLastMonthTarget(curs.getString(last_month_target_index));
                dto.setLastMonthAchievement(curs.getString(last_month_achievement_index));
                dto.setServerId(curs.getString(server_id_index));

                listDTO.add(dto);
            } while (curs.moveToNext());
        }
        // Closes the caller's cursor, so it cannot be reused after this call.
        curs.close();
        return listDTO;
    }

    @Override
    public String[] getColumns() {
        // There are 14 names: id plus the 13 written by getContentValues.
        return new String[] {"id", "user_id", "role",
                "retailer_code", "lre_name",
                "overall_score", "kpi_heads",
                "weigth", "target",
                "achievement", "achievement_percent",
                "last_month_target", "last_month_achievement",
                "server_id"};
    }

    @Override
    public long delete(String table_name, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * True when at least one row carries this server_id; null returns false without touching the
     * database. The matching rows are fully read into DTOs only to test the list size, and a null
     * list counts as no match.
     */
    public boolean isLREViewTarget(String server_id){
        if(server_id == null){
            return false;
        }

        ArrayList<LREViewTargetVSAchievementDTO> listDTO =  read(
                " server_id = ?  ",
                new String[] { String.valueOf(server_id)},null, null,null);
        if(listDTO!=null && listDTO.size()>0){
            return true;
        }
        return false;
    }

    public long updateLreViewTargetData(LREViewTargetVSAchievementDTO dto) {

        if (dto == null) {
            return 0;
        }

        String server_id = dto.getServerId();
        // Every row whose server_id matches the DTO's is overwritten with all 13 data columns; the
        // DTO's local id plays no part.
        return dbManager.update("lre_view_target_vs_achievement_table", getContentValues(dto),
                " server_id = ?  ",
                new String[]{String.valueOf(server_id)});
    }
}
