// Stand-in for the AdMob mediation adapter (not served): the class that AdHelper keys its network
// extras by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
