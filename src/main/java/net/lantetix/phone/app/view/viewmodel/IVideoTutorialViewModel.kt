/*
 * Declares a view model that looks up a cache path for a video url and publishes the result.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

interface IVideoTutorialViewModel {
    val fetchCachePathResult: LiveData<FetchCachePathResult>

    fun fetchAvailableCachePath(url: String, cacheManager: EtVideoCacheManager)
}
