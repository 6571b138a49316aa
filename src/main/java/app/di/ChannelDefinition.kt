/*
 * Builds a ChannelRepository for Koin from values the caller passes; scope is never read.
 */
package app.di

import androidx.paging.PagedList

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Values are read by position: the log tag first, then dbArgs, PagedList.Config, TabBean and the
 * extra-data repository as the second to fifth values. Passing them in another order fails when a
 * value is cast.
 */
val ChannelDefinition = { scope: Scope, holder: ParametersHolder ->
    val logTag = holder.logTag()
    val dbArgs: IPagedNewsRepositoryBase.DbArgs = holder.component2()
    val pagedListConfig: PagedList.Config = holder.component3()
    val sourceTab: TabBean = holder.component4()
    val extraDataRepository: IExtraDataRepository = holder.component5()

    ChannelRepository(
        logTag,
        dbArgs,
        pagedListConfig,
        sourceTab,
        extraDataRepository
    )
}
