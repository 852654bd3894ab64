/*
 * Plays the sound chosen in a spinner whenever ServiceToPlaySounds reports motion. The start
 * button starts and binds that service. On connect, the activity registers itself as the service's
 * listener and sends threshold, after which the service calls onMotion, which plays the current
 * spinner selection. The running flag records whether the service was started and bound here, and
 * the button, onBackPressed and onDestroy read it to decide whether to unbind and stop.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import lion.fart.sounds.utils.sounds.ServiceToPlaySounds;

import ads.AdHelper;

import app.ui.AppSettings;

import app.sounds.SoundItem;
import app.sounds.SoundLibrary;
import app.sounds.SoundPlayer;

public class MotionActivity extends Activity implements ServiceToPlaySounds.MotionListener {
    private Context appContext;
    /**
     * Holds this activity for use inside the ServiceConnection, where "this" would refer to the
     * connection.
     */
    private Activity activity;
    private List<SoundItem> sounds;
    private Spinner soundSpinner;
    private Intent serviceIntent;
    private ServiceToPlaySounds playerService;
    /**
     * True only between the start-and-bind in the button handler and the next unbind-and-stop;
     * unbinding while not bound throws IllegalArgumentException, which checking this flag avoids.
     */
    private boolean running = false;
    /**
     * Sent to the service on every connect as its shake threshold (squared acceleration in g).
     */
    private float threshold = 1.15f;

    // FIREBASE ANALYTICS
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
        setContentView(R.layout.activity_motion);
        appContext = getApplicationContext();
        activity = this;
        // Loaded before setupSpinner, which copies this list into the spinner.
        sounds = SoundLibrary.getAllSounds(this);
        setupSpinner();
        setupStartStopButton();
        serviceIntent = new Intent(this, ServiceToPlaySounds.class);

        // FIREBASE ANALYTICS
        analytics = FirebaseAnalytics.getInstance(this);
        // AD
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adView), "ca-app-pub-0000000000000000/0000000000");
    }

    private void setupStartStopButton() {
        Button buttonStartStop = findViewById(R.id.button_start_stop);
        buttonStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    unbindService(serviceConnection);
                    stopService(serviceIntent);
                    buttonStartStop.setText(getString(R.string.button_start));
                    running = false;
                } else {
                    // The service is both started and bound: the start keeps it running until
                    // stopService, and the binding delivers the binder to serviceConnection; the
                    // stop branch undoes both.
                    startService(serviceIntent);
                    bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    buttonStartStop.setText(getString(R.string.button_stop));
                    running = true;

                    // FIREBASE ANALYTICS
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MotionActivity - Button - START");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
            }
        });
    }

    private void setupSpinner() {
        List<SoundItem> soundItems = new ArrayList<>();
        // A placeholder with a null key takes position 0, so it is the selection until the user
        // picks a sound, and onMotion passes it to SoundPlayer like any other item.
        soundItems.add(new SoundItem(null, getString(R.string.chooose_a_sound)));
        soundItems.addAll(sounds);
        soundSpinner = findViewById(R.id.spinner_sounds);
        // ArrayAdapter shows each item's toString() in the custom text view layout.
        ArrayAdapter<SoundItem> adapter = new ArrayAdapter<>(this, R.layout.spinner_custom_textview, soundItems);
        soundSpinner.setAdapter(adapter);
    }

    @Override
    public void onMotion() {
        // Reads the selection at the moment of each motion, so changing the spinner while running
        // changes the next sound without rebinding.
        SoundItem item = (SoundItem) soundSpinner.getSelectedItem();
        SoundPlayer.play(appContext, item, true);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ServiceToPlaySounds.LocalBinder binder = (ServiceToPlaySounds.LocalBinder) iBinder;
            playerService = binder.getService();
            // Gives the service this activity so it can call onMotion back.
            playerService.setListener(activity);
            // Sent on every connect, so each start applies the current threshold value.
            playerService.setThreshold(threshold);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unbinding while not bound throws, so the catch covers Back pressed while stopped;
        // clearing running keeps onDestroy from unbinding a second time.
        try {
            unbindService(serviceConnection);
            stopService(serviceIntent);
            running = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; a started service is not stopped
        // here.
        SoundPlayer.stop();
    }

    // FIREBASE ANALYTICS
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MotionActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving any way but Back (a rotation, say) also unbinds and stops the service started
        // here, so it no longer holds this screen.
        if (running) {
            unbindService(serviceConnection);
            stopService(serviceIntent);
        }
    }
}
