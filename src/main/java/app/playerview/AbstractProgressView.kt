/*
 * Base view that keeps bounds equal to its measured size. Only when clipEnabled is set does it
 * draw a two-tone bar clipped to the subclass path, and it then posts a DeferredAction so the
 * progress listener is told after drawing.
 */
package app.playerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

abstract class AbstractProgressView(context: Context) : View(context) {
    val bounds = RectF()

    var clipEnabled = false
    var progress = 1F
    var scale = 1F

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    final override fun onDraw(canvas: Canvas) {
        if (!clipEnabled) {
            super.onDraw(canvas)
            return
        }
        // With clipping on, the view must be a ProgressView or this cast throws.
        this as ProgressView
        val boundsView = this.bounds
        val h = boundsView.height()
        val w = boundsView.width()
        // With width 200 and progress 0.25, the foreground covers 0 to 50 and the background
        // covers 50 to 200.
        val progressWidth = w * this.progress
        canvas.clipPath(this.clipPath)
        canvas.drawRect(0f, 0f, progressWidth, h, this.fgPaint)
        canvas.drawRect(progressWidth, 0f, w, h, this.bgPaint)

        this.progressListener?.let { post(DeferredAction(0, it, this)) }
    }
}
