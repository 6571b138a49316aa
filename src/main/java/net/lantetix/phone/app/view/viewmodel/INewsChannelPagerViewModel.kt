/*
 * Defines the news channel pager view model. Each request method fetches tabs, sub-channel news,
 * weather, the real-time hot list, temp codes or navigation web links, and the results arrive
 * through LiveData. The view model also serves as a per-id store: sub-channel lists and last focus
 * positions are saved and read back by id. freeInvisibleCache receives the ids still on screen.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean

interface INewsChannelPagerViewModel : ILoadingViewModel {
    val tabList: LiveData<List<TabBean>>
    /**
     * Nullable LiveData here and below, so observers must allow for null values.
     */
    val subChannelCompletedId: LiveData<Long?>
    val subChannelNewsClick: LiveData<SubChannelClickData?>
    val isReadyToEnterWeatherChannel: LiveData<Long>
    val realTimeList: LiveData<List<RealTimeBean>?>
    val tempCode: LiveData<MemberXTempCodeBean>
    val petTempCode: LiveData<MemberXTempCodeBean>
    val naviWebView: LiveData<NaviWebBean?>
    val preloadMoodIcon: LiveData<Unit?>
    /**
     * MutableLiveData, so code outside the view model can set the weather channel, unlike the
     * read-only fields above.
     */
    val weatherChannel: MutableLiveData<SingleChannelBean>

    /**
     * Declared var, so views may assign viewPagerId, m1Json and rootId directly.
     */
    var viewPagerId: Int
    var m1Json: String?
    var rootId: Int
    fun requestChannelSubscription()
    fun cancelNaviWebView()

    /**
     * Returns a list of nullable SubChannelBean, as getSubChannelList does, although
     * setSubChannelList accepts only non-null elements. Readers must therefore handle null
     * entries.
     */
    fun getShortcutCategoryList(id: Long): List<SubChannelBean?>

    /**
     * 暫存最後focus的位置
     */
    fun getCachedFocusPosition(tabId: Long): Int

    fun setCachedFocusPosition(tabId: Long, position: Int)

    /**
     * @param visibleIds 畫面上可見的subChannel id
     */
    fun freeInvisibleCache(visibleIds: List<Long>)
    /**
     * 根據id去存subChannel的資料
     */
    fun setSubChannelList(id: Long, list: List<SubChannelBean>)
    /**
     * 根據id去取subChannel的資料
     */
    fun getSubChannelList(id: Long): List<SubChannelBean?>
    /**
     * 根據id去查詢是否曾經成功拿到subChannel的資料
     */
    fun hasSubChannel(id: Long?): Boolean
    /**
     * 拿最新的 Tab 選單
     */
    fun requestTabMenuAndMoodList()
    /**
     * 由小分頁 Fragment 發起拿取新聞資料
     */
    fun requestSubChannel(m2Position: Int, tabBean: TabBean, isFocus: Boolean)

    /**
     * 取得氣象資料
     */
    fun requestWeatherChannel(tabId: Long)

    /**
     * 取得熱搜榜單
     */
    fun requestRealTime()

    /**
     * 取得雷達登入碼，進入會員狀態的MemberX
     */
    fun requestTempCode()

    /**
     * 進入寵物登入狀態的MemberX
     */
    fun requestPetTempCode()

    /**
     * 取得導航網址
     */
    fun requestNaviWebView()

    /**
     * 通知 ViewModel 小分頁Fragment被點到的新聞
     */
    fun notifySubChannelNewsClicked(tabBean: TabBean, subChannelId: Long, subChannelPos: Int)

    /**
     * 更新選單的訂閱頻道
     */
    fun updateChannelSubscription(sortedIdList: List<Long>, hiddenIdList: List<Long>)
}
