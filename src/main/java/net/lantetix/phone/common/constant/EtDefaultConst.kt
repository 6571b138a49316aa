/*
 * Supplies default values for bean fields and UI state when data is missing or not yet loaded.
 * Many defaults are sentinels rather than real values: -1 for an invalid index or id,
 * Int.MIN_VALUE for temperature, PM2.5 and resource id, and Int.MAX_VALUE for the app bar offset,
 * so readers should compare against the constant before using the number.
 */
package net.lantetix.phone.common.constant

/**
 * 一般性使用的預設值常數
 */
object EtDefaultConst {
    /**
     * 一般性字串預設值
     */
    const val STR_TEXT = ""
    const val STR_MEMBER_SEX = "n"
    /**
     * Text form of the same time as INT_POINT_TASKS_EXPIRE_HOUR (3) and
     * INT_POINT_TASKS_EXPIRE_MINUTE (0); change all three together.
     */
    const val STR_POINT_TASKS_EXPIRE_TIME = "03:00"

    //Boolean Default relate ----------------------------------------------------------------------------------------------------//
    const val BOOL_IS_ACTIVATED = false
    const val BOOL_IS_FULL_GA_SCREEN = true
    const val BOOL_IS_ADVANCE = false
    const val BOOL_IS_ADULT = false
    const val BOOL_IS_REPECHAGE = false
    const val BOOL_IS_VIDEO = false
    const val BOOL_IS_PINNED = false
    const val BOOL_IS_HAVEREAD = false

    //Global Data--------------------------------------------------------------------------------------------------------------
    const val BOOK_IS_ETMALL_BOUND_INVALID = true

    // 有無版權宣告
    const val BOOL_COPYRIGHT: Boolean = true
    const val BOOL_IS_PRIMARY_ACCOUNT: Boolean = false

    // 無訊息版權宣告
    const val STR_COPYRIGHT_MESSAGE: String = ""
    /**
     * JSON text of an empty array, so a parser given this default yields an empty list.
     */
    const val JSON_STR_EMPTY_LIST: String = "[]"

    // 點數任務過期時間
    const val INT_POINT_TASKS_EXPIRE_HOUR: Int = 3
    const val INT_POINT_TASKS_EXPIRE_MINUTE: Int = 0

    const val INT_AREA: Int = 35

    // 排行預設值
    const val INT_RANKING_EMPTY: Int = 0

    // 無效的索引預設值
    const val INT_INVALID_POS: Int = -1
    const val INT_INVALID_SHORTCUT_POS: Int = -1


    //News Data--------------------------------------------------------------------------------------------------------------
    const val INT_ID: Int = 0
    /**
     * Declared as Short despite the INT_ prefix, so assigning it to an Int needs an explicit
     * conversion.
     */
    const val INT_KIND: Short = 1
    const val INT_SORT: Int = 0
    const val INT_PRICE: Int = 0
    const val INT_RETRY_COUNT: Int = 0
    const val INT_QUANTITY: Int = 0



    const val LONG_ID: Long = 0
    const val LONG_TIME: Long = 0

    //Recycle Default --------------------------------------------------------------------------------------------------------------

    // AppBar 的預設偏移值
    const val INT_APP_BAR_OFFSET = Int.MAX_VALUE
    const val BOOL_IS_APP_BAR_EXPANDED = true // 預設全展開
    const val LONG_DEEPLINK_ID = -1L
    // 負數的 positions
    const val LONG_CONTINUE_PLAY_POSITION = -1L


    //Default Bean --------------------------------------------------------------------------------------------------------------
    //ErrorBean
    const val INT_ERROR_CODE = 1
    const val INT_ERROR_POINT = -1

    //PointData
    const val INT_POINT = 0

    //Benefit Bean
    const val INT_EHSCOIN: Int = 0
    const val INT_BENEFIT_TYPE: Int = -1

    // Voting Bean
    const val INT_VOTES_COUNT = 0
    const val INT_VOTE_MAX = 0

    //Json ? to Int
    const val INT_FALSE: Int = 0
    const val INT_TRUE: Int = 1
    /**
     * -2 and -3 differ from INT_ERROR_POINT (-1), keeping initial, invalid and error point states
     * apart.
     */
    const val INT_INIT_POINT = -2
    const val INT_INVALID_POINT = -3
    const val INT_COUNT = 0

    //初始溫度
    const val INT_TEMPERATURE = Int.MIN_VALUE //-2147483648
    //PM 2.5指數
    const val INT_PM25 = Int.MIN_VALUE //-2147483648

    // 資源 Id
    const val INT_RES_ID = Int.MIN_VALUE //-2147483648

    // 會員權限版本
    const val INT_MEMBER_VERSION = 1
    const val INT_APP_VERSION = 0
    const val INT_MEMBER_LEVEL = 0

    // 國家Id
    const val INT_COUNTRY_ID_TAIWAN: Int = 1

    // Facebook 留言板 Flag
    const val INT_FLAGS_FB_COMMENT_BOARD: Int = 1

    // 新聞類別
    const val INT_NEWS_KIND: Int = 0

    // 狀態
    const val BOOL_IS_FOCUS: Boolean = false
    const val BOOL_IS_EDITOR : Boolean = false
    const val BOOL_IS_HIDDEN: Boolean = false
    const val BOOL_NEED_PHONE_VERIFICATION: Boolean = false

    // 書籤專題預設值
    const val STR_BOOKMARK_CAMPAIGN = ""
}
