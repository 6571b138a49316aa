/*
 * Styles a collect-task button with white regular text; daily tasks get a highlight colour
 * background, others a highlight drawable.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

data class CollectTask(private val isDailyTask: Boolean) : MemberTaskButtonStyle(
    textAppearance = R.style.main_regular_white_xs,
    backgroundResId = when (isDailyTask) {
        true -> R.color.main_et_highlight
        else -> R.drawable.main_bg_solid_button_highlight_light_xs
    }
)
