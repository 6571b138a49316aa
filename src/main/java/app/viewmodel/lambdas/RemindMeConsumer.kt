/*
 * RxJava consumer that sets a live list's remind-me state for the reminder bean given at
 * construction, taking the on or off outcome from the mode rather than from the received value.
 */
package app.viewmodel.lambdas

import io.reactivex.functions.Consumer
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.database.entity.LiveReminderEntity

internal class RemindMeConsumer(private val viewModel: LiveListViewModel, private val bean: LiveReminderBean, private val mode: Int) : Consumer<Any> {
    override fun accept(it: Any?) {
        when (mode) {
            // Mode 0 expects a single reminder entity and marks the reminder as on; other modes
            // expect a list and mark it off.
            0 -> {
                val entity = it as LiveReminderEntity
                viewModel.remindMeState.value =
                        ILiveListViewModel.RemindMeState(true, bean)
            }
            else -> {
                val list = it as List<LiveReminderEntity>
                viewModel.remindMeState.value =
                        ILiveListViewModel.RemindMeState(false, bean)
            }
        }
    }
}
