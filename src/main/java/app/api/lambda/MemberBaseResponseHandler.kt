/*
 * Checks a member API response by type: 0 runs checkErrorCode and returns its result, 1 runs
 * checkErrorCode then returns vo.toResponse(), and any other type treats the input as
 * MemberXBaseInfoRespVo, checking the error code before checkEmptyInfo and returning the latter's
 * result. An input of the wrong class throws ClassCastException.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.api.MemberXBaseApiModel

/**
 * handle resp
 */
class MemberBaseResponseHandler(private val model: MemberXBaseApiModel, private val type: Int) : (Any) -> Any? {

    override fun invoke(o: Any): Any? {
        return when(type) {
            0 -> {
                val vo = o as MemberXBaseRespVo
                model.run { checkErrorCode(vo) }
            }
            1 -> {
                val vo = o as MemberXBaseRespVo
                model.run { checkErrorCode(vo) }
                vo.toResponse()
            }
            else -> {
                val vo = o as MemberXBaseInfoRespVo<*>
                model.run {
                    checkErrorCode(vo)
                    checkEmptyInfo(vo)
                }
            }
        }
    }
}
