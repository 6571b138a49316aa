/*
 * Helpers that act on a fragment through its host activity or its lifecycle: probing WebView
 * support before running a callback, finding the fragment in the content frame, registering menus
 * and login results, and launching activities. Most return early or report false when the fragment
 * has no activity or the launch throws.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.contract.MemberContract
import net.lantetix.phone.widget.etview.impl.NestedWebView

/**
 * 偵測 chrome 版本是否為可支援 WebView
 */
fun Fragment.detectChromeVersion(block: () -> Unit) {
    // When the fragment is detached, activity is null and block is never run.
    val context = activity ?: return

    (context.window?.decorView as? ViewGroup)?.apply {
        // A zero-size NestedWebView is attached to the decor view, asked to load an empty URL and
        // removed at once; if the decor view is not a ViewGroup the function returns without
        // running block.
        val mWebView = NestedWebView(context)
        this.addView(mWebView, ViewGroup.LayoutParams(0, 0))
        mWebView.loadUrl("")
        this.removeView(mWebView)
    } ?:
    return

    // block runs on the main thread and is cancelled when the fragment's lifecycle is destroyed.
    lifecycleScope.launch(Dispatchers.Main) {
        block()
    }
}

/**
 * Returns whatever fragment now sits in R.id.content_frame of the activity's support fragment
 * manager, which may be this fragment itself, or null when detached or empty.
 */
fun Fragment.findRootByContentFrame(): Fragment? {
    return (activity
        ?.supportFragmentManager
        ?.findFragmentById(R.id.content_frame))
}

fun Fragment.setUpOptionMenu(menuHost: MenuHost, menuProvider: MenuProvider) {
    // The provider is bound to viewLifecycleOwner, so call this only after the view exists; items
    // show while the view is at least STARTED and are removed when the view is destroyed.
    menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
}

/**
 * registerForActivityResult must run before the fragment reaches CREATED, so call this from a
 * field initializer or onCreate; the launcher takes an Int and hands the contract's Intent result
 * to action.
 */
fun Fragment.setupMemberLoginContract(action: (intent: Intent) -> Unit): ActivityResultLauncher<Int> = registerForActivityResult(MemberContract()) { intent ->
    action(intent)
}

fun Fragment.startActivityForResultWithoutException(log: String, intent: Intent, requestCode: Int): Boolean {
    // Any Exception from the launch, such as no activity handling the intent, is logged under log
    // and turned into false; true only means the launch was requested.
    return try {
        this.startActivityForResult(intent, requestCode)
        true
    } catch (e: Exception) {
        EtLog.e(log, e, "[startActivityForResultWithoutException]")
        false
    }
}

fun Fragment.startActivityWithoutException(log: String, intent: Intent): Boolean {
    return try {
        this.startActivity(intent)
        true
    } catch (e: Exception) {
        EtLog.e(log, e, "[startActivityWithoutException]")
        false
    }
}
