// Stand-in for the match-3 engine's rotate transition (the engine is outside code, not rebuilt).
package modifier;

import entity.GameEntity;

public class RotateTransition extends Transition {
    private final float from;
    private final float to;

    public RotateTransition(float duration, float from, float to) {
        super(duration, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(GameEntity item, float progress) {
        item.setRotation(from + (to - from) * progress);
    }
}
