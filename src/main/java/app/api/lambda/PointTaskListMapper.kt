/*
 * Turns a point task response into a PointTaskListBean, failing first on a null response
 * (NullPointerException from !!) and then on a null infoList with
 * MemberApiException.EmptyInfoException instead of converting.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.responsevo.PointTaskListRespVo
import net.lantetix.phone.app.model.data.responsevo.toPointTaskList
import net.lantetix.phone.app.model.state.MemberApiException

/**
 * map PointTask data from server response
 */
object PointTaskListMapper : (PointTaskListRespVo?) -> PointTaskListBean {
    override fun invoke(vo: PointTaskListRespVo?): PointTaskListBean {
        if (vo!!.infoList == null) {
            throw MemberApiException.EmptyInfoException("info is null")
        }
        return vo.toPointTaskList()
    }
}
