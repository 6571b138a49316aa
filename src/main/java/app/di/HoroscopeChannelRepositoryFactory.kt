/*
 * Builds the horoscope channel repository for Koin out of a caller's tag, an argument Bundle and a
 * horoscope repository. Values missing from the Bundle fall back to defaults, so the factory still
 * builds when the Bundle lacks them. The extra-data repository it wraps is resolved from the same
 * scope, with the tag, the config and the horoscope repository forwarded to it. The companion
 * instance lets one stateless object serve every registration.
 */
package app.di

import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.toEntry
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.common.constant.EtPagingConst
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class HoroscopeChannelRepositoryFactory : Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance: Function2<Scope, ParametersHolder, Any> = HoroscopeChannelRepositoryFactory()
    }

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Callers pass their tag, then the argument bundle and the horoscope repository, which
        // are found by type. A missing value throws when this is resolved.
        val logTag = parametersHolder.logTag()
        val arguments: Bundle = parametersHolder.get()
        val horoscopeRepository: IHoroscopeRepository = parametersHolder.get()

        // getParcelable returns null for an absent key. A missing entry then becomes the entry
        // converted from an empty response object, and a missing status becomes Error.
        val initialEntry: HoroscopeEntryBean = arguments.getParcelable("net.lantetix.ETstar.HoroscopeEntryBean") ?: HoroscopeEntryRespVo().toEntry()
        val horoscopeStatus: HoroscopeStatus = arguments.getParcelable("net.lantetix.ETstar.HoroscopeStatus") ?: HoroscopeStatus.Error

        val extraDataConfig = arguments.getParcelable<ExtraDataConfigBean>("net.lantetix.ETstar.ExtraDataConfig") ?: ExtraDataConfigBean(0L)
        val pagedListConfig = EtPagingConst.newsPagedConfig

        // Parameters handed on to the IExtraDataRepository definition
        val extraDataParameters = { parametersOf(logTag, extraDataConfig, horoscopeRepository) }

        return HoroscopeChannelRepository(
            logTag,
            initialEntry,
            horoscopeStatus,
            pagedListConfig,
            scope.get<IExtraDataRepository>(parameters = extraDataParameters)
        )
    }
}
