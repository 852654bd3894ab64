// Stand-in for the rewarded ads SDK's load callback (not served).
package u1;

public abstract class RewardAdLoadCallback {
    public void onAdLoaded(RewardAd ad) {
    }
}
