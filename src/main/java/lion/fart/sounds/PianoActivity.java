/*
 * Builds a landscape keyboard at run time with one equal-width button for each standard library
 * sound, and plays that sound when its key is pressed down. onCreate adds the keys to the layout's
 * key row, and onPause stops playback when the screen leaves the foreground.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.sounds.SoundItem;
import app.sounds.SoundLibrary;
import app.sounds.SoundPlayer;
import app.ui.AppSettings;

/**
 * A keyboard of keys, one a sound of the library; touching a key plays its sound.
 */
public class PianoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        setContentView(R.layout.activity_piano);

        LinearLayout keys = findViewById(R.id.piano_keys);
        for (final SoundItem sound : SoundLibrary.getStandardSounds(this)) {
            Button key = new Button(this);
            key.setText(sound.getTitle());
            key.setBackgroundResource(R.drawable.piano_key);
            // A width of 0 with weight 1 makes every key share the row's width equally, whatever
            // the number of sounds. For example, 8 sounds give each key an eighth of the row.
            key.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            key.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The sound starts on the touch-down itself rather than on release, so a key
                    // responds the moment it is pressed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        SoundPlayer.play(PianoActivity.this, sound, true);
                    }
                    // Returning false leaves the event unconsumed, so the button's own touch
                    // handling, such as its pressed state, still runs.
                    return false;
                }
            });
            keys.addView(key);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundPlayer.stop();
    }
}
