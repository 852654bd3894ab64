/*
 * Forwards a tag and message to Android's debug log only while the static debugEnabled flag is
 * true.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled = false;

    public static void logDebug(String cls, String m) {
        if(debugEnabled) {
            Log.d(cls, m);
        }
    }
}
