/*
 * Builds and starts intents for the app's screens and for outside targets. Those targets include
 * coverage pages, the video and live player host, the in-app web view, deep links, the external
 * browser, ad links, a Facebook page and the store upgrade flow. The player launchers turn a
 * numeric launchType into screen path, category, referrer and back-navigation extras. They then
 * funnel into getVideoHostIntent, and startCoverage plays the same role for coverage pages. The ad
 * and task-action routers try a deep link first, then fall back to store, web view, intent-scheme
 * or browser handling. The object keeps no state beyond TAG, which is passed to each start helper
 * and log call.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.module.utils.extensions.clearTaskStack
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.VideoHostActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.PlayStoreLauncher

object EtLauncher {
    private const val TAG = "EtLauncher"

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                   Coverage                                             ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun launchCoverage(
        activity: Activity,
        url: String,
        title: String,
        launchType: Int,
        fromInternal: Boolean
    ) {
        // The url variant sends id 0L, so the coverage bundle carries the url with a zero id.
        startCoverage(activity, 0L, url, title, launchType, fromInternal)
    }

    fun launchCoverage(
        activity: Activity,
        id: Long,
        title: String,
        launchType: Int,
        fromInternal: Boolean
    ) {
        // The id variant sends an empty url, so the bundle carries only the id as its target.
        startCoverage(activity, id, "", title, launchType, fromInternal)
    }

    private fun startCoverage(
        activity: Activity,
        id: Long,
        url: String,
        title: String,
        launchType: Int,
        fromInternal: Boolean
    ) {
        // Starts from a bean converted from an empty response object and fills in only id and
        // title, leaving every other coverage field at its converted default.
        val cvBean = CoverageRespVo().toCoverage()
        cvBean.id = id
        cvBean.title = title
        // False only for launchType 1 or 3 and true for any other value. For example, 2 gives
        // true. These are the same types for which the player launchers set isBackToPrevious to
        // false.
        val isAction = launchType != 3 && launchType != 1
        val bundle = CoverageActivity.BundleBuilder
            .with(cvBean)
            .setUrl(url)
            .setLaunchType(launchType)
            .setM1Title(title)
            .setActionBackToPrevious(isAction)
            .build()

        val intent =
            Intent(activity, CoverageActivity::class.java)
        intent.putExtras(bundle)

        // Coverage passes true as the third startNow argument, while launchVideoPlayerByVid passes
        // false. fromInternal is forwarded unchanged.
        intent.startNow(
            activity,
            TAG,
            true,
            fromInternal
        )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                     Video                                              ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun getVideoHostIntent(
        activity: Activity,
        videoId: Long,
        isFromSearch: Boolean? = null,
        screenName: String? = null,
        mediaReferrer: Ga4Args? = null,
        subcategoryBean: SubcategoryBean? = null,
        categoryName: String? = null,
        continuePlayPosition: Long? = null,
        isIntoComment: Boolean? = null,
        launchType: Int? = null,
        dmpReferrerUri: String? = null,
        videoType: Short? = null,
        eventId: Long? = null,
        isIntoChatroom: Boolean? = null,
        trackerInfo: TrackerInfo? = null,
        isBackToPrevious: Boolean? = null,
        defaultVideoBean: VideoBean? = null
    ): Intent {
        // Every argument is stored under its own key, including nulls left at their defaults.
        // VideoHostActivity reads these keys, so a renamed key here must be renamed there too. Two
        // keys use the short key_ form rather than the package-prefixed form.
        val intent: Intent = Intent(activity, VideoHostActivity::class.java).apply {
            putExtra("net.lantetix.ETstar.Id", videoId)
            putExtra("net.lantetix.ETstar.VideoType", videoType)
            putExtra("net.lantetix.ETstar.EventId", eventId)
            putExtra("key_launch_type", launchType)
            putExtra("net.lantetix.ETstar.DefaultVideoBean", defaultVideoBean)
            putExtra("net.lantetix.ETstar.SubcategoryBean", subcategoryBean)
            putExtra("net.lantetix.ETstar.ContinuePlayPosition", continuePlayPosition)
            putExtra("net.lantetix.ETstar.ActionBackToPrevious", isBackToPrevious)
            putExtra("key_is_from_search", isFromSearch)
            putExtra("net.lantetix.ETstar.IsIntoComment", isIntoComment)
            putExtra("net.lantetix.ETstar.ChatRoom", isIntoChatroom)
            putExtra("net.lantetix.ETstar.PvTrackerInfo", trackerInfo)
            putExtra("net.lantetix.ETstar.GaScreenName", screenName)
            putExtra("net.lantetix.ETstar.Ga4Args", mediaReferrer)
            putExtra("net.lantetix.ETstar.Category", categoryName)
            putExtra("net.lantetix.ETstar.DmpReferrerUri", dmpReferrerUri)
        }
        // Only builds the intent and does not start it, so each caller chooses plain start, start
        // for result or task clearing.
        return intent

    }

    fun launchVideoPlayer(
        activity: Activity,
        launchType: Int,
        defaultVideoBean: VideoBean,
        screenName: String,
        requestCode: Int? = null,
        ga4VideoReferrer: Ga4VideoReferrer? = null
    ) {
        // Only launchType 4 is forwarded as isFromSearch true. Every other value gives false
        // rather than null, so the extra is always set on this path.
        val isAction = launchType == 4
        val intent = getVideoHostIntent(
            activity = activity,
            videoId = defaultVideoBean.id,
            screenName = screenName,
            isFromSearch = isAction,
            defaultVideoBean = defaultVideoBean,
            mediaReferrer = ga4VideoReferrer
        )
        // With no request code the activity starts normally. Otherwise it starts for result, so
        // the calling activity receives the result under that code.
        if (requestCode == null)
            activity.startActivityWithoutException(TAG, intent)
        else
            activity.startActivityForResultWithoutException(TAG, intent, requestCode)
    }

    fun launchVideoPlayerByVid(
        activity: Activity,
        launchType: Int,
        videoId: Long,
        dmpReferrerUri: String? = null,
        fromInternal: Boolean = true
    ) {
        // These stay null for any launchType other than 1, 2, 3 or 5 (for example 4). The host
        // intent then gets null extras for screen, category, referrer and back navigation.
        var referrer: Ga4VideoReferrer? = null
        var gaScreen: String? = null
        var categoryName: String? = null
        var isBackToPrevious: Boolean? = null

        // Computed once for video type 0 and used in the screen paths of types 1, 2 and 5. Type 3
        // builds its path without it.
        val type = GaUtils.videoType2Name(0.toShort())
        when (launchType) {
            1 -> {
                gaScreen = GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_action_push),
                    activity.resources.getString(R.string.ga_channel),
                    type
                )
                categoryName = activity.resources.getString(R.string.dmp_push)
                // Passes 0 where the live launcher's Push passes 1, matching the video type each
                // launcher uses (0 here, 1 for live).
                referrer = Ga4VideoReferrer.Push(0)
                isBackToPrevious = false
            }
            2 -> {
                gaScreen = GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_action_latest_news),
                    activity.resources.getString(R.string.ga_channel),
                    type
                )
                categoryName = activity.resources.getString(R.string.dmp_latest_news)
                // Type 2 leaves isBackToPrevious null, unlike types 1 and 3, so no explicit false
                // is sent for it.
                referrer = Ga4VideoReferrer.Realtime(0)
            }
            3 -> {
                gaScreen = GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_screen_member_deep_link),
                    activity.resources.getString(R.string.ga_screen_video_content)
                )
                categoryName = activity.resources.getString(R.string.dmp_deep_link)
                referrer = Ga4VideoReferrer.DeepLink
                // Types 1 and 3 send an explicit false for back-to-previous, and types 2 and 5
                // send null.
                isBackToPrevious = false
            }
            5 -> {
                gaScreen = GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_bookmark_list),
                    type
                )
                // Type 5 uses the bookmark-list string both as the screen-path segment and as the
                // category name.
                categoryName = activity.resources.getString(R.string.ga_bookmark_list)
                referrer = Ga4VideoReferrer.Bookmark
            }
        }
        // Unlike launchLivePlayer, this path passes neither launchType nor videoType, so those
        // extras are null.
        val intent = getVideoHostIntent(
            activity = activity,
            videoId = videoId,
            dmpReferrerUri = dmpReferrerUri,
            screenName = gaScreen,
            categoryName = categoryName,
            isBackToPrevious = isBackToPrevious,
            mediaReferrer = referrer
        )
        // This start goes through startNow, not the request-code branch, so the by-id path cannot
        // return a result to the caller.
        intent.startNow(
            activity, TAG, false, fromInternal
        )
    }

    /**
     * Takes no launchType, so isFromSearch and back-to-previous stay null. The caller supplies
     * category, screen and referrer directly.
     */
    fun launchVideoPlayer(
        activity: Activity,
        defaultVideoBean: VideoBean,
        categoryName: String? = null,
        screenName: String? = null,
        subcategoryBean: SubcategoryBean? = null,
        continuePlayPosition: Long? = null,
        isIntoComment: Boolean? = null,
        requestCode: Int? = null,
        ga4VideoReferrer: Ga4VideoReferrer? = null
    ) {
        val intent =
            getVideoHostIntent(
                activity = activity,
                videoId = defaultVideoBean.id,
                screenName = screenName,
                categoryName = categoryName,
                subcategoryBean = subcategoryBean,
                continuePlayPosition = continuePlayPosition,
                isIntoComment = isIntoComment,
                defaultVideoBean = defaultVideoBean,
                mediaReferrer = ga4VideoReferrer
            )
        // Same request-code rule as the other player launchers: null means a plain start.
        if (requestCode == null) {
            activity.startActivityWithoutException(TAG, intent)
        } else {
            activity.startActivityForResultWithoutException(TAG, intent, requestCode)
        }
    }

    fun launchLivePlayer(
        activity: Activity,
        launchType: Int,
        liveId: Long,
        screenName: String,
        eventId: Long? = null,
        subcategoryBean: SubcategoryBean? = null,
        isIntoChatroom: Boolean? = null,
        dmpReferrerUri: String? = null,
        trackerInfo: TrackerInfo? = null,
        defaultVideoBean: VideoBean? = null,
        requestCode: Int? = null,
        fromInternal: Boolean = true
    ) {
        var referrer: Ga4LiveReferrer? = null
        // Starts from the live category and is replaced only for launch types 1, 2 and 3. Any
        // other type keeps the live category and a null referrer.
        var categoryName = activity.resources.getString(R.string.dmp_live)
        var isBackToPrevious: Boolean? = null

        when (launchType) {
            1 -> {
                // Passes 1 to Push and Realtime, matching the videoType of 1 this launcher sends.
                referrer = Ga4LiveReferrer.Push(1)
                categoryName = activity.resources.getString(R.string.dmp_push)
                isBackToPrevious = false
            }
            2 -> {
                referrer = Ga4LiveReferrer.Realtime(1)
                categoryName = activity.resources.getString(R.string.dmp_latest_news)
            }
            3 -> {
                referrer = Ga4LiveReferrer.DeepLink
                categoryName = activity.resources.getString(R.string.dmp_deep_link)
                isBackToPrevious = false
            }
        }
        // Unlike the by-id video path, this forwards launchType and a fixed videoType of 1, so the
        // host activity gets both.
        val intent = getVideoHostIntent(
            activity = activity,
            videoId = liveId,
            screenName = screenName,
            mediaReferrer = referrer,
            subcategoryBean = subcategoryBean,
            categoryName = categoryName,
            launchType = launchType,
            dmpReferrerUri = dmpReferrerUri,
            videoType = 1.toShort(),
            eventId = eventId,
            isIntoChatroom = isIntoChatroom,
            trackerInfo = trackerInfo,
            isBackToPrevious = isBackToPrevious,
            defaultVideoBean = defaultVideoBean
        )
        // Adjusts the intent according to fromInternal. It must run before the start calls below,
        // because changes to an intent after it is started have no effect.
        intent.clearTaskStack(fromInternal)
        if (requestCode == null) {
            activity.startActivityWithoutException(TAG, intent)
        } else {
            activity.startActivityForResultWithoutException(TAG, intent, requestCode)
        }
    }

    /**
     * openDeepLink returns false for a blank link or when no enabled app resolves it. Only then is
     * the fallback opened in the external browser, and a blank fallback leaves nothing launched.
     */
    fun launchDeeplinkOrWebPage(
        activity: Activity,
        deeplink: String,
        fallback: String
    ) {
        val didLaunch = openDeepLink(activity, deeplink)
        if (!didLaunch && !fallback.isBlank()) {
            launchBrowser(
                activity, null, fallback
            )
        }
    }

    /**
     * Routes an ad click in this order: deep link, external browser for appLinkType 1, store app
     * or store web page, then in-app web view for http URLs, intent-scheme handling, or the
     * external browser.
     */
    fun showAdContent(activity: Activity, bean: AdBean) {
        var url: String? = bean.linkUrl
        // An empty link is treated as no link, so the function returns below without launching
        // anything.
        if (url!!.isEmpty()) {
            url = null
        }

        if (url == null) {
            return
        }
        // Builds the ad-click tag; it is used only in the string just below.
        val adTag = EtStringUtils.buildReqAdClick("[showAdContent]")

        val appLinkType = bean.appLinkType
        "$adTag, AppLinkType: $appLinkType, url: $url"

        // check if it is DeepLink first
        val deeplinkUtil = DeepLinkUtil
        // apply is inline, so the return inside it leaves showAdContent itself. A recognized deep
        // link therefore skips all later routing.
        deeplinkUtil.parseDeepLinkUri(Uri.parse(url)).apply {
            if (isDeepLink) {
                deeplinkUtil.launch(activity, this)
                return
            }
        }

        // launch browser
        if (bean.appLinkType == 1) {
            // appLinkType 1 goes straight to the external browser without trying the store or the
            // in-app web view.
            launchBrowser(
                activity, null, url
            )
            return
        }
        // The scheme is read before the store attempts, but it is used only to pick the
        // intent-scheme branch.
        val schemeName = Uri.parse(url).scheme
        val playStoreLauncher = PlayStoreLauncher
        // The web-URL store attempt runs only if the app-URL attempt returns false. The remaining
        // branches run only when both return false.
        if (!playStoreLauncher.launchStoreAppByAppUrl(activity, url) &&
            !playStoreLauncher.launchStoreAppByWebUrl(activity, url)
        ) {
            if (EtApiUtils.isHttpUrl(url)) {
                // Passes an empty screen name and an empty, non-null original ad URL, so
                // startWebActivity still calls setOriginalAdUrl with the empty string.
                startWebActivity(activity, "", url, "")
            } else if ("intent" == schemeName) {
                handleIntentScheme(activity, url)
            } else {
                launchBrowser(activity, null, url)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                     Task Action                                        ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun gotoTaskActionPage(
        activity: Activity, actionUrl: String, isLogin: Boolean,
        title: String? = null,
        func: Intent.() -> Unit = {
            this.startNow(activity, TAG, false, true)
        }
    ) {
        // An empty action URL launches nothing.
        if (actionUrl.isEmpty()) {
            return
        }

        // The URL type decides the branch. Only the deep-link type can fall through to the web
        // view, and any unmatched type goes straight to it.
        val actionUrlType = UriHelper.getUrlType(actionUrl)
        when (actionUrlType) {
            // The login schemes open a login screen only when isLogin is false. They return in
            // both cases, so a logged-in user gets no navigation at all.
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_LOGIN -> {
                if (!isLogin) {
                    val intent = EtIntent.createMemberLaunchIntent(activity, 0)
                    activity.startActivityWithoutException(TAG, intent)
                }

                return
            }
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_PET_LOGIN -> {
                if (!isLogin) {
                    val intent = PetMemberLoginActivity.newIntent(activity)
                    activity.startActivityWithoutException(TAG, intent)
                }

                return
            }
            // If this scheme does not parse as a deep link, control falls out of the when and the
            // URL opens in the web view below.
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK -> {
                val deepLinkUtil = DeepLinkUtil
                deepLinkUtil.parseDeepLinkUri(Uri.parse(actionUrl)).apply {
                    if (isDeepLink) {
                        deepLinkUtil.launch(activity, this)
                        return
                    }
                }
            }
            else -> {}
        }

        // The title is set only when given, so a null title leaves the web view's default in the
        // bundle.
        val bundleBuilder = WebViewActivity.BundleBuilder.with(actionUrl)
        if (title != null) {
            bundleBuilder.setTitle(title)
        }
        val bundle = bundleBuilder.build()
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        // The default starter calls startNow with false and true. Callers may pass a different
        // starter to change how the web-view intent is started.
        func(intent)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                     Others                                             ////
    ////////////////////////////////////////////////////////////////////////////////////////////////


    fun handleIntentScheme(activity: Activity, url: String) {
        val intent: Intent
        try {
            // Flags 0 parses the intent: URI as written. Malformed syntax is logged and the call
            // ends without any fallback.
            intent = Intent.parseUri(url, 0)
        } catch (e: java.net.URISyntaxException) {
            EtLog.e(TAG, "[handleIntentScheme] $e")
            return
        }
        // Adding BROWSABLE and clearing component and selector means the parsed intent can only
        // reach activities whose intent filters accept browsable links, never an explicitly named
        // class.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null

        val packageManager = activity.packageManager
        // MATCH_DEFAULT_ONLY matches only activities that accept the default category, which is
        // what a plain startActivity would reach.
        val info =
            packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (info != null) {
            activity.startActivityWithoutException(TAG, intent)
        } else {
            // With no resolvable handler, the browser_fallback_url extra carried in the intent:
            // URI is opened in the browser. If that extra is absent, nothing is launched.
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
            if (fallbackUrl != null) {
                "Fallback url: $fallbackUrl"
                launchBrowser(
                    activity,
                    null,
                    fallbackUrl
                )
            }
        }
    }


    fun openDeepLink(
        activity: Activity,
        url: String,
        isNewTask: Boolean = false
    ): Boolean {
        // A blank URL returns false without resolving, so launchDeeplinkOrWebPage moves straight
        // to its fallback.
        if (url.isBlank()) {
            return false
        }

        val intentToLaunch = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The new-task flag is added only on request, and the default false starts the target in
        // the caller's task.
        if (isNewTask) {
            intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val packageManager = activity.packageManager
        val info =
            packageManager.resolveActivity(intentToLaunch, PackageManager.MATCH_DEFAULT_ONLY)

        val activityInfo = info?.activityInfo
        val appInfo = activityInfo?.applicationInfo

        // A handler that resolves but whose app is disabled counts as not found and returns false.
        // Otherwise the result is true once the intent has been handed to the start helper.
        return if (info != null && activityInfo != null && appInfo != null && appInfo.enabled) {
            activity.startActivityWithoutException(TAG, intentToLaunch)
            true
        } else {
            false
        }
    }

    fun launchBrowser(activity: Activity, bundle: Bundle?, url: String): Boolean {
        var realBundle = bundle
        // A null bundle becomes Bundle.EMPTY, so putExtras always receives a bundle and adds no
        // extras in that case.
        if (realBundle == null) {
            realBundle = Bundle.EMPTY
        }

        val launchIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        launchIntent.putExtras(realBundle)
        // Returns the start helper's Boolean, which launchFBFans uses to decide whether the
        // browser fallback is needed.
        return activity.startActivityWithoutException(TAG, launchIntent)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                   Fans                                                 ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun launchFBFans(activity: Activity) {
        // Stays null when the Facebook app is not installed. The lookup failure is logged, and the
        // web page is used further down.
        var fbApp: ApplicationInfo? = null

        val pm = activity.packageManager
        try {
            val facebookPackageName = "com.facebook.katana"
            fbApp = pm.getApplicationInfo(facebookPackageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            EtLog.e(TAG, "[launchFBFans] NameNotFound: com.facebook.katana")
        }

        val apiList = EtProvider.appData.apiList
        val label = apiList.constFbFansId
        // Without a page id, neither the app nor the browser is opened.
        if (label.isEmpty()) {
            EtLog.e(TAG, "[launchFBFans] no available id!!!")
            return
        }

        var success = false
        if (fbApp != null && fbApp.enabled) {
            val uri = "fb://page/$label"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            val list =
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.size > 0) {
                success = activity.startActivityWithoutException(TAG, intent)
            }
        }
        // Also covers the case where the app start was attempted but the helper reported failure.
        if (!success) {
            launchBrowser(activity, null, "https://www.facebook.com/$label")
        }
    }

    fun launchFbClub(activity: Activity, url: String) {
        launchBrowser(activity, null, url)
    }

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception is the only way a false result arises.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun startWebActivity(
        activity: Activity,
        gaScreen: String,
        url: String,
        oriAdUrl: String?
    ) {
        // Always asks the web view to navigate back to the previous screen. Only the screen name
        // reaches setGa; its other two arguments are fixed.
        val bundleBuilder = WebViewActivity.BundleBuilder.with(url)
            .setGa(false, gaScreen, "")
            .setActionBackToPrevious(true)
        // A null oriAdUrl leaves the original ad URL unset, while an empty string is still passed
        // through.
        oriAdUrl?.run {
            bundleBuilder.setOriginalAdUrl(oriAdUrl)
        }
        val bundle = bundleBuilder.build()
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivityWithoutException(TAG, intent)
    }

    fun upgradeLanteTixApp(activity: Activity, configVersion: Int) {
        val packageName: String = activity.packageName

        val playStoreLauncher = PlayStoreLauncher
        // Tries the store app for this package first, then the store web page. Each returns early
        // on success.
        if (playStoreLauncher.launchStoreAppByPackage(activity, packageName)) {
            return
        }

        if (playStoreLauncher.launchStoreWebByPackage(activity, packageName)) {
            return
        }

        // The direct download page is used only when both store routes fail and configVersion is
        // above 0. With a version of 0 or below, nothing opens. The URL is formatted from the API
        // base URL and the version.
        if (configVersion > 0) {
            val url = activity.getString(
                R.string.product_apk_download_web_url,
                EtProvider.appData.apiList.apiUrlLantetixApk,
                configVersion
            )
            launchBrowser(activity, null, url)
        }
    }
}
