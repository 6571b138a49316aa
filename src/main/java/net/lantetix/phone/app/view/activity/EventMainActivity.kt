/*
 * Builds an event's page from its view model. onCreate inflates the binding, wires the click,
 * app-bar and tab listeners, then observes the event info, realtime, live info and loading
 * LiveData before starting the requests. Each observer fills one area: the banner (video or
 * image), the realtime marquee, the live button and the tab group. Checking a tab swaps the
 * fragment below the banner, passing it the event id and tab title. BundleBuilder builds the
 * extras that open this page.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.ClickHandler
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NETabBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.common.constant.NETabTypeConst
import net.lantetix.phone.app.view.fragment.event.EventChannelFragment
import net.lantetix.phone.app.view.fragment.event.EventNewsFragment
import net.lantetix.phone.app.view.fragment.event.EventParticipantFrameFragment
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.databinding.MainEventBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.widget.etview.impl.EventTabGroup
import net.lantetix.phone.widget.player.video.extension.setupForEventBanner
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.MarqueeAdapter

/**
 * The main page of an event (contest): its banner (image or muted video), the realtime board, a
 * button to its live programme and one page per tab of the event: vote (participants), news,
 * videos and channel.
 */
class EventMainActivity : EventBaseActivity() {

    /**
     * Set in onCreate; the getters below that read it throw if called earlier, except playerView.
     */
    private lateinit var binding: MainEventBinding

    /** The last offset the app bar reported. */
    var appBarOffset: Int = Int.MIN_VALUE

    val blurryMask: ImageView get() = binding.blurryMask
    val muteButton: ImageButton get() = binding.mute
    val liveButton: ImageButton get() = binding.liveButton
    val realTimeText: MarqueeRecyclerView get() = binding.realTimeText
    /**
     * Returns null until onCreate has inflated the binding, so an early caller gets null instead
     * of an exception.
     */
    val playerView: EtPlayerView? get() = if (::binding.isInitialized) binding.player else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()

        // One listener class serves close and mute, told apart by its second argument (1 and 0).
        binding.close.setOnClickListener(PlayerClickListener(this, 1))
        binding.mute.setOnClickListener(PlayerClickListener(this, 0))
        binding.etAppBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, AppBarOffsetListener.FACE_MAIN))
        binding.realTimeText.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Each tab check goes to showTab, which replaces the page in fragment_container.
        binding.tabGroup.listener = object : EventTabGroup.OnCheckChangedListener {
            override fun onCheckChanged(item: NETabBean) {
                showTab(item)
            }
        }
        binding.player.setupForEventBanner(object : IEtPlayerView.IPlayerCallback {})
        // The player follows the activity's lifecycle events; applyAppBarExpanded also drives its
        // onResume and onPause directly.
        lifecycle.addObserver(binding.player)

        with(eventMainViewModel) {
            eventInfo.observe(this@EventMainActivity) { handleEventInfo(it) }
            realTime.observe(this@EventMainActivity) { handleRealTime(it) }
            liveInfo.observe(this@EventMainActivity) { handleLiveInfo(it) }
            // Only state 1 shows the progress; every other value hides it.
            loadingState.observe(this@EventMainActivity) { state ->
                if (state == 1) iLoadingProgress.show() else iLoadingProgress.hide()
            }
            // Called after the observers are registered; their results arrive through the LiveData
            // observed above.
            requestRealTime()
            requestLiveInfo()
            refreshVoteState()
        }
    }

    override fun onDestroy() {
        // Releases the tab group before the base class tears down.
        binding.tabGroup.release()
        super.onDestroy()
    }

    private fun handleEventInfo(info: NEInfoBean?) {
        // A null info leaves the page as it is.
        info ?: return
        title = info.title
        // A non-blank video shows the player and mute button and plays it; otherwise both are
        // hidden and the image is loaded into the backdrop.
        if (info.video.isNotBlank()) {
            binding.player.visibility = View.VISIBLE
            binding.mute.visibility = View.VISIBLE
            binding.player.setVideoSource(
                VideoSource(info.id, info.video, "", info.title, false, info.img, 0L, 0L, 0L, true, "", 0, 0, "")
            )
        } else {
            binding.player.visibility = View.GONE
            binding.mute.visibility = View.GONE
            EtImageLoader.with(this).load(info.img).into(binding.backdrop)
        }
        if (info.linkUrl.isNotBlank()) {
            // The backdrop only gets a click listener when the event has a link.
            binding.backdrop.setOnClickListener(MultiClickListener(0, this, info.linkUrl, info))
        }
        info.tabBgColorInt?.let { binding.tabGroup.setBackgroundColor(it) }
        // Tabs are only laid out while none is checked, so later eventInfo emissions keep the tab
        // the user chose. With tabs [news, vote(focus), video] focusIndex is 1; with no focused
        // tab, indexOfFirst gives -1, coerced to 0.
        if (binding.tabGroup.getCheckedItemResource() == null) {
            val focusIndex = info.tabs.indexOfFirst { it.isFocus }.coerceAtLeast(0)
            binding.tabGroup.setButtonResources(info.tabs, focusIndex)
        }
    }

    private fun handleRealTime(list: List<RealTimeBean>?) {
        // A null or empty list hides the whole realtime area.
        if (list.isNullOrEmpty()) {
            binding.realTimeContainer.visibility = View.GONE
            return
        }
        binding.realTimeContainer.visibility = View.VISIBLE
        val adapter = MarqueeAdapter()
        adapter.list = list
        // The position is taken modulo the list size, so a position past the end, such as 7 in a
        // list of 3, opens item 1.
        adapter.setOnItemClickListener { _, position ->
            EtMainMenuSelector.select(this, null, list[position % list.size].toLauncher())
        }
        binding.realTimeText.adapter = adapter
        // Starts the marquee at the middle of the adapter's item count, for example 5 of 10.
        binding.realTimeText.scrollToPosition(adapter.itemCount shr 1)
        binding.realTimeText.start()
    }

    private fun handleLiveInfo(liveInfo: NELiveInfoBean?) {
        // Without live info the live button is hidden.
        if (liveInfo == null) {
            binding.liveButton.visibility = View.GONE
            return
        }
        binding.liveButton.visibility = View.VISIBLE
        binding.liveButton.setOnClickListener(ClickHandler(2, this, liveInfo))
    }

    /** Shows the page of [tab] below the banner. */
    private fun showTab(tab: NETabBean) {
        val args = Bundle(4).apply {
            putLong(KEY_EVENT_ID, eventMainViewModel.eventId)
            putString(KEY_TAB_NAME, tab.title)
        }
        // Any type not matching the vote, news or video constant, the channel type included, gets
        // EventChannelFragment. The news tab also merges SingleChannelFragment's arguments into
        // args, built with this activity's launch type.
        val fragment: Fragment = when (tab.type.toInt()) {
            TAB_VOTE -> EventParticipantFrameFragment()
            TAB_NEWS -> EventNewsFragment().also {
                args.putAll(SingleChannelFragment.BundleBuilder.with(tab.toSingleChannel(), 1).setLaunchType(launchType).build())
            }
            TAB_VIDEO -> EventVideosFragment()
            else -> EventChannelFragment()
        }
        fragment.arguments = args
        // commitAllowingStateLoss lets a tab check after the state is saved go through instead of
        // throwing.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    /** The app bar was expanded or collapsed: the banner video plays only while it shows. */
    fun applyAppBarExpanded(expanded: Boolean) {
        // Expanded resumes the banner player; collapsed pauses it.
        if (expanded) binding.player.onResume() else binding.player.onPause()
    }

    /**
     * Treated as expanded while the view model holds no value yet.
     */
    fun currentAppBarExpanded(): Boolean = eventMainViewModel.isAppBarExpanded.value ?: true

    /**
     * The extras of an event main page: the event id, and how it was opened.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setLaunchType(launchType: Int) = apply {
            // The same key that ExtIntentGenerator uses for the launch type.
            bundle.putInt("key_launch_type", launchType)
        }

        fun setActionBackToPrevious(backToPrevious: Boolean) = apply {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
        }

        fun build(): Bundle = bundle

        companion object {
            /**
             * The event id goes under KEY_EVENT_ID, the key showTab also passes to each tab page.
             */
            fun with(eventId: Long) = BundleBuilder(Bundle(3).apply {
                putLong(KEY_EVENT_ID, eventId)
            })
        }
    }

    companion object {
        private const val KEY_EVENT_ID = "net.lantetix.ETstar.EventId"
        private const val KEY_TAB_NAME = "net.lantetix.ETstar.TabName"

        /** The tab types of an event (NETabBean.type), as NETabTypeConst names them. */
        const val TAB_VOTE = NETabTypeConst.TYPE_PARTICIPANT_LIST.toInt()
        /**
         * Converted to Int so they can serve as when labels against tab.type.toInt() in showTab.
         */
        const val TAB_NEWS = NETabTypeConst.TYPE_NEWS.toInt()
        const val TAB_VIDEO = NETabTypeConst.TYPE_VIDEO_LIST.toInt()
        const val TAB_CHANNEL = NETabTypeConst.TYPE_CHANNEL.toInt()
    }
}
