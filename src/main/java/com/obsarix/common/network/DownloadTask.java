/*
 * Copies the bytes at a URL into a local file on whatever thread runs it, then reports to an
 * optional listener: the file name on success, or the URL if any exception happens while opening,
 * reading or writing.
 */
package com.obsarix.common.network;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载一个文件到指定路径，由FileDownloader在线程池中执行
 */
public class DownloadTask implements Runnable {

    public interface DownloadListener {
        void onDownloadFinished(String fileName);

        void onDownloadFailed(String url);
    }

    private String url;
    private String fileName;
    private DownloadListener listener;

    public DownloadTask(String url, String fileName, DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void run() {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(fileName)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDownloadFailed(url);
            }
            return;
        }
        // This call sits outside the try and runs after both streams are closed. The file is
        // therefore complete when the listener sees it, and an exception thrown by the listener is
        // not reported as a failed download.
        if (listener != null) {
            listener.onDownloadFinished(fileName);
        }
    }
}
