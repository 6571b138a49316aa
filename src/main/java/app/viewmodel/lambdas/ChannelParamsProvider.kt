package app.viewmodel.lambdas

import androidx.paging.PagedList
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ChannelParamsProvider(
        private val channelId: Int,
        private val minTime: Long,
        private val maxTime: Long,
        private val pagingConfig: PagedList.Config,
        private val extraDataRepository: IExtraDataRepository
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Koin reads these by position, so keep the order: tag, DB args built from the channel and
        // time range, paging config, repository.
        return parametersOf(
                ChannelViewModel.logTag,
                IPagedNewsRepositoryBase.DbArgs(channelId, minTime, maxTime),
                pagingConfig,
                extraDataRepository
        )
    }
}
