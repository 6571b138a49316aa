/*
 * Stand-in for com.htc.blinkfeed.data.Timeline (BlinkFeed host SDK, not served; see BlinkFeed): the
 * stories a provider hands to the host, in the order added.
 */
package com.htc.blinkfeed.data

class Timeline {
    val stories = mutableListOf<Story>()

    fun addStory(story: Story) {
        stories += story
    }
}
