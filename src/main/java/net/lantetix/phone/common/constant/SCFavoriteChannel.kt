/*
 * Favorite channel showcase: its shown-flag preference key and image resource.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCFavoriteChannel : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_favorite_channel"
    override val imageResId: Int = R.drawable.main_bg_showcase_favorite_channels
}
