package app.di

import androidx.paging.PagedList

import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsPagerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes only logTag, dbArgs and the paged-list config, in that order. No extra-data repository
 * is involved.
 */
val RecNewsPagerDefinition = { scope: Scope, holder: ParametersHolder ->
    val logTag = holder.logTag()
    val dbArgs: IPagedNewsRepositoryBase.DbArgs = holder.component2()
    val pagedListConfig: PagedList.Config = holder.component3()

    RecNewsPagerRepository(
        logTag,
        dbArgs,
        pagedListConfig
    )
}
