/*
 * Downloads an update APK through the system DownloadManager and starts the package installer when
 * it completes. donwloadApk enqueues the request, registers a completion receiver and starts a 500
 * ms polling loop on the main looper that reports bytes done and total. The receiver acts only on
 * the tracked download id. It stops the polling, unregisters itself and, on STATUS_SUCCESSFUL,
 * sends a last progress report, opens the file with the installer and calls onDownloadFinished;
 * any other status gives onDownloadFaild. Only the latest enqueued id is tracked.
 */
package com.obsarix.agbuser.business.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用升级：通过系统DownloadManager下载新版本APK，报告进度，下载完成后安装
 */
public class AppUpdateManager {

	public interface DownloadListener {
		void onStart(long downId);

		void onProgress(int done, int total);

		void onDownloadFinished();

		void onDownloadFaild();
	}

	private static final long PROGRESS_INTERVAL_MS = 500;

	private Context context;
	private DownloadManager manager;
	private DownloadListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Stays -1 until a download is enqueued; broadcasts are matched against it.
	 */
	private long downId = -1;
	private Uri installedUri;

	public AppUpdateManager(Context context) {
		this.context = context.getApplicationContext();
		manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public DownloadManager getManager() {
		return manager;
	}

	public void setAppUpdateManagerListener(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * 下载任务的状态，任务不存在时返回-1
	 */
	public static int getStatus(Context context, long downId) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downId));
		try {
			if (cursor != null && cursor.moveToFirst()) {
				// The value is one of the DownloadManager.STATUS_* constants.
				return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 已下载APK的本地路径
	 */
	public String getApkPath(long downId) {
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downId));
		try {
			if (cursor != null && cursor.moveToFirst()) {
				String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				return localUri == null ? null : Uri.parse(localUri).getPath();
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void installAPK(Uri uri) {
		// 同一个文件只调起一次安装
		if (uri.equals(installedUri)) {
			return;
		}
		// Recorded before the activity starts, so a second completion for the same file does not
		// open the installer twice.
		installedUri = uri;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void donwloadApk(String url, int versionNumber) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("agbuser-" + versionNumber + ".apk");
		request.setMimeType("application/vnd.android.package-archive");
		// With versionNumber 12, both the title and the file name are "agbuser-12.apk", under the
		// app's external Downloads directory.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "agbuser-" + versionNumber + ".apk");
		downId = manager.enqueue(request);
		context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		if (listener != null) {
			listener.onStart(downId);
		}
		// The first poll runs 500 ms after enqueueing.
		handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
	}

	private boolean reportProgress() {
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downId));
		try {
			if (cursor != null && cursor.moveToFirst() && listener != null) {
				int done = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				// DownloadManager reports -1 while the size is unknown, so progress is skipped but
				// polling goes on.
				if (total > 0) {
					listener.onProgress(done, total);
				}
				return true;
			}
			// False when the row is gone or no listener is set, which ends the polling loop.
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (reportProgress()) {
				handler.postDelayed(this, PROGRESS_INTERVAL_MS);
			}
		}
	};

	private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downId) {
				return;
			}
			handler.removeCallbacks(progressTask);
			context.unregisterReceiver(this);
			if (getStatus(context, downId) == DownloadManager.STATUS_SUCCESSFUL) {
				// Last report, so the listener sees the final byte count before
				// onDownloadFinished.
				reportProgress();
				String apkPath = getApkPath(downId);
				if (apkPath != null) {
					installAPK(Uri.parse("file://" + apkPath));
				}
				if (listener != null) {
					listener.onDownloadFinished();
				}
			} else if (listener != null) {
				listener.onDownloadFaild();
			}
		}
	};
}
