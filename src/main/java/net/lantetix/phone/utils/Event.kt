package net.lantetix.phone.utils

/**
 * Wraps a value sent through LiveData as a one-off event: [getContentIfNotHandled] gives it once,
 * [peekContent] at any time.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}

/** Wraps this value in an [Event]. */
fun <T> T.toEvent(): Event<T> = Event(this)
