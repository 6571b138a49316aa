/*
 * Contract for a view that shows an event's participants and bookmarks, getting each loaded list
 * along with the event state and the current vote or bookmark info.
 */
package net.lantetix.phone.widget.etview

import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

interface IEventLiveStreamingView {

    val focusRadioItem: Int

    fun reset()

    fun onParticipantsLoaded(neParticipantList: List<NEParticipantBean>?, eventState: Int?, nowVoteEntryInfo: NEInfoBean.NEVoteInfoBean?)

    fun onBookmarksLoaded(bookmarkList: List<NEParticipantBean>?, eventState: Int?, nowBookmarkInfo: NEInfoBean.NEVoteInfoBean?)

    fun onListStateChanged(state: Int)

    fun onEventInfoChanged(eventState: Int?, eventInfo: NEInfoBean?)
}
