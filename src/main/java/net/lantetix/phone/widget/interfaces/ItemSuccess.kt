package net.lantetix.phone.widget.interfaces

/**
 * [LoadingState] - 讀取成功
 *
 * @param showMore 是否顯示`瞧更多`的按鈕
 */
data class ItemSuccess(val showMore: Boolean) : LoadingState() {

    /**
     * Returns a new instance with the same showMore flag, equal to this one.
     */
    override fun clone(): LoadingState {
        return ItemSuccess(showMore)
    }
}
