package net.lantetix.phone.app.model.data.responsevo

/**
 * The member's news bookmarks.
 */
class NewsMemberXBookmarkRespVo : MemberXBookmarkRespVo<MemberXBookmarkRespVo.News>()
