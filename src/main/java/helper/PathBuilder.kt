package helper

import io.reactivex.Single

/**
 * Marks the sources of a combined repository load. [id] names the source at its call site; the
 * Single passes through unchanged, so a failing source still fails the combined load.
 */
object PathBuilder {

    fun <T : Any> wrap(id: Int, source: Single<T>): Single<T> = source

    fun <T : Any> mapSingle(id: Int, source: Single<T>): Single<T> = source
}
