/*
 * Robolectric test of SwipeItLauncher: once the launcher is set up, its hosted game holds the
 * launcher as its platform, sharing starts a chooser with the share message, and the leaderboard
 * and achievement screens open after sign-in finishes.
 */
package games.swipeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.Config;
import signin.SignInClient;

@RunWith(RobolectricTestRunner.class)
public class SwipeItLauncherTest {

    @Test
    public void theLauncherHostsItsGameAsThePlatformSharesAndShowsPlayGamesScreens() throws ReflectiveOperationException {
        SwipeItLauncher launcher = Robolectric.buildActivity(SwipeItLauncher.class).setup().get();
        // A device applies the window's insets again once immersive mode hides the bars, then draws.
        launcher.getWindow().getDecorView().requestApplyInsets();
        // One second of idling runs the inset and drawing work posted after setup, by which point
        // the game is expected to exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(launcher.game);
        // The game's platform field is private, so it is read by reflection.
        Field platform = core.GameApp.class.getDeclaredField("platform");
        platform.setAccessible(true);
        assertSame(launcher, platform.get(launcher.game));
        assertEquals("Score: ", Config.scoreLabel);

        assertTrue(launcher.shareText(Config.shareMessage));
        // The chooser wraps the share intent, whose text must begin with the share message
        // followed by the store link.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(Config.shareMessage + " https://play.google.com/store/apps/details?id=lion.fart.sounds"));

        // This first call comes before any sign-in has finished; only after finishSignIn(true) is
        // the leaderboards intent expected to start.
        launcher.showLeaderboards();
        Field client = SwipeItLauncher.class.getDeclaredField("signInClient");
        client.setAccessible(true);
        ((SignInClient) client.get(launcher)).finishSignIn(true);
        launcher.showLeaderboards();
        assertEquals("signin.SHOW_LEADERBOARDS", shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.showAchievements();
        assertEquals("signin.SHOW_ACHIEVEMENTS", shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
