/*
 * Closed set of comment actions emitted on click. Each action carries the ids it needs, plus a
 * needLogin flag that tells the handler whether login is required first.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

/**
 * Only ViewReply sets needLogin to false.
 */
sealed class CommentClickEvent(
    val needLogin: Boolean
) {

    /** 按讚 */
    data class Like(
        val commentId: String,
        val mainId: String?,
        val like: Boolean
    ) : CommentClickEvent(needLogin = true)

    /** 回覆 */
    data class Reply(
        val commentId: String,
        val replyTo: String
    ) : CommentClickEvent(needLogin = true)

    /** 舉報 */
    data class Report(
        val commentId: String
    ) : CommentClickEvent(needLogin = true)

    /** 刪除 */
    data class Delete(
        val commentId: String,
        val mainId: String?
    ) : CommentClickEvent(needLogin = true)

    /** 檢視回覆 */
    data class ViewReply(
        val commentId: String,
        val expand: Boolean
    ) : CommentClickEvent(needLogin = false)
}
