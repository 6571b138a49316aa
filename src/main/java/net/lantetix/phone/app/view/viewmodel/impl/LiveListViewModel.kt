/*
 * Loads the live list, groups the lives by time and marks the ones that have a stored reminder
 * before publishing. requestList collects the list flow in one coroutine job and toggles
 * listRefreshing around it. A valid response goes through processLiveList to build adapter items,
 * and checkLiveReminders then reads the reminders through RxJava and publishes Success. Reminder
 * writes run on the io scheduler and are held in one CompositeDisposable, which release clears for
 * reuse and onCleared disposes. Failures are logged, and a failed list load publishes Error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveListBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel.LiveListState
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The live list: lives playing now, lives about to start, then the later programs, each with its
 * reminder flag from the stored reminders.
 */
class LiveListViewModel : ViewModel(), ILiveListViewModel {

    val tag: String = "LiveListViewModel"

    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(tag)

    /**
     * Koin resolves each api model and the repository with this view model's tag as the parameter.
     */
    internal val boBuTingApiModel: IBoBuTingApiModel by inject { parametersOf(tag) }

    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(tag) }

    private val reminderRepository: ILiveReminderRepository by inject { parametersOf(tag) }

    /**
     * Inserts and clear-all go through the DAO, while reads and single removals go through the
     * repository.
     */
    private val reminderDao: LiveReminderDao by inject()

    /**
     * Passed to getLiveListFlow with every list request.
     */
    internal val listTag: String = EtStringUtils.buildReqTag("live_list")

    override val listRefreshing: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Error, Empty or Success(items, whether any item has a reminder).
     */
    override val liveList: MutableLiveData<LiveListState> = MutableLiveData()

    override val remindMeState: MutableLiveData<ILiveListViewModel.RemindMeState> = MutableLiveData()

    /**
     * Carries the raw subMenu labelled "origin", and is set only when the reminder read succeeds.
     */
    override val debugInfo: MutableLiveData<List<ILiveListViewModel.PrintList>> = MutableLiveData()

    private var listJob: Job? = null

    /**
     * Adding to it after onCleared disposes the added subscription at once.
     */
    private val disposables = CompositeDisposable()

    override fun requestList() {
        // Cancelling first means a late response from an older request cannot overwrite a newer
        // list.
        listJob?.cancel()
        listJob = viewModelScope.launch {
            boBuTingApiModel.getLiveListFlow(listTag)
                .onStart { listRefreshing.value = true }
                .catch { e ->
                    etLog.e("[requestList] $e")
                    // This catches failures of the request flow only. onCompletion still clears
                    // refreshing afterwards, as it also does on success or cancellation.
                    liveList.value = LiveListState.Error
                }
                .onCompletion { listRefreshing.value = false }
                .collect { bean -> handleLiveList(bean) }
        }
    }

    private fun handleLiveList(bean: LiveListBean?) {
        when {
            // A null bean gives a null returnCode and so Error, which makes the !! on the next
            // branch hold. Any letter case of "ok" passes.
            !"ok".equals(bean?.returnCode, ignoreCase = true) -> liveList.value = LiveListState.Error
            // An ok response with no lives gives Empty. Otherwise the built items go to the
            // reminder check, which publishes them.
            bean!!.subMenu.isEmpty() -> liveList.value = LiveListState.Empty
            else -> checkLiveReminders(processLiveList(bean.subMenu), bean.subMenu)
        }
    }

    /**
     * Groups the lives by the current time: playing (large), ready to start (large, readyTime
     * passed) and later programs (small). Ended lives are left out. The first item of each group
     * carries the group's label.
     */
    internal fun processLiveList(subMenu: List<LiveBean>): MutableList<LiveListAdapter.Item> {
        // One time read serves all three filters, so each live lands in at most one group. With
        // now=1000, a live from 800 to 1200 is playing, and one from 800 to 1000 is dropped as
        // ended.
        val now = DateTimeManager.getCurrentTimeInMillis()
        val playing = subMenu.filter { it.startTime <= now && now < it.endTime }
            .onEach { it.setSortByStartTime(false) }.sorted()
        // Example with now=1000 and start=1500: readyTime 900 is upcoming, while readyTime 0 or
        // 1200 goes to programs. A readyTime of 0 never counts as passed.
        val upcoming = subMenu.filter { now < it.startTime && it.readyTime in 1..now }
            .onEach { it.setSortByStartTime(true) }.sorted()
        val programs = subMenu.filter { now < it.startTime && it.readyTime !in 1..now }
            .onEach { it.setSortByStartTime(true) }.sorted()

        // Groups are appended in a fixed order: playing, upcoming, programs.
        val items = mutableListOf<LiveListAdapter.Item>()
        items.addGroup(playing, LiveListAdapter.Item.GROUP_ID_LIVE_IS_PLAYING, RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO)
        items.addGroup(upcoming, LiveListAdapter.Item.GROUP_ID_UPCOMING_TO_LIVE, RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO)
        items.addGroup(programs, LiveListAdapter.Item.GROUP_ID_PROGRAM_LIST, RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO)
        return items
    }

    private fun MutableList<LiveListAdapter.Item>.addGroup(
        beans: List<LiveBean>,
        groupId: Int,
        itemType: RecyclerAdapterBase.ITEM_TYPE
    ) {
        // An empty group adds nothing, so its label item never appears.
        beans.forEachIndexed { index, bean ->
            add(LiveListAdapter.Item(bean).apply {
                setGroupId(groupId)
                // The adapter's view type is the enum ordinal, so it depends on the declaration
                // order of ITEM_TYPE.
                setItemType(itemType.ordinal)
                setLive(groupId == LiveListAdapter.Item.GROUP_ID_LIVE_IS_PLAYING)
                // Only index 0 of each group is the top item, the one that carries the label.
                setTopItem(index == 0)
            })
        }
    }

    /**
     * Marks the items that have a stored reminder, then publishes the list.
     */
    internal fun checkLiveReminders(items: MutableList<LiveListAdapter.Item>, subMenu: List<LiveBean>) {
        // Reminders are read on io and published on the main thread, where LiveData.value must be
        // set. On failure the list is still shown as Success(items, false), with no reminder flags
        // set.
        reminderRepository.getAllValidLiveReminders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { reminders ->
                    liveList.value = LiveListState.Success(items, appendReminders(reminders, items))
                    debugInfo.value = listOf(ILiveListViewModel.PrintList(subMenu, "origin"))
                },
                onError = { e ->
                    etLog.e("[checkLiveReminders] $e")
                    liveList.value = LiveListState.Success(items, false)
                }
            )
            .addTo(disposables)
    }

    /**
     * Sets each item's reminder flag; returns whether any item has a reminder.
     */
    internal fun appendReminders(reminders: List<LiveReminderBean>, items: List<LiveListAdapter.Item>): Boolean {
        // Example: reminder ids {5, 9} and items 5 and 7 flag item 5, clear item 7 and return
        // true. Duplicate ids collapse in the set.
        val ids = reminders.map { it.id }.toSet()
        // Every item is set true or false, so flags from an earlier pass cannot linger.
        items.forEach { it.setHasReminder(it.id in ids) }
        return items.any { it.hasReminder() }
    }

    override fun hitListPV() {
        hitPvApiModel.hitLiveVideo()
    }

    override fun cancelList() {
        listJob?.cancel()
        // Set at once rather than waiting for the cancelled flow's onCompletion.
        listRefreshing.value = false
    }

    override fun setReminder(bean: LiveReminderBean) {
        // remindMeState reports which bean changed and whether its reminder is now on. liveList is
        // not rebuilt.
        Completable.fromAction { reminderDao.insertEntity(bean.toEntity()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { remindMeState.value = ILiveListViewModel.RemindMeState(true, bean) },
                onError = { e -> etLog.e("[setReminder] $e") }
            )
            .addTo(disposables)
    }

    override fun removeReminder(bean: LiveReminderBean) {
        reminderRepository.removeLiveReminder(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { remindMeState.value = ILiveListViewModel.RemindMeState(false, bean) },
                onError = { e -> etLog.e("[removeReminder] $e") }
            )
            .addTo(disposables)
    }

    override fun removeAllReminders() {
        // There is no observeOn because the callback only logs. Neither remindMeState nor liveList
        // is updated.
        reminderDao.deleteAll()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { e -> etLog.e("[removeAllReminders] $e") })
            .addTo(disposables)
    }

    /**
     * The start time of the next live still to begin, or 0 when every listed live has begun.
     */
    override fun getNextLiveTime(list: List<LiveListAdapter.Item>): Long {
        val now = DateTimeManager.getCurrentTimeInMillis()
        // Example: with now=1000 and starts 800, 1500 and 1200, the result is 1200. A live
        // starting exactly at now is not counted.
        return list.filter { it.startTime > now }.minOfOrNull { it.startTime } ?: 0L
    }

    override fun release() {
        cancelList()
        // clear, not dispose, so the view model can load again after release.
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose, any later subscription added to it is disposed immediately.
        disposables.dispose()
    }
}
