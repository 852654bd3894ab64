/*
 * Launches SplashActivity under Robolectric and takes the activity intent it started. It then
 * builds the class that intent names, passing the intent itself, and prints the texts found on the
 * reached window.
 */
package lion.fart.sounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, and reports the screen that it reaches
 * and the texts on it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Walks the views depth-first in child order. Only a TextView's own visibility is checked, so
     * a visible TextView inside a hidden group is still listed.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must have started an activity with an explicit component by the end of setup;
        // otherwise next or its component is null below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity reached = Robolectric.buildActivity(screen, next).setup().get();
        // Runs the work posted to the main looper before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collectTexts(reached.getWindow().getDecorView(), texts);
        System.out.println("SplashActivity started " + screen.getSimpleName() + "; its texts:" + texts);
    }
}
