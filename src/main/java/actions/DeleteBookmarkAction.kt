package actions

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

/**
 * After the server has deleted bookmarks, deletes the same bookmarks ([favoriteIdList] of
 * [campaign]) from the local database, then passes the server response on.
 *
 * @param action the repository action this step belongs to (kept for the log only)
 */
class DeleteBookmarkAction(
    private val action: Int,
    private val repository: BookmarkRepository,
    private val campaign: String,
    private val favoriteIdList: List<Long>
) : Function<MemberXBaseRespVo, SingleSource<MemberXBaseRespVo>> {

    override fun apply(respVo: MemberXBaseRespVo): SingleSource<MemberXBaseRespVo> {
        repository.etLog.d("[deleteList] action: ", action, ", campaign: ", campaign, ", ids: ", favoriteIdList)
        return repository.model.deleteList(campaign, favoriteIdList).map { respVo }
    }
}
