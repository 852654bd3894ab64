package core;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.game.GameWorld;
import games.swipeit.SwipeItLauncher;
import lion.fart.sounds.MainActivity2;
import lion.fart.sounds.R;

/**
 * Opens "Avoid the farts" as the home screen's games dialog does, under Robolectric, runs the
 * launcher's own game in libGDX's headless backend on the stubs' GL, hands it one swipe to start
 * and a few swipes to move, and prints after each the game's state, the shuttle's position and
 * the score. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeItStart {

    private static void report(String step, GameWorld world) throws InterruptedException {
        // States are checked in this order. Anything that is not running, menu or paused is
        // reported as game over.
        String line = SwipeGameTest.onLoop(() -> step + ": " + (world.isRunning() ? "running" : world.isMenu() ? "menu"
                : world.isPaused() ? "paused" : "game over") + ", shuttle at " + world.getCircle().getPosition()
                + ", score " + world.getScore());
        System.out.println(line);
    }

    @Test
    public void play() throws Exception {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Runs the work posted on the main looper during setup before any clicks.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.ll_row_2)).getChildAt(1)).findViewById(R.id.button).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        SwipeItLauncher launcher = Robolectric.buildActivity(SwipeItLauncher.class, next).setup().get();
        // A device applies the window's insets again once immersive mode hides the bars, then draws.
        launcher.getWindow().getDecorView().requestApplyInsets();
        // Runs the insets pass and other delayed main-looper work before the game starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The launcher's own game runs in the headless loop, not in Android's.
        HeadlessApplication application = SwipeGameTest.runHeadless(launcher.game,
                Files.createTempDirectory("swipeit").toString() + "/");
        GameWorld world = launcher.game.world;
        SwipeGameTest.waitUntil(() -> world.getForeground().done);
        report("menu shown", world);
        // The first swipe starts the round from the menu. The rest move the shuttle.
        float[][] swipes = {{300, 0}, {300, 0}, {0, 300}, {-300, 0}, {0, -300}};
        String[] names = {"swipe to start", "swipe right", "swipe up", "swipe left", "swipe down"};
        for (int i = 0; i < swipes.length; i++) {
            SwipeGameTest.swipe(540, 960, swipes[i][0], swipes[i][1]);
            // Lets the move finish before the report.
            Thread.sleep(700);
            report(names[i], world);
        }
        application.exit();
    }
}
