package net.talrolor.commonutils.custom.views;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints images: the image keeps its shape and transparency and takes the given colour.
 */
public final class ImageEffects {

    private ImageEffects() {
    }

    public static void colorImage(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
