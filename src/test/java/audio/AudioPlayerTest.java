package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wav.WavWriter;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final int RATE = 44100;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a WAV of a sine tone that sounds for the first toneSeconds of seconds. */
    public static File tone(File file, double frequency, double seconds, double toneSeconds) throws IOException {
        short[] samples = new short[(int) (RATE * seconds)];
        for (int i = 0; i < RATE * toneSeconds; i++) {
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
        assertEquals(bytes.capacity() - 44, bytes.getInt(40));
        short[] samples = new short[(bytes.capacity() - 44) / 2];
        bytes.position(44);
        bytes.asShortBuffer().get(samples);
        return samples;
    }

    /** Zero crossings per second over the middle half, halved: the tone's frequency. */
    private static double frequency(short[] samples) {
        int crossings = 0;
        for (int i = samples.length / 4 + 1; i < samples.length * 3 / 4; i++) {
            if ((samples[i - 1] < 0) != (samples[i] < 0)) {
                crossings++;
            }
        }
        return crossings / 2.0 / (samples.length / 2.0 / RATE);
    }

    private short[] export(File input, Consumer<AudioPlayer> effect) throws IOException {
        File output = new File(folder.getRoot(), "out.wav");
        AudioPlayer player = new AudioPlayer(input.getPath());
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
        for (int i = 0; i < original.length; i += 97) {
            assertEquals(original[i], reversed[original.length - 1 - i], 2);
        }
    }

    @Test
    public void pitchAndRateRaiseTheFrequencyAndOnlyRateAndTempoChangeTheLength() throws IOException {
        File input = tone(folder.newFile("in.wav"), 441, 1, 1);
        short[] original = samples(input);
        assertEquals(441, frequency(original), 5);

        short[] higher = export(input, player -> player.setPitch(12));
        assertEquals(882, frequency(higher), 40);
        assertEquals(original.length, higher.length, 100);

        short[] faster = export(input, player -> player.setRate(100));
        assertEquals(882, frequency(faster), 40);
        assertEquals(original.length / 2, faster.length, 100);

        short[] hurried = export(input, player -> player.setTempo(100));
        assertEquals(441, frequency(hurried), 25);
        assertEquals(original.length / 2, hurried.length, 100);
    }

    @Test
    public void echoAddsADelayedCopy() throws IOException {
        File input = tone(folder.newFile("in.wav"), 441, 1, 0.1);
        short[] echoed = export(input, player -> player.setEcho(0.6f));
        assertTrue(echoed.length > RATE);

        int loudest = 0;
        for (int i = (int) (0.25 * RATE); i < 0.35 * RATE; i++) {
            loudest = Math.max(loudest, Math.abs(echoed[i]));
        }
        assertTrue("echo at 250 ms: " + loudest, loudest > 1500);
        for (int i = (int) (0.12 * RATE); i < 0.24 * RATE; i++) {
            assertEquals(0, echoed[i]);
        }
    }
}
