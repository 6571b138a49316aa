/*
 * Event player gesture showcase: the preference key marking it shown and its image.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCEventPlayer : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_event_player_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_jungle_voice_swipe
}
