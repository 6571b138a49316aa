/*
 * Suspends until the screenshot helper's cache-clearing flow, run on the IO dispatcher, completes;
 * collect() discards any emitted values.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.helper.ScreenShotHelper

/**
 * 在 IO 執行緒清除截圖快取，沒有 context 時不做事
 */
internal suspend fun clearScreenShotCache(fragment: HoroscopeScreenShotFragment) {
    fragment.context?.let { context ->
        ScreenShotHelper(context).clearCache().flowOn(Dispatchers.IO).collect()
    }
}
