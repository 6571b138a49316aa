/*
 * Shows a tabbed list of voice news items with a play/pause control for audio playing in
 * AudioService. onCreate wires the list, warning page, tabs, player button and LiveData observers,
 * then asks the view model for the tab titles. When the titles arrive, one tab is added per title
 * and a news list is requested. Each news-list result swaps between the list and an error page.
 * The media browser is created once in onCreate and connected only between onStart and onStop, so
 * the play button works only while that connection has set the activity's media controller.
 */
package net.lantetix.phone.app.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsListViewModel
import net.lantetix.phone.app.view.viewmodel.VoiceState
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import net.lantetix.phone.databinding.ActivityVoiceNewsListBinding
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.controller.VoiceNewsListController
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceNewsListActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, VoiceNewsListActivity::class.java)
    }

    private lateinit var binding: ActivityVoiceNewsListBinding
    private lateinit var voiceListController: VoiceNewsListController

    /**
     * Resolved lazily through Koin as the concrete VoiceNewsListViewModel but used only through
     * its interface.
     */
    private val viewModel: IVoiceNewsListViewModel by viewModel<VoiceNewsListViewModel>()

    /** The connection to [AudioService]; once connected, its session's controller drives the play button. */
    private lateinit var mediaBrowser: MediaBrowserCompat

    // === 狀態回呼 ===
    fun handleNewsItemList(state: VoiceState?) {
        // The pull-to-refresh spinner is stopped for every state except Loading, including null,
        // so a refresh gesture always ends once any result arrives.
        if (state !is VoiceState.Loading) binding.refreshLayout.isRefreshing = false

        when (state) {
            is VoiceState.Loading -> {
                iLoadingProgress.show()
            }
            is VoiceState.NewsList.Success -> {
                iLoadingProgress.hide()
                voiceListController.dataList = state.list
                showListView(true)
                binding.warningPage.showContent()
            }
            is VoiceState.NewsList.Empty,
            is VoiceState.NewsList.Error -> {
                iLoadingProgress.hide()
                binding.warningPage.showError()
            }
            else -> {}
        }
    }

    fun handleTabList(state: VoiceState?) {
        when (state) {
            is VoiceState.Loading -> {
                iLoadingProgress.show()
            }
            is VoiceState.TabList.Success -> {
                // Tabs are appended to any tabs already present, in the order of the returned
                // list.
                state.list.forEach { title ->
                    val tab = binding.tabLayout.newTab().setText(title)
                    binding.tabLayout.addTab(tab)
                }
                // Must run after the tabs are added, because it styles the tab views that already
                // exist in the strip.
                setupTabsUI()
                binding.tabLayout.visibility = View.VISIBLE
                // Passes false so this follow-up request asks the view model not to show its
                // loading state.
                requestNewsList(false)
            }
            is VoiceState.TabList.Error -> {
                iLoadingProgress.hide()
                binding.tabLayout.visibility = View.GONE
                showListView(false)
                binding.warningPage.showError()
            }
            else -> {}
        }
    }

    private fun requestNewsList(showLoading: Boolean = true) {
        // The same id is passed for every request, whichever tab is selected.
        viewModel.requestNewsList(55L, showLoading)
    }

    // ── UI 初始化 ──────────────────────────────────────────────────────────
    private fun setupRecyclerView() {
        voiceListController = VoiceNewsListController()
        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = voiceListController.adapter
        }
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener { requestNewsList() }
    }

    private fun setupVoiceController() {
        mediaBrowser = MediaBrowserCompat(this, ComponentName(this, AudioService::class.java),
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() {
                    val controller = MediaControllerCompat(this@VoiceNewsListActivity, mediaBrowser.sessionToken)
                    // Registering the controller on the activity lets the click listener below
                    // fetch it later without keeping its own reference.
                    MediaControllerCompat.setMediaController(this@VoiceNewsListActivity, controller)
                }
            }, null)
        binding.voiceController.playPauseBtn.setOnClickListener {
            // Before the browser has connected no controller is set, so a click does nothing.
            val controller = MediaControllerCompat.getMediaController(this) ?: return@setOnClickListener
            // Only a PLAYING state pauses; any other state, or a null playback state, sends play.
            if (controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) controller.transportControls.pause()
            else controller.transportControls.play()
        }
    }

    private fun setupTabList() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = requestNewsList()
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupTabsUI() {
        val tabLayout = binding.tabLayout
        val tabMarginStart = resources.getDimensionPixelSize(R.dimen.common_m5)
        val tabMarginEnd = resources.getDimensionPixelSize(R.dimen.common_m2)

        // Assumes the TabLayout's first child is the ViewGroup that holds the tab views.
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        tabStrip.setPadding(
            tabMarginStart,
            tabStrip.paddingTop,
            tabMarginStart,
            tabStrip.paddingBottom
        )

        // Clears each tab's padding and gives every tab but the last an end margin, so with three
        // tabs the first two get tabMarginEnd and the last gets none.
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            tabView.setPadding(0, 0, 0, 0)
            if (i != tabStrip.childCount - 1) {
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.marginEnd = tabMarginEnd
                tabView.layoutParams = params
            }
        }

        // Requests a new layout so the changed padding and margins take effect.
        tabLayout.requestLayout()
    }

    // === ViewModel 綁定 ===
    private fun setupViewModel() {
        viewModel.tabList.observe(this) { TabListHandlerRef(this).invoke(it) }
        viewModel.voiceNewsItemList.observe(this) { NewsItemListHandlerRef(this).invoke(it) }
    }

    private fun setupWarningPage() {
        binding.warningPage.apply {
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    if (pageStyle == 0) requestNewsList()
                }
            }
            setPageStyle(PageStyle.Content(8))
            showContent()
        }
    }

    private fun showListView(isVisible: Boolean) {
        binding.list.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.voiceController.controllerRoot.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(getString(R.string.voice_news))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceNewsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActionBar()
        setupRecyclerView()
        setupWarningPage()
        setupTabList()
        setupVoiceController()
        // Runs after setupRecyclerView so the list controller exists before any news result is
        // delivered.
        setupViewModel()

        // Called last so the observers are already registered when the tab result comes back.
        viewModel.requestTabList()
    }

    override fun onStart() {
        super.onStart()
        // Connecting here pairs with the disconnect in onStop; onConnected then installs the media
        // controller.
        mediaBrowser.connect()
    }

    override fun onStop() {
        super.onStop()
        mediaBrowser.disconnect()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds one always-visible action item whose id is matched in onOptionsItemSelected.
        menu?.add(
            0,
            R.id.et_action_delete,
            0,
            resources.getString(R.string.voice_news_alarm)
        )?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(android.R.drawable.ic_delete)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.et_action_delete -> {
                // Opens the voice news alarm screen and reports the item as handled; any other
                // item falls through to the superclass.
                startActivity(VoiceNewsAlarmActivity.newIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
