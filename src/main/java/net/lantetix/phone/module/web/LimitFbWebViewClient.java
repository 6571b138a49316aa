/*
 * Navigation handler for pop-up windows opened while the chrome client limits pop-ups to Facebook
 * pages. Anchor-type link clicks are handed to the chrome client's callback, and any navigation to
 * a URL that isFbUrl rejects closes the pop-up and is reported as a failed window.
 */
package net.lantetix.phone.module.web;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class LimitFbWebViewClient extends EtWebViewClient {

	@NonNull
	public final UriChromeClient client;

	public LimitFbWebViewClient(@NonNull UriChromeClient client, @NonNull Activity activity) {
		super(activity);
		this.client = client;
	}

	@Override
	public final boolean handleLanteTixNews(WebView view, String url) {
		if (isAnchorType(view) && client.callback != null) {
			client.callback.handleAnchorType(url);
			return true;
		}

		return false;
	}

	@Override
	public final boolean handleHttpScheme(WebView view, String url) {
		if (isAnchorType(view) && client.callback != null) {
			client.callback.handleAnchorType(url);
			return true;
		}

		return false;
	}

	@Override
	public final OverrideUrlResult handleShouldOverrideUrlLoading(
			OverrideUrlResult result, WebView view, String url) {
		if (UriChromeClient.isFbUrl(url)) {
			return super.handleShouldOverrideUrlLoading(result, view, url);
		}

		// The pop-up is closed before the callback hears of the failure; result is returned
		// unchanged.
		client.onCloseWindow(view);
		if (client.callback != null) {
			client.callback.failedToCreateWindow(url);
		}
		return result;
	}
}
