/*
 * Error loading state; clone returns this same stateless singleton.
 */
package net.lantetix.phone.widget.interfaces

/**
 * [LoadingState] - 錯誤
 */
object ItemError : LoadingState() {

    override fun clone(): LoadingState {
        return ItemError
    }
}
