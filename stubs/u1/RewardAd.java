// Stand-in for the rewarded ads SDK's rewarded ad (not served): a load answers on the main thread
// with a stand-in ad; showing it runs the shown and impression callbacks. The stand-in never
// earns a reward by itself: only a test's own call to earnReward gives it, and then closes the ad.
package u1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import d1.FullScreenContentCallback;
import d1.OnUserEarnedRewardListener;

public class RewardAd {
    private static RewardAd shown;

    private FullScreenContentCallback callback;
    private OnUserEarnedRewardListener rewardListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardAd()));
    }

    /** The ad shown last and not yet closed, or null. */
    public static RewardAd getShown() {
        return shown;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        shown = this;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** For tests only: the user watched the ad to its end; the reward is given and the ad closes. */
    public void earnReward(RewardItem reward) {
        rewardListener.onUserEarnedReward(reward);
        shown = null;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
