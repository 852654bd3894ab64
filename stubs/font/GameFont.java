// Stand-in for the match-3 engine's font (the engine is outside code, not rebuilt): measures text
// in a typeface and size.
package font;

import android.graphics.Paint;
import android.graphics.Typeface;

import texture.Texture;

public class GameFont {
    private final Paint paint = new Paint();

    public GameFont(Texture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    public int getTextWidth(String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
