/*
 * Part of the host (see Host): what a phone's display does and Robolectric leaves out. The window
 * manager keeps a dialog window inside the screen (a bottom sheet placed at y = screen height ends
 * up at the bottom edge; Robolectric places it off the screen and squeezes its content), and each
 * drawn frame moves scroll animations on (a ViewPager's smooth scroll to a tapped tab), which
 * Robolectric never draws.
 */
package standin.host;

import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.robolectric.shadows.ShadowDialog;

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
