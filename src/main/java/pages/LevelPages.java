/*
 * Inflates the select screen's three page layouts once, up front, and hands out the same view
 * objects by index.
 */
package pages;

import android.app.Activity;
import android.view.View;

import lion.fart.sounds.R;

/**
 * The select screen's three pages: new mode, time attack and classic.
 */
public class LevelPages {
    private final View[] pages;

    public LevelPages(Activity activity) {
        pages = new View[] {
                View.inflate(activity, R.layout.game_match3_page_new_mode, null),
                View.inflate(activity, R.layout.game_match3_page_time_attack, null),
                View.inflate(activity, R.layout.game_match3_page_classic, null)};
    }

    public View getPage(int index) {
        // The index must be 0 to 2. The same View is returned on every call, so it can have only
        // one parent at a time.
        return pages[index];
    }

    public int getCount() {
        return pages.length;
    }
}
