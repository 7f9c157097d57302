/*
 * Plays one voice clip at a time through a single shared instance: every play first releases the
 * current MediaPlayer, then builds a new one. Byte clips are written to one fixed cache file and
 * played from its path, so each new byte clip overwrites the last.
 */
package com.obsarix.agbuser.im.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 语音播放：一次只播放一段，开始新的播放前停止正在播放的
 */
public class SoundPlayer {
	private static final String TAG = "SoundPlayer";
	private static SoundPlayer instance;

	private Context context;
	private MediaPlayer player;

	private SoundPlayer(Context context) {
		this.context = context;
	}

	public static synchronized SoundPlayer getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the shared instance from holding on to the activity
			// that first asked for it.
			instance = new SoundPlayer(context.getApplicationContext());
		}
		return instance;
	}

	public void playSound(String filePath) {
		stopPlaying();
		player = new MediaPlayer();
		try {
			player.setDataSource(filePath);
			// prepare() is synchronous, so the caller waits until the file is ready to play.
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e(TAG, "无法播放: " + filePath, e);
			stopPlaying();
		}
	}

	/**
	 * 播放消息里的语音数据（整个 .amr 文件），先写入缓存文件
	 */
	public void playSound(byte[] data) {
		// Stopping first means the cache file is not rewritten while the previous clip, which may
		// be playing from it, still holds it.
		stopPlaying();
		File file = new File(context.getCacheDir(), "play_sound.amr");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "无法写入语音文件", e);
			return;
		}
		playSound(file.getAbsolutePath());
	}

	public void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** 作用于当前正在播放的语音 */
	public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
		// Each playSound builds a new player without this listener, so it has to be set again
		// after every play; with nothing playing it is dropped.
		if (player != null) {
			player.setOnCompletionListener(listener);
		}
	}
}
