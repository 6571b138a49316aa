/*
 * Sends a video screen view to both analytics paths when the GA checker fires. GATracker receives
 * a slash-joined code built from section, action, channel, id and title. The GA4 helper gets the
 * same fields plus the delay flag.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.player.video.VideoGaChecker

/**
 * PV 回呼物件.
 */
class VideoNewsFragmentPvCallback(
    val fragment: VideoNewsFragment, val sectionName: String, val channelName: String
) : VideoGaChecker.IPvCallback {

    override fun onSendScreen(videoBean: VideoBean, isDelay: Boolean) {
        // A detached fragment has no activity, so nothing is reported at all.
        val activity = fragment.activity ?: return
        val action = fragment.getString(
            if (isDelay) R.string.ga_screen_count_after_5_secs else R.string.ga_screen_play_and_count
        )
        // For example, section "news", channel "hot", id 12 and title "Rain" give
        // news/<action>/hot/12/Rain. A slash inside the title adds extra segments.
        val screenCode = String.format(
            "%s/%s/%s/%s/%s", sectionName, action, channelName, videoBean.id, videoBean.title
        )
        GATracker.setCurrentScreen(activity, screenCode)
        // ga4 start
        fragment.ga4Helper.logScreenVideoNews(
            isDelay, sectionName, videoBean.id.toString(), videoBean.title
        )
        // ga4 end
    }
}
