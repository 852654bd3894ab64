// Stand-in for the ads consent SDK's form listener (not served): c() is told that the form
// loaded, d() that it opened.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void c() {
    }

    public void d() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
