/*
 * A press-and-hold button that runs one voice recording per touch gesture. A press shows the
 * recording text and posts a delayed start, which starts the recorder on a new thread. The
 * recorder's wellPrepared callback reaches the handler, which sets recording, vibrates, starts a
 * timer thread and tells the listener. The timer thread adds 50 ms per tick and, at 60000 ms,
 * stops the recorder and posts a max-time finish. On release, the flags and state pick one
 * outcome: too short, finished with duration and path, or cancelled. reset() then clears the
 * shared flags for the next press.
 */
package com.obsarix.agbuser.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.obsarix.agbuser.common.util.VibrateUtil;
import com.obsarix.agbuser.im.media.RecordManager;

import java.lang.ref.WeakReference;

/**
 * <br>
 * 按住录音的按钮
 * <br>
 */
public class AudioRecordButton extends Button implements
		RecordManager.OnRecordStateChangeListener {
	public static final String TAG = "AudioRecordButton";

	/**
	 * 按钮的三种状态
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
	};

	/**
	 * handler的消息类型
	 */
	private static final int MSG_RECORD_START = 0x110;
	/**
	 * Posted by the timer thread on every tick; the other codes mark start, delayed end, max-time
	 * finish and the text reset.
	 */
	private static final int MSG_VOLUME_UPDATE = 0x111;
	private static final int MSG_END_RECORD = 0x112;
	private static final int MSG_MAX_TIME_FINISH = 0x113;
	private static final int MSG_RESET_STATE = 0x114;

	/**
	 * When recordTime reaches this, the timer thread ends the recording on its own; handleFinish
	 * also caps the reported duration at this value.
	 */
	private static final int MAX_RECORD_TIME = 60000;// 60s
	private static final int TICK_INTERVAL = 50;// 计时间隔（毫秒）
	/**
	 * A release before recordTime reaches this takes the too-short path; handleFinish raises
	 * shorter values, so 600 ms is reported as 1000.
	 */
	private static final int MIN_RECORD_TIME = 1000;// 最短录制时间1s
	/**
	 * This only widens the vertical limit in isTouchOutside; any x outside 0..width counts as
	 * outside. On a 100 px tall button, y from -80 to 180 stays inside.
	 */
	private static final int CANCEL_MARGIN = 80;// 录制过程中，手离开此“按钮”，超过此值则取消录制

	/**
	 * If the finger lifts within this delay, ACTION_UP removes startRunnable before any recorder
	 * start is posted.
	 */
	private static final int START_DELAY = 115; // 按住多少毫秒后开始录制声音
	/**
	 * This is set true only by the handler on MSG_RECORD_START, after the recorder reports
	 * readiness, not at touch-down. The timer loop runs while it stays true.
	 */
	private volatile boolean recording = false;
	private volatile boolean maxTimeReached = false; // 到达最大录制时间
	/**
	 * The timer thread adds to this inside a lock on the button. The UI thread reads it without
	 * that lock.
	 */
	private volatile int recordTime;// 录制时间（毫秒）

	private RecordState state;
	private RecordButtonListener listener;

	private RecordManager recordManager;

	/**
	 * One per button, so messages go to the instance that created it.
	 */
	private RecordButtonHandler handler;

	private Context context;

	/**
	 * setState runs before any listener can be set, so here it only sets the initial text.
	 */
	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		handler = new RecordButtonHandler(this);

		setState(RecordState.NORMAL);

		recordManager = new RecordManager(context.getApplicationContext());
		recordManager.setOnRecordStateChangeListener(this);
	}

	public RecordButtonListener getAudioRecordListener() {
		return listener;
	}

	public void setAudioRecordListener(RecordButtonListener listener) {
		this.listener = listener;
	}

	public interface RecordButtonListener {
		/**
		 * 开始录制
		 */
		void onStartRecord();

		/**
		 * 完成录制
		 */
		void onFinish(float duration, String path);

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

		/**
		 * 音量变化
		 */
		void onUpdateVolumeLevel(int level);
	}

	public AudioRecordButton(Context context) {
		this(context, null);
	}

	/**
	 * Without a listener nothing is clamped or reported. The duration passed on is in
	 * milliseconds, kept within 1000..60000.
	 */
	private void handleFinish() {
		if (listener != null) {
			if (recordTime < MIN_RECORD_TIME) {
				recordTime = MIN_RECORD_TIME;
			} else if (recordTime > MAX_RECORD_TIME) {
				recordTime = MAX_RECORD_TIME;
			}
			Log.e(TAG, "handleFinish=>>>>> " + recordManager.getAudioFile());
			listener.onFinish(recordTime, recordManager.getAudioFile());
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The text switches at once, but the recorder only starts after START_DELAY and the
			// readiness callback.
			setState(RecordState.RECORDING);
			postDelayed(startRunnable, START_DELAY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are ignored until the recorder has reported readiness.
			if (recording) {
				if (isTouchOutside(x, y)) {
					setState(RecordState.WANT_CANCEL);
				} else {
					setState(RecordState.RECORDING);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.e(TAG, "up......");
			// The checks run in order. If max time was reached, the timer thread has already
			// stopped the recorder and the handler has reported the finish, so the release only
			// resets. Otherwise, the too-short branch catches a recorder that never became ready
			// or under 1000 ms of ticks, for example 800 ms.
			if (maxTimeReached) {
				Log.e(TAG, "到达最大的录制时间......3");
			} else if (!recording && !maxTimeReached
					|| recordTime < MIN_RECORD_TIME) {
				Log.e(TAG, "录制太短......");
				removeCallbacks(startRunnable);
				if (listener != null) {
					listener.onLittleTime();
				}
				recordManager.cancelRecoding();
				// onLittleTime fires at once, and onEndRecord follows one second later through the
				// handler.
				handler.sendEmptyMessageDelayed(MSG_END_RECORD, 1000);
			} else if (recording && state == RecordState.RECORDING) {
				Log.e(TAG, "正常录制结束......");
				recordManager.stopRecording();
				if (listener != null) {
					listener.onEndRecord();
				}
				// The recorder is stopped and onEndRecord sent before onFinish reports the clamped
				// duration and file path.
				handleFinish();
			} else if (state == RecordState.WANT_CANCEL) {
				if (listener != null) {
					listener.onEndRecord();
				}
				recordManager.cancelRecoding();
			}
			// Each release ends in reset, and setting recording false there also ends the timer
			// loop.
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e(TAG, "取消...");
			removeCallbacks(startRunnable);
			recordManager.cancelRecoding();
			if (listener != null) {
				listener.onEndRecord();
			}
			reset();
			break;
		default:
			break;
		}

		// Returning the superclass result keeps the Button's own pressed and click handling.
		return super.onTouchEvent(event);
	}

	/**
	 * Timer-thread events are routed through this handler, so listener callbacks and reset run on
	 * the thread that built the button.
	 */
	class RecordButtonHandler extends Handler {
		public final WeakReference<AudioRecordButton> buttonRef;
		private AudioRecordButton button;

		public RecordButtonHandler(AudioRecordButton button) {
			buttonRef = new WeakReference<AudioRecordButton>(button);
			button = buttonRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			button = buttonRef.get();
			switch (msg.what) {
			case MSG_RECORD_START:
				// The flag must be set before the timer thread starts, or its while loop exits at
				// once.
				button.recording = true;
				VibrateUtil.vibrate(context, 100);
				new Thread(button.timerRunnable).start();

				if (button.listener != null) {
					button.listener.onStartRecord();
				}

				break;
			case MSG_VOLUME_UPDATE:
				if (button.listener != null) {
					// Each tick reports a fixed level of 8.
					button.listener.onUpdateVolumeLevel(8);
				}
				break;
			case MSG_END_RECORD:
				if (button.listener != null) {
					button.listener.onEndRecord();
				}
				break;
			case MSG_MAX_TIME_FINISH:
				Log.e(TAG, "到达最大的录制时间......2");
				button.handleFinish();
				if (button.listener != null) {
					button.listener.onEndRecord();
				}
				// reset() clears maxTimeReached, so it is saved and restored. The later ACTION_UP
				// then takes the first branch and does not finish or cancel a second time.
				boolean reached = button.maxTimeReached;
				button.reset();
				button.maxTimeReached = reached;
				break;
			case MSG_RESET_STATE:
				// Posted by the timer thread at max time, so the text change runs on the handler's
				// thread.
				button.setState(RecordState.NORMAL);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * x and y are relative to this view.
	 */
	private boolean isTouchOutside(int x, int y) {
		return (x < 0 || x > getWidth() || y < -CANCEL_MARGIN || y > getHeight()
				+ CANCEL_MARGIN);
	}

	// 重置状态
	private void reset() {
		recording = false;
		maxTimeReached = false;
		setState(RecordState.NORMAL);
		// This shares the lock with the timer thread's increment.
		synchronized (this) {
			recordTime = 0;
		}
	}

	// 录制计时Runnable
	private Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			while (recording) {
				try {
					// Each tick sleeps 50 ms and then adds 50, so max time comes after 1200 ticks.
					Thread.sleep(TICK_INTERVAL);
					synchronized (AudioRecordButton.this) {
						recordTime += TICK_INTERVAL;
					}
					handler.sendEmptyMessage(MSG_VOLUME_UPDATE);
					if (recordTime >= MAX_RECORD_TIME) {
						recording = false;
						handler.sendEmptyMessage(MSG_RESET_STATE);
						Log.e(TAG, "到达最大的录制时间......1");

						// The flag is set only after stopRecording returns. MSG_MAX_TIME_FINISH
						// then finishes on the handler's thread.
						if (recordManager != null) {
							recordManager.stopRecording();
							// Set only after the recorder is stopped. Until the release resets
							// it, it keeps that release from taking the too-short branch.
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
	 * Readiness comes back through wellPrepared.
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
	 * onStatusChange fires on every call, including each move event that keeps the same state. The
	 * text and the extra callbacks run only on a change. Entering WANT_CANCEL sends onEndRecord;
	 * returning to RECORDING while recording sends onStartRecord again.
	 */
	private void setState(RecordState state) {
		if (listener != null) {
			listener.onStatusChange(state);
		}

		if (this.state != state) {
			this.state = state;

			switch (state) {
			case RECORDING:
				setText("松开结束");
				if (recording && listener != null) {
					listener.onStartRecord();

				}
				break;
			case NORMAL:
				setText("按住说话");
				break;
			case WANT_CANCEL:
				setText("松开手指 取消发送");
				if (listener != null) {
					listener.onEndRecord();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Posting, rather than acting here, makes the start work run on the handler's thread, whatever
	 * thread reports readiness.
	 */
	@Override
	public void wellPrepared() {
		handler.sendEmptyMessage(MSG_RECORD_START);
	}

}
