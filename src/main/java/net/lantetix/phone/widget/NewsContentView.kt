/*
 * Shows one news article in a WebView and gates adult articles behind an overlay. loadMainContent
 * builds the article URL from the bound item, the content font size, the sub-menu id, the country
 * code and the ad-disabled flag. initWebSettings installs a chrome client that hides the footer
 * bar during custom views and a web client that routes links. When a page finishes, the web client
 * pushes the stored previous and next links into page JavaScript, so setPreviousNews and
 * setNextNews must run before that. The overlay's buttons, setData and update all go through
 * shouldShowAdultTips and allowLooksAdult, which clears that flag once per page.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import java.util.Observable
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.WebHelper
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.AdultPageManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtNewsAdUtils

/** 新聞內頁的子頁面 */
@SuppressLint("StaticFiledLeak", "ViewConstructor")
class NewsContentView(activity: AppCompatActivity) : WebContentViewBase<NewsItemBean>(activity) {

    /** 上一則 */
    private var prevNews: AdjacentNews? = null

    /** 下一則 */
    private var nextNews: AdjacentNews? = null

    /** [WebChromeClient] intance */
    private var webChromeClient: EtWebChromeClient? = null

    /** 僅成人模式新增，成人頁面管理員 */
    private var adultPageMgr: AdultPageManager? = null

    /** 僅成人模式新增，成人提示window */
    private var adultRemindDlg: AlertDialog? = null

    /** 在僅成人模式下按下『繼續觀看』後，當頁到離開前都不再顯示成人提示頁 */
    private var shouldShowAdultTips = true

    /** 此view的footer bar */
    private var webFooterBar: WebFooterBar? = null

    /**
     * The base init(activity) runs before the adult overlay is attached; the footer bar is looked
     * up in the activity layout, not in this view, so it is null when that layout has no such id,
     * and every use is null-safe.
     */
    init {
        init(activity)
        initAdultPage(this)
        this.webFooterBar = activity.findViewById(R.id.web_footer_bar)
    }

    /**
     * Re-applies the current content font size to the already loaded page without reloading it.
     */
    private fun changeFontScale() {
        mainView?.also {
            WebHelper.updateFontSize(it, WebHelper.getContentFontSize())
        }
    }

    private fun initAdultPage(rootView: View) {
        adultPageMgr = AdultPageManager(rootView.context)

        adultPageMgr?.onAttachToView(rootView)

        adultPageMgr?.setButtonClickListener(object : AdultPageManager.IAdultButtonListener {
            override fun onClickNegative() {
                // Both overlay buttons do nothing unless the activity is still referenced and at
                // least resumed, so a late click after pausing is dropped.
                val activity = activityRef.get() as? AppCompatActivity ?: return
                if (!activity.lifecycle.isAtLeastResumed()) return

                // 不能看時，直接關閉
                activity.onBackPressed()
            }

            override fun onClickPositive() {
                val activity = activityRef.get() as? AppCompatActivity ?: return
                if (!activity.lifecycle.isAtLeastResumed()) return

                // 能看時，再顯示成人提醒視窗
                adultRemindDlg?.dismiss()
                // The earlier dialog is dismissed first, so repeated taps on the positive button
                // leave only one dialog referenced by adultRemindDlg.
                adultRemindDlg = EtAdultUtils.createAdultRemindDialog(
                    activity,
                    object : EtDialogManager.IDlgClickListener {
                        override fun onClickNegative(dialog: DialogInterface, which: Int) {
                            if (!activity.lifecycle.isAtLeastResumed()) return

                            // The negative dialog button broadcasts the temporary mask-close
                            // action, and the positive one below broadcasts the plain close
                            // action; both then unmask this page directly through allowLooksAdult.
                            val intent = Intent("event_id_close_adult_mask_temporarily")
                            activity.sendLocalBroadcast(intent, hashCode())

                            allowLooksAdult()
                        }

                        override fun onClickPositive(dialog: DialogInterface, which: Int) {
                            if (!activity.lifecycle.isAtLeastResumed()) return

                            activity.sendLocalBroadcast(
                                Intent("event_id_close_adult_mask"),
                                hashCode()
                            )

                            allowLooksAdult()
                        }
                    }
                )
                adultRemindDlg?.show()
            }
        })
    }

    /**
     * 顯示成人提示頁（僅成人模式才會顯示）
     *
     * @param show boolean    true代表顯示、false代表不顯示
     */
    private fun showAdultPage(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        adultPageMgr?.setVisibility(visibility)
    }

    /**
     * 僅成人模式才會有效
     * 按下『繼續觀看』後，能夠顯示成人頁面，當頁下不再顯示成人提示頁
     */
    fun allowLooksAdult() {
        // idx is the nullable adult flag: null or false returns at once. The third guard makes
        // repeat calls no-ops, so a second CloseAdultMask event changes nothing.
        val idx = data?.isAdult ?: return
        if (!idx) return
        if (!shouldShowAdultTips) return

        shouldShowAdultTips = false
        showAdultPage(false)
    }

    /**
     * Drops the adjacent links, so a reused view cannot push the last article's links into the
     * next page.
     */
    override fun clearData() {
        super.clearData()

        prevNews = null
        nextNews = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebSettings() {
        val activity = activityRef.get() as? AppCompatActivity
            ?: return

        // While the page shows a custom view, the footer bar is hidden; it is shown again when the
        // custom view is hidden.
        webChromeClient = object : EtWebChromeClient(activity) {

            override fun onHideCustomView() {
                super.onHideCustomView()
                webFooterBar?.visibility = View.VISIBLE
            }

            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                view.requestFocus()

                webFooterBar?.visibility = View.GONE
            }
        }
        webChromeClient?.setProgressBar(webProgressBar)
        mainView?.webChromeClient = webChromeClient

        mainView?.webViewClient = object : EtWebViewClient(activity) {
            override fun closeWebView(view: WebView?, url: String) {
                closePage()
            }

            // Links opened from this article carry the current article's m2Title, subMenuId and a
            // GA4 recommend-reading tag; a null title becomes an empty string.
            override fun getNewsSchemeParameters(url: String): NewsContentActivity.BundleBuilder {
                val builder = super.getNewsSchemeParameters(url)

                extraInfoBean?.also {
                    builder
                        .setM2Title(it.m2Title ?: "")
                        .setSubMenuId(it.subMenuId)
                        .setGa4(Ga4NewsPage.RecommendReading(it.m2Title ?: ""), )

                    it.customizedParentBundle?.also { bundle ->
                        builder.setActionBackToCustomizedParentBundle(bundle)
                    }
                }

                return builder
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Start is reported for myPosition only once the main load has begun, and
                // about:blank loads are ignored; onPageFinished applies the same two checks.
                if (isMainLoadStarted && url != "about:blank") {
                    webContentListener?.onContentStarted(myPosition)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                logTag.logd("上下：${prevNews?.url} ${nextNews?.url}")

                // Runs on every finished load, so links set after this point reach the page only
                // on the next load; a blank URL is never passed to setPrevNews or setNextNews.
                prevNews?.also {
                    if (!it.url.isBlank()) {
                        logTag.logd("上下：previous title: ${it.title}")
                        callJavascript("setPrevNews", it.url, it.title)
                    }
                }
                nextNews?.also {
                    if (!it.url.isBlank()) {
                        logTag.logd("上下：next title: ${it.title}")

                        callJavascript("setNextNews", it.url, it.title)
                    }
                }

                if (isMainLoadStarted && url != "about:blank") {
                    webContentListener?.onContentFinished(myPosition)
                }

                // 放置user tag資訊
                EtNewsAdUtils.apply {
                    // The encrypted device and ad ids are passed to setup_user_tag only when
                    // EtNewsAdUtils allows sending user tags.
                    if (canSendUserTag()) {
                        callJavascript("setup_user_tag", encryptDeviceId, encryptAdId)
                    }
                }
            }

            override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
                return handleShouldOverrideUrlMemberLogin()
            }

            override fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
                return handleShouldOverrideUrlPetMemberLogin()
            }

            override fun handleShouldOverrideUrlLoading(
                resultRecorder: OverrideUrlResult?, view: WebView?, url: String?
            ): OverrideUrlResult? {
                // Without a live activity, null is returned instead of calling the base handler.
                activityRef.get() as? AppCompatActivity ?: run {
                    logTag.logw("Activity is null!")
                    return null
                }

                return super.handleShouldOverrideUrlLoading(resultRecorder, view, url)
            }

            // The second path segment is read as the new pager position, so path segments [x, 3]
            // call notifyPositionChanged(3); with fewer than two segments nothing is sent. The URL
            // always counts as handled.
            override fun handleShowScheme(url: String): Boolean = with(Uri.parse(url)) {
                val paths = pathSegments
                if (paths.size >= 2) {
                    webContentListener?.notifyPositionChanged(paths[1].toInt())
                }

                true
            }

            // http links open in the app's web activity with the original ad URL from the
            // launching intent, and true is returned even when the activity is gone, so the link
            // never loads in this WebView.
            override fun handleHttpScheme(view: WebView?, url: String): Boolean {
                logTag.logd("[http/https] handleHttpScheme, url: $url")
                // http開頭的網址，開在本站的瀏覽器
                val activity = activityRef.get() as? AppCompatActivity ?: return true

                val scUrl = activity.intent.getStringExtra("key_ori_ad_url")

                EtLauncher.startWebActivity(
                    activity,
                    "",
                    url,
                    scUrl
                )

                return true
            }
        }

        mainView?.settings?.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true

            enableZoom()
        }
    }

    /**
     * With no bound data this returns false and loads nothing; otherwise the item type is
     * converted to Int and a missing sub-menu id becomes 0.
     */
    override fun loadMainContent(): Boolean {
        val url = (data ?: return false).let {
            val fontSize: Int = WebHelper.getContentFontSize()
            val countryCode: String = CountryCodeUtils.getCountryCodeForChina()
            val subMenuId: Long = extraInfoBean?.subMenuId ?: 0

            EtApiUtils.buildNewsUrl(it.type.toInt(), it.id, fontSize, "a", subMenuId, countryCode,
                EtAppController.isNewsPageAdDisabled()
            )
        } ?: ""

        mainView?.loadUrl(url)
        return true
    }

    override fun supportAutoScroll(): Boolean = false

    /**
     * Both setters only store the link; it reaches the page at the next onPageFinished.
     */
    fun setNextNews(nextNews: AdjacentNews?) {
        this.nextNews = nextNews
    }

    fun setPreviousNews(prevNews: AdjacentNews?) {
        this.prevNews = prevNews
    }

    /**
     * After the base handling, an observed CloseAdultMask event unmasks this page and
     * FontScaleChanged restyles it in place.
     */
    override fun update(o: Observable?, arg: Any?) {
        super.update(o, arg)

        when (arg) {
            is WebContentViewBase.ItemValue.CloseAdultMask -> {
                allowLooksAdult()
            }

            is WebContentViewBase.ItemValue.FontScaleChanged -> {
                changeFontScale()
            }
        }
    }

    /**
     * The tips flag is copied from the listener, so a choice made on one page carries over to the
     * next; with no listener the current value stays. A null isAdult is treated as not adult.
     */
    override fun setData(position: Int, data: NewsItemBean, extraInfo: WebContentExtraInfoBean?) {
        super.setData(position, data, extraInfo)

        webContentListener?.also {
            shouldShowAdultTips = it.shouldShowAdultTips
        }

        // 成人新聞且仍需提示時，顯示成人提示頁
        showAdultPage(EtAdultUtils.isAdult(data.isAdult == true) && shouldShowAdultTips)
    }

    /**
     * Title and URL of a neighbouring article, passed to the page script as they stand.
     */
    data class AdjacentNews(val title: String, val url: String)

}
