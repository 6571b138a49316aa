/*
 * Reacts to each reward result the observed data emits. A null result shows a failure toast, and a
 * task whose id is not numeric is ignored. A numeric id refreshes point info and then updates the
 * fragment's taskMonitor and the view model's task items.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.common.constant.EtPointConst

/**
 * MemberCenterRewardObserver, handle reward
 */
class MemberCenterRewardObserver(
    private val activity: FragmentActivity,
    private val fragment: MemberCenterFragment,
    private val viewModel: IMemberCenterViewModel
) : Observer<PointTaskInfoBean?> {

    override fun onChanged(task: PointTaskInfoBean?) {
        when {
            task == null -> {
                activity.showToast(
                    fragment.getString(R.string.member_center_msg_get_reward_fail)
                )
            }
            else -> {
                // An id such as "3" parses to 3, while a non-numeric id gives null and the result
                // is dropped without any toast.
                val taskIndex = task.id.toIntOrNull()
                if (taskIndex == null) {
                    // Task id is not a number; nothing to do
                } else {
                    // Update point info
                    viewModel.requestPointInfo()
                    when (taskIndex) {
                        // The bind task is marked rewarded with its rewards and every task item is
                        // refreshed, with no success toast. Every other task is marked notified,
                        // and only the items of that task's type refresh.
                        EtPointConst.TASK_INDEX_BIND_ETMALL -> {
                            fragment.taskMonitor.setTaskRewarded(taskIndex, task.rewards)
                            // Refresh all task items
                            viewModel.refreshTaskItems()
                        }
                        else -> {
                            activity.showToast(
                                fragment.getString(R.string.member_center_msg_get_reward_success)
                            )
                            fragment.taskMonitor.setTaskNotified(taskIndex)
                            // Refresh UI `Current item` with the same type
                            viewModel.refreshTaskItems(task.type)
                        }
                    }
                }
            }
        }
    }
}
