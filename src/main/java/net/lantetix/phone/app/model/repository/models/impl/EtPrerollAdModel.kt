/*
 * Decides whether a pre-roll ad URL is returned for a VOD or live video, and counts plays toward
 * that decision. getUrl and consumeCount sort the video into a type in the same way, then use
 * selectInfo to pick a config entry. That entry's interval and boardId key a counter stored in the
 * injected preference. getUrl returns the entry's URL only when the counter equals interval minus
 * one and the video is not the last one consumed. consumeCount advances the counter modulo
 * interval and records the video as last consumed, while clearLastRecord resets both last-consumed
 * ids.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.VideoUtil
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Model for pre-roll ad
 */
class EtPrerollAdModel(logTag: String) : BaseModel(logTag), IEtPrerollAdModel {

    private val appData = inject<IEtAppData>()
    /**
     * Resolved on the first getPreRollAd call, so all reads and writes share one preference
     * instance.
     */
    private val preRollAd = lazy { get<IEtPreference.IPreRollAd>() }

    override fun consumeCount(
        videoId: Long,
        videoType: Short,
        sourceType: Short,
        tagList: List<String>
    ) {
        // An id of 0 is treated as no video, and it is also the value clearLastRecord writes, so
        // it never counts as consumed.
        if (videoId == 0L) {
            return
        }
        val preRollConfigBean = appData.value.preRollConfig ?: return
        // Type 0 is VOD only when the source type is supported, 1 and 2 are both live, and
        // anything else stops here.
        val videoTye = when (videoType.toInt()) {
            0 -> {
                if (VideoUtil.isSupportSourceType(sourceType)) {
                    VIDEO_TYPE_VOD
                } else {
                    VIDEO_TYPE_UNKNOWN
                }
            }
            1, 2 -> {
                VIDEO_TYPE_LIVE
            }
            else -> VIDEO_TYPE_UNKNOWN
        }
        if (videoTye == VIDEO_TYPE_UNKNOWN) {
            return
        }
        selectInfo(
            isLive = videoTye == VIDEO_TYPE_LIVE,
            tagList = tagList,
            bean = preRollConfigBean
        )?.let { infoBean ->
            val interval = infoBean.interval
            // An interval of 0 disables counting for this entry and avoids the division by zero
            // that the modulo below would throw.
            if (interval == 0) {
                return
            }
            val boardId = infoBean.boardId

            // With interval 3 and a stored count of 2, the result is (2 + 1) % 3 = 0, so each
            // board and type cycles through 0, 1, 2, 0.
            val newCount = (getPreRollAd().getConsumedCount(
                isLive = videoTye == VIDEO_TYPE_LIVE,
                boardId = boardId
            ) + 1) % interval
            etLog.d("[consumeCount] isLive ${videoTye == VIDEO_TYPE_LIVE}, $newCount, $videoId, $boardId")
            getPreRollAd().setConsumedCount(
                isLive = videoTye == VIDEO_TYPE_LIVE,
                boardId = boardId,
                count = newCount
            )
            // Remembering the id makes getUrl refuse the same video again until clearLastRecord
            // resets it to 0.
            if (videoTye == VIDEO_TYPE_LIVE) {
                getPreRollAd().lastConsumedLiveId = videoId
            } else {
                getPreRollAd().lastConsumedVideoId = videoId
            }
            etLog.d("[recordConsumedResult] isLive ${videoTye == VIDEO_TYPE_LIVE}, id $videoId, boardId $boardId, increaseCount $newCount")
        }
    }

    override fun clearLastRecord() {
        getPreRollAd().lastConsumedLiveId = 0
        getPreRollAd().lastConsumedVideoId = 0
        etLog.d("[clearLastRecord]")
    }

    override fun getUrl(
        videoId: Long,
        videoType: Short,
        sourceType: Short,
        tagList: List<String>
    ): String? {
        if (videoId == 0L) {
            return null
        }
        val preRollConfigBean = appData.value.preRollConfig ?: return null
        val videoDataType = when (videoType.toInt()) {
            0 -> {
                if (VideoUtil.isSupportSourceType(sourceType)) {
                    VIDEO_TYPE_VOD
                } else {
                    VIDEO_TYPE_UNKNOWN
                }
            }
            1, 2 -> {
                VIDEO_TYPE_LIVE
            }
            else -> VIDEO_TYPE_UNKNOWN
        }
        if (videoDataType == VIDEO_TYPE_UNKNOWN) {
            return null
        }

        var url: String? = null

        // Only the last-consumed id for the matching type is compared, so a live id never blocks a
        // VOD with the same number.
        val isLastConsumed =
            if (videoDataType == VIDEO_TYPE_VOD) {
                getPreRollAd().lastConsumedVideoId == videoId
            } else {
                getPreRollAd().lastConsumedLiveId == videoId
            }

        if (isLastConsumed) {
            etLog.d("[getUrl] isLive ${videoDataType == VIDEO_TYPE_LIVE}, videoId $videoId was consumed")
        } else {
            // With interval 3 the URL is returned only at count 2, the step that the next
            // consumeCount wraps to 0. With interval 1 the count is always 0, so every video
            // qualifies.
            selectInfo(
                isLive = videoDataType == VIDEO_TYPE_LIVE,
                tagList = tagList,
                bean = preRollConfigBean
            )?.let { infoBean ->
                if (getPreRollAd().getConsumedCount(
                        isLive = videoDataType == VIDEO_TYPE_LIVE,
                        boardId = infoBean.boardId
                    ) == infoBean.interval - 1
                ) {
                    url = infoBean.preRollUrl
                }
            }
        }
        etLog.d("[getUrl] isLive ${videoDataType == VIDEO_TYPE_LIVE}, videoId $videoId, pre-roll url $url")
        return url
    }

    /**
     * With no tags, returns the default for the type. Otherwise returns the first entry that has
     * non-empty keywords all present in tagList, a non-blank URL and a window that contains now,
     * falling back to the default, which may be null.
     */
    fun selectInfo(
        isLive: Boolean,
        tagList: List<String>,
        bean: PreRollConfigBean
    ): PreRollConfigBean.InfoBean? {
        // Despite its name, this holds the VOD default when isLive is false.
        val defaultLiveInfo = if (isLive) bean.defaultLiveInfo else bean.defaultVodInfo
        if (tagList.isEmpty()) {
            return defaultLiveInfo
        }
        val currentTime = DateTimeManager.getCurrentTimeInMillis()
        bean.preRolls.forEach { preRollBean ->
            (if (isLive) preRollBean.liveInfo else preRollBean.vodInfo)?.let { infoBean ->
                preRollBean.keywords?.let { keywords ->
                    if (keywords.isNotEmpty()) {
                        // until makes endTime exclusive, while startTime is inclusive.
                        if (currentTime in infoBean.startTime until infoBean.endTime &&
                            infoBean.preRollUrl.isNotBlank() &&
                            tagList.containsAll(keywords)
                        ) {
                            return infoBean
                        }
                    }
                }
            }
        }
        return defaultLiveInfo
    }

    fun getPreRollAd(): IEtPreference.IPreRollAd = preRollAd.value

    companion object {
        private const val VIDEO_TYPE_UNKNOWN = 0
        private const val VIDEO_TYPE_VOD = 1
        private const val VIDEO_TYPE_LIVE = 2
    }
}
