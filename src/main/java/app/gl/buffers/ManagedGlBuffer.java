/*
 * Base class for a GL buffer object whose contents live in a glutil.BufferStore of the given size.
 * GlBufferManager decides when create and unload run. upload binds the buffer and resends the
 * store only when it is dirty. A bufferId of -1 means no GL object exists, and upload then does
 * nothing.
 */
package app.gl.buffers;

import javax.microedition.khronos.opengles.GL11;

/**
 * Manage and upload OpenGL buffer.
 */
public abstract class ManagedGlBuffer {
    /**
     * A one-slot array shared by every instance to receive glGenBuffers output; genBuffer reads it
     * back at once, so calls must not overlap.
     */
    private static final int[] scratch = new int[1];

    protected final glutil.BufferStore store;
    protected final int[] data;
    private final int target;
    private int bufferId = -1;
    private boolean autoLoad;
    private boolean created;
    private boolean dirty = true;

    public ManagedGlBuffer(int size, int target, boolean autoLoad) {
        this.target = target;
        this.autoLoad = autoLoad;
        data = new int[size];
        store = new glutil.BufferStore(size);
        if (autoLoad) {
            enqueue();
        }
    }

    private void delete(GL11 gl) {
        glutil.GlCalls.deleteBuffer(gl, bufferId);
    }

    private int genBuffer(GL11 gl) {
        int[] s = scratch;
        gl.glGenBuffers(1, s, 0);
        return s[0];
    }

    public glutil.BufferStore getStore() {
        return store;
    }

    public boolean getCreated() {
        return created;
    }

    public boolean getAutoLoad() {
        return this.autoLoad;
    }

    public void enqueue() {
        GlBufferManager.getInstance().track(this);
    }

    public void create(GL11 gl) {
        bufferId = genBuffer(gl);
        created = true;
    }

    public void upload(GL11 gl) {
        if (bufferId == -1) {
            return;
        }

        glutil.GlCalls.bindBuffer(gl, bufferId);
        // dirty starts true and is set again by invalidate, which flush calls right after create,
        // so a newly created buffer always sends its data on its first upload; later calls only
        // bind.
        if (dirty) {
            dirty = false;
            // Holds this object's lock while the store is sent, so code that fills the store under
            // the same lock cannot interleave with the transfer.
            synchronized (this) {
                glutil.GlCalls.bufferData(gl, store.buffer, target);
            }
        }
    }

    public void invalidate() {
        dirty = true;
    }

    void setCreated(boolean created) {
        this.created = created;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void release() {
        GlBufferManager.getInstance().untrack(this);
    }

    public void unload(GL11 gl) {
        delete(gl);
        bufferId = -1;
        created = false;
    }
}
