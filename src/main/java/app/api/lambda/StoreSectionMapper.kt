/*
 * Maps a point item list response to a store section with toStoreSection. It first throws
 * MemberApiException.EmptyInfoException when infoList is null, so a missing list becomes an error
 * rather than a section.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.responsevo.PointItemListRespVo
import net.lantetix.phone.app.model.data.responsevo.toStoreSection
import net.lantetix.phone.app.model.state.MemberApiException

object StoreSectionMapper : (PointItemListRespVo) -> PointStoreSectionBean {

    override fun invoke(vo: PointItemListRespVo): PointStoreSectionBean {
        if (vo.infoList == null) {
            throw MemberApiException.EmptyInfoException("info is null")
        }

        return vo.toStoreSection()
    }
}
