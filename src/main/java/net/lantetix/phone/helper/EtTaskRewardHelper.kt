/*
 * Owns the point-task reward popup for a screen. createView builds the PointTaskRewardView,
 * addTaskInfo feeds it tasks, show puts it on the activity and destroyView removes it. Calls made
 * before createView or after destroyView do nothing, because the view is null then. The popup
 * listener records in the activity's IPromotion whether the reward popup is up, and a click on an
 * item marks that task as notified in the task monitor.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.widget.PointTaskRewardView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IPromotion

@StabilityInferred(parameters = 0)
class EtTaskRewardHelper(
        private  val taskMonitor: ITaskMonitor = TaskMonitor(EtTaskRewardHelper::class.java.simpleName)
) {
    private var rewardView: PointTaskRewardView? = null
    private var promotion: IPromotion? = null
    /**
     * Attached to the view in show; copies the popup's open or closed state into the REWARD_POPUP
     * flag of the promotion taken from the last activity passed to show.
     */
    private val rewardPopupListener = object: PointTaskRewardView.IPopupListener {
        override fun onClosed() {
            promotion?.setInPromotion(IPromotion.PROMOTION_TYPE.REWARD_POPUP, false)
        }

        override fun onPopUp() {
            promotion?.setInPromotion(IPromotion.PROMOTION_TYPE.REWARD_POPUP, true)
        }

    }


    fun createView(context: Context) {
        rewardView = PointTaskRewardView(context).apply {
            // The pet flag follows the concrete monitor type: a PetMemberTaskMonitor marks the
            // view as a pet task.
            isPetTask = taskMonitor is PetMemberTaskMonitor
            clickListener = object: PointTaskRewardView.ITaskRewardDlgClickListener {
                override fun onViewClicked(taskIndex: Int) {
                    taskMonitor.setTaskNotified(taskIndex)
                }
            }
        }
    }

    fun destroyView() {
        rewardView?.let { rewardView ->
            rewardView.removeFromWindow()
            rewardView.clickListener = null
        }
        rewardView = null
    }

    /**
     * The activity must implement IActivityListenerGetter, or the cast throws. The view is shown
     * only when the promotion reports no showcase view and the lifecycle is at least started. A
     * null promotion makes the comparison false, so nothing is shown.
     */
    fun show(activity: Activity?, lifecycle: Lifecycle) {
        if (activity == null) return
        promotion = (activity as IActivityListenerGetter).iPromotion
        rewardView?.popUpListener = rewardPopupListener
        if (promotion?.hasPromotionType(IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW) == false
                && lifecycle.isAtLeastStarted()) {
            rewardView?.show(activity)
        }
    }

    fun addTaskInfo(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        rewardView?.addTaskInfo(taskIndex, taskInfo)
    }

    interface IEtTaskRewardHelper {
        val taskRewardHelper: EtTaskRewardHelper?
    }

    companion object {
        @JvmStatic
        fun showNextItem(window: Window?): Boolean {
            return (window?.findViewById<View>(R.id.point_task_reward_view) as? PointTaskRewardView)
                    ?.let {
                        it.showNextItem()
                        true
                    } ?: false
        }
    }
}
