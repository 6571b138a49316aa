/*
 * Supplies push preferences: each call resolves IEtPreference through Koin from the view model and
 * returns its push() section.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class PushPreferenceProvider(
    private val viewModel: PushChannelViewModel
) : () -> IEtPreference.PushPreference {
    override fun invoke(): IEtPreference.PushPreference {
        val component: KoinComponent = viewModel
        // Scoped components resolve from their own scope, others from the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // The resolved IEtPreference is not kept, so every invoke repeats the scope lookup and
        // push() call.
        return scope.get<IEtPreference>().push()
    }
}
