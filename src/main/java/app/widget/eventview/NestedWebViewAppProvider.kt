package app.widget.eventview

import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.etview.impl.NestedWebView
import org.koin.core.component.KoinScopeComponent

class NestedWebViewAppProvider(
    val view: NestedWebView
) : () -> IEtPreference.App {

    override operator fun invoke(): IEtPreference.App =
        view.let {
            // Prefers the view's own Koin scope; otherwise reads the preference from the root
            // scope.
            if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope
        }.get<IEtPreference>().app()
}
