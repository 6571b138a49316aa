package net.lantetix.phone.app.view.fragment

/**
 * Calls [VideoNewsFragment.playVideoAt] with the position of the current video in the adapter list.
 *
 * @param fragment the fragment for accessing its adapter and current video
 */
suspend fun scrollToCurrentVideo(fragment: VideoNewsFragment) {
    // indexOf compares by equals and yields -1 when currentVideo is absent, and that value is
    // passed on as is.
    val position = fragment.adapter.list.indexOf(fragment.currentVideo)
    fragment.playVideoAt(position, true)
}
