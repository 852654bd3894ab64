/*
 * Tests of texture loading against RecordingGl, which logs every GL call as text and hands out ids
 * 1, 2, 3 and so on. A Texture subclass logs its upload into the same list, so the checks cover
 * the exact order of GL setup, upload, reload and deletion. The listener records the loaded flag
 * at each callback, and TextureManager is checked to load an added texture once and again only
 * after commit.
 */
package gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class TexturesTest {

    private final RecordingGl gl = new RecordingGl();
    private final List<String> events = new ArrayList<>();

    private final BaseListener.BaseErrorListener listener = new BaseListener.BaseErrorListener() {
        @Override
        public void onLoaded(BaseListener texture) {
            // isLoaded is read inside the callback, so events shows the state each callback sees.
            events.add("loaded " + texture.isLoaded());
        }

        @Override
        public void onUnloaded(BaseListener texture) {
            events.add("unloaded " + texture.isLoaded());
        }
    };

    private final class Texture extends BaseTexture {
        Texture(BaseListener.BaseErrorListener listener) {
            // With RGBA_8888 and GameConstants.DEFAULT, the expected calls show nearest filtering,
            // edge clamping and modulate mode.
            super(PixelFormat.RGBA_8888, GameConstants.DEFAULT, listener);
        }

        @Override
        protected void uploadContent(GL10 gl10) {
            // The upload goes into the recorded calls with its texture id, so its position after
            // the GL setup is checked too.
            gl.calls.add("upload " + textureId);
        }

        @Override
        public int getWidth() {
            return 1;
        }

        @Override
        public int getHeight() {
            return 1;
        }
    }

    @Test
    public void loadEnablesGeneratesBindsAppliesOptionsThenUploads() {
        Texture texture = new Texture(listener);
        texture.load(gl.gl);

        // RecordingGl prints int[] arguments as "ids", so glGenTextures reads as count 1, array,
        // offset 0, and the first id handed out is 1.
        assertEquals(List.of(
                "glEnable " + GL10.GL_TEXTURE_2D,
                "glGenTextures 1 ids 0",
                "glBindTexture " + GL10.GL_TEXTURE_2D + " 1",
                "glTexParameterf " + GL10.GL_TEXTURE_2D + " " + GL10.GL_TEXTURE_MIN_FILTER + " " + (float) GL10.GL_NEAREST,
                "glTexParameterf " + GL10.GL_TEXTURE_2D + " " + GL10.GL_TEXTURE_MAG_FILTER + " " + (float) GL10.GL_NEAREST,
                "glTexParameterf " + GL10.GL_TEXTURE_2D + " " + GL10.GL_TEXTURE_WRAP_S + " " + (float) GL10.GL_CLAMP_TO_EDGE,
                "glTexParameterf " + GL10.GL_TEXTURE_2D + " " + GL10.GL_TEXTURE_WRAP_T + " " + (float) GL10.GL_CLAMP_TO_EDGE,
                "glTexEnvf " + GL10.GL_TEXTURE_ENV + " " + GL10.GL_TEXTURE_ENV_MODE + " " + (float) GL10.GL_MODULATE,
                "upload 1"), gl.calls);
        assertTrue(texture.isLoaded());

        gl.calls.clear();
        texture.reload(gl.gl);
        // A reload first deletes id 1 and then loads under the next id, 2, firing unloaded and
        // then loaded.
        assertEquals(List.of("glEnable " + GL10.GL_TEXTURE_2D, "glDeleteTextures 1 ids 0"), gl.calls.subList(0, 2));
        assertTrue(gl.calls.contains("upload 2"));
        assertEquals(List.of("loaded true", "unloaded false", "loaded true"), events);
    }

    @Test
    public void managerLoadsEachAddedTextureOnceAndAgainAfterCommit() {
        TextureManager manager = new TextureManager();
        Texture texture = new Texture(listener);
        assertTrue(manager.add(texture));
        // Adding the same texture twice returns false the second time.
        assertFalse(manager.add(texture));

        manager.update(gl.gl);
        assertEquals(1, gl.count("glGenTextures"));
        // A second update generates no new texture while the first is still loaded.
        manager.update(gl.gl);
        assertEquals(1, gl.count("glGenTextures"));

        // commit leaves the texture unloaded, so the next update generates it again.
        manager.commit();
        assertFalse(texture.isLoaded());
        manager.update(gl.gl);
        assertEquals(2, gl.count("glGenTextures"));
        assertTrue(texture.isLoaded());
    }
}
