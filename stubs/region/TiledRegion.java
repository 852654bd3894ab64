// Stand-in for the match-3 engine's tiled region (the engine is outside code, not rebuilt): an
// image cut into columns by rows of equal frames.
package region;

import texture.Texture;

public class TiledRegion extends TextureRegion {
    private final int columns;
    private final int rows;

    public TiledRegion(Texture texture, int x, int y, int width, int height, int columns, int rows) {
        super(texture, x, y, width, height);
        this.columns = columns;
        this.rows = rows;
    }

    public int getFrameCount() {
        return columns * rows;
    }

    public TiledRegion copy() {
        return new TiledRegion(getTexture(), getX(), getY(), getWidth(), getHeight(), columns, rows);
    }
}
