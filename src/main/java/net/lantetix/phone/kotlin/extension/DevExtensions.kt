/*
 * Routes developer feedback to showDevToast(String?): a download result picks a success or failure
 * message, and a resource id is resolved with getString first.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Context

inline fun Context.showDownloadedResult(isSuccess: Boolean) {
    if (isSuccess) {
        showDevToast("下載成功")
    } else {
        showDevToast("下載失敗")
    }
}

inline fun doInDev(block: () -> Unit) {}

inline fun Context.showDevToast(resId: Int) {
    showDevToast(getString(resId))
}

inline fun Context.showDevToast(message: String?) {}
