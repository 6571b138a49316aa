/*
 * Tracks whether a pre-roll ad was shown for the current video and gates calls to the injected
 * IEtPrerollAdModel. URLs are fetched and counts consumed only while enabled and only for the
 * video last passed to setVideo. Switching to a different video resets the shown flag, so each new
 * video can consume its count once.
 */
package net.lantetix.phone.app.model.repository.models.impl

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.IVideoPrerollAdModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
internal class VideoPrerollAdModelImpl(logTag: String) : BaseModel(logTag), IVideoPrerollAdModel {
    // data object
    private var video: VideoBean? = null

    // state flag
    private var adShown: Boolean = false
    private var enable: Boolean = false

    /**
     * Created on first use with the log tag as its injection parameter.
     */
    private val adModelLazy: Lazy<IEtPrerollAdModel> = inject {
        parametersOf(logTag)
    }

    private fun VideoBean?.isSameVideo(): Boolean {
        // Matches by reference or by id, so two nulls count as the same video.
        return this === video || this?.id == video?.id
    }

    override fun isEnable(): Boolean {
        return enable
    }

    override fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    override fun isAdShown(): Boolean {
        return adShown
    }

    override fun setVideo(videoBean: VideoBean?) {
        // Passing the same video again keeps adShown, so its ad is not consumed twice.
        if (videoBean.isSameVideo().not()) {
            this.video = videoBean
            adShown = false
        }
    }

    override fun getAdUrl(videoBean: VideoBean): String {
        return when {
            // When disabled or given another video the URL is empty, and a null URL from the ad
            // model also becomes empty.
            enable.not() || videoBean.isSameVideo().not() -> ""
            else -> adModelLazy.value.getUrl(
                videoId = videoBean.id, videoType = videoBean.videoType, sourceType = videoBean.type, tagList = videoBean.tags
            )
        } ?: ""
    }

    override fun consumeRight(videoBean: VideoBean) {
        // At most one consume per video until setVideo switches to a different one.
        if (adShown) {
            return
        }
        if (enable && videoBean.isSameVideo()) {
            adShown = true
            adModelLazy.value.consumeCount(
                videoId = videoBean.id,
                videoType = videoBean.videoType,
                sourceType = videoBean.type,
                tagList = videoBean.tags
            )
        }
    }
}
