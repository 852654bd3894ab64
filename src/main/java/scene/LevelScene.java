/*
 * Loads a font and a spinning-coin strip, then draws a score label and a right-aligned level
 * label, and plays a level title that scales and spins in and out. The game mode picks the level
 * number and target: mode 2 uses the timed stage, mode 0 the classic stage with a computed target,
 * and any other mode the plain level. loadAssets must run before layoutText, which creates the
 * labels that updateScoreText and setScore later rewrite and stores the layer that
 * animateLevelTitle attaches to.
 */
package scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import core.Modifier;
import engine.GameEngine;
import entity.GameEntity;
import font.GameFont;
import metrics.ScreenMetrics;
import modifier.DelayTransition;
import modifier.ParallelTransition;
import modifier.RotateTransition;
import modifier.ScaleTransition;
import modifier.SequenceTransition;
import region.TiledRegion;
import settings.GameSettings;
import stage.Stage;
import text.TextLabel;
import texture.Texture;
import texture.TextureLoader;

import games.candyegg.MainGameActivity;
import gl.GameConstants;

import lion.fart.sounds.R;

/**
 * Class to manage the score and level texts and the level title animation.
 *
 */
public class LevelScene extends BaseScene {
  /** The target score for the current level. */
  private int targetScore = 0;

  /** Score / target text display. */
  private TextLabel scoreText;

  /** The level number text. */
  private TextLabel levelText;

  /** Spinning coin animation texture. */
  private Texture levelTexture;

  /** Spinning coin animation. */
  public TiledRegion coinAnimation;

  /** Texture backing the font. */
  private Texture labelTexture;

  /** Font used for the texts. */
  private GameFont font;

  /**
   * Font size in pixels before loadAssets scales it to the screen; the later layout offsets use
   * the scaled value.
   */
  int fontSize = 50;

  /**
   * Load any assets required for this stage.
   */
  public void loadAssets(GameEngine engine, Context context) {
    this.gameEngine = engine;
    this.context = context;
    activity = ((MainGameActivity)context);

    // Compound assignment truncates back to int: 50 at scale 1.5 gives 75, and at 1.33 gives 66. A
    // second loadAssets call would scale it again.
    fontSize *= ScreenMetrics.getScale();

    labelTexture = new Texture(1024, 512, GameConstants.DEFAULT);
    font = new GameFont(
        labelTexture, Typeface.createFromAsset(context.getAssets(),
            "fonts/angry_birds.ttf"),
        fontSize, true, Color.rgb(255, 0, 102));
    engine.getTextureManager().add(labelTexture);
    engine.getFontManager().loadFont(font);
    int tileWidth = 32;
    int tileHeight = 32;
    // Eight 32-pixel tiles side by side make a 256x32 texture, matching the 8-column, 1-row tiled
    // region cut from it below.
    levelTexture = new Texture(8 * tileWidth, tileHeight, GameConstants.DEFAULT);
    coinAnimation = TextureLoader.createTiledFromAsset(levelTexture, context,
        "spinning_coin.png",
        0, 0, 8, 1);
    engine.getTextureManager().add(levelTexture);
  }

  /**
   * Layout the level / coin count text.
   */
  public void layoutText(Stage layer) {
    this.layer = layer;
    String levelString;
    // Centre of the scaled base width minus half the font size. For example, base 480 at scale 1.5
    // gives 720 / 2 - 75 / 2 = 360 - 37 = 323 with integer division.
    float left =
        ((int)(ScreenMetrics.baseWidth * ScreenMetrics.getScale()))
          / 2 - fontSize / 2;
    float top = (int)(96 * ScreenMetrics.getFontScale());
    // This lookup runs in every mode before the branches override it, so GameState.level must be a
    // valid 1-based index even in modes 0 and 2.
    targetScore = GameState.scoreTargets[GameState.level - 1];
    if (GameSettings.mode == 2) {
      targetScore = GameState.timedTargets[GameState.timedStage - 1];
      levelString = activity.getResources().getString(R.string.l_dot)
          + GameState.timedStage;
    } else if (GameSettings.mode == 0) {
      levelString = activity.getResources().getString(R.string.l_dot)
          + GameState.classicStage;
      // Classic mode also publishes the target and clears the classic count, which updateScoreText
      // leaves untouched.
      GameState.classicTarget = targetScore =
          GameState.computeTarget(GameState.classicStage - 1);
      GameState.classicCount = 0;
    } else {
      levelString = activity.getResources().getString(R.string.l_dot)
        + GameState.level;
    }
    scoreText = new TextLabel(left, top,
        font, "0 / " + targetScore, 200);
    // Timed mode shows the score carried in GameState instead of zero.
    if (GameSettings.mode == 2) {
      scoreText.setText(String.valueOf(GameState.timedScore) + " / " + targetScore);
    }
    layer.attachChild(scoreText);
    // Right-aligns the level label with a 3-pixel margin; a 1080-pixel screen and a 90-pixel
    // string give x = 987.
    int right =
        ScreenMetrics.width - font.getTextWidth(levelString) - 3;
    levelText = new TextLabel(right, 2f,
        font, levelString, 200);
    layer.attachChild(levelText);
  }

  /**
   * Remove the given sprite from the screen.
   * @param text the text to remove.
   */
  public void removeText(final TextLabel text) {
    // The detach runs on the engine's update thread, so the label stays attached until that thread
    // runs the runnable.
    gameEngine.runOnUpdateThread(new Runnable() {
        @Override
        public void run() {
          layer.detachChild(text);
        }
      });
  }

  /**
   * Update the score text - called on game reset / initiation.
   */
  public void updateScoreText() {
    String levelString;
    String prefix = activity.getResources().getString(R.string.l_dot);
    levelString = prefix + GameState.level;
    if (GameSettings.mode == 2) {
      levelString = prefix + GameState.timedStage;
    } else if (GameSettings.mode == 0) {
      levelString = prefix + GameState.classicStage;
    }
    // Repositioned because the new level string may differ in width from the one it replaces.
    int right = ScreenMetrics.width - font.getTextWidth(levelString) - 3;
    levelText.setPosition(right, levelText.getY());
    levelText.setText(levelString);
    // Same target choice as layoutText, so the same index preconditions apply.
    targetScore = GameState.scoreTargets[GameState.level - 1];
    if (GameSettings.mode == 2) {
      targetScore = GameState.timedTargets[GameState.timedStage - 1];
    } else if (GameSettings.mode == 0) {
      targetScore = GameState.computeTarget(GameState.classicStage - 1);
    }
    // Every mode resets the displayed score to zero, against the new level's target.
    scoreText.setText("0 / " + targetScore);
  }

  /**
   * Setter for the score text.
   * @param coinCount the coin count to set.
   */
  public void setScore(int coinCount) {
    // Uses the target cached by the latest layoutText or updateScoreText rather than looking it up
    // again.
    scoreText.setText(String.valueOf(coinCount) + " / " + targetScore);
  }

  /**
   * Animate the level up level title transition.
   */
  public void animateLevelTitle() {
    String levelString =
        activity.getResources().getString(R.string.level);
    String score = levelString + ": " + GameState.level;
    if (GameSettings.mode == 2) {
      score = levelString + ": " + GameState.timedStage;
    } else if (GameSettings.mode == 0) {
      score = levelString + ": " + GameState.classicStage;
    }

    // Centres the title horizontally by its text width and vertically by the font size.
    float left = ScreenMetrics.getCenterX() - font.getTextWidth(score) / 2;
    float top = ScreenMetrics.getCenterY() - fontSize / 2;
    final TextLabel title = new TextLabel(left, top, font, score);
    // Starting at scale zero keeps the title hidden until the scale-in step grows it.
    title.setScale(0.0f);
    layer.attachChild(title);
    ScaleTransition scalein = new ScaleTransition(
        0.5f, 0, 2.0f);
    RotateTransition rotatein = new RotateTransition(
        0.5f, 0, 360);
    ParallelTransition parallelin
        = new ParallelTransition(scalein, rotatein);
    DelayTransition delay = new DelayTransition(1.5f);
    ScaleTransition scaleout = new ScaleTransition(
        0.5f, 2.0f, 0);
    RotateTransition rotateout = new RotateTransition(
        0.5f, 0, -360);
    ParallelTransition parallelout
        = new ParallelTransition(scaleout, rotateout);
    // The sequence scales the title from 0 to 2 with a full turn over 0.5 s, holds it for 1.5 s,
    // then scales it from 2 to 0 with a reverse turn over 0.5 s, 2.5 s in all.
    SequenceTransition sequence = new SequenceTransition(new SequenceTransition.Listener() {
        @Override
        public void onStepFinished(Modifier<GameEntity> modifier, GameEntity item, int i) {
          // Index 2 is parallelout, the third step counting from zero, so removal, levelCompleted
          // and the mode 1 countdown wait until the title has shrunk away.
          if (i == 2) {
            removeText(title);
            activity.onLevelTitleFinished();
            GameSettings.levelCompleted = true;
            if (GameSettings.mode == 1) {
              activity.hud.startCountdown();
            }
          }
        }
        @Override
        public void onStepStarted(Modifier<GameEntity> modifier, GameEntity item, int i) {
        }
      },
      parallelin, delay, parallelout);
    title.registerModifier(sequence);
  }
}
