package app.ads;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Keeps whether the user is present (the device unlocked), as ScreenStateReceiver reports it.
 */
public final class ScreenStateMonitor {
  /**
   * Volatile because the receiver writes it while other threads read it; it counts as present
   * until a broadcast says otherwise.
   */
  private volatile boolean userPresent = true;

  /** Registers the receiver for unlock and screen-off broadcasts. */
  public void register(final Context context) {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.USER_PRESENT");
    filter.addAction("android.intent.action.SCREEN_OFF");
    context.registerReceiver(new ScreenStateReceiver(this, new ScreenStateMonitorAccess()), filter);
  }

  public boolean isUserPresent() {
    return userPresent;
  }

  /**
   * Package-private and static, so the receiver in this package can set the flag on the monitor it
   * was given.
   */
  static void onScreenStateChanged(final ScreenStateMonitor monitor, final boolean userPresent) {
    monitor.userPresent = userPresent;
  }
}
