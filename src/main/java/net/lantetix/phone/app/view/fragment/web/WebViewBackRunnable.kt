/*
 * Runs one of two back actions: kind 0 forwards back to the activity's action bar, and any other
 * kind steps the web view back.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.widget.interfaces.IActivityListenerGetter

internal class WebViewBackRunnable(private val fragment: WebViewFragmentBase, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Nothing happens once the fragment is detached; the cast throws if the activity lacks
            // IActivityListenerGetter.
            0 -> fragment.activity?.let { (it as IActivityListenerGetter).iActionBar.onBackPressed() }
            else -> fragment.mainView?.goBack()
        }
    }
}
