/*
 * Supplies weather data to the app. The city is the user's saved choice or, when that is
 * "unknown", a reverse-geocoded device position. The week forecast is fetched only while the
 * weather control allows it. The zip methods merge forecast data into adapter lists and resume
 * with a fallback from the original list Single on error.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.location.Geocoder
import android.location.LocationManager

import io.reactivex.Single

import java.util.Locale

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.repository.api.IWeatherApiModel
import net.lantetix.phone.app.model.repository.models.IWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IAddressRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.utils.LocationUtil

import app.repository.callbacks.ErrorFallbackSingle
import app.repository.callbacks.MappingFunction
import app.repository.callbacks.ParametersFactoryLambda
import app.repository.callbacks.ViewModelResultMapper
import app.repository.callbacks.WeatherListMerger
import app.repository.callbacks.WeatherResponseHandler

import org.koin.core.component.inject

class WeatherRepository(
    logTag: String,
    private val locationManager: LocationManager?,
    private val geoCoder: Geocoder,
    private val weatherControl: IWeatherControl,
    internal val weatherModel: IWeatherModel
) : BaseRepository(logTag), IWeatherRepository {

    /**
     * Internal, so any code in the module may assign it; acceptCities and getWeekWeatherFromCache
     * treat null as no data and return empty results.
     */
    internal var weatherBean: WeatherBean? = null

    /**
     * Koin resolves this on the first .value read, with parameters built from the log tag; the API
     * model below works the same way.
     */
    private val addressRepositoryLazy: Lazy<IAddressRepository> =
        inject(parameters = ParametersFactoryLambda(logTag, 7))

    private val weatherApiModelLazy: Lazy<IWeatherApiModel> =
        inject(parameters = ParametersFactoryLambda(logTag, 8))

    override val acceptCities: Map<String, String>
        get() {
            // Maps each city key to the first non-blank locationName among its daily entries, then
            // drops cities that have none, e.g. {A: [blank, "X"], B: [blank]} becomes {A: "X"}.
            return if (weatherBean == null) emptyMap() else weatherBean!!.cityWeathers.mapValues {
                it.value.firstOrNull { dailyWeatherBean -> !dailyWeatherBean.locationName.isNullOrBlank() }
                    ?.locationName.orEmpty()
            }.filterValues {
                !it.isBlank()
            }
        }

    override val city: Single<String>
        get() {
            val selectCity = weatherModel.userSelectedCity
            // Any other saved value is returned as is, with no location or geocoding call.
            return if ("unknown" == selectCity) {
                // location stays null when there is no LocationManager; it is still passed to
                // getAddress with the Taiwan locale.
                val location = locationManager?.let { LocationUtil.getLatLng(it) }
                addressRepositoryLazy.value.getAddress(geoCoder, Locale.TAIWAN, location)
                    .map(ViewModelResultMapper(14, WeatherResponseHandler(this, 1)))
            } else {
                Single.just(selectCity)
            }
        }

    override val lastCity: String
        get() {
            return weatherModel.lastCity
        }

    override val channel: Single<SingleChannelBean>
        get() {
            return weatherApiModelLazy.value.channelRx
        }

    override val weekWeather: Single<List<DailyWeatherBean>>
        get() {
            // When showing is not allowed, the Single fails at once, which sends both zip methods
            // below into their error fallback.
            return if (!weatherControl.isNeedShow) {
                Single.error(RuntimeException("Had shown the weather"))
            } else {
                // Each read builds a new Single whose success side effect runs before the response
                // is flatMapped.
                weatherApiModelLazy.value.weatherRx
                    .doOnSuccess(WeatherResponseHandler(this, 0))
                    .flatMap(ViewModelResultMapper(11, WeatherResponseHandler(this, 3)))
            }
        }

    override fun saveSelectedCity(city: String) {
        weatherModel.userSelectedCity = city
    }

    override fun getWeekWeatherFromCache(city: String): List<DailyWeatherBean> {
        return if (weatherBean == null) {
            emptyList()
        } else weatherModel.getWeekWeather(weatherBean!!, city)
    }

    override fun weatherShowing() {
        // Resets the same control whose isNeedShow gates weekWeather.
        weatherControl.resetPeriod()
    }

    override fun zipWeekWeathers(
        dataListSingle: Single<List<AdapterData>>
    ): Single<List<AdapterData>> {
        // A copy of the list is zipped with the week forecast; any error, including the not-shown
        // error, resumes with the fallback built from dataListSingle.
        return dataListSingle.map(
            ViewModelResultMapper<List<AdapterData>, List<AdapterData>>(
                15,
                MappingFunction.mutableListCopyB
            )
        )
            .zipWith<List<DailyWeatherBean>, List<AdapterData>>(
                weekWeather,
                WeatherListMerger(this, 1)
            )
            .onErrorResumeNext(
                ViewModelResultMapper(16, ErrorFallbackSingle(dataListSingle, 1))
            )
    }

    override fun zipDailyWeather(
        dataListSingle: Single<List<AdapterData>>
    ): Single<List<AdapterData>> {
        return dataListSingle.map(ViewModelResultMapper<List<AdapterData>, List<AdapterData>>(12, MappingFunction.mutableListCopyA))
            .zipWith<DailyWeatherBean, List<AdapterData>>(
                weekWeather.map(ViewModelResultMapper<List<DailyWeatherBean>, DailyWeatherBean>(17, MappingFunction.todayWeatherB))
                    .doOnSuccess(WeatherResponseHandler(this, 2)),
                WeatherListMerger(this, 0)
            )
            .onErrorResumeNext(
                ViewModelResultMapper(13, ErrorFallbackSingle(dataListSingle, 0))
            )
    }
}
