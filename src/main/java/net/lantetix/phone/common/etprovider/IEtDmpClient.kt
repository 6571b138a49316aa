package net.lantetix.phone.common.etprovider

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo

/**
 * Provides dmp client behavior
 */
interface IEtDmpClient {

    /** Entry方法 */
    fun sendEntry()

    /** Leave方法 */
    fun sendLeave()

    /**
     * Item方法
     * @param eventType 必填，動作類別
     * @param isDalemon tracking tag in ipInfo
     * @param title 頁面標題
     * @param uri 頁面連結
     * @param referrerUri 選填，referrer
     * @param item 必填，內容資料物件
     */
    fun sendItem(
        eventType: String,
        isDalemon: Boolean,
        title: String?,
        uri: String?,
        referrerUri: String?,
        item: DmpReqVo.Page.Item
    )

    /**
     * sendCategory 專欄方法
     *
     * @param isDalemon tracking tag in ipInfo
     * @param category 內容資料物件
     */
    fun sendCategory(isDalemon: Boolean, category: DmpReqVo.Page.Category)

    /**
     * sendCampaign
     *
     * @param eventType 必填，動作類別
     * @param campaign 必填，內容資料物件
     */
    fun sendCampaign(
        eventType: String,
        campaign: DmpReqVo.Page.Campaign
    )

    /**
     * linkItem方法
     * @param isDalemon tracking tag in ipInfo
     * @param title 頁面標題
     * @param uri  頁面連結
     * @param item 必填，內容資料物件
     */
    fun sendLinkItem(
        isDalemon: Boolean,
        title: String?,
        uri: String?,
        item: DmpReqVo.Page.Item
    )

    /**
     * 搜尋方法
     * @param query 搜尋關鍵字
     */
    fun sendSearch(query: String)

    /**
     * Push 推播
     *
     * @param pushAction 動作
     * @param type 推播類型
     * @param title 推播標題
     * @param pushId 推播訊息ID
     * @param url 推播連結
     */
    fun sendPush(
        pushAction: String,
        pushId: Long,
        title: String,
        type: String,
        url: String
    )

    /**
     * Shortcut 主選單捷徑
     *
     * @param shortcutIndex 捷徑位置
     * @param title 名稱
     */
    fun sendShortcut(shortcutIndex: Int, title: String)

    /**
     * isSaved marks whether item id was saved or unsaved. isDalemon is the same tracking tag as in
     * sendItem.
     */
    fun sendNewsSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String)

    fun sendVideoSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String)

    /**
     * Takes a time in milliseconds and returns it as a String. The format is set by the
     * implementing class.
     */
    fun parseDate(timeInMilliSecs: Long): String
}
