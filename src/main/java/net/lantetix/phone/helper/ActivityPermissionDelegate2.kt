/*
 * Adapts an Activity to PermissionHelper.IPermissionDelegate through a weak reference, so holding
 * the delegate never keeps the Activity alive.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context

import java.lang.ref.WeakReference

class ActivityPermissionDelegate2(activity: Activity) : PermissionHelper.IPermissionDelegate {
    private val activityRef = WeakReference(activity)

    override val context: Context?
        get() = activityRef.get()

    override fun clear() {
        activityRef.clear()
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        // Once the Activity is collected or clear() has run, this returns false.
        return activityRef.get()?.shouldShowRequestPermissionRationale(permission) ?: false
    }
}
