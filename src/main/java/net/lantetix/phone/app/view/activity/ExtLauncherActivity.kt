/*
 * Handles launches that come from outside the app, either a push bundle or a deep-link URI, and
 * opens the matching screen. In onCreate it works out whether a quick start is allowed, then calls
 * parseLaunchIntent before the base class runs. parseLaunchIntent fills either the push fields or
 * deepLinkBean, and getLaunchType and startNewsActivity both read those fields. startNewsActivity
 * tries the push first, then the deep link, and otherwise builds the main intent. A push launch
 * sends GA, GA4 and DMP click events in addition to opening its screen.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NotificationBean
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.NotificationRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toCampaign
import net.lantetix.phone.app.model.data.responsevo.toNotification
import net.lantetix.phone.app.model.data.responsevo.toSingleChannel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ExtLauncherHelper
import net.lantetix.phone.module.deeplink.DeepLinkBean
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * 外部啟動，由推播、GA deeplink 的 Uri 進行啟動的 Activity
 */

class ExtLauncherActivity : Main() {

    /**
     * Set to true once the starter lambda runs; onNewIntent reads it only to log a non-fatal event
     * when an intent arrives after that point.
     */
    private var activityStarted = false
    /**
     * Built from the push bundle; when it is non-null it takes priority over deepLinkBean in both
     * getLaunchType and startNewsActivity.
     */
    private var notificationBean: NotificationBean? = null
    /**
     * Overrides read from the push bundle; when either is null, launchPushEvent falls back to
     * resource strings.
     */
    private var gaAction: String? = null
    private var gaLabel: String? = null
    /**
     * Kept only when the parser reports isDeepLink, so an unrecognised URI leaves it null and the
     * launch counts as normal.
     */
    private var deepLinkBean: DeepLinkBean? = null

    /**
     * Computed in onCreate before super.onCreate and consumed by allowQuickStart.
     */
    private var quickStart = false

    override val logTag = ExtLauncherActivity::class.java.simpleName


    private val appData: IEtAppData by inject()

    internal val ga4Helper: Ga4ExtLauncherHelper by lazy { Ga4ExtLauncherHelper() }

    /**
     * Both conditions must hold, so a config version of 0 disables quick start even after a valid
     * foreground check.
     */
    override fun allowQuickStart(): Boolean {
        return quickStart && appData.configBean.version > 0
    }

    /**
     * When both fields are set, a push wins over a deep link.
     */
    override fun getLaunchType(): Int {
        val launchType: Int
        when {
            notificationBean != null -> launchType = EtConst.LAUNCH_TYPE_PUSH
            deepLinkBean != null -> launchType = EtConst.LAUNCH_TYPE_DEEPLINK
            else -> launchType = EtConst.LAUNCH_TYPE_NONE
        }

        return launchType
    }

    override fun isExternalLaunch(): Boolean = true

    /**
     * Every screen this activity opens goes through here, so all of them share the same startNow
     * flags and log tag.
     */
    private fun launchIntent(intent: Intent) {
        intent.startNow(this, logTag, true, false)
    }

    /**
     * Existing values are not cleared, so a later call from onNewIntent overwrites only the fields
     * of the branch it takes.
     */
    private fun parseLaunchIntent() {
        val pushBundle = intent.getBundleExtra("push_bundle")
        if (pushBundle == null) {
            // A null intent.data gives a null bean, which leaves deepLinkBean unchanged.
            val bean = intent.data?.let { uri -> DeepLinkUtil.parseDeepLinkUri(uri) }
            if (bean?.isDeepLink == true) { // 辨識得到 deeplink 才使用，否則就是正常啟動
                deepLinkBean = bean
            }
        } else {
            gaAction = pushBundle.getString("net.lantetix.ETstar.GaAction")
            gaLabel = pushBundle.getString("net.lantetix.ETstar.GaLabel")
            notificationBean = NotificationRespVo(pushBundle).toNotification()
        }
    }

    /**
     * Returns false only for null, which lets the caller fall through to the main screen;
     * isFromInternal is set to false so the launch is marked as external.
     */
    private fun launchDeepLinkEvent(bean: DeepLinkBean?): Boolean {
        if (bean == null) {
            return false
        }
        bean.isFromInternal = false
        DeepLinkUtil.launch(this, bean)
        return true
    }

    /**
     * First sends the GA label and GA4 event, then opens a screen based on bean.type, and finally
     * reports the click to DMP. Returns true for every non-null bean, whatever its type, so the
     * caller never opens the main screen after a push.
     */
    private fun launchPushEvent(bean: NotificationBean?): Boolean {
        if (bean == null) {
            return false
        }

        val action = gaAction ?: getString(R.string.ga_action_push)
        val type = bean.type
        val title = bean.title
        val message = bean.message
        // Example: type "j" with message M and no gaLabel gives buildPath(push label, live label,
        // M); an unlisted type uses only the push label and the message.
        val label = gaLabel ?: when (type) {
            "j" -> GaUtils.buildPath(getString(R.string.ga_label_push), getString(R.string.ga_live), message)
            "k" -> GaUtils.buildPath(
                getString(R.string.ga_label_push),
                getString(R.string.ga_screen_video_content),
                message
            )
            "m" -> GaUtils.buildPath(getString(R.string.ga_label_push), getString(R.string.ga_menu_type_m), message)
            "q" -> {
                // For "q", when the title equals the latest-news string, the message is used as
                // the label name instead of the title.
                val name = if (title == getString(R.string.ga_latest_news)) message else title
                GaUtils.buildPath(getString(R.string.ga_label_push), getString(R.string.ga_menu_type_q), name)
            }
            else -> GaUtils.buildPath(getString(R.string.ga_label_push), message)
        }
        GATracker.easySend(action, label)
        ga4Helper.logEventPush(type, message)

        when (bean.type) {
            "a", "b" -> {
                // Type "a" maps to news type 1 and "b" maps to 5; every other field of the bundle
                // is the same for both.
                val newsType: Short = if (bean.type == "a") 1 else 5
                val intent = Intent(this, NewsContentActivity::class.java)
                val builder = NewsContentActivity.BundleBuilder.with(bean.id, newsType)
                    .setTitle(bean.message)
                intent.putExtras(
                    builder.setGa(getString(R.string.ga_action_push))
                        .setGa4(Ga4NewsPage.Push)
                        .setLaunchType(1)
                        .setActionBackToPrevious(false)
                        .build()
                )
                launchIntent(intent)
            }
            "c" -> {
                // The push URL is opened as a deep link if the parser recognises it; otherwise it
                // is shown in the web view.
                val deepLink = DeepLinkUtil.parseDeepLinkUri(Uri.parse(bean.url))
                if (deepLink.isDeepLink) {
                    deepLink.isFromInternal = false
                    DeepLinkUtil.launch(this, deepLink)
                } else {
                    val intent = Intent(this, WebViewActivity::class.java)
                    val builder = WebViewActivity.BundleBuilder.with(bean.url)
                        .setTitle(bean.message)
                    intent.putExtras(
                        builder.setGa(false, getString(R.string.ga_action_push), "")
                            .setGa4(Ga4WebPage.Push)
                            .setLaunchType(1)
                            .setActionBackToPrevious(false)
                            .build()
                    )
                    launchIntent(intent)
                }
            }
            "d" -> {
                // Wraps the push URL and message in a tab object so the existing toSingleChannel
                // conversion can build the channel.
                val tab = TabMenuRespVo.TabRespVo().apply {
                    url = bean.url
                    this.title = bean.message
                }
                val channel = tab.toSingleChannel()
                val bundle = SingleChannelActivity.BundleBuilder.with(channel, 1)
                    .setM1Title(getString(R.string.ga_label_single_news_list))
                    .setM2Title(channel.title)
                    .setLaunchType(1)
                    .setActionBackToPrevious(false)
                    .build()
                val intent = Intent(this, SingleChannelActivity::class.java)
                intent.putExtras(bundle)
                launchIntent(intent)
            }
            "j" -> {
                val path = GaUtils.buildPath(
                    getString(R.string.ga_action_push),
                    getString(R.string.ga_live),
                    getString(R.string.ga_video_type_live)
                )
                EtLauncher.launchLivePlayer(
                    this,
                    1,
                    bean.id,
                    path,
                    fromInternal = false
                )
            }
            "k" -> EtLauncher.launchVideoPlayerByVid(this, 1, bean.id, fromInternal = false)
            "m" -> {
                val intent = Intent(this, SecondFlowActivity::class.java)
                // The capacity of 3 matches the three extras put below.
                val bundle = Bundle(3)
                val menu = MenuRespVo().apply {
                    this.type = "m"
                    this.title = bean.title
                    url = bean.url
                }
                bundle.putParcelable("net.lantetix.ETstar.DataBean", menu.toCampaign())
                bundle.putInt("key_launch_type", 1)
                bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", false)
                intent.putExtras(bundle)
                launchIntent(intent)
            }
            "n" -> {
                val intent = EtIntent.createWidgetIntent(
                    this,
                    2,
                    getString(R.string.ga_action_push),
                    getString(R.string.ga_widget_invoice),
                    1
                )
                intent.putExtras(
                    bundleOf(
                        "key_launch_type" to 1,
                        "net.lantetix.ETstar.ActionBackToPrevious" to false
                    )
                )
                launchIntent(intent)
            }
            "o" -> EtLauncher.launchCoverage(this, bean.id, bean.title, 1, false)
            "p" -> {
                val intent = Intent(this, EventMainActivity::class.java)
                intent.putExtras(
                    EventMainActivity.BundleBuilder.with(bean.id)
                        .setLaunchType(1)
                        .setActionBackToPrevious(false)
                        .build()
                )
                launchIntent(intent)
            }
            "q" -> {
                val intent = PetMemberCenterActivity.newIntent(this)
                intent.putExtra("net.lantetix.ETstar.ActionBackToPrevious", false)
                intent.putExtra("key_launch_type", 1)
                launchIntent(intent)
            }
            else -> Unit
        }

        // Sent after the dispatch for every non-null bean, including types that open no screen.
        get<IEtDmpClient>().sendPush("click", bean.id, bean.title, bean.type, bean.url)
        return true
    }

    /**
     * Does nothing unless the shortcut extra is true. The host is compared with three deep-link
     * host strings; a host that matches none gives an empty title, which GA still receives while
     * GA4 goes through ifParamIsValid.
     */
    private fun sendGAIfFromShortcuts(host: String?) {
        val isFromShortcuts = intent?.extras?.getBoolean("net.lantetix.ETstar.IsFromShortcuts")
        if (isFromShortcuts == true) {
            val title = when (host) {
                getString(R.string.deeplink_et_host_news) -> getString(R.string.app_shortcuts_news)
                getString(R.string.deeplink_et_host_video) -> getString(R.string.app_shortcuts_video)
                getString(R.string.deeplink_et_host_member) -> getString(R.string.app_shortcuts_member_center)
                else -> ""
            }
            GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_action_shortcuts), title))
            title.ifParamIsValid("shortcutsTitle") { value -> ga4Helper.logEventShortcuts(value) }
        }
    }

    /**
     * The application must implement IActivityTrackerSetter, or a ClassCastException is thrown.
     * The expiry time is read and then reset to 0, so it counts for a single launch only. Example:
     * an expiry of 0 gives quickStart true, and an expiry earlier than the current time gives
     * false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val activityTracker = application as? IActivityTrackerSetter
            ?: throw ClassCastException("$application cannot be cast to ${IActivityTrackerSetter::class.java.name}")
        val appEnteredForeground = activityTracker.isAppEnteredForeground
        quickStart = if (appEnteredForeground) {
            val expiredTime = appData.configBean.activeUserExpiredTime
            appData.configBean.activeUserExpiredTime = 0
            expiredTime == 0L || DateTimeManager.getCurrentTimeInMillis() < expiredTime
        } else {
            false
        }

        appData.configBean.version

        // Parsing happens before super.onCreate so the launch fields are already filled when base
        // class code runs.
        parseLaunchIntent()
        super.onCreate(savedInstanceState)
    }

    /**
     * Re-parses the new intent so the launch fields reflect it; if the starter has already run,
     * only a non-fatal log is written.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseLaunchIntent()

        if (activityStarted) {
            EtNonFatalLog.log022_OnNewIntentAfterActivityStarted("After calling startActivity intent=$intent")
        }
    }

    /**
     * When the launcher log view is showing, the starter waits for its confirm button; otherwise
     * it runs at once.
     */
    override fun startNewsActivity(checkRenewVersion: Boolean) {
        val isLauncherViewShowing = launcherLogView != null

        val starter = {
            activityStarted = true

            val deepLink = deepLinkBean
            if (deepLink != null) {
                // Shortcut analytics are sent only for deep-link launches, using the host of the
                // intent's data URI.
                sendGAIfFromShortcuts(intent?.data?.host)
            }

            // 推播及 deeplink 都沒有啟動頁面時，才進入首頁
            if (!launchPushEvent(notificationBean) && !launchDeepLinkEvent(deepLink)) {
                // The fallback hands the current push and deep-link fields to the main intent,
                // with an unknown launch type.
                val launchBean = LaunchBean(
                    null,
                    notificationBean,
                    gaAction,
                    gaLabel,
                    deepLinkBean,
                    LaunchLog.Companion.LAUNCH_TYPE_UNKNOWN
                )
                val intent = ExtIntentGenerator.buildMainIntent(this, false, launchBean, false)
                launchIntent(intent)
            }
        }

        if (isLauncherViewShowing)
            launcherLogView?.setupConfirmButton(starter)
        else
            starter()
    }
}
