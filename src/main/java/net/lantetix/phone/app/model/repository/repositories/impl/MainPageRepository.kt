/*
 * Holds the state for main-page navigation and the bottom-menu campaigns in LiveData, and
 * setUpRepo hands that state, together with callbacks, to a MainPageRequesting. getCampaign loads
 * the menu over Retrofit, tracked by a CompositeCall under reqTag, and drops unsupported menu
 * types. It then publishes the list along with the loading and response states, and may also fetch
 * a tab message through Rx. campaignPageList builds paged adapter items from the last published
 * list and caches them. The cache is cleared whenever a new list is published. switchMainPage
 * turns a page number into a PageSelector, using the focused campaign and the latest live state,
 * while cancelAll stops pending menu and tab message work.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toCampaign
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.model.repository.repositories.state.DataResponseState
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.flavor.utils.FlavorBottomNavigationItemProvider
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.Event
import net.lantetix.phone.utils.toEvent
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellPageBean
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainPageRepository(
    logTag: String
) : BaseRepository(logTag), IMainPageRepository {

    /**
     * The injected API model receives this repository's logTag as its parameter.
     */
    private val entryApiModel: Lazy<IEntryApiModel> =
        inject { parametersOf(logTag) }

    private val etPreference: Lazy<IEtPreference> =
        inject()

    /**
     * Tracks the in-flight menu call under reqTag, so that a later getCampaign or cancelAll can
     * cancel it.
     */
    private val compositeCall =
        CompositeCall()

    /**
     * Kept so that a repeated getCampaign or a cancelAll disposes of the previous tab message
     * subscription.
     */
    private var tabMessageDisposable: Disposable? = null

    /**
     * Set only through setLiveState, and read only when switchMainPage targets page 1.
     */
    private var liveState: LiveState = LiveState.None

    private val reqTag =
        EtStringUtils.buildReqTag("menu")

    private val campaignBeansLiveData =
        MutableLiveData<List<MenuCampaignBean>>()

    private val pageSelectorListLiveData =
        MutableLiveData<List<Int>>()

    private val tabMessageLiveData =
        MutableLiveData<TabMessageBean>()

    private val responseStateLiveData =
        MutableLiveData<DataResponseState>()

    private val loadingStateLiveData =
        MutableLiveData<UiLoadingState>()

    private val pageSelectorLiveData =
        MutableLiveData<PageSelector>()

    private val campaignEventLiveData =
        MutableLiveData<Event<MenuCampaignBean>>()

    private val menuTypeLiveData =
        SingleLiveData<String>()

    /**
     * Cache behind campaignPageList. An empty cache means the pages are rebuilt on the next read.
     */
    private val campaignPages =
        ArrayList<IAdapterData>()

    /**
     * Both the id and the type must match. A news campaign opens page 0 directly instead of being
     * emitted as a campaign event.
     */
    private fun MenuCampaignBean.isNewsCampaign(): Boolean =
        this.id == EtAppController.newsMenuId &&
                this.type == "a"

    // Debug entries for a live and a channel campaign
    private fun addFakeCampaign(list: MutableList<MenuCampaignBean>) {
        // Both entries use MODEL_ICON, so campaignPageList would put them in the icon grid. Their
        // types "j" and "k" route to page 1 in openCampaignPage.
        val liveVo = MenuRespVo()
        liveVo.type = "j"
        liveVo.title = "\u5047\u76f4\u64ad"
        liveVo.model = MenuRespVo.MODEL_ICON
        liveVo.id = 987L
        liveVo.isMenuShow = true
        list.add(liveVo.toCampaign())
        val channelVo = MenuRespVo()
        channelVo.type = "k"
        channelVo.title = "\u5047\u983b\u9053"
        channelVo.model = MenuRespVo.MODEL_ICON
        channelVo.id = 9876L
        channelVo.isMenuShow = true
        list.add(channelVo.toCampaign())
    }

    private fun cancelAll() {
        // The loading indicator is hidden before the state is set to Cancelled. onFailure returns
        // early for cancelled calls, so these are the last values observers see.
        loadingStateLiveData.value = UiLoadingState.hide(loadingStateLiveData.value)
        responseStateLiveData.value = DataResponseState.Cancelled
        compositeCall.cancelAll()
        tabMessageDisposable?.dispose()
    }

    internal fun openCampaignPage(campaignBean: MenuCampaignBean) {
        val type = campaignBean.type
        etLog.d("[openCampaignPage] $type. ${campaignBean.title}")
        // This check must come before the type switch, because a news campaign has type "a" and
        // would otherwise be emitted as an event.
        if (campaignBean.isNewsCampaign()) {
            switchMainPage(0, Bundle.EMPTY)
            return
        }
        // Types in the first group are left to observers of campaignEventLiveData. "h" opens page
        // 4, while "j" and "k" open page 1 with the default channel order for true and false
        // respectively.
        when (type) {
            "a", "e", "f", "g", "m", "n", "o", "p", "sp" -> campaignEventLiveData.value = campaignBean.toEvent()
            "h" -> switchMainPage(4, Bundle.EMPTY)
            "j" -> {
                val bundle = Bundle(1)
                bundle.putStringArrayList(
                    "net.lantetix.ETstar.LiveFrameTabFocusSort",
                    LiveState.getDefaultChannelId(true)
                )
                switchMainPage(1, bundle)
            }
            "k" -> {
                val bundle = Bundle(1)
                bundle.putStringArrayList(
                    "net.lantetix.ETstar.LiveFrameTabFocusSort",
                    LiveState.getDefaultChannelId(false)
                )
                switchMainPage(1, bundle)
            }
            else -> etLog.w("[openCampaignPage] unknown campaign $campaignBean")
        }
    }

    internal fun openMenuTypePage(menuType: String) {
        menuTypeLiveData.value = menuType
    }

    private fun reloadCampaign() {
        getCampaign()
    }

    /**
     * A page of -1 means "follow the focused bottom campaign". Any other value is used as the
     * target page as it is.
     */
    fun switchMainPage(page: Int, bundle: Bundle) {
        // A bundle without the sort key, such as Bundle.EMPTY, falls back to the default channel
        // list for false.
        val defaultChannelList =
            bundle.getStringArrayList("net.lantetix.ETstar.LiveFrameTabFocusSort") ?: LiveState.getDefaultChannelId(false)
        val isFromShortcut =
            bundle.getBoolean("net.lantetix.ETstar.EnterFromShortcut", false)
        val targetPage =
            when (page) {
                -1 -> {
                    // Example: if the focused campaign has type "k", the target is 1, and type "h"
                    // gives 4. Having no focused campaign, a news campaign or any other type gives
                    // 0.
                    val campaignList =
                        campaignBeansLiveData.value
                    val bottomSelectCampaign =
                        campaignList?.find { it.isFocus }
                    val selectType =
                        bottomSelectCampaign?.type ?: ""
                    when {
                        bottomSelectCampaign != null && !bottomSelectCampaign.isNewsCampaign() -> when (selectType) {
                            "j",
                            "k" -> 1
                            "h" -> 4
                            else -> 0
                        }
                        else -> 0
                    }
                }
                else -> page
            }
        // On the live page, a Living state supplies its own sort and overrides the channel list
        // taken from the bundle.
        val defaultChannelId =
            liveState.let { liveState ->
                if (targetPage == 1 &&
                    liveState is LiveState.Living
                ) {
                    liveState.sort
                } else {
                    defaultChannelList
                }
            }
        // A page of -1 only resolves to 0, 1 or 4, so Campaign and Leaderboard are reached only
        // through an explicit page number. Unknown numbers map to Others.
        val targetSelector =
            when (targetPage) {
                0 -> PageSelector.News
                1 -> PageSelector.Live(
                    defaultChannelId,
                    isFromShortcut
                )
                3 -> PageSelector.Leaderboard
                4 -> PageSelector.Member
                2 -> PageSelector.Campaign
                else -> PageSelector.Others
            }
        etLog.d("[switchMainPage] page kind $page, from ${pageSelectorLiveData.value} to $targetSelector")
        pageSelectorLiveData.value = targetSelector
    }

    override fun getCampaign() {

        // Get bottom navigation item list
        campaignPages.clear()
        // The LiveData is written only when the list differs, so observers are not notified again
        // for an equal list.
        val pageSelectorList = FlavorBottomNavigationItemProvider.pageSelectorList
        if (pageSelectorListLiveData.value != pageSelectorList) {
            pageSelectorListLiveData.value = pageSelectorList
        }

        // The tab message is requested only when shortcut bubbles are supported and the message
        // has not yet been shown. Any earlier subscription is disposed of first.
        if (EtAppController.isShortcutBubbleSupported() &&
            !etPreference.value.app().isTabMessageShown
        ) {
            // Get tab dialog
            tabMessageDisposable?.dispose()
            tabMessageDisposable = entryApiModel.value.rx().getTabMessage()
                .async()
                .subscribe(
                    { tabMessage -> tabMessageLiveData.value = tabMessage },
                    { throwable -> etLog.w("[getTabMessage] $throwable") }
                )
        }
        // Cancel unfinished call
        if (compositeCall.isRunning(reqTag)) {
            // A still-running menu call is cancelled and its loading indicator hidden before the
            // new one is shown, so every show is matched by a hide.
            compositeCall.cancel(reqTag)
            loadingStateLiveData.value = UiLoadingState.hide(loadingStateLiveData.value)
        }
        loadingStateLiveData.value = UiLoadingState.show(loadingStateLiveData.value)
        responseStateLiveData.value = DataResponseState.Loading
        // Get menu
        entryApiModel.value.getMenu(reqTag, compositeCall, object : Callback<ArrayList<MenuRespVo>> {
            override fun onResponse(call: Call<ArrayList<MenuRespVo>>, response: Response<ArrayList<MenuRespVo>>) {
                loadingStateLiveData.value = UiLoadingState.hide(loadingStateLiveData.value)
                // For unsuccessful HTTP responses Retrofit gives a null body. That becomes an
                // empty list and the Empty state.
                val respVoList: ArrayList<MenuRespVo>? = response.body()
                val campaignList = respVoList?.mapNotNull { respVo ->
                    if (EtAppController.isMenuTypeSupported(respVo.type)) {
                        respVo.toCampaign()
                    } else {
                        etLog.d("[getMenu] remove menu -> type ${respVo.type}, id ${respVo.id}, title ${respVo.title}")
                        null
                    }
                } ?: emptyList()
                responseStateLiveData.value =
                    if (campaignList.isEmpty()) DataResponseState.Empty else DataResponseState.Success
                // The page cache is cleared before the new list is published, so anyone reading
                // campaignPageList rebuilds it from this list.
                campaignPages.clear()
                campaignBeansLiveData.value = campaignList
            }

            override fun onFailure(call: Call<ArrayList<MenuRespVo>>, t: Throwable) {
                // A cancelled call changes nothing here, because cancelAll or getCampaign has
                // already updated the loading and response states.
                if (call.isCanceled) return
                loadingStateLiveData.value = UiLoadingState.hide(loadingStateLiveData.value)
                responseStateLiveData.value = DataResponseState.Error(t.toString())
                campaignPages.clear()
                campaignBeansLiveData.value = emptyList()
            }
        })

    }

    override val campaignPageList: List<IAdapterData>
        get() {
            // Returns the cached pages until getCampaign clears them.
            if (campaignPages.isNotEmpty()) {
                return campaignPages
            }
            val campaignBeanList: List<MenuCampaignBean> = campaignBeansLiveData.value ?: emptyList()
            val pageList: MutableList<IAdapterData> = mutableListOf()

            val cellCount = 10
            val cellList = mutableListOf<CampaignCellListBean>()

            var cellPageBean: CampaignCellPageBean
            val cellTableList: MutableList<MenuCampaignBean> = mutableListOf()
            val cellBannerList: MutableList<MenuCampaignBean> = mutableListOf()

            for (campaignBean in campaignBeanList) {
                // isCampaignShow is compared with false, so a null value is treated as shown.
                if (campaignBean.isCampaignShow == false) continue

                // Types "h" and "g" never appear on the campaign page. Campaigns whose model is
                // neither icon nor banner are dropped as well.
                if ("h" != campaignBean.type && "g" != campaignBean.type) {
                    if (campaignBean.model == MenuRespVo.MODEL_ICON) {
                        cellTableList.add(campaignBean)
                    } else if (campaignBean.model == MenuRespVo.MODEL_BANNER) {
                        cellBannerList.add(campaignBean)
                    }
                }
            }

            val size = cellTableList.size
            if (size > 0) {
                // Example: 23 icons give 2 full pages plus 1 more, so the ranges are 0–10, 10–20
                // and 20–23. With 20 icons the remainder is 0 and there are exactly 2 pages.
                var listSize = size / cellCount
                val remainder = size % cellCount
                if (remainder > 0) listSize += 1

                for (i in 0..listSize - 1) {
                    val fromIndex = cellCount * i
                    var toIndex = cellCount * (i + 1)
                    if (i == listSize - 1 && remainder > 0) {
                        toIndex = cellCount * i + remainder
                    }
                    // subList returns views backed by cellTableList. That list is not modified
                    // afterwards, so the views stay valid.
                    val list = cellTableList.subList(fromIndex, toIndex)
                    val cellListBean = CampaignCellListBean(i, list)
                    cellList.add(cellListBean)
                    etLog.d("[getCampaignPageList] page $i, from $fromIndex to $toIndex")
                }

                // All icon grid pages are wrapped into one CampaignCellPageBean at index 0, which
                // always comes before the banners.
                cellPageBean = CampaignCellPageBean(0, cellList)
                pageList.add(cellPageBean)
                etLog.d("[getCampaignPageList] first page with $size cells")
            }

            pageList.addAll(cellBannerList)
            etLog.d("[getCampaignPageList] banner count ${cellBannerList.size}")

            // If no items are produced, the cache stays empty, and every read rebuilds it from the
            // published list.
            campaignPages.addAll(pageList)
            return campaignPages
        }

    override fun setLiveState(liveState: LiveState) {
        // The state is only stored here. It takes effect at the next switchMainPage call to page
        // 1.
        this.liveState = liveState
    }

    override fun setUpRepo(): MainPageRequesting {
        // The callback for switching pages replaces a null bundle with Bundle.EMPTY before calling
        // switchMainPage.
        return MainPageRequesting(
            campaignBeansLiveData,
            pageSelectorListLiveData,
            tabMessageLiveData,
            loadingStateLiveData,
            responseStateLiveData,
            ::reloadCampaign,
            ::cancelAll,
            { page, bundle -> switchMainPage(page, bundle ?: Bundle.EMPTY) },
            pageSelectorLiveData,
            ::openCampaignPage,
            campaignEventLiveData,
            ::openMenuTypePage,
            menuTypeLiveData,
        )
    }

}
