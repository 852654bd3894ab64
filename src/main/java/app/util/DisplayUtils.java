/*
 * Returns the default display's size as {width, height}, ordered by the current orientation rather
 * than as the display reports it.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Display;

public class DisplayUtils {
    public static int[] getScreenSize(Activity activity) {
        Display disp = activity.getWindowManager().getDefaultDisplay();
        int width = disp.getWidth(), height = disp.getHeight();

        // Portrait puts the smaller side first and landscape the larger, so a 1920 by 1080 display
        // reads {1080, 1920} in portrait. Any other orientation value returns null.
        switch(activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                int max = width > height ? width : height;
                int min = width >= height ? height : width;
                return new int[] { min, max };
            case Configuration.ORIENTATION_LANDSCAPE:
                max = width > height ? width : height;
                min = width >= height ? height : width;
                return new int[] { max, min };
            default:
                return null;
        }
    }
}
