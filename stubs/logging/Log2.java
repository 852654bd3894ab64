// Stand-in for the game engine's logger (the engine is outside code, not rebuilt): writes errors
// to the Android log.
package logging;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void e(Throwable throwable) {
        Log.e("Log2", String.valueOf(throwable.getMessage()), throwable);
    }
}
