package net.lantetix.phone.widget.etview.impl

import net.lantetix.phone.app.model.data.bean.NEParticipantBean

/**
 * Wraps the lambdas in a Listener. Each callback defaults to a no-op, so callers pass only the
 * events they handle.
 */
fun EventLiveStreamingView.setListener(
    onVotingRuleClick: () -> Unit = {},
    onVoteClicked: (NEParticipantBean) -> Unit = {},
    onShareClicked: (NEParticipantBean) -> Unit = {},
    onSyncParticipantVoteState: (List<NEParticipantBean>) -> Unit = {},
    onRadioButtonCheckChanged: (Int) -> Unit = {},
    onRefresh: (Int) -> Unit = {}
) {
    setListener(object : EventLiveStreamingView.Listener {
        override fun onVotingRuleClick() = onVotingRuleClick.invoke()

        override fun onVoteClicked(participant: NEParticipantBean) = onVoteClicked.invoke(participant)

        override fun onShareClicked(participant: NEParticipantBean) = onShareClicked.invoke(participant)

        override fun onSyncParticipantVoteState(list: List<NEParticipantBean>) = onSyncParticipantVoteState.invoke(list)

        override fun onRadioButtonCheckChanged(voteType: Int) = onRadioButtonCheckChanged.invoke(voteType)

        override fun onRefresh(voteType: Int) = onRefresh.invoke(voteType)
    })
}
