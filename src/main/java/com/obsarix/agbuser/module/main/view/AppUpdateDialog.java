/*
 * Shows a download progress dialog for an app update and starts the download when it is first
 * opened. show() creates a fresh AppUpdateManager and content provider each time; the provider's
 * getView() inflates the layout and fills the three view fields that the progress callback later
 * writes to. The download starts only while percent is still at its initial -1, so reopening the
 * dialog after progress has been reported does not start a second download. The listener saves the
 * download id into the stored VersionInfo, mirrors progress onto the main thread, and closes the
 * dialog when the download finishes.
 */
package com.obsarix.agbuser.module.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.VersionInfo;
import com.obsarix.agbuser.business.service.AppUpdateManager;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;

import java.util.List;

public class AppUpdateDialog extends AGBDialog {
	private TextView percentView;
	private TextView fileInfoView;
	private ProgressBar progressBar;
	private AppUpdateManager updateManager; 
	/**
	 * Set to -1 until the first progress callback; show() reads it to decide whether to start the
	 * download.
	 */
	public int percent = -1;
	private VersionInfo versionInfo;
	

	public AppUpdateDialog(Context context,VersionInfo versionInfo) {
		super(context);
		this.versionInfo = versionInfo;
		showMessage(false);
		
	}
	
	@Override
	public void show(){
		super.show();
		updateManager = new AppUpdateManager(getContext());
		setAdapter(new UpdateDialogContent());
		if (percent <= -1) {
			bindButtons();
		}
	}
	
	private void bindButtons(){
		// onProgress may be called off the main thread, so UI updates are posted to a main-looper
		// Handler.
		updateManager.setAppUpdateManagerListener(new AppUpdateManager.DownloadListener() {
			@Override
			public void onStart(long downId) {
				AGBPreferencesManager pm = new AGBPreferencesManager(getContext());
				VersionInfo info = pm.getVersionInfo();
				// The id comes from the manager's onStart callback and is written back into
				// preferences, not into the versionInfo field given to the constructor.
				info.setDownId(downId);
				pm.saveVersionInfo(info);
			}
			
			@Override
			public void onProgress(final int progress, final int maco) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Float division before scaling: progress 512 of maco 2048 gives 0.25, so
						// percent is 25, with "25%" and "512/2048" shown.
						float a =(float) progress/maco;
						percent = (int) (a*100) ;
						progressBar.setMax(maco);
						progressBar.setProgress(progress);
						percentView.setText(percent+"%");
						fileInfoView.setText(progress+"/"+maco);
					}
				});
				
			}
			
			@Override
			public void onDownloadFinished() {
				dismiss();
			}
			
			// A failed download leaves the dialog open and percent unchanged.
			@Override
			public void onDownloadFaild() {
			}
		});
		// Must come after the listener is set, or the early callbacks would have nowhere to go.
		updateManager.donwloadApk(versionInfo.getRepository(), versionInfo.getVersionNumber());
	}
	
	class UpdateDialogContent implements ButtonsAndViewProvider{
		public UpdateDialogContent() {
		}
		@Override
		public List<View> getButtons() {
			// Returning null gives this content no buttons of its own.
			return null;
		}
		
		@Override
		public View getView() {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.common_update_dialog, null);
			percentView = (TextView) view.findViewById(R.id.tvPercent);
			fileInfoView = (TextView) view.findViewById(R.id.tvFileInfo);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			return view;
		}

	}
	
	
}
