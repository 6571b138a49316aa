/*
 * Turns incoming deep-link URIs into a DeepLinkBean and later uses that bean to open the matching
 * screen. parseDeepLinkUri reads the scheme, host, path segments and referrer. It maps them to a
 * DeepLinkType, or to Default when the scheme is not an app-family scheme or the type is not
 * supported, and stores the type by ordinal. launch turns the ordinal back into a type, sends
 * redirect-flagged links to the browser, and otherwise starts a news, video, live, member, pet or
 * main-page screen. The redirect flag, the referrer and the fromInternal flag shape the GA names
 * and intent flags.
 */
package net.lantetix.phone.module.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.utils.extensions.clearTaskStack
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.PetMemberCenterActivity
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberProfileActivity
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4DeepLinkHelper
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils

object DeepLinkUtil {
    private const val TAG = "DeepLinkUtil"
    const val PARAM_REFERRER = "referrer"

    // Menu type of the main page that each deep link type belongs to
    private val menuByDeepLinkType = object : HashMap<DeepLinkType, String>(17) {
        // The values are menu-type codes that launch passes through GaUtils.type2Name to build a
        // GA screen name.
        init {
            this[DeepLinkType.News] = "a"
            this[DeepLinkType.Lemon] = "a"
            this[DeepLinkType.Live] = "j"
            this[DeepLinkType.LiveList] = "j"
            this[DeepLinkType.Video] = "k"
            this[DeepLinkType.VideoList] = "k"
            this[DeepLinkType.VideosSubcategory] = "k"
            this[DeepLinkType.NewsList] = "a"
            this[DeepLinkType.Coverage] = "o"
            this[DeepLinkType.MemberCenter] = "h"
            this[DeepLinkType.MemberBookmark] = "g"
        }
    }

    /**
     * Lazy, so the GA4 helper is created only the first time a news-widget NewsList link is
     * tracked. Later calls reuse that instance.
     */
    private val ga4DeepLinkHelper: Lazy<Ga4DeepLinkHelper> = lazy { Ga4DeepLinkHelper() }

    /**
     * Unpacks an Android Uri into plain strings and delegates to the string overload. Missing
     * scheme or host become "", and a null segment list becomes empty.
     */
    fun parseDeepLinkUri(uri: Uri): DeepLinkBean {
        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        // On Android, getQueryParameter throws for opaque (non-hierarchical) URIs. Such input is
        // logged as non-fatal and gets an empty referrer instead of aborting the parse.
        val referrer = try {
            uri.getQueryParameter(PARAM_REFERRER) ?: ""
        } catch (e: Exception) {
            EtNonFatalLog.log066_ParseDeepLinkUriFailed("Not support uri: $uri")
            ""
        }
        val pathSegments = uri.pathSegments ?: listOf()
        uri.toString().also {
            return parseDeepLinkUri(it, scheme, host, pathSegments, referrer)
        }
    }

    /**
     * Classifies a deep link from already-split parts. Up to two numeric path segments become ids,
     * defaulting to -1. The host, plus the first segment for member and pet links, picks the
     * DeepLinkType. Example: a family scheme with the news host and path "/123" gives id[0]=123
     * and type News, while path "/abc" leaves id[0] at -1 and gives NewsList.
     */
    fun parseDeepLinkUri(
        uriString: String,
        scheme: String,
        host: String,
        pathSegments: List<String>,
        referrer: String,
    ): DeepLinkBean {
        val stringRes: IEtStringRes = EtProvider.stringRes
        val id = mutableListOf(-1L, -1L)
        // The flag starts true for every scheme except "etstar". The member-host branch below
        // forces it to false, and it ends up as the last DeepLinkBean argument.
        var openInTaskInNewTopIfCurrentInOtherApp = scheme != "etstar"
        val type = when {
            EtAppController.isEtFamilyScheme(scheme) -> {
                (if (host == stringRes.toString(R.string.deeplink_et_host_member)) {
                    openInTaskInNewTopIfCurrentInOtherApp = false
                    resolveDeepLinkType(host, pathSegments.getOrNull(0), stringRes)
                } else if (host == stringRes.toString(R.string.deeplink_et_host_pets)) {
                    val pet1Type = pathSegments.getOrNull(0)
                    val pet2Type = pathSegments.getOrNull(1)
                    // Pet links join two segments with "/". A missing segment interpolates as the
                    // text "null", so a single segment "x" becomes "x/null" and falls through to
                    // PetMemberCenter.
                    resolveDeepLinkType(host, "$pet1Type/$pet2Type", stringRes)
                } else {
                    // Only the first two segments are read as ids, because the index is bounded by
                    // id.size. A segment that is not a Long keeps its slot at -1.
                    pathSegments.forEachIndexed { index, item ->
                        if (index < id.size) {
                            item.toLongOrNull()?.let { id[index] = it }
                        }
                    }
                    val newsId = id.getOrNull(0) ?: -1L

                    // The when compares against string resources read at runtime, and the first
                    // matching branch wins. A numeric first segment turns hosts such as news, live
                    // or video into a detail type; otherwise the host yields its list type.
                    when (host) {
                        stringRes.toString(R.string.deeplink_et_host_empty) -> DeepLinkType.NewsList
                        stringRes.toString(R.string.deeplink_et_host_news) -> {
                            when {
                                newsId != -1L -> DeepLinkType.News
                                else -> DeepLinkType.NewsList
                            }
                        }
                        stringRes.toString(R.string.deeplink_et_host_dalemon) -> {
                            when {
                                newsId != -1L -> DeepLinkType.Lemon
                                else -> DeepLinkType.NewsList
                            }
                        }
                        stringRes.toString(R.string.deeplink_et_host_live) -> {
                            when {
                                newsId != -1L -> DeepLinkType.Live
                                else -> DeepLinkType.LiveList
                            }
                        }
                        stringRes.toString(R.string.deeplink_et_host_video) -> {
                            when {
                                newsId != -1L -> DeepLinkType.Video
                                else -> DeepLinkType.VideoList
                            }
                        }
                        stringRes.toString(R.string.deeplink_et_host_videos) -> {
                            when {
                                newsId != -1L -> DeepLinkType.VideosSubcategory
                                else -> DeepLinkType.VideoList
                            }
                        }
                        stringRes.toString(R.string.deeplink_et_host_menu) -> DeepLinkType.Menu
                        stringRes.toString(R.string.deeplink_et_host_coverage) -> {
                            when {
                                newsId != -1L -> DeepLinkType.Coverage
                                else -> DeepLinkType.NewsList
                            }
                        }
                        stringRes.toString(R.string.deeplink_et_host_launch) -> DeepLinkType.NewsList
                        stringRes.toString(R.string.deeplink_et_host_hot) -> DeepLinkType.Leaderboard
                        else -> DeepLinkType.Default
                    }
                }).let {
                    when {
                        DeepLinkSupportHelper.isSupported(it) -> it
                        else -> null
                    }
                } ?: DeepLinkType.Default
            }
            else -> {
                DeepLinkType.Default
            }
        }
        // The type is stored as its ordinal, and launch decodes it with DeepLinkType.values().
        // Reordering the enum constants therefore changes how stored beans are read back. The flag
        // argument is true exactly when the type is not Default.
        return DeepLinkBean(
            uriString,
            type.ordinal,
            scheme,
            host,
            id[0],
            id[1],
            referrer,
            (type != DeepLinkType.Default),
            openInTaskInNewTopIfCurrentInOtherApp
        )
    }

    /**
     * Resolves member and pet links. firstPath is compared with the host resources and secondPath
     * with the path resources. A member link with an unknown or null second path falls back to
     * MemberCenter. A pet link falls back to PetMemberCenter, except the literal "login/request",
     * which maps to Default. Any other firstPath gives Default.
     */
    internal fun resolveDeepLinkType(
        firstPath: String?,
        secondPath: String?,
        string: IEtStringRes
    ): DeepLinkType {
        return when (firstPath) {
            string.toString(R.string.deeplink_et_host_member) -> {
                when (secondPath) {
                    string.toString(R.string.deeplink_et_path_member_info) -> {
                        DeepLinkType.MemberProfile
                    }
                    string.toString(R.string.deeplink_et_path_member_bookmark) -> {
                        DeepLinkType.MemberBookmark
                    }
                    else -> {
                        DeepLinkType.MemberCenter
                    }
                }
            }
            string.toString(R.string.deeplink_et_host_pets) -> {
                when (secondPath) {
                    string.toString(R.string.deeplink_et_path_pet_member_info) -> DeepLinkType.PetMemberProfile
                    "login/request" -> {
                        DeepLinkType.Default
                    }
                    else -> DeepLinkType.PetMemberCenter
                }
            }
            else -> {
                DeepLinkType.Default
            }
        }
    }

    /**
     * Does nothing when the stored ordinal is out of range or decodes to Default. Otherwise it
     * either redirects to the browser or starts exactly one screen for the type.
     */
    fun launch(activity: Activity, bean: DeepLinkBean) {
        DeepLinkType.values().getOrNull(bean.type)?.takeIf { type ->
            type != DeepLinkType.Default
        }?.also { type ->
            val isFromBlinkFeed =
                activity.resources.getString(R.string.deeplink_referrer_blinkfeed) ==
                    bean.referrer
            EtLog.cd(TAG, "[launch] data: ${bean.uri}, type: $type, isFromBlinkFeed: $isFromBlinkFeed")

            // This check runs before type dispatch, so a redirect-flagged bean opens the URI in
            // the browser whatever its type. Because also and takeIf are inline, the return exits
            // launch itself.
            if (bean.needRedirectToOtherApp) {
                EtLauncher.launchBrowser(activity, Bundle.EMPTY, bean.uri)
                return
            }

            when (type) {
                DeepLinkType.Default -> EtLog.cw(TAG, "[launch] unknown deep link type: ", type)
                // News and Lemon share the news-content screen and differ only in the newsType
                // passed: 1 for News, 5 for Lemon.
                DeepLinkType.News -> {
                    launchNewsContent(
                        1,
                        activity,
                        bean,
                        isFromBlinkFeed
                    )
                }
                DeepLinkType.Lemon -> {
                    launchNewsContent(
                        5,
                        activity,
                        bean,
                        isFromBlinkFeed
                    )
                }
                DeepLinkType.Live -> {
                    // Builds the GA screen name as "<member deep link screen>/<live>" from two
                    // resources.
                    val ga = "%s/%s".format(
                        activity.resources.getString(R.string.ga_screen_member_deep_link),
                        activity.resources.getString(R.string.ga_live)
                    )
                    EtLauncher.launchLivePlayer(
                        activity,
                        3,
                        bean.id,
                        ga,
                        dmpReferrerUri = bean.uri,
                        fromInternal = bean.fromInternal
                    )
                }
                DeepLinkType.Video -> {
                    EtLauncher.launchVideoPlayerByVid(
                        activity,
                        3,
                        bean.id,
                        bean.uri,
                        bean.fromInternal
                    )
                }
                DeepLinkType.VideosSubcategory -> {
                    // The parsed first path id is used as the subcategory id. The screen is told
                    // not to go back to the previous page.
                    val subcategoryId = bean.id.toLong()
                    val gaScreenName = "%s/%s".format(
                        activity.resources.getString(R.string.ga_screen_member_deep_link),
                        activity.resources.getString(R.string.ga_channel),
                    )
                    val gaChannelName = "%s/%s/%s".format(
                        activity.resources.getString(R.string.ga_tv_wall),
                        activity.resources.getString(R.string.ga_channel),
                        activity.resources.getString(R.string.ga_channel_grid_category_title),
                    )
                    SubcategoryActivity.BundleBuilder.with()
                        .setSubcategoryId(subcategoryId)
                        .setGa(gaScreenName, gaChannelName)
                        .setBackToPrevious(false)
                        .setLaunchType(3)
                        .build()
                        .let { bundle ->
                            val intent = Intent(activity, SubcategoryActivity::class.java)
                                .apply { putExtras(bundle) }
                            intent.startNow(
                                activity,
                                TAG,
                                false,
                                bean.fromInternal
                            )
                        }
                }
                DeepLinkType.NewsList -> {
                    // 11: opened from the news widget, 3: any other deep link
                    val launcherType =
                        if (bean.referrer == activity.resources.getString(R.string.deeplink_referrer_news_widget))
                            11
                        else
                            3
                    // The GA screen prefix follows launcherType: the news-widget screen for 11,
                    // otherwise the member deep-link screen. The suffix is the type2Name of the
                    // NewsList menu code "a".
                    val gaScreen = "%s/%s".format(
                        if (launcherType == 11)
                            activity.resources.getString(R.string.ga_screen_news_widget)
                        else
                            activity.resources.getString(R.string.ga_screen_member_deep_link),
                        GaUtils.type2Name(menuByDeepLinkType[DeepLinkType.NewsList])
                    )
                    // GA and GA4 tracking happen only when the activity is a FragmentActivity. The
                    // main page is started either way.
                    if (activity is FragmentActivity) {
                        GATracker.setCurrentScreen(activity, gaScreen)
                        when (launcherType) {
                            11 -> {
                                ga4DeepLinkHelper.value.logScreenNewListFromNewsWidget(activity)
                            }
                        }
                    }
                    startMainPage(activity, type, bean.fromInternal)
                }
                DeepLinkType.LiveList -> {
                    startMainPage(
                        activity,
                        type,
                        bean.fromInternal
                    )
                }
                DeepLinkType.VideoList -> {
                    startMainPage(
                        activity,
                        type,
                        bean.fromInternal
                    )
                }
                // bean.id is passed as campaignId, which startMainPage applies only to the Menu
                // entry.
                DeepLinkType.Menu -> {
                    startMainPage(
                        activity,
                        type,
                        bean.fromInternal,
                        bean.id
                    )
                }
                DeepLinkType.Coverage -> {
                    EtLauncher.launchCoverage(
                        activity,
                        bean.id,
                        "",
                        3,
                        bean.fromInternal
                    )
                }
                // The named argument sends bean.fromInternal to the flag that chooses between
                // CLEAR_TOP and clearing the task stack. The same holds for every positional call
                // here.
                DeepLinkType.MemberCenter -> {
                    startMainPage(
                        activity,
                        type,
                        openInTaskInNewTopIfCurrentInOtherApp = bean.fromInternal
                    )
                }
                DeepLinkType.MemberProfile -> {
                    // Opens the member screen through EtIntent with mode 2. Back-to-previous is
                    // disabled, as for the other profile and bookmark screens.
                    EtIntent.createMemberLaunchIntent(
                        activity,
                        2
                    ).apply {
                        putExtra("net.lantetix.ETstar.ActionBackToPrevious", false)
                    }.startNow(
                        activity,
                        TAG,
                        false,
                        bean.fromInternal
                    )
                }
                DeepLinkType.PetMemberCenter -> {
                    startMainPage(
                        activity,
                        type,
                        openInTaskInNewTopIfCurrentInOtherApp = bean.fromInternal
                    )
                }
                DeepLinkType.PetMemberProfile -> {
                    PetMemberProfileActivity.newIntent(activity)
                        .apply {
                            putExtra(
                                "net.lantetix.ETstar.ActionBackToPrevious",
                                false
                            )
                        }
                        .startNow(activity, TAG, false, bean.fromInternal)
                }
                DeepLinkType.Leaderboard -> {
                    startMainPage(activity, type, bean.fromInternal, campaignId = bean.id)
                }
                DeepLinkType.MemberBookmark -> {
                    val intent = Intent(
                        activity,
                        BookmarkActivity::class
                            .java
                    ).apply {
                        putExtra(
                            "net.lantetix.ETstar.ActionBackToPrevious",
                            false
                        )
                    }
                    intent.startNow(
                        activity,
                        TAG,
                        false,
                        bean.fromInternal
                    )
                }
            }
        }
    }

    /**
     * Starts the news-content screen for the parsed id and the given newsType. The GA and GA4
     * labels come from the link's origin. The launch type is 3, back-to-previous is disabled, and
     * the full URI is kept as the DMP referrer.
     */
    private fun launchNewsContent(
        newsType: Short,
        context: Activity,
        data: DeepLinkBean,
        isFromBlinkFeed: Boolean
    ) {
        // Origins are checked in order: BlinkFeed first, using the raw referrer as the GA screen,
        // then the news widget, using "<widget screen>/<news screen>", then any other deep link.
        val (ga, ga4) = when {
            isFromBlinkFeed -> {
                data.referrer to Ga4NewsPage.BlinkFeed
            }
            data.referrer == context.resources.getString(R.string.deeplink_referrer_news_widget) -> {
                val screen = context.resources.getString(R.string.ga_screen_news_widget)
                val page = context.resources.getString(R.string.ga_screen_news)
                "$screen/$page" to Ga4NewsPage.NewsWidget
            }
            else -> {
                val gaScreen =
                    context.resources.getString(R.string.ga_screen_member_deep_link)
                gaScreen to Ga4NewsPage.DeepLink
            }
        }
        val bundle = NewsContentActivity.BundleBuilder
            .with(data.id, newsType)
            .setGa(ga)
            .setGa4(ga4)
            .setActionBackToPrevious(false)
            .setLaunchType(3)
            .setDmpReferrerUri(data.uri)
            .build()
        val intent = Intent(context, NewsContentActivity::class.java)
            .apply {
                // setPackage limits the intent to components of that package.
                setPackage("net.lantetix.ETstar")
                putExtras(bundle)
            }

        intent.startNow(context, TAG, false, data.fromInternal)
    }

    /**
     * Builds and starts the landing intent. PetMemberCenter gets its own activity. Every other
     * type opens MainPageActivity with ACTION_SHOW_DEEP_LINK and an entry tab chosen from the
     * type, falling back to -1. Every intent is tagged with launch type 3.
     */
    private fun startMainPage(
        context: Activity,
        type: DeepLinkType,
        openInTaskInNewTopIfCurrentInOtherApp: Boolean,
        campaignId: Long = -1L,
    ) {
        val intent = if (type == DeepLinkType.PetMemberCenter) {
            PetMemberCenterActivity.newIntent(context)
                .apply { putExtra("net.lantetix.ETstar.ActionBackToPrevious", false) }
        } else {
            Intent(context, MainPageActivity::class.java).apply {
                action = EtIntent.ACTION_SHOW_DEEP_LINK
                // Entry tab of the main page for the list type
                when (type) {
                    DeepLinkType.NewsList -> MainPageActivity.EntryBuilder.with(0)
                    DeepLinkType.LiveList ->
                        MainPageActivity.EntryBuilder.with(1, LiveState.getDefaultChannelId(true))
                    DeepLinkType.VideoList ->
                        MainPageActivity.EntryBuilder.with(1, LiveState.getDefaultChannelId(false))
                    // campaignId is applied only here. Leaderboard opens entry 3 without it, even
                    // though launch passes one.
                    DeepLinkType.Menu -> MainPageActivity.EntryBuilder.with(2).deepLaunchCampaignId(campaignId)
                    DeepLinkType.Leaderboard -> MainPageActivity.EntryBuilder.with(3)
                    DeepLinkType.MemberCenter -> MainPageActivity.EntryBuilder.with(4)
                    else -> MainPageActivity.EntryBuilder.with(-1)
                }.into(this)
            }
        }.also {
            it.putExtra(
                "key_launch_type",
                3
            )
        }
        val openInNewTaskIfCurrentInOtherApp =
            openInTaskInNewTopIfCurrentInOtherApp
        // A true flag only adds CLEAR_TOP to the intent. Otherwise clearTaskStack is applied, and
        // in this branch it always receives false.
        if (openInNewTaskIfCurrentInOtherApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            intent.clearTaskStack(openInNewTaskIfCurrentInOtherApp)
        }
        // The intent starts directly with startActivity rather than through startNow, so
        // fromInternal reaches this path only through the flag above.
        context.startActivity(intent)
    }
}
