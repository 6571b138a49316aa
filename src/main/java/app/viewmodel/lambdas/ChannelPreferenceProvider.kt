/*
 * Resolves the app preference by looking up IEtPreference in the view model's own Koin scope when
 * it has one, otherwise in Koin's root scope, and returns its app() value.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinScopeComponent

/**
 * 提供 app 偏好設定
 */
internal class ChannelPreferenceProvider(private val viewModel: ChannelViewModel) : () -> Any? {

    override fun invoke() =
        viewModel.run {
            (if (this is KoinScopeComponent) {
                this.scope
            } else {
                koin.scopeRegistry.rootScope
            }).get<IEtPreference>().app()
        }
}
