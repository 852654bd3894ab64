/*
 * The player piece, which moves in steps of about a third of the panel's width. Each move method
 * computes a target one step away and tweens there only if tryStep accepts it. tryStep accepts
 * only targets inside the panel's rectangle while no other step is in progress, and it holds the
 * TRANSITION phase until a 0.08-second tween sets IDLE again. settle plays a sound, shrinks and
 * fades the shuttle, then snaps it to the panel centre and scales and fades it back in.
 */
package app.entity;

import app.game.GameWorld;
import app.game.ScreenShake;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import fx.Fader;
import game.swipe.Assets;

public class Shuttle extends ShapedSprite {

    private ScreenShake mover;
    private float step;
    private float targetX;
    private float targetY;
    private Fader moveTween = new Fader();
    private ShuttlePhase phase = ShuttlePhase.IDLE;
    private TweenCallback onIdle;
    private TweenCallback onSnap;

    private enum ShuttlePhase {
        IDLE,
        TRANSITION
    }

    public Shuttle(GameWorld game,
                   float x, float y, float w, float h,
                   TextureRegion reg,
                   Color color,
                   ShapedSprite.BoundsShape shape
    ) {

        super(game, x, y, w, h, reg, color, shape);

        // For a 300-wide panel this gives 300 / 3 - 10 = 90 units per step.
        step = game.getCenterPanelSprite().getSprite().getWidth()/3-10f;
        onIdle = new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> shape) {
                phase = ShuttlePhase.IDLE;
            }
        };
        onSnap = new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> source) {
                setPosition(
                    game.getCenterPanelSprite().getCenterPoint().x - getSprite().getWidth()/2.0f,
                    game.getCenterPanelSprite().getCenterPoint().y - getSprite().getWidth()/2.0f
                );
                scaleTo(0, 1, 0.5f, 0);
                fadeTo(0, 1, 0.5f, 0);
            }
        };
        this.getSprite().setRegion(Assets.shuttleRegion);
        this.setColor(Color.WHITE);
        mover = new ScreenShake(game);
    }

    private boolean tryStep(float futureX, float futureY) {
        // A target outside the panel is refused even when idle; during TRANSITION every target is
        // refused, so rapid input cannot stack steps.
        if (game.getCenterPanelSprite().getRect().contains(futureX, futureY)) {
            if(phase == ShuttlePhase.IDLE) {
                phase = ShuttlePhase.TRANSITION;
                // This tween lasts 0.08 seconds, the same as the move tweens, so IDLE returns as
                // the step finishes.
                Tween.to(moveTween,-1, 0.08f).target(1.0f).setCallback(onIdle).setCallbackTriggers(TweenCallback.COMPLETE).start(getTweens());
                return true;
            }
        }
        return false;
    }

    public void settle() {
        Assets.settleSound.play();
        // Forcing IDLE means moves are accepted again at once, even while an earlier step's tween
        // may still be running.
        phase = ShuttlePhase.IDLE;
        tweenScale(0.4f, 0.1f);
        fadeOut(0.4f, 0.1f);
        // With the 0.15-second delay, onSnap fires 0.55 seconds after settle is called.
        Tween.to(moveTween,-1, 0.4f).target(1.0f).setCallbackTriggers(TweenCallback.COMPLETE).delay(0.15f)
        .setCallback(onSnap).start(getTweens());
    }

    public void moveDown(float delta) {
        targetY = getPosition().y - step;
        if(tryStep(getPosition().x, targetY)) {
            tweenY(getPosition().y, targetY, 0.08f, delta);
        }
    }

    public void moveLeft(float delta) {
        targetX = getPosition().x - step;
        if(tryStep(targetX, getPosition().y)) {
            tweenX(getPosition().x, targetX, 0.08f, delta);
        }
    }

    public void moveRight(float delta) {
        targetX = getPosition().x + step;
        if(tryStep(targetX, getPosition().y)) {
            tweenX(getPosition().x, targetX, 0.08f, delta);
        }
    }

    public void moveUp(float delta) {
        targetY = getPosition().y + step;
        if (tryStep(getPosition().x, targetY)) {
            tweenY(getPosition().y, targetY, 0.08f, delta);
        }
    }

    @Override
    public void update(float delta) {

        super.update(delta);

        if(mover.duration > 0.0f) {
            // The mover is only updated while its duration is positive, and it is always given the
            // world centre.
            mover.update(delta, new Vector2(game.width / 2.0f, game.height / 2.0f));
        }
    }
}
