/*
 * Maps a page of recommended news to list entities and writes them in one insert-or-update call on
 * the repository's DAO. Each entity gets the repository's current dbArgs values, the current time
 * and a sort number continuing after startSort, while the supplied Function6, such as
 * ListNewsMapperReference, builds the entity.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.DateTimeManager

class InsertListNewsEntities(
    private val receiver: PagedNewsRepositoryBase,
    private val newsList: List<RecNewsRespVo.RecNews>,
    private val function: Function6<RecNewsRespVo.RecNews, Int, Long, Long, Long, Int, ListNewsEntity>
) : Function1<Int, Any?> {

    /**
     * With startSort 10 and three news items, the entities get sorts 11, 12 and 13.
     */
    override fun invoke(startSort: Int): Any? {
        var start = startSort
        val mapper = function
        val list = newsList

        // An empty newsList passes an empty list to insertOrUpdateEntitiesWithSingle, whose result
        // is returned unchanged.
        return receiver.dao.insertOrUpdateEntitiesWithSingle(list.mapIndexed { index, value ->
            val chsType = receiver.dbArgs.chsType
            val subMenuId = receiver.dbArgs.subMenuId
            val listId = receiver.dbArgs.listId
            // The time is read once per item, so items in one call can carry different timestamps.
            val currTime = DateTimeManager.getCurrentTimeInMillis()
            mapper(value, chsType, subMenuId, listId, currTime, start + index + 1)
        })
    }
}
