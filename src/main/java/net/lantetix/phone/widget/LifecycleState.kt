package net.lantetix.phone.widget

/**
 * Lifecycle of a view that holds a web page (see NaviView): which of pause, resume or destroy
 * it went through last.
 */
internal enum class LifecycleState {
    CREATED,
    RESUMED,
    PAUSED,
    DESTROYED
}
