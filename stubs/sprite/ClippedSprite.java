// Stand-in for the match-3 engine's sprite (the engine is outside code, not rebuilt): an entity
// that shows a texture region.
package sprite;

import entity.GameEntity;
import region.TextureRegion;

public class ClippedSprite extends GameEntity {
    private final TextureRegion region;

    public ClippedSprite(float x, float y, float width, float height, TextureRegion region) {
        super(x, y, width, height);
        this.region = region;
    }

}
