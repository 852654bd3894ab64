/*
 * Robolectric tests of SoundsActivity: its two tabs of buttons, playback on tap, favourites and
 * the rewarded extra sounds. Every call to start() builds and resumes a new activity, which is how
 * the tests check what survives a restart. button() finds a cell by its row inside a tab's layout
 * and its column inside that row.
 */
package lion.fart.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardItem;

@RunWith(RobolectricTestRunner.class)
public class SoundsActivityTest {

    private final SoundClips clips = new SoundClips();

    /**
     * Idles the main looper after setup so work the activity posted has run before it is returned.
     */
    private static SoundsActivity start() {
        ActivityController<SoundsActivity> controller = Robolectric.buildActivity(SoundsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static LinearLayout rows(SoundsActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static Button button(SoundsActivity activity, int id, int row, int column) {
        return (Button) ((LinearLayout) rows(activity, id).getChildAt(row)).getChildAt(column);
    }

    @Test
    public void listsSoundsAndSongsThreeToARowAndSwitchesTabs() {
        SoundsActivity activity = start();
        // Ten rows of sounds and four of songs; the first button of each tab is checked by its
        // label.
        assertEquals(10, rows(activity, R.id.linearlayout_sounds).getChildCount());
        assertEquals(4, rows(activity, R.id.linearlayout_songs).getChildCount());
        assertEquals("Sneaky fart", button(activity, R.id.linearlayout_sounds, 0, 0).getText().toString());
        assertEquals("Bohemian fartsody", button(activity, R.id.linearlayout_songs, 0, 0).getText().toString());

        // Selecting the songs tab hides the sounds list, shows the songs list and gives the tab a
        // background.
        activity.findViewById(R.id.tv_songs).performClick();
        assertEquals(View.GONE, rows(activity, R.id.linearlayout_sounds).getVisibility());
        assertEquals(View.VISIBLE, rows(activity, R.id.linearlayout_songs).getVisibility());
        assertNotNull(activity.findViewById(R.id.tv_songs).getBackground());
        activity.findViewById(R.id.tv_sounds).performClick();
        assertEquals(View.VISIBLE, rows(activity, R.id.linearlayout_sounds).getVisibility());
    }

    @Test
    public void aTapPlaysItsAssetAndLogsIt() {
        SoundsActivity activity = start();
        // Songs row 0, column 1 is Jingle farts: the tap starts a player on its asset and logs its
        // name.
        button(activity, R.id.linearlayout_songs, 0, 1).performClick();

        assertEquals(SoundClips.asset("songs/jingle_farts.mp3"), clips.last().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, clips.last().getState());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("Sound/Song played: Jingle farts")));

        // The profile photo creates a second player, which is expected to reach END when another
        // SoundsActivity is paused.
        activity.findViewById(R.id.user_profile_photo).performClick();
        assertEquals(2, clips.players.size());
        Robolectric.buildActivity(SoundsActivity.class).setup().pause();
        assertEquals(ShadowMediaPlayer.State.END, clips.players.get(1).getState());
    }

    @Test
    public void favouriteToggleIsKeptAcrossARestart() {
        SoundsActivity activity = start();
        // A long click opens a dialog whose item 0 marks the sound at row 1, column 2 as a
        // favourite, shown in pink text.
        button(activity, R.id.linearlayout_sounds, 1, 2).performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);

        int pink = ContextCompat.getColor(activity, R.color.pink);
        assertEquals(pink, button(activity, R.id.linearlayout_sounds, 1, 2).getCurrentTextColor());
        // Two fresh activities show the favourite still pink and its neighbour at column 1 not
        // pink.
        assertEquals(pink, button(start(), R.id.linearlayout_sounds, 1, 2).getCurrentTextColor());
        assertFalse(pink == button(start(), R.id.linearlayout_sounds, 1, 1).getCurrentTextColor());
    }

    @Test
    public void earnedRewardAddsTheGiftSoundsFromTheNextStart() {
        SoundsActivity activity = start();
        View reward = activity.findViewById(R.id.ll_reward_3_sounds);
        assertEquals(View.VISIBLE, reward.getVisibility());

        // The tap hides the reward banner once the looper idles, but the list still has ten rows
        // until a reward is earned.
        reward.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, reward.getVisibility());
        assertEquals(10, rows(activity, R.id.linearlayout_sounds).getChildCount());

        // Earning the reward on the shown ad saves preference_reward_3_sounds and shows a dialog.
        RewardedAd.getShown().earnReward(new RewardItem("sounds", 3));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_reward_3_sounds", false));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // Only a new start shows the gift row: an eleventh row beginning with Gift fart, and the
        // banner stays hidden.
        SoundsActivity next = start();
        assertEquals(11, rows(next, R.id.linearlayout_sounds).getChildCount());
        assertEquals("Gift fart", button(next, R.id.linearlayout_sounds, 10, 0).getText().toString());
        assertEquals(View.GONE, next.findViewById(R.id.ll_reward_3_sounds).getVisibility());
    }
}
