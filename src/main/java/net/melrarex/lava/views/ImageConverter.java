package net.melrarex.lava.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the drawer's profile picture.
 */
public class ImageConverter extends AppCompatImageView {

    public ImageConverter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
