package games.swipeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.Config;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.badlogic.gdx.backends.android",
        shadows = SwipeItLauncherTest.ShadowAndroidGraphics.class)
public class SwipeItLauncherTest {

    /** The host has no EGL; the launcher's view is built as on a device with OpenGL ES 2.0. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    @Test
    public void theLauncherHostsItsGameAsThePlatformAndShares() throws ReflectiveOperationException {
        SwipeItLauncher launcher = Robolectric.buildActivity(SwipeItLauncher.class).create().get();
        assertNotNull(launcher.game);
        Field platform = core.GameApp.class.getDeclaredField("platform");
        platform.setAccessible(true);
        assertSame(launcher, platform.get(launcher.game));
        assertEquals("Score: ", Config.scoreLabel);

        assertTrue(launcher.shareText(Config.shareMessage));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(Config.shareMessage + " https://play.google.com/store/apps/details?id=lion.fart.sounds"));
    }
}
