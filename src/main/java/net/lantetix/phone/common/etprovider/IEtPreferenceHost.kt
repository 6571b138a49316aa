package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtBasePreference.IEditor

/**
 * Interface for underlying shared preferences provider
 */
interface IEtPreferenceHost {
    fun default_(): IEditor

    /**
     * 開發用的記錄方案
     *
     * @return PREF_DEVELOP
     */
    fun develop(): IEditor

    /**
     * tab主選單是否被隱藏
     *
     * @return PREF_TAB_SETTINGS_HIDE
     */
    fun tabSettingsHide(): IEditor

    /**
     * tab主選單是否已經顯示
     *
     * @return PREF_TAB_SETTINGS_DISPLAYED
     */
    fun tabSettingsDisplayed(): IEditor

    /**
     * 存放推播設定
     *
     * @return PREF_PUSH
     */
    fun push(): IEditor

    /**
     * 存放推播訊息
     *
     * @return PREF_CLOUD_MESSAGE
     */
    fun cloudMessage(): IEditor

    /**
     * 儲存寵物會員資訊
     *
     * @return PREF_PET_MEMBER
     */
    fun petMember(): IEditor

    /**
     * 統一會員資訊
     *
     * @return PREF_MEMBERX
     */
    fun memberX(): IEditor

    /**
     * 會員任務資訊
     *
     * @return PREF_MEMBER_TASK
     */
    fun memberTask(): IEditor

    /**
     * 緩存定位資訊
     *
     * @return PREF_LOCATION
     */
    fun location(): IEditor

    /**
     * 活動投票紀錄
     *
     * @return PREF_EVENT
     */
    fun event(): IEditor

    /**
     * 場內廣告狀態
     *
     * @return PREF_LANTETIX_AD
     */
    fun ad(): IEditor

    /**
     * 封面廣告狀態
     *
     * @return PREF_LANTETIX_AD_COVER
     */
    fun coverAd(): IEditor

    /**
     * 動態頭圖廣告狀態
     *
     * @return PREF_LANTETIX_SHOWCASE
     */
    fun showcase(): IEditor

    /**
     * 影音廣告狀態
     *
     * @return PREF_LANTETIX_VIDEO
     */
    fun video(): IEditor

    /**
     * 免廣告註冊資格
     *
     * @return PREF_PREMIUM
     */
    fun premiumn(): IEditor
}
