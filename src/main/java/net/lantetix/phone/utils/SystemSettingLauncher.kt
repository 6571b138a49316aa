/*
 * Opens system settings screens for this app: the notification settings, per channel where
 * supported, and the app details page with a request code for a result. Each method builds an
 * Intent and starts it through extension helpers, passing logTag.
 */
package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

object SystemSettingLauncher {

    /**
     * The class's simple name, passed as the log tag on every launch.
     */
    private val logTag = this::class.java.simpleName

    /**
     * 開啟 notification 設定頁:
     * - API 26 起: 有 channelId 時開啟該 notification channel 的設定頁, 否則開啟 app 的 notification 設定頁
     * - API 26 以前: 開啟 app 的 notification 設定頁
     */
    @SuppressLint("InlinedApi")
    @JvmStatic
    fun gotoNotificationSettings(context: Context, channelId: String = "") {
        val intent = Intent()
        if (EtEnvironment.isAtLeastVersionO) {
            // An empty channelId, which is the default, falls back to the app-wide notification
            // page.
            if (channelId.isNotEmpty()) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // Before API 26 there is no EXTRA_APP_PACKAGE, so the package name and uid go under
            // plain string keys.
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        context.startActivityWithoutException(logTag, intent)
    }

    fun gotoAppSettingsForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: URI with this app's package name selects its own details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivityForResultWithoutException(
            logTag,
            intent,
            requestCode
        )
    }
}
