/*
 * Draws one frame: it clears the screen to black, turns on blending, opens a single SpriteBatch
 * pass, lets the world camera load its projection into both renderers, and then hands the batch,
 * the shape renderer and the two font shaders to the world to draw every layer. Both shaders are
 * built once in the constructor from internal asset files. A shader that fails to compile is only
 * logged, and the program object is still passed on to the world.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import config.Config;
import game.swipe.Assets;

public class GameRenderer {
    private GameWorld world;
    private Sprite background;
    private WorldCamera camera;

    private SpriteBatch batch;
    private final ShapeRenderer shapeRenderer;
    private ShaderProgram fontShader, fontAlphaShader;

    BitmapFont font = new BitmapFont();

    public GameRenderer(GameWorld world, int gameWidth, int gameHeight) {
        this.world = world;
        background = new Sprite(Assets.pixel);
        background.setPosition(0, 0);
        background.setSize(world.offsetX, world.offsetY);
        camera = world.getCamera();
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        init();
        loadShaders();
    }

    private void loadShaders() {
        fontShader = new ShaderProgram(Gdx.files.internal("games/swipeit/misc/font.vert"), Gdx.files.internal("games/swipeit/misc/font.frag"));
        // isCompiled reports the link status, and getLog holds the driver's error text.
        // Construction does not stop here, so rendering continues with the failed program.
        if (!fontShader.isCompiled()) {
            Gdx.app.error("fontShader", "compilation failed:\n" + fontShader.getLog());
        }
        fontAlphaShader = new ShaderProgram(Gdx.files.internal("games/swipeit/misc/font.vert"), Gdx.files.internal("games/swipeit/misc/fontAlpha.frag"));
        if (!fontAlphaShader.isCompiled()) {
            Gdx.app.error("fontShader", "compilation failed:\n" + fontAlphaShader.getLog());
        }
    }

    private void init() {
    }


    public void render(float runTime, float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Blending must be on before the batch starts, so that the alpha fades of the overlays and
        // the font shaders blend over the layers below them.
        Gdx.gl.glEnable(GL20.GL_BLEND);


        batch.begin();
        // This call runs after begin and before the world draws. Every sprite and shape in the
        // frame is therefore projected with the camera's current position, including any shake
        // offset.
        this.camera.render(batch, shapeRenderer);
        world.draw(batch, shapeRenderer, fontShader, fontAlphaShader);
        batch.end();


        if (Config.debug) {

            shapeRenderer.begin(ShapeType.Filled);
            shapeRenderer.end();
        }
    }
}
