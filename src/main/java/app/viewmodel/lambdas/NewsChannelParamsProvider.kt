/*
 * Supplies Koin injection parameters that hold the news channel pager's tag. Both when blocks give
 * the same parametersOf(viewModel.tag) for every kind, so kind never changes the result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class NewsChannelParamsProvider(
    private val viewModel: NewsChannelPagerViewModel,
    private val kind: Int
) : () -> ParametersHolder {
    /**
     * Each call builds a fresh holder, so a tag changed after construction is picked up.
     */
    override fun invoke(): ParametersHolder {
        return when (kind) {
            0 ->  provideParams()
            1 -> provideParams()
            2 -> provideParams()
            3 -> provideParams()
            4 ->provideParams()
            5 -> provideParams()
            6 -> provideParams()
            else -> provideParams()
        }
    }

    private fun provideParams(): ParametersHolder {
        return when (kind) {
            0 -> parametersOf(viewModel.tag)
            1 -> parametersOf(viewModel.tag)
            2 ->parametersOf(viewModel.tag)
            3 ->parametersOf(viewModel.tag)
            4 ->parametersOf(viewModel.tag)
            5 ->parametersOf(viewModel.tag)
            6 ->parametersOf(viewModel.tag)
            else -> parametersOf(viewModel.tag)
        }
    }
}
