/*
 * Result of getting a cache path: already cached or newly saved, each with a path, or an error
 * with no path.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class FetchCachePathResult {
    data class CacheReady(val path: String) : FetchCachePathResult()

    data class CacheSaved(val path: String) : FetchCachePathResult()

    object CacheError : FetchCachePathResult()
}
