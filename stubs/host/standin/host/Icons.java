/*
 * Part of the host (see Host): finds a shown image by the name of the drawable it shows (e.g. the
 * "nav_add" icon of a header bar), for views that have neither an id nor a text.
 */
package standin.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

class Icons {

	static View find(Host host, String name) {
		int res = host.app.getResources().getIdentifier(name, "drawable", host.app.getPackageName());
		for (View root : host.roots()) {
			View v = res == 0 ? null : find(root, res);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static View find(View v, int res) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
				&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == res) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), res);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
