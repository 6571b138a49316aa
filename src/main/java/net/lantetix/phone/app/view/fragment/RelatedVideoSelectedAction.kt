/*
 * Handles a related video being picked, and ignores null. It resets the comment count, makes the
 * bean the only playlist entry, and requests its info with the bean as partial data. It then sends
 * a legacy GA event labelled subcategory/id/title and a GA4 related-videos event.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.common.constant.EtGaConst
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils

class RelatedVideoSelectedAction(private val fragment: VideoPlayerBodyFragment) : Function1<VideoBean?, Unit> {
    override fun invoke(bean: VideoBean?) {
        if (bean != null) {
            fragment.frameViewModel.fbCommentCount.value = 0
            fragment.frameViewModel.setPlaylist(listOf(bean))
            // The third parameter is left at its default value
            fragment.frameViewModel.getVideoInfo(bean.id, 0, partialVideo = bean)
            val videoType: Short = bean.videoType
            val videoAction = EtGaConst.VideoAction.RELATED_VIDEOS
            GATracker.easySend(
                GaUtils.videoAction2Name(videoType, videoAction, null),
                "${fragment.gaSubcategory}/${bean.id}/${bean.title}")
            fragment.ga4Helper.logEventRelatedVideos(fragment.gaSubcategory, bean.id, bean.title)
        }
    }
}
