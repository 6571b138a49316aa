package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.ICommentLikesCache

/**
 * Default implementation of [ICommentLikesCache]
 */
internal class CommentLikesCache : ICommentLikesCache {

  /**
   * List of main comment ids which are marked as **liked** by the current user
   */
  private var likes: List<String> = emptyList()

  /**
   * Map which keeps track of which comment is liked and its corresponded main comment id.
   *
   * * **Key** of this map is the corresponded main comment's comment id
   * * **Value** is a list of comment ids which are marked as **liked** by the current user
   *
   */
  private var subLikes: HashMap<String, List<String>> = HashMap()

  override fun clear() {

    // Clears all old data
    likes = emptyList()
    subLikes = HashMap()

  }

  override fun setLikes(likes: List<String>) {

    // This replaces the whole list. Later likes and unlikes build new lists, so the passed list is
    // never modified here.
    this.likes = likes

  }

  override fun setSubLikes(mainId: String, likes: List<String>) {

    subLikes[mainId] = likes

  }

  /**
   * A null mainId means a top-level comment. An unknown mainId yields false.
   */
  override fun isLiked(commentId: String, mainId: String?): Boolean {

    return if (mainId == null) {
      // Check if the specified comment_id is a main comment first. If so, we do not have to
      // take mainId into account
      likes.contains(commentId)
    } else {
      // Otherwise, we need to get the sub comment from subLikes
      subLikes[mainId].orEmpty().contains(commentId)
    }

  }

  override fun likeComment(commentId: String, mainId: String?) {

    if (mainId == null) {
      // This is a main comment >> Add its comment id to likes
      if (!likes.contains(commentId)) {
        // The contains check keeps one copy per id, because the minus in unlikeComment removes
        // only one occurrence.
        likes = likes + commentId
      }
    } else {
      // This is a sub comment >> put this comment id to specified main comment's subLike data
      val currentList = subLikes[mainId].orEmpty()
      if (!currentList.contains(commentId)) {
        subLikes[mainId] = currentList + commentId
      }
    }

  }

  /**
   * Unliking an id that is not present changes nothing. For a sub comment it still stores an entry
   * under mainId, which may be empty.
   */
  override fun unlikeComment(commentId: String, mainId: String?) {

    if (mainId == null) {
      // This is a main comment >> just remove this comment id from likes
      likes = likes - commentId
    } else {
      // This is a sub comment >> just remove this comment id from specified mainId's subLike data
      subLikes[mainId] = subLikes[mainId].orEmpty() - commentId
    }

  }

}
