package net.lantetix.phone.app.model.data.responsevo

/**
 * The comment count of a comment-plugin response; 0 when any level is missing.
 */
fun getCommentCount(vo: FbCommentCountRespVo): Int = vo.ogObject?.comments?.summary?.totalCnt ?: 0
