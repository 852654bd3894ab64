// Stand-in for an obfuscated Play services API call (not served): a call that gives a result R on
// a client A; the API clients pass it on.
package com.google.android.gms.common.api.internal;

public abstract class b_2<R, A> {
}
