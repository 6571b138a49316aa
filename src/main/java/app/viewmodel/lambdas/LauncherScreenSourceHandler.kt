/*
 * Keeps the first screen source that reaches the LauncherViewModel and drops later ones while
 * screenSource already holds a value.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

internal class LauncherScreenSourceHandler(private val model: LauncherViewModel) :
        (ILauncherScreenRepository.ScreenSource) -> Unit {

    override fun invoke(screenSource: ILauncherScreenRepository.ScreenSource) {

        //已經有資料在顯示，到這邊就結束了
        if (model.screenSource.value != null) {
            return
        }

        // Nothing in this handler clears the value, so every later call returns early.
        model.screenSource.value = screenSource
    }
}
