/*
 * Manages ads through static state: at most one interstitial and one banner view are held for the
 * whole process. buildAdRequest sets the global test configuration and picks personalized or
 * non-personalized requests from the enabled flag. An interstitial must be loaded with
 * loadInterstitial before showInterstitial can display it, and showing clears the slot when the ad
 * is dismissed or fails so that a new one can be loaded. showRewardDialog is separate and restarts
 * the calling activity when confirmed.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import lion.fart.sounds.R;

import app.ui.AppSettings;

import dialogs.StyledDialog;

public class AdHelper {

    private static InterstitialAd interstitialAd;
    private static AdView bannerAd;
    /**
     * When false, requests carry extras that ask for non-personalized ads; being public and
     * static, the value applies to every request built after it changes.
     */
    public static boolean enabled = true;

    public static AdRequest buildAdRequest() {
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
                "2300BC9C0381E7E1FB7A3DF579C1E620",
                "B442556F1212CFADE55A1F1A510AACAA",
                "B442556F1212CFADE55A1F1A510AACAA",
                "2C03F5D9D256E04C4BB762B60FB37E05");

        // setRequestConfiguration is process-wide, so every request built here sets the test
        // device list again.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdRequest.Builder adRequestBuilder;
        if (enabled) {
            adRequestBuilder = new AdRequest.Builder();
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder.build();
    }

    private static AdSize buildAdSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width to density-independent units for the adaptive banner size:
        // 1080 px at density 2.625 gives 411.43, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static void loadInterstitial(Context context, String adUnitId) {
        // Skips loading while an ad is already held; the slot is filled only when onAdLoaded runs.
        if (interstitialAd == null) {
            InterstitialAd.load(context, adUnitId, buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    AdHelper.interstitialAd = interstitialAd;
                }
            });
        }
    }

    public static void loadBanner(Context context, LinearLayout layout, String adUnitId) {
        // Removes every child of the old banner's parent, not only the banner, before a new banner
        // replaces it.
        if (bannerAd != null) {
            LinearLayout adParent = (LinearLayout) bannerAd.getParent();
            if (adParent != null) {
                adParent.removeAllViews();
            }
        }
        bannerAd = new AdView(context);
        bannerAd.setAdUnitId(adUnitId);
        bannerAd.setAdSize(buildAdSize(context));

        AdRequest adRequest = buildAdRequest();
        // The ad is requested whether or not the device is online.
        bannerAd.loadAd(adRequest);

        // The banner is attached only when a network connection is reported.
        if (AppSettings.isNetworkConnected(context)) {
            layout.addView(bannerAd);
        }

    }

    public static void showInterstitial(Activity activity) {
        // Does nothing when no interstitial is held. The callback is set before show, and clearing
        // the slot on dismissal or failure is what lets the next loadInterstitial call fetch a new
        // ad.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    AdHelper.interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    AdHelper.interstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }
            });
            interstitialAd.show(activity);
        }
    }

    public static void showRewardDialog(final Activity activity, String desc) {
        StyledDialog.Builder mdf = new StyledDialog.Builder(activity);
        mdf.backgroundColor(activity.getResources().getColor(R.color.white));
        mdf.title(R.string.reward_dialog_title);
        mdf.titleColor(activity.getResources().getColor(R.color.pink));

        mdf.content(desc);
        mdf.contentColor(activity.getResources().getColor(R.color.black_text));

        mdf.positiveColor(activity.getResources().getColor(R.color.pink));
        mdf.negativeColor(activity.getResources().getColor(R.color.black_secondary_text));
        mdf.positiveText(R.string.title_ok);

        // Not cancelable, so the dialog closes only through its button.
        mdf.cancelable(false);
        mdf.callback(new StyledDialog.ButtonCallback() {
            @Override
            public void onPositive(StyledDialog dialog) {
                // Restart the activity
                activity.finish();
                // finish is called before startActivity with the same intent, so the activity
                // comes back with its original extras.
                activity.startActivity(activity.getIntent());
            }
        });

        StyledDialog dialog = mdf.build();
        dialog.show();
    }
}
