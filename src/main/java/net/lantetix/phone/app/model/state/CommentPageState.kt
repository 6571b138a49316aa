/*
 * Comment page state: content with a paging-end flag, or an error with its cause.
 */
package net.lantetix.phone.app.model.state

sealed class CommentPageState {
  data class Content(val endOfPaginationReached: Boolean) : CommentPageState()
  data class Error(val throwable: Throwable) : CommentPageState()
}
