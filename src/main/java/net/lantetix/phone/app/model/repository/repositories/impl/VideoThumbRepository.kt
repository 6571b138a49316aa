/*
 * Fetches thumbnail sprite metadata for a video play URL, validates and caches it, then hands
 * thumbnail lookup and group loading to IVideoThumbInfoModel. currentPlayUrl and thumbInfo hold
 * the state for one URL at a time. getThumbnail returns null, and loadThumbnailGroup does nothing,
 * until fetchThumbnailInfo has stored valid info. Requests run through compositeCall, so reset and
 * release can cancel the one in flight.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.graphics.Bitmap

import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toHolaThumbInfo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.repositories.IVideoThumbRepository
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.retrofit.CompositeCall

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoThumbRepository(
    logTag: String,
    imageLoader: EtImageLoader
) : BaseRepository(logTag), IVideoThumbRepository {

    private val thumbInfoModelLazy = inject<IVideoThumbInfoModel> { parametersOf(logTag, imageLoader) }

    private val boBuTingApiLazy = inject<IBoBuTingApiModel> { parametersOf(logTag) }

    /**
     * Tracks in-flight requests so that reset and release can cancel them.
     */
    private val compositeCall = CompositeCall()

    private var currentPlayUrl: String? = null
    private var thumbInfo: HolaThumbInfoBean? = null

    fun handleResponse(
        vo: HolaThumbnailInfoRespVo?,
        callback: IVideoThumbInfoModel.OnThumbInfoCallback
    ) {
        // Info counts as an error unless every size, count and interval is positive and both the
        // host name and URL list are non-empty; for example, groupSize 0 leads to onInfoError and
        // leaves thumbInfo null.
        val info = vo?.toHolaThumbInfo()?.takeIf {
            it.groupSize > 0 &&
                    it.width > 0 &&
                    it.height > 0 &&
                    it.count > 0 &&
                    it.intervalSec > 0L &&
                    it.hostName.isNotEmpty() &&
                    it.urls.isNotEmpty()
        }
        // Set before the callback runs, so the callback can already use isInfoReady and
        // getThumbnail.
        thumbInfo = info
        if (info == null) {
            callback.onInfoError()
        } else {
            etLog.d("[handleResponse] group size: ", info.groupSize, ", interval: ", info.intervalSec, ", url count: ", info.urls.size)
            callback.onInfoUpdate()
        }
    }

    override fun fetchThumbnailInfo(playUrl: String, callback: IVideoThumbInfoModel.OnThumbInfoCallback) {
        val currentThumbInfo = thumbInfo
        // Only a URL that already has valid info is skipped; the same URL is fetched again after a
        // failure, and also while its first request is still pending.
        if (currentThumbInfo != null && currentPlayUrl == playUrl) return
        // Cancels the previous request and clears the model before switching to the new URL.
        reset()
        thumbInfo = null
        currentPlayUrl = playUrl

        if (playUrl.isEmpty()) {
            // An empty URL is reported as an error at once, with no request made.
            handleResponse(null, callback)
            return
        }

        val boBuTingApi = boBuTingApiLazy.value
        boBuTingApi.getHolaThumbInfo(playUrl, compositeCall, object : Callback<HolaThumbnailInfoRespVo> {
            override fun onFailure(call: Call<HolaThumbnailInfoRespVo>, t: Throwable) {
                // A call cancelled by reset or release ends quietly instead of reporting an error
                // for a URL that is no longer current.
                if (call.isCanceled) return
                handleResponse(null, callback)
            }

            override fun onResponse(call: Call<HolaThumbnailInfoRespVo>, response: Response<HolaThumbnailInfoRespVo>) {
                // Retrofit gives a null body for non-successful HTTP responses, so these reach
                // onInfoError.
                val body = response.body()
                handleResponse(body, callback)
            }
        })
    }

    override fun isInfoReady(): Boolean = thumbInfo != null

    override fun getThumbnail(targetPos: Int): Bitmap? {
        val thumbInfo = this.thumbInfo
        return thumbInfo?.let { thumbInfoModelLazy.value.getThumbnail(it, targetPos) }
    }

    override fun loadThumbnailGroup(playSec: Long, callback: IVideoThumbInfoModel.OnThumbnailsCallback) {
        val thumbInfo = this.thumbInfo
        thumbInfo?.let { thumbInfoModelLazy.value.loadThumbnailGroup(it, playSec, callback) }
    }

    override fun reset() {
        thumbInfoModelLazy.value.reset()
        compositeCall.cancelAll()
    }

    /**
     * Cancels requests before releasing the model; thumbInfo and currentPlayUrl are kept.
     */
    override fun release() {
        compositeCall.cancelAll()
        thumbInfoModelLazy.value.release()
    }
}
