// Stand-in for Google Mobile Ads' banner view (not served): an empty view that keeps its unit id,
// size and the request it was given; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Only keeps the request; the ads SDK fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

}
