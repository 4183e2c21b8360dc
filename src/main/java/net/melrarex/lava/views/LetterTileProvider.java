package net.melrarex.lava.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws letter tiles: a square of a colour picked by the key, with the initials of the first and
 * the last word in white in its centre. The same key always gets the same colour.
 */
public class LetterTileProvider {

    private static final int[] TILE_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFFF8A65, 0xFFA1887F
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public LetterTileProvider(Context context) {
        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Bitmap getLetterTile(String firstWord, String lastWord, String key, int width, int height) {
        Bitmap tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(TILE_COLORS[Math.abs(key.hashCode() % TILE_COLORS.length)]);
        String initials = firstWord.substring(0, 1)
                + (lastWord.isEmpty() || lastWord.equals(firstWord) ? "" : lastWord.substring(0, 1));
        paint.setTextSize(height / 2f);
        paint.getTextBounds(initials, 0, initials.length(), bounds);
        canvas.drawText(initials, width / 2f, height / 2f + bounds.height() / 2f, paint);
        return tile;
    }
}
