/*
 * Exposes main page state to the UI through LiveData chains that stay empty until startUp fires a
 * shared trigger. That trigger maps to a MainPageRequesting from mainPageRepository.setUpRepo()
 * and a LiveProgramRepo from liveProgramRepository.setUpRepo(), and each public LiveData switches
 * onto one stream held by those objects. Commands such as reloadPage or enterSecondaryPage call
 * function fields on the current requesting object. Member info (RxJava) and the Dongsen banner
 * (coroutine Flow) load on their own, and their handles are released in cancelAll and onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.api.IDongsenApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.LiveProgramRepo
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.Event

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MainPageViewModel : ViewModel(), IMainPageViewModel, KoinComponent {

    internal val tag = "MainPageViewModel"

    /**
     * Both repository chains hang off this trigger; each emission runs setUpRepo again, and every
     * switchMap below moves to the streams of the new object.
     */
    private val startUpTrigger = SingleCallLiveData()
    /**
     * The lambda only runs once the trigger emits, after the injected repositories below are
     * initialised. Because LiveData.map only computes while observed, requestState.value stays
     * null unless some derived LiveData has an active observer.
     */
    private val requestState: LiveData<MainPageRequesting> = startUpTrigger.map { mainPageRepository.setUpRepo() }
    private val campaignListData: LiveData<List<MenuCampaignBean>> = requestState.switchMap { it.menuList }
    private val shortcutListData: LiveData<List<Int>> = requestState.switchMap { it.shortcutList }
    private val tabMessageData: LiveData<TabMessageBean> = requestState.switchMap { it.tabMessage }
    private val loadingStateData: LiveData<UiLoadingState> = requestState.switchMap { it.loadingState }
    private val pageSelectorData: LiveData<PageSelector> = requestState.switchMap { it.pageSelector }
    private val clickCampaignData: LiveData<Event<MenuCampaignBean>> = requestState.switchMap { it.clickCampaign }
    private val deepLaunchMenuTypeData: LiveData<String> = requestState.switchMap { it.deepLaunchMenuType }

    /**
     * This map is separate from requestState, so the live program repository is set up even if no
     * main page stream is observed, as long as liveStateData is.
     */
    private val liveProgramRepoState: LiveData<LiveProgramRepo> = startUpTrigger.map { liveProgramRepository.setUpRepo() }
    private val liveStateData: LiveData<LiveState> = liveProgramRepoState.switchMap { it.livingState }

    private val etMemberX: IEtMemberX by inject()
    /**
     * Repositories and API models get this view model's tag as their log tag.
     */
    private val mainPageRepository: IMainPageRepository by inject {
        parametersOf(tag)
    }
    internal val liveProgramRepository: ILiveProgramRepository by inject {
        parametersOf(tag)
    }
    internal val dongsenApiModel: IDongsenApiModel by inject {
        parametersOf(tag)
    }
    private val memberXRepository: IMemberXRepository by inject {
        parametersOf(tag)
    }

    private val memberInfoReadyEvent = SingleCallLiveData()
    private var memberInfoDisposable: Disposable? = null
    private var dongsenJob: Job? = null
    private val dongsenBannerData = SingleLiveData<DongsenBannerBean>()
    private val scrollToTopEvent = SingleCallLiveData()
    private val fullscreenState = SingleLiveData<Boolean>()

    override val campaignList: LiveData<List<MenuCampaignBean>>
        get() = campaignListData

    /**
     * Unlike the other members, this is read straight from the repository on each access rather
     * than through the startUp chain.
     */
    override val campaignPageList: List<IAdapterData>
        get() = mainPageRepository.campaignPageList

    override val loadingState: LiveData<UiLoadingState>
        get() = loadingStateData

    override val clickCampaign: LiveData<Event<MenuCampaignBean>>
        get() = clickCampaignData

    override val pageSelector: LiveData<PageSelector>
        get() = pageSelectorData

    override val shortcutList: LiveData<List<Int>>
        get() = shortcutListData

    override val tabMessage: LiveData<TabMessageBean>
        get() = tabMessageData

    override val liveState: LiveData<LiveState>
        get() = liveStateData

    override val memberInfoReady: SingleCallLiveData
        get() = memberInfoReadyEvent

    override val dongsenBanner: SingleLiveData<DongsenBannerBean>
        get() = dongsenBannerData

    override val scrollToTop: SingleCallLiveData
        get() = scrollToTopEvent

    override val deepLaunchMenuType: LiveData<String>
        get() = deepLaunchMenuTypeData

    override val isFullscreen: SingleLiveData<Boolean>
        get() = fullscreenState

    override fun startUp() {
        startUpTrigger.call()
    }

    override fun reloadPage() {
        // The safe calls make this and the other enter methods no-ops until startUp has run and
        // the chain is observed.
        requestState.value?.reload?.invoke()
    }

    override fun enterMenuTypePage(menuType: String) {
        requestState.value?.enterMenuTypePage?.invoke(menuType)
    }

    override fun enterPrimaryPage(pageKind: Int, bundle: Bundle) {
        requestState.value?.enterPrimaryPage?.invoke(pageKind, bundle)
    }

    override fun enterSecondaryPage(campaign: MenuCampaignBean) {
        requestState.value?.enterSecondaryPage?.invoke(campaign)
    }

    override fun initPages() {
        mainPageRepository.getCampaign()
    }

    override fun requestMemberInfo() {
        // Drops any earlier request first, so at most one member info subscription is alive.
        memberInfoDisposable?.dispose()

        // Info is fetched only for a logged-in user whose member info is still null; in every
        // other case readiness is signalled at once.
        if (etMemberX.isLogin && etMemberX.memberInfo == null) {
            // doOnTerminate runs after success or error, so observers of memberInfoReady are
            // released either way. The empty error consumer keeps errors out of RxJava's global
            // handler.
            memberInfoDisposable = memberXRepository.memberInfo
                    .async()
                    .doOnTerminate { memberInfoReady.call() }
                    .subscribe({ }, { })
        } else {
            memberInfoReady.call()
        }
    }

    override fun requestDongsenBanner() {
        // A null job counts as not running.
        val isJobAlive = dongsenJob?.isActive ?: false
        val hasDongsenCompanyBanner = dongsenBanner.value != null
        // Load the banner only once, and never while a request is still running
        if (!isJobAlive && !hasDongsenCompanyBanner) {
            dongsenJob = viewModelScope.launch {
                // catch swallows flow errors, so a failed load leaves the banner null and the job
                // finished, and the next call tries again.
                dongsenApiModel.requestDongsenCompanyList().catch { }.collect { dongsenBanner.value = it }
            }
        }
    }

    override fun scrollToTop() {
        scrollToTop.call()
    }

    override fun invalidateFullscreenMode() {
        // True only when the selected page is Leaderboard; a null selector gives false.
        fullscreenState.value = pageSelector.value == PageSelector.Leaderboard
    }

    override fun setLiveState(liveState: LiveState) {
        mainPageRepository.setLiveState(liveState)
    }

    override fun setNextLiveTime(time: Long) {
        // Does nothing until liveProgramRepoState holds a value, which needs startUp and an
        // observer on liveState.
        liveProgramRepoState.value?.updateNextLiveTime?.invoke(time)
    }

    override fun checkLiveState(isCancelRequest: Boolean) {
        liveProgramRepository.checkLiveState(isCancelRequest)
    }

    /**
     * Stops the main page requests, passes the cancel flag to the live state check, and drops the
     * member info subscription. dongsenJob is left running here and is only cancelled in
     * onCleared.
     */
    override fun cancelAll() {
        requestState.value?.cancel?.invoke()

        checkLiveState(true)

        memberInfoDisposable?.dispose()
    }


    /**
     * viewModelScope is cancelled by the framework on clear, but the Rx subscription is not, so it
     * is disposed here.
     */
    override fun onCleared() {
        super.onCleared()

        dongsenJob?.cancel()
        memberInfoDisposable?.dispose()
    }
}
