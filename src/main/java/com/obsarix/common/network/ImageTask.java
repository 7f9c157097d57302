/*
 * Loads one image for ImageLoader from an http(s) URL or a local path. load reports the start,
 * then a new thread runs decode, which returns a hit from the shared cache or reads all the bytes
 * and decodes a sampled-down bitmap. The result is posted back to the main looper, where it is
 * cached, the loader is told the task is done, and the listener gets either the bitmap or a
 * failure. Every null result becomes loadFailed: an empty URL, a non-200 reply, an unreadable file
 * or bytes that do not decode.
 */
package com.obsarix.common.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image to load for ImageLoader: an http(s) URL or a local file path. The bytes are read and
 * decoded on a background thread; the listener is told on the main thread.
 */
public class ImageTask {

    /**
     * Bound to the main looper, so the cache write and the listener calls all run on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final int maxSize;
    private final ImageLoadListener listener;

    /**
     * maxSize: the bitmap is sampled down until its longer side is below twice this.
     */
    public ImageTask(String url, int maxSize, ImageLoadListener listener) {
        this.url = url;
        this.maxSize = maxSize;
        this.listener = listener;
    }

    /**
     * Run by ImageLoader on the main thread.
     */
    public void load() {
        listener.loadBegin();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // A cache hit is put back under the same key. A null result is never
                            // cached, so a failed URL is tried again on the next load.
                            ImageLoader.cache.put(url, bitmap);
                        }
                        ImageLoader.getInstance().didComplete(ImageTask.this);
                        if (bitmap != null) {
                            listener.loadFinished(bitmap);
                        } else {
                            listener.loadFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap decode() {
        if (url == null || url.length() == 0) {
            return null;
        }
        Bitmap cached = ImageLoader.cache.get(url);
        if (cached != null) {
            return cached;
        }
        try {
            byte[] data;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    data = readAll(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } else {
                data = readAll(new FileInputStream(url.startsWith("file://") ? url.substring(7) : url));
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass only fills outWidth and outHeight. For bytes that are not an image
            // both are -1, so the loop below is skipped and the second decode returns null.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Halves the sample size until the next halving would drop under maxSize. With longer
            // 4000 and maxSize 1080: 4000/2=2000 ≥ 1080 gives 2, then 4000/4=1000 < 1080 stops, so
            // the decoded side is 2000. A maxSize of 0 or less keeps the full size.
            while (maxSize > 0 && longer / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the stream even when a read fails, so callers need not close it themselves.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public interface ImageLoadListener {
        void loadBegin();

        void loadFinished(Bitmap bitmap);

        void loadFailed();
    }
}
