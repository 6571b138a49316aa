/*
 * Base activity for news-reading screens that ties together the web footer bar, a reading
 * countdown, point-task rewards and a horizontal mood selector list. Task and reward wiring is set
 * up in onCreate and torn down in onDestroy, in both cases only when EtAppController reports task
 * support. A subclass must call setupFooter after its layout is in place, because that call
 * assigns webFooterBar and newsReadManager, which onResume, onPause and onDestroy use without
 * checks. Completed tasks go from the task monitor to onStateCompleted and then to the reward view
 * model, whose callback hands the rewards back to the task monitor; rewarded states arrive in
 * onStateRewarded and are shown. The mood list, selector helper and comment bubble view are
 * created on first use and then cached in fields.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.MoodSelectorHelper
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.INewsReadManagerGetter
import net.lantetix.phone.widget.interfaces.IWebFooterBarController
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class NewsBaseActivity : BaseActivity(),
    EtTaskRewardHelper.IEtTaskRewardHelper,
    ITaskMonitor.IStateChangedListener,
    IWebFooterBarController,
    INewsReadManagerGetter {

    internal val tag = "NewsBaseActivity"

    private val memberProvider: IEtMemberX by inject()

    private lateinit var webFooterBar: WebFooterBar
    /**
     * Koin resolves the monitor on first access and passes this activity as its parameter.
     */
    private val taskMonitor: TaskMonitor by inject {
        parametersOf(this)
    }

    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    private var commentIconView: View? = null

    /**
     * The first access, from setMoodSelectorRowList, runs initMoodRecyclerView, which also fills
     * moodListView. Until then, moodListView is null and both mood-list animations do nothing.
     */
    private val moodListController by lazy {
        initMoodRecyclerView()
    }
    private var moodListView: RecyclerView? = null
    private var moodSelectorHelper: MoodSelectorHelper? = null
    /**
     * Each mood item click notifies the listeners in the order they were added. Because this is a
     * plain list, adding the same listener twice makes it run twice.
     */
    internal val moodItemClickedList = ArrayList<IMoodIconClickListener>()

    private var commentBubbleView: BubbleView? = null
    private val commentBubbleController by lazy {
        CommentBubbleController(lifecycle)
    }

    // Keeps the comment bubble aligned with the comment icon when the icon is laid out
    private val layoutChangeListener = View.OnLayoutChangeListener { view, _, _, right, _, _, _, _, _ ->
        if (right > 0) {
            // This shifts the bubble left by half the icon's width, so a 48 px icon moves it by 24
            // px. The right > 0 check skips layouts where the icon has not been placed yet.
            getCommentBubbleView().translationX = -(view.width / 2f)
        }
    }

    override var taskRewardHelper: EtTaskRewardHelper? = null

    override lateinit var newsReadManager: NewsReadManager

    // implemented by sub-class
    abstract fun getCurrentNewsId(): Long

    override fun onBackPressed() {
        // When showNextItem returns true, it has shown another queued reward item and the back
        // press is consumed. The normal back action runs only when nothing is shown or tasks are
        // not supported.
        if (!EtAppController.isEtTaskSupported() || !EtTaskRewardHelper.showNextItem(window)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitor).apply {
                createView(this@NewsBaseActivity)
            }
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
            taskMonitor.setStateChangedListener(this)
        }
        // Icons are preloaded at the footer icon size whether or not tasks are supported.
        MoodIconHelper.preloadAllMoodIcon(
            this@NewsBaseActivity,
            resources.getDimensionPixelSize(R.dimen.footer_icon_size)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        commentIconView?.removeOnLayoutChangeListener(layoutChangeListener)
        newsReadManager.release()
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.release()
        }
    }

    override fun onPause() {
        super.onPause()

        newsReadManager.pause()
    }

    override fun onResume() {
        super.onResume()
        // The countdown state is checked again on every resume, so a login change made on another
        // screen takes effect here.
        updateCountDownState()

        val currentNewsId = getCurrentNewsId()
        newsReadManager.resume(currentNewsId)
    }

    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // The task info is added before show so that the shown reward view includes this task.
        taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
        taskRewardHelper?.show(this@NewsBaseActivity, lifecycle)
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun setMoodSelectorRowList(list: List<MoodItemRow>) {
        moodListController.dataList = list
    }

    override fun addMoodItemClickListener(listener: IMoodIconClickListener) {
        this@NewsBaseActivity.moodItemClickedList.add(listener)
    }

    override fun removeMoodItemClickListener(listener: IMoodIconClickListener) {
        this@NewsBaseActivity.moodItemClickedList.remove(listener)
    }

    fun exitMoodListIfNeeded() {
        moodListView?.apply {
            if (visibility == View.VISIBLE) {
                runExitAnimationForMoodList()
            }
        }
    }

    override fun runEnterAnimationForMoodList() {
        (moodSelectorHelper ?: moodListView?.let {
            MoodSelectorHelper(it).apply {
                setupMoodListShadow()
                this@NewsBaseActivity.moodSelectorHelper = this
            }
        })?.startEnterAnimation()
    }

    override fun runExitAnimationForMoodList() {
        (moodSelectorHelper ?: moodListView?.let {
            MoodSelectorHelper(it).apply {
                setupMoodListShadow()
                this@NewsBaseActivity.moodSelectorHelper = this
            }
        })?.startExitAnimation()
    }

    override fun showCommentBubbleIfNeeded() {
        // The bubble view is looked up and cached only when the controller allows the bubble to
        // show.
        if (commentBubbleController.canShow()) {
            commentBubbleController.run {
                bubbleView = getCommentBubbleView()
                show()
            }
        }
    }

    override fun hideCommentBuuble() {
        commentBubbleController.hide()
    }

    fun setupFooter() {
        webFooterBar = findViewById(R.id.web_footer_bar)
        // webFooterBar must be assigned before this call, because updateCountDownState reads it.
        // The read manager then drives the footer's countdown animation together with the task
        // monitor.
        updateCountDownState()
        newsReadManager = NewsReadManager(webFooterBar.countDownAnimation, taskMonitor)
        // The comment icon may be missing from the layout. In that case, no layout listener is
        // added and the bubble is never realigned.
        commentIconView = findViewById<View>(R.id.et_footer_btn_comment_icon)?.apply {
            addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    fun getCommentBubbleView(): BubbleView =
        commentBubbleView ?: findViewById<BubbleView>(R.id.comment_bubble_view).apply {
            setText(getString(R.string.footer_comment_bubble_text))
            setTriangleCenterX(this.measuredWidth / 2.0f)
        }.also {
            commentBubbleView = it
        }

    fun updateCountDownState() {
        // The countdown is enabled only when news-read support is on and the member is logged in;
        // if either is false, it is disabled.
        webFooterBar.setCountDownEnabled(
            EtAppController.isNewsReadSupported() && memberProvider.isLogin
        )
    }

    internal fun initMoodRecyclerView(): MoodListController {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val controller = MoodListController(EtImageLoader.with(this))
        // The click is sent to every registered listener.
        controller.onMoodItemClicked = { moodItem ->
            moodItemClickedList.forEach { it.onItemClicked(moodItem) }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.mood_list)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = controller.adapter
        // Item spacing and edge spacing both come from the same dimension.
        val itemSpacing = recyclerView.resources.getDimension(R.dimen.common_m2)
        val edgeSpacing = recyclerView.resources.getDimension(R.dimen.common_m2)
        recyclerView.addItemDecoration(EtItemDecoration().apply {
            setEdgeSpacing(edgeSpacing)
            setItemSpacing(itemSpacing)
        })
        moodListView = recyclerView
        return controller
    }

}
