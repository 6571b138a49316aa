/*
 * Maps a comment page into CommentListBean and keeps each comment's reply count and pinned flag.
 * The !! reads cannot fail, since the getters they call never return null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun List<GetCommentsRespVo.Comment>.mapComment(): List<CommentBean> = map { comment ->
    CommentBean(
        id = comment.id!!,
        mid = comment.mid!!,
        name = comment.name!!,
        avatar = comment.avatar!!,
        content = comment.content!!,
        replyCount = comment.replyCount!!,
        likeCount = comment.likeCount!!,
        isHidden = comment.isHidden!!,
        isEditor = comment.isEditor!!,
        isPinned = comment.isPinned!!,
        date = comment.dateSec!!.secToMillis()
    )
}

/**
 * The caller's MemberXResponseBean is stored as resp without being inspected.
 */
fun GetCommentsRespVo.toCommentList(resp: MemberXResponseBean): CommentListBean {
    return CommentListBean(
        totalCount = this.totalCount!!,
        likeList = this.likes!!,
        commentList = this.comments!!.mapComment(),
        cacheId = this.cacheId?.let {
            // A null cache ID stays null and a blank one such as "  " becomes null; any other
            // value, such as "abc", passes through unchanged.
            if (it.isBlank()) {
                null
            } else {
                it
            }
        },
        resp = resp
    )
}
