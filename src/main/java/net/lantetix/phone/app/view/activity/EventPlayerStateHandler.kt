package net.lantetix.phone.app.view.activity

// type selects which observer this instance stands for
class EventPlayerStateHandler(
    private val activity: EventPlayerActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Types 0, 1 and 2 all refresh the vote state.
        when (type) {
            0 -> activity.onVoteStateChanged()
            1 -> activity.onVoteStateChanged()
            2 -> activity.onVoteStateChanged()
            3 -> activity.onLoadingStateChanged()
            // Only a value of exactly true shows the warning; false, null or other values do
            // nothing.
            4 -> if (value == true) {
                activity.displayHighNetworkTrafficWarning()
            }
            else -> activity.updateParticipantList()
        }
    }
}
