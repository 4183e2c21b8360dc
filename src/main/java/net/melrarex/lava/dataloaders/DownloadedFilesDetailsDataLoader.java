/*
 * Records file downloads in the downloaded_files table, where rows are found by url_path or by
 * download_id. updateDownloadStatus creates or refreshes the row for a URL, and updateFileStatus
 * changes the status of rows found by download id. getStatus and getUrlPath look values up in
 * either direction. Every lookup runs through read(selection, ...), which queries the
 * DatabaseManager and turns the cursor into DTOs with getListFromCursor. getStatus returns
 * URL_NOT_EXISTS_LOCALLY when no row has the URL, and null when rows exist but none has a status,
 * so callers can tell those cases apart.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.fragments.DownloadedFilesDetailsDTO;

public class DownloadedFilesDetailsDataLoader extends AbstractDTO<DownloadedFilesDetailsDTO> {

    private DatabaseManager mInstance;
    private String[] mColumns;
    /**
     * Sentinel that getStatus returns when no row has the requested url_path. It is public so
     * callers can compare a result against it.
     */
    public static String URL_NOT_EXISTS_LOCALLY = "url doesnt exists";

    public DownloadedFilesDetailsDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }


    @Override
    public long delete(DownloadedFilesDetailsDTO downloadDetailsDTO) {
        return 0;
    }

    /**
     * All the values which to be received from DTO
     */
    @Override
    public ContentValues getContentValues(DownloadedFilesDetailsDTO downloadedFilesDetailsDTO) {

        if (downloadedFilesDetailsDTO == null)
            return null;
        // The id column is never put, so update(DTO) cannot change a row's id; the other seven
        // mapped columns are all written.
        ContentValues values = new ContentValues();

        values.put("user_id", downloadedFilesDetailsDTO.getUserId());
        values.put("role", downloadedFilesDetailsDTO.getRole());
        values.put("download_id", downloadedFilesDetailsDTO.getDownloadId());
        values.put("url_path", downloadedFilesDetailsDTO.getUrlPath());
        values.put("file_type", downloadedFilesDetailsDTO.getFileType());
        values.put("sd_path", downloadedFilesDetailsDTO.getSdPath());
        values.put("download_status", downloadedFilesDetailsDTO.getDownloadStatus());

        return values;

    }


    /**
     * collection of all the values
     */

    @Override
    public ArrayList<DownloadedFilesDetailsDTO> getListFromCursor(Cursor cursor) {

        // A null cursor gives null, while an empty cursor gives an empty list.
        if (cursor == null)
            return null;

        String id = null;
        String userId = null;
        String role = null;
        String downloadId = null;
        String urlPath = null;
        String fileType = null;
        String sdPath = null;
        String downloadStatus = null;

        // getColumnIndex returns -1 for a name the cursor lacks, so every name here must be in the
        // projection, which for this loader's reads is mColumns.
        int idindex = cursor.getColumnIndex("id");
        int useridindex = cursor.getColumnIndex("user_id");
        int roleindex = cursor.getColumnIndex("role");
        int downloadIdindex = cursor.getColumnIndex("download_id");
        int urlPathindex = cursor.getColumnIndex("url_path");
        int fileTypeindex = cursor.getColumnIndex("file_type");
        int sdPathindex = cursor.getColumnIndex("sd_path");
        int downloadStatusindex = cursor.getColumnIndex("download_status");


        ArrayList<DownloadedFilesDetailsDTO> downloadDTOList = new ArrayList<DownloadedFilesDetailsDTO>();


        // The body runs once per row and is skipped when moveToFirst finds no rows.
        if (cursor.moveToFirst()) {
            do {

                DownloadedFilesDetailsDTO downloadedFilesDetailsDTO = new DownloadedFilesDetailsDTO();

                id = cursor.getString(idindex);
                userId = cursor.getString(useridindex);
                role = cursor.getString(roleindex);
                downloadId = cursor.getString(downloadIdindex);
                urlPath = cursor.getString(urlPathindex);
                fileType = cursor.getString(fileTypeindex);
                sdPath = cursor.getString(sdPathindex);
                downloadStatus = cursor.getString(downloadStatusindex);


                downloadedFilesDetailsDTO.setId(id);
                downloadedFilesDetailsDTO.setUserId(userId);
                downloadedFilesDetailsDTO.setRole(role);
                downloadedFilesDetailsDTO.setDownloadId(downloadId);
                downloadedFilesDetailsDTO.setUrlPath(urlPath);
                downloadedFilesDetailsDTO.setFileType(fileType);
                downloadedFilesDetailsDTO.setSdPath(sdPath);
                downloadedFilesDetailsDTO.setDownloadStatus(downloadStatus);

                downloadDTOList.add(downloadedFilesDetailsDTO);
            } while (cursor.moveToNext());
        }

        // This method closes the cursor it is given, so the caller must not use it afterwards.
        cursor.close();


        return downloadDTOList;
    }

    /**
     * Names of each column
     */
    @Override
    public String[] getColumns() {
        String[] columns = new String[]{

                "id",
                "user_id",
                "role",
                "download_id",
                "url_path",
                "file_type",
                "sd_path",
                "download_status"
        };
        return columns;
    }

    @Override
    public long delete(String userId) {

        // Null is passed for both the where clause and its arguments, so no row filter is applied
        // to downloaded_files.
        return mInstance.delete("downloaded_files", null, null);
    }

    @Override
    public ArrayList<DownloadedFilesDetailsDTO> read() {
        // A null cursor from the manager comes back as null, not as an empty list.
        Cursor cursor = mInstance.read("downloaded_files", mColumns);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }

        return null;
    }

    @Override
    public ArrayList<DownloadedFilesDetailsDTO> read(String selection, String[] selectionArgs, String groupby, String having,
                                                     String orderBy) {



        // isUrlExists, getStatus, getUrlPath and updateFileStatus all build their lookups on this
        // method, each with one ? bound to one argument.
        Cursor cursor = mInstance.read("downloaded_files", mColumns, selection, selectionArgs, groupby, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }


    @Override
    public long delete(String className, String where, String[] selectionargs) {

        return 0;


    }


    @Override
    public long insertAll(List<DownloadedFilesDetailsDTO> downloadDetailsDTOs, String userId) {
        return 0;
    }


    @Override
    public long insert(DownloadedFilesDetailsDTO downloadDetailsDTO, String userId) {
        // Values come from getContentValues, so the inserted row holds every mapped column except
        // id.
        return mInstance.add(this.getContentValues(downloadDetailsDTO), "downloaded_files");
    }

    public long updateDownloadStatus(Context context, long downloadId,
                                     String urlPath, String downloadStatus) {

        // A null urlPath returns 0 before any query. Otherwise the method returns 1 whether it
        // updated or inserted, so the result does not count changed rows.
        if(urlPath == null)
            return 0L;

        DownloadedFilesDetailsDTO filesDetailsDTO = new DownloadedFilesDetailsDTO();

        // The download id is stored as its decimal string, so 42 becomes "42", the same form that
        // getUrlPath and updateFileStatus bind when they search.
        filesDetailsDTO.setDownloadId(String.valueOf(downloadId));
        filesDetailsDTO.setDownloadStatus(downloadStatus);
        filesDetailsDTO.setUrlPath(urlPath);

        // Works as an upsert: a known URL has its download_id and status overwritten, and an
        // unknown URL gets a new row through insert.
        boolean isUrlExists = isUrlExists( urlPath);
        if(isUrlExists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("download_id", filesDetailsDTO.getDownloadId());
            contentValues.put("download_status", downloadStatus);
            // The where clause matches the path alone, so every row with this url_path receives
            // the new id and status.
            mInstance.update("downloaded_files", contentValues, "url_path = ? ", new String[]{urlPath});
        }else {
            // The new row takes only the download id, status and URL set above; its other mapped
            // columns get whatever this fresh DTO's getters return.
            insert(filesDetailsDTO, "downloaded_files");
        }

        return 1L;
    }


    @Override
    public long update(DownloadedFilesDetailsDTO downloadedFilesDetailsDTO) {
        // A null DTO returns 0. Otherwise every row with the DTO's url_path has all seven mapped
        // columns rewritten from the DTO.
        if (downloadedFilesDetailsDTO == null)
            return 0;

        String urlPath = downloadedFilesDetailsDTO.getUrlPath();

        return mInstance.update("downloaded_files",
                getContentValues(downloadedFilesDetailsDTO),
                " url_path = ?  ",
                new String[]{String.valueOf(urlPath)});

    }
    /**
     * Unlike the overload that takes a download id, this one adds no row for an unknown URL, yet
     * still returns 1 for any non-null urlPath.
     */
    public long updateDownloadStatus(Context context,
                                     String urlPath, String downloadStatus) {

        if(urlPath == null)
            return 0L;

        DownloadedFilesDetailsDTO filesDetailsDTO = new DownloadedFilesDetailsDTO();

        filesDetailsDTO.setDownloadStatus(downloadStatus);
        filesDetailsDTO.setUrlPath(urlPath);


        boolean isUrlExists = isUrlExists( urlPath);
        if(isUrlExists) {
            // only the status column is changed for an existing row
            ContentValues contentValues = new ContentValues();
            contentValues.put("download_status", downloadStatus);

            mInstance.update("downloaded_files",
                    contentValues,
                    "url_path = ? ",
                    new String[]{String.valueOf(urlPath)});
        }

        return 1L;
    }

    /**
     * Runs a full read of the matching rows and checks only the count, so a null list from a null
     * cursor counts as absent.
     */
    private boolean isUrlExists(String urlPath) {

        String whereClause = "url_path = ? ";
        String[] whereArgs = new String[]{urlPath};
        ArrayList<DownloadedFilesDetailsDTO> downloadsList = read(whereClause, whereArgs, null, null, null);

        return downloadsList != null && downloadsList.size() > 0;
    }

    /**
     * Reading first means a download id with no row leads to no update call. When rows are found,
     * every row with that download id gets the new status.
     */
    public void updateFileStatus(final Context mContext, long downloadId, String downloadStatus) {

        ArrayList<DownloadedFilesDetailsDTO> downloadsList = read("download_id = ? ", new String[]{String.valueOf(downloadId)},
                null,
                null,
                null);
        if (downloadsList != null && downloadsList.size() > 0) {
            ContentValues contentValues = new ContentValues();

            contentValues.put("download_status", downloadStatus);
            mInstance.update("downloaded_files",
                    contentValues, "download_id = ? ", new String[]{String.valueOf(downloadId)});

        }
    }

    public String getStatus(String urlPath) {

        boolean isUrlExists = isUrlExists( urlPath);
        // With no row for the URL the sentinel is returned. The same rows are then read again to
        // find a status.
        if(!isUrlExists)
            return URL_NOT_EXISTS_LOCALLY;

        String whereClause = "url_path = ? ";
        String[] whereArgs = new String[]{urlPath};
        ArrayList<DownloadedFilesDetailsDTO> downloadsList = read(whereClause, whereArgs, null, null, null);

        // The first row in cursor order with a non-empty status wins, so rows holding "" and then
        // "done" give "done". If every status is null or empty, the result is null.
        if(downloadsList != null && downloadsList.size() > 0) {
            for(DownloadedFilesDetailsDTO downloadedFilesDetailsDTO: downloadsList) {
                if(downloadedFilesDetailsDTO != null && downloadedFilesDetailsDTO.getDownloadStatus() != null && !downloadedFilesDetailsDTO.getDownloadStatus().isEmpty()) {
                    return downloadedFilesDetailsDTO.getDownloadStatus();
                }
            }
        }
        return null;
    }

    public String getUrlPath(long downloadId) {

        // A download id of 0 is treated as no download and returns null without running a query.
        if(downloadId == 0)
            return null;

        String whereClause = "download_id = ? ";
        String[] whereArgs = new String[]{String.valueOf(downloadId)};
        ArrayList<DownloadedFilesDetailsDTO> downloadsList = read(whereClause, whereArgs, null, null, null);

        // Returns the first non-empty url_path among rows with this download id, or null when none
        // has one.
        if(downloadsList != null && downloadsList.size() > 0) {
            for(DownloadedFilesDetailsDTO downloadedFilesDetailsDTO: downloadsList) {
                if(downloadedFilesDetailsDTO != null && downloadedFilesDetailsDTO.getUrlPath() != null && !downloadedFilesDetailsDTO.getUrlPath().isEmpty()) {
                    return downloadedFilesDetailsDTO.getUrlPath();
                }
            }
        }
        return null;
    }
}
