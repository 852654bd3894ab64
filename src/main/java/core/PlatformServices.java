package core;

/**
 * What the swipe game asks of the app that hosts it: ads, sharing, Play Games and leaving.
 */
public interface PlatformServices {
    /** Shows an interstitial ad. */
    void showAd();

    /**
     * Shows or hides the banner ad.
     */
    void setBannerVisible(boolean visible);

    boolean shareText(String text);

    boolean isSignedIn();

    void unlockAchievement(String id);

    /** Submits to the total score leaderboard. */
    void submitScore(long score);

    /** Submits to the best score leaderboard. */
    void submitBestScore(long score);

    void showLeaderboards();

    void showAchievements();

    /**
     * Turns the game's music on or off.
     */
    void setMusicEnabled(boolean enabled);

    void onBackPressed();
}
