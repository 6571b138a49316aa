package net.lantetix.phone.module.videoadapter.suddenlylive

import net.lantetix.phone.app.model.data.bean.VideoBean

class SuddenlyLiveManagerImpl : ISuddenlyLiveManager {

    override var onVideoExpiredListener: (VideoBean) -> Unit = {}

    override var onVideoNeedRetryListener: (VideoBean) -> Unit = {}

    override fun onPlaylistReload(videoBean: VideoBean) {
        // A playlist reload is treated like an ended video: both report the bean as expired.
        videoBean.also(onVideoExpiredListener)
    }

    override fun onVideoEnded(videoBean: VideoBean) {
        videoBean.also(onVideoExpiredListener)
    }

}
