// Stand-in for the match-3 engine's scale transition (the engine is outside code, not rebuilt).
package modifier;

import entity.GameEntity;

public class ScaleTransition extends Transition {
    private final float from;
    private final float to;

    public ScaleTransition(float duration, float from, float to) {
        super(duration, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(GameEntity item, float progress) {
        item.setScale(from + (to - from) * progress);
    }
}
