// Stand-in for an obfuscated Play services client adapter (not served), as FeatureMethod names it.
package com.google.android.gms.common.api.internal;

public class n0_2<C> {
}
