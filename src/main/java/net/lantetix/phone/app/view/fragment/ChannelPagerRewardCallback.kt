/*
 * Passes reward results on to the fragment's task monitor.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.IRewardViewModel

internal class ChannelPagerRewardCallback(private val fragment: ChannelPagerFragment) : IRewardViewModel.IRewardCallback {

    override fun onRewarded(taskIndex: Int, rewards: Int) {
        // The task index and reward count are passed through unchanged.
        fragment.taskMonitor.setTaskRewarded(taskIndex, rewards)
    }

    /**
     * Errors change no task state here.
     */
    override fun onError(vararg taskIndexs: Int) {
    }
}
