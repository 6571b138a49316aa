/*
 * Stand-in for com.htc.blinkfeed.data.Cover (BlinkFeed host SDK, not served; see BlinkFeed): a story's
 * cover image URLs in three qualities.
 */
package com.htc.blinkfeed.data

class Cover {
    var highQualityImage: String? = null
    var normalQualityImage: String? = null
    var lowQualityImage: String? = null
}
