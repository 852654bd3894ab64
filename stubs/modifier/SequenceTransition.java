// Stand-in for the match-3 engine's sequence (the engine is outside code, not rebuilt): runs its
// steps one after another and tells its listener as each step starts and finishes.
package modifier;

import core.Modifier;
import entity.GameEntity;

public class SequenceTransition implements Modifier<GameEntity> {

    public interface Listener {
        void onStepStarted(Modifier<GameEntity> modifier, GameEntity item, int index);

        void onStepFinished(Modifier<GameEntity> modifier, GameEntity item, int index);
    }

    private final Listener listener;
    private final Transition[] steps;
    private int current;
    private boolean stepStarted;

    public SequenceTransition(Listener listener, Transition... steps) {
        this.listener = listener;
        this.steps = steps;
    }

    @Override
    public float onUpdate(float seconds, GameEntity item) {
        while (current < steps.length) {
            Transition step = steps[current];
            if (!stepStarted) {
                stepStarted = true;
                listener.onStepStarted(this, item, current);
            }
            seconds = step.onUpdate(seconds, item);
            if (!step.isFinished()) {
                return 0;
            }
            listener.onStepFinished(this, item, current);
            current++;
            stepStarted = false;
            if (seconds <= 0) {
                break;
            }
        }
        return seconds;
    }

    @Override
    public boolean isFinished() {
        return current >= steps.length;
    }

    @Override
    public void reset() {
        current = 0;
        stepStarted = false;
        for (Transition step : steps) {
            step.reset();
        }
    }
}
