/*
 * Sets up one main page repository when invoked: kind 0 selects the live program repository, any
 * other kind the default repository, and setUpRepo's result is returned.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel

class MainPageRepoSetupLambda (private val viewModel: MainPageViewModel, private val kind: Int) : (Unit) -> Any? {
    override fun invoke(p1: Unit): Any? = when (kind) {
        0 -> {
            viewModel.liveProgramRepository.setUpRepo()
        }

        else -> {
            viewModel.repository.setUpRepo()
        }
    }
}
