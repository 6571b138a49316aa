package net.lantetix.phone.module.delegate

/**
 * Keeps a pager fragment's user-visible hint in step with its parent's state.
 */
interface IUserVisibleListener {

    /**
     * Starts following the visible state.
     */
    fun observe()

    /**
     * Stops following and marks the fragment hidden.
     */
    fun remove()
}
