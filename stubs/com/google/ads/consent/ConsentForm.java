// Stand-in for the ads consent SDK's ConsentForm (not served): load() loads the form and tells the
// listener it loaded; show() shows it and tells the listener it opened. A shown form is closed with a status only by a
// test's own call to close.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public final class ConsentForm {
    private static ConsentForm shown;

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** The form shown last and not yet closed, or null. */
    public static ConsentForm getShown() {
        return shown;
    }

    public void load() {
        // Tells the listener at once on the calling thread; the consent SDK first loads the form.
        listener.onConsentFormLoaded();
    }

    public void show() {
        shown = this;
        listener.onConsentFormOpened();
    }

    /** For tests only: the user closes the form with this choice. */
    public void close(ConsentStatus status, boolean userPrefersAdFree) {
        shown = null;
        listener.onConsentFormClosed(status, userPrefersAdFree);
    }

    public static final class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
