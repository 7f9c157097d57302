/*
 * The phone's status bar, for the host: the app's notifications as a person reads them
 * ("title: text", or the text alone), and a tap on one: the app comes to the foreground, the
 * content intent is sent, and an auto-cancel notification goes away.
 */
package standin.host;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

public class StatusBar {

	private static NotificationManager manager(Host host) {
		return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String text(Notification n) {
		CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
		return (title == null ? "" : title + ": ") + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	/** The notifications shown, newest last. */
	public static List<String> shown(Host host) {
		List<String> out = new ArrayList<String>();
		for (StatusBarNotification s : manager(host).getActiveNotifications()) {
			out.add(text(s.getNotification()));
		}
		return out;
	}

	/** Taps the newest notification whose "title: text" contains text. */
	public static void open(Host host, String text) {
		host.catchUp();
		StatusBarNotification[] active = manager(host).getActiveNotifications();
		for (int k = active.length - 1; k >= 0; k--) {
			StatusBarNotification s = active[k];
			Notification n = s.getNotification();
			if (text(n).contains(text)) {
				if (host.inBackground && !host.stack.isEmpty()) {
					host.toForeground();
				}
				try {
					n.contentIntent.send();
				} catch (PendingIntent.CanceledException e) {
					throw new IllegalStateException(e);
				}
				if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
					manager(host).cancel(s.getTag(), s.getId());
				}
				host.settle();
				return;
			}
		}
		throw new AssertionError("no notification \"" + text + "\" in " + shown(host));
	}
}
