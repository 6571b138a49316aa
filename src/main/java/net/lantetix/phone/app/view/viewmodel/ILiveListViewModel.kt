/*
 * Declares the contract for a live-program list screen's view model. The UI observes refresh
 * status, list state and reminder toggles, and calls in to load, cancel or release the list and to
 * add or remove reminders. As a KoinComponent, an implementation can obtain its dependencies from
 * Koin.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import org.koin.core.component.KoinComponent

interface ILiveListViewModel : KoinComponent {
    val listRefreshing: LiveData<Boolean>
    val liveList: LiveData<LiveListState>
    val remindMeState: LiveData<RemindMeState>

    fun requestList()
    fun hitListPV()
    fun cancelList()
    fun setReminder(bean: LiveReminderBean)
    fun removeReminder(bean: LiveReminderBean)
    fun removeAllReminders()
    fun getNextLiveTime(list: List<LiveListAdapter.Item>): Long
    fun release()

    /**
     * Only three outcomes exist, so a when over LiveListState can be exhaustive without an else
     * branch; Success alone carries data, the items plus a hasReminder flag.
     */
    sealed class LiveListState {
        object Empty : LiveListState()
        object Error : LiveListState()
        data class Success(val list: List<LiveListAdapter.Item>, val hasReminder: Boolean) : LiveListState()
    }

    /**
     * Pairs the checked flag with the bean it concerns, so an observer knows which reminder
     * changed.
     */
    data class RemindMeState(val checked: Boolean, val bean: LiveReminderBean)

    /**
     * For debugging only!
     */
    val debugInfo: LiveData<List<PrintList>>

    data class PrintList(val list: List<LiveBean>, val logInfo: String)
}
