package net.talrolor.commonutils.custom.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's check box: the platform check box, under the name its layouts and adapters use.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
