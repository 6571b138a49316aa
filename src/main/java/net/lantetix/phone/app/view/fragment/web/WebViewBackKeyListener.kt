/*
 * Intercepts the back key so that a web view with history steps back instead of leaving the
 * screen.
 */
package net.lantetix.phone.app.view.fragment.web

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View

internal class WebViewBackKeyListener(private val fragment: WebViewFragmentBase) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode != KeyEvent.KEYCODE_BACK) {
            false
        } else if (event.action == KeyEvent.ACTION_DOWN && fragment.mainView?.canGoBack() == true) {
            Handler(Looper.getMainLooper()).post(WebViewBackRunnable(fragment, 1))
            true
        } else false
    }
}
