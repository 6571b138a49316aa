package net.lantetix.phone.common.adapterdata

import net.lantetix.module.common.widget.IAdapterData

/**
 * 新聞項目資料介面，用於設定 [RecyclerView.Adapter] 中 item 的資料
 */
interface AdapterData : IAdapterData {

    /**
     * 此項目資料的類別
     */
    override val adapterDataType: @Companion.Type Int

    /**
     * 定義伴生物件，包含各種項目類型的常數
     */
    companion object {

        /**
         * 負責定義列舉 [Type] 的封裝，包含各種項目類型及用於 Violation、Lint 等程式警告
         */
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
        annotation class Type

        /**
         * 無法辨別的資料項目類型
         */
        const val TYPE_UNKNOWN = -1 // 無法辨別的資料項目類型

        /**
         * 代表廣告的資料項目類型
         */
        const val TYPE_AD = 0 // 代表廣告的資料項目類型

        /**
         * 代表資料來源的資料項目類型
         */
        const val TYPE_NEWS = 20 // 代表資料來源的資料項目類型

        /**
         * 代表假的資料類型，在 [java.util.List] 前後端加上佔位資料，用以配合 [androidx.paging] 及 [androidx.recyclerview] 實現滑動功能
         */
        const val TYPE_DUMMY_NEWS = 21

        /**
         * 代表子頻道的資料項目類型的資料項目類型
         */
        const val TYPE_SUB_CHANNELS = 10 // 代表子頻道的資料項目類型

        /**
         * 代表子頻道的資料項目類型的資料項目類型
         */
        const val TYPE_SUB_CHANNEL = 11 // 代表子頻道的資料項目類型

        /**
         * 代表視頻的資料項目類型
         */
        const val TYPE_VIDEO = 40 // 代表視頻的資料項目類型

        /**
         * 代表直播的資料項目類型
         */
        const val TYPE_LIVE = 41 // 代表直播的資料項目類型

        /**
         * 代表頻道的資料項目類型
         */
        const val TYPE_CHANNEL = 42 // 代表頻道的資料項目類型

        /**
         * 代表報導的資料項目類型
         */
        const val TYPE_COVERAGE = 50 // 代表報導的資料項目類型

        /**
         * 代表報導裡面的新聞項目的資料項目類型
         */
        const val TYPE_COVERAGE_NEWS = 51 // 代表報導裡面的新聞項目的資料項目類型

        /**
         * 代表 Tag 頁面的資料項目類型
         */
        const val TYPE_TAG = 60 // 代表 Tag 頁面的資料項目類型

        /**
         * 代表小類加號(新增)按鈕的資料項目類型
         */
        const val TYPE_SUBCATEGORY_ADD = 70 // 代表小類加號(新增)按鈕的資料項目類型

        /**
         * 代表小類角標的資料項目類型
         */
        const val TYPE_SUBCATEGORY_BADGE = 71 // 代表小類角標的資料項目類型

        /**
         * 天氣的資料項目類型
         */
        const val TYPE_WEATHER = 80 // 天氣的資料項目類型

        /**
         * 專題的資料項目類型
         */
        const val TYPE_CAMPAIGN = 90

        /**
         * 專題頁的資料項目類型
         */
        const val TYPE_CAMPAIGN_PAGE = 91

        /**
         * 專題頁cell的資料項目類型
         */
        const val TYPE_CAMPAIGN_CELL = 92

        /**
         * 紅利點數回饋規則說明的資料項目類型
         */
        const val TYPE_POINT_REWARD_HISTORY = 100

        /**
         * 紅利點數兌換抽獎說明的資料項目類型
         */
        const val TYPE_POINT_REDEEM_HISTORY = 101

        /**
         * 戲劇專輯的資料項目類型
         */
        const val TYPE_ALBUM = 30

        /**
         * 會員中心 Header 的資料項目類型
         */

        const val TYPE_MEMBER_CENTER_HEADER = 110

        /**
         * 會員中心捷徑的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_SHORTCUT = 111

        /**
         * 會員中心左選單分隔線的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_SEPARATOR = 112

        /**
         * 會員中心二級選單新目標 Badge 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_NEW_TASK = 113

        /**
         * 會員中心二級選單 Header 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_DAILY_TASK_LIST = 114

        /**
         * 會員中心二級選單單項任務的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_DAILY_TASK = 115

        /**
         * 會員中心二級選單 Header 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_POINT_SHOP_LIST = 116

        /**
         * 會員中心二級選單單項點數商店的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_POINT_SHOP = 117

        /**
         * 會員中心二級選單Real time搜索 Header 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_REAL_TIME = 118

        /**
         * 會員中心二級選單 Header 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_REDEMPTION_LIST = 119

        /**
         * 會員中心二級選單單項兌換抽獎的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_REDEMPTION = 120

        /**
         * 會員中心二級選單單項折扣碼的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_DISCOUNT = 121

        /**
         * 會員中心二級選單 Header 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST = 122

        /**
         * 會員中心二級選單單項好康優惠的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_BENEFIT_SHOP = 123

        /**
         * 會員中心二級選單寶箱的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_POINT_TREASURE = 124

        /**
         * 會員中心啟動寵物 App 的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_PET_APP_LAUNCH = 125

        /**
         * 會員中心寵物 App 區塊的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_PET_APP_AREA = 126

        /**
         * 會員中心導覽網頁的資料項目類型
         */
        const val TYPE_MEMBER_CENTER_NAVI_WEB = 127

        /**
         * 小工具設定類型
         */
        const val TYPE_WIDGET_SETTING = 130

        /**
         * 發票應用小工具類型
         */
        const val TYPE_WIDGET_INVOICE = 131

        /**
         * 星座應用小工具類型
         */
        const val TYPE_WIDGET_HOROSCOPE = 132

        /**
         * 塔羅牌應用小工具類型
         */
        const val TYPE_WIDGET_TAROT = 133

        /**
         * 搜尋自動完成頻道的資料項目類型
         */
        const val TYPE_SEARCH_AUTOCOMPLETE = 180

        /**
         * 代表塔羅牌的資料項目類型
         */
        const val TYPE_TAROT = 150

        /**
         * 代表塔羅牌挑選的資料項目類型
         */
        const val TYPE_TAROT_CHOOSE = 151

        /**
         * 代表塔羅牌結果的資料項目類型
         */
        const val TYPE_TAROT_RESULT = 152

        // 代表簡單項目的資料項目類型
        const val TYPE_SIMPLE_ITEM = 160

        /**
         * 代表活動參與者的資料項目類型
         */
        const val TYPE_EVENT_PARTICIPANT = 170

        /**
         * 代表頻道星座的資料項目類型
         */
        const val TYPE_CHANNEL_HOROSCOPE = 140
    }
}
