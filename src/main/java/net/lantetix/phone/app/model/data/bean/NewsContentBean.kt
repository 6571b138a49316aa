/*
 * A mutable, Java-serializable record of one news item.
 */
package net.lantetix.phone.app.model.data.bean

import java.io.Serializable

/**
 * Every property is a var, so equality and hash code change whenever a field is reassigned.
 */
data class NewsContentBean(
        var id: Long,
        var title: String,
        var url: String,
        var picture: String,
        var fbFeedId: String,
        var date: Long,
        var isVideo: Boolean,
        var isAdult: Boolean,
        var newskind: Int,
        var subcategoryId: Int,
        var mediaUrl: String
) : Serializable
