/*
 * Shows the live-event participant list as a ConstraintLayout that holds a sub-tab bar, a title, a
 * warning page, a swipe-refresh list and a progress bar. Data comes in through onEventInfoChanged,
 * onParticipantsLoaded or onBookmarksLoaded and onListStateChanged, and updateList turns it into
 * adapter content plus an error, empty or content page. User actions go out through Listener.
 * Callbacks are wired in onAttachedToWindow and cleared in onDetachedFromWindow. voteType and
 * lastTabIndex cache the tab state between calls, and reset() returns them to their start values.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.JvmOverloads
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.helper.EventSubTabBarHelper
import net.lantetix.phone.helper.VotingTab
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.IEventLiveStreamingView
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

/**
 * 直播事件 列表容器.（包含上方子頁籤、中間列表內容、下方投票按鈕）
 *
 * @param context   Context
 * @param attrs     AttributeSet
 * @param defStyleAttr  Int
 */
class EventLiveStreamingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IEventLiveStreamingView {
    /**
     * 當前 投票狀態
     */
    private var voteType = 0
    /**
     * 列表設定
     */
    private val adapter by lazy {
        // Created on first access, which happens on attach or on the first data call, with an
        // image loader bound to this view.
        EventParticipantAdapter(EtImageLoader.with(this))
    }
    /**
     * 子頁籤的選項設定
     */
    private var subTabBarHelper: EventSubTabBarHelper? = null
    /**
     * Listener
     */
    var listener: Listener? = null

    /**
     * 上次的 子頁籤選項
     */
    private var lastTabIndex: Int = Int.MIN_VALUE

    /**
     * 子頁籤標題
     */
    private val subTabTitle: TextView
    /**
     * 錯誤提示頁面
     */
    private val warningPage: WarningPageView
    /**
     * 刷新
     */
    private val refreshLayout: SwipeRefreshLayout
    /**
     * 列表
     */
    internal val recyclerView: RecyclerView
    /**
     * Loading
     */
    private val progressBar: ProgressBar
    /**
     * List Item 間距
     */
    @Suppress("PropertyName")
    private lateinit var itemDecoration: EtItemDecoration

    init {
        // With a root given, inflate attaches the layout to this view and returns this view, so
        // the helper below gets the whole container.
        val rootView = View.inflate(context, R.layout.fragment_event_rank_list, this)
        subTabBarHelper = EventSubTabBarHelper(rootView, VotingTab(1))
        // The properties are non-null, so each of these ids must exist in
        // fragment_event_rank_list.
        subTabTitle = findViewById(R.id.sub_tab_title)
        warningPage = (findViewById<WarningPageView>(R.id.warning_page)).apply { setUiMode(1) }
        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView = findViewById(R.id.list)
        progressBar = findViewById(R.id.pager_progressBar)
    }

    /**
     * Read live from the helper, not from the voteType cached in onSubTabSelected.
     */
    override val focusRadioItem: Int get() = currentVoteType

    /**
     * Runs on every attach, so each step here must be safe to repeat after a detach and reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // list item spacing
        val endSpacing = resources.getDimension(R.dimen.list_edge_spacing)

        // Removes the decoration from an earlier attach, so spacing is not added a second time
        // when the view is reattached.
        if (::itemDecoration.isInitialized) {
            recyclerView.removeItemDecoration(itemDecoration)
        }
        itemDecoration = (EtItemDecoration()).apply {
            setItemSpacing(endSpacing)
            setEdgeSpacing(endSpacing, 0f, endSpacing, endSpacing)
        }
        recyclerView.addItemDecoration(itemDecoration)

        // A new LinearLayoutManager is set on each attach, and the adapter instance stays the
        // same.
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.featureClickListener = object : EventParticipantAdapter.IFeatureClickListener {
            // The adapter position is mapped back to its item, and the item is forwarded only if
            // it is an NEParticipantBean. Any other item or null sends nothing.
            override fun onShareClick(pos: Int) {
                (adapter.getItem(pos) as? NEParticipantBean)?.run {
                    listener?.onShareClicked(this)
                }
            }

            override fun onItemClick(pos: Int) {}
            override fun onVoteClick(pos: Int) {
                (adapter.getItem(pos) as? NEParticipantBean)?.run {
                    listener?.onVoteClicked(this)
                }
            }
        }
        recyclerView.adapter = adapter
        subTabTitle.setOnClickListener { v -> listener?.onVotingRuleClick() }
        warningPage.buttonClickListener = object : WarningPageView.OnButtonClickListener {
            override fun onButtonClicked(pageStyle: Int) {
                // Both reload paths pass the cached voteType. Until a tab has been selected, this
                // is 0.
                listener?.onRefresh(voteType)
            }
        }
        refreshLayout.setOnRefreshListener { listener?.onRefresh(voteType) }
        // The checked id is treated as a tab position by onSubTabSelected. The second lambda gives
        // the tab bar's rule button the same action as the title.
        subTabBarHelper?.setListeners({ _, checkedId -> onSubTabSelected(checkedId) }) { listener?.onVotingRuleClick() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes callbacks into this view on detach. subTabBarHelper is kept, and its listeners
        // are set again on attach.
        subTabBarHelper?.setListeners(null, null)
        subTabTitle.setOnClickListener(null)
        warningPage.buttonClickListener = null
        refreshLayout.setOnRefreshListener(null)
    }

    /**
     * Setting lastTabIndex back to Int.MIN_VALUE makes the next onSubTabSelected run in full, even
     * for the tab that was selected before the reset.
     */
    override fun reset() {
        subTabBarHelper?.reset()
        adapter.submitList(null)
        voteType = 0
        lastTabIndex = Int.MIN_VALUE
    }

    override fun onEventInfoChanged(voteState: Int?, eventInfo: NEInfoBean?) {
        val hasInfo = eventInfo != null
        // The first child is the root of the inflated layout. It takes the event's tab color, or
        // the default resource color when there is no info or no color.
        getChildAt(0)?.let { view ->
            val infoColor = if (hasInfo) {
                eventInfo?.tabBgColorInt
            } else null

            val color = infoColor
                    ?: view.context.getColorById(R.color.main_event_tab_background)
            view.setBackgroundColor(color)
        }

        subTabBarHelper?.infoChanged(eventInfo, eventInfo?.tabs)

        val voteInfo = eventInfo?.voteInfo

        adapter.setVoteInfo(voteState, voteInfo)

        // Re-renders the list already shown so that it picks up the new vote state. It goes
        // through the loader that matches the current tab, so that loader's guard passes. With no
        // items, the page is left as it is.
        if (!adapter.list.isNullOrEmpty()) {
            adapter.list?.let {
                if (currentVoteType == 2) {
                    onBookmarksLoaded(it, voteState, voteInfo)
                } else {
                    onParticipantsLoaded(it, voteState, voteInfo)
                }
            }
        }
    }

    override fun onListStateChanged(state: Int) {
        // State 1 starts the loading indicator, and any other value stops it.
        if (1 == state) {
            setListRefreshing(true)
        } else {
            setListRefreshing(false)
        }
    }

    override fun onParticipantsLoaded(participantList: List<NEParticipantBean>?,
                                      voteState: Int?, voteInfo: NEInfoBean.NEVoteInfoBean?) {
        // Drops participant results while the bookmarks tab (type 2) is active, so they cannot
        // replace the bookmark list.
        if (currentVoteType == 2) {
            return
        }
        updateList(participantList, voteState, voteInfo)
    }

    override fun onBookmarksLoaded(bookmarkList: List<NEParticipantBean>?,
                                   voteState: Int?, voteInfo: NEInfoBean.NEVoteInfoBean?) {
        if (currentVoteType != 2) {
            return
        }
        // A null bookmark result becomes an empty list, which shows the bookmark-empty page.
        updateList(bookmarkList ?: emptyList(), voteState, voteInfo)
    }

    internal fun onSubTabSelected(position: Int) {
        // Selecting the same position again does nothing. This avoids a duplicate type callback
        // and a duplicate analytics event.
        if (lastTabIndex == position) {
            return
        }
        lastTabIndex = position
        voteType = currentVoteType
        //never show refresh hint for bookmarks
        refreshLayout.isEnabled = voteType != 2
        subTabBarHelper?.let {
            // Reports the helper's type for the position, not the cached voteType.
            listener?.onRadioButtonCheckChanged(it.getType(position))
        }

        // Only types 0 to 2 have a tracking name. Any other type sends no event.
        @StringRes val gaRes = when (voteType) {
            0 -> R.string.ga_event_ids
            1 -> R.string.ga_event_votes_rank
            2 -> R.string.ga_event_favorite
            else -> null
        }
        gaRes?.run {
            context?.run {
                val gaEvent = (getString(R.string.ga_menu_type_p) + getString(R.string.ga_living)
                        + getString(R.string.ga_event_vote_list) + getString(gaRes))
                GATracker.easySend(gaEvent)
            }
        }
    }

    /**
     * Falls back to 0 when there is no helper.
     */
    private val currentVoteType: Int
        get() = subTabBarHelper?.currentType ?: 0

    /**
     * 更新列表畫面
     */
    private fun updateList(participantList: List<NEParticipantBean>?,
                           voteState: Int?,
                           voteInfo: NEInfoBean.NEVoteInfoBean?) {
        // 更新 Adapter 資料
        adapter.setVoteInfo(voteState, voteInfo)
        participantList?.let {
            if (it.isNotEmpty()) {
                // Sends the list for syncing only when it has items, and before it reaches the
                // adapter.
                listener?.onSyncParticipantVoteState(it)
            }
        }

        // The type is read before the list is submitted, so the page style and rank below match
        // the tab at the time of this update.
        val type = currentVoteType

        adapter.submitList(participantList)
        val displayType = adapter.itemCount

        // An item count of -1 shows the error page with a reload button. A count of 0 shows the
        // empty page, with bookmark-specific wording for type 2.
        if (-1 == displayType) {
            warningPage.setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            warningPage.showError()
        } else if (0 == displayType) {
            val style = if (2 == type) {
                // 尚未收藏
                PageStyle.Empty(R.string.event_bookmark_empty_text)
            } else {
                PageStyle.Empty(R.string.no_data)
            }
            warningPage.setPageStyle(style)
            warningPage.showEmpty()
        } else {
            warningPage.showContent()
            // This is the rank mode from the previous update, read before setRank changes it.
            val viewType = adapter.rankType
            val needScroll: Boolean
            // Maps tab type to adapter rank: 0 to rank 1, 1 to rank 0, and anything else to rank
            // 2. For example, moving from type 1 (rank 0) to type 0 sets rank 1 and scrolls to the
            // top. Reloading the same tab keeps the scroll position.
            when (type) {
                0 -> {
                    needScroll = 1 != viewType
                    adapter.setRank(1)
                }
                1 -> {
                    needScroll = 0 != viewType
                    adapter.setRank(0)
                }
                else -> {
                    needScroll = 2 != viewType
                    adapter.setRank(2)
                }
            }

            if (needScroll) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

    private fun setListRefreshing(refreshing: Boolean) {
        if (refreshing) {
            // No adapter counts as -1. With items shown, the swipe spinner runs over the content.
            // Otherwise the centered progress bar is shown on the empty list.
            val adapterCount = recyclerView.adapter?.itemCount ?: -1
            if (adapterCount > 0) {
                refreshLayout.isRefreshing = true
            } else {
                setProgressBarVisibility(View.VISIBLE)
            }
        } else {
            // Stopping clears both indicators, whichever one was started.
            refreshLayout.isRefreshing = false
            setProgressBarVisibility(View.INVISIBLE)
        }
    }

    private fun setProgressBarVisibility(visibility: Int) {
        // Skips the set when the visibility is already correct.
        if (progressBar.visibility != visibility) {
            progressBar.visibility = visibility
        }
    }

    /**
     * 直播事件 列表外部監聽器
     */
    interface Listener {
        fun onVotingRuleClick()
        /**
         * Called only with a non-empty list, before the list is shown.
         */
        fun onSyncParticipantVoteState(participantList: List<NEParticipantBean>)
        fun onVoteClicked(participant: NEParticipantBean)
        fun onShareClicked(participant: NEParticipantBean)
        /**
         * Receives the voteType cached at the last tab selection.
         */
        fun onRefresh(type: Int)
        fun onRadioButtonCheckChanged(voteType: Int)
    }
}

fun EventLiveStreamingView.setListener(
    onVotingRuleClick: () -> Unit = {},
    onVoteClicked: (NEParticipantBean) -> Unit = {},
    onShareClicked: (NEParticipantBean) -> Unit = {},
    onSyncParticipantVoteState: (List<NEParticipantBean>) -> Unit = {},
    onRadioButtonCheckChanged: (Int) -> Unit = {},
    onRefresh: (Int) -> Unit = {}
) {
    // Replaces any current listener with one built from the given lambdas. Each lambda left out
    // does nothing.
    listener = object : EventLiveStreamingView.Listener {
        override fun onVotingRuleClick() = onVotingRuleClick.invoke()

        override fun onVoteClicked(participant: NEParticipantBean) = onVoteClicked.invoke(participant)

        override fun onShareClicked(participant: NEParticipantBean) = onShareClicked.invoke(participant)

        override fun onSyncParticipantVoteState(list: List<NEParticipantBean>) = onSyncParticipantVoteState.invoke(list)

        override fun onRadioButtonCheckChanged(voteType: Int) = onRadioButtonCheckChanged.invoke(voteType)

        override fun onRefresh(voteType: Int) = onRefresh.invoke(voteType)
    }
}
