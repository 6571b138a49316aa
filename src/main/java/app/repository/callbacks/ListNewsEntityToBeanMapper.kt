/*
 * Converts a list-news database entity to its bean. The mapper holds no state, so one shared
 * INSTANCE, exposed to Java as a field, serves every caller.
 */
package app.repository.callbacks

import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.toBean

/**
 * 將 [ListNewsEntity] 轉換為 bean.
 */
class ListNewsEntityToBeanMapper : (ListNewsEntity) -> Any? {
	override operator fun invoke(entity: ListNewsEntity): Any? = entity.toBean()

	companion object {
		@JvmField
		val INSTANCE = ListNewsEntityToBeanMapper()
	}
}
