package net.talrolor.commonutils.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The arc of a quiz score: the ring of ArcProgress with the progress number in its centre and the
 * suffix ("%") after it, in its own size, suffixTextPadding away (a negative padding pulls it in).
 */
public class QuizArcProgress1 extends ArcProgress {

    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float suffixTextPadding;

    public QuizArcProgress1(Context context) {
        this(context, null);
    }

    public QuizArcProgress1(Context context, AttributeSet attrs) {
        super(context, attrs);
        suffixText = "%";
        suffixPaint.setTextSize(textPaint.getTextSize() / 2);
    }

    /** Text sizes are in scaled pixels (sp). */
    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setSuffixTextSize(float size) {
        suffixPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    /** The gap between the number and the suffix, in dp. */
    public void setSuffixTextPadding(float padding) {
        suffixTextPadding = dp(padding);
        invalidate();
    }

    @Override
    protected void drawLabel(Canvas canvas, float x, float y) {
        String number = String.valueOf(progress);
        float numberWidth = textPaint.measureText(number);
        float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
        float start = x - (numberWidth + suffixTextPadding + suffixPaint.measureText(suffixText)) / 2;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(number, start, baseline, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        suffixPaint.setColor(textPaint.getColor());
        canvas.drawText(suffixText, start + numberWidth + suffixTextPadding, baseline, suffixPaint);
    }
}
