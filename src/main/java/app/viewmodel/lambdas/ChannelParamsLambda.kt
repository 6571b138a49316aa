package app.viewmodel.lambdas

import androidx.paging.PagedList

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel

import org.koin.core.parameter.parametersOf

internal class ChannelParamsLambda(
    private val dbType: Int,
    private val offset: Long,
    private val limit: Long,
    private val pagingConfig: PagedList.Config,
    private val tab: TabBean,
    private val repository: IExtraDataRepository
) : () -> Any? {
    override fun invoke(): Any? {
        // Parameters are built fresh on each call, in this fixed order: log tag, DbArgs of dbType,
        // offset and limit, paging config, tab, then repository.
        return parametersOf(
            ChannelViewModel.logTag,
            IPagedNewsRepositoryBase.DbArgs(
                dbType,
                offset,
                limit
            ),
            pagingConfig,
            tab,
            repository
        )
    }
}
