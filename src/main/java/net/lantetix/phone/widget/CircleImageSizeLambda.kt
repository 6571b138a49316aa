/*
 * Supplies a value for a CircleImageView on demand. markType 0 or 1 returns a pixel size from
 * dimension resources, and any other value runs the view's text-paint setup and returns its
 * result.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.R

class CircleImageSizeLambda(
    private val view: CircleImageView,
    private val markType: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (markType) {
            0 -> {
                getSizePx()
            }
            1 -> {
                getSizePx()
            }
            else -> {
                view.initTextPaint()
            }
        }
    }

    /**
     * 0 maps to the bottom margin dimension, and 1 maps to the avatar width and height dimension.
     */
    private fun getSizePx(): Int {
        return when (markType) {
            0 -> view.resources.getDimensionPixelSize(R.dimen.member_profile_avatar_des_bottom_margin)
            else -> view.resources.getDimensionPixelSize(R.dimen.member_profile_avatar_circle_width_height)
        }
    }
}
