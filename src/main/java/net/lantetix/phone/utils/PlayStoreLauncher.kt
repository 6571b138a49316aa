/*
 * Opens store listings with a VIEW intent, either in the store app through market URIs or in a
 * browser through the web details URL. The by-URL helpers check the URL form first and return
 * false without starting anything when it does not match. Otherwise every helper returns whatever
 * startActivityWithoutException reports.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import net.lantetix.phone.kotlin.extension.startActivityWithoutException

object PlayStoreLauncher {
    private const val WEB_STORE_PREFIX = "https://play.google.com/store/apps/details?id="
    private const val APP_STORE_PREFIX = "market://details?id="

    private val logTag = javaClass.simpleName

    fun startViewIntent(activity: Activity, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return activity.startActivityWithoutException(logTag, intent)
    }

    fun isStoreAppUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // Only the scheme is checked, so any market URI counts, not just details links.
        return "market" == uri.scheme
    }

    fun isStoreWebUrl(url: String): Boolean {
        // This is a plain prefix match from index 0, so an http link or a different host does not
        // count.
        return url.startsWith(WEB_STORE_PREFIX, 0)
    }

    fun launchStoreAppByAppUrl(activity: Activity, url: String): Boolean {
        return if (isStoreAppUrl(url)) {
            startViewIntent(activity, url)
        } else false
    }

    fun launchStoreAppByWebUrl(activity: Activity, url: String): Boolean {
        return if (isStoreWebUrl(url)) {
            val newUrl = url.replace(WEB_STORE_PREFIX, APP_STORE_PREFIX)
            startViewIntent(activity, newUrl)
        } else false
    }

    fun launchStoreAppByPackage(activity: Activity, appPackageName: String): Boolean {
        // The package name is appended as given, without encoding.
        return startViewIntent(activity, APP_STORE_PREFIX + appPackageName)
    }

    fun launchStoreWebByPackage(activity: Activity, appPackageName: String): Boolean {
        return startViewIntent(activity, WEB_STORE_PREFIX + appPackageName)
    }
}
