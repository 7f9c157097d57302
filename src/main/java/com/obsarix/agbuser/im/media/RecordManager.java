/*
 * Runs one recorder at a time, for either microphone audio or back-camera video, and also manages
 * the camera preview, zoom and a JPEG thumbnail of the finished video. Each start first stops any
 * running recording, takes a fresh output path from MediaFileUtils and configures a new
 * MediaRecorder. The recording flag is set only after start succeeds, and on failure
 * cancelRecoding releases the recorder and deletes the partial file. For video, initCamera opens
 * and configures the camera, which is unlocked and handed to the recorder; releaseRecorder locks
 * it again and releaseCamara frees it. The type, file paths, camera and parameters are state
 * shared by the start, stop, cancel, zoom and thumbnail methods.
 */
package com.obsarix.agbuser.im.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.common.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 录音，录视频的管理类
 */
@SuppressLint("NewApi") public class RecordManager implements MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener {

	/** view的一个显示像素字节按此值对齐 */
	public static final int PREVIEW_ALIGNMENT = 8;
	/** 最大帧率 */
	public static final int MAX_FRAME_RATE = 25;
	/** 默认帧率 */
	public static final int DEFAULT_FRAME_RATE = 15;
	private static final String TAG = "RecordManager";

	/**
	 * Used to build storage paths, check camera support and show toasts.
	 */
	private Context context;

	/* 音频的比特率,单位：每秒比特位数(bps) */
	private int audioBitRate = 96000;
	/* 采样率：每秒钟抽取声波幅度样本的次数 */
	private int audioSampleRate = 22050;
	/*  录制声道数 */
	private int audioChannels = 1;// 单声道 2:双声道
	/*  是否正在录制 */
	private boolean recording = false;// 录像时为真
	/*  是否正在录视频 */
	private boolean isVideoRecording = false;
	/*  录音录视频类型 */
	private int recordType = -1;// 默认为-1，音频录制为1，视频录制为2
	/*  缩率图的宽、高 */
	private int thumbnailWidth = 320;
	/**
	 * Read by createThumbnail, which replaces any width or height below 2 with 320 or 240 before
	 * drawing.
	 */
	private int thumbnailHeight = 240;
	/* 音频的文件路径  */
	private String audioFile;
	/*  视频的文件路径 */
	private String videoFile;
	/*  缩率图的文件路径 */
	private String thumbnailPath;
	/*  视频帧尺寸大小 */
	private Point previewSize;
	/*  视频帧率 */
	private int frameRate = DEFAULT_FRAME_RATE; // FPS
	/*  相机是否已放大 */
	private boolean isZoomedIn;

	// MediaRecord
	private MediaRecorder recorder;
	// Camera
	private Camera camera;
	/**
	 * Parameters kept from the last initCamera; the zoom methods modify and reapply this copy, and
	 * both zoom support checks report false while it is null.
	 */
	private Camera.Parameters cameraParameters;

	public RecordManager(Context context) {
		this.context = context;
	}

	/**
	 * initCamera passes the preview width and height in pixels, e.g. 320 and 240.
	 */
	public interface OnPreviewSizeChangeListener {
		void onSizeChanged(int percentWidth, int percentHeight);
	}

	/**
	 * wellPrepared is called after prepare succeeds and before start, for both audio and video.
	 */
	public interface OnRecordStateChangeListener {
		void wellPrepared();
	}

	public OnRecordStateChangeListener recordStateListener;
	public OnPreviewSizeChangeListener previewSizeListener;

	public void setOnRecordStateChangeListener(
			OnRecordStateChangeListener listener) {
		recordStateListener = listener;
	}

	public void setOnPreviewSizeChangeListener(
			OnPreviewSizeChangeListener listener) {
		previewSizeListener = listener;
	}

	/**
	 * 初始化：生成文件完整路径
	 * @param recordType
	 */
	private void generateFilePath(int recordType) {
		// Only the path for the requested type is replaced. The thumbnail path swaps the video
		// extension for the image one, e.g. "/d/abc.mp4" becomes "/d/abc.jpg".
		if (recordType == MediaFileUtils.TYPE_AUDIO) {//音频
			audioFile = MediaFileUtils.generateFileName(context, MediaFileUtils.TYPE_AUDIO);
		} else if (recordType == MediaFileUtils.TYPE_VIDEO) {//视频
			videoFile = MediaFileUtils.generateFileName(context, MediaFileUtils.TYPE_VIDEO);
			thumbnailPath = videoFile.substring(0, videoFile.lastIndexOf(MediaFileUtils.VIDEO_EXTENSION)) + MediaFileUtils.THUMBNAIL_EXTENSION;
		}
	}

	public String getAudioFile() {
		return audioFile;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public int getThumbnailWidth(){
		return thumbnailWidth;
	}
	public int getThumbnailHeight(){
		return thumbnailHeight;
	}

	/**
	 * 重置状态-- 音频录制为1，视频录制为2
	 */
	private void resetState() {
		// Clears the type and media paths but leaves the thumbnail path, flags and recorder alone;
		// callers run cancelRecoding first to release those.
		recordType = -1;
		audioFile = null;
		videoFile = null;
	}

	/**
	 * 开始录音，防止其他音频正在工作中
	 */
	public void startAudioRecording() {
		// The type is set before the previous recording is stopped, and stopRecording keeps that
		// earlier file on disk rather than deleting it.
		recordType = MediaFileUtils.TYPE_AUDIO;
		if (recording) {
			stopRecording();
		}
		//音频文件路径-->audioFile
		generateFilePath(MediaFileUtils.TYPE_AUDIO);
		//创建MediaRecorder
		recorder = new MediaRecorder();
		//设置录音来源
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		//设置录音文件的输出格式
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		//设置用于录音的音频编码器
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		// Uses the field values: 22050 Hz sampling, 96000 bps and one channel.
		recorder.setAudioSamplingRate(audioSampleRate);// 设置采样频率
		recorder.setAudioEncodingBitRate(audioBitRate);
		recorder.setAudioChannels(audioChannels);//设置声道
		//设置要输出的文件的路径
		recorder.setOutputFile(audioFile);
		recorder.setOnInfoListener(this);
		recorder.setOnErrorListener(this);
		// A failure in prepare or start lands in the catch, which releases the recorder, deletes
		// the partial file and clears the paths, leaving recording false.
		try {
			if (recorder != null) {
				//准备录音
				recorder.prepare();
				if (recordStateListener != null) {
					recordStateListener.wellPrepared();
				}
				//开始录音
				recorder.start();
				// Set only after start succeeds; stopRecording reads it to decide whether stop may
				// be called.
				recording = true;
			}

		} catch (Exception e) {
			//释放资源
			cancelRecoding();
			resetState();
			Log.e(TAG, "错误：" + e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * 开始录制视频
	 */
	public void startVideoRecording(SurfaceHolder surfaceHolder, int surfaceWidth, int surfaceHeight) {
		//判断是否有摄像头
		if(!hasCamera(context)){
			// Returns before any state changes when the device declares no camera feature.
			ToastUtil.showNewToast(context, "该设备没有摄像头！");
			return;
		}

		recordType = MediaFileUtils.TYPE_VIDEO;
		if (recording) {
			stopRecording();
		}

		//视频文件路径-->videoFile
		generateFilePath(MediaFileUtils.TYPE_VIDEO);
		//创建MediaRecorder
		recorder = new MediaRecorder();
		// A camera left open by an earlier preview is reused; otherwise initCamera opens one and
		// leaves it null if setup throws.
		if (camera == null) {
			initCamera(surfaceHolder, surfaceWidth, surfaceHeight);
		}
		// initCamera reports failure only by leaving the camera null, so this check releases the
		// new recorder and deletes and clears the video path.
		if (camera == null) {
			cancelRecoding();
			resetState();
			return;
		}
		//解锁相机，让MediaRecorder使用相机
		camera.unlock();
		//设置拍摄相机
		recorder.setCamera(camera);
		// 设置视频录制的音频来源
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		//设置视频录制的视频来源
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		//捕获图像
		CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);

		// Gives the profile a 320x240 frame size when no preview size has been chosen yet,
		// matching the size initCamera fixes.
		if (previewSize == null) {
			previewSize = new Point();
			previewSize.x = 320;
			previewSize.y = 240;
		}

		//视频帧宽度
		profile.videoFrameWidth = previewSize.x;
		//视频帧高度
		profile.videoFrameHeight = previewSize.y;
		//文件输出格式
		profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
		//视频输出格式
		profile.videoCodec = MediaRecorder.VideoEncoder.H264;
		//音频输出格式
		profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
		//视频编译码率
		profile.videoBitRate = 777600;
		//视频帧率
		profile.videoFrameRate = frameRate;
		// The profile starts from the low-quality preset, but its frame size, format, codecs and
		// rates are all overwritten here with the fields above.
		profile.audioBitRate = audioBitRate;
		profile.audioSampleRate = audioSampleRate;
		profile.audioChannels = audioChannels;
		recorder.setOrientationHint(90);//旋转90度

		recorder.setProfile(profile);
		//设置视频的输出路径-->videoFile
		recorder.setOutputFile(videoFile);
		// The recorder previews on the same surface that the camera was drawing to.
		recorder.setPreviewDisplay(surfaceHolder.getSurface());

		try {
			recorder.setOnInfoListener(this);
			recorder.setOnErrorListener(this);
			recorder.prepare();
			if (recordStateListener != null) {
				recordStateListener.wellPrepared();
			}
			recorder.start();
			Log.d("小小视频", "开始拍摄=====>>>>");
			// Both flags are set together so that releaseRecorder can clear them together.
			recording = true;
			isVideoRecording = true;
		} catch (Exception e) {
			Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
			//停止/释放recorder
			cancelRecoding();
			//重置状态
			resetState();
			e.printStackTrace();
		}
	}

	/**
	 * 判断该手机是否有摄像头
	 * @param context
	 * @return
	 */
	private boolean hasCamera(Context context) {
		// Checks only the declared feature; the camera can still fail to open, which initCamera
		// handles.
		PackageManager manager = context.getPackageManager();
		return manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Any open camera is released first, so each call restarts the preview from scratch. Each
	 * option is applied only when the device reports support for it. Every exception ends in
	 * releaseCamara instead of propagating, so callers test the camera for null.
	 */
	public void initCamera(SurfaceHolder surfaceHolder, int surfaceWidth, int surfaceHeight) {
		//如果相机不为空，先释放，否则直接初始化相机
		if (camera != null) {
			releaseCamara();
		}
		try {
			//open()
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

			//getParameters()
			cameraParameters = camera.getParameters();
			//设定相机参数
			//getSupportedFocusModes() -- 是否支持自动对焦
			List<String> focusModes = cameraParameters.getSupportedFocusModes();
			if (focusModes != null) {
				if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					//如支持连续对焦，则设置为连续对焦
					cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
			}
			//getWhiteBalance() -- 是否支持白平衡
			List<String> whiteBalanceModes = cameraParameters.getSupportedWhiteBalance();
			if (whiteBalanceModes != null) {
				if (whiteBalanceModes.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
					cameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
				}
			}
			//视频防抖
			String video_stabilization_supported = cameraParameters.get("video-stabilization-supported");// this key may be different in different devices
			// The value arrives as text, and Boolean.valueOf treats only "true", ignoring case, as
			// true.
			if (!TextUtils.isEmpty(video_stabilization_supported)) {//支持视频防抖
				if (Boolean.valueOf(video_stabilization_supported)) {
					cameraParameters.set("video-stabilization", "true");// this key may be different in different devices
				}
			}
			//getSupportedPreviewFrameRates() -- 是否支持视频帧率
			List<Integer> frameRates = cameraParameters.getSupportedPreviewFrameRates();
			// Example: with supported rates [15, 24, 30], 25 is missing, so after sorting the loop
			// walks down from 30 and takes 24. If every rate is above 25, frameRate keeps its
			// earlier value, 15 at first.
			if (frameRates != null) {
				if (frameRates.contains(MAX_FRAME_RATE)) {
					//如支持最大帧率MAX_FRAME_RATE，则设置为最大帧率
					frameRate = MAX_FRAME_RATE;
				} else {
					Collections.sort(frameRates);
					for (int i = frameRates.size() - 1; i >= 0; i--) {
						if (frameRates.get(i) <= MAX_FRAME_RATE) {//取不超过最大帧率的最高帧率
							frameRate = frameRates.get(i);
							break;
						}
					}
				}
			}
			//设置预览帧率
			cameraParameters.setPreviewFrameRate(frameRate);

			// These extra keys are set on every model except those whose model string contains one
			// of the listed names.
			if (!isDevice("GT-N7100", "GT-I9308", "GT-I9300")) {
				cameraParameters.set("cam_mode", 1);//this key may be different in different devices
				cameraParameters.set("cam-mode", 1);//this key may be different in different devices
			}
			cameraParameters.setRecordingHint(true);
			cameraParameters.setPreviewFormat(ImageFormat.NV21);

			//固定预览尺寸
			previewSize = new Point();
			// The preview size is fixed at 320x240 whatever the surface size, which is only
			// logged. The startVideoRecording profile then reads this same size.
			previewSize.x = 320; //分辨率（预览窗口尺寸）
			previewSize.y = 240;

			//（参数必须是像素单位）
			Log.e(TAG, "===========================================");
			Log.e(TAG, "控件宽高：" + surfaceWidth + "," + surfaceHeight);
			Log.e(TAG, "最佳尺寸：" + previewSize.x + "," + previewSize.y);
			cameraParameters.setPreviewSize(previewSize.x, previewSize.y);

			if (previewSizeListener != null) {
				previewSizeListener.onSizeChanged(previewSize.x, previewSize.y);
			}

			//预览画面旋转90度
			camera.setDisplayOrientation(90);
			// Parameters are applied before startPreview, and the zoom methods later work on the
			// copy re-read right after.
			camera.setPreviewDisplay(surfaceHolder);
			//设置参数
			camera.setParameters(cameraParameters);
			//重新读取实际生效的参数
			cameraParameters = camera.getParameters();
			//startPreview() -- Begins capturing and drawing preview frames to the screen.
			camera.startPreview();
		} catch (Exception e) {
			releaseCamara();
		}
	}

	/**
	 * 判断是否为特定的手机型号
	 * @param brands
	 * @return
	 */
	public static boolean isDevice(String... brands) {
		// Matches by substring, so a listed name also matches any model string that contains it; a
		// null model is treated as empty.
		String mtype = Build.MODEL;//当前机型
		if (null == mtype) {
			mtype = "";
		}
		if (null == brands || null == mtype) {
			return false;
		}
		for (String brand : brands) {
			if (mtype.indexOf(brand) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Toggles between the two zoom levels; isZoomedIn changes only in zoomIn and zoomOut.
	 */
	public void zoom() {
		if (isZoomedIn) {
			zoomOut();
		} else {
			zoomIn();
		}
	}

	/**
	 * 放大 zoomIn
	 */
	public void zoomIn() {
		if (!isSupportedZoom()) {
			ToastUtil.showNewToast(context, "手机不支持变焦");
			return;
		}

		if (camera == null || cameraParameters == null) {
			return;
		}

		//getMaxZoom()
		int newZoom = cameraParameters.getMaxZoom() - 5;
		// Smooth zoom moves toward the target gradually; the other branch jumps at once by
		// rewriting the parameters.
		if (isSmoothZoomSupported()) {
			camera.cancelAutoFocus();
			//startSmoothZoom(value)
			camera.startSmoothZoom(newZoom);
		} else {
			camera.cancelAutoFocus();
			//setZoom(value)
			cameraParameters.setZoom(newZoom);
			//setParameters()
			camera.setParameters(cameraParameters);
		}
		// Set as soon as the zoom is requested, even while a smooth zoom is still moving.
		isZoomedIn = true;
	}

	/**
	 * 缩小 zoomOut
	 */
	public void zoomOut() {
		if (!isSupportedZoom()) {
			ToastUtil.showNewToast(context, "手机不支持变焦");
			return;
		}

		if (camera == null || cameraParameters == null) {
			return;
		}

		if (isSmoothZoomSupported()) {
			camera.cancelAutoFocus();
			camera.startSmoothZoom(0);
		} else {
			camera.cancelAutoFocus();
			cameraParameters.setZoom(0);
			camera.setParameters(cameraParameters);
		}
		isZoomedIn = false;
	}

	/**
	 * 是否支持相机缩放
	 * @return
	 */
	public boolean isSupportedZoom() {
		// False until initCamera has stored parameters.
		boolean isSupported = false;
		if (cameraParameters != null) {
			isSupported = cameraParameters.isZoomSupported();
		}
		return isSupported;
	}

	/**
	 * 是否支持平滑变焦
	 * @return
	 */
	public boolean isSmoothZoomSupported() {
		boolean isSupported = false;
		if (cameraParameters != null) {
			isSupported = cameraParameters.isSmoothZoomSupported();
		}
		return isSupported;
	}

	/***
	 * 返回宽高比符合给定比例的预览尺寸
	 * @param parameters
	 * @param width
	 * @param height
	 * @param percentWidth
	 * @param percentHeight
	 * @return
	 */
	private Point findMatchingPreviewSize(Camera.Parameters parameters,
										  int width, int height,
										  int percentWidth, int percentHeight) {
		// Reads the raw comma list, e.g. "640x480,320x240". It keeps the last entry whose ratio
		// equals percentWidth:percentHeight exactly and returns null when none matches.
		String previewSizeValueString = parameters.get("preview-size-values");
		if (previewSizeValueString == null) {
			previewSizeValueString = parameters.get("preview-size-tvValue");
		}

		Point bestSize = null;

		if (previewSizeValueString != null) {
			String[] previewSizeValues = previewSizeValueString.split(",");
			if (null != previewSizeValues && previewSizeValues.length > 0) {

				int bestWidth = 0, bestHeight = 0;

				for (String candidateSize : previewSizeValues) {
					int separatorIndex = candidateSize.indexOf('x');
					if (separatorIndex < 0) {
						Log.w(TAG, "Bad preview-size: " + candidateSize);
						continue;
					}
					int candidateWidth = Integer.parseInt(candidateSize
							.substring(0, separatorIndex));
					int candidateHeight = Integer.parseInt(candidateSize
							.substring(separatorIndex + 1));

					// Cross-multiplies to compare ratios without division, e.g. for 4:3, 640*3 ==
					// 480*4 matches.
					if (candidateWidth * percentHeight == candidateHeight
							* percentWidth) {
						bestWidth = candidateWidth;
						bestHeight = candidateHeight;
					}
				}
				if (bestHeight > 0 && bestWidth > 0) {
					bestSize = new Point(bestWidth, bestHeight);
				}
			}
		}
		return bestSize;
	}

	private static final Pattern SIZE_SEPARATOR_PATTERN = Pattern.compile(",");

	/**
	 *
	 * @param parameters
	 * @param screenResolution - 屏幕尺寸
	 * @return
	 */
	private static Point choosePreviewSize(Camera.Parameters parameters, Point screenResolution) {
		String previewSizeValueString = parameters.get("preview-size-values");
		if (previewSizeValueString == null) {
			previewSizeValueString = parameters.get("preview-size-tvValue");
		}

		Point bestSize = null;

		if (previewSizeValueString != null) {
			Log.d(TAG, "preview-size-values parameter: " + previewSizeValueString);
			bestSize = findClosestSize(previewSizeValueString, screenResolution);
		}

		if (bestSize == null) {
			// Rounds each side down to a multiple of 8 by shifting right then left, e.g. 1079
			// becomes 1072.
			bestSize = new Point(screenResolution.x >> 3 << 3, screenResolution.y >> 3 << 3);
		}

		return bestSize;
	}

	/**
	 * 在支持的尺寸中找到一个与屏幕尺寸最相近的值。
	 * @param values
	 * @param screenResolution
	 * @return
	 */
	private static Point findClosestSize(CharSequence values, Point screenResolution) {
		// Scores each size by the sum of its width and height differences from the screen, e.g.
		// screen 1280x720 against 1280x768 scores 48. An exact match ends the loop at once, and
		// bad entries are logged and skipped.
		Point bestSize = null;
		//SIZE_SEPARATOR_PATTERN = [,]
		String[] valueArray = SIZE_SEPARATOR_PATTERN.split(values);
		//最小差距
		int minDiff = Integer.MAX_VALUE;
		for (String value : valueArray) {
			value = value.trim();
			int dimPosition = value.indexOf('x');
			if (dimPosition < 0) {
				Log.w(TAG, "Bad preview-size: " + value);
				continue;
			}
			try {
				int newX = Integer.parseInt(value.substring(0, dimPosition));
				int newY = Integer.parseInt(value.substring(dimPosition + 1));
				int newDiff = Math.abs(newX - screenResolution.x) + Math.abs(newY - screenResolution.y);
				if (newDiff == 0) {//如newDiff==0，则表示newX == screenResolution.x && newY == screenResolution.y
					bestSize = new Point(newX, newY);
					break;
				} else if (newDiff < minDiff) {
					minDiff = newDiff;
					bestSize = new Point(newX, newY);//newX,newY值最靠近screenResolution.x,screenResolution.y的值
				}
			} catch (NumberFormatException nfe) {
				Log.w(TAG, "Bad preview-size: " + value);
			}
		}
		//宽高须为正数
		if (bestSize != null && (bestSize.x <= 0 || bestSize.y <= 0)) {
			bestSize = null;
		}
		return bestSize;
	}

	/**
	 * 根据屏幕的宽高比给camera选择一个合适的预览尺寸。
	 * @param parameters
	 * @param surfaceWidth
	 * @param surfaceHeight  宽高比=surfaceWidth/surfaceHeight
	 * @return
	 */
	private Point findOptimalPreviewSize(Camera.Parameters parameters, int surfaceWidth, int surfaceHeight) {
		// The first pass keeps sizes within 0.03 of the target ratio and takes the one whose
		// height is closest to surfaceHeight; if none pass, the second pass ignores the ratio.
		// Example: a 1280x720 surface has ratio 1.78, so 1920x1080 qualifies and 640x480 (1.33)
		// does not.
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		if (supportedPreviewSizes == null) {
			return null;
		}
		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		final double ASPECT_TOLERANCE = 0.03;
		//控件的宽高比
		double targetRatio = (double) surfaceWidth / surfaceHeight;
		//相差最小的尺寸
		// Try to find an size match aspect ratio and size
		for (Camera.Size size : supportedPreviewSizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {//宽高比差距较大继续下一个循环
				continue;
			}
			if (Math.abs(size.height - surfaceHeight) < minDiff) {//保证相差最小
				optimalSize = size;
				minDiff = Math.abs(size.height - surfaceHeight);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : supportedPreviewSizes) {
				if (Math.abs(size.height - surfaceHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - surfaceHeight);
				}
			}
		}
		return new Point(optimalSize.width, optimalSize.height);
	}

	public boolean isRecoding() {
		return recording;
	}

	/**
	 * The recorder goes first so that releaseRecorder can lock the camera before releaseCamara
	 * frees it.
	 */
	public void release() {
		releaseRecorder();
		releaseCamara();
	}

	/**
	 * The field is cleared only when every step succeeds; an exception leaves the reference in
	 * place.
	 */
	public void releaseCamara() {
		if (camera != null) {
			try {
				camera.setPreviewCallback(null);
				//停止预览
				camera.stopPreview();
				//锁定相机,让我们应用 可以再次使用它
				camera.lock();
				//释放相机
				camera.release();
				camera = null;
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * 释放MediaRecorder并锁定相机
	 */
	public void releaseRecorder() {
		// Can be called repeatedly: with no recorder it still relocks any camera and clears both
		// flags, so stop and cancel can call it more than once.
		if (recorder != null) {
			try {
				//reset the listener
				recorder.setOnInfoListener(null);
				recorder.setOnErrorListener(null);
				//reset the preview surface
				recorder.setPreviewDisplay(null);
				//reset the MediaRecorder to its inital idle state
				recorder.reset();
				//释放MediaRecorder
				recorder.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder = null;
		}
		// Takes the camera back after startVideoRecording unlocked it for the recorder.
		if (camera != null) {
			camera.lock();
		}
		recording = false;
		if (isVideoRecording) {
			isVideoRecording = false;
		}
	}

	/**
	 * stop runs only while recording, because MediaRecorder throws if stop is called before start.
	 * After an exception the recorder is released in the catch, and the second release below finds
	 * it already null. The output file is kept.
	 */
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.setOnInfoListener(null);
				recorder.setOnErrorListener(null);
				recorder.setPreviewDisplay(null);

				if (recording) {
					recorder.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
				//reset()  &  release()
				releaseRecorder();
			}
		}
		//reset()  &  release()
		releaseRecorder();
	}

	/**
	 * Deletes the file of the current recordType and clears its path; with any other type nothing
	 * is deleted.
	 */
	public void cancelRecoding() {
		//reset()  &  release()
		releaseRecorder();

		String p;
		if (recordType == MediaFileUtils.TYPE_AUDIO) {
			p = audioFile;
			audioFile = null;
		} else if (recordType == MediaFileUtils.TYPE_VIDEO) {
			p = videoFile;
			videoFile = null;
		} else {
			p = null;
		}

		if (!TextUtils.isEmpty(p)) {
			// Also deletes a thumbnail named from the returned prefix plus the image extension, if
			// such a file exists.
			String filePrefix = MediaUtils.getFilePrefix(p, MediaFileUtils.VIDEO_EXTENSION);
			if (!TextUtils.isEmpty(filePrefix)) {
				String thumbPath = filePrefix + MediaFileUtils.THUMBNAIL_EXTENSION;
				File thumbImgFile = new File(thumbPath);
				if (thumbImgFile.exists()) {
					Log.d("小小视频", "图片文件路径：" + thumbPath);
					thumbImgFile.delete();
				}
			}
			File file = new File(p);
			if (file.exists()) {
				Log.d("小小视频", "文件路径：" + p);
				file.delete();
			}
		}
	}

	/**
	 * 创建视频缩率图
	 */
	public void createThumbnail() {
		//创建视频缩率图  videoFile
		Bitmap bitmap = MediaUtils.createVideoThumbnailNew(videoFile, 320, 240);
		if (bitmap == null) {
			FileUtil.deleteFile(videoFile);
			ToastUtil.showNewToast(context, "缩率图创建失败！");
			Log.e(TAG, "Thumbnail is null.Create video thumbnail failed!");
			return;
		}

		if (thumbnailWidth < 2) {
			thumbnailWidth = 320;
		}
		if (thumbnailHeight < 2) {
			thumbnailHeight = 240;
		}
		Bitmap thumBitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumBitmap);
		Matrix matrix = new Matrix();
		// Both axes scale by the width ratio, e.g. a 640-wide frame into 320 gives 0.5. The frame
		// keeps its aspect, rows below the bitmap height are cut, and any uncovered area keeps the
		// new bitmap's initial pixels.
		float sx = thumBitmap.getWidth() * 1.0f / bitmap.getWidth();
		matrix.postScale(sx, sx);
		canvas.drawBitmap(bitmap, matrix, null);

		FileOutputStream out = null;
		try {
			// Writes to the thumbnail path that generateFilePath derived from the current video
			// path.
			out = new FileOutputStream(new File(thumbnailPath));
			thumBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "Create video thumbnail failed!ERROR: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Both bitmaps are recycled in the finally block, so nothing may use them after this
			// method returns.
			bitmap.recycle();
			thumBitmap.recycle();
		}
	}

	/**
	 * 获取音量刷新
	 * @param level
	 * @return
	 */
	public int getVoiceLevel(int level) {
		// Maps an amplitude of 0 to 32767 onto 1 to level, e.g. level 7 with amplitude 16384 gives
		// 16384*7/32768+1 = 4. Returns 1 when not recording or when the call throws.
		if (recording) {
			try {
				// 获得当前采样的最大振幅
				return recorder.getMaxAmplitude() * level / 32768 + 1;
			} catch (Exception e) {

			}
		}
		return 1;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// At the maximum duration the recording is stopped, keeping its file, and a thumbnail is
		// made from the video path.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {//录制到最大时长
			Toast.makeText(context, "超出最大录制时长", Toast.LENGTH_LONG).show();
			stopRecording();
			//创建视频缩率图
			createThumbnail();
		}
	}
}
