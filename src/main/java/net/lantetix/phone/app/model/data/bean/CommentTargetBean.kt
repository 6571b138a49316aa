/*
 * Identifies a comment target by id and type; format falls back to CommentConst.TARGET_FORMAT_NEWS
 * when omitted.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.constant.CommentConst

data class CommentTargetBean public constructor(val id: Long, val type: Short, val format: Int = CommentConst.TARGET_FORMAT_NEWS) {
}
