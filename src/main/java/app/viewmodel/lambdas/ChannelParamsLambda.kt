package app.viewmodel.lambdas

import androidx.paging.PagedList

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel

import org.koin.core.parameter.parametersOf

internal class ChannelParamsLambda(
    private val chsType: Int,
    private val subMenuId: Long,
    private val listId: Long,
    private val pagingConfig: PagedList.Config,
    private val tab: TabBean,
    private val repository: IExtraDataRepository
) : () -> Any? {
    override fun invoke(): Any? {
        // Parameters are built fresh on each call, in this fixed order: log tag, DbArgs of chsType,
        // subMenuId and listId, paging config, tab, then repository.
        return parametersOf(
            ChannelViewModel.logTag,
            IPagedNewsRepositoryBase.DbArgs(
                chsType,
                subMenuId,
                listId
            ),
            pagingConfig,
            tab,
            repository
        )
    }
}
