package net.lantetix.phone.app.view.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class HoroscopeFlowHandler(
        private val fragment: HoroscopeChannelFragment,
        private val kind: Int) {
    // Kind 0 hides the loading indicator, any other kind shows the error dialog.
    @Suppress("unused_parameter")
    suspend fun createFlowHandler(collector: FlowCollector<*>,
                                  cause: Throwable?) = when (kind) {
        // collector and cause are ignored; the action depends only on kind.
        0 -> fragment.loadingProgress.setVisibility(View.GONE)
        else -> fragment.showErrorDialog()
    }
}
