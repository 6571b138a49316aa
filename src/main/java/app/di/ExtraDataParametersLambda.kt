package app.di

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Koin parameters for the repositories of the small cards. Variant 7 builds those of the weather
 * repository ([RepositoryDefinitions] kind 19): the log tag, the location manager, a geocoder, a
 * weather control and the given weather model.
 */
class ExtraDataParametersLambda(
    private val variant: Int,
    private val tag: String,
    private val scope: Scope,
    private val weatherModel: IWeatherModel
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        val context = scope.androidContext()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val weatherControl = scope.get<WeatherControl> { parametersOf(tag) }
        return parametersOf(tag, locationManager, Geocoder(context), weatherControl, weatherModel)
    }
}
