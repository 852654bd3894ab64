package scene;

import android.content.Context;

import config.TextureOptions;
import engine.GameEngine;
import games.candyegg.MainGameActivity;
import gl.GameConstants;
import metrics.ScreenMetrics;
import region.TextureRegion;
import settings.GameSettings;
import sprite.ClippedSprite;
import stage.Stage;
import texture.Texture;
import texture.TextureLoader;

/**
 * Class to manage various stage backgrounds, etc.
 *
 */
public class MainScene extends BaseScene {
  /** Main background image. */
  private Texture backgroundTexture;

  /** Main background sprite. */
  private ClippedSprite backgroundSprite;

  /** Main background texture region. */
  private TextureRegion backgroundRegion;

  /** Top thunder texture. */
  private Texture thunderTexture;

  /** Thunder sprite. */
  private ClippedSprite thunderSprite;

  /** Thunder texture region. */
  private TextureRegion thunderRegion;

  /** Bottom thunder texture. */
  private Texture glowTexture;

  /** Bottom thunder sprite. */
  private ClippedSprite glowSprite;

  /** Bottom thunder region. */
  private TextureRegion glowRegion;

  /** Square frame texture. */
  private Texture squareTexture;

  /** Square frame sprite - used in mode 0. */
  private ClippedSprite squareSprite;

  /** Square frame texture region. */
  private TextureRegion squareRegion;

  /** Coin texture. Used in the other modes. */
  private Texture bigCoinTexture;

  /** Coin sprite. Used in the other modes. */
  private ClippedSprite bigCoinSprite;

  /** Coin texture region. */
  private TextureRegion bigCoinRegion;

  /** Top of the bottom thunder sprite. */
  int bottomMargin = 0;

  /** The base width scaled to the screen. */
  int gridWidth = 0;

  /**
   * Getter for the coin sprite taking
   * the mode into account.
   */
  public ClippedSprite getCoinSprite() {
    // Mode 0 uses the square frame and every other mode uses the coin, matching which sprite
    // loadAssets created.
    return GameSettings.mode != 0 ? bigCoinSprite : squareSprite;
  }

  /**
   * Load any assets required for this stage.
   */
  public void loadAssets(GameEngine engine, Context context) {
    this.gameEngine = engine;
    this.context = context;
    activity = ((MainGameActivity)context);
    String loc = "image/";
    // The base path is shared by the loader, so it must be set before each asset below is read.
    TextureLoader.setAssetBasePath(loc);
    TextureOptions.configure(
        1, 4);
    // The texture sizes are powers of two, for example 512 by 1024, and each image must fit inside
    // its texture.
    backgroundTexture = new Texture(512, 1024, GameConstants.DEFAULT);
    backgroundRegion = TextureLoader.createFromAsset(backgroundTexture, context,
        "background.jpg", 0, 0);
    engine.getTextureManager().add(backgroundTexture);

    thunderTexture = new Texture(512, 512, GameConstants.DEFAULT);
    thunderRegion = TextureLoader.createFromAsset(thunderTexture, context,
        "thunder.png", 0, 0);
    engine.getTextureManager().add(thunderTexture);

    glowTexture = new Texture(512, 512, GameConstants.DEFAULT);
    // The bottom glow reuses the thunder image in its own texture, so both sprites have the same
    // height.
    glowRegion = TextureLoader.createFromAsset(glowTexture, context,
        "thunder.png", 0, 0);
    engine.getTextureManager().add(glowTexture);

    // Only one of the square and coin assets is loaded, so later code must check the same mode
    // before using either region.
    if (GameSettings.mode == 0) {
      squareTexture = new Texture(
          128, 128, GameConstants.DEFAULT);
      squareRegion = TextureLoader.createFromAsset(squareTexture, context,
          "square_big.png", 0, 0);
      engine.getTextureManager().add(squareTexture);
    } else {
      bigCoinTexture = new Texture(
          128, 128, GameConstants.DEFAULT);
      bigCoinRegion = TextureLoader.createFromAsset(bigCoinTexture, context,
          "bigcoin.png", 0, 0);
      engine.getTextureManager().add(bigCoinTexture);
    }
  }

  /**
   * Add sprites to the given layer for this stage.
   */
  public void layoutSprites(Stage layer) {
    this.layer = layer;
    backgroundSprite = new ClippedSprite(
        0, 0,
        ScreenMetrics.width, ScreenMetrics.height,
        backgroundRegion);
    layer.attachChild(backgroundSprite);

    // For example, a base width of 480 at scale 1.5 gives a grid width of 720.
    gridWidth = (int)(ScreenMetrics.baseWidth * ScreenMetrics.getScale());
    ClippedSprite sprite;

    thunderSprite = new ClippedSprite(
        0, 0,
        ScreenMetrics.width, (int)(thunderRegion.getHeight() * ScreenMetrics.getScale()),
        thunderRegion);
    // The height is truncated to a whole pixel first, so the bottom margin is a whole number too.
    float glowHeight = (int)(glowRegion.getHeight() * ScreenMetrics.getScale());
    // The glow sprite sits flush with the bottom of the screen: at height 800 with a 96-pixel
    // glow, it starts at 704.
    bottomMargin = (int)(ScreenMetrics.height - glowHeight);
    glowSprite = new ClippedSprite(
        0, bottomMargin,
        ScreenMetrics.width, glowHeight,
        glowRegion);
    layer.attachChild(thunderSprite);
    layer.attachChild(glowSprite);

    if (GameSettings.mode == 0) {
      // The centring offset is computed from the region height rather than its width, which
      // matches only for square images.
      int left = (int)
          ((ScreenMetrics.baseWidth / 2 - squareRegion.getHeight() / 2)
              * ScreenMetrics.getScale());
      int width = (int)(squareRegion.getWidth() * ScreenMetrics.spriteScale);
      // The height keeps the image's aspect ratio, so a 128 by 128 image stays square at any
      // width.
      int height = width * squareRegion.getHeight() / squareRegion.getWidth();
      // The frame is centred horizontally at the top of the screen.
      sprite = new ClippedSprite(left, 0, width, height, squareRegion);
      squareSprite = sprite;
    } else {
      int left = (int)
          ((ScreenMetrics.baseWidth / 2 - bigCoinRegion.getHeight() / 2)
              * ScreenMetrics.getScale());
      int width = (int)(bigCoinRegion.getWidth() * ScreenMetrics.spriteScale);
      int height = width * bigCoinRegion.getHeight() / bigCoinRegion.getWidth();
      sprite = new ClippedSprite(left, 0, width, height, bigCoinRegion);
      bigCoinSprite = sprite;
    }
    layer.attachChild(sprite);
  }
}
