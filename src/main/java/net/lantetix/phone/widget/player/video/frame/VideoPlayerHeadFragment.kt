package net.lantetix.phone.widget.player.video.frame

import androidx.fragment.app.Fragment
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.module.TaskMonitor

/**
 * Injects dependencies after construction and returns the same fragment for chaining. The task
 * monitor and reward helper may be null.
 */
fun VideoPlayerHeadFragment.setup(
    playerViewModel: IVideoPlayerViewModel,
    frameViewModel: IScalableFrameViewModel,
    taskMonitor: TaskMonitor?,
    taskRewardHelper: EtTaskRewardHelper?
): Fragment {
    this.playerViewModel = playerViewModel
    this.frameViewModel = frameViewModel
    this.taskMonitor = taskMonitor
    this.taskRewardHelper = taskRewardHelper
    return this
}
