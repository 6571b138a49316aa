/*
 * Holds cached extra feed content as nullable mutable properties: weather, live videos, list ads,
 * tarot, horoscope channel and coverage list. Alongside them sit request methods that return
 * RxJava Singles. A nullable invalidate listener can be registered, and config is the one
 * non-null, read-only property.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.common.adapterdata.AdapterDataListBean

interface IExtraDataRepository {

    /**
     * Every cache property is nullable and mutable, so readers must handle an unset value and any
     * holder of the repository can overwrite it.
     */
    var dailyWeatherBean: DailyWeatherBean?
    var weekWeatherBean: AdapterDataListBean?
    var suddenlyLive: List<VideoBean>?
    var listAds: List<AdBean>?
    var tarotBean: TarotBean?
    var horoscopeChannel: HoroscopeChannelBean?
    var coverageList: List<CoverageListBean>?

    val config: ExtraDataConfigBean

    /**
     * Delivers its result through a callback taking a String-to-String map and a String, rather
     * than through a Single.
     */
    fun getWeatherCity(callback: (Map<String, String>, String) -> Unit)

    /**
     * Accepts null, so a caller can clear a listener it set earlier.
     */
    fun setInvalidateListener(listener: IOnInvalidateListener?)

    fun checkWeatherShowing()

    fun requestDailyWeather(): Single<DailyWeatherBean>
    fun refreshDailyWeather(): Single<DailyWeatherBean>
    fun requestSuddenlyLive(): Single<List<VideoBean>>
    fun requestListAd(): Single<List<AdBean>>
    fun requestListAdById(id: Long): Single<List<AdBean>>
    fun requestCoverageList(): Single<List<CoverageListBean>>
    fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>>

    /**
     * The week-weather requests emit a list of DailyWeatherBean, while weekWeatherBean holds an
     * AdapterDataListBean, so the two types differ. The three variants cover a plain request, a
     * request by a given city and a request from cache.
     */
    fun requestWeekWeather(): Single<List<DailyWeatherBean>>
    fun refreshWeekWeatherByCity(city: String): Single<List<DailyWeatherBean>>
    fun refreshWeekWeatherFromCache(): Single<List<DailyWeatherBean>>

    /**
     * A single-method callback with no arguments.
     */
    interface IOnInvalidateListener {
        fun onInvalidate()
    }
}
