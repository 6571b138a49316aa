/*
 * Binds one member-center daily task to a card row, choosing the button text, button style, lock
 * overlay, progress bar and card elevation from the task's state number. The adapter builds
 * holders through the companion factory. It then passes each item to onPreBind, which stores the
 * bean only for the daily task data type. onBind reads that stored bean, and onUnbind clears it.
 * Taps are taken only from the task button and are forwarded to eventClickListener as a TaskItem
 * while the task is activated and not yet rewarded.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.CollectTask
import net.lantetix.phone.app.model.state.GoTask
import net.lantetix.phone.app.model.state.LockTask
import net.lantetix.phone.app.model.state.MemberTaskButtonStyle
import net.lantetix.phone.app.model.state.RewardedTask
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.HorizontalProgressBar
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean

class MemberCenterDailyTaskViewHolder(
    itemView: View,
    private val petPoint: Boolean
) : EtRecyclerViewHolder(itemView) {

    companion object {
        /**
         * Picks the expanded layout when expendDetails is true. Both layouts must contain every
         * view id looked up below, because those fields are non-null typed.
         */
        fun create(
            parent: ViewGroup,
            expendDetails: Boolean,
            isPetPoint: Boolean
        ): MemberCenterDailyTaskViewHolder {
            val layout = if (expendDetails) {
                R.layout.list_item_member_center_daily_task_expended
            } else {
                R.layout.list_item_member_center_daily_task
            }
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return MemberCenterDailyTaskViewHolder(view, isPetPoint)
        }
    }

    /**
     * Formats rewardedTime for the finished-date description shown in states 2 and 3.
     */
    private val dateTimeManager = DateTimeManager("yyyy-MM-dd")

    /**
     * Set in onPreBind and cleared in onUnbind. While it is null, onBind shows empty texts, Init
     * progress and the go-task button, disabled because isActivated falls back to false.
     */
    private var taskInfo: MemberCenterDailyTaskBean.DailyTaskInfoBean? = null
    var eventClickListener: IMemberCenterClickEventListener? = null

    private val rootCard: CardView = itemView.findViewById(R.id.card_root)
    private val rootView: View = itemView.findViewById(R.id.root)

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val pointCountView: TextView = itemView.findViewById(R.id.point_count)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val progressBar: HorizontalProgressBar = itemView.findViewById(R.id.progress_bar)
    private val taskButton: TextView = itemView.findViewById(R.id.task_btn)
    private val lockGroup: Group = itemView.findViewById(R.id.lock_group)
    private val pointIcon: ImageView = itemView.findViewById(R.id.point_icon)

    init {
        // Whole-row clicks are turned off, so onClick is reached only through the task button
        // listener set next.
        setClickOnItemView(false)
        taskButton.setOnClickListener(this)
        // The outline takes the background bounds, moves them to start at the negative shadow dy
        // offset, and rounds them with the large card radius. The cast shadow therefore sits
        // offset from the drawn background.
        rootCard.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                view.background.copyBounds(rect)
                rect.offsetTo(0, -itemView.resources.getDimensionPixelSize(R.dimen.member_center_task_card_shadow_dy))
                outline.setRoundRect(rect, itemView.resources.getDimension(R.dimen.common_card_radius_large))
            }
        }
        // Shadow colors can only be set from API 28, so older devices keep their default shadow
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = itemView.context.getColorById(R.color.common_brand)
            rootCard.outlineAmbientShadowColor = shadowColor
            rootCard.outlineSpotShadowColor = shadowColor
        }
    }

    private fun applyButtonStyle(style: MemberTaskButtonStyle, enabled: Boolean) {
        val textAppearanceResId = style.textAppearanceResId
        TextViewCompat.setTextAppearance(taskButton, textAppearanceResId)
        taskButton.setBackgroundResource(style.backgroundResId)
        taskButton.setEnableWithAlpha(enabled)
    }

    private fun setLockedState(locked: Boolean) {
        // Lock group and progress bar are shown in turn, never together.
        lockGroup.setVisible(locked, View.INVISIBLE)
        progressBar.setVisible(!locked, View.INVISIBLE)
    }

    override fun onBind() {
        titleView.text = taskInfo?.title

        // Rewards are shown as grouped digits with a sign. Null rewards leave the text null.
        val pointCount =
            taskInfo?.rewards?.let { EtPointUtils.toGroupSeparatorTextWithSigned(it, true) }
        pointCountView.text = pointCount

        descriptionView.text = taskInfo?.description

        // A missing progress falls back to Init, which the default branch also uses to choose
        // between the go and continue texts.
        val taskProgress = taskInfo?.taskProgress ?: ITaskMonitor.TaskProgress.Init()
        progressBar.setProgress(taskProgress)

        val icon = EtPointUtils.getPointIconResId(petPoint)
        pointIcon.setImageResource(icon)

        val isActivated = taskInfo?.isActivated ?: false
        // Cleared for locked and rewarded tasks, so only collectable tasks and tasks to start or
        // continue keep the raised card.
        var enableElevation = true
        // -2: locked by a dependency, 1: ready to collect, 2 and 3: already rewarded
        when (taskInfo?.taskState) {
            -2 -> {
                // The lock text embeds dependencyText, which tells the user what the task waits
                // on.
                taskButton.text = rootView.context.getString(
                    R.string.point_task_lock_button_text,
                    taskInfo?.dependencyText)
                applyButtonStyle(LockTask(true), isActivated)
                setLockedState(true)
                enableElevation = false
            }
            1 -> {
                applyButtonStyle(CollectTask(true), isActivated)
                taskButton.setText(R.string.member_center_collect)
                setLockedState(false)
            }
            2, 3 -> {
                // For finished tasks the description is replaced by the finish date, taken from
                // rewardedTime through the "yyyy-MM-dd" manager.
                descriptionView.text =
                    taskInfo?.let {
                        itemView.context.getString(
                            R.string.finish_date,
                            dateTimeManager.parseTimeFormat(it.rewardedTime)
                        )
                    }
                applyButtonStyle(RewardedTask(true), isActivated)
                taskButton.setText(R.string.done)
                setLockedState(false)
                enableElevation = false
            }
            else -> {
                // Reached for any other state, null included.
                if (taskProgress is ITaskMonitor.TaskProgress.Init) {
                    taskButton.setText(R.string.member_center_go_task)
                } else {
                    taskButton.setText(R.string.member_center_continue_task_process)
                }
                applyButtonStyle(GoTask(true), isActivated)
                setLockedState(false)
            }
        }
        // The whole row dims and disables when the task is not activated, on top of the button's
        // own enabled state.
        rootView.setEnableWithAlpha(isActivated)
        if (enableElevation) {
            rootCard.elevation = itemView.resources.getDimension(R.dimen.member_center_task_card_elevation)
        } else {
            rootCard.elevation = 0f
        }
    }

    override fun onClick(view: View?) {
        taskInfo?.let {
            // Reports clicks only for activated tasks in states below 2. For example, an activated
            // state 1 task sends TaskItem(id, 1, progress value), while states 2 and 3 send
            // nothing.
            if (it.isActivated && it.taskState < 2) {
                eventClickListener?.onClick(TaskItem(it.id, it.taskState, it.taskProgress.value))
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null) {
            // 115: adapter data type of a daily task item
            if (115 == data.adapterDataType) {
                // For any other data type, taskInfo keeps its current value.
                taskInfo = data.bean as MemberCenterDailyTaskBean.DailyTaskInfoBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Clearing the bean stops a recycled holder from reporting clicks for its previous task.
        taskInfo = null
    }

}
