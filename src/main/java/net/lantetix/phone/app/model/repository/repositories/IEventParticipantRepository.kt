/*
 * Exposes the event's participant list as one parameterless RxJava Single.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

interface IEventParticipantRepository {
    val participantList: Single<List<NEParticipantBean>>
}
