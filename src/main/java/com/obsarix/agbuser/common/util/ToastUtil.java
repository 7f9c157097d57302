/*
 * Shows toast messages in two ways: showToast reuses one shared Toast, so a new message replaces
 * the text already on screen instead of queuing, while showNewToast builds a fresh Toast on each
 * call. The shared Toast is created lazily from the Context of the first call and kept in a static
 * field.
 */
package com.obsarix.agbuser.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

	/**
	 * The single shared toast; it stays null until getToastInstance first runs.
	 */
	private static Toast toast;
	private static final Object lock = new Object();

	/**
	 * 获取Toast的实例
	 */
	@SuppressLint("ShowToast")
	public static Toast getToastInstance(Context c) {
		// Double-checked creation: the lock is taken only while the toast is still null, and the
		// second check stops two threads from each creating one.
		if (toast == null) {
			synchronized (lock) {
				if (toast == null) {
					toast = Toast.makeText(c, "", Toast.LENGTH_SHORT);
				}
			}
		}
		return toast;
	}

	/**
	 * 显示短时间Toast
	 */
	public static void showToast(Context c, String message) {
		if (c == null) {
			return;
		}
		// Null or empty messages are dropped without showing anything.
		if (TextUtils.isEmpty(message)) {
			return;
		}

		if (toast == null)
			getToastInstance(c);

		// The duration is reset on each call because the long variant may have left the shared
		// toast at LENGTH_LONG.
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(message);
		toast.show();
	}

	/**
	 * 显示长时间Toast
	 * 
	 * @param isLongTime
	 *            为true时为长时间
	 */
	public static void showToast(Context c, String message, boolean isLongTime) {
		if (c == null) {
			return;
		}

		if (TextUtils.isEmpty(message)) {
			return;
		}

		if (toast == null)
			getToastInstance(c);

		if (isLongTime) {
			getToastInstance(c).setDuration(Toast.LENGTH_LONG);
			toast.setText(message);
			toast.show();
		} else {
			// The short path goes through showToast, which sets the duration back to LENGTH_SHORT.
			showToast(c, message);
		}
	}

	/**
	 * 显示短时间的toast
	 */
	public static void showNewToast(Context context, String message) {
		// A new Toast on each call, so repeated calls queue one after another.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示toast 短时间
	 * 
	 * @param messageResId
	 *            toast的内容
	 */
	public static void showNewToast(Context context, int messageResId) {
		Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示toast 长时间
	 * 
	 * @param message
	 *            toast的内容
	 * @param isLongTime
	 *            是否为长时间
	 */
	public static void showNewToast(Context context, String message,
			boolean isLongTime) {
		if (isLongTime) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		} else {
			showNewToast(context, message);
		}
	}
}
