/*
 * Builds a NewsPagerRepository for Koin from three caller values; scope is unused.
 */
package app.di

import androidx.paging.PagedList

import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.NewsPagerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Positions are fixed: log tag, then dbArgs, then PagedList.Config. Any further value is never
 * read.
 */
val NewsPagerDefinition = { scope: Scope, holder: ParametersHolder ->
    val logTag = holder.logTag()
    val dbArgs: IPagedNewsRepositoryBase.DbArgs = holder.component2()
    val pagedListConfig: PagedList.Config = holder.component3()

    NewsPagerRepository(
        logTag,
        dbArgs,
        pagedListConfig
    )
}
