/*
 * Tracks textures across the GL thread. add queues a texture for loading, and update, run with a
 * GL context, reloads active textures flagged as pending, loads the queued ones, unloads those
 * queued for removal and moves them between lists. commit marks every managed texture as not
 * loaded and moves the active ones back into the load queue, so the next update uploads them
 * again. The mutating methods are synchronized on the manager.
 */
package gl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.khronos.opengles.GL10;

import logging.Log2;

public class TextureManager {

    /**
     * Holds every texture the manager tracks, whether or not it is currently in GL memory; the
     * pending lists and active list are subsets of it.
     */
    private final HashSet<BaseListener> loadedTextures = new HashSet<>();

    private final ArrayList<BaseListener> activeTextures = new ArrayList<>();
    private final ArrayList<BaseListener> pendingLoads = new ArrayList<>();
    private final ArrayList<BaseListener> pendingUnloads = new ArrayList<>();

    public synchronized boolean add(BaseListener texture) {
        boolean added;
        // Adding a texture that is already tracked cancels any pending unload and returns false
        // instead of queuing a second load.
        if (loadedTextures.contains(texture)) {
            pendingUnloads.remove(texture);
            added = false;
        } else {
            loadedTextures.add(texture);
            pendingLoads.add(texture);
            added = true;
        }

        return added;
    }

    public void addAll(BaseListener... textures) {
        // Adds in reverse order, one synchronized call per texture; because update pops from the
        // end of the queue, the first argument is loaded first.
        for (int i = textures.length - 1; i >= 0; i--) {
            add(textures[i]);
        }
    }

    public synchronized void commit() {
        for (BaseListener texture : loadedTextures) {
            texture.setLoaded(false);
        }

        pendingLoads.addAll(activeTextures);
        activeTextures.clear();

        // Textures queued for unload are dropped from tracking here without unload being called.
        loadedTextures.removeAll(pendingUnloads);
        pendingUnloads.clear();
    }

    public synchronized void update(GL10 gl) {
        HashSet<BaseListener> loadedTextures = this.loadedTextures;
        ArrayList<BaseListener> activeTextures = this.activeTextures;

        ArrayList<BaseListener> pendingLoads = this.pendingLoads;
        ArrayList<BaseListener> pendingUnloads = this.pendingUnloads;

        if (activeTextures.size() > 0) {
            for (int i = activeTextures.size() - 1; i >= 0; i--) {
                BaseListener activeTexture = activeTextures.get(i);
                // Only textures whose pending flag is set are rebuilt; IOException is logged and
                // the loop goes on.
                if (activeTexture.isPending()) {
                    try {
                        activeTexture.reload(gl);
                    } catch (IOException e) {
                        Log2.e(e);
                    }
                }
            }
        }

        int size = pendingLoads.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {

                BaseListener texture = pendingLoads.remove(i);
                // Load only non-loaded textures
                if (!texture.isLoaded()) {
                    try {
                        texture.load(gl);
                    } catch (IOException e) {
                        Log2.e(e);
                    }
                }
                activeTextures.add(texture);
            }
        }

        int unloadSize = pendingUnloads.size();
        if (unloadSize > 0) {
            // Unload if required
            for (int i = unloadSize - 1; i >= 0; i--) {

                BaseListener texture = pendingUnloads.remove(i);
                if (texture.isLoaded()) {
                    texture.unload(gl);
                }

                // Removed from both collections so a later add treats it as new.
                activeTextures.remove(texture);
                loadedTextures.remove(texture);
            }
        }

        // Garbage collection is requested only when this pass loaded or unloaded something.
        if (size > 0 || unloadSize > 0) {
            System.gc();
        }
    }
}
