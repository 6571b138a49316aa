/*
 * Mood voting showcase, listed by SCNewsContentAction only when the mood function is enabled.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCMoodVoting : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_mood_voting"
    override val imageResId: Int = R.drawable.main_bg_showcase_operation_tips_emoji
}
