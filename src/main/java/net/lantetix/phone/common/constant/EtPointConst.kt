/*
 * Holds the integer codes for a points-task feature: task groups and their progress, task types
 * and states, progress percentages, task-index ranges for sharing and reading, and redeem states.
 * All are compile-time constants, and only the task-group pair has an annotation that lint can
 * check.
 */
package net.lantetix.phone.common.constant

import androidx.annotation.IntDef

object EtPointConst {

    /**
     * Negative, so it cannot clash with any task index declared below, since all of those are
     * positive.
     */
    const val TASK_INDEX_UNKNOWN = -1

    const val MAX_DISPLAY_TASKS = 5

    /*
     *  目前總共兩種 Task Group:
     *  0. 瀏覽新聞
     *  1. 分享活動
     */
    const val READ_NEWS_TASK_GROUP = 0
    const val SHARE_CONTENT_TASK_GROUP = 1

    /**
     * Limits annotated Int values to 0 or 1, and with SOURCE retention the check runs only in lint
     * and leaves nothing at runtime.
     */
    @IntDef(READ_NEWS_TASK_GROUP, SHARE_CONTENT_TASK_GROUP)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TaskGroup

    // Task Group 的進度狀態
    const val GROUP_TASK_IDLE = 0
    const val GROUP_TASK_PROCESSING = 1
    const val GROUP_TASK_FINISHED = 2

    const val SINGLE_TASK_PROGRESS_COMPLETED = 1

    const val TASK_TYPE_ONETIME = 0
    const val TASK_TYPE_DAILY = 1

    /**
     * Unknown and lock are negative, which keeps them apart from the 0 to 3 run of ordinary
     * states.
     */
    const val TASK_STATE_UNKNOWN = -1
    const val TASK_STATE_LOCK = -2
    const val TASK_STATE_IN_PROGRESS = 0
    const val TASK_STATE_COMPLETED = 1
    const val TASK_STATE_REWARDED = 2
    const val TASK_STATE_NOTIFIED = 3

    /*
     *  進行中: 單一任務達成的進行中
     *  完成: 單一任務達成
     *  領取: 單一任務達成且已領取
     */
    const val TASK_PROGRESS_PERCENT_INIT = 0
    const val TASK_PROGRESS_PERCENT_COMPLETED = 100

    // ==========================================================
    // 分享任務與 Index
    // ==========================================================
    const val TASK_EMPTY_COUNT = 0

    /**
     * 分享任務,起始於 111 (群).
     */
    const val TASK_INDEX_SHARE = 111
    /**
     * Read as inclusive, 111..115 covers five indices, and the start equals TASK_INDEX_SHARE.
     */
    const val SHARING_TASK_INDEX_RANGE_START = 111
    const val SHARING_TASK_INDEX_RANGE_END = 115

    /**
     * 登入任務,起始於 120 (群).
     */
    const val TASK_INDEX_LOGIN = 120
    /**
     * Pet indices 1 and 2 share their values with constants such as TASK_TYPE_DAILY and
     * TASK_STATE_COMPLETED, so only the field being compared tells them apart.
     */
    const val PET_TASK_INDEX_FIRST_LOGIN = 1
    const val PET_TASK_INDEX_PROFILE = 2

    /**
     * 閱讀任務,起始於 121 (群).
     */
    const val TASK_INDEX_READ_NEWS = 121
    /**
     * Read as inclusive, 121..170 gives fifty reading indices, and the start equals
     * TASK_INDEX_READ_NEWS, one above TASK_INDEX_LOGIN.
     */
    const val READING_TASK_INDEX_RANGE_START = 121
    const val READING_TASK_INDEX_RANGE_END = 170

    /**
     * 手機號碼驗證任務.
     */
    const val TASK_INDEX_PHONE_VERIFICATION = 1005

    /**
     * 個人資訊填寫完成任務：姓名、email、地區、出生年月日、性別
     */
    const val TASK_INDEX_PROFILE = 1006

    /**
     * 聯絡資訊填寫完成任務：電話號碼、地區、地址
     */
    const val TASK_INDEX_CONTACT = 1007

    /**
     * 綁定 ETMall 會員帳號任務：使用 ETMall 綁定過會員亦可領取
     */
    const val TASK_INDEX_BIND_ETMALL = 1010

    // ==========================================================
    // 商品領取狀態
    // ==========================================================

    const val REDEEM_ITEM_UNUSED = 0
    const val REDEEM_ITEM_USED = 1

    /**
     * 兌換狀態.
     * 1 為一般狀態
     */
    const val REDEEM_STATE_NORMAL = 1
}
