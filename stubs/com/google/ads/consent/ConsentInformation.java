// Stand-in for the ads consent SDK's ConsentInformation (not served): answers an update, on the
// main thread, with the status and the in-EEA answer that only a test's own call sets (by
// default: consent not required, status unknown). isRequestLocationInEeaOrUnknown
// tells whether consent is required.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentStatus status = ConsentStatus.UNKNOWN;
    /**
     * Defaults to false; the consent SDK answers true while the location is unknown.
     */
    private boolean inEea;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** For tests only: the answer that the next updates give. */
    public void setAnswer(ConsentStatus status, boolean inEea) {
        this.status = status;
        this.inEea = inEea;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEea;
    }
}
