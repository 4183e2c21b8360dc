package net.talrolor.commonutils.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open ring (an arc of 288 degrees, open at the bottom) that fills clockwise in proportion to
 * progress / max, with a label in its centre: the suffix text.
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 288f;
    private static final int UNFINISHED_COLOR = Color.rgb(204, 204, 204);

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float density;
    private int finishedStrokeColor = Color.WHITE;
    private int max = 100;
    protected int progress;
    protected String suffixText = "";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    protected float dp(float value) {
        return value * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(100);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2 + inset;
        float top = (getHeight() - side) / 2 + inset;
        arcBounds.set(left, top, left + side - 2 * inset, top + side - 2 * inset);
        float startAngle = 270 - ARC_ANGLE / 2;
        float finishedAngle = ARC_ANGLE * Math.max(0, Math.min(progress, max)) / max;
        arcPaint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(arcBounds, startAngle + finishedAngle, ARC_ANGLE - finishedAngle, false, arcPaint);
        if (finishedAngle > 0) {
            arcPaint.setColor(finishedStrokeColor);
            canvas.drawArc(arcBounds, startAngle, finishedAngle, false, arcPaint);
        }
        drawLabel(canvas, arcBounds.centerX(), arcBounds.centerY());
    }

    /** Draws the label centred on (x, y). */
    protected void drawLabel(Canvas canvas, float x, float y) {
        if (suffixText != null) {
            canvas.drawText(suffixText, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
