package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The surface the video is drawn on. Once the video's width-to-height ratio is known it measures
 * itself to the largest size of that ratio that fits the space it is given.
 */
class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    private var videoWidthHeightRatio = 0f

    fun setVideoWidthHeightRatio(ratio: Float) {
        if (ratio != videoWidthHeightRatio) {
            videoWidthHeightRatio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (videoWidthHeightRatio <= 0f || measuredWidth == 0 || measuredHeight == 0) return
        var width = measuredWidth
        var height = measuredHeight
        if (width.toFloat() / height > videoWidthHeightRatio) {
            width = (height * videoWidthHeightRatio).toInt()
        } else {
            height = (width / videoWidthHeightRatio).toInt()
        }
        setMeasuredDimension(width, height)
    }
}
