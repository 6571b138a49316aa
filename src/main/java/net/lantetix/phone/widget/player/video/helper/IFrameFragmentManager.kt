/*
 * Contract for placing fragments into a head slot and a body slot, keyed by the FrameType and
 * FrameBodyType int constants of FrameFragmentManager.
 */
package net.lantetix.phone.widget.player.video.helper

import androidx.fragment.app.Fragment

interface IFrameFragmentManager {

    fun clear()
    fun getCurrentBodyFragment(): Fragment?
    fun setFragmentVisibility(isVisible: Boolean, @FrameFragmentManager.Companion.FrameType frameType: Int)
    fun setHeadFragment()
    fun setupFragment(@FrameFragmentManager.Companion.FrameType frameType: Int, fragment: Fragment)
    fun switchBodyFragment(@FrameFragmentManager.Companion.FrameBodyType frameBodyType: Int)
}
