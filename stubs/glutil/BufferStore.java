// Stand-in for the game engine's vertex store (the engine is outside code, not rebuilt): a direct
// int buffer that is written at a position.
package glutil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BufferStore {
    public final IntBuffer buffer;

    public BufferStore(int size) {
        buffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    public void bind(int position) {
        buffer.position(position);
    }

    public void write(int[] data) {
        buffer.put(data);
    }
}
