package app.api.lambda

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.responsevo.NEParticipantListRespVo
import net.lantetix.phone.app.model.data.responsevo.toParticipant

/**
 * map NEParticipant data from server response
 */
object ParticipantListMapper : (NEParticipantListRespVo) -> List<NEParticipantBean> {
    /**
     * A null participants list fails the stream, as a null result would; an empty list maps to an
     * empty list.
     */
    override fun invoke(vo: NEParticipantListRespVo): List<NEParticipantBean> {
        return vo.participants!!.map { it.toParticipant() }
    }
}
