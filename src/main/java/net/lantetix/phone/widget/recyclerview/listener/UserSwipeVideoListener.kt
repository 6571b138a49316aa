/*
 * Reports swipes on a video list to analytics. For a horizontal layout, forward and backward
 * counts are logged as right and left swipes tagged with categoryTitle. Otherwise they are logged
 * as down and up swipes without the title. Each swipe is sent through both Ga4UserSwipeVideoHelper
 * and GATracker.easySend, using an event name from string resources.
 */
package net.lantetix.phone.widget.recyclerview.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.module.analytics.ga4.helper.Ga4UserSwipeVideoHelper
import net.lantetix.phone.utils.GATracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserSwipeVideoListener(layoutManager: LinearLayoutManager):
    UserSwipeScrollListener(layoutManager), KoinComponent {

    /**
     * Keeps its own reference because the parent's layoutManager is private. Its orientation is
     * read on every swipe.
     */
    private val listLayoutManager = layoutManager

    private val stringRes: IEtStringRes by inject()
    /**
     * The caller sets this before swipes are reported. If it is left empty, labels look like "/3".
     */
    var categoryTitle = ""
    private val swipeHelper: Ga4UserSwipeVideoHelper by lazy { Ga4UserSwipeVideoHelper() }

    override fun onSwipeResult(isForward: Boolean, swipeCount: Int) {
        if (listLayoutManager.orientation == RecyclerView.HORIZONTAL) {
            val ga4EventName: String
            if (isForward) {
                swipeHelper.logEventVideoListSwipeRight(categoryTitle, swipeCount)
                ga4EventName = stringRes.toString(R.string.ga_video_channel_user_swipe_right)
            } else {
                swipeHelper.logEventVideoListSwipeLeft(categoryTitle, swipeCount)
                ga4EventName = stringRes.toString(R.string.ga_video_channel_user_swipe_left)
            }
            // The label joins category and count, such as "News/2". The vertical branch sends only
            // the count.
            GATracker.easySend(ga4EventName, "$categoryTitle/$swipeCount")
        } else {
            val ga4EventName: String
            if (isForward) {
                swipeHelper.logEventVideoListSwipeDown(swipeCount)
                ga4EventName = stringRes.toString(R.string.ga_video_channel_user_swipe_down)
            } else {
                swipeHelper.logEventVideoListSwipeUp(swipeCount)
                ga4EventName = stringRes.toString(R.string.ga_video_channel_user_swipe_up)
            }
            GATracker.easySend(ga4EventName, swipeCount.toString())
        }
    }
}
