/*
 * Stand-in for com.htc.blinkfeed.data.User (BlinkFeed host SDK, not served; see BlinkFeed): a story's
 * publisher.
 */
package com.htc.blinkfeed.data

class User {
    var name: String? = null
}
