/*
 * Stand-in for the BlinkFeed host SDK (com.htc.blinkfeed). Not the real SDK: its host is a phone maker's
 * launcher that this machine lacks, and the SDK is not served. The host calls the app's
 * TimelineProvider and shows the Timeline it returns; here the data classes only hold what the app
 * puts in them.
 */
package com.htc.blinkfeed

import com.htc.blinkfeed.data.Timeline

object BlinkFeed {
    @JvmStatic
    fun createTimeline(): Timeline = Timeline()
}
