// Stand-in for an obfuscated Play services lifecycle event (not served), as API clients receive it.
package com.google.android.gms.common.api.internal;

public class x0_2 {
}
