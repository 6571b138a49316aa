/*
 * Chrome client for the embedded web player that hands the page's full-screen view to the host
 * through two lambdas. A show stores the view and its callback, blacks the view's background and
 * forwards it. A hide tells the stored callback, forwards the stored view and clears both. release
 * only clears the state and notifies the callback without calling the hide lambda, so the host
 * removes the view itself.
 */
package net.lantetix.phone.widget.player.video.frame

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import androidx.core.content.ContextCompat
import net.lantetix.phone.widget.EtChromeClient

class VideoPlayerWebClient(
    activity: Activity,
    val onShowCustomView: (View) -> Unit,
    val onHideCustomView: (View) -> Unit
) : EtChromeClient(activity) {

    init {
        VideoPlayerHeadFragment::class.simpleName
    }

    /**
     * Non-null while a custom view is shown; it is the flag that refuses a second show.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null

    /**
     * Runs the stored callback before the host lambda, and calls the lambda only if a view was
     * stored.
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null

        customView?.let {
            onHideCustomView(it)
            customView = null
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // A show request while one view is already up is refused. The new callback is told it
        // is hidden, and the earlier view stays shown.
        if (customViewCallback != null) {
            callback.onCustomViewHidden()
            return
        }

        onShowCustomView(view)

        customView = view
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.black))

        customViewCallback = callback
    }

    fun release() {
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        customView = null
    }
}
