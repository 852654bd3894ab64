// Stand-in for an obfuscated Play services ads helper (not served): turns a throwable into the
// error's code and description, as AdErrorParcel calls it.
package com.google.android.gms.internal.ads;

import errors.ErrorInfo;

public final class xs2 {
  /** The internal-error code. */
  public static final int INTERNAL_ERROR = 0;

  private xs2() {
  }

  public static ErrorInfo a(Throwable throwable) {
    return new ErrorInfo(INTERNAL_ERROR, throwable.getClass().getSimpleName());
  }
}
