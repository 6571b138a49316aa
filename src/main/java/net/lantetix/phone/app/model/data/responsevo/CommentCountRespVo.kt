/*
 * Holds a comment count and flags, read as 0 and 1 when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

class CommentCountRespVo {

    // 留言數
    var count: Int? = null
        get() = field ?: 0

    var flags: Int? = null
        get() = field ?: 1
}
