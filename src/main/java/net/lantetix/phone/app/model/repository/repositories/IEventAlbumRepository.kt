/*
 * Declares an event album: event and participant info as Singles, a synchronous follow flag, a
 * video list selected by an Int type, and follow and unfollow calls.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean

interface IEventAlbumRepository {
    val eventInfo: Single<NEInfoBean>
    val participantInfo: Single<NEParticipantBean>
    val isFollowed: Boolean
    fun getVideoList(eventVideoType: Int): Single<List<VideoBean>>
    /**
     * follow and unfollow return Unit, so through this interface the outcome is visible only by
     * reading isFollowed.
     */
    fun follow()
    fun unfollow()
}
