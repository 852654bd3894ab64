/*
 * Lists the regular files in the saved-sounds folder, newest first, and lets each be played or
 * shared. At most one MediaPlayer exists at a time. stopPlayback releases it, clears every row's
 * playing flag and refreshes the list, and it runs before each new playback, when a sound ends, on
 * failure, and on pause. Sharing hands the file to other apps through a FileProvider URI.
 */
package cyvevex.voicechanger;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import adapters.GalleryAdapter;
import app.ui.FileUtils;
import lion.fart.sounds.R;
import model.Recording;

/**
 * Lists the sounds saved by the effects screen, newest first; each can be played and shared.
 */
public class GalleryActivity extends DBFragmentActivity implements GalleryAdapter.GalleryActionListener {
    private final ArrayList<Recording> recordings = new ArrayList<>();
    private File dir;
    private GalleryAdapter adapter;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        dir = new File(FileUtils.getStorageDirectory(this), "FartSoundsApp/RecordedSounds");
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty.
        File[] files = dir.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are reversed to give newest first. For a modified at 100 and b
                    // at 200, the result is compare(200, 100) = 1, so a sorts after b.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                recordings.add(new Recording(file.getName(), new Date(file.lastModified())));
            }
        }
        adapter = new GalleryAdapter(this, recordings, typeface);
        adapter.setListener(this);
        ((ListView) findViewById(R.id.list_gallery)).setAdapter(adapter);
    }

    @Override
    public void onPlay(Recording recording) {
        // The flag is read before stopPlayback clears it. Tapping the row that is playing
        // therefore only stops it, and tapping another row switches to that row.
        boolean wasPlaying = recording.isPlaying();
        stopPlayback();
        if (!wasPlaying) {
            try {
                player = new MediaPlayer();
                player.setDataSource(new File(dir, recording.getName()).getPath());
                player.prepare();
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayback();
                    }
                });
                // Only the chosen recording is marked playing, since stopPlayback has just cleared
                // all the others.
                recording.setPlaying(true);
            } catch (IOException e) {
                // A file that fails to load leaves no player and no row marked playing.
                stopPlayback();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShare(Recording recording) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "lion.fart.sounds.provider", new File(dir, recording.getName())));
        // This lets the receiving app read the file behind the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    private void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Only one player exists, so clearing every flag is enough to reset the rows.
        for (Recording recording : recordings) {
            recording.setPlaying(false);
        }
        // The adapter is null only if this runs before onCreate has created it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sound stops and the player is freed whenever the screen leaves the foreground.
        stopPlayback();
    }
}
