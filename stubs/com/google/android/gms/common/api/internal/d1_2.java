// Stand-in for an obfuscated Play services API method (not served): a method with an id.
package com.google.android.gms.common.api.internal;

public abstract class d1_2 {
  public final int id;

  protected d1_2(int id) {
    this.id = id;
  }
}
