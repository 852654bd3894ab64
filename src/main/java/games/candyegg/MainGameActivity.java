/*
 * The match-3 game screen. onCreate copies the chosen mode into GameSettings, then builds the
 * engine, the stage, the scenes, the grid and the level timer in dependency order and starts the
 * engine. Touches become swaps through onGridTouch and play(). play() ignores input while paused
 * and until GameSettings.levelCompleted is true, and it counts cleared cells in mode 0 or sends
 * coins in modes 1 and 2. Level advances happen in play() for mode 0 and in onCoinCollected for
 * modes 1 and 2. nextLevel resets the flag and replays the level title, and onTimeUp saves the
 * level and closes the screen.
 */
package games.candyegg;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;
import java.util.Random;

import app.ui.AppSettings;
import engine.GameEngine;
import metrics.ScreenMetrics;
import region.TextureRegion;
import scene.CoinScene;
import scene.GameState;
import scene.LayoutScene;
import scene.LevelScene;
import scene.LevelSelector;
import scene.MainScene;
import settings.GameSettings;
import sprite.ClippedSprite;
import stage.Stage;
import texture.Texture;
import texture.TextureLoader;

import gl.GameConstants;
import lion.fart.sounds.R;

/**
 * The match-3 game screen: starts the engine and the scenes in the mode chosen on the select
 * screen, and plays the grid. Clearing cells sends coins (modes 1 and 2) or fills the progress
 * (mode 0); reaching the level's target starts the next level; the time running out ends the
 * game. Progress is saved as it is reached.
 */
public class MainGameActivity extends Activity {
    /**
     * The colour of each cell kind, as RGB indexed by kind. Its length also sets how many kinds
     * the grid uses.
     */
    private static final float[][] KIND_COLORS = {
            {1f, 0.3f, 0.3f}, {0.3f, 1f, 0.3f}, {0.3f, 0.5f, 1f}, {1f, 1f, 0.3f}, {0.8f, 0.3f, 1f}};

    public LevelTimer hud;
    public ProgressBar progressView;

    GameEngine engine;
    Stage stage;
    MainScene mainScene;
    LevelScene levelScene;
    CoinScene coinScene;
    MatchGrid grid;
    LevelSelector levelSelector;
    private ClippedSprite[][] cellSprites;
    private int[] touched;
    private int[] selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        setContentView(R.layout.game_match3_activity_main_game);
        ScreenMetrics.init(this);
        levelSelector = new LevelSelector(this);

        // The mode is fixed for this screen's life, whatever is chosen later.
        GameSettings.mode = GameSettings.selectedMode;
        GameSettings.paused = false;
        // This blocks swaps in play() until the flag turns true.
        GameSettings.levelCompleted = false;
        // Mode 2 resumes from the saved classic level and coins; mode 0 resumes from the saved
        // new-mode level.
        if (GameSettings.mode == 2) {
            GameState.timedStage = GameState.classicLevel;
            GameState.timedScore = GameState.classicCoins;
        } else if (GameSettings.mode == 0) {
            GameState.classicStage = GameState.newModeLevel;
        }

        engine = new GameEngine(this);
        ((FrameLayout) findViewById(R.id.game_view)).addView(engine.getView());
        // The listener always returns true, so it receives the move and up events after a down.
        engine.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onGridTouch(event);
            }
        });
        progressView = findViewById(R.id.progress_view);
        stage = new Stage();
        engine.setStage(stage);

        LayoutScene layoutScene = new LayoutScene();
        layoutScene.init(engine, this);
        layoutScene.setup(stage);
        mainScene = new MainScene();
        mainScene.loadAssets(engine, this);
        mainScene.layoutSprites(stage);
        layoutGrid();
        levelScene = new LevelScene();
        levelScene.loadAssets(engine, this);
        levelScene.layoutText(stage);
        coinScene = new CoinScene();
        coinScene.loadAssets(engine, this);
        coinScene.setScene(stage);
        coinScene.setLevelScene(levelScene);
        // mainScene must exist first, because the coins' destination is its coin sprite.
        coinScene.updateCoinPosition(mainScene.getCoinSprite());
        hud = new LevelTimer();
        hud.load(engine, this);
        hud.attach(stage);

        // hud and coinScene must already exist, since each mode's branch uses one of them.
        startLevelProgress();
        levelScene.animateLevelTitle();
        engine.start();
    }

    /** The bar under the play area: a countdown in mode 1, the progress to the target otherwise. */
    private void startLevelProgress() {
        // Mode 1 starts the countdown, and mode 2 shows the saved coin count. Mode 0 resets the
        // cleared-cell count to 0 and sets the bar's maximum to the current target.
        if (GameSettings.mode == 1) {
            hud.setTotalSeconds(GameState.levelSeconds);
        } else if (GameSettings.mode == 2) {
            coinScene.setCoinCount(GameState.classicCoins);
        } else {
            GameState.classicCount = 0;
            GameState.levelProgress = 0;
            GameState.levelProgressTarget = GameState.classicTarget;
            progressView.setMax(GameState.levelProgressTarget);
            hud.updateFromLevel();
        }
    }

    private void layoutGrid() {
        // ScreenMetrics.init in onCreate must already have run, because the grid's size and cell
        // size come from it.
        grid = new MatchGrid(ScreenMetrics.gridColumns, ScreenMetrics.gridRows, KIND_COLORS.length, new Random());
        grid.fill();
        TextureLoader.setAssetBasePath("image/");
        // One 128x128 texture region is shared by every cell; only the tint tells kinds apart.
        Texture cellTexture = new Texture(128, 128, GameConstants.DEFAULT);
        TextureRegion cellRegion = TextureLoader.createFromAsset(cellTexture, this, "square_big.png", 0, 0);
        engine.getTextureManager().add(cellTexture);
        // Sprites are indexed [column][row], the same way as the grid.
        cellSprites = new ClippedSprite[grid.getColumns()][grid.getRows()];
        for (int column = 0; column < grid.getColumns(); column++) {
            for (int row = 0; row < grid.getRows(); row++) {
                cellSprites[column][row] = new ClippedSprite(cellLeft(column), cellTop(row),
                        ScreenMetrics.cellWidth, ScreenMetrics.cellHeight, cellRegion);
                stage.attachChild(cellSprites[column][row]);
            }
        }
        showGrid();
    }

    /**
     * For example, with gridLeft 40 and cellWidth 100, column 3 starts at 40 + 300 = 340.
     */
    private static int cellLeft(int column) {
        return ScreenMetrics.gridLeft + column * ScreenMetrics.cellWidth;
    }

    private static int cellTop(int row) {
        return ScreenMetrics.gridTop + row * ScreenMetrics.cellHeight;
    }

    /** Colours each cell's sprite by its kind. */
    void showGrid() {
        for (int column = 0; column < grid.getColumns(); column++) {
            for (int row = 0; row < grid.getRows(); row++) {
                float[] color = KIND_COLORS[grid.get(column, row)];
                cellSprites[column][row].setColor(color[0], color[1], color[2]);
            }
        }
    }

    private int[] cellAt(float x, float y) {
        // floor, not a cast, keeps touches just left of the grid outside it. With x 30, gridLeft
        // 40 and cellWidth 100, the value -0.1 floors to -1 and gives null, while a cast would
        // give column 0.
        int column = (int) Math.floor((x - ScreenMetrics.gridLeft) / ScreenMetrics.cellWidth);
        int row = (int) Math.floor((y - ScreenMetrics.gridTop) / ScreenMetrics.cellHeight);
        if (column < 0 || row < 0 || column >= grid.getColumns() || row >= grid.getRows()) {
            return null;
        }
        return new int[] {column, row};
    }

    /** A swipe from a cell to its neighbour, or a tap on a cell and then on its neighbour, swaps them. */
    private boolean onGridTouch(MotionEvent event) {
        int[] cell = cellAt(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is recorded even when it is off the grid (null), which stops the
            // next up from swapping.
            touched = cell;
        } else if (event.getAction() == MotionEvent.ACTION_UP && touched != null && cell != null) {
            if (cell[0] != touched[0] || cell[1] != touched[1]) {
                // The swipe moves one step along its longer axis, and ties count as horizontal.
                // From (2,3) to (5,4), 3 >= 1 gives dy 0 and dx 1, so the swap is with (3,3). From
                // (2,3) to (2,1), dy is -1, so the swap is with (2,2).
                int dx = Integer.signum(cell[0] - touched[0]);
                int dy = Math.abs(cell[0] - touched[0]) >= Math.abs(cell[1] - touched[1]) ? 0 : Integer.signum(cell[1] - touched[1]);
                play(touched[0], touched[1], touched[0] + (dy == 0 ? dx : 0), touched[1] + dy);
                selected = null;
            } else if (selected != null && MatchGrid.areNeighbours(selected[0], selected[1], cell[0], cell[1])) {
                play(selected[0], selected[1], cell[0], cell[1]);
                selected = null;
            } else {
                selected = cell;
            }
        }
        return true;
    }

    /** Swaps two cells; each cleared cell sends a coin (or counts toward the new mode's target). */
    void play(int column1, int row1, int column2, int row2) {
        if (GameSettings.paused || !GameSettings.levelCompleted) {
            return;
        }
        // Each entry of the chain is one round of cleared cells; an empty chain means nothing
        // matched.
        List<List<int[]>> chain = grid.swap(column1, row1, column2, row2);
        for (int step = 0; step < chain.size(); step++) {
            // The combo sound rises with each round: 1 for the first, 2 for the next, and so on.
            SelectLevelActivity.soundEffects.playCombo(step + 1);
            for (int[] cell : chain.get(step)) {
                if (GameSettings.mode == 0) {
                    GameState.classicCount++;
                    GameState.levelProgress = GameState.classicCount;
                } else {
                    // The coin starts from the cleared cell's top-left corner.
                    coinScene.flyCoinTo(cellLeft(cell[0]), cellTop(cell[1]));
                }
            }
        }
        showGrid();
        if (GameSettings.mode == 0 && !chain.isEmpty()) {
            hud.updateFromLevel();
            levelScene.setScore(GameState.classicCount);
            // nextLevel computes the new target and resets classicCount to 0 through
            // startLevelProgress, so the score set right after shows 0.
            if (GameState.classicCount >= GameState.classicTarget) {
                GameState.classicStage++;
                levelSelector.saveNewModeLevel(GameState.classicStage);
                nextLevel();
                levelScene.setScore(GameState.classicCount);
            }
        }
    }

    /** Told by CoinScene when a coin has arrived. A level is passed once, after its title. */
    public void onCoinCollected() {
        // scoreTargets is indexed by level - 1. The level must also be below the array's length,
        // so the last level never advances; with three targets, level 3 stays.
        if (GameSettings.mode == 1 && GameSettings.levelCompleted && coinScene.getCoinCount() >= GameState.scoreTargets[GameState.level - 1]
                && GameState.level < GameState.scoreTargets.length) {
            hud.setFinished(true);
            GameState.level++;
            levelSelector.saveLevel(GameState.level);
            coinScene.resetCoins();
            nextLevel();
        } else if (GameSettings.mode == 2) {
            if (GameSettings.levelCompleted && GameState.timedScore >= GameState.timedTargets[GameState.timedStage - 1]
                    && GameState.timedStage < GameState.timedTargets.length) {
                GameState.timedStage++;
                coinScene.resetCoins();
                nextLevel();
            }
            // Mode 2 saves the stage and score after every coin, whether or not the stage
            // advanced.
            levelSelector.saveClassic(GameState.timedStage, GameState.timedScore);
        }
    }

    private void nextLevel() {
        GameSettings.levelCompleted = false;
        levelScene.updateScoreText();
        if (GameSettings.mode == 0) {
            // The target is taken from the zero-based stage, so stage 1 uses computeTarget(0).
            GameState.classicTarget = GameState.computeTarget(GameState.classicStage - 1);
            startLevelProgress();
        }
        levelScene.animateLevelTitle();
    }

    /** Told by LevelScene when the level's title has gone; play can begin. */
    public void onLevelTitleFinished() {
        // The mode 1 countdown restarts from full only once the title has gone.
        if (GameSettings.mode == 1) {
            hud.reset();
            hud.setTotalSeconds(GameState.levelSeconds);
        }
    }

    /** Told by LevelTimer's countdown thread when the time is up: the game ends. */
    public void onTimeUp() {
        // The call comes from another thread, and finish must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                levelSelector.saveLevel(GameState.level);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops swaps in play() and pauses the countdown until onResume.
        GameSettings.paused = true;
        hud.setPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSettings.paused = false;
        hud.setPaused(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is finished before the engine stops, so it does not go on to end the game
        // after the screen is gone.
        hud.setFinished(true);
        engine.stop();
    }
}
