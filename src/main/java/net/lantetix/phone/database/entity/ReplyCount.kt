/*
 * Plain value holder that pairs a string id and a session with a reply count.
 */
package net.lantetix.phone.database.entity

data class ReplyCount(
    val id: String,
    val reply_count: Int,
    val session: Long
)
