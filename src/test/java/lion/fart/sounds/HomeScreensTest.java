/*
 * Robolectric tests of the app's entry screens: the splash routing, the help pager, the home grid,
 * its permission requests, the ad consent prompt and the transparent joke screen. Most tests build
 * MainActivity2 through home() and click a grid cell found by homeButton. They read the screen it
 * opened through next, which takes intents from the activity's started queue one at a time. The
 * clips field counts the media players created during a test.
 */
package lion.fart.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.ui.AppSettings;
import cyvevex.voicechanger.RecordActivity;
import games.candyegg.SelectLevelActivity;
import games.swipeit.SwipeItLauncher;
import lion.fart.sounds.camera.CameraViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Constructing SoundClips installs the media player hooks, so players lists each player
     * created while this test runs.
     */
    private final SoundClips clips = new SoundClips();

    /**
     * Gives the class name of the next started activity, the action when the intent names no
     * component, or null when nothing was started. Each call consumes one intent, so repeated
     * calls read successive starts.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * setup runs the activity through create, start and resume; idling then runs what it posted
     * before the test looks at it.
     */
    private static MainActivity2 home() {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * row is the id of a row layout and index the cell within it; the clickable view is the cell's
     * child with id button.
     */
    private static View homeButton(MainActivity2 home, int row, int index) {
        return ((ViewGroup) ((ViewGroup) home.findViewById(row)).getChildAt(index)).findViewById(R.id.button);
    }

    @Test
    public void theFirstStartReachesHelpAndLaterOnesHome() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HelpActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());
        // A second splash built in the same test goes home, so the first start leaves state behind
        // that marks the app as already started.
        assertEquals(MainActivity2.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void helpPagesMoveOnFinishAtTheLastAndBackGoesBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewPager pager = help.findViewById(R.id.pager_introduction);
        // Nine pages, indexes 0 to 8: eight next clicks reach page 8, where finish replaces next.
        // Back there steps to page 7; on a fresh help at page 0 it finishes the activity.
        assertEquals(9, pager.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            help.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(8, pager.getCurrentItem());
        assertEquals(View.VISIBLE, help.findViewById(R.id.btn_finish).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.btn_next).getVisibility());

        help.onBackPressed();
        assertEquals(7, pager.getCurrentItem());
        help.findViewById(R.id.btn_next).performClick();
        help.findViewById(R.id.btn_finish).performClick();
        assertEquals(MainActivity2.class.getName(), next(help));

        HelpActivity first = Robolectric.buildActivity(HelpActivity.class).setup().get();
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        // Granting both permissions, the camera feature and mounted storage lets the gated cells
        // open their screens directly instead of showing an alert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity2 home = home();

        home.findViewById(R.id.button_sounds).performClick();
        assertEquals(SoundsActivity.class.getName(), next(home));
        // Opening the sounds screen from home creates one media player.
        assertEquals(1, clips.players.size());
        // Mirrors the grid row by row; null marks the cells that open a dialog instead, which are
        // checked after the loop.
        Class<?>[][] rows = {
                {TimeBombActivity.class, MotionActivity.class, RecordActivity.class},
                {PianoActivity.class, null, CameraActivity.class},
                {null, SendFartActivity.class}};
        int[] rowIds = {R.id.ll_row_1, R.id.ll_row_2, R.id.ll_row_3};
        for (int row = 0; row < rows.length; row++) {
            for (int i = 0; i < rows[row].length; i++) {
                if (rows[row][i] != null) {
                    homeButton(home, rowIds[row], i).performClick();
                    assertEquals(rows[row][i].getName(), next(home));
                }
            }
        }

        // The cell at row 2, index 1 shows a list: item 0 opens SelectLevelActivity and item 1
        // opens SwipeItLauncher.
        homeButton(home, R.id.ll_row_2, 1).performClick();
        AlertDialog games = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(games).clickOnItem(0);
        assertEquals(SelectLevelActivity.class.getName(), next(home));
        homeButton(home, R.id.ll_row_2, 1).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(SwipeItLauncher.class.getName(), next(home));

        // Confirming the dialog of row 3, index 0 opens the joke screen and finishes home.
        homeButton(home, R.id.ll_row_3, 0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(TransparentJokeActivity.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDeniedPermissionShowsTheAlertAndAGrantedOneOpensTheScreen() {
        MainActivity2 home = home();
        // Here nothing is granted, so the record cell shows an alert whose positive button
        // requests the permission with code 100.
        homeButton(home, R.id.ll_row_1, 2).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        // Robolectric shows the request as an activity with no component, so next returns its
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(home));
        home.onRequestPermissionsResult(100, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(next(home));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // Code 300 with CAMERA granted is the case that opens CameraActivity.
        home.onRequestPermissionsResult(300, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), next(home));
    }

    @Test
    public void consentNotRequiredHidesSettingsAndRequiredUnknownShowsTheForm() {
        // setAnswer sets the consent status and whether consent is required. Not required hides
        // the settings button; required with UNKNOWN status shows the button and the form.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setAnswer(ConsentStatus.UNKNOWN, false);
        assertEquals(View.GONE, home().findViewById(R.id.button_settings).getVisibility());

        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setAnswer(ConsentStatus.UNKNOWN, true);
        MainActivity2 home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_settings).getVisibility());
        assertNotNull(ConsentForm.getShown());
        // Closing the form with NON_PERSONALIZED is expected to turn AdHelper.enabled off.
        ConsentForm.getShown().close(ConsentStatus.NON_PERSONALIZED, false);
        assertTrue(!ads.AdHelper.enabled);
        // enabled is static, so it is set back for the tests that run after this one in the same
        // process.
        ads.AdHelper.enabled = true;
    }

    @Test
    public void theTransparentJokesPlayOnceAndTheDialogChangesThemOrExits() throws InterruptedException {
        TransparentJokeActivity joke = Robolectric.buildActivity(TransparentJokeActivity.class).setup().get();
        View screen = joke.findViewById(R.id.layout_transparentjoke);
        screen.performClick();
        // Sounds may be created off the test thread, so the waits below poll for up to a second in
        // 10 ms steps.
        for (int i = 0; i < 100 && clips.players.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, clips.players.size());

        // Choice 1 is expected to give broken glass and choice 2 the scream with the horror
        // background.
        for (int choice = 1; choice <= 2; choice++) {
            screen.performLongClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((Spinner) dialog.findViewById(R.id.spinner_transparent_jokes)).setSelection(choice);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // AppSettings is initialized with this activity before getInt reads the saved choice.
            AppSettings.initPreferences(joke);
            assertEquals(choice, AppSettings.getInt("preference_selected_invisible_joke", -1));
            int before = clips.players.size();
            screen.performClick();
            String special = choice == 1 ? "special_sounds/break_glass_1.mp3" : "special_sounds/scream_1.mp3";
            assertEquals(SoundClips.asset(special), clips.players.get(before).getDataSource());
            assertEquals(choice == 1 ? R.drawable.prank_broken_screen_1 : R.drawable.prank_horror_screen_1,
                    shadowOf(screen.getBackground()).getCreatedFromResId());
            // A second tap within 10 ms adds no player: each joke plays once.
            screen.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertEquals(before + 1, clips.players.size());
        }
        // Four players in all: the first tap, the two special sounds, and one more that the horror
        // joke starts after its scream.
        for (int i = 0; i < 100 && clips.players.size() < 4; i++) {
            Thread.sleep(10);
        }
        assertEquals("the horror joke's sound after its scream", 4, clips.players.size());

        // The dialog's negative button leaves the joke screen for home.
        screen.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity2.class.getName(), next(joke));
        joke.onBackPressed();
    }
}
