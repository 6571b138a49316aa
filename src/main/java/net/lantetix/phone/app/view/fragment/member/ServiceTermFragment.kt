/*
 * Shows the member service terms or the privacy policy in a web view, with the choice and URL
 * taken from navigation arguments. onCreate reads the arguments and sets the title, and
 * onCreateView inflates the layout and keeps its web view as mainView. onViewCreated then sets the
 * clients, enables zoom, loads mainUrl and sends GA, GA4 and DMP page events. isPrivacyPolicy is
 * set in onCreate and picks the title, GA screen and DMP name, so the lifecycle order of onCreate
 * before onViewCreated matters.
 */
package net.lantetix.phone.app.view.fragment.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ServiceTermHelper
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.utils.GATracker
import org.koin.android.ext.android.inject

/*
 * 會員 - 服務條款的頁面
 */
class ServiceTermFragment : WebViewFragmentBase() {

    var isPrivacyPolicy = false
    var isFromSettings = false

    private var uriChromeClient: UriChromeClient? = null
    private val dmpClient: IEtDmpClient by inject()
    private val ga4ServiceTermHelper by lazy {
        Ga4ServiceTermHelper()
    }

    /**
     * A null mainUrl still triggers loadUrl, with orEmpty supplying the argument.
     */
    override fun loadContent() {
        mainView?.loadUrl(mainUrl.orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments both flags stay false and mainUrl becomes null.
        val serviceTermFragmentArgs = arguments?.let { args -> ServiceTermFragmentArgs.fromBundle(args) }
        isPrivacyPolicy = serviceTermFragmentArgs?.isPrivacyPolicy ?: false
        isFromSettings = serviceTermFragmentArgs?.isFromSettings ?: false
        mainUrl = serviceTermFragmentArgs?.url

        setTitle(
            if (isPrivacyPolicy) getString(R.string.member_privacy_policy) else getString(R.string.member_service_terms)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflateLayout(inflater, container, R.layout.fragment_wv_page) as RelativeLayout?
        if (layout == null) {
            inflater.context.showToast(R.string.wv_error)
            // If inflation fails, a toast is shown and an empty View is returned. mainView then
            // stays unset, and the later calls on it are skipped by safe calls.
            return View(inflater.context)
        }

        mainView = layout.findViewById(R.id.et_wv)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A detached fragment returns here before any client setup, loading or analytics.
        val activity = activity ?: return
        // web chrome client
        setWebChromeClient(UriChromeClient(activity, mainView))
        // progress
        webChromeClient?.setProgressBar(null)
        // 設定 WebChromeClient
        mainView?.webChromeClient = webChromeClient
        // 設定 WebViewClient
        mainView?.webViewClient = object : EtWebViewClient(activity) {

        }
        mainView?.settings?.enableZoom()
        loadContent()

        getActivity()?.let {
            // GA
            var gaScreen = if (isPrivacyPolicy) {
                getString(R.string.ga_screen_member_privacy)
            } else {
                getString(R.string.ga_screen_member_term)
            }
            // A gaScreen argument, when present, overrides the default screen name chosen from
            // isPrivacyPolicy.
            arguments?.let { arg ->
                val args = ServiceTermFragmentArgs.fromBundle(arg)
                gaScreen = args.gaScreen ?: gaScreen
            }
            GATracker.setWebScreen(it, gaScreen)

            ga4ServiceTermHelper.logScreenServiceTerm(it, isFromSettings, isPrivacyPolicy)
        }

        // DMP
        getString(
            if (isPrivacyPolicy) {
                R.string.dmp_member_privacy
            } else {
                R.string.dmp_member_term
            }
        ).let { url ->
            DmpReqVo.Page.Item().let { item ->
                item.name = url
                // The same resource string serves as the item name and as both string arguments
                // that follow the false flag.
                dmpClient.sendItem(
                    "page", false, url, url, null, item
                )
            }
        }
    }

    fun setWebChromeClient(webChromeClient: UriChromeClient?) {
        this.uriChromeClient = webChromeClient
    }

    override val webChromeClient: UriChromeClient?
        get() = uriChromeClient

    override fun isCoverAdPerformable(adType: Int): Boolean {
        return false
    }
}
