// Stand-in for the match-3 engine's filled rectangle (the engine is outside code, not rebuilt).
package shape;

import entity.GameEntity;

public class RectangleShape extends GameEntity {
    public RectangleShape(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
