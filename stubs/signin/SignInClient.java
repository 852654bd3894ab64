// Stand-in for the Play Games sign-in helper (not served; a sign-in service): not signed in until
// sign-in is begun and a test's own call lets it succeed or fail.
package signin;

import android.app.Activity;

public final class SignInClient {

    public interface SignInListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private SignInListener listener;
    private boolean signedIn;
    private boolean signInPending;
    private boolean connectOnStart = true;

    public SignInClient(Activity activity, int clients) {
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void setup(SignInListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (connectOnStart) {
            beginSignIn();
        }
    }

    public void onStop() {
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginSignIn() {
        signInPending = true;
    }

    /** For tests only: the begun sign-in ends; nothing happens when none was begun. */
    public void finishSignIn(boolean success) {
        if (!signInPending) {
            return;
        }
        signInPending = false;
        signedIn = success;
        if (listener != null) {
            if (success) {
                listener.onSignInSucceeded();
            } else {
                listener.onSignInFailed();
            }
        }
    }

    /** The handle that the games calls take. */
    public SignInClient getApiClient() {
        return this;
    }
}
