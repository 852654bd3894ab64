package app.sounds;

import android.app.Activity;

import app.ui.AppSettings;

/**
 * sound item holds information
 * about a track
 */
public class SoundItem {

    private String key;
    private String title;

    /**
     * Key doubles as the preference name for the favorite flag and as the asset file name under
     * sounds/.
     */
    public SoundItem(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
    /**
     * returns true if sound is marked as favorite.
     */
    public Boolean isFavorite(Activity context)
    {
        // Preferences are initialised on every call, so this works before any other setup has run.
        AppSettings.initPreferences(context);
        // Sounds never marked default to not favorite.
        return  AppSettings.getBoolean(key, false);
    }

    /**
     * sets the sound as favorite
     * @param favorite use true for marking as favorite and false for removing
     */
    public void setFavorite(Activity context, Boolean favorite)
    {
        // Items sharing a key share one favorite flag.
        AppSettings.initPreferences(context);
        AppSettings.putBoolean(key, favorite);
    }

    /**
     * The title is what list adapters show for this item.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
