/*
 * Builds storage paths for recorded media. getMediaDirectory picks a base directory from a storage
 * code: the external storage root, the app cache directory or the app files directory. It then
 * adds an audio or video subfolder under a shared media root. generateFileName always uses the
 * external location, creates that directory on disk and adds a random name with the matching
 * extension.
 */
package com.obsarix.agbuser.im.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * 多媒体文件工具类
 */
public class MediaFileUtils {
    /**
     * Storage codes that getMediaDirectory switches on; any code without a case, including
     * STORAGE_NONE, leaves the builder empty and returns an empty string.
     */
    public static final int STORAGE_NONE = -1;//默认无操作位
    public static final int STORAGE_CACHE = 0;//应用内部/外部Cache存储
    public static final int STORAGE_EXTERNAL = 1;//外部存储
    public static final int STORAGE_INTERNAL = 2;//内部存储

    /**
     * Media type codes; any other value leaves both the subfolder and the extension off the built
     * path.
     */
    public static final int TYPE_AUDIO = 1;//音频
    public static final int TYPE_VIDEO = 2;//视频

    public static final String AUDIO_EXTENSION = ".amr";//音频格式
    public static final String VIDEO_EXTENSION = ".mp4";//视频格式
    public static final String THUMBNAIL_EXTENSION = ".jpg";
    private static final String MEDIA_ROOT_DIR = "agbuser/media/";
    /**
     * Relative subfolders appended after a separator, e.g. base "/base" with the audio type gives
     * "/base/agbuser/media/audio".
     */
    private static StringBuilder AUDIO_SUBDIR = new StringBuilder(MEDIA_ROOT_DIR).append("audio");
    private static StringBuilder VIDEO_SUBDIR = new StringBuilder(MEDIA_ROOT_DIR).append("video");

    /**
     * 获得用文件存放目录
     * <p/>
     * notes：根据不同的存储位置，音频、视频鄂存放目录不同。
     *
     * @param context
     * @param storageLocation
     * @return
     */
    public static String getMediaDirectory(Context context, int storageLocation, int mediaType) {
        StringBuilder sb = new StringBuilder();
        switch (storageLocation) {
            case STORAGE_CACHE:
                // Uses the external storage root when storage is mounted or built in and
                // getExternalCacheDir() is non-null. Otherwise the internal cache dir is used.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()) {
                    if (context.getExternalCacheDir() != null) {
                        sb.append(Environment.getExternalStorageDirectory().getPath());
                    } else {
                        sb.append(context.getCacheDir().getPath());
                    }
                } else {
                    sb.append(context.getCacheDir().getPath());
                }

                if (mediaType == TYPE_AUDIO) {//音频存储目录
                    sb.append(File.separator).append(AUDIO_SUBDIR);
                } else if (mediaType == TYPE_VIDEO) {//视频存储目录
                    sb.append(File.separator).append(VIDEO_SUBDIR);
                }
                break;
            // This case has no internal fallback: the breaks inside the checks leave the switch
            // with the builder still empty, so the method returns an empty string when external
            // storage or its cache directory is unavailable.
            case STORAGE_EXTERNAL:
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()) {
                    if (context.getExternalCacheDir() != null) {
                        sb.append(Environment.getExternalStorageDirectory().getPath());
                    } else {
                        break;
                    }
                } else {
                    break;
                }

                if (mediaType == TYPE_AUDIO) {//音频存储目录
                    sb.append(File.separator).append(AUDIO_SUBDIR);
                } else if (mediaType == TYPE_VIDEO) {//视频存储目录
                    sb.append(File.separator).append(VIDEO_SUBDIR);
                }
                break;
            case STORAGE_INTERNAL:
                // The app's private files directory is used with no availability check, unlike the
                // two cases above.
                sb.append(context.getFilesDir().getPath());
                if (mediaType == TYPE_AUDIO) {//音频存储目录
                    sb.append(File.separator).append(AUDIO_SUBDIR);
                } else if (mediaType == TYPE_VIDEO) {//视频存储目录
                    sb.append(File.separator).append(VIDEO_SUBDIR);
                }
                break;
        }
        return sb.toString();
    }

    /**
     * 生成文件名
     *
     * @param context
     * @param mediaType
     * @return
     */
    public static String generateFileName(Context context, int mediaType) {
        // Always resolves against STORAGE_EXTERNAL, so when that location is unavailable the
        // directory part is empty and the result becomes the separator followed by the file name.
        StringBuilder sb = new StringBuilder(getMediaDirectory(context, STORAGE_EXTERNAL, mediaType));
        File dir = new File(sb.toString());
        // Creates the whole directory chain on first use; the returned path is built the same way
        // whether or not mkdirs succeeds.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID with its dashes removed gives a 32-character hex name, so repeated calls
        // produce distinct files.
        sb.append(File.separator).append(UUID.randomUUID().toString().replaceAll("-", ""));
        if (mediaType == TYPE_AUDIO) {
            sb.append(AUDIO_EXTENSION);
        } else if (mediaType == TYPE_VIDEO) {
            sb.append(VIDEO_EXTENSION);
        }
        return sb.toString();
    }
}
