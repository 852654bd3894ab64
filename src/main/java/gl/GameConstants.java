/*
 * Holds an immutable set of texture sampling settings: minification and magnification filters, S
 * and T wrap modes, and a premultiplied-alpha flag. The static presets cover each combination of
 * nearest or linear filtering, clamp or repeat wrapping, and premultiplied or not. apply writes
 * the filters and wraps to whichever GL_TEXTURE_2D is bound at the time, so it must be called
 * after the target texture is bound.
 */
package gl;

import javax.microedition.khronos.opengles.GL10;

public class GameConstants {

    public static final GameConstants NEAREST_CLAMP = new GameConstants(
            GL10.GL_NEAREST, GL10.GL_NEAREST,
            GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE,
            false
    );
    public static final GameConstants LINEAR_CLAMP = new GameConstants(
            GL10.GL_LINEAR, GL10.GL_LINEAR,
            GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE,
            false
    );
    public static final GameConstants NEAREST_REPEAT = new GameConstants(
            GL10.GL_NEAREST, GL10.GL_NEAREST,
            GL10.GL_REPEAT, GL10.GL_REPEAT,
            false
    );
    public static final GameConstants LINEAR_REPEAT = new GameConstants(
            GL10.GL_LINEAR, GL10.GL_LINEAR,
            GL10.GL_REPEAT, GL10.GL_REPEAT,
            false
    );
    public static final GameConstants NEAREST_CLAMP_PREMULTIPLIED = new GameConstants(
            GL10.GL_NEAREST, GL10.GL_NEAREST,
            GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE,
            true
    );
    public static final GameConstants LINEAR_CLAMP_PREMULTIPLIED = new GameConstants(
            GL10.GL_LINEAR, GL10.GL_LINEAR,
            GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE,
            true
    );
    public static final GameConstants NEAREST_REPEAT_PREMULTIPLIED = new GameConstants(
            GL10.GL_NEAREST, GL10.GL_NEAREST,
            GL10.GL_REPEAT, GL10.GL_REPEAT,
            true
    );
    public static final GameConstants LINEAR_REPEAT_PREMULTIPLIED = new GameConstants(
            GL10.GL_LINEAR, GL10.GL_LINEAR,
            GL10.GL_REPEAT, GL10.GL_REPEAT,
            true
    );

    /**
     * DEFAULT is the same object as NEAREST_CLAMP_PREMULTIPLIED, not a copy.
     */
    public final static GameConstants DEFAULT = NEAREST_CLAMP_PREMULTIPLIED;

    public final int minFilter;
    public final int magFilter;

    /**
     * Stored as floats because glTexParameterf takes float values.
     */
    public final float wrapS;
    public final float wrapT;

    /**
     * Not used by apply; it only records how the texture's alpha is meant to be read.
     */
    public final boolean premultiplied;

    /**
     * Takes wrapT before wrapS. Every preset passes the same mode for both, so they are
     * unaffected, but callers that use different modes must pass T first.
     */
    public GameConstants(int minFilter, int magFilter, int wrapT, int wrapS, boolean premultiplied) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;

        this.wrapS = wrapS;
        this.wrapT = wrapT;

        this.premultiplied = premultiplied;
    }

    public void apply(GL10 gl) {
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrapS);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrapT);

        // MODULATE multiplies the texture color by the current GL color.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    }
}
