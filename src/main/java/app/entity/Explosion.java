/*
 * A spinning, pulsing target placed on a random panel point clear of the player. explode plays a
 * particle burst and a sound, adds one to the score and shrinks the sprite over 0.3 seconds, after
 * which onFinish respawns it if the game is still running. respawn colours it from the score, red
 * on non-zero multiples of 10 and blue otherwise, then picks a point, scales it in and restarts
 * the pulse. The tween field holds the current pulse, and explode, stopPulse and respawn kill it
 * before starting anything new.
 */
package app.entity;

import app.game.GameWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import game.swipe.Assets;

public class Explosion extends ShapedSprite {

    /**
     * Grows by spinSpeed degrees per second, for example 100 after one second, and is applied as
     * the sprite's rotation.
     */
    private float angle;
    private float spinSpeed = 100f;
    /**
     * The running pulse tween, or null when none is running.
     */
    private Tween tween;
    public boolean exploded = false;
    private ParticleEffect sparks;
    private TweenCallback onFinish;

    public Explosion(GameWorld game,
                      float x, float y, float w, float h,
                      TextureRegion reg,
                      Color color,
                      BoundsShape shape
    ) {

        super(game, x, y, w, h, reg, color, shape);

        this.setColor(Color.WHITE);

        // The position set here is replaced by the point respawn picks.
        onFinish = new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> baseTween) {
                if(game.isRunning()) {
                    setPosition(10f, 10f);
                    respawn();
                }
            }
        };

        sparks = new ParticleEffect();
        sparks.load(Gdx.files.internal("games/swipeit/misc/explosion.p"), Gdx.files.internal("games/swipeit"));
        sparks.setPosition(-100, -100);
        // Started off screen so that this first burst can finish and let explode's isComplete
        // check pass.
        sparks.start();
    }

    public void explode() {

        // A new burst starts only once the previous one has finished; otherwise the sound, score
        // and shrink still happen with no new sparks.
        if(sparks.isComplete()) {

            // The last burst's images are freed before the next effect loads its own.
            sparks.dispose();
            // The score is read before addScore(1) below, so a score of 20 before this hit loads
            // the red effect and a score of 0 loads the normal one.
            if(game.getScore() % 10 == 0 && game.getScore() != 0) {
                sparks.load(Gdx.files.internal("games/swipeit/misc/explosionRed.p"), Gdx.files.internal("games/swipeit"));
            } else {
                sparks.load(Gdx.files.internal("games/swipeit/misc/explosion.p"), Gdx.files.internal("games/swipeit"));
            }

            sparks.setPosition(getPosition().x, getPosition().y);
            sparks.start();
        }

        Assets.explodeSound.play();

        exploded = true;
        game.addScore(1);

        if(tween!=null) {
            tween.kill();
        }

        tween = null;

        // Shrinks the sprite to 0 over 0.3 seconds, then runs onFinish.
        Tween.to(getSprite(), 2, 0.3f).target(0.0f).delay(0.0f)
        .setCallbackTriggers(TweenCallback.COMPLETE)
        .setCallback(onFinish).ease(TweenEquations.easeInOutQuad).start(getTweens());
    }

    public void startPulse() {
        // Waits 0.55 seconds, then repeats 1000000 times with no gap, which in practice loops
        // until the tween is killed.
        tween = Tween.to(getSprite(), 2, 0.4f).target(1.2f).delay(0.55f)
        .repeat(1000000, 0.0f).ease(TweenEquations.easeInOutQuad).start(getTweens());
    }

    public void stopPulse() {

        if(tween!=null) {
            tween.kill();
        }

        tween = null;
        // After the pulse is killed the scale is tweened to a steady value instead of being left
        // mid-pulse.
        tweenScale(0.4f, 0);
    }

    public void hide() {
        tween.kill();
        getSprite().setScale(0);
        respawn();
    }

    public void respawn() {

        if(tween!=null) {
            tween.kill();
        }

        // Same rule as in explode, so the target is red whenever the current score is a non-zero
        // multiple of 10.
        if(game.getScore() % 10 == 0 && game.getScore() != 0) {
            getSprite().setColor(GameWorld.parseColor("#c0392b"));
        } else {
            getSprite().setColor(GameWorld.parseColor("#2980b9"));
            this.setColor(Color.WHITE);
        }

        exploded = false;

        Vector2 point;

        // Pick a random panel point outside the player
        while(true) {
            point = (Vector2) game.getCenterPanelSprite().getPoints().get(MathUtils.random(0, game.getCenterPanelSprite().getPoints().size() - 1));
            if (!game.getCircle().getCircle().contains(point)) {
                break;
            }
        }

        this.setPosition(point);

        // Scales in from 0 before the pulse starts on top.
        scaleTo(0, 1, 0.3f, 0.1f);
        startPulse();
    }

    @Override
    public void draw(SpriteBatch spriteBatch, ShapeRenderer sr) {
        // Sparks are drawn first, so the target sprite appears over them.
        sparks.draw(spriteBatch);
        super.draw(spriteBatch, sr);
    }

    @Override
    public void update(float delta) {
        angle += spinSpeed * delta;
        getSprite().setRotation(angle);
        super.update(delta);
        // Position is treated as the centre, and the sprite and the bounding rectangle are both
        // offset by half the sprite's size.
        getSprite().setPosition(getPosition().x - getSprite().getWidth() / 2.0f, getPosition().y - getSprite().getHeight() / 2.0f);
        getRect().setPosition(getPosition().x - getSprite().getWidth() / 2.0f, getPosition().y - getSprite().getHeight() / 2.0f);
        sparks.update(delta);
    }

}
