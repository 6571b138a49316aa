/*
 * Resolves an IEtMemberX from Koin on every call. It uses the component's own scope when the
 * component is a KoinScopeComponent and the root scope otherwise, passing the qualifier and
 * parameters through.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MemberXInjectLambda(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val function: ParametersDefinition?
) : () -> IEtMemberX {

    /**
     * Reaching the root scope through scopeRegistry is internal Koin API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): IEtMemberX =
            (if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }).get(IEtMemberX::class, qualifier, function)
}
