/*
 * Stacks two full-size CircleImageViews in a FrameLayout: the back one always shows the default
 * avatar and the front one shows a supplied image. showForeground and showBackground make one of
 * them visible and hide the other with GONE. Stroke colour and width come from the switcher's
 * attributes and apply to both views. SwitcherImageViewTarget lets an image load drive the switch,
 * falling back to the default avatar when the result is null or the load fails.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import kotlin.jvm.JvmOverloads

import net.lantetix.phone.R

/**
 * 以 [CircleImageView] 实现的前景/背景切换 View.
 */
class CircleImageViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // region: states

    val foregroundImageView: CircleImageView = CircleImageView(context)

    /**
     * Added second, so it is on top while both are visible.
     */
    val backgroundImageView: CircleImageView = CircleImageView(context)

    // endregion

    // region: init

    init {
        // setup views
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).also {
            // The same params object fills the switcher for both children.
            addView(foregroundImageView, it)
            addView(backgroundImageView, it)
        }

        // setup attributes
        var circleImagePaddingId = R.color.common_wh
        // These defaults apply when the attribute is missing from the layout.
        var circleImageStrokeWidth = 0f

        // Indexes 0 and 1 follow the order of the CircleImageViewSwitcher styleable entries; the
        // typed array is recycled right after it is read.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CircleImageViewSwitcher
        ).apply {
            circleImagePaddingId =
                getResourceId(0, circleImagePaddingId)
            circleImageStrokeWidth = getDimension(
                1,
                circleImageStrokeWidth
            )
        }.recycle()

        foregroundImageView.setStrokeColorResource(circleImagePaddingId)
        backgroundImageView.setStrokeColorResource(circleImagePaddingId)
        // CircleImageView.setStrokeWidth also resets the padding to fit the stroke.
        foregroundImageView.setStrokeWidth(circleImageStrokeWidth)
        backgroundImageView.setStrokeWidth(circleImageStrokeWidth)

        // Only the background requests a default avatar; the foreground stays empty until an image
        // is set.
        backgroundImageView.drawDefaultAvatar()
    }

    // endregion

    // region: public methods

    fun setDescription(description: String) {
        // Set on both so the text stays when the visible view changes.
        foregroundImageView.setDescription(description)
        backgroundImageView.setDescription(description)
    }

    fun showBackground() {
        backgroundImageView.visibility = View.VISIBLE
        foregroundImageView.visibility = View.GONE
    }

    fun showForeground() {
        backgroundImageView.visibility = View.GONE
        foregroundImageView.visibility = View.VISIBLE
    }

    /**
     * Shows [drawable] in front; without one the default avatar behind shows.
     */
    fun setImageDrawable(drawable: Drawable?) {
        foregroundImageView.setImageDrawable(drawable)
        // A null drawable leaves the foreground empty and shows the default avatar instead.
        if (drawable == null) showBackground() else showForeground()
    }

    // endregion

    // region: classes

    open class SwitcherImageViewTarget(
        private val switcher: CircleImageViewSwitcher
    ) : BaseImageViewTarget<ImageView, Drawable>(switcher.foregroundImageView) {

        /**
         * Routes failures through setResource, so a null error drawable falls back to the
         * background.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            setResource(errorDrawable)
        }

        override fun setResource(resource: Drawable?) {
            if (resource == null) {
                switcher.showBackground()
                // Clears the foreground after hiding it, so it holds no stale image.
                view.setImageDrawable(null)
            } else {
                view.setImageDrawable(resource)
                switcher.showForeground()
            }
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            // Clearing sets the placeholder but leaves the visibility as it was.
            view.setImageDrawable(placeholder)
        }
    }

    // endregion
}
