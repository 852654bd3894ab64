/*
 * The swipe game's fixed colours, parsed once from RRGGBB hex with full opacity. The Color objects
 * are shared, so changing one in place changes it for every user.
 */
package game.swipe;

import com.badlogic.gdx.graphics.Color;

/**
 * The swipe game's colours.
 */
public class Colors {
    public static final Color primary = Color.valueOf("2c3e50");
    public static final Color accent = Color.valueOf("e74c3c");
    public static final Color textColor = Color.valueOf("ffffff");
    public static final Color panel = Color.valueOf("34495e");
    public static final Color pressed = Color.valueOf("95a5a6");
    public static final Color pointColor = Color.valueOf("f1c40f");
    public static final Color debug = Color.valueOf("ff00ff");
    public static final Color debugBounds = Color.valueOf("00ff00");
    public static final Color debugPoints = Color.valueOf("ffff00");
}
