/*
 * Runs a prank screen whose tap behaviour depends on a stored joke index: a random sound, a
 * broken-glass image with a glass sound, or a horror image with a scream followed by a random
 * sound. onCreate captures the layout's original background and the two prank images, wires the
 * tap and long-press handlers, and reads the stored index. A long press opens a dialog that either
 * saves a newly picked joke and resets the screen, or exits to the main screen. The jokeTriggered
 * flag lets the image jokes fire once until the dialog's confirm clears it, and Back is ignored.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.AppSettings;

import app.sounds.SoundItem;
import app.sounds.SoundPlayer;
import app.sounds.SoundLibrary;

import dialogs.StyledDialog;

public class TransparentJokeActivity extends Activity {

    private RelativeLayout jokeLayout;
    /**
     * Captured in onCreate before any prank image is applied, so confirming a new joke can restore
     * the original look.
     */
    private Drawable defaultBackground;
    private Drawable brokenScreenBackground;
    private Drawable horrorScreenBackground;
    /**
     * Index into the joke list: 0 plays a random sound on every tap, 1 is the broken-screen joke,
     * 2 is the horror joke, and any other value behaves like 0.
     */
    private int selectedJoke;
    private boolean jokeTriggered = false;

    // Firebase Analytics
    private FirebaseAnalytics analytics;

    private void scheduleRandomSound(final int delay) {
        // A new Timer thread is created for each call, and the sound plays on that thread rather
        // than the UI thread; the thread ends once its one task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // We choose a sound at random
                    List<SoundItem> sounds = SoundLibrary.getStandardSounds(getApplicationContext());
                    // The random pick comes from the standard sounds and is opened from the
                    // "sounds/" folder; an empty list, a bad index or a missing file is caught and
                    // ignored.
                    int randomSound = AppSettings.randomInt(0, sounds.size());
                    // Open the asset's file descriptor
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd("sounds/" + sounds.get(randomSound).getKey() + ".mp3");
                    // Play the descriptor
                    SoundPlayer.playDescriptor(assetFileDescriptor, false, true);
                } catch (Exception e) {
                }
                // Reached whether or not playback succeeded, since the catch above absorbs any
                // error.
                timer.cancel();
            }
        }, delay);
    }

    private void setupTouchListeners() {
        // Short Click
        jokeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (selectedJoke) {
                    case 0:
                        // Case 0 ignores jokeTriggered, so every tap plays a new random sound.
                        scheduleRandomSound(0);
                        break;
                    case 1:
                        // The broken-screen image and glass sound run only on the first tap after
                        // the joke was chosen or reset.
                        if (!jokeTriggered) {
                            // Add Background
                            jokeLayout.setBackground(brokenScreenBackground);

                            try {
                                // Open the asset's file descriptor
                                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("special_sounds/break_glass_1.mp3");
                                // Play the descriptor
                                SoundPlayer.playDescriptor(assetFileDescriptor, false, true);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case 2:
                        if (!jokeTriggered) {
                            // Add Background
                            jokeLayout.setBackground(horrorScreenBackground);

                            try {
                                // Open the asset's file descriptor
                                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("special_sounds/scream_1.mp3");

                                // Play the descriptor
                                SoundPlayer.playDescriptor(assetFileDescriptor, false, true);

                                // Schedule a sound when the scream finishes playing
                                int delay = SoundPlayer.getDuration();
                                // The duration is read right after the scream starts and is used
                                // as the Timer's millisecond delay. If the scream cannot be
                                // opened, the exception skips this line and no follow-up sound is
                                // scheduled.
                                scheduleRandomSound(delay);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    default:
                        // Any stored index other than 0, 1 or 2 falls back to the random-sound
                        // behaviour.
                        scheduleRandomSound(0);
                        break;
                }

                // Set after every tap, including cases 0 and default, where it changes nothing.
                jokeTriggered = true;
            }
        });

        // Long Click
        jokeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showChangeOrExitDialog();
                // Returning true consumes the long press, so the short-click handler does not
                // fire as well.
                return true;
            }
        });
    }

    /**
     * Change the Transparent Prank Joke or exit
     */
    private void showChangeOrExitDialog() {
        StyledDialog.Builder builder = new StyledDialog.Builder(this);
        builder.setBackgroundColor(getResources().getColor(R.color.white));
        builder.setTitle(R.string.transparent_joke_title);
        builder.setTitleColor(getResources().getColor(R.color.pink));
        builder.setCustomView(R.layout.dialog_transparent_joke_change_or_exit, true);
        builder.setContentColor(getResources().getColor(R.color.black_text));
        builder.setPositiveColor(getResources().getColor(R.color.pink));
        builder.setSecondaryColor(getResources().getColor(R.color.black_secondary_text));
        builder.setPositiveText(R.string.title_confirm);
        builder.setNegativeText(R.string.button_exit);
        builder.setCancelable(true);

        StyledDialog dialog = builder.build();
        dialog.show();

        // Spinner
        final Spinner jokesSpinner = (Spinner) builder.getCustomView().findViewById(R.id.spinner_transparent_jokes);
        // Create an ArrayAdapter from a Resource
        String[] jokesListArray = getResources().getStringArray(R.array.list_transparent_jokes);
        ArrayAdapter<CharSequence> jokeAdapter = new ArrayAdapter(this, R.layout.spinner_custom_textview_transparent_joke, jokesListArray);
        // Set Adapter
        jokesSpinner.setAdapter(jokeAdapter);
        // Default selected Joke
        jokesSpinner.setSelection(selectedJoke,true);

        // Button
        builder.setButtonCallback(new StyledDialog.ButtonCallback() {
            @Override
            public void onNegative(StyledDialog dialog) {
                // Exit opens the main screen and finishes this one; with Back ignored, this action
                // is the way out offered on the screen itself.
                Intent intent = new Intent(TransparentJokeActivity.this, MainActivity2.class);
                startActivity(intent);
                finish();

                // Firebase Analytics Object
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TransparentJokeActivity - Dialog TransparentJoke Change or Exit - Button - EXIT");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                // Log event in Firebase
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }

            @Override
            public void onPositive(StyledDialog dialog) {
                // Get Selected Joke
                selectedJoke = jokesSpinner.getSelectedItemPosition();

                // Update Preference
                AppSettings.putInt("preference_selected_invisible_joke", selectedJoke);

                // Reset Transparent Prank default background
                jokeLayout.setBackground(defaultBackground);
                // Clearing the flag re-arms the image jokes for the next tap.
                jokeTriggered = false;

                // Firebase Analytics Object
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TransparentJokeActivity - Dialog TransparentJoke Change or Exit - Button - Confirm");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                // Log event in Firebase
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });
    }

    // Block BackPressed
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transparentjoke);

        jokeLayout = (RelativeLayout) findViewById(R.id.layout_transparentjoke);
        defaultBackground = jokeLayout.getBackground();
        brokenScreenBackground = getResources().getDrawable(R.drawable.prank_broken_screen_1);
        horrorScreenBackground = getResources().getDrawable(R.drawable.prank_horror_screen_1);

        // The handlers read selectedJoke at tap time, so they see the value loaded below.
        setupTouchListeners();

        // Preferences are initialised before the stored joke index is read from them, and 0 is
        // used when no index was saved.
        AppSettings.initPreferences(this);

        // Selected Joke
        selectedJoke = AppSettings.getInt("preference_selected_invisible_joke", 0);

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Banner container; no banner is loaded on this screen
        LinearLayout layoutAdView = (LinearLayout) findViewById(R.id.adView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Firebase Analytics
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TransparentJokeActivity");
        // Logged each time the screen returns to the foreground, after onCreate has set analytics.
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
