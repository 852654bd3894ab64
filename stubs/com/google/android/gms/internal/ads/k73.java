// Stand-in for an obfuscated Play services ads helper (not served): the string check that
// AdErrorParcel calls.
package com.google.android.gms.internal.ads;

public final class k73 {
  private k73() {
  }

  /** True for a null or empty string. */
  public static boolean d(String value) {
    return value == null || value.isEmpty();
  }
}
