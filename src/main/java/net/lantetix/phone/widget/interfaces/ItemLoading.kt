package net.lantetix.phone.widget.interfaces

/**
 * [LoadingState] - 還在讀取中
 *
 * @param reload 是否需要重新讀取
 */
data class ItemLoading(val reload: Boolean) : LoadingState() {

    /**
     * Returns a new instance that is equal to this one because it is a data class.
     */
    override fun clone(): LoadingState {
        return ItemLoading(reload)
    }
}
