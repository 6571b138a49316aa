/*
 * Shows a page's full-screen view, such as a video or ad, over the activity and passes the page's
 * file requests to the host. onShowCustomView lays the view over the coordinator layout, or over
 * the content root when that is absent, blacks out the status bar, adds a back button and frees
 * rotation. onHideCustomView reverses these steps and locks portrait. customView,
 * customViewCallback and savedStatusBarColor carry state from show to hide.
 */
package net.lantetix.phone.module.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import net.lantetix.phone.R
import net.lantetix.phone.widget.EtWebChromeClientBase

/**
 * 我們自己的 WebChromeClient。
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
open class EtWebChromeClient(activity: Activity) : EtWebChromeClientBase(activity) {
    /**
     * Non-null while a full-screen view is shown; onShowCustomView refuses new views while it is
     * set, and onHideCustomView does nothing when it is null.
     */
    var customView: View? = null
        protected set

    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    private val fullScreenLayoutParams: ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * Status bar colour from before full screen, restored on hide.
     */
    private var savedStatusBarColor = 0

    /** The page's pending file request, answered by [setUploadMessageResult]. */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    /** File requests carry a list of files (the form web views have taken since Android L). */
    fun isUploadMessageAfterL(): Boolean = true

    /**
     * Hands the files to the pending request once and clears it, so a repeat call with no pending
     * request does nothing.
     */
    fun setUploadMessageResult(result: Array<Uri>) {
        uploadMessage?.onReceiveValue(result)
        uploadMessage = null
    }

    /** Keeps the page's file request; the host starts the picker and hands back the files. */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // An unanswered earlier request gets null, which cancels it, before the new one replaces
        // it; returning true tells the WebView the app will answer.
        uploadMessage?.onReceiveValue(null)
        uploadMessage = filePathCallback
        return true
    }

    /**
     * 若正在觀看全螢幕 Web 影片或是廣告（含三方廣告），按「返回鍵」後要結束該影片
     * 或退出為沒在觀看該影片狀態(回到 Web 頁面)。
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHideCustomView() {
        super.onHideCustomView()
        // Returns when nothing is shown, so a second hide, e.g. from the back button and then the
        // back key, changes nothing.
        val customView = customView ?: return
        val activity = activity ?: return

        (
            activity.findViewById<ViewGroup>(R.id.coordinator_layout)
                ?: activity.findViewById(R.id.content_root)
            )
            ?.removeView(customView)

        // remove btn
        customView.findViewById<View>(R.id.back_btn)?.let { backBtn ->
            (this.customView as? ViewGroup)?.removeView(backBtn)
        }
        activity.window?.let { window ->
            window.statusBarColor = savedStatusBarColor
        }

        // Tells the WebView that full screen has ended, before customView is cleared.
        customViewCallback?.onCustomViewHidden()

        this.customView = null

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 當有 Web 影片或是廣告（含三方廣告）需要全螢幕播放，會呼叫這裡
     */
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        // A second full-screen request while one is shown is turned down at once through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }

        customView = view
        view.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black))
        activity.findViewById<AppBarLayout>(R.id.et_app_bar_layout)?.setExpanded(false)
        (
            activity.findViewById<ViewGroup>(R.id.coordinator_layout)
                ?: activity.findViewById(R.id.content_root)
            )
            ?.addView(view, fullScreenLayoutParams)

        activity.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            savedStatusBarColor = window.statusBarColor
            window.statusBarColor = Color.BLACK
        }

        // add back btn
        (customView as? ViewGroup)?.let { customView ->
            val lParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val btn = ImageButton(customView.context).apply {
                setImageResource(R.drawable.main_ic_video_back)
                id = R.id.back_btn
            }
            customView.addView(btn, lParams)

            // Clearing the background leaves only the icon visible.
            btn.background = null
            // The back button leaves full screen.
            btn.setOnClickListener { onHideCustomView() }
        }

        customViewCallback = callback
        // Web 影片或是廣告（含三方廣告）全螢幕時可依感測器自由旋轉。
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
