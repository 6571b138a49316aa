/*
 * Hosts an event's participant section: a sub-tab bar whose selection swaps the child list
 * fragment in list_container. The event id comes from the activity-scoped EventMainViewModel. This
 * fragment's own view model is built with that id and observes the fragment lifecycle from
 * onCreate to onDestroy. onViewCreated creates the tab helper, and then onActivityCreated feeds
 * eventInfo to it and tints the rank bar. attachTabFragment gives each child list the event id and
 * tab name as arguments.
 */
package net.lantetix.phone.app.view.fragment.event

import net.lantetix.phone.app.view.fragment.RadioSubTabListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IEventParticipantFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantFrameViewModel
import net.lantetix.phone.helper.EventSubTabBarHelper
import net.lantetix.phone.helper.VotingTab
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
class EventParticipantFrameFragment : Fragment() {

    /** 時間點Tab的列表 */
    internal var eventSubTabBarHelper: EventSubTabBarHelper? = null

    /** 事件Id的獲取來源 */
    private val eventMainViewModel: IEventMainViewModel by activityViewModel<EventMainViewModel> {
        // The model is scoped to the activity and built with the activity's lifecycle, so this
        // fragment shares it with the activity.
        parametersOf(requireActivity().lifecycle)
    }

    /** 此Fragment的ViewModel */
    internal val participantFrameViewModel: IEventParticipantFrameViewModel by viewModel<EventParticipantFrameViewModel> {
        // The lambda runs on the first access to the view model, so the activity view model must
        // already be reachable at that point.
        parametersOf(eventId)
    }

    private val eventId: Long
        get() = eventMainViewModel.eventId

    /**
     * A null tab name becomes the empty string, so the child arguments always carry a String.
     */
    private val tabName: String
        get() = participantFrameViewModel.tabName ?: ""

    /**
     * Starts at Int.MIN_VALUE, which no real tab index equals.
     */
    internal var selectedTabIndex = Int.MIN_VALUE

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        eventMainViewModel.apply {
            eventInfo.observe(
                viewLifecycleOwner,
                Observer {
                    // The helper is created in onViewCreated, which runs before
                    // onActivityCreated, so it is set by the time this observer fires. It keeps
                    // the checked sub-tab, whose change attaches the tab's list.
                    eventSubTabBarHelper?.infoChanged(it, it?.tabs)
                    // The rule title's bar takes the event's tab colour when one is present,
                    // otherwise the default tab background, as the live and the album do.
                    view?.findViewById<View>(R.id.participant_rank_layout)?.let { bar ->
                        bar.setBackgroundColor(it?.tabBgColorInt
                                ?: bar.context.getColorById(R.color.main_event_tab_background))
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be paired with the removal in onDestroy so the view model stops receiving this
        // fragment's lifecycle events.
        lifecycle.addObserver(participantFrameViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_participant_frame, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(participantFrameViewModel)
    }

    override fun onDestroyView() {
        eventMainViewModel.eventInfo.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化唯一個共用 Tab 列表
        eventSubTabBarHelper = EventSubTabBarHelper(view, VotingTab(1)).apply {
            setListeners(RadioSubTabListener(this@EventParticipantFrameFragment, 2), null)
        }
    }

    /**
     * 將選單中的 Tab Fragment 加入目前的 view 中
     */
    internal fun attachTabFragment(fragment: PullRefreshFragmentBase) {
        // Any earlier arguments on the fragment are replaced by a two-entry bundle.
        fragment.arguments = Bundle(2).apply {
            putLong("net.lantetix.ETstar.EventId", eventId)
            putString("net.lantetix.ETstar.TabName", tabName)
        }
        // replace removes whatever list was in list_container, so only one tab's list is shown at
        // a time. The commit is scheduled rather than run immediately.
        childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.list_container, fragment)
            .commit()
    }
}
