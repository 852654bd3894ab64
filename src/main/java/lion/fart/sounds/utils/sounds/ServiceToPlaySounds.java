/*
 * Runs a foreground service that watches the accelerometer and calls the bound activity back when
 * the device is shaken. A client binds through LocalBinder, then calls setListener and
 * setThreshold. Each sensor event is tested with AppSettings.isShaking against the threshold, and
 * a hit fires onMotion unless the cooldown from the last hit is still running. Each start command
 * takes a partial wake lock, and onDestroy releases it. Screen-off re-registers the sensor
 * listener half a second later.
 */
package lion.fart.sounds.utils.sounds;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import app.sounds.SoundPlayer;
import app.ui.AppSettings;

public class ServiceToPlaySounds extends Service implements SensorEventListener {

  /**
   * Set only through setListener; any exception thrown from its callback is swallowed in
   * onSensorChanged.
   */
  private MotionListener listener;
  private SensorManager sensorManager = null;
  private PowerManager.WakeLock wakeLock = null;
  /**
   * Stays 0 until setThreshold is called.
   */
  private float threshold;

  private int cooldownMillis = 0;
  /**
   * Starts at construction time with a zero cooldown, so the first hit must come strictly after
   * the service object is created.
   */
  private long lastTriggerMillis = System.currentTimeMillis();

  public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      final String action = intent.getAction();
      if (!action.equals(Intent.ACTION_SCREEN_OFF)) {
        return;
      }
      // Re-register the sensor listener shortly after the screen turns off.
      final Runnable disableAndReenableSensor = new Runnable() {
        @Override
        public void run() {
          unregisterSensor();
          registerSensor();
        }
      };
      // The Handler binds to the thread running onReceive, which for this receiver is the main
      // thread, so the re-registration runs there 500 ms later.
      new Handler().postDelayed(disableAndReenableSensor, 500);
    }
  };

  private final IBinder binder = new LocalBinder();

  @Override
  public void onAccuracyChanged(final Sensor sensor, final int accuracy) { }

  @Override
  public IBinder onBind(final Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
    final PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
    this.wakeLock = powerManager.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK,
        "lionFartSounds:MyWakeLock"
    );
    // Held once however many start commands arrive, so the one release in onDestroy frees it.
    this.wakeLock.setReferenceCounted(false);
    registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    this.registerSensor();
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(screenOffReceiver);
    this.unregisterSensor();
    this.wakeLock.release();
    stopForeground(true);
  }

  @Override
  public void onSensorChanged(final SensorEvent event) {
    boolean motion = AppSettings.isShaking(event, this.threshold);
    if (!motion) {
      return;
    }
    long now = System.currentTimeMillis();
    // With lastTriggerMillis 10000 and a 1500 ms cooldown, an event at 11500 is dropped and one at
    // 11501 fires, because equality still counts as cooling down.
    if (lastTriggerMillis + cooldownMillis >= now) {
      return;
    }
    try {
      this.listener.onMotion();
    } catch (Exception trigger) {
      // ignored
    }
    // Set after the callback returns or throws, so the next cooldown is measured from when the
    // callback finished.
    cooldownMillis = SoundPlayer.getDuration();
    lastTriggerMillis = System.currentTimeMillis();
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    super.onStartCommand(intent, flags, startId);
    this.showForegroundNotification();
    this.registerSensor();
    this.wakeLock.acquire();
    // START_STICKY makes the system recreate the service after it is killed, which runs
    // onStartCommand again and reacquires the wake lock.
    return START_STICKY;
  }

  public void setListener(final Activity activity) {
    // The activity must implement MotionListener; otherwise this cast throws ClassCastException.
    this.listener = (MotionListener) activity;
  }

  public void setThreshold(final float threshold) {
    this.threshold = threshold;
  }

  static public interface MotionListener {
    public void onMotion();
  }

  private void showForegroundNotification() {
    final Notification notification;
    // Android O and later require a channel for this notification; the channel uses
    // IMPORTANCE_NONE, and the notification has empty title and text.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final String channelID = "lion_apps_channel_motion";
      final NotificationChannel notificationChannel = new NotificationChannel(channelID, "Motion detector ready.", NotificationManager.IMPORTANCE_NONE);
      final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(notificationChannel);
      notification = new NotificationCompat.Builder(this, channelID).setContentTitle("").setContentText("").build();
    } else {
      notification = new Notification();
    }
    // The process id serves as the notification id, which startForeground requires to be non-zero.
    startForeground(android.os.Process.myPid(), notification);
  }

  private void registerSensor() {
    this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
  }

  private void unregisterSensor() {
    this.sensorManager.unregisterListener(this);
  }

  public class LocalBinder extends Binder {
    public ServiceToPlaySounds getService() {
      return ServiceToPlaySounds.this;
    }
  }
}
