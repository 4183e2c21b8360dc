package net.melrarex.lava.invoice.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import net.melrarex.lava.R;

/**
 * Shows an invoice PDF: downloads the file at the "ImageUrl" extra into the cache as
 * "PDF_NAME".pdf and draws its pages one under another, the width of the screen.
 */
public class PdfViewActivity extends AppCompatActivity {

    private LinearLayout pages;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        pages = (LinearLayout) findViewById(R.id.pdf_pages);
        String url = getIntent().getStringExtra("ImageUrl");
        String name = getIntent().getStringExtra("PDF_NAME");
        setTitle(name);
        // An invoice number such as "INV/21/7" can't be a file name as it stands.
        File file = new File(getCacheDir(), String.valueOf(name).replaceAll("[^\\w.-]", "_") + ".pdf");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadPdf(url, file).execute();
    }

    private class DownloadPdf extends AsyncTask<Void, Void, File> {
        private final String url;
        private final File file;

        DownloadPdf(String url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        protected File doInBackground(Void... voids) {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File downloaded) {
            progressDialog.dismiss();
            if (downloaded == null || !showPages(downloaded)) {
                Toast.makeText(PdfViewActivity.this, getString(R.string.toast_network_error), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private boolean showPages(File file) {
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
