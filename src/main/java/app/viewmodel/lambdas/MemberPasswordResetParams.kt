/*
 * Supplies Koin injection parameters holding the password-reset view model's log tag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel

/**
 * () -> parametersOf(viewModel.logTag)
 */
class MemberPasswordResetParams(
    private val viewModel: MemberPasswordResetViewModel,
    private val mode: Int
) : () -> org.koin.core.parameter.ParametersHolder {
    /**
     * logTag is read on each call, so it reflects its value at that moment.
     */
    override fun invoke() = org.koin.core.parameter.parametersOf(viewModel.logTag)
}
