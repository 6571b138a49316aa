package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical spacing of a list, asked per item of the [IDecorationDividerCallback]: space above an
 * item, space below it, and the drawable that fills the space below (unless drawing is skipped).
 */
class LiveItemDecoration(private val callback: IDecorationDividerCallback) : RecyclerView.ItemDecoration() {

    interface IDecorationDividerCallback {

        /**
         * @return true to leave the spacing empty
         */
        fun skipDraw(): Boolean

        fun getVerticalTopSpacing(position: Int): Int

        fun getVerticalSpacing(position: Int): Int

        fun getVerticalDrawable(position: Int): Drawable?
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        outRect.set(0, callback.getVerticalTopSpacing(position), 0, callback.getVerticalSpacing(position))
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (callback.skipDraw()) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val spacing = callback.getVerticalSpacing(position)
            val drawable = callback.getVerticalDrawable(position) ?: continue
            if (spacing <= 0) continue
            val top = child.bottom + child.translationY.toInt()
            drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + spacing)
            drawable.draw(canvas)
        }
    }
}
