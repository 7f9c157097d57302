package com.obsarix.agbuser.module.chat.view;

/**
 * Taps on a voice message row.
 */
public interface AudioEventListener {

	void onAudioClick(int position);

	void onPlayEnd(int finalPosition);
}
