/*
 * Exposes RecNewsDbRepository's mapper as a Function6, so InsertListNewsEntities can call it with
 * each news item, chsType, subMenuId, listId, current time and sort.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import net.lantetix.phone.database.entity.ListNewsEntity

class ListNewsMapperReference(
    private val functionReceiver: RecNewsDbRepository
) : Function6<RecNewsRespVo.RecNews, Int, Long, Long, Long, Int, ListNewsEntity> {

    /**
     * The arguments pass through unchanged and in the same order.
     */
    override fun invoke(
        news: RecNewsRespVo.RecNews,
        chsType: Int,
        subMenuId: Long,
        listId: Long,
        currTime: Long,
        sort: Int
    ): ListNewsEntity = this.functionReceiver.mapper(news, chsType, subMenuId, listId, currTime, sort)
}
