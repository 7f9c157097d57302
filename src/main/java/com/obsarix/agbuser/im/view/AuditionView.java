/*
 * A playback panel for one recorded clip. setFilePath and setTimer supply the path and the
 * duration in milliseconds. Play toggles playback, with the chronometer counting up and a circular
 * progress animation running over the clip's length. Cancel and send stop any playback and pass
 * the path, plus the duration on send, to the listener. The chronometer's tick listener resets the
 * controls once the shown time equals the duration in whole seconds.
 */
package com.obsarix.agbuser.im.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.im.media.SoundPlayer;

public class AuditionView extends LinearLayout {
	
	// 计时器
	private Chronometer timer;
	// 进度条
	private CircleProgressView progressView;
	// 播放
	private ImageButton playButton;
	// 取消
	private Button cancelButton;
	// 发送
	private Button sendButton;
	
	private Context context;
	
	/**
	 * A shared player instance obtained through SoundPlayer.getInstance.
	 */
	private SoundPlayer audioPlayer;
	
	/**
	 * The duration is in milliseconds, as given to setTimer, and is shown as whole seconds.
	 */
	private float duration;
	private String filePath;
	private AuditionListener listener;
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public void setAuditionListener(AuditionListener listener) {
		this.listener = listener;
	}

	/**
	 * The cast applies before the division. For 2500 ms, 2500 / 1000 = 2, so the text shows 00:02
	 * and the progress animation is set to 2500 ms.
	 */
	public void setTimer(float duration) {
		this.duration = duration;
		timer.setText(formatMiss((int)duration / 1000));
		progressView.setAnimDuration((int)duration);
	}
	
	/**
	 * 格式化时间
	 */
	public String formatMiss(int seconds) {
		// Whole hours are dropped, and minutes and seconds are padded to two digits. For 125 s the
		// result is 02:05.
		String minute = (seconds % 3600 / 60) > 9 ? ((seconds % 3600) / 60) + ""
				: "0" + ((seconds % 3600) / 60);
		String second = (seconds % 3600 % 60) > 9 ? (seconds % 3600 % 60) + ""
				: "0" + (seconds % 3600 % 60);
		return minute + ":" + second;
	}

	public AuditionView(Context context) {
		this(context, null);
	}
	
	public AuditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.chat_view_audition, this);
		timer = (Chronometer) findViewById(R.id.timer);
		progressView = (CircleProgressView) findViewById(R.id.progressBar);
		playButton = (ImageButton) findViewById(R.id.imPlay);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		sendButton = (Button) findViewById(R.id.btnSend);
		audioPlayer = SoundPlayer.getInstance(getContext());
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The play button's selected flag stands for whether playback is on.
				boolean selected = playButton.isSelected();
				selected = !selected;
				if (selected) {
					// Resetting the base makes the count start from 00:00 at each play.
					timer.setBase(SystemClock.elapsedRealtime());
					timer.start();
					progressView.setProgress(100F, true);
					audioPlayer.playSound(filePath);
				} else {
					// Stopping puts back the full-duration text and resets the progress without
					// animation.
					timer.setText(formatMiss((int) duration / 1000));
					timer.stop();
					progressView.stopAnimator();
					progressView.setProgress(0F, false);
					audioPlayer.stopPlaying();
				}
				playButton.setSelected(selected);
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chronometer is always stopped, but the player is stopped only when playing.
				timer.stop();
				if (playButton.isSelected()) {
					progressView.stopAnimator();
					progressView.setProgress(0F, false);
					audioPlayer.stopPlaying();
					playButton.setSelected(false);
				}
				if (listener != null) {
					listener.cancel(filePath);
				}
			}
		});
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This works the same as cancel, but the listener also receives the duration.
				timer.stop();
				if (playButton.isSelected()) {
					progressView.stopAnimator();
					progressView.setProgress(0F, false);
					audioPlayer.stopPlaying();
					playButton.setSelected(false);
				}
				if (listener != null) {
					listener.send(duration, filePath);
				}
			}
		});
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer arg0) {
				// The chronometer's default MM:SS text is compared with the duration text. For
				// 2500 ms the controls reset when 00:02 shows. This resets the button, chronometer
				// and progress; it does not call the player.
				String text2 = timer.getText().toString();
				boolean equals = text2.equals(formatMiss((int) duration / 1000));
				if (equals) {
					timer.stop();
					playButton.setSelected(false);
					progressView.stopAnimator();
					progressView.setProgress(0F, false);
				}
			}
		});
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only GONE stops the chronometer; INVISIBLE leaves it running.
		if (visibility == View.GONE) {
			timer.stop();
		}
	}

	public interface AuditionListener {
		/**
		 * 发送录音
		 */
		void send(float duration, String fileName);
		
		/**
		 * 取消
		 */
		void cancel(String fileName);
	}
}
