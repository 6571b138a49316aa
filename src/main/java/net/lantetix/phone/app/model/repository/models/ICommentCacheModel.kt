package net.lantetix.phone.app.model.repository.models

/**
 * Comment board cache: the likes, and the hot comments whose replies have been loaded.
 */
interface ICommentCacheModel : ICommentLikesCache {
    fun markRepliesAccessed(commentId: String)
    fun removeReplies(commentId: String)

    /** Returns the comment id evicted to make room, if any. */
    fun setRepliesLoaded(commentId: String): String?
    fun clearAll()
}
