/*
 * Activity helpers for status bar visibility and for launching activities where an exception is
 * logged and turned into a false return.
 */
package net.lantetix.phone.kotlin.extension

import android.app.Activity
import android.content.Intent

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.utils.SystemBarsUtil

inline fun Activity.setStatusBarVisibility(isVisible: Boolean, originalWindowFlag: Int) {
    if (isVisible) {
        // Restores the flags captured before hiding, so callers must save systemUiVisibility
        // before the first hide.
        window.decorView.systemUiVisibility = originalWindowFlag
    } else {
        SystemBarsUtil.hide(window)
    }
}

/**
 * 啟動 Activity for Result，並擋掉 Exception Crash，回傳是否成功
 */
fun Activity.startActivityForResultWithoutException(
    log: String,
    intent: Intent,
    requestCode: Int
): Boolean {
    var success: Boolean
    try {
        // Any Exception thrown here, such as no activity matching the intent, is logged with log
        // and yields false.
        startActivityForResult(intent, requestCode)
        success = true
    } catch (e: Exception) {
        success = false
        EtLog.e(log, e, "[startActivityForResultWithoutException]")
    }
    return success
}

/**
 * 啟動 Activity，並擋掉 Exception Crash，回傳是否成功
 */
fun Activity.startActivityWithoutException(log: String, intent: Intent): Boolean {
    var success: Boolean
    try {
        // Same pattern without a request code; true means only that startActivity returned without
        // throwing.
        startActivity(intent)
        success = true
    } catch (e: Exception) {
        success = false
        EtLog.e(log, e, "[setActivityWithoutException]")
    }
    return success
}
