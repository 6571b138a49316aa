/*
 * Supplies Koin injection parameters for SingleChannelViewModel's dependencies: the log tag, the
 * view model's bean, the database arguments and the extra data repository, in that order.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * A lambda/function used by:
 *  - SingleChannelViewModel
 */
class SingleChannelParamsProvider (
        private val viewModel  : SingleChannelViewModel,
        private val dbArgs     : IPagedNewsRepositoryBase.DbArgs,
        private val repository : IExtraDataRepository) : () -> ParametersHolder {

    /**
     * Index-based lookups on the holder depend on this order, so reordering changes what they
     * receive.
     */
    override fun invoke(): ParametersHolder = parametersOf(viewModel.etLog.getTag(), viewModel.bean, dbArgs, repository)
}
