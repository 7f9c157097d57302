/*
 * Detects microphone access by trying to record, rather than by querying granted permissions.
 */
package com.obsarix.agbuser.common.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissionUtil {

	/**
	 * Probes the microphone: recording is allowed when an AudioRecord can be started. The probe
	 * is released at once.
	 */
	public static boolean hasRecordAudioPermission() {
		int sampleRate = 44100;
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
			record.startRecording();
			boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
			if (recording) {
				record.stop();
			}
			return recording;
		} catch (Exception e) {
			return false;
		} finally {
			if (record != null) {
				record.release();
			}
		}
	}
}
