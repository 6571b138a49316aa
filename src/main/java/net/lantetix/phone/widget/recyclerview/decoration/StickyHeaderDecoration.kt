/*
 * Keeps a copy of the header for the top visible item drawn over the top of a RecyclerView, and
 * consumes touches on that area so that a tap on its see-all view can be reported. onDrawOver
 * looks up the header through StickyHeaderListener, then binds, measures and draws one reused
 * header view. It also records the top item position and the header height. The touch listener
 * reads those two fields, so its hit test reflects the most recently drawn frame. When the next
 * header row reaches the sticky one, the drawn copy is shifted up so the incoming row pushes it
 * off.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R

class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderListener,
    private val itemSpacing: Float
) : RecyclerView.ItemDecoration() {

    /**
     * Inflated on the first draw and rebound for every later header; headerHeight stays 0 until
     * that first draw.
     */
    private var headerView: View? = null
    private var currentPosition = RecyclerView.NO_POSITION
    private var headerHeight = 0

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                val touchY = motionEvent.y

                // True when a header is being drawn for currentPosition, using the same test as
                // onDrawOver.
                val skipDraw =
                    currentPosition != RecyclerView.NO_POSITION
                        && listener.getHeaderPositionForItem(currentPosition) != RecyclerView.NO_POSITION
                        && !listener.skipDrawHeader(currentPosition)

                // see all click
                if (touchY <= headerHeight && motionEvent.action == MotionEvent.ACTION_DOWN && skipDraw) {
                    // The header is laid out at (0, 0), so touch coordinates are compared directly
                    // with the see-all view's bounds; a see-all view that isn't visible gets no
                    // click.
                    headerView?.let {
                        val touchX = motionEvent.x.toInt()
                        val touchY = motionEvent.y.toInt()
                        val seeAllImg = it.findViewById<View>(R.id.see_all_text)
                        if (seeAllImg != null && seeAllImg.visibility == View.VISIBLE) {
                            if (touchX >= seeAllImg.left && touchX < seeAllImg.right &&
                                touchY >= seeAllImg.top && touchY < seeAllImg.bottom
                            ) {
                                listener.onSeeAllClick(currentPosition)
                            }
                        }
                    }
                    // Every ACTION_DOWN in the header band is intercepted, whether or not see-all
                    // was hit, so rows under the sticky header never get the press.
                    return true
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            // Once the gesture is intercepted, its remaining events arrive here and are dropped.
            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {}
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // An empty list draws nothing and leaves currentPosition as it was after the last frame.
        val topView = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topView)
        currentPosition = topChildPosition

        val skipDraw =
            topChildPosition != RecyclerView.NO_POSITION
                && listener.getHeaderPositionForItem(topChildPosition) != RecyclerView.NO_POSITION
                && !listener.skipDrawHeader(topChildPosition)
        if (!skipDraw) {
            // skip draw
            return
        }

        val headerPosition = listener.getHeaderPositionForItem(topChildPosition)
        val headerLayout = listener.getHeaderLayout(headerPosition)

        if (headerView == null) {
            headerView = LayoutInflater.from(parent.context).inflate(headerLayout, parent, false)

            // The sticky copy always shows its divider view, if the layout has one.
            headerView?.findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
        }

        (headerView as View).let {
            listener.bindHeaderData(it, headerPosition)

            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

            // Width is the parent's width minus its horizontal padding, resolved against the
            // header's layout params; the unspecified height lets the header take its natural
            // height.
            val childWidthSpec =
                ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, it.layoutParams.width)
            val childHeightSpec =
                ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, it.layoutParams.height)
            it.measure(childWidthSpec, childHeightSpec)

            headerHeight = it.measuredHeight
            // Laid out at the top-left of the canvas, so headerBottom below equals headerHeight.
            it.layout(0, 0, it.measuredWidth, headerHeight)

            val headerBottom = it.bottom
            val childCount = parent.childCount
            var child: View? = null
            var position: Int
            // Finds the first child that straddles the header's bottom edge; itemSpacing lets a
            // child whose bottom sits just above the edge still count. Example: header bottom 100,
            // spacing 8, child top 60 and bottom 95: 103 > 100 and 60 <= 100, so that child is
            // picked.
            for (i in 0 until childCount) {
                val tempChild = parent.getChildAt(i)
                position = tempChild.bottom
                if (position + itemSpacing > headerBottom && tempChild.top <= headerBottom) {
                    child = tempChild
                    break
                }
            }

            if (child == null) {
                return
            }

            // If that child is itself a header below the top, the sticky copy is drawn so that it
            // ends at the child's top. Example: child top 60 and header height 100 give a
            // translation of -40. Otherwise the copy is drawn at the top.
            if (child.top > 0 && listener.isHeader(parent.getChildAdapterPosition(child))) {
                c.save()
                val translateY = (child.top - it.height).toFloat()
                c.translate(0f, translateY)
                it.draw(c)
                c.restore()
            } else {
                c.save()
                c.translate(0f, 0f)
                it.draw(c)
                c.restore()
            }
        }
    }

    /**
     * Supplies the list's section structure. getHeaderPositionForItem returns NO_POSITION for
     * items with no header, and skipDrawHeader suppresses drawing for an item. onSeeAllClick
     * receives the top item's position, not the header's position.
     */
    interface StickyHeaderListener {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun isHeader(itemPosition: Int): Boolean
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int)
        fun skipDrawHeader(itemPosition: Int): Boolean
        fun onSeeAllClick(itemPosition: Int)
    }
}
