/*
 * Loads a WAV file into mono float samples, builds an effect-processed copy on demand, and either
 * streams that copy to an AudioTrack on a worker thread or writes it to a new WAV file. Each
 * setter only records its value and marks the cache dirty. effectSamples rebuilds the processed
 * samples the next time seekTo, play or export needs them, so prepare must succeed first or those
 * calls do nothing. The caller's thread and the worker share the playback state: cursor, seeks and
 * playing are volatile, and seekTo and advance are synchronized so a seek during playback isn't
 * overwritten.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import wav.WavWriter;

/**
 * Plays a 16-bit PCM WAV recording through a voice effect, or exports it with the effect applied.
 * The effect's values change the samples themselves: reverse reverses them; rate changes speed
 * and pitch together (percent); pitch shifts by semitones and tempo changes speed (percent), each
 * without changing the other, by waveform-similarity overlap-add time stretching; flanger mixes in a slowly varying
 * short delay; echo adds a delayed, decaying copy; reverb adds several short decaying copies.
 * Positions are in milliseconds of the recording.
 */
public class AudioPlayer {
    /**
     * Hann windows 1024 samples long, placed every 512 samples, overlap by half.
     */
    private static final int FRAME = 1024;
    private static final int HOP = FRAME / 2;
    private static final float ECHO_DELAY_SECONDS = 0.25f;
    /**
     * Reverb delays of about 30 to 44 ms; at 44100 Hz the longest is (int)(0.0437 * 44100) = 1927
     * samples.
     */
    private static final float[] REVERB_DELAYS_SECONDS = {0.0297f, 0.0371f, 0.0411f, 0.0437f};

    private final String path;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float[] source;
    /**
     * The default stays until readWav meets a fmt chunk.
     */
    private int sampleRate = 44100;
    private float[] processed;
    private boolean reverse;
    private float pitch;
    /**
     * Effect amounts as the setters store them; 0 leaves each of these off.
     */
    private float rate;
    private float tempo;
    private float reverb;
    private float echo;
    private float flanger;
    /**
     * Set by every effect setter and by readWav, and cleared once effectSamples rebuilds
     * processed.
     */
    private boolean dirty = true;
    private String outputPath;
    private PlaybackCompleteListener completeListener;
    private volatile boolean playing;
    /**
     * cursor indexes the processed samples, not source. seeks counts seeks so the worker can tell
     * that its cursor was moved while it wrote a chunk.
     */
    private volatile int cursor;
    private volatile int seeks;
    private Thread playbackThread;
    private AudioTrack track;

    public AudioPlayer(String path) {
        this.path = path;
    }

    /** Reads the recording; false when it cannot be read as a 16-bit PCM WAV file. */
    public boolean prepare() {
        try {
            readWav(new File(path));
            return true;
        } catch (IOException e) {
            // Clearing source drops any recording read earlier, so later calls see nothing loaded.
            source = null;
            return false;
        }
    }

    public boolean prepareExport() {
        return prepare();
    }

    public void setOnCompleteListener(PlaybackCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        dirty = true;
    }

    public void setPitch(float semitones) {
        this.pitch = semitones;
        dirty = true;
    }

    public void setRate(float percent) {
        this.rate = percent;
        dirty = true;
    }

    public void setTempo(float percent) {
        this.tempo = percent;
        dirty = true;
    }

    public void setReverb(float amount) {
        this.reverb = amount;
        dirty = true;
    }

    public void setEcho(float amount) {
        this.echo = amount;
        dirty = true;
    }

    public void setFlanger(float amount) {
        this.flanger = amount;
        dirty = true;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /** The recording's length in milliseconds. */
    public int getLength() {
        // Based on the unprocessed source, so 88200 samples at 44100 Hz give 2000 ms whatever the
        // tempo or rate. The long multiply avoids int overflow, which would start at about 48
        // seconds of audio at 44100 Hz.
        return source == null ? 0 : (int) (source.length * 1000L / sampleRate);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Moves to a position of the recording; a reversed effect plays from there back to the start.
     */
    public synchronized void seekTo(int millis) {
        float[] samples = effectSamples();
        if (samples == null || getLength() == 0) {
            return;
        }
        // The position becomes a fraction of the source length, applied to the processed length.
        // For example, 500 of 2000 ms is 0.25, and with reverse on the cursor goes to 0.75 of the
        // samples. Out-of-range millis clamp to 0..1.
        float fraction = Math.max(0f, Math.min(1f, millis / (float) getLength()));
        cursor = (int) ((reverse ? 1f - fraction : fraction) * samples.length);
        // Bumping seeks makes the worker's next advance discard the position it computed before
        // this seek.
        seeks++;
    }

    /** Plays the recording through the current effect from the current position. */
    public void play() {
        float[] samples = effectSamples();
        if (samples == null) {
            return;
        }
        // Waits for any earlier worker to finish and release its track before a new track is made.
        stopThread();
        // A cursor left at the end, as after a seek to 100%, restarts from the beginning.
        if (cursor >= samples.length) {
            cursor = 0;
        }
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least 4096 bytes, even when the device minimum is smaller.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096), AudioTrack.MODE_STREAM);
        playing = true;
        // The worker keeps its own reference because the next play call replaces track.
        AudioTrack playbackTrack = track;
        playbackThread = new Thread(new Runnable() {
            @Override
            public void run() {
                stream(playbackTrack, samples);
            }
        }, "AudioPlayer");
        playbackThread.start();
    }

    public void stop() {
        stopThread();
    }

    /** Writes the recording with the current effect to the output path as a WAV file; false on failure. */
    public boolean export() {
        float[] samples = effectSamples();
        if (samples == null || outputPath == null) {
            return false;
        }
        WavWriter writer = new WavWriter(new File(outputPath), sampleRate, 1, 16);
        try {
            writer.open();
            short[] pcm = toPcm(samples, 0, samples.length);
            writer.write(pcm, 0, pcm.length);
            writer.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void stream(AudioTrack audioTrack, float[] samples) {
        audioTrack.play();
        short[] chunk;
        while (playing && cursor < samples.length) {
            // seeks is read before cursor, so a seek that lands after these reads makes advance
            // keep the seek's cursor instead of position + count.
            int seek = seeks;
            int position = cursor;
            // Chunks of 2048 samples, with the last one shorter.
            int count = Math.min(2048, samples.length - position);
            chunk = toPcm(samples, position, count);
            // In stream mode this write blocks until the chunk is queued, which paces the loop at
            // playback speed.
            audioTrack.write(chunk, 0, count);
            advance(seek, position + count);
        }
        audioTrack.stop();
        audioTrack.release();
        // playing is still true only when the loop ran to the end. After stop it is false, so
        // neither the cursor reset nor the listener runs.
        if (playing) {
            playing = false;
            cursor = 0;
            // The listener runs on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            });
        }
    }

    /** Moves the cursor past a written chunk, unless playback was stopped or a seek moved it meanwhile. */
    private synchronized void advance(int seek, int to) {
        if (playing && seeks == seek) {
            cursor = to;
        }
    }

    private void stopThread() {
        playing = false;
        Thread thread = playbackThread;
        playbackThread = null;
        // A thread can't join itself, so the wait is skipped when the caller is the worker.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the worker may still be running at this point.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static short[] toPcm(float[] samples, int offset, int count) {
        short[] pcm = new short[count];
        for (int i = 0; i < count; i++) {
            // Clamps to -1..1 before scaling, because echo and reverb sums can pass full scale.
            // For example, 0.5 becomes Math.round(16383.5) = 16384.
            float value = Math.max(-1f, Math.min(1f, samples[offset + i]));
            pcm[i] = (short) Math.round(value * 32767f);
        }
        return pcm;
    }

    private synchronized float[] effectSamples() {
        if (source == null) {
            return null;
        }
        // Always rebuilds from source, so effects don't stack across rebuilds.
        if (dirty || processed == null) {
            processed = applyEffect(source);
            dirty = false;
        }
        return processed;
    }

    private float[] applyEffect(float[] input) {
        float[] out = input.clone();
        if (reverse) {
            for (int i = 0, j = out.length - 1; i < j; i++, j--) {
                float swap = out[i];
                out[i] = out[j];
                out[j] = swap;
            }
        }
        // Twelve semitones give factor 2: stretching to twice the length and then resampling at
        // step 2 brings back the original length one octave higher.
        float pitchFactor = (float) Math.pow(2, pitch / 12.0);
        if (pitchFactor != 1f) {
            out = resample(stretch(out, pitchFactor), pitchFactor);
        }
        // Tempo 50 gives 1.5, and stretching by 1/1.5 makes the sound two-thirds as long at the
        // same pitch. Tempo -100 or lower gives a factor of 0 or less and is ignored.
        float tempoFactor = 1f + tempo / 100f;
        if (tempoFactor > 0f && tempoFactor != 1f) {
            out = stretch(out, 1f / tempoFactor);
        }
        float rateFactor = 1f + rate / 100f;
        // Rate 100 gives 2, half the length and an octave up; rate -100 or lower is ignored.
        if (rateFactor > 0f && rateFactor != 1f) {
            out = resample(out, rateFactor);
        }
        // Flanger, echo and reverb run after all the time changes, so their delays stay in real
        // seconds; echo and reverb also add a tail.
        if (flanger > 0f) {
            out = flange(out);
        }
        if (echo > 0f) {
            out = addEchoes(out, new float[] {ECHO_DELAY_SECONDS}, echo, 4);
        }
        if (reverb > 0f) {
            out = addEchoes(out, REVERB_DELAYS_SECONDS, reverb * 0.7f, 12);
        }
        return out;
    }

    /** Reads samples at a step of factor: the sound plays factor times faster and higher. */
    private static float[] resample(float[] input, float factor) {
        // Interpolates linearly between neighbours. With factor 1.5, output 1 reads position 1.5,
        // the mean of input[1] and input[2]. A neighbour past the end reads as 0.
        int length = (int) (input.length / factor);
        float[] out = new float[length];
        for (int i = 0; i < length; i++) {
            float position = i * factor;
            int index = (int) position;
            float next = index + 1 < input.length ? input[index + 1] : 0f;
            float fraction = position - index;
            out[i] = index < input.length ? input[index] * (1 - fraction) + next * fraction : 0f;
        }
        return out;
    }

    /**
     * Makes the sound lengthFactor times as long at the same pitch: windowed frames are overlapped
     * at a fixed output step, each taken near its nominal input position where it best continues
     * the frame before it (waveform-similarity overlap-add).
     */
    private static float[] stretch(float[] input, float lengthFactor) {
        int length = (int) (input.length * lengthFactor);
        float[] out = new float[length];
        float[] weight = new float[length];
        // Input frames are taken every HOP / lengthFactor samples but placed every HOP samples.
        // With lengthFactor 2 they are read every 256 and written every 512, which doubles the
        // length.
        float analysisHop = HOP / lengthFactor;
        int previous = 0;
        for (int frame = 0; frame * HOP < length; frame++) {
            int from = (int) (frame * analysisHop);
            if (frame > 0) {
                // previous + HOP is where the last frame's input would naturally continue. Picking
                // the start that best lines up with it avoids phase jumps between frames.
                from = bestMatch(input, previous + HOP, from);
            }
            previous = from;
            int to = frame * HOP;
            for (int i = 0; i < FRAME && to + i < length; i++) {
                float window = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / FRAME));
                // Reads outside the input count as silence, for frames that run past either end.
                float sample = from + i >= 0 && from + i < input.length ? input[from + i] : 0f;
                out[to + i] += sample * window;
                weight[to + i] += window;
            }
        }
        for (int i = 0; i < length; i++) {
            // Dividing by the summed window weight undoes the overlap gain. Near-zero weights, as
            // at sample 0 where the window is 0, are left undivided.
            if (weight[i] > 1e-3f) {
                out[i] /= weight[i];
            }
        }
        return out;
    }

    /** The start near nominal whose first half frame is most like the one that starts at natural. */
    private static int bestMatch(float[] input, int natural, int nominal) {
        int best = nominal;
        double bestScore = Double.NEGATIVE_INFINITY;
        // The search runs from half a hop below to half a hop above nominal, with the lower bound
        // clamped to 0. Candidates step by 2 and the score uses every fourth sample, trading
        // precision for fewer multiplies.
        for (int candidate = Math.max(0, nominal - HOP / 2); candidate <= nominal + HOP / 2; candidate += 2) {
            double score = 0;
            for (int i = 0; i < HOP; i += 4) {
                float a = natural + i < input.length ? input[natural + i] : 0f;
                float b = candidate + i < input.length ? input[candidate + i] : 0f;
                score += a * b;
            }
            // Only a strictly greater score replaces the best, so ties keep the earlier candidate.
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }
        return best;
    }

    /** Mixes in a copy delayed by 1 to 5 ms, the delay sweeping at a quarter hertz. */
    private float[] flange(float[] input) {
        float[] out = new float[input.length];
        for (int i = 0; i < input.length; i++) {
            // The delay runs from 1 ms to 5 ms over a 4-second sweep, about 44 to 220 samples at
            // 44100 Hz.
            double delay = sampleRate * (0.001 + 0.002 * (1 + Math.sin(2 * Math.PI * 0.25 * i / sampleRate)));
            int j = (int) (i - delay);
            // Dividing by 1 + flanger keeps the mix within the input's peak; with flanger 1 it is
            // the mean of the two.
            out[i] = (input[i] + (j >= 0 ? flanger * input[j] : 0f)) / (1f + flanger);
        }
        return out;
    }

    /** Adds copies delayed by each of delays, each repeat decayed by feedback, with a tail. */
    private float[] addEchoes(float[] input, float[] delays, float feedback, int repeats) {
        int longest = 0;
        for (float delay : delays) {
            longest = Math.max(longest, (int) (delay * sampleRate));
        }
        // Lengthened by the longest delay times repeats so the last repeat fits. An echo of 0.25 s
        // with 4 repeats at 44100 Hz adds 44100 samples.
        float[] out = new float[input.length + longest * repeats];
        System.arraycopy(input, 0, out, 0, input.length);
        for (float delaySeconds : delays) {
            int delay = (int) (delaySeconds * sampleRate);
            // Gain starts as feedback shared among the delays and is multiplied by feedback on
            // each repeat, so echo 0.5 gives 0.5, 0.25, 0.125, 0.0625.
            float gain = feedback / delays.length;
            for (int repeat = 1; repeat <= repeats; repeat++, gain *= feedback) {
                int shift = delay * repeat;
                for (int i = 0; i < input.length && i + shift < out.length; i++) {
                    out[i + shift] += input[i] * gain;
                }
            }
        }
        return out;
    }

    private void readWav(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[12];
            in.readFully(header);
            if (!new String(header, 0, 4, "US-ASCII").equals("RIFF") || !new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                throw new IOException("Not a WAV file: " + file);
            }
            // Defaults used if no fmt chunk comes before data: mono, 16-bit.
            int channels = 1;
            int bits = 16;
            // Walks chunks until data is found. A file that ends first makes readFully throw
            // EOFException, an IOException, so prepare returns false.
            while (true) {
                byte[] chunkHeader = new byte[8];
                in.readFully(chunkHeader);
                String id = new String(chunkHeader, 0, 4, "US-ASCII");
                int size = littleEndian(chunkHeader, 4, 4);
                if (id.equals("fmt ")) {
                    byte[] format = new byte[size];
                    in.readFully(format);
                    // Within fmt, the channel count is at offset 2, the sample rate at 4 and bits
                    // per sample at 14, all little-endian as the WAV format defines.
                    channels = littleEndian(format, 2, 2);
                    sampleRate = littleEndian(format, 4, 4);
                    bits = littleEndian(format, 14, 2);
                } else if (id.equals("data")) {
                    if (bits != 16) {
                        throw new IOException("Only 16-bit PCM is read");
                    }
                    // A data size larger than what remains in the file is cut down to the
                    // remainder.
                    size = (int) Math.min(size, in.length() - in.getFilePointer());
                    byte[] data = new byte[size];
                    in.readFully(data);
                    // Channels are averaged down to mono; a stereo frame of 0.5 and -0.5 becomes
                    // 0.
                    int frames = size / (2 * channels);
                    source = new float[frames];
                    for (int i = 0; i < frames; i++) {
                        float sum = 0;
                        for (int c = 0; c < channels; c++) {
                            int at = 2 * (i * channels + c);
                            // The sign-extended high byte ORed with the masked low byte forms one
                            // signed 16-bit sample. Dividing by 32768 maps -32768 to -1 and 32767
                            // to just under 1.
                            sum += (short) ((data[at] & 0xff) | (data[at + 1] << 8)) / 32768f;
                        }
                        source[i] = sum / channels;
                    }
                    dirty = true;
                    return;
                } else {
                    // Any other chunk is skipped by its stated size.
                    in.seek(in.getFilePointer() + size);
                }
            }
        }
    }

    private static int littleEndian(byte[] bytes, int offset, int length) {
        int value = 0;
        // Builds the value from the last byte backwards, so bytes[offset] ends up lowest: 0x44,
        // 0xAC, 0x00, 0x00 give 0xAC44, which is 44100.
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
