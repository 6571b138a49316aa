/*
 * Player gesture showcase, the only one here that overrides displayOrientation, setting it to
 * landscape.
 */
package net.lantetix.phone.common.constant

import android.content.res.Configuration
import net.lantetix.phone.R

object SCPlayer : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_player_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_player_gesture
    override val displayOrientation: Int = Configuration.ORIENTATION_LANDSCAPE
}
