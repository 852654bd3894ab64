package lion.fart.sounds;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppSettings;

// Routes to the help screen on first start, otherwise to the main screen
public class SplashActivity extends AppCompatActivity {

    private final String firstTimeKey = "app_started_first_time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init the Application Preference
        AppSettings.initPreferences(this);

        // Whether this is the first start of the app
        boolean firstTime = AppSettings.getBoolean(firstTimeKey, true);

        // Must be read before the first-start flag can be cleared, because both are checked
        // together to choose the next screen.
        int versionCode = AppSettings.getVersionCode(this);
        Intent activity;

        // Only from version code 9 on
        if (firstTime && versionCode >= 9) {
            AppSettings.putBoolean(firstTimeKey, false);
            activity = new Intent(this, HelpActivity.class);
        } else {
            activity = new Intent(this, MainActivity2.class);
        }

        startActivity(activity);
        // Finishes the splash screen so Back does not return to it.
        finish();
    }
}
