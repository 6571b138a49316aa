/*
 * Builds the tarot repository for Koin out of a caller's tag and an argument Bundle. When the
 * Bundle lacks a tarot type, Unselected is used; when it lacks a config, a config built with 0L is
 * used. The extra-data repository it wraps is resolved from the same scope with the tag and the
 * config. Paging uses the shared news paged config.
 */
package app.di

import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.common.constant.EtPagingConst
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class TarotRepositoryFactory : Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance: Function2<Scope, ParametersHolder, Any> = TarotRepositoryFactory()
    }

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Expects the caller's tag and the bundle, found by type. Unlike the horoscope factory, no
        // repository is forwarded to the extra-data definition.
        val logTag = parametersHolder.logTag()
        val arguments: Bundle = parametersHolder.get()

        // getParcelable returns null when the key is absent. A Bundle without a tarot type
        // therefore builds a repository in the Unselected state.
        val tarotType = arguments.getParcelable<TarotType>("net.lantetix.ETstar.TarotType") ?: TarotType.Unselected
        val extraDataConfig = arguments.getParcelable<ExtraDataConfigBean>("net.lantetix.ETstar.ExtraDataConfig") ?: ExtraDataConfigBean(0L)

        // Parameters handed on to the IExtraDataRepository definition
        val extraDataParameters = { parametersOf(logTag, extraDataConfig) }

        return TarotRepository(
            logTag,
            tarotType,
            EtPagingConst.newsPagedConfig,
            scope.get<IExtraDataRepository>(parameters = extraDataParameters)
        )
    }
}
