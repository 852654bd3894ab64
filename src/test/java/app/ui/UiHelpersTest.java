package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdHelper;
import com.google.android.gms.ads.AdView;
import dialogs.StyledDialog;
import lion.fart.sounds.R;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings.initPreferences(activity);
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void positiveCallbackSetAfterShowStillRuns() {
        List<String> clicks = new ArrayList<>();
        StyledDialog.Builder builder = new StyledDialog.Builder(activity)
                .title(R.string.title_ok).content("text").positiveText(R.string.title_ok);
        StyledDialog dialog = builder.build();
        dialog.show();
        builder.callback(new StyledDialog.ButtonCallback() {
            @Override
            public void onPositive(StyledDialog d) {
                clicks.add("positive");
                assertSame(dialog, d);
            }
        });

        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("positive"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemCallbackGetsItsIndexAndCustomViewIsTheInflatedOne() {
        int[] chosen = {-1};
        StyledDialog.Builder builder = new StyledDialog.Builder(activity)
                .setItems(new CharSequence[] {"a", "b", "c"})
                .setItemsCallback((d, view, which, text) -> chosen[0] = which);
        builder.build().show();
        shadowOf(latest()).clickOnItem(2);
        assertEquals(2, chosen[0]);

        StyledDialog.Builder custom = new StyledDialog.Builder(activity).customView(R.layout.dialog_permission_message, true);
        custom.build().show();
        assertTrue(custom.getCustomView().findViewById(R.id.permission_message) instanceof TextView);
    }

    @Test
    public void bannerIsAddedOnlyWhileConnected() {
        LinearLayout connected = new LinearLayout(activity);
        AdHelper.loadBanner(activity, connected, "unit");
        assertEquals(1, connected.getChildCount());
        assertTrue(connected.getChildAt(0) instanceof AdView);

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LinearLayout offline = new LinearLayout(activity);
        AdHelper.loadBanner(activity, offline, "unit");
        assertEquals(0, offline.getChildCount());
        assertEquals(0, connected.getChildCount());
    }

    @Test
    public void volumeWarningShowsOnlyWhenTheMusicVolumeIsZero() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        AppSettings.setupActivity(activity, 1, true);
        assertNull(ShadowToast.getLatestToast());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        AppSettings.setupActivity(activity, 1, true);
        assertEquals("Please turn up the volume!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleDialogRequestsFromOkAndPermanentDenialListsThePermission() {
        List<String> microphone = Collections.singletonList(Manifest.permission.RECORD_AUDIO);
        PermissionUtils.requestPermissions(activity, microphone, 100);
        TextView message = latest().findViewById(R.id.permission_message);
        assertEquals(activity.getString(R.string.permission_msg_recorder), message.getText().toString());
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        AppSettings.putBoolean(Manifest.permission.CAMERA, true);
        PermissionUtils.requestPermissions(activity, Collections.singletonList(Manifest.permission.CAMERA), 300);
        String denied = ((TextView) latest().findViewById(R.id.permission_message)).getText().toString();
        assertTrue(denied, denied.contains("\u2022 Camera"));
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void ratePromptShowsFromTheSecondLaunchAndNeverAfterNever() {
        RateAppHelper.maybePromptRate(activity);
        assertNull(ShadowAlertDialog.getLatestDialog());

        RateAppHelper.maybePromptRate(activity);
        AlertDialog prompt = latest();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        for (int i = 0; i < 3; i++) {
            RateAppHelper.maybePromptRate(activity);
        }
        assertSame(prompt, latest());
    }
}
