/*
 * Gives textures a common GL lifecycle and leaves only the pixel upload to subclasses. load
 * enables texturing, creates a texture name, binds it, applies the sampling options, uploads the
 * content, marks the texture loaded and notifies the listener. unload deletes the name, resets it
 * to -1 and notifies the listener, and reload runs unload and then load.
 */
package gl;

import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

import glutil.GlUtil;

public abstract class BaseTexture implements BaseListener {

    /**
     * One static scratch array shared by every instance; it only receives the name from
     * glGenTextures before the name is copied into textureId.
     */
    private static final int[] tempIds = new int[1];

    protected final PixelFormat format;
    protected final GameConstants options;

    protected final BaseErrorListener listener;

    protected boolean loaded;
    protected boolean pending;

    /**
     * -1 marks that no GL texture name is held.
     */
    protected int textureId = -1;

    public BaseTexture(PixelFormat format, GameConstants options, BaseErrorListener listener) {
        this.pending = false;
        this.format = format;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void bind(GL10 gl) {
        GlUtil.bindTexture(gl, textureId);
    }

    @Override
    public void load(GL10 gl) {
        GlUtil.enableTextures(gl);

        // The order matters: the name must exist before it is bound, and the options and upload
        // act on the bound texture, so they must follow the bind.
        generateTextureId(gl);
        bindTexture(gl);
        applyOptions(gl);
        uploadContent(gl);

        // Flags are updated before the listener runs, so onLoaded sees the texture as loaded and
        // not pending.
        pending = false;
        loaded = true;

        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    @Override
    public void reload(GL10 gl) {
        unload(gl);
        load(gl);
    }

    @Override
    public GameConstants getOptions() {
        return options;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void unload(GL10 gl) {
        GlUtil.enableTextures(gl);

        deleteTexture(gl);
        // Reset after deletion so the old name is not reused by a later bind.
        textureId = -1;

        loaded = false;

        if (listener != null) {
            listener.onUnloaded(this);
        }
    }

    protected void applyOptions(GL10 gl) {
        options.apply(gl);
    }

    protected void bindTexture(GL10 gl) {
        GlUtil.forceBindTexture(gl, textureId);
    }

    protected void deleteTexture(GL10 gl) {
        GlUtil.deleteTexture(gl, textureId);
    }

    protected void generateTextureId(GL10 gl) {
        gl.glGenTextures(1, tempIds, 0);
        textureId = tempIds[0];
    }

    /**
     * Runs with this texture bound and its options applied; subclasses upload their pixel data
     * here.
     */
    protected abstract void uploadContent(GL10 gl);

    public BaseErrorListener getListener() {
        return listener;
    }

    /**
     * Each format pairs the GL format and data type for an upload with its size in bits per pixel,
     * for example RGB_565 as GL_RGB with 5-6-5 shorts at 16 bits.
     */
    public enum PixelFormat {
        UNDEFINED(-1, -1, -1),
        RGBA_4444(GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_4_4_4_4, 16),
        RGBA_5551(GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_5_5_5_1, 16),
        RGBA_8888(GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 32),
        RGB_565(GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, 16),

        A_8(GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, 8),
        I_8(GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, 8),
        AI_88(GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, 16);

        private final int glFormat;
        private final int glType;

        private final int bitsPerPixel;

        PixelFormat(int glFormat, int glType, int bpp) {
            this.glFormat = glFormat;
            this.glType = glType;
            this.bitsPerPixel = bpp;
        }

        public int getGlFormat() {
            return glFormat;
        }

        public int getGlType() {
            return glType;
        }
    }
}
