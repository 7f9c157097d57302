/*
 * Static file helpers: delete a path, find and create the app's folder on shared storage, read a
 * file whole, and guess a MIME type from a file name.
 */
package com.obsarix.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class FileUtil {

    public static void deleteFile(String path) {
        // A null path is ignored. The result of delete is not checked, so a missing file passes
        // silently.
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * The app's folder on the public storage (sub inside it when given), created if missing.
     */
    public static File fromPublicPath(Context context, String sub) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (sub != null) {
            dir = new File(dir, sub);
        }
        // mkdirs returns false when the folder already exists, so its result is ignored and dir is
        // returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] getBytesFromFile(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }

    public static String getMimeType(String path) {
        // Goes by the name's extension only, so photo.png gives image/png; an unknown extension
        // gives null.
        return URLConnection.guessContentTypeFromName(path);
    }
}
