/*
 * Finds a local path for a tutorial video and reports the outcome through fetchCachePathResult.
 * fetchAvailableCachePath asks the cache manager first, and a hit posts CacheReady. A miss calls
 * downloadVideoAndSaveToCache, which downloads the bytes through the common API model, writes them
 * to the cache and posts CacheSaved with the written path, or CacheError. Both steps run in
 * viewModelScope, so their work stops when the view model is cleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.IVideoTutorialViewModel
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VideoTutorialViewModel : ViewModel(),
    IVideoTutorialViewModel,
    KoinComponent {

    internal val tag: String = "VideoTutorialViewModel"
    /**
     * Koin resolves the model lazily on first use and passes tag as its parameter.
     */
    internal val commonApiModel: ICommonApiModel by inject { parametersOf(tag) }
    /**
     * One LiveData carries the results of both the cache lookup and the download, and observers
     * tell them apart by the result subtype.
     */
    override val fetchCachePathResult = MutableLiveData<FetchCachePathResult>()

    override fun fetchAvailableCachePath(url: String, cacheManager: EtVideoCacheManager) {
        viewModelScope.launch {
            val cachePath = cacheManager.fetchAvailableCachePath(url)
            if (cachePath != null) {
                fetchCachePathResult.value = FetchCachePathResult.CacheReady(cachePath)
            } else {
                // The download runs in its own coroutine, and this one ends right after starting
                // it.
                downloadVideoAndSaveToCache(url, cacheManager)
            }
        }
    }

    internal fun downloadVideoAndSaveToCache(url: String, cacheManager: EtVideoCacheManager) {
        viewModelScope.launch {
            // Errors from the download, the empty check or writeCache reach catch below. They
            // become one CacheError, and no CacheSaved follows.
            commonApiModel.flow().getRawDataFlow("download_video_tutorial", url)
                // Writes the downloaded bytes to the cache and emits the cached file path
                .map { body ->
                    val data = body.bytes()
                    // An empty body is treated as a failure, so nothing is written to the cache.
                    if (data.isEmpty()) {
                        throw Exception("data is empty")
                    }
                    // A null from writeCache turns into a CacheError.
                    cacheManager.writeCache(url, data) ?: throw Exception("writeCache failed")
                }
                .catch { fetchCachePathResult.value = FetchCachePathResult.CacheError }
                .collect { path -> fetchCachePathResult.value = FetchCachePathResult.CacheSaved(path) }
        }
    }
}
