/*
 * Fragment-bound counterpart of the frame contract: attach, detach, visibility and back press all
 * take the hosting Fragment, and back press returns nothing.
 */
package net.lantetix.phone.widget.player.video.frame

import androidx.fragment.app.Fragment
import net.lantetix.phone.app.view.viewmodel.FrameData

interface IScalableFragmentFrame : IScalableFrame {

    fun attach(data: FrameData, fragment: Fragment)

    fun detach(fragment: Fragment)

    fun setVisible(isVisible: Boolean, fragment: Fragment, frameData: FrameData? = null, eventId: Long = 0)

    fun backPress(fragment: Fragment)
}
