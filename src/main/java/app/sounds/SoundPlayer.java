package app.sounds;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Plays sounds through a shared media player
 */
public class SoundPlayer {
    /** the media player used to play sounds */
    private static MediaPlayer player;

    /**
     * returns the total length of the current sound, or 0 if nothing is loaded
     */
    public static int getDuration() {
        if(player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * true if the music stream volume is above zero
     */
    public static boolean isVolumeUp(Context context) {
        AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);

        return (currentVolume != 0);
    }

    /**
     * plays a sound. If the key is null a random sound gets played
     */
    public static void play(Context context, SoundItem sound, boolean shouldInterrupt) {

        // A null key means "any sound": the pick comes from the list returned by
        // SoundLibrary.getAllSounds.
        SoundItem item = sound;
        List<SoundItem> jingles = SoundLibrary.getAllSounds(context);

        if(sound.getKey() == null) {
            // nextInt needs a positive bound, so that list must not be empty. With 30 entries the
            // index is 0 to 29.
            item = jingles.get(new Random().nextInt(jingles.size() - 0) + 0);
        }

        try {
            // The asset path is built from the key, e.g. "quicky" opens sounds/quicky.mp3. If the
            // open fails, playDescriptor is never reached, so any current sound keeps playing.
            AssetFileDescriptor file = context.getAssets().openFd("sounds/" + item.getKey() + ".mp3");
            playDescriptor(file, false, shouldInterrupt);

        } catch (Exception e) {

        }
    }

    /**
     * plays a specified file descriptor
     */
    public static void playDescriptor(AssetFileDescriptor fd, boolean loop, boolean shouldInterrupt) {
        try {

            // Without an interrupt, the old player keeps running but its reference is replaced, so
            // stop() can no longer reach it: a player releases itself once it completes after
            // being replaced.
            if(shouldInterrupt) {
                stop();
            }

            player = new MediaPlayer();
            player.setOnCompletionListener(done -> {
                if (done != player) {
                    done.release();
                }
            });
            // The offset and length are required because the asset may sit inside the compressed
            // package rather than in its own file.
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            // This is a synchronous prepare, so it blocks the caller until the data is ready.
            player.prepare();
            player.start();
            // The descriptor is closed only after start succeeds.
            fd.close();
        } catch (IOException e) {


        }
    }

    /**
     * plays a specified file
     */
    public static void playFile(String path) {
        try{
            // Always replaces the current sound, unlike playDescriptor.
            stop();

            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {

        }
    }

    /**
     * stops playing the current sound
     */
    public static void stop() {
        // This is safe to call repeatedly: player is nulled after release, so a second call does
        // nothing.
        if(player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
