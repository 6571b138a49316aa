/*
 * Stores a fetched horoscope or tab list in the repository field picked by mode, then passes a
 * list on so the setter can sit inside a processing chain.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeRepository
import net.lantetix.phone.utils.HoroscopeUtils

/**
 * 用途：星座列表設置MODE類型
 * 說明：2 會將分頁轉成 (星座, 分頁) 配對後存入，其他 mode 直接存入對應列表
 */
class HoroscopeListSetter(private val repository: HoroscopeRepository, private val mode: Int) : (List<Any>) -> List<Any> {
    override fun invoke(horoscopes: List<Any>): List<Any> {
        return when (mode) {
            0 -> horoscopes.also { repository.dailyHoroscopes = it }
            1 -> horoscopes.also { repository.weeklyHoroscopes = it }
            // Each element must be a TabBean. This branch returns and stores the (zodiac, tab)
            // pairs rather than the input tabs.
            2 -> (horoscopes as List<TabBean>)
                .map { HoroscopeUtils.convertToZodiac(it.title) to it }
                .also {
                    repository.tabList = it
                }
            else -> horoscopes.also { repository.monthlyHoroscopes = it }
        }
    }
}
