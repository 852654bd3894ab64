package fx;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * One value for the tween engine to move, used to time fades and steps.
 */
public class Fader implements TweenAccessor<Fader> {
    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int getValues(Fader target, int tweenType, float[] returnValues) {
        returnValues[0] = target.value;
        // One value is read or written, so returnValues needs room for at least one.
        return 1;
    }

    @Override
    public void setValues(Fader target, int tweenType, float[] newValues) {
        target.value = newValues[0];
    }
}
