/*
 * Concrete progress bar that supplies the paints, clip path and listener that
 * AbstractProgressView.onDraw reads. setPercent stores a new progress and requests a redraw, and
 * onMeasure rebuilds the rounded clip path from the bounds the base class has just set.
 */
package app.playerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import net.lantetix.module.player.R
import net.lantetix.module.player.ui.EtQuickSettingView
import net.lantetix.module.player.ui.EtQuickSettingView.ProgressControlView.IProgressListener

@SuppressLint("ViewConstructor")
class ProgressView(context: Context) : AbstractProgressView(context) {
    val bgPaint = Paint()
    val fgPaint = Paint()

    val clipPath = Path()

    var progressListener: IProgressListener? = null

    init {
        fgPaint.run {
            color = ContextCompat.getColor(context, R.color.player_progress_color_fg)
            isAntiAlias = true
        }

        bgPaint.run {
            color = ContextCompat.getColor(context, R.color.player_progress_color_bg)
            isAntiAlias = true
        }
    }

    fun setPercent(percentValue: Float) {
        val tag = EtQuickSettingView.TAG
        val msg = "[setPercent] percentValue: $percentValue"
        // An unchanged value skips invalidate, so repeated equal updates cause no redraw.
        if (percentValue != this.progress) {
            this.progress = percentValue
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure must run first because it refreshes bounds, which the path is built
        // from; the corners use radius 20 horizontally and 30 vertically.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // clip path
        clipPath.apply {
            reset()
            addRoundRect(this@ProgressView.bounds, 20f, 30f, Path.Direction.CW)
        }
    }
}
