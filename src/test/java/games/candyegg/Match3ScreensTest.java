/*
 * Robolectric tests that drive the match-3 level-select screen and the game activity in modes 0, 1
 * and 2, checking layout, score labels, the countdown, coin flights and saved progress. Progress
 * is shared through the "match3" preferences and through static fields on GameState and
 * GameSettings, which carry over between tests unless a test sets them again. The helpers work
 * together: saved seeds the preferences, game builds an activity and runs its first frames with
 * frames, and texts gathers the on-screen labels for assertions.
 */
package games.candyegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import entity.GameEntity;
import lion.fart.sounds.R;
import metrics.ScreenMetrics;
import scene.GameState;
import settings.GameSettings;
import sprite.ClippedSprite;
import text.TextLabel;

@RunWith(RobolectricTestRunner.class)
public class Match3ScreensTest {

    /**
     * The application context opens the same "match3" preferences file that the activities read
     * and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // levelSeconds is static and one test shortens it to 2, so it is reset before every test
        // to keep that short countdown out of the others.
        GameState.levelSeconds = 60;
    }

    /**
     * commit writes synchronously, so the values are in place before the next activity is built
     * and reads them.
     */
    private void saved(int mode, int classicLevel, int classicCoins) {
        context.getSharedPreferences("match3", 0).edit().putInt("mode", mode)
                .putInt("classic_level", classicLevel).putInt("classic_coins", classicCoins).commit();
    }

    private static void frames(float seconds) {
        // Runs seconds*1000/16 frames of 16 ms; for 2.6 s that is i < 162.5, so 163 frames, about
        // 2.61 s.
        for (int i = 0; i < seconds * 1000 / 16; i++) {
            // idleFor moves the main looper's clock forward and runs any task that falls due, so
            // delayed and animated work advances one frame at a time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static MainGameActivity game(Intent intent) {
        // setup() carries the activity through create, start and resume, and the 2.6 s of frames
        // that follow let its early scheduled work run before a test inspects it.
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, intent).setup().get();
        frames(2.6f);
        return game;
    }

    private static String texts(MainGameActivity game) {
        // Only TextLabel children of the stage are kept, joined with "|", so a test can search
        // them with contains and print them all when an assertion fails.
        return game.stage.getChildren().stream().filter(child -> child instanceof TextLabel)
                .map(child -> ((TextLabel) child).getText()).collect(Collectors.joining("|"));
    }

    @Test
    public void selectScreenOpensOnTheSavedModeWithItsProgress() {
        // Saves mode 2 with classic level 3 and 40 coins, which the select screen should reflect
        // on page 2.
        saved(2, 3, 40);
        SelectLevelActivity select = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
        assertEquals(2, ((ViewPager) select.findViewById(R.id.my_view_pager)).getCurrentItem());
        ImageView dot = select.findViewById(R.id.indicator_3);
        assertEquals(R.drawable.circle_blue, shadowOf(dot.getDrawable()).getCreatedFromResId());
        // Page 2 shows the saved classic values, while page 0 shows 1/30 because nothing was saved
        // for it.
        assertEquals("Level: 3/10", ((TextView) select.pageViews.getPage(2).findViewById(R.id.txt_level)).getText().toString());
        assertEquals("Coins: 40/200", ((TextView) select.pageViews.getPage(2).findViewById(R.id.txt_coin)).getText().toString());
        assertEquals("Level: 1/30", ((TextView) select.pageViews.getPage(0).findViewById(R.id.txt_level)).getText().toString());
    }

    @Test
    public void playButtonsStoreTheirModeAndTheGridStartsALevel() {
        saved(2, 1, 0);
        SelectLevelActivity select = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
        // The play button on page 0 is expected to store mode 0 and start the game activity.
        select.pageViews.getPage(0).findViewById(R.id.btn_play_new_mode).performClick();
        assertEquals(0, context.getSharedPreferences("match3", 0).getInt("mode", -1));
        assertEquals(MainGameActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        GridView grid = select.pageViews.getPage(1).findViewById(R.id.gridview);
        // The level grid on page 1 holds one cell per entry in scoreTargets.
        assertEquals(GameState.scoreTargets.length, grid.getAdapter().getCount());
        // Positions are zero-based, so clicking cell 4 selects level 5 in mode 1.
        grid.getAdapter().getView(4, null, grid).performClick();
        assertEquals(5, GameState.level);
        assertEquals(1, GameSettings.selectedMode);
        assertEquals(MainGameActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachModeLaysOutItsScenes() {
        GameSettings.selectedMode = 0;
        GameState.newModeLevel = 4;
        MainGameActivity newMode = game(new Intent());
        assertTrue(newMode.stage.getChildren().contains(newMode.mainScene.getCoinSprite()));
        assertEquals(0, newMode.mainScene.getCoinSprite().getY(), 0);
        assertTrue(newMode.mainScene.getCoinSprite().getX() > 0);
        // Three ClippedSprites are expected to span the full screen width in this mode.
        assertEquals(3, newMode.stage.getChildren().stream()
                .filter(child -> child instanceof ClippedSprite && child.getWidth() == ScreenMetrics.width).count());
        TextLabel score = (TextLabel) newMode.stage.getChildren().stream()
                .filter(child -> child instanceof TextLabel && ((TextLabel) child).getText().contains(" / ")).findFirst().get();
        // The score label's y is 96 scaled by the font scale and truncated to an int.
        assertEquals((int) (96 * ScreenMetrics.getFontScale()), score.getY(), 0);
        // At new-mode level 4 the progress bar's maximum is computeTarget(3), one less than the
        // level.
        assertEquals(GameState.computeTarget(3), newMode.progressView.getMax());
        assertTrue(texts(newMode), texts(newMode).contains("L.4"));

        GameSettings.selectedMode = 2;
        // Classic level 2 holding 30 coins is expected to show the target "30 / 150".
        GameState.classicLevel = 2;
        GameState.classicCoins = 30;
        MainGameActivity classic = game(new Intent());
        GameEntity coin = classic.mainScene.getCoinSprite();
        assertTrue(classic.stage.getChildren().contains(coin));
        assertTrue(texts(classic), texts(classic).contains("30 / 150"));
        assertTrue(GameSettings.levelCompleted);
    }

    @Test
    public void timeAttackTitleStartsTheCountdownThatEndsTheGame() throws InterruptedException {
        GameSettings.selectedMode = 1;
        GameState.level = 1;
        // A 2 s countdown lets the game end within the polling loop below.
        GameState.levelSeconds = 2;
        MainGameActivity game = game(new Intent());
        assertTrue(GameSettings.levelCompleted);
        assertFalse(game.isFinishing());

        game.coinScene.flyCoinTo(10, 10);
        // 1.1 s of frames lets the coin flight finish before the count is read.
        frames(1.1f);
        assertEquals(10, game.coinScene.getCoinCount());

        // Sleeps real time and then drains the main looper, so a countdown that runs on wall-clock
        // time can post the end of the game; the loop gives up after 80 × 100 ms = 8 s.
        for (int i = 0; i < 80 && !game.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(game.isFinishing());
        // Ending the game is expected to have saved level 1 under "level".
        assertEquals(1, context.getSharedPreferences("match3", 0).getInt("level", 0));
    }

    @Test
    public void theCountdownGoesOnAfterAPause() throws InterruptedException {
        GameSettings.selectedMode = 1;
        GameState.level = 1;
        // The controller is kept so the test can pause and resume the activity itself.
        ActivityController<MainGameActivity> controller = Robolectric.buildActivity(MainGameActivity.class, new Intent()).setup();
        frames(2.6f);
        LevelTimer hud = controller.get().hud;
        controller.pause();
        Thread.sleep(1500);
        // The seconds left are read after 1.5 s of pause, then compared with the value once the
        // activity has resumed.
        int left = hud.secondsLeft;
        controller.resume();
        // Waits up to 30 × 100 ms for secondsLeft to change after resuming.
        for (int i = 0; i < 30 && hud.secondsLeft == left; i++) {
            Thread.sleep(100);
        }
        // The timer is marked finished before the assertion, so it is finished even if the
        // assertion fails.
        hud.setFinished(true);
        assertTrue(hud.secondsLeft < left);
    }

    @Test
    public void theNewModeScoreTextFollowsTheClearedCells() {
        context.getSharedPreferences("match3", 0).edit().putInt("new_mode_level", 3).commit();
        SelectLevelActivity select = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
        select.pageViews.getPage(0).findViewById(R.id.btn_play_new_mode).performClick();
        MainGameActivity game = game(shadowOf(select).getNextStartedActivity());
        for (int swap = 0; swap < 2; swap++) {
            for (int column = 0; column < game.grid.getColumns(); column++) {
                for (int row = 0; row < game.grid.getRows(); row++) {
                    // (column + 2*row) % 5 makes horizontal neighbours differ by 1 and vertical
                    // neighbours by 2 (mod 5), so no line of three exists; row 0 starts 0,1,2,3,4
                    // and row 1 starts 2,3,4,0,1.
                    game.grid.set(column, row, (column + 2 * row) % 5);
                }
            }
            // With 4,4 at the left of row 0 and (2,1) = (2+2)%5 = 4, swapping (2,0) with (2,1)
            // makes 4,4,4 in row 0, while the 2 that moves down matches nothing around it.
            game.grid.set(0, 0, 4);
            game.grid.set(1, 0, 4);
            game.play(2, 0, 2, 1);
            if (swap == 0) {
                assertTrue(texts(game), texts(game).contains(GameState.classicCount + " / 25"));
                // Starting the count at 22 means the second swap's clear should reach the target
                // of 25, after which the labels should show level 4 and a fresh "0 / 30".
                GameState.classicCount = 22;
            }
        }
        assertTrue(texts(game), texts(game).contains("0 / 30") && texts(game).contains("L.4"));
    }

    @Test
    public void coinsStillFlyingPastTheNextTargetLevelUpOnce() {
        // Classic level 1 at 90 coins is seeded both in the preferences and in the static fields
        // the game reads.
        saved(2, 1, 90);
        GameSettings.selectedMode = 2;
        GameState.classicLevel = 1;
        GameState.classicCoins = 90;
        MainGameActivity game = game(new Intent());
        // Seventeen coins are sent at once, so several are still in flight when the level's target
        // is passed; after they land the stage must be 2, only one level up.
        for (int i = 0; i < 17; i++) {
            game.coinScene.flyCoinTo(10, 10);
        }
        frames(1.2f);
        assertEquals(2, GameState.timedStage);
    }

    @Test
    public void aClearedLineSendsCoinsThatReachTheTargetAndTheNextLevelIsSaved() {
        saved(2, 1, 90);
        ActivityController<SelectLevelActivity> select = Robolectric.buildActivity(SelectLevelActivity.class).setup();
        // Starting the game from page 2's button should set mode 2, as the assertion below checks.
        select.get().pageViews.getPage(2).findViewById(R.id.btn_play).performClick();
        MainGameActivity game = game(shadowOf(select.get()).getNextStartedActivity());
        assertEquals(2, GameSettings.mode);

        MatchGrid grid = game.grid;
        // Same grid as in the new-mode test: no lines anywhere until the swap below completes
        // 4,4,4 in row 0.
        for (int column = 0; column < grid.getColumns(); column++) {
            for (int row = 0; row < grid.getRows(); row++) {
                grid.set(column, row, (column + 2 * row) % 5);
            }
        }
        grid.set(0, 0, 4);
        grid.set(1, 0, 4);
        game.play(2, 0, 2, 1);
        frames(1.2f);

        assertEquals(2, GameState.timedStage);
        assertEquals(2, context.getSharedPreferences("match3", 0).getInt("classic_level", 0));
        assertTrue(texts(game), texts(game).contains("Level: 2"));
        // Moving timedStage on and refreshing the text checks that the label shows the next
        // target, starting from 0.
        GameState.timedStage++;
        game.levelScene.updateScoreText();
        assertTrue(texts(game), texts(game).contains("0 / " + GameState.timedTargets[2]));

        // Pausing and resuming the select screen makes it show the classic level saved during
        // play.
        select.pause().resume();
        assertEquals("Level: 2/10", ((TextView) select.get().pageViews.getPage(2).findViewById(R.id.txt_level)).getText().toString());
    }
}
