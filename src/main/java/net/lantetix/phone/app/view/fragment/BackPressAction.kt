/*
 * Posts a back-press event with a false flag to the frame view model each time it is invoked.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.FrameUiEvent

internal class BackPressAction(private val fragment: VideoPlayerBodyFragment) : () -> Unit {
    override fun invoke() {
        fragment.frameViewModel.frameUiEvent.value = FrameUiEvent.BackPress(false)
    }
}
