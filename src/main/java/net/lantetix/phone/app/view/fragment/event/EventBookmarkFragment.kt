/*
 * Shows an event's bookmarked participants in a pull-to-refresh list, with taps that open the
 * album, share a participant or cast a vote. The bookmark list comes from this fragment's own view
 * model. It passes through the event main view model's vote-state sync and is then submitted to
 * the adapter. Changes to vote state, available vote count or event info re-apply vote info to the
 * adapter and re-sync the list. The main view model is assigned in onActivityCreated, and
 * updateList depends on it. Observers registered in onViewCreated only receive values once the
 * view lifecycle reaches started, which comes after that assignment.
 */
package net.lantetix.phone.app.view.fragment.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.EventAlbumActivity
import net.lantetix.phone.app.view.activity.IEventActivityHook
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.viewmodel.IEventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IEventParticipantFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantFrameViewModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.interfaces.IEventHook
import net.lantetix.phone.widget.interfaces.IViewModelGetter
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Displays the bookmarked participants of an event.
 */
class EventBookmarkFragment : PullRefreshFragmentBase() {

    /**
     * Scoped to this fragment; the fragment's arguments are handed to the view model as its
     * construction parameter.
     */
    private val viewModel: IEventBookmarkViewModel by viewModel<EventBookmarkViewModel> {
        parametersOf(arguments)
    }

    // Resolved from the parent fragment's view model store, if there is a parent
    private val participantFrameViewModel: IEventParticipantFrameViewModel? by lazy {
        // Uses the parent fragment's store, so it shares that frame's instance; without a parent
        // this is null and the tap-to-top observer is skipped.
        parentFragment?.getViewModel<EventParticipantFrameViewModel>(
            parameters = { parametersOf(parentFragment?.arguments) }
        )
    }
    /**
     * Page-view reporter, built with this fragment's log tag as parameter.
     */
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }
    lateinit var eventMainViewModel: IEventMainViewModel

    lateinit var adapter: EventParticipantAdapter
    lateinit var itemDecoration: EtItemDecoration

    private var eventActivityHook: IEventActivityHook? = null

    internal fun updateList() {
        // A null bookmark list becomes an empty list. A non-null list first gets each
        // participant's vote state applied by the main view model.
        val bookmarkListValue = viewModel.bookmarkList.value
        val bookmarkList: List<NEParticipantBean> = bookmarkListValue
            ?.let { eventMainViewModel.syncParticipantVoteState(it) }
            .orEmpty()

        adapter.submitList(bookmarkList)
        resetToolbarBehavior(isAppBarExpanded)
        // The warning page is configured in onViewCreated with the empty-bookmark text; nested
        // scrolling is switched off while no rows exist.
        if (adapter.itemCount <= 0) {
            mainView.isNestedScrollingEnabled = false
            showWarningPage(1)
        } else {
            mainView.isNestedScrollingEnabled = true
            showWarningPage(-1)
        }
    }

    internal fun handleListState(state: Int?) {
        // Only state 1 shows the refresh indicator; null or any other value clears it.
        setListRefreshing(state == 1)
    }

    internal fun onEventInfoChanged() {
        val voteTo = eventMainViewModel.voteState.value?.to
        val voteInfo = eventMainViewModel.eventInfo.value?.voteInfo
        adapter.setVoteInfo(voteTo, voteInfo)
        // Re-syncing only when rows already exist avoids resubmitting an empty list before
        // bookmarks have loaded; the adapter's vote info is updated either way.
        if (adapter.itemCount > 0) {
            updateList()
        }
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // The screen name is only sent once event info has loaded. The method still reports true
        // when it hasn't.
        eventMainViewModel.eventInfo.value?.let {
            val subScreen = getString(R.string.ga_event_bookmark_list)
            GATracker.setCurrentScreen(activity, "${getString(R.string.ga_menu_type_p)}/${it.title}/$subScreen")
        }
        return true
    }

    override fun hitListPv() {
        hitPvApiModel.hitNewsList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? IEventHook)?.let {
            // Optional: if the activity is not an IEventHook, vote dialog requests are dropped.
            eventActivityHook = it.getEventActivityHook()
        }
        (activity as IViewModelGetter).createEventMainViewModel().let {
            eventMainViewModel = it
            it.voteState.observe(viewLifecycleOwner) { onEventInfoChanged() }
            it.availableVoteCount.observe(viewLifecycleOwner) { onEventInfoChanged() }
            it.eventInfo.observe(viewLifecycleOwner) { onEventInfoChanged() }
            it.voteDialog.observeNonNull(viewLifecycleOwner) { dialogData ->
                eventActivityHook?.showVoteDialog(dialogData)
            }
            it.isAppBarExpanded.observeNonNull(viewLifecycleOwner) { expand ->
                expand?.let { resetToolbarBehavior(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the bookmark view model react to this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_bookmark, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the decoration added in onViewCreated, so a recreated view gets exactly one
        // instance.
        mainView.removeItemDecoration(itemDecoration)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWarningPage(view)
        setUiMode(1)
        setupWarningPageResources(PageStyle.Empty(R.string.event_bookmark_empty_text))
        adapter = EventParticipantAdapter(EtImageLoader.with(this), rankType = EventParticipantAdapter.RANK_TYPE_BOOKMARK)
        adapter.featureClickListener = (object : EventParticipantAdapter.IFeatureClickListener {
            override fun onItemClick(pos: Int) {
                // Navigation runs only while resumed; voting below only needs started, and sharing
                // has no lifecycle check.
                if (!lifecycle.isAtLeastResumed()) return
                // getItem can yield null for a stale position, in which case the tap does nothing.
                adapter.getItem(pos)?.let { participant ->
                    val param = EventAlbumActivity.BundleBuilder.with(eventMainViewModel.eventId, participant.id)
                        .setParticipantBean(participant)
                        .setTabName(viewModel.tabName, getString(R.string.ga_event_favorite))
                    val intent = Intent(activity, EventAlbumActivity::class.java)
                    intent.putExtras(param.build())
                    activity?.startActivity(intent)
                }
            }

            override fun onShareClick(pos: Int) {
                adapter.getItem(pos)?.let { participant ->
                    activity?.let {
                        // Shares the participant's link with a title formatted from the
                        // participant title.
                        val shareTitle = getString(R.string.share_event_participant_to, participant.title)
                        ShareLauncher.shareTo(it, participant.shareLink, shareTitle)
                    }
                }
            }

            override fun onVoteClick(pos: Int) {
                if (!lifecycle.isAtLeastStarted()) return
                adapter.getItem(pos)?.let {
                    eventMainViewModel.onVoteClick(it)
                }
            }
        })

        // The same dimension serves as both the spacing between items and the edge spacing, with
        // the top edge set to 0f.
        val itemSpacing = resources.getDimension(R.dimen.list_edge_spacing)
        itemDecoration = EtItemDecoration()
        itemDecoration.setItemSpacing(itemSpacing)
        itemDecoration.setEdgeSpacing(itemSpacing, 0f, itemSpacing, itemSpacing)
        mainView.addItemDecoration(itemDecoration)

        mainView = view.findViewById(R.id.list)
        mainView.layoutManager = LinearLayoutManager(view.context)
        mainView.adapter = adapter
        // Each time the view is created, a fresh bookmark request is made, independent of any
        // cached list.
        refreshList()

        viewModel.bookmarkList.observe(viewLifecycleOwner) { updateList() }
        viewModel.loadingState.observe(viewLifecycleOwner) { handleListState(it) }
        // A page view is reported each time the view model signals the list is ready.
        viewModel.listReady.observe(viewLifecycleOwner) { hitListPv() }
        // Taps on the parent frame's tap-to-top signal scroll this list back to its first row.
        participantFrameViewModel?.tapToTop?.observe(viewLifecycleOwner) { mainView.scrollToPosition(0) }
    }

    override fun refreshList() {
        // Pull-to-refresh and initial load both go through this single request.
        viewModel.requestBookmarkList()
    }

    override fun requestCoverAd() {
        // no-op
    }
}
