/*
 * Used as a chaining function after a backend response. It updates the stored creation time and
 * then maps that update's result through ApiResultMapper in mode 4.
 */
package app.repository.callbacks

import io.reactivex.Single

import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

/**
 * 更新第一筆影片的建立時間，並以後端回應資料進行映射
 */
class UpdateFirstVideoTimeMapper(
    private val repository: BookmarkRepository,
    private val createTime: Long,
    private val lastTime: Long
) : Function1<MemberXBaseRespVo, Single<MemberXBaseRespVo>> {

    override fun invoke(respVo: MemberXBaseRespVo): Single<MemberXBaseRespVo> {
        // respVo plays no part in the update; it only reaches the result through MemberVoLambda.
        return repository.model.updateFirstVideoCreateTime(createTime, lastTime)
            .map(ApiResultMapper<Any, MemberXBaseRespVo>(4, MemberVoLambda(respVo, 1)))
    }

}
