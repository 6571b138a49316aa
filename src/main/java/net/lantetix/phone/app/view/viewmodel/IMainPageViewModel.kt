/*
 * Sets out what a main-page view model must offer activities in every app flavor. Its methods open
 * primary, secondary and menu-type pages, request member info and banners, and drive start-up,
 * reload and cancellation. The UI observes page selection, tab messages, loading, live state,
 * fullscreen mode, shortcuts and campaign menus as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.utils.Event

/**
 * The view model for sub main activity,
 * which is called by activities in different app flavor
 */
interface IMainPageViewModel {
    /** 點開半頁廣告 */
    fun enterPrimaryPage(pageKind: Int, bundle: Bundle)

    /** 選單延伸出去的廣告被點到 */
    fun enterSecondaryPage(campaign: MenuCampaignBean)

    /** 點電影城 */
    fun enterMenuTypePage(menuType: String)

    fun requestMemberInfo()
    fun requestDongsenBanner()
    fun initPages()
    fun invalidateFullscreenMode()
    fun reloadPage()
    fun startUp()
    fun cancelAll()
    /**
     * Deep Launch 要切到的選單項目代碼，若是找不到index就不要切過去
     */
    val deepLaunchMenuType: LiveData<String>

    fun scrollToTop()

    /**
     * 選單上方的ViewPager選到的頁面, contentTypeFeature [RequestConst.Companion.CategoryOption]
     */
    val pageSelector: LiveData<PageSelector>
    val tabMessage: LiveData<TabMessageBean>
    /**
     * Shares its name with the scrollToTop function; Kotlin allows this because one is a property
     * and one a function. Observers get only a Unit signal, with no payload.
     */
    val scrollToTop: LiveData<Unit>
    /**
     * 通常是等 memberInfo 好了就放 Unit
     */
    val memberInfoReady: LiveData<Unit>
    val loadingState: LiveData<UiLoadingState>
    val liveState: LiveData<LiveState>
    val isFullscreen: LiveData<Boolean>
    /**
     * 已訂閱的快捷選單
     */
    val shortcutList: LiveData<List<Int>>
    /**
     * 專題廣告列
     */
    val dongsenBanner: LiveData<DongsenBannerBean>

    /**
     * 可選單顯示的 快捷廣告列
     */
    val campaignList: LiveData<List<MenuCampaignBean>>
    /**
     * Unlike campaignList, each click is delivered wrapped in Event rather than as a bare bean.
     */
    val clickCampaign: LiveData<Event<MenuCampaignBean>>
    /**
     * A plain List, not LiveData, so readers get the current contents and are not told of later
     * changes.
     */
    val campaignPageList: List<IAdapterData>
    /**
     * Takes a Long, the same type ILiveListViewModel.getNextLiveTime returns, so that result can
     * be passed straight in.
     */
    fun setNextLiveTime(time: Long)
    fun setLiveState(liveState: LiveState)
    fun checkLiveState(isCancelRequest: Boolean)
}
