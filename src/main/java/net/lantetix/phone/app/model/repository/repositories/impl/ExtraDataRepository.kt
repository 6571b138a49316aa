/*
 * Holds the extra content shown alongside a list (coverage items, list ads, live videos, daily and
 * weekly weather, horoscope channel and tarot) and exposes Rx requests that load each kind. Each
 * request first checks its config preconditions and, for weather and horoscope, that the optional
 * repository was supplied, returning Single.error otherwise. Callers then store results in the
 * properties, whose setters tell the single invalidate listener to redraw. The API models are
 * resolved lazily through Koin with this repository's tag as their parameter.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ExtraDataRepository(
    TAG: String,
    override val config: ExtraDataConfigBean,
    private val weatherRepository: IWeatherRepository?,
    private val horoscopeRepository: IHoroscopeRepository?
) : BaseRepository(TAG), IExtraDataRepository {

    /**
     * Resolved lazily on first use, with parametersOf(TAG) so the API model is built with the same
     * tag as this repository.
     */
    private val adApiModel: IAdApiModel by inject { parametersOf(TAG) }
    private val newsApiModel: INewsApiModel by inject { parametersOf(TAG) }
    /**
     * Combines a fixed name with this instance's hashCode, giving each repository instance its own
     * tag for the live-news request.
     */
    private val suddenlyLiveTag = EtStringUtils.appendTags("news_suddenly_live", hashCode())

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops notifications.
     */
    private var invalidateListener: IExtraDataRepository.IOnInvalidateListener? = null

    override var coverageList: List<CoverageListBean>? = null
        set(value) {
            // Compared with equals, so assigning a list equal in content to the current one
            // neither replaces the field nor calls onInvalidate; only a real change triggers a
            // redraw.
            if (value != field) {
                field = value
                invalidateListener?.onInvalidate()
            }
        }
    override var listAds: List<AdBean>? = null
        set(value) {
            if (value != field) {
                field = value
                invalidateListener?.onInvalidate()
            }
        }
    override var suddenlyLive: List<VideoBean>? = null
        set(value) {
            if (value != field) {
                field = value
                invalidateListener?.onInvalidate()
            }
        }
    override var dailyWeatherBean: DailyWeatherBean? = null
        set(value) {
            if (value != field) {
                field = value
                invalidateListener?.onInvalidate()
            }
        }
    override var weekWeatherBean: AdapterDataListBean? = null
        set(value) {
            if (value != field) {
                field = value
                invalidateListener?.onInvalidate()
            }
        }

    private var horoscopeChannelBean: HoroscopeChannelBean? = null

    // Always notifies, even when the same channel is set again
    override var horoscopeChannel: HoroscopeChannelBean?
        get() = horoscopeChannelBean
        set(bean) {
            horoscopeChannelBean = bean
            invalidateListener?.onInvalidate()
        }

    override var tarotBean: TarotBean? = null
        set(value) {
            // Unlike the other data properties, no equality check is made, so every assignment
            // notifies the listener.
            field = value
            invalidateListener?.onInvalidate()
        }

    override fun setInvalidateListener(listener: IExtraDataRepository.IOnInvalidateListener?) {
        invalidateListener = listener
    }

    override fun checkWeatherShowing() {
        // Forwards only once daily weather has been loaded, and does nothing when no weather
        // repository was supplied.
        if (dailyWeatherBean != null) {
            weatherRepository?.weatherShowing()
        }
    }

    override fun getHoroscopeFromCacheOrServer(
        type: Int,
        url: String
    ): Single<List<HoroscopeBean>> {
        return when {
            // The config flag is checked before repository presence, so an unsupported feature
            // reports that reason even if the repository is also missing.
            !config.supportHoroscope -> Single.error(Throwable("[getHoroscopeFromCacheOrServer] not support horoscope!!"))
            horoscopeRepository == null -> Single.error(Throwable("[getHoroscopeFromCacheOrServer] no horoscope repository!!"))
            else -> horoscopeRepository.getHoroscopeFromCacheOrServer(
                type,
                url
            )
        }
    }

    /**
     * The callback runs synchronously before this method returns; when weather is unsupported or
     * no repository exists, it receives a new empty map and the same fallback city in both cases.
     */
    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        val acceptCities: Map<String, String>
        val lastCity: String
        if (!config.supportWeather) {
            acceptCities = HashMap()
            lastCity = ""
        } else if (weatherRepository != null) {
            lastCity = weatherRepository.lastCity
            acceptCities = weatherRepository.acceptCities
        } else {
            acceptCities = HashMap()
            lastCity = ""
        }
        callback(acceptCities, lastCity)
    }

    override fun refreshDailyWeather(): Single<DailyWeatherBean> {
        // With no daily weather yet, this goes through requestDailyWeather and its supportWeather
        // check; once loaded, it reads the repository's cached today weather and skips that config
        // check.
        return if (dailyWeatherBean == null) {
            requestDailyWeather()
        } else {
            weatherRepository?.let {
                it.todayWeatherFromCache
            } ?: Single.error(Throwable("[requestDailyWeather] no weather repository!!"))
        }
    }

    override fun refreshWeekWeatherByCity(city: String): Single<List<DailyWeatherBean>> {
        return when {
            !config.supportWeather -> Single.error(Throwable("[refreshWeekWeatherByCity] not support weather!!"))
            weatherRepository == null -> Single.error(Throwable("[refreshWeekWeatherByCity] no weather repository!!"))

            else -> Single.just(city).map {
                weatherRepository.saveSelectedCity(it)
                weatherRepository.getWeekWeatherFromCache(it)
            }
        }
    }

    override fun refreshWeekWeatherFromCache(): Single<List<DailyWeatherBean>> {
        return when {
            !config.supportWeather -> Single.error(Throwable("[refreshWeekWeatherFromCache] not support weather!!"))
            weatherRepository == null -> Single.error(Throwable("[refreshWeekWeatherFromCache] no weather repository!!"))

            else -> weatherRepository.city.map {
                weatherRepository.getWeekWeatherFromCache(it)
            }
        }
    }

    override fun requestCoverageList(): Single<List<CoverageListBean>> {
        return when {
            // Only the URL is validated here; there is no supportCoverage-style flag, and the news
            // request always asks for page 0.
            config.coverageUrl == "" -> Single.error(Throwable("[requestCoverageList] illegal url!!"))

            else -> newsApiModel.rx().getNewsFocusRx(
                0,
                config.coverageUrl
            )
                .map { it.coverageLists }
        }
    }

    /**
     * Takes the first day of the week forecast; if that list is empty, first() throws inside map
     * and the Single ends with that exception as its error.
     */
    override fun requestDailyWeather(): Single<DailyWeatherBean> {
        return when {
            !config.supportWeather -> Single.error(Throwable("[getWeather] not support weather!!"))
            weatherRepository == null -> Single.error(Throwable("[getWeather] no weather repository!!"))

            else -> weatherRepository.weekWeather.map { it.first() }
        }
    }

    /**
     * Uses the ad id from config, while requestListAdById uses the caller's id; both share the
     * supportListAd gate and the id check below.
     */
    override fun requestListAd(): Single<List<AdBean>> {
        return when {
            !config.supportListAd -> Single.error(Throwable("[requestListAd] not support list ad!!"))
            else -> requestAdByType(config.id)
        }
    }

    override fun requestListAdById(id: Long): Single<List<AdBean>> {
        return when {
            !config.supportListAd -> Single.error(Throwable("[requestListAdById] not support list ad!!"))
            else -> requestAdByType(id)
        }
    }

    /**
     * Only videos live at this moment are returned, so a list with no live videos yields an empty
     * list, not an error.
     */
    override fun requestSuddenlyLive(): Single<List<VideoBean>> {
        return when {
            !config.supportSuddenlyLive -> Single.error(Throwable("[getSuddenlyLive] not support suddenly live!!"))

            else -> newsApiModel.rx().getLiveNewsRx(suddenlyLiveTag).map { videos ->
                videos.filter { it.isVideoAlive() }
            }
        }
    }

    override fun requestWeekWeather(): Single<List<DailyWeatherBean>> {
        return when {
            !config.supportWeather -> Single.error(Throwable("[requestWeekWeather] not support weather!!"))
            weatherRepository == null -> Single.error(Throwable("[requestWeekWeather] no weather repository!!"))
            else -> weatherRepository.weekWeather
        }
    }

    private fun requestAdByType(id: Long): Single<List<AdBean>> {
        return when {
            // An id of 0 is treated as absent and fails before any network call; any other id
            // fetches ads of type "list".
            id != 0L -> adApiModel.rx().getAdsRx("list", id)
            else -> Single.error(Throwable("[requestAdByType] illegal subMenu id!!"))
        }
    }
}
