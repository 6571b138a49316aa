/*
 * Converts a NewsFocusRespVo into a NewsFocusBean. It drops subchannels whose type EtAppController
 * does not support and numbers the videos by position.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.utils.EtAppController

fun NewsFocusRespVo.toNewsFocus(): NewsFocusBean {
    // The !! here cannot throw, since the getters return an empty list for an absent field. If no
    // subchannel type is supported, the filter returns an empty list and the bean gets an empty
    // subchannel list.
    val supportedSubChannels = subChannels!!.filter { EtAppController.isSubChannelTypeSupported(it.type) }
    val supportedVdoSubChannels = vdoSubChannels!!.filter { EtAppController.isSubChannelTypeSupported(it.type) }

    return NewsFocusBean(
            news = news!!.toNewsItemList(),
            subChannels = supportedSubChannels.toSubChannelList(),
            coverageLists = coverageList!!.toCoverageList(),
            videos = videos!!.toVideoList(),
            vdoSubChannels = supportedVdoSubChannels.toSubChannelList()
    )
}

fun Iterable<NewsFocusRespVo.VideoRespVo>.toVideoList(): List<VideoBean> {
    // i is zero-based, so the first video gets position 1 and the third gets position 3.
    return mapIndexed { i, vo ->
        FrBoBuTing005RespVo().run {
            id = vo.id!!
            title = vo.title!!
            type = vo.type!!
            img = vo.img!!
            url = vo.url!!
            playUrl = vo.playUrl!!
            raw = vo.raw!!
            isAdult = vo.isAdult!!
            shareLink = vo.shareLink!!
            playTimeSec = vo.playTimeSec!!
            dateSec = vo.dateSec!!
            tags = vo.tags!!
            toVideo(position = i + 1)
        }
    }
}
