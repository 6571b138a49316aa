package net.lantetix.phone.app.model.repository.models

/**
 * The comments the current user likes: main comments, and replies grouped by their main comment.
 */
interface ICommentLikesCache {
    fun clear()
    fun setLikes(likes: List<String>)
    fun setSubLikes(mainId: String, likes: List<String>)
    fun isLiked(commentId: String, mainId: String?): Boolean
    fun likeComment(commentId: String, mainId: String?)
    fun unlikeComment(commentId: String, mainId: String?)
}
