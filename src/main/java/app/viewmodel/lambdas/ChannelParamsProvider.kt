package app.viewmodel.lambdas

import androidx.paging.PagedList
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ChannelParamsProvider(
        private val chsType: Int,
        private val subMenuId: Long,
        private val listId: Long,
        private val pagingConfig: PagedList.Config,
        private val extraDataRepository: IExtraDataRepository
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Koin reads these by position, so keep the order: tag, DB args built from the chsType,
        // subMenuId and listId, paging config, repository.
        return parametersOf(
                ChannelViewModel.logTag,
                IPagedNewsRepositoryBase.DbArgs(chsType, subMenuId, listId),
                pagingConfig,
                extraDataRepository
        )
    }
}
