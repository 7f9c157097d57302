/*
 * A press-and-hold recording panel with drag targets for audition and delete. It intercepts every
 * touch. A press on the central text, with record permission, sets recording at once and posts a
 * delayed recorder start. The recorder's wellPrepared callback reaches the handler, which starts
 * the chronometer, bumps timerGeneration and spawns a timer thread. That thread adds 50 ms per
 * tick, posts volume updates, and at 60000 ms stops the recorder and posts a finish. On release,
 * recordTime and the state set by dragging decide between too short, send, cancel and audition.
 * reset() then clears the shared fields.
 */
package com.obsarix.agbuser.im.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.PermissionUtil;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.util.VibrateUtil;
import com.obsarix.agbuser.im.media.RecordManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * <br>
 * 按住录音的视图
 * <br>
 */
public class AudioRecordView extends LinearLayout implements
		RecordManager.OnRecordStateChangeListener {
	public static final String TAG = "AudioRecordButton";

	/**
	 * 录音视图的状态
	 */
	public static enum RecordState {
		/**
		 * 正常状态
		 */
		NORMAL,
		/**
		 * 录制中
		 */
		RECORDING,
		/**
		 * 想要取消录制
		 */
		WANT_CANCEL,
		/**
		 * 想要试听录制
		 */
		WANT_AUDITION,
	};

	/**
	 * handler的消息类型
	 */
	private static final int MSG_RECORD_START = 0x110;
	private static final int MSG_VOLUME_UPDATE = 0x111;
	private static final int MSG_END_RECORD = 0x112;
	private static final int MSG_MAX_TIME_FINISH = 0x113;
	private static final int MSG_RESET_STATE = 0x114;
	private static final int MSG_UNUSED = 0x115;

	private static final int MAX_RECORD_TIME = 60000;// 60s
	private static final int TICK_INTERVAL = 50;// 计时间隔（毫秒）
	private static final int MIN_RECORD_TIME = 1000;// 最短录制时间1s
	private static final int CANCEL_MARGIN = 80;// 录制过程中，手离开此“按钮”，超过此值则取消录制

	private static final int START_DELAY = 115; // 按住多少毫秒后开始录制声音
	/**
	 * This is set true at touch-down once permission is confirmed, before the recorder is ready.
	 * Drags toward audition or delete are tracked from the first move.
	 */
	private volatile boolean recording = false;
	private boolean maxTimeReached = false; // 到达最大录制时间
	private volatile int recordTime;// 录制时间（毫秒）
	/**
	 * Each MSG_RECORD_START increments this. A timer thread keeps the value it saw at launch and
	 * stops once the field changes, so a thread started at 3 exits after a later start sets 4.
	 */
	private volatile int timerGeneration;// 当前计时线程的编号

	private RecordState state;
	private RecordViewListener listener;

	private RecordManager recordManager;

	private RecordViewHandler handler;

	private Context context;

	// 按住说话
	private TextView audioText;
	// 试听按钮
	private ImageView auditionIcon;
	// 删除按钮
	private ImageView deleteIcon;
	// 协助提示语
	private TextView stateText;
	// 录音视图
	private View stateLayout;
	// 音量图标
	private ImageView volumeIcon;
	// 时间
	private Chronometer timer;
	/**
	 * This counts chronometer ticks and is reset to 0 on each press. The tick listener shows the
	 * count and then increments it, so the first tick shows 00:00.
	 */
	private int elapsedSeconds;

	/**
	 * Views are inflated before setState because setState changes stateText and stateLayout.
	 */
	public AudioRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
		handler = new RecordViewHandler(this);

		setState(RecordState.NORMAL);

		recordManager = new RecordManager(context.getApplicationContext());
		recordManager.setOnRecordStateChangeListener(this);
	}

	public RecordViewListener getAudioRecordListener() {
		return listener;
	}

	public void setAudioRecordListener(RecordViewListener listener) {
		this.listener = listener;
	}

	public interface RecordViewListener {
		/**
		 * 开始录制
		 */
		void onStartRecord();

		/**
		 * 完成录制
		 */
		void onFinish(float duration, String path);

		/**
		 * 试听音频
		 */
		void onAudition(float duration, String path);

		/**
		 * 结束录制
		 */
		void onEndRecord();

		/**
		 * 录制时间太短
		 */
		void onLittleTime();

		/**
		 * 状态改变时
		 */
		void onStatusChange(RecordState state);

		void onFailed(boolean canNotCreateFile);

		/**
		 * 是否能录音
		 */
		boolean canRecord();
	}

	public AudioRecordView(Context context) {
		this(context, null);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.chat_view_audio_record,
				this);
		audioText = (TextView) findViewById(R.id.tvAudio);
		auditionIcon = (ImageView) findViewById(R.id.ivAudition);
		deleteIcon = (ImageView) findViewById(R.id.ivDelete);
		stateText = (TextView) findViewById(R.id.tvState);
		stateLayout = findViewById(R.id.rlState);
		volumeIcon = (ImageView) findViewById(R.id.ivVolume);
		timer = (Chronometer) findViewById(R.id.tvTime);
		// Each tick, the tick listener replaces the chronometer's own text. The shown time
		// therefore comes from elapsedSeconds, not from the chronometer base.
		timer.setFormat(formatMiss(elapsedSeconds));
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer arg0) {
				timer.setText(formatMiss(elapsedSeconds));
				elapsedSeconds++;
			}
		});
	}

	/**
	 * 格式化时间
	 */
	public String formatMiss(int seconds) {
		// Whole hours are dropped, and minutes and seconds are padded to two digits. For 3725 s:
		// 3725 % 3600 = 125, giving 02:05.
		String minute = (seconds % 3600 / 60) > 9 ? ((seconds % 3600) / 60) + ""
				: "0" + ((seconds % 3600) / 60);
		String second = (seconds % 3600 % 60) > 9 ? (seconds % 3600 % 60) + ""
				: "0" + (seconds % 3600 % 60);
		return minute + ":" + second;
	}

	/**
	 * Only a non-empty file is reported, with a duration clamped to 1000..60000 ms. An empty file
	 * is deleted and the listener gets no callback.
	 */
	private void handleFinish() {
		File file = new File(recordManager.getAudioFile());
		Log.e(TAG, "handleFinish=>>>>> " + recordManager.getAudioFile());
		if (file.length() > 0) {
			if (listener != null) {
				if (recordTime < MIN_RECORD_TIME) {
					recordTime = MIN_RECORD_TIME;
				} else if (recordTime > MAX_RECORD_TIME) {
					recordTime = MAX_RECORD_TIME;
				}
				listener.onFinish(recordTime, recordManager.getAudioFile());
			}
		} else {
			file.delete();
		}
	}

	/**
	 * Unlike handleFinish, this skips the file-length check and passes the clamped duration
	 * straight to onAudition.
	 */
	private void handleAudition() {
		if (listener != null) {
			if (recordTime < MIN_RECORD_TIME) {
				recordTime = MIN_RECORD_TIME;
			} else if (recordTime > MAX_RECORD_TIME) {
				recordTime = MAX_RECORD_TIME;
			}
			Log.e(TAG, "handleAudition=>>>>> " + recordManager.getAudioFile());
			listener.onAudition(recordTime, recordManager.getAudioFile());
		}
	}

	/**
	 * The raw screen coordinates of the touch are compared with the view's on-screen bounds, edges
	 * included, so nested child views can be tested directly.
	 */
	private boolean isTouchInside(View view, MotionEvent e) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + view.getWidth();
		int bottom = top + view.getHeight();

		float x = e.getRawX();
		float y = e.getRawY();

		return !(x < left || x > right || y < top || y > bottom);
	}

	/**
	 * Every touch is intercepted, so child views never receive events and the whole gesture goes
	 * through onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The time display resets on every press, even one outside the text.
			timer.setText(formatMiss(0));
			// A press elsewhere, or one without permission, leaves recording false. The following
			// moves and release then match no branch and report nothing.
			if (isTouchInside(audioText, event)) {
				// 检测录音权限，没有权限，不让录音
				boolean checkPermission = PermissionUtil.hasRecordAudioPermission();
				if (!checkPermission) {
					ToastUtil.showNewToast(getContext(), "请在系统设置中允许应用的录音权限");
					break;
				}
				audioText.setBackgroundResource(R.drawable.chat_audio_circle_normal);
				recording = true;
				setState(RecordState.RECORDING);
				postDelayed(startRunnable, START_DELAY);
				elapsedSeconds = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.e(TAG, "up......");
			audioText.setBackgroundResource(R.drawable.chat_audio_circle_normal);
			deleteIcon.setImageResource(R.drawable.chat_delete_normal);
			auditionIcon.setSelected(false);
			timer.stop();
			// Only an active recording is checked. A release under 1000 ms is caught by
			// recordTime, which grows only once the timer thread runs.
			if (recording && recordTime < MIN_RECORD_TIME) {
				Log.e(TAG, "录制太短......");
				removeCallbacks(startRunnable);
				if (listener != null) {
					listener.onLittleTime();
				}
				recordManager.cancelRecoding();
				handler.sendEmptyMessageDelayed(MSG_END_RECORD, 1000);
			} else if (recording && state == RecordState.RECORDING) {
				Log.e(TAG, "正常录制结束......");
				recordManager.stopRecording();
				if (listener != null) {
					listener.onEndRecord();
				}
				handleFinish();
			} else if (recording && state == RecordState.WANT_CANCEL) {
				if (listener != null) {
					listener.onEndRecord();
				}
				recordManager.cancelRecoding();
			} else if (recording && state == RecordState.WANT_AUDITION) {
				// 试听
				recordManager.stopRecording();
				if (listener != null) {
					listener.onEndRecord();
				}
				// Audition stops the recorder like a normal end, but the clip goes to onAudition
				// instead of onFinish.
				handleAudition();
			}
			// Each release ends in reset, which also stops the timer loop by clearing recording.
			reset();
			break;
		case MotionEvent.ACTION_MOVE:
			if (recording) {
				// The audition icon is checked first, so it wins where the two targets overlap.
				// Leaving both targets restores both icons and returns to RECORDING.
				if (isTouchInside(auditionIcon, event)) {
					// 试听
					auditionIcon.setSelected(true);
					setState(RecordState.WANT_AUDITION);
				} else if (isTouchInside(deleteIcon, event)) {
					// 取消录音发送
					deleteIcon.setImageResource(R.drawable.chat_delete_click);
					setState(RecordState.WANT_CANCEL);
				} else {
					auditionIcon.setSelected(false);
					deleteIcon.setImageResource(R.drawable.chat_delete_normal);
					setState(RecordState.RECORDING);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e(TAG, "取消...");
			removeCallbacks(startRunnable);
			timer.stop();
			recordManager.cancelRecoding();
			if (listener != null) {
				listener.onEndRecord();
			}
			reset();
			break;
		default:
			break;
		}

		// Consuming every event keeps the later MOVE and UP events coming to this view.
		return true;
	}

	class RecordViewHandler extends Handler {
		public final WeakReference<AudioRecordView> viewRef;
		private AudioRecordView view;

		public RecordViewHandler(AudioRecordView view) {
			viewRef = new WeakReference<AudioRecordView>(view);
			view = viewRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			view = viewRef.get();
			switch (msg.what) {
			case MSG_RECORD_START:
				timer.start();
				VibrateUtil.vibrate(context, 100);
				// The generation is bumped before the new thread starts, so any earlier timer loop
				// ends at its next check.
				view.timerGeneration++;
				new Thread(view.timerRunnable).start();

				if (view.listener != null) {
					view.listener.onStartRecord();
				}

				break;
			case MSG_VOLUME_UPDATE:
				// Levels 1 to 5 each map to an icon; any other value leaves the current icon.
				int level = recordManager.getVoiceLevel(5);
				if (level == 1) {
					volumeIcon.setImageResource(R.drawable.chat_volume_1_normal);
				} else if (level == 2) {
					volumeIcon.setImageResource(R.drawable.chat_volume_2_normal);
				} else if (level == 3) {
					volumeIcon.setImageResource(R.drawable.chat_volume_3_normal);
				} else if (level == 4) {
					volumeIcon.setImageResource(R.drawable.chat_volume_4_normal);
				} else if (level == 5) {
					volumeIcon.setImageResource(R.drawable.chat_volume_5_normal);
				}
				break;
			case MSG_END_RECORD:
				if (view.listener != null) {
					view.listener.onEndRecord();
				}
				break;
			case MSG_MAX_TIME_FINISH:
				Log.e(TAG, "到达最大的录制时间......2");
				view.handleFinish();
				if (view.listener != null) {
					view.listener.onEndRecord();
				}
				// reset() clears recording, so the release that follows matches no branch and
				// reports nothing more.
				view.reset();
				break;
			case MSG_RESET_STATE:
				view.setState(RecordState.NORMAL);
				break;
			default:
				break;
			}
		}
	}

	// 重置状态
	private void reset() {
		recording = false;
		maxTimeReached = false;
		setState(RecordState.NORMAL);
		recordTime = 0;
	}

	// 录制计时Runnable
	private Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			// The generation is captured once, so a later MSG_RECORD_START retires this loop.
			final int generation = timerGeneration;
			while (recording && generation == timerGeneration) {
				try {
					Thread.sleep(TICK_INTERVAL);
					// Each tick adds 50 ms, so max time comes after 1200 ticks.
					recordTime += TICK_INTERVAL;
					handler.sendEmptyMessage(MSG_VOLUME_UPDATE);
					if (recordTime >= MAX_RECORD_TIME) {
						recording = false;
						Log.e(TAG, "到达最大的录制时间......1");

						// The recorder is stopped on this thread. MSG_MAX_TIME_FINISH moves the
						// reporting to the handler's thread.
						if (recordManager != null) {
							recordManager.stopRecording();
							maxTimeReached = true;
						}

						handler.sendEmptyMessage(MSG_MAX_TIME_FINISH);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * This runs on the UI thread after START_DELAY and starts the recorder on a new thread.
	 * Readiness returns through wellPrepared.
	 */
	private Runnable startRunnable = new Runnable() {
		@Override
		public void run() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (recordManager != null) {
						recordManager.startAudioRecording();
					}
				}
			}).start();
		}
	};

	/**
	 * onStatusChange fires on every call, but the views and extra callbacks change only on a new
	 * state. recording is set before setState at touch-down, so entering RECORDING then fires
	 * onStartRecord, and MSG_RECORD_START fires it again later. WANT_CANCEL and WANT_AUDITION each
	 * fire onEndRecord when entered.
	 */
	private void setState(RecordState state) {
		if (listener != null) {
			listener.onStatusChange(state);
		}

		if (this.state != state) {
			this.state = state;

			switch (state) {
			case NORMAL:
				stateText.setText("按住说话");
				stateText.setVisibility(View.VISIBLE);
				stateLayout.setVisibility(View.GONE);
				break;
			case RECORDING:
				stateText.setVisibility(View.GONE);
				stateLayout.setVisibility(View.VISIBLE);
				if (recording && listener != null) {
					listener.onStartRecord();
				}
				break;
			case WANT_CANCEL:
				stateText.setText("松手取消发送");
				stateText.setVisibility(View.VISIBLE);
				stateLayout.setVisibility(View.GONE);
				if (listener != null) {
					listener.onEndRecord();
				}
				break;
			case WANT_AUDITION:
				stateText.setText("松手试听");
				stateText.setVisibility(View.VISIBLE);
				stateLayout.setVisibility(View.GONE);
				if (listener != null) {
					listener.onEndRecord();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void wellPrepared() {
		// The start is posted so that it runs on the handler's thread, whatever thread reports
		// readiness.
		handler.sendEmptyMessage(MSG_RECORD_START);
	}

}
