package net.lantetix.phone.app.model.data.responsevo

/**
 * The member's subcategory (channel) bookmarks; the channel entries carry no param.
 */
class ChannelMemberXBookmarkRespVo : MemberXBookmarkRespVo<Any>()
