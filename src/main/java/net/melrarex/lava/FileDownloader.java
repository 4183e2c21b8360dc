/*
 * Downloads files from URLs into the public Downloads folder and opens them with a matching viewer
 * app. downloadFile(Context, String) queues a DownloadManager request, keeps the download id in
 * default preferences and records a status through DownloadedFilesDetailsDataLoader.
 * openDownloadedFile rebuilds the same local name from the URL, opens the file if it exists and
 * otherwise queues the download again. checkFileName and checkFileType derive that name and its
 * lowercased extension, so saving and opening agree on paths only while both use them. A separate
 * downloadFile overload streams a URL into a given File and reports progress.
 */
package net.melrarex.lava;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.dataloaders.DownloadedFilesDetailsDataLoader;

public class FileDownloader
{
    Context context;
    /**
     * 1024 * 1024: the read-buffer size in bytes for the streaming download.
     */
    private static final int MEGABYTE = 1048576;
    /**
     * Static, so the constructor's assignment is shared by every instance and by the static
     * methods.
     */
    private static SharedPreferences preferenceManager;
    /**
     * Replaced with the system service each time downloadFile(Context, String) runs.
     */
    private static DownloadManager downloadManager;
    /**
     * Preference key under which the most recently enqueued download id is stored.
     */
    private static final String Download_ID = "DownloadId";


    public FileDownloader(Context context, SharedPreferences PreferenceManager, DownloadManager downloadManager)
    {
        this.context = context;
        this.preferenceManager = PreferenceManager;
        this.downloadManager = downloadManager;
    }

    public static void downloadFile(Context context, String url)
    {
        String title,description;
        long downloadId;
        try
        {
            // DownloadManager is fetched from the given context on each call, so the constructor
            // does not have to run first.
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            String name = checkFileName(url);
            title = description = name;

            // Set the title of this download, to be displayed in notifications (if enabled).
            request.setTitle(title);
            // Set a description of this download, to be displayed in notifications (if enabled)
            request.setDescription(description);

            // Show notification
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,title+checkFileType(url));//File will be saved in Download folder

            // start download
            downloadId = downloadManager.enqueue(request);
            // commit writes synchronously, so the id is saved before the status row is updated.
            SharedPreferences.Editor e = preferences.edit();
            e.putLong(Download_ID, downloadId);
            // Commit the changes.
            e.commit();

            /*Update download status of the file (url path)*/
            DownloadedFilesDetailsDataLoader myDownloadFileDataLoader = new DownloadedFilesDetailsDataLoader(context);
            // Marks this id and URL with status 3 in the downloaded-files table. Any exception
            // above is only printed, so a failed enqueue gives the user no message.
            myDownloadFileDataLoader.updateDownloadStatus(context, downloadId,url, "3");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void openDownloadedFile(Context context, String url)
    {
        // Example: .../Report.PDF yields Report plus .pdf. The extension is appended only if the
        // title does not already contain it, which matches the name used when saving.
        String title = checkFileName(url);
        String type = checkFileType(url);
        String name =(!title.contains(type)?title+ type:title);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + name);

        // Only an existing file is opened; otherwise the entry is set to status 5 and, when
        // online, the download is queued again.
        if(file.exists())
        {
            try
            {
                openFile(context,file,type);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
                /*Update download status of the file (url path)*/
                DownloadedFilesDetailsDataLoader myDownloadFileDataLoader = new DownloadedFilesDetailsDataLoader(context);
                myDownloadFileDataLoader.updateDownloadStatus(context, url, "5");

                if (NetworkUtil.isConnected(context))
                {
                    downloadFile(context, url);
                }
                else
                {
                    // Offline with no local file: the user only gets a toast.
                    Utilities.showShortToast(context,context.getResources().getString(R.string.msg_connect_net));
                }
        }
    }

    public static void openDownloadedFileInOffline(Context context, String url,ImageView viewImage)
    {
        String title = checkFileName(url);
        String type = checkFileType(url);
        // Same path rule as openDownloadedFile, but a missing file is ignored and nothing is
        // queued.
        String name =(!title.contains(type)?title+ type:title);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + name);

        if(file.exists())
        {
            try
            {
                openFileOffline(context,file,viewImage);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the whole file into the ImageView; a file that is not a decodable image leaves the
     * view unchanged.
     */
    public static void openFileOffline(Context context, File url,ImageView viewImage)
    {
        Bitmap bitmap = null;

        try
        {
            bitmap = BitmapFactory.decodeFile(url.getAbsolutePath());
            if(bitmap!=null){
                viewImage.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            // bitmap is still null if decodeFile itself ran out of memory, so the resized fallback
            // runs only when the error came after decoding.
            if(bitmap!=null)
            {
                Bitmap retImage = Utilities.getResizedBitmap(bitmap,1000);
                if(retImage!=null){
                    viewImage.setImageBitmap(retImage);
                }
                e.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    public static void openFile(Context context, File url, String type)
    {
        // Create URI
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file:///" + url);

            // type is the lowercased extension with its dot, such as .pdf, and is matched exactly.
            switch (type)
            {
                // Text file
                case ".txt":
                     intent.setDataAndType(uri, "text/plain");
                     break;
                // Android file
                case ".apk":
                     intent.setDataAndType(uri, "application/vnd.android.package-archive");
                     break;
                case ".csv":
                     intent.setDataAndType(uri, "text/csv");
                     break;
                case ".xml":
                     intent.setDataAndType(uri, "text/xml");
                     break;
                // HTML file
                case ".htm":
                     intent.setDataAndType(uri, "text/html");
                     break;
                case ".html":
                     intent.setDataAndType(uri, "text/html");
                     break;
                case ".php":
                     intent.setDataAndType(uri, "text/php");
                     break;
                // Image file
                case ".png":
                     intent.setDataAndType(uri, "image/png");
                     break;

                case ".jpg":
                     intent.setDataAndType(uri, "image/jpeg");
                     break;

                case ".jpeg":
                     intent.setDataAndType(uri, "image/jpeg");
                     break;

                case ".bmp":
                     intent.setDataAndType(uri, "image/bmp");
                     break;

                //Audio file
                case ".mp3":
                     intent.setDataAndType(uri, "audio/mp3");
                     break;
                case ".wav":
                     intent.setDataAndType(uri, "audio/wav");
                     break;
                case ".ogg":
                     intent.setDataAndType(uri, "audio/x-ogg");
                     break;
                //PDF file
                case ".pdf":
                     intent.setDataAndType(uri, "application/pdf");
                     break;

                case ".mid":
                     intent.setDataAndType(uri, "audio/mid");
                     break;

                case ".midi":
                     intent.setDataAndType(uri, "audio/midi");
                     break;

                case ".amr":
                     intent.setDataAndType(uri, "audio/AMR");
                     break;

                case ".mpeg":
                     intent.setDataAndType(uri, "video/mpeg");
                     break;

                case ".mpg":
                     intent.setDataAndType(uri, "video/mpeg");
                     break;

                case ".3gp":
                     intent.setDataAndType(uri, "video/3gp");
                     break;

                // Java archive
                case ".jar":
                     intent.setDataAndType(uri, "application/java-archive");
                     break;

                // ZIP file
                case ".zip":
                     intent.setDataAndType(uri, "application/zip");
                     break;

                case ".rar":
                     intent.setDataAndType(uri, "application/x-rar-compressed");
                     break;

                case ".gz":
                     intent.setDataAndType(uri, "application/gzip");
                     break;

                // Excel file
                case ".xls":
                     intent.setDataAndType(uri, "application/vnd.ms-excel");
                     break;

                case ".xl":
                     intent.setDataAndType(uri, "application/vnd.ms-excel");
                     break;

                case ".xlsb":
                     intent.setDataAndType(uri, "application/vnd.ms-excel");
                     break;

                case ".xlsx":
                     intent.setDataAndType(uri, "application/vnd.ms-excel");
                     break;
                // RTF file
                case ".rtf":
                     intent.setDataAndType(uri, "application/rtf");
                     break;


                // MP4 file
                case ".mp4":
                    intent.setDataAndType(uri, "video/mp4");
                    break;


                // Unlisted extensions fall back to MimeTypeMap, using the path's extension; a null
                // result leaves the intent with no MIME type.
                default:
                     intent.setDataAndType(uri, MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url.getAbsolutePath())));
                     break;
            }

            // Required because context need not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Any failure, including no installed app that handles the intent, ends in the same
            // toast.
            context.startActivity(intent);

        }
        catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context, "No application available to open this file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the text from the last dot to the end, lowercased; for example, Report.PDF gives
     * .pdf.
     */
    public static String checkFileType(String file) {

        String type = null;
        int point = file.lastIndexOf(".");
        if (point != -1) {
            type = file.substring(point, file.length());
        }
        return type.toLowerCase();
    }

    public static String checkFileName(String file) {

        int startSlash = file.lastIndexOf("/");
        int lastDot = file.lastIndexOf(".");
        if (lastDot <= startSlash) {
            lastDot = file.length();
        }

        return file.substring(startSlash+1, lastDot);
    }

    /**
     * Looks up the URL stored for a DownloadManager id and opens it through the URL overload; a
     * null or empty URL does nothing.
     */
    public static void openDownloadedFile(Context context, long D_ID)
    {
        /*To get downloaded path of the file*/
        DownloadedFilesDetailsDataLoader myDownloadFileDataLoader = new DownloadedFilesDetailsDataLoader(context);
        String downloadedFilePath = myDownloadFileDataLoader.getUrlPath(D_ID);

        if(downloadedFilePath!=null && !downloadedFilePath.isEmpty())
        openDownloadedFile(context, downloadedFilePath);
    }

    /**
     * Streams fileURL into the File passed as directory and reports whole-number percentages
     * through updateProgress. All errors are printed and swallowed, so callers cannot tell a
     * failed download from a finished one.
     */
    public static void downloadFile(String fileURL, File directory,UpdateProgress updateProgress) {
        FileOutputStream f = null;
        InputStream in = null;
        HttpURLConnection c = null;
        try
        {
            URL u = new URL(fileURL);
            c = (HttpURLConnection) u.openConnection();
            // identity asks for an uncompressed body, so getContentLength is comparable to the
            // bytes counted in total.
            c.setRequestProperty("Accept-Encoding", "identity");
            c.connect();
            in = c.getInputStream();

            f = new FileOutputStream(directory);

            byte[] buffer = new byte[MEGABYTE];
            int len = 0;
            long total = 0;
            // getContentLength is -1 when the server sends no length, and progress is then never
            // reported.
            int file_size = c.getContentLength();

            while ((len = in.read(buffer)) > 0)
            {
                total += len;
                if (file_size > 0) {
                    // total is a long, so total * 100 does not overflow; 524288 of 2097152 bytes
                    // gives 52428800 / 2097152 = 25.
                    updateProgress.updateProgress("" + (int) ((total * 100) / file_size));
                }
                f.write(buffer, 0, len);

                try {
                    // Sleeps 2 ms after each chunk is written, which slows the loop between reads.
                    Thread.sleep(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            f.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e1)
        {
            e1.printStackTrace();
        }
        catch (IOException e2)
        {
            e2.printStackTrace();
        }
        finally
        {
            // Runs on every path, closing both streams and disconnecting even after an exception
            // or the f.close() above.
            closeQuietly(f);
            closeQuietly(in);
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /**
     * Null is ignored, and an IOException from close is printed rather than thrown, so cleanup in
     * finally cannot hide an earlier error.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
