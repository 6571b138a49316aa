/*
 * Shows a web page in the fragment's WebView and connects it to native screens. onCreate reads the
 * URL and title from the arguments. onCreateView inflates the layout and installs the chrome
 * client, the web client and the WebView settings. onActivityCreated then loads the URL, so every
 * client is in place before the first request. The bridge built in createJsBridge is kept in
 * jsBridge2 so that back presses and login results can be passed on to the page.
 */
package net.lantetix.phone.app.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.module.web.SigningBoardJsBridgeImpl
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.ITabBar

@SuppressLint("SetJavaScriptEnabled", "StaticFiledLeak")
class SigningBoardFragment : WebViewFragmentBase(), IOnBackPressedOverride {

    /**
     * Holds the same object that createJsBridge returns. It stays null until that method runs, and
     * back presses then fall through to the caller.
     */
    var jsBridge2: SigningBoardJsBridgeImpl? = null
        private set

    override var webChromeClient: UriChromeClient? = null

    private var url: String? = null
    lateinit var progressBar: ProgressBar
    lateinit var contentLayout: RelativeLayout

    private var tabBar: ITabBar? = null

    private var title = ""

    override fun getMenuType(): String {
        return "m"
    }

    override fun createJsBridge(): IJsBridge {
        // Throws if this runs before onCreateView has assigned mainView.
        val tmpJsBridge2 = SigningBoardJsBridgeImpl(mainView!!)
        tmpJsBridge2.jsCallback = (object : SigningBoardJsBridgeImpl.JsCallback {
            override fun onCloseWebView() {
                // When select returns false, the main page activity is opened instead;
                // startActivityWithoutException is given logTag.
                if (!EtMainMenuSelector.select(activity, EtMainMenuSelector.FeatureType.NEWS_LIST)) {
                    val intent = Intent(context, MainPageActivity::class.java)
                    this@SigningBoardFragment.startActivityWithoutException(
                        logTag,
                        intent
                    )
                }
            }

            override fun onTitleLoaded(title: String) {
                setTitle(title)
            }

            override fun onGaScreen(screen: String) {
                // While the fragment is detached, activity is null and the screen event is
                // dropped.
                activity?.let {
                    GATracker.setCurrentScreen(it, screen)
                }
            }

            override fun onGa4Screen(screen: String) {
                activity?.let {
                    Ga4CommonJsBridge.logScreen(it, screen)
                }
            }
        })

        jsBridge2 = tmpJsBridge2
        return tmpJsBridge2
    }

    override fun loadContent() {
        // url stays null when the fragment has no arguments, and nothing is loaded then.
        url?.run {
            loadUrl(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the member login request code is handled. The page is asked for member info
        // whatever the resultCode is.
        when (requestCode) {
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> {
                jsBridge2?.requestMemberInfo()
            }
        }
    }

    override fun onChildActionBackPressed(): Boolean {
        return false
    }

    override fun onChildBackPressed(): Boolean {
        // The back press counts as consumed only when a bridge exists to notify the page;
        // otherwise false lets the caller handle it.
        jsBridge2?.notifyBackEvent() ?: return false
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? IActivityListenerGetter)?.run {
            tabBar = iTabBar
            iLoadingProgress.hide()
        }

        arguments?.run {
            var url = getString(
                "net.lantetix.ETstar.Url",
                ""
            )
            val title = getString(
                "title",
                ""
            )
            if (!EtApiUtils.isHttpUrl(url)) {
                url = "file:///android_asset/webview/web/index.html?$url"
            }
            this@SigningBoardFragment.url = url;
            this@SigningBoardFragment.title = title
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // If inflation gives null, a toast is shown and an empty View is returned. That early
        // return skips every step below, so progressBar, contentLayout and mainView stay unset.
        val rootView: RelativeLayout? = inflateLayout(inflater, container, R.layout.fragment_wv_page) as RelativeLayout?
            ?: return inflater.context.run {
                showToast(R.string.wv_error)
                View(inflater.context)
            }
        contentLayout = rootView!!

        progressBar = rootView.findViewById(R.id.et_wv_progress_bar)
        mainView = rootView.findViewById(R.id.et_wv)

        activity?.run {
            // Popup windows opened by the page get JavaScript and DOM storage enabled, like the
            // main WebView.
            this@SigningBoardFragment.webChromeClient = object : UriChromeClient(this, contentLayout) {
                override fun configNewWindowSettings(webSettings: WebSettings) {
                    webSettings.javaScriptEnabled = true
                    webSettings.domStorageEnabled = true
                    webSettings.setSupportMultipleWindows(true) // for popup window
                }
            }

            webChromeClient?.setProgressBar(progressBar)
            mainView?.webChromeClient = webChromeClient
            // this@run is the host activity, given to the web client.
            mainView?.webViewClient = object : EtWebViewClient(this@run) {
                override fun getNewsSchemeParameters(url: String): NewsContentActivity.BundleBuilder {
                    return super.getNewsSchemeParameters(url).let {
                        this@SigningBoardFragment.getNewsSchemeBundleBuilder(it)
                    }
                }

                // Returning true stops the WebView from loading the login URL itself, and the
                // native login screen opens instead.
                override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
                    launchLoginPage()
                    return true
                }

                override fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
                    launchPetLoginPage()
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Re-applies the argument title after every page load. Any title that
                    // onTitleLoaded set earlier is replaced here.
                    setTitle(this@SigningBoardFragment.title)
                }

                override fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
                    this@SigningBoardFragment.closeBlankPageIfAdUrlNotMatch(activity)
                }

                // After a deep link is handled, the host activity is finished.
                override fun handleDeepLinkAfterLaunch() {
                    this@SigningBoardFragment.activity?.finish()
                }
            }
            mainView?.settings?.run {
                domStorageEnabled = true
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccess = true
                // File URLs, such as the bundled asset page, may load, but their scripts are
                // denied access to other file URLs and to other origins.
                setAllowFileAccessFromFileURLs(false)
                setAllowUniversalAccessFromFileURLs(false)
                allowContentAccess = true
                mediaPlaybackRequiresUserGesture = false
            }
        }
        // The tab bar is hidden while this fragment's view exists.
        tabBar?.hide()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the root view hold focus in touch mode so that it receives key events.
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    companion object
}
