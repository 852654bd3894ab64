/*
 * Lists voice effects for one recorded audio file, previews the file through a chosen effect and
 * exports it as a new WAV file. The audio path comes from the launching intent. The effect list is
 * taken from EffectManager or, when that is empty, parsed from an asset in a background task;
 * after that the adapter, BASS and the preview player are set up. Play taps from the adapter drive
 * the shared preview player. A save tap runs a chain: default name, name dialog, background export
 * with a separate player, a check that the file exists, and then a share option. outputFileName is
 * the state each step of that chain reads, so it must be set before export or sharing.
 */
package cyvevex.voicechanger;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.un4seen.bass.BASS;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import adapters.EffectListAdapter;

import app.ui.AppSettings;
import app.ui.FileUtils;
import app.util.AssetReader;

import audio.AudioPlayer;
import audio.PlaybackCompleteListener;

import data.EffectManager;

import dialogs.StyledDialog;

import lion.fart.sounds.R;

import model.Effect;

import task.BackgroundTask;
import task.TaskListener;
import task.OnDoneCallback;

import parser.EffectParser;

import util.KeyboardUtils;

import utils.StringUtils;

public class EffectActivity extends DBFragmentActivity
        implements View.OnClickListener, EffectListAdapter.EffectSelectionListener {
    public static final String TAG = EffectActivity.class.getSimpleName();
    private FirebaseAnalytics analytics;
    private ListView effectList;
    private ArrayList<Effect> effects;
    private EffectListAdapter effectAdapter;
    private String audioPath;
    /**
     * Guards initBass so that BASS_Init succeeds at most once per activity instance.
     */
    private boolean bassInitialized;
    /**
     * Preview player for audioPath; it stays null until loadEffectList has prepared it, so every
     * use checks it first.
     */
    AudioPlayer player;
    /**
     * File name inside getRecordingDir() that export writes and sharing reads; onSave sets a
     * default and the name dialog may replace it.
     */
    String outputFileName;

    /**
     * First callback of the save chain, run once the name dialog accepts a name; it starts the
     * export and passes SaveCompleteListener to run after it.
     */
    class SaveEffectListener implements OnDoneCallback {
        final EffectActivity activity;
        final Effect effect;

        /**
         * Runs when the export task ends, whether or not export worked, so it judges success only
         * by finding the file on disk.
         */
        class SaveCompleteListener implements OnDoneCallback {
            final SaveEffectListener saveListener;

            @Override
            public void onDone() {
                File dir = saveListener.activity.getRecordingDir();
                File file = new File(dir, saveListener.activity.outputFileName);
                // A missing file, e.g. because prepareExport failed, ends the chain silently with
                // no message or options.
                if (file.exists() && file.isFile()) {
                    String message = saveListener.activity.getString(R.string.info_sound_saved);
                    saveListener.activity.showInfoMessage(message);
                    saveListener.activity.showEffectOptions(saveListener.effect);
                }
            }

            SaveCompleteListener(SaveEffectListener saveEffectListener) {
                this.saveListener = saveEffectListener;
            }
        }

        @Override
        public void onDone() {
            // No export starts while the preview player is null, that is, before loadEffectList
            // has prepared it.
            if (activity.player != null) {
                OnDoneCallback listener = new SaveCompleteListener(this);
                activity.saveEffectFile(effect, listener);
            }
        }

        SaveEffectListener(EffectActivity RecordEffectActivity, Effect effect) {
            this.activity = RecordEffectActivity;
            this.effect = effect;
        }
    }

    /**
     * Built only for a non-empty path; on completion the manager is cleared and the list redrawn
     * so rows reflect the finished playback.
     */
    private void preparePlayer() {
        if (!StringUtils.isEmpty(audioPath)) {
            player = new AudioPlayer(audioPath);
            player.prepare();
            player.setOnCompleteListener(new PlaybackCompleteListener() {
                @Override
                public void onComplete() {
                    EffectManager.getInstance().clear();
                    effectAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Creates the folder on first use; callers check the output file itself afterwards rather than
     * relying on this step.
     */
    final File getRecordingDir() {
        String path = FileUtils.getStorageDirectory(this).getPath();
        File dir = new File(path, "FartSoundsApp/RecordedSounds");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The adapter can still be null here if the effect list has not loaded yet.
     */
    private void stopPlayback() {
        EffectManager.getInstance().clear();
        if (effectAdapter != null) {
            effectAdapter.notifyDataSetChanged();
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * With a non-empty list it builds the adapter, then BASS, then the player. Otherwise it starts
     * the asset load and re-enters this method when the load reports a non-empty result. An empty
     * load finishes the activity instead, so the re-entry does not repeat.
     */
    private void loadEffectList() {
        effects = EffectManager.getInstance().getEffects();
        if (effects != null && effects.size() > 0) {
            effectAdapter = new EffectListAdapter(this, effects, itemTypeface);
            effectAdapter.setListener(this);
            effectList.setAdapter(effectAdapter);
            initBass();
            preparePlayer();
            return;
        }
        loadEffectsAsync(new OnDoneCallback() {
            @Override
            public void onDone() {
                loadEffectList();
            }
        });
    }

    private void shareRecording() {
        File dir = getRecordingDir();
        File file = new File(dir, outputFileName);
        if (file.exists() && file.isFile()) {
            Intent intent = new Intent("android.intent.action.SEND");
            if (outputFileName.endsWith(".mp3")) {
                intent.setType("audio/mp3");
            } else {
                intent.setType("audio/*");
            }
            intent.putExtra("android.intent.extra.STREAM",
                    FileProvider.getUriForFile(this, "lion.fart.sounds.provider", file));
            startActivity(Intent.createChooser(intent, "Share Via"));
        }
    }

    /**
     * A non-empty name that StringUtils.isInvalidName accepts replaces outputFileName with the
     * name plus ".wav" (e.g. "robot" becomes "robot.wav") and continues the chain. An empty or
     * rejected name only shows a toast, and no export starts.
     */
    private void showNameDialog(OnDoneCallback callback) {
        StyledDialog.Builder builder = new StyledDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(R.color.white));
        builder.title(R.string.title_enter_sound_name);
        builder.titleColor(getResources().getColor(R.color.pink));
        builder.customView(R.layout.dialog_recorder_sound_name, true);
        builder.contentColor(getResources().getColor(R.color.black_text));
        builder.positiveColor(getResources().getColor(R.color.pink));
        builder.negativeColor(getResources().getColor(R.color.black_secondary_text));
        builder.positiveText(R.string.title_ok);
        builder.negativeText(R.string.title_cancel);
        builder.autoDismiss(true);
        builder.build().show();
        builder.callback(new StyledDialog.ButtonCallback() {
            @Override
            public void onPositive(StyledDialog dialog) {
                EditText editSoundName = (EditText) builder.getCustomView().findViewById(R.id.editText_soundName);
                KeyboardUtils.hideKeyboard(EffectActivity.this, editSoundName);
                String name = editSoundName.getText().toString();
                if (!StringUtils.isEmpty(name)) {
                    if (!StringUtils.isInvalidName(name)) {
                        outputFileName = name + ".wav";
                        if (callback != null) {
                            callback.onDone();
                        }
                        return;
                    }
                    showToast(R.string.info_your_name_error);
                    return;
                }
                showToast(R.string.info_your_name_empty);
            }
        });
    }

    /**
     * Item 0 of list_options shares the exported file; choosing any other item does nothing in
     * this callback.
     */
    final void showEffectOptions(Effect effect) {
        StyledDialog.Builder builder = new StyledDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(R.color.white));
        builder.title(R.string.title_options);
        builder.titleColor(getResources().getColor(R.color.pink));
        builder.items(R.array.list_options);
        builder.contentColor(getResources().getColor(R.color.black_text));
        builder.positiveColor(getResources().getColor(R.color.pink));
        builder.negativeColor(getResources().getColor(R.color.black_secondary_text));
        builder.positiveText(R.string.title_cancel);
        builder.autoDismiss(true);
        builder.typeface(titleTypeface, contentTypeface);
        builder.itemsCallback(new StyledDialog.ListCallback() {
            @Override
            public void onSelection(StyledDialog dialog, View view, int i, CharSequence charSequence) {
                if (i == 0) {
                    shareRecording();
                }
            }
        });
        builder.build().show();
    }

    /**
     * Shows a progress dialog around the load. A null or empty parse result finishes the activity
     * instead of calling back, so loadEffectList does not retry endlessly.
     */
    private void loadEffectsAsync(OnDoneCallback callback) {
        new BackgroundTask(new TaskListener() {
            public ArrayList<Effect> loadedEffects = null;

            @Override
            public void doInBackground() {
                // Reads the effect definitions asset on the worker thread and stores them in
                // effectManager only when something was parsed.
                String content = AssetReader.readAsset(EffectActivity.this, "recorder/effects.dat");
                this.loadedEffects = EffectParser.parse(EffectActivity.this, content);

                Log.d(TAG, "===============>Size=" + loadedEffects.size());
                if (loadedEffects != null && loadedEffects.size() > 0) {
                    effectManager.setEffects(loadedEffects);
                }
            }

            @Override
            public void onPostExecute() {
                dismissProgressDialog();
                if (loadedEffects == null || loadedEffects.size() == 0) {
                    finish();
                } else if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onPreExecute() {
                showProgressDialog();
            }
        }).execute(new Void[0]);
    }

    /**
     * Exports with a fresh AudioPlayer rather than the preview player, so the preview player's
     * settings are left as they were. All seven effect settings are applied before setOutputPath
     * and export. If prepareExport fails, nothing is written.
     */
    final void saveEffectFile(Effect effect, OnDoneCallback callback) {
        File dir = getRecordingDir();
        // destFile is fixed at call time, so a later change to outputFileName does not redirect
        // this export.
        File destFile = new File(dir, outputFileName);
        AudioPlayer playbackPlayer = new AudioPlayer(audioPath);
        new BackgroundTask(new TaskListener() {
            @Override
            public void doInBackground() {
                // A file saved earlier under this name goes first, so a failed export leaves none.
                destFile.delete();
                if (playbackPlayer != null && playbackPlayer.prepareExport()) {
                    playbackPlayer.setReverse(effect.isReverse());
                    playbackPlayer.setPitch(effect.getPitch());
                    playbackPlayer.setRate(effect.getRate());
                    playbackPlayer.setTempo(effect.getTempo());
                    playbackPlayer.setReverb(effect.getReverb());
                    playbackPlayer.setEcho(effect.getEcho());
                    playbackPlayer.setFlanger(effect.getFlanger());
                    playbackPlayer.setOutputPath(destFile.getAbsolutePath());
                    playbackPlayer.export();
                }
            }

            @Override
            public void onPostExecute() {
                // The callback runs even after a failed export; SaveCompleteListener tells the two
                // cases apart by checking the file.
                dismissProgressDialog();
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onPreExecute() {
                showProgressDialog();
            }
        }).execute(new Void[0]);
    }


    /**
     * bassInitialized is set before BASS_Init and cleared again on failure, so a failed init is
     * retried on the next call while a successful one is not repeated. Device -1 selects the
     * default output, at a 44100 Hz sample rate.
     */
    public void initBass() {
        if (!bassInitialized) {
            bassInitialized = true;
            boolean bassOK = BASS.BASS_Init(-1, 44100, 0);
            if (!bassOK) {
                (new Exception(TAG + " Can't initialize device")).printStackTrace();
                bassInitialized = false;
                return;
            }

            // Add-on libraries are loaded from the app's native library folder; an exception here
            // is only logged, and BASS stays marked as initialized.
            String libDir = getApplicationInfo().nativeLibraryDir;
            try {
                BASS.BASS_PluginLoad(libDir + "/libbass_fx.so", 0);
                BASS.BASS_PluginLoad(libDir + "/libbassenc.so", 0);
                BASS.BASS_PluginLoad(libDir + "/libbassmix.so", 0);
                BASS.BASS_PluginLoad(libDir + "/libbasswv.so", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stops any preview first so it does not play during the export. The default name uses the
     * time in whole seconds, e.g. 1700000000123 ms / 1000 gives "voice_1700000000.wav".
     */
    @Override
    public void onSave(Effect effect) {
        if (player != null) {
            stopPlayback();
        }
        Date dt = new Date();
        long currentTimestamp = dt.getTime() / 1000;
        outputFileName = String.format("voice_%1$s.wav", String.valueOf(currentTimestamp));
        showNameDialog(new SaveEffectListener(this, effect));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A missing extra or a path that is not an existing file finishes the screen before anything
     * loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
        setContentView(R.layout.activity_record_sound_effects);
        effectList = (ListView) findViewById(R.id.list_effects);
        Intent intent = getIntent();
        if (intent != null) {
            audioPath = intent.getStringExtra("KEY_PATH_AUDIO");
        }
        if (!StringUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists() && file.isFile()) {
                loadEffectList();
            } else {
                showToast("File not found exception");
                finish();
            }
        } else {
            finish();
        }
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Preview stops whenever the screen loses focus, but only once a player exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            stopPlayback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs a screen-view event, then repeats onCreate's file check. On success loadEffectList runs
     * again, rebuilding the adapter and the preview player; otherwise the screen finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        String name = "Recorder - EffectActivity";
        String contentType = "screen";
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        if (!StringUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists() && file.isFile()) {
                loadEffectList();
                return;
            }
            showToast("File not found exception");
        }
        finish();
    }

    /**
     * Toggles one effect. A row that is playing stops the player. Otherwise the manager is
     * cleared, this row is marked playing, and all seven effect settings go to the shared player.
     * If audio is already running it is repositioned before play.
     */
    @Override
    public void onPlay(Effect effect) {
        if (effect.isPlaying()) {
            effect.setPlaying(false);
            if (player != null) {
                player.stop();
            }
        } else {
            EffectManager.getInstance().clear();
            effect.setPlaying(true);
            if (player != null) {
                player.setReverse(effect.isReverse());
                player.setPitch(effect.getPitch());
                player.setRate(effect.getRate());
                player.setTempo(effect.getTempo());
                player.setFlanger(effect.getFlanger());
                player.setReverb(effect.getReverb());
                player.setEcho(effect.getEcho());
                if (player.isPlaying()) {
                    // Reversed effects restart from the end of the audio
                    if (!effect.isReverse()) {
                        player.seekTo(0);
                    } else {
                        player.seekTo(player.getLength());
                    }
                }
                player.play();
            }
        }
        // Redraws every row so the changed playing flags appear.
        effectAdapter.notifyDataSetChanged();
    }
}
