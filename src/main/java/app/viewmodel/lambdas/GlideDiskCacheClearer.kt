/*
 * Clears Glide's disk cache for the given context, then emits one Unit to the supplied collector.
 */
package app.viewmodel.lambdas

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

class GlideDiskCacheClearer(private val context: Context) {
    suspend operator fun invoke(emit: FlowCollector<Unit>) {
        Glide.get(context).clearDiskCache()
        emit.emit(Unit)
    }

}
