/*
 * Maps FeatureDTO objects to and from rows of the SQLite table "feature", using the
 * DatabaseManager singleton for every query and write. Writes turn a DTO into ContentValues with
 * getContentValues. Reads pass the cursor from DatabaseManager.read to getListFromCursor, which
 * rebuilds one DTO per row and closes the cursor. The projection is built once in the constructor
 * and reused by both read overloads, so getColumns, getContentValues and getListFromCursor must
 * agree on every column name. The lookup helpers near the end are built on the filtered read.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;

public class FeatureDataLoader extends AbstractDTO<FeatureDTO> {

    /**
     * Shared DatabaseManager from getInstance with the context; all table access goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection cached from getColumns at construction and passed to every read.
     */
    private String[]        mColumns;

    public FeatureDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(FeatureDTO featureDTO, String tableName) {
        // Always writes to the "feature" table whatever tableName holds, and returns what
        // DatabaseManager.add returns; a null DTO passes null ContentValues on to add.
        return mInstance.add(getContentValues(featureDTO), "feature");
    }

    @Override
    public long delete(String tableName) {
        // A null where clause and null arguments remove every row of "feature"; the tableName
        // argument plays no part.
        return mInstance.delete("feature", null, null);
    }

    @Override
    public long delete(FeatureDTO featureDTO) {
        // Removes nothing and always reports 0, as does the three-argument delete below.
        return 0;
    }

    @Override
    public long delete(String tableName, String where, String[] whereArgs) {
        return 0;
    }

    @Override
    public long update(FeatureDTO featureDTO) {

        // A null DTO returns 0 before any database call is made.
        if (featureDTO == null)
            return 0;

        long id = -1;

        // Rows are matched by module_id alone, so every row sharing that module id gets the same
        // values, whatever its user_id.
        String moduleId = featureDTO.getModuleId();


        // String.valueOf on a null moduleId yields the text "null", which becomes the bound
        // argument. The whole DTO, including module_id itself, is written back, and the result is
        // whatever DatabaseManager.update returns.
        id = mInstance.update("feature", getContentValues(featureDTO),
                " module_id = ?  ",
                new String[]{String.valueOf(moduleId)});


        return id;
    }

    @Override
    public ArrayList<FeatureDTO> read() {
        // Reads all rows with the cached projection. Null comes back only when DatabaseManager
        // returns no cursor; an empty table yields an empty list.
        Cursor cursor = mInstance.read("feature", mColumns);

        ArrayList<FeatureDTO> list = null;
        if (cursor != null)
            list = getListFromCursor(cursor);
        return list;
    }

    @Override
    public ArrayList<FeatureDTO> read(String where, String[] whereArgs, String groupBy, String having, String sortOrder) {
        // The selection pieces go straight to DatabaseManager.read, where each ? in where is
        // filled in order from whereArgs, as isFeatureExists does with user_id and module_id.
        Cursor cursor = mInstance.read("feature", mColumns, where, whereArgs, groupBy, having, sortOrder);

        ArrayList<FeatureDTO> list = null;
        if (cursor != null)
            list = getListFromCursor(cursor);
        return list;

    }

    @Override
    public ContentValues getContentValues(FeatureDTO featureDTO) {

        // A null DTO returns null.
        if (featureDTO == null)
            return null;

        ContentValues values = new ContentValues();

        // Keys must match the names in getColumns exactly, including the mix of snake_case and
        // camelCase. id is not written here, so its value is left to the database.
        values.put("user_id", featureDTO.getUserId());
        values.put("role", featureDTO.getRole());
        values.put("module_name", featureDTO.getModuleName());
        values.put("module_tag", featureDTO.getModuleTag());
        values.put("dashboard_img_name", featureDTO.getDashboardImgName());
        values.put("action_menu_img_name", featureDTO.getActionMenuImgName());

        values.put("checklist_menu", featureDTO.getChecklistMenu());

        values.put("dashboard_menu", featureDTO.getDashboardMenu());

        values.put("action_menu", featureDTO.getActionMenu());

        values.put("checklist_sequence", featureDTO.getChecklistSequence());
        values.put("dashboard_sequence", featureDTO.getDashboardSequence());
        values.put("action_menu_sequence", featureDTO.getActionMenuSequence());

        values.put("module_id", featureDTO.getModuleId());
        values.put("info_comm_menu", featureDTO.getInfoComm());

        values.put("info_comm_sequence", featureDTO.getInfoCommSequence());
        values.put("info_comm_img_name", featureDTO.getInfoCommImg());

        values.put("report", featureDTO.getReport());

        values.put("reportSequence", featureDTO.getReportSequence());

        values.put("myPerformance", featureDTO.getMyPerformance());

        values.put("myPerformanceSequence", featureDTO.getMyPerformanceSequence());

        values.put("teamPerformance", featureDTO.getTeamPerformance());

        values.put("teamPerformanceSequence", featureDTO.getTeamPerformanceSequence());

        values.put("marketVisitMenu", featureDTO.getMarketVisitMenu());
        values.put("marketVisitMenuSequence", featureDTO.getMarketVisitMenuSequence());

        values.put("marketVisitMenuSequence", featureDTO.getMarketVisitMenuSequence());

        values.put("callLogMenu", featureDTO.getCallLogMenu());
        return values;
    }

    @Override
    public ArrayList<FeatureDTO> getListFromCursor(Cursor cursor) {

        if (cursor == null)
            return null;

        // Indexes are resolved by name once, before the loop. Cursor.getColumnIndex returns -1 for
        // a name missing from the projection, so each name read here has to appear in getColumns.
        int columnId = cursor.getColumnIndex("id");
        int columnUserId = cursor.getColumnIndex("user_id");
        int columnRole = cursor.getColumnIndex("role");

        int columnModuleName = cursor.getColumnIndex("module_name");
        int columnModuleTag = cursor.getColumnIndex("module_tag");
        int columnDashboardImg = cursor.getColumnIndex("dashboard_img_name");
        int columnActionMenuImg = cursor.getColumnIndex("action_menu_img_name");
        int columnChecklistMenu = cursor.getColumnIndex("checklist_menu");
        int columnDashboardMenu = cursor.getColumnIndex("dashboard_menu");
        int columnActionMenu = cursor.getColumnIndex("action_menu");

        int columnChecklistSequence = cursor.getColumnIndex("checklist_sequence");
        int columnDashboardSequence = cursor.getColumnIndex("dashboard_sequence");
        int columnActionMenuSequence = cursor.getColumnIndex("action_menu_sequence");

        int columnModuleId = cursor.getColumnIndex("module_id");

        int columnInfoCommMenu = cursor.getColumnIndex("info_comm_menu");

        int columnInfoCommSequence = cursor.getColumnIndex("info_comm_sequence");
        int columnInfoCommImgName = cursor.getColumnIndex("info_comm_img_name");

        int columnReportMenu = cursor.getColumnIndex("report");
        int columnReportMenuSeq = cursor.getColumnIndex("reportSequence");

        int columnMyPerformance = cursor
                .getColumnIndex("myPerformance");
        int columnMyPerformanceSeq = cursor
                .getColumnIndex("myPerformanceSequence");
        int columnTeamPerformance = cursor
                .getColumnIndex("teamPerformance");
        int columnTeamPerformanceSeq = cursor
                .getColumnIndex("teamPerformanceSequence");

        int columnMarketVisitMenu = cursor
                .getColumnIndex("marketVisitMenu");
        int columnMarketVisitMenuSequence = cursor
                .getColumnIndex("marketVisitMenuSequence");
        int columnCallLogMenu = cursor
                .getColumnIndex("callLogMenu");

        FeatureDTO dto;
        ArrayList<FeatureDTO> list = new ArrayList<FeatureDTO>();

        // moveToFirst is false for an empty result, which leaves the list empty. Otherwise one DTO
        // is built per row, and every column is read with getString whatever type was stored.
        if (cursor.moveToFirst()) {
            do {
                dto = new FeatureDTO();
                dto.setId(cursor.getString(columnId));
                dto.setUserId(cursor.getString(columnUserId));
                dto.setRole(cursor.getString(columnRole));

                dto.setModuleName(cursor.getString(columnModuleName));
                dto.setModuleTag(cursor.getString(columnModuleTag));
                dto.setDashboardImgName(cursor.getString(columnDashboardImg));
                dto.setActionMenuImgName(cursor.getString(columnActionMenuImg));
                dto.setChecklistMenu(cursor.getString(columnChecklistMenu));
                dto.setDashboardMenu(cursor.getString(columnDashboardMenu));
                dto.setActionMenu(cursor.getString(columnActionMenu));

                dto.setChecklistSequence(cursor.getString(columnChecklistSequence));
                dto.setDashboardSequence(cursor.getString(columnDashboardSequence));
                dto.setActionMenuSequence(cursor.getString(columnActionMenuSequence));

                dto.setModuleId(cursor.getString(columnModuleId));

                dto.setInfoComm(cursor.getString(columnInfoCommMenu));

                dto.setInfoCommSequence(cursor.getString(columnInfoCommSequence));
                dto.setInfoCommImg(cursor.getString(columnInfoCommImgName));

                dto.setReport(cursor.getString(columnReportMenu));
                dto.setReportSequence(cursor.getString(columnReportMenuSeq));

                dto.setMyPerformance(cursor.getString(columnMyPerformance));
                dto.setMyPerformanceSequence(cursor.getString(columnMyPerformanceSeq));

                dto.setTeamPerformance(cursor.getString(columnTeamPerformance));
                dto.setTeamPerformanceSequence(cursor.getString(columnTeamPerformanceSeq));


                dto.setMarketVisitMenu(cursor.getString(columnMarketVisitMenu));
                dto.setMarketVisitMenuSequence(cursor.getString(columnMarketVisitMenuSequence));


                dto.setCallLogMenu(cursor.getString(columnCallLogMenu));


                list.add(dto);

            } while (cursor.moveToNext());
        }

        // The cursor is closed here on every path past the null check, so callers must not use it
        // after this returns.
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // These 26 names form the projection for both read methods. Each must also be looked up in
        // getListFromCursor to reach the DTO.
        return new String[]{
                "id",
                "user_id",
                "role",
                "module_name",
                "module_tag",
                "dashboard_img_name",
                "action_menu_img_name",
                "checklist_menu",
                "dashboard_menu",
                "action_menu",

                "checklist_sequence",
                "dashboard_sequence",
                "action_menu_sequence",

                "module_id",
                "info_comm_menu",
                "info_comm_sequence",
                "info_comm_img_name",
                "report",
                "reportSequence",
                "myPerformance",
                "myPerformanceSequence",
                "teamPerformance",
                "teamPerformanceSequence",
                "marketVisitMenu",
                "marketVisitMenuSequence",
                "callLogMenu",
        };
    }

    /**
     * True when at least one row matches both userId and moduleId; a null list from read counts as
     * absent.
     */
    public boolean isFeatureExists(String userId, String moduleId) {
        boolean isPresent = false;
        ArrayList<FeatureDTO> list = read("user_id = ? AND module_id = ?",
                new String[]{userId, moduleId}, null, null, null);
        if (list != null && !list.isEmpty())
            isPresent = true;
        return isPresent;
    }

    /**
     * log must be non-null, because its module id is read. The query runs through a new loader
     * built from the given context. When several rows share the module id, the tag of the last row
     * returned wins, and no match yields the empty string.
     */
    public String getQualifiedNameOfModule(Context context, InfoCommunicationLogDTO log) {
        String qualifiedName = "";
        FeatureDataLoader dataLoader = new FeatureDataLoader(context);
        ArrayList<FeatureDTO> data = dataLoader.read("module_id = ? ", new String[]{log.getModuleId()}, null, null, null);
        if (data != null && data.size() > 0) {
            for (FeatureDTO list : data) {
                qualifiedName = list.getModuleTag();
            }
        }
        return qualifiedName;
    }

    /**
     * Same lookup keyed on a bare module id. For example, two matching rows tagged A and then B
     * give B, and no matching row gives "".
     */
    public String getQualifiedNameOfModule(Context context, String moduleId) {
        String qualifiedName = "";
        FeatureDataLoader dataLoader = new FeatureDataLoader(context);
        ArrayList<FeatureDTO> data = dataLoader.read("module_id = ? ", new String[]{moduleId}, null, null, null);
        if (data != null && data.size() > 0) {
            for (FeatureDTO list : data) {
                qualifiedName = list.getModuleTag();
            }
        }
        return qualifiedName;
    }

    @Override
    public long insertAll(List<FeatureDTO> dtoList, String tableName) {
        long id = 0;

        SQLiteDatabase database = mInstance.getSQLiteDbInstance();

        try {
            // Non-exclusive transaction on the database from getSQLiteDbInstance.
            // setTransactionSuccessful is reached only when every insert finishes without
            // throwing. endTransaction in the finally block then commits, or rolls back after an
            // exception.
            database.beginTransactionNonExclusive();
            if (dtoList != null) {
                for (FeatureDTO feature : dtoList) {
                    // Null entries are skipped and id keeps the result of the last insert. A list
                    // of three whose last entry is null returns the second insert's result; a null
                    // or empty list returns 0.
                    if (feature != null)
                        id = insert(feature, "feature");
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return id;
    }
}
