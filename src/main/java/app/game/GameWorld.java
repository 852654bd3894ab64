/*
 * Owns every entity of one game scene, along with the score and the current phase. It drives them
 * each frame: update advances each layer, freezing the shuttle, the explosion and the comet
 * spawner while paused, and then tests the shuttle's circle against the explosion's rectangle.
 * draw paints the layers back to front in a fixed order. The constructor needs width, height and
 * offsets assigned first, because the camera reads them. It also needs the layers built before the
 * foreground is used. reset persists the score, reports it to the platform services and returns to
 * the menu with a fresh foreground.
 */
package app.game;

import app.entity.CometSpawner;
import app.entity.Explosion;
import app.entity.MenuGroup;
import app.entity.Obstacle;
import app.entity.PanelSprite;
import app.entity.PointGridSprite;
import app.entity.ShapedSprite;
import app.entity.Shuttle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;

import core.GameApp;
import core.PlatformServices;
import config.Config;
import config.Opacity;
import game.swipe.Assets;
import game.swipe.Colors;

import static app.entity.ShapedSprite.BoundsShape.RECTANGLE;
import static game.swipe.Assets.grid;
import static game.swipe.Assets.obstacle;
import static game.swipe.Assets.pixel;
import static game.swipe.Colors.primary;

public class GameWorld {
    private CometSpawner effects;
    private Shuttle circleButton;
    private PointGridSprite centerPanel;
    private PanelSprite topPanel;
    private MenuGroup foreground;
    private int score;
    private Explosion offscreenSprite;
    private GameState state;
    public GameApp platformServices;
    public PlatformServices platform;
    private WorldCamera camera;
    private ShapedSprite fadeOverlay;
    private Obstacle background;
    private ShapedSprite overlay;
    private ShapedSprite pauseButton;
    public float width;
    public final float scale;
    public float height;
    public float offsetX;
    public float offsetY;

    public GameWorld(GameApp platformServices, PlatformServices platform, float gameWidth, float gameHeight, float offsetX, float offsetY) {
        this.width = gameWidth;
        // One scale unit is a hundredth of the game height. For example, a height of 1920 gives a
        // scale of 19.2.
        this.scale = gameHeight / 100f;
        this.height = gameHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        this.platformServices = platformServices;
        this.platform = platform;
        this.setState(GameState.MENU);
        // WorldCamera reads width, height, offsetX and offsetY from this object, so the
        // assignments above must come first.
        camera = new WorldCamera(this, 0, 0, gameWidth, gameHeight);
        this.background = new Obstacle(this, 0, 0, gameWidth, gameHeight, obstacle);
        initLayers();
        // foreground stays null until initLayers calls initForeground, so the two calls cannot
        // swap order.
        this.getForeground().enterMenu();
        this.overlay = new ShapedSprite(this, -5, -5, gameWidth + 5, gameHeight + 5, pixel, primary, RECTANGLE);
        // The primary-coloured overlay starts over the whole view and is faded out at once, so the
        // scene appears from a solid colour.
        this.overlay.fadeOut(.8f, 1f / 10f);
        init();

        // The banner stays hidden on the first launch and is shown on every later one.
        if (Assets.isFirstLaunch()) {
            this.platform.setBannerVisible(false);
        } else {
            this.platform.setBannerVisible(true);
        }

        // The button sits 165 units left of the right edge and 160 units below the top. With a
        // width of 1080, x is 915 and the 120-wide button ends at 1035.
        float x = GameWorld.this.width - 165;
        float y = GameWorld.this.height - 160;
        pauseButton = new ShapedSprite(this, x, y, 120, 120, Assets.playIcon, parseColor("#FFFFFF"), ShapedSprite.BoundsShape.RECTANGLE);
        pauseButton.getSprite().setRegion(Assets.playIcon);
        pauseButton.setShadow(true);
        // The shadow gets the same region as the sprite, so pause and resume can swap both icons
        // together.
        pauseButton.getShadow().setRegion(Assets.playIcon);

        fadeOverlay = new ShapedSprite(this, 0, 0, GameWorld.this.width, GameWorld.this.height, Assets.pixel, Color.BLACK, RECTANGLE);
        // The black fade overlay starts fully transparent. pause fades it in toward
        // Opacity.overlay, and resume fades it back out.
        fadeOverlay.getSprite().setAlpha(0);
    }

    /**
     * Each threshold is tested on its own, so a score of 30 requests the 5, 10 and 25 unlocks in
     * one call. Requests repeat on every game and happen only while signed in.
     */
    private void submitAchievements() {
        if (platform.isSignedIn()) {
            if (score >= 5) {
                platform.unlockAchievement("ACHIEVEMENT_ID_SCORE_5");
            }
            if (score >= 10) {
                platform.unlockAchievement("ACHIEVEMENT_ID_SCORE_10");
            }
            if (score >= 25) {
                platform.unlockAchievement("ACHIEVEMENT_ID_SCORE_25");
            }
            if (score >= 50) {
                platform.unlockAchievement("ACHIEVEMENT_ID_SCORE_50");
            }
            if (score >= 100) {
                platform.unlockAchievement("ACHIEVEMENT_ID_SCORE_100");
            }
            if (score >= 200) {
                platform.unlockAchievement("ACHIEVEMENT_ID_SCORE_200");
            }

            int totalScore = Assets.getTotalScore();
            if (totalScore >= 10) {
                platform.unlockAchievement("ACHIEVEMENT_ID_TOTAL_10");
            }
            if (totalScore >= 25) {
                platform.unlockAchievement("ACHIEVEMENT_ID_TOTAL_25");
            }
            if (totalScore >= 50) {
                platform.unlockAchievement("ACHIEVEMENT_ID_TOTAL_50");
            }
            if (totalScore >= 100) {
                platform.unlockAchievement("ACHIEVEMENT_ID_TOTAL_100");
            }
            if (totalScore >= 200) {
                platform.unlockAchievement("ACHIEVEMENT_ID_TOTAL_200");
            }
        }
    }

    private void init() {

    }

    private void checkCollisions() {
        // The shuttle's circle is tested against the explosion's rectangle every frame. The
        // exploded flag makes explode fire only once until that flag is cleared.
        boolean collisionDetected = Intersector.overlaps(this.getCircle().getCircle(), this.getOffscreenSprite().getRect());
        if (collisionDetected && !this.getOffscreenSprite().exploded) {
            this.getOffscreenSprite().explode();
        }
    }


    public static Color parseColor(String colorString) {
        // If a '#' appears anywhere, the first character is dropped. "#2980b9" becomes "2980b9",
        // while "FFFFFF" passes unchanged. Alpha is then forced to 1, even if the hex string
        // carried its own alpha.
        colorString = (colorString.indexOf("#") != -1) ? colorString.substring(1) : colorString;
        Color color = Color.valueOf(colorString);
        color.a = 1;
        return color;
    }

    /**
     * Parsing matches parseColor, except that the caller's alpha replaces the parsed one.
     */
    public static Color parseColorWithAlpha(String colorString, float alpha) {
        colorString = (colorString.indexOf("#") != -1) ? colorString.substring(1) : colorString;
        Color color = Color.valueOf(colorString);
        color.a = alpha;
        return color;
    }

    /**
     * The game score goes out as the best-score submission and the running total as the plain
     * score. The stored best only changes when this game beats it.
     */
    private void persistProgress() {
        Assets.save();
        int totalScore = Assets.getTotalScore();
        platform.submitBestScore(score);
        platform.submitScore(totalScore);
        if (score > Assets.getBestScore()) {
            Assets.setBestScore(score);
        }
        submitAchievements();
    }


    /**
     * Only the field changes here. Unlike pause and resume, the pause icon and the fade overlay
     * are not touched.
     */
    public void setState(GameState state) {
        this.state = state;
    }


    /**
     * The pause icon appears while paused and the black overlay fades in. resume undoes both
     * steps.
     */
    public void pause() {
        this.state = GameState.PAUSE;
        this.pauseButton.getSprite().setRegion(Assets.pauseIcon);
        this.pauseButton.getShadow().setRegion(Assets.pauseIcon);
        fadeOverlay.fadeTo(0, Opacity.overlay, .3f, 0);
    }

    /**
     * The best label changes only when the new score exceeds the stored best. Otherwise it keeps
     * whatever text it already had.
     */
    public void setScore(int newScore) {
        this.score = newScore;
        topPanel.getTopPanel().setText(Config.scoreLabel + newScore);
        if (newScore > Assets.getBestScore()) {
            topPanel.getBottomPanel().setText(Config.bestLabel + newScore);
        }
    }

    public void resume() {
        this.state = GameState.RUNNING;
        this.pauseButton.getSprite().setRegion(Assets.playIcon);
        this.pauseButton.getShadow().setRegion(Assets.playIcon);
        fadeOverlay.fadeOutFrom(Opacity.overlay, .3f, 0);
    }

    /**
     * Background, panels, overlays, foreground and pause button keep animating in every state.
     * Only the gameplay entities stop while paused.
     */
    public void update(float delta) {

        background.update(delta);
        topPanel.update(delta);
        centerPanel.update(delta);
        fadeOverlay.update(delta);
        if (!isPaused()) {
            circleButton.update(delta);
            offscreenSprite.update(delta);
            effects.update(delta);
        }
        foreground.update(delta);
        overlay.update(delta);
        pauseButton.update(delta);
        // The collision test runs even while paused or in the menu, because it sits outside the
        // pause check.
        checkCollisions();
    }

    /**
     * For example, with a score of 9 and a stored best of 10, adding 2 gives 11 and the best label
     * shows 11. The stored best stays 10 until persistProgress runs.
     */
    public void addScore(int increment) {
        this.score += increment;
        this.topPanel.getTopPanel().setText(Config.scoreLabel + this.score);
        if (this.score > Assets.getBestScore()) {
            this.topPanel.getBottomPanel().setText(Config.bestLabel + this.score);
        }
    }

    /**
     * Progress is persisted first, while score still holds the finished game. The state becomes
     * MENU rather than GAMEOVER, and a new foreground replaces the old one before showGameOver
     * runs on it.
     */
    public void reset() {
        persistProgress();
        this.setState(GameState.MENU);
        this.topPanel.moveToTop();
        this.initForeground();
        this.foreground.showGameOver();
        this.offscreenSprite.stopPulse();
        this.circleButton.settle();
        this.effects.start();

    }

    public CometSpawner getEffects() {
        return effects;
    }

    public WorldCamera getCamera() {
        return camera;
    }

    public Shuttle getCircle() {
        return circleButton;
    }

    public Explosion getOffscreenSprite() {
        return offscreenSprite;
    }

    public PointGridSprite getCenterPanelSprite() {
        return centerPanel;
    }

    public PanelSprite getTopPanel() {
        return topPanel;
    }

    public MenuGroup getForeground() {
        return foreground;
    }

    public ShapedSprite getPauseButton() {
        return pauseButton;
    }

    public int getScore() {
        return score;
    }

    public boolean isGameOver() {
        return this.state == GameState.GAMEOVER;
    }

    public boolean isMenu() {
        return this.state == GameState.MENU;
    }

    public boolean isPaused() {
        return this.state == GameState.PAUSE;
    }

    public boolean isRunning() {
        return this.state == GameState.RUNNING;
    }


    /**
     * Later calls paint over earlier ones. The black fade overlay covers the gameplay layers but
     * not the pause button or the foreground, and the start overlay covers everything.
     */
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, ShaderProgram fontShader, ShaderProgram fontAlphaShader) {
        this.background.draw(batch, shapeRenderer);
        this.topPanel.drawWithShaders(batch, shapeRenderer, fontShader, fontAlphaShader);
        this.centerPanel.draw(batch, shapeRenderer);
        this.circleButton.draw(batch, shapeRenderer);
        this.offscreenSprite.draw(batch, shapeRenderer);
        this.effects.render(batch, shapeRenderer);
        this.fadeOverlay.draw(batch, shapeRenderer);
        // The pause button is drawn only during play or pause, never in the menu.
        if (this.isRunning() || this.isPaused()) {
            this.pauseButton.draw(batch, shapeRenderer);
        }
        this.foreground.render(batch, shapeRenderer, fontShader, fontAlphaShader);
        this.overlay.draw(batch, shapeRenderer);

        if (Config.debug) {
            batch.setShader(fontShader);
            batch.setShader(null);
        }
    }

    public void resetScore() {
        this.score = 0;
    }

    public void initEffects() {
        effects = new CometSpawner(this);
    }

    /**
     * Sprites are centred by subtracting half their size. With a width of 1080 and a height of
     * 1920, the 375 grid lands at (353, 773) and the 70 circle at (505, 925). The top panel starts
     * at y = height, just above the visible top edge.
     */
    public void initLayers() {
        score = 0;
        topPanel = new PanelSprite(this, 0, this.height, width, 250 * 1, pixel, parseColorWithAlpha("#bdc3c7", 1), RECTANGLE);
        centerPanel = new PointGridSprite(this, (width / 2) - 187, (this.height / 2) - 187, 375, 375, grid, parseColor("FFFFFF"), RECTANGLE);
        circleButton = new Shuttle(this, (width / 2) - 70f / 2, height / 2 - 70f / 2, 70, 70, Assets.circle, Colors.primary, ShapedSprite.BoundsShape.CIRCLE);
        // The 40-unit explosion starts at (-40, -40), entirely outside the bottom-left corner.
        offscreenSprite = new Explosion(this, -40, -40, 40, 40, Assets.explosion, parseColor("#2980b9"), RECTANGLE);
        initEffects();
        resetScore();
        initForeground();
    }

    /**
     * Each call builds a new MenuGroup, so any state held by the previous foreground is dropped.
     */
    public void initForeground() {
        foreground = new MenuGroup(this, 0, 0, width, height, Assets.pixel, Colors.primary, RECTANGLE);
    }

}
