/*
 * A stateless RxJava Function singleton that can be handed to map on a stream of stored video
 * bookmark rows.
 */
package oh

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark

/** Maps a stored video bookmark to its bean. */
object VideoBookmarkBeanMapper : Function<VideoBookmarkEntity, MemberXBookmarkVideoBean> {
    /**
     * The entity's toBookmark extension does the conversion.
     */
    override fun apply(entity: VideoBookmarkEntity): MemberXBookmarkVideoBean = entity.toBookmark()
}
