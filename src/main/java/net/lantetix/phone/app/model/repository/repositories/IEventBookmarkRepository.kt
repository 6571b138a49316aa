/*
 * Exposes the bookmarked event participants as one RxJava Single of a list.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

interface IEventBookmarkRepository {
    val participantBookmarkList: Single<List<NEParticipantBean>>
}
