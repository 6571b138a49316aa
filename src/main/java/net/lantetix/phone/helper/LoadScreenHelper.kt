package net.lantetix.phone.helper

/**
 * Follows which page of the news pager is shown, so a page's loading screen is only shown while
 * that page is the current one. [currentPosition] reads the pager position.
 */
class LoadScreenHelper(private val currentPosition: () -> Int) {

    private var shownPosition: Int = -1

    /**
     * Called when the pager settles on [position].
     */
    fun onPositionChanged(position: Int) {
        shownPosition = position
    }
}
