package net.lantetix.phone.app.model.data.responsevo

/**
 * The member's video bookmarks.
 */
class VideoMemberXBookmarkRespVo : MemberXBookmarkRespVo<MemberXBookmarkRespVo.Video>()
