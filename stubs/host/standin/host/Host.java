/*
 * The Android host here (in place of a device): runs the app in Robolectric and does the part a
 * phone's system does and Robolectric only records. It follows the activities the app starts
 * (stack, flags, results), creates the services it starts, plays the system apps the app calls
 * (camera, gallery, crop, dialer, package installer, download manager: see Players), moves the
 * clock, and lets a person or a test look at the screen and use it (type, click, back).
 * Used by the start command (Start) and by the tests.
 */
package standin.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarix.common.network.ApiRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;
import standin.im.ImServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {

	/** Thrown in place of the JVM's exit when the app calls System.exit. */
	public static class AppExit extends SecurityException {
		AppExit(int status) {
			super("System.exit(" + status + ")");
		}
	}

	/** One activity of the back stack. */
	public static class Screen {
		public final ActivityController<? extends Activity> controller;
		public final Activity activity;
		final Screen caller;
		final int requestCode;
		boolean paused;

		void pause() {
			if (!paused) {
				paused = true;
				controller.pause();
			}
		}

		Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
			this.controller = controller;
			this.activity = controller.get();
			this.caller = caller;
			this.requestCode = requestCode;
		}
	}

	private static boolean booted;
	private static Application resetFor;
	private static Host last;
	/** The IM stand-in of this JVM (a test may stop it and start a new one). */
	public static ImServer im;
	private static volatile boolean networkOn = true;

	public Application app;
	public final Backend backend;
	public final List<Screen> stack = new ArrayList<Screen>();
	public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<Class<?>, ServiceController<? extends Service>>();
	public final Players players;
	/** What the host did that a person should know (system apps played, exit ...). */
	public final List<String> events = new ArrayList<String>();
	public boolean exited;
	/** True while the app is in the background (Home key, or the app moved its task back). */
	public boolean inBackground;
	private int toastsSeen;
	private Class<? extends Activity> launcher;
	private int serviceStarts;
	/** When the phone's clock last caught up with real time: the time between steps passes on it too. */
	private long clock = System.currentTimeMillis();

	/** Boots the stand-ins once per JVM, resets the backend and opens the launcher activity. */
	public static Host start(Class<? extends Activity> launcher) {
		Host host = new Host();
		host.launcher = launcher;
		host.open(new Intent(host.app, launcher), -1);
		// the phone's time starts with the app's first screen (the sandbox's first set-up is the host's)
		host.clock = System.currentTimeMillis();
		host.settle();
		return host;
	}

	public Host() {
		boot();
		app = RuntimeEnvironment.getApplication();
		// a new test is a new process: the last test's screens end, and with them the listeners
		// they left in the JVM's singletons (local broadcasts, IM)
		if (last != null && last.app != app) {
			while (!last.stack.isEmpty()) {
				last.destroy(last.stack.remove(last.stack.size() - 1));
			}
		}
		last = this;
		backend = backend();
		players = new Players(this);
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// view animations run with the frames the host draws (see PhoneDisplay), as a phone's do, and
		// frames come as the clock passes (each one no longer moves it on): animations take their time
		org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		AppProcess.fresh(app);
		Devices.install(app);
	}

	/** The backend stand-in, back at its seed data once for each test (each new application), with the IM stand-in's kept messages gone. */
	public static Backend backend() {
		Backend b = Backend.get();
		if (resetFor != RuntimeEnvironment.getApplication()) {
			resetFor = RuntimeEnvironment.getApplication();
			b.reset();
			boot();
			im.reset();
			networkOn = true;
		}
		return b;
	}

	/** JVM-wide set-up: a PATCH-capable HttpURLConnection (Android's accepts PATCH, the JVM's does not), and System.exit turned into AppExit. */
	@SuppressWarnings("removal")
	private static synchronized void boot() {
		if (booted) {
			return;
		}
		booted = true;
		im = new ImServer();
		im.start();
		try {
			// the phone's HTTP fails while it has no network (see network)
			okhttp3.OkUrlFactory http = new okhttp3.OkUrlFactory(new okhttp3.OkHttpClient());
			URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new java.net.URLStreamHandler() {
				@Override
				protected java.net.URLConnection openConnection(URL url) throws IOException {
					if (!networkOn) {
						throw new java.net.ConnectException("Network is unreachable");
					}
					return http.open(url);
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier sandbox of this JVM
		}
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					if (e.getClassName().startsWith("com.obsarix.")) {
						throw new AppExit(status);
					}
				}
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkPermission(java.security.Permission perm, Object context) {
			}
		});
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
	}

	public String topName() {
		return top() == null ? "(none)" : top().getClass().getSimpleName();
	}

	// ---- running ----

	/** Runs the app until it is quiet: main-looper work done, no HTTP request in flight, no animation but endless ones running; the clock follows real time, also between settles. */
	public void settle() {
		settle(200, 20000);
	}

	public void settle(long quietMs, long maxMs) {
		long start = System.currentTimeMillis();
		long quietSince = start;
		while (System.currentTimeMillis() - start < maxMs) {
			long now = System.currentTimeMillis();
			boolean work = step(Duration.ofMillis(now - clock));
			clock = now;
			if (work) {
				quietSince = now;
			} else if (now - quietSince >= quietMs) {
				return;
			}
			sleep(10);
		}
	}

	/** Lets ms of (device) time pass at once, then settles. */
	public void waitFor(long ms) {
		pass(ms);
		settle();
	}

	/** Lets ms of (device) time pass in rounds of 100 ms (what fell due runs, and what the host follows with it); returns whether anything ran. */
	private boolean pass(long ms) {
		boolean work = false;
		for (long done = 0; done < ms; done += 100) {
			work |= step(Duration.ofMillis(Math.min(100, ms - done)));
		}
		return work;
	}

	/** Settles until the condition holds or timeoutMs passed; returns the condition. */
	public boolean until(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			settle(50, 500);
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return condition.getAsBoolean();
	}

	/**
	 * The time since the clock last moved passes on the phone before a step acts, as during a
	 * wait; then, if anything ran or a layout is due, the app settles, so the screen is laid out
	 * as it is now.
	 */
	void catchUp() {
		long ms = System.currentTimeMillis() - clock;
		boolean work = pass(ms);
		clock += ms;
		if (work || step(Duration.ZERO)) {
			settle();
		}
	}

	/** One round: advances the clock, runs the main looper, follows what the app started. */
	private boolean step(Duration elapsed) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		boolean work = !looper.isIdle();
		try {
			if (!elapsed.isZero()) {
				looper.idleFor(elapsed);
			}
			looper.idle();
			work |= followSystem() | PhoneDisplay.fit();
			if (top() != null && !inBackground) {
				PhoneDisplay.computeScrolls(top().getWindow().getDecorView());
				PhoneDisplay.frame(roots());
				work |= PhoneDisplay.animating(roots());
			}
		} catch (RuntimeException e) {
			if (!exitOf(e)) {
				throw e;
			}
			work = true;
		}
		return work | inFlight() > 0;
	}

	private boolean exitOf(Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof AppExit) {
				events.add("app exited: " + t.getMessage());
				exited = true;
				while (!stack.isEmpty()) {
					destroy(stack.remove(stack.size() - 1));
				}
				return true;
			}
		}
		return false;
	}

	private static int inFlight() {
		if (ApiRequest.requestQueue == null) {
			return 0;
		}
		try {
			java.lang.reflect.Field f = ApiRequest.requestQueue.getClass().getDeclaredField("mCurrentRequests");
			f.setAccessible(true);
			Set<?> current = (Set<?>) f.get(ApiRequest.requestQueue);
			synchronized (current) {
				return current.size();
			}
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	/** Starts the activities and services the app asked for, finishes what it finished. */
	private boolean followSystem() {
		boolean work = false;
		List<Intent> started = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			started.add(0, i);
		}
		List<ShadowActivity.IntentForResult> forResult = new ArrayList<ShadowActivity.IntentForResult>();
		for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
			forResult.add(0, r);
		}
		for (Intent intent : started) {
			int requestCode = -1;
			for (ShadowActivity.IntentForResult r : forResult) {
				if (r.intent == intent || r.intent.filterEquals(intent)) {
					requestCode = r.requestCode;
					forResult.remove(r);
					break;
				}
			}
			open(intent, requestCode);
			work = true;
		}
		List<Intent> services = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			services.add(0, i);
		}
		for (Intent intent : services) {
			startService(intent);
			work = true;
		}
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
			stopService(i);
			work = true;
		}
		for (int k = stack.size() - 1; k >= 0; k--) {
			Screen s = stack.get(k);
			if (s.activity.isFinishing() || s.activity.isDestroyed()) {
				finish(s);
				work = true;
			}
		}
		work |= players.followDownloads();
		Activity top = top();
		if (top != null && !inBackground && shadowOf(top).isTaskMovedToBack()) {
			events.add("app moved to the background");
			toBackground();
			work = true;
		}
		return work;
	}

	/** Opens an activity of the app, or lets a system app (Players) answer an outside intent. */
	@SuppressWarnings("unchecked")
	public void open(Intent intent, int requestCode) {
		Class<? extends Activity> cls = activityClass(intent);
		Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (cls == null) {
			Players.Result result = players.play(intent);
			if (caller != null && requestCode >= 0) {
				deliver(caller, requestCode, result.code, result.data);
			}
			return;
		}
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) {
				destroy(stack.remove(stack.size() - 1));
			}
			caller = null;
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int k = 0; k < stack.size(); k++) {
				if (stack.get(k).activity.getClass() == cls) {
					while (stack.size() > k) {
						destroy(stack.remove(stack.size() - 1));
					}
					break;
				}
			}
			caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		}
		// as on a phone: the old one pauses, the new one comes up, then the old one stops
		if (caller != null) {
			caller.pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		Screen screen = new Screen(controller, requestCode >= 0 ? caller : null, requestCode);
		stack.add(screen);
		controller.setup();
		if (caller != null && !caller.activity.isFinishing()) {
			caller.controller.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> activityClass(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
				return null;
			}
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		try {
			Class<?> cls = Class.forName(component.getClassName());
			return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Removes a finished activity; its result goes to the one that started it for a result. */
	private void finish(Screen s) {
		boolean wasTop = stack.get(stack.size() - 1) == s;
		stack.remove(s);
		ShadowActivity shadow = shadowOf(s.activity);
		if (!s.activity.isDestroyed()) {
			s.pause();
		}
		if (s.caller != null && stack.contains(s.caller)) {
			deliver(s.caller, s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
		}
		if (wasTop && !stack.isEmpty()) {
			Screen back = stack.get(stack.size() - 1);
			back.controller.restart().start().resume().topActivityResumed(true);
			back.paused = false;
		}
		destroy(s);
	}

	/** Hands a result to the activity that asked for it, as the system's dispatch does. */
	void deliver(Screen caller, int requestCode, int resultCode, Intent data) {
		try {
			java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(caller.activity, requestCode, resultCode, data);
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void destroy(Screen s) {
		try {
			if (!s.activity.isDestroyed()) {
				s.pause();
				s.controller.stop().destroy();
			}
		} catch (RuntimeException e) {
			// a half-set-up activity: nothing more to undo
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> c = services.get(cls);
			if (c == null) {
				c = Robolectric.buildService(cls, intent).create();
				services.put(cls, c);
			}
			c.withIntent(intent).startCommand(0, ++serviceStarts);
		} catch (ClassNotFoundException | NullPointerException e) {
			events.add("no service for " + intent);
		}
	}

	private void stopService(Intent intent) {
		for (Class<?> cls : new ArrayList<Class<?>>(services.keySet())) {
			if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
				services.remove(cls).destroy();
			}
		}
	}

	/** The phone loses its network, or has it again: connectivity reports it, and while it is off the app's HTTP requests and IM connection fail. */
	public void network(boolean on) {
		networkOn = on;
		shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
		im.setPhoneOffline(!on);
		settle();
	}

	/** The user leaves the app (Home key): its process goes to the background, its screens stop. */
	public void home() {
		catchUp();
		toBackground();
		settle();
	}

	/** The user comes back to the app (recent apps): the top screen resumes in the foreground; with no screen left, the launcher starts the app's first screen, in a new process after the app exited. */
	public void returnToApp() {
		catchUp();
		if (exited) {
			newProcess();
		}
		Screen s = toForeground();
		if (s == null) {
			open(new Intent(app, launcher), -1);
		} else {
			s.controller.restart().start().resume().topActivityResumed(true);
			s.paused = false;
		}
		settle();
	}

	/** The app starts as a new process: a new application object (see AppProcess), none of the last one's services; the backend keeps its data. */
	private void newProcess() {
		app = AppProcess.next(app);
		resetFor = app;
		services.clear();
		exited = false;
		toastsSeen = 0;
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		app.onCreate();
	}

	/** The app's process and task come to the foreground (its top screen, if any, is not yet shown again). */
	Screen toForeground() {
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		inBackground = false;
		if (stack.isEmpty()) {
			return null;
		}
		Screen s = stack.get(stack.size() - 1);
		try {
			java.lang.reflect.Field moved = ShadowActivity.class.getDeclaredField("isTaskMovedToBack");
			moved.setAccessible(true);
			moved.setBoolean(shadowOf(s.activity), false);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return s;
	}

	private void toBackground() {
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		inBackground = true;
		if (!stack.isEmpty()) {
			Screen s = stack.get(stack.size() - 1);
			s.pause();
			s.controller.stop();
		}
	}

	private void setImportance(int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
		info.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(info));
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- using the screen ----

	/** The dialogs showing over the top activity, oldest first (those of covered activities are hidden). */
	public List<Dialog> dialogs() {
		List<Dialog> out = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (d.isShowing() && d.getWindow() != null && (c == top() || !(c instanceof Activity))) {
				// a dialog shown again is one window, on top
				out.remove(d);
				out.add(d);
			}
		}
		return out;
	}

	/** The roots a person sees, topmost first: popup windows, showing dialogs, then the top activity. */
	public List<View> roots() {
		List<View> roots = new ArrayList<View>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v.getClass().getName().endsWith("PopupDecorView") && v.isShown()) {
				roots.add(0, v); // popup windows, e.g. a long-press menu
			}
		}
		List<Dialog> dialogs = dialogs();
		for (int k = dialogs.size() - 1; k >= 0; k--) {
			roots.add(dialogs.get(k).getWindow().getDecorView());
		}
		if (top() != null) {
			roots.add(top().getWindow().getDecorView());
		}
		return roots;
	}

	/** A shown view by id name (e.g. "btnLogin"), else by its exact text, else by text it contains, else an image by its drawable's name. */
	public View find(String key) {
		int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
		for (View root : roots()) {
			if (id != 0) {
				View v = findShownById(root, id);
				if (v != null) {
					return v;
				}
			}
		}
		for (int exact = 1; exact >= 0; exact--) {
			for (View root : roots()) {
				View v = findByText(root, key, exact == 1);
				if (v != null) {
					return v;
				}
			}
		}
		return Icons.find(this, key);
	}

	public View need(String key) {
		View v = find(key);
		if (v == null) {
			throw new AssertionError("no view \"" + key + "\" on " + topName() + ":\n" + screen());
		}
		return v;
	}

	/** Shown and at least partly on the screen (not, say, a ViewPager's neighbour page). */
	private static boolean visible(View v) {
		return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
	}

	private static View findShownById(View v, int id) {
		if (v.getId() == id && visible(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findShownById(g.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findByText(View v, String text, boolean exact) {
		if (!visible(v)) {
			return null;
		}
		if (v instanceof TextView) {
			String t = String.valueOf(((TextView) v).getText());
			if (exact ? t.equals(text) : t.contains(text)) {
				return v;
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findByText(g.getChildAt(i), text, exact);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a view as a finger would: the view or its first clickable parent, or a list row. */
	public void click(String key) {
		catchUp();
		click(need(key));
	}

	public void click(View v) {
		try {
			tap(v);
		} catch (RuntimeException e) {
			if (!exitOf(e)) {
				throw e;
			}
		}
		settle();
	}

	private static void tap(View v) {
		for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
			if (cur.getParent() instanceof AdapterView && !cur.isClickable()) {
				AdapterView<?> list = (AdapterView<?>) cur.getParent();
				int position = list.getPositionForView(cur);
				list.performItemClick(cur, position, list.getItemIdAtPosition(position));
				return;
			}
			if (cur.isClickable() || cur.hasOnClickListeners()) {
				// a disabled view takes the touch but gives no click
				if (cur.isEnabled()) {
					cur.performClick();
				}
				return;
			}
		}
		v.performClick();
	}

	public void type(String key, String text) {
		catchUp();
		View v = need(key);
		if (!(v instanceof EditText)) {
			throw new AssertionError(key + " is not a text field");
		}
		v.requestFocus();
		((EditText) v).setText(text);
		settle();
	}

	/**
	 * A finger's swipe to the next (or previous) page of a ViewPager, a screen on (or back) in a
	 * ScrollView, or a drag up (or down: a pull) over half a list or a pull-to-refresh layout.
	 */
	public void swipe(String key, boolean next) {
		catchUp();
		View v = need(key);
		while (!(v instanceof android.support.v4.view.ViewPager) && !(v instanceof android.widget.ScrollView)
				&& !(v instanceof android.widget.AbsListView) && !(v instanceof android.support.v4.widget.SwipeRefreshLayout) && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		if (v instanceof android.widget.ScrollView) {
			v.scrollBy(0, (next ? 1 : -1) * v.getHeight() * 3 / 4);
			settle();
			return;
		}
		if (v instanceof android.widget.AbsListView || v instanceof android.support.v4.widget.SwipeRefreshLayout) {
			// up: a drag from the lower to the upper part; down (back): from the first row (or the top of a refresh layout), a pull to refresh
			if (!next && v instanceof android.widget.AbsListView) {
				((android.widget.AbsListView) v).setSelection(0);
				settle();
			}
			View root = v.getRootView();
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			float x = at[0] + v.getWidth() / 2f, from = at[1] + (next ? v.getHeight() * 3 / 4f : 10), by = next ? -v.getHeight() / 2f : 400;
			long t = android.os.SystemClock.uptimeMillis();
			root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
			for (int k = 1; k <= 10; k++) {
				root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 16, android.view.MotionEvent.ACTION_MOVE, x, from + by * k / 10, 0));
			}
			root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x, from + by, 0));
			settle();
			return;
		}
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
		pager.setCurrentItem(pager.getCurrentItem() + (next ? 1 : -1), false);
		settle();
	}

	/** A finger's slow drag on a view by dy pixels (downwards; upwards when negative), e.g. turning a wheel. */
	public void drag(String key, float dy) {
		catchUp();
		View v = need(key);
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}

	/**
	 * The Back key, as a phone sends it: a key event (down, then up) to the topmost window that takes
	 * keys, a popup or a dialog before the top screen (the activity's onKeyDown, then onBackPressed).
	 */
	public void back() {
		catchUp();
		for (View window : roots()) {
			if (window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
					&& (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
				continue;
			}
			long t = android.os.SystemClock.uptimeMillis();
			try {
				window.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
				window.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
			} catch (RuntimeException e) {
				if (!exitOf(e)) {
					throw e;
				}
			}
			break;
		}
		settle();
	}

	/** The texts a person sees, topmost window first. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		for (View root : roots()) {
			collect(root, out);
		}
		return out;
	}

	public boolean shows(String text) {
		for (String t : texts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof android.webkit.WebView) {
			WebText.collect((android.webkit.WebView) v, out);
			return;
		}
		if (!visible(v)) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = String.valueOf(t.getText()).trim();
			if (s.isEmpty() && v instanceof EditText && t.getHint() != null) {
				s = "[" + t.getHint() + "]";
			}
			if (!s.isEmpty()) {
				out.add(s.replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The toasts shown since the last call. */
	public List<String> newToasts() {
		List<Toast> shown = shadowOf(app).getShownToasts();
		List<String> out = new ArrayList<String>();
		for (int k = toastsSeen; k < shown.size(); k++) {
			View view = shown.get(k).getView();
			List<String> texts = new ArrayList<String>();
			if (view != null) {
				collect(view, texts);
			} else {
				try {
					java.lang.reflect.Field text = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
					text.setAccessible(true);
					texts.add(String.valueOf(text.get(shadowOf(shown.get(k)))));
				} catch (ReflectiveOperationException e) {
					texts.add("(toast)");
				}
			}
			out.add(String.join(" ", texts));
		}
		toastsSeen = shown.size();
		return out;
	}

	/** A plain-text picture of the screen: activity, visible texts, new toasts and host events. */
	public String screen() {
		StringBuilder b = new StringBuilder();
		b.append("== ").append(topName()).append(exited ? " (app exited)" : inBackground ? " (in the background)" : "").append('\n');
		for (String t : texts()) {
			b.append("  ").append(t).append('\n');
		}
		for (String t : newToasts()) {
			b.append("  (toast) ").append(t).append('\n');
		}
		for (String e : events) {
			b.append("  (host) ").append(e).append('\n');
		}
		for (String n : StatusBar.shown(this)) {
			b.append("  (notification) ").append(n).append('\n');
		}
		events.clear();
		return b.toString();
	}

	/** Saves what the screen shows as a PNG: the top activity's window and the windows over it. */
	public void shot(File file) throws IOException {
		catchUp();
		List<View> roots = roots();
		if (roots.isEmpty()) {
			return;
		}
		java.util.Collections.reverse(roots);
		View root = roots.get(0);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		PhoneDisplay.shot(roots, new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Keeps the app's data (preferences, database, files) in dir, as a phone keeps it between starts. */
	public void saveData(File dir) throws IOException {
		copy(app.getDataDir(), dir);
	}

	/** Puts back the app's data kept by saveData, before the app starts. */
	public static void loadData(File dir) throws IOException {
		if (dir.isDirectory()) {
			copy(dir, RuntimeEnvironment.getApplication().getDataDir());
		}
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				copy(new File(from, name), new File(to, name));
			}
		} else {
			java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	public static <T> T last(Collection<T> items) {
		T last = null;
		for (T t : items) {
			last = t;
		}
		return last;
	}
}
