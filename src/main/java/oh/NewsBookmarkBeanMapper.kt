/*
 * A stateless RxJava Function singleton that can be handed to map on a stream of stored news
 * bookmark rows.
 */
package oh

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark

/** Maps a stored news bookmark to its bean. */
object NewsBookmarkBeanMapper : Function<NewsBookmarkEntity, MemberXBookmarkNewsBean> {
    /**
     * The entity's toBookmark extension does the conversion.
     */
    override fun apply(entity: NewsBookmarkEntity): MemberXBookmarkNewsBean = entity.toBookmark()
}
