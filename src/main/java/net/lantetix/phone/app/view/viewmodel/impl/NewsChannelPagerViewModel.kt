/*
 * Holds the state behind a pager of news channel tabs. It keeps a per-tab cache of sub-channel
 * lists and focus positions, plus one-shot LiveData results from several remote requests. Each
 * request method either disposes or cancels its previous RxJava subscription or coroutine, or (for
 * real-time news and the navi web view) skips while one is still running. It then publishes the
 * result to a LiveData field and mostly swallows errors. Sub-channel data enters through
 * setSubChannelList, which filters and stores it and then signals subChannelCompletedId, and the
 * view reads it back through the getters. m1Json must be set before requestTabMenuAndMoodList does
 * any work.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import net.lantetix.phone.app.model.data.responsevo.SubChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubChannel
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.api.IWeatherApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.SubChannelClickData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NewsChannelPagerViewModel : ViewModel(), INewsChannelPagerViewModel, KoinComponent {

    /**
     * Passed as the Koin parameter to every injected dependency below.
     */
    internal val tag = NewsChannelPagerViewModel::class.java.simpleName
    private val memberXApiModel: IMemberXApiModel by inject { parametersOf(tag) }
    private val memberXRepository: IMemberXRepository by inject { parametersOf(tag) }
    internal val petMemberApiModel: IPetMemberApiModel by inject { parametersOf(tag) }
    private val weatherApiModel: IWeatherApiModel by inject { parametersOf(tag) }
    internal val moodApiRepository: IMoodApiRepository by inject { parametersOf(tag) }
    private val realTimeApiModel: IRealTimeApiModel by inject { parametersOf(tag) }
    private val entryApiModel: IEntryApiModel by inject { parametersOf(tag) }
    internal val naviApiModel: INaviApiModel by inject { parametersOf(tag) }
    private var weatherChannelDisposable: Disposable? = null
    private var tempCodeDisposable: Disposable? = null
    private var petTempCodeJob: Job? = null
    private var realTimeDisposable: Disposable? = null
    private var channelSubscriptionDisposable: Disposable? = null
    private var updateSubscriptionDisposable: Disposable? = null
    private var tabMenuDisposable: Disposable? = null
    private var naviWebViewJob: Job? = null
    override var rootId: Int = 0
    override var viewPagerId: Int = 0
    override var m1Json: String? = null

    override val isLoading = MutableLiveData<Boolean>()

    override val isReadyToEnterWeatherChannel = SingleLiveData<Long>()

    override val weatherChannel = MutableLiveData<SingleChannelBean>()

    // 每個 Tab 的 subchannel 資料，以 tab id 為 key
    private val subChannelInfoMap = LinkedHashMap<Long, SubChannelInfo>()
    override val subChannelCompletedId = SingleLiveData<Long>()
    override val subChannelNewsClick = SingleLiveData<SubChannelClickData>()
    override val tempCode = SingleLiveData<MemberXTempCodeBean>()
    override val petTempCode = SingleLiveData<MemberXTempCodeBean>()
    override val realTimeList = SingleLiveData<List<RealTimeBean>>()
    override val tabList = SingleLiveData<List<TabBean>>()
    override val preloadMoodIcon = SingleCallLiveData()
    override val naviWebView = SingleLiveData<NaviWebBean>()

    /**
     * Built on first use by setSubChannelList and reused afterwards, so the same instance is
     * compared and prepended for every tab.
     */
    private var defaultSubChannel: SubChannelBean? = null

    /**
     * An empty list drops the tab's whole entry, focus included. A non-empty list replaces only
     * the stored list and keeps any cached focus. Either way subChannelCompletedId fires with the
     * id at the end.
     */
    override fun setSubChannelList(id: Long, list: List<SubChannelBean>) {
        if (list.isEmpty()) {
            subChannelInfoMap.remove(id)
        } else {

            // Blank titles are dropped. For example, [A, "", B] becomes [A, B]. If every title is
            // blank, an empty list is stored and the entry is kept, unlike an empty input, which
            // removes it.
            val filteredList: MutableList<SubChannelBean> = arrayListOf()

            list.forEach { subChannel ->
                if (!subChannel.title.isBlank()) {
                    filteredList.add(subChannel)
                }
            }

            // Shortcut-category tabs never get the default entry, and neither does a tab left
            // empty after filtering. For example, [A, B] on a normal tab becomes [default, A, B].
            if (!EtAppController.hasShortcutCategoryList(id) && filteredList.isNotEmpty()) {
                // 在 subChannelList 的第一個位置放入預設的 subChannel
                val subChannel = defaultSubChannel ?: SubChannelRespVo().apply {
                    this.id = -1L
                    title = get<IEtStringRes>().toString(R.string.default_title_first_subchannel)
                    type = "a"
                }.toSubChannel().also { defaultSubChannel = it }
                // Prevents a second copy when the default entry is already first.
                if (filteredList.isNotEmpty() && (filteredList[0] != subChannel)) {
                    filteredList.add(0, subChannel)
                }
            }
            val subChannelInfo = subChannelInfoMap[id] ?: SubChannelInfo().also { subChannelInfoMap[id] = it }
            subChannelInfo.list = filteredList
        }

        subChannelCompletedId.value = id
    }

    /**
     * Removes every cached tab whose id is not in visibleIds, dropping both list and focus. It
     * goes through the iterator so entries can be removed while looping. Keys 1, 3, 7 with
     * visibleIds [3, 5] leave only 3.
     */
    override fun freeInvisibleCache(visibleIds: List<Long>) {
        val iterator = subChannelInfoMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!visibleIds.contains(item.key)) {
                iterator.remove()
            }
        }
    }

    /**
     * The same map stores both sub-channel lists and shortcut-category lists.
     * EtAppController.hasShortcutCategoryList(id) decides which of this getter and
     * getShortcutCategoryList returns it, so each tab's list is visible through only one of them.
     */
    override fun getSubChannelList(id: Long): List<SubChannelBean> {
        return if (EtAppController.hasShortcutCategoryList(id)) {
            // 有 shortcut category 的 tab 沒有 subChannel
            emptyList()
        } else {
            subChannelInfoMap[id]?.list ?: emptyList()
        }
    }

    override fun getShortcutCategoryList(id: Long): List<SubChannelBean> {
        return if (EtAppController.hasShortcutCategoryList(id)) {
            subChannelInfoMap[id]?.list ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * A tab with no entry reports position 0.
     */
    override fun getCachedFocusPosition(tabId: Long): Int {
        return subChannelInfoMap[tabId]?.focus ?: 0
    }

    /**
     * Creates an entry with an empty list when none exists. The tab then counts as cached in
     * requestSubChannel but still has no sub-channels.
     */
    override fun setCachedFocusPosition(tabId: Long, position: Int) {
        (subChannelInfoMap[tabId] ?: SubChannelInfo().also { subChannelInfoMap[tabId] = it }).focus = position
    }

    /**
     * False for a null id, for shortcut-category tabs and for tabs with nothing cached.
     */
    override fun hasSubChannel(id: Long?): Boolean {
        return id?.let { getSubChannelList(it).isEmpty().not() } ?: false
    }

    override fun notifySubChannelNewsClicked(tabBean: TabBean, subChannelId: Long, subChannelPos: Int) {
        val subChannelInfo = subChannelInfoMap[tabBean.id] ?: SubChannelInfo().also { subChannelInfoMap[tabBean.id] = it }
        // The focus is stored before the click is emitted, so an observer that calls
        // getCachedFocusPosition sees the new position.
        subChannelInfo.focus = subChannelPos
        subChannelNewsClick.value = SubChannelClickData(tabBean.id, tabBean.isVideo, subChannelId, subChannelPos)
    }

    override fun requestWeatherChannel(tabId: Long) {
        // A repeated request replaces the previous subscription. On error nothing is posted and
        // the ready signal never fires.
        weatherChannelDisposable?.dispose()
        weatherChannelDisposable = weatherApiModel.channelRx.subscribe({ channel ->
            weatherChannel.postValue(channel)
            // The channel is posted before the tab id, so the ready observer can read
            // weatherChannel. postValue lets the callback run on whichever thread channelRx emits
            // on.
            isReadyToEnterWeatherChannel.postValue(tabId)
        }, { })
    }

    /**
     * Fetches nothing and ignores m2Position. It re-signals completion when the tab is focused or
     * when the map has no entry for it. A non-null list type means the null check is true only for
     * a missing entry.
     */
    override fun requestSubChannel(m2Position: Int, tabBean: TabBean, isFocus: Boolean) {
        val ttbId = tabBean.id

        if (isFocus) {
            subChannelCompletedId.value = ttbId
        }
        if (subChannelInfoMap[ttbId]?.list == null) {
            subChannelCompletedId.value = ttbId
        }
    }

    override fun requestRealTime() {
        // Returns while the previous subscription is not yet disposed, so overlapping calls share
        // one request. Errors leave realTimeList untouched.
        if (realTimeDisposable != null && realTimeDisposable?.isDisposed?.not() == true) {
            return
        }
        realTimeDisposable = realTimeApiModel.newsRealTime.async()
            .subscribe(
                { list -> realTimeList.value = list },
                { },
            )
    }

    override fun requestTabMenuAndMoodList() {
        // The local shadows the property and treats a blank string as null. Without it no request
        // is made and observers receive a null tab list.
        val m1Json = m1Json?.let { if (it.isBlank()) null else it }
        if (m1Json == null) {
            tabList.value = null
            return
        }
        // Any earlier tab request is disposed, so only the latest result reaches tabList.
        tabMenuDisposable?.dispose()
        // 同時更新表情資料，結果只取 tab 清單
        tabMenuDisposable = entryApiModel.rx().getTabMenuRx(m1Json).map { it.toTabMenu(1).subMenu }
            .zipWith(
                Single.create { emitter: SingleEmitter<Boolean> ->
                    // The mood icons are fetched again now (forced), on this io thread.
                    runBlocking { moodApiRepository.requestMoodIconInfoListIfNeeded(true) { } }
                    // The tab list is emitted only after that update returns, and the Boolean is
                    // discarded. If it throws, Single.create turns it into an error and tabList
                    // becomes null.
                    emitter.onSuccess(true)
                },
                BiFunction<List<TabBean>, Boolean, List<TabBean>> { tabs, _ -> tabs }
            )
            .async()
            .doOnSubscribe { isLoading.value = true }
            .doFinally { isLoading.value = false }
            .subscribe(
                { tabs ->
                    tabList.value = tabs
                    // Fires only after tabList is set and the mood data has been refreshed, so
                    // observers can preload icons from the updated data.
                    preloadMoodIcon.call()
                },
                { tabList.value = null }
            )
    }

    override fun requestNaviWebView() {
        // Skips while a previous request is still running. After cancelNaviWebView or completion,
        // the next call starts a new job.
        if (naviWebViewJob?.isActive == true) return

        naviWebViewJob = viewModelScope.launch {
            // Only the first emission is used. Failures, including a flow that ends without
            // emitting, are caught, and naviWebView is then left unchanged.
            runCatching { naviApiModel.getNewsNaviWeb().first() }.getOrNull()?.let { naviWebView.value = it }
        }
    }

    override fun cancelNaviWebView() {
        naviWebViewJob?.cancel()
    }

    override fun requestTempCode() {
        // A new request disposes the previous one. Errors are swallowed, so tempCode only ever
        // receives successful codes.
        tempCodeDisposable?.dispose()
        tempCodeDisposable = memberXApiModel
            .getTempCode()
            .async()
            .subscribeBy(
                onError = { },
                onSuccess = { code -> tempCode.value = code }
            )
    }

    override fun requestPetTempCode() {
        // The previous job is cancelled first. catch swallows upstream errors, and every code the
        // flow emits is published in order.
        petTempCodeJob?.cancel()
        petTempCodeJob = viewModelScope.launch {
            petMemberApiModel.getTempCode().catch { }.collect { petTempCode.value = it }
        }
    }

    /**
     * The result and any error are ignored here, so any effect stays inside memberXRepository.
     */
    override fun requestChannelSubscription() {
        channelSubscriptionDisposable?.dispose()
        channelSubscriptionDisposable = memberXRepository
            .channelSubscription
            .async()
            .subscribe(
                { },
                { }
            )
    }

    override fun updateChannelSubscription(sortedIdList: List<Long>, hiddenIdList: List<Long>) {
        // A second call disposes the first, so a rapid sequence of updates may leave only the last
        // one running.
        updateSubscriptionDisposable?.dispose()
        updateSubscriptionDisposable = memberXRepository
            .updateChannelSubscription(sortedIdList, hiddenIdList)
            .async()
            .subscribe(
                { },
                { }
            )
    }

    /**
     * The coroutine jobs are not cancelled here because viewModelScope is cancelled when the
     * ViewModel is cleared. Only the RxJava subscriptions need disposing.
     */
    override fun onCleared() {
        super.onCleared()

        weatherChannelDisposable?.dispose()
        tempCodeDisposable?.dispose()
        realTimeDisposable?.dispose()
        channelSubscriptionDisposable?.dispose()
        updateSubscriptionDisposable?.dispose()
        tabMenuDisposable?.dispose()

        subChannelInfoMap.clear()
    }

    /**
     * One cache entry per tab. The list is either sub-channels or shortcut categories, depending
     * on the tab, and focus is the last known selected position within it.
     */
    data class SubChannelInfo(
        // SubChannel 目前焦點所在的位置
        var focus: Int = 0,
        var list: List<SubChannelBean> = emptyList()
    )
}
