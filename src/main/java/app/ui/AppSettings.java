/*
 * Static helpers for activities: device checks (telephony, camera, network, screen height, version
 * code), shake detection from accelerometer events, random numbers, toasts, alerts, and typed
 * access to the app's default SharedPreferences. setupActivity configures the window and audio
 * stream and ends by calling initPreferences. initPreferences fills the shared static preferences
 * and editor that every get and put helper reads, so one of those two setup calls must run first.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Window;
import android.widget.Toast;

import java.util.Random;

import lion.fart.sounds.R;
import app.sounds.SoundPlayer;

public class AppSettings {
    /**
     * Set by initPreferences and null until then, so getBoolean and getInt throw
     * NullPointerException before setup.
     */
    public static SharedPreferences preferences;
    /**
     * A single editor kept for the process and reused by every put call, each of which commits at
     * once.
     */
    public static SharedPreferences.Editor preferencesEditor;

    public static boolean hasTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static int getVersionCode(Activity activity) {
        // Stays -1 if the package lookup throws, because the catch swallows every exception.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Get Random Number int between min (inclusive) and max (exclusive)
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // max must exceed min, because nextInt rejects a bound of zero or less. For example,
        // randomInt(3, 7) calls nextInt(4), which yields 0 to 3, so the result is 3 to 6.
        int randomNum = rand.nextInt((max - min)) + min;
        return randomNum;
    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }

    public static boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static void initPreferences(Activity activity){
        AppSettings.preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        AppSettings.preferencesEditor = AppSettings.preferences.edit();
    }

    public static boolean isShaking(SensorEvent event, float shakeThreshold) {
        // Events from other sensor types never count as shaking; values[0] to values[2] hold the
        // x, y and z axes.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float ax = values[0];
            float ay = values[1];
            float az = values[2];
            // Squared acceleration in units of Earth gravity squared
            float gForce = (ax*ax + ay*ay + az*az) / 96.17039F;
            // Example: a reading of (0, 0, 19.61) gives about 4.0, so a threshold of 2.0 trips,
            // while a device at rest, near 1.0, does not.
            if (gForce >= shakeThreshold)
        	    return true;
	        return false;
	    }
	    return false;
	}

    /**
     * Check if Device is Connected to Network
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void setupActivity(Activity activity, int orientation, boolean showVolumeWarning) {
            // Window features must be requested before the activity sets its content view, so
            // callers have to run setupActivity before setContentView.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity.setRequestedOrientation(orientation);

        // The toast appears only when the caller asks for it and SoundPlayer reports that the
        // volume is not up.
        if (showVolumeWarning && !SoundPlayer.isVolumeUp(activity)) {
            showLongToast(activity, activity.getString(R.string.please_turn_up_the_volume));
        }

        // Runs last, so the preference helpers work only once setupActivity has returned.
        initPreferences(activity);
	}
	
	public static void putBoolean(String key, boolean value) {
		preferencesEditor.putBoolean(key, value);
		// commit writes synchronously on the calling thread; its success flag is not checked.
		preferencesEditor.commit();
	}

	public static void putInt(String key, int value) {
		preferencesEditor.putInt(key, value);
		preferencesEditor.commit();
	}
	
	public static void showAlert(Activity activity, String text){
		// The positive button's listener is empty, so tapping it only dismisses the dialog through
		// the builder's default behaviour.
		new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
		    .setMessage(text)
		    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

		        @Override
		        public void onClick(DialogInterface dialog, int which) {

		        }
		     })
		    .setIcon(android.R.drawable.ic_dialog_alert)
		    .show();
	}

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
