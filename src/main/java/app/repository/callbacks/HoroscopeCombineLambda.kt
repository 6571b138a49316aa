/*
 * Combines the horoscope list, the ad list and the news result into the news result itself. The
 * horoscope card and the ads are stored on the repository as side effects. The news bean comes
 * back unchanged, so callers read the card and the ads from the repository afterwards.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemSuccess

class HoroscopeCombineLambda(private val repository: HoroscopeChannelRepository): (List<HoroscopeBean>, List<*>, NewsFocusBean) -> NewsFocusBean {
    override fun invoke(listHoroscope: List<HoroscopeBean>, listAd: List<*>, newsFocusBean: NewsFocusBean): NewsFocusBean {

        // Ads are kept only when there is news to show. The cast checks only that the value is a
        // list, not what its elements are.
        @Suppress("UNCHECKED_CAST")
        repository.listAds = if (newsFocusBean.news.isEmpty()) null else listAd as List<AdBean>
        if (listHoroscope.isNotEmpty()) {
            // Picks the entry for the current zodiac. If the list has no such entry, an Unknown
            // zodiac entry still yields a success card.
            val horoscopeBean = listHoroscope.find { horoscopeBean ->
                horoscopeBean.zodiac == repository.currentHoroscopeStatus.zodiac
            } ?: HoroscopeBean(Zodiac.Unknown)
            repository.horoscopeChannel =
                HoroscopeChannelBean(
                    repository.entryBean,
                    HoroscopeWidgetBean(
                        repository.currentHoroscopeStatus,
                        horoscopeBean,
                        repository.horoscopeType,
                        ItemSuccess(true)
                    )
                )
        } else {
            // An empty horoscope list produces an error card with Error status and an Unknown
            // zodiac.
            repository.horoscopeChannel =
                HoroscopeChannelBean(
                    repository.entryBean,
                    HoroscopeWidgetBean(
                        HoroscopeStatus.Error,
                        HoroscopeBean(Zodiac.Unknown),
                        repository.horoscopeType,
                        ItemError
                    )
                )
        }
        return newsFocusBean
    }

}
