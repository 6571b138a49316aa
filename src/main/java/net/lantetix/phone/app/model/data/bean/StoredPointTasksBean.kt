package net.lantetix.phone.app.model.data.bean

/**
 * memberId and taskList can be replaced; expiredTime stays as constructed.
 */
data class StoredPointTasksBean(
    var memberId: String,
    var taskList: List<Task>,
    val expiredTime: Long
) {

    /* *
     * 任務資料結構
     * 1. tid
     *      任務 id
     * 2. type
     *      任務類別
     * 3. state
     *      任務狀態
     */
    data class Task(
        val tid: String,
        val type: Int,
        val state: Int
    )
}
