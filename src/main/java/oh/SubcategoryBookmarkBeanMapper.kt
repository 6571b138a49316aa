/*
 * A stateless RxJava Function singleton that can be handed to map on a stream of stored
 * subcategory bookmark rows.
 */
package oh

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark

/** Maps a stored subcategory bookmark to its bean. */
object SubcategoryBookmarkBeanMapper : Function<SubcategoryBookmarkEntity, MemberXBookmarkSubcategoryBean> {
    /**
     * The entity's toBookmark extension does the conversion.
     */
    override fun apply(entity: SubcategoryBookmarkEntity): MemberXBookmarkSubcategoryBean = entity.toBookmark()
}
