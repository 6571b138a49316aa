/*
 * Groups daily-task rows under one adapter item of type 114: the outer bean holds a replaceable
 * list of DailyTaskInfoBean entries, each itself adapter data of type 115 keyed by its own
 * position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.ITaskMonitor

data class MemberCenterDailyTaskBean(
    val position: Long,
    var infoList: List<DailyTaskInfoBean>
) : AdapterData {
    /**
     * Set once from position at construction, so replacing infoList never changes this identifier.
     */
    override val identifier: Long = position
    override val adapterDataType: Int get() = 114

    data class DailyTaskInfoBean(
        val position: Long,
        val id: String,
        val isActivated: Boolean,
        val rewardedTime: Long,
        val taskState: Int,
        val title: String,
        val description: String,
        val rewards: Int,
        val taskProgress: ITaskMonitor.TaskProgress,
        /**
         * 如果不為 null, 表示這個 pk 任務有先決任務
         */
        val dependencyText: String?
    ) : AdapterData {
        override val identifier: Long = position
        override val adapterDataType: Int get() = 115
    }
}
