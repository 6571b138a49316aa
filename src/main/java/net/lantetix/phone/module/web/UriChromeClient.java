/*
 * Opens links that a page wants in a new window as a pop-up WebView inside the given container,
 * and closes it again. onCreateWindow reads the link URL, ignores a repeat of the last request,
 * decides by URL type whether a window is allowed, then builds a NestedWebView using this chrome
 * client and either the supplied WebViewClient, a LimitFbWebViewClient or a UriWebViewClient. Only
 * one pop-up exists at a time: popWebView, popViewAdded and lastPopWindowPair are set together on
 * open and cleared together in closePopWebView.
 */
package net.lantetix.phone.module.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import net.lantetix.phone.helper.UriHelper;
import net.lantetix.phone.kotlin.extension.WebViewExtensionsKt;
import net.lantetix.phone.utils.EtApiUtils;
import net.lantetix.phone.widget.etview.impl.NestedWebView;

/**
 * WebChromeClient implementation handling pop-up webviews.
 *
 */
public class UriChromeClient extends EtWebChromeClient {

	public static final int DEFAULT_FLAG;

	static {
		DEFAULT_FLAG = 0;
	}

	public final ViewGroup container;
	public final WebViewClient webViewClient;
	public UriChromeClientCallback callback;
	public NestedWebView popWebView;
	// 指定彈出的新視窗要放到容器中的哪一個 index。
	public int popViewIndex = -1;
	public boolean popViewAdded = false;
	/**
	 * When true, pop-ups are allowed only for Facebook URLs or URLs of no recognized type, and
	 * their navigation goes through LimitFbWebViewClient.
	 */
	public boolean limitFbWindow = false;
	/**
	 * Holds the link URL and page URL of the open pop-up, so the same request is ignored until the
	 * pop-up is closed.
	 */
	public Pair lastPopWindowPair = null;

	public UriChromeClient(Activity activity, ViewGroup container) {
		this(activity, container, null);
	}

	public UriChromeClient(Activity activity, ViewGroup container, WebViewClient webViewClient) {
		super(activity);
		this.container = container;
		this.webViewClient = webViewClient;
	}

	// 設定此callback，可準確得知網頁發生甚麼事情
	public void setUriChromeClientCallback(UriChromeClientCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCloseWindow(WebView window) {
		closePopWebView();
	}

	public void closePopWebView() {
		// Does nothing when no pop-up is open; clearing lastPopWindowPair lets the same link open
		// a pop-up again.
		if (popViewAdded) {
			popViewAdded = false;
			container.removeView(popWebView);
			popWebView.destroy();
			popWebView = null;
			lastPopWindowPair = null;
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		final Activity activity = getActivity();
		if (activity == null || view == null) {
			return false;
		}

		// requestFocusNodeHref fills the message data with the focused link under the "url" key;
		// the page's own URL becomes the second half of the pair.
		final Message href = view.getHandler().obtainMessage();
		view.requestFocusNodeHref(href);
		String urlStr = href.getData().getString("url");
		final String hrefOrigStr = view.getUrl();

		// 已經執行過相同的 request 則不繼續
		final Pair temp = new Pair(urlStr, hrefOrigStr);
		if (temp.equals(lastPopWindowPair)) {
			return false;
		}

		boolean allowNewWindow = false;

		// The back scheme never opens a window: the callback closes the page, and since
		// allowNewWindow stays false it is also reported as a failed window.
		if (!"lantetix://back".equals(urlStr)) {
			if (limitFbWindow) {
				if (urlStr == null) {
					// With no link URL, the page's URL is checked instead.
					urlStr = (String) temp.second;
				}
				UriHelper.URL_TYPE urlType = UriHelper.getUrlType(urlStr);
				if (urlType != UriHelper.URL_TYPE.NONE && !isFbUrl(urlStr)) {
					allowNewWindow = false;
				} else {
					allowNewWindow = true;
				}
			} else {
				UriHelper.URL_TYPE urlType = UriHelper.getUrlType(urlStr);
				// Allowed are URLs of no recognized type, http/https and the news scheme; any
				// other recognized type is refused.
				if (urlType != UriHelper.URL_TYPE.NONE
						&& urlType != UriHelper.URL_TYPE.SCHEME_HTTP_HTTPS
						&& urlType != UriHelper.URL_TYPE.SCHEME_LANTETIX_NEWS) {
					allowNewWindow = false;
				} else {
					allowNewWindow = true;
				}
			}
		} else {
			final UriHelper.URL_TYPE urlType = UriHelper.getUrlType(urlStr);
			if (callback != null) {
				callback.closePage();
			}
		}

		if (!allowNewWindow) {
			if (callback != null) {
				callback.failedToCreateWindow(urlStr);
			}
			return false;
		}

		// A request coming from the pop-up itself does not close it first; any other request
		// replaces the old pop-up.
		if (view != popWebView) {
			closePopWebView();
		}
		lastPopWindowPair = temp;

		popViewAdded = true;
		popWebView = new NestedWebView(activity);
		popWebView.setVerticalScrollBarEnabled(false);
		popWebView.setHorizontalScrollBarEnabled(false);
		// set WebViewClient
		if (webViewClient == null) {
			popWebView.setWebViewClient(limitFbWindow
					? new LimitFbWebViewClient(UriChromeClient.this, activity)
					: new UriWebViewClient(UriChromeClient.this, activity));
		} else {
			popWebView.setWebViewClient(webViewClient);
		}
		// set WebChromeClient
		popWebView.setWebChromeClient(this);

		WebSettings settings = popWebView.getSettings();
		if (settings != null) {
			configNewWindowSettings(settings);
		}

		ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		popWebView.setLayoutParams(layoutParams);
		container.addView(popWebView, popViewIndex);

		// The new view goes into the transport and the message is sent, so the page's window
		// request is served by the pop-up.
		WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
		webViewTransport.setWebView(popWebView);
		resultMsg.sendToTarget();

		return true;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configNewWindowSettings(@NonNull WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		WebViewExtensionsKt.enableZoom(settings);
	}

	public boolean isPopViewAdded() {
		return popViewAdded;
	}

	public void setPopWebViewLayoutOrder(int changeBy) {
		this.popViewIndex = changeBy;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

		// Returning true marks console messages as handled, so WebView does not log them.
		return true;
	}

	public void setLimitFbWindow(boolean limitFbWindow) {
		this.limitFbWindow = limitFbWindow;
	}

	public static boolean isFbUrl(String url) {
		if (url == null) {
			return false;
		}
		String urlLowerCase = url.toLowerCase();
		if (EtApiUtils.isHttpUrl(url)) {
			if (urlLowerCase.contains("fbcomment") || urlLowerCase.contains("facebook")) {
				return true;
			}
		}

		return false;
	}
}
