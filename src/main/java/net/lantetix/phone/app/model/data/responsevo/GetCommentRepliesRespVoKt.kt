/*
 * Maps a reply response into the shared CommentListBean and reuses CommentBean for each reply. The
 * !! operators cannot throw here, because every getter they read falls back to a default instead
 * of null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Replies carry no reply count or pinned flag, so those are fixed at 0 and false; a null date
 * becomes 0 seconds before secToMillis.
 */
fun List<GetCommentRepliesRespVo.Comment>.mapComment(): List<CommentBean> =
    map { comment ->
        CommentBean(
            id = comment.id!!,
            mid = comment.mid!!,
            name = comment.name!!,
            avatar = comment.avatar!!,
            content = comment.content!!,
            replyCount = 0,
            likeCount = comment.likeCount!!,
            isHidden = comment.isHidden!!,
            isEditor = comment.isEditor!!,
            isPinned = false,
            date = comment.dateSec!!.secToMillis()
        )
    }

fun GetCommentRepliesRespVo.toCommentList(resp: MemberXResponseBean): CommentListBean {
    return CommentListBean(
        totalCount = this.totalCount!!,
        likeList = this.likes!!,
        commentList = this.comments!!.mapComment(),
        cacheId = null,
        resp = resp
    )
}
