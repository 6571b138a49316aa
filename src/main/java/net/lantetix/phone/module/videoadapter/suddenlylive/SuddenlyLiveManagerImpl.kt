package net.lantetix.phone.module.videoadapter.suddenlylive

import net.lantetix.phone.app.model.data.bean.VideoBean

class SuddenlyLiveManagerImpl : ISuddenlyLiveManager {

    override var onVideoExpiredListener: (VideoBean) -> Unit = {}

    override var onVideoNeedRetryListener: (VideoBean) -> Unit = {}

    override fun onPlaylistReload(videoBean: VideoBean) {
        // A playlist reload asks for the bean to be retried rather than reported as expired.
        videoBean.also(onVideoNeedRetryListener)
    }

    override fun onVideoEnded(videoBean: VideoBean) {
        videoBean.also(onVideoExpiredListener)
    }

}
