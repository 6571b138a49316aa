/*
 * Answers feature and ad questions for the rest of the app from one object. Most switches and ids
 * come from private properties delegated to LazyFactory.lazy with an AppLazyFactory source, then
 * read back through public getters. Menu type checks look a type up in the section permission map
 * and also apply the invoice rule. Ad checks combine preference, member and developer settings
 * through isAdsDisabled, and a few answers depend on whether an API entry in EtProvider.appData is
 * blank.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.Context
import app.core.AppLazyFactory
import app.core.TypeSupport
import app.text.StringUtils
import app.util.LazyFactory
import net.lantetix.module.common.extensions.isSmallerThan720P
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtLauncher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Feature switches and app attributes used in multiple places in the app.
 */
object EtAppController : KoinComponent {
    /**
     * Maps a menu type string to its TypeSupport flags; read by the four type checks below, where
     * a type missing from the map counts as unsupported.
     */
    private val menuTypeMap: Map<String, TypeSupport> by LazyFactory.lazy(AppLazyFactory.sectionPermissions)
    private val newsMenuIdLazy: Long by LazyFactory.lazy(AppLazyFactory.newsMenuId)
    private val dmpPropertyLazy: String by LazyFactory.lazy(AppLazyFactory.dmpProperty)
    private val newsReadLazy: Boolean by LazyFactory.lazy(AppLazyFactory.newsReadSupported)
    private val invoiceSupportedLazy: Boolean by LazyFactory.lazy(AppLazyFactory.invoiceSupported)
    private val weatherLazy: Boolean by LazyFactory.lazy(AppLazyFactory.weatherSupported)
    private val emiBannerLazy: Boolean by LazyFactory.lazy(AppLazyFactory.emiBannerSupported)
    private val etTaskLazy: Boolean by LazyFactory.lazy(AppLazyFactory.etTaskSupported)
    private val etPetsLazy: Boolean by LazyFactory.lazy(AppLazyFactory.etPetsSupported)
    private val memberSrcLazy: String by LazyFactory.lazy(AppLazyFactory.memberSrc)
    private val gmaWebViewLazy: Boolean by LazyFactory.lazy(AppLazyFactory.gmaWebViewSupported)
    private val featureTutorialLazy: Boolean by LazyFactory.lazy(AppLazyFactory.featureTutorialSupported)
    private val shortcutBubbleLazy: Boolean by LazyFactory.lazy(AppLazyFactory.shortcutBubbleSupported)
    private val searchNewsKindLazy: Int? by LazyFactory.lazy(AppLazyFactory.searchNewsKind)
    private val bookmarkNewsLazy: String by LazyFactory.lazy(AppLazyFactory.bookmarkNewsCampaign)
    private val bookmarkVideoLazy: String by LazyFactory.lazy(AppLazyFactory.bookmarkVideoCampaign)
    private val bookmarkSubcategoryLazy: String by LazyFactory.lazy(AppLazyFactory.bookmarkSubcategoryCampaign)
    private val regSrcLazy: String by LazyFactory.lazy(AppLazyFactory.regSrc)
    private val noAdSettingLazy: Boolean by LazyFactory.lazy(AppLazyFactory.autoplayFlag)


    // general
    const val IS_DEVELOP_APK = false
    /**
     * Compile-time constants, so Kotlin inlines them at each use; of the three flavor flags only
     * the etstar one is true here.
     */
    const val isEtstarProductFlavor: Boolean = true
    const val isEtstarcnProductFlavor: Boolean = false
    const val isLantetixProductFlavor: Boolean = false

    val dmpProperty: String
        get() = dmpPropertyLazy

    val newsMenuId: Long
        get() = newsMenuIdLazy

    val searchNewsKind: Int?
        get() = searchNewsKindLazy

    /**
     * Fixed sub-menu id that isSubMenuIdFocus and hasShortcutCategoryList compare against; the
     * getter returns the same literal on every read.
     */
    val focusSubMenuId: Long
        get() = 472L

    private val memberSrc: String
        get() = memberSrcLazy

    val regSrc: String
        get() = regSrcLazy

    val bookmarkNewsCampaign: String
        get() = bookmarkNewsLazy

    val bookmarkVideoCampaign: String
        get() = bookmarkVideoLazy

    val bookmarkSubcategoryCampaign: String
        get() = bookmarkSubcategoryLazy

    /** Apps this app sends its users to in the store. */
    enum class AppType { LANTETIX }

    /**
     * Opens [appType] in the store: the store app by [storeAppId], else the store's web page by
     * [webStoreAppId]. An upgrade of this app goes through [EtLauncher.upgradeLanteTixApp], which
     * falls back to the APK page of the config's version.
     */
    fun gotoApp(activity: Activity, appType: AppType, storeAppId: String, webStoreAppId: String, isUpgrade: Boolean) {
        if (appType == AppType.LANTETIX && isUpgrade) {
            EtLauncher.upgradeLanteTixApp(activity, EtProvider.appData.configBean.version)
        } else if (!PlayStoreLauncher.launchStoreAppByPackage(activity, storeAppId)) {
            PlayStoreLauncher.launchStoreWebByPackage(activity, webStoreAppId)
        }
    }

    fun isNewsReadSupported() = newsReadLazy

    /**
     * Only the type "n" is gated: it passes when the invoice info API entry is not blank, while
     * any other type, null included, passes at once. For example "n" with a blank entry gives
     * false, and "x" gives true.
     */
    fun isInvoiceTypeAllowed(type: String?): Boolean {
        return type != "n" ||
                !StringUtils.isBlank(EtProvider.appData.apiList.apiGetInvoiceInfo)
    }

    private fun isInvoiceSupported(): Boolean = invoiceSupportedLazy

    /**
     * True for the focus sub-menu id and for -1; any other id, such as 0, has no shortcut category
     * list.
     */
    fun hasShortcutCategoryList(id: Long): Boolean {
        return isSubMenuIdFocus(id) || id == -1L
    }

    /**
     * A null or unmapped type gives false; otherwise the menu flag of its TypeSupport must be set
     * and the invoice rule must pass. The realtime, sub-channel and push checks below follow the
     * same steps, each with its own flag.
     */
    fun isMenuTypeSupported(type: String?): Boolean {
        type?.let {
            val typeSupport = menuTypeMap[it]
            return typeSupport != null && typeSupport.menu && isInvoiceTypeAllowed(it)
        }
        return false
    }

    fun isRealtimeTypeSupported(type: String?): Boolean {
        type?.let {
            val typeSupport = menuTypeMap[it]
            return typeSupport != null && typeSupport.realtime && isInvoiceTypeAllowed(it)
        }
        return false
    }

    fun isSubChannelTypeSupported(type: String?): Boolean {
        type?.let {
            val typeSupport = menuTypeMap[it]
            return typeSupport != null && typeSupport.subchannel && isInvoiceTypeAllowed(it)
        }
        return false
    }

    fun isPushTypeSupported(type: String?): Boolean {
        type?.let {
            val typeSupport = menuTypeMap[it]
            return typeSupport != null && typeSupport.push && isInvoiceTypeAllowed(it)
        }
        return false
    }

    fun isWeatherSupported(): Boolean {
        return weatherLazy
    }

    fun isEmiBannerSupported(): Boolean {
        return emiBannerLazy
    }

    fun isEtTaskSupported(): Boolean {
        return etTaskLazy
    }

    fun isEtPetsSupported(): Boolean {
        return etPetsLazy
    }

    fun isGMAWebViewSupported(): Boolean {
        return gmaWebViewLazy
    }

    fun isFeatureTutorialSupported(): Boolean {
        return featureTutorialLazy
    }

    fun isShortcutBubbleSupported(): Boolean {
        return shortcutBubbleLazy // 小卡的泡泡提示是否開啟
    }

    /**
     * Compares scheme by exact string equality with the three scheme names from the string
     * resources, so a match with any one of them gives true.
     */
    fun isEtFamilyScheme(scheme: String?): Boolean {
        val stringRes: IEtStringRes = EtProvider.stringRes
        return (stringRes.toString(R.string.et_scheme_lantetix) == scheme
                || stringRes.toString(R.string.et_scheme_etstar) == scheme
                || stringRes.toString(R.string.et_scheme_etstarcn) == scheme)
    }

    fun isNoAdSettingSupported(): Boolean {
        return noAdSettingLazy
    }

    /**
     * Supported only when the apiFrBobuting003 entry of the API list is not blank, read from
     * EtProvider.appData on each call.
     */
    fun isGetAllSubcategoriesSupported(): Boolean {
        return !StringUtils.isBlank(EtProvider.appData.apiList.apiFrBobuting003)
    }

    /**
     * Ads are off when any of three sources says so: the premium no-ad preference (which counts
     * only if the no-ad setting is supported), the member's no-ad state, or the developer switch.
     * Each call fetches IEtPreference and IEtMemberX from Koin, so both must be bound before it
     * runs.
     */
    fun isAdsDisabled(): Boolean {
        val preference: IEtPreference = get<IEtPreference>()
        val memberX: IEtMemberX = get<IEtMemberX>()
        val noAdEnabled = isNoAdSettingSupported() && preference.premium().enableNoAd
        return noAdEnabled || memberX.isNoAd || preference.develop().devDisableAppAds
    }

    /**
     * The preroll, cover, news page and widget checks all return the single answer from
     * isAdsDisabled.
     */
    fun isPrerollAdDisabled(): Boolean {
        return isAdsDisabled()
    }

    fun isCoverAdDisabled(): Boolean {
        return isAdsDisabled()
    }

    fun isNewsPageAdDisabled(): Boolean {
        return isAdsDisabled()
    }

    /**
     * List ads also stay off for any m1Type not in EtConst.SUPPORT_LIST_AD_TYPES, even when ads
     * are otherwise on.
     */
    fun isListAdDisabled(m1Type: String): Boolean {
        return isAdsDisabled() || !EtConst.SUPPORT_LIST_AD_TYPES.contains(m1Type)
    }

    fun isWidgetAdDisabled(): Boolean {
        return isAdsDisabled()
    }



    fun isDmpNewsRecommendSupported(): Boolean {
        try {
            EtProvider.appData.apiList.apiDmpNewsRec
        } catch (e: Exception) {
            e.printStackTrace()
            EtLog.ce("EtAppController", "[isDmpNewsRecommendSupported] ${e.message}")
            EtNonFatalLog.log006_DmpNewsRecommendSupported(e)
        }
        return false
    }

    fun isSubMenuIdFocus(id: Long): Boolean {
        return id == focusSubMenuId
    }

    fun isMainNews(menuId: Long): Boolean {
        return newsMenuId == menuId
    }

    /**
     * Delegates to the isSmallerThan720P extension from the common module, so the size rule lives
     * there.
     */
    fun isSmallPhoneScreen(context: Context): Boolean {
        return context.isSmallerThan720P()
    }

    /**
     * Compile-time false switches; code that branches on them keeps these features off in this
     * build.
     */
    const val isAutoScrollSupported: Boolean = false


    const val isLeaderboardDeeplinkSupported: Boolean = false
}
