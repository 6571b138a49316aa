/*
 * Adapts a repository into a six-argument function from a NewsItemBean plus Int and Long values to
 * a ListNewsEntity, forwarding every call to that repository's mapper; the case number picks which
 * repository type mapperClass is treated as.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.database.entity.ListNewsEntity

class MapperReference(val mapperClass: Any, val case : Int): (NewsItemBean, Int, Long, Long, Long, Int) -> ListNewsEntity{
    override fun invoke(p1: NewsItemBean, p2: Int, p3: Long, p4: Long, p5: Long, p6: Int): ListNewsEntity {
        // Any case other than 0, 1 or 2 selects TarotRepository, and a mapperClass of a different
        // type makes the cast throw ClassCastException at call time.
        return when (case) {
            0 ->  (mapperClass as ChannelRepository).mapper(p1, p2, p3, p4, p5, p6)
            1 -> (mapperClass as HoroscopeChannelRepository).mapper(p1, p2, p3, p4, p5, p6)
            2 -> (mapperClass as SingleChannelRepository).mapper(p1, p2, p3, p4, p5, p6)
            else -> (mapperClass as TarotRepository).mapper(p1, p2, p3, p4, p5, p6)
        }
    }
}
