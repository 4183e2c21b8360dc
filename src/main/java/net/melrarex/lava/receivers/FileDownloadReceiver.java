/*
 * Handles a DownloadManager broadcast by looking up the current status of the download it names.
 * It records that status as one of the string codes below through
 * DownloadedFilesDetailsDataLoader. The download id comes from the intent extras, and the query is
 * filtered to that single download. On success the status is saved first, and then FileDownloader
 * is asked to open the file. onReceive takes its DownloadManager from the context it is given
 * rather than from the constructor.
 */
package net.melrarex.lava.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.dataloaders.DownloadedFilesDetailsDataLoader;

public class FileDownloadReceiver extends BroadcastReceiver {
    /**
     * These string codes are what gets stored as the file status; they are separate from
     * DownloadManager's own integer constants.
     */
    public static final String STATUS_SUCCESSFUL = "1";
    public static final String STATUS_PAUSED = "2";
    public static final String STATUS_RUNNING = "3";
    public static final String STATUS_PENDING = "4";
    public static final String STATUS_FAILED = "0";
    public static final String FILE_NOT_AVAILABLE="5";
    Context context;
    SharedPreferences preferenceManager;
    DownloadManager downloadManager;
    String Download_path;
    String downloadId;

    public FileDownloadReceiver() {
    }

    public FileDownloadReceiver(Context context, SharedPreferences preferenceManager, DownloadManager downloadManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.downloadManager = downloadManager;
    }

    public void onReceive(Context context, Intent intent) {
        // Replaces any manager passed to the three-argument constructor with the system service
        // from the broadcast's context.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Bundle extras = intent.getExtras();

        DownloadManager.Query q = new DownloadManager.Query();

        // The intent must carry extras, and filtering by id means the cursor holds at most one
        // row.
        q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));

        Cursor c = downloadManager.query(q);
        long id=extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
        DownloadedFilesDetailsDataLoader downloadedFilesDetailsLoader=new DownloadedFilesDetailsDataLoader(context);
        // An empty cursor, for example when the download no longer exists, records nothing, but
        // the cursor is still closed below.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // TODO: Error Message
            int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                downloadedFilesDetailsLoader.updateFileStatus(context,id,STATUS_SUCCESSFUL);
                // The file is opened only after its successful status has been stored.
                FileDownloader.openDownloadedFile(context,id);
            } else if (status == DownloadManager.STATUS_PAUSED) {
                downloadedFilesDetailsLoader.updateFileStatus(context,id,STATUS_PAUSED);
            } else if (status == DownloadManager.STATUS_PENDING) {
                downloadedFilesDetailsLoader.updateFileStatus(context,id,STATUS_PENDING);
            }else if (status == DownloadManager.STATUS_FAILED) {
                downloadedFilesDetailsLoader.updateFileStatus(context,id,STATUS_FAILED);
            }else if (status == DownloadManager.STATUS_RUNNING) {
                downloadedFilesDetailsLoader.updateFileStatus(context,id,STATUS_RUNNING);
            }
        }
        // Reached on every path that got a cursor, so the cursor is always released.
        c.close();
    }
}
