package net.lantetix.module.common.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import android.util.TypedValue

/**
 * Marks a paragraph as entry [number] of an ordered list: "1. " is drawn in the leading margin of
 * its first line, and every line of the paragraph is indented by the width of that label (measured
 * at 14sp; the label itself is drawn with the text's own paint).
 */
class NumberIndentSpan(private val number: Int) : LeadingMarginSpan {

    private val label: String = "$number. "

    private val margin: Int = Paint().run {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics)
        measureText(label).toInt()
    }

    override fun getLeadingMargin(first: Boolean): Int = margin

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if (first) {
            c.drawText(label, x.toFloat(), baseline.toFloat(), p)
        }
    }
}
