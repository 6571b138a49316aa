/*
 * Each call fetches the preference service from Koin and returns its app preferences, using the
 * given web view to find the scope.
 */
package app.widget.eventview

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.etview.impl.NestedWebView
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class NestedWebViewAppProvider(
    val view: NestedWebView
) : () -> IEtBasePreference.IAppPref {

    override operator fun invoke(): IEtBasePreference.IAppPref =
        view.let {
            // Uses the view's own scope when the view is a Koin scope component, otherwise the
            // root scope of its Koin instance.
            if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope
        }.get<IEtPreference>().app()
}
