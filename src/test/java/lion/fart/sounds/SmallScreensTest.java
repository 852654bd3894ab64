/*
 * Robolectric tests of four single-purpose screens: the piano, sound sending, the camera prank and
 * the laboratory. Sound checks go through the clips field, which records the players created
 * during the test. The FileProvider root cache is cleared after each test because the send test
 * resolves its file through the provider.
 */
package lion.fart.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import app.ui.FileUtils;
import lion.fart.sounds.camera.CameraViewActivity;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    private final SoundClips clips = new SoundClips();

    @After
    public void tearDown() throws ReflectiveOperationException {
        FileProviderRoots.clear();
    }

    @Test
    public void aPianoKeyPlaysItsSound() {
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        // Keys are the children of piano_keys, and index 3 is the fourth. A touch down alone plays
        // it, with no click.
        Button key = (Button) ((LinearLayout) piano.findViewById(R.id.piano_keys)).getChildAt(3);
        assertEquals("Lady fart", key.getText().toString());
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(SoundClips.asset("sounds/lady_fart.mp3"), clips.last().getDataSource());
    }

    @Test
    public void aSentSoundIsACopiedFileOfferedThroughTheProvider() {
        SendFartActivity activity = Robolectric.buildActivity(SendFartActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_sounds)).setSelection(2);
        // Spinner index 2, chosen just above, is expected to be confused_fart, the file checked
        // below.
        activity.findViewById(R.id.button_send).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The first 35 characters are the scheme and the provider authority; the path that follows
        // is not checked.
        assertEquals("content://lion.fart.sounds.provider", uri.toString().substring(0, 35));
        File copy = new File(FileUtils.getStorageDirectory(activity), "confused_fart.mp3");
        // The copy in the storage directory is compared with the source asset by length only.
        assertEquals(new File("src/main/assets/sounds/confused_fart.mp3").length(), copy.length());
    }

    @Test
    public void cameraScreenOpensTheViewThatPreviewsAndPlaysOnTap() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.button_start).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraViewActivity.class.getName(), next.getComponent().getClassName());

        // Registers a back-facing camera as id 0 before the view is built. The fake surface holder
        // never creates a surface by itself, so each registered callback is given surfaceCreated
        // by hand; the camera is opened by then.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraViewActivity view = Robolectric.buildActivity(CameraViewActivity.class, next).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // A tap on the preview creates exactly one player with a data source set.
        preview.performClick();
        assertEquals(1, clips.players.size());
        assertNotNull(clips.last().getDataSource());
    }

    @Test
    public void laboratoryOpensAndLogsItsView() {
        LaboratoryActivity lab = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();
        assertNotNull(lab.findViewById(R.id.adView));
        // The screen logs an analytics event whose message names LaboratoryActivity.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("LaboratoryActivity")));
    }
}
