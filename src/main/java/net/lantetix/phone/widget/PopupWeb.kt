/*
 * Shows a full-screen web page over an activity's root view by sliding a layout up from the bottom
 * and then fading in its space view, and on dismiss fades that view out and slides the layout
 * away. A Builder creates the instance and sets the URL and dismiss listener, and show, dismiss
 * and onBackPressed then drive it. The layout, WebView and chrome client are built on the first
 * show and reused afterwards, and later shows only load or reload the page. The shown flag and the
 * two slide animators are shared state, and show and dismiss ignore calls while either slide is
 * running.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient

@SuppressLint("StaticFiledLeak")
class PopupWeb private constructor(private val activity: Activity, private val rootView: ViewGroup) {

    /**
     * Inflated on the first show and then kept attached to rootView for every later show; null
     * until then.
     */
    private var container: ViewGroup? = null
    private var webView: WebView? = null
    private var popWebView: UriChromeClient? = null
    private var spaceView: View? = null
    private var progressBar : ProgressBar? = null
    /**
     * Set to true at the start of show and to false at the start of dismiss, before any animation
     * has finished.
     */
    private var shown: Boolean = false
    private var url: String? = null
    /**
     * Rebuilt on every show or dismiss, and a running one blocks both of those calls.
     */
    private var slideInAnimator: ValueAnimator? = null
    private var slideOutAnimator: ValueAnimator? = null
    private var dismissListener: IDismissListener? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    fun isShown() = shown

    fun show() {
        if (activity.isFinishing || shown) return
        // Only the two slide animators are checked here, not the alpha fade of the space view.
        val animating = slideInAnimator?.isRunning == true || slideOutAnimator?.isRunning == true
        if (animating) return

        // A null URL becomes an empty string so that it can be compared with the WebView's current
        // URL below.
        val targetUrl = url ?: ""

        shown = true
        // Everything inside this block runs only once per instance.
        if (container == null) {
            container = LayoutInflater.from(activity).inflate(R.layout.popup_web, null, false) as ViewGroup
            with(container!!) {
                // consume touches so they don't reach the views below
                setOnTouchListener { _, _ -> true }
                webView = findViewById<WebView>(R.id.webview)
                spaceView = findViewById<View>(R.id.space_view).apply { setOnClickListener { dismiss() } }
                progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                // This client goes to UriChromeClient together with the container; like the client
                // set on webView below, it shows the progress bar when a page starts and hides it
                // when the page finishes.
                val webViewClient = object: EtWebViewClient(activity) {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        progressBar?.apply {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        }
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        progressBar?.apply {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                        super.onPageFinished(view, url)
                    }
                }
                popWebView = object : UriChromeClient(activity, this, webViewClient) {}
                // Passes the number of children the container holds right after inflation.
                popWebView?.setPopWebViewLayoutOrder(this.childCount)

                webView?.webChromeClient = popWebView
                webView?.webViewClient = object: EtWebViewClient(activity) {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        progressBar?.apply {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        }
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        progressBar?.apply {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                        super.onPageFinished(view, url)
                    }
                }
                webView?.settings?.apply {
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    // WebView only sends window-opening requests to the chrome client's
                    // onCreateWindow when multiple windows are enabled.
                    setSupportMultipleWindows(true)
                    enableZoom()
                }

                // prepare cookie for log in
                with(CookieManager.getInstance()) {
                    if (this == null) return@with
                    setAcceptCookie(true)
                    // Third-party cookie acceptance is set per WebView, so this needs the webView
                    // found above.
                    setAcceptThirdPartyCookies(webView, true)
                }
                this@PopupWeb.rootView.addView(container)
            }
        }

        // A different URL is loaded, while the page already showing is reloaded, so each show
        // refreshes its content.
        if (targetUrl != webView?.url) webView?.loadUrl(targetUrl) else webView?.reload()

        slideInAnimator?.cancel()
        // Slides translationY from the root height, fully below the screen, up to 0 over 250 ms;
        // the 150 ms fade-in follows, so a show takes about 400 ms.
        slideInAnimator = createAnimator(rootView.height.toFloat(), 0f, ANIMATION_SLIDE_IN_DURATION)
        slideInAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Visibility is restored here because an earlier dismiss leaves the container
                // GONE.
                container?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                animateAlpha(true, null)
            }
        })
        slideInAnimator?.start()
    }

    fun dismiss() {
        if (!shown) return
        val animating = slideInAnimator?.isRunning == true || slideOutAnimator?.isRunning == true
        if (animating) return
        // Cleared at once, so a back press or a second dismiss during the fade is ignored.
        shown = false

        slideOutAnimator?.cancel()
        // Built now but started only after the space view has faded out.
        slideOutAnimator = createAnimator(0f, rootView.height.toFloat(), ANIMATION_SLIDE_OUT_DURATION)
        slideOutAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // do nothing
            }
            override fun onAnimationEnd(animation: Animator) {
                container?.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {
                // do nothing
            }
            override fun onAnimationStart(animation: Animator) {
                // do nothing
            }
        })
        animateAlpha(false, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Checks shown again because show can pass its animator check during this 75 ms
                // fade, which is not one of the two animators; after a show the slide-out is
                // skipped.
                if (!shown) slideOutAnimator?.start()
            }
        })

        // The listener is called right away, before either animation has run.
        dismissListener?.onDismiss()
    }

    /**
     * Returns true whenever the popup is shown, even when dismiss ignores the call because a slide
     * is running; an open nested pop view is closed instead of the popup.
     */
    fun onBackPressed(): Boolean {
        var handled = false
        if (shown) {
            if (popWebView != null && popWebView!!.isPopViewAdded) {
                popWebView!!.closePopWebView()
            } else {
                dismiss()
            }
            handled = true
        }
        return handled
    }

    /**
     * The parameter shadows the field of the same name and only picks the direction and the
     * duration. A ViewPropertyAnimator keeps its listener between runs, so passing null on fade-in
     * clears the one a dismiss set, and that old listener cannot start a slide-out.
     */
    private fun animateAlpha(shown: Boolean, listener: Animator.AnimatorListener?) {
        val alpha = if (shown) 1f else 0f
        val duration = if (shown)
            ANIMATION_SLIDE_IN_ALPHA_DURATION
        else
            ANIMATION_SLIDE_OUT_ALPHA_DURATION

        spaceView?.animate()?.alpha(alpha)?.setDuration(duration)?.setListener(listener)?.start()
    }

    /**
     * Each frame writes the animated value to the container's translationY, and the updates do
     * nothing while the container is null.
     */
    private fun createAnimator(fromYValue: Float, toYValue: Float, duration: Long): ValueAnimator {
        return ValueAnimator.ofFloat(fromYValue, toYValue).apply {
            this.duration = duration
            // slide the popup vertically
            addUpdateListener { container?.translationY = animatedValue as Float }
        }
    }

    interface IDismissListener {
        fun onDismiss()
    }

    /**
     * The only way to get an instance, since the constructor is private; its setters write
     * straight into the wrapped popup.
     */
    class Builder(private val popupWeb: PopupWeb) {

        companion object {

            fun with(activity: Activity, rootView: ViewGroup): Builder {
                return Builder(PopupWeb(activity, rootView))
            }
        }

        fun setUrl(url: String?): Builder {
            popupWeb.setUrl(url)
            return this
        }

        fun setDismissListener(listener: IDismissListener?): Builder {
            popupWeb.dismissListener = listener
            return this
        }

        fun build() = popupWeb
    }

    companion object {
        const val ANIMATION_SLIDE_IN_DURATION = 250L
        /**
         * A dismiss fades for 75 ms and then slides for 200 ms, about 275 ms in all.
         */
        const val ANIMATION_SLIDE_OUT_DURATION = 200L
        const val ANIMATION_SLIDE_IN_ALPHA_DURATION = 150L
        const val ANIMATION_SLIDE_OUT_ALPHA_DURATION = 75L
    }
}
