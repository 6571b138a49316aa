/*
 * Shows a stack of task-reward cards over an activity's decor view, with one card on top at a
 * time. addTaskInfo inflates or updates one hidden card per taskIndex and queues it in tasks. show
 * attaches the container and slides the first card up, then reveals the rest. Each tap or
 * showNextItem call dequeues the head card and fades it out, and PointTaskRewardFadeOutListener
 * detaches the container once nothing is left.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean

/**
 * 任務完成的提示訊息
 *
 */
class PointTaskRewardView : FrameLayout {

    //region 常用資料

    var isPetTask: Boolean = false

    //endregion

    //region 客戶端監聽

    /**
     * 點擊監聽
     */
    var clickListener: ITaskRewardDlgClickListener? = null

    /**
     * 監聽DialogView PopUp生命週期
     */
    var popUpListener: IPopupListener? = null

    //endregion

    //region View

    data class TaskViewHolder(
        val rootView: View,
        val taskMsg: TextView,
        val rewardPoints: TextView,
        val noticeViewGroup: Group
    )

    /**
     * 淡入的動畫
     */
    private var fadeInAnimator: ObjectAnimator? = null

    /**
     * 淡出的動畫
     */
    private var fadeOutAnimator: ObjectAnimator? = null

    /**
     * Pair<taskIndex, View> <br>
     * 當前需要顯示的 （但是每次只顯示第一個） 用taskIndex
     */
    private val tasks: ArrayList<Pair<Int, TaskViewHolder>> = arrayListOf()

    //endregion

    init {
        // Runs before any secondary constructor body, so every constructor gets the id, the
        // full-size layout params and the click handler.
        initView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView() {
        this.id = DEFAULT_VIEW_ID
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams = lp
        // A tap anywhere on the full-screen container dismisses only the head of tasks; taps with
        // nothing queued are ignored.
        setOnClickListener {
            // 淡出第一筆，全部淡出後關閉視窗
            if (tasks.isEmpty()) return@setOnClickListener
            // The card is removed before the listener is built, so tasks.size passed below is the
            // count still left. For example, with 3 queued the listener gets 2, and with 1 queued
            // it gets 0, which makes it detach the window.
            val task = tasks.removeAt(0)
            clickListener?.onViewClicked(task.first)
            val itemView = task.second.rootView
            fadeOutAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 1F, 0F).apply {
                addListener(PointTaskRewardFadeOutListener(tasks.size, this@PointTaskRewardView, itemView))
                start()
            }
        }
    }

    /**
     * 往容器裡面放入panelView
     *
     * @param taskIndex Int
     * @param taskInfo PointTaskInfoBean
     */
    fun addTaskInfo(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // Looks up an existing card for this taskIndex, so repeated calls overwrite its texts
        // instead of adding a duplicate view.
        var holder = tasks.filter { it.first == taskIndex }.getOrNull(0)?.second
        if (holder == null) {
            val newView = View.inflate(context, R.layout.point_task_reward_dlg, null)
            val taskMsg: TextView = newView.findViewById(R.id.task_msg)
            val rewardPoints: TextView = newView.findViewById(R.id.reward_points)
            val noticeViewGroup: Group = newView.findViewById(R.id.notice_group)

            // add to container
            val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            lp.leftMargin = resources.getDimensionPixelSize(R.dimen.common_m4)
            lp.rightMargin = resources.getDimensionPixelSize(R.dimen.common_m4)
            // Index 0 puts each new card beneath the earlier ones, so the head of tasks is drawn
            // on top and each dismissal reveals the next card in queue order.
            addView(newView, 0, lp)
            // Cards stay GONE until show's slide-in animation makes them visible.
            newView.setVisible(false, View.GONE)

            holder =
                TaskViewHolder(
                    rootView = newView,
                    taskMsg = taskMsg,
                    rewardPoints = rewardPoints,
                    noticeViewGroup = noticeViewGroup
                )
            tasks.add(Pair(taskIndex, holder))
        }

        holder.rootView.resources.let { resources ->
            val title = taskInfo.let {
                // Pet tasks always use the bean's own title. Otherwise, taskIndex 121 formats a
                // string with the reward amount, 111 uses a fixed string, and any other index
                // falls back to the title.
                if (isPetTask) {
                    it.title
                } else {
                    when (taskIndex) {
                        121 -> resources.getString(
                            R.string.point_dlg_read_news_task_title,
                            it.rewards
                        )
                        111 -> resources.getString(R.string.point_dlg_share_task_title)
                        else -> it.title
                    }
                }
            }
            holder.taskMsg.text = resources.getString(R.string.point_dlg_task_msg, title)
            holder.rewardPoints.text =
                resources.getString(R.string.point_dlg_task_reward_msg, taskInfo.rewards)

            // Visibility is set in both branches, so updating a card that was type 1 to another
            // type hides the notice group again.
            if (taskInfo.let { it.type == 1 }) {
                // 公告任務
                holder.noticeViewGroup.visibility = View.VISIBLE
            } else {
                // 非公告任務
                holder.noticeViewGroup.visibility = View.GONE
            }
        }
    }

    /**
     * 從Window刪除整個View
     */
    fun removeFromWindow() {
        // Only an attached view is removed and reported, so a second call is a no-op and onClosed
        // fires once per attachment.
        val v = parent
        if (v is ViewGroup) {
            v.removeView(this)
            popUpListener?.onClosed()
        }
    }

    /**
     * Advances without a touch: performClick runs the same dismissal path as a tap, and with
     * nothing queued the container is just detached.
     */
    fun showNextItem() {
        if (tasks.isEmpty()) {
            removeFromWindow()
        } else {
            // 淡出當前第一筆
            performClick()
        }
    }

    /**
     * 加到畫面上並淡入第一筆
     */
    fun show(activity: Activity) {
        // Does nothing with no cards or when already attached, so calling show again neither
        // re-adds the view nor replays the animation.
        if (tasks.size > 0) {
            if (parent == null) {
                // add to window
                val contentView = activity.window.decorView as ViewGroup
                contentView.addView(this)
                // Waits for the first pre-draw so measured heights are known; the listener removes
                // itself first so this runs only once.
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        this@PointTaskRewardView.viewTreeObserver.removeOnPreDrawListener(this)
                        // 淡入第一筆資料
                        tasks.getOrNull(0)?.second?.rootView?.let { viewToAnimate ->
                            val containerHeight = this@PointTaskRewardView.measuredHeight
                            // The start offset puts the card fully below the container. For
                            // example, a 1920 px container and a 400 px card start at 2320 px and
                            // slide up to 0 over 600 ms.
                            val viewOutOfView = viewToAnimate.measuredHeight + containerHeight
                            ObjectAnimator.ofFloat(
                                viewToAnimate,
                                "translationY",
                                viewOutOfView.toFloat(),
                                0F
                            ).apply {
                                duration = FADE_IN_ANIMATION_DURATION_IN_MILLIS
                                addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        viewToAnimate.setVisible(true)
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        // Cards stacked beneath the head are shown only after it
                                        // lands, so they don't appear while it slides in.
                                        tasks.map { it.second.rootView.setVisible(true) }
                                    }
                                })
                                fadeInAnimator = this
                                start()
                            }
                        }
                        return false
                    }
                })
                // listener
                popUpListener?.onPopUp()
            }
        }
    }

    /**
     * 客戶端點到任務清單後的呼叫
     */
    interface ITaskRewardDlgClickListener {
        fun onViewClicked(taskIndex: Int)
    }

    /**
     * 本View/元件執行 ObjectAnimator 後的事件監聽
     *
     */
    interface IPopupListener {
        /**
         * 當View被PopUp到當前畫面的時候
         */
        fun onPopUp()

        /**
         * 當被closing的時候
         */
        fun onClosed()
    }

    /**
     * JvmField exposes DEFAULT_VIEW_ID to Java as a plain static field.
     */
    companion object {
        /**
         * 預設組件ID
         */
        @JvmField
        val DEFAULT_VIEW_ID = R.id.point_task_reward_view

        /**
         * 本頁資料淡入動畫時間
         */
        private const val FADE_IN_ANIMATION_DURATION_IN_MILLIS = 600L

    }
}
