/*
 * Shows a participant's videos in a three-column grid on an event screen, with a sub tab bar
 * choosing which video type is listed. onCreate reads the arguments written by BundleBuilder and
 * builds the adapter. onViewCreated sets up the grid, the warning page and observers on the album
 * view model. onActivityCreated fetches the event view model from the host activity. Video list,
 * participant and tabs state updates drive the adapter contents and the warning page, and a tab
 * change reloads the list for the current type; eventMainViewModel is lateinit, so the click
 * listener and observers that read it depend on onActivityCreated having run.
 */
package net.lantetix.phone.app.view.fragment.event

import net.lantetix.phone.app.view.fragment.RadioSubTabListener
import net.lantetix.phone.app.view.activity.EventPlayerActivity
import net.lantetix.phone.app.model.data.bean.VideoBean
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.viewmodel.IEventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EventSubTabBarHelper
import net.lantetix.phone.helper.ParticipantTab
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.interfaces.IViewModelGetter
import net.lantetix.phone.widget.recyclerview.adapter.EventVideoAlbumAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * Overrides refreshList, hitGaScreen and hitListPv from PullRefreshFragmentBase, which also
 * supplies mainView, the warning page and the toolbar helpers used here.
 */
class EventAlbumFragment : PullRefreshFragmentBase() {
    companion object {
        /**
         * Column count of the GridLayoutManager set in onViewCreated.
         */
        const val LIST_SPAN_COUNT = 3
    }

    /**
     * Builds this fragment's arguments; each key must match a getString or getInt call in
     * onCreate, or that value reads back as null or 0.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(eventId: Long, partId: Long): BundleBuilder {
                // Capacity 5 matches the five keys the builder methods can put.
                return BundleBuilder(Bundle(5).apply {
                    putLong("net.lantetix.ETstar.EventId", eventId)
                    putLong("net.lantetix.ETstar.ParticipantId", partId)
                })
            }
        }

        /**
         * Each setter returns the same builder through apply, so calls chain before build();
         * hitGaScreen compares this value with LAUNCH_TYPE_DEEPLINK.
         */
        fun setLaunchType(launchType: Int): BundleBuilder = apply {
            bundle.putInt("key_launch_type", launchType)
        }

        fun setTabName(tabName: String?, subTabName: String?): BundleBuilder = apply {
            bundle.putString("net.lantetix.ETstar.TabName", tabName)
            bundle.putString("net.lantetix.ETstar.SubTabName", subTabName)
        }

        fun build() = bundle
    }

    /**
     * Scoped to the host activity rather than this fragment, with the fragment passed to the Koin
     * definition as its parameter.
     */
    internal val eventAlbumViewModel: IEventAlbumViewModel by activityViewModel<EventAlbumViewModel> { parametersOf(this) }

    private lateinit var eventMainViewModel: IEventMainViewModel
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(this) }

    internal lateinit var uiHelper: EventSubTabBarHelper

    private lateinit var adapter: EventVideoAlbumAdapter
    private var imageLoader: EtImageLoader? = null

    internal var subTabName: String? = null
    internal var tabName: String? = null
    private var launchType: Int = 0
    internal var lastAppBarState: Int = Int.MIN_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no attached activity, setup stops here, so the image loader and adapter are not
        // created; the click listener below captures this activity.
        val activity = activity ?: return

        // Missing arguments read as an empty bundle: tabName and subTabName null, launchType 0.
        val args = arguments ?: Bundle()
        tabName = args.getString("net.lantetix.ETstar.TabName")
        subTabName = args.getString("net.lantetix.ETstar.SubTabName")
        launchType = args.getInt("key_launch_type")

        imageLoader = EtImageLoader.with(this)
        // The !! cannot fail because imageLoader was assigned on the line above.
        adapter = EventVideoAlbumAdapter(imageLoader!!, true).apply {
            setOnItemViewClickListener { _, _, data ->
                // A video of the participant opens the event player, as in the event's video list.
                val video = data as? VideoBean ?: return@setOnItemViewClickListener
                val builder = EventPlayerActivity.BundleBuilder
                    .with(eventMainViewModel.eventId, video)
                    .setEventVideoType(uiHelper.currentType ?: 0)
                eventAlbumViewModel.tabName?.let { builder.setTabName(it) }
                activity.startActivity(Intent(activity, EventPlayerActivity::class.java).putExtras(builder.build()))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_rank_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners set here are cleared in onDestroyView so the helper does not keep calling into
        // a fragment without a view.
        uiHelper = EventSubTabBarHelper(view, ParticipantTab())
        uiHelper.setListeners(RadioSubTabListener(this, 1), null)

        mainView.layoutManager = GridLayoutManager(context, LIST_SPAN_COUNT)
        mainView.adapter = adapter
        mainView.addItemDecoration(EtItemDecoration().apply {
            val px = resources.getDimension(R.dimen.list_edge_spacing)
            setEdgeSpacing(px, 0f, px, px)
            // Gaps between items use the same list_edge_spacing value as the edges.
            setItemSpacing(px)
        })

        // prepare warning page
        initWarningPage(view)
        setUiMode(1)
        setupWarningPageResources(PageStyle.Empty(R.string.no_data))

        eventAlbumViewModel.run {
            videoList.observe(viewLifecycleOwner) { list -> handleVideoList(list) }

            loadingState.observe(viewLifecycleOwner) { loading ->
                if (loading != 1) hitListPv()
            }

            participantInfo.observe(viewLifecycleOwner) { info -> handleParticipant(info) }

            tabsState.observe(viewLifecycleOwner) { state ->
                eventMainViewModel.eventInfo.value.let { uiHelper.infoChanged(it, it?.tabs) }
                uiHelper.currentType?.let { refreshList(it) }
            }

            // The player avatar of the host screen names the sub tab to report.
            playerAvatarClicked.observe(viewLifecycleOwner) { tab ->
                if (tab != null) subTabName = tab
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the host activity does not implement IViewModelGetter.
        eventMainViewModel = (activity as IViewModelGetter).createEventMainViewModel()

        eventMainViewModel.eventInfo.observe(viewLifecycleOwner) {
            handleEventInfoChanged()
        }

        eventMainViewModel.isAppBarExpanded.observeNonNull(viewLifecycleOwner) { isExpanded ->
            isExpanded?.let { resetToolbarBehavior(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Image requests run only while the fragment is resumed and are paused again in onPause.
        imageLoader?.resumeRequests()
    }

    override fun onPause() {
        super.onPause()
        imageLoader?.pauseRequests()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        uiHelper.setListeners(null, null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Released in onDestroy rather than onDestroyView because the adapter is created in
        // onCreate and is reused across view re-creations.
        adapter.release()
    }

    internal fun handleEventInfoChanged() {
        eventAlbumViewModel.run {
            // Marks event info as ready before checking tabs state, so the check sees the new
            // event info.
            setEventInfoReady()
            checkTabsState()
        }
    }

    internal fun handleParticipant(participant: NEParticipantBean?) {
        eventAlbumViewModel.checkTabsState()
        // A missing participant shows warning page 0 and skips the background update.
        if (participant == null) {
            showWarningPage(0)
            return
        }
        // With items already listed, the warning page is switched to -1; with none, the current
        // page is left as it is.
        if (adapter.itemCount > 0) {
            showWarningPage(-1)
        }
        val eventInfo: NEInfoBean? = eventMainViewModel.eventInfo.value
        view?.let {
            // Falls back to main_event_tab_background when there is no event info or it has no tab
            // color.
            it.setBackgroundColor(eventInfo?.tabBgColorInt
                    ?: it.context.getColorById(R.color.main_event_tab_background))
        }
    }

    internal fun handleVideoList(list: List<VideoBean>?) {
        logTag
        adapter.itemCount
        list?.size

        // The participant is checked first, so videos that arrive before participant info are
        // dropped and page 0 is shown.
        if (eventAlbumViewModel.participantInfo.value == null) {
            adapter.setList(null)
            showWarningPage(0)
        } else {
            adapter.setList(list)
            // Example: a list of 4 videos gives itemCount 4 and page -1, an empty or null list
            // gives 0 and page 1.
            when (adapter.itemCount) {
                -1 -> showWarningPage(0)
                0 -> showWarningPage(1)
                else -> showWarningPage(-1)
            }
        }
        // Reapplies toolbar behavior with the current expanded state after every list update.
        resetToolbarBehavior(isAppBarExpanded)
    }

    override fun refreshList() {
        // Without a selected sub tab, no reload is requested.
        val type = uiHelper.currentType ?: return
        eventAlbumViewModel.refreshList(type)
    }

    private val gaTabName: String?
        get() = when (uiHelper.currentType) {
            1 -> getString(R.string.ga_participant_page)
            2 -> getString(R.string.ga_participant_page_competitive_films)
            else -> null
        }

    /**
     * Returns true only when event info, participant info and a GA tab name exist and the fragment
     * has a tab name or was opened from a deep link. A deep link launch with no tab name puts the
     * text "null" into that path segment, because string templates render null that way.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        val eventInfo = eventMainViewModel.eventInfo.value ?: return false
        val participantInfo = eventAlbumViewModel.participantInfo.value ?: return false
        val tabName = gaTabName ?: return false

        if (this.tabName != null || launchType == EtConst.LAUNCH_TYPE_DEEPLINK) {
            GATracker.setCurrentScreen(activity,
                    "${getString(R.string.ga_menu_type_p)}/${eventInfo.title}/${this.tabName}/$tabName/${participantInfo.id}/${participantInfo.title}")
            return true
        }
        return false
    }

    override fun hitListPv() {
        // Each call goes straight to the injected model, once per non-loading state change.
        hitPvApiModel.hitBoBuTingList()
    }
}
