package lion.fart.sounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Lets every clip play under Robolectric and tells which asset a player was given: assets are
 * read from the compiled resources, so a player's data source is named by its offset there.
 */
final class SoundClips {
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    SoundClips() {
        // Asset descriptors are named by start offset, so a player's source tells which asset it
        // was given.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        // Every source reports a 300 ms duration with no preparation delay, so any clip can be
        // prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The listener is static, so each new SoundClips replaces the previous one. Only the
        // newest instance's list fills.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Throws IndexOutOfBoundsException when no player has been created yet.
     */
    ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    /** The data source of a player given this asset. */
    static DataSource asset(String path) {
        try {
            // openFd only opens uncompressed assets. Any IOException becomes an AssertionError so
            // the test fails at this call.
            return DataSource.toDataSource("offset " + RuntimeEnvironment.getApplication().getAssets().openFd(path).getStartOffset());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
