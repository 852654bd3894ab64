/*
 * Portrait screen whose start button opens CameraViewActivity. It also loads a banner ad into the
 * adView layout through AdHelper and logs a Firebase Analytics VIEW_ITEM event naming this screen
 * each time it resumes.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import lion.fart.sounds.camera.CameraViewActivity;

import app.ui.AppSettings;

import ads.AdHelper;

public class CameraActivity extends Activity {
    private FirebaseAnalytics analytics;

    private void setupStartButton() {
        Button startButton = (Button) findViewById(R.id.button_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CameraActivity.this, CameraViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
        setContentView(R.layout.activity_camera);
        // setupStartButton looks up button_start, so it must run after setContentView has inflated
        // the layout.
        setupStartButton();

        // analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Ads
        LinearLayout lm = (LinearLayout) findViewById(R.id.adView);
        AdHelper.loadBanner(this, lm, "ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public void onResume() {
        // analytics is created in onCreate, which Android calls before onResume, so it is already
        // set here; the event fires on every return to the screen, not only the first.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CameraActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
