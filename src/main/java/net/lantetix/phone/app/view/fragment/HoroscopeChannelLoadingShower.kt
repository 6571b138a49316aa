package net.lantetix.phone.app.view.fragment

import android.view.View

/**
 * Makes the horoscope channel's loading indicator visible.
 */
class HoroscopeChannelLoadingShower(
    val fragment: HoroscopeChannelFragment
) {
    fun show() {
        // This only shows the indicator; nothing here hides it again.
        fragment.loadingProgress.visibility = View.VISIBLE
    }
}
