/*
 * Opens a file whose URL arrives in the intent extras and shows it either as a full-screen
 * zoomable image or by handing a PDF to an outside viewer. onCreate derives FILENAME from the
 * URL's name and type and checks with isInsideFolder that the names stay inside their folders. It
 * then looks for a local copy: PDFs in myLava, or in Downloads first for the info_com module, and
 * other types in Downloads. A local PDF is sent through an ACTION_VIEW intent and the activity
 * closes. A missing file is fetched by one of two AsyncTasks, which share progressDialog and the
 * FILENAME field with the activity and finish the same display step once the download ends.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.R;
import net.melrarex.lava.UpdateProgress;

import uk.co.senab.photoview.PhotoView;

/**
 * Displays the Image in Full Screen
 */
public class ImageViewActivity extends AppCompatActivity {
    PhotoView image_view,image_view_error;
    private String imageUrl;
    private final int progressType = 0;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreate before any task starts; the Downloads lookups and DownloadImageFromURL build
     * their paths from it.
     */
    private String FILENAME = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        image_view = (PhotoView)findViewById(R.id.image_view);
        image_view_error = (PhotoView) findViewById(R.id.image_view_error);
        progressDialog = new ProgressDialog(ImageViewActivity.this);
        progressDialog.setMessage("Downloading...");
        // The user can dismiss the dialog, but no listener is attached, so dismissing it does not
        // stop a running task.
        progressDialog.setCancelable(true);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            imageUrl = extras.getString("ImageUrl");
            String moduleName = extras.getString("module_name");
            String downloadedFileName = FileDownloader.checkFileName(imageUrl);
            String type = FileDownloader.checkFileType(imageUrl);
            // For a name "brochure" and type ".jpg", FILENAME becomes "brochure.jpg"; a name that
            // already contains ".jpg" is kept as it is.
            if(downloadedFileName.contains(type)){
                FILENAME = downloadedFileName;
            }else{
                FILENAME = downloadedFileName +type;
            }
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File myLavaDir = new File(Environment.getExternalStorageDirectory(), "myLava");
            // Each name must resolve to a path directly inside its folder, so a name such as
            // "../x" is rejected. Both names are checked under myLava because the PDF download
            // writes downloadedFileName there, while the Downloads lookup below uses FILENAME. If any check
            // fails, the error view is shown and the activity closes.
            if(Utilities.isNotNullOrEmpty(downloadedFileName) && Utilities.isNotNullOrEmpty(type)
                    && isInsideFolder(downloadsDir, FILENAME)
                    && isInsideFolder(myLavaDir, FILENAME)
                    && isInsideFolder(myLavaDir, downloadedFileName)){
                // Any local copy is used without checking the network; only a missing file leads
                // to a download.
                File file = null;
                //Check whether in sd card already the file is downloaded
                if (type.equalsIgnoreCase(".pdf")) {
                    if (Utilities.isNotNullOrEmpty(moduleName) && moduleName.equalsIgnoreCase("info_com")) {
                        // DownloadManage saves info_com files in Downloads; a download made here goes to myLava.
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FILENAME);
                        if (!file.exists()) {
                            file = new File(Environment.getExternalStorageDirectory() + "/myLava/" + downloadedFileName);
                        }
                    } else {
                        file = new File(Environment.getExternalStorageDirectory() + "/myLava/" + downloadedFileName);
                    }
                }else{
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FILENAME);
                }

                // A PDF is opened from myLava by downloadedFileName, except that info_com first
                // tries Downloads by FILENAME. Every other type is read from Downloads by
                // FILENAME, which is where DownloadImageFromURL writes.
                if (file.exists()) {
                    if (type.equalsIgnoreCase(".pdf")) {
                        try{
                            Uri path = null;
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                                path = Uri.fromFile(file);
                            }else {
                                path = FileProvider.getUriForFile(ImageViewActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Setting the intent for pdf reader
                            intent.setDataAndType(path, "application/pdf");
                            // Each app that can handle the intent is granted read and write
                            // access, because a content URI cannot otherwise be opened by the
                            // receiving viewer.
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            // setFlags replaces any earlier flags on the intent with
                            // FLAG_ACTIVITY_CLEAR_TOP alone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        catch (Exception e) {
                            // Any exception on this path, not only a missing viewer, ends in this
                            // same toast.
                            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                        }
                        // The activity closes whether or not a viewer opened; PDFs are never
                        // displayed inside it.
                        finish();
                    } else {
                        try {
                            image_view.setVisibility(View.VISIBLE);
                            image_view_error.setVisibility(View.GONE);
                            // Whatever createFromPath returns is set on the view, and the error
                            // view stays hidden on this path.
                            Drawable image = Drawable.createFromPath(file.getPath());
                            image_view.setImageDrawable(image);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Without a connection nothing is downloaded, and the activity closes after
                    // the toast.
                    if(Utilities.isNetworkConnected(this)){
                        if (type.equalsIgnoreCase(".pdf")) {
                            //execute async task for downloading the file
                            String[] Url = new String[]{imageUrl, downloadedFileName};
                            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
                            // instead of queueing on the default serial executor.
                            new DownloadPDFFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url);
                        } else {
                            // Only the URL is passed; the task takes its target path in Downloads
                            // from the FILENAME field.
                            new DownloadImageFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
                        }
                    }else{
                        Toast.makeText(this,"Please connect to the working internet.",Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }else{
                // Reached when the name or type is empty or a path leaves its folder; the
                // network-error toast is reused for this case.
                image_view.setVisibility(View.GONE);
                image_view_error.setVisibility(View.VISIBLE);
                Toast.makeText(this, getResources().getString(R.string.toast_network_error), Toast.LENGTH_LONG).show();
                finish();
            }
        }else{
            // With no extras there is no URL to open, so the same error path runs.
            image_view.setVisibility(View.GONE);
            image_view_error.setVisibility(View.VISIBLE);
            Toast.makeText(this, getResources().getString(R.string.toast_network_error), Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * Both paths are resolved canonically, which collapses "..", and the target must start with
     * the folder path plus a separator. For the folder /sdcard/Download, "a.jpg" resolves to
     * /sdcard/Download/a.jpg and passes, while "../a.jpg" resolves to /sdcard/a.jpg and fails. An
     * empty name resolves to the folder itself and fails for lack of the trailing separator. An
     * IOException also returns false.
     */
    private static boolean isInsideFolder(File folder, String name) {
        try {
            String base = folder.getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     *Downloading the pdf files
     */
    private class DownloadPDFFile extends AsyncTask<String, String, String> implements UpdateProgress {
        /**
         * Switches the dialog to a determinate horizontal bar from 0 to 100, which updateProgress
         * feeds. Nothing is shown once the activity is finishing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !ImageViewActivity.this.isFinishing()) {
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
            }
        }
        @Override
        protected String doInBackground(String... url) {
            // Creates myLava under the external storage root if it is absent, plus an empty target
            // file, then lets FileDownloader fill that file while reporting through this task. A
            // failed createNewFile is only printed, and the download still runs.
            File file1 = null;
            File Root = Environment.getExternalStorageDirectory();
            String downloadUrl = url[0];
            String child = url[1];
            File dir1 = new File(Root.toString(), "myLava");
            dir1.mkdir();
            file1 = new File(dir1, child);
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(downloadUrl, file1,this);
            // Only the file name is returned; onPostExecute rebuilds the myLava path from it,
            // whatever the download's outcome.
            return child;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Progress values must be decimal integer strings such as "42"; anything else makes
            // parseInt throw on the UI thread.
            Integer progress = Integer.parseInt(values[0]);
            progressDialog.setProgress(progress);
        }

        /**
         * The parameter shadows the FILENAME field and holds the downloadedFileName passed in as
         * url[1].
         */
        @Override
        protected void onPostExecute(String FILENAME) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                File pdfFile = new File(Environment.getExternalStorageDirectory() + "/myLava/" + FILENAME);
                Uri path = null;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    path = Uri.fromFile(pdfFile);
                }else {
                    path = FileProvider.getUriForFile(ImageViewActivity.this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                }
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(path, "application/pdf");
                List<ResolveInfo> resInfoList = ImageViewActivity.this.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    ImageViewActivity.this.grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION| Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ImageViewActivity.this.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // Only ActivityNotFoundException is caught here, unlike the catch-all used when
                // the PDF was already on disk.
                Toast.makeText(ImageViewActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
            // The activity closes after the handoff, as it does when the PDF was found locally.
            finish();
        }

        /**
         * Relays values from FileDownloader to onProgressUpdate through publishProgress, which
         * delivers them on the UI thread.
         */
        @Override
        public void updateProgress(String s) {
            publishProgress(s);
        }
    }

    /**
     * Background Async Task to download file
     * */
    class DownloadImageFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // The dialog keeps the style it was created with, because only the PDF task sets a
            // horizontal bar and a maximum.
            super.onPreExecute();
            if (progressDialog != null && !ImageViewActivity.this.isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... file_url) {
            int count;
            try {
                URL url = new URL(file_url[0]);
                URLConnection conexion = url.openConnection();
                // Asking for identity encoding keeps the body uncompressed, so getContentLength
                // reports the same byte count that the read loop totals.
                conexion.setRequestProperty("Accept-Encoding", "identity");
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conexion.getContentLength();

                // download the file
                try (InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FILENAME)) {

                // Data is copied in chunks of up to 1024 bytes; a read may return fewer, so count
                // bounds each write.
                byte data[] = new byte[1024];

                long total = 0;

                // The percentage is total * 100 / length. For example, 51200 of 204800 bytes gives
                // 25. Because total is a long, the product does not overflow int. An unknown
                // length (-1) or 0 publishes no progress.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                // The try-with-resources block also closes both streams when it exits, including
                // when an exception is thrown.
                input.close();
                }
                // The path is returned only after a complete copy; any exception skips this, and
                // null is returned instead.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FILENAME);
                return file.getPath();

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
            }

            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String filepath) {
            // dismiss the dialog after the file was downloaded
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null path means the download threw. On success the image is loaded from the path
            // rebuilt from FILENAME rather than from filepath.
            if(Utilities.isNotNullOrEmpty(filepath)){
                image_view.setVisibility(View.VISIBLE);
                image_view_error.setVisibility(View.GONE);
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FILENAME;
                Drawable image = Drawable.createFromPath(path);
                image_view.setImageDrawable(image);
            }else{
                image_view.setVisibility(View.GONE);
                image_view_error.setVisibility(View.VISIBLE);
            }
        }
    }
}
