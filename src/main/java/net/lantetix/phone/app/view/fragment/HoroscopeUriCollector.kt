package net.lantetix.phone.app.view.fragment

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R

/**
 * A flow collector which adds a screen shot fragment for the collected uri.
 *
 * @property fragment the [HoroscopeChannelFragment] whose fragment manager shows the screen shot
 */
class HoroscopeUriCollector(
    private val fragment: HoroscopeChannelFragment
) :
    FlowCollector<Uri> {

    /**
     * Each uri adds a new screen shot fragment. Label and status are read at emission and may be
     * null without a widget channel view model.
     */
    override suspend fun emit(value: Uri) {
        val entryArgs = HoroscopeScreenShotFragment.EntryArgs(
            value,
            fragment.getHoroscopeTypeLabel(fragment.widgetChannelViewModel?.horoscopeType),
            fragment.widgetChannelViewModel?.currentHoroscopeStatus
        )
        val screenShotFragment = HoroscopeScreenShotFragment.newInstance(entryArgs)
        // Nothing is shown if the fragment has no fragment manager when the uri arrives.
        fragment.fragmentManager?.addContent(
            R.id.fragmentContainer,
            screenShotFragment
        )
    }
}
