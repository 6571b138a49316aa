package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

/**
 * 去完成按鈕狀態
 */
data class GoTask(
    val isDailyTask: Boolean
) : MemberTaskButtonStyle(
  textAppearance = if (isDailyTask) R.style.main_regular_white_xs else R.style.main_regular_brand_xs,
  backgroundResId = if (isDailyTask) R.color.common_secondary_1st else R.drawable.main_bg_solid_button_secondary_light_xs
)
