/*
 * Runs a countdown that plays a chosen sound when it reaches zero. onCreate loads the sound list,
 * fills the spinner with a prompt entry followed by the sounds, finds the input and countdown
 * views, and wires the single start/stop button. That button toggles the running flag: starting
 * swaps the seconds field for the countdown text and creates a CountDownTimer, while stopping
 * cancels the timer and swaps the views back. onFinish plays the selected sound and restores the
 * same idle state, and pressing Back or destroying the screen cancels any pending timer.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppSettings;

import ads.AdHelper;

import app.sounds.SoundItem;
import app.sounds.SoundLibrary;
import app.sounds.SoundPlayer;

public class TimeBombActivity extends Activity {

    private Context appContext;
    private EditText secondsInput;
    private Button startStopButton;
    private TextView countdownText;
    private Spinner soundSpinner;

    /**
     * running records whether a countdown is active and decides what the next tap does.
     */
    private boolean running = false;
    /**
     * Keeps the latest timer so that Stop, Back and onDestroy can cancel it; it stays null until
     * the first start.
     */
    private CountDownTimer countDownTimer = null;

    private List<SoundItem> sounds;

    // Firebase Analytics
    private FirebaseAnalytics analytics;


    /**
     * Setup Start/Stop Button
     */
    private void setupStartStopButton() {
        startStopButton = (Button) findViewById(R.id.button_start_stop);
        startStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (running) {
                    // Stop
                    startStopButton.setText(getString(R.string.button_start));
                    countdownText.setVisibility(View.GONE);
                    secondsInput.setVisibility(View.VISIBLE);

                    // The null check covers a stop before any timer was ever created.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    running = false;
                } else {
                    // Start
                    String secondsText = secondsInput.getText().toString();
                    // Only empty input is rejected; the field takes at most nine digits, so
                    // Integer.valueOf always reads it.
                    if (!secondsText.equals("")) {
                        startStopButton.setText(getString(R.string.button_stop));
                        secondsInput.setVisibility(View.GONE);
                        countdownText.setVisibility(View.VISIBLE);

                        // Hide soft keyboard when button Start is pressed
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(secondsInput.getWindowToken(), 0);

                        countdownText.setText(secondsText);
                        // One second is added so the floored display begins at the entered number:
                        // for "5" the timer runs 6000 ms, and a first tick just under that shows
                        // 5.
                        int totalSeconds = (Integer.valueOf(secondsText) + 1);
                        // The product is a long, so even nine digits of seconds do not overflow.
                        countDownTimer = new CountDownTimer(totalSeconds * 1000L, 1000L) {
                            @Override
                            public void onFinish() {
                                // When the time expires, we play the selected sound
                                SoundItem soundItem = (SoundItem) soundSpinner.getSelectedItem();
                                // The first spinner entry is the prompt item built with a null
                                // key; if it is still selected, that item is what gets passed to
                                // play.
                                SoundPlayer.play(appContext, soundItem, true);
                                startStopButton.setText(getString(R.string.button_start));
                                running = false;
                                secondsInput.setVisibility(View.VISIBLE);
                                countdownText.setVisibility(View.GONE);
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division floors the value, so 3450 ms remaining displays
                                // 3.
                                countdownText.setText(String.valueOf(millisUntilFinished / 1000L));
                            }
                        };
                        countDownTimer.start();


                        // Firebase Analytics Object
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TimeBombActivity - Button - START");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        // Log event in Firebase
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        // Set only after the timer has started, in the branch that accepted the
                        // input; an empty field leaves running false.
                        running = true;
                    } else {
                        // Show alert to indicate the delay in seconds
                        Toast.makeText(TimeBombActivity.this, getString(R.string.enter_seconds), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Setup Views like EditText & TextView
     */
    private void findViews() {
        secondsInput = (EditText) findViewById(R.id.editText_seconds_to_wait);
        countdownText = (TextView) findViewById(R.id.textView_countdown);
    }

    /**
     * Add Sounds to the spinner
     */
    private void setupSoundSpinner() {
        List<SoundItem> spinnerArray = new ArrayList<SoundItem>();
        // The prompt entry goes first so the spinner opens on it; ArrayAdapter shows each
        // SoundItem by its toString.
        spinnerArray.add(new SoundItem(null, getString(R.string.chooose_a_sound)));
        // sounds must already be loaded, which is why onCreate fills it before calling this
        // method.
        spinnerArray.addAll(sounds);
        soundSpinner = (Spinner) findViewById(R.id.spinner_sounds);
        ArrayAdapter<SoundItem> adapter = new ArrayAdapter<SoundItem>(this, R.layout.spinner_custom_textview, spinnerArray);
        soundSpinner.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the countdown is then cancelled so onFinish will not
        // play a sound after the screen closes.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);

        setContentView(R.layout.activity_timebomb);

        // Context
        appContext = getApplicationContext();

        // Sounds
        sounds = SoundLibrary.getAllSounds(this);

        // The spinner needs sounds, which is set just above; findViews and the button setup only
        // store references, and the button handler reads the views at tap time.
        setupSoundSpinner();
        findViews();
        setupStartStopButton();

        // Keep the soft keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Load Ad Mob Banner
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adView), "TIMEBOMB_BANNER_AD_UNIT_ID_PLACEHOLDER");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Firebase Analytics
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TimeBombActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the screen goes any way but Back ends with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
