/*
 * Forwards one argument to a receiver method chosen by mode, casting both the receiver and the
 * argument to what that method expects.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.repository.repositories.impl.LiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository

/**
 * 依 mode 轉呼叫：0 更新下次直播時間、1 開啟活動頁、其他 開啟選單類型頁
 */
class ReceiverDispatcher(val receiver: Any, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            // Any Number is accepted and converted with toLong, so a Double time is truncated.
            0 -> (receiver as LiveProgramRepository).updateNextLiveTime((p1 as Number).toLong())
            1 -> (receiver as MainPageRepository).openCampaignPage(p1 as MenuCampaignBean)
            else -> (receiver as MainPageRepository).openMenuTypePage(p1 as String)
        }
    }
}
