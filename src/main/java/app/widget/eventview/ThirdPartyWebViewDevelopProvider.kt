/*
 * Each call fetches the preference service from Koin and returns its developer preferences, using
 * the given third-party web view to find the scope.
 */
package app.widget.eventview

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class ThirdPartyWebViewDevelopProvider(
    val view: EtThirdPartyWebView
) : () -> IEtBasePreference.IDevelopPref {
    override operator fun invoke(): IEtBasePreference.IDevelopPref =
        view.let {
            // Uses the view's own scope when the view is a Koin scope component, otherwise the
            // root scope of its Koin instance.
            if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope
        }.get<IEtPreference>().develop()
}
