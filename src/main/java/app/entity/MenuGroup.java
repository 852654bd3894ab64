/*
 * Builds the menu and game-over overlay once, then moves it between states by sliding its pieces
 * one screen height on or off screen and fading a black shade. The methods enterMenu,
 * showGameOver, startGame and exitToMenu each start slide tweens. Each then starts a timer tween
 * on the private fader, and that timer's completion callback sets the game state or the public
 * done flag. The current game state decides what render and update handle: the top buttons only in
 * the menu, and the bottom buttons, panel and score footer only on game over. The shade, backdrop,
 * four other labels and dots are handled in every state. update re-anchors the backdrop to the
 * title label each frame, so the art follows the title's slides.
 */
package app.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import config.Config;
import config.Opacity;
import app.game.GameState;
import app.game.GameWorld;
import app.ui.actors.SpriteActor;
import app.ui.actors.TextLabel;
import fx.Fader;
import game.swipe.Assets;
import game.swipe.Colors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Menu and game-over screen: labels, buttons, dots, the score panel
 * and the shade drawn behind them.
 */
public class MenuGroup extends ShapedSprite {
    // Menu buttons
    public ArrayList<SpriteActor> topButtons = new ArrayList<>();
    /**
     * Game-over buttons, filled in the order startButton, leftButton, rightButton; render and
     * update reach them only while game.isGameOver().
     */
    public ArrayList<SpriteActor> bottomButtons = new ArrayList<>();
    /**
     * Seven dots above the banner; each one's tween runs on that dot's own getTweens() set, not on
     * this group's set.
     */
    public ArrayList<ShapedSprite> dots = new ArrayList<>();

    // Labels
    public TextLabel titleLabel;
    /**
     * Score line shown over the game-over panel; its text is built from game.getScore() once, in
     * the constructor.
     */
    public TextLabel footerLabel;
    public TextLabel captionLabel;
    public TextLabel subtitleLabel;
    public TextLabel bannerLabel;

    // Title art that follows the title label
    private Sprite backdrop;

    /**
     * Backing for the score footer: both sit at y = height/2 - 100 with height 200, and render
     * draws the panel first so the footer text lands on top.
     */
    private ShapedSprite panel;
    /**
     * Private and only ever tweened, never read for drawing: the tweens on it act as timers whose
     * completion callbacks switch the game state or set done.
     */
    private Fader fader = new Fader();
    /**
     * Full-size black rectangle drawn first in render to dim whatever lies behind the overlay; its
     * alpha moves between 0 and Opacity.shade.
     */
    private ShapedSprite shade;
    /**
     * Set to true by the one-second timers in enterMenu, exitToMenu and showGameOver; nothing in
     * this class sets it back to false.
     */
    public boolean done = false;
    /**
     * The x, y, width and height given here size only the shade, caption and subtitle; every other
     * piece is laid out from game.width and game.height.
     */
    public MenuGroup(final GameWorld game, float x, float y, float width, float height, TextureRegion textureRegion, Color color, BoundsShape shape) {
        super(game, x, y, width, height, textureRegion, color, shape);
        shade = new ShapedSprite(game, x, y, width, height, Assets.blank, Color.BLACK, BoundsShape.RECTANGLE);
        // The shade starts already at full shade alpha, the same value the fade-ins in enterMenu
        // and showGameOver reach.
        shade.getSprite().setAlpha(Opacity.shade);

        // Title
        titleLabel =
                new TextLabel(
                        game,
                        0,
                        game.height / 2f + 250 + 100 + 45 + 100,
                        game.width,
                        150,
                        Assets.blank,
                        Colors.accent,
                        Config.title,
                        Assets.largeFont,
                        GameWorld.parseColorWithAlpha("#FFFFFF", 1),
                        10,
                        Align.center
                );
        titleLabel.setShadow(true);

        // Score
        footerLabel =
                new TextLabel(
                        game,
                        0,
                        game.height / 2f - 100,
                        game.width,
                        200,
                        Assets.blank,
                        Colors.accent,
                        Config.scoreLabel + game.getScore(),
                        Assets.largeFont,
                        GameWorld.parseColorWithAlpha("#FFFFFF", 1),
                        10,
                        Align.center
                );
        footerLabel.setShadow(true);

        // Caption
        captionLabel =
                new TextLabel(
                        game,
                        x,
                        y - 20,
                        width,
                        height,
                        Assets.blank,
                        GameWorld.parseColorWithAlpha("#bdc3c7", 1f),
                        Config.bestLabel + Assets.captionValue(),
                        Assets.smallFont,
                        GameWorld.parseColorWithAlpha("#FFFFFF", 1),
                        18,
                        Align.right
                );
        // Caption and subtitle share one box, 20 below the given y; right and left alignment put
        // the two texts at opposite ends of the same line.
        captionLabel.setShadow(true);
        captionLabel.setShadowOffset(3,-3);

        // Subtitle
        subtitleLabel =
                new TextLabel(
                        game,
                        x,
                        y - 20,
                        width,
                        height,
                        Assets.blank,
                        GameWorld.parseColorWithAlpha("#bdc3c7", 1f),
                        Config.gamesPlayedLabel + Assets.subtitleValue(),
                        Assets.smallFont,
                        GameWorld.parseColorWithAlpha("#ecf0f1", 1f),
                        18,
                        Align.left
                );
        subtitleLabel.setShadow(true);
        subtitleLabel.setShadowOffset(3,-3);

        // Banner
        bannerLabel =
                new TextLabel(
                        game,
                        0,
                        game.height / 2f + 200,
                        game.width,
                        150,
                        Assets.blank,
                        Colors.accent,
                        Config.swipeHint,
                        Assets.smallFont,
                        GameWorld.parseColorWithAlpha("#FFFFFF", 1),
                        20,
                        Align.center
                );
        bannerLabel.setShadow(true);
        bannerLabel.setShadowOffset(3,-3);

        // btnSystem is 170 square and centred horizontally (x = width/2 - 85), in a row of its own
        // 180 above the 150-square row built next.
        SpriteActor btnSystem = new SpriteActor(game, game.width / 2f - 85,
                game.height / 2f - 250 - 170 + 0, 170, 170, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.systemIcon);
        SpriteActor btnSocial = new SpriteActor(game, game.width / 2f - 345,
                game.height / 2f - 250 - 350 + 0, 150, 150, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.socialIcon);
        SpriteActor btnStart = new SpriteActor(game, game.width / 2f - 165,
                game.height / 2f - 250 - 350 + 0, 150, 150, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.startIcon);
        SpriteActor btnSounds = new SpriteActor(game, game.width / 2f + 15,
                game.height / 2f - 250 - 350 + 0, 150, 150, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.soundsIcon);
        SpriteActor btnInfo = new SpriteActor(game, 195 + game.width / 2f,
                game.height / 2f - 250 - 350 + 0, 150, 150, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.infoIcon);
        // topButtons holds btnSystem, btnStart, btnSocial and btnSounds; render, update and the
        // slide methods reach top buttons only through this list.
        topButtons.add(btnSystem);
        topButtons.add(btnStart);
        topButtons.add(btnSocial);
        topButtons.add(btnSounds);

        // Shifting these three right by 90 centres the row with 30 between buttons: social moves
        // from w/2-345 to w/2-255 (ending at w/2-105), start spans w/2-75 to w/2+75, and sounds
        // spans w/2+105 to w/2+255.
        btnStart.setPosition(btnStart.getPosition().x+15+75, btnStart.getPosition().y);
        btnSocial.setPosition(btnSocial.getPosition().x+15+75, btnSocial.getPosition().y);
        btnSounds.setPosition(btnSounds.getPosition().x+15+75, btnSounds.getPosition().y);

        backdrop = new Sprite(Assets.titleArt);
        // This position only holds until the first update, which re-anchors the art 20 below the
        // title instead of 50.
        backdrop.setPosition(titleLabel.getPosition().x, titleLabel.getPosition().y - 50);
        // The art is as wide as the screen, and its height is the region height times game.width /
        // region width; for example, a 540x200 region on a 1080-wide screen gives 2 x 200 = 400.
        backdrop.setSize(game.width, (game.width / Assets.titleArt.getRegionWidth()) * Assets.titleArt.getRegionHeight());


        // Seven 50-wide dots run from x = w/2-175 to w/2+175, a row centred on the screen at y =
        // h/2 + 375.
        for(int i=0;i<7;i++){
            dots.add(new ShapedSprite(game, game.width/2f - 175+i*50, game.height/2f+200+175, 50, 50, Assets.dotRegion, Colors.accent, BoundsShape.RECTANGLE));
            dots.get(i).getSprite().setAlpha(0);
            // Dot i starts its yoyo 0.1*i seconds later, so the seven tweens are offset from 0 to
            // 0.6 s and ripple along the row; 10000 repeats keep them going while the screen is
            // up.
            Tween.to(dots.get(i).getSprite(), 1, 0.5f).target(1).delay(i*0.1f).repeatYoyo(10000,0.0f).ease(TweenEquations.easeInOutSine).start(dots.get(i).getTweens());
        }

        // startButton reuses the system icon 50 lower than btnSystem; the side buttons sit 30 from
        // its edges (x = w/2-265 and w/2+115) and 10 higher, so all three share a vertical centre.
        SpriteActor startButton = new SpriteActor(game, game.width / 2f - 85,
                game.height / 2f - 250 - 170 + 0 - 50, 170, 170, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.systemIcon);
        SpriteActor leftButton = new SpriteActor(game, game.width / 2f - 85 - 30 - 150,
                game.height / 2f - 250 - 170 + 10 - 50, 150, 150, Assets.buttonBackground, GameWorld.parseColorWithAlpha("FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.leftIcon);
        SpriteActor rightButton = new SpriteActor(game, game.width / 2f + 85 + 30,
                game.height / 2f - 250 - 170 + 10 - 50, 150, 150, Assets.buttonBackground, GameWorld.parseColorWithAlpha("#FFFFFF", 1f), BoundsShape.RECTANGLE, Assets.infoIcon);
        // The region and colour set here replace the info icon and colour passed to the
        // constructor just above.
        rightButton.setRegion(Assets.soundsIcon);
        rightButton.setColor(GameWorld.parseColor("#FFFFFF"));
        bottomButtons.add(startButton);
        bottomButtons.add(leftButton);
        bottomButtons.add(rightButton);


        // Both centre buttons get the same repeating tween, 0.25 s each way towards 1.05 after
        // 0.55 s; it runs on this group's own tween set, not on the buttons' sets.
        Tween.to(btnSystem.getSprite(), 2, 0.25f).target(1.05f).delay(0.55f).repeatYoyo(1000000, 0.0f).ease(TweenEquations.easeInOutSine).start(getTweens());
        Tween.to(startButton.getSprite(), 2, 0.25f).target(1.05f).delay(0.55f).repeatYoyo(1000000, 0.0f).ease(TweenEquations.easeInOutSine).start(getTweens());

        // The panel is 900 wide and centred: x = (width - 900)/2, which is 90 on a 1080-wide
        // screen; the 0.8 alpha lets what is under it show through.
        panel = new ShapedSprite(game, (game.width - 900) / 2f, game.height / 2f - 100, 900, 200, Assets.panelRegion, Colors.panel, BoundsShape.RECTANGLE);
        panel.getSprite().setAlpha(0.8f);
    }

    /**
     * The state stays MENU or GAMEOVER until the timer below fires, so render and update keep
     * handling the leaving buttons for their whole slide.
     */
    public void startGame(){
        // The shade fades out from Opacity.shade as the menu leaves.
        shade.fadeOutFrom(Opacity.shade, 0.6f, 0);

        // Each piece slides by one screen height. Labels and dots leave upward and buttons leave
        // downward, which keeps these groups moving in opposite directions.
        titleLabel.tweenY(titleLabel.getPosition().y, titleLabel.getPosition().y + game.height, 0.6f, 0.1f);
        subtitleLabel.tweenY(subtitleLabel.getPosition().y, subtitleLabel.getPosition().y + game.height, 0.6f, 0.1f);
        captionLabel.tweenY(captionLabel.getPosition().y, captionLabel.getPosition().y + game.height, 0.6f, 0.1f);
        bannerLabel.tweenY(bannerLabel.getPosition().y, bannerLabel.getPosition().y + game.height, 0.6f, 0.1f);

        // Both button lists are slid, so the call works from the menu and, through restart, from
        // the game-over screen; only the list for the current state is drawn.
        for(int i=0;i<topButtons.size();i++){
            topButtons.get(i).tweenY(topButtons.get(i).getPosition().y, topButtons.get(i).getPosition().y - game.height, 0.6f, 0.1f);
        }

        for(int i=0;i<bottomButtons.size();i++){
            bottomButtons.get(i).tweenY(bottomButtons.get(i).getPosition().y,  bottomButtons.get(i).getPosition().y - game.height, 0.6f, 0.1f);
        }

        for(int i=0;i<dots.size();i++){
            dots.get(i).tweenY(dots.get(i).getPosition().y, dots.get(i).getPosition().y + game.height, 0.6f, 0.1f);
        }


        // Resetting to 0 makes the timer run the full 0.71 s, just past the 0.1 s delay plus 0.6 s
        // slide, so RUNNING starts once the pieces are off screen.
        fader.setValue(0);
        Tween.to(fader, -1, 0.71f)
                .target(1)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        game.setState(GameState.RUNNING);
                    }
                })
                .start(getTweens());

        panel.tweenY(panel.getPosition().y, panel.getPosition().y + game.height, 0.6f, 0.1f);
        footerLabel.tweenY(footerLabel.getPosition().y, footerLabel.getPosition().y + game.height, 0.6f, 0.1f);
    }

    public ArrayList<SpriteActor> getBottomButtons() {
        return bottomButtons;
    }

    public ArrayList<SpriteActor> getTopButtons() {
        return topButtons;
    }

    /**
     * Swaps the game-over buttons for the menu ones; labels, dots and shade stay where
     * showGameOver left them.
     */
    public void exitToMenu() {
        for(int i=0;i<bottomButtons.size();i++) {
            bottomButtons.get(i).tweenY(bottomButtons.get(i).getPosition().y, bottomButtons.get(i).getPosition().y - game.height, 0.6f, 0f);
        }

        for(int i=0;i<topButtons.size();i++) {
            // The top buttons rise into place in 0.4 s with no delay, quicker than the 0.6 s the
            // leaving pieces take.
            topButtons.get(i).tweenY(topButtons.get(i).getPosition().y - game.height, topButtons.get(i).getPosition().y, 0.4f, 0f);
        }

        fader.setValue(0);
        // At 0.55 s the state becomes MENU, so from then on render and update take the top buttons
        // and drop the bottom buttons, panel and footer, shortly before their 0.6 s slides end.
        Tween.to(fader, -1, 0.55f)
                .target(1)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        game.setState(GameState.MENU);
                    }
                })
                .start(getTweens());

        panel.tweenY(panel.getPosition().y, panel.getPosition().y - game.height, 0.6f, 0f);
        footerLabel.tweenY(footerLabel.getPosition().y, footerLabel.getPosition().y - game.height, 0.6f, 0f);

        fader.setValue(0);
        // A second, one-second timer on the same fader raises done after every slide above has had
        // time to finish.
        Tween.to(fader, -1, 1)
                .target(1)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        done = true;
                    }
                })
                .start(getTweens());
    }

    /**
     * Draw order sets the layering: shade, then backdrop art, then label text over it, then the
     * pieces for the current state, and the dots last on top.
     */
    public void render(SpriteBatch batch, ShapeRenderer shapeRenderer, ShaderProgram drawShader, ShaderProgram backShader) {
        shade.draw(batch, shapeRenderer);
        backdrop.draw(batch);

        titleLabel.drawText(batch, shapeRenderer, drawShader, backShader);
        subtitleLabel.drawText(batch, shapeRenderer, drawShader, backShader);
        captionLabel.drawText(batch, shapeRenderer, drawShader, backShader);
        bannerLabel.drawText(batch, shapeRenderer, drawShader, backShader);

        if (game.isMenu()) {
            for (int i=0;i<topButtons.size();i++) {
                topButtons.get(i).draw(batch, shapeRenderer);
            }

        }
        if (game.isGameOver()) {
            for(int i=0;i<bottomButtons.size();i++) {
                bottomButtons.get(i).draw(batch, shapeRenderer);
            }
            // The panel is drawn before the footer text so the score reads on top of it.
            panel.draw(batch, shapeRenderer);
            footerLabel.drawText(batch, shapeRenderer, drawShader, backShader);

        }
        for (int i = 0; i < dots.size(); i++) dots.get(i).draw(batch, shapeRenderer);
    }

    /**
     * MENU is set first so the top buttons draw while sliding in; each piece starts one screen
     * height away and returns to its current y over 0.8 s after a 0.1 s delay.
     */
    public void enterMenu() {
        game.setState(GameState.MENU);
        titleLabel.tweenY(titleLabel.getPosition().y + game.height, titleLabel.getPosition().y, 0.8f, 0.1f);
        subtitleLabel.tweenY(subtitleLabel.getPosition().y + game.height, subtitleLabel.getPosition().y, 0.8f, 0.1f);
        captionLabel.tweenY(captionLabel.getPosition().y + game.height, captionLabel.getPosition().y, 0.8f, 0.1f);
        bannerLabel.tweenY(bannerLabel.getPosition().y + game.height, bannerLabel.getPosition().y, 0.8f, 0.1f);

        for(int i=0;i<topButtons.size();i++){
            topButtons.get(i).tweenY(topButtons.get(i).getPosition().y - game.height, topButtons.get(i).getPosition().y, 0.8f, 0.1f);
        }

        for(int i=0;i<dots.size();i++){
            dots.get(i).tweenY(dots.get(i).getPosition().y + game.height, dots.get(i).getPosition().y, 0.8f, 0.1f);
        }

        // The shade fades in over the same 0.8 s but without the 0.1 s delay.
        shade.fadeTo(0, Opacity.shade, 0.8f, 0);

        fader.setValue(0);
        // The one-second timer outlasts the 0.1 + 0.8 = 0.9 s slides before done is set.
        Tween.to(fader, -1, 1)
                .target(1)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        done = true;
                    }
                })
                .start(getTweens());


    }

    /**
     * Calls moveToTop and sets GAMEOVER before any tween, so the bottom buttons, panel and footer
     * are drawn during their slide-in.
     */
    public void showGameOver() {
        game.getTopPanel().moveToTop();
        game.setState(GameState.GAMEOVER);

        // Pieces arrive over 0.7 s after a 0.25 s delay and finish at 0.95 s, just inside the
        // one-second timer; the shade has no delay and is fully in by 0.7 s.
        titleLabel.tweenY(titleLabel.getPosition().y + game.height, titleLabel.getPosition().y, 0.7f, 0.25f);

        subtitleLabel.tweenY(subtitleLabel.getPosition().y + game.height, subtitleLabel.getPosition().y, 0.7f, 0.25f);
        captionLabel.tweenY(captionLabel.getPosition().y + game.height, captionLabel.getPosition().y, 0.7f, 0.25f);
        bannerLabel.tweenY(bannerLabel.getPosition().y + game.height, bannerLabel.getPosition().y, 0.7f, 0.25f);

        for(int i=0;i<bottomButtons.size();i++){
            bottomButtons.get(i).tweenY(bottomButtons.get(i).getPosition().y - game.height, bottomButtons.get(i).getPosition().y, 0.7f, 0.25f);
        }

        for(int i=0;i<dots.size();i++){
            dots.get(i).tweenY(dots.get(i).getPosition().y + game.height, dots.get(i).getPosition().y, 0.7f, 0.25f);
        }

        shade.fadeTo(0, Opacity.shade, 0.7f, 0f);
        panel.tweenY(panel.getPosition().y + game.height, panel.getPosition().y, 0.7f, 0.25f);
        footerLabel.tweenY(footerLabel.getPosition().y + game.height, footerLabel.getPosition().y, 0.7f, 0.25f);

        fader.setValue(0);
        Tween.to(fader, -1, 1)
                .target(1)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        done = true;
                    }
                })
                .start(getTweens());
    }

    /**
     * startGame only schedules RUNNING 0.71 s ahead, so the resets below run at once, while the
     * overlay is still sliding away.
     */
    public void restart() {
        startGame();
        game.getEffects().start();
        // Paired with the moveToTop call in showGameOver.
        game.getTopPanel().moveBelowTop();
        game.setScore(0);
        game.getOffscreenSprite().respawn();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        shade.update(delta);
        titleLabel.update(delta);
        subtitleLabel.update(delta);
        captionLabel.update(delta);
        bannerLabel.update(delta);
        // Re-anchored each frame from the title label, so the art follows every title slide; this
        // -20 offset, not the constructor's -50, is the one that holds.
        backdrop.setPosition(titleLabel.getPosition().x, titleLabel.getPosition().y -20);
        panel.update(delta);
        footerLabel.update(delta);

        // Only the button list that render draws in this state is updated; the other list is left
        // alone until its state returns.
        if (game.isMenu()) {
            for(int i=0;i<topButtons.size();i++) {
                topButtons.get(i).update(delta);
            }

        }
        if (game.isGameOver()) {
            for(int i=0;i<bottomButtons.size();i++) {
                bottomButtons.get(i).update(delta);
            }

        }

        // Dots are updated in every state, just as render draws them in every state.
        for(int i=0;i<dots.size();i++) {
            dots.get(i).update(delta);
        }
    }
}
