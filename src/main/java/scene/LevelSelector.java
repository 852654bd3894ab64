package scene;

import android.content.Context;
import android.content.SharedPreferences;

import settings.GameSettings;

/**
 * Loads and saves the match-3 progress and settings in the preferences.
 */
public class LevelSelector {
    private final SharedPreferences preferences;

    public LevelSelector(Context context) {
        preferences = context.getSharedPreferences("match3", Context.MODE_PRIVATE);
    }

    /** The time attack level reached. */
    public void loadLevels() {
        GameState.level = preferences.getInt("level", 1);
    }

    /** The classic level and its coins. */
    public void loadCoins() {
        GameState.classicLevel = preferences.getInt("classic_level", 1);
        GameState.classicCoins = preferences.getInt("classic_coins", 0);
    }

    public void loadNewModeLevels() {
        GameState.newModeLevel = preferences.getInt("new_mode_level", 1);
    }

    public void loadSettings() {
        GameSettings.selectedMode = preferences.getInt("mode", 0);
        GameSettings.soundEnabled = preferences.getBoolean("sound", true);
    }

    public void saveMode(int mode) {
        preferences.edit().putInt("mode", mode).commit();
    }

    /** Saves the time attack level reached; the saved progress in GameState follows. */
    public void saveLevel(int level) {
        preferences.edit().putInt("level", level).commit();
        GameState.level = level;
    }

    public void saveClassic(int level, int coins) {
        preferences.edit().putInt("classic_level", level).putInt("classic_coins", coins).commit();
        GameState.classicLevel = level;
        GameState.classicCoins = coins;
    }

    public void saveNewModeLevel(int level) {
        preferences.edit().putInt("new_mode_level", level).commit();
        GameState.newModeLevel = level;
    }
}
