package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.CommentEntity

/**
 * The cached row of a comment. A main comment has no [mainId] and sub position 0; a reply keeps
 * its main comment's id and main position and is ordered by [subPosition].
 */
fun CommentBean.toEntity(
    mainId: String? = null,
    mainPosition: Int,
    subPosition: Int = 0,
    session: Long
) = CommentEntity(
    id = id,
    mid = mid,
    userName = name,
    userImageUrl = avatar,
    content = content,
    date = date,
    replyCount = replyCount,
    likeCount = likeCount,
    isHidden = isHidden,
    isPinned = isPinned,
    isEditor = isEditor,
    mainId = mainId,
    mainPosition = mainPosition,
    subPosition = subPosition,
    session = session
)
