/*
 * Keeps in-memory horoscope lists for daily (types 0 and 3), weekly (1) and monthly (2) readings,
 * plus a list of zodiac and tab pairs, and serves them as RxJava Singles. The cache-or-server
 * methods return a cached list when it is non-null and non-empty; otherwise they call the matching
 * fetch method. Each fetch method's map step stores the server response in its field before
 * passing it on, so later calls hit the cache. The daily list can be seeded through the
 * constructor, and the plain cache getters never touch the network.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.api.IHoroscopeApiModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class HoroscopeRepository(
        logTag: String,
        private var dailyHoroscopes: List<HoroscopeBean>?
) :
        BaseRepository(logTag),
        IHoroscopeRepository {

    /**
     * Resolved lazily through Koin on first use, with the log tag passed as the injection
     * parameter.
     */
    private val apiModel by inject<IHoroscopeApiModel> { parametersOf(logTag) }
    private val appData by inject<IEtAppData>()

    private var weeklyHoroscopes: List<HoroscopeBean>?=null
    private var monthlyHoroscopes: List<HoroscopeBean>?=null
    private var tabList: List<Pair<Zodiac, TabBean>>?=null

    override fun isEntryEmpty(): Boolean {
        return appData.apiList.apiHoroscope.isEmpty()
    }

    override fun getTabListFromCacheOrServer(): Single<List<Pair<Zodiac, TabBean>>> {
        return tabList?.takeIf { it.isNotEmpty() }?.run {
            Single.just(this)
        } ?: run {
            // zip stops at the shorter list: if the server returns fewer tabs than there are
            // Zodiac values, the trailing signs get no tab, and extra tabs are dropped.
            getTabList().map { tabs ->
                // pairs each tab with a zodiac sign and caches the result
                Zodiac.values().zip(tabs).also { tabList = it }
            }
        }
    }

    /**
     * Picks the cache field by type and falls back to the matching fetch method with the given url
     * when that field is null or empty.
     */
    override fun getHoroscopeFromCacheOrServer(
            type: Int,
            url: String
    ): Single<List<HoroscopeBean>> {
        return when (type) {
            // types 0 and 3 both use the daily list
            0, 3 -> {
                dailyHoroscopes?.takeIf { it.isNotEmpty() }?.run {
                    Single.just(this)
                } ?: run {
                    getDailyHoroscope(url)
                }
            }
            1 -> {
                weeklyHoroscopes?.takeIf { it.isNotEmpty() }?.run {
                    Single.just(this)
                } ?: run {
                    getWeeklyHoroscope(url)
                }
            }
            2 -> {
                monthlyHoroscopes?.takeIf { it.isNotEmpty() }?.run {
                    Single.just(this)
                } ?: run {
                    getMonthlyHoroscope(url)
                }
            }
            else -> {
                // Unknown types produce an error Single instead of throwing, so the failure
                // reaches the subscriber's error path.
                Single.error(Throwable("Not support horoscope type"))
            }
        }
    }

    override fun getEntry(): Single<HoroscopeEntryBean> {
        return apiModel.getEntryRx()
    }

    override fun getTabList(): Single<List<TabBean>> {
        return apiModel.getTabListRx()
    }

    override fun getWeeklyHoroscope(url: String): Single<List
    <HoroscopeBean>> {
        // An empty list counts as a miss, so the next call fetches again.
        return apiModel.getWeeklyHoroscopeRx(url).map { response ->
            response.also { weeklyHoroscopes = it }
        }
    }

    override fun getMonthlyHoroscope(url: String): Single<List<HoroscopeBean>> {
        return apiModel.getMonthlyHoroscopeRx(url).map { response ->
            response.also { monthlyHoroscopes = it }
        }
    }

    override fun getDailyHoroscope(url: String): Single<List<HoroscopeBean>> {
        return apiModel.getDailyHoroscopeRx(url).map { response ->
            response.also { dailyHoroscopes = it }
        }
    }

    /**
     * Reads only the fields and never fetches: the result is null when nothing has been fetched or
     * seeded for that type, and also for any type other than 0 to 3.
     */
    override fun getHoroscopeFromCache(type: Int): List<HoroscopeBean>? {
        return when (type) {
            0, 3 -> {
                dailyHoroscopes
            }
            1 -> {
                weeklyHoroscopes
            }
            2 -> {
                monthlyHoroscopes
            }
            else -> {
                null
            }
        }
    }

    /**
     * Null until getTabListFromCacheOrServer has emitted at least once.
     */
    override fun getTabListFromCache(): List<Pair<Zodiac, TabBean>>? {
        return tabList
    }
}
