/*
 * Stand-in for com.htc.blinkfeed.data.Story (BlinkFeed host SDK, not served; see BlinkFeed): one feed
 * item, holding what the provider sets; the host opens [action] when the story is tapped.
 */
package com.htc.blinkfeed.data

import android.content.Intent

class Story {
    enum class Type { LINK }

    var id: String? = null
    var title: String? = null
    /** Creation time in milliseconds. */
    var created: Long = 0
    var type: Type? = null
    var isHighlight: Boolean = false
    var action: Intent? = null
    val cover = Cover()
    val publisher = User()
    val filters = mutableListOf<String>()

    fun addFilter(filter: String) {
        filters += filter
    }
}
