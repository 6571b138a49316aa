package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

/**
 * @param isDailyTask 是否屬於每日任務
 */
data class LockTask(val isDailyTask: Boolean) : MemberTaskButtonStyle(
    R.style.member_center_task_btn_disable,
    if (isDailyTask) R.color.common_brand_medium else R.drawable.main_bg_solid_button_disable_xs
)
