package core;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import app.game.GameRenderer;
import app.game.GameWorld;
import game.swipe.Assets;
import game.swipe.GameInput;

/**
 * The swipe game: loads the assets, makes the world, its renderer and its input at the screen's
 * size, and updates and renders each frame. The world is laid out in a space 1080 wide.
 */
public class GameApp extends ApplicationAdapter {
    /**
     * Width in world units. Height follows the screen's aspect ratio.
     */
    static final float GAME_WIDTH = 1080;

    private final PlatformServices platform;
    GameWorld world;
    private GameRenderer renderer;
    private float runTime;

    public GameApp(PlatformServices platform) {
        this.platform = platform;
    }

    @Override
    public void create() {
        Assets.loadTextures();
        Assets.loadLogo();
        // For example, a 720×1280 screen gives 720/1080 ≈ 0.667 pixels per unit and a height of
        // 1280/0.667 = 1920 units.
        float pixelsPerUnit = Gdx.graphics.getWidth() / GAME_WIDTH;
        float gameHeight = Gdx.graphics.getHeight() / pixelsPerUnit;
        // The world gets the same size twice, as its bounds and as its play area.
        world = new GameWorld(this, platform, GAME_WIDTH, gameHeight, GAME_WIDTH, gameHeight);
        renderer = new GameRenderer(world, (int) GAME_WIDTH, (int) gameHeight);
        // Touches are divided by the same scale on both axes, so pixels map back to world units.
        Gdx.input.setInputProcessor(new GameInput(world, pixelsPerUnit, pixelsPerUnit));
        // Back goes to the game, which resets a running round and leaves from the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        // Total seconds since start; the renderer uses it to time animations.
        runTime += delta;
        // The update comes before rendering, so each frame shows this frame's state.
        world.update(delta);
        renderer.render(runTime, delta);
    }

    @Override
    public void dispose() {
        Assets.dispose();
    }
}
