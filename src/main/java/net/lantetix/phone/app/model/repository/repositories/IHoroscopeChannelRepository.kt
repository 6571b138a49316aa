/*
 * Adds mutable horoscope state to the news channel contract: a status, a nullable news source, a
 * type Int, and a url lookup by type.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.state.HoroscopeStatus

interface IHoroscopeChannelRepository : INewsChannelRepository {
    var currentHoroscopeStatus: HoroscopeStatus
    var newsSource: SingleChannelBean?

    var horoscopeType: Int

    /**
     * The signature promises a non-null String for any Int type passed.
     */
    fun getHoroscopeUrl(type: Int): String
}
