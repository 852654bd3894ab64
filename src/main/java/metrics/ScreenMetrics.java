package metrics;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The match-3 screen's measures, from the display: the screen size, the scale against the
 * design width, the bars above and below the play grid, and the grid itself (set by LayoutScene).
 */
public class ScreenMetrics {
    /** The width the game's art is designed for. */
    public static final int baseWidth = 480;
    /**
     * The bar heights are in design pixels and are scaled by getScale.
     */
    private static final int TOP_BAR = 160;
    private static final int BOTTOM_BAR = 100;

    /**
     * These defaults hold until init reads the display.
     */
    public static int width = baseWidth;
    public static int height = 800;
    public static float spriteScale = 1f;

    /**
     * The grid fields stay 0 until they are set.
     */
    public static int cellWidth;
    public static int cellHeight;
    public static int gridColumns;
    public static int gridRows;
    public static int gridLeft;
    public static int gridTop;

    public static void init(Activity activity) {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        width = display.widthPixels;
        height = display.heightPixels;
        spriteScale = getScale();
    }

    public static float getScale() {
        // For example, a display 1080 pixels wide gives 2.25, so the top bar becomes 360 pixels.
        return width / (float) baseWidth;
    }

    public static float getFontScale() {
        return getScale();
    }

    public static int getSideMargin() {
        // This always returns 0, so the grid can use the full width.
        return 0;
    }

    public static float getTopBarHeight() {
        return TOP_BAR * getScale();
    }

    public static float getBottomBarHeight() {
        return BOTTOM_BAR * getScale();
    }

    public static float getCenterX() {
        return width / 2f;
    }

    public static float getCenterY() {
        return height / 2f;
    }
}
