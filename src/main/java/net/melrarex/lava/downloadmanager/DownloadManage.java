/*
 * Downloads a file from a URL into the public Downloads folder through the platform
 * DownloadManager. If a file with the derived name is already there, it opens ImageViewActivity
 * instead. DownloadData checks the context and the network and builds the target name. It then
 * either starts the viewer or gets the DownloadManager and calls startDownload. startDownload
 * enqueues the request and stores the URL in a Paper book keyed by the returned download id. The
 * instance fields carry state between the two calls, so startDownload needs mgr to be set first.
 */
package net.melrarex.lava.downloadmanager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import io.paperdb.Paper;

import java.io.File;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;
import net.melrarex.lava.network.PaperDbKeys;

public class DownloadManage {
    /**
     * Stays null until DownloadData reaches its download branch. startDownload dereferences it, so
     * calling startDownload directly on a fresh instance throws NullPointerException.
     */
    private DownloadManager mgr = null;
    /**
     * Id returned by the most recent enqueue, and -1 until a download has been queued.
     */
    private long lastDownload = -1L;
    private String FILENAME = "";

    public void DownloadData(Context context, String uri) {
        // A null context makes the call do nothing and show no toast.
        if (context != null) {
            if (Utilities.isNetworkConnected(context)) {
                String parsefileName = FileDownloader.checkFileName(uri);
                String parseFiletype = FileDownloader.checkFileType(uri);
                // The type is appended only when the name lacks it: name "report" with type ".pdf"
                // gives "report.pdf", while "report.pdf" stays as it is.
                if (parsefileName.contains(parseFiletype)) {
                    FILENAME = parsefileName;
                } else {
                    FILENAME = parsefileName + parseFiletype;
                }
                // If either part is empty, the network error text is shown and nothing is
                // downloaded, even though FILENAME was already assigned above.
                if (Utilities.isNotNullOrEmpty(parsefileName) && Utilities.isNotNullOrEmpty(parseFiletype)) {
                    // already downloaded: open it instead of downloading again
                    if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FILENAME).exists()) {
                        // The viewer receives the original URL, not the path of the local file.
                        Intent intentOpenImage = new Intent(context, ImageViewActivity.class);
                        intentOpenImage.putExtra("ImageUrl", uri);
                        intentOpenImage.putExtra("module_name", "info_com");
                        context.startActivity(intentOpenImage);
                    } else {
                        // The service is looked up on each new download and kept in mgr for
                        // startDownload to use.
                        mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        startDownload(uri, FILENAME, parseFiletype);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.toast_network_error), Toast.LENGTH_LONG).show();
                }
            } else
                Toast.makeText(context, context.getResources().getString(R.string.Internet_Msg), Toast.LENGTH_LONG).show();
        }
    }

    public void startDownload(String uri, String fileName, String extension) {
        Uri uri1 = Uri.parse(uri);

        // Makes sure the Downloads folder exists before the request names it as the destination.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

        // The comparison ignores case and includes the dot, so ".PDF" matches but "pdf" does not.
        if (extension.equalsIgnoreCase(".pdf")) {
            // Allows mobile or Wi-Fi but not roaming. The system notification shows the fixed
            // title with the file name as its description.
            lastDownload =
                    mgr.enqueue(new DownloadManager.Request(uri1)
                            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                    | DownloadManager.Request.NETWORK_WIFI)
                            .setAllowedOverRoaming(false)
                            .setTitle("FieldSales")
                            .setDescription(fileName)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    fileName));
        } else {

            Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .mkdirs();

            // The id returned here becomes the Paper key below, written as text, e.g. 42 becomes
            // "42".
            lastDownload =
                    mgr.enqueue(new DownloadManager.Request(uri1)
                            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                    | DownloadManager.Request.NETWORK_WIFI)
                            .setAllowedOverRoaming(false)
                            .setTitle("FieldSales")
                            .setDescription(fileName)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    fileName));
        }
        // remember which URL belongs to the enqueued download id
        Paper.book(PaperDbKeys.DB_DOWNLOADED_URL).write(lastDownload + "", uri);
    }

}
