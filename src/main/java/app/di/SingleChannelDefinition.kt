/*
 * Builds a SingleChannelRepository for Koin from caller values, with the paging config fixed here
 * rather than passed in; scope is unused.
 */
package app.di

import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.common.constant.EtPagingConst

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Here the source bean is second and dbArgs third, the reverse of the channel definition. Callers
 * pass the log tag, SingleChannelBean, dbArgs and extra-data repository in that order, and
 * EtPagingConst.newsPagedConfig fills the config slot.
 */
val SingleChannelDefinition = { scope: Scope, holder: ParametersHolder ->
    val logTag = holder.logTag()
    val sourceTab: SingleChannelBean = holder.component2()
    val dbArgs: IPagedNewsRepositoryBase.DbArgs = holder.component3()
    val extraDataRepository: IExtraDataRepository = holder.component4()

    SingleChannelRepository(
        logTag,
        dbArgs,
        EtPagingConst.newsPagedConfig,
        sourceTab,
        extraDataRepository
    )
}
