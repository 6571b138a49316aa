/*
 * Builds a task button style that always uses the disabled button style, with a second argument
 * set by the flag: true passes a color resource and false passes a drawable resource.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

data class RewardedTask(val isDailyTask: Boolean) : MemberTaskButtonStyle(
        R.style.member_center_task_btn_disable,
        if (isDailyTask) R.color.common_brand_medium else R.drawable.main_bg_solid_button_disable_xs
)
