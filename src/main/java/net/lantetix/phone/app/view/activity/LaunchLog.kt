package net.lantetix.phone.app.view.activity

/**
 * The kinds of external launch that [LaunchBean] records.
 */
class LaunchLog {
    companion object {
        /** Neither a push nor a deep link opened a page. */
        const val LAUNCH_TYPE_UNKNOWN = 0
        const val LAUNCH_TYPE_PUSH = 1
        const val LAUNCH_TYPE_DEEP_LINK = 2
    }
}
