package net.talrolor.commonutils.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button filled with one colour, with slightly rounded corners. It starts in the theme's
 * accent colour; setColor changes the fill (callers use grey to show it inactive).
 */
public class PaperButton extends Button {

    private final GradientDrawable fill = new GradientDrawable();

    public PaperButton(Context context) {
        this(context, null);
    }

    public PaperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public PaperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray accent = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        fill.setColor(accent.getColor(0, 0xFF808080));
        accent.recycle();
        fill.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        setBackground(fill);
    }

    public void setColor(int color) {
        fill.setColor(color);
    }
}
