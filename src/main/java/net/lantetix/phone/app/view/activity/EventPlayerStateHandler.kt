/*
 * Routes LiveData changes and direct calls from EventPlayerActivity's state sources to the
 * matching activity method, chosen by what.
 */
package net.lantetix.phone.app.view.activity

import androidx.lifecycle.Observer

// type selects which observer this instance stands for
class EventPlayerStateHandler(
    private val activity: EventPlayerActivity,
    private val what: Int
) : (Any?) -> Unit, Observer<Any?> {

    /**
     * onChanged only delegates to invoke, so observing and calling directly behave the same.
     */
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (what) {
            // Types 0, 1 and 2 all run the same vote handler and ignore the value.
            0 -> activity.onVoteStateChanged()
            1 -> activity.onVoteStateChanged()
            2 -> activity.onVoteStateChanged()
            3 -> activity.onLoadingStateChanged()
            // The warning shows only when the value is exactly Boolean true. False, null or any
            // other value does nothing.
            4 -> if (value == true) {
                activity.displayHighNetworkTrafficWarning()
            }
            else -> activity.updateParticipantList()
        }
    }
}
