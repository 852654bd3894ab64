/*
 * Loads the game's textures, shared font texture, sounds and preference store into static fields
 * that the rest of the game reads directly, and keeps the games-played count and best score in
 * libGDX Preferences. loadTextures must run before any preference method, because it is the only
 * place the prefs field is assigned. loadLogo must also run before dispose, which frees the logo
 * and background textures that loadLogo creates. After loading, a second set of names is pointed
 * at the same objects, so one texture or sound can appear under several fields but is freed once,
 * through its original field.
 */
package game.swipe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import config.Config;

public class Assets {
    public static Texture logoTexture;
    public static TextureRegion logoRegion;

    public static Texture buttonBackTexture;
    public static TextureRegion buttonBackRegion;

    public static Texture dotsTexture;
    public static TextureRegion dotsLeftRegion;
    public static TextureRegion dotsRightRegion;

    public static Texture gridTexture;
    public static TextureRegion gridRegion;

    public static TextureRegion squareRegion;

    public static Texture dotTexture;
    public static TextureRegion dotRegion;

    public static Texture scoreBackTexture;
    public static TextureRegion scoreBackRegion;

    public static BitmapFont titleFont;
    public static BitmapFont headingFont;
    public static BitmapFont bodyFont;
    public static BitmapFont smallFont;
    public static BitmapFont tinyFont;

    public static Texture buttonsTexture;
    public static TextureRegion buttonRegion0;
    public static TextureRegion buttonRegion1;
    public static TextureRegion buttonRegion2;
    public static TextureRegion buttonRegion3;
    public static TextureRegion buttonRegion4;
    public static TextureRegion buttonRegion5;
    public static TextureRegion buttonRegion6;
    public static TextureRegion buttonRegion7;

    public static Texture coinTexture;
    public static TextureRegion coinRegion;
    /**
     * Stays null until loadTextures assigns it; every counter, flag and score method below
     * dereferences it.
     */
    private static Preferences prefs;

    public static Texture titleTexture;
    public static TextureRegion titleRegion;

    public static Sound clickSound;
    public static Sound endSound;

    public static Sound successSound;
    public static Texture backgroundTexture;
    public static TextureRegion backgroundRegion;

    // The names that the game's entities read, each one of the regions, fonts and sounds above.
    public static TextureRegion pixel, blank, buttonBackground, circle, circleRegion, cometRegion,
            shuttleRegion, explosion, grid, obstacle, panelRegion, titleArt;
    /**
     * Each icon is one 240-pixel cell of the button strip, assigned at the end of loadTextures.
     */
    public static TextureRegion playIcon, pauseIcon, startIcon, soundsIcon, socialIcon, infoIcon,
            systemIcon, leftIcon;
    /**
     * Aliases of three of the five fonts; smallFont and tinyFont have no alias.
     */
    public static BitmapFont largeFont, scoreFont, highScoreFont;
    /**
     * explodeSound reuses successSound and settleSound reuses clickSound; endSound has no alias.
     */
    public static Sound explodeSound, settleSound;

    public static void incrementGames() {
        // A missing key reads as 0; the count gets one added and is flushed at once so it reaches
        // storage right away, e.g. 4 becomes 5.
        prefs.putInteger("games", prefs.getInteger("games") + 1);
        prefs.flush();
    }

    /**
     * Frees the native resources made by loadTextures and loadLogo; each alias shares its object
     * with one of these fields, so aliases must not be disposed again. Calling this before both
     * loaders have run fails at the first field that is still null.
     */
    public static void dispose() {
        headingFont.dispose();
        smallFont.dispose();
        tinyFont.dispose();
        bodyFont.dispose();
        titleFont.dispose();
        clickSound.dispose();
        successSound.dispose();
        endSound.dispose();
        dotTexture.dispose();
        logoTexture.dispose();
        // The fonts were given their shared texture, so disposing them leaves it to be freed here.
        titleFont.getRegion().getTexture().dispose();
        // square.png is held only through squareRegion, so its texture is reached and freed
        // through the region.
        squareRegion.getTexture().dispose();
        gridTexture.dispose();
        coinTexture.dispose();
        buttonBackTexture.dispose();
        titleTexture.dispose();
        scoreBackTexture.dispose();
        dotsTexture.dispose();
        buttonsTexture.dispose();
        backgroundTexture.dispose();
    }

    public static boolean isAdsEnabled() {
        // The logged read uses the getter without a default, which also yields false for a missing
        // key, so the log matches the returned value.
        Gdx.app.log("ADS", prefs.getBoolean("ads") + "");
        return prefs.getBoolean("ads", false);
    }

    public static int getGames() {
        return prefs.getInteger("games");
    }

    public static int getHighScore() {
        // A missing key reads as 0, and loadTextures seeds it with 0 anyway.
        return prefs.getInteger("highScore");
    }

    /**
     * Creating textures needs the libGDX graphics context, so this must run after the application
     * has started. Each call builds new objects and overwrites the fields.
     */
    public static void loadTextures() {
        // Only the top-left 10 by 10 pixels of square.png are used, and this texture keeps the
        // default filter, unlike the linear-filtered ones below.
        squareRegion = new TextureRegion(new Texture(Gdx.files.internal("games/swipeit/square.png")), 0, 0, 10, 10);

        dotTexture = new Texture(Gdx.files.internal("games/swipeit/dot.png"));
        dotTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        dotRegion = new TextureRegion(dotTexture, 0, 0, dotTexture.getWidth(),
                dotTexture.getHeight());

        gridTexture = new Texture(Gdx.files.internal("games/swipeit/grid.png"));
        gridTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        gridRegion = new TextureRegion(gridTexture, 0, 0, gridTexture.getWidth(),
                gridTexture.getHeight());

        coinTexture = new Texture(Gdx.files.internal("games/swipeit/coin.png"));
        coinTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        coinRegion = new TextureRegion(coinTexture, 0, 0, coinTexture.getWidth(),
                coinTexture.getHeight());

        buttonBackTexture = new Texture(Gdx.files.internal("games/swipeit/button_back.png"));
        buttonBackTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        buttonBackRegion = new TextureRegion(buttonBackTexture, 0, 0, buttonBackTexture.getWidth(),
                buttonBackTexture.getHeight());

        titleTexture = new Texture(Gdx.files.internal("games/swipeit/title.png"));
        titleTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        titleRegion = new TextureRegion(titleTexture, 0, 0, titleTexture.getWidth(),
                titleTexture.getHeight());

        scoreBackTexture = new Texture(Gdx.files.internal("games/swipeit/score_back.png"));
        scoreBackTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        scoreBackRegion = new TextureRegion(scoreBackTexture, 0, 0, scoreBackTexture.getWidth(),
                scoreBackTexture.getHeight());

        dotsTexture = new Texture(Gdx.files.internal("games/swipeit/dots.png"));
        // The dots image is split into two equal halves side by side: for a width of 200 the left
        // half starts at x 0 and the right at x 100, each 100 wide. With an odd width such as 201,
        // integer division gives 100 each and the last pixel column is never shown.
        dotsLeftRegion = new TextureRegion(dotsTexture, dotsTexture.getWidth() / 2 * 0, 0,
                dotsTexture.getWidth() / 2,
                dotsTexture.getHeight());
        dotsRightRegion = new TextureRegion(dotsTexture, dotsTexture.getWidth() / 2 * 1, 0,
                dotsTexture.getWidth() / 2,
                dotsTexture.getHeight()
        );

        // The true argument requests mipmaps, which the minifying filter then uses so scaled-down
        // text stays smooth. This one texture is wrapped in a fresh TextureRegion for each of the
        // five fonts, so all of them draw from it.
        Texture texture = new Texture(Gdx.files.internal("games/swipeit/misc/font.png"), true);
        texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        titleFont = new BitmapFont(Gdx.files.internal("games/swipeit/misc/font.fnt"), new
                TextureRegion(texture), true);
        // Each font reads the same .fnt with flip set and differs only in scale, from 2.4 for
        // titleFont down to 0.9 for tinyFont; the Y scale is always the X scale negated.
        titleFont.getData().setScale(2.4f, -2.4f);
        titleFont.setColor(Colors.textColor);

        headingFont = new BitmapFont(Gdx.files.internal("games/swipeit/misc/font.fnt"), new
                TextureRegion(texture), true);
        headingFont.getData().setScale(1.9f, -1.9f);
        headingFont.setColor(Colors.textColor);

        bodyFont = new BitmapFont(Gdx.files.internal("games/swipeit/misc/font.fnt"), new
                TextureRegion(texture), true);
        bodyFont.getData().setScale(1.4f, -1.4f);
        bodyFont.setColor(Colors.textColor);


        smallFont = new BitmapFont(Gdx.files.internal("games/swipeit/misc/font.fnt"), new
                TextureRegion(texture), true);
        smallFont.getData().setScale(1.2f, -1.2f);
        smallFont.setColor(Colors.textColor);

        tinyFont = new BitmapFont(Gdx.files.internal("games/swipeit/misc/font.fnt"), new
                TextureRegion(texture), true);
        tinyFont.getData().setScale(0.9f, -0.9f);
        tinyFont.setColor(Colors.textColor);

        buttonsTexture = new Texture(
                Gdx.files.internal("games/swipeit/buttons.png"));
        buttonsTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        // The buttons image is a row of 240-pixel square cells, and region n starts at x = 240 ×
        // n, so region 5 starts at 1200 and the eight regions span 1920 pixels. The order of these
        // assignments has no effect.
        buttonRegion0 = new TextureRegion(buttonsTexture, 0, 0, 240, 240);
        buttonRegion1 = new TextureRegion(buttonsTexture, 240, 0, 240, 240);
        buttonRegion3 = new TextureRegion(buttonsTexture, 720, 0, 240, 240);
        buttonRegion4 = new TextureRegion(buttonsTexture, 960, 0, 240, 240);
        buttonRegion5 = new TextureRegion(buttonsTexture, 1200, 0, 240, 240);
        buttonRegion2 = new TextureRegion(buttonsTexture, 480, 0, 240, 240);
        buttonRegion6 = new TextureRegion(buttonsTexture, 1440, 0, 240, 240);
        buttonRegion7 = new TextureRegion(buttonsTexture, 1680, 0, 240, 240);

        // Config.prefsName selects the store. Seeding both counters with 0 makes later reads
        // uniform, but these puts are not flushed here; they reach storage only with the next
        // flush from incrementGames or setHighScore.
        prefs = Gdx.app.getPreferences(Config.prefsName);
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
        }
        if (!prefs.contains("games")) {
            prefs.putInteger("games", 0);
        }

        clickSound = Gdx.audio.newSound(Gdx.files.internal(
                "games/swipeit/sounds/blip_click.wav"));
        successSound = Gdx.audio.newSound(Gdx.files.internal("games/swipeit/sounds/blip_success.wav"));
        endSound = Gdx.audio.newSound(Gdx.files.internal("games/swipeit/sounds/blip_end.wav"));

        // Chained assignments make several names refer to one region; for example circle,
        // circleRegion, cometRegion and shuttleRegion are all dotRegion, so a change to that
        // region object through any of them shows through all four.
        pixel = blank = squareRegion;
        buttonBackground = buttonBackRegion;
        circle = circleRegion = cometRegion = shuttleRegion = dotRegion;
        explosion = coinRegion;
        grid = gridRegion;
        panelRegion = scoreBackRegion;
        titleArt = titleRegion;
        playIcon = buttonRegion0;
        pauseIcon = buttonRegion1;
        startIcon = buttonRegion2;
        soundsIcon = buttonRegion3;
        socialIcon = buttonRegion4;
        infoIcon = buttonRegion5;
        systemIcon = buttonRegion6;
        leftIcon = buttonRegion7;
        largeFont = titleFont;
        scoreFont = headingFont;
        highScoreFont = bodyFont;
        explodeSound = successSound;
        settleSound = clickSound;
    }

    public static boolean isFirstLaunch() {
        // True until the first game is counted through save or incrementGames.
        return getGames() == 0;
    }

    public static boolean isMuted() {
        // A missing key reads as false, and no method of this class writes this key.
        return prefs.getBoolean("muted", false);
    }

    /** Counts a finished game. */
    public static void save() {
        incrementGames();
    }

    /** The games played, which the total achievements and leaderboard count. */
    public static int getTotalScore() {
        return getGames();
    }

    public static int getBestScore() {
        return getHighScore();
    }

    public static void setBestScore(int score) {
        // Stores the score unconditionally; comparing it with the current best is up to the
        // caller.
        setHighScore(score);
    }

    public static String captionValue() {
        // Decimal text of the stored best score, e.g. 42 gives "42".
        return String.valueOf(getHighScore());
    }

    public static String subtitleValue() {
        // Decimal text of the games-played count.
        return String.valueOf(getGames());
    }

    /**
     * obstacle is set only here, so it stays null until this runs, even after loadTextures.
     */
    public static void loadLogo() {

        logoTexture = new Texture(Gdx.files.internal("games/swipeit/logo.png"));
        logoTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        logoRegion = new TextureRegion(logoTexture, 0, 0,
                logoTexture.getWidth(), logoTexture.getHeight());

        // The background texture keeps the default filter, unlike the logo.
        backgroundTexture = new Texture(Gdx.files.internal("image/background.jpg"));
        backgroundRegion = new TextureRegion(backgroundTexture, 0, 0,
                backgroundTexture.getWidth(), backgroundTexture.getHeight());
        obstacle = backgroundRegion;
    }

    public static void setHighScore(int newHighScore) {
        prefs.putInteger("highScore", newHighScore);
        prefs.flush();
    }
}
