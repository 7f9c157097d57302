/*
 * Holds a process-wide bitmap LruCache and runs ImageTask loads oldest first through a pending
 * list and a running list. push queues a task and starts one if a slot is free; a task frees its
 * slot by calling didComplete, which starts the next pending task.
 */
package com.obsarix.common.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    public static LruCache<String, Bitmap> cache;
    private static ImageLoader instance;
    public static final int maxRunning = 5;
    private List<ImageTask> pending;
    private List<ImageTask> running;
    /**
     * sizeOf counts bitmap bytes, so the cache holds up to a third of the heap limit; a 192 MB
     * heap gives 64 MB.
     */
    private static final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 3);

    static {
        cache = new LruCache<String, Bitmap>(maxCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * The constructor is also public, so other instances keep their own lists but share the static
     * cache.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public ImageLoader() {
        this.running = new ArrayList<ImageTask>();
        this.pending = new ArrayList<ImageTask>();
    }

    public void push(ImageTask task) {
        this.pending.add(task);
        // Starts work only while fewer than maxRunning tasks are running; otherwise
        // tasks wait for a didComplete call.
        if (this.running.size() < maxRunning) {
            startNext();
        }
    }

    /**
     * The task enters running before load, so a load that completes at once finds it there; an
     * empty pending list does nothing.
     */
    public void startNext() {
        if (!pending.isEmpty()) {
            ImageTask next = pending.get(0);
            pending.remove(0);
            running.add(next);
            next.load();
        }
    }

    public void didComplete(ImageTask task) {
        this.running.remove(task);
        this.startNext();
    }

}
