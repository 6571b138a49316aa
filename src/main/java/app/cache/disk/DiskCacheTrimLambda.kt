/*
 * Under the cache's own lock, runs g() and, when journalRewriteRequired() says so, i() on a
 * DiskLruCache, turning each IOException into a flag instead of letting it escape.
 */
package app.cache.disk

import coil.disk.DiskLruCache
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okio.blackholeSink
import okio.buffer

class DiskCacheTrimLambda(
    val cache: DiskLruCache
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        synchronized(cache) {

            if (!cache.n || cache.o) {
                return
            }

            try {
                cache.g()
            } catch (e: IOException) {
                cache.p = true
            }

            try {
                if (cache.journalRewriteRequired()) {
                    cache.i()
                }
            } catch (e: IOException) {
                cache.q = true
                // From here on, writes through l go to a sink that discards every byte.
                cache.l = blackholeSink().buffer()
            }
        }
    }
}
