/*
 * Hosts a subcategory screen: it reads launch extras, builds a SubcategoryFragment from them and
 * shows it under a collapsing toolbar. When EtAppController reports task support, it also links a
 * TaskMonitor, a reward view model and an EtTaskRewardHelper into one loop. The monitor reports
 * completed tasks to onStateCompleted, which asks the view model for rewards. The reward callback
 * passes them back to the monitor, which then calls onStateRewarded, where the helper shows them.
 * onDestroy undoes that wiring under the same condition. The nested BundleBuilder writes the extra
 * keys that onCreate reads.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.SubcategoryFragment
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.ITaskMonitor.TaskCompletedInfo
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SubcategoryActivity : BaseActivity(), IToolbarLayout, ITaskMonitor.IStateChangedListener {
    internal val logTag = "SubcategoryActivity"

    private var rewardHelper: EtTaskRewardHelper? = null

    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    /**
     * Koin creates the monitor lazily on first access and passes this activity as its parameter.
     */
    private val taskMonitor by inject<TaskMonitor> { parametersOf(this) }

    lateinit var toolbarLayout: CollapsingToolbarLayout
    /**
     * Hands toolbarLayout to the caller, so it must run after onCreate assigns it; earlier access
     * throws UninitializedPropertyAccessException.
     */
    override fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit) {
        attachView(toolbarLayout)
    }

    override fun initActionBar() {
        super.initActionBar()
        with(iActionBar) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * Only the share request code is acted on, and only with task support on; every result still
     * reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            EtAppController.isEtTaskSupported() -> {
                when (requestCode) {
                    EtConst.REQUEST_CODE_TASK_SHARE -> {
                        // Set shared and waiting to complete task
                        taskMonitor.markContentShared(true)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window: Window = window
        // Clears the translucent status flag and lets content draw under the status bar while
        // keeping stable insets, matching the transparent status colour below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        setContentView(R.layout.main_collapsingtoolbar)

        // The safe call means a layout without mainContent is skipped instead of failing.
        findViewById<CoordinatorLayout>(R.id.mainContent)?.fitsSystemWindows = false

        // Layout template
        toolbarLayout = findViewById(R.id.collapsing_toolbar)

        initActionBar()

        val intent: Intent = intent
        // Missing extras fall back to an empty Bundle, so the reads below yield defaults: subId 0,
        // showOnline false and the GA strings "".
        val args = intent.extras ?: Bundle.EMPTY
        val subcategoryBean: SubcategoryBean? = args.getParcelable("net.lantetix.ETstar.SubcategoryBean")
        val subId: Long = args.getLong("net.lantetix.ETstar.SubId")
        val showOnline: Boolean = args.getBoolean("net.lantetix.ETstar.ShowOnline", false)
        val ga: String? = args.getString("net.lantetix.ETstar.GaScreenName", "")
        val ga4Args: Ga4VideoReferrer? = args.getParcelable("net.lantetix.ETstar.Ga4Args")
        val gaLabel: String? = args.getString("net.lantetix.ETstar.GaLabel", "")
        val fragment: Fragment = SubcategoryFragment()
        // A parcelled bean wins over the id. For example, extras holding both a bean and SubId 42
        // give the fragment the bean and ignore 42.
        SubcategoryFragment.BundleBuilder
            .run {
                if (subcategoryBean != null) {
                    return@run with(subcategoryBean)
                } else {
                    return@run with(subId)
                }
            }
            .showOnline(showOnline)
            .setGa(ga!!, gaLabel!!)
            .setGa4(ga4Args)
            .build()
            .also { fragment.arguments = it }

        // The reward callback is set before the helper view and listener so that rewards coming
        // from the monitor always have a path back to it.
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.run {
                setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                    override fun onRewarded(taskIndex: Int, rewards: Int) {
                        taskMonitor.setTaskRewarded(taskIndex, rewards)
                    }
                })
            }
            // The helper is built on the same monitor instance, so reward display and task state
            // share one source.
            EtTaskRewardHelper(taskMonitor)
                .apply { createView(this@SubcategoryActivity) }
                .also { rewardHelper = it }
            taskMonitor.setStateChangedListener(this)
        }

        // Replacing the container means a recreated activity swaps out any fragment already there.
        // commitAllowingStateLoss avoids the IllegalStateException that commit would throw after
        // state has been saved.
        supportFragmentManager.beginTransaction()
            .apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.fragmentContainer, fragment)
                commitAllowingStateLoss()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EtAppController.isEtTaskSupported()) {
            // Teardown mirrors the setup condition, so the helper, callback and monitor are
            // released only when onCreate created them.
            rewardViewModel.setOnRewardedCallback(null as IRewardViewModel.IRewardCallback?)
            rewardHelper?.destroyView()
            taskMonitor.release()
        }
    }

    /**
     * Completed tasks go to the view model, whose callback later calls setTaskRewarded on the
     * monitor.
     */
    override fun onStateCompleted(taskInfoList: List<TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // The task info is added before show so the helper displays the newest reward; the
        // lifecycle lets it tie the display to this activity.
        rewardHelper?.addTaskInfo(taskIndex, taskInfo)
        rewardHelper?.show(this@SubcategoryActivity, lifecycle)
    }

    /**
     * Sets both the collapsing toolbar title and the activity title so they stay in sync.
     */
    override fun setTitle(appbarTitle: String) {
        toolbarLayout.title = appbarTitle
        title = appbarTitle
    }

    /**
     * Fills the intent for the main page with entry values from MainPageActivity.EntryBuilder and
     * the default channel id.
     */
    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder
            .with(1, LiveState.getDefaultChannelId(false))
            .into(intent)
    }

    override fun getActionBarBackgroundMode(): Int = 4
    override fun getStatusBarColorResId(): Int = android.R.color.transparent

    /**
     * Each setter writes into one shared Bundle and returns the same builder, and build returns
     * that Bundle itself. The keys match those read in onCreate, except ActionBackToPrevious and
     * key_launch_type, which this class does not read.
     */
    class BundleBuilder private constructor(internal val bundle: Bundle) {
        fun setSubcategoryId(id: Long): BundleBuilder {
            bundle.putLong("net.lantetix.ETstar.SubId", id)
            return this
        }

        fun setSubcategoryBean(bean: SubcategoryBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.SubcategoryBean", bean)
            return this
        }

        fun showOnline(show: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.ShowOnline", show)
            return this
        }

        fun setBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
            return this
        }

        fun setGa(screen: String, label: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.GaScreenName", screen)
            bundle.putString("net.lantetix.ETstar.GaLabel", label)
            return this
        }

        fun setGa4(args: Ga4VideoReferrer): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun build(): Bundle = bundle

        companion object {
            fun with(): BundleBuilder {
                // Each call starts a fresh builder; the 5 is only an initial capacity for the
                // Bundle.
                return BundleBuilder(Bundle(5))
            }
        }
    }
}
