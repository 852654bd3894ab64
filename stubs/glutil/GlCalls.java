// Stand-in for the game engine's GL buffer helper (the engine is outside code, not rebuilt): binds,
// fills and deletes vertex buffers.
package glutil;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class GlCalls {
    private GlCalls() {
    }

    public static void bindBuffer(GL11 gl, int bufferId) {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
    }

    /** Sends the whole buffer; usage is the GL usage hint (static or dynamic draw). */
    public static void bufferData(GL11 gl, IntBuffer buffer, int usage) {
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, usage);
    }

    public static void deleteBuffer(GL11 gl, int bufferId) {
        gl.glDeleteBuffers(1, new int[] {bufferId}, 0);
    }
}
