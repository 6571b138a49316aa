/*
 * Makes vertical smooth scrolls stop with the target item aligned to the list's top edge,
 * whichever direction they come from.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 捲動時將目標項目對齊頂端的 SmoothScroller
 */
class VideoNewsFragmentSmoothScroller(activity:FragmentActivity) : LinearSmoothScroller(activity) {
    override fun getVerticalSnapPreference() = SNAP_TO_START
}
