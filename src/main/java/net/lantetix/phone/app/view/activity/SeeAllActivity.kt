/*
 * Shows a list of videos chosen by a data string passed in the launch extras, and reloads it
 * whenever the screen becomes visible. onCreate reads the extras, builds the adapter and
 * subscribes to SeeAllViewModel's LiveData. Each handle method then pushes videos, loading state,
 * subcategories and read ids into the adapter, the warning page or the progress bar. An
 * adult-content prompt is driven by the view model's mask state. When tasks are supported,
 * TaskMonitor and RewardViewModel pass task completions and rewards to each other, and
 * EtTaskRewardHelper displays the result.
 */
package net.lantetix.phone.app.view.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.ISeeAllViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SeeAllViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.ExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.ISubcategoryCallback
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Also serves as the adapter's subcategory lookup and as the task monitor's state listener, so
 * both call back into this activity.
 */
class SeeAllActivity : BaseActivity(), ISubcategoryCallback, ITaskMonitor.IStateChangedListener {
    /**
     * Extra keys that BundleBuilder writes and onCreate reads back; both sides must use the same
     * constants.
     */
    companion object {
        const val KEY_DATA_STRING = "net.lantetix.ETstar.DataString"
        const val KEY_TITLE = "title"
        const val KEY_SHOW_ONLINE = "net.lantetix.ETstar.ShowOnline"

        const val KEY_GA_SCREEN = "net.lantetix.ETstar.GaScreenName"
        const val KEY_GA_LABEL = "net.lantetix.ETstar.GaLabel"
    }

    private lateinit var recyclerView: RecyclerView
    internal lateinit var adapter: VideoNewsAdapter

    private lateinit var warningPage: WarningPageView
    private lateinit var progressBar: ProgressBar
    private lateinit var gaScreen: String

    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * Koin's inject is lazy, so the monitor is only created when first touched, and only the
     * task-supported branches touch it.
     */
    private val taskMonitor by inject<TaskMonitor> {
        parametersOf(this)
    }

    internal val seeAllViewModel: ISeeAllViewModel by viewModel<SeeAllViewModel>()
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    private var dataString = ""
        set(value) {
            field = value
        }

    internal val tag = "SubcategoryActivity"

    /**
     * Collects the launch extras for this screen; it can only be created through with().
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {

            fun with(): BundleBuilder {
                // The initial capacity of 4 matches the number of setters, though setGa stores two
                // keys.
                val bundle = Bundle(4)
                return BundleBuilder(bundle)
            }
        }

        fun setDataString(dataStr: String): BundleBuilder {
            bundle.putString(KEY_DATA_STRING, dataStr)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString(KEY_TITLE, title)
            return this
        }

        fun showOnline(show: Boolean): BundleBuilder {
            bundle.putBoolean(KEY_SHOW_ONLINE, show)
            return this
        }

        fun setGa(screen: String, label: String): BundleBuilder {
            bundle.run {
                putString(KEY_GA_SCREEN, screen)
                putString(KEY_GA_LABEL, label)
            }

            return this
        }

        /**
         * Returns the same Bundle instance rather than a copy, so setter calls made after build
         * still change it.
         */
        fun build(): Bundle {
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_see_all)
        recyclerView = findViewById(R.id.recycler_view)
        warningPage = findViewById(R.id.warning_page)
        warningPage.showContent()
        warningPage.buttonClickListener = object : WarningPageView.OnButtonClickListener {
            override fun onButtonClicked(pageStyle: Int) {
                loadData()
            }
        }
        progressBar = findViewById(R.id.pager_progressBar)
        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)

        // The view model observes this lifecycle and is removed again in onDestroy.
        lifecycle.addObserver(seeAllViewModel)

        // Falling back to an empty bundle gives defaults when there are no extras: an empty data
        // string, a null title and showOnline false.
        val bundle = this.intent.extras ?: Bundle.EMPTY

        dataString = bundle.getString(KEY_DATA_STRING, "")
        val title = bundle.getString(KEY_TITLE)
        val showOnline = bundle.getBoolean(KEY_SHOW_ONLINE, false)
        // Kept non-null and empty when missing, because it is passed to GATracker and to the video
        // launcher.
        gaScreen = intent.getStringExtra(KEY_GA_SCREEN) ?: ""

        iActionBar.setTitle(title)

        adapter = VideoNewsAdapter(EtImageLoader.with(this@SeeAllActivity), showOnline)
        // Fetched from Koin; the adapter owns it from here until onDestroy releases it.
        adapter.haveReadIdModel = get<HaveReadIdModel>()
        adapter.subcategoryCallback = this@SeeAllActivity

        seeAllViewModel.run {
            videoList.observe(this@SeeAllActivity, {
                handleVideoList(it)
            })
            loadingState.observe(this@SeeAllActivity, {
                handleLoadingState(it)
            })
            subcategoryList.observeNonNull(this@SeeAllActivity) {
                handleSubcategoryList(it)
            }
            haveReadIdList.observeNonNull(this@SeeAllActivity) {
                handleHaveReadIdList(it)
            }

            // The adult prompt is built once. Later true values reset the message on the
            // existing dialog and show it again instead of stacking a second one. It cannot be
            // cancelled, so the user must pick a button, and both buttons close the mask.
            adultMaskShowingState.observe(this@SeeAllActivity, {
                if (!it) {
                    return@observe
                }
                val dialog = adultRemindDialog
                val builder = if (dialog == null) {
                    EtDialogManager.AlertDialogBuilder(this@SeeAllActivity)
                } else {
                    dialog.setMessage(getString(R.string.alert_message_adult))
                    dialog.show()
                    return@observe
                }

                adultRemindDialog = builder
                    .setMessage(getString(R.string.alert_message_adult))
                    .setNegative(getString(R.string.alert_negative_leave)) {
                        seeAllViewModel.closeAdultMask()
                    }
                    .setPositive(getString(R.string.alert_positive_enter)) {
                        seeAllViewModel.closeAdultMask()
                    }
                    .setCancelable(false)
                    .create()
                adultRemindDialog?.show()
            })
        }

        recyclerView.layoutManager = LinearLayoutManager(this@SeeAllActivity)
        recyclerView.adapter = adapter
        // Only VideoBean rows open the player; a click on any other item type does nothing.
        adapter.setOnItemClickListener { _, position ->
            (adapter.getItem(position) as? VideoBean)?.let { bean -> launchVideo(bean, false) }
        }
        val decoration = EtItemDecoration()
        decoration.setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
        recyclerView.addItemDecoration(decoration)

        // Reward chain: the monitor reports completed tasks through onStateCompleted,
        // rewardViewModel requests their rewards, and onRewarded hands each result back to the
        // monitor.
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onError(vararg errors: Int) {
                    super.onError(*errors)
                }

                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
            val helper = EtTaskRewardHelper(taskMonitor)
            helper.createView(this@SeeAllActivity)
            taskRewardHelper = helper
            taskMonitor.setStateChangedListener(this)
        }

        MoodIconHelper.preloadAllMoodIcon(this@SeeAllActivity)
    }

    /**
     * Tears down in roughly the reverse order of onCreate: LiveData observers, the lifecycle
     * observer, click listener, dialog, read-id model, then the task objects.
     */
    override fun onDestroy() {
        super.onDestroy()

        val viewModel = seeAllViewModel
        viewModel.videoList.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
        viewModel.subcategoryList.removeObservers(this)
        viewModel.haveReadIdList.removeObservers(this)
        lifecycle.removeObserver(viewModel)

        adapter.setOnItemClickListener(null)
        // Dismissing here keeps a showing prompt from staying attached to a destroyed activity
        // window.
        adultRemindDialog?.dismiss()

        adapter.haveReadIdModel?.release()

        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(null)
            taskRewardHelper?.destroyView()
            taskMonitor.release()
        }
    }

    /**
     * Both lists are requested on every start, so coming back from the player or another screen
     * refreshes them.
     */
    override fun onStart() {
        super.onStart()

        seeAllViewModel.requestVideoList(dataString)
        seeAllViewModel.requestSubcategoryList()
    }

    /**
     * Uses the first tag as the program name, and an empty string when the tag list is empty.
     */
    override fun getProgramName(bean: VideoBean): String {
        return bean.tags.getOrNull(0) ?: ""
    }

    /**
     * Matches the program name against subcategory titles by exact equality. For tags ["Drama A",
     * "x"] it returns the subcategory titled "Drama A". Empty tags give "", which returns null
     * without searching, and the result is also null before the subcategory list has loaded.
     */
    override fun findSubcategory(bean: VideoBean): SubcategoryBean? {
        val programName = getProgramName(bean)
        return if (programName.isNotBlank())
            seeAllViewModel.subcategoryList.value?.find { it.title == programName }
        else null
    }

    /**
     * Retry path for the warning page's button; it makes the same pair of requests as onStart.
     */
    private fun loadData() {
        seeAllViewModel.requestVideoList(dataString)
        seeAllViewModel.requestSubcategoryList()
    }

    /**
     * A null list means the request failed and shows the error page; otherwise the rows are
     * replaced and the GA screen is recorded.
     */
    internal fun handleVideoList(list: List<VideoBean>?) {
        if (list == null) {
            warningPage.showError()
        } else {
            warningPage.showContent()
            adapter.setList(list)
            GATracker.setCurrentScreen(this, gaScreen)
        }
    }

    internal fun handleLoadingState(state: Int?) {
        // A null state selects NotExistCallback and any other state EmptyExistCallback; the others
        // block that hides the progress bar is then handed to whichever was chosen.
        val callback: ExistCallback = if (state == null) {
            NotExistCallback()
        } else {
            // 1 means data is loading
            if (state == 1) {
                setProgressVisible(true)
            } else {
                setProgressVisible(false)
            }
            EmptyExistCallback()
        }
        callback.others {
            setProgressVisible(false)
        }
    }

    /**
     * The list argument is not read: every row is rebound with payload 1, so findSubcategory runs
     * again against the newly loaded list.
     */
    private fun handleSubcategoryList(list: List<SubcategoryBean>) {
        adapter.notifyItemRangeChanged(0, adapter.itemCount, 1)
    }

    /**
     * Only Long entries are kept as read ids, and any other element type is dropped.
     */
    private fun handleHaveReadIdList(list: List<*>) {
        (adapter.haveReadIdModel as HaveReadIdModel).setIds(list.filterIsInstance<Long>(), true)
    }

    private fun launchVideo(bean: VideoBean, isPictureInPictureAllowed: Boolean) {
        EtLauncher.launchVideoPlayer(this, bean, screenName = gaScreen)
    }

    /**
     * INVISIBLE keeps the bar's layout space, and the visibility is written only when it actually
     * changes.
     */
    internal fun setProgressVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE

        if (visibility != progressBar.visibility)
            progressBar.visibility = visibility
    }

    // for 成就任務
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The task check comes first, so this request code is ignored when tasks are unsupported.
        if (EtAppController.isEtTaskSupported() && requestCode == EtConst.REQUEST_CODE_TASK_SHARE) {
            // 從分享回來之後
            taskMonitor.markContentShared(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // override
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks reported by the monitor are turned into reward requests.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * taskRewardHelper is only set when tasks are supported, so both calls do nothing otherwise.
     */
    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
        taskRewardHelper?.show(this@SeeAllActivity, lifecycle)
    }

    /**
     * Created once by the adult-mask observer and reused for every later prompt.
     */
    private var adultRemindDialog: AlertDialog? = null
    private val adultRemindListener = object : EtDialogManager.IDlgClickListener {
        override fun onClickNegative(dialog: DialogInterface?, which: Int) {
            seeAllViewModel.closeAdultMask()
        }

        override fun onClickPositive(dialog: DialogInterface?, which: Int) {
            seeAllViewModel.closeAdultMask()
        }
    }
}
