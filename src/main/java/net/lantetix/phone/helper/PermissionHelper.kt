/*
 * Wraps the Activity Result permission contract and reports outcomes through PermissionCallback,
 * one permission request at a time. checkPermission reports granted at once when the permission is
 * already held, asks for a rationale when the platform says to, and otherwise sends a request. The
 * result is matched back through the remembered pendingPermission.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper {

    interface PermissionCallback {
        fun onPermissionGranted(permission: String) {}
        fun onPermissionDenied(permission: String) {}
        fun onNeverAskAgain(permission: String) {}
        fun onShowRationale(permission: String) {}
    }

    interface IPermissionDelegate {
        val context: Context?
        fun shouldShowRequestPermissionRationale(permission: String): Boolean
        fun clear()
    }

    private val delegate: IPermissionDelegate
    private val launcher: ActivityResultLauncher<String>?
    private val callback: PermissionCallback
    private var pendingPermission: String? = null

    /**
     * registerForActivityResult has to run before the activity or fragment is started, so this
     * helper must be created early, for example during creation.
     */
    constructor(componentActivity: ComponentActivity, callback: PermissionCallback) {
        this.delegate = ActivityPermissionDelegate2(componentActivity)
        this.launcher = componentActivity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }
        this.callback = callback
    }

    constructor(fragment: Fragment, callback: PermissionCallback) {
        this.delegate = FragmentPermissionDelegate(fragment)
        this.launcher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }
        this.callback = callback
    }

    /**
     * Ignores results when no permission is pending. A denial after which the platform would still
     * show a rationale counts as a plain denial; any other denial is reported as never ask again.
     */
    internal fun onPermissionResult(isGranted: Boolean) {
        val permission = pendingPermission ?: return
        if (isGranted) {
            callback.onPermissionGranted(permission)
        } else {
            if (delegate.shouldShowRequestPermissionRationale(permission)) {
                callback.onPermissionDenied(permission)
            } else {
                callback.onNeverAskAgain(permission)
            }
        }
    }

    fun checkPermission(permission: String) {
        val context = delegate.context ?: return

        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted(permission)
            return
        }

        if (delegate.shouldShowRequestPermissionRationale(permission)) {
            //called when first time request was denied
            callback.onShowRationale(permission)
        } else {
            requestPermission(permission)
        }
    }

    fun requestPermission(permission: String) {
        // The permission is recorded before launching, so onPermissionResult knows which
        // permission the result belongs to.
        pendingPermission = permission
        launcher?.launch(permission)
    }

    /**
     * Clears pendingPermission, so any later result is dropped. After unregister, this helper
     * cannot launch a request again.
     */
    fun release() {
        pendingPermission = null
        launcher?.unregister()
        delegate.clear()
    }
}
