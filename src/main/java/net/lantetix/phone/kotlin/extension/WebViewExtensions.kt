/*
 * Helpers for WebView: running a JavaScript function through a javascript: URL, edge auto-scroll,
 * pinch zoom without on-screen buttons, and reading the Chrome version from the user agent. Each
 * function stands alone and shares no state with the others.
 */
package net.lantetix.phone.kotlin.extension

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.widget.AutoScrollHelper

/**
 * Each argument is quoted as a string, so callJavascript("f", 1, "a") loads javascript:f('1',
 * 'a');.
 */
fun WebView.callJavascript(method: String, vararg params: Any) {
    "javascript:$method(${params.joinToString(", ") { "'$it'" }});"
            .also { loadUrl(it) }
}


/**
 * Auto-scroll relies on the WebView's own scroll checks, so it stops at the content's ends.
 */
fun WebView.enableAutoScroll() {
    val autoScrollHelper = object : AutoScrollHelper(this) {
        override fun canTargetScrollHorizontally(direction: Int): Boolean {
            return canScrollHorizontally(direction)
        }

        override fun canTargetScrollVertically(direction: Int): Boolean {
            return canScrollVertically(direction)
        }

        override fun scrollTargetBy(deltaX: Int, deltaY: Int) {
            scrollBy(deltaX, deltaY)
        }
    }

    setOnTouchListener(autoScrollHelper)
    autoScrollHelper.isEnabled = true
}

/**
 * Pinch zoom stays on while the built-in zoom buttons are hidden.
 */
fun WebSettings.enableZoom() {
    setSupportZoom(true)
    builtInZoomControls = true
    displayZoomControls = false
}

/**
 * Takes the user-agent text from "Chrome" up to the next space and returns the part after "/", so
 * "Chrome/1.2 Mobile" gives "1.2". It returns null when the user agent is null, when no space
 * follows "Chrome", or when the split does not yield exactly two parts.
 */
fun WebView.getChromeVersion(): String? {
    settings.userAgentString?.let {
        val TAG = "Chrome"
        val SPACE = " "
        var startIndex = it.indexOf(TAG)
        val endIndex = it.indexOf(SPACE, startIndex)
        if (startIndex == -1 || endIndex == -1) {
            return null
        } else {
            return it.substring(startIndex, endIndex)
                    .split("/")
                    .let { arr ->
                        if (arr.size == 2) {
                            arr.last()
                        } else {
                            null
                        }
                    }
        }
    } ?: run {
        return null
    }
}
