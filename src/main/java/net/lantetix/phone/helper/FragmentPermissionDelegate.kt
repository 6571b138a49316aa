/*
 * Adapts a Fragment to PermissionHelper.IPermissionDelegate through a weak reference; context
 * comes from the fragment, so it is null while the fragment is detached.
 */
package net.lantetix.phone.helper

import android.content.Context

import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

internal class FragmentPermissionDelegate(fragment: Fragment) : PermissionHelper.IPermissionDelegate {
    private val fragmentRef = WeakReference(fragment)

    override val context: Context?
        get() = fragmentRef.get()?.context

    override fun clear() {
        fragmentRef.clear()
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        // Returns false once the fragment is collected or clear() has run.
        return fragmentRef.get()?.shouldShowRequestPermissionRationale(permission) ?: false
    }

}
