/*
 * Builds a player VideoSource from an ad, passing the given path and streaming type through and
 * taking the ad's imageDuration; every other argument is a fixed literal.
 */
@file:JvmName("AdBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.player.VideoSource

/**
 * [將廣告 Bean 轉換為播放器模組使用的 VideoSource]
 */
fun AdBean.toVideoSource(videoPath: String, streamingType: Int): VideoSource {
    return VideoSource(
        0L,
        videoPath,
        "",
        "",
        false,
        "",
        this.imageDuration,
        0L,
        0L,
        true,
        "",
        0,
        streamingType,
        ""
    )
}
