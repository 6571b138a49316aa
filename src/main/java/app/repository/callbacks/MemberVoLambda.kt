/*
 * Returns the stored member value for every argument; both mode branches give the same object.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo

class MemberVoLambda(private val memberVo: MemberXBaseRespVo, private val mode: Int): (Int) -> MemberXBaseRespVo {
    override fun invoke(it: Int): MemberXBaseRespVo {
        return when (mode) {
            0 -> memberVo
            else -> memberVo
        }
    }
}
