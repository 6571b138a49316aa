/*
 * Sealed state holding an optional url and count; Initial uses null and -1 before any Result
 * exists.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class FooterMoodState(open val url: String?, open val count: Int) {
    data class Result(override val url: String?, override val count: Int) : FooterMoodState(url, count)
    object Initial : FooterMoodState(null, -1)
}
