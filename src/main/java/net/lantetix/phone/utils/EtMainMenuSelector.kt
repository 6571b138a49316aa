package net.lantetix.phone.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.LauncherBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

/**
 * Opens what a menu-type entry (a sub-channel, a real-time board item, a tag) points to. The type
 * letters are those of the menus and pushes: a/b news, c/e web page in the app, f web page in the
 * browser, d single channel, j live, k video, o coverage.
 */
object EtMainMenuSelector {

    private val logTag = javaClass.simpleName

    enum class FeatureType {
        /** Not supported; nothing is opened. */
        UNKNOWN,

        /** The news tab of the main page. */
        NEWS_LIST,

        /** One news channel's list. */
        SINGLE_NEWS_CHANNEL,

        /** One news article. */
        NEWS_CONTENT,

        /** A web page in the app's web view. */
        INSIDE,

        /** A web page in the browser. */
        OUTSIDE,

        LIVE,

        VIDEO,

        COVERAGE
    }

    /** A sub-channel opens its channel list ("a") or a web page ("e" in the app, "f" outside). */
    @Suppress("UNUSED_PARAMETER")
    fun toSubChannelFeatureType(type: String, isVideo: Boolean): FeatureType = when (type) {
        "a" -> FeatureType.SINGLE_NEWS_CHANNEL
        "e" -> FeatureType.INSIDE
        "f" -> FeatureType.OUTSIDE
        else -> FeatureType.UNKNOWN
    }

    fun toTagFeatureType(type: String): FeatureType = toContentFeatureType(type)

    fun toRealTimeFeatureType(type: String): FeatureType = toContentFeatureType(type)

    private fun toContentFeatureType(type: String): FeatureType = when (type) {
        "a", "b" -> FeatureType.NEWS_CONTENT
        "c", "e" -> FeatureType.INSIDE
        "f" -> FeatureType.OUTSIDE
        "d" -> FeatureType.SINGLE_NEWS_CHANNEL
        "j" -> FeatureType.LIVE
        "k" -> FeatureType.VIDEO
        "o" -> FeatureType.COVERAGE
        else -> FeatureType.UNKNOWN
    }

    /**
     * Opens a screen that needs no launcher data; only [FeatureType.NEWS_LIST] is one. Returns
     * whether it was opened.
     */
    fun select(activity: Activity?, featureType: FeatureType): Boolean {
        activity ?: return false
        return when (featureType) {
            FeatureType.NEWS_LIST -> {
                val intent = Intent(activity, MainPageActivity::class.java).apply {
                    action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                MainPageActivity.EntryBuilder.with(0).into(intent)
                activity.startActivityWithoutException(logTag, intent)
            }
            else -> false
        }
    }

    /**
     * Opens what [launcher] points to; [args] go along to the opened screen. Returns whether a
     * screen was opened.
     */
    fun select(activity: Activity?, args: Bundle?, launcher: LauncherBean): Boolean {
        activity ?: return false
        val extras = args ?: Bundle.EMPTY
        return when (launcher.featureType) {
            FeatureType.NEWS_LIST -> select(activity, FeatureType.NEWS_LIST)
            FeatureType.SINGLE_NEWS_CHANNEL -> {
                val bundle = SingleChannelActivity.BundleBuilder
                    .with(launcher.toSingleChannel(), extras.getInt("net.lantetix.ETstar.ChsType", 1))
                    .setM1Title(launcher.m1Title)
                    .setM2Title(launcher.m2Title.ifEmpty { launcher.title })
                    .setLaunchType(launcher.launchType)
                    .build()
                start(activity, Intent(activity, SingleChannelActivity::class.java), bundle, extras)
            }
            FeatureType.NEWS_CONTENT -> {
                val newsType: Short = if (launcher.type == "b") 5 else 1
                val bundle = NewsContentActivity.BundleBuilder.with(launcher.id, newsType)
                    .setTitle(launcher.title)
                    .setM1Title(launcher.m1Title)
                    .setM2Title(launcher.m2Title)
                    .setGa(launcher.gaScreen)
                    .setLaunchType(launcher.launchType)
                    .build()
                start(activity, Intent(activity, NewsContentActivity::class.java), bundle, extras)
            }
            FeatureType.INSIDE -> {
                val bundle = WebViewActivity.BundleBuilder.with(launcher.url)
                    .setTitle(launcher.title)
                    .setGa(launcher.isFullGaScreen, launcher.gaScreen, launcher.gaLinkEvent)
                    .setLaunchType(launcher.launchType)
                    .build()
                start(activity, Intent(activity, WebViewActivity::class.java), bundle, extras)
            }
            FeatureType.OUTSIDE -> EtLauncher.launchBrowser(activity, args, launcher.url)
            FeatureType.LIVE -> {
                EtLauncher.launchLivePlayer(activity, launcher.launchType, launcher.id, launcher.gaScreen)
                true
            }
            FeatureType.VIDEO -> {
                EtLauncher.launchVideoPlayerByVid(activity, launcher.launchType, launcher.id)
                true
            }
            FeatureType.COVERAGE -> {
                if (launcher.id != 0L) {
                    EtLauncher.launchCoverage(activity, launcher.id, launcher.title, launcher.launchType, true)
                } else {
                    EtLauncher.launchCoverage(activity, launcher.url, launcher.title, launcher.launchType, true)
                }
                true
            }
            FeatureType.UNKNOWN -> false
        }
    }

    private fun start(activity: Activity, intent: Intent, bundle: Bundle, extras: Bundle): Boolean {
        intent.putExtras(bundle)
        intent.putExtras(extras)
        return activity.startActivityWithoutException(logTag, intent)
    }
}
