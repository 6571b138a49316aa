/*
 * Starts a share intent built by EtIntent.makeShareTo, from an Activity or a Fragment, with or
 * without a result request. Each overload returns false for a blank url without building an
 * intent. Otherwise it returns whatever the matching start helper reports.
 */
package net.lantetix.phone.utils

import android.app.Activity

import androidx.fragment.app.Fragment

import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

object ShareLauncher {

    private val logTag = javaClass.getSimpleName()

    fun shareTo(activity: Activity, url: String, title: String): Boolean {
        if (url.isBlank()) {
            return false
        }
        val intent = EtIntent.makeShareTo(url, title)
        return activity.startActivityWithoutException(logTag, intent)
    }

    fun shareTo(activity: Activity, url: String, title: String, requestCode: Int): Boolean {
        if (url.isBlank()) {
            return false
        }
        val intent = EtIntent.makeShareTo(url, title)
        // Request codes of zero or below fall back to a plain start, so no result is requested.
        // For example, requestCode 0 behaves like the three-argument overload.
        if (requestCode > 0) {
            return activity.startActivityForResultWithoutException(logTag, intent, requestCode)
        } else {
            return activity.startActivityWithoutException(logTag, intent)
        }
    }

    fun shareTo(fragment: Fragment, url: String, title: String, requestCode: Int): Boolean {
        if (url.isBlank()) {
            return false
        }
        val intent = EtIntent.makeShareTo(url, title)
        // Same requestCode rule as the Activity overload.
        if (requestCode > 0) {
            return fragment.startActivityForResultWithoutException(logTag, intent, requestCode)
        } else {
            return fragment.startActivityWithoutException(logTag, intent)
        }
    }
}
