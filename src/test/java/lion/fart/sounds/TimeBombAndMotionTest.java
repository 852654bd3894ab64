/*
 * Robolectric tests of the time bomb countdown and of the motion screen with its background sound
 * service. The time bomb tests advance the main looper's clock instead of waiting. The motion
 * tests build ServiceToPlaySounds by hand and register its binder for bindService, so that binding
 * from MotionActivity reaches that instance. They then drive start commands and sensor events
 * themselves.
 */
package lion.fart.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import lion.fart.sounds.utils.sounds.ServiceToPlaySounds;

@RunWith(RobolectricTestRunner.class)
public class TimeBombAndMotionTest {

    private final SoundClips clips = new SoundClips();

    @Test
    public void countdownPlaysTheChosenSoundAtZero() {
        TimeBombActivity activity = Robolectric.buildActivity(TimeBombActivity.class).setup().get();
        Button start = activity.findViewById(R.id.button_start_stop);
        TextView countdown = activity.findViewById(R.id.textView_countdown);
        ((Spinner) activity.findViewById(R.id.spinner_sounds)).setSelection(3);
        ((EditText) activity.findViewById(R.id.editText_seconds_to_wait)).setText("3");
        // Spinner index 3 is expected to be confused_fart, and the wait is 3 seconds.
        start.performClick();

        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.editText_seconds_to_wait).getVisibility());
        // At 1.5 s the count shown is under 4 and nothing has played. At 4.5 s in total the sound
        // has played, the countdown is hidden and the button reads Start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(Integer.parseInt(countdown.getText().toString()) < 4);
        assertTrue(clips.players.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SoundClips.asset("sounds/confused_fart.mp3"), clips.last().getDataSource());
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals("Start", start.getText().toString());
    }

    @Test
    public void aVeryLongWaitCountsDownWithoutGoingOff() {
        TimeBombActivity activity = Robolectric.buildActivity(TimeBombActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText_seconds_to_wait)).setText("30000000000");
        // The wait entered is above Integer.MAX_VALUE. The test asks only that, two seconds on,
        // the shown count still parses as an int above 299999990 and nothing has played.
        activity.findViewById(R.id.button_start_stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Integer.parseInt(((TextView) activity.findViewById(R.id.textView_countdown)).getText().toString()) > 299999990);
        assertTrue(clips.players.isEmpty());
    }

    @Test
    public void startWithoutSecondsShowsTheToastAndStartsNothing() {
        TimeBombActivity activity = Robolectric.buildActivity(TimeBombActivity.class).setup().get();
        // With the seconds field empty, the click shows a toast and keeps the countdown hidden,
        // and five seconds later nothing has played.
        activity.findViewById(R.id.button_start_stop).performClick();
        assertEquals("Please enter the seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.textView_countdown).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(clips.players.isEmpty());
    }

    /**
     * An accelerometer event with x on the first axis and 0 on the other two.
     */
    private static SensorEvent shake(float x) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {x, 0, 0}).build();
    }

    @Test
    public void runningServiceReportsShakesAboveTheThresholdOncePerSound() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<ServiceToPlaySounds> controller = Robolectric.buildService(ServiceToPlaySounds.class).create();
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName(app, ServiceToPlaySounds.class), controller.get().onBind(null));

        MotionActivity activity = Robolectric.buildActivity(MotionActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_sounds)).setSelection(1);
        Button button = activity.findViewById(R.id.button_start_stop);
        // Spinner index 1 is expected to be sneaky_fart. The click starts the service and binds to
        // it; startCommand below then delivers that start to the instance.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceToPlaySounds.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals("Stop", button.getText().toString());
        controller.startCommand(0, 1);
        Thread.sleep(5);

        // 9.9 is expected to stay under the shake threshold and 20 to pass it. A second strong
        // shake straight after adds no player, but after 350 ms one does, so a repeat is held back
        // for less than that.
        shadowOf(sensors).sendSensorEventToListeners(shake(9.9f));
        assertTrue(clips.players.isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(shake(20f));
        assertEquals(1, clips.players.size());
        assertEquals(SoundClips.asset("sounds/sneaky_fart.mp3"), clips.last().getDataSource());
        shadowOf(sensors).sendSensorEventToListeners(shake(20f));
        assertEquals(1, clips.players.size());
        Thread.sleep(350);
        shadowOf(sensors).sendSensorEventToListeners(shake(20f));
        assertEquals(2, clips.players.size());

        // Stopping unbinds the one connection, stops the service and resets the button label.
        button.performClick();
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
        assertEquals(ServiceToPlaySounds.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals("Start", button.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithoutBackStopsTheServiceWhichHoldsItsWakeLockOnce() {
        ServiceController<ServiceToPlaySounds> service = Robolectric.buildService(ServiceToPlaySounds.class).create();
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ServiceToPlaySounds.class), service.get().onBind(null));
        ActivityController<MotionActivity> screen = Robolectric.buildActivity(MotionActivity.class).setup();
        screen.get().findViewById(R.id.button_start_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving through pause, stop and destroy, without back, must unbind and stop the service
        // just as the stop button does.
        screen.pause().stop().destroy();
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
        assertEquals(ServiceToPlaySounds.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

        // Two start commands and a destroy must leave the latest wake lock released. The
        // platform's wake lock is reference-counted, so acquiring it on each start would keep it
        // held after one release.
        service.startCommand(0, 1).startCommand(0, 2).destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
