/*
 * Converts a point task list response into a PointTaskListBean. Each Info becomes a
 * PointTaskInfoBean, tasks rejected by testShouldDisplay are dropped, and the rest are wrapped
 * with the activation, expiry and mall URL fields. Required fields are forced with !!, so a null
 * among them throws NullPointerException during conversion.
 */
@file:JvmName("PointTaskListRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.utils.EtPointUtils
import timber.log.Timber

fun PointTaskListRespVo.Info.toInfoBean(): PointTaskInfoBean {
    return PointTaskInfoBean(
        id = id!!,
        title = title!!,
        description = description!!,
        type = type!!,
        sort = sort!!,
        rewards = rewards!!,
        startTime = startTimeSec.secToMillis(),
        endTime = endTimeSec.secToMillis(),
        actionUrl = actionUrl!!
    )
}

fun PointTaskListRespVo.toPointTaskList(): PointTaskListBean {
    val taskList = this.infoList!!
        .map { it.toInfoBean() }
        .filter(this@toPointTaskList::testShouldDisplay)
    return PointTaskListBean(
        infoList = taskList,
        activate = this.activate!!,
        expireTime = this.expireTime!!,
        etMallPrefix = this.etMallPrefix!!,
        etMallHistoryUrl = this.etMallHistoryUrl!!
    )
}

/**
 * 測試這個任務應該要不要顯示。
 *
 * 不在 [EtPointUtils.ID_MAP] 裡面的任務會被過濾掉，
 * 閱讀新聞任務與分享內容任務除外。
 *
 * @return 此任務要顯示回傳 true，否則 false。
 */
private fun PointTaskListRespVo.testShouldDisplay(task: PointTaskInfoBean): Boolean {
    // The map check below compares the raw id string, while the read-news and share-content checks
    // take the parsed int.
    val idIntOrNull = task.id.toIntOrNull()
    // A non-numeric id such as "abc" is logged and falls through to return false, so it is always
    // hidden.
    if (idIntOrNull == null) {
        Timber.d("[toPointTaskList]: Task index is null, ${task.id}.")
    } else {
        // 測試任務的 id 是不是在 map 裡面
        // 如果在 map 裡面就顯示這個任務
        // 或者不在 map 裡，但是是 [EtPointUtils.isReadNewsTask]/[EtPointUtils.isShareContentTask]
        val shouldDisplay = (task.id in EtPointUtils.ID_MAP.values) ||
                EtPointUtils.isReadNewsTask(idIntOrNull) ||
                EtPointUtils.isShareContentTask(idIntOrNull)
        if (!shouldDisplay) {
            Timber.d("[toPointTaskList]: Filtered out task: $task")
        }
        return shouldDisplay
    }
    // Only reached when the id could not be parsed as an Int.
    return false
}
