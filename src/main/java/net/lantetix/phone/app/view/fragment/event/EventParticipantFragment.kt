/*
 * Shows one event tab's participant list in a pull-to-refresh RecyclerView, fed by three view
 * models. The fragment's own participant view model supplies the list and loading state. The
 * activity's event main view model supplies event info, vote state and available votes. An
 * optional frame view model held by the parent fragment supplies the sub tab type and tap-to-top
 * events. onCreate must run first because it assigns the main view model that later callbacks
 * read, and every observed change funnels into onEventInfoChanged or updateParticipantList, which
 * merge vote state into the list and choose the warning page.
 */
package net.lantetix.phone.app.view.fragment.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.EventAlbumActivity
import net.lantetix.phone.app.view.activity.IEventActivityHook
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IEventParticipantFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IEventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.interfaces.IEventHook
import net.lantetix.phone.widget.interfaces.IViewModelGetter
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

class EventParticipantFragment : PullRefreshFragmentBase() {

    /**
     * Koin builds it with the fragment arguments as its parameter; it is also registered as a
     * lifecycle observer from onCreate until onDestroy.
     */
    private val participantViewModel: IEventParticipantViewModel by viewModel<EventParticipantViewModel> {
        parametersOf(arguments)
    }

    /**
     * 母 fragment 的 ViewModel，沒有母 fragment 時為 null
     */
    @OptIn(KoinInternalApi::class)
    private val parentFrameViewModel: IEventParticipantFrameViewModel? by lazy {
        // Resolving against the parent's own ViewModelStore and Koin scope gives this fragment the
        // instance the parent already holds rather than a new one; the lazy block first runs in
        // onViewCreated.
        parentFragment?.let { parent ->
            resolveViewModel(
                EventParticipantFrameViewModel::class,
                parent.viewModelStore,
                extras = parent.defaultViewModelCreationExtras,
                qualifier = null,
                scope = parent.getKoinScope(),
                parameters = { parametersOf(arguments) }
            )
        }
    }

    /**
     * 對應到 tab sub type 的 id
     */
    internal var subTabType: Int? = null

    /**
     * Google Analytics 用途，根據不同 sub type 傳入不同的子 tab 名稱
     */
    private val gaSubTypeName: String?
        get() = when (subTabType) {
            // 報名投票
            0 -> getString(R.string.ga_event_ids)
            // 投票排行
            1 -> getString(R.string.ga_event_votes_rank)

            else -> null
        }

    /**
     * The fragment's logTag is handed to Koin as the only construction parameter.
     */
    private val hitPvApiModel: IHitPvApiModel by inject {
        parametersOf(logTag)
    }

    /**
     * Assigned in onCreate from the hosting activity, which must implement IViewModelGetter or the
     * cast throws; hitGaScreen and all observers read it afterwards.
     */
    lateinit var eventMainViewModel: IEventMainViewModel
    /**
     * adapter and itemDecoration are assigned only inside the context block of onViewCreated, so
     * onEventInfoChanged, focusSubTypeChanged and onDestroyView rely on that block having run.
     */
    lateinit var adapter: EventParticipantAdapter
    lateinit var itemDecoration: EtItemDecoration
    /**
     * Stays null when the activity is not an IEventHook, and then vote dialogs from the main view
     * model are not shown.
     */
    var eventActivityHook: IEventActivityHook? = null

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // Returns false only while event info is not loaded; once loaded it returns true even when
        // gaSubTypeName is null, for example before the parent frame has emitted a sub type, and
        // in that case no screen is sent.
        val eventInfo = eventMainViewModel.eventInfo.value ?: return false
        gaSubTypeName?.let { subTypeName ->
            GATracker.setCurrentScreen(
                activity,
                "${getString(R.string.ga_menu_type_p)}/${eventInfo.title}/$subTypeName${getString(R.string.ga_list)}"
            )
        }
        return true
    }

    override fun hitListPv() {
        hitPvApiModel.hitNewsList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? IEventHook)?.let {
            eventActivityHook = it.getEventActivityHook()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any observer or click handler runs, since they all dereference this
        // lateinit property.
        eventMainViewModel = (activity as IViewModelGetter).createEventMainViewModel()
        lifecycle.addObserver(participantViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_participant, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in onCreate so the view model stops receiving this
        // fragment's lifecycle events.
        lifecycle.removeObserver(participantViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addItemDecoration in onViewCreated, which adds a new decoration each time the
        // view is created.
        mainView.removeItemDecoration(itemDecoration)
    }

    override fun onResume() {
        super.onResume()
        // The list is requested on every resume, so returning from the album activity reloads it.
        participantViewModel.requestParticipantList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // warning page
        initWarningPage(view)
        setUiMode(1)

        // 初始化點子列表
        context?.let { context ->
            itemDecoration = EtItemDecoration().apply {
                // One dimension serves as the spacing between items and for three edges, with the
                // second edge argument fixed at 0.
                resources.getDimension(R.dimen.list_edge_spacing).let { distance ->
                    setItemSpacing(distance)
                    setEdgeSpacing(distance, 0F, distance, distance)
                }
            }
            mainView.layoutManager = LinearLayoutManager(context)
            mainView.addItemDecoration(itemDecoration)
            adapter = EventParticipantAdapter(
                EtImageLoader.with(this)
            ).apply {
                featureClickListener = object : EventParticipantAdapter.IFeatureClickListener {
                    override fun onItemClick(pos: Int) {
                        // Opening details needs the fragment resumed, while voting needs only
                        // started, so a click arriving between the two states can still vote but
                        // cannot navigate; a position with no item is ignored.
                        if (!lifecycle.isAtLeastResumed()) return
                        val item = adapter.getItem(pos) ?: return

                        // 跳轉至詳細頁面
                        val builder = EventAlbumActivity.BundleBuilder.with(eventMainViewModel.eventId, item.id)
                            .setParticipantBean(item)
                            .setTabName(participantViewModel.tabName, gaSubTypeName)
                        val intent = Intent(
                            this@EventParticipantFragment.activity,
                            EventAlbumActivity::class.java
                        ).apply {
                            putExtras(builder.build())
                        }
                        activity?.startActivity(intent)
                    }

                    override fun onShareClick(pos: Int) {
                        val item = adapter.getItem(pos) ?: return
                        activity?.let { activity ->
                            val title = getString(
                                R.string.share_event_participant_to,
                                item.title
                            )
                            // The share sheet opens first, then a GA event is sent with the event
                            // title, the list label, the item id and the item title.
                            ShareLauncher.shareTo(activity, item.shareLink, title)

                            // GA 統計
                            GATracker.easySend(
                                getString(R.string.ga_event_participant_share),
                                "${eventMainViewModel.eventInfo.value?.title ?: null}/${getString(R.string.ga_event_participant_list)}/${item.id}/" + item.title
                            )
                        }
                    }

                    override fun onVoteClick(pos: Int) {
                        if (!lifecycle.isAtLeastStarted()) return
                        val item = adapter.getItem(pos) ?: return
                        eventMainViewModel.onVoteClick(item)
                    }
                }
            }
            mainView.adapter = adapter
        }

        // 投票狀態
        eventMainViewModel.voteState.observe(
            viewLifecycleOwner,
            Observer { onEventInfoChanged() }
        )
        // 可用票數
        eventMainViewModel.availableVoteCount.observe(
            viewLifecycleOwner,
            Observer { onEventInfoChanged() }
        )
        // 活動資訊
        eventMainViewModel.eventInfo.observe(
            viewLifecycleOwner,
            Observer { onEventInfoChanged() }
        )
        // AppBar 展開狀態，連動 toolbar 行為
        eventMainViewModel.isAppBarExpanded.observeNonNull(viewLifecycleOwner) { isExpanded ->
            isExpanded?.let { resetToolbarBehavior(it) }
        }
        // 投票對話框
        eventMainViewModel.voteDialog.observeNonNull(viewLifecycleOwner) { eventVoteDialog ->
            eventActivityHook?.showVoteDialog(eventVoteDialog)
        }

        // ----- 活動列表 ----- //
        // 點子列表
        participantViewModel.participantList.observe(
            viewLifecycleOwner,
            Observer { updateParticipantList() }
        )
        // 讀取狀態
        participantViewModel.loadingState.observe(
            viewLifecycleOwner,
            Observer { state -> handleListState(state) }
        )

        // ----- 母視圖 Frame ViewModel ----- //
        parentFrameViewModel?.let { parentFrameViewModel ->
            // 子頁籤類型
            parentFrameViewModel.voteSubTabType.observe(
                viewLifecycleOwner,
                Observer { subType ->
                    subTabType = subType
                    // subTabType is stored before the refocus so that gaSubTypeName and the album
                    // tab name already match the new sub type.
                    focusSubTypeChanged(subType)
                }
            )
            // 點頁籤回到頂端事件
            parentFrameViewModel.tapToTop.observe(
                viewLifecycleOwner,
                Observer {
                    // Tap-to-top both resets the list position and expands the toolbar so the
                    // header is visible again.
                    mainView.scrollToPosition(0)
                    toolbarBehavior.setExpanded(true, true)
                }
            )
        }
    }

    /**
     * Always scrolls to the top; sub type 1 passes rank 0 and sub type 0 passes rank 1 to the
     * adapter, while null or any other value leaves the current rank untouched.
     */
    internal fun focusSubTypeChanged(subType: Int?) {
        mainView.scrollToPosition(0)
        when (subType) {
            1 -> adapter.setRank(0)
            0 -> adapter.setRank(1)
        }
    }

    /**
     * Any state other than 1, including null, stops the refresh indicator.
     */
    internal fun handleListState(state: Int?) {
        // 1 表示讀取中
        setListRefreshing(state == 1)
    }

    internal fun onEventInfoChanged() {
        // Runs for each change of vote state, available vote count or event info, and nulls are
        // passed on before data loads. The list is resubmitted only when the adapter already holds
        // items, so vote buttons refresh without recomputing the warning page before the first
        // list arrives.
        val voteTo = eventMainViewModel.voteState.value?.to
        val voteInfo = eventMainViewModel.eventInfo.value?.voteInfo
        adapter.setVoteInfo(voteTo, voteInfo)
        if (adapter.itemCount > 0) {
            updateParticipantList()
        }
    }

    internal fun updateParticipantList() {
        // 這裡更新投票狀態，是為了配合更新點子候選人卡片上的投票鈕
        val list = participantViewModel.participantList.value?.let {
            // When the participant list has no value yet, list stays null and the adapter receives
            // null.
            eventMainViewModel.syncParticipantVoteState(it)
        }
        adapter.submitList(list)
        resetToolbarBehavior(isAppBarExpanded)

        // 更新UI狀態：-1 筆與 0 筆時顯示對應的 warning page 並展開 toolbar
        val nestedScrollEnabled = when (adapter.itemCount) {
            -1 -> {
                toolbarBehavior.setExpanded(true, true)
                showWarningPage(0)
                false
            }
            // For example, an empty list gives itemCount 0, which expands the toolbar, passes 1 to
            // showWarningPage and turns nested scrolling off; any positive count passes -1 and
            // turns it on.
            0 -> {
                toolbarBehavior.setExpanded(true, true)
                showWarningPage(1)
                false
            }
            else -> {
                showWarningPage(-1)
                true
            }
        }
        // The flag is written only when it differs, so repeated updates with the same count leave
        // the RecyclerView alone.
        if (mainView.isNestedScrollingEnabled != nestedScrollEnabled) {
            mainView.isNestedScrollingEnabled = nestedScrollEnabled
        }
    }

    /**
     * Overridden with an empty body, so this screen requests no cover ad.
     */
    override fun requestCoverAd() {
        // 沒廣告要下
    }

    /**
     * Unlike onResume, which reloads only the list, a manual pull also reloads vote state through
     * the main view model.
     */
    override fun refreshList() {
        eventMainViewModel.refreshVoteState() // 更新前先更新投票狀態
        participantViewModel.requestParticipantList()
    }
}
