/*
 * Declares weather data access: remote week weather, a city that the user selects and the
 * repository remembers, and cached weather that can be merged into adapter data lists.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.common.adapterdata.AdapterData

interface IWeatherRepository {

    /**
     * 試圖向遠端伺服器拉取所有更新，並在有需要時更新本地快取
     */
    val weekWeather: Single<List<DailyWeatherBean>>

    val channel: Single<SingleChannelBean>

    /**
     * 取得縣市陣列對照表
     */
    val acceptCities: Map<String, String>

    /**
     * 試圖由本地快取中取出當日天氣狀況
     */
    val todayWeatherFromCache: Single<DailyWeatherBean>
        get() = this.city.map { s: String -> getWeekWeatherFromCache(s) }.map { list: List<DailyWeatherBean> -> list.first() }

    /**
     * The default todayWeatherFromCache resolves this city, reads its cached week list and takes
     * the first element. An empty cache therefore makes that Single fail with
     * NoSuchElementException.
     */
    val city: Single<String>

    /**
     * 取得上次所選縣市
     */
    val lastCity: String

    fun saveSelectedCity(city: String)

    /**
     * 試圖由本地快取中取出本週天氣狀況
     */
    fun getWeekWeatherFromCache(city: String): List<DailyWeatherBean>


    /**
     * Takes and returns a Single of adapter data, so weather can be merged into a list before it
     * is emitted.
     */
    fun zipWeekWeathers(dataListSingle: Single<List<AdapterData>>): Single<List<AdapterData>>

    fun zipDailyWeather(dataListSingle: Single<List<AdapterData>>): Single<List<AdapterData>>

    fun weatherShowing()
}
