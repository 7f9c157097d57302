/*
 * Part of the host (see Host): a finger's scroll of a list (ListView, GridView) or a ScrollView
 * by most of its height, to show what is below (or above) the screen's edge.
 */
package standin.host;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ListScroll {

	public static void scroll(Host host, String key, boolean down) {
		View v = host.need(key);
		while (!(v instanceof AbsListView) && !(v instanceof ScrollView) && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		int dy = (down ? 1 : -1) * v.getHeight() * 3 / 4;
		if (v instanceof AbsListView) {
			((AbsListView) v).scrollListBy(dy);
		} else {
			v.scrollBy(0, dy);
		}
		host.settle();
	}
}
