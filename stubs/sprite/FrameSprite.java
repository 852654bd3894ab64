// Stand-in for the match-3 engine's animated sprite (the engine is outside code, not rebuilt):
// steps through the frames of a tiled region.
package sprite;

import entity.GameEntity;
import region.TiledRegion;

public class FrameSprite extends GameEntity {
    private final TiledRegion region;
    private int frameMillis;
    private float frameTime;
    private int frame;

    public FrameSprite(float x, float y, float width, float height, TiledRegion region) {
        super(x, y, width, height);
        this.region = region;
    }

    /** Shows each frame for frameMillis, in a loop. */
    public void animate(int frameMillis) {
        this.frameMillis = frameMillis;
    }

    @Override
    public void onUpdate(float seconds) {
        if (frameMillis > 0) {
            frameTime += seconds * 1000;
            frame = (frame + (int) (frameTime / frameMillis)) % region.getFrameCount();
            frameTime %= frameMillis;
        }
        super.onUpdate(seconds);
    }
}
