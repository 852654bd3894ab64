// Stand-in for the match-3 engine's move transition (the engine is outside code, not rebuilt).
package modifier;

import entity.GameEntity;

public class MoveTransition extends Transition {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public MoveTransition(float duration, float fromX, float toX, float fromY, float toY, Listener listener) {
        super(duration, listener);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(GameEntity item, float progress) {
        item.setPosition(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
