/*
 * Records a screen source on LauncherViewModel only while none is set, so the first non-null value
 * delivered stays.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

internal class LauncherScreenSourceSetter(
    private val viewModel: LauncherViewModel
) : Function1<ILauncherScreenRepository.ScreenSource?, Unit> {

    override fun invoke(p1: ILauncherScreenRepository.ScreenSource?) {
        // Once a value is held, later calls are ignored: receiving A then B leaves A, but a null
        // first leaves the slot open for B.
        if (viewModel.screenSource.getValue() == null) {
            viewModel.screenSource.value = p1
        }
    }
}
