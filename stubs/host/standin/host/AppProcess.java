/*
 * Part of the host (see Host): each test runs a new process of the app, but the app's own
 * singletons outlive a Robolectric test. Those of the IM layer are dropped as a new process would
 * not have them: the IM connection of the earlier run, the listeners registered on it, the
 * messages waiting for a confirm, the message manager and the sound player.
 */
package standin.host;

import android.app.Application;

import com.obsarix.agbuser.business.helper.MessageManager;
import com.obsarix.agbuser.business.service.ADBinder;
import com.obsarix.agbuser.business.service.IMServiceManager;
import com.obsarix.agbuser.im.media.SoundPlayer;

import java.lang.reflect.Field;
import java.util.List;

class AppProcess {

	private static Application freshFor;

	static void fresh(Application app) {
		if (freshFor == app) {
			return;
		}
		freshFor = app;
		IMServiceManager.getInstance().setUri(null);
		IMServiceManager.getInstance().disconnect();
		try {
			((List<?>) field(ADBinder.class, "managers").get(field(IMServiceManager.class, "binder").get(IMServiceManager.getInstance()))).clear();
			ADBinder.pendingMessages.clear();
			field(MessageManager.class, "instance").set(null, null);
			field(SoundPlayer.class, "instance").set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
