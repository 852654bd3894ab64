package app.gl.buffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;

import gl.RecordingGl;

public class GlBufferManagerTest {

    private final RecordingGl gl = new RecordingGl();

    private static final class Buffer extends ManagedGlBuffer {
        Buffer() {
            super(4, GL11.GL_STATIC_DRAW, true);
        }
    }

    @Before
    public void setUp() {
        GlBufferManager.setInstance(new GlBufferManager());
    }

    @Test
    public void flushCreatesTrackedBuffersAndUploadSendsOnlyDirtyData() {
        Buffer buffer = new Buffer();
        GlBufferManager.getInstance().flush(gl.gl);
        assertTrue(buffer.getCreated());
        assertEquals(1, gl.count("glGenBuffers"));

        buffer.upload(gl.gl);
        buffer.upload(gl.gl);
        assertEquals(1, gl.count("glBufferData"));
        assertEquals(2, gl.count("glBindBuffer"));
        buffer.invalidate();
        buffer.upload(gl.gl);
        assertEquals(2, gl.count("glBufferData"));

        GlBufferManager.getInstance().invalidateAll();
        assertFalse(buffer.getCreated());
        GlBufferManager.getInstance().flush(gl.gl);
        assertEquals(2, gl.count("glGenBuffers"));

        buffer.release();
        GlBufferManager.getInstance().flush(gl.gl);
        assertEquals(1, gl.count("glDeleteBuffers"));
        assertFalse(buffer.getCreated());
        buffer.upload(gl.gl);
        assertEquals(2, gl.count("glBufferData"));
    }

    @Test
    public void untrackingANeverLoadedBufferDropsItWithoutGl() {
        Buffer buffer = new Buffer();
        buffer.release();
        GlBufferManager.getInstance().flush(gl.gl);
        assertFalse(buffer.getCreated());
        assertTrue(gl.calls.isEmpty());
    }
}
