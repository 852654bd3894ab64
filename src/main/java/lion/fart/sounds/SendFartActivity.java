/*
 * Lets the user pick a sound from a spinner of all library sounds and share it. When the send
 * button is pressed, sendSound copies that sound's MP3 asset into the app's storage directory. It
 * then exposes the copy through a FileProvider URI and opens a share chooser with it.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.sounds.SoundItem;
import app.sounds.SoundLibrary;
import app.ui.AppSettings;
import app.ui.FileUtils;

/**
 * Sends a sound: the chosen sound is copied into the app's storage folder and offered to other
 * apps.
 */
public class SendFartActivity extends Activity {
    private Spinner soundSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        setContentView(R.layout.activity_send_fart);

        soundSpinner = findViewById(R.id.spinner_sounds);
        // The spinner holds the SoundItem objects themselves, so the click handler can cast the
        // selected item back to SoundItem.
        soundSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_custom_textview, SoundLibrary.getAllSounds(this)));
        findViewById(R.id.button_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSound((SoundItem) soundSpinner.getSelectedItem());
            }
        });
    }

    private void sendSound(SoundItem sound) {
        // The file name comes from the sound's key, so sending the same sound again overwrites the
        // earlier copy. For example, key k reads the asset sounds/k.mp3 and writes k.mp3.
        File file = new File(FileUtils.getStorageDirectory(this), sound.getKey() + ".mp3");
        try {
            FileUtils.copyStream(getAssets().open("sounds/" + sound.getKey() + ".mp3"), new FileOutputStream(file));
        } catch (IOException e) {
            // If the copy fails, nothing is shared, since the chooser would otherwise offer a file
            // that may be missing or incomplete.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/mp3");
        // getUriForFile needs a declared provider with this authority that covers the storage
        // directory, and it returns a content URI rather than a file path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "lion.fart.sounds.provider", file));
        // The read grant lets the receiving app open the URI without storage permissions of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }
}
