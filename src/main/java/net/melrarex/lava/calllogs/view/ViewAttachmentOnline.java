/*
 * Loads the attachment image into the single ImageView with Picasso, or closes the screen with an
 * error toast when no URL arrives.
 */
package net.melrarex.lava.calllogs.view;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;

/**
 * ViewAttachmentOnline
 * <p>
 * Shows an online image loaded from the URL passed in the "ImageUrl" extra.
 */

public class ViewAttachmentOnline extends AppCompatActivity {

    private ImageView imageView;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_attachment_online);
        imageView = findViewById(R.id.image);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageUrl = extras.getString("ImageUrl");
        }
        // Missing extras leave imageUrl null, which leads to the error branch.
        if (Utilities.isNotNullOrEmpty(imageUrl)) {
            // The error drawable also serves as the placeholder, so it shows while the image loads
            // and stays if the load fails.
            Picasso.with(ViewAttachmentOnline.this)
                    .load(imageUrl)
                    .placeholder(R.drawable.error)
                    .error(R.drawable.error)
                    .into(imageView);
        } else {
            Utilities.showLongToast(ViewAttachmentOnline.this, getString(R.string.msg_error));
            ViewAttachmentOnline.this.finish();

        }

    }
}
