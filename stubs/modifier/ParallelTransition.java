// Stand-in for the match-3 engine's parallel transition (the engine is outside code, not
// rebuilt): runs its parts together and finishes with the longest.
package modifier;

import entity.GameEntity;

public class ParallelTransition extends Transition {
    private final Transition[] parts;

    public ParallelTransition(Transition... parts) {
        super(longest(parts), null);
        this.parts = parts;
    }

    private static float longest(Transition[] parts) {
        float longest = 0;
        for (Transition part : parts) {
            longest = Math.max(longest, part.duration);
        }
        return longest;
    }

    @Override
    public float onUpdate(float seconds, GameEntity item) {
        for (Transition part : parts) {
            part.onUpdate(seconds, item);
        }
        return super.onUpdate(seconds, item);
    }

    @Override
    protected void apply(GameEntity item, float progress) {
    }

    @Override
    public void reset() {
        super.reset();
        for (Transition part : parts) {
            part.reset();
        }
    }
}
