// Stand-in for an obfuscated Play services ads signal client (not served): SignalTask hands it the
// ad unit id; it writes the request to the Android log and sends nothing.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class em0 {
  private final String uuid;

  public em0(String uuid) {
    this.uuid = uuid;
  }

  public void n(String adUnitId) {
    Log.i("em0", "signal request for ad unit " + adUnitId + " (" + uuid + ")");
  }
}
