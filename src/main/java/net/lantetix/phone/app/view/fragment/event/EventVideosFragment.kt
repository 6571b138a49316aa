/*
 * Shows an event's videos in a three-column grid and its participants through a second adapter,
 * with a sub-tab helper whose currentType picks the active list. The fragment and the
 * activity-shared main view model supply event info. Each list comes from its own fragment-scoped
 * view model and is observed into a handler that refills the adapter. When that list's type is
 * current, the handler also switches the empty-state page and app-bar behaviour. Adapters and the
 * shared image loader are built in onCreate, before any view exists. uiHelper and mainView are set
 * only in onViewCreated, so their users must run after it.
 */
package net.lantetix.phone.app.view.fragment.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.EventAlbumActivity
import net.lantetix.phone.app.view.activity.EventVideoActivity
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.fragment.RadioSubTabListener
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IEventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.IEventVideosViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventVideosViewModel
import net.lantetix.phone.helper.ClipVideoTab
import net.lantetix.phone.helper.EventSubTabBarHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter
import net.lantetix.phone.widget.recyclerview.adapter.EventVideoAlbumAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EventVideosFragment : PullRefreshFragmentBase() {
    /**
     * Scoped to the host activity, so event id, event info and app-bar state are shared with it;
     * the other two view models are scoped to this fragment.
     */
    private val eventMainViewModel: IEventMainViewModel by activityViewModel<EventMainViewModel> { parametersOf(this) }
    internal val videosViewModel: IEventVideosViewModel by viewModel<EventVideosViewModel> { parametersOf(this) }
    internal val participantViewModel: IEventParticipantViewModel by viewModel<EventParticipantViewModel> {
        parametersOf(
            this
        )
    }
    private val hitPvApiModel: IHitPvApiModel by inject<IHitPvApiModel> { parametersOf(this) }

    internal var cachedTabType: Int = Int.MIN_VALUE
    internal lateinit var uiHelper: EventSubTabBarHelper
    internal lateinit var participantAdapter: EventParticipantAdapter
    internal lateinit var albumAdapter: EventVideoAlbumAdapter
    private var imageLoader: EtImageLoader? = null

    /**
     * Returns false only when event info has not loaded yet. It returns true even when currentType
     * is neither 0 nor 3, in which case no screen is recorded.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        val eventInfo = eventMainViewModel.eventInfo.value ?: return false
        var subScreen: String? = null
        // uiHelper is lateinit, so calling this before onViewCreated throws.
        when (uiHelper.currentType) {
            0 -> subScreen = getString(R.string.ga_screen_video)
            3 -> subScreen = getString(R.string.ga_event_all_participants)
        }
        if (subScreen != null) {
            GATracker.setCurrentScreen(
                activity,
                getString(R.string.ga_menu_type_p) + "/" + eventInfo.title + "/" + subScreen + getString(R.string.ga_list)
            )
        }
        return true
    }

    override fun hitListPv() {
        hitPvApiModel.hitBoBuTingList()
    }

    override fun requestCoverAd() {
        // do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_channel, container, false)
    }

    /**
     * Takes an item count: 0 shows warning page 1, -1 shows page 0, and any other value, e.g. 5
     * items, hides the warning page.
     */
    fun updateListState(state: Int) {
        // 確保 toolbar 的行為正確，isAppBarExpanded 的值可能受到 Scroll 影響和外部切換不同的狀態
        resetToolbarBehavior(isAppBarExpanded)

        when (state) {
            -1 -> {
                // 讓 AppBar 狀態回復到展開
                showWarningPage(0)
                // The empty and warning cases expand the app bar and stop nested scrolling, so the
                // collapsing toolbar cannot be scrolled over a page with no rows.
                toolbarBehavior.setExpanded(true, true)
                mainView.isNestedScrollingEnabled = false
            }
            0 -> {
                // 讓 AppBar 狀態回復到展開
                showWarningPage(1)
                toolbarBehavior.setExpanded(true, true)
                mainView.isNestedScrollingEnabled = false
            }
            else -> {
                mainView.isNestedScrollingEnabled = true
                showWarningPage(-1)
            }
        }
    }

    internal fun handleListState(state: Int) {
        // Both view models' loadingState feed this, so whichever emits last decides the refresh
        // indicator; only state 1 counts as refreshing.
        setListRefreshing(state == 1)
    }

    internal fun handleParticipants(list: List<NEParticipantBean>?) {
        // The adapter is refilled even when the participant tab is not current, but the empty page
        // only follows the list that is shown.
        participantAdapter.submitList(list)
        if (uiHelper.currentType == 3) {
            updateListState(participantAdapter.itemCount)
        }
    }

    internal fun handleVideoList(list: List<VideoBean>?) {
        albumAdapter.setList(list)
        if (uiHelper.currentType == 0) {
            updateListState(albumAdapter.itemCount)
        }
    }

    internal fun handleVoteInfoChanged(bean: NEInfoBean?) {
        uiHelper.infoChanged(bean, bean?.tabs)
    }

    /**
     * Only types 0 and 3 trigger a request; for any other type a pull-to-refresh starts nothing.
     */
    override fun refreshList() {
        when (uiHelper.currentType) {
            0 -> videosViewModel.requestVideoList()
            3 -> participantViewModel.requestParticipantList()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        eventMainViewModel.run {
            // Runs after onViewCreated, so uiHelper is already set when the first event info
            // reaches handleVoteInfoChanged.
            eventInfo.observe(viewLifecycleOwner) { handleVoteInfoChanged(it) }
            isAppBarExpanded.observeNonNull(viewLifecycleOwner) { it?.let { expanded -> resetToolbarBehavior(expanded) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One loader serves both adapters, so onResume and onPause pause and resume image requests
        // for both lists at once.
        val loader = EtImageLoader.with(this)
        // Adapters are created here, not with the view, so they outlive view recreation and keep
        // their data until onPause or onDestroy clears them.
        albumAdapter = EventVideoAlbumAdapter(loader)
        participantAdapter = EventParticipantAdapter(loader, false)
        imageLoader = loader
        albumAdapter.setOnItemViewClickListener(RecyclerAdapterBase.OnItemViewClickListener { _, _, data ->
            // Only a video's row starts the activity.
            (data as? VideoBean)?.apply {
                val intent = EventVideoActivity.BundleBuilder
                    .with(eventMainViewModel.eventId, id.toString())
                    .setVideoBean(this)
                    .build()
                    .let { bundle ->
                        Intent(activity, EventVideoActivity::class.java).apply {
                            putExtras(bundle)
                        }
                    }
                activity?.startActivity(intent)
            }
        })
        participantAdapter.featureClickListener = (object : EventParticipantAdapter.IFeatureClickListener {
            override fun onItemClick(position: Int) {
                // activity is read before the check but used only after it, and may be null, in
                // which case startActivity is skipped.
                val activity = this@EventVideosFragment.activity
                // Clicks arriving while the fragment is below RESUMED are dropped, so no activity
                // starts during a pause or transition.
                if (!lifecycle.isAtLeastResumed()) return
                // A position with no item yields null and the click is ignored.
                participantAdapter.getItem(position)?.let { np ->
                    EventAlbumActivity.BundleBuilder
                        .with(eventMainViewModel.eventId, np.id)
                        .setParticipantBean(np)
                        .setTabName(
                            participantViewModel.tabName,
                            getString(R.string.ga_event_all_participants)
                        )
                        .apply {
                            val bundle = build()
                            val intent = Intent(activity, EventAlbumActivity::class.java)
                            intent.putExtras(bundle)
                            activity?.startActivity(intent)
                        }
                }
            }

            override fun onShareClick(position: Int) {}

            override fun onVoteClick(position: Int) {}
        })
        // The view models observe the fragment lifecycle, not the view lifecycle, so they keep
        // receiving events across view recreation.
        lifecycle.run {
            addObserver(videosViewModel)
            addObserver(participantViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWarningPage(view)
        setUiMode(1)
        setupWarningPageResources(PageStyle.Empty(R.string.no_data))

        uiHelper = EventSubTabBarHelper(view, ClipVideoTab())
        // The listener holds this fragment; it is removed again in onDestroyView.
        uiHelper.setListeners(RadioSubTabListener(this, 3), null)

        mainView = view.findViewById(R.id.list)
        // The grid starts with the album adapter attached; onPause checks which of the two
        // adapters is attached.
        mainView.layoutManager = GridLayoutManager(view.context, 3)
        mainView.adapter = albumAdapter
        EtItemDecoration().apply {
            val edge = resources.getDimension(R.dimen.list_edge_spacing)
            // One spacing dimension sets three of the four edges and the item gap; the second edge
            // value is zero.
            setEdgeSpacing(edge, 0f, edge, edge)
            setItemSpacing(edge)
            mainView.addItemDecoration(this)
        }

        // Observers use viewLifecycleOwner so they stop with the view and are not duplicated when
        // the view is rebuilt.
        videosViewModel.run {
            videoList.observe(viewLifecycleOwner) { handleVideoList(it) }
            loadingState.observe(viewLifecycleOwner) { handleListState(it) }
        }
        participantViewModel.run {
            participantList.observe(viewLifecycleOwner) { handleParticipants(it) }
            loadingState.observe(viewLifecycleOwner) { handleListState(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        imageLoader?.resumeRequests()
    }

    override fun onPause() {
        super.onPause()
        imageLoader?.pauseRequests()
        // 由於沒有 ViewPager 因此不會收到隱藏的回報，所以這邊就把列表清掉
        val lstAdapter = mainView.adapter
        // Clears whichever list is not attached, so only the visible list keeps its data while
        // paused.
        if (lstAdapter == albumAdapter) {
            participantAdapter.submitList(null)
        } else if (lstAdapter == participantAdapter) {
            albumAdapter.setList(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the tab listener would keep this fragment reachable from a destroyed view.
        uiHelper.setListeners(null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Adapters live for the whole fragment, so they are emptied only here, at the end of its
        // lifecycle.
        albumAdapter.release()
        participantAdapter.submitList(null)
    }
}
