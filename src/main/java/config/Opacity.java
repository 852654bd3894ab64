package config;

/**
 * The swipe game's fades, comet colour and idle spawn pace.
 */
public class Opacity {
    public static float overlay = 0.6f;
    public static float shade = 0.7f;
    /**
     * A hex string with a leading '#'.
     */
    public static String cometColor = "#c0392b";
    public static float idleSpawnInterval = 1.5f;
}
