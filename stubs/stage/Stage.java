// Stand-in for the match-3 engine's stage (the engine is outside code, not rebuilt): the root
// entity that the scenes attach their sprites and labels to.
package stage;

import entity.GameEntity;

public class Stage extends GameEntity {
    public Stage() {
        super(0, 0, 0, 0);
    }
}
