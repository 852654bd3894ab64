/*
 * Tracks GPU buffers through three stages (queued for creation, loaded, pending release) so that
 * all GL work happens in flush, which needs a current GL11. track and untrack only move a buffer
 * between the lists under the instance lock. The lists are static and shared by every instance.
 * getInstance returns null until setInstance runs, so setInstance must be called before any buffer
 * is enqueued or released.
 */
package app.gl.buffers;

import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.khronos.opengles.GL11;

public class GlBufferManager {
    private static final HashSet<ManagedGlBuffer> allBuffers = new HashSet<>();
    private static final ArrayList<ManagedGlBuffer> loadedBuffers = new ArrayList<>();
    private static final ArrayList<ManagedGlBuffer> newBuffers = new ArrayList<>();
    private static final ArrayList<ManagedGlBuffer> releasing = new ArrayList<>();
    private static GlBufferManager instance = null;

    public static GlBufferManager getInstance() {
        return instance;
    }

    public static void setInstance(GlBufferManager instance) {
        GlBufferManager.instance = instance;
    }

    public synchronized void track(ManagedGlBuffer buffer) {
        if (buffer == null) {
            return;
        }

        // Tracking a buffer the manager already knows only cancels a pending release, so a buffer
        // is never queued for creation twice.
        if (allBuffers.contains(buffer)) {
            releasing.remove(buffer);
        } else {
            allBuffers.add(buffer);
            newBuffers.add(buffer);
        }
    }

    /**
     * Flags every loaded buffer as not created and moves it back to the creation queue, so the
     * next flush generates a fresh id for it and marks its data dirty.
     */
    public synchronized void invalidateAll() {
        ArrayList<ManagedGlBuffer> l = loadedBuffers;
        for (int i = l.size() - 1; i >= 0; i--) {
            ManagedGlBuffer buffer = l.get(i);
            buffer.setCreated(false);
        }
        newBuffers.addAll(l);
        l.clear();
    }

    public synchronized void untrack(ManagedGlBuffer buffer) {
        if (buffer == null) {
            return;
        }
        if (allBuffers.contains(buffer)) {
            if (loadedBuffers.contains(buffer)) {
                releasing.add(buffer);
            } else {
                // A buffer that was never loaded has no GL object yet, so it is dropped from both
                // collections at once instead of waiting for flush.
                if (newBuffers.remove(buffer)) {
                    allBuffers.remove(buffer);
                }
            }
        }
    }

    // Creates queued buffers and deletes released ones.
    public synchronized void flush(GL11 gl) {
        HashSet<ManagedGlBuffer> all = allBuffers;
        ArrayList<ManagedGlBuffer> loaded = loadedBuffers;
        ArrayList<ManagedGlBuffer> ok = newBuffers;
        ArrayList<ManagedGlBuffer> rel = releasing;

        int count = ok.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                ManagedGlBuffer buffer = ok.get(i);
                if (buffer.getCreated() == false) {
                    buffer.create(gl);
                    buffer.invalidate();
                }
                loaded.add(buffer);
            }
            ok.clear();
        }

        // Creation runs first, so a buffer that invalidateAll re-queued while its release was
        // pending is recreated and then deleted within the same flush.
        count = rel.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                ManagedGlBuffer buffer = rel.remove(i);
                if (buffer.getCreated()) {
                    buffer.unload(gl);
                }
                loaded.remove(buffer);
                all.remove(buffer);
            }
        }
    }
}
