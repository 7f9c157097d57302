/*
 * Checks a server for a newer app build and walks the user through updating to it. A single shared
 * instance is given an activity through setActivity and sends a GET with the installed version
 * code. The success callback parses a VersionInfo and keeps it in preferences. If the remote
 * version number is higher, it shows a two-button dialog that can only be closed with its buttons.
 * Accepting installs an already finished download if its file exists, opens the upgrade dialog for
 * a forced update, or starts a download whose id is saved in the stored VersionInfo and installed
 * when done. Request errors are ignored.
 */
package com.obsarix.agbuser.module.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpRequest;
import com.obsarix.agbuser.business.http.HttpRequest.HttpEventListener;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.VersionInfo;
import com.obsarix.agbuser.business.service.AppUpdateManager;
import com.obsarix.agbuser.business.service.AppUpdateManager.DownloadListener;
import com.obsarix.agbuser.common.util.AppInfo;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.AGBDialog.ButtonClickListener;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.main.view.AppUpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateChecker implements HttpEventListener {

	/**
	 * Lazily created by getInstance and shared across the process, so the activity, request and
	 * dialog fields below persist between callers.
	 */
	public static UpdateChecker instance;
	private HttpRequest httpRequest;
	private AGBDialog updateDialog;
	private AppUpdateDialog upgradeDialog;
	private AppUpdateManager appUpdateManager;
	private Activity activity;

	/**
	 * Must be called before checkUpdate, since every request, preference read and dialog here uses
	 * this activity; each call also replaces appUpdateManager with one bound to the new activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
		appUpdateManager = new AppUpdateManager(activity);
	}

	public synchronized static UpdateChecker getInstance() {
		if (instance == null)
			instance = new UpdateChecker();
		return instance;
	}

	/**
	 * Each field is null-checked, so calling this before any check has run does nothing.
	 */
	public void cancelCheck() {
		if (httpRequest != null)
			httpRequest.cancelRequest();
		if (upgradeDialog != null)
			upgradeDialog.dismiss();
		if (updateDialog != null)
			updateDialog.dismiss();
	}

	/**
	 * Cancels the previous request so httpRequest refers to the latest one, which cancelCheck can
	 * stop; the reply arrives in requestDidSuccessful.
	 */
	public void checkUpdate() {
		if (httpRequest != null)
			httpRequest.cancelRequest();
		httpRequest = new HttpRequest(activity, "/p/repository");
		httpRequest.addParam("versionNumber", AppInfo.getVersionCode(activity));
		httpRequest.setShowLog(true);
		httpRequest.setHttpEventListener(this);
		httpRequest.startGetRequest();
	}

	@Override
	public void requestDidStart() {

	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		final VersionInfo remoteInfo = response.parseResult("repository", VersionInfo.class);
		if (remoteInfo != null) {
			final AGBPreferencesManager preferencesManager = new AGBPreferencesManager(activity);
			// The stored info is replaced only when none exists or its version number differs, so
			// for an unchanged version the download id saved by onStart in startDownload survives
			// repeated checks.
			VersionInfo lastCheckVersion = preferencesManager.getVersionInfo();
			if (lastCheckVersion == null) {
				preferencesManager.saveVersionInfo(remoteInfo);
			} else if (lastCheckVersion != null
					&& lastCheckVersion.getVersionNumber() != remoteInfo.getVersionNumber()) {
				preferencesManager.saveVersionInfo(remoteInfo);
			}
			// For example, installed code 5 and remote 6 shows the dialog; remote 5 or lower shows
			// nothing.
			if (AppInfo.getVersionCode(activity) < remoteInfo.getVersionNumber()) {
				if(updateDialog != null)
					updateDialog.dismiss();
				updateDialog = new AGBDialog(activity);
				updateDialog.setAdapter(new ButtonsAndViewProvider() {

					// getView clears and refills this list, so inflating the view again does not
					// duplicate buttons; btnButton1 is added first and btnButton2 second, and the
					// listener below treats index 0 as declining and index 1 as accepting.
					List<View> buttons = new ArrayList<>();

					@Override
					public List<View> getButtons() {
						return buttons;
					}

					@Override
					public View getView() {
						buttons.clear();
						View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_btn, null);
						Button btnButton1 = (Button) view.findViewById(R.id.btnButton1);
						Button btnButton2 = (Button) view.findViewById(R.id.btnButton2);
						btnButton1.setText("暂不升级");
						btnButton2.setText("立即升级");
						buttons.add(btnButton1);
						buttons.add(btnButton2);
						return view;
					}
				});
				updateDialog.setDialogListener(new ButtonClickListener() {

					@Override
					public void onButtonClick(int index) {
						updateDialog.dismiss();
						if (index == 0) {
							// Declining a forced update opens the home screen in a new task and
							// ends the process, so the app cannot keep running on the old version;
							// declining an optional update only closes the dialog.
							if (remoteInfo.isForceUpdate()) {
								Intent startMain = new Intent(Intent.ACTION_MAIN);
								startMain.addCategory(Intent.CATEGORY_HOME);
								startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(startMain);
								System.exit(0);
							}
						} else if(index == 1) {
							// A stored download id above -1 whose status is STATUS_SUCCESSFUL is
							// installed directly if its file still exists on disk; otherwise
							// control falls through to the forced or optional path.
							if (preferencesManager.getVersionInfo().getDownId() > -1
									&& AppUpdateManager.getStatus(activity, preferencesManager.getVersionInfo()
											.getDownId()) == DownloadManager.STATUS_SUCCESSFUL) {
								Uri uri = appUpdateManager.getManager().getUriForDownloadedFile(
										preferencesManager.getVersionInfo().getDownId());
								File file = new File(uri.getPath());
								if (file.exists()) {
									appUpdateManager.installAPK(uri);
									return;
								}
							}
							// 若是强制更新则走APP升级流程
							if (remoteInfo.isForceUpdate()) {
								showUpgradeDialog();
							}else {
								// 开启下载
								startDownload(remoteInfo);
							}
						}
					}
				});
				updateDialog.setTitle("版本检测");
				updateDialog.setMessage("发现新版本v" + remoteInfo.getVersion() + "，是否更新？");
				// Neither the back key nor an outside touch closes it, so the user must pick one
				// of the two buttons.
				updateDialog.setCancelable(false);
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.show();
			}
		}
	}

	@Override
	public void requestDidError(HttpResponse response) {

	}

	/**
	 * Installs a stored successful download with a non-empty path as a file URI, the same way
	 * startDownload does; otherwise it replaces any open upgrade dialog with one built from the
	 * stored VersionInfo.
	 */
	private void showUpgradeDialog() {
		final AGBPreferencesManager preferencesManager = new AGBPreferencesManager(activity);
		VersionInfo info = preferencesManager.getVersionInfo();
		long downId = info.getDownId();
		if (downId > -1 && AppUpdateManager.getStatus(activity, downId) == DownloadManager.STATUS_SUCCESSFUL) {
			String apkPath = appUpdateManager.getApkPath(downId);
			if (apkPath != null && !apkPath.isEmpty()) {
				Uri uri = Uri.parse("file://" + apkPath);
				appUpdateManager.installAPK(uri);
				return;
			}
		}
		if (upgradeDialog != null)
			upgradeDialog.dismiss();
		upgradeDialog = new AppUpdateDialog(activity, info);
		upgradeDialog.setTitle("版本升级");
		upgradeDialog.setMessage("版本升级v" + info.getVersion());
		upgradeDialog.setCancelable(false);
		upgradeDialog.show();
	}

	private void startDownload(final VersionInfo remoteInfo) {
		final AGBPreferencesManager preferencesManager = new AGBPreferencesManager(activity);
		long downId = preferencesManager.getVersionInfo().getDownId();
		if (downId != -1
				&& AppUpdateManager.getStatus(activity, downId) == DownloadManager.STATUS_SUCCESSFUL) {
			String apkPath = appUpdateManager.getApkPath(downId);
			if (apkPath != null && !apkPath.isEmpty()) {
				Uri uri = Uri.parse("file://" + apkPath);
				appUpdateManager.installAPK(uri);
				return;
			}
		}
		// The id of the system download is saved as soon as the download starts, so
		// onDownloadFinished and later checks can look the file up by that id and install it.
		appUpdateManager.setAppUpdateManagerListener(new DownloadListener() {

			@Override
			public void onStart(long currentId) {
				VersionInfo info = preferencesManager.getVersionInfo();
				info.setDownId(currentId);
				preferencesManager.saveVersionInfo(info);

			}

			@Override
			public void onProgress(int done, int total) {

			}

			@Override
			public void onDownloadFinished() {
				long id = preferencesManager.getVersionInfo().getDownId();
				String apkPath = appUpdateManager.getApkPath(id);
				if (apkPath != null && !apkPath.isEmpty()) {
					Uri uri = Uri.parse("file://" + apkPath);
					appUpdateManager.installAPK(uri);
				}

			}

			@Override
			public void onDownloadFaild() {

			}
		});
		// Reached only when the earlier download did not succeed or has no usable path, so that
		// entry is removed from the system download manager before the repository URL is
		// downloaded again.
		if (downId != -1) {
			appUpdateManager.getManager().remove(downId);
		}
		appUpdateManager.donwloadApk(remoteInfo.getRepository(), remoteInfo.getVersionNumber());
	}

}
