package net.lantetix.phone.app.model.repository.models

/**
 * 事件相關的本機資料存取
 */
interface INEventModel {
    /** 追蹤選手 */
    fun followParticipant(eventId: Long, participantId: Long)

    /** 取消追蹤選手 */
    fun unfollowParticipant(eventId: Long, participantId: Long)

    /** 取得追蹤選手列表 */
    fun getFollowedParticipants(eventId: Long): List<Long>

    /** 檢查選手是否被使用者追蹤 */
    fun isParticipantFollowed(eventId: Long, participantId: Long): Boolean
}
