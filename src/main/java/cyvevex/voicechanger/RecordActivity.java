/*
 * Records microphone audio to a WAV file for at most one minute, plays it back, and hands its path
 * to the effects screen. Clicks go through onClick: the start button toggles beginRecording and
 * stopRecording, which run a one-second Handler timer alongside startAudioCapture and
 * stopAudioCapture. A worker thread copies 16-bit mono 44.1 kHz samples into WavWriter while the
 * volatile isRecording flag stays true, and stopAudioCapture joins that thread before releasing
 * the recorder. Playback uses one MediaPlayer built on demand and released on completion, error, a
 * new recording or destroy, while creation also starts a background load of the effect list.
 */
package cyvevex.voicechanger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.ui.AppSettings;
import app.ui.FileUtils;
import app.util.AssetReader;

import ads.AdHelper;

import lion.fart.sounds.R;

import model.Effect;

import parser.EffectParser;

import task.BackgroundTask;
import task.TaskListener;

import utils.StringUtils;

import wav.WavWriter;

public class RecordActivity extends DBFragmentActivity implements OnClickListener {
    public static final String TAG = RecordActivity.class.getSimpleName();
    private Button startButton;
    private TextView timeText;
    /**
     * Written on the UI thread and read by the record thread's loop, so it is volatile; clearing
     * it is what ends captureAudio.
     */
    private volatile boolean isRecording;
    private boolean isPlayingBack;
    private Button playButton;
    private Button nextButton;
    private String audioFilePath;
    private AudioRecord audioRecord;
    private WavWriter wavWriter;
    private int bufferSize;
    /**
     * Created on the UI thread, so timer ticks run there and may touch the views directly.
     */
    private Handler handler = new Handler();
    private long elapsedMillis = 0;
    private MediaPlayer mediaPlayer;
    private Thread recordThread;
    private BackgroundTask effectsLoader;
    private FirebaseAnalytics analytics;

    /**
     * Reschedules itself every second while recording, building the mm:ss label from
     * elapsedMillis. For example 59000 gives 0 minutes and 59 seconds, shown as 00:59, and the
     * sixtieth tick shows 01:00. The tick after that finds elapsedMillis no longer below 60000 and
     * stops the take, so a recording runs about 61 seconds at most.
     */
    private void updateTimer() {
        handler.postDelayed(new Runnable() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
			@Override
            public void run() {
                if (elapsedMillis < (60 * 1000)) {
                    elapsedMillis = elapsedMillis + 1000;
                    long minutes = (elapsedMillis / 1000) / 60;
                    long minuteSeconds = (elapsedMillis / 1000) % 60;
                    String min = String.valueOf(minutes);
                    String sec = String.valueOf(minuteSeconds);
                    if (min.length() == 1) {
                        min = "0" + min;
                    }
                    if (sec.length() == 1) {
                        sec = "0" + sec;
                    }
                    timeText.setText(min + ":" + sec);
                    updateTimer();
                } else {
                    stopRecording();
                }
            }
        }, 1000);
    }

    /**
     * Resets the timer and label, hides play and next, and releases any player first so the file
     * about to be overwritten is not still open for playback. The timer starts before capture, and
     * a capture failure calls stopRecording, which cancels it again.
     */
    @SuppressLint("SetTextI18n")
	private void beginRecording() {
		if (!isRecording) {
			releasePlayer();
			playButton.setBackgroundResource(R.drawable.play);
			isRecording = true;
			elapsedMillis = 0L;
			timeText.setVisibility(View.VISIBLE);
			timeText.setText("00:00");
			startButton.setText(getString(R.string.button_stop));
			playButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			updateTimer();
			startAudioCapture();
		}
	}

    @SuppressLint("SetTextI18n")
	private void stopRecording() {
        if (isRecording) {
            // Drops the pending timer tick so no further label updates or a second stop fire after
            // this point.
            handler.removeCallbacksAndMessages(null);
            // Cleared before stopAudioCapture so the capture loop can end and the join there
            // returns.
            isRecording = false;
            startButton.setBackgroundResource(R.drawable.profile_circular_border_imageview_pink);
            startButton.setText(getString(R.string.button_start));
            // elapsedMillis is only above zero once a tick ran, that is after at least one second;
            // shorter takes offer no play or next button.
            if (elapsedMillis > 0) {
                playButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
            stopAudioCapture(true);
        }
    }

    /**
     * Pauses only a player that is actually playing, keeping the instance so startPlayback can
     * resume it from the same position.
     */
    private void pausePlayback() {
        if (isPlayingBack && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPlayingBack = false;
                playButton.setBackgroundResource(R.drawable.play);
            }
        }
    }

    /**
     * With no player, builds and prepares one synchronously from the recorded file; with an
     * existing paused player, just resumes it.
     */
    private void startPlayback() {
        if (StringUtils.isEmpty(audioFilePath)) {
            return;
        }
        if (!isPlayingBack) {
            if (mediaPlayer == null) {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioFilePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.pause);
                    isPlayingBack = true;
                    // Completion releases the player, so the next press prepares the file again
                    // from the start.
                    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            releasePlayer();
                            playButton.setBackgroundResource(R.drawable.play);
                        }
                    });
                    mediaPlayer.setOnErrorListener(new OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            releasePlayer();
                            playButton.setBackgroundResource(R.drawable.play);
                            // Returning false makes MediaPlayer also call the completion listener;
                            // releasePlayer tolerates the second call because mediaPlayer is
                            // already null.
                            return false;
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "prepare() failed");
                    releasePlayer();
                }
            } else {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    isPlayingBack = true;
                    playButton.setBackgroundResource(R.drawable.pause);
                }
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlayingBack = false;
    }

    // write raw audio data into file converting it to short
    private void captureAudio(AudioRecord recorder) {
        // Holds 8192 samples per read; read returns how many shorts were filled, and only that
        // many are written.
        short[] data = new short[4096 * 2];
        if (wavWriter != null) {
            while (isRecording) {
                int shortsRead = recorder.read(data, 0, data.length);
                // Reads that report ERROR_INVALID_OPERATION are skipped and the loop tries again
                // while recording continues.
                if (AudioRecord.ERROR_INVALID_OPERATION != shortsRead) {
                    try {
                        // writes the data to file from buffer
                        wavWriter.write(data, 0, shortsRead);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // This runs on the record thread, so it stops and releases audioRecord
                        // away from the UI thread, and the loop ends here: isRecording stays true
                        // until the user or the timer stops the take.
                        stopAudioCapture(false);
                        break;
                    }
                }
            }
        }
    }

    private void startAudioCapture() {
        // getMinBufferSize returns a negative error code when the device rejects 44100 Hz mono
        // 16-bit, so no recorder is made in that case.
        if (bufferSize <= 0) {
            stopRecording();
            showToast(R.string.info_record_error);
            return;
        }
        // Clears earlier temporary files before record.wav is recreated at the path kept in
        // audioFilePath for playback and the next screen.
        FileUtils.deleteTemporaryFiles(this);
        // audio input source is set to MIC
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioFilePath = FileUtils.getFilePath(this, "/record.wav");
        wavWriter = new WavWriter(new File(audioFilePath), 44100, 1, 16);
        boolean isWriteError = false;
        try {
            isWriteError = wavWriter.open();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Capture goes on only when open() returned true; a false result, or an exception that
        // leaves the flag false, aborts the take.
        if (!isWriteError) {
            showToast(R.string.info_record_error);
            stopRecording();
            return;
        }

        int i = audioRecord.getState();
        // Only state 1, AudioRecord.STATE_INITIALIZED, starts capture; any other state means the
        // recorder could not be set up.
        if (i == 1) {
            audioRecord.startRecording();
            // The thread keeps its own reference, so capture reads from this recorder even after
            // the field is cleared.
            final AudioRecord recorder = audioRecord;
            // Create a new Thread and Capture the raw data
            recordThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    captureAudio(recorder);
                }
            });
            recordThread.start();
        } else {
            showToast(R.string.info_record_error);
            stopRecording();
        }
    }

    /**
     * Does nothing once audioRecord is null, so calls from onPause and again from onDestroy close
     * the file only once.
     */
    public void stopAudioCapture(boolean showToast) {
        if (audioRecord != null) {
            try {
                if (recordThread != null) {
                    // Interrupting the thread does not stop captureAudio. The loop exits through
                    // isRecording, which callers set to false before getting here, so the thread
                    // is joined to let its last read and write finish before the recorder is
                    // released and the file closed.
                    recordThread.interrupt();
                    // When called from the record thread itself after a write failure, joining
                    // would wait on itself forever, so the join is skipped.
                    if (recordThread != Thread.currentThread()) {
                        recordThread.join();
                    }
                    recordThread = null;
                }
                // A recorder that never initialized cannot be stopped, but is still released.
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
                try {
                    // finishes the wav file
                    wavWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                // Also catches InterruptedException from join; recorder release and file close are
                // then skipped for this call.
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("ResourceType")
	@Override
    public void onClick(View view) {
        Intent intent;
        // Start toggles recording, play toggles playback, next forwards the recorded path under
        // KEY_PATH_AUDIO only once a path exists.
        switch (view.getId()) {
            case R.id.button_start:
                if (!isRecording) {
                    beginRecording();
                } else {
                    stopRecording();
                }
                break;
            case R.id.btn_gallery:
                intent = new Intent(this, GalleryActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_play:
                if (!isPlayingBack) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.btn_next:
                if (!StringUtils.isEmpty(audioFilePath)) {
                    intent = new Intent(this, EffectActivity.class);
                    intent.putExtra("KEY_PATH_AUDIO", audioFilePath);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        setContentView(R.layout.activity_record_sound_recorder);
        timeText = findViewById(R.id.tv_record);
        timeText.setTypeface(typeface);
        startButton = findViewById(R.id.button_start);
        playButton = findViewById(R.id.btn_play);
        nextButton = findViewById(R.id.btn_next);
        // Computed once here; startAudioCapture relies on it to decide whether recording can start
        // at all.
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        loadEffects();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    private void loadEffects() {
        effectsLoader = new BackgroundTask(new TaskListener() {
        	// Carries the parsed list from doInBackground to onPostExecute.
        	public ArrayList<Effect> effects;

            @Override
            public void doInBackground() {
                String data = AssetReader.readAsset(RecordActivity.this, "recorder/effects.dat");
                effects = EffectParser.parse(RecordActivity.this, data);
                Log.d(RecordActivity.TAG, "===============>Size=" + effects.size());
                // Only a non-empty list replaces the inherited effectManager's effects.
                if (effects != null && effects.size() > 0) {
                    effectManager.setEffects(effects);
                }
            }

            @Override
            public void onPostExecute() {
                // Without any parsed effect the screen shows a long error toast and closes.
                if (effects == null || effects.size() == 0) {
                    showLongToast(R.string.info_parsing_error);
                    finish();
                }
            }

            @Override
            public void onPreExecute() {

            }
        });
        effectsLoader.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and closes the file in case stopRecording did not already do so.
        stopAudioCapture(false);
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends an ongoing take and pauses playback, keeping the player for a
        // later resume.
        stopRecording();
        pausePlayback();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Logs a view event for this screen on every resume, then loads the banner into the adView
        // layout.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Recorder - RecordActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        LinearLayout linearLayout = findViewById(R.id.adView);
        AdHelper.loadBanner(this, linearLayout, "YOUR_AD_UNIT_ID");

    }

}
