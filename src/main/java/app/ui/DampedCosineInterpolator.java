/*
 * Maps animation progress t to 1 - e^(-t/decay) * cos(frequency * t), which starts at 0 and
 * oscillates around 1 with shrinking swings. With decay 0.5 and frequency 10, t = 1 gives about
 * 1.11, an overshoot, so the final value need not be exactly 1.
 */
package app.ui;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    double decay;
    double frequency;

    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (
                Math.pow(Math.E, -input / this.decay)           // Decay
                        * -1.0                                          // Negate the curve
                        * Math.cos(this.frequency * input)              // Actual oscillation
                        + 1.0                                           // Shift so it starts at 0 and settles at 1
        );
    }

}
