/*
 * Runs the voice changer's recording, effects and gallery screens under Robolectric, with a
 * scripted microphone and WAV files the tests write. waitFor idles the main looper between short
 * real sleeps until a condition holds, so that work finished on background threads gets delivered.
 * seconds moves the looper's clock ahead to tick the recorder's once-a-second timer. row builds
 * list rows straight from an adapter so their buttons can be clicked, and sharedIntent unpacks a
 * share chooser down to its content Uri. tearDown clears the static microphone source and
 * FileProviderRoots so that each test starts from a fresh state.
 */
package cyvevex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import app.ui.FileUtils;
import app.util.AssetReader;
import audio.AudioPlayerTest;
import data.EffectManager;
import lion.fart.sounds.FileProviderRoots;
import lion.fart.sounds.R;
import model.Effect;
import parser.EffectParser;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Both are static, so without clearing them a source or roots set in one test would reach
        // the next.
        ShadowAudioRecord.clearSource();
        FileProviderRoots.clear();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the looper and sleeping 10 ms, about 5 s in all; a last idle
        // and assert fail the test if the condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the recorder's timer tick once a second. */
    private static void seconds(int count) {
        for (int i = 0; i < count; i++) {
            // Each step idles the looper one second ahead, running the timer callbacks due by
            // then; 61 steps take a take past one minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new row, with no view to reuse, and clicks go to that row's
        // views.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent sharedIntent(Intent chooser) {
        // A share must be a chooser that wraps ACTION_SEND, whose stream is a content Uri under
        // this app's provider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("lion.fart.sounds.provider", uri.getAuthority());
        return send;
    }

    @Test
    public void recordsATakeFromTheMicrophoneToAValidWav() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        AtomicBoolean reading = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // After four reads of 1000 samples the source returns 0, so a take holds at most
                // 4000 samples.
                if (reads.get() >= 4) {
                    return 0;
                }
                if (reads.get() == 3) {
                    // The last read is still filling when the take is stopped, and, like
                    // AudioRecord's, does not end early when the thread is interrupted.
                    reading.set(true);
                    // Busy-waits 300 ms instead of sleeping, so an interrupt cannot cut this read
                    // short, and the take is stopped while the read is still going.
                    for (long end = System.nanoTime() + 300_000_000L; System.nanoTime() < end; ) {
                        Thread.onSpinWait();
                    }
                }
                for (int i = 0; i < 1000; i++) {
                    // Each sample is the read's index * 1000 + i, so sample 3999 must be 3999, and
                    // a lost or reordered read shows up in the values.
                    data[offset + i] = (short) (reads.get() * 1000 + i);
                }
                reads.incrementAndGet();
                return 1000;
            }
        });
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Effects load in the background, and the screen is used only once they are there.
        waitFor(() -> !EffectManager.getInstance().getEffects().isEmpty());
        activity.findViewById(R.id.button_start).performClick();
        seconds(2);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tv_record)).getText().toString());
        // Stop only once the fourth read has begun, so the stop meets a read that is still
        // filling.
        waitFor(reading::get);
        activity.findViewById(R.id.button_start).performClick();

        short[] samples = AudioPlayerTest.samples(new File(FileUtils.getFilePath(activity, "/record.wav")));
        // All 4000 samples, including the last read's, must reach record.wav in order.
        assertEquals(4000, samples.length);
        assertEquals(3999, samples[3999]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), next.getComponent().getClassName());
        // Next opens EffectActivity and passes the take's path under KEY_PATH_AUDIO.
        assertEquals(FileUtils.getFilePath(activity, "/record.wav"), next.getStringExtra("KEY_PATH_AUDIO"));
    }

    @Test
    public void takesStopAtOneMinuteAndATakeUnderASecondOffersNothing() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.button_start);
        // Start followed at once by stop gives a take under one second: play and next stay
        // invisible and the timer text is gone.
        button.performClick();
        button.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_record).getVisibility());

        button.performClick();
        // With no source set, the take stops by itself at 01:00, the button goes back to Start and
        // next becomes visible.
        seconds(61);
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tv_record)).getText().toString());
        assertEquals("Start", button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void effectsParseFromTheShippedListAndGarbageGivesNone() {
        // The shipped list must give at least 7 effects with Normal first, one that reverses and
        // one that raises pitch; lines that do not parse, and comments, give no effects.
        List<Effect> effects = EffectParser.parse(context, AssetReader.readAsset(context, "recorder/effects.dat"));
        assertTrue(effects.size() >= 7);
        assertEquals("Normal", effects.get(0).getName());
        assertTrue(effects.stream().anyMatch(Effect::isReverse));
        assertTrue(effects.stream().anyMatch(effect -> effect.getPitch() > 0));
        assertTrue(EffectParser.parse(context, "garbage\nname;1;2\n# comment").isEmpty());
    }

    @Test
    public void galleryListsSavedSoundsWithTheirAgesAndSharesOne() throws IOException {
        File dir = new File(FileUtils.getStorageDirectory(context), "FartSoundsApp/RecordedSounds");
        dir.mkdirs();
        File older = AudioPlayerTest.tone(new File(dir, "older.wav"), 300, 0.1, 0.1);
        // older.wav is dated two hours back so its row reads "2 hours ago"; newer.wav keeps the
        // current time, reads "just now" and comes first.
        older.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000);
        AudioPlayerTest.tone(new File(dir, "newer.wav"), 300, 0.1, 0.1);

        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class).setup().get();
        recorder.findViewById(R.id.btn_gallery).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ListView list = gallery.findViewById(R.id.list_gallery);
        assertEquals(2, list.getAdapter().getCount());
        View newer = row(list, 0);
        assertEquals("newer.wav", ((TextView) newer.findViewById(R.id.tv_name_effect)).getText().toString());
        assertEquals("just now", ((TextView) newer.findViewById(R.id.tv_time)).getText().toString());
        View old = row(list, 1);
        assertEquals("2 hours ago", ((TextView) old.findViewById(R.id.tv_time)).getText().toString());

        old.findViewById(R.id.btn_share).performClick();
        Intent send = sharedIntent(shadowOf(gallery).getNextStartedActivity());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("older.wav"));
    }

    @Test
    public void effectsScreenPreviewsARowAndSavesItUnderAName() throws Exception {
        // Half a second of a 441 Hz tone serves as the take.
        File take = AudioPlayerTest.tone(new File(context.getCacheDir(), "take.wav"), 441, 0.5, 0.5);
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class,
                new Intent(context, EffectActivity.class).putExtra("KEY_PATH_AUDIO", take.getPath())).setup().get();
        ListView list = activity.findViewById(R.id.list_effects);
        waitFor(() -> list.getAdapter() != null);
        List<Effect> effects = EffectManager.getInstance().getEffects();

        row(list, 2).findViewById(R.id.btn_play).performClick();
        assertTrue(effects.get(2).isPlaying());
        // Starting row 1 while row 2 plays must stop row 2, leaving exactly one effect playing;
        // the short take then ends by itself.
        row(list, 1).findViewById(R.id.btn_play).performClick();
        assertTrue(effects.get(1).isPlaying());
        assertEquals(1, effects.stream().filter(Effect::isPlaying).count());
        waitFor(() -> !effects.get(1).isPlaying());

        // An empty name and a name with a slash are each refused with a toast; only "my sound" is
        // saved, so the folder ends up with a single file.
        for (String name : new String[] {"", "bad/name", "my sound"}) {
            row(list, 6).findViewById(R.id.btn_save).performClick();
            AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) nameDialog.findViewById(R.id.editText_soundName)).setText(name);
            nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            if (name.isEmpty()) {
                assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
            } else if (name.contains("/")) {
                assertEquals("Use only letters, digits, spaces, - and _", ShadowToast.getTextOfLatestToast());
            }
        }
        File saved = new File(FileUtils.getStorageDirectory(context), "FartSoundsApp/RecordedSounds/my sound.wav");
        // Saving finishes off the main thread, so the test waits for the file before checking the
        // toast.
        waitFor(saved::exists);
        assertEquals("Sound saved", ShadowToast.getTextOfLatestToast());
        assertEquals(new File(FileUtils.getStorageDirectory(context), "FartSoundsApp/RecordedSounds").list().length, 1);

        // Item 0 of the dialog shown after saving shares the saved file, and the space in its name
        // appears as %20 in the Uri.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent send = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("my%20sound.wav"));
    }

    @Test
    public void effectsScreenClosesWithoutAFile() {
        EffectActivity missing = Robolectric.buildActivity(EffectActivity.class,
                new Intent(context, EffectActivity.class).putExtra("KEY_PATH_AUDIO", "/no/such.wav")).setup().get();
        // A path to a file that does not exist, and an intent with no path at all, each make the
        // screen finish at once.
        assertTrue(missing.isFinishing());
        assertEquals("File not found exception", ShadowToast.getTextOfLatestToast());
        assertTrue(Robolectric.buildActivity(EffectActivity.class).setup().get().isFinishing());
    }
}
