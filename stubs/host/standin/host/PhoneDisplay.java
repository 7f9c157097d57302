/*
 * Part of the host (see Host): what a phone's display does and Robolectric leaves out. The window
 * manager keeps a dialog window inside the screen (a bottom sheet placed at y = screen height ends
 * up at the bottom edge; Robolectric places it off the screen and squeezes its content), and each
 * drawn frame moves scroll animations on (a ViewPager's smooth scroll to a tapped tab), which
 * Robolectric never draws. Windows are drawn as a phone draws its frames: when they changed, at
 * the clock's time (so view and layout animations, e.g. a list's rows fading in, run with it),
 * and a screenshot puts each window where its gravity places it, with the screen dimmed under the
 * topmost window that dims what is behind it (a dialog).
 */
package standin.host;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

class PhoneDisplay {

	/** A frame's scroll step: what drawing the window does for scroll animations (ViewPager, Scroller). */
	static void computeScrolls(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		v.computeScroll();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				computeScrolls(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** A frame: each window that changed since it was last drawn is drawn (recorded) at the clock's time, once laid out (a pending layout comes with the next frame's traversal). */
	static void frame(List<View> roots) {
		for (View root : roots) {
			if (root.isDirty() && root.getWidth() > 0 && !root.isLayoutRequested()) {
				Picture picture = new Picture();
				draw(root, picture.beginRecording(root.getWidth(), root.getHeight()));
				picture.endRecording();
			}
		}
	}

	/**
	 * Whether the app's shown screens move on toward an end: a frame is due for a shown window (a
	 * layout, or a scroll or a finite animation while no endless animation shows: a turning ring, an
	 * indeterminate progress bar, a looping frame animation, whose frames never stop and are no work
	 * to wait for; nor while a sound plays: a person listens, and can act meanwhile). Windows that
	 * are covered (a stopped activity's text cursor still blinks here) don't count.
	 */
	static boolean animating(List<View> roots) {
		boolean due;
		try {
			Field traversal = Class.forName("android.view.ViewRootImpl").getDeclaredField("mTraversalScheduled");
			traversal.setAccessible(true);
			Field queues = Choreographer.class.getDeclaredField("mCallbackQueues");
			queues.setAccessible(true);
			Object animations = ((Object[]) queues.get(Choreographer.getInstance()))[1]; // CALLBACK_ANIMATION: animators, postOnAnimation
			Field head = animations.getClass().getDeclaredField("mHead");
			head.setAccessible(true);
			due = head.get(animations) != null;
			for (View root : roots) {
				if (root.getParent() != null && traversal.getBoolean(root.getParent())) {
					if (root.isLayoutRequested()) {
						return true;
					}
					due = true;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (!due || Devices.soundPlaying()) {
			return false;
		}
		for (View root : roots) {
			if (endless(root)) {
				return false;
			}
		}
		return true;
	}

	private static boolean endless(View v) {
		if (!v.isShown()) {
			return false;
		}
		Animation a = v.getAnimation();
		if (a != null && !a.hasEnded() && a.getRepeatCount() == Animation.INFINITE || v instanceof ProgressBar && ((ProgressBar) v).isIndeterminate()
				|| looping(v.getBackground()) || v instanceof ImageView && looping(((ImageView) v).getDrawable())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (endless(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** A frame animation that starts over at its end (e.g. a voice message's waves while it plays). */
	private static boolean looping(Drawable d) {
		return d instanceof AnimationDrawable && ((AnimationDrawable) d).isRunning() && !((AnimationDrawable) d).isOneShot();
	}

	/** Draws a window as the display does, with the clock's time as the drawing time (animations take it). */
	static void draw(View root, Canvas canvas) {
		try {
			Field info = View.class.getDeclaredField("mAttachInfo");
			info.setAccessible(true);
			Object attachInfo = info.get(root);
			if (attachInfo != null) {
				Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
				time.setAccessible(true);
				time.setLong(attachInfo, SystemClock.uptimeMillis());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		root.draw(canvas);
	}

	/** Draws the windows, bottom one first (it gives the screen's size), each where its gravity places it on the screen. */
	static void shot(List<View> windows, Canvas canvas) {
		Rect screen = new Rect(0, 0, windows.get(0).getWidth(), windows.get(0).getHeight());
		View dimmed = null;
		for (View w : windows) {
			if (w.getLayoutParams() instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				dimmed = w;
			}
		}
		for (View w : windows) {
			Rect frame = new Rect(screen);
			if (w != windows.get(0) && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
				Gravity.apply(Gravity.getAbsoluteGravity(lp.gravity, w.getLayoutDirection()), w.getWidth(), w.getHeight(), screen, lp.x, lp.y, frame);
				if (w == dimmed) {
					canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
				}
			}
			canvas.save();
			canvas.translate(frame.left, frame.top);
			draw(w, canvas);
			canvas.restore();
		}
	}

	/** True when a window was moved. */
	static boolean fit() {
		boolean moved = false;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Window window = d.getWindow();
			View decor = window == null ? null : window.peekDecorView();
			if (!d.isShowing() || decor == null || decor.getHeight() == 0) {
				continue;
			}
			DisplayMetrics m = d.getContext().getResources().getDisplayMetrics();
			Rect screen = new Rect(0, 0, m.widthPixels, m.heightPixels);
			WindowManager.LayoutParams lp = window.getAttributes();
			Rect frame = new Rect();
			Gravity.apply(lp.gravity, decor.getWidth(), decor.getHeight(), screen, lp.x, lp.y, frame);
			Rect inside = new Rect(frame);
			Gravity.applyDisplay(lp.gravity, screen, inside);
			int dy = inside.top - frame.top;
			if (dy != 0) {
				lp.y += (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -dy : dy;
				window.setAttributes(lp);
				moved = true;
			}
		}
		return moved;
	}
}
