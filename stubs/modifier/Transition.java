// Stand-in for the match-3 engine's timed transition (the engine is outside code, not rebuilt):
// runs over its duration, applying progress from 0 to 1, and tells its listener when it starts
// and finishes.
package modifier;

import core.Modifier;
import entity.GameEntity;

public abstract class Transition implements Modifier<GameEntity> {

    public interface Listener {
        void onStarted(Modifier<GameEntity> modifier, GameEntity item);

        void onFinished(Modifier<GameEntity> modifier, GameEntity item);
    }

    protected final float duration;
    private final Listener listener;
    private float elapsed;
    private boolean started;
    private boolean finished;

    protected Transition(float duration, Listener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    /** Applies the state at progress 0 to 1. */
    protected abstract void apply(GameEntity item, float progress);

    @Override
    public float onUpdate(float seconds, GameEntity item) {
        if (finished) {
            return seconds;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onStarted(this, item);
            }
        }
        float used = Math.min(seconds, duration - elapsed);
        elapsed += used;
        apply(item, duration <= 0 ? 1f : elapsed / duration);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) {
                listener.onFinished(this, item);
            }
        }
        return seconds - used;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }
}
