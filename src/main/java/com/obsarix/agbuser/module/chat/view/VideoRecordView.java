/*
 * Camera recording view with a preview surface, a top progress bar and a hold-to-record button.
 * Pressing starts RecordManager on the preview surface and a ten-second timer; releasing, a
 * cancelled touch or the timer all lead to finishRecording, which stops the recording, makes a
 * thumbnail and reports through RecordCallback. The camera opens when the surface is created and
 * is released when it is destroyed; onDestroy cancels the timer and releases the recorder.
 */
package com.obsarix.agbuser.module.chat.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.im.media.MediaUtils;
import com.obsarix.agbuser.im.media.RecordManager;

import java.io.File;

/**
 * 小视频录制：相机预览，按住拍摄按钮录制（最长 MAX_DURATION），松开结束并生成缩略图。
 * The layout may hold an ImageView with id "more" (the latest video's thumbnail).
 */
public class VideoRecordView extends FrameLayout implements SurfaceHolder.Callback {
	/**
	 * In milliseconds; it sets both the progress bar's length and the automatic stop.
	 */
	private static final long MAX_DURATION = 10000L;

	public interface RecordCallback {
		void onFinish(String videoPath, String thumbPath, int width, int height, int duration);

		/**
		 * isPermit is false when camera or microphone permission is missing, and true when
		 * permission was granted but starting or finishing the recording failed.
		 */
		void onFailed(boolean isPermit);
	}

	private SurfaceView surfaceView;
	private CountDownView countDownView;
	private RecordManager recordManager;
	private RecordCallback recordListener;
	/**
	 * Taken from elapsedRealtime, so changes to the wall clock do not affect the reported
	 * duration.
	 */
	private long startTime;

	private final Runnable maxDurationTask = new Runnable() {
		@Override
		public void run() {
			finishRecording();
		}
	};

	public VideoRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recordManager = new RecordManager(context);
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(this);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		countDownView = new CountDownView(context);
		countDownView.setBackgroundColor(Color.GREEN);
		countDownView.setDuration(MAX_DURATION);
		countDownView.setVisibility(View.INVISIBLE);
		// The bar height of 6 is in pixels, not dp.
		addView(countDownView, new LayoutParams(LayoutParams.MATCH_PARENT, 6, Gravity.TOP));

		// 80 dp in pixels: at density 2 this is 160, with a bottom margin of 160 / 3 = 53.
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		TextView recordButton = new TextView(context);
		recordButton.setText("按住拍");
		recordButton.setTextColor(Color.WHITE);
		recordButton.setGravity(Gravity.CENTER);
		recordButton.setBackgroundResource(R.drawable.chat_audio_circle_normal);
		LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = size / 3;
		addView(recordButton, lp);
		recordButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startRecording();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						finishRecording();
						break;
				}
				// Returning true claims the gesture so the button keeps receiving the up or cancel
				// event; treating cancel as a release means a gesture taken by a parent still
				// stops the recording.
				return true;
			}
		});
	}

	public void setRecordListener(RecordCallback recordListener) {
		this.recordListener = recordListener;
	}

	/** 显示最近视频的缩略图，null 时清除 */
	public void setPreViewImg(String path) {
		ImageView more = (ImageView) findViewById(R.id.more);
		if (more != null) {
			more.setImageBitmap(path == null ? null : MediaUtils.decodeThumbBitmap(path));
		}
	}

	private boolean hasPermission() {
		return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	private void startRecording() {
		// A second press during a recording is ignored.
		if (recordManager.isRecoding()) return;
		if (!hasPermission()) {
			if (recordListener != null) recordListener.onFailed(false);
			return;
		}
		recordManager.startVideoRecording(surfaceView.getHolder(), surfaceView.getWidth(), surfaceView.getHeight());
		// Success is judged by asking isRecoding again after the start call.
		if (!recordManager.isRecoding()) {
			if (recordListener != null) recordListener.onFailed(true);
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		countDownView.setVisibility(View.VISIBLE);
		countDownView.start();
		// A press held past MAX_DURATION is stopped here by the timer.
		postDelayed(maxDurationTask, MAX_DURATION);
	}

	private void finishRecording() {
		// Makes finishing a no-op when nothing is recording, as after a failed or refused start.
		if (!recordManager.isRecoding()) return;
		removeCallbacks(maxDurationTask);
		countDownView.stop();
		countDownView.reset();
		countDownView.setVisibility(View.INVISIBLE);
		// Rounded to whole seconds: 4.6 s gives 5 and 4.4 s gives 4.
		int duration = (int) Math.round((SystemClock.elapsedRealtime() - startTime) / 1000.0);
		// The path is read before stopRecording and createThumbnail run.
		String videoPath = recordManager.getVideoFile();
		recordManager.stopRecording();
		recordManager.createThumbnail();
		// Without a listener the recording is still stopped, just not reported.
		if (recordListener == null) return;
		// A missing thumbnail file counts as failure even though a video path was read.
		if (new File(recordManager.getThumbnailPath()).exists()) {
			recordListener.onFinish(videoPath, recordManager.getThumbnailPath(),
					recordManager.getThumbnailWidth(), recordManager.getThumbnailHeight(), duration);
		} else {
			recordListener.onFailed(true);
		}
	}

	/** 释放相机和录制器 */
	public void onDestroy() {
		removeCallbacks(maxDurationTask);
		countDownView.stop();
		recordManager.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Without permission the camera stays closed here, and a later press reports
		// onFailed(false).
		if (hasPermission()) {
			recordManager.initCamera(holder, surfaceView.getWidth(), surfaceView.getHeight());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		recordManager.releaseCamara();
	}
}
