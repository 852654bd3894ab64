package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links to the app's store page, by package name.
 */
public class ShareHelper {
    private static final String STORE_URI = "market://details?id=";
    private static final String WEB_URI = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's page in the store app, or in the browser when no store app answers.
     */
    public static void openStoreListing(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URI + packageName));
        // NEW_TASK is needed because the context may be something other than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles market: links; the same page opens in the browser.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URI + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Not caught: with no browser either, ActivityNotFoundException reaches the caller.
            context.startActivity(web);
        }
    }

    public static void rateApp(Context context) {
        openStoreListing(context);
    }

    /** The app's store link, to share. */
    public static String getAppLink(Context context) {
        // The web link rather than market:, so it opens on devices without the store app.
        return WEB_URI + context.getPackageName();
    }

    public static String getShareLink(Context context) {
        return getAppLink(context);
    }
}
