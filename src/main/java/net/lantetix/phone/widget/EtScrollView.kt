/*
 * Scroll view that, after each layout and scroll change, tells scrollHintDetector whether content
 * extends below while the view sits at the top.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class EtScrollView
@JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : ScrollView(context, attr) {

    private val fadingEdgeFactor = 0.12f

    var scrollHintDetector: (canScroll: Boolean) -> Unit = {}

    init {
        isVerticalScrollBarEnabled = false
    }

    // Example: at scrollY 0, a last child 1200 px tall in an 800 px view gives 1200 - 800 = 400,
    // so it returns true; a child of 800 or less, or any scrollY above 0, returns false.
    fun canScrollDown(): Boolean {
        return if (scrollY == 0) {
            var atBottom = true

            val child: View? = getChildAt(childCount - 1)
            if (child != null && child.measuredHeight >= measuredHeight) {
                atBottom = child.measuredHeight - (this.scrollY + measuredHeight) == 0
            }
            !atBottom
        } else {
            false
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        scrollHintDetector.invoke(canScrollDown())
        // Sets the fading edge to 12% of the height on every layout, e.g. 96 px for an 800 px
        // view.
        setFadingEdgeLength((measuredHeight * fadingEdgeFactor).toInt())
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollHintDetector.invoke(canScrollDown())
    }
}
