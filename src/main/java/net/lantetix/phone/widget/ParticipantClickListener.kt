/*
 * Handles a click for one participant in an EventVideoViewHolder and passes it on as either a vote
 * or an avatar click. The public constructor that was used decides which one.
 */
package net.lantetix.phone.widget

import android.view.View
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

class ParticipantClickListener private constructor(
    private val action: Int,
    private val owner: EventVideoViewHolder,
    private val participant: NEParticipantBean?
) : View.OnClickListener {

    /**
     * Argument order selects the action: participant first means vote, and owner first means
     * avatar. Only the vote form accepts a null participant.
     */
    constructor(participant: NEParticipantBean?, owner: EventVideoViewHolder) : this(ACTION_VOTE, owner, participant)
    constructor(owner: EventVideoViewHolder, participant: NEParticipantBean) : this(ACTION_AVATAR, owner, participant)

    override fun onClick(view: View?) {
        if (action == ACTION_VOTE) {
            // Nothing happens if there is no vote callback or no participant.
            owner.voteCallback?.let {
                participant?.let { nnParticipant ->
                    it.onVoteButtonClick(nnParticipant)
                }
            }
        } else {
            owner.eventCallback?.onAvatarClick(participant!!)
        }
    }

    companion object {
        private const val ACTION_VOTE = 0
        private const val ACTION_AVATAR = 1
    }
}
