/*
 * Part of the host (see Host): what a shown WebView shows, as text for the screen listing — the
 * page it was given (HTML, as plain text), or the address it loads. (Robolectric's WebView takes
 * no size, so its parent decides whether it is on the screen.)
 */
package standin.host;

import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

class WebText {

	static void collect(WebView view, List<String> out) {
		if (!view.isShown() || !(view.getParent() instanceof View) || !((View) view.getParent()).getGlobalVisibleRect(new Rect())) {
			return;
		}
		ShadowWebView web = shadowOf(view);
		if (web.getLastLoadDataWithBaseURL() != null) {
			String text = Html.fromHtml(web.getLastLoadDataWithBaseURL().data).toString().trim().replace('\n', ' ');
			if (!text.isEmpty()) {
				out.add(text);
			}
		} else if (web.getLastLoadedUrl() != null) {
			out.add("(web) " + web.getLastLoadedUrl());
		}
	}
}
