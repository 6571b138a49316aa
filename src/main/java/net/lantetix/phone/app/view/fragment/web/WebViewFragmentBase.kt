/*
 * Hosts a web page inside a ViewPager tab and connects it to the app through a JavaScript bridge,
 * cover ads, member sign-in and the page's file chooser. A subclass inflates its layout through
 * inflateLayout, which records any failure. onViewCreated then either closes the page on a failed
 * inflate, or requests cover ads, attaches the bridge and listens for page changes; onDestroyView
 * undoes these steps. isTabSelected gates WebView resume and cover ads, while isViewDestroyed
 * stops JavaScript calls after teardown. Login screens report back through onActivityResult
 * request codes, after which a temporary code is fetched and handed to the page's appCallback.
 */
package net.lantetix.phone.app.view.fragment.web

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URLConnection
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.removeFromParent
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.view.activity.CoverAdActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.callJavascript
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.module.web.WebJsBridgeImpl
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings
import net.lantetix.phone.widget.interfaces.IPreloadNotify
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * A base class of WebView container fragment.
 *
 */
abstract class WebViewFragmentBase : Fragment(), IMenuTypeSettings, Observer {

    /**
     * onActivityResult tells results apart by these request codes, so each must stay distinct;
     * KEY_IS_FROM_SEARCH is read from the fragment arguments in getNewsSchemeBundleBuilder.
     */
    companion object {
        private const val KEY_IS_FROM_SEARCH = "key_is_from_search"
        private const val REQUEST_CODE_COVER_AD = 0x1000
        private const val REQUEST_CODE_MEMBER = 0x1005
        private const val REQUEST_CODE_PICK_IMAGE = 0x1009
        private const val REQUEST_CODE_PET_MEMBER = 0x101B
    }

    /**
     * Taken from the runtime class, so logs carry the concrete subclass's name rather than this
     * base class's.
     */
    val logTag: String = javaClass.simpleName

    /**
     * Created in onCreate with the fragment lifecycle; requestMemberTempCode adds its subscription
     * here.
     */
    private lateinit var compositeDisposable: EtCompositeDisposable

    /**
     * Compared with the ViewPager's selected position and with the position passed to update, so
     * it must match this fragment's index in the pager.
     */
    var pagePosition: Int = 0

    /**
     * Whether this tab is currently selected
     */
    private var isTabSelected: Boolean = true

    private var jsBridge: IJsBridge? = null
    private var loginDialog: AlertDialog? = null

    /**
     * Whether inflating the WebView layout has failed
     */
    private var isWebViewInflateFailed = false

    /**
     * Looked up from the activity in onViewCreated; it is null when the activity has no pager with
     * that id.
     */
    var viewPager: ViewPager? = null
    @Suppress("DEPRECATION")
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) { /* NOP */
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            /* NOP */
        }

        // With pagePosition 2, selecting page 3 pauses this WebView and selecting page 2 resumes
        // it.
        override fun onPageSelected(position: Int) {
            if (pagePosition != position) {
                mainView?.onPause()
            } else {
                mainView?.onResume()
            }
        }
    }

    /**
     * Created in onCreate and released in onDestroy.
     */
    private lateinit var savePhotosHelper: SavePhotosHelper

    override fun getMenuType(): String = "unknown"

    var m1Title: String = ""

    var newsType: Short = 0

    var newsId: Long = 0

    var m2Title: String? = null

    var mainUrl: String? = null

    var subMenuId: Long = 0

    var mainView: WebView? = null

    var webProgressBar: ProgressBar? = null

    var toolbarBehavior: IToolbarBehavior? = null
    /**
     * Assigned only when the activity implements IActivityListenerGetter, and it must be set
     * before cover ad checks read it.
     */
    lateinit var promotion: IPromotion

    val memberX: IEtMemberX by inject()

    val petMember: IEtPetMember by inject()

    /**
     * Both API models are resolved lazily with the hosting activity, so their first use needs the
     * fragment to be attached, since requireActivity throws otherwise.
     */
    private val memberXApiModel: IMemberXApiModel by inject { parametersOf(requireActivity()) }

    private val petMemberApiModel: IPetMemberApiModel by inject { parametersOf(requireActivity()) }

    /**
     * Set to true by update before loadContent runs, so a subclass can tell that a load was forced
     * by a neighbouring page.
     */
    var forcePreload: Boolean = false

    /**
     * Cleared in onViewCreated and set in onDestroyView; async callbacks check it before touching
     * the WebView.
     */
    var isViewDestroyed: Boolean = false

    private val coverAdViewModel: ICoverAdViewModel by viewModel<CoverAdViewModel> { parametersOf(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, none of the setup below happens.
        val activity = activity ?: return
        compositeDisposable = EtCompositeDisposable(CompositeDisposable(), lifecycle)

        // The bridge's saveToPhotos starts the download (onSaveToPhotos below); the helper reports
        // here whether the picture reached the Downloads folder.
        savePhotosHelper = SavePhotosHelper(this) { isSuccess ->
            Timber.tag(logTag).d("[onSavePhotosResult] $isSuccess")
        }

        if (activity is IActivityListenerGetter) {
            toolbarBehavior = activity.getIToolbarBehavior()
            promotion = activity.getIPromotion()
        }
        // The fragment is the observer owner, so ad results reach onCoverAdLoaded only while it is
        // active.
        coverAdViewModel.coverAd.observe(this) { onCoverAdLoaded(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        savePhotosHelper.release()
        toolbarBehavior = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewDestroyed = false
        viewPager = activity?.findViewById(R.id.et_view_pager)
        webProgressBar = view.findViewById(R.id.et_wv_progress_bar)
        mainView = view.findViewById(R.id.et_wv)
        // Finishing is posted to the main looper so that it runs after onViewCreated returns; the
        // return skips the bridge and the page listener.
        if (isWebViewInflateFailed) {
            Handler(Looper.getMainLooper()).post {
                // The WebView is not available, so leave the page
                closePage()
            }
            return
        }
        // Called here because requestCoverAd needs a non-null view, which holds from this point
        // on.
        requestCoverAd()
        if (mainView != null) {
            val bridge = createJsBridge()
            // The bridge is kept in jsBridge so that onDestroyView removes the interface under the
            // same name it was added with.
            mainView?.addJavascriptInterface(bridge, bridge.jsInterfaceName)
            jsBridge = bridge
        }
        viewPager?.addOnPageChangeListener(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        if (isTabSelected) {
            mainView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused whether or not the tab is selected, and any login dialog is
        // dismissed and dropped.
        mainView?.onPause()
        loginDialog?.dismiss()
        loginDialog = null
    }

    override fun onDestroyView() {
        // Set first so that callJavascript, loadUrl and the temp code callbacks stop using the
        // WebView from this point on.
        isViewDestroyed = true
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        super.onDestroyView()
        jsBridge?.let {
            mainView?.removeJavascriptInterface(it.jsInterfaceName)
            it.release()
        }
        jsBridge = null
        mainView?.let {
            // The WebView is detached from its parent before loading stops and it is destroyed.
            it.removeFromParent()
            it.stopLoading()
            it.destroy()
        }
    }

    /**
     * Create the JavaScript bridge which is added to the WebView.
     */
    open fun createJsBridge(): IJsBridge {
        val bridge = WebJsBridgeImpl()
        // Each callback below is invoked by page script through the bridge; those that need an
        // activity return silently when the fragment is detached.
        bridge.jsCallback = (object : WebJsBridgeImpl.JsCallback {
            override fun ga4Screen(screen: String) {
                val activity = context as? FragmentActivity ?: return
                Ga4CommonJsBridge.logScreen(activity, screen)
            }

            override fun onCloseWebView() {
                Timber.tag(logTag).d("[onCloseWebView]")
                closePage()
            }

            override fun onGaScreen(screen: String) {
                val activity = activity ?: return
                GATracker.setCurrentScreen(activity, screen)
            }

            override fun onRequestMemberInfo() {
                Timber.tag(logTag).d("[onRequestMemberInfo]")
                // Passing false means a signed-out user is not prompted; the page just receives
                // memberNotLogin.
                checkMemberLogin(false)
            }

            override fun onRequestPetMemberInfo() {
                Timber.tag(logTag).d("[onRequestPetMemberInfo]")
                // Unlike the platform member request, a signed-out pet member always gets the
                // login dialog.
                requestPetMemberLoginAndTempCode()
            }

            override fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
                Timber.tag(logTag).d("[onSaveToPhotos] $fileName, $mimeType, $fileUrl")
                savePhotosHelper.downloadToDownloads(fileName, mimeType, fileUrl)
            }

            override fun openExternalURL(url: String) {
                val activity = context as? FragmentActivity ?: return
                EtLauncher.launchBrowser(activity, null, url)
            }
        })
        return bridge
    }

    /**
     * Check if user has logged in platform account and deciding to show alert dialog or not
     *
     * @param showDialogWhenNotLogin show login dialog when not login
     */
    private fun checkMemberLogin(showDialogWhenNotLogin: Boolean) {
        // A signed-in member gets a temp code; otherwise the user sees either the dialog or the
        // page's memberNotLogin call, depending on the flag.
        if (memberX.isLogin) {
            /* 獲取暫存登入碼 */
            requestMemberTempCode()
        } else {
            if (showDialogWhenNotLogin) {
                showLoginRequestDialog(false)
            } else {
                mainView?.callJavascript("memberNotLogin")
            }
        }
    }

    private fun requestPetMemberLoginAndTempCode() {
        if (petMember.isLogin) {
            requestPetMemberTempCode()
        } else {
            showLoginRequestDialog(true)
        }
    }

    private fun showLoginRequestDialog(isPetMember: Boolean) {
        // The dialog is shown only while at least resumed; otherwise the request is silently
        // dropped.
        if (!lifecycle.isAtLeastResumed()) {
            return
        }
        val builder = EtDialogManager.CommonAlertDialog()
        builder.setTitle(getString(R.string.wv_dlg_request_login_title))
        builder.setMessage(getString(R.string.wv_dlg_request_login_msg))
        builder.setButtonTexts(getString(R.string.dlg_btn_ok), getString(R.string.dlg_btn_later), null)
        builder.setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
            override fun onClickNegative(dialog: DialogInterface, which: Int) {
                // Only the platform member login records the skip event.
                if (!isPetMember) {
                    GATracker.easySend(getString(R.string.ga_action_activity_skip_login))
                }
            }

            override fun onClickPositive(dialog: DialogInterface, which: Int) {
                if (isPetMember) {
                    launchPetLoginPage()
                } else {
                    launchLoginPage()
                }
            }

            override fun onClickNeutral(dialog: DialogInterface, which: Int) {
                /* 不需使用 */
            }

        })

        // Any earlier dialog is dismissed first, so at most one is held; if create returns null,
        // loginDialog becomes null.
        loginDialog?.dismiss()
        loginDialog = builder.create(activity)?.apply { show() }
    }

    internal fun showErrorToast(activity: Activity) {
        if (!activity.isFinishing) {
            activity.showToast(R.string.error_occurred_msg_try_it_later)
        }
    }

    private fun requestCoverAd() {
        // Cover ads are requested only for the selected tab that has a view.
        if (!isTabSelected) {
            return
        }
        if (view == null) {
            return
        }
        val adTypes = ArrayList<Int>(2)
        // The base isCoverAdPerformable accepts only type 1, so type 4 is added only when a
        // subclass overrides it; type 4 is marked when requested, while type 1 is marked when
        // loaded.
        if (isCoverAdPerformable(1)) {
            adTypes.add(1)
        }
        if (isCoverAdPerformable(4)) {
            adTypes.add(4)
            coverAdViewModel.markAd(4)
        }
        if (adTypes.isNotEmpty()) {
            Timber.tag(logTag).d("[requestCoverAd] $adTypes")
            coverAdViewModel.requestCoverAds(adTypes)
        }
    }

    internal fun onCoverAdLoaded(adBean: AdBean?) {
        // The ad is ignored if it is null, if the tab is not selected or if its type is not
        // performable now.
        if (adBean == null) {
            return
        }
        if (!isTabSelected) {
            return
        }
        val adType = adBean.adType
        if (!isCoverAdPerformable(adType)) {
            return
        }
        if (adType == 1) {
            coverAdViewModel.markAd(adType)
        }
        // The promotion is flagged before CoverAdActivity starts, and its result returns under
        // REQUEST_CODE_COVER_AD, which onActivityResult does not handle.
        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)
        val intent = Intent(activity, CoverAdActivity::class.java)
        intent.putExtra("key_cover_ad", adBean)
        intent.putExtra("net.lantetix.ETstar.CoverAdUrl", coverAdViewModel.getAdUrl(adType))
        activity?.startActivityForResultWithoutException(logTag, intent, REQUEST_CODE_COVER_AD)
        // Type 4 is reset after every launch, whatever type was shown.
        coverAdViewModel.resetAd(4)
    }

    /**
     * Both conditions must hold: the type must be 1 and EtCoverAdUtils must allow it for the
     * current promotion and menu type.
     */
    open fun isCoverAdPerformable(adType: Int): Boolean {
        return adType == 1 &&
                EtCoverAdUtils.isPerformable(promotion, adType, menuType)
    }

    /**
     * Returns true only when the URL was handed to the WebView; it returns false if the fragment
     * is detached or being removed, if its view is destroyed or if there is no WebView.
     */
    fun loadUrl(url: String): Boolean {
        if (activity == null || isRemoving) {
            return false
        }
        if (isViewDestroyed) {
            return false
        }
        mainView?.let {
            it.loadUrl(url)
            return true
        }
        return false
    }

    fun closePage() {
        activity?.finish()
    }

    /**
     * Reads "key_ori_ad_url" from the activity's intent and does nothing if it is missing or
     * already the current URL.
     */
    fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
        if (activity == null) return

        val adOriginUrl = activity.intent.getStringExtra("key_ori_ad_url")
        if (adOriginUrl == null || adOriginUrl == mainView?.url) return

        // History is scanned from oldest to newest, and each index becomes an offset from the
        // current entry: with currentIndex 3, entry 1 gives -2, which means two steps back. The
        // first matching entry is loaded; if none matches, the activity is backed out.
        mainView?.copyBackForwardList()?.let { backForwardList ->
            val size = backForwardList.size
            var i = 0
            while (i < size) {
                val currentIndex = i - backForwardList.currentIndex
                if (mainView?.canGoBackOrForward(currentIndex) == true) {
                    val item = backForwardList.getItemAtIndex(i)
                    if (adOriginUrl == item.url) {
                        mainView?.goBackOrForward(currentIndex)
                        Timber.tag(logTag).d("[closeBlankPageIfAdUrlNotMatch] back to ${item.url}")
                        return
                    }
                }
                i++
            }
            // 如果有不預期情況導致找不到符合 url 的 history 時，結束頁面
            if (!activity.isFinishing) activity.onBackPressed()
        }
    }

    open fun launchLoginPage() {
        val context = context ?: return
        val intent = EtIntent.createMemberLaunchIntent(context, 0)
        // The result returns to onActivityResult under REQUEST_CODE_MEMBER.
        startActivityForResultWithoutException(logTag, intent, REQUEST_CODE_MEMBER)

        GATracker.easySend(getString(R.string.ga_action_activity_login))
    }

    open fun launchPetLoginPage() {
        val activity = activity ?: return
        // The result returns to onActivityResult under REQUEST_CODE_PET_MEMBER.
        startActivityForResultWithoutException(logTag, PetMemberLoginActivity.newIntent(activity), REQUEST_CODE_PET_MEMBER)
    }

    fun callJavascript(method: String, vararg params: Any) {
        // Once the view is destroyed, calls are dropped instead of reaching a destroyed WebView.
        if (isViewDestroyed) return
        mainView?.let { it.callJavascript(method, *params) }
    }

    fun getNewsSchemeBundleBuilder(builder: NewsContentActivity.BundleBuilder): NewsContentActivity.BundleBuilder {
        // A null m2Title becomes an empty string, both for the title and for the GA4 page.
        builder.setM2Title(m2Title ?: "")
            .setSubMenuId(subMenuId)
            .setGa4(Ga4NewsPage.RecommendReading(m2Title ?: ""))
        arguments?.let {
            // The from-search flag defaults to false, and the back-to-parent bundle is set only
            // when present.
            builder.setFromSearch(it.getBoolean(KEY_IS_FROM_SEARCH, false))
            it.getBundle("key_action_back_to_customized_parent_bundle")?.let { bundle ->
                builder.setActionBackToCustomizedParentBundle(bundle)
            }
        }
        return builder
    }

    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, layoutResId: Int): View? {
        return try {
            // On any exception, the failure is logged, the flag that onViewCreated checks is set
            // and null is returned.
            inflater.inflate(layoutResId, container, false)
        } catch (e: Exception) {
            EtNonFatalLog.log005_WebViewLoadFail(e)
            isWebViewInflateFailed = true
            null
        }
    }

    fun initGoBackClick() {
        mainView?.setOnKeyListener { _, keyCode, event ->
            // Go back in the WebView history before leaving the page
            val webView = mainView
            // The event is consumed only on key-up of Back when the WebView has history; in every
            // other case false is returned, so the activity handles Back.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
                webView != null && webView.canGoBack()
            ) {
                webView.goBack()
                true
            } else {
                false
            }
        }
    }

    fun notifyOffScreenPreload() {
        // Preload notifications are sent only by the selected tab, and only to an activity that
        // implements IPreloadNotify.
        if (isTabSelected) {
            (activity as? IPreloadNotify)?.let {
                Timber.tag(logTag).d("[notifyOffScreenPreload] $pagePosition")
                it.onNotifyPagePreload(pagePosition)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_MEMBER -> {
                // Temp code is requested only if the member is now signed in; if the user cancels,
                // the page gets no callback.
                if (memberX.isLogin) {
                    requestMemberTempCode()
                }
            }

            REQUEST_CODE_PICK_IMAGE -> {
                if (data != null) {
                    // Under the newer upload message, every clipData URI is collected, and then
                    // dataString is added if it is set. Under the older one, a single data URI is
                    // returned. A result other than OK yields an empty array.
                    webChromeClient?.run {
                        setUploadMessageResult(
                            if (isUploadMessageAfterL()) {
                                arrayListOf<Uri>().run {
                                    if (resultCode == Activity.RESULT_OK) {
                                        data.clipData?.run {
                                            for (index in 0 until itemCount) {
                                                add(getItemAt(index).uri)
                                            }
                                        }
                                        data.dataString?.let { add(Uri.parse(it)) }
                                    }
                                    toTypedArray()
                                }
                            } else {
                                arrayOf<Uri>().run {
                                    if (resultCode == Activity.RESULT_OK) {
                                        data.data?.let { arrayOf(it) } ?: this
                                    } else {
                                        this
                                    }
                                }
                            }
                        )
                    }
                } else {
                    // With no data, the chooser still gets an empty array, so the page's file
                    // callback is always answered.
                    webChromeClient?.setUploadMessageResult(arrayOf<Uri>())
                }
            }

            REQUEST_CODE_PET_MEMBER -> {
                if (petMember.isLogin) {
                    requestPetMemberTempCode()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Module member access request
     **/
    private fun requestMemberTempCode() {
        // The code is fetched on the IO scheduler and delivered on the main thread; the
        // subscription is added to compositeDisposable.
        val s = memberXApiModel.getTempCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tempCode -> this@WebViewFragmentBase.onMemberTempCodeReadyToGet(tempCode.tempCode) },
                { error -> this@WebViewFragmentBase.onMemberTempCodeErrorToGet(error) }
            )

        compositeDisposable.add(s)
    }

    @MainThread
    private fun onMemberTempCodeReadyToGet(tempCode: String) {
        Timber.tag(logTag).d("[onReadyToGet] temp code is: $tempCode")
        if (isViewDestroyed) {
            return
        }

        // The member's id, sent only while the member is signed in.
        val etGuid = memberX.member.userId.takeIf { memberX.isLogin }

        // The page is called only for a non-blank user id. Both values are encoded as Base64
        // without line wrapping, so each fits in a single-quoted script string. If encoding
        // throws, appCallback('') is sent instead.
        if (!etGuid.isNullOrBlank()) {
            var strJs = "javascript:appCallback('')"
            try {
                val encodedTokenCode = Base64.encodeToString(tempCode.toByteArray(), Base64.NO_WRAP)
                val encodedEtGuid = Base64.encodeToString(etGuid.toByteArray(), Base64.NO_WRAP)
                strJs = "javascript:appCallback('et_accessToken_code', '$encodedTokenCode', '$encodedEtGuid')"
            } catch (e: IllegalArgumentException) {
                EtNonFatalLog.log066_WebViewMemberTempCodeException(e)
            }

            mainView?.loadUrl(strJs)
        }
    }

    @MainThread
    private fun onMemberTempCodeErrorToGet(error: Throwable) {
        // A failed fetch still answers the page, with an empty code.
        val strJs = "javascript:appCallback('et_accessToken_code', '')"
        mainView?.loadUrl(strJs)
    }

    /**
     * Pet member access request
     **/
    private fun requestPetMemberTempCode() {
        // Runs in the fragment's lifecycleScope and takes the first emission. It rechecks
        // isViewDestroyed after the suspension, and on any exception it shows an error toast
        // unless the fragment is detached.
        lifecycleScope.launch {
            try {
                val tempCode = petMemberApiModel.getTempCode().first().tempCode
                if (isViewDestroyed) return@launch
                mainView?.loadUrl("javascript:appCallback('et_pet_accessToken_code', '$tempCode')")
            } catch (e: Exception) {
                val activity = activity ?: return@launch
                showErrorToast(activity)
            }
        }
    }

    /**
     * Set the title of the action bar.
     *
     * @param title the title string
     */
    open fun setTitle(title: String) {
        (activity as? IActivityListenerGetter)?.getIActionBar()?.setTitle(title)
    }

    open fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        // Returns true whatever the URL, so the WebView does not load the login URL itself.
        checkMemberLogin(true)
        return true
    }

    open fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
        // Returns true whatever the URL, so the WebView does not load the pet login URL itself.
        requestPetMemberLoginAndTempCode()
        return true
    }

    abstract val webChromeClient: EtWebChromeClient?

    /**
     * Load the content of the WebPage
     */
    abstract fun loadContent()

    /**
     * The action depending on showProgressBar.
     *
     * @param show Show this Progress when the value is true.
     */
    open fun showProgressLoading(show: Boolean) {
        // Nothing to do.
    }

    /**
     * Reports isTabSelected, which starts as true, instead of the framework's value.
     */
    override fun getUserVisibleHint(): Boolean {
        return isTabSelected
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Updated before requestCoverAd so that ads are requested only when the tab becomes
        // selected.
        isTabSelected = isVisibleToUser
        requestCoverAd()
    }

    override fun update(o: Observable, arg: Any) {
        // With pagePosition 1, a notification carrying 2 triggers a forced reload, while one
        // carrying 1 is ignored.
        if (o is NewsContentPagerActivity.NotifyObservable && arg is Int && arg != pagePosition) {
            forcePreload = true
            loadContent()
        }
    }
}
