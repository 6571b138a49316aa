/*
 * Builds a SingleChannelBean from only the first subMenu entry; a null response or subMenu throws
 * NullPointerException, an empty subMenu IndexOutOfBoundsException.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toSingleChannel

/**
 * create a single channel
 */
object SingleChannelMapper : (TabMenuRespVo?) -> SingleChannelBean {
    override fun invoke(vo: TabMenuRespVo?): SingleChannelBean {
        return vo!!.subMenu!![0].toSingleChannel()
    }
}
