/*
 * Forwards any observed vote state to the hook, ignoring the value itself.
 */
package net.lantetix.phone.app.view.activity

class EventVoteStateCallback(
    private val hook: EventBaseActivity.EventActivityHook
) : (Any?) -> Any? {

    override fun invoke(state: Any?): Any? = hook.onVoteStateChanged()
}
