/*
 * Shows a horizontal row of RadioImageView tabs built from a list of NETabBean, with each view's
 * id set to its tab's id as an Int. setButtonResources rebuilds the row and checks one tab. Clicks
 * and outside calls go through selectTab, which unchecks the old view, checks the new one, then
 * records checkedId and notifies the listener. A checkedId of 0 means nothing is checked. release
 * detaches click handlers, tabs and image loads from the children.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.IntRange
import app.widget.eventview.RadioImageView
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.app.model.data.bean.NETabBean

class EventTabGroup @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // The tab height is the window width divided by this ratio
    private val tabHeightRatio: Float = 8.181818f

    var listener: OnCheckChangedListener? = null

    /**
     * Id of the checked view, or 0 when none; it is matched against tab ids to find the checked
     * bean.
     */
    private var checkedId: Int = 0

    private var tabs: List<NETabBean> = mutableListOf()

    init {
        orientation = HORIZONTAL
    }

    private fun setCheckedId(viewId: Int) {
        checkedId = viewId
        val newCheckedTab = tabs.firstOrNull { it.id.toInt() == checkedId }
        // The listener fires only when a tab with this id exists; an unmatched id still updates
        // checkedId.
        listener?.onCheckChanged(newCheckedTab ?: return)
    }

    fun selectTab(tabId: Int) {
        // Re-selecting the checked tab does nothing, so repeated clicks don't notify the listener
        // again.
        if (tabId == checkedId) return

        if (checkedId != 0) {
            val unchecked = findViewById<RadioImageView>(checkedId)
            unchecked?.setChecked(false)
        }

        if (tabId != 0) {
            val checked = findViewById<RadioImageView>(tabId)
            checked?.setChecked(true)
        }

        setCheckedId(tabId)
    }

    fun getCheckedItemResource(): NETabBean? {
        return tabs.firstOrNull { it.id.toInt() == checkedId }
    }

    fun release() {
        listener = null
        for (i in 0 until childCount) {
            when (val child = getChildAt(i)) {
                is RadioImageView -> {
                    child.setOnClickListener(null)
                    child.tab = null
                    // Clears this view's image target; because tab is already null,
                    // RadioImageTarget then empties the image.
                    child.imageLoader.clear(child.target)
                }
            }
        }
    }

    fun setButtonResources(list: List<NETabBean>, @IntRange(from = 0) focusIndex: Int) {
        this.tabs = list
        // Tabs of an earlier call are dropped, so their views and checked id leave with them.
        removeAllViews()
        checkedId = 0

        if (list.isEmpty()) {
            return
        }

        // A focusIndex past the end falls back to the first tab, e.g. 3 tabs with focusIndex 5
        // checks index 0.
        val checkIndex = if (focusIndex >= this.tabs.size) 0 else focusIndex
        val windowWidth = WindowSizeUtil.getWindowWidth(this)
        val width = windowWidth / this.tabs.size
        // E.g. a 1080 px window gives 3 tabs 360 px wide and 132 px high.
        val height = (windowWidth / tabHeightRatio).toInt()

        for ((index, tabResource) in this.tabs.withIndex()) {
            val radioImageView = RadioImageView(context).apply {
                id = tabResource.id.toInt()
                tab = tabResource
                setOnClickListener {
                    selectTab(id)
                }
            }
            val lp = LayoutParams(width, height).apply {
                gravity = Gravity.CENTER
            }
            addView(radioImageView, lp)

            if (index == checkIndex) {
                radioImageView.setChecked(true)
                // checkedId was reset to 0, so selectTab doesn't return early and notifies the
                // listener. addView ran first, so findViewById can find this view.
                selectTab(radioImageView.id)
            } else {
                radioImageView.setChecked(false)
            }
        }
    }

    interface OnCheckChangedListener {
        fun onCheckChanged(item: NETabBean)
    }
}
