/*
 * Holds a comment count with fbCommentFlag as mutable vars. Error always sets the flag to 1, and
 * Initial fixes the count at -100 and the flag at 1.
 */
package net.lantetix.phone.app.view.viewmodel

// 留言數的狀態
sealed class CommentCountState(
    open var count: Int,
    open var fbCommentFlag: Int
) {
    data class Success(
        override var count: Int,
        override var fbCommentFlag: Int
    ) : CommentCountState(count, fbCommentFlag)

    data class Error(override var count: Int) : CommentCountState(count, 1)

    object Initial : CommentCountState(-100, 1)
}
