package net.lantetix.phone.utils

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.common.constant.EtVideoConst

/**
 * Which videos the app's own player can play, and how. A video's source type is one of
 * EtVideoConst.VIDEO_SOURCE_TYPE_*; each of them comes with a play URL the player can stream.
 */
object VideoUtil {

    private val supportedSourceTypes = setOf(
        EtVideoConst.VIDEO_SOURCE_TYPE_YOUTUBE,
        EtVideoConst.VIDEO_SOURCE_TYPE_FACEBOOK,
        EtVideoConst.VIDEO_SOURCE_TYPE_LIVESTREAM,
        EtVideoConst.VIDEO_SOURCE_TYPE_HINET_CDN,
        EtVideoConst.VIDEO_SOURCE_TYPE_HINET_LIVE,
        EtVideoConst.VIDEO_SOURCE_TYPE_HINET_VOD
    )

    @JvmStatic
    fun isSupportSourceType(sourceType: Short): Boolean = sourceType.toInt() in supportedSourceTypes

    /**
     * The stream format (C.TYPE_*) of [url], told by its address (.m3u8, .mpd, ...); a live source
     * whose address does not tell is taken as HLS.
     */
    @JvmStatic
    fun getStreamingType(sourceType: Short, url: String?): Int {
        val inferred = if (url.isNullOrBlank()) C.TYPE_OTHER else Util.inferContentType(Uri.parse(url))
        return when {
            inferred != C.TYPE_OTHER -> inferred
            sourceType.toInt() == EtVideoConst.VIDEO_SOURCE_TYPE_LIVESTREAM ||
                sourceType.toInt() == EtVideoConst.VIDEO_SOURCE_TYPE_HINET_LIVE -> C.TYPE_HLS
            else -> C.TYPE_OTHER
        }
    }

    /**
     * The URL the app's player can play [video] from, or null (a missing one is reported by source
     * type).
     */
    @JvmStatic
    fun getSupportPlayUrl(video: VideoBean): String? {
        val playUrl = video.playUrl
        if (playUrl.isNotBlank() && isSupportSourceType(video.type)) {
            return playUrl
        }
        val msg = "[getSupportPlayUrl] no play url, id: ${video.id}, type: ${video.type}"
        when (video.type.toInt()) {
            EtVideoConst.VIDEO_SOURCE_TYPE_YOUTUBE -> EtNonFatalLog.log007_VideoNoPlayUrlForYoutube(msg)
            EtVideoConst.VIDEO_SOURCE_TYPE_FACEBOOK -> EtNonFatalLog.log008_VideoNoPlayUrlForFacebook(msg)
            EtVideoConst.VIDEO_SOURCE_TYPE_LIVESTREAM -> EtNonFatalLog.log009_VideoNoPlayUrlForLiveStream(msg)
            EtVideoConst.VIDEO_SOURCE_TYPE_HINET_CDN -> EtNonFatalLog.log010_VideoNoPlayUrlForHinetCdn(msg)
            EtVideoConst.VIDEO_SOURCE_TYPE_HINET_LIVE -> EtNonFatalLog.log011_VideoNoPlayUrlForHinetLive(msg)
            EtVideoConst.VIDEO_SOURCE_TYPE_HINET_VOD -> EtNonFatalLog.log012_VideoNoPlayUrlForHinetVod(msg)
            else -> EtNonFatalLog.log013_VideoNoPlayUrlForUnknown(msg)
        }
        return null
    }

    /** The page URL a web view can play [video] from when the app's player can't, or null. */
    @JvmStatic
    fun getSupportWebUrl(video: VideoBean): String? = video.url.takeIf { it.isNotBlank() }
}
