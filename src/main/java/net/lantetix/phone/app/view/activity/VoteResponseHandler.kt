package net.lantetix.phone.app.view.activity

/**
 * Vote response handler
 *
 * @property hook vote hook(activity)
 */
class VoteResponseHandler(
    private val hook: EventBaseActivity.EventActivityHook
) : (Boolean) -> Unit {
    /**
     * The result is ignored, and the hook is notified for either outcome.
     */
    override fun invoke(result: Boolean) {
        hook.onVoteToParticipantResponse()
    }
}
