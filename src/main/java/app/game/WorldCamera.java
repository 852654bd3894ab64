/*
 * Wraps an orthographic camera sized to the world's width and height and centred at half of the
 * world's offsets. Each render call refreshes the camera's matrices, loads them into both
 * renderers and moves the bounds rectangle with the camera.
 */
package app.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class WorldCamera {
    private OrthographicCamera camera;
    private Vector3 center;
    private GameWorld world;
    private Rectangle bounds;

    public WorldCamera(GameWorld world, float x, float y, float viewWidth, float viewHeight) {
        this.world = world;
        this.camera = new OrthographicCamera(world.width, world.height);
        // With offsets of 1080 and 1920, the centre is (540, 960).
        this.center = new Vector3(world.offsetX / 2, world.offsetY / 2, 0);
        this.camera.position.set(center);
        this.camera.update();
        // The bounds start as the view rectangle around that centre. For a 1080 by 1920 world
        // centred at (540, 960), they begin at (0, 0).
        bounds = new Rectangle(center.x - world.width / 2f, center.y - world.height / 2f, world.width, world.height);
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public void render(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        // update must run before reading combined, so that translations from ScreenShake since the
        // last frame show up in this frame.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        // Bounds follow the camera's position but keep the size set in the constructor.
        bounds.setPosition(camera.position.x - world.width / 2f, camera.position.y - world.height / 2f);
    }


}
