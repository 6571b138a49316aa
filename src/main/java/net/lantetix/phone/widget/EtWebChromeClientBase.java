package net.lantetix.phone.widget;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Base of the app's chrome clients: it keeps its activity weakly, so a web view that outlives the
 * activity does not hold it, and shows the page's loading progress on a progress bar.
 */
public class EtWebChromeClientBase extends WebChromeClient
{
	private final WeakReference<Activity> activityRef;

	@Nullable
	private ProgressBar progressBar;

	public EtWebChromeClientBase(Activity activity) {
		activityRef = new WeakReference<>(activity);
	}

	/**
	 * @return the activity, or null once it is gone
	 */
	@Nullable
	public Activity getActivity() {
		return activityRef.get();
	}

	@Nullable
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * The bar shows the loading progress and hides once the page is loaded; null shows none.
	 */
	public void setProgressBar(@Nullable ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (progressBar != null) {
			progressBar.setProgress(newProgress);
			progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
