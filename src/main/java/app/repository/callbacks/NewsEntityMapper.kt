/*
 * Stamps each news entity with the chsType, subMenuId and listId from the base's current dbArgs.
 * It then hands the whole list to the DAO's insert-or-update call and returns that call's result.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase
import net.lantetix.phone.database.entity.ListNewsEntity

class NewsEntityMapper(private val base: PagedNewsRepositoryBase) : (List<ListNewsEntity>) -> Any? {

	override fun invoke(it: List<ListNewsEntity>): Any? {
		// Entities are changed in place, so the caller's list carries the stamped values, and an
		// empty list goes to the DAO untouched.
		it.forEach {
			it.chsType = base.dbArgs.chsType
			it.subMenuId = base.dbArgs.subMenuId
			it.listId = base.dbArgs.listId
		}

		return base.dao.insertOrUpdateEntitiesWithSingle(it)
	}

}
