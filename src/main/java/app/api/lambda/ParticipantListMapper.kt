package app.api.lambda

import net.lantetix.phone.app.model.data.responsevo.NEParticipantListRespVo
import net.lantetix.phone.app.model.data.responsevo.toParticipant

/**
 * map NEParticipant data from server response
 */
object ParticipantListMapper : (vo: NEParticipantListRespVo) -> List<Any?>? {
    /**
     * A null participants list gives null, not an empty list; an empty list maps to an empty list.
     */
    override fun invoke(vo: NEParticipantListRespVo): List<Any?>? {
        return vo.participants?.map { it.toParticipant() }
    }
}
