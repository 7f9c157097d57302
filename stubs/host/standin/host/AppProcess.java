/*
 * Part of the host (see Host): each test runs a new process of the app, but the app's own
 * singletons outlive a Robolectric test. Those of the IM layer are dropped as a new process would
 * not have them: the IM connection of the earlier run, the listeners registered on it, the
 * messages waiting for a confirm, the message manager and the sound player. After the app exited,
 * opening it again starts a new process the same way, with a new application object.
 */
package standin.host;

import android.app.Application;
import android.content.Context;

import com.obsarix.agbuser.business.helper.MessageManager;
import com.obsarix.agbuser.business.service.ADBinder;
import com.obsarix.agbuser.business.service.IMServiceManager;
import com.obsarix.agbuser.im.media.SoundPlayer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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

	/**
	 * A new process of the app after the last one exited: a new application object on the last
	 * one's context (the same files, system services and notifications), made the process's
	 * application as the system makes it, with the last one's singletons dropped. Not yet created.
	 */
	static Application next(Application last) {
		try {
			Application app = last.getClass().newInstance();
			Context base = last.getBaseContext();
			Method attach = Application.class.getDeclaredMethod("attach", Context.class);
			attach.setAccessible(true);
			attach.invoke(app, base);
			Method outer = base.getClass().getDeclaredMethod("setOuterContext", Context.class);
			outer.setAccessible(true);
			outer.invoke(base, app);
			Object thread = RuntimeEnvironment.getActivityThread();
			field(thread.getClass(), "mInitialApplication").set(thread, app);
			Object apk = field(base.getClass(), "mPackageInfo").get(base);
			field(apk.getClass(), "mApplication").set(apk, app);
			RuntimeEnvironment.application = app;
			fresh(app);
			return app;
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
