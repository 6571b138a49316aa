package app.di

import androidx.paging.PagedList

import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Expects the parameters in this order: logTag, dbArgs, PagedList.Config, extraDataRepository.
 * scope is unused, so every input comes from the caller.
 */
val RecNewsListDefinition = { scope: Scope, holder: ParametersHolder ->
    val logTag = holder.logTag()
    val dbArgs: IPagedNewsRepositoryBase.DbArgs = holder.component2()
    val pagedListConfig: PagedList.Config = holder.component3()
    val extraDataRepository: IExtraDataRepository = holder.component4()

    RecNewsListRepository(
        logTag,
        dbArgs,
        pagedListConfig,
        extraDataRepository
    )
}
