/*
 * Every method is native, backed by native-lib, which the static initializer loads when the class
 * is initialised, so before any instance can exist.
 */
package com.obsarix.agbuser;

import android.graphics.Bitmap;

/**
 * 由本地库提供的配置参数和工具方法
 */
public class AppConfig {

    /**
     * IM即时消息服务器地址
     */
    public native String imHost();

    /**
     * IM图片上传服务器地址
     */
    public native String imUploadHost();

    /**
     * HTTP服务器地址
     */
    public native String httpHost();

    /**
     * 生成加密串
     * @return 字符串
     */
    public native String builderSign(String timestamp);

    /**
     * 生成加密串
     * @return 字节数组
     */
    public native byte[] builderSign1(String timestamp);

    public native void blurBitmap(Bitmap bitmap, int radius);

    public native void blurPixels(int[] pixels, int w, int h, int radius);

    static {
        // If the library cannot be loaded, this throws UnsatisfiedLinkError and class
        // initialisation fails.
        System.loadLibrary("native-lib");
    }
}
