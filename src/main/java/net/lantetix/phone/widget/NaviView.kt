/*
 * Wraps a single EtAdWebView in a ConstraintLayout, pinned to the start, top and end edges, with a
 * height that either wraps content or follows an aspect ratio. Pages talk back through a
 * JavaScript bridge and a custom web view client, which turn page events into GA screen logs,
 * activity finishes, browser launches or calls on the RequestCallback. The host answers through
 * the set methods, each of which invokes a named JavaScript function in the page. The host also
 * drives pause, resume and destroy. These are tracked in lifecycleState, so repeated calls do
 * nothing and load is ignored once the view is destroyed.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

import net.lantetix.module.common.extensions.removeFromParent
import net.lantetix.module.utils.extensions.getActivity
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.callJavascript
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.WebJsBridgeImpl
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.EtAdWebView

import org.koin.java.KoinJavaComponent

class NaviView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Host-side handlers for requests raised by the page, either through the bridge or through
     * login URLs; this class calls them but does not implement them.
     */
    interface RequestCallback {
        fun requestMemberInfo()
        fun requestMemberLoginAndTempCode()
        fun requestPetMemberLoginAndTempCode()
        fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?)
    }

    private val logTag = "NaviView"
    /**
     * Starts as CREATED, so the first pause or resume always reaches the web view.
     */
    private var lifecycleState = LifecycleState.CREATED

    private val webView: EtAdWebView
    private var currentNaviWeb: NaviWebBean? = null

    /**
     * Assigned during init by setUpJsBridge, so it is set before destroy reads it.
     */
    private lateinit var jsBridge: WebJsBridgeImpl
    internal var requestCallback: RequestCallback? = null

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NaviView, 0, 0)
        // Reads the first attribute of the NaviView styleable as a ratio string; when it is
        // absent, the empty string makes the web view wrap its content height.
        val dimensionRatio = styledAttributes.getString(0) ?: ""
        styledAttributes.recycle()

        // Cloning the current layout keeps any constraints already on this ConstraintLayout while
        // the web view's constraints are added.
        val constraintSet = ConstraintSet().apply { clone(this@NaviView) }
        val webView = EtAdWebView(context).apply {
            id = R.id.navi_view_web
        }
        constraintSet.constrainWidth(webView.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.connect(webView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(webView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(webView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        applyDimensionRatio(constraintSet, webView, dimensionRatio)
        addView(webView)
        this.webView = webView
        // applyTo only affects child views that are already present, so it must follow addView.
        constraintSet.applyTo(this)
        setUpJsBridge(webView)
        setUpWebSettings(webView)
    }

    private fun setUpJsBridge(webView: WebView) {
        WebJsBridgeImpl().also {
            // Member and photo requests go straight to requestCallback and are silently dropped
            // when no callback is set.
            it.jsCallback = object : WebJsBridgeImpl.JsCallback {
                override fun onGaScreen(screen: String) {
                    val activity = this@NaviView.getActivity()
                    if (activity !is FragmentActivity) {
                        return
                    }
                    GATracker.setCurrentScreen(activity, screen)
                }

                override fun onRequestMemberInfo() {
                    requestCallback?.requestMemberInfo()
                }

                // The pet member info request is routed to the pet login and temp code handler.
                override fun onRequestPetMemberInfo() {
                    requestCallback?.requestPetMemberLoginAndTempCode()
                }

                override fun onCloseWebView() {
                    val activity = this@NaviView.getActivity()
                    if (activity == null) {
                        return
                    }
                    activity.finish()
                }

                override fun openExternalURL(url: String) {
                    // Unlike the GA screen and close handlers, this uses the view's own context
                    // rather than getActivity, so it returns without launching when that context
                    // is not itself a FragmentActivity.
                    val fragmentActivity: FragmentActivity? = if (context is FragmentActivity) context as FragmentActivity else null
                    if (fragmentActivity == null) {
                        return
                    }
                    EtLauncher.launchBrowser(fragmentActivity, null, url)
                }

                override fun ga4Screen(screen: String) {
                    val activity = context as? FragmentActivity ?: return
                    Ga4CommonJsBridge.logScreen(activity, screen)
                }

                override fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
                    requestCallback?.saveToPhotos(fileName, mimeType, fileUrl)
                }
            }
            this.jsBridge = it
            // The page reaches the bridge under the name reported by jsInterfaceName, and destroy
            // removes it by that same name.
            webView.addJavascriptInterface(it, it.jsInterfaceName)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebSettings(webView: WebView) {
        // Without a host activity, the method returns before enabling JavaScript or installing
        // either client.
        val activity = getActivity() ?: return
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webView.webViewClient = object : EtWebViewClient(activity) {

            // For both news links and plain http links, isAnchorType decides the outcome. Either
            // the URL opens in a separate WebViewActivity and true is returned, so this web view
            // does not navigate, or the base class handles it.
            override fun handleLanteTixNews(view: WebView?, url: String): Boolean {
                return if (isAnchorType(view)) {
                    openInWebViewActivity(url)
                    true
                } else {
                    super.handleLanteTixNews(view, url)
                }
            }

            override fun handleHttpScheme(view: WebView?, url: String): Boolean {
                return if (isAnchorType(view)) {
                    openInWebViewActivity(url)
                    true
                } else {
                    super.handleHttpScheme(view, url)
                }
            }

            override fun closeWebView(webView: WebView?, url: String) {
                this@NaviView.getActivity()?.finish()
            }

            // Login URLs are always consumed here and turned into a request on the host; with no
            // callback set, the URL is still swallowed.
            override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
                requestCallback?.requestMemberLoginAndTempCode()
                return true
            }

            override fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
                requestCallback?.requestPetMemberLoginAndTempCode()
                return true
            }

            fun openInWebViewActivity(url: String) {
                val intent = Intent(this@NaviView.context, WebViewActivity::class.java)
                intent.putExtras(WebViewActivity.BundleBuilder.with(url).build())
                this@NaviView.context.startActivityWithoutException(logTag, intent)
            }
        }
        webView.webChromeClient = EtChromeClient(activity)
    }

    /**
     * The first call detaches the view, unregisters and releases the bridge, then destroys the web
     * view; later calls return at once.
     */
    fun destroy() {
        if (lifecycleState == LifecycleState.DESTROYED) {
            return
        }
        this.lifecycleState = LifecycleState.DESTROYED
        removeFromParent()
        webView.removeJavascriptInterface(jsBridge.jsInterfaceName)
        jsBridge.release()
        webView.destroy()
    }

    fun pause() {
        // pause and resume forward to the web view only when the state changes, so repeated calls
        // in the same state are ignored.
        if (lifecycleState == LifecycleState.PAUSED) {
            return
        }
        lifecycleState = LifecycleState.PAUSED
        webView.onPause()
    }

    fun resume() {
        if (lifecycleState == LifecycleState.RESUMED) {
            return
        }
        lifecycleState = LifecycleState.RESUMED
        webView.onResume()
    }

    fun load(naviWeb: NaviWebBean) {
        if (lifecycleState == LifecycleState.DESTROYED) {
            return
        }
        // The comparison uses the bean's equality, so an equal bean keeps the current page instead
        // of reloading it; currentNaviWeb is updated either way.
        if (naviWeb != currentNaviWeb) {
            webView.loadUrl(naviWeb.webUrl)
        }
        currentNaviWeb = naviWeb
    }

    fun clear() {
        webView.loadUrl("about:blank")
        // Resetting to null means the next load always loads, even for the bean that was shown
        // before clear.
        currentNaviWeb = null
    }

    fun setDimensionRatio(dimenstionRatio: String) {
        val constraintSet = ConstraintSet().apply { clone(this@NaviView) }
        // Follows the same rule as at construction: a blank string switches the web view back to
        // wrapping its height.
        applyDimensionRatio(constraintSet, webView, dimenstionRatio)
        constraintSet.applyTo(this)
    }

    fun setMemberNotLogin() {
        webView.callJavascript("memberNotLogin")
    }

    fun setTempCode(tempCode: String) {
        // The member is looked up from Koin on each call rather than held by the view.
        val memberX = KoinJavaComponent.get<IEtMemberX>(IEtMemberX::class.java)
        webView.callJavascript("push_member_code", memberX.member.userId, tempCode)
    }

    fun setPetTempCode(tempCode: String) {
        val petMember = KoinJavaComponent.get<IEtPetMember>(IEtPetMember::class.java)
        webView.callJavascript("push_pets_member_code", petMember.userId, tempCode)
    }

    fun setSavePhotosResult(isSuccess: Boolean) {
        webView.callJavascript("onSavePhotosResult", isSuccess)
    }

    fun setRequestCallback(callback: RequestCallback?) {
        this.requestCallback = callback
    }

    // region private
    companion object {
        /**
         * A blank ratio gives a WRAP_CONTENT height. Otherwise the height becomes
         * MATCH_CONSTRAINT, so ConstraintLayout derives it from the matched width; for example,
         * "16:9" on a 720-pixel-wide view yields 405 pixels.
         */
        private fun applyDimensionRatio(constraintSet: ConstraintSet, webView: EtAdWebView, dimenstionRatio: String) {
            if (dimenstionRatio.isBlank()) {
                constraintSet.constrainHeight(webView.id, ConstraintSet.WRAP_CONTENT)
            } else {
                constraintSet.constrainHeight(webView.id, ConstraintSet.MATCH_CONSTRAINT)
                constraintSet.setDimensionRatio(webView.id, dimenstionRatio)
            }
        }
    }
    // endregion private
}
