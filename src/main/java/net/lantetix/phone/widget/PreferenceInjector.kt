package net.lantetix.phone.widget

import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PreferenceInjector internal constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?) : Function0<IEtPreference> {
    /**
     * Resolves on every call, with nothing cached. A scope component uses its own scope, and any
     * other component uses the Koin root scope.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): IEtPreference {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(qualifier, function)
    }
}
