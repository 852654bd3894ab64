/*
 * Runs the ads consent flow: requestConsent asks the consent SDK for the user's status, using the
 * publisher id from resources. In the EEA or an unknown location, an UNKNOWN status loads and
 * shows the consent form, and a decided status is applied to AdHelper. Elsewhere the context is
 * treated as MainActivity2 and its settings button is hidden. Choosing non-personalized ads
 * switches AdHelper.enabled off.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import ads.AdHelper;
import lion.fart.sounds.MainActivity2;
import lion.fart.sounds.R;

public class ConsentManager {
    /**
     * Kept static so the load callback can reach the form built in showConsentForm.
     */
    private static ConsentForm consentForm;

    public static void requestConsent(final Context context) {
        String publisherId = context.getString(R.string.publisher_id);
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (isConsentRequired(context)) {
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        showConsentForm(context);
                    } else if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        updateAdsPreference(consentStatus);
                    }
                } else {
                    // Assumes the passed context is a MainActivity2; any other Context throws
                    // ClassCastException here.
                    MainActivity2 instance = (MainActivity2) context;
                    instance.hideSettingsButton();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // A failed update is only logged: no form is shown and the ad settings stay as
                // they are.
                Log.d("EXAMPLE_VENDOR",s);
            }
        });
    }

    private static void updateAdsPreference(ConsentStatus consentStatus) {
        // Only NON_PERSONALIZED changes anything; PERSONALIZED leaves AdHelper.enabled at its
        // current value instead of setting it to true.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            AdHelper.enabled = false;
        }
    }

    public static boolean isConsentRequired(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        return consentInformation.isRequestLocationInEeaOrUnknown();
    }

    public static void showConsentForm(final Context context) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://privacy.example/privacy-statement.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
                        // The status is applied only when the second callback argument is false.
                        if (!aBoolean) {
                            updateAdsPreference(consentStatus);
                        }
                    }

                    @Override
                    public void onConsentFormError(String s) {

                    }

                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown from this callback, after the load started at the end
                        // of showConsentForm has finished.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }
}
