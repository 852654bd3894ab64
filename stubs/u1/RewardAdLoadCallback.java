// Stand-in for the rewarded ads SDK's load callback (not served).
package u1;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardAdLoadCallback {
    public void onAdLoaded(RewardAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
