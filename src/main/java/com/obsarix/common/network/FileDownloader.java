package com.obsarix.common.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {

    /**
     * Shared cached pool: each submitted download gets an idle or new thread, with no cap on how
     * many run at once.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Downloads the url and stores it under the given file name.
     *
     * @param url
     * @param fileName
     * @param listener
     */
    public DownloadTask downloadFile(String url, String fileName, DownloadTask.DownloadListener listener) {
        final DownloadTask task = new DownloadTask(url, fileName, listener);
        executor.submit(task);
        return task;
    }

}
