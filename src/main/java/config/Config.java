package config;

/**
 * The swipe game's texts and switches; the launcher fills the texts from the app's strings.
 */
public class Config {
    /**
     * Empty until the launcher fills them in.
     */
    public static String title = "";
    public static String scoreLabel = "";
    public static String bestLabel = "";
    public static String gamesPlayedLabel = "";
    public static String swipeHint = "";
    public static String shareMessage = "";
    public static String prefsName = "swipeit";
    /** The chance of an interstitial after a game over. */
    public static float adChance = 0.3f;
    public static boolean debug = false;
    public static boolean debugDraw = false;
    public static boolean debugMode = false;
}
