package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Pre-roll ad state of the video being played.
 */
interface IVideoPrerollAdModel {
    fun isEnable(): Boolean
    fun setEnable(enable: Boolean)
    fun isAdShown(): Boolean
    fun setVideo(videoBean: VideoBean?)
    fun getAdUrl(videoBean: VideoBean): String
    fun consumeRight(videoBean: VideoBean)
}
