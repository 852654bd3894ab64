// Stand-in for Google Mobile Ads' rewarded ad (not served): a load answers on the main thread
// with a stand-in ad; showing it runs the shown and impression callbacks. The stand-in never
// earns a reward by itself: only a test's own call to earnReward gives it, and then closes the ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static RewardedAd shown;

    private FullScreenContentCallback callback;
    private OnUserEarnedRewardListener rewardListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        // The load always succeeds here; the ads SDK may call onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    /** The ad shown last and not yet closed, or null. */
    public static RewardedAd getShown() {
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
