/*
 * Builds the state for the pet member center screen: one adapter list plus a header card status,
 * published through LiveData fields. It merges login state, point info, one-time tasks and banner
 * discounts into that list. The data comes from the cached task repository and from coroutine
 * loaders. The loaders are handed this view model and use its internal helpers, which update the
 * shared fields pointInfo, oneTimeTasks and discountList and then rebuild the list. initMainList
 * makes the first build, synchronously, from cached data. getPointInfo, getPointData and
 * getDiscountInfo each cancel their previous job before launching, so an older request cannot keep
 * running beside a newer one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.viewmodel.lambdas.PetLoginCodeLoader
import app.viewmodel.lambdas.PetMemberParamsProvider
import app.viewmodel.lambdas.PetMemberTasksLoader
import app.viewmodel.lambdas.PetPointInfoLoader
import app.viewmodel.lambdas.PointTaskRewardLoader
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.BannerPromoBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.api.IPetApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.ViewAllNewTask
import net.lantetix.phone.app.view.viewmodel.IPetMemberCenterViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeparatorBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutListBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterPetAppBean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PetMemberCenterViewModel : ViewModel(), IPetMemberCenterViewModel, KoinComponent {
    internal val TAG = PetMemberCenterViewModel::class.java.simpleName
    private val stringRes: IEtStringRes by inject()
    internal val etPetMember: IEtPetMember by inject()

    // Internal so the coroutine loaders can reach them.
    internal val apiModel: IPetApiModel by inject(parameters = PetMemberParamsProvider(this, 0))
    internal val pointApiModel: IPetMemberPointApiModel by inject(parameters = PetMemberParamsProvider(this, 2))
    internal val taskRepo: IPetPointTaskRepository by inject()
    private val taskMonitor: PetMemberTaskMonitor by inject(parameters = PetMemberParamsProvider(this, 3))
    internal val petMemberModel: IPetMemberApiModel by inject(parameters = PetMemberParamsProvider(this, 1))

    override val headerStatus: SingleLiveData<PetMemberCardView.Status> = SingleLiveData()
    override val mainList: SingleLiveData<IPetMemberCenterViewModel.ListChanging> = SingleLiveData()
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData()
    override val checkTaskState: SingleCallLiveData = SingleCallLiveData()
    override val rewardedTaskInfo = SingleLiveData<PointTaskInfoBean>()
    override val petAppLaunchResult = SingleLiveData<IPetMemberCenterViewModel.PetAppLaunchReuslt>()

    /**
     * Each of the three job fields holds the latest launch of its request, so a repeated call can
     * cancel the earlier coroutine.
     */
    private var pointInfoJob: Job? = null
    private var pointDataJob: Job? = null
    private var discountJob: Job? = null

    /**
     * Read once at construction, then re-read on each getPointInfo call; buildHeaderStatus and
     * buildMainList read this cached value rather than querying the repository.
     */
    internal var taskActivated = isTaskActivated()
    private var discountList = listOf<PetMemberCenterDiscountBean>()
    private var pointInfo = PointInfoBean.NO_AUTH_BEAN
    override var oneTimeTasks: List<MemberTaskBean> = emptyList()
        private set
    /**
     * Task ids mapped to true here make getRewards return without launching anything.
     */
    internal val rewardedTasks: HashMap<String, Boolean> = HashMap()

    /**
     * The login type checks run in order, so an inactive task state with a non-empty
     * completed-task flag wins over any points value. Otherwise a points value of -2 gives
     * TYPE_POINT_LOADING, -1 gives TYPE_POINT_ERROR, and anything else gives TYPE_SUCCESS. The
     * card's main text is the member name when it is not blank, and the card number otherwise.
     */
    private fun buildHeaderStatus(completedTaskIsEmpty: Boolean): PetMemberCardView.Status {
        val active = taskActivated
        return when {
            !etPetMember.isLogin -> PetMemberCardView.Status.NotLogin
            else -> {
                val loginType = when {
                    !active && !completedTaskIsEmpty -> PetMemberCardView.LoginType.TYPE_TASK_INACTIVE
                    pointInfo.points == -2 -> PetMemberCardView.LoginType.TYPE_POINT_LOADING
                    pointInfo.points == -1 -> PetMemberCardView.LoginType.TYPE_POINT_ERROR
                    else -> PetMemberCardView.LoginType.TYPE_SUCCESS
                }
                val cardNumber = with(etPetMember.member) {
                    when {
                        name.isNotBlank() -> name
                        else -> cardNumber
                    }
                }
                val phone = with(etPetMember.member) { phone }
                val serialNumber = etPetMember.member.cardNumber
                val points = with(pointInfo) { points }
                val largeClick = true

                PetMemberCardView.Status.Login(
                    loginType,
                    points,
                    cardNumber,
                    phone,
                    serialNumber,
                    largeClick
                )
            }
        }
    }

    /**
     * The scheme is the login prefix plus the code when a non-blank code arrives, the bare launch
     * scheme on an auth failure, and "" otherwise. The error is passed on only when the scheme is
     * blank. For example, code "x1" gives the login prefix followed by x1 and a null error. A
     * blank code with AuthFailException gives the bare launch scheme and drops the error.
     */
    internal fun emitLaunchResult(launchCode: String?, error: Throwable?) {
        val schemeWithCode = when {
            launchCode.isNullOrBlank().not() -> "$PET_APP_LAUNCH_URL_LOGIN${launchCode}"
            (error is MemberApiException.AuthFailException) -> PET_APP_LAUNCH_URL_EMPTY
            else -> ""
        }
        val errorNonNull = if (schemeWithCode.isNotBlank()) null else error
        petAppLaunchResult.value = IPetMemberCenterViewModel.PetAppLaunchReuslt(
            schemeWithCode,
            errorNonNull
        )
    }

    /**
     * Rebuilds the whole list from the current fields in a fixed order: header, pet app entry,
     * shortcuts, then the new-task section and the discount section, each only when it has items.
     * The result is posted as one ListChanging.
     */
    internal fun buildMainList(completedTaskIsEmpty: Boolean) {
        val isLogin = etPetMember.isLogin
        val taskNeedEnable = taskActivated

        val list = arrayListOf<AdapterData>()
        // Header
        list.add(
            PetMemberCenterHeaderBean(
                IDENTIFY_POSITION_HEADER,
                buildHeaderStatus(completedTaskIsEmpty)
            )
        )

        // 寵物APP連結
        list.add(PetMemberCenterPetAppBean(IDENTIFY_POSITION_PET_APP_LAUNCH))

        // Shortcut List
        val (iconResId, textResId) = when {
            // When a logged-in member has inactive tasks and the flag says completed tasks exist,
            // the first shortcut shows the error icon and a hyphen in place of the point record
            // entry.
            isLogin && !taskNeedEnable && !completedTaskIsEmpty -> {
                R.drawable.main_ic_pet_shortcut_error to
                        R.string.hyphen
            }
            else -> R.drawable.main_ic_pet_member_center_light_record to
                    R.string.pet_member_center_point
        }

        list.add(
            MemberCenterShortcutListBean(
                IDENTIFY_POSITION_SHORTCUT, listOf(
                    // 轉換紀錄
                    MemberCenterShortcutBean(
                        iconResId,
                        textResId, true
                    ),
                    // 優惠商家(展示)
                    MemberCenterShortcutBean(
                        R.drawable.main_ic_pet_member_center_light_store,
                        R.string.pet_member_center_shop_info, false
                    ),
                    // 個人資訊
                    MemberCenterShortcutBean(
                        R.drawable.main_ic_pet_member_center_light_cv,
                        R.string.pet_member_center_member_info, true
                    )

                )
            )
        )

        // 新任務
        val newTasks = collectIncompleteTasks()

        // 分隔條：新任務
        if (newTasks.isNotEmpty()) {
            val separatorBean = MemberCenterSeparatorBean(
                IDENTIFY_POSITION_SEPARATOR_1,
                taskActivated,
                stringRes.toString(R.string.member_center_new_task),
                "",
                stringRes.toString(R.string.all),
                ViewAllNewTask
            )
            list.add(separatorBean)

            // Task identifiers count up from 120. At most five tasks pass collectIncompleteTasks,
            // so they stay in 120–124, below the second separator's 130.
            var taskPos = IDENTIFY_POSITION_NEW_TASK
            newTasks.forEach {
                val newTask = it.toNewTask(
                    taskPos,
                    taskNeedEnable,
                    taskMonitor.getTaskProgress(it.pointTaskInfo.id).value
                )
                list.add(newTask)
                taskPos++
            }
        }

        // 分隔條：優惠商家
        if (discountList.isNotEmpty()) {
            list.add(
                MemberCenterSeparatorBean(
                    IDENTIFY_POSITION_SEPARATOR_2,
                    false,
                    stringRes.toString(R.string.pet_member_center_discount_info),
                    "",
                    "",
                    null
                )
            )
            // Discount beans carry identifiers of 140 plus their original banner index, as set in
            // updateDiscountInfo.
            list.addAll(discountList)
        }

        mainList.value = IPetMemberCenterViewModel.ListChanging(list)
    }

    /**
     * Looks only at the first five sorted tasks and keeps those whose state is below 2. Fewer than
     * five are returned when some of those five have a higher state, even if later tasks would
     * qualify.
     */
    private fun collectIncompleteTasks(): ArrayList<MemberTaskBean> {
        val list = arrayListOf<MemberTaskBean>()

        oneTimeTasks.take(5).forEach {
            if (it.state < 2) {
                list.add(it)
            }
        }
        return list
    }

    internal fun getSortedTasks(tasks: Collection<MemberTaskBean>, type: Int): List<MemberTaskBean> {
        return tasks.filter { it.pointTaskInfo.type == type }.sortAllTasks()
    }

    /**
     * Any upstream error is swallowed after clearing the loading flag, so the collector sees the
     * flow end normally instead of throwing.
     */
    internal fun catchTasksError(flow: Flow<List<MemberTaskBean>>): Flow<List<MemberTaskBean>> {
        return flow.catch { loadingState.value = false }
    }

    /**
     * For every emission, keeps only type-0 tasks in sorted order, stores them, rebuilds the list
     * and then fires checkTaskState. Observers of checkTaskState therefore run after the new list
     * is posted.
     */
    internal suspend fun collectTasks(flow: Flow<List<MemberTaskBean>>) {
        flow.collect { tasks ->
            syncTasks(getSortedTasks(tasks, 0))
            buildMainList(false)
            checkTaskState.call()
        }
    }

    /**
     * Cancelling first keeps two banner collections from racing to set discountList.
     */
    internal fun getDiscountInfo() {
        discountJob?.cancel()
        // A failed banner request leaves the discounts as they are.
        discountJob = viewModelScope.launch {
            apiModel.getBannerList().catch { }.collect { updateDiscountInfo(it) }
        }
    }

    /**
     * Only the header status is republished here; the header bean inside mainList stays as it was
     * until the next buildMainList.
     */
    internal fun handlePointInfo(info: PointInfoBean) {
        pointInfo = info
        headerStatus.value = buildHeaderStatus(false)
    }

    internal fun isCachedTaskListEmpty(): Boolean = taskRepo.cacheTasks.isEmpty()

    internal fun syncTasks(tasks: List<MemberTaskBean>) {
        oneTimeTasks = tasks
    }

    /**
     * Banners with a blank image URL or blank title are dropped. Titles are parsed as HTML, and
     * the raw title is used if parsing throws. Because the index counts every banner, skipped ones
     * leave gaps: banners 0 and 2 kept become identifiers 140 and 142.
     */
    internal fun updateDiscountInfo(banners: List<BannerPromoBean>) {
        val newList = banners.mapIndexedNotNull { index, bean ->
            val title = bean.title
            if (bean.imgUrl.isNotBlank() && title.isNotBlank()) {
                val text: CharSequence = try {
                    title.fromHtml()
                } catch (e: Exception) {
                    title
                }
                PetMemberCenterDiscountBean(IDENTIFY_POSITION_DISCOUNT + index, bean.imgUrl, text, bean.linkUrl)
            } else {
                null
            }
        }
        // Compares with equals so that an identical banner response does not post a redundant list
        // rebuild.
        if (discountList != newList) {
            discountList = newList
            buildMainList(false)
        }
    }

    override fun getPointData() {
        pointDataJob?.cancel()
        pointDataJob = viewModelScope.launch { PetMemberTasksLoader(this@PetMemberCenterViewModel).load() }
    }

    /**
     * When tasks are inactive, no request is made. The header switches to the error bean right
     * away and loading is cleared, so a spinner does not stay up.
     */
    override fun getPointInfo(isReload: Boolean) {
        pointInfoJob?.cancel()
        taskActivated = isTaskActivated()
        when {
            taskActivated -> {
                pointInfoJob = viewModelScope.launch {
                    PetPointInfoLoader(viewModel = this@PetMemberCenterViewModel, forceRefresh = isReload).load()
                }
            }
            else -> {
                pointInfo = PointInfoBean.ERROR_BEAN
                headerStatus.value = buildHeaderStatus(false)
                loadingState.value = false
            }
        }
    }

    /**
     * Skips tasks already marked as rewarded in rewardedTasks.
     */
    override fun getRewards(taskInfo: PointTaskInfoBean) {
        if (rewardedTasks[taskInfo.id] == true) return
        viewModelScope.launch { PointTaskRewardLoader(this@PetMemberCenterViewModel, taskInfo) }
    }

    /**
     * Works only from cached data, so the first screen can be drawn before any network call. A
     * logged-in member with no held point info gets NO_AUTH_BEAN. Held points of -1 become
     * LOADING_BEAN, and any other held value is shown as is.
     */
    override fun initMainList() {
        val currentTasks = taskRepo.cacheTasks
        val completedTaskIsEmpty = currentTasks.isEmpty()
        oneTimeTasks = getSortedTasks(currentTasks, 0)
        pointInfo = when {
            etPetMember.isLogin -> {
                when (val holdingPoints = etPetMember.pointInfo) {
                    null -> PointInfoBean.NO_AUTH_BEAN
                    else -> {
                        if (holdingPoints.points == -1) {
                            PointInfoBean.LOADING_BEAN
                        } else {
                            holdingPoints
                        }
                    }
                }
            }
            else -> PointInfoBean.NO_AUTH_BEAN
        }
        headerStatus.value = buildHeaderStatus(completedTaskIsEmpty)
        buildMainList(completedTaskIsEmpty)
    }

    override fun isTaskActivated() = taskRepo.taskActivate

    /**
     * Returns early when no list has been posted yet. Otherwise it patches the posted list in
     * place of a full rebuild: every task bean is removed, and new task beans are inserted right
     * after the first separator with identifiers 120 plus their index. When the list has no such
     * separator, nothing is posted. When no incomplete tasks remain, both the separator and the
     * task beans are removed.
     */
    override fun refreshTaskItems() {
        val currentList = mainList.value?.list ?: return
        val active = isTaskActivated()

        val clearedOneTimeTasks = getSortedTasks(taskRepo.cacheTasks, 0)
        oneTimeTasks = getSortedTasks(clearedOneTimeTasks, 0)

        // 任務(新任務)
        val newTasks = collectIncompleteTasks()

        if (newTasks.isNotEmpty()) {
            val currentListWithoutTask = currentList
                .filterNot {
                    it is MemberCenterNewTaskBean
                }.toMutableList()

            val taskDividerIndex =
                currentListWithoutTask.indexOfFirst { it.identifier == IDENTIFY_POSITION_SEPARATOR_1 }

            if (taskDividerIndex >= 0) {
                newTasks.forEachIndexed { index, item ->
                    val newTask = item.toNewTask(
                        IDENTIFY_POSITION_NEW_TASK + index.toLong(),
                        active,
                        taskMonitor.getTaskProgress(item.pointTaskInfo.id).value
                    )

                    currentListWithoutTask.add(taskDividerIndex + 1 + index, newTask)
                }

                mainList.value = IPetMemberCenterViewModel.ListChanging(currentListWithoutTask, null)
            }
        } else {
            val newList = currentList.filterNot {
                it.identifier == IDENTIFY_POSITION_SEPARATOR_1
                        || it is MemberCenterNewTaskBean
            }.toMutableList()
            mainList.value = IPetMemberCenterViewModel.ListChanging(newList, null)
        }
    }

    /**
     * Members who are not logged in get the bare launch scheme at once, with no request.
     */
    override fun reqPetAppLaunchUrl() {
        if (etPetMember.isLogin) {
            viewModelScope.launch { PetLoginCodeLoader(this@PetMemberCenterViewModel) }
        } else {
            petAppLaunchResult.value =
                IPetMemberCenterViewModel.PetAppLaunchReuslt(PET_APP_LAUNCH_URL_EMPTY, null)
        }
    }

    companion object {
        const val IDENTIFY_POSITION_HEADER = 100L // Header
        const val IDENTIFY_POSITION_SHORTCUT = 101L // 捷徑

        const val IDENTIFY_POSITION_PET_APP_LAUNCH = 102L // 寵物APP連結

        const val IDENTIFY_POSITION_SEPARATOR_1 = 110L // 分隔線 任務（新任務）
        const val IDENTIFY_POSITION_NEW_TASK = 120L // 任務（新任務）
        const val IDENTIFY_POSITION_SEPARATOR_2 = 130L // 分隔線 優惠商家
        const val IDENTIFY_POSITION_DISCOUNT = 140L // 優惠商家

        /**
         * The login scheme is completed by appending the code in emitLaunchResult.
         */
        private const val PET_APP_LAUNCH_URL_LOGIN = "etipets://login/request?code="
        private const val PET_APP_LAUNCH_URL_EMPTY = "etipets://launch"
    }
}
