/*
 * Merges loaded live reminders into the live item list, then publishes the list to the
 * LiveListViewModel's UI state and the origin list to its debug output.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.toLiveReminderList

internal class LiveListReminderHandler(
        private val model: LiveListViewModel,
        private val liveItems: MutableList<ILiveListViewModel.LiveItemWrapper>,
        private val originList: MutableList<ILiveListViewModel.LiveItemWrapper>
) : (List<LiveReminderEntity>?) -> Unit {
    override
    fun invoke(result: List<LiveReminderEntity>?) {
        // A null result throws a NullPointerException here, before any state is set.
        val reminderList = result!!.toLiveReminderList()
        // The flag returned by appendReminders goes into the Success state together with
        // liveItems.
        val isAppended = model.appendReminders(reminderList, liveItems)

        //設定資料給 UI
        model.liveList.value = ILiveListViewModel.LiveListState.Success(liveItems, isAppended)
        model.debugInfo.value = listOf(ILiveListViewModel.PrintList(originList, "origin"))
    }
}
