/*
 * Lets the tween engine animate one coordinate of a Vector2 in place: type Y moves y, and any
 * other type, X included, moves x.
 */
package app.tween.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

/**
 * Tweens a point's y (type 1) or x (type 2).
 */
public class Vector2Accessor implements TweenAccessor<Vector2> {
    public static final int Y = 1;
    public static final int X = 2;

    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        returnValues[0] = tweenType == Y ? target.y : target.x;
        // One value per type, so the engine reads and writes only index 0.
        return 1;
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        if (tweenType == Y) {
            target.y = newValues[0];
        } else {
            target.x = newValues[0];
        }
    }
}
