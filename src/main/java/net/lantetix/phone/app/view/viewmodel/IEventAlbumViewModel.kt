/*
 * Declares an event album view model: participant info and videos arrive via LiveData after
 * requestParticipant and requestVideoList. Follow and unfollow sit alongside the read-only
 * isFollowed flag.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean

interface IEventAlbumViewModel : IBaseViewModel, ILoadingStateViewModel {
    val isFollowed: Boolean
    val participantId: Long
    val tabName: String?
    val participantInfo: LiveData<NEParticipantBean>
    val videoList: LiveData<List<VideoBean>>
    val tabsState: LiveData<Unit>
    /**
     * A MutableLiveData, so the view can post avatar-click strings directly.
     */
    val playerAvatarClicked: MutableLiveData<String>

    fun setEventInfoReady()
    fun requestParticipant()
    fun requestVideoList(eventVideoType: Int)
    fun refreshList(eventVideoType: Int)
    fun follow()
    fun unfollow()
    fun checkTabsState()
}
