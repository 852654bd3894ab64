// Stand-in for the match-3 engine's pause between transitions (the engine is outside code, not
// rebuilt).
package modifier;

import entity.GameEntity;

public class DelayTransition extends Transition {
    public DelayTransition(float duration) {
        super(duration, null);
    }

    @Override
    protected void apply(GameEntity item, float progress) {
    }
}
