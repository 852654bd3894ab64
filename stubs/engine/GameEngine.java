// Stand-in for the match-3 game engine (a whole engine and renderer are not rebuilt): it keeps the
// textures, fonts and stage, runs an update loop on the main thread that moves the modifiers on
// by the time passed, runs the tasks handed to the update thread, and gives an empty view that
// receives the player's touches. It draws nothing.
package engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import font.FontManager;
import gl.TextureManager;
import stage.Stage;

public class GameEngine {
    private static final long FRAME_MILLIS = 16;

    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> updateTasks = new ArrayList<>();
    private final View view;
    private Stage stage;
    private boolean running;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            update((now - lastFrame) / 1000f);
            lastFrame = now;
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public GameEngine(Context context) {
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void runOnUpdateThread(Runnable task) {
        synchronized (updateTasks) {
            updateTasks.add(task);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void update(float seconds) {
        List<Runnable> tasks;
        synchronized (updateTasks) {
            tasks = new ArrayList<>(updateTasks);
            updateTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
        if (stage != null) {
            stage.onUpdate(seconds);
        }
    }
}
