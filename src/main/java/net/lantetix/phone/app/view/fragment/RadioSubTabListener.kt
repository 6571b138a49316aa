/*
 * Routes radio-group selection changes to one of several screens chosen by kind: a report dialog,
 * an event album, a participant frame, event videos, or a live-streaming view. The target is cast
 * to the matching type, so a kind paired with the wrong target throws ClassCastException. Each
 * fragment branch compares checkedId with a stored value and stores it before acting, so a
 * repeated callback for the same button does nothing. The checked id is then mapped to a tab type
 * through a helper, which drives data requests, child fragment or adapter swaps, and analytics.
 */
package net.lantetix.phone.app.view.fragment

import android.widget.RadioGroup
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment
import net.lantetix.phone.app.view.fragment.event.EventBookmarkFragment
import net.lantetix.phone.app.view.fragment.event.EventParticipantFragment
import net.lantetix.phone.app.view.fragment.event.EventParticipantFrameFragment
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.databinding.DlgReportListBinding
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView
import net.lantetix.phone.widget.interfaces.HitTarget

class RadioSubTabListener(
    private val target: Any,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                /* target is DlgReportListBinding */
                val _target = target as DlgReportListBinding

                // Picking any report reason enables sending, and nothing in this branch disables
                // it again.
                _target.sendBtn.isEnabled = true

                return
            }
            1 -> {
                /* target is EventAlbumFragment */
                val _target = target as EventAlbumFragment
                // lastAppBarState holds the last checked radio id here, not an app bar state
                // value.
                if (_target.lastAppBarState != checkedId) {
                    _target.lastAppBarState = checkedId
                    val tabType = _target.uiHelper.getType(checkedId)

                    _target.logTag

                    _target.eventAlbumViewModel.requestVideoList(tabType)

                    // update GA title
                    _target.tabName = _target.subTabName
                    // The old sub tab name moves into tabName first, so both are kept. Type 1
                    // gives the participant label, type 2 gives the contest rank label, and any
                    // other type clears it to null.
                    _target.subTabName = when (tabType) {
                        1 -> _target.getString(R.string.ga_participant_page)

                        2 -> _target.getString(R.string.ga_event_album_rank_tab_contest)

                        else -> null
                    }
                }
                return
            }
            2 -> {
                /* target is EventParticipantFrameFragment */
                val _target = target as EventParticipantFrameFragment

                if (_target.selectedTabIndex != checkedId) {
                    _target.selectedTabIndex = checkedId

                    // The selected index is stored even while the fragment is detaching, but child
                    // transactions and getString calls run only while it is attached.
                    if ((_target.activity != null) && !_target.isRemoving) {
                        // A null helper yields a null type, which matches no branch, stores null
                        // in voteSubTabType and sends no analytics event.
                        val tabType = _target.eventSubTabBarHelper?.getType(checkedId)
                        when (tabType) {
                            0, 1 -> {
                                // show the participant list
                                var frag =
                                    _target.childFragmentManager.findFragmentById(R.id.list_container)
                                // The container is replaced only when it holds a different
                                // fragment type, so switching between types 0 and 1 keeps the same
                                // participant list.
                                if (frag !is EventParticipantFragment) {
                                    frag = EventParticipantFragment()
                                    _target.attachTabFragment(frag)
                                }
                            }

                            2 -> {
                                // show the bookmark list
                                var frag =
                                    _target.childFragmentManager.findFragmentById(R.id.list_container)
                                if (frag !is EventBookmarkFragment) {
                                    frag = EventBookmarkFragment()
                                    _target.attachTabFragment(frag)
                                }
                            }
                        }
                        // Types 0 and 1 differ only in this value and in the analytics label, so
                        // observers of voteSubTabType drive the ranking.
                        _target.participantFrameViewModel.voteSubTabType.value = tabType

                        val ga = when (tabType) {
                            1 -> _target.getString(R.string.ga_event_votes_rank)
                            0 -> _target.getString(R.string.ga_event_ids)
                            2 -> _target.getString(R.string.ga_event_favorite)
                            else -> null
                        }
                        // The event name is the menu prefix, the vote list label and the tab label
                        // joined with no separators.
                        if (ga != null) {
                            GATracker.easySend(_target.getString(R.string.ga_menu_type_p) + _target.getString(R.string.ga_event_vote_list) + ga)
                        }
                    }
                }
                return
            }
            3 -> {
                /* target is EventVideosFragment */
                val _target = target as EventVideosFragment
                // cachedTabType stores the checked radio id, not the mapped tab type.
                if (_target.cachedTabType != checkedId) {
                    _target.cachedTabType = checkedId
                    val tabType = _target.uiHelper.getType(checkedId)

                    when (tabType) {
                        0 -> {
                            _target.mainView.setAdapter(_target.albumAdapter)
                            // The list is requested only when the adapter is empty. Otherwise the
                            // existing items stay and only a page view is recorded.
                            if (_target.albumAdapter.itemCount <= 0) {
                                _target.videosViewModel.requestVideoList()
                            } else {
                                _target.hitPV(HitTarget.All)
                            }
                        }

                        // Tab type 3 shows participants. Any type other than 0 or 3 leaves the
                        // current adapter in place.
                        3 -> {
                            _target.mainView.setAdapter(_target.participantAdapter)
                            if (_target.participantAdapter.itemCount <= 0) {
                                _target.participantViewModel.requestParticipantList()
                            } else {
                                _target.hitPV(HitTarget.All)
                            }
                        }

                        else -> _target.logTag
                    }
                }
                return
            }
            else -> {
                /* target is EventLiveStreamingView */
                (target as EventLiveStreamingView).onSubTabSelected(checkedId)
            }
        }
    }
}
