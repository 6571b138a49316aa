/*
 * Builds Koin parameters for the leaderboard on demand; each invocation returns a fresh
 * ParametersHolder that carries the view model's tag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LeaderboardParametersProvider(private val viewModel: LeaderboardViewModel,
                                    private val kind: Int) : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        return createParameters()
    }

    private fun createParameters(): ParametersHolder {
        // Both branches build the same holder, so kind does not change the result.
        return when (kind) {
            0 -> parametersOf(viewModel.tag)
            else -> parametersOf(viewModel.tag)
        }
    }
}
