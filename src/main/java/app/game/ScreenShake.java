/*
 * Shakes the world camera by a random offset whose strength shrinks linearly to zero over the
 * duration. Once the time runs out, each call eases the camera 10% of the way back toward the
 * given position.
 */
package app.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class ScreenShake {
    private GameWorld world;
    public float duration;
    float elapsed;
    float intensity;
    float currentIntensity;
    Random random = new Random();
    float offsetX, offsetY;

    public ScreenShake(GameWorld scene) {
        this.world = scene;
        this.duration = 0;
        this.elapsed = 0;
        this.intensity = 0;
        this.currentIntensity = 0;
    }

    public void update(float delta, final Vector2 position) {
        if (this.elapsed < duration) {
            // For example, with an intensity of 10, a duration of 1 and 0.25 elapsed, the strength
            // is 7.5, and each offset falls in [-7.5, 7.5). A duration of 0 skips this branch,
            // which also avoids dividing by zero.
            this.currentIntensity = intensity * ((duration - elapsed) / duration);
            this.offsetX = (random.nextFloat() - 0.5f) * 2 * currentIntensity;
            this.offsetY = (random.nextFloat() - 0.5f) * 2 * currentIntensity;
            // translate is relative, so the offsets add up frame after frame until the lerp branch
            // pulls the camera back.
            this.world.getCamera().getCamera().translate(-offsetX, -offsetY);
            this.elapsed += delta;
        } else {
            this.world.getCamera().getCamera().position.lerp(new Vector3(position.x, position.y, 0), .1f);
        }


    }
}
