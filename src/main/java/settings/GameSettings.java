package settings;

/**
 * The match-3 game's settings: the mode chosen on the select screen, the mode being played, and
 * the play state.
 */
public class GameSettings {
    /** The mode chosen on the select screen: 0 new mode, 1 time attack, 2 classic. */
    public static int selectedMode = 0;
    /** The mode being played. */
    public static int mode = 0;
    public static boolean paused = false;
    public static boolean levelCompleted = false;
    public static boolean soundEnabled = true;
}
