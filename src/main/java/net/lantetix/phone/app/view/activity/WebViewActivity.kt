/*
 * Hosts a WebViewFragment inside this activity's main container, configured from intent extras
 * that the nested BundleBuilder writes under the same keys onCreate reads back. onCreate reads
 * each extra with a fallback default, picks a slide-in animation by the close-button flag, and
 * fires one PV hit on first creation when the caller asks for it. It then forwards the options to
 * WebViewFragment's own builder. finish mirrors the opening animation so the page leaves the way
 * it came in. The fragment is committed only when there is no saved state, so a recreated activity
 * keeps the fragment the FragmentManager restores.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.fragment.web.IWebViewPvHook
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage

/**
 * ET WebView Activity
 */
class WebViewActivity : BaseActivity(), IWebViewPvHook {

    private val logTag = "WebViewActivity"

    /**
     * Returns whatever occupies main_container; after the first-run transaction in onCreate that
     * is the WebViewFragment.
     */
    override fun findForegroundFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.main_container)
    }

    /**
     * 顯示關閉按鈕時以向下滑出離開，否則一般網頁以向右滑出離開
     */
    override fun finish() {
        super.finish()
        // overridePendingTransition after super.finish applies to this closing transition;
        // close-button pages slide out to the bottom, matching their slide-in from the bottom in
        // onCreate, and other pages slide out to the right.
        val enterAndExitAnim = if (showCloseButton) {
            Pair(R.anim.fake_anim_250ms, R.anim.slide_out_to_bottom)
        } else {
            Pair(R.anim.fake_anim_300ms, R.anim.slide_out_right)
        }
        overridePendingTransition(enterAndExitAnim.first, enterAndExitAnim.second)
    }

    /**
     * Defaults to false and is overwritten in onCreate from the extras; finish reads it again to
     * choose the exit animation.
     */
    private var showCloseButton: Boolean = false

    /**
     * 是否在這個畫面打pv
     */
    private var parentHit = false
    /**
     * Exposes parentHit for IWebViewPvHook; it stays false unless the caller set the IsParentHitPv
     * extra.
     */
    override val isParentHit: Boolean
        get() = parentHit

    /**
     * WebView Activity entry point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_appbar)

        initActionBar()

        // Missing extras become an empty Bundle, so every lookup below falls back to its stated
        // default instead of failing on null.
        val args: Bundle = intent.extras ?: Bundle()

        /** check if there is extra "ShowCloseBtn"*/
        showCloseButton = args.getBoolean("net.lantetix.ETstar.ShowCloseBtn", false)

        // The fake_anim entries keep the outgoing screen still for 250 or 300 ms while this page
        // slides in.
        val enterAndExitAnim = if (showCloseButton) {
            Pair(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)
        } else {
            Pair(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        }
        overridePendingTransition(enterAndExitAnim.first, enterAndExitAnim.second)

        val url: String = args.getString("net.lantetix.ETstar.Url", "")
        val title: String = args.getString("title", "")

        val isFullGaScreen: Boolean = args.getBoolean("net.lantetix.ETstar.IsFullGaScreen", false)
        val gaScreenName: String = args.getString("net.lantetix.ETstar.GaScreenName", "")
        val gaLabel: String = args.getString("net.lantetix.ETstar.GaLabel", "")
        val ga4Args: Ga4Args? = args.getParcelable("net.lantetix.ETstar.Ga4Args")
        val parentId: Long = args.getLong("net.lantetix.ETstar.ParentId", 0L)
        val parentNewsKind: Int = args.getInt("net.lantetix.ETstar.ParentNewsKind", 0)
        // Read without a default, so it stays null when absent, and the builder chain below
        // forwards it only when present.
        val oriAdUrl: String? = args.getString("key_ori_ad_url")
        val disableCoverAd: Boolean = args.getBoolean("net.lantetix.ETstar.DisableCoverAd", false)
        val isPointListPage: Boolean = args.getBoolean("net.lantetix.ETstar.IsPointListPage", false)
        val newWebPageByAnchorType: Boolean = args.getBoolean("net.lantetix.ETstar.ShouldNewWebPageByAnchorType", false)
        val pvReqTag: String = args.getString("net.lantetix.ETstar.PvReqTag", "")
        val etMallPrefixUrl: String = args.getString("net.lantetix.ETstar.EtMallPrefixUrl", "")
        // Uses the current value (false) as the default, so a missing extra leaves PV hitting off.
        parentHit = args.getBoolean("net.lantetix.ETstar.IsParentHitPv", parentHit)
        // The savedInstanceState check limits the PV hit to first creation; a recreated activity
        // does not send it again.
        if (parentHit && savedInstanceState == null) {
            HitPvApiModel(logTag).hitByReqTag(pvReqTag)
        }

        // TextUtils.isEmpty is true for null or "", so an unset screen name falls back to the
        // R.string.ga_link resource.
        val gaScreenNameReal = if (TextUtils.isEmpty(gaScreenName)) {
            getString(R.string.ga_link)
        } else {
            gaScreenName
        }

        // Without caller-supplied GA4 arguments the page reports as Ga4WebPage.Link.
        val ga4ArgsReal = ga4Args ?: Ga4WebPage.Link

        iToolbarBehavior.setScrolling(false)
        iActionBar.setTitle(title)
        iActionBar.setDisplayHomeAsUpEnabled(true)
        if (showCloseButton) {
            // Swaps the up indicator for a close icon, matching the downward exit used in finish.
            iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_menu_dark_close)
        }
        iPromotion.checkExternalLaunch(launchType)

        // Built on every onCreate, but attached only when there is no saved state.
        val fragment = WebViewFragment()
        WebViewFragment.BundleBuilder.with(url)
            .setTitle(title)
            .setGa(isFullGaScreen, gaScreenNameReal, gaLabel)
            .setParentInfo(parentId, parentNewsKind)
            .setDisableCoverAd(disableCoverAd)
            .setShowCloseButton(showCloseButton)
            .setIsPointListPage(isPointListPage)
            .setNewWebPageByAnchorType(newWebPageByAnchorType)
            .setLaunchType(launchType)
            .setPvReqTag(pvReqTag)
            .setEtMallPrefixUrl(etMallPrefixUrl)
            .apply {
                // apply keeps the builder chain intact while setting the original ad URL only when
                // one was passed.
                oriAdUrl?.let { this.setOriginalAdUrl(it) }
            }.setGa4(ga4ArgsReal)
            .build()
            .let { fragment.arguments = it }

        // Without this check, a recreated activity would replace its restored fragment with a
        // fresh one and lose the page state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(R.id.main_container, fragment)
        }.commit()
    }

    /**
     * 設定正常進入流程時主頁面的 intent extras
     *
     */
    override fun setUpPrimaryPageExtras(intent: Intent) {
        // Writes the main page's entry data into the given intent through
        // MainPageActivity.EntryBuilder.
        MainPageActivity.EntryBuilder.with(2).into(intent)
    }

    /**
     * [WebViewActivity] 專用的 [Bundle] 建構器。
     *
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {
            /**
             * 建立一個新的 [BundleBuilder]。需要傳入欲前往的網址。
             *
             */
            @JvmStatic
            fun with(url: String): BundleBuilder {
                // The Bundle is presized for 12 entries, and the URL is stored first so every
                // built bundle carries it.
                return BundleBuilder(Bundle(12).apply {
                    putString("net.lantetix.ETstar.Url", url)
                })
            }
        }

        /**
         * 設定新頁面的標題。
         *
         */
        fun setTitle(title: String): BundleBuilder {
            // Each setter writes into the one shared bundle and returns this for chaining; calling
            // a setter twice overwrites the earlier value.
            return this.apply {
                bundle.putString("title", title)
            }
        }

        /**
         * 設定 GA 的相關參數。
         *
         * @param isFullGaScreen 完整的 Google Analytics screen 紀錄
         * @param screen Google Analytics 追踪的 screen 字串
         * @param label Google Analytics 追踪的 label 字串
         *
         */
        fun setGa(isFullGaScreen: Boolean, screen: String, label: String): BundleBuilder {
            // These three keys are the ones onCreate reads back before passing them to
            // WebViewFragment's setGa.
            return this.apply {
                bundle.putBoolean("net.lantetix.ETstar.IsFullGaScreen", isFullGaScreen)
                bundle.putString("net.lantetix.ETstar.GaScreenName", screen)
                bundle.putString("net.lantetix.ETstar.GaLabel", label)
            }
        }

        /**
         * 設定上一層頁面的資訊。
         *
         * @param id 上一個頁面的 ID。
         * @param newsKind 上一個頁面的類別。
         *
         */
        fun setParentInfo(id: Long, newsKind: Int): BundleBuilder {
            return this.apply {
                bundle.putLong("net.lantetix.ETstar.ParentId", id)
                bundle.putInt("net.lantetix.ETstar.ParentNewsKind", newsKind)
            }
        }

        /**
         * 設定是否禁用封面廣告
         *
         */
        fun setDisableCoverAd(disable: Boolean): BundleBuilder {
            return this.apply {
                bundle.putBoolean("net.lantetix.ETstar.DisableCoverAd", disable)
            }
        }

        /**
         * 設定 action bar 的 back 是否返回上一頁（非關閉頁面）
         *
         */
        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            return this.apply {
                bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
            }
        }

        /**
         * 設定是否顯示「關閉」按鈕。
         *
         */
        fun setShowCloseButton(show: Boolean): BundleBuilder {
            return this.apply {
                bundle.putBoolean("net.lantetix.ETstar.ShowCloseBtn", show)
            }
        }

        /**
         * 設定是否是點數集點名單網頁。
         *
         */
        fun setIsPointListPage(isPointListPage: Boolean): BundleBuilder {
            return this.apply {
                bundle.putBoolean("net.lantetix.ETstar.IsPointListPage", isPointListPage)
            }
        }

        /**
         * 設定是否依錨點類型開啟新網頁。
         *
         */
        fun setNewWebPageByAnchorType(newWebPageByAnchorType: Boolean): BundleBuilder {
            return this.apply {
                bundle.putBoolean(
                    "net.lantetix.ETstar.ShouldNewWebPageByAnchorType",
                    newWebPageByAnchorType
                )
            }
        }

        /**
         * 設定 Activity 的載入方式。
         *
         */
        fun setLaunchType(launchType: Int): BundleBuilder {
            return this.apply {
                bundle.putInt("key_launch_type", launchType)
            }
        }

        /**
         * 打 PV API 用的 req tag
         * 請參考 [HitPvApiModel]
         *
         */
        fun setPvReqTag(pvReqTag: String): BundleBuilder {
            return this.apply {
                bundle.putString("net.lantetix.ETstar.PvReqTag", pvReqTag)
            }
        }

        /**
         * 設定是否要打到這個畫面
         *
         */
        fun setIsParentHitPv(isParentHitPv: Boolean): BundleBuilder {
            // When true, onCreate hits the PV API with the tag set by setPvReqTag on first
            // creation, and isParentHit reports true.
            return this.apply {
                bundle.putBoolean("net.lantetix.ETstar.IsParentHitPv", isParentHitPv)
            }
        }

        /**
         * 設定 EtMall 網頁的前綴網址
         *
         */
        fun setEtMallPrefixUrl(etMallPrefixUrl: String): BundleBuilder {
            return this.apply {
                bundle.putString("net.lantetix.ETstar.EtMallPrefixUrl", etMallPrefixUrl)
            }
        }

        /**
         * 設定原始廣告網址
         */
        fun setOriginalAdUrl(url: String): BundleBuilder {
            return this.apply {
                bundle.putString("key_ori_ad_url", url)
            }
        }

        /**
         * 設定 [Ga4Args]
         */
        fun setGa4(info: Ga4Args): BundleBuilder {
            return this.apply {
                bundle.putParcelable("net.lantetix.ETstar.Ga4Args", info)
            }
        }

        /**
         * 輸出成 [Bundle]。
         *
         */
        fun build(): Bundle {
            // Returns the same Bundle the setters wrote to, not a copy, so setter calls after
            // build still change it.
            return bundle
        }
    }
}
