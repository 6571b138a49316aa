/*
 * Starts an activity from any Context; an Exception thrown by startActivity is logged with log and
 * gives false instead of a crash.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Context
import android.content.Intent

import net.lantetix.module.utils.utils.EtLog

fun Context.startActivityWithoutException(log: String, intent: Intent): Boolean {
    var success: Boolean
    try {
        startActivity(intent)
        success = true
    } catch (e: Exception) {
        success = false
        EtLog.e(log, e, "[startActivityWithoutException]")
    }
    return success
}
