// Stand-in for the ads SDK's start-up call (not served): initializes nothing and tells the
// listener on the main thread that it is done.
package advertising;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import initialization.InitStatus;
import initialization.InitializationListener;

public final class AdsInitializer {
    private AdsInitializer() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitStatus()));
    }
}
