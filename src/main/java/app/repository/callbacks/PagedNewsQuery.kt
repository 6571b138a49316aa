/*
 * Ignores its Int argument and loads entities from the DAO for the stored category, earliest time
 * and limit. It then flatMaps the loaded list through NewsEntityMapper, so the entities are
 * stamped and written back, and the DAO write's Single becomes the emitted value.
 */
package app.repository.callbacks

import io.reactivex.SingleSource
import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase

class PagedNewsQuery(
        private val base: PagedNewsRepositoryBase,
        private val category: Int,
        private val earliestTime: Long,
        private val currentLimit: Long
) : (Int) -> Any? {

	override fun invoke(it: Int): Any? {
		return base.dao
				.getAllWithSingle(category, earliestTime, currentLimit)
				.flatMap { NewsEntityMapper(base)(it) as SingleSource<*> }
	}

}
