/*
 * Records the current time in a shared LongRef and raises the sub-channel loading flag.
 */
package app.viewmodel.lambdas

import kotlin.jvm.internal.Ref
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.module.DateTimeManager

class SubChannelLoadingStarter(
    private val startTime: Ref.LongRef,
    private val viewModel: CEventChannelViewModel
) {

    fun execute() {
        // Written through the Ref, so every holder of the same LongRef sees when loading started.
        startTime.element = DateTimeManager.getCurrentTimeInMillis()
        viewModel.subChannelLoading.value = true
    }

}
