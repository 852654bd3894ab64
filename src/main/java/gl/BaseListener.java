package gl;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture scheduled by TextureManager. load, reload, bind and unload take the GL10 context, so
 * they must run on the thread that owns that context.
 */
public interface BaseListener {

    /**
     * Returns true if the texture is loaded in memory.
     *
     * @return True if the texture is loaded, false otherwise.
     */
    boolean isLoaded();

    /**
     * Returns true if a pending reload is required.
     *
     * @return True if the texture must be reloaded.
     */
    boolean isPending();

    /**
     * Binds the texture identifier.
     *
     * @param gl OpenGL ES graphics context.
     */
    void bind(GL10 gl);

    /**
     * Loads the texture in memory.
     *
     * @param gl OpenGL ES graphics context.
     * @throws IOException Thrown if loading the texture fails.
     */
    void load(GL10 gl) throws IOException;

    /**
     * Reloads the texture in memory.
     *
     * @param gl OpenGL ES graphics context.
     * @throws IOException Thrown if loading the texture fails.
     */
    void reload(GL10 gl) throws IOException;

    /**
     * Returns the options used to upload the texture.
     *
     * @return An instance of {@link GameConstants}.
     */
    GameConstants getOptions();

    /**
     * Returns the width of the texture in pixels.
     *
     * @return The width of this texture.
     */
    int getWidth();

    /**
     * Returns the height of the texture in pixels.
     *
     * @return The height of this texture.
     */
    int getHeight();

    /**
     * Marks the texture as loaded or not loaded.
     *
     * @param loaded Whether this texture is loaded or not.
     */
    void setLoaded(boolean loaded);

    /**
     * Unloads the texture from memory.
     *
     * @param gl OpenGL ES graphics context.
     */
    void unload(GL10 gl);

    /**
     * BaseTexture calls these after its own flags are updated. onLoaded therefore sees isLoaded()
     * true, and onUnloaded sees it false.
     */
    interface BaseErrorListener {

        void onLoaded(BaseListener texture);

        void onUnloaded(BaseListener texture);
    }
}
