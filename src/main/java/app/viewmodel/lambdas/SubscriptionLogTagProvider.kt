package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel
import org.koin.core.parameter.parametersOf

class SubscriptionLogTagProvider(
    private val viewModel: SubscriptionListViewModel,
) : () -> Any? {
    /**
     * The tag is read on each invocation, so the current etLog tag is used.
     */
    override fun invoke() = parametersOf(viewModel.etLog.tag)
}
