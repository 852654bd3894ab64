/*
 * Lets the tween engine read and write one float of a Sprite: type ALPHA uses the colour's alpha,
 * and any other type uses the scale.
 */
package app.tween.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tweens a sprite's alpha (type 1) or scale (type 2).
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {
    public static final int ALPHA = 1;
    public static final int SCALE = 2;

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        // Scale is read from x only; setScale writes that one value to both axes.
        returnValues[0] = tweenType == ALPHA ? target.getColor().a : target.getScaleX();
        return 1;
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        if (tweenType == ALPHA) {
            // Alpha is clamped to 0..1, so an easing that overshoots to 1.2 sets 1.
            target.setAlpha(Math.max(0f, Math.min(1f, newValues[0])));
        } else {
            target.setScale(newValues[0]);
        }
    }
}
