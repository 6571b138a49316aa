package app.widget.eventview

import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import org.koin.core.component.KoinScopeComponent

class ThirdPartyWebViewDevelopProvider(
    val view: EtThirdPartyWebView
) : () -> IEtPreference.Develop {
    override operator fun invoke(): IEtPreference.Develop =
        view.let {
            // Views with their own Koin scope resolve the preference from it; others fall back to
            // the root scope.
            if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope
        }.get<IEtPreference>().develop()
}
