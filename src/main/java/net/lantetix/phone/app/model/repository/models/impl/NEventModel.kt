/*
 * Keeps, per event, the IDs of followed participants in preferences as one comma-joined string.
 * Each operation rereads and parses that string through getFollowedParticipants, changes the list
 * in memory and writes the whole list back via saveFollowedParticipants, so no list is held
 * between calls.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.INEventModel
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.inject

class NEventModel(logTag: String) : BaseModel(logTag), INEventModel {

    companion object {

        /**
         * 存入偏好設定之字串分隔符號
         */
        private const val SPLIT_SYMBOL = ","
    }

    /**
     * Koin resolves the preference only when value is first read, not when the model is built.
     */
    private val preferenceLazy = inject<IEtPreference>()

    /**
     * 實際儲存到偏好設定的動作
     */
    private fun saveFollowedParticipants(eventId: Long, participants: List<Long>) {
        // For example, [7, 5, 3] becomes "7,5,3". An empty list becomes an empty string, which
        // getFollowedParticipants reads back as no participants.
        val followedParticipants = participants.joinToString(SPLIT_SYMBOL)
        preferenceLazy.value.event().setEventFollowedParticipants(eventId, followedParticipants)
    }

    override fun followParticipant(eventId: Long, participantId: Long) {
        val participants = getFollowedParticipants(eventId)

        etLog.d("[followParticipant] $participantId")

        // The newest follow goes to the front, so following 7 on "5,3" stores "7,5,3". A duplicate
        // is neither added nor saved.
        if (!participants.contains(participantId)) {
            participants.add(0, participantId)
            saveFollowedParticipants(eventId, participants)
        }
    }

    override fun getFollowedParticipants(eventId: Long): MutableList<Long> {
        val followedParticipants = preferenceLazy.value.event().getEventFollowedParticipants(eventId)

        return if (followedParticipants.isBlank()) {
            mutableListOf()
        } else {
            // Entries that fail toLong are logged and dropped, for example the empty piece in
            // "5,,3", so the result is [5, 3].
            followedParticipants.split(SPLIT_SYMBOL).map {
                var result: Long? = null

                try {
                    result = it.toLong()
                } catch (e: NumberFormatException) {
                    etLog.w("[getFollowedParticipants] ${e.message}")
                }

                return@map result
            }.filterNotNull().toMutableList()
        }
    }

    override fun isParticipantFollowed(eventId: Long, participantId: Long): Boolean {
        return getFollowedParticipants(eventId).contains(participantId)
    }

    override fun unfollowParticipant(eventId: Long, participantId: Long) {

        etLog.d("[unfollowParticipant] $participantId")

        val participants = getFollowedParticipants(eventId)

        participants.remove(participantId)

        // This saves even when the ID was not in the list, which writes the same string again.
        saveFollowedParticipants(eventId, participants)
    }
}
