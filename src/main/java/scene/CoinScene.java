package scene;

import android.content.Context;

import core.Modifier;
import engine.GameEngine;
import entity.GameEntity;
import app.util.DebugLog;
import games.candyegg.MainGameActivity;
import gl.GameConstants;
import metrics.ScreenMetrics;
import modifier.MoveTransition;
import modifier.Transition;
import region.TiledRegion;
import settings.GameSettings;
import sprite.ClippedSprite;
import sprite.FrameSprite;
import stage.Stage;
import texture.Texture;
import texture.TextureLoader;

/**
 * Class to manage drawing and transitions of coins.
 *
 */
public class CoinScene extends BaseScene {

  /** Spinning coin texture. */
  private Texture coinTexture;

  /** Spinning coin animation for this scene. */
  public TiledRegion coinAnimation;

  /** Current coin count. */
  private int coinCount = 0;

  /**
   * These fields represent the coordinates of the target coin frame.
   * We need to keep track of it to be able to animate coins flying
   * toward the coin frame/count display.
   */
  private int coinX = 0;
  private int coinY = 0;

  /** Current level scene we're linked to - for updating coin count. */
  LevelScene levelScene;

  /**
   * Animate a coin flying from the given point to the coin target.
   * @param left start x of the coin.
   * @param top start y of the coin.
   */
  public void flyCoinTo(final int left, final int top) {
    if (GameSettings.paused) {
      return;
    }
    // The coin strip has 8 frames side by side, so one frame is a quarter of the texture width
    // divided by two; a 256-pixel strip gives 32 pixels per frame before scaling.
    int size = (int)(coinAnimation.getWidth() / 8
        * ScreenMetrics.getFontScale());
    // The height keeps the frame's proportions at the scaled width.
    int height = coinAnimation.getHeight()
        * size / (coinAnimation.getWidth() / 8);
    final FrameSprite coin = new FrameSprite(100, 50, size, height,
        coinAnimation.copy());
    // The argument is the frame duration passed to the sprite's animation.
    coin.animate(30);
    layer.attachChild(coin);
    MoveTransition transition
        = new MoveTransition(1.0f, left, coinX,
            top, coinY,
        new Transition.Listener() {
          @Override
          public void onFinished(Modifier<GameEntity> modifier, GameEntity item) {
            // The coin is counted only when it arrives, and collectCoin ignores it if the game is
            // paused by then.
            collectCoin();
            removeFromLayer(coin);
          }
          @Override
          public void onStarted(Modifier<GameEntity> modifier, GameEntity item) {
          }
        });
    coin.registerModifier(transition);
  }

  /**
   * Getter for the coin count.
   */
  public int getCoinCount() {
    return coinCount;
  }

  /**
   * Load any assets required for this stage.
   */
  public void loadAssets(GameEngine engine, Context context) {
    this.gameEngine = engine;
    this.activity = ((MainGameActivity)context);
    String loc = "image/";
    TextureLoader.setAssetBasePath(loc);
    int tileWidth = 32;
    int tileHeight = 32;
    // The texture is 8 tiles wide and 1 high to hold the 8-frame strip, which gives 256 by 32.
    coinTexture = new Texture(8 * tileWidth, tileHeight, GameConstants.DEFAULT);
    coinAnimation = TextureLoader.createTiledFromAsset(coinTexture, context,
        "spinning_coin.png",
        0, 0, 8, 1);
    engine.getTextureManager().add(coinTexture);
  }

  /**
   * Store the layer for this stage.
   */
  public void setScene(Stage layer) {
    this.layer = layer;
  }

  /**
   * Remove the given sprite from the screen.
   * @param sprite the sprite to remove.
   */
  public void removeFromLayer(final FrameSprite sprite) {
    // Detaching is posted to the update thread so the scene graph is not changed while it is being
    // drawn.
    gameEngine.runOnUpdateThread(new Runnable() {
        @Override
        public void run() {
          layer.detachChild(sprite);
        }
      });
  }

  /**
   * Reset the current coin count.
   */
  public void resetCoins() {
    coinCount = 0;

    if (GameSettings.mode == 2) {
      DebugLog.logDebug("CoinScene",
          "reset updateProgressBarClassic");
      GameState.timedScore = coinCount;
      activity.hud.updateFromCoins();
    } else if (GameSettings.mode == 0) {
      levelScene.setScore(0);
      activity.hud.updateFromLevel();
    }
  }

  /**
   * Centres the coin target on the given sprite.
   */
  public void updateCoinPosition(ClippedSprite targetSprite) {
    // These subtract half of one frame so the centre of the coin lands on the centre of the
    // target.
    coinX = (int)(targetSprite.getX() + targetSprite.getWidth() / 2.0f
        - coinAnimation.getWidth() / 8 / 2);
    coinY = (int)(targetSprite.getY() + targetSprite.getHeight() / 2.0f
        - coinAnimation.getHeight() / 2);
  }

  /**
   * Override for the coin count.
   */
  public void setCoinCount(int coinCount) {
    this.coinCount = coinCount;
    if (GameSettings.mode == 2) {
      GameState.timedScore = coinCount;
      activity.hud.updateFromCoins();
    }
  }

  /**
   * Link this coin scene to a level scene.
   */
  public void setLevelScene(LevelScene levelScene) {
    this.levelScene = levelScene;
  }

  /**
   * Update coin counts and levels on coin collection.
   */
  public void collectCoin() {
    if (GameSettings.paused) {
      return;
    }
    if (GameSettings.mode == 2
        || GameSettings.mode == 1) {
      // Each coin is worth 10 points, and only modes 1 and 2 count coins here.
      coinCount += 10;
      levelScene.setScore(coinCount);
      if (GameSettings.mode == 2) {
        GameState.timedScore = coinCount;
        activity.hud.updateFromCoins();
      } else if (GameSettings.mode == 0) {
        GameState.classicCount++;
        activity.hud.updateFromLevel();
      }
      activity.onCoinCollected();
    }
  }
}
