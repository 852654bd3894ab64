/*
 * Shows the camera preview full-screen on a SurfaceView and plays a sound whenever the view is
 * tapped. The camera is opened and its preview started only once the surface exists, and it is
 * released when the surface is destroyed or opening fails. The camera field is shared between
 * these callbacks, and onPause stops any sound.
 */
package lion.fart.sounds.camera;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import app.sounds.SoundItem;
import app.sounds.SoundPlayer;
import app.ui.AppSettings;

/**
 * The camera prank: a full-screen camera preview; a tap on it plays a random sound.
 */
public class CameraViewActivity extends Activity implements SurfaceHolder.Callback {
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        SurfaceView preview = new SurfaceView(this);
        // Registering the activity as the holder's callback is what drives surfaceCreated and
        // surfaceDestroyed, and with them the camera's whole lifetime.
        preview.getHolder().addCallback(this);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.play(CameraViewActivity.this, new SoundItem(null, null), true);
            }
        });
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // On any failure, whatever was opened is released, leaving the field null.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here, while the surface still exists, stops the preview before its display
        // goes away.
        releaseCamera();
    }

    private void releaseCamera() {
        // The null check lets this run more than once, for example after a failed open and again
        // when the surface is destroyed.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundPlayer.stop();
    }
}
