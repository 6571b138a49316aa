/*
 * Draws a horizontal row of five star images for a rating, tinting each star past the rating with
 * a colour resource.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import net.lantetix.phone.R

class StarRatingView@JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Removes old stars first, so a repeated call rebuilds the row instead of appending to it;
     * starIndex is clamped to 0..5.
     */
    fun create(
            starIndex: Int,
            size: Int = resources.getDimensionPixelOffset(R.dimen.horoscope_star_width_height_small),
            margin: Int = resources.getDimensionPixelOffset(R.dimen.horoscope_star_margin_small),
            @ColorRes unselectedColorResId: Int = R.color.common_brand_light
    ) {
        removeAllViews()
        val selected = when {
            starIndex >= 5 -> 5
            starIndex <= 0 -> 0
            else -> starIndex
        }
        for (i in 0..4) {
            val imageView = ImageView(context).apply {
                setImageResource(R.drawable.ui_star)
                // A star whose index is at or above the clamped rating gets the unselected tint:
                // with starIndex 3, stars 0 to 2 keep the drawable's colours and stars 3 and 4 are
                // tinted.
                if (i > selected - 1) setColorFilter(ContextCompat.getColor(context, unselectedColorResId))
            }
            val params =  LayoutParams(size, size).apply {
                // Only the first four stars get a right margin, so no gap trails the last star.
                if (i != 4) setMargins(0, 0, margin, 0)
            }
            imageView.layoutParams = params
            addView(imageView)
        }
    }
}
