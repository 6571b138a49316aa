/*
 * Supplies Koin parameters for a weather component. Each call packs, in order, the view model's
 * log tag, the nullable config bean, the weather repository and a trailing null, which the
 * receiver reads by position.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ChannelWeatherParams(
        private val viewModel: SingleChannelViewModel,
        private val configBean: ExtraDataConfigBean?,
        private val weatherRepository: IWeatherRepository
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(viewModel.etLog.tag, configBean, weatherRepository, null)
}
