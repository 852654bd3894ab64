// Stand-in for the game engine's GL helper (the engine is outside code, not rebuilt): the texture
// and projection calls that the project's GL code makes, passed straight to GL.
package glutil;

import javax.microedition.khronos.opengles.GL10;

public final class GlUtil {
    private static int boundTexture = -1;

    private GlUtil() {
    }

    public static void enableTextures(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    /** Binds the texture unless it is the one bound last. */
    public static void bindTexture(GL10 gl, int textureId) {
        if (boundTexture != textureId) {
            forceBindTexture(gl, textureId);
        }
    }

    public static void forceBindTexture(GL10 gl, int textureId) {
        boundTexture = textureId;
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public static void deleteTexture(GL10 gl, int textureId) {
        if (boundTexture == textureId) {
            boundTexture = -1;
        }
        gl.glDeleteTextures(1, new int[] {textureId}, 0);
    }

    public static void setProjectionMatrix(GL10 gl) {
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
    }
}
