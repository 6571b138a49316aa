/*
 * Runs a member login screen: it keeps the region code that goes with a login, fetches the region
 * list on demand, sends the login request, syncs bookmarks and claims point-task rewards. Each
 * network call runs on the io scheduler and posts its result to LiveData on the main thread, with
 * loadingState set to 1 while a visible request runs and back to 0 when it ends. A repeat login or
 * region request first passes the previous subscription to compositeDisposable.dispose before
 * storing the new one. Rewards are claimed only after requestMemberTasks loads the tasks, and only
 * when the navigation args ask for the check.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.app.view.viewmodel.IMemberLoginViewModel
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The args are read only for checkTaskState, which decides whether loading member tasks goes on to
 * the reward check.
 */
class MemberLoginViewModel(val args: MemberLoginFragmentArgs) : ViewModel(), IMemberLoginViewModel {
    val logTag = MemberLoginViewModel::class.java.simpleName

    private val memberXService: IEtMemberX by inject()
    private val preference: IEtPreference by inject()
    /**
     * logTag is given to the Koin definition as a parameter. The point-task repository and the two
     * services are resolved without one.
     */
    private val memberXRepository: IMemberXRepository by inject {
        parametersOf(
            logTag
        )
    }
    val regionCodeRepository: IRegionCodeRepository by inject {
        parametersOf(
            logTag
        )
    }
    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }
    private val pointTaskRepository: IPointTaskRepository by inject()
    private val taskMonitor: ITaskMonitor by inject { parametersOf(logTag) }

    /**
     * Holds the login and region subscriptions, so onCleared can release them together through
     * disposeAll.
     */
    private val compositeDisposable = EtCompositeDisposable(CompositeDisposable())
    private var loginDisposable: Disposable? = null
    private var regionCodeDisposable: Disposable? = null
    /**
     * Kept outside the composite; syncBookmarks and onCleared dispose it directly.
     */
    private var bookmarkDisposable: Disposable? = null

    /**
     * 0 means idle and 1 means a request is running. No other value is set in this class.
     */
    override var loadingState = MutableLiveData<Int>()
    override val loginSuccess = MutableLiveData<MemberXLoginBean>()
    override val regionCodeList = SingleLiveData<List<RegionCodeBean>>()
    override val regionCode = MutableLiveData<RegionCodeBean>()
    override val loginErrorState = SingleLiveData<Throwable>()
    override var bookmarkSync = SingleLiveData<Boolean>()

    init {
        loadingState.value = 0

        // Starting from the default means login has a code even if no region request ever
        // succeeds.
        setRegionCode(regionCodeRepository.defaultRegionCode)
    }

    fun setRegionCode(code: RegionCodeBean?) {
        // Assigning only on a change keeps observers from being notified again when the same code
        // is chosen twice. The comparison uses RegionCodeBean equality, and two nulls count as
        // equal.
        if (regionCode.value != code) {
            regionCode.value = code
        }
    }

    override fun onRegionCodeSelected(code: RegionCodeBean) {
        setRegionCode(code)
    }

    override fun onRegionButtonClick() {
        compositeDisposable.dispose(regionCodeDisposable)

        // A cached list is shown at once, with no spinner and no network call.
        val cacheList: List<RegionCodeBean>? = regionCodeRepository.cacheCountryList
        if (cacheList != null) {
            regionCodeList.value = cacheList
            return
        }

        loadingState.value = 1

        regionCodeDisposable = regionCodeRepository
            .getCountry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { code ->
                    // The request caches the whole list and emits the default code found in it.
                    loadingState.value = 0
                    setRegionCode(code)
                    regionCodeList.value = regionCodeRepository.cacheCountryList
                },
                onError = { error ->
                    loadingState.value = 0
                    loginErrorState.value = error
                }
            ).also {
                // Tracking it in the composite lets the next click or onCleared end a request that
                // is still running.
                compositeDisposable.add(it)
            }
    }

    /**
     * Unlike onRegionButtonClick, this runs in the background: it shows no loading state and
     * reports no error.
     */
    override fun requestRegionCode() {
        compositeDisposable.dispose(regionCodeDisposable)

        regionCodeDisposable = regionCodeRepository
            .getCountry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    // 取得國碼列表後更新預設國碼
                    setRegionCode(it)
                },
                onError = {
                    // 失敗時沿用目前的國碼
                }
            ).also {
                compositeDisposable.add(it)
            }
    }

    override fun login(emailOrNumber: String, password: String) {
        // 在有新的登入方式前取消原本的任務
        compositeDisposable.dispose(loginDisposable)

        loadingState.value = 1

        // Falls back to the repository default when no code is set. If both are null, the !!
        // throws a NullPointerException before any request is made.
        val code = regionCode.value
            ?: regionCodeRepository.defaultRegionCode
        internalLogin(
            code!!.countryCallingCode,
            code.countryCode,
            emailOrNumber,
            password
        )
    }

    /**
     * On success, saveLoginMemberData runs first, then loading ends, then loginSuccess is emitted.
     * Observers therefore see the login only after that step has run.
     */
    private fun internalLogin(
        countryCallingCode: String,
        countryCode: String,
        emailOrNumber: String,
        password: String
    ) {
        // 將登入任務加入列表
        loginDisposable = memberXRepository
            .login(countryCallingCode, countryCode, emailOrNumber, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { memberXLoginBean ->
                    saveLoginMemberData(
                        countryCallingCode,
                        countryCode,
                        emailOrNumber,
                        password
                    )
                    loadingState.value = 0
                    loginSuccess.value = memberXLoginBean
                },
                onError = { error ->
                    loadingState.value = 0
                    loginErrorState.value = error
                }
            ).also { compositeDisposable.add(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    fun saveLoginMemberData(
        countryCallingCode: String?,
        countryCode: String?,
        emailOrNumber: String?,
        password: String?
    ) {
    }

    override fun syncBookmarks() {
        // Ends any earlier sync so two zips never run at once.
        bookmarkDisposable?.dispose()

        if (memberXService.isLogin) {
            loadingState.value = 1

            // The three syncs subscribe on io and run side by side. Each error is replaced by an
            // empty list, so one failed sync still lets the zip complete. For example, 3 news, 2
            // videos and 1 subcategory give a total of 6; the total is not used, only the
            // completion.
            bookmarkRepository
                .syncNewsWithServer(false)
                .onErrorReturn { emptyList() }
                .subscribeOn(Schedulers.io())
                .zipWith(
                    bookmarkRepository.syncVideoWithServer(false)
                        .onErrorReturn { emptyList() }
                        .subscribeOn(Schedulers.io()),
                    { r1, r2 ->
                        r1.size + r2.size
                    }
                )
                .zipWith(
                    bookmarkRepository.syncSubcategoryWithServer(false)
                        .onErrorReturn { emptyList() }
                        .subscribeOn(Schedulers.io()),
                    { r1, r2 ->
                        r1 + r2.size
                    }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data: Int ->
                        loadingState.value = 0
                        // bookmarkSync is emitted on success, on error and when the member is not
                        // logged in, so the screen can move on in every case.
                        bookmarkSyncFinished()
                    },
                    {
                        loadingState.value = 0
                        bookmarkSyncFinished()
                    }
                ).also { bookmarkDisposable = it }
        } else {
            // 沒有登入就不會觸發 sync zip
            bookmarkSyncFinished()
        }
    }

    fun bookmarkSyncFinished() {
        bookmarkSync.value = true
    }

    /**
     * Returns at once where point tasks are unsupported, so no task or reward calls happen at all.
     */
    override fun requestMemberTasks() {
        if (!EtAppController.isEtTaskSupported()) {
            return
        }

        // Once the member's tasks are loaded, the login task is checked when the caller asked.
        pointTaskRepository.memberTasks.async().subscribeBy(
            onSuccess = {
                if (args.checkTaskState) checkTaskState()
            },
            onError = {}
        )
    }

    /**
     * The guard is repeated here because this method is public and can be called without
     * requestMemberTasks.
     */
    fun checkTaskState() {
        if (!EtAppController.isEtTaskSupported()) {
            return
        }

        // The listener is set before checkState, so completions that the check reports reach
        // requestRewardPoints.
        taskMonitor.setStateChangedListener(object : ITaskMonitor.IStateChangedListener {
            override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
                requestRewardPoints(taskInfoList)
            }

            override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
                // do nothing
            }
        })
        // Four task indexes are checked in one call. Completed ones arrive together as the list
        // passed to onStateCompleted.
        taskMonitor.checkState(
            EtPointConst.TASK_INDEX_PHONE_VERIFICATION,
            EtPointConst.TASK_INDEX_PROFILE,
            EtPointConst.TASK_INDEX_CONTACT,
            EtPointConst.TASK_INDEX_LOGIN
        )
    }

    private fun requestRewardPoints(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        if (!EtAppController.isEtTaskSupported()) {
            return
        }

        // 回傳的點數大於 0 時採用回傳值，否則使用預設點數
        fun setTaskRewarded(rewardBean: PointRewardBean, taskIndex: Int, defaultRewards: Int) {
            // A negative reward leaves the task unmarked. For example, a reward of 5 marks the
            // task with 5; a reward of 0 with a default of 10 marks it with 10; a reward of -1
            // marks nothing.
            if (rewardBean.rewards >= 0) {
                taskMonitor.setTaskRewarded(
                    taskIndex,
                    rewardBean.rewards.takeIf { it > 0 } ?: defaultRewards
                )
            }
        }

        // A single completed task uses the single-reward request. Any other size, including an
        // empty list, goes to the batch request.
        if (taskInfoList.size == 1) {
            val taskInfo = taskInfoList[0]
            val taskBean = taskInfo.taskInfo
            pointTaskRepository.getRewardPoint(
                taskBean
            ).async().subscribeBy(
                onError = {},
                onSuccess = { result ->
                    setTaskRewarded(
                        result,
                        taskInfo.taskIndex,
                        taskBean.rewards
                    )
                }
            )
        } else {
            // Each batch result is paired with taskInfoList by position, so the index and default
            // reward come from the entry at the same index.
            pointTaskRepository.getMultipleRewardsPoint(
                taskInfoList.map { it.taskInfo }
            ).async().subscribeBy(
                onError = {},
                onSuccess = { result ->
                    result.forEachIndexed { index, rewardBean ->
                        val info = taskInfoList[index]
                        setTaskRewarded(rewardBean, info.taskIndex, info.taskInfo.rewards)
                    }
                }
            )
        }
    }

    /**
     * The bookmark subscription is disposed separately because it was never added to the
     * composite.
     */
    override fun onCleared() {
        compositeDisposable.disposeAll()
        bookmarkDisposable?.dispose()
        super.onCleared()
    }

    override fun quickLoginForDev() {}

}
