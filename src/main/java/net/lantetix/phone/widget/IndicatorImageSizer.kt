/*
 * Holds the pixel sizes of the icons drawn on an IndicatorImage, filled from dimension resources
 * by applySizeMode. Every field starts at 0 until applySizeMode runs, so it must be called before
 * the sizes are read. Calling it again with another mode overwrites them. The modes differ only in
 * the adult, player and playable icon sizes. The right-bottom margin, description height and badge
 * size are the same for every mode.
 */
package net.lantetix.phone.widget

import android.content.res.Resources
import net.lantetix.phone.R

class IndicatorImageSizer internal constructor(private val image: IndicatorImage) {

    internal var listIconWidth: Int = 0
    internal var listIconHeight: Int = 0
    internal var adultIconWidth: Int = 0
    internal var adultIconHeight: Int = 0
    internal var playerIconWidth: Int = 0
    internal var playerIconHeight: Int = 0
    internal var playableIconWidth: Int = 0
    internal var playableIconHeight: Int = 0
    internal var badgeIconWidth: Int = 0
    internal var badgeIconHeight: Int = 0
    internal var rightBottomMargin: Int = 0
    internal var descriptionHeight: Int = 0

    internal fun applySizeMode(mode: IndicatorImage.ViewMode) {
        // Resources come from the image's context, and getDimensionPixelSize converts each
        // dimension to whole pixels for that context's display metrics.
        val res: Resources = image.context.resources
        when (mode) {
            IndicatorImage.ViewMode.LARGE -> {
                adultIconWidth = res.getDimensionPixelSize(R.dimen.list_adult_icon_width)
                adultIconHeight = res.getDimensionPixelSize(R.dimen.list_adult_icon_height)
                rightBottomMargin = res.getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin)
                playerIconWidth = res.getDimensionPixelSize(R.dimen.list_player_icon_width_height_l)
                // Player and playable icons are square: each height reuses the width just read.
                playerIconHeight = playerIconWidth
                playableIconWidth = res.getDimensionPixelSize(R.dimen.list_playable_icon_width_height_l)
                playableIconHeight = playableIconWidth
            }

            IndicatorImage.ViewMode.MEDIUM -> {
                adultIconWidth = res.getDimensionPixelSize(R.dimen.list_adult_icon_width_s)
                adultIconHeight = res.getDimensionPixelSize(R.dimen.list_adult_icon_height_s)
                rightBottomMargin = res.getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin)
                playerIconWidth = res.getDimensionPixelSize(R.dimen.list_player_icon_width_height_m)
                playerIconHeight = playerIconWidth
                playableIconWidth = res.getDimensionPixelSize(R.dimen.list_playable_icon_width_height_m)
                playableIconHeight = playableIconWidth
            }

            else -> {
                adultIconWidth = res.getDimensionPixelSize(R.dimen.list_adult_icon_width_s)
                adultIconHeight = res.getDimensionPixelSize(R.dimen.list_adult_icon_height_s)
                rightBottomMargin = res.getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin)
                playerIconWidth = res.getDimensionPixelSize(R.dimen.list_player_icon_width_height_s)
                playerIconHeight = playerIconWidth
                playableIconWidth = res.getDimensionPixelSize(R.dimen.list_playable_icon_width_height_s)
                playableIconHeight = playableIconWidth
            }
        }

        // Set after the when, so every mode gets the same description height and a square badge
        // sized from one dimension.
        descriptionHeight = res.getDimensionPixelSize(R.dimen.album_description_height)
        badgeIconWidth = res.getDimensionPixelSize(R.dimen.list_badge_icon_width_height)
        badgeIconHeight = badgeIconWidth

    }
}
