/*
 * Looks up the preference object through Koin and returns its develop() result, typed as Any?.
 */
package retrofit.flow

import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.retrofit.RetrofitCallRx

import org.koin.core.component.KoinScopeComponent

internal class DevelopModeLookup(
        private val owner: RetrofitCallRx<*>
) : Function0<Any?> {

    /**
     * An owner that is a Koin scope component resolves the preference from its own scope; any
     * other owner uses the Koin root scope.
     */
    override fun invoke(): Any? = (
            if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
            ).get<IEtPreference>(IEtPreference::class).develop()
}
