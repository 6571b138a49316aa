/*
 * Pairs an id and session with a like count, using comment column names.
 */
package net.lantetix.phone.database.entity

data class LikeCount(
    val id: String,
    val like_count: Int,
    val session: Long
)
