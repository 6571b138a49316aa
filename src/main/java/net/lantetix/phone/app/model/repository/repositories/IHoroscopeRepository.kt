/*
 * Server-facing getters return RxJava Singles, and the daily, weekly and monthly getters each take
 * the URL to fetch. Cached horoscopes are looked up by an Int type.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.state.Zodiac

/**
 * Horoscope entry, zodiac tabs and daily, weekly and monthly horoscopes, from the cache or the
 * server.
 */
interface IHoroscopeRepository {
    fun isEntryEmpty(): Boolean
    fun getEntry(): Single<HoroscopeEntryBean>
    fun getTabList(): Single<List<TabBean>>
    /**
     * The cache-only getters answer synchronously with a nullable value. This one pairs each
     * TabBean with its Zodiac, which getTabList does not.
     */
    fun getTabListFromCache(): List<Pair<Zodiac, TabBean>>?
    fun getTabListFromCacheOrServer(): Single<List<Pair<Zodiac, TabBean>>>
    fun getDailyHoroscope(url: String): Single<List<HoroscopeBean>>
    fun getWeeklyHoroscope(url: String): Single<List<HoroscopeBean>>
    fun getMonthlyHoroscope(url: String): Single<List<HoroscopeBean>>
    fun getHoroscopeFromCache(type: Int): List<HoroscopeBean>?
    fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>>
}
