/*
 * Converts a TabMenuRespVo into a TabMenuBean by calling toTabMenu with the fixed argument 6; the
 * response must be non-null.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTabMenu

/**
 * map TabMenu data from server response
 */
object TabMenuMapper : (TabMenuRespVo) -> TabMenuBean {
    override fun invoke(it: TabMenuRespVo): TabMenuBean {
        return it.toTabMenu(6)
    }
}
