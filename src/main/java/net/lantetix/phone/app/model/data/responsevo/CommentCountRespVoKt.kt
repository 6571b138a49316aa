/*
 * Wraps a count response and a MemberXResponseBean into a CommentCountBean; `!!` cannot throw
 * since the getters default null to 0 and 1.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.CommentCountBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun CommentCountRespVo.toCommentCount(resp: MemberXResponseBean): CommentCountBean {
    return CommentCountBean(
        count = count!!,
        flags = flags!!,
        resp = resp
    )
}
