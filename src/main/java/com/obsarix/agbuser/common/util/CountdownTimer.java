/*
 * Counts down whole seconds on its own thread, calling the listener's onUpdate once per second
 * with the seconds left and onDoneTask when the count reaches zero. close() clears the running
 * flag so the loop stops after its current sleep, and then onDoneTask is not called.
 */
package com.obsarix.agbuser.common.util;

/**
 * 说明：计时器线程
 */
public class CountdownTimer extends Thread {
	final int DEFAULT_SECONDS = 60;
	/**
	 * volatile so that a close() called from another thread is seen by the run loop.
	 */
	volatile boolean running = true;
	int seconds;
	CountdownListener listener;

	public CountdownTimer(CountdownListener listener) {
		this.listener = listener;
		this.seconds = DEFAULT_SECONDS;
	}
	
	public CountdownTimer(CountdownListener listener,int seconds) {
		this.listener = listener;
		this.seconds = seconds;
	}

	public void close() {
		this.running = false;
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	public void run() {
		// Each pass reports the count before sleeping, so a 3-second timer reports 3, 2, 1 and
		// then finishes.
		while (running && seconds > 0) {
			if (listener != null) {
				listener.onUpdate(seconds);
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt only prints the trace; the count still drops and the loop goes on.
				e.printStackTrace();
			}
			seconds--;
		}
		running = false;
		// Only a count that ran down to exactly zero fires onDoneTask, so a timer built with zero
		// fires it at once and one built with a negative count never does.
		if (seconds == 0) {
			if (listener != null) {
				listener.onDoneTask();
			}
		}
	}

	public interface CountdownListener {
		/**
		 * 更新状态
		 * 
		 * @param seconds
		 *            剩余秒数
		 */
		void onUpdate(int seconds);

		/**
		 * 完成任务，计时器到0秒
		 */
		void onDoneTask();

	}
}
