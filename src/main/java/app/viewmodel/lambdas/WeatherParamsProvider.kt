/*
 * Builds the Koin parameters for a weather dependency on demand. They hold the log tag, the
 * location service, a Geocoder using the Taiwan locale, a new EmptyWeatherControl, and an
 * IWeatherModel resolved from Koin with the tag-only parameters of WeatherModelParamsProvider.
 * Each invoke creates a new Geocoder and control and does a new lookup.
 */
package app.viewmodel.lambdas

import android.app.Application
import android.content.Context
import android.location.Geocoder
import java.util.Locale
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.component.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class WeatherParamsProvider(
    private val viewModel: SingleChannelViewModel,
    private val application: Application
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(
            viewModel.etLog.tag,
            application.getSystemService(Context.LOCATION_SERVICE),
            Geocoder(application, Locale.TAIWAN),
            EmptyWeatherControl(),
            viewModel.get<IWeatherModel>(parameters = WeatherModelParamsProvider(viewModel))
        )
    }
}
