/*
 * Default navigation handler for pop-up windows: closing the page closes the pop-up through the
 * chrome client, and each URL is first offered to the chrome client's callback. If the callback
 * takes it, the result is updated and base handling is skipped; otherwise the base class decides.
 */
package net.lantetix.phone.module.web;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class UriWebViewClient extends EtWebViewClient {

	@NonNull
	public final UriChromeClient client;

	public UriWebViewClient(@NonNull UriChromeClient client, @NonNull Activity activity) {
		super(activity);
		this.client = client;
	}

	@Override
	public final void closeWebView(WebView view, String url) {
		client.onCloseWindow(view);
	}

	@Override
	public final OverrideUrlResult handleShouldOverrideUrlLoading(
			OverrideUrlResult result, WebView view, String url) {
		if (client.callback.handleShouldOverrideUrlLoading(view, url)) {
			if (result != null) {
				result.update(true, false);
			}
			return result;
		}

		return super.handleShouldOverrideUrlLoading(result, view, url);
	}
}
