// Stand-in for the match-3 engine's texture (the engine is outside code, not rebuilt): a
// gl.BaseTexture of a size; it uploads nothing.
package texture;

import javax.microedition.khronos.opengles.GL10;

import gl.BaseTexture;
import gl.GameConstants;

public class Texture extends BaseTexture {
    private final int width;
    private final int height;

    public Texture(int width, int height, GameConstants options) {
        super(PixelFormat.RGBA_8888, options, null);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void uploadContent(GL10 gl) {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
