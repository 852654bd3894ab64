/*
 * Forwards screen events to its ScreenStateMonitor: USER_PRESENT is reported as true, SCREEN_OFF
 * as false, and every other action is ignored.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
  final ScreenStateMonitor owner;

  ScreenStateReceiver(final ScreenStateMonitor owner, final ScreenStateMonitorAccess access) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // USER_PRESENT arrives only once the user is past the lock screen, so true is not reported on
    // a bare screen-on.
    if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
      ScreenStateMonitor.onScreenStateChanged(this.owner, true);
    } else {
      if (!"android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
        return;
      }

      ScreenStateMonitor.onScreenStateChanged(this.owner, false);
    }
  }
}
