package transforms

import io.reactivex.Single

/**
 * Marks one source of the zipped tarot load ([id] names it). The Single passes through unchanged,
 * so a failing source fails the zip.
 */
fun <T : Any> transformSingThenLoading(id: Int, source: Single<T>): Single<T> = source
