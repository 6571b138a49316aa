/*
 * Contract for reporting ended or reloaded sudden-live videos, with listeners for expiry and
 * retry.
 */
package net.lantetix.phone.module.videoadapter.suddenlylive

import net.lantetix.phone.app.model.data.bean.VideoBean

interface ISuddenlyLiveManager {

    var onVideoExpiredListener: (VideoBean) -> Unit

    var onVideoNeedRetryListener: (VideoBean) -> Unit

    fun onPlaylistReload(videoBean: VideoBean)

    fun onVideoEnded(videoBean: VideoBean)

}
