/*
 * Holds Short video type codes, a default timeout in milliseconds and Int video source codes for
 * telling stream kinds and origins apart.
 */
package net.lantetix.phone.common.constant

object EtVideoConst {
    const val VIDEO_TYPE_NONE: Short = -1
    const val VIDEO_TYPE_VIDEO: Short = 0
    const val VIDEO_TYPE_LIVE: Short = 1
    /**
     * Written in hex but equal to 2, continuing the 0 and 1 sequence.
     */
    const val VIDEO_TYPE_PLAYBACK: Short = 0x2

    const val DEFAULT_TIMEOUT_MS: Long = 3000

    /**********************************************************************************************
     * video source (youtube, facebook, ...)
     */
    const val VIDEO_SOURCE_TYPE_YOUTUBE = 1
    const val VIDEO_SOURCE_TYPE_FACEBOOK = 2
    const val VIDEO_SOURCE_TYPE_LIVESTREAM = 3
    const val VIDEO_SOURCE_TYPE_HINET_CDN = 4
    const val VIDEO_SOURCE_TYPE_HINET_LIVE = 8
    const val VIDEO_SOURCE_TYPE_HINET_VOD = 9
}
