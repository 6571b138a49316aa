/*
 * Shows a list of feature tutorials grouped into sections and opens a video or text tutorial for
 * the tapped item. The view model loads the sections, and its sectionsResult LiveData drives the
 * adapter, the progress bar and a warning page that switches among content, empty and error
 * states. Setup order in onCreate matters: the observer writes to the lateinit adapter, so the
 * adapter is assigned before the first load is requested. Screen views and taps are reported to
 * both the older GATracker and the GA4 helper.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.utils.extensions.getWindowWidth
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IFeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.SectionListResult
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.databinding.MainFeatureTutorialBinding
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FeatureTutorialHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase.ITEM_TYPE
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 功能教學
 *
 */
class FeatureTutorialActivity :
    BaseActivity(),
    RecyclerAdapterBase.OnItemClickListener {
    val logTag = "FeatureTutorialActivity"

    private val binding by lazy { MainFeatureTutorialBinding.inflate(layoutInflater) }

    private val ga4Helper: Ga4FeatureTutorialHelper by lazy { Ga4FeatureTutorialHelper() }

    private val viewModel: IFeatureTutorialViewModel by viewModel<FeatureTutorialViewModel>()

    private lateinit var adapter: FeatureTutorialAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)

        /* 初始化 warning page */
        binding.warningPage.apply {
            // All three page styles are configured up front, so showContent, showEmpty and
            // showError can later switch among them without further setup.
            setPageStyle(PageStyle.Content(8))
            setPageStyle(PageStyle.Empty(R.string.system_error))
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            showContent()

            // The pageStyle argument is ignored, so any warning-page button triggers a reload. The
            // new result comes back through the sectionsResult observer below.
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    viewModel.getSectionList()
                }
            }
        }
        /* LiveData */
        viewModel.sectionsResult.observe(
            this,
            Observer {
                // A Success with an empty list shows the empty page and leaves the adapter's
                // previous list in place. A non-empty list replaces the adapter's contents. The
                // progress bar is hidden for both outcomes, and any other result type changes
                // nothing.
                if (it is SectionListResult.Success) {
                    val sectionItems = it.sections
                    if (sectionItems.isEmpty()) {
                        binding.warningPage.showEmpty()
                    } else {
                        adapter.list = sectionItems

                        binding.warningPage.showContent()
                    }
                    binding.progressContainer.pagerProgressBar.visibility = View.GONE
                } else if (it is SectionListResult.Error) {
                    // Clearing the list on Error stops stale items from staying on screen behind
                    // the error page.
                    adapter.list = null

                    binding.progressContainer.pagerProgressBar.visibility = View.GONE
                    binding.warningPage.showError()
                }
            }
        )

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(resources.getString(R.string.generic_settings_feature_tutorials))
        iToolbarBehavior.setScrolling(false)

        // The padding is derived from the window width, so the value grows with the screen; a 1080
        // px window and a 48 px dimension give 1032 px.
        val dividerLeftPadding = getWindowWidth() - resources.getDimensionPixelSize(R.dimen.item_divider_left_padding)
        val itemDecoration = EtItemDecoration().apply {
            setItemSpacing(resources.getDimensionPixelSize(R.dimen.list_item_spacing).toFloat())
            setDividerPadding(0f, dividerLeftPadding.toFloat())
            setDividerColor(ContextCompat.getColor(this@FeatureTutorialActivity, R.color.common_wh))
            setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                // A divider is drawn below a position only when both it and the next position are
                // content items. For example, a content item followed by a non-content item, or by
                // a view holder that is not laid out (null), is skipped.
                override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                    val currentViewHolder = parent.findViewHolderForLayoutPosition(position)
                    val isSelectableItem = currentViewHolder?.itemViewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
                    val nextViewHolder = parent.findViewHolderForLayoutPosition(position + 1)
                    return !isSelectableItem || nextViewHolder?.itemViewType != ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
                }
            })
        }

        adapter = FeatureTutorialAdapter(EtImageLoader.with(this)).apply {
            setOnItemClickListener(this@FeatureTutorialActivity)
        }

        binding.tutorialRecyclerView.apply {
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(this@FeatureTutorialActivity)
            adapter = this@FeatureTutorialActivity.adapter
        }

        // The first load is requested only after the adapter exists, because the observer
        // dereferences it.
        viewModel.getSectionList()

        GATracker.setCurrentScreen(
            this,
            GaUtils.buildPath(
                resources.getString(R.string.ga_menu_type_h),
                resources.getString(R.string.ga_action_tutorial)
            )
        )

        ga4Helper.logScreenFeatureTutorials(this)
    }

    override fun onClick(view: View?, position: Int) {
        // Items that are not ItemData are ignored, so a tap on them does nothing.
        val sectionItem = adapter.getItem(position) as? FeatureTutorialAdapter.ItemData ?: return

        // contentType 1 is a video tutorial
        val intent = if (sectionItem.contentType == 1) Intent(this, VideoTutorialActivity::class.java) else Intent(this, TextTutorialActivity::class.java)

        // Both the video and the text activity receive the same two extras.
        with(intent) {
            putExtra("title", sectionItem.title)
            putExtra("net.lantetix.ETstar.DataString", sectionItem.data)
        }

        startActivityWithoutException(logTag, intent)
        // The GATracker category joins menu type and action with a hyphen, and the tutorial title
        // is the label.
        GATracker.easySend(
            String.format(
                "%s-%s",
                resources.getString(R.string.ga_menu_type_h),
                resources.getString(R.string.ga_action_tutorial)
            ),
            sectionItem.title
        )

        ga4Helper.logEventFeatureTutorials(sectionItem.title)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the image-loading adapter and drops the anonymous reload listener, which holds
        // references to this activity and its view model.
        adapter.release()

        binding.warningPage.buttonClickListener = null
    }

    override fun finish() {
        super.finish()
        // The exit animation mirrors the slide-in set in onCreate and is applied after
        // super.finish.
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }
}
