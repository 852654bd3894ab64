/*
 * Portrait screen that shows the laboratory layout and logs a Firebase Analytics VIEW_ITEM event
 * naming itself each time it resumes.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.AppSettings;

public class LaboratoryActivity extends Activity {
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
        setContentView(R.layout.activity_laboratory);

        // analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Ads
        LinearLayout lm = (LinearLayout) findViewById(R.id.adView);
    }

    @Override
    public void onResume() {
        // analytics is created in onCreate, which runs before the first onResume, so the event can
        // be logged on every resume, including the first.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LaboratoryActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

}
