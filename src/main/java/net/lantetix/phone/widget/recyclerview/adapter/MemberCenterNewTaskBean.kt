/*
 * Holds one new-task row for the member center: activation, reward time, title, points,
 * description and its TaskItem event. It is exposed as adapter data of type 113, and its
 * identifier equals position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterNewTaskBean(
    val position: Long,
    val isActivated: Boolean,
    val rewardedTime: Long,
    val title: String,
    val point: Int,
    val description: String,
    val event: TaskItem,
    /**
     * 如果不為 null, 表示這個新手任務有先決任務
     */
    val dependencyText: String?
) : AdapterData {
    override val identifier: Long = position
    override val adapterDataType: Int get() = 113
}
