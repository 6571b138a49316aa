/*
 * Supplies Koin parameters for VideoNewsViewModel: a holder that contains only the tag of the
 * model's etLog.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class VideoNewsLogParams(private val model: VideoNewsViewModel) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(model.etLog.tag)
    }
}
