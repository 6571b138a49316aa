package net.lantetix.phone.widget.interfaces

/**
 * Loading state of a widget card ([ItemLoading], [ItemSuccess], [ItemError]).
 */
abstract class LoadingState {

    /**
     * @return a state equal to this one that can be changed without touching this one
     */
    abstract fun clone(): LoadingState
}
