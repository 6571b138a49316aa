/*
 * Builds the member-centre screen's recycler list and keeps it current. Repository calls (RxJava
 * Singles and coroutine flows) store their results in private fields, and most of them then call
 * updateMainList. That method rebuilds the whole AdapterData list from those fields in a fixed
 * order and posts it, with an optional payload, to mainList. Task rows are the exception:
 * refreshTaskItems patches only the one-time and daily task rows inside the list already posted,
 * so updateMainList must have run before it. Each request kind keeps its own Disposable or Job,
 * which is cancelled before a repeat call and in onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointItemBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RedeemItemBean
import net.lantetix.phone.app.model.data.bean.combineGroupTasks
import net.lantetix.phone.app.model.data.bean.showSection
import net.lantetix.phone.app.model.data.bean.showSeeAll
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toDailyTaskInfo
import net.lantetix.phone.app.model.data.bean.toItemInfo
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.state.ViewAllBenefitShop
import net.lantetix.phone.app.model.state.ViewAllDailyTask
import net.lantetix.phone.app.model.state.ViewAllNewTask
import net.lantetix.phone.app.model.state.ViewAllPointShop
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.recyclerview.adapter.LoadingState
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPetAreaBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRedemptionListBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeparatorBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTreasureBean
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLMemberNotLogin
import net.lantetix.phone.widget.recyclerview.utils.PLPetTempCode
import net.lantetix.phone.widget.recyclerview.utils.PLRedemptionResult
import net.lantetix.phone.widget.recyclerview.utils.PLSavePhotoResult
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 *
 * MemberCenterViewModel
 *
 */
class MemberCenterViewModel(private val taskMonitor: ITaskMonitor) : ViewModel(), IMemberCenterViewModel {

    /**
     * Koin resolves this lazily on first access, and parametersOf(this) hands the view model to
     * the repository's definition. The same pattern is used for taskRepo, petMemberRepository,
     * memberXRepository and naviApiModel.
     */
    val memberCenterRepo: IMemberCenterRepository by inject { parametersOf(this) }

    val taskRepo: IPointTaskRepository by inject { parametersOf(this) }

    val petMemberRepository: IPetMemberRepository by inject { parametersOf(this) }

    companion object {

        /**
         * 目前的資料結構大致如下:
         * Header -> 100L
         * 即時爽報 -> 170L
         * NaviWeb -> 210L
         * 隨登隨賺 -> 110L
         * 每日任務 -> 130L
         * 東森寶物 -> 190L
         * 點數商品 -> 150L
         *
         * 預留10, 160~169L 給商店的商品
         *
         * 最後的分割線從 400L 開始
         */
        const val IDENTIFY_POSITION_SHOP_INTERVAl = 10
        /**
         * Each row's identifier comes from these values, and refreshOneTimeTasks and
         * refreshDailyTasks find rows again by comparing identifiers with SEPARATOR_1 and
         * DAILY_TASK_LIST. Any change must keep those two unique within the list.
         */
        const val IDENTIFY_POSITION_HEADER = 100L
        const val IDENTIFY_POSITION_SEPARATOR_1 = 110L
        const val IDENTIFY_POSITION_NEW_TASK = 120L
        const val IDENTIFY_POSITION_SEPARATOR_2 = 130L
        const val IDENTIFY_POSITION_DAILY_TASK_LIST = 140L
        const val IDENTIFY_POSITION_DAILY_TASK = 141L
        const val IDENTIFY_POSITION_SEPARATOR_3 = 150L
        const val IDENTIFY_POSITION_POINT_SHOP_LIST = 160L
        const val IDENTIFY_POSITION_POINT_SHOP = 161L
        const val IDENTIFY_POSITION_REAL_TIME = 170L
        const val IDENTIFY_POSITION_REDEEM_ITEM_LIST = 180L
        const val IDENTIFY_POSITION_POINT_TREASURE = 190L
        const val IDENTIFY_POSITION_PET_AREA = 200L
        const val IDENTIFY_POSITION_NAVI_WEB = 210L
        const val IDENTIFY_POSITION_SEPARATOR_4 = 400L
        /**
         * Each visible benefit section uses a block of 20 ids: its separator at 400 + 20·index,
         * its shop row 10 above that, and its items from shop + 1 upward.
         */
        const val IDENTIFY_POSITION_SEPARATOR_INTERVAl = 20
        /**
         * This caps the redemption rows: at most five real items are shown, and exactly five
         * placeholders are used for the loading, empty and error states.
         */
        private const val MAX_DISPLAY_REDEEM_ITEMS = 5
    }

    val logTag: String = this::class.java.simpleName

    private val appData: IEtAppData by inject()
    private val stringRes: IEtStringRes by inject()
    val memberX: IEtMemberX by inject()
    private val memberXRepository: IMemberXRepository by inject { parametersOf(this) }
    val naviApiModel: INaviApiModel by inject { parametersOf(this) }

    /**
     * The task-activation flag set by syncTasks is read back through this LiveData's value by
     * updateMainList and refreshTaskItems, with null treated as inactive.
     */
    override val taskActivate: SingleLiveData<Boolean> = SingleLiveData()
    override val pointInfo: SingleLiveData<PointInfoBean> = SingleLiveData()
    override val mainList: SingleLiveData<IMemberCenterViewModel.ListChanging> = SingleLiveData()
    override val rewardedTaskInfo: SingleLiveData<PointTaskInfoBean> = SingleLiveData()
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData()
    override val checkTaskState: SingleCallLiveData = SingleCallLiveData()
    override val isEtMallAccountExist: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * Only syncTasks and the two refresh methods replace these lists. The one-time and daily lists
     * are the grouped tasks of type 0 and type 1.
     */
    override var oneTimeTasks: List<MemberTaskBean> = emptyList()
        private set

    override var dailyTasks: List<MemberTaskBean> = emptyList()
        private set

    /**
     * Only the first five daily tasks are turned into rows; the rest are left to the view-all
     * screen.
     */
    private val displayedDailyTasks: List<MemberTaskBean> get() = dailyTasks.take(5)

    // 只顯示尚未完成 (state < 2) 的任務
    private val displayedOneTimeTasks: List<MemberTaskBean> get() = oneTimeTasks
        .take(5)
        .filter {
            // The take(5) happens before this filter, so task states [2,0,1,2,0,0] keep only three
            // rows, from the first five, and the sixth task is never shown.
            it.state < 2
        }

    /**
     * Each request kind has its own handle, which is disposed or cancelled before the request is
     * restarted, so a late response from an older call cannot overwrite a newer one.
     */
    private var pointInfoDispose: Disposable? = null
    private var pointItemListDispose: Disposable? = null
    private var realTimeDispose: Disposable? = null
    private var redeemListDisposable: Disposable? = null
    private var memberInfoDisposable: Disposable? = null
    private var requestTempCodeDisposable: Disposable? = null
    private var pointDataDisposable: Disposable? = null
    private var requestPetTempCodeJob: Job? = null

    /**
     * A null value means no real-time row at all; an empty list still adds the row, with no
     * messages.
     */
    private var realTimes: List<MemberRealTimeBean>? = null
    private var pointStoreSection: PointStoreSectionBean? = null
    private var redemptionListBean: MemberCenterRedemptionListBean? = null
    private var naviWebJob: Job? = null
    /**
     * This is set only when the fetched navi web page has a non-blank URL. addNaviWebIfNeeded also
     * requires canDisplay() before the row is shown.
     */
    var currentNaviWeb: NaviWebBean? = null
    private var benefitSectionJob: Job? = null
    private var benefitSectionList: List<BenefitSectionBean> = emptyList()

    /**
     * This marks, per task id, whether a reward request is in flight. getRewards returns early
     * while the flag is true, and resetRewardingTask clears it when the request ends.
     */
    private val rewardingTaskIds: HashMap<String, Boolean> = hashMapOf()

    /**
     * This keeps the tasks whose pointTaskInfo.type matches and then applies sortAllTasks. Type 0
     * feeds the one-time list and type 1 the daily list.
     */
    fun Collection<MemberTaskBean>.getSortedTasks(type: Int): List<MemberTaskBean> {
        return filter {
            it.pointTaskInfo.type == type
        }.sortAllTasks()
    }

    /**
     * Each of the two calls rebuilds the list on its own when its data arrives, so the list can be
     * posted twice.
     */
    private fun refreshPointItemsAndBenefits() {
        getPointItemList()
        getBenefitStoreSectionList()
    }

    /**
     * This is used after member tasks load for a logged-in user: point balance, point shop,
     * redemption list and benefit sections are all refetched.
     */
    private fun refreshAllPointData() {
        requestPointInfo()
        getPointItemList()
        getRedeemItems(false)
        getBenefitStoreSectionList()
    }

    /**
     * This runs from doFinally, so the in-flight flag and the loading indicator are cleared on
     * success and on error alike.
     */
    private fun resetRewardingTask(taskInfo: PointTaskInfoBean) {
        rewardingTaskIds[taskInfo.id] = false
        loadingState.value = false
    }

    /**
     * 用來計算所有更新的狀況
     */
    data class TasksUpdatedList(
        val isUpdated: Boolean,
        val newList: List<AdapterData>
    )

    /**
     * This only stores state and posts the flag; callers must then call updateMainList or
     * refreshTaskItems to change the rows.
     */
    fun syncTasks(taskActivate: Boolean?, oneTimeTasks: List<MemberTaskBean>, dailyTasks: List<MemberTaskBean>) {
        this.taskActivate.value = taskActivate
        this.dailyTasks = dailyTasks
        this.oneTimeTasks = oneTimeTasks
    }

    /**
     * The list is rebuilt from scratch on every call. Each add step copies the previous list and
     * appends its section, so the section order on screen is the order of this chain.
     */
    fun updateMainList(payload: EtPayload? = null) {
        val activate = taskActivate.value ?: false
        val list: MutableList<AdapterData> = ArrayList()
        val newList = list.addHeader(activate)
            .addRealTimes()
            .addPetAreaIfNeeded()
            .addNaviWebIfNeeded()
            .addRedemptionItems()
            .addOneTimeTasks(activate)
            .addDailyTasks(activate)
            .addPointTreasue(activate)
            .addPointItems()
            .addDongenBenefitSection()
        // The payload, for example a temp code or a save-photo result, travels with the new list
        // so the adapter can pass it to the matching rows.
        mainList.value = IMemberCenterViewModel.ListChanging(newList, payload)
    }

    /**
     * This does not rebuild the list; the header reads the new points on the next updateMainList.
     */
    fun handlePointInfo(bean: PointInfoBean?) {
        pointInfo.value = bean
    }

    /**
     * The stored section is read by addPointItems and by the pointItems property.
     */
    fun handlePointStoreSection(data: PointStoreSectionBean?) {
        pointStoreSection = data
    }

    /**
     * A null list, as sent on failure or when tasks are inactive, becomes empty, so no benefit
     * sections are drawn.
     */
    fun handleBenefitStoreSectionList(list: List<BenefitSectionBean>?) {
        benefitSectionList = list ?: emptyList()
    }

    /**
     * The point shop is fetched only while tasks are active; any pending request is disposed
     * first.
     */
    private fun getPointItemList() {
        pointItemListDispose?.dispose()
        if (taskRepo.taskActivate) {
            // The response (null on failure) is stored and the list redrawn, as for the benefit sections.
            // When tasks are inactive, the section is cleared and the list redrawn at once.
            pointItemListDispose = memberCenterRepo.pointItemsList
                .async()
                .subscribeBy(onSuccess = { handlePointStoreSection(it); updateMainList() },
                    onError = { handlePointStoreSection(null); updateMainList() })
        } else {
            handlePointStoreSection(null)
            updateMainList()
        }
    }

    /**
     * This mirrors getPointItemList with a coroutine Job instead of a Disposable.
     */
    private fun getBenefitStoreSectionList() {
        benefitSectionJob?.cancel()
        if (taskRepo.taskActivate) {
            benefitSectionJob = viewModelScope.launch {
                // Any exception, including a flow that ends without emitting, which makes first()
                // throw, is turned into null here and then into an empty section list.
                val sections = runCatching { memberCenterRepo.benefitStoreSection.first() }.getOrNull()
                handleBenefitStoreSectionList(sections)
                updateMainList()
            }
        } else {
            handleBenefitStoreSectionList(null)
            updateMainList()
        }
    }

    /**
     * Errors are ignored, so the previous real-time messages stay in place.
     */
    private fun getMemberRealTimes() {
        realTimeDispose?.dispose()
        realTimeDispose = memberCenterRepo.memberRealTime
            .async()
            .subscribeBy(onSuccess = { updateRealTimes(it) }, onError = {})
    }

    /**
     * With no point info yet, the header shows 0 points. showPoint follows login state only, and a
     * missing avatar or nickname becomes an empty string.
     */
    private fun List<AdapterData>.addHeader(actionActivate: Boolean): MutableList<AdapterData> {
        val pointInfo = pointInfo.value?.points ?: 0
        val member = memberX.memberInfo
        val nickname =
            member?.nickname?.let { EtPointUtils.getDisplayMemberNickname(it, memberX.member.userId) }
        val identifyPosition = IDENTIFY_POSITION_HEADER
        val showPoint = memberX.isLogin
        val avatarUrl = member?.pictureUrl ?: ""
        val nickName = nickname ?: ""

        val data = MemberCenterHeaderBean(
            identifyPosition, actionActivate, pointInfo, showPoint, avatarUrl, nickName
        )
        // A fresh copy is returned, so the list already posted to mainList is never mutated by the
        // rebuild.
        return toMutableList().apply {
            this.add(data)
        }
    }

    /**
     * Without displayable one-time tasks, neither the separator nor any task rows are added. This
     * affects refreshOneTimeTasks later, because it cannot find SEPARATOR_1.
     */
    private fun List<AdapterData>.addOneTimeTasks(activate: Boolean): MutableList<AdapterData> {
        val tasks = displayedOneTimeTasks.takeIf { it.isNotEmpty() } ?: return toMutableList()
        var position: Long = IDENTIFY_POSITION_NEW_TASK
        val separator = MemberCenterSeparatorBean(
            position = IDENTIFY_POSITION_SEPARATOR_1,
            showSeeAll = activate,
            title = stringRes.toString(R.string.member_center_new_task),
            subtitle = "",
            seeAllText = stringRes.toString(R.string.all),
            viewAllEvent = ViewAllNewTask
        )
        // Task rows get consecutive ids from 120, so three tasks become 120, 121 and 122.
        val newTasks = tasks.map {
            val depId = it.headId?.let {
                taskMonitor.getTaskDependencyTitle(it)
            }
            // The current value of the task's progress is copied into the row here, whereas daily
            // tasks receive the progress holder itself.
            it.toNewTask(position++, activate, taskMonitor.getTaskProgress(it.pointTaskInfo.id).value, depId)
        }
        return toMutableList().apply {
            add(separator)
            addAll(newTasks)
        }
    }

    private fun List<AdapterData>.addDailyTasks(activate: Boolean): MutableList<AdapterData> {
        // Daily tasks become one list row holding all task infos (id 140), and each info carries
        // its own id from 141.
        val tasks = displayedDailyTasks.takeIf { it.isNotEmpty() } ?: return toMutableList()
        val separator = MemberCenterSeparatorBean(
            position = IDENTIFY_POSITION_SEPARATOR_2,
            showSeeAll = activate,
            title = stringRes.toString(R.string.member_center_daily_task),
            subtitle = stringRes.toString(R.string.member_center_daily_task_subtitle),
            seeAllText = stringRes.toString(R.string.all),
            viewAllEvent = ViewAllDailyTask
        )

        var position: Long = IDENTIFY_POSITION_DAILY_TASK

        val newTasks = tasks.map {
            val depId = it.headId?.let {
                taskMonitor.getTaskDependencyTitle(it)
            }
            it.toDailyTaskInfo(position++, activate, taskMonitor.getTaskProgress(it.pointTaskInfo.id), depId)
        }

        // refreshDailyTasks later finds this bean by DAILY_TASK_LIST and replaces its infoList in
        // place.
        val newTaskList = MemberCenterDailyTaskBean(IDENTIFY_POSITION_DAILY_TASK_LIST, newTasks)
        return toMutableList().apply {
            add(separator)
            add(newTaskList)
        }
    }

    /**
     * Each realtime message becomes an item holding its message and url, and a single row carries
     * them all.
     */
    private fun List<AdapterData>.addRealTimes() = realTimes?.let { realTimes ->
        val position = IDENTIFY_POSITION_REAL_TIME
        val realTimeList = if (realTimes.isEmpty()) {
            null
        } else {
            realTimes.map {
                MemberCenterRealTimeBean.RealTimeInfoBean(
                    it.message,
                    it.url
                )
            }
        } ?: emptyList()
        val data = MemberCenterRealTimeBean(position, realTimeList)
        toMutableList().apply { add(data) }
    } ?: toMutableList()

    /**
     * The pet entry row appears only when the webPetsAppStore URL is not blank.
     */
    private fun List<AdapterData>.addPetAreaIfNeeded(): MutableList<AdapterData> {
        val list = this.toMutableList()
        val enable = !appData.apiList.webPetsAppStore.isBlank()
        if (enable) {
            val position = IDENTIFY_POSITION_PET_AREA
            list.add(MemberCenterPetAreaBean(position, R.drawable.main_member_pet_app_entry))
        }
        return list
    }

    /**
     * A page without a displayable state, or a null currentNaviWeb, adds nothing.
     */
    private fun List<AdapterData>.addNaviWebIfNeeded(): MutableList<AdapterData> {
        val list = this.toMutableList()
        currentNaviWeb?.takeIf {
            it.canDisplay()
        }?.let {
            list.add(MemberCenterNaviWebBean(IDENTIFY_POSITION_NAVI_WEB, it))
        }
        return list
    }

    /**
     * The prepared bean from setRedemptionItems is added as is; clearRedeemItems sets it to null,
     * which removes the row on the next rebuild.
     */
    private fun List<AdapterData>.addRedemptionItems(): MutableList<AdapterData> {
        val list = this.toMutableList()
        redemptionListBean?.let {
            list.add(it)
        }
        return list
    }

    /**
     * The shop is skipped entirely unless showSection() is true. "See all" is offered only when
     * the item-list URL is not blank.
     */
    private fun List<AdapterData>.addPointItems(): MutableList<AdapterData> {
        val list = this.toMutableList()
        val shop = pointStoreSection?.takeIf { it.showSection() }
        if (shop != null) {
            val apiItemListUrl = appData.apiList.apiItemListUrl
            val title = shop.title
            val separator = MemberCenterSeparatorBean(
                position = IDENTIFY_POSITION_SEPARATOR_3,
                showSeeAll = !apiItemListUrl.isBlank(),
                title = title,
                subtitle = shop.subtitle,
                seeAllText = stringRes.toString(R.string.member_center_more_point_items),
                viewAllEvent = ViewAllPointShop(title, apiItemListUrl)
            )
            list.add(separator)
            // Shop items get ids from 161, so four items become 161 to 164.
            var position = IDENTIFY_POSITION_POINT_SHOP
            val items = shop.infoList.map {
                MemberCenterPointShopBean.ItemInfoBean(
                    position++, it.id, it.title, it.img, it.quantity, it.originPoint, it.startTime, it.redeemPoint
                )
            }
            list.add(MemberCenterPointShopBean(IDENTIFY_POSITION_POINT_SHOP_LIST, items))
        }
        return list
    }

    /**
     * sectionIndex advances only for sections that are shown, so hidden sections leave no gaps:
     * the second visible section's separator is 420 even if a hidden section comes between.
     */
    private fun List<AdapterData>.addDongenBenefitSection(): List<AdapterData> {
        var sectionIndex = 0

        val list = this.toMutableList()
        benefitSectionList.forEach { section ->
            if (section.showSection()) {
                val separatorPosition: Long =
                    IDENTIFY_POSITION_SEPARATOR_4 + sectionIndex * IDENTIFY_POSITION_SEPARATOR_INTERVAl
                list.add(
                    MemberCenterSeparatorBean(
                        position = separatorPosition, showSeeAll = section.showSeeAll(), title = section.title,
                        subtitle = section.subtitle, seeAllText = section.showMoreTitle,
                        viewAllEvent = ViewAllBenefitShop(section.title, section.showMoreLink)
                    )
                )
                // Example: index 1 gives separator 420 and shop row 430, and the pre-increment
                // below gives its items 431, 432 and so on.
                val shopPosition = separatorPosition + IDENTIFY_POSITION_SHOP_INTERVAl
                var tmpIdentifyPosition = shopPosition
                val list1 = section.itemList.map {
                    it.toItemInfo(++tmpIdentifyPosition)
                }
                list.add(MemberCenterBenefitShopBean(shopPosition, list1))
                sectionIndex++
            }
        }
        return list
    }

    /**
     * The treasure entry needs both active tasks and a non-blank leverage URL.
     */
    private fun List<AdapterData>.addPointTreasue(activate: Boolean): MutableList<AdapterData> {
        val list = this.toMutableList()
        val enable = !appData.apiList.webLeverageUrl.isBlank()
        if (activate && enable) {
            val position = IDENTIFY_POSITION_POINT_TREASURE
            list.add(
                MemberCenterTreasureBean(
                    position,
                    R.drawable.main_ic_member_dongsen_coin_entry, appData.apiList.webLeverageUrl
                )
            )
        }
        return list
    }

    fun updateRealTimes(realTimes: List<MemberRealTimeBean>) {
        // Messages are ordered by their sort value, highest first, before the list is rebuilt.
        this.realTimes = realTimes.sortedByDescending { it.sort }
        updateMainList()
    }

    /**
     * There are three modes. showLoading draws five reloading placeholders, a null or rejected
     * list draws error placeholders, and an empty result draws empty placeholders. Otherwise up to
     * five real items are drawn.
     */
    fun setRedemptionItems(list: List<RedeemItemBean>?, showLoading: Boolean, isReload: Boolean) {
        // The redemption payload is sent only on reloads, so first loads post the list without it.
        val payload = PLRedemptionResult.takeIf { isReload }
        val state: LoadingState
        val items = if (showLoading) {
            state = LoadingState.ItemReloading
            generateDummyRedemptionItems(state)
        } else {
            val now = DateTimeManager.getCurrentTimeInMillis()
            val loaded = list?.let { new ->
                new.filter {
                    // Used items and items already due are dropped, and dueDate 0 passes this
                    // filter. The takeIf that follows rejects the whole list if any kept item has
                    // an empty id or title, or dueDate 0. So with now = 1000, an item due at 0
                    // survives here but turns the result into ItemError.
                    !it.isUsed && (it.dueDate == 0L || it.dueDate > now)
                }.takeIf { items ->
                    items.isEmpty() || items.all { it.id.isNotEmpty() && it.title.isNotEmpty() && it.dueDate != 0L }
                }
            }
                ?.sortedBy { bean -> bean.dueDate }?.take(MAX_DISPLAY_REDEEM_ITEMS)
            // Valid items are sorted by ascending due date and cut to five before this check, so
            // null means failure and an empty list means nothing to redeem.
            if (loaded == null) {
                state = LoadingState.ItemError
                generateDummyRedemptionItems(state)
            } else if (loaded.isEmpty()) {
                state = LoadingState.ItemEmpty
                generateDummyRedemptionItems(state)
            } else {
                state = LoadingState.ItemSuccess
                loaded.map {
                    MemberCenterRedemptionListBean.RedemptionItem(it.id, it.title, it.dueDate, now)
                }
            }
        }

        // The bean is stored rather than posted directly; addRedemptionItems picks it up in the
        // rebuild below.
        redemptionListBean = MemberCenterRedemptionListBean(IDENTIFY_POSITION_REDEEM_ITEM_LIST, items, state)

        updateMainList(payload)
    }

    private fun generateDummyRedemptionItems(state: LoadingState): List<MemberCenterRedemptionListBean.RedemptionItem> {
        return mutableListOf<MemberCenterRedemptionListBean.RedemptionItem>().apply {
            // In the shown callers the state is reloading, error or empty. Reloading and error
            // both use ERROR_ITEM.
            repeat(MAX_DISPLAY_REDEEM_ITEMS) {
                val item = when {
                    state == LoadingState.ItemEmpty -> MemberCenterRedemptionListBean.RedemptionItem.EMPTY_ITEM
                    state == LoadingState.ItemError || state == LoadingState.ItemReloading -> MemberCenterRedemptionListBean.RedemptionItem.ERROR_ITEM
                    else -> MemberCenterRedemptionListBean.RedemptionItem("", "", 0, 0)
                }
                add(item)
            }
        }
    }

    /**
     * Both URLs are read through from taskRepo on each access.
     */
    override val etMallUrlPrefix: String
        get() = taskRepo.etMallUrlPrefix

    override val etMallHistoryUrl: String
        get() = taskRepo.etMallHistoryUrl

    override val pointItems: List<PointItemBean>
        get() = pointStoreSection?.infoList ?: emptyList()

    /**
     * Each request cancels the previous one, so only the latest response can set currentNaviWeb.
     */
    override fun requestNaviWeb() {
        naviWebJob?.cancel()
        naviWebJob = viewModelScope.launch {
            val naviWeb = runCatching { naviApiModel.getMemberCenterNaviWeb().first() }.getOrNull()
            // runCatching also catches the cancellation exception, so this check stops a cancelled
            // job from clearing currentNaviWeb and rebuilding the list.
            ensureActive()
            currentNaviWeb = if (naviWeb == null || naviWeb.webUrl.isNullOrBlank()) {
                null
            } else {
                naviWeb
            }
            updateMainList()
        }
    }

    /**
     * Cancelling keeps whatever currentNaviWeb already holds.
     */
    override fun cancelNaviWeb() {
        naviWebJob?.cancel()
    }

    /**
     * A failed request posts a rebuild with no payload; a success sends the pet temp code as
     * PLPetTempCode.
     */
    override fun requestPetTempCode() {
        requestPetTempCodeJob?.cancel()
        requestPetTempCodeJob = viewModelScope.launch {
            // As requestTempCode: the list is redrawn whether the request succeeds or fails.
            updateMainList(runCatching { petMemberRepository.tempCode.first() }.getOrNull()?.let { PLPetTempCode(it.tempCode) })
        }
    }

    override val taskExpired: LiveData<Unit>
        get() = taskRepo.taskExpired

    /**
     * 群化一次 && 每日任務
     */
    override fun initMainList() {
        // The first list is drawn synchronously from the repository's cached tasks. Real-time
        // messages and the navi web page then arrive later and each trigger their own rebuild.
        val cacheTasks = taskRepo.cacheTasks
        val tasks = cacheTasks.combineGroupTasks(memberX)
        syncTasks(taskRepo.taskActivate, tasks.getSortedTasks(0), tasks.getSortedTasks(1))
        updateMainList()
        getMemberRealTimes()
        requestNaviWeb()
    }

    /**
     * Logged-in users with a mall account get the cached point info, or LOADING_BEAN if there is
     * none. Everyone else gets NO_AUTH_BEAN.
     */
    override fun initPointInfo() {
        if (memberX.isLogin) {
            val isEtMallAccountExist = memberX.isEtmallAccountExist
            val info = if (isEtMallAccountExist) memberX.pointInfo ?: PointInfoBean.LOADING_BEAN else PointInfoBean.NO_AUTH_BEAN
            handlePointInfo(info)
        } else {
            handlePointInfo(PointInfoBean.NO_AUTH_BEAN)
        }
    }

    override fun requestPointInfo() {
        pointInfoDispose?.dispose()
        // Point info is fetched only when tasks are active and a mall account exists. A failed
        // fetch posts null, which the header shows as 0 points.
        pointInfoDispose = if (taskRepo.taskActivate && memberX.isEtmallAccountExist) {
            memberCenterRepo.memberPointInfo.async().subscribeBy(
                onSuccess = { handlePointInfo(it) },
                onError = { handlePointInfo(null) }
            )
        } else {
            handlePointInfo(PointInfoBean.NO_AUTH_BEAN)
            return
        }
    }

    /**
     * This shows the loading bean at once, then refetches, or falls back to NO_AUTH_BEAN under the
     * same conditions as requestPointInfo.
     */
    override fun reloadPointInfo() {
        handlePointInfo(PointInfoBean.LOADING_BEAN)
        requestPointInfo()
    }

    /**
     * Logged-in users load member tasks and then refresh every point section. Guests load the
     * general task list, lose their redemption row and point info, and refresh only the shop and
     * benefit sections.
     */
    override fun getPointData() {
        pointDataDisposable?.dispose()
        if (memberX.isLogin) {
            // doFinally runs after the subscriber's onSuccess or onError, so the task rows are
            // synced before the point sections start refetching.
            pointDataDisposable = taskRepo.memberTasks.map { it.combineGroupTasks(memberX) }.async()
                .doFinally { refreshAllPointData() }
                .subscribeTasks()
        } else {
            handlePointInfo(PointInfoBean.NO_AUTH_BEAN)
            clearRedeemItems()
            pointDataDisposable = taskRepo.tasks.map { it.combineGroupTasks(memberX) }.async()
                .doFinally { refreshPointItemsAndBenefits() }
                .subscribeTasks()
        }
    }

    /**
     * On failure the tasks are marked inactive and emptied, and the list is rebuilt. On success,
     * refreshTaskItems re-reads taskRepo.cacheTasks and patches only the task rows.
     */
    private fun Single<List<MemberTaskBean>>.subscribeTasks(): Disposable {
        return subscribeBy(
            onError = {
                syncTasks(false, emptyList(), emptyList())
                updateMainList()
            },
            onSuccess = { tasks ->
                syncTasks(taskRepo.taskActivate, tasks.getSortedTasks(0), tasks.getSortedTasks(1))
                refreshTaskItems()
            }
        )
    }

    /**
     * Nothing happens until a list has been posted. The daily refresh works on the output of the
     * one-time refresh, so both changes land in a single post.
     */
    override fun refreshTaskItems() {
        val mainList = mainList.value?.list ?: return

        val activate = taskActivate.value ?: false

        val cacheTasks = taskRepo.cacheTasks
        val tasks = cacheTasks.combineGroupTasks(memberX)
        syncTasks(activate, tasks.getSortedTasks(0), tasks.getSortedTasks(1))

        val oneTime = refreshOneTimeTasks(activate, mainList)
        val daily = refreshDailyTasks(activate, oneTime.newList)
        if (oneTime.isUpdated || daily.isUpdated) {
            this.mainList.value =
                IMemberCenterViewModel.ListChanging(daily.newList, null)
            // checkTaskState fires only when at least one task section was changed.
            checkTaskState.call()
        }
    }

    /**
     * Type 0 refreshes only one-time rows and type 1 only daily rows; any other type returns after
     * syncing tasks.
     */
    override fun refreshTaskItems(type: Int) {
        val mainList = mainList.value?.list ?: return
        // 動態取得當前state(登入狀態)
        val activate = taskActivate.value ?: false

        // 動態取得最新TaskData (用memberX算上登入狀態)
        val cacheTasks = taskRepo.cacheTasks
        val tasks = cacheTasks.combineGroupTasks(memberX)
        syncTasks(activate, tasks.getSortedTasks(0), tasks.getSortedTasks(1))

        val (isUpdated, newList) = when (type) {
            0 -> refreshOneTimeTasks(activate, mainList)
            1 -> refreshDailyTasks(activate, mainList)
            else -> null
        } ?: return
        if (isUpdated) {
            this.mainList.value = IMemberCenterViewModel.ListChanging(newList, null)
        }
    }

    /**
     * All one-time task rows are removed and rebuilt after SEPARATOR_1. When no tasks remain, the
     * separator is dropped as well, and the result counts as updated either way.
     */
    private fun refreshOneTimeTasks(activate: Boolean, mainList: List<AdapterData>): TasksUpdatedList {
        oneTimeTasks = oneTimeTasks.getSortedTasks(0)
        // 任務有更新過 或者 任務被轉成完成狀態被過濾 要做更新
        val taskList = displayedOneTimeTasks
        return if (taskList.isEmpty()) {
            val newList = mainList.asSequence().filter {
                it.identifier != IDENTIFY_POSITION_SEPARATOR_1 && it !is MemberCenterNewTaskBean
            }.toMutableList()
            TasksUpdatedList(true, newList)
        } else {
            val newList = mainList.filter { it !is MemberCenterNewTaskBean }.toMutableList()
            // 尋找SEPARATOR_1, 新任務插入在其後
            val oldStart = newList.indexOfFirst { it.identifier == IDENTIFY_POSITION_SEPARATOR_1 }
            // If the section was never added, because there were no tasks at the last full
            // rebuild, new one-time tasks stay hidden until updateMainList runs again.
            if (oldStart >= 0) {
                var position: Long = IDENTIFY_POSITION_NEW_TASK

                val newList2 = taskList.map {
                    val depId = it.headId?.let {
                        taskMonitor.getTaskDependencyTitle(it)
                    }
                    it.toNewTask(position++, activate, taskMonitor.getTaskProgress(it.pointTaskInfo.id).value, depId)
                }
                // The new rows go directly after the separator, keeping ids 120 upward as in
                // addOneTimeTasks.
                newList.addAll(oldStart + 1, newList2)
                TasksUpdatedList(true, newList)
            } else {
                // 找不到 SEPARATOR_1 不更新
                TasksUpdatedList(false, mainList)
            }
        }
    }

    /**
     * If no daily-task list row exists, the list is left unchanged and reported as not updated.
     */
    private fun refreshDailyTasks(activate: Boolean, mainList: List<AdapterData>): TasksUpdatedList {
        dailyTasks = dailyTasks.getSortedTasks(1)
        // 任務有更新過 或者 任務被轉成完成狀態被過濾 要做更新
        val taskList = displayedDailyTasks
        // 尋找每日任務列表
        val element = mainList.firstOrNull {
            it.identifier == IDENTIFY_POSITION_DAILY_TASK_LIST
        }
        return if (element != null) {
            // The cast relies on DAILY_TASK_LIST being used only by MemberCenterDailyTaskBean.
            val dailyTaskBean = element as MemberCenterDailyTaskBean
            var position: Long = IDENTIFY_POSITION_DAILY_TASK
            // The existing bean is mutated, so the returned list is the same list object that was
            // passed in.
            dailyTaskBean.infoList = taskList.map {
                val depId = it.headId?.let {
                    taskMonitor.getTaskDependencyTitle(it)
                }
                it.toDailyTaskInfo(position++, activate, taskMonitor.getTaskProgress(it.pointTaskInfo.id), depId)
            }
            TasksUpdatedList(true, mainList)
        } else {
            TasksUpdatedList(false, mainList)
        }
    }

    /**
     * A second tap on the same task while its reward request runs is ignored. On success the
     * rewarded task is posted and the list rebuilt; errors only clear the flags.
     */
    override fun getRewards(taskInfo: PointTaskInfoBean) {
        if (rewardingTaskIds[taskInfo.id] == true) {
            return
        }
        rewardingTaskIds[taskInfo.id] = true
        loadingState.value = true
        taskRepo.getRewardPoint(taskInfo).async().doFinally { resetRewardingTask(taskInfo) }.subscribeBy(
            onSuccess = {
                rewardedTaskInfo.value = taskInfo
                updateMainList()
            },
            onError = {}
        )
    }

    /**
     * The not-logged-in payload is sent with a fresh rebuild so the rows can react to it.
     */
    override fun setMemberNotLogin() {
        updateMainList(PLMemberNotLogin)
    }

    override fun setSavePhotoResult(isSuccess: Boolean) = updateMainList(PLSavePhotoResult(isSuccess))

    /**
     * This only clears the field; the real-time row disappears at the next rebuild.
     */
    override fun resetRealTimes() {
        realTimes = null
    }

    override fun clearRedeemItems() {
        redemptionListBean = null
    }

    /**
     * Guests get no request. doOnSubscribe draws reloading placeholders before the network result
     * replaces them.
     */
    override fun getRedeemItems(isReload: Boolean) {
        if (!memberX.isLogin) {
            return
        }
        redeemListDisposable?.dispose()
        redeemListDisposable = memberCenterRepo.memberRedeemItemList.async()
            .doOnSubscribe { setRedemptionItems(null, true, isReload) }
            .subscribeBy(
                onSuccess = { setRedemptionItems(it, false, isReload) },
                onError = { setRedemptionItems(null, false, isReload) }
            )
    }

    /**
     * The loading flag is raised before subscribing and lowered in doFinally. On success the
     * fetched info is stored in memberX, and the mall-account state is read back from it.
     */
    override fun requestMemberInfo() {
        memberInfoDisposable?.dispose()
        loadingState.value = true
        memberInfoDisposable = memberXRepository.memberInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingState.value = false }
            .subscribeBy(
                // The member centre's mall-binding state follows the fetched info.
                onSuccess = {
                    memberX.setMemberInfo(it)
                    isEtMallAccountExist.value = memberX.isEtmallAccountExist
                },
                onError = {
                    loadingState.value = true
                    isEtMallAccountExist.value = false
                }
            )
    }

    /**
     * Any earlier temp code request is disposed first.
     */
    override fun requestTempCode() {
        requestTempCodeDisposable?.dispose()
        // The list is redrawn whether the temp code request succeeds or fails; a code goes to the navi web page.
        requestTempCodeDisposable = memberXRepository.tempCode.async().subscribeBy(onSuccess = {
            updateMainList(PLTempCode(it.tempCode))
        }, onError = {
            updateMainList()
        })
    }

    /**
     * Subscriptions and jobs still pending are released, and the task monitor is released last.
     */
    override fun onCleared() {
        super.onCleared()
        pointDataDisposable?.dispose()
        loadingState.value = false
        pointInfoDispose?.dispose()
        pointItemListDispose?.dispose()
        benefitSectionJob?.cancel()
        realTimeDispose?.dispose()
        redeemListDisposable?.dispose()
        memberInfoDisposable?.dispose()
        requestTempCodeDisposable?.dispose()
        taskMonitor.release()
    }
}
