/*
 * Mixes two async styles: channel loading and bookmark-status updates return coroutine Flows,
 * while follow and unfollow return RxJava Singles. Callers therefore need both a collector and a
 * subscriber.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo

interface ICEventChannelRepository {
    /**
     * The element type is nullable, so collectors must handle a null channel.
     */
    fun requestCEventChannel(id: String): Flow<CEventChannelBean?>
    fun requestSubChannel(url: String): Flow<List<VideoChannelViewBean>>
    fun followSubcategory(bean: SubcategoryBean): Single<MemberXBookmarkSubcategoryBean>
    /**
     * Unfollowing takes a favorite id rather than the SubcategoryBean that followSubcategory
     * takes, so the caller must hold that id.
     */
    fun unfollowSubcategory(favoriteId: Long): Single<MemberXBaseRespVo>
    fun updateBookmarkStatus(list: List<VideoChannelViewBean>): Flow<List<VideoChannelViewBean>>
}
