/*
 * Declares the activity-bound half of a scalable player frame: attaching, detaching and showing it
 * against a FragmentActivity, storing the last video result, and handling back presses with a
 * Boolean result.
 */
package net.lantetix.phone.widget.player.video.frame

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.viewmodel.FrameData

interface IScalableActivityFrame : IScalableFrame {

    fun attach(data: FrameData, activity: FragmentActivity)

    fun detach(activity: FragmentActivity)

    fun setVisible(isVisible: Boolean, activity: FragmentActivity, frameData: FrameData? = null, eventId: Long = 0)

    fun setLastVideoResult()

    fun backPress(activity: FragmentActivity, isFromActionBack: Boolean): Boolean
}
