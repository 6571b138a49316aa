/*
 * Leaderboard showcase: its shown-flag preference key and image resource.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCLeaderboard : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_leaderboard"
    override val imageResId: Int = R.drawable.main_bg_showcase_leaderboard
}
