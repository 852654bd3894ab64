/*
 * Checks AudioPlayer's offline export and live playback against WAV files the test writes itself.
 * tone() builds a 16-bit mono sine at 44.1 kHz with WavWriter, and samples() reads a file back
 * past its 44-byte header. export() always calls prepareExport, then the effect setter, then
 * setOutputPath and finally export. Frequency is measured by counting zero crossings, so pitch,
 * rate and tempo can be told apart by the sound's pitch and its length. A shadow AudioTrack paces
 * its writes in real time and keeps each track's first buffer, so that live playback can be
 * compared with an export.
 */
package audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import wav.WavWriter;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final int RATE = 44100;

    /** A track whose writes take as long as a device's and whose first chunk is kept. */
    @Implements(AudioTrack.class)
    public static class ShadowDeviceAudioTrack extends ShadowAudioTrack {
        /**
         * Shared by every track and by the playback threads, hence the copy-on-write list; entry n
         * is the first chunk of the nth track that writes.
         */
        static final List<short[]> firstChunks = new CopyOnWriteArrayList<>();
        private boolean written;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) throws InterruptedException {
            if (!written) {
                written = true;
                firstChunks.add(Arrays.copyOfRange(data, offset, offset + size));
            }
            // Sleeps as long as size samples last at RATE, for example 2048 * 1000 / 44100 = 46
            // ms, so playback cannot get ahead of real time.
            Thread.sleep(size * 1000L / RATE);
            return size;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a WAV of a sine tone that sounds for the first toneSeconds of seconds. */
    public static File tone(File file, double frequency, double seconds, double toneSeconds) throws IOException {
        // The array covers the whole length; samples past toneSeconds stay 0, which is silence.
        short[] samples = new short[(int) (RATE * seconds)];
        for (int i = 0; i < RATE * toneSeconds; i++) {
            // An amplitude of 12000 keeps the peaks below the 16-bit limit of 32767.
            samples[i] = (short) (12000 * Math.sin(2 * Math.PI * frequency * i / RATE));
        }
        WavWriter writer = new WavWriter(file, RATE, 1, 16);
        writer.open();
        writer.write(samples, 0, samples.length);
        writer.close();
        return file;
    }

    public static short[] samples(File wav) throws IOException {
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The canonical WAV header is 44 bytes, and its little-endian int at offset 40 is the data
        // chunk's byte count, which must equal the bytes that follow the header.
        assertEquals(bytes.capacity() - 44, bytes.getInt(40));
        short[] samples = new short[(bytes.capacity() - 44) / 2];
        bytes.position(44);
        bytes.asShortBuffer().get(samples);
        return samples;
    }

    /** Zero crossings per second over the middle half, halved: the tone's frequency. */
    private static double frequency(short[] samples) {
        int crossings = 0;
        // Only the middle half is counted, so the ends of the file are skipped; for 44100 samples
        // the loop covers indices 11026 to 33074.
        for (int i = samples.length / 4 + 1; i < samples.length * 3 / 4; i++) {
            if ((samples[i - 1] < 0) != (samples[i] < 0)) {
                crossings++;
            }
        }
        // A sine crosses zero twice per cycle: 441 Hz over the 0.5 s measured gives about 441
        // crossings, and 441 / 2 / 0.5 = 441 Hz.
        return crossings / 2.0 / (samples.length / 2.0 / RATE);
    }

    private short[] export(File input, Consumer<AudioPlayer> effect) throws IOException {
        File output = new File(folder.getRoot(), "out.wav");
        AudioPlayer player = new AudioPlayer(input.getPath());
        // prepareExport must succeed before any effect is set.
        assertTrue(player.prepareExport());
        effect.accept(player);
        player.setOutputPath(output.getPath());
        assertTrue(player.export());
        return samples(output);
    }

    @Test
    public void reverseIsTheRecordingBackwards() throws IOException {
        File input = tone(folder.newFile("in.wav"), 300, 0.5, 0.3);
        short[] original = samples(input);
        short[] reversed = export(input, player -> player.setReverse(true));
        assertEquals(original.length, reversed.length);
        // A step of 97 spot-checks the whole length, and the tolerance of 2 allows for small
        // rounding in the export.
        for (int i = 0; i < original.length; i += 97) {
            assertEquals(original[i], reversed[original.length - 1 - i], 2);
        }
    }

    @Test
    public void pitchAndRateRaiseTheFrequencyAndOnlyRateAndTempoChangeTheLength() throws IOException {
        File input = tone(folder.newFile("in.wav"), 441, 1, 1);
        short[] original = samples(input);
        assertEquals(441, frequency(original), 5);

        // Twelve semitones is one octave, so 441 Hz should come out near 882 Hz while the length
        // stays the same.
        short[] higher = export(input, player -> player.setPitch(12));
        assertEquals(882, frequency(higher), 40);
        assertEquals(original.length, higher.length, 100);

        // Rate 100 plays twice as fast, so the frequency doubles and the length halves.
        short[] faster = export(input, player -> player.setRate(100));
        assertEquals(882, frequency(faster), 40);
        assertEquals(original.length / 2, faster.length, 100);

        // Tempo 100 halves the length but keeps the frequency near 441 Hz.
        short[] hurried = export(input, player -> player.setTempo(100));
        assertEquals(441, frequency(hurried), 25);
        assertEquals(original.length / 2, hurried.length, 100);
    }

    @Test
    public void echoAddsADelayedCopy() throws IOException {
        // The tone lasts only 0.1 s, so the gap before the delayed copy is silent; the output must
        // run past one second, because the echo's tail is kept.
        File input = tone(folder.newFile("in.wav"), 441, 1, 0.1);
        short[] echoed = export(input, player -> player.setEcho(0.6f));
        assertTrue(echoed.length > RATE);

        int loudest = 0;
        // The copy is expected between 250 and 350 ms; the threshold of 1500 is far under the
        // tone's 12000 peak, so a quieter copy still passes.
        for (int i = (int) (0.25 * RATE); i < 0.35 * RATE; i++) {
            loudest = Math.max(loudest, Math.abs(echoed[i]));
        }
        assertTrue("echo at 250 ms: " + loudest, loudest > 1500);
        // Between 120 and 240 ms, after the tone has ended and before the echo begins, every
        // sample must be exactly 0.
        for (int i = (int) (0.12 * RATE); i < 0.24 * RATE; i++) {
            assertEquals(0, echoed[i]);
        }
    }

    @Test
    public void aWriteAfterCloseDoesNothingAndKeepsTheHeader() throws IOException {
        File file = folder.newFile("take.wav");
        WavWriter writer = new WavWriter(file, RATE, 1, 16);
        writer.open();
        writer.write(new short[] {1, 2, 3}, 0, 3);
        writer.close();
        // A write after close must add no samples and leave the header's size field alone, which
        // samples() checks.
        writer.write(new short[] {4, 5}, 0, 2);
        assertArrayEquals(new short[] {1, 2, 3}, samples(file));
    }

    @Test
    @Config(shadows = ShadowDeviceAudioTrack.class)
    public void anotherEffectStartsAtItsOwnFirstSamples() throws Exception {
        // The list is static; clearing it makes entry 0 this test's first track and entry 1 the
        // track opened by the second play.
        ShadowDeviceAudioTrack.firstChunks.clear();
        File input = tone(folder.newFile("in.wav"), 441, 1, 1);
        AudioPlayer player = new AudioPlayer(input.getPath());
        assertTrue(player.prepare());
        player.play();
        // The short sleeps let each play reach its first write before the next call is made.
        Thread.sleep(20);
        player.setPitch(12);
        player.seekTo(0);
        player.play();
        Thread.sleep(20);
        player.stop();
        short[] higher = export(input, effect -> effect.setPitch(12));
        // After the pitch change and the seek to 0, the second play's first 2048 samples must
        // equal the start of an offline export with the same pitch.
        assertArrayEquals(Arrays.copyOf(higher, 2048), ShadowDeviceAudioTrack.firstChunks.get(1));
    }
}
