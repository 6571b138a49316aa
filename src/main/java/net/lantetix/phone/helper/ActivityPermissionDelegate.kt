/*
 * Adapts an Activity to the permission delegate, holding it only through a weak reference so the
 * delegate does not keep it alive. Each member reads the reference anew, so once the Activity is
 * collected or clear() runs, context and lifecycleScope are null and the rationale check answers
 * false.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

/**
 * [AppLaunchPermissionHelper.IPermissionDelegate] 的 Activity 實作版本
 */
class ActivityPermissionDelegate(activity: Activity) : AppLaunchPermissionHelper.IPermissionDelegate {

    /**
     * 以弱參考保存 Activity
     */
    private val activityRef = WeakReference<Activity>(activity)

    override val context: Context?
        get() = activityRef.get()

    /**
     * Also null for an Activity that is not a ComponentActivity.
     */
    override val lifecycleScope: LifecycleCoroutineScope?
        get() = activityRef.get()?.let { activity ->
            if (activity is ComponentActivity) {
                activity.lifecycleScope
            } else {
                // 非 ComponentActivity 沒有 lifecycleScope
                null
            }
        }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return activityRef.get()?.shouldShowRequestPermissionRationale(permission) ?: false
    }

    override fun clear() {
        activityRef.clear()
    }
}
