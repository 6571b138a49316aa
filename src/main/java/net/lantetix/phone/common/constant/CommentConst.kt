package net.lantetix.phone.common.constant

/**
 * 留言板 config
 */
object CommentConst {
    /**
     * 被關閉留言板的 comment id
     */
    const val COMMENT_BOARD_DISABLED = -1
    /**
     * 留言板超載的 comment id
     */
    const val COMMENT_BOARD_OVERLOADING = -2

    /**
     * 新聞的留言版 target format
     */
    const val TARGET_FORMAT_NEWS = 1
    /**
     * 影片的留言版 target format
     */
    const val TARGET_FORMAT_VIDEO = 2
    /**
     * 專輯的留言版 target format
     */
    const val TARGET_FORMAT_ALBUM = 3

}

/**
 * 留言數為負值時表示留言板異常：[CommentConst.COMMENT_BOARD_DISABLED]、[CommentConst.COMMENT_BOARD_OVERLOADING] 等
 */
fun Int.isEtCommentBoardAbnormal(): Boolean = this < 0
